/*
 * Closes the TypeDropdownWindow it was built with when its view is tapped, and does nothing else.
 */
package com.valreria.linju.business;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final TypeDropdownWindow dialog;

    DialogDismissClickListener(final TypeDropdownWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
