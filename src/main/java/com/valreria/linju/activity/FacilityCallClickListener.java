/*
 * Opens the phone dialer with the number of the service unit at this row's position. The number is
 * read from the activity's categoryList at tap time, and ACTION_DIAL only fills it in for the
 * user.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FacilityCallClickListener implements View.OnClickListener {

    final BasicFacilityAdapter adapter;
    private final int position;

    FacilityCallClickListener(BasicFacilityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Trimming keeps surrounding whitespace out of the tel: URI.
        Uri data = Uri.parse("tel:" + adapter.activity.categoryList.get(position).getPhoneNumber().trim());
        Intent intent = new Intent(Intent.ACTION_DIAL, data);
        adapter.activity.startActivity(intent);
    }
}
