/*
 * Splash screen that waits a fixed delay and then routes the user. When the stored flash picture
 * string is longer than ten characters, that picture is shown full-screen for six seconds with a
 * skip button and becomes tappable if a flash URL is stored; otherwise a bundled background shows
 * for two seconds. After the delay AutoJumpRunnable calls openNext, and jumpToNext picks the
 * login, city choice or main screen from the stored user and modules, then finishes the splash.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.valreria.linju.R;
import com.valreria.linju.dialog.BannerPagerAdapter;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.data.UserPrefs;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.main.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GzWelcomeActivity extends GzBaseActivity {
	
	boolean isRunning = true;
	private long delayMillis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		setupSplash();
	}
	
	private void setupSplash(){
		
		String flashPic = UserPrefs.getInstance().getFlashPic();
		
		if(flashPic != null && flashPic.length() > 10 ){
			// The six-second delay applies only when a flash picture is shown; SkipClickListener
			// lets the user leave before it ends.
			delayMillis = 6000;
			Button skipButton = (Button) findViewById(R.id.welcome_skip);
			skipButton.setVisibility(View.VISIBLE);
			skipButton.setOnClickListener(new SkipClickListener(this));
			ImageView imageView = (ImageView) findViewById(R.id.welcome_active);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().display(UserPrefs.getInstance().getFlashPic(), imageView);
			String flashUrl = UserPrefs.getInstance().getFlashUrl();
			// The picture reacts to taps only when a flash URL is stored; a null or empty URL
			// leaves it inert.
			if(flashUrl != null && flashUrl.length() != 0){
				imageView.setOnClickListener(new EnterClickListener(this));
			}
		} 
		else {
			delayMillis = 2000;
			findViewById(R.id.welcome_shanping).setBackgroundResource(R.drawable.gongzhongduan);
		}
		scheduleJump();
	}
	
	/**
	 * isLink is forwarded to the main screen only; the login and choose routes drop it.
	 */
	void jumpToNext(boolean isLink){
		
		List<UserEntity> entities = UserInfoDb.getInstance().getUsers();
		
		// Login is required when no user is stored or the first one lacks a community code or
		// community entity; entities must not be null here because size() is called on it
		// directly.
		if(entities.size() == 0 || entities.get(0).getCommunityCode() == null || entities.get(0).getCommunityEntity() == null){
			startActivity(new Intent(this, GzLoginActivity.class));
		}
		else{
			List<?> moduleEntities = ModuleDb.getInstance().findModules(null);
			
			// A user with a community but no stored modules goes to the city choose screen.
			if(moduleEntities.size() == 0){
				startActivity(new Intent(this, GzChooseActivity.class));
			} else {
				Intent intent = new Intent(this,GzMainActivity.class);
				if(isLink){
				// The extra is added only when true, so the main screen finds it absent rather
				// than false.
				intent.putExtra("isLink", isLink);}
				startActivity(intent);
			}
		}
		// The splash always finishes after routing, so Back cannot return to it.
		finish();
	}
	
	private View createGuideView(int drawableId){
		
		View view = new View(this);
		view.setBackgroundResource(drawableId);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		return view;
	}

    private void scheduleJump(){
		
		// A Handler created on the UI thread runs the runnable there after delayMillis.
		new Handler().postDelayed(new AutoJumpRunnable(this), delayMillis);
	}

	// Lets the delayed jump runnable reach the private navigation method.
	static void openNext(GzWelcomeActivity activity, boolean isLink){
		
		activity.jumpToNext(isLink);
	}
	
	/**
	 * Builds three full-screen guide pages; only the last one reacts to taps, through
	 * ConfirmClickListener.
	 */
	final void initGuidePages(){
		
		List<View> views = new ArrayList<View>();
		views.add(createGuideView(R.drawable.valreria_yindaoye01));
		views.add(createGuideView(R.drawable.valreria_yindaoye02));
		View view3 = createGuideView(R.drawable.valreria_yindaoye03);
		view3.setOnClickListener(new ConfirmClickListener(this));
		views.add(view3);
		
		ViewPager viewPager = (ViewPager) findViewById(R.id.welcome_viewPager);
		viewPager.setVisibility(View.VISIBLE);
		viewPager.setAdapter(new BannerPagerAdapter(views));
	}
}
