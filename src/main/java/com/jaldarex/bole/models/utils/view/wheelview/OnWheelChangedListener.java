/*
 * Callback given a WheelView along with its old and new int values.
 */
package com.jaldarex.bole.models.utils.view.wheelview;

public interface OnWheelChangedListener
{
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
