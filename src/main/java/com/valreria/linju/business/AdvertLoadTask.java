package com.valreria.linju.business;

import android.os.AsyncTask;

import com.valreria.linju.api.ServerApi;

import java.util.List;

/**
 * 加载小区的广告，参数为小区编号，完成后交给首页显示；失败时保留原来的广告
 */
class AdvertLoadTask extends AsyncTask<String, Void, List> {
    final HomeFragment owner;

    AdvertLoadTask(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    protected List loadAdverts(String... params) {
        return ServerApi.getAdverts(params[0]);
    }

    protected void showAdverts(List adverts) {
        if (adverts != null) {
            owner.showBanners(adverts);
        }
        super.onPostExecute(adverts);
    }

    @Override
    protected List doInBackground(String... params) {
        return loadAdverts(params);
    }

    @Override
    protected void onPostExecute(List result) {
        showAdverts(result);
    }
}
