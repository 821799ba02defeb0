/*
 * Builds a centred toast from a custom layout and keeps its text view, so later setText calls
 * update that view.
 */
package com.jaldarex.bole.models.utils.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldarex.bole.R;

/**
 * Toast with the app's own tip view (layout view_tips); setText changes that view's text.
 */
public class TipsToast extends Toast {

	private TextView mMsg;

	public TipsToast(Context context) {
		super(context);
	}

	public static TipsToast makeText(Context context, CharSequence text, int durationMs) {
		TipsToast toast = new TipsToast(context);
		View v = LayoutInflater.from(context).inflate(R.layout.view_tips, null);
		toast.mMsg = (TextView) v.findViewById(R.id.tips_msg);
		toast.mMsg.setText(text);
		toast.setView(v);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// A toast has only two durations: more than 2000 ms maps to LENGTH_LONG, and anything
		// else, including exactly 2000, maps to LENGTH_SHORT.
		toast.setDuration(durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		return toast;
	}

	@Override
	public void setText(CharSequence s) {
		if (mMsg != null) {
			mMsg.setText(s);
		} else {
			// A toast made with the bare constructor has no tip view, so the text goes to the
			// platform's default handling.
			super.setText(s);
		}
	}
}
