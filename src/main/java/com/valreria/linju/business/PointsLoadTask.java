/*
 * Fetches a pay account record off the main thread for the first string passed to execute, then
 * writes its points value into MyFragment's jfView. A null result leaves the text unchanged.
 */
package com.valreria.linju.business;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.WithdrawRecord;

class PointsLoadTask extends AsyncTask<String, Void, WithdrawRecord> {
    final MyFragment owner;

    PointsLoadTask(MyFragment myFragment) {
        owner = myFragment;
    }

    protected WithdrawRecord loadPoints(String... params) {
        // Calling execute with no arguments makes this index throw.
        return ServerApi.getPayAccount(params[0]);
    }

    protected void showPoints(WithdrawRecord entity) {
        if (entity != null) {
            owner.jfView.setText(owner.getString(R.string.zhgl_jf_text, entity.getVantage()));
        }
        super.onPostExecute(entity);
    }

    @Override
    protected WithdrawRecord doInBackground(String... params) {
        return loadPoints(params);
    }

    @Override
    protected void onPostExecute(WithdrawRecord result) {
        showPoints(result);
    }
}
