/*
 * Picks a date, a time, both, or a month with scroll wheels, and formats the choice with the
 * pattern that matches type. Construction parses the starting value into calendar; onCreate builds
 * only the wheels that type needs. For types 1 and 3 the day wheel is rebuilt whenever the year or
 * month changes. On confirm, getTime merges the wheel positions into a copy of calendar and
 * formats it. doBtn1Click then writes the result into the bound TextView, if one is set, and
 * closes the dialog.
 */
package com.melrito.palerp.util.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.ui.dialog.widget.OnWheelChangedListener;
import com.melrito.palerp.util.ui.dialog.widget.WheelView;
import com.melrito.palerp.util.ui.dialog.widget.adapters.ArrayWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择对话框，用滚轮选年月日时分。
 * type：1 日期 yyyy-MM-dd，2 时间 HH:mm，3 日期加时间 yyyy-MM-dd HH:mm，4 月份 yyyy-MM。
 * 按“确定”调用 doBtn1Click(所选时间)；传入 TextView 时默认写入该 TextView。doBtn1Click 都会关闭对话框。
 */
public class TimeDialog extends Dialog {
	/**
	 * The year wheel runs from (this year - 50) to (this year + 50); if this year is Y, that is
	 * Y-50 to Y+50, 101 entries, and wheel index 0 is startYear.
	 */
	private static final int YEAR_RANGE = 50;

	private String title;
	private int type;
	private TextView textView;
	/**
	 * The starting value; getTime works on a clone, so fields that no wheel covers, such as
	 * seconds, carry over into the result.
	 */
	private Calendar calendar = Calendar.getInstance();

	private WheelView wheel_year, wheel_month, wheel_day, wheel_hour, wheel_minute;
	private int startYear;

	public TimeDialog(Context context, String time, int type, String title) {
		super(context, R.style.oa_MyDialogStyleTop);
		this.type = type;
		this.title = title;
		initTime(time);
	}

	public TimeDialog(Context context, TextView textView, int type, String title) {
		super(context, R.style.oa_MyDialogStyleTop);
		this.type = type;
		this.title = title;
		this.textView = textView;
		// A null TextView gives a null start, which falls back to the current time.
		initTime(textView == null ? null : textView.getText().toString());
	}

	private String getPattern() {
		switch (type) {
		case 2:
			return "HH:mm";
		case 3:
			return "yyyy-MM-dd HH:mm";
		case 4:
			return "yyyy-MM";
		// Type 1 and any unknown type both use the date-only pattern.
		default:
			return "yyyy-MM-dd";
		}
	}

	/**
	 * 按 type 的格式解析初始时间，为空或解析不了时用当前时间
	 */
	private void initTime(String time) {
		calendar.setTime(new Date());
		if (!TextUtils.isEmpty(time)) {
			try {
				String pattern = getPattern();
				String value = time.trim();
				// Extra trailing text is cut to the pattern's length, which equals the formatted
				// length for these patterns; for example, a date-plus-time string opened with type
				// 1 keeps only its first 10 characters.
				if (value.length() > pattern.length()) {
					value = value.substring(0, pattern.length());
				}
				Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
				Calendar parsed = Calendar.getInstance();
				parsed.setTime(date);
				// For time-only dialogs, the parsed date part is a placeholder, so today's date is
				// kept and only the hour and minute are taken.
				if (type == 2) {
					calendar.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
					calendar.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
				} else {
					calendar = parsed;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		startYear = Calendar.getInstance().get(Calendar.YEAR) - YEAR_RANGE;
		// If the start year is earlier than the range, the lower bound moves down to it, so the
		// wheel can still show that year.
		if (calendar.get(Calendar.YEAR) < startYear) {
			startYear = calendar.get(Calendar.YEAR);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView tv_title = new TextView(getContext());
		tv_title.setText(title);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tv_title.setTextColor(getContext().getResources().getColor(R.color.c_00a6e4));
		tv_title.setPadding(pad, pad, pad, pad);
		layout.addView(tv_title);

		LinearLayout wheels = new LinearLayout(getContext());
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		wheels.setPadding(pad, 0, pad, 0);
		// Time-only dialogs get no year, month or day wheels, and getTime then skips the date
		// fields because wheel_year stays null.
		if (type != 2) {
			wheel_year = addWheel(wheels, numbers(startYear, Calendar.getInstance().get(Calendar.YEAR) + YEAR_RANGE, "年"),
					calendar.get(Calendar.YEAR) - startYear);
			// Calendar.MONTH is 0-based, so it is the wheel index directly; index 0 is "01月".
			wheel_month = addWheel(wheels, numbers(1, 12, "月"), calendar.get(Calendar.MONTH));
			if (type != 4) {
				wheel_day = addWheel(wheels, numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日"),
						calendar.get(Calendar.DAY_OF_MONTH) - 1);
				OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						updateDays();
					}
				};
				// These changing listeners rebuild the day wheel on every year or month move, so a
				// month-day mismatch never lingers.
				wheel_year.addChangingListener(dayUpdater);
				wheel_month.addChangingListener(dayUpdater);
			}
		}
		// The hour and minute wheels are shown only for type 2 (time) and type 3 (date plus time).
		if (type == 2 || type == 3) {
			wheel_hour = addWheel(wheels, numbers(0, 23, "时"), calendar.get(Calendar.HOUR_OF_DAY));
			wheel_minute = addWheel(wheels, numbers(0, 59, "分"), calendar.get(Calendar.MINUTE));
		}
		layout.addView(wheels);

		View bottom = getLayoutInflater().inflate(R.layout.dialog_layout_buttons, layout, false);
		bottom.findViewById(R.id.dialog_btn_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		bottom.findViewById(R.id.dialog_btn_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doBtn1Click(getTime());
			}
		});
		layout.addView(bottom);
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private List<String> numbers(int from, int to, String unit) {
		List<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			// Single digits get a leading zero; for example, numbers(1, 12, "月") starts "01月",
			// "02月".
			list.add((i < 10 ? "0" + i : "" + i) + unit);
		}
		return list;
	}

	private WheelView addWheel(LinearLayout parent, List<String> items, int current) {
		WheelView wheel = new WheelView(getContext());
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), items));
		wheel.setCurrentItem(current);
		// Zero width with weight 1 shares the row equally among however many wheels were added.
		parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/**
	 * 年或月改变后按当月天数重建“日”滚轮
	 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// Clearing drops leftover time fields; day 1 keeps the month from rolling over while its
		// length is read.
		c.clear();
		c.set(Calendar.YEAR, startYear + wheel_year.getCurrentItem());
		c.set(Calendar.MONTH, wheel_month.getCurrentItem());
		c.set(Calendar.DAY_OF_MONTH, 1);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Keeps the chosen day if it still exists, otherwise uses the last day; for example, index
		// 30 (day 31) moved to a 28-day month becomes index 27 (day 28).
		int day = Math.min(wheel_day.getCurrentItem(), max - 1);
		wheel_day.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), numbers(1, max, "日")));
		wheel_day.setCurrentItem(day);
	}

	/**
	 * 滚轮当前所选的时间，格式见 type
	 */
	private String getTime() {
		Calendar c = (Calendar) calendar.clone();
		if (wheel_year != null) {
			// Day 1 is set before the year and month so a start day that the new month lacks
			// cannot roll the date forward; for example, month picker type 4 started on the 31st
			// and set to the 2nd month still formats as that month.
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.YEAR, startYear + wheel_year.getCurrentItem());
			c.set(Calendar.MONTH, wheel_month.getCurrentItem());
			if (wheel_day != null) {
				c.set(Calendar.DAY_OF_MONTH, wheel_day.getCurrentItem() + 1);
			}
		}
		if (wheel_hour != null) {
			c.set(Calendar.HOUR_OF_DAY, wheel_hour.getCurrentItem());
			c.set(Calendar.MINUTE, wheel_minute.getCurrentItem());
		}
		// A fresh formatter with the same pattern and locale that initTime parsed with, so the
		// output can be read back by this dialog.
		return new SimpleDateFormat(getPattern(), Locale.CHINA).format(c.getTime());
	}

	/**
	 * 确定。传入 TextView 时把时间写入它；随后关闭对话框。
	 */
	public void doBtn1Click(String time) {
		if (textView != null) {
			textView.setText(time);
		}
		dismiss();
	}
}
