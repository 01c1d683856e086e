package com.valreria.linju.business;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valreria.linju.R;
import com.valreria.linju.activity.GzAccountManagementActivity;
import com.valreria.linju.activity.GzHouseUserListActivity;
import com.valreria.linju.activity.GzMyPayActivity;
import com.valreria.linju.activity.GzMyStateActivity;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.main.ImageLoader;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.util.StringUtil;

import java.util.List;

/**
 * 我的：头像、昵称和积分，进入账户管理、我的发布、我的缴费、家庭成员，分享邀请好友。
 * 账户管理用请求码 1 打开，返回时刷新头像和昵称。
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    private View rootView = null;
    private ImageView headView;
    private TextView aliasView;
    TextView jfView;
    private SharePopupWindow sharePopup = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        headView = (ImageView) rootView.findViewById(R.id.fg_my_iv_head);
        aliasView = (TextView) rootView.findViewById(R.id.fg_my_tv_alias);
        jfView = (TextView) rootView.findViewById(R.id.fg_my_tv_jf);
        rootView.findViewById(R.id.fg_my_ll_account).setOnClickListener(this);
        rootView.findViewById(R.id.fg_my_tv_state).setOnClickListener(this);
        rootView.findViewById(R.id.fg_my_tv_pay).setOnClickListener(this);
        rootView.findViewById(R.id.fg_my_tv_family).setOnClickListener(this);
        rootView.findViewById(R.id.fg_my_tv_share).setOnClickListener(this);
        showUser();
        return rootView;
    }

    /**
     * 显示第一个用户的头像和昵称，并加载积分
     */
    private void showUser() {
        List<UserEntity> users = UserInfoDb.getInstance().getUsers();
        if (users.size() != 0) {
            UserEntity user = users.get(0);
            aliasView.setText(user.getAlias());
            ImageLoader.getInstance().display(user.getUrl(), headView);
            new PointsLoadTask(this).execute(user.getUserCode());
        }
    }

    final void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isDialogShowing() {
        // sharePopup 在第一次分享之前为 null
        return sharePopup != null && sharePopup.isShowing();
    }

    public void dismissDialog() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 账户管理返回时昵称、头像可能已修改
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null
                && "refresh".equals(data.getStringExtra("refresh"))) {
            showUser();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fg_my_ll_account:
            startActivityForResult(new Intent(getActivity(), GzAccountManagementActivity.class), 1);
            break;
        case R.id.fg_my_tv_state:
            startActivity(new Intent(getActivity(), GzMyStateActivity.class));
            break;
        case R.id.fg_my_tv_pay:
            // 缴费和家庭成员都需要已绑定房子
            if (StringUtil.checkAccountAdded(getActivity())) {
                startActivity(new Intent(getActivity(), GzMyPayActivity.class));
            }
            break;
        case R.id.fg_my_tv_family:
            if (StringUtil.checkAccountAdded(getActivity())) {
                startActivity(new Intent(getActivity(), GzHouseUserListActivity.class));
            }
            break;
        case R.id.fg_my_tv_share:
            if (sharePopup == null) {
                sharePopup = new SharePopupWindow(this, getActivity());
            }
            sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            break;
        }
    }
}
