/*
 * Binds a list of StaffMember records into grid cells showing duty, name, two counters and a
 * remote picture. Each cell keeps its views in a ContactViewHolder. Every bind attaches fresh
 * click listeners: the counter area starts a like toggle through ContactThumbClickListener, and
 * the whole cell opens a detail page through ContactDetailClickListener. Those listeners read
 * context and items directly from this adapter.
 */
package com.valreria.linju.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.StaffMember;
import com.valreria.linju.main.ImageLoader;

import java.util.List;

public class ContactGridAdapter extends BaseAdapter {
	Context context;
	List<StaffMember> items;

	public ContactGridAdapter(Context context, List<StaffMember> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty grid.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ContactViewHolder holder;
		// Views are inflated only for new cells; a recycled cell reuses the holder stored in its
		// tag.
		if (view == null) {
			holder = new ContactViewHolder(this);
			view = View.inflate(context, R.layout.item_grid_staff, null);
			holder.icon = (ImageView) view
					.findViewById(R.id.item_grid_staff_icon);
			holder.duty = (TextView) view
					.findViewById(R.id.item_grid_staff_duty);
			holder.name = (TextView) view
					.findViewById(R.id.item_grid_staff_name);
			holder.zno = (TextView) view
					.findViewById(R.id.item_grid_staff_tv_zno);
			holder.pno = (TextView) view
					.findViewById(R.id.item_grid_staff_tv_pno);
			holder.znoLayout = (LinearLayout) view
					.findViewById(R.id.item_grid_staff_ll_zno);
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder) view.getTag();
		}
		holder.duty.setText(items.get(position).getDuty());
		holder.name.setText(items.get(position).getName());
		holder.zno.setText(items.get(position).getZno());
		holder.pno.setText(items.get(position).getPno());
		// Listeners are replaced on every bind because a recycled cell may now show a different
		// position.
		holder.znoLayout.setOnClickListener(new ContactThumbClickListener(
				this, position, holder));
		view.setOnClickListener(new ContactDetailClickListener(this, position));
		ImageLoader.getInstance().display(
				items.get(position).getPic(), holder.icon);
		return view;
	}
}
