/*
 * Shows a full-screen, swipeable gallery of local image files whose paths arrive in the "pathList"
 * extra, opening at the "crntItem" index. initViews builds one black, centred page per path and
 * decodes each bitmap scaled to the screen size. It hands the pages to a BannerPagerAdapter, and a
 * page listener keeps the "n/total" title current. Leaving by the back key or the back button
 * always goes through finishWithResult, so the caller receives pathList as RESULT_OK data. The
 * delete button only opens a confirmation dialog, whose positive action is handled by
 * PictureDeleteDialogListener.
 */
package com.valreria.linju.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.util.FileUtil;
import com.valreria.linju.util.ScreenUtil;
import com.valreria.linju.dialog.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图查看
 */
public class GzPictureViewerActivity extends GzBaseActivity implements OnClickListener {

	ViewPager viewPager;
	BannerPagerAdapter adapter;
	/**
	 * One page view per entry of pathList, in the same order, so a page index is also a path
	 * index.
	 */
	List pageViews;
	RelativeLayout bannerLayout;
	TextView titleView;

	/**
	 * Stays null until initViews reads it from the intent; finishWithResult sends back whatever it
	 * holds at that moment.
	 */
	ArrayList<String> pathList = null;

	private void initViews() {
		pathList = getIntent().getStringArrayListExtra("pathList");
		// With no paths there is nothing to page through, so the screen closes before any view
		// lookup; the return is needed because finish() does not stop this method.
		if (pathList == null || pathList.size() == 0) {
			finish();
			return;
		}

		findViewById(R.id.picture_viewer_ll_back).setOnClickListener(this);
		findViewById(R.id.picture_viewer_delete).setOnClickListener(this);
		bannerLayout = (RelativeLayout) findViewById(R.id.picture_viewer_banner);
		titleView = (TextView) findViewById(R.id.picture_viewer_tv_title);
		viewPager = (ViewPager) findViewById(R.id.picture_viewer_viewPager);
		pageViews = new ArrayList();
		for (int i = 0; i < pathList.size(); i++) {
			LinearLayout picLayout = new LinearLayout(this);
			picLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			picLayout.setGravity(Gravity.CENTER);
			picLayout.setBackgroundResource(android.R.color.black);
			// A tap anywhere on a page goes to PictureViewerVisibilityListener, which receives
			// this activity.
			picLayout.setOnClickListener(new PictureViewerVisibilityListener(this));
			ImageView pageImageView = new ImageView(this);

			pageImageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Every bitmap is decoded here, before the pager is shown, so startup work grows with
			// the number of paths; each image is bounded by the screen width and height.
			Bitmap bm = FileUtil.loadScaledBitmap(pathList.get(i), ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
			pageImageView.setImageBitmap(bm);
			picLayout.addView(pageImageView);
			pageViews.add(picLayout);
		}

		adapter = new BannerPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		// Falls back to the first page when the extra is absent.
		viewPager.setCurrentItem(getIntent().getIntExtra("crntItem", 0));
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based, so the first of three pages shows "1/3".
				titleView.setText(position + 1 + "/" + pathList.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Set by hand because the listener was attached after setCurrentItem, so the starting page
		// never triggered onPageSelected.
		titleView.setText((viewPager.getCurrentItem() + 1) + "/"
				+ pathList.size());
	}

	private void showDeleteDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.delete_or_not)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, new PictureDeleteDialogListener(this)).create().show();
	}
	
	/**
	 * Puts the current pathList into the result and finishes with RESULT_OK; both exits shown here
	 * call it, so the caller always gets a list back.
	 */
	final void finishWithResult(){
		Intent data = new Intent();
		data.putStringArrayListExtra("pathList", pathList);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		this.finishWithResult();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picture_viewer_ll_back:
			this.finishWithResult();
			break;
		case R.id.picture_viewer_delete:
			showDeleteDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set before super.onCreate and setContentView, so the window is
		// configured before any content is attached.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_picture_viewer);
		initViews();
	}
}
