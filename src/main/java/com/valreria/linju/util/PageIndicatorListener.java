/*
 * Keeps a row of dot images in step with a ViewPager: each time a page is selected, every child of
 * the layout gets the unselected drawable, then the child at the selected index gets the selected
 * one.
 */
package com.valreria.linju.util;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valreria.linju.R;

/**
 * 给ViewPager添加圆点指示器的监听器对象，用于监听并适时切换圆点指示器中圆点的状态
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	private final LinearLayout indicatorLayout;

	PageIndicatorListener(LinearLayout indicatorLayout) {
		this.indicatorLayout = indicatorLayout;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Every child must be an ImageView, and position must be below the child count.
		if (indicatorLayout.getChildCount() > 0) {
			for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
				// 将所有圆点都设置为非选中状态
				((ImageView) indicatorLayout.getChildAt(i))
						.setImageResource(R.drawable.yuanxing01);
			}
			// 设置第position个圆点为选中状态
			((ImageView) indicatorLayout.getChildAt(position))
					.setImageResource(R.drawable.yuanxing02);
		}
	}
}
