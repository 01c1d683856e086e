/*
 * Feeds NeighborFragment's stateList to a list, choosing one of three row layouts by the entry's
 * type. Type "3" builds a sale row with a price, "2" builds an activity row with a sign-up
 * deadline and a button, and any other type builds a plain row. Every row shows the poster's
 * picture and name, the creation time, the content, the zno and pno counts, and up to six images.
 * Each row gets its own listeners: the row and the activity button open the detail screen, the
 * like area starts a ThumbUpTask, and each image opens the picture viewer at its index.
 */
package com.valreria.linju.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.main.ImageLoader;
import com.valreria.linju.model.GoodsOrder;
import com.valreria.linju.util.StringUtil;

import java.util.List;

class StateAdapter extends BaseAdapter {
	/**
	 * Shared with every listener, which reach stateList and start activities through it.
	 */
	final NeighborFragment fragment;

	StateAdapter(NeighborFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reads stateList directly, so the count always follows the fragment's current list.
		return fragment.stateList.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.stateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	/**
	 * Each call inflates a fresh row, so images shown on one row never carry over to another.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsOrder stateEntity = fragment.stateList.get(position);
		// getType must not be null, because equals is called on it.
		if (stateEntity.getType().equals("3")) { // 出售信息
			View view = View.inflate(fragment.getActivity(),
					R.layout.item_state_sale, null);
			ImageView iv_icon = (ImageView) view
					.findViewById(R.id.item_state_iv_icon);
			TextView tv_name = (TextView) view
					.findViewById(R.id.item_state_tv_name);
			TextView tv_date = (TextView) view
					.findViewById(R.id.item_state_tv_date);
			TextView tv_descr = (TextView) view
					.findViewById(R.id.item_state_tv_descr);
			// 点赞
			TextView tv_zno = (TextView) view
					.findViewById(R.id.item_state_tv_zno);
			TextView tv_pno = (TextView) view
					.findViewById(R.id.item_state_tv_pno);

			TextView tv_price = (TextView) view
					.findViewById(R.id.item_state_tv_price);
			LinearLayout ll_zno = (LinearLayout) view
					.findViewById(R.id.item_state_ll_zno);
			// Six image slots in layout order. An array index here becomes the tag that the image
			// listener reads back.
			ImageView[] images = new ImageView[] {
					(ImageView) view.findViewById(R.id.item_state_image0),
					(ImageView) view.findViewById(R.id.item_state_image1),
					(ImageView) view.findViewById(R.id.item_state_image2),
					(ImageView) view.findViewById(R.id.item_state_image3),
					(ImageView) view.findViewById(R.id.item_state_image4),
					(ImageView) view.findViewById(R.id.item_state_image5) };
			// 设置数据显示
			ImageLoader.getInstance().display(stateEntity.getSUserPic(),
					iv_icon);
			tv_name.setText(stateEntity.getSUserName());
			// createTime is parsed as a long. A null or non-numeric value, or any failure in
			// formatting, leaves the date blank instead of failing the row.
			try {
				tv_date.setText(StringUtil.formatDateTime(Long
						.valueOf(stateEntity.getCreateTime())));
			} catch (Exception e2) {
				tv_date.setText("");
			}
			tv_descr.setText(stateEntity.getContent());
			tv_zno.setText(stateEntity.getZno());
			tv_pno.setText(stateEntity.getPno());
			// Shows the raw price followed by the rent_yuan string.
			tv_price.setText(stateEntity.getPrice()+fragment.getString(R.string.rent_yuan));
			// The row listener keeps only the position, while the like and image listeners keep
			// the entry object itself.
			view.setOnClickListener(new SaleStateClickListener(this, position));
			ll_zno.setOnClickListener(new SaleThumbClickListener(this,
					stateEntity, position, tv_zno));

			// The layout has six image slots. URL i goes into slot i, URLs past the sixth are not
			// shown, and slots past the list size keep their layout visibility.
			List<String> urlList = stateEntity.getFirstUrlList();
			if (urlList != null && urlList.size() != 0) {
				for (int i = 0; i < urlList.size() && i < images.length; i++) {
					images[i].setVisibility(View.VISIBLE);
					// setTag stores an Integer, which the image listener turns back into the
					// starting index.
					images[i].setTag(i);
					ImageLoader.getInstance().display(urlList.get(i),
							images[i]);
					images[i].setOnClickListener(new SaleImageClickListener(
							this, stateEntity));
				}
			}
			return view;
		} else if (stateEntity.getType().equals("2")) { // 活动信息
			View view = View.inflate(fragment.getActivity(),
					R.layout.item_state_activity, null);
			ImageView iv_icon = (ImageView) view
					.findViewById(R.id.item_state_iv_icon);
			TextView tv_name = (TextView) view
					.findViewById(R.id.item_state_tv_name);
			TextView tv_date = (TextView) view
					.findViewById(R.id.item_state_tv_date);
			TextView tv_descr = (TextView) view
					.findViewById(R.id.item_state_tv_descr);
			// 点赞
			TextView tv_zno = (TextView) view
					.findViewById(R.id.item_state_tv_zno);
			TextView tv_pno = (TextView) view
					.findViewById(R.id.item_state_tv_pno);
			LinearLayout ll_zno = (LinearLayout) view
					.findViewById(R.id.item_state_ll_zno);
			TextView time = (TextView) view
					.findViewById(R.id.item_state_tv_deadline);
			// This button opens the same detail screen, with the same request code, as a tap on
			// the row.
			Button bno=(Button) view.findViewById(R.id.item_state_ll_bno);
			
			ImageView[] images = new ImageView[] {
					(ImageView) view.findViewById(R.id.item_state_image0),
					(ImageView) view.findViewById(R.id.item_state_image1),
					(ImageView) view.findViewById(R.id.item_state_image2),
					(ImageView) view.findViewById(R.id.item_state_image3),
					(ImageView) view.findViewById(R.id.item_state_image4),
					(ImageView) view.findViewById(R.id.item_state_image5) };
			// 设置数据显示
			ImageLoader.getInstance().display(stateEntity.getSUserPic(),
					iv_icon);
			tv_name.setText(stateEntity.getSUserName());
			try {
				tv_date.setText(StringUtil.formatDateTime(Long
						.valueOf(stateEntity.getCreateTime())));
			} catch (Exception e2) {
				tv_date.setText("");
			}
			tv_descr.setText(stateEntity.getContent());
			tv_zno.setText(stateEntity.getZno());
			tv_pno.setText(stateEntity.getPno());
			// 剩余天数，解析失败时按已结束处理
			double deadline = 0;
			// Days left are the deadline minus the current time in milliseconds, divided down to
			// days. For example, 129,600,000 ms ahead gives 1.5. A null or unparsable deadline
			// throws and leaves the value 0.
			try {
				deadline = (Double.valueOf(stateEntity.getDeadline()) - System
						.currentTimeMillis()) / 1000 / 60 / 60 / 24;
			} catch (Exception e) {

			}
			// A zero or negative remainder shows the over text. Any positive remainder, even 0.04
			// days, is formatted to one decimal.
			if (deadline > 0) {
				time.setText(fragment.getActivity().getString(R.string.signup_deadline,
						StringUtil.formatOneDecimal(deadline)));
			} else {
				time.setText(R.string.over);
			}
			view.setOnClickListener(new ActivityStateClickListener(this, position));
			bno.setOnClickListener(new ButtonStateClickListener(this, position));
			
			// Like taps on activity rows go through their own listener class but run the same
			// ThumbUpTask.
			ll_zno.setOnClickListener(new ActivityThumbClickListener(this,
					stateEntity, position, tv_zno));

			List<String> urlList = stateEntity.getFirstUrlList();
			if (urlList != null && urlList.size() != 0) {
				for (int i = 0; i < urlList.size() && i < images.length; i++) {
					images[i].setVisibility(View.VISIBLE);
					images[i].setTag(i);
					ImageLoader.getInstance().display(urlList.get(i),
							images[i]);
					images[i].setOnClickListener(new ActivityImageClickListener(
							this, stateEntity));
				}
			}
			return view;
		} else {
			// Any type other than "2" or "3" uses the plain layout, which has no price, deadline
			// or button.
			View view = View.inflate(fragment.getActivity(),
					R.layout.item_state, null);
			ImageView iv_icon = (ImageView) view
					.findViewById(R.id.item_state_iv_icon);
			TextView tv_name = (TextView) view
					.findViewById(R.id.item_state_tv_name);
			TextView tv_date = (TextView) view
					.findViewById(R.id.item_state_tv_date);
			TextView tv_descr = (TextView) view
					.findViewById(R.id.item_state_tv_descr);
			// 点赞
			TextView tv_zno = (TextView) view
					.findViewById(R.id.item_state_tv_zno);
			TextView tv_pno = (TextView) view
					.findViewById(R.id.item_state_tv_pno);
			LinearLayout ll_zno = (LinearLayout) view
					.findViewById(R.id.item_state_ll_zno);
			ImageView[] images = new ImageView[] {
					(ImageView) view.findViewById(R.id.item_state_image0),
					(ImageView) view.findViewById(R.id.item_state_image1),
					(ImageView) view.findViewById(R.id.item_state_image2),
					(ImageView) view.findViewById(R.id.item_state_image3),
					(ImageView) view.findViewById(R.id.item_state_image4),
					(ImageView) view.findViewById(R.id.item_state_image5) };
			// 设置数据显示
			ImageLoader.getInstance().display(stateEntity.getSUserPic(),
					iv_icon);
			tv_name.setText(stateEntity.getSUserName());
			try {
				tv_date.setText(StringUtil.formatDateTime(Long
						.valueOf(stateEntity.getCreateTime())));
			} catch (Exception e2) {
				tv_date.setText("");
			}
			tv_descr.setText(stateEntity.getContent());
			tv_zno.setText(stateEntity.getZno());
			tv_pno.setText(stateEntity.getPno());
			view.setOnClickListener(new DefaultStateClickListener(this, position));
			// Passes tv_zno so the task can update this row's count label in place.
			ll_zno.setOnClickListener(new StateThumbClickListener(this,
					stateEntity, position, tv_zno));

			List<String> urlList = stateEntity.getFirstUrlList();
			if (urlList != null && urlList.size() != 0) {
				for (int i = 0; i < urlList.size() && i < images.length; i++) {
					images[i].setVisibility(View.VISIBLE);
					images[i].setTag(i);
					ImageLoader.getInstance().display(urlList.get(i),
							images[i]);
					// Each image gets the whole entry, so the viewer can page through all its URLs
					// from the tapped one.
					images[i].setOnClickListener(new StateImageClickListener(
							this, stateEntity));
				}
			}
			return view;
		}

	}
}
