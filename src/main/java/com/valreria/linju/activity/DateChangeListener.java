/*
 * Keeps the time screen's shared static dateParts array and its date label in step with the date
 * picker, writing year, month and day into slots 0 to 2.
 */
package com.valreria.linju.activity;

import android.widget.DatePicker;

import com.valreria.linju.R;

/**
 * 日期变化监听器。
 */
class DateChangeListener implements DatePicker.OnDateChangedListener {

    /**
     * 父类实例的引用。
     */
    final GzTimeActivity activity;

    /**
     * 创建日期变化监听器。
     *
     * @param activity 父类实例。
     */
    DateChangeListener(GzTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        GzTimeActivity.dateParts[0] = year + "";
        // DatePicker months start at 0, so one is added, and single digits get a leading zero,
        // e.g. month 2 becomes 3 and is stored as "03", day 7 as "07".
        if (month + 1 > 9) {
            GzTimeActivity.dateParts[1] = month + 1 + "";
        } else {
            GzTimeActivity.dateParts[1] = "0" + (month + 1);
        }

        if (day > 9) {
            GzTimeActivity.dateParts[2] = day + "";
        } else {
            GzTimeActivity.dateParts[2] = "0" + day;
        }

        // The label is formatted from the raw numbers, not from the padded strings.
        String date = activity.getString(R.string.wybx_ymd, year, month + 1, day);
        activity.dateView.setText(date);
    }

}
