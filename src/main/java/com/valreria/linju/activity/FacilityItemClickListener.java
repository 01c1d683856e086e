/*
 * Opens the web screen for the tapped service unit, passing its unit name as the title extra and
 * its H5 id as the url extra. The unit is looked up by position in the activity's current
 * categoryList when the tap happens, not when the row was bound.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.View;

class FacilityItemClickListener implements View.OnClickListener {

    final BasicFacilityAdapter adapter;
    private final int position;

    FacilityItemClickListener(BasicFacilityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, GzWebActivity.class);
        intent.putExtra("title", adapter.activity.categoryList.get(position).getUnitName());
        intent.putExtra("url", adapter.activity.categoryList.get(position).getH5Id());
        adapter.activity.startActivity(intent);
    }
}
