package com.zenbenix.dgo.act.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Date listener of the birthday picker when no birthday was picked before (it opened 25 years back).
 * Keeps the picked date for the next opening and sends it as the new birthday.
 */
class BirthDefaultListener implements DatePickerDialog.OnDateSetListener {
	final MyInfoActivity activity;

	BirthDefaultListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.birthDate[0] = year;
		activity.birthDate[1] = monthOfYear;
		activity.birthDate[2] = dayOfMonth;
		activity.updateValue = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		activity.updateSign(activity.updateValue);
	}
}
