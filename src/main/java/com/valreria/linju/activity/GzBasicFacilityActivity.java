/*
 * Lists the basic facilities for the module passed in the "entity" extra, and uses that module's
 * name as the screen title. FacilityLoadTask fills the list through the adapter and the loading
 * overlay. The module list that ModuleDb returns for "b2" serves the name-to-url lookups in
 * findFacilityUrl. Tapping the title toggles a drop-down menu anchored under it.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.data.ModuleDb;
import com.valreria.linju.model.ModuleItem;
import com.valreria.linju.model.ServiceUnit;

import java.util.List;

public class GzBasicFacilityActivity extends GzBaseActivity implements View.OnClickListener{
	private LinearLayout titleLayout;
	TextView titleText;
	ImageView arrowImage;
	private NeighborDropMenu titlePopup;
	private LinearLayout loadingLayout;

	private ListView listView;
	BasicFacilityAdapter adapter;
	/** 从ModuleDb读取的基础设施模块列表，用来查找url */
	List<ModuleItem> facilities = null;
	List<ServiceUnit> categoryList = null;

	private void loadFacilities() {
		new FacilityLoadTask(this).execute();
	}

	/**
	 * Showing the menu flips the arrow to point up. Hiding it only calls dismiss, so any arrow
	 * reset is left to the dismiss listener set in initViews.
	 */
	private void toggleTitlePopup() {
		System.out.println("i am title clicked");
		if(titlePopup.isShowing()) {
			titlePopup.dismiss();
			return;
		} else {
			titlePopup.showAsDropDown(titleLayout);
			arrowImage.setImageResource(R.drawable.selector_sanjiao_shang);
		}
	}

	/** 初始化视图用的 */
	private void initViews(String theTitle) {
		findViewById(R.id.basic_facility_ll_back).setOnClickListener(this);
		titleLayout = (LinearLayout) findViewById(R.id.basic_facility_ll_title);
		titleLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.basic_facility_tv_title);
		titleText.setText(theTitle);
		arrowImage = (ImageView) findViewById(R.id.basic_facility_iv_sanjiao);
		loadingLayout = (LinearLayout) findViewById(R.id.basic_facility_loading);
		listView = (ListView) findViewById(R.id.basic_facility_listview);
		adapter = new BasicFacilityAdapter(this);
		listView.setAdapter(adapter);

		facilities = ModuleDb.getInstance().findModules("b2");
		titlePopup = new NeighborDropMenu(GzBasicFacilityActivity.this, this);
		titlePopup.setOnDismissListener(new MenuDismissListener(this));
	}

	/** 在基础设施模块列表中查找名称对应的url  */
	final String findFacilityUrl(String baseTypeName) {
		for(ModuleItem m : facilities) {
			if(m.getName().equals(baseTypeName)) {
				return m.getUrl();
			}
		}
		return "";
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}
	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.basic_facility_ll_title:
			toggleTitlePopup();
			break;
		case R.id.basic_facility_ll_back:
			this.onBackPressed();
			break;
		default:break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_facility);

		ModuleItem entity = (ModuleItem) getIntent().getSerializableExtra("entity");
		// Without an entity the screen closes before any view is bound or any task is started.
		if(entity == null) {
			finish();
			return;
		}

		String curTitle = entity.getName();
		initViews(curTitle);
		loadFacilities();

	}
}
