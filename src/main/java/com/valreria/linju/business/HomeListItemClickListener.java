/*
 * Forwards a tapped list row's module from a BusinessFragment to the main activity's
 * handleMessageEntry.
 */
package com.valreria.linju.business;

import android.view.View;
import android.widget.AdapterView;

import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.model.ModuleItem;

import java.util.List;

class HomeListItemClickListener implements AdapterView.OnItemClickListener {
    final BusinessFragment fragment;
    /**
     * Items backing the tapped list, so the click position indexes it directly.
     */
    private final List<ModuleItem> items;

    HomeListItemClickListener(final BusinessFragment fragment, final List<ModuleItem> items) {
        this.fragment = fragment;
        this.items = items;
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
