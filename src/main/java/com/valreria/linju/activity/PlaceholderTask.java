/*
 * Task for the test screen whose background step returns null, so onPostExecute always takes the
 * else branch and clears resultView; a non-null result would be shown through toString.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

/**
 * 只是一个占位任务。
 */
class PlaceholderTask extends AsyncTask<Void, Void, Object> {

    final ZzTestActivity activity;

    PlaceholderTask(ZzTestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Void... param) {
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if (result != null) {
            activity.resultView.setText(result.toString());
        }
        else {
            activity.resultView.setText("");
        }
    }
}
