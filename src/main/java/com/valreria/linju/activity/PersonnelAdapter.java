/*
 * Lists staff from the personnel activity's staffList, showing each person's picture, name and
 * duty, with a select control that returns that person to the caller. Like the facility adapter,
 * it reads the activity's list on every call, so changes appear after notifyDataSetChanged.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.main.ImageLoader;

class PersonnelAdapter extends BaseAdapter {

    final GzBusinessPersonnelActivity activity;

    PersonnelAdapter(GzBusinessPersonnelActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // staffList must be non-null whenever the list view asks for a count; there is no null
        // check here.
        return activity.staffList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the staff entry itself, so callers can get the person by position.
        return activity.staffList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_personnel, null);
        }
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.item_icon);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
        TextView tvSelect = (TextView) convertView.findViewById(R.id.xuanze);

        // A fresh listener on each bind keeps the select control tied to this row's current
        // position after recycling.
        tvSelect.setOnClickListener(new PersonnelSelectClickListener(this, position));

        tvName.setText(activity.staffList.get(position).getName());
        tvPosition.setText(activity.staffList.get(position).getDuty());
        // The picture value goes to ImageLoader with no placeholder check, unlike the facility
        // rows.
        ImageLoader.getInstance().display(activity.staffList.get(position).getPic(), ivIcon);
        return convertView;
    }
}
