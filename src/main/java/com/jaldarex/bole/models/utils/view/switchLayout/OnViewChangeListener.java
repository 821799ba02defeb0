/*
 * Callback that receives a single int when a view change is reported.
 */
package com.jaldarex.bole.models.utils.view.switchLayout;

public interface OnViewChangeListener
{
	void onViewChange(int view);
}
