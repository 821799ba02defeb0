/*
 * Start-time dialog variant that takes its initial time from the "addprizesdata" preferences and
 * writes the confirmed time back through SharePreModel. Months are 1-based in the preferences and
 * 0-based in the Calendar, converted in both directions.
 */
package com.jaldarex.bole.view.common;

import android.content.SharedPreferences;

import com.jaldarex.bole.models.first.base.SharePreModel;

import java.util.Calendar;

/**
 * 选择奖品有效期: the date-time dialog opening on the time kept in prefs "addprizesdata"
 * (year, month 1-based, day, gethour, min — AddPricesActivity seeds it), and keeping the chosen one there.
 * The caller reads "result" ("0" = cancelled) and "resultshow" ("yyyy-MM-dd HH:mm").
 */
public class DataDialogAddlevel extends DataDialog {

	@Override
	protected Calendar getInitial() {
		SharedPreferences p = getSharedPreferences("addprizesdata", MODE_PRIVATE);
		// Any missing key reads as "" and fails to parse, so a prefs file without all five values
		// opens the dialog on now.
		try {
			return calendarOf(Integer.parseInt(p.getString("year", "")), Integer.parseInt(p.getString("month", "")) - 1,
					Integer.parseInt(p.getString("day", "")), Integer.parseInt(p.getString("gethour", "")),
					Integer.parseInt(p.getString("min", "")));
		} catch (NumberFormatException e) {
			return Calendar.getInstance();
		}
	}

	@Override
	protected void Save(Calendar c) {
		// Adds 1 to the month again so the preferences keep the 1-based form that getInitial
		// expects.
		SharePreModel.BaseSharAddPrizeData(this, String.valueOf(c.get(Calendar.YEAR)),
				String.valueOf(c.get(Calendar.MONTH) + 1), String.valueOf(c.get(Calendar.DAY_OF_MONTH)),
				String.valueOf(c.get(Calendar.HOUR_OF_DAY)), String.valueOf(c.get(Calendar.MINUTE)));
	}
}
