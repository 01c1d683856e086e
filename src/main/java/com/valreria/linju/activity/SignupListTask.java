/*
 * Loads the people signed up for the shown state and lists them in the detail screen's
 * extraLayout. doInBackground asks the server by state id; onPostExecute stores the list, sets the
 * sign-up count from its size, clears extraLayout and inflates one row per person with name,
 * phone, formatted date and a sex icon.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.BusinessUser;
import com.valreria.linju.util.StringUtil;

import java.util.List;

/**
 * 报名列表异步任务。
 */
class SignupListTask extends AsyncTask<Void, Void, List<BusinessUser>> {

    /**
     * 父类实例的引用。
     */
    final GzStateDetailActivity activity;

    /**
     * 创建报名列表异步任务。
     *
     * @param activity 父类实例。
     */
    SignupListTask(GzStateDetailActivity activity) {
        this.activity = activity;
    }

    // 处理事件 从服务器获取报名列表
    @Override
    protected List<BusinessUser> doInBackground(Void... params) {
        return ServerApi.getSignUps(activity.stateEntity.getId());
    }

    @Override
    protected void onPostExecute(List<BusinessUser> result) {
        // On a null result only a toast is shown, and signupList and the existing rows are left as
        // they were.
        activity.hideLoading();
        if (result == null) {
            GzStateDetailActivity.showToastRes(R.string.load_failed);
        } else {
            activity.signupList = result;
            // The count comes from the list size, e.g. three entries set Bno to "3" and the button
            // text to 3 followed by the people and signup_succeed strings.
            activity.stateEntity.setBno(String.valueOf(activity.signupList.size()));
            activity.signupCountButton.setText(activity.stateEntity.getBno() + activity.getString(R.string.people) + activity.getString(R.string.signup_succeed));
            // Old rows are removed first so running the task again does not add them twice.
            activity.extraLayout.removeAllViews();
            activity.extraLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < activity.signupList.size(); i++) {
                View view = View.inflate(activity, R.layout.item_signup, null);
                TextView nameView = (TextView) view.findViewById(R.id.signup_name);
                TextView phoneView = (TextView) view.findViewById(R.id.signup_phone);
                TextView dateView = (TextView) view.findViewById(R.id.signup_date);
                ImageView sexView = (ImageView) view.findViewById(R.id.signup_iv_sex);

                nameView.setText(activity.signupList.get(i).getBusinessUserName());
                phoneView.setText(activity.signupList.get(i).getBusinessPhone());

                // Any exception from formatting the create time leaves the date blank instead of
                // ending the loop.
                try {
                    String date = StringUtil.formatDate(activity.signupList.get(i).getCreateTime());
                    dateView.setText(date);
                } catch (Exception e) {
                    dateView.setText("");
                }
                // Sex "0" shows the girl icon; every other value shows the boy icon.
                if (activity.signupList.get(i).getSex().equals("0")) {
                    sexView.setImageResource(R.drawable.girl);
                } else {
                    sexView.setImageResource(R.drawable.boy);
                }

                activity.extraLayout.addView(view);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
        super.onPreExecute();
    }
}
