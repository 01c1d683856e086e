/*
 * Sets the neighbor fragment's title arrow back to the down image whenever the type dropdown popup
 * closes, however it was closed.
 */
package com.valreria.linju.business;

import android.widget.PopupWindow;

import com.valreria.linju.R;

class NeighborDismissListener implements PopupWindow.OnDismissListener {
    final NeighborFragment owner;

    NeighborDismissListener(
            NeighborFragment neighborFragment) {
        owner = neighborFragment;
    }

    @Override
    public void onDismiss() {
        owner.arrowImage.setImageResource(R.drawable.selector_sanjiao_xia);
    }
}
