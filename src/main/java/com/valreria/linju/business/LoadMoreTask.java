/*
 * Fetches the next batch of states for the type named in the fragment title and appends it to the
 * fragment's stateList. The ids sent depend on the list. When it is empty, both ids are "0".
 * Otherwise, the start id is "-1" and the end id is the id of the last loaded state. A failed
 * request shows load_failed and keeps the list as it is.
 */
package com.valreria.linju.business;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.GoodsOrder;

import java.util.List;

class LoadMoreTask extends AsyncTask<Void, Void, List<GoodsOrder>> {

    final NeighborFragment fragment;

    LoadMoreTask(NeighborFragment fragment) {
        this.fragment = fragment;
    }

    protected List<GoodsOrder> loadMoreStates(Void... unused) {
        String startId = fragment.stateList.size() == 0 ? "0" : "-1";
        String endId = fragment.stateList.size() == 0 ? "0" : fragment.stateList.get(fragment.stateList.size() - 1).getId();
        // This needs at least one user in UserInfoDb; with none, get(0) throws.
        String communityCode = UserInfoDb.getInstance().getUsers().get(0).getCommunityCode();
        return ServerApi.getStates(communityCode, fragment.typeToCode(fragment.titleText.getText().toString()), startId, endId);
    }

    protected void showMoreStates(List<GoodsOrder> list) {
        // The load-more footer is stopped first, whatever the result.
        fragment.listView.stopLoadMore();
        if (list == null) {
            fragment.showToast(fragment.getActivity().getString(R.string.load_failed));
        } else {
            // An empty batch returns before super.onPostExecute and changes nothing on screen.
            if (list.size() == 0) {
                return;
            }
            fragment.stateList.addAll(list);
            fragment.adapter.notifyDataSetChanged();
        }
        super.onPostExecute(list);
    }

    @Override
    protected List<GoodsOrder> doInBackground(Void... voids) {
        return loadMoreStates(voids);
    }

    @Override
    protected void onPostExecute(List<GoodsOrder> goodsOrders) {
        showMoreStates(goodsOrders);
    }
}
