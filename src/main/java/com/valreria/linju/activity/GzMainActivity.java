/*
 * Hosts five bottom tabs and routes home-page entries to their screens. initTabs builds parallel
 * arrays of tab views and fragments, indexed 0 to 4, and adds only the home fragment; onClickTab
 * adds the others the first time each is chosen. onCreate warns when there is no network, starts
 * the community version, app version and banner tasks, and opens the flash page when launched as a
 * link. onResume starts the unread count task once. handleMessageEntry maps an entry's type to a
 * web page, an activity or a tab switch.
 */
package com.valreria.linju.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.data.UserPrefs;
import com.valreria.linju.model.ModuleItem;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.business.BusinessFragment;
import com.valreria.linju.business.ConvenienceFragment;
import com.valreria.linju.business.HomeFragment;
import com.valreria.linju.business.MyFragment;
import com.valreria.linju.business.NeighborFragment;
import com.valreria.linju.main.AppManager;
import com.valreria.linju.util.Logger;
import com.valreria.linju.util.NetworkUtil;
import com.valreria.linju.util.StringUtil;

public class GzMainActivity extends GzBaseActivity{
	String TAG = "GzMainActivity";
	private long lastBackPressTime = 0;
	/**
	 * Set on the first resume that starts UnreadCountTask, so later resumes of this instance skip
	 * it.
	 */
	boolean stateChecked = false;
	/**
	 * selectedTab is the index now shown and starts at 0 to match initTabs. currentTab is the
	 * target index, and it keeps its old value when onClickTab gets an unknown view, so nothing
	 * switches.
	 */
	private int currentTab, selectedTab = 0;
	private View[] tabViews;
	private Fragment[] fragments;
	
	TextView newStateCountView;
	LinearLayout newStateFlagLayout;

	/*
	 * 检查网络 
	 */
	private void checkNetwork() {
		if (!NetworkUtil.isNetworkConnected()) {
			new AlertDialog.Builder(this)
			.setMessage(R.string.network_not_avail)
			.setPositiveButton(R.string.ok, null)
			.create().show();
		}
	}
	
	/*
	 * 以链接方式启动时，打开网页
	 */
	private void handleLinkIntent() {
		// The isLink extra is false when absent. When it is true, the flash URL from UserPrefs is
		// opened with an empty title right after start.
		boolean islink = getIntent().getBooleanExtra("isLink", false);
		if (islink) {
			Intent intent = new Intent(this,GzWebActivity.class);
			intent.putExtra("title", "");
			intent.putExtra("url", UserPrefs.getInstance().getFlashUrl());
			startActivity(intent);
		}
	}
	
	private void initTabs() {
		newStateCountView= (TextView) findViewById(R.id.main_tv_newstate_count);
		newStateFlagLayout = (LinearLayout) findViewById(R.id.main_ll_newstate_flag);
		// Both arrays must keep the same order. onClickTab, onBackPressed and refreshFragments use
		// one index for both, and they cast fragments 0 to 4 to these exact classes.
		tabViews = new View[] { findViewById(R.id.main_fg_home), findViewById(R.id.main_fg_business),
				findViewById(R.id.main_fg_convenience), findViewById(R.id.main_fg_neighbor),
				findViewById(R.id.main_fg_my) };
		fragments = new Fragment[] { new HomeFragment(), new BusinessFragment(),
				new ConvenienceFragment(), new NeighborFragment(), new MyFragment() };
		getFragmentManager().beginTransaction().add(R.id.main_content, fragments[0]).commit();
		tabViews[0].setSelected(true);
	}
	
	/*
	 * 加载首页数据 
	 */
	final void loadHomeData() {
		AppManager.getInstance().loadData(new MainCallback(this));
	}
	
	/*
	 * 刷新、加载fragment 
	 */
	final void refreshFragments() {
		// Tabs that were never selected have not been added, so they are skipped. Only the home,
		// business and convenience fragments are refreshed.
		if (((HomeFragment) fragments[0]).isAdded()) {
			((HomeFragment) fragments[0]).refreshData();
		}
		if (((BusinessFragment) fragments[1]).isAdded()) {
			((BusinessFragment) fragments[1]).loadData();
		}
		if (((ConvenienceFragment) fragments[2]).isAdded()) {
			((ConvenienceFragment) fragments[2]).loadData();
		}
	}
	public void hideNewStateFlag() {
		newStateFlagLayout.setVisibility(View.GONE);
	}
	
	/*
	 *处理首页所有被点击项 
	 */
	public void handleMessageEntry(ModuleItem entry) {
		String logicCode = entry.getType();
		// The first stored user is read for every entry, even one that never uses it, so at least
		// one user must be stored before this is called.
		UserEntity userEntity = UserInfoDb.getInstance().getUsers().get(0);
		if (logicCode.equals("page")) {
			Intent intent = new Intent(this,GzWebActivity.class);
			intent.putExtra("title", entry.getName());
			intent.putExtra("url", entry.getUrl());
			startActivity(intent);
			Logger.logDebug(TAG, "page, h5url = " + entry.getUrl());
		}else if (logicCode.equals("wuyebaoxiu")) {
			if (StringUtil.checkAccountAdded(this)) {
				startActivity(new Intent(this, GzBusinessRepairActivity.class));
			}
		}else if (logicCode.equals("tousujianyi")) {
			if (StringUtil.checkAccountAdded(this)) {
				startActivity(new Intent(this, GzBusinessComplaintActivity.class));
			}
		}else if (logicCode.equals("banshizhinan")) {
			onClickTab(tabViews[2]);
		}else if (logicCode.equals("diaochawenjuan")) {
			Intent intent = new Intent(this,GzWebActivity.class);
			intent.putExtra("title", entry.getName());
			// USERCODE and COMMUCODE in the template are replaced with the first user's code and
			// community code.
			String h5url = "http://www.portal.example/restful/static/questionnaire/index.html?usercode=USERCODE&zone=COMMUCODE".replace("USERCODE", userEntity.getUserCode());
			h5url = h5url.replace("COMMUCODE", userEntity.getCommunityCode());
			Logger.logDebug(TAG, "diaochawenjuan, h5url = " + h5url);
			intent.putExtra("url", h5url);
			startActivity(intent);
		}else if (logicCode.equals("shequbazha")) {
			Intent intent = new Intent(this,GzWebActivity.class);
			intent.putExtra("title", entry.getName());
			String h5url = "http://www.portal.example/restful/eshop/list.html?communitycode=COMMUCODE&userkey=TOKEN&isshowtitle=0&isvantage=0".replace("COMMUCODE", userEntity.getCommunityCode());
			// 日志中不输出用户令牌
			Logger.logDebug(TAG, "shequbazha, h5url = " + h5url);
			h5url = h5url.replace("TOKEN", userEntity.getToken());
			intent.putExtra("url", h5url);
			startActivity(intent);
		}else if (logicCode.equals("zhoubianshanghu")) {
			Intent intent = new Intent(this,GzWebActivity.class);
			intent.putExtra("title", entry.getName());
			String h5url = "http://www.portal.example/restful/eshop/shop_list.html?communitycode=COMMUCODE&userkey=TOKEN&isshowtitle=0&isvantage=0".replace("COMMUCODE", userEntity.getCommunityCode());
			// As in the other shop branches, the URL is logged before TOKEN is replaced, so the
			// log keeps the placeholder. Moving the replace above the log would write the user's
			// token to the log.
			Logger.logDebug(TAG, "zhoubianshanghu, h5url = " + h5url);
			h5url = h5url.replace("TOKEN", userEntity.getToken());
			intent.putExtra("url", h5url);
			startActivity(intent);
		}else if (logicCode.equals("jifenshangcheng")) {
			Intent intent = new Intent(this,GzWebActivity.class);
			intent.putExtra("title", entry.getName());
			String h5url = "http://www.portal.example/restful/eshop/list.html?communitycode=COMMUCODE&userkey=TOKEN&isshowtitle=0&isvantage=1".replace("COMMUCODE", userEntity.getCommunityCode());
			Logger.logDebug(TAG, "jifenshangcheng, h5url = " + h5url);
			h5url = h5url.replace("TOKEN", userEntity.getToken());
			intent.putExtra("url", h5url);
			startActivity(intent);
		}else if (logicCode.equals("tuoguanfuwu")) {
			Intent intent = new Intent(this,GzWebActivity.class);
			intent.putExtra("title", entry.getName());
			// Same template as shequbazha except for the fixed shoptype parameter, which is passed
			// through as written.
			String h5url = "http://www.portal.example/restful/eshop/list.html?communitycode=COMMUCODE&userkey=TOKEN&isshowtitle=0&isvantage=0&shoptype=cae23a76f96a4ebd89183b2ec84f6031".replace("COMMUCODE", userEntity.getCommunityCode());
			Logger.logDebug(TAG, "tuoguanfuwu, h5url = " + h5url);
			h5url = h5url.replace("TOKEN", userEntity.getToken());
			intent.putExtra("url", h5url);
			startActivity(intent);
		}else if (logicCode.equals("shenghuofuwu")) {
			Intent intent = new Intent(this,GzWebActivity.class);
			intent.putExtra("title", entry.getName());
			String h5url = "http://www.portal.example/restful/eshop/shop_list_life.html?communitycode=COMMUCODE&userkey=TOKEN&isshowtitle=0&isvantage=0&shoptype=cae23a76f96a4ebd89183b2ec84f6031".replace("COMMUCODE", userEntity.getCommunityCode());
			Logger.logDebug(TAG, "shenghuofuwu, h5url = " + h5url);
			h5url = h5url.replace("TOKEN", userEntity.getToken());
			intent.putExtra("url", h5url);
			startActivity(intent);
		}else if (logicCode.equals("fangwuzushou")) {
			// The sub-category name is stored on the activity's own intent before switching to tab
			// 3, so it can be read through getIntent() after the switch.
			getIntent().putExtra("crntType", getString(R.string.neighbor_sales));
			onClickTab(tabViews[3]);
		}else if (logicCode.equals("xiaoququshi")) {
			getIntent().putExtra("crntType", getString(R.string.neighbor_fun));
			onClickTab(tabViews[3]);
		}else if (logicCode.equals("linlidongtai")) {
			getIntent().putExtra("crntType", getString(R.string.neighbor_state));
			onClickTab(tabViews[3]);
		}else if (logicCode.equals("shequtongzhi")) {
			startActivity(new Intent(this, GzLatestNewsActivity.class));
		}else if (logicCode.equals("wuyejiaofei")) {
			if (StringUtil.checkAccountAdded(this)) {
				Intent intent = new Intent(this, GzMyPayActivity.class);
				intent.putExtra("type", "wuye");
				startActivity(intent);
			}
		}else if (logicCode.equals("tingchejiaofei")) {
			if (StringUtil.checkAccountAdded(this)) {
				Intent intent = new Intent(this, GzMyPayActivity.class);
				intent.putExtra("type", "tingche");
				startActivity(intent);
			}
		}else if (logicCode.equals("kuaijiedianhua")) {
			startActivity(new Intent(this,GzFacilitatePhoneActivity.class));
		}else if (entry.getFlag().equals("b2")) {
			Intent intent = new Intent(this,GzBasicFacilityActivity.class);
			intent.putExtra("entity", entry);
			startActivity(intent);
		} else {
			showToast("功能未实现");
		}
	}
	
	/*
	 * 返回键 
	 */
	@Override
	public void onBackPressed() {
		// An open neighbor dropdown or an open dialog on the my tab is closed first, and that back
		// press does nothing more.
		if (((NeighborFragment) fragments[3]).isDropdownShowing()) {
			((NeighborFragment) fragments[3]).dismissDropdown();
		} else if (((MyFragment) fragments[4]).isDialogShowing()) {
			((MyFragment) fragments[4]).dismissDialog();
		} else {
			long currentTime = System.currentTimeMillis();
			// Exit needs two presses within 2000 ms. With the last press at 10000, a press at
			// 11500 (gap 1500) exits, while one at 12500 (gap 2500) shows the hint again.
			// lastBackPressTime starts at 0, so the first press always shows the hint.
			if (currentTime - lastBackPressTime > 2000L) {
				showToastRes(R.string.back_hint);
				lastBackPressTime = currentTime;
			} else {
				super.onBackPressed();
			}
		}
	}
	
	
	
	public void onClickTab(View view) {
		switch (view.getId()) {
		case R.id.main_fg_home:
			currentTab = 0;
			break;
		case R.id.main_fg_business:
			currentTab = 1;
			break;
		case R.id.main_fg_convenience:
			currentTab = 2;
			break;
		case R.id.main_fg_neighbor:
			currentTab = 3;
			break;
		case R.id.main_fg_my:
			currentTab = 4;
			break;
		}
		// Reselecting the shown tab does nothing. A switch from 0 to 3 hides fragment 0, adds
		// fragment 3 to main_content only on first use, shows it, and moves the selected state.
		// Hiding instead of replacing keeps each fragment alive.
		if (currentTab != selectedTab) {
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.hide(fragments[selectedTab]);
			if (!fragments[currentTab].isAdded()) {
				fragmentTransaction.add(R.id.main_content, fragments[currentTab]);
			}
			fragmentTransaction.show(fragments[currentTab]).commit();
			tabViews[selectedTab].setSelected(false);
			tabViews[currentTab].setSelected(true);
			selectedTab = currentTab;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_main);
		
		Logger.logDebug(TAG, "onCreate");
		// initTabs runs first because every later tab switch, back press and refresh uses the
		// arrays it fills.
		initTabs();
		checkNetwork();
		new CommunityVersionTask(this).execute();
		new VersionUpdateTask(this).execute();
		new BannerLoadTask(this).execute();
		
		handleLinkIntent();
	}
	
	/*
	 * 不保存instanceState 
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.logDebug(TAG, "onDestroy");
	}
	@Override
	protected void onResume() {
		super.onResume();
		Logger.logDebug(TAG, "onResume");

		// Skipped when the launching intent sets isNeedCheckState to false. Otherwise the extra is
		// removed and stateChecked is set, so the task runs only on this instance's first resume.
		boolean isNeedCheckState = getIntent().getBooleanExtra("isNeedCheckState", true);
		if (!stateChecked && isNeedCheckState) {
			getIntent().removeExtra("isNeedCheckState");
			stateChecked = true;
			new UnreadCountTask(this).execute();
		}
	}
	/*
	 * 按键检测 
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyUp(keyCode, event);
		}
	}
	
}
