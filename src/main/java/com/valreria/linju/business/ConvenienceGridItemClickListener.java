/*
 * Sends a tapped module cell to the main activity's handleMessageEntry, picked by the cell's
 * position within its own page.
 */
package com.valreria.linju.business;

import android.view.View;
import android.widget.AdapterView;

import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.model.ModuleItem;

import java.util.List;

class ConvenienceGridItemClickListener implements AdapterView.OnItemClickListener {
    final ConvenienceFragment fragment;
    /**
     * Holds only the page's sublist, so the grid position indexes it directly.
     */
    private final List<ModuleItem> items;

    ConvenienceGridItemClickListener(final ConvenienceFragment fragment,
            final List<ModuleItem> pageItems) {
        this.fragment = fragment;
        this.items = pageItems;
    }

    /**
     * The cast requires the fragment to be attached to a GzMainActivity.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        ((GzMainActivity) this.fragment.getActivity())
                .handleMessageEntry(this.items.get(position));
    }
}
