/*
 * Handles a tap on a post-type dialog item: it closes the dialog, turns the item's tag (its index
 * in typeNames) into a type code, and starts GzAddStateActivity with request code 4, which
 * NeighborFragment.onActivityResult handles by reloading under that type.
 */
package com.valreria.linju.business;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.activity.GzAddStateActivity;

class TypeItemClickListener implements View.OnClickListener {
    final NeighborFragment owner;

    TypeItemClickListener(NeighborFragment neighborFragment) {
        owner = neighborFragment;
    }

    @Override
    public void onClick(View v) {
        owner.typeDialog.dismiss();
        Intent intent = new Intent(owner.getActivity(),
                GzAddStateActivity.class);
        String typeCode = owner.typeToCode(owner.typeNames.get(Integer
                .valueOf(v.getTag().toString())));
        intent.putExtra("typeCode", typeCode);
        owner.startActivityForResult(intent, 4);
    }
}
