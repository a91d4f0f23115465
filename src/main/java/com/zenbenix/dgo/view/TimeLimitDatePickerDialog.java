/*
 * A date picker that keeps dates later than the moment it was built out of reach, applying that
 * cap again on each date change.
 */
package com.zenbenix.dgo.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Date;

public class TimeLimitDatePickerDialog  extends DatePickerDialog{
	
	private int selectedDay = 1;
	private long maxTime = 0;
	
	public TimeLimitDatePickerDialog(Context context,OnDateSetListener callBack,int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		// Milliseconds at construction. The cap stays at this instant and is first applied on the
		// first date change.
		maxTime = new Date().getTime();
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		super.onDateChanged(view, year, monthOfYear, dayOfMonth);
		Date date = new Date();
		date.setYear(year - 1900);
		date.setMonth(monthOfYear);
		date.setDate(dayOfMonth);
		view.setMaxDate(maxTime);
	}
}
