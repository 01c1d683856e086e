/*
 * Fills a LinearLayout with one dot per page, showing the first as selected, and sets a
 * PageIndicatorListener on the pager so the dots follow page changes.
 */
package com.valreria.linju.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valreria.linju.R;

/**
 * 提供为ViewPager添加圆点指示器的静态方法
 *
 */
public class PagerIndicator {
	/**
	 * 给ViewPager加上圆点指示器
	 * @param imageCount ViewPager中图片总数，即圆点指示器中圆点的总数
	 */
	public static void setupIndicator(Context context, ViewPager pager, LinearLayout indicatorLayout, int imageCount) {
		// Old dots are removed first, so a repeated call rebuilds the row instead of appending to
		// it.
		indicatorLayout.removeAllViews();
		// With zero or one image the layout stays empty and no listener is attached.
		if(imageCount > 1)
		{
		 for(int i=1; i<=imageCount; i++)
		 {
		  ImageView imageView = new ImageView(context);

		  // 默认选中第1个圆点
		  if (i == 1) {
			  imageView.setImageResource(R.drawable.yuanxing02);
		  } else {
			  imageView.setImageResource(R.drawable.yuanxing01);
		  }

		  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		  params.leftMargin = 10;
		  params.rightMargin = 10;
		  indicatorLayout.addView(imageView, params);
		 }

		 pager.setOnPageChangeListener(new PageIndicatorListener(indicatorLayout));
		}
	}
}
