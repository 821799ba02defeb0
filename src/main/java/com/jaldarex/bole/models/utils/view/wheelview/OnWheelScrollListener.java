/*
 * Two callbacks marking when scrolling on a WheelView starts and when it finishes.
 */
package com.jaldarex.bole.models.utils.view.wheelview;

public interface OnWheelScrollListener
{
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
