package com.valreria.linju.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.BuildingInfo;

/**
 * 楼（楼栋）列表的适配器，点击一项即选中该楼
 */
class UnitAdapter extends BaseAdapter implements View.OnClickListener {

	final GzMyHouseActivity activity;

	UnitAdapter(GzMyHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.unitList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.unitList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_my_house_option, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.item_house_option_name);
		BuildingInfo building = activity.unitList.get(position);
		nameView.setText(building.getBuildingName());
		// 选中的楼高亮显示
		if (building.isEnabled()) {
			nameView.setBackgroundColor(activity.getResources().getColor(R.color.app_style_red));
			nameView.setTextColor(Color.WHITE);
		} else {
			nameView.setBackgroundColor(activity.getResources().getColor(R.color.touming));
			nameView.setTextColor(Color.BLACK);
		}
		nameView.setTag(position);
		nameView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		activity.selectUnit((Integer) v.getTag());
	}
}
