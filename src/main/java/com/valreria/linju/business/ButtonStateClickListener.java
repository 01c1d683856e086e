/*
 * Opens the detail screen for the same entry as a tap on the row. It is wired to the activity
 * row's button and passes the entry and position with request code 3.
 */
package com.valreria.linju.business;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.activity.GzStateDetailActivity;

import java.io.Serializable;

class ButtonStateClickListener implements View.OnClickListener {
    final StateAdapter adapter;
    /**
     * Index into stateList. The entry is looked up on click, not when the listener is built.
     */
    private final int position;

    ButtonStateClickListener(final StateAdapter adapter, final int position) {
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
        // Started from the fragment, so the result for request code 3 comes back to the fragment
        // rather than only to its activity.
        this.adapter.fragment.startActivityForResult(intent, 3);
    }
}
