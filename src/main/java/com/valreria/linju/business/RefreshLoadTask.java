/*
 * Loads states for the type named in the fragment title between the given start and end ids, and
 * puts them at the top of stateList. With refresh set, the old list is cleared first;
 * SearchOptionClickListener uses ids "0","0" with refresh to reload after a type change. After
 * adding, checkLatestState runs on the fragment.
 */
package com.valreria.linju.business;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.GoodsOrder;

import java.util.List;

class RefreshLoadTask extends AsyncTask<Void, Void, List<GoodsOrder>> {

    final NeighborFragment fragment;
    /**
     * The two ids are passed to getStates unchanged, so each task instance asks for a single fixed
     * range.
     */
    private String startId;
    private String endId;
    /**
     * Decides whether the current list is dropped before new states are added.
     */
    private boolean refresh = false;

    public RefreshLoadTask(NeighborFragment fragment, String startId, String endId, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.startId = startId;
        this.endId = endId;
    }

    protected List<GoodsOrder> loadStates(Void... unused) {
        // This needs at least one user in UserInfoDb; with none, get(0) throws.
        String communityCode = UserInfoDb.getInstance().getUsers().get(0).getCommunityCode();
        return ServerApi.getStates(communityCode, fragment.typeToCode(fragment.titleText.getText().toString()), startId, endId);
    }

    protected void showStates(List<GoodsOrder> list) {
        // The loading indicator and pull-to-refresh header are stopped before the result is
        // checked, so they stop on failure too.
        fragment.hideLoading();
        fragment.listView.stopRefresh();
        if (list == null) {
            fragment.showToast(fragment.getActivity().getString(R.string.load_failed));
        } else {
            // Clearing happens before the empty check, so a refresh that returns nothing leaves an
            // empty list on screen.
            if (refresh) {
                fragment.stateList.clear();
            }

            // An empty result returns early and skips checkLatestState.
            if (list.size() == 0) {
                fragment.adapter.notifyDataSetChanged();
                return;
            }

            // Inserting at index 0 puts the new states ahead of the old ones. With [c,d] loaded
            // and [a,b] returned, the list becomes [a,b,c,d].
            fragment.stateList.addAll(0, list);
            fragment.adapter.notifyDataSetChanged();
            fragment.checkLatestState();
        }
        super.onPostExecute(list);
    }

    @Override
    protected List<GoodsOrder> doInBackground(Void... unused) {
        return loadStates(unused);
    }

    @Override
    protected void onPostExecute(List<GoodsOrder> goodsOrders) {
        showStates(goodsOrders);
    }

}
