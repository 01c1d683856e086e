/*
 * Lists the service units held in the facility activity's categoryList, one row each with icon,
 * name, address and phone. The adapter keeps no data of its own: every call reads the activity's
 * list by position, so a replaced or cleared list shows up once notifyDataSetChanged is called.
 * Each row gets two listeners bound to its position: a tap on the row opens the unit's web page,
 * and a tap on the call area opens the dialer.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.main.ImageLoader;

class BasicFacilityAdapter extends BaseAdapter {

    final GzBasicFacilityActivity activity;

    BasicFacilityAdapter(GzBasicFacilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list stays empty until FacilityLoadTask first
        // assigns a list.
        return activity.categoryList == null ? 0 : activity.categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they come. Every view below is rebound for the new position,
        // including both listeners, so no earlier position stays attached.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_basic_facility, null);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.item_basic_facility_iv_icon);
        TextView tvName = (TextView) convertView.findViewById(R.id.item_basic_facility_tv_name);
        TextView tvLocation = (TextView) convertView.findViewById(R.id.item_basic_facility_tv_location);
        TextView tvContacts = (TextView) convertView.findViewById(R.id.item_basic_facility_tv_contacts);
        LinearLayout llCall = (LinearLayout) convertView.findViewById(R.id.item_basic_facility_ll_call);
        String pic = activity.categoryList.get(position).getPic();

        // A missing picture value, or one shorter than five characters, gets the wuyetouxiang
        // drawable instead of a network load. For example, "" and "a.jp" both take the drawable.
        if (pic == null || pic.length() < 5) {
            ivPic.setImageResource(R.drawable.wuyetouxiang);
        } else {
            ImageLoader.getInstance().display(pic, ivPic);
        }

        tvName.setText(activity.categoryList.get(position).getUnitName());
        // Address and phone are shown behind label prefixes from the address and ygfc_tel string
        // resources.
        String address = activity.getString(R.string.address) + activity.categoryList.get(position).getAddress();
        tvLocation.setText(address);
        String phone = activity.getString(R.string.ygfc_tel) + activity.categoryList.get(position).getPhoneNumber();
        tvContacts.setText(phone);
        convertView.setOnClickListener(new FacilityItemClickListener(this, position));
        llCall.setOnClickListener(new FacilityCallClickListener(this, position));
        return convertView;
    }
}
