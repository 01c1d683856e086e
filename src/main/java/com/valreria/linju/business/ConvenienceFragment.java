/*
 * Builds the convenience screen: three swipeable pagers of grids, each with a dot indicator, plus
 * views that open the phone and contacts screens and arrows that step the staff pager.
 * onCreateView inflates the layout, binds views in initViews, then calls loadData. That order
 * matters because the setup methods write into the pagers and indicator containers bound in
 * initViews. loadData refills the three lists from local stores and rebuilds every pager, so
 * calling it again replaces what is shown. Module cell taps go to
 * ConvenienceGridItemClickListener, while staff cells get no click handling.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.activity.GzContactsActivity;
import com.valreria.linju.activity.GzFacilitatePhoneActivity;
import com.valreria.linju.data.ContactsDb;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.dialog.BannerPagerAdapter;
import com.valreria.linju.dialog.ContactGridAdapter;
import com.valreria.linju.dialog.ImageGridAdapter;
import com.valreria.linju.model.ModuleItem;
import com.valreria.linju.util.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class ConvenienceFragment extends Fragment implements View.OnClickListener {
	private View rootView = null;

	/**
	 * Modules stored under key b1, shown four per page as a single row of four columns.
	 */
	private List<ModuleItem> itemsB1 = new ArrayList<ModuleItem>();
	/**
	 * Modules stored under key b2, shown eight per page as two rows of four.
	 */
	private List<ModuleItem> itemsB2 = new ArrayList<ModuleItem>();
	private ViewPager pagerB1,pagerB2 ,pagerStaff;

	private TextView tv_contacts;
	private LinearLayout ll_phone;
	private LinearLayout ll_b2_page_show;
	private LinearLayout ll_staff_page_show;// 员工滑动点
	private LinearLayout ll_b1_page_show;
	
	/**
	 * Arrow buttons that move the staff pager one page back or forward.
	 */
	private Button btn_to_left, btn_to_right;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_convenience, container,
				false);
		initViews();
		loadData();
		return rootView;
	}

	private void initViews() {
		
		pagerB1 = (ViewPager) rootView.findViewById(R.id.fg_conve_viewPager_b1);
		pagerB2 = (ViewPager) rootView.findViewById(R.id.fg_conve_viewPager_b2);
		pagerStaff = (ViewPager) rootView
				.findViewById(R.id.fg_conve_viewPager_staff);
		btn_to_left = (Button) rootView.findViewById(R.id.fg_conve_btn_toleft);
		btn_to_left.setOnClickListener(this);

		btn_to_right = (Button) rootView
				.findViewById(R.id.fg_conve_btn_toright);
		btn_to_right.setOnClickListener(this);

		tv_contacts = (TextView) rootView.findViewById(R.id.tv_contacts);
		tv_contacts.setOnClickListener(this);
		ll_phone = (LinearLayout) rootView.findViewById(R.id.fg_conve_img_phone);
		ll_phone.setOnClickListener(this);
		ll_b2_page_show = (LinearLayout) rootView.findViewById(R.id.ll_page_show);
		ll_staff_page_show = (LinearLayout) rootView
				.findViewById(R.id.ll_contact_page_show);
		ll_b1_page_show = (LinearLayout) rootView.findViewById(R.id.ll_banshizhinan_page_show);

	}

	/**
	 * set convenience real service pager
	 * 
	 */
	private void setupB1Pager() {
		// Page count is the ceiling of size over four. For example, 10 modules give 10/4 + 1 = 3
		// pages and 8 give 2. An empty list gives 0, so the pager gets no pages.
		int pageCount;
		// 计算总页数
		if (itemsB1.size() % 4 == 0) {
			pageCount = itemsB1.size() / 4;
		} else {
			pageCount = itemsB1.size() / 4 + 1;
		}

		List<View> pageViewList = new ArrayList<View>();

		for (int page = 1; page <= pageCount; page++) {
			int count = 0;
			// count is the exclusive end index of this page, capped at the list size. With 10
			// modules, page 3 gives 12, which is not below 10, so the end becomes 10 and the page
			// holds items 8 and 9.
			if (page * 4 < itemsB1.size()) {
				count = page * 4;
			} else {
				count = itemsB1.size();
			}
			GridView gridView = new GridView(getActivity());
			gridView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			gridView.setNumColumns(4);

			// subList returns a view backed by itemsB1, not a copy. loadData clears and refills
			// itemsB1 and then builds fresh pages from new views.
			List<ModuleItem> pageItems = itemsB1.subList(
					page * 4 - 4, count);

			gridView.setAdapter(new ImageGridAdapter(getActivity(), 0,
					pageItems));

			// The listener gets only this page's items, so the grid position indexes the right
			// module without adding a page offset.
			gridView.setOnItemClickListener(new ConvenienceGridItemClickListener(
					this, pageItems));

			pageViewList.add(gridView);
		}

		BannerPagerAdapter adapter = new BannerPagerAdapter(pageViewList);

		pagerB1.setAdapter(adapter);

		// pagerB1's dots go into ll_b1_page_show.
		PagerIndicator.setupIndicator(getActivity(), pagerB1, ll_b1_page_show,
				pageCount);
	}
	
	/**
	 * set convenience real service pager
	 * 
	 */
	private void setupB2Pager() {
		// Same paging as setupB1Pager but eight per page. For example, 20 modules give 20/8 + 1 =
		// 3 pages, and the last holds items 16 to 19.
		int pageCount;
		// 计算总页数
		if (itemsB2.size() % 8 == 0) {
			pageCount = itemsB2.size() / 8;
		} else {
			pageCount = itemsB2.size() / 8 + 1;
		}

		List<View> pageViewList = new ArrayList<View>();

		for (int page = 1; page <= pageCount; page++) {
			int count = 0;
			if (page * 8 < itemsB2.size()) {
				count = page * 8;
			} else {
				count = itemsB2.size();
			}
			GridView gridView = new GridView(getActivity());
			gridView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Four columns on an eight-item page lay the items out in two rows.
			gridView.setNumColumns(4);

			List<ModuleItem> pageItems = itemsB2.subList(
					page * 8 - 8, count);

			gridView.setAdapter(new ImageGridAdapter(getActivity(), 0,
					pageItems));

			gridView.setOnItemClickListener(new ConvenienceGridItemClickListener(
					this, pageItems));

			pageViewList.add(gridView);
		}

		BannerPagerAdapter adapter = new BannerPagerAdapter(pageViewList);

		pagerB2.setAdapter(adapter);

		// Dots for this pager go into the container bound from ll_page_show.
		PagerIndicator.setupIndicator(getActivity(), pagerB2, ll_b2_page_show,
				pageCount);
	}
	/**
	 * set contacts mini pager
	 * 
	 */
	private void setupStaffPager() {
		int pageCount;
		// Three contacts per page in one row of three. For example, 7 contacts give 7/3 + 1 = 3
		// pages, and the last holds only the seventh.
		int pageSize = 3;
		// 计算总页数
		if (staffItems.size() % pageSize == 0) {
			pageCount = staffItems.size() / pageSize;
		} else {
			pageCount = staffItems.size() / pageSize + 1;
		}

		List<View> pageViewList = new ArrayList<View>();

		for (int page = 1; page <= pageCount; page++) {
			int count = 0;
			if (page * pageSize < staffItems.size()) {
				count = page * pageSize;
			} else {
				count = staffItems.size();
			}

			GridView gridView = new GridView(getActivity());
			gridView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			gridView.setNumColumns(pageSize);

			List pageItems = staffItems.subList(
					page * pageSize - pageSize, count);

			// Staff grids get no item click listener. They are only paged by swipe or by the arrow
			// buttons.
			gridView.setAdapter(new ContactGridAdapter(getActivity(), pageItems));

			pageViewList.add(gridView);
		}

		BannerPagerAdapter adapter = new BannerPagerAdapter(pageViewList);

		pagerStaff.setAdapter(adapter);

		PagerIndicator.setupIndicator(getActivity(), pagerStaff, ll_staff_page_show,
				pageCount);
	}

	// 员工数据
	private List staffItems = new ArrayList();

	/**
	 * Clears before adding, so repeated calls replace the data rather than append to it. Each
	 * store's return value is added directly, then all three pagers are rebuilt from the new
	 * contents.
	 */
	public void loadData() {
		itemsB1.clear();
		itemsB2.clear();
		staffItems.clear();
		itemsB1.addAll(ModuleDb.getInstance().findModules("b1"));
		itemsB2.addAll(ModuleDb.getInstance().findModules("b2"));
		staffItems.addAll(ContactsDb.getInstance().getContacts());
		this.setupB1Pager();
		this.setupB2Pager();
		this.setupStaffPager();// 员工数据
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. The handled ids are the four views registered in initViews.
		switch (v.getId()) {

		case R.id.fg_conve_img_phone:
			Intent intent = new Intent(getActivity(),
					GzFacilitatePhoneActivity.class);
			this.startActivity(intent);
			break;
		case R.id.tv_contacts:
			Intent contactsIntent = new Intent(getActivity(), GzContactsActivity.class);
			this.startActivity(contactsIntent);
			break;

		case R.id.fg_conve_btn_toleft:
			// ViewPager clamps the index it is given, so stepping left on the first page or right
			// on the last keeps the current page.
			pagerStaff.setCurrentItem(pagerStaff.getCurrentItem() - 1);
			break;
		case R.id.fg_conve_btn_toright:
			pagerStaff.setCurrentItem(pagerStaff.getCurrentItem() + 1);

		default:
			break;
		}
	}
}
