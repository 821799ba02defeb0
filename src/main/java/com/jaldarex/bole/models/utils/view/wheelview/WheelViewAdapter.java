/*
 * Supplies item views by index and an empty item view, and reports the item count. It also takes
 * DataSetObserver registrations so callers can hear about data changes.
 */
package com.jaldarex.bole.models.utils.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter
{
	View getEmptyItem(View convertView, ViewGroup parent);

	View getItem(int index, View convertView, ViewGroup parent);

	int getItemsCount();

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
