/*
 * Activity with five wheels for year, month, day, hour and minute that opens on the time from
 * getInitial and returns the chosen one with result code 20. The day wheel is rebuilt from the
 * chosen year and month whenever either changes, keeping the day index within the new month. OK
 * builds a Calendar from the wheel indices, hands it to Save and puts the formatted extras in the
 * result; any other way out keeps the "0" result set at creation. Subclasses override getInitial
 * and Save to read and keep their time somewhere else, while the wheels and result stay the same.
 */
package com.jaldarex.bole.view.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.utils.view.wheelview.ArrayWheelAdapter;
import com.jaldarex.bole.models.utils.view.wheelview.OnWheelChangedListener;
import com.jaldarex.bole.models.utils.view.wheelview.WheelView;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择活动开始时间（年 月 日 时 分）
 * Result (code 20): "result" = "yyyy-MM-dd  HH:mm" (two spaces, as TimesModel.DateCompare parses it),
 * "resultshow" = "yyyy-MM-dd HH:mm", and "mYear", "mMonth" (0-based), "mDay", "mhoue", "mmin" as Strings;
 * "result" = "0" when the dialog is left without OK.
 */
public class DataDialog extends BaseActivity {

	/** Last chosen start time; mYear 1996 / mDay 0 mean "cleared" (then the dialog opens on now). */
	public static int mYear, mMonth, mDay, mhoue, mmin;

	@ViewInject(R.id.year)
	private WheelView year;
	@ViewInject(R.id.month)
	private WheelView month;
	@ViewInject(R.id.day)
	private WheelView day;
	@ViewInject(R.id.time)
	private WheelView time;
	@ViewInject(R.id.min)
	private WheelView min;

	/** Year shown by the first row of the year wheel. */
	private int firstYear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dial_datas);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_datas);
		ViewUtils.inject(this);
		// Leaving in any other way than OK (cancel, back key, touch outside) answers "0".
		Intent cancel = new Intent();
		cancel.putExtra("result", "0");
		// The result is set before any wheel exists, so it holds even if the activity is finished
		// early.
		setResult(20, cancel);

		Calendar c = getInitial();
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		// The year range spans both the initial year and the current year, plus ten more years:
		// with those two years 3 apart the wheel holds 14 years.
		firstYear = Math.min(nowYear, c.get(Calendar.YEAR));
		int lastYear = Math.max(nowYear, c.get(Calendar.YEAR)) + 10;
		// The year wheel is the only one that does not wrap around; its index counts from
		// firstYear.
		InitWheel(year, numbers(firstYear, lastYear, "年"), c.get(Calendar.YEAR) - firstYear, false);
		InitWheel(month, numbers(1, 12, "月"), c.get(Calendar.MONTH), true);
		InitWheel(time, numbers(0, 23, "时"), c.get(Calendar.HOUR_OF_DAY), true);
		InitWheel(min, numbers(0, 59, "分"), c.get(Calendar.MINUTE), true);
		// This has to follow the year and month wheels, because InitDays reads their current items
		// to count the days.
		InitDays(c.get(Calendar.DAY_OF_MONTH) - 1);
		// The number of days follows the chosen year and month.
		OnWheelChangedListener changed = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The current day index is kept and cut to the new month: going from day index 30
				// (the 31st) to a 28-day month gives index 27, the 28th.
				InitDays(day.getCurrentItem());
			}
		};
		// The listener is added only after the first setup, so the initial setCurrentItem calls do
		// not rebuild the day wheel again.
		year.addChangingListener(changed);
		month.addChangingListener(changed);
	}

	/** The time the wheels open on: the statics when set, else now. */
	protected Calendar getInitial() {
		return calendarOf(mYear, mMonth, mDay, mhoue, mmin);
	}

	/** Keeps the chosen time so the dialog reopens on it. */
	protected void Save(Calendar c) {
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mhoue = c.get(Calendar.HOUR_OF_DAY);
		mmin = c.get(Calendar.MINUTE);
	}

	/** Now, or the given time (month 0-based) when it is set; out-of-range parts roll over (minute 60, day 33). */
	protected static Calendar calendarOf(int y, int m, int d, int h, int mi) {
		Calendar c = Calendar.getInstance();
		// Unset statics are 0, which fail this test, so a dialog that was never confirmed opens on
		// now.
		if (y > 1996 && d > 0) {
			c.set(y, m, d, h, mi);
			// Calendar.set only stores the fields; reading the time makes the lenient calendar
			// roll them over now, so minute 60 becomes minute 0 of the next hour.
			c.getTimeInMillis();
		}
		return c;
	}

	private void InitWheel(WheelView wheel, String[] items, int index, boolean cyclic) {
		// The adapter is set before the index, so setCurrentItem clamps or wraps against the new
		// item count.
		wheel.setViewAdapter(new ArrayWheelAdapter(this, items));
		wheel.setVisibleItems(5);
		wheel.setCyclic(cyclic);
		wheel.setCurrentItem(index);
	}

	private void InitDays(int index) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Day 1 of the chosen month keeps the month from rolling over, and clear() drops the
		// current time-of-day fields, so getActualMaximum returns that month's own length.
		c.set(firstYear + year.getCurrentItem(), month.getCurrentItem(), 1);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		InitWheel(day, numbers(1, max, "日"), Math.min(index, max - 1), true);
	}

	private static String[] numbers(int from, int to, String unit) {
		String[] items = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			// Numbers below 10 get a leading zero: numbers(1, 12, unit) gives "01" through "12",
			// each followed by the unit.
			items[i - from] = (i < 10 ? "0" : "") + i + unit;
		}
		return items;
	}

	@OnClick(R.id.btn_positiveButton)
	public void OkOnclick(View view) {
		Calendar c = Calendar.getInstance();
		// Clearing first leaves seconds and milliseconds at zero; the day is the wheel index plus
		// 1 because the day items start at 1.
		c.clear();
		c.set(firstYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
				time.getCurrentItem(), min.getCurrentItem());
		Save(c);
		Intent intent = new Intent();
		intent.putExtra("result", new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(c.getTime()));
		intent.putExtra("resultshow", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime()));
		intent.putExtra("mYear", String.valueOf(c.get(Calendar.YEAR)));
		intent.putExtra("mMonth", String.valueOf(c.get(Calendar.MONTH)));
		intent.putExtra("mDay", String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
		intent.putExtra("mhoue", String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
		intent.putExtra("mmin", String.valueOf(c.get(Calendar.MINUTE)));
		setResult(20, intent);
		finish();
	}

	@OnClick(R.id.btn_negativeButton)
	public void NoOnclick(View view) {
		// Finishes with the "0" result set in onCreate.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page is named after the runtime class, so each subclass is reported under its own
		// name.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
}
