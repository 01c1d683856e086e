package com.valreria.linju.business;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.activity.GzChooseActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.activity.GzWebActivity;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.dialog.BannerPagerAdapter;
import com.valreria.linju.dialog.ImageGridAdapter;
import com.valreria.linju.main.ImageLoader;
import com.valreria.linju.model.CommunityNotice;
import com.valreria.linju.model.ModuleItem;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.util.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：顶部是小区名（点击切换小区）和小区广告轮播，下面是首页模块（栏目标记 "f1"）的图片网格，点击模块交给主页处理。
 */
public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View rootView = null;
    private ViewPager bannerPager;
    private LinearLayout bannerIndicator;
    private TextView communityView;
    private GridView moduleGrid;
    private LinearLayout gridContainer;
    private ImageGridAdapter gridAdapter;
    private List<ModuleItem> moduleItems = new ArrayList<ModuleItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        bannerPager = (ViewPager) rootView.findViewById(R.id.fg_home_viewPager_banner);
        bannerIndicator = (LinearLayout) rootView.findViewById(R.id.fg_home_ll_banner_show);
        moduleGrid = (GridView) rootView.findViewById(R.id.fg_home_gridview);
        gridContainer = (LinearLayout) rootView.findViewById(R.id.fg_home_ll_grid);
        communityView = (TextView) rootView.findViewById(R.id.fg_home_tv_community);
        communityView.setOnClickListener(this);
        // 网格按图片大小撑开外层的高度
        gridAdapter = new ImageGridAdapter(getActivity(), 1, moduleItems, gridContainer);
        moduleGrid.setAdapter(gridAdapter);
        moduleGrid.setOnItemClickListener(this);
        refreshData();
        return rootView;
    }

    /**
     * 重新读取首页模块并重新加载广告
     */
    public void refreshData() {
        moduleItems.clear();
        moduleItems.addAll(ModuleDb.getInstance().findModules("f1"));
        gridAdapter.notifyDataSetChanged();

        List<UserEntity> users = UserInfoDb.getInstance().getUsers();
        if (users.size() != 0) {
            communityView.setText(users.get(0).getCommunityEntity().getName());
            new AdvertLoadTask(this).execute(users.get(0).getCommunityCode());
        }
    }

    /**
     * 显示广告轮播，每个广告一页
     */
    final void showBanners(List adverts) {
        // 页面已经关闭时不再显示
        if (getActivity() == null) {
            return;
        }
        List views = new ArrayList();
        for (int i = 0; i < adverts.size(); i++) {
            CommunityNotice advert = (CommunityNotice) adverts.get(i);
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setTag(advert);
            imageView.setOnClickListener(this);
            ImageLoader.getInstance().display(advert.getPic(), imageView);
            views.add(imageView);
        }
        bannerPager.setAdapter(new BannerPagerAdapter(views));
        PagerIndicator.setupIndicator(getActivity(), bannerPager, bannerIndicator, views.size());
    }

    /**
     * 点击小区名：从首页切换小区，选好后选择页打开新的主页；点击广告：有链接时打开网页
     */
    @Override
    public void onClick(View v) {
        if (v == communityView) {
            Intent intent = new Intent(getActivity(), GzChooseActivity.class);
            intent.putExtra("homeflag", true);
            startActivity(intent);
            getActivity().finish();
            return;
        }
        CommunityNotice advert = (CommunityNotice) v.getTag();
        if (advert.getUrl() != null && advert.getUrl().length() != 0) {
            Intent intent = new Intent(getActivity(), GzWebActivity.class);
            intent.putExtra("title", advert.getTitle());
            intent.putExtra("url", advert.getUrl());
            startActivity(intent);
        }
    }

    /**
     * 点击模块：和其他标签的模块一样由主页按类型处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((GzMainActivity) getActivity()).handleMessageEntry(moduleItems.get(position));
    }
}
