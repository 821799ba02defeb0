/*
 * Adapts a String array to wheel rows: getItem and getEmptyItem both go through textView, which
 * reuses a TextView passed as convertView or else builds a centred single-line one, and then set
 * the row text. The DataSetObservable holds the observers a WheelView registers through
 * setViewAdapter.
 */
package com.jaldarex.bole.models.utils.view.wheelview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over a String array; every row is a centred TextView.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {

	private final Context mContext;
	private final String[] mItems;
	/**
	 * Holds the observers the wheel registers; each one's onChanged or onInvalidated rebuilds that
	 * wheel's rows.
	 */
	private final DataSetObservable mObservable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, String[] items) {
		mContext = context;
		mItems = items;
	}

	/** Text of the item, or null when the index is out of range. */
	public String getItemText(int index) {
		// A null result lets getItem show a blank row for an index outside the array instead of
		// throwing.
		return index >= 0 && index < mItems.length ? mItems[index] : null;
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView);
		tv.setText(getItemText(index));
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView tv = textView(convertView);
		tv.setText("");
		return tv;
	}

	/**
	 * WheelView always passes a null convertView, so each of its rebuilds gets fresh views from
	 * here.
	 */
	private TextView textView(View convertView) {
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		// COMPLEX_UNIT_PX makes 32 raw pixels, not scaled by screen density or font settings.
		tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 32);
		tv.setPadding(0, 16, 0, 16);
		return tv;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}
}
