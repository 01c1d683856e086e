/*
 * Toggles the like on a plain entry when its like area is tapped, by starting a ThumbUpTask with
 * the entry, position, id and count label.
 */
package com.valreria.linju.business;

import android.view.View;
import android.widget.TextView;

import com.valreria.linju.model.GoodsOrder;

class StateThumbClickListener implements View.OnClickListener {
    final StateAdapter adapter;
    private final GoodsOrder stateEntity;
    private final int position;
    /**
     * Count label the task rewrites after the server answers.
     */
    private final TextView tv_zno;

    StateThumbClickListener(final StateAdapter adapter,
            final GoodsOrder stateEntity, final int position,
            final TextView tv_zno) {
        super();
        this.adapter = adapter;
        this.stateEntity = stateEntity;
        this.position = position;
        this.tv_zno = tv_zno;
    }

    @Override
    public void onClick(final View v) {
        new ThumbUpTask(this.adapter.fragment, this.stateEntity,
                this.position, this.stateEntity.getId(), this.tv_zno)
                .execute();
    }
}
