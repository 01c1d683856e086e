/*
 * Returns the chosen staff member to whatever started the personnel screen. The entry at this
 * row's position goes into the result bundle as a Serializable under "person", the result is set
 * to RESULT_OK, and the screen finishes. The entry is read at tap time.
 */
package com.valreria.linju.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PersonnelSelectClickListener implements View.OnClickListener {

    final PersonnelAdapter adapter;
    private final int position;

    PersonnelSelectClickListener(PersonnelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("person", adapter.activity.staffList.get(position));
        intent.putExtras(bundle);
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
