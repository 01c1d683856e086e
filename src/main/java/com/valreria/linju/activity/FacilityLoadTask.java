/*
 * Fetches the service units for the facility type named in the activity title and puts them into
 * the activity's list. findFacilityUrl maps the title text to the service type, and the community
 * code comes from the first stored user. A loading indicator covers the request, and a failed
 * request keeps the old list and shows load_failed.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.ServiceUnit;

import java.util.List;

class FacilityLoadTask extends AsyncTask<Void, Void, List<ServiceUnit>> {

    final GzBasicFacilityActivity activity;

    FacilityLoadTask(GzBasicFacilityActivity activity) {
        this.activity = activity;
    }

    protected List<ServiceUnit> loadFacilities(Void... unused) {
        // This needs at least one user in UserInfoDb; with none, get(0) throws.
        String communityCode = UserInfoDb.getInstance().getUsers().get(0).getCommunityCode();
        String serviceType = activity.findFacilityUrl(activity.titleText.getText().toString());
        return ServerApi.getInfraDetails(communityCode, serviceType);
    }

    protected void showFacilities(List<ServiceUnit> list) {
        activity.hideLoading();
        if (list == null) {
            GzBasicFacilityActivity.showToastRes(R.string.load_failed);

        } else {
            // The old list is emptied, then the field is pointed at the new list before the
            // adapter is told to redraw.
            if (activity.categoryList != null) {
                activity.categoryList.clear();
            }
            activity.categoryList = list;
            activity.adapter.notifyDataSetChanged();
        }
        super.onPostExecute(list);
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
        super.onPreExecute();
    }

    @Override
    protected List<ServiceUnit> doInBackground(Void... unused) {
        return loadFacilities(unused);
    }

    @Override
    protected void onPostExecute(List<ServiceUnit> list) {
        showFacilities(list);
    }
}
