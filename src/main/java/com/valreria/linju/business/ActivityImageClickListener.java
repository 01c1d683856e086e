/*
 * Opens the picture viewer on an entry's images, starting at the image that was tapped.
 */
package com.valreria.linju.business;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.activity.GzPictureViewer0Activity;
import com.valreria.linju.model.GoodsOrder;

import java.util.ArrayList;

class ActivityImageClickListener implements View.OnClickListener {
    final StateAdapter adapter;
    private final GoodsOrder stateEntity;

    ActivityImageClickListener(final StateAdapter adapter, final GoodsOrder stateEntity) {
        this.adapter = adapter;
        this.stateEntity = stateEntity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.adapter.fragment.getActivity(),
                GzPictureViewer0Activity.class);
        // The tapped view's tag must hold the image index, as StateAdapter sets with setTag(i).
        // The tag is turned back into an int through toString, so the tag 2 opens the third image.
        intent.putExtra("crntItem", Integer.valueOf(v.getTag().toString()));
        // The cast only works if getFirstUrlList returns an ArrayList.
        intent.putStringArrayListExtra("urlList",
                (ArrayList<String>) this.stateEntity.getFirstUrlList());
        this.adapter.fragment.startActivity(intent);
    }
}
