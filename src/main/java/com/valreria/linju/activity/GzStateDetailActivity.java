/*
 * Detail screen for one community post, passed as a GoodsOrder in the "stateEntity" extra, with
 * comments listed underneath. onCreate closes the screen when that extra is missing; otherwise
 * initViews starts CommentListTask, builds a list header from item_state_activity and attaches
 * StateCommentAdapter. The header shows the author, time, text, two counters and up to six images.
 * Type "2" adds a sign-up form with a deadline, and type "3" adds a price. Leaving returns the
 * entity and its list position to the caller as RESULT_OK.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.BusinessUser;
import com.valreria.linju.model.CommunityPost;
import com.valreria.linju.model.GoodsOrder;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.main.ImageLoader;
import com.valreria.linju.util.StringUtil;

import java.util.List;

/**
 * 朋友圈行为详情，包括报名，领取，出租详情<br>
 * 并能够留言
 */
public class GzStateDetailActivity extends GzBaseActivity implements
		OnClickListener {
	private TextView zoneNumView;
	private TextView phoneNumView;
	ListView listView;
	EditText commentEdit;

	LinearLayout extraLayout;
	Button signupButton;
	Button signupCountButton;
	private LinearLayout loadingLayout;

	/**
	 * Read only from the intent and returned on back, so any change made to it while the screen is
	 * open is what the caller receives.
	 */
	GoodsOrder stateEntity;
	List<CommunityPost> itemList = null;
	List<BusinessUser> signupList = null;
	StateCommentAdapter stateAdapter;

	/**
	 * Index of the post in the caller's list, defaulting to 0, echoed back unchanged in the
	 * result.
	 */
	private int position;

	private void initViews() {

		loadingLayout = (LinearLayout) findViewById(R.id.state_detail_loading);
		new CommentListTask(this).execute();
		findViewById(R.id.state_detail_ll_back).setOnClickListener(this);
		findViewById(R.id.state_detail_btn_release).setOnClickListener(this);
		commentEdit = (EditText) findViewById(R.id.state_detail_et);
		listView = (ListView) findViewById(R.id.state_detail_listview);
		// The header is added before setAdapter because on older platforms ListView.addHeaderView
		// throws once an adapter is set.
		this.buildHeader();
		stateAdapter = new StateCommentAdapter(this);
		listView.setAdapter(stateAdapter);
	}

	private void bindPriceView(View view) {
		TextView priceView = (TextView) view
				.findViewById(R.id.item_state_tv_price);
		// Only type "3" posts show a price, e.g. a price of 500 is shown as "500" followed by the
		// rent unit string.
		if (stateEntity.getType().equals("3")) {
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(stateEntity.getPrice() + getString(R.string.rent_yuan));
		} else {
			priceView.setVisibility(View.GONE);
		}
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	private void bindSignupView(View view) {
		RelativeLayout li_enroll = (RelativeLayout) view
				.findViewById(R.id.item_state_ll_baoming);
		LinearLayout li_deadline = (LinearLayout) view
				.findViewById(R.id.item_state_ll_deadline);
		// Type "2" is the sign-up case: the enrol form and the deadline row are shown and wired
		// up; for every other type both rows are hidden.
		if (stateEntity.getType().equals("2")) {
			li_enroll.setVisibility(View.VISIBLE);
			li_deadline.setVisibility(View.VISIBLE);
			EditText name_edt = (EditText) view
					.findViewById(R.id.item_state_baoming_name);
			EditText phone_edt = (EditText) view
					.findViewById(R.id.item_state_baoming_phonenum);

			ImageView image_male = (ImageView) view
					.findViewById(R.id.item_state_baoming_flag_nan);
			// The male icon starts tagged "nan"; both sex listeners and the submit listener
			// receive this same view.
			image_male.setTag("nan");
			ImageView image_female = (ImageView) view
					.findViewById(R.id.item_state_baoming_flag_nv);

			TextView gentle = (TextView) view
					.findViewById(R.id.item_state_baoming_tv_gentleman);
			TextView lady = (TextView) view
					.findViewById(R.id.item_state_baoming_tv_lady);
			signupButton = (Button) view
					.findViewById(R.id.item_state_baoming_btn);
			signupCountButton = (Button) view
					.findViewById(R.id.item_state_ll_bno);
			signupCountButton.setText(stateEntity.getBno()
					+ getString(R.string.people) + getString(R.string.signup_succeed));// 设置已报名的人数

			// Pre-fills the form from the first stored user; getUsers() must return at least one
			// user here or get(0) throws.
			UserEntity user = UserInfoDb.getInstance().getUsers().get(0);
			name_edt.setText(user.getAlias() == null ? "" : user.getAlias());
			phone_edt.setText(user.getUserCode());

			TextView deadline_tv = (TextView) view
					.findViewById(R.id.item_state_tv_deadline);
			// The deadline is in milliseconds: 129600000 ms ahead gives 129600000/1000/60/60/24 =
			// 1.5 days, shown with one decimal. A non-numeric deadline leaves dayLeft at 0, which
			// shows the "over" text.
			double dayLeft = 0;
			try {
				dayLeft = (Double.valueOf(stateEntity.getDeadline()) - System
						.currentTimeMillis()) / 1000 / 60 / 60 / 24;
			} catch (Exception e) {

			}
			if (dayLeft > 0)
				deadline_tv.setText(getString(R.string.signup_deadline, StringUtil.formatOneDecimal(dayLeft)));
			else
				deadline_tv.setText(R.string.over);
			signupCountButton.setOnClickListener(new StateSignupToggleListener(this));

			gentle.setOnClickListener(new StateAnonymousOnListener(this, image_male, image_female)); // 选择性别

			lady.setOnClickListener(new StateAnonymousOffListener(this, image_male, image_female)); // 选择性别
			signupButton.setOnClickListener(new StateSignupClickListener(this, name_edt, phone_edt, image_male)); // 提交
		} else {
			li_enroll.setVisibility(View.GONE);
			li_deadline.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断字符串是否全为空格
	 * 
	 * @param str 要检测的字符串
	 * @return true说明是空字符串（没有内容）
	 */
	private boolean isBlank(String str) {
		// Only the space character counts as blank, so tabs or newlines make the text non-blank;
		// an empty string returns true.
		for (int i = 0; i < str.length(); i++)
			if (str.codePointAt(i) != ' ')
				return false;
		return true;
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 加载提示是否正在显示
	 */
	final boolean isLoading() {
		// Overlay visibility doubles as a busy flag; onClick uses it to refuse another comment
		// submission while the overlay is showing.
		return loadingLayout.getVisibility() == View.VISIBLE;
	}

	private void submitComment() {
		String content = commentEdit.getText().toString();
		// Empty or spaces-only input is dropped without any message.
		if (content == null || content.length() == 0 || isBlank(content))
			return;

		/** 提交评论 */
		new ReleaseStateTask(this).execute(new String[] { content });
	}

	/** 刷新计数显示 */
	final void refreshCounters() {
		// Re-reads both counters from stateEntity, so it shows new values only after the entity
		// itself has been updated.
		zoneNumView.setText(stateEntity.getZno());
		phoneNumView.setText(stateEntity.getPno());
	}

	/**
	 * 构建列表头部：详情内容及其下方的额外区域
	 */
	private void buildHeader() {
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		View view = View.inflate(this, R.layout.item_state_activity, null);
		ImageView headImageView = (ImageView) view
				.findViewById(R.id.item_state_iv_icon);
		TextView nameTextView = (TextView) view
				.findViewById(R.id.item_state_tv_name);
		TextView timeTextView = (TextView) view
				.findViewById(R.id.item_state_tv_date);
		TextView descTextView = (TextView) view
				.findViewById(R.id.item_state_tv_descr);
		// Raises the line limit so the full post text is shown on this screen.
		descTextView.setMaxLines(100);
		zoneNumView = (TextView) view.findViewById(R.id.item_state_tv_zno);
		phoneNumView = (TextView) view.findViewById(R.id.item_state_tv_pno);
		LinearLayout phoneLayout = (LinearLayout) view
				.findViewById(R.id.item_state_ll_zno);
		ImageView pic0 = (ImageView) view.findViewById(R.id.item_state_image0);
		ImageView pic1 = (ImageView) view.findViewById(R.id.item_state_image1);
		ImageView pic2 = (ImageView) view.findViewById(R.id.item_state_image2);
		ImageView pic3 = (ImageView) view.findViewById(R.id.item_state_image3);
		ImageView pic4 = (ImageView) view.findViewById(R.id.item_state_image4);
		ImageView pic5 = (ImageView) view.findViewById(R.id.item_state_image5);
		ImageView[] picArray = { pic0, pic1, pic2, pic3, pic4, pic5 };
		// Both binders work on the inflated view before it is added to the container.
		this.bindSignupView(view);
		this.bindPriceView(view);

		/**
		 * 以下是正常信息
		 */

		ImageLoader.getInstance().display(stateEntity.getSUserPic(), headImageView);
		nameTextView.setText(stateEntity.getSUserName());
		// A missing or non-numeric createTime falls back to an empty date instead of aborting the
		// header build.
		try {
			timeTextView.setText(StringUtil.formatDateTime(Long
					.valueOf(stateEntity.getCreateTime())));
		} catch (Exception e) {
			timeTextView.setText("");
		}
		descTextView.setText(stateEntity.getContent());
		zoneNumView.setText(stateEntity.getZno());
		phoneNumView.setText(stateEntity.getPno());
		// A tap on the counter row goes to StateDetailThumbUpListener with this activity.
		phoneLayout.setOnClickListener(new StateDetailThumbUpListener(this));

		List<String> fileUrls = stateEntity.getFirstUrlList();
		if (fileUrls != null && fileUrls.size() != 0) {
			// At most six images, one per slot: eight URLs fill slots 0–5 and the rest are
			// ignored, while three URLs leave slots 3–5 as the layout set them.
			for (int k = 0; k < fileUrls.size() && k < picArray.length; k++) {
				picArray[k].setVisibility(View.VISIBLE);
				// The tag holds the slot index, which is also the URL's index, for the click
				// listener to read.
				picArray[k].setTag(Integer.valueOf(k));
				ImageLoader.getInstance().display(
						fileUrls.get(k), picArray[k]);
				picArray[k].setOnClickListener(new StatePictureClickListener(this));
			}
		}

		container.addView(view);
		// An empty vertical area below the post, package-visible so other code can add views into
		// it.
		extraLayout = new LinearLayout(this);
		extraLayout.setOrientation(LinearLayout.VERTICAL);
		container.addView(extraLayout);
		// The post and the extra area form one header, so they scroll together with the comments.
		listView.addHeaderView(container);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity; the back button in
		// onClick also comes here, so both exits return the same data.
		Intent data = new Intent();
		data.putExtra("stateEntity", stateEntity);
		data.putExtra("position", position);
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.state_detail_ll_back:
			this.onBackPressed();
			break;
		case R.id.state_detail_btn_release:
			if (!this.isLoading())
				this.submitComment();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_state_detail);

		stateEntity = (GoodsOrder) this.getIntent().getSerializableExtra("stateEntity");
		position = this.getIntent().getIntExtra("position", 0);
		if (stateEntity == null) {
			this.finish();
			return;
		}
		this.initViews();
	}

}
