/*
 * Keeps hour and minute in slots 3 and 4 of the time screen's shared static dateParts array,
 * padded to two digits, and shows them in timeView.
 */
package com.valreria.linju.activity;

import android.widget.TimePicker;

import com.valreria.linju.R;

/**
 * 时间变化监听器。
 */
class TimeChangeListener implements TimePicker.OnTimeChangedListener {

    /**
     * 父类实例的引用。
     */
    final GzTimeActivity activity;

    /**
     * 创建时间变化监听器。
     *
     * @param activity 父类实例。
     */
    TimeChangeListener(GzTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        // Values 0 to 9 get a leading zero, e.g. 9:05 is stored as "09" and "05".
        if (hour > 9) {
            GzTimeActivity.dateParts[3] = hour + "";
        } else {
            GzTimeActivity.dateParts[3] = "0" + hour;
        }
        if (minute > 9) {
            GzTimeActivity.dateParts[4] = minute + "";
        } else {
            GzTimeActivity.dateParts[4] = "0" + minute;
        }

        // Unlike the date label, the time label is built from the padded strings.
        String time = activity.getString(R.string.sjzx_hh_mm, GzTimeActivity.dateParts[3], GzTimeActivity.dateParts[4]);
        activity.timeView.setText(time);
    }

}
