/*
 * Shows a dialog with two scroll pickers for choosing a month and a year. The constructor inflates
 * the picker layout once. build sets up both pickers on today's month and year and wraps the view
 * in an AlertDialog with the caller's OK and Cancel listeners. show needs build to have run first.
 * getSelectedMonth and getSelectedYear read the pickers that build looks up, so calling them
 * before build fails on a null picker.
 */
package com.valtalio.myp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

public class MonthYearPicker {

	/**
	 * The year picker's range runs from MIN_YEAR to MAX_YEAR inclusive.
	 */
	private static final int MIN_YEAR = 1970;
	private static final int MAX_YEAR = 2099;

	/**
	 * A picker value is the index into this array, so the values 0 to 11 match Calendar.MONTH
	 * numbering; for example, 11 is shown as "Dec".
	 */
	private static final String[] PICKER_DISPLAY_MONTHS_NAMES = new String[] { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	private View view;
	private Activity activity;
	private AlertDialog pickerDialog;
	private NumberPicker monthNumberPicker;
	private NumberPicker yearNumberPicker;

	public MonthYearPicker(Activity activity) {
		this.activity = activity;
		// The view is inflated with a null parent; the dialog built in build attaches it through
		// setView.
		this.view = activity.getLayoutInflater().inflate(R.layout.month_year_picker_view, null);
	}

	/** Builds the dialog on the current month and year; the listeners are the OK and Cancel buttons. */
	public void build(OnClickListener positiveButtonListener, OnClickListener negativeButtonListener) {
		Calendar instance = Calendar.getInstance();

		monthNumberPicker = (NumberPicker) view.findViewById(R.id.monthNumberPicker);
		monthNumberPicker.setDisplayedValues(PICKER_DISPLAY_MONTHS_NAMES);
		monthNumberPicker.setMinValue(0);
		monthNumberPicker.setMaxValue(PICKER_DISPLAY_MONTHS_NAMES.length - 1);
		// Calendar.MONTH counts from 0, which fits the 0 to 11 range set above; in March it gives
		// 2 and the picker shows "Mar".
		monthNumberPicker.setValue(instance.get(Calendar.MONTH));

		yearNumberPicker = (NumberPicker) view.findViewById(R.id.yearNumberPicker);
		yearNumberPicker.setMinValue(MIN_YEAR);
		yearNumberPicker.setMaxValue(MAX_YEAR);
		yearNumberPicker.setValue(instance.get(Calendar.YEAR));

		// Blocking focus on descendants keeps each picker's inner text field from taking focus, so
		// a value is chosen by scrolling, not typing.
		monthNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		yearNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.alert_dialog_title));
		builder.setView(view);
		builder.setPositiveButton(R.string.positive_button_text, positiveButtonListener);
		builder.setNegativeButton(R.string.negative_button_text, negativeButtonListener);
		pickerDialog = builder.create();
	}

	public void show() {
		if (pickerDialog == null) {
			throw new IllegalStateException("Build picker before use");
		}
		pickerDialog.show();
	}

	/** The selected month, 0 for January. */
	public int getSelectedMonth() {
		return monthNumberPicker.getValue();
	}

	public int getSelectedYear() {
		return yearNumberPicker.getValue();
	}
}
