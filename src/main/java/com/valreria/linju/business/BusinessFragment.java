/*
 * Builds the business tab from stored data: two paged grids of modules (groups "w1" and "w2"), a
 * paged strip of staff, and an introduction taken from the first stored property. onCreateView
 * inflates the layout, bindViews looks up the views and makes this fragment their click handler,
 * and loadData reads ModuleDb, StaffDb and PropertyDb and builds every pager. Each pager page is a
 * GridView over a subList of one item list, and PagerIndicator adds an indicator for the page
 * count. The buttons page the staff strip, open the staff list, or open web pages chosen from the
 * first property.
 */
package com.valreria.linju.business;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.activity.GzStaffListActivity;
import com.valreria.linju.activity.GzWebActivity;
import com.valreria.linju.api.ImageUrls;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.data.PropertyDb;
import com.valreria.linju.data.StaffDb;
import com.valreria.linju.dialog.BannerPagerAdapter;
import com.valreria.linju.dialog.ImageGridAdapter;
import com.valreria.linju.dialog.StaffGridAdapter;
import com.valreria.linju.main.ImageLoader;
import com.valreria.linju.model.Facility;
import com.valreria.linju.util.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends Fragment implements View.OnClickListener {
    private ViewPager pagerW1;
    private ViewPager pagerW2;
    //员工
    private ViewPager pagerStaff;
    private Button toLeftButton;
    private Button toRightButton;
    private Button introduceButton;
    private Button standardButton;
    private TextView titleView;
    private ImageView iconView;
    private TextView introduceView;
    private TextView staffListView;
    private LinearLayout staffContainer;
    private LinearLayout w1Container;
    private LinearLayout w2Container;
    /**
     * Set in onCreateView; bindViews reads it and must run only after the inflate.
     */
    private View rootView = null;
    /**
     * These lists back the pagers. loadData clears and refills them in place and then rebuilds
     * every pager, so new grids always get subLists of the current contents.
     */
    private List w1Items = new ArrayList<>();
    private List w2Items = new ArrayList<>();
    private List staffItems = new ArrayList<>();
    /**
     * Only the first entry is ever read: for the title, introduction and icon, and for the two
     * web-page urls.
     */
    private List<Facility> businessItems = new ArrayList<>();

    /**
     * Every clickable view found here routes to onClick, which tells them apart by view id.
     */
    private void bindViews() {
        pagerW1 = (ViewPager) rootView.findViewById(R.id.fg_business_viewPager_w1);
        pagerW2 = (ViewPager) rootView.findViewById(R.id.fg_business_viewPager_w2);
        pagerStaff = (ViewPager) rootView.findViewById(R.id.fg_business_viewPager_staff);
        toLeftButton = (Button) rootView.findViewById(R.id.fg_business_btn_toleft);
        toLeftButton.setOnClickListener(this);
        toRightButton = (Button) rootView.findViewById(R.id.fg_business_btn_toright);
        toRightButton.setOnClickListener(this);
        introduceButton = (Button) rootView.findViewById(R.id.fg_business_btn_introduce);
        introduceButton.setOnClickListener(this);
        standardButton = (Button) rootView.findViewById(R.id.fg_business_btn_standard);
        standardButton.setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.fg_business_tv_title);
        iconView = (ImageView) rootView.findViewById(R.id.fg_business_iv_bs_icon);
        introduceView = (TextView) rootView.findViewById(R.id.fg_business_tv_introduce);
        staffListView = (TextView) rootView.findViewById(R.id.tv_emp_list);
        staffListView.setOnClickListener(this);

        staffContainer = (LinearLayout) rootView.findViewById(R.id.ll_viewPager_staff_show);
        w1Container = (LinearLayout) rootView.findViewById(R.id.ll_viewPager_w1_show);
        w2Container = (LinearLayout) rootView.findViewById(R.id.ll_viewPager_w2_show);
    }

    private void showIntroduction() {
        // Without a stored property, the introduction area keeps whatever the layout shows. A null
        // name or introduction leaves that one text view unchanged.
        if (businessItems.size() != 0) {
            String title = businessItems.get(0).getName();
            if (title != null) {
                titleView.setText(title);
            }
            String introduction = businessItems.get(0).getIntroduction();
            if (introduction != null) {
                introduceView.setText(introduction);
            }
            // The picture url goes through ImageUrls.stripScale before loading.
            ImageLoader.getInstance().display(ImageUrls.stripScale(businessItems.get(0).getPic()), iconView);
        }
    }

    private void showStaffPages() {
        // Splits staff into pages of three, one three-column grid per page, rounding the page
        // count up. For example, 7 staff give 7 % 3 = 1, so pageCount = 7 / 3 + 1 = 3. Zero staff
        // give no pages and an empty pager.
        int pageCount = staffItems.size() % 3 == 0 ? staffItems.size() / 3 : (staffItems.size() / 3 + 1);
        List views = new ArrayList();
        for (int i = 1; i <= pageCount; i++) {
            // The last index is capped at the list size, so the final page may be short. With 7
            // staff, pages cover [0,3), [3,6) and [6,7).
            int lastItem = i * 3 < staffItems.size() ? i * 3 : staffItems.size();
            GridView gridView = new GridView(getActivity());
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            gridView.setNumColumns(3);
            gridView.setAdapter(new StaffGridAdapter(getActivity(), staffItems.subList(i * 3 - 3, lastItem)));
            views.add(gridView);
        }
        // PagerIndicator gets the same page count used to build the pages, so the indicator and
        // pages stay in step.
        pagerStaff.setAdapter(new BannerPagerAdapter(views));
        PagerIndicator.setupIndicator(getActivity(), pagerStaff, staffContainer, pageCount);
    }

    private void showW1Pages() {
        // Same paging as the staff strip, with four columns. For example, 10 modules give
        // pageCount 3 and subLists [0,4), [4,8) and [8,10).
        int pageCount = (w1Items.size() % 4 == 0) ? (w1Items.size() / 4) : (w1Items.size() / 4 + 1);
        List views = new ArrayList();
        for (int i = 1; i <= pageCount; i++) {
            int lastItem = i * 4 < w1Items.size() ? i * 4 : w1Items.size();
            GridView gridView = new GridView(getActivity());
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            gridView.setNumColumns(4);
            List data = w1Items.subList(i * 4 - 4, lastItem);
            gridView.setAdapter(new ImageGridAdapter(getActivity(), 0, data));
            // The click listener gets the same subList as the grid's adapter, so a tapped position
            // maps to an item on that page.
            gridView.setOnItemClickListener(new HomeGridItemClickListener(this, data));
            views.add(gridView);
        }
        pagerW1.setAdapter(new BannerPagerAdapter(views));
        PagerIndicator.setupIndicator(getActivity(), pagerW1, w1Container, pageCount);
    }

    private void showW2Pages() {
        // Pages the w2 modules exactly like showW1Pages, except that taps go to
        // HomeListItemClickListener.
        int pageCount = w2Items.size() % 4 == 0 ? w2Items.size() / 4 : (w2Items.size() / 4 + 1);
        List views = new ArrayList();
        for (int i = 1; i <= pageCount; i++) {
            int lastItem = i * 4 < w2Items.size() ? i * 4 : w2Items.size();
            GridView gridView = new GridView(getActivity());
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            gridView.setNumColumns(4);
            List data = w2Items.subList(i * 4 - 4, lastItem);
            gridView.setAdapter(new ImageGridAdapter(getActivity(), 0, data));
            gridView.setOnItemClickListener(new HomeListItemClickListener(this, data));
            views.add(gridView);
        }
        pagerW2.setAdapter(new BannerPagerAdapter(views));
        PagerIndicator.setupIndicator(getActivity(), pagerW2, w2Container, pageCount);
    }

    /**
     * May be called again to reload the tab. Clearing all four lists first keeps repeated calls
     * from duplicating items, and every list is filled before any show method reads it.
     */
    public void loadData() {
        w1Items.clear();
        w2Items.clear();
        staffItems.clear();
        businessItems.clear();

        w1Items.addAll(ModuleDb.getInstance().findModules("w1"));
        w2Items.addAll(ModuleDb.getInstance().findModules("w2"));
        staffItems.addAll(StaffDb.getInstance().getStaff());
        businessItems.addAll(PropertyDb.getInstance().getProperties());
        showW1Pages();
        showW2Pages();
        //员工
        showStaffPages();
        showIntroduction();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The two arrow buttons move the staff pager one page back or forward.
            case R.id.fg_business_btn_toleft:
                pagerStaff.setCurrentItem(pagerStaff.getCurrentItem() - 1);
                break;
            case R.id.fg_business_btn_toright:
                pagerStaff.setCurrentItem(pagerStaff.getCurrentItem() + 1);
                break;
            case R.id.tv_emp_list:
                intent = new Intent(getActivity(), GzStaffListActivity.class);
                startActivity(intent);
                break;
            case R.id.fg_business_btn_standard:
                // Both web-page buttons need a stored property; with none, the tap does nothing.
                // The url extra is read from the first property at tap time.
                if (businessItems.size() != 0) {
                    intent = new Intent(getActivity(), GzWebActivity.class);
                    intent.putExtra("url", businessItems.get(0).getManagerName());
                    intent.putExtra("title", getActivity().getString(R.string.service_standard));
                    startActivity(intent);
                }
                break;
            case R.id.fg_business_btn_introduce:
                if (businessItems.size() != 0) {
                    intent = new Intent(getActivity(), GzWebActivity.class);
                    intent.putExtra("url", businessItems.get(0).getManagerCode());
                    intent.putExtra("title", getActivity().getString(R.string.business_introduce));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The data is reloaded each time the view is created, on the calling thread, so the tab
        // shows what the stores held at that moment.
        rootView = inflater.inflate(R.layout.fragment_business, container, false);
        bindViews();
        loadData();
        return rootView;
    }
}
