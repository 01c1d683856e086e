/*
 * Applies one option from the drop menu: it closes the menu and, only when the chosen text differs
 * from the current title, sets the title and starts FacilityLoadTask. That task reads the new
 * title to choose the service type, so choosing the current option just closes the menu.
 */
package com.valreria.linju.activity;

import android.view.View;

class FilterOptionClickListener implements View.OnClickListener {

    final NeighborDropMenu dialog;
    private final String text;

    FilterOptionClickListener(final NeighborDropMenu dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!dialog.activity.titleText.getText().toString().equals(text)) {
            dialog.activity.titleText.setText(text);
            new FacilityLoadTask(dialog.activity).execute();
        }
    }
}
