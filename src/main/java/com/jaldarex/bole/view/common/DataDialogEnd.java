/*
 * End-time dialog that keeps its own static copy of the chosen time, so the start and end dialogs
 * each reopen on their own value.
 */
package com.jaldarex.bole.view.common;

import java.util.Calendar;

/**
 * 选择活动结束时间: the start-time dialog over its own statics; same result extras.
 */
public class DataDialogEnd extends DataDialog {

	/** Last chosen end time; mYear 1996 / mDay 0 mean "cleared" (then the dialog opens on now). */
	public static int mYear, mMonth, mDay, mhoue, mmin;

	@Override
	protected Calendar getInitial() {
		return calendarOf(mYear, mMonth, mDay, mhoue, mmin);
	}

	@Override
	protected void Save(Calendar c) {
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mhoue = c.get(Calendar.HOUR_OF_DAY);
		mmin = c.get(Calendar.MINUTE);
	}
}
