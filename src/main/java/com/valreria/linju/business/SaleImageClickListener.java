/*
 * Opens the picture viewer on a sale entry's images, starting at the image that was tapped.
 */
package com.valreria.linju.business;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.activity.GzPictureViewer0Activity;
import com.valreria.linju.model.GoodsOrder;

import java.util.ArrayList;

class SaleImageClickListener implements View.OnClickListener {
    final StateAdapter adapter;
    private final GoodsOrder stateEntity;

    SaleImageClickListener(final StateAdapter adapter, final GoodsOrder stateEntity) {
        this.adapter = adapter;
        this.stateEntity = stateEntity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.adapter.fragment.getActivity(),
                GzPictureViewer0Activity.class);
        // The image's tag holds its slot index, set by StateAdapter with setTag(i). The tag is
        // parsed back through toString, so slot 0 opens the first URL.
        intent.putExtra("crntItem", Integer.valueOf(v.getTag().toString()));
        // The cast only works if getFirstUrlList returns an ArrayList.
        intent.putStringArrayListExtra("urlList",
                (ArrayList<String>) this.stateEntity.getFirstUrlList());
        this.adapter.fragment.startActivity(intent);
    }
}
