/*
 * Callback given a WheelView and the index of the clicked item.
 */
package com.jaldarex.bole.models.utils.view.wheelview;

public interface OnWheelClickedListener
{
	void onItemClicked(WheelView wheel, int itemIndex);
}
