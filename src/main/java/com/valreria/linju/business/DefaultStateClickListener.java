/*
 * Opens the detail screen from a plain-type row, passing the entry and its position with request
 * code 3 so the fragment can react when the screen returns.
 */
package com.valreria.linju.business;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.activity.GzStateDetailActivity;

import java.io.Serializable;

class DefaultStateClickListener implements View.OnClickListener {
    final StateAdapter adapter;
    /**
     * Index into stateList. The entry itself is fetched only when the row is tapped.
     */
    private final int position;

    DefaultStateClickListener(final StateAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.adapter.fragment.getActivity(),
                GzStateDetailActivity.class);
        intent.putExtra("stateEntity",
                (Serializable) this.adapter.fragment.stateList.get(this.position));
        intent.putExtra("position", this.position);
        this.adapter.fragment.startActivityForResult(intent, 3);
    }
}
