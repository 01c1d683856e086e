/*
 * Sends the filled complaint form to the server on a background thread and shows the outcome. It
 * reads the type, project, name and phone fields, plus the activity's description, user and
 * selected person. Its only optional argument is the comma-joined string of uploaded picture
 * names, which ComplaintUploadTask passes when it starts this task.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;
import android.view.View;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

class ComplaintSubmitTask extends AsyncTask<String, Void, Integer> {
    final GzBusinessComplaintActivity activity;

    ComplaintSubmitTask(GzBusinessComplaintActivity activity) {
        this.activity = activity;
    }

    protected Integer submit(String... strings) {
        String imgUrl = "";
        // Without an argument, the image field is sent as an empty string.
        if (strings != null && strings.length > 0) {
            imgUrl = strings[0];
        }
        String complaintType = activity.complaintTypeText.getText().toString();
        String projectName = activity.projectNameText.getText().toString();
        String complaintName = activity.complaintNameText.getText().toString();
        String complaintPhone = activity.complaintPhoneText.getText().toString();
        return ServerApi.submitComplaint(activity.user.getUserCode(), activity.user.getCommunityCode(), complaintName, complaintPhone,
                projectName, complaintType, imgUrl, activity.description, activity.person.getCode(), activity.person.getName());
    }

    protected void showSubmitResult(Integer integer) {
        // The loading indicator is hidden whatever the outcome.
        activity.hideLoading();
        // Any non-null result counts as success, whatever its value: the form is hidden and the
        // success layout is shown. Null shows the wybx_cwms message and leaves the form in place
        // for another attempt.
        if (integer != null) {
            activity.successLayout.setVisibility(View.VISIBLE);
            activity.formLayout.setVisibility(View.GONE);
        } else {
            GzBusinessComplaintActivity.showToast(activity.getString(R.string.wybx_cwms));
        }
        super.onPostExecute(integer);
    }

    @Override
    protected Integer doInBackground(String... strings) {
        return submit(strings);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        showSubmitResult(integer);
    }
}
