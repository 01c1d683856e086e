/*
 * Feeds a ViewPager from a list of ready-made Views. Each page is added to the pager when shown
 * and removed when destroyed, and the page object handed back to the pager is the View itself.
 */
package com.valreria.linju.dialog;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

@SuppressWarnings("deprecation")
public class BannerPagerAdapter extends PagerAdapter {
	private List pages;

	public BannerPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
		
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
		// changes to the list are shown.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		((ViewPager) view).addView((View) pages.get(position));

		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object and the page view are the same instance, so plain equality matches them.
		return view.equals(object);
	}

}
