/*
 * Supplies wheel items as strings by index, along with the item count and a maximum length.
 */
package com.jaldarex.bole.models.utils.view.wheelview;

public interface WheelAdapter
{
	String getItem(int index);

	int getItemsCount();

	int getMaximumLength();
}
