/*
 * Counts down on its own label once StartTime is called. When the countdown ends, the button hides
 * itself and re-enables the get-code controls held as statics on LogoActivity. Only one timer runs
 * at a time, and it is cancelled when the view leaves the window.
 */
package com.jaldarex.bole.models.utils.view.codes;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jaldarex.bole.view.first.LogoActivity;

/**
 * Countdown button of the login screen: after a code was sent it shows the seconds left, and when they run
 * out it hides itself and gives back the get-code button so a new code can be asked for.
 */
public class CodeButton extends Button {

	private CountDownTimer mTimer;

	public CodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void StartTime(int seconds) {
		if (mTimer != null) {
			mTimer.cancel();
		}
		setEnabled(false);
		setText(seconds + "秒后重新获取");
		mTimer = new CountDownTimer(seconds * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up so the label never reads 0 before onFinish, e.g. 59001 ms left shows
				// 60, and 1 ms left shows 1.
				setText(((millisUntilFinished + 999) / 1000) + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				mTimer = null;
				setText("重新获取");
				setEnabled(true);
				setVisibility(View.GONE);
				// The null checks cover the case where those LogoActivity statics have not been
				// assigned.
				if (LogoActivity.btn_logo_getcodes != null) {
					LogoActivity.btn_logo_getcodes.setVisibility(View.VISIBLE);
					LogoActivity.btn_logo_getcodes.setEnabled(true);
				}
				if (LogoActivity.tv_logo_noget != null) {
					LogoActivity.tv_logo_noget.setEnabled(true);
				}
			}
		};
		mTimer.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
