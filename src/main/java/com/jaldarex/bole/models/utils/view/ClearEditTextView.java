/*
 * Adds a clear icon to an EditText as its right compound drawable. updateClear runs after every
 * text change and every focus change, and either puts the icon in the right slot or removes it
 * while keeping the other three drawables. onTouchEvent treats a release inside the icon's area as
 * a request to empty the field.
 */
package com.jaldarex.bole.models.utils.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that shows a clear "x" on the right while it has focus and text; tapping the "x" empties it.
 */
public class ClearEditTextView extends EditText {

	private Drawable mClear;

	public ClearEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A right drawable set in the layout becomes the icon. If there is none, the system clear
		// icon is used instead.
		mClear = getCompoundDrawables()[2];
		if (mClear == null) {
			mClear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// The icon is a square 1.4 times the text size, e.g. 20px text gives a 28px icon.
		int size = (int) (getTextSize() * 1.4f);
		mClear.setBounds(0, 0, size, size);
		updateClear();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateClear();
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClear();
	}

	private void updateClear() {
		if (mClear == null) {
			return; // called by the super constructor before the field is set
		}
		Drawable[] d = getCompoundDrawables();
		boolean show = hasFocus() && isEnabled() && length() > 0;
		setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP counts, and only while the icon is shown. The hit area runs from the
		// icon's left edge (width minus right padding minus icon width) to the view's right edge.
		// The event still goes to super, so focus and the cursor behave as usual.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()
				&& event.getX() <= getWidth()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
