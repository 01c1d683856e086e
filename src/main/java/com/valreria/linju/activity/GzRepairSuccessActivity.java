/*
 * Confirmation screen for a submitted repair. Back simply closes it. The commit button opens the
 * repair list and then finishes this screen, so pressing back from the list does not return here.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valreria.linju.R;

public class GzRepairSuccessActivity extends GzBaseActivity implements
		OnClickListener {

	private LinearLayout backLayout;
	private Button commitButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			finish();
			break;
		case R.id.btn_commit:
			// The list is started before finish(), so the confirmation leaves the back stack as
			// the list appears.
			startActivity(new Intent(this, GzRepairListActivity.class));
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_repair_success);

		backLayout = (LinearLayout) findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		commitButton = (Button) findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
	}

}
