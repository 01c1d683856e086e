/*
 * Full-screen pager of images whose URLs come from the "urlList" extra, opening at the "crntItem"
 * index. Each URL goes through ImageUrls.stripScale, then gets its own black, centered page
 * holding an ImageView filled by ImageLoader. A title shows "current/total".
 * PictureViewer0PageListener receives page changes, and a tap on any page goes to
 * PictureViewerToggleListener.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.api.ImageUrls;
import com.valreria.linju.dialog.BannerPagerAdapter;
import com.valreria.linju.main.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器
 */
public class GzPictureViewer0Activity extends GzBaseActivity implements View.OnClickListener{
	RelativeLayout bannerLayout;
	TextView titleText;
	private ViewPager viewPager;
	private BannerPagerAdapter pagerAdapter;
	List pageViews;
	
	private ArrayList<String> urlList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_viewer0);
		initViews();
	}
	
	private void initViews() {
		urlList = getIntent().getStringArrayListExtra("urlList");
		// A missing or empty list closes the screen, and the return stops the pager from being
		// built.
		if(urlList == null || urlList.size() == 0){
			finish();
			return;
		}
		
		// The stripped URLs replace urlList, so every later use, including the page count, sees
		// the stripped forms.
		ArrayList<String> cleanList = new ArrayList<>();
		for(int i = 0; i < urlList.size(); i++){
			cleanList.add(ImageUrls.stripScale(urlList.get(i)));
		}
		urlList = cleanList;
		
		findViewById(R.id.picture_viewer_ll_back).setOnClickListener(this);
		bannerLayout = (RelativeLayout)findViewById(R.id.picture_viewer_banner);
		titleText = (TextView)findViewById(R.id.picture_viewer_tv_title);
		viewPager = (ViewPager)findViewById(R.id.picture_viewer_viewPager);
		
		pageViews = new ArrayList();
		for(int i = 0; i < urlList.size(); i++){
			// Every page gets its own layout and listener instance; the adapter receives the
			// finished views in URL order.
			LinearLayout layout = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(layoutParams);
			layout.setGravity(Gravity.CENTER);
			layout.setBackgroundResource(android.R.color.black);
			layout.setOnClickListener(new PictureViewerToggleListener(this));
			ImageView image = new ImageView(this);
			image.setLayoutParams(new android.view.ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			ImageLoader.getInstance().display(urlList.get(i), image);
			layout.addView(image);
			
			pageViews.add(layout);
		}
		pagerAdapter = new BannerPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// The starting index defaults to 0 when the extra is absent.
		viewPager.setCurrentItem(getIntent().getIntExtra("crntItem", 0));
		viewPager.setOnPageChangeListener(new PictureViewer0PageListener(this));
		
		// The title is read back from the pager rather than the extra; item 2 of 5 URLs shows
		// "3/5".
		titleText.setText((viewPager.getCurrentItem() + 1) + "/" + urlList.size());
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.picture_viewer_ll_back:
				finish();
				break;
		}
	}

}
