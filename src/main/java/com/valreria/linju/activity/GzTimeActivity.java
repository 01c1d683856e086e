/*
 * Dialog-style picker for a future date and time, returned as a "yyyyMMddHHmm" string. onCreate
 * fills the static dateParts with the current year, zero-padded month and day, hour and minute. It
 * shows them and hooks DateChangeListener and TimeChangeListener to the pickers, each receiving
 * this activity. submit joins the five parts, parses them, and finishes with RESULT_OK only when
 * the result is later than now.
 */
package com.valreria.linju.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valreria.linju.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class GzTimeActivity extends GzBaseActivity implements OnClickListener {

	TextView dateView = null;
	TextView timeView = null;
	private Button confirmButton;
	private Button backButton;
	
	/** 存储日期y-m-d h-m */
	public static String[] dateParts = new String[5];

	private void submit() {
		String dateText = "";
		// The order of the parts matches the yyyyMMddHHmm pattern parsed below.
		for (int i = 0; i < dateParts.length; i++) {
			dateText += dateParts[i];
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
		Date date = new Date();
		try {
			// If parsing fails, date keeps the current time from new Date(), so the check below
			// rejects it as not in the future.
			date = dateFormat.parse(dateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A time equal to now also counts as too early.
		if (date.getTime() <= new Date().getTime()) {
			showToast(getString(R.string.sjzx_ts3));
		} else {
			Intent data = new Intent();
			data.putExtra("date", dateText);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			submit();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_time);
		// Touching outside does not dismiss the screen, so the only exits are the two buttons and
		// back.
		this.setFinishOnTouchOutside(false);

		dateView = (TextView) findViewById(R.id.dateEt);
		timeView = (TextView) findViewById(R.id.timeEt);
		confirmButton = (Button) findViewById(R.id.btn_commit);
		confirmButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
		TimePicker timePicker = (TimePicker) findViewById(R.id.timePicker);
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1 below; e.g. MONTH 2 becomes "03".
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		dateParts[0] = year + "";
		if (month + 1 > 9)
			dateParts[1] = (month + 1) + "";
		else
			dateParts[1] = "0" + (month + 1);
		if (day > 9)
			dateParts[2] = day + "";
		else
			dateParts[2] = "0" + day;
		dateView.setText(getString(R.string.wybx_ymd, year, (month + 1), day));// 年月日
		// "HH-mm" always yields five characters such as "09-05", so substring(0, 2) is the hour
		// and substring(3) skips the dash to get the minute.
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm");
		String timeText = timeFormat.format(new Date());
		dateParts[3] = timeText.substring(0, 2);
		dateParts[4] = timeText.substring(3);
		timeView.setText(getString(R.string.sjzx_hh_mm, dateParts[3], dateParts[4]));
		// The month is passed zero-based, as DatePicker.init expects.
		datePicker.init(year, month, day, new DateChangeListener(this));
		timePicker.setOnTimeChangedListener(new TimeChangeListener(this));
	}
}
