/*
 * Composes a neighbour-circle post whose form depends on the typeCode extra: type "2" shows the
 * sign-up count and deadline, type "3" shows a price, and the title is picked for types "0" to
 * "3". Up to six images are held as file paths in imagePaths. They are added from the gallery
 * (request 0) or the camera (request 4), or replaced wholesale by a returned "pathList" (request
 * 1). Every change ends in refreshImages, which redraws the six fixed slots. The deadline comes
 * back as a yyyyMMddHHmm string (request 2), is shown as text, and is kept in milliseconds in
 * publishTime. The loading overlay doubles as a busy flag that blocks the click handler.
 */
package com.valreria.linju.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.dialog.PictureOptionPopup;
import com.valreria.linju.main.AppManager;
import com.valreria.linju.util.FileUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GzAddStateActivity extends GzBaseActivity implements View.OnClickListener{

	/** 邻里圈的类型 **/
	String typeCode;

	/** 选择图片的弹出框 **/
	PictureOptionPopup photoDialog;

	TextView titleText;
	EditText inputEdit;
	EditText priceEdit;
	EditText peopleEdit;
	private TextView deadlineText;

	/** 已经选择的图片的路径 **/
	ArrayList<String> imagePaths = new ArrayList<>();

	/** 图片展示的ImageView **/
	private ImageView[] imageViews = new ImageView[6];

	private LinearLayout loadingLayout;

	/**
	 * Deadline in epoch milliseconds. It stays 0 until a date comes back under request 2.
	 */
	long publishTime = 0;

	/**
	 * The path the camera is told to write to. It is kept in a field because the camera result
	 * intent is never read.
	 */
	private String capturePath = null;

	/**
	 * Returns "" for null or empty text. Equal begin and end indexes mean "to the end of the
	 * string", not an empty slice. For a twelve-character yyyyMMddHHmm value, the ranges 0-4, 4-6,
	 * 6-8, 8-10 and 10-12 used below give the year, month, day, hour and minute.
	 */
	private String substringOrEmpty(String text, int beginIndex, int endIndex) {
		if(text != null && text.length() > 0) {
			return beginIndex == endIndex ? text.substring(beginIndex) : text.substring(beginIndex, endIndex);
		}
		return "";
    }

	/**
	 * 从相册选择图片后的回调处理,把选择的图片路径拼接和展示
	 */
	private void handlePickedImage(Intent data) {
		final Uri uri = data.getData();
		final String[] projection = {
				MediaStore.Images.Media.DATA
		};
		final Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		final String imagePath = cursor.getString(column_index);

		// Empty paths and paths already in the list are skipped, but the slots are redrawn either
		// way.
		if(imagePath != null && imagePath.length() != 0) {
			if(!imagePaths.contains(imagePath)) {
				imagePaths.add(imagePath);
			}
		}
		refreshImages();
	}

	/**
	 * String转时间
	 */
	@SuppressLint("SimpleDateFormat")
	private long parseTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		// Starting from the current time means an unparseable string yields the current time
		// rather than an exception.
		Date date = new Date();
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	/**
	 * 初始化视图用的
	 */
	private void initViews() {
		findViewById(R.id.add_state_ll_back).setOnClickListener(this);
		findViewById(R.id.add_state_release).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.add_state_tv_title);
		loadingLayout = (LinearLayout) findViewById(R.id.add_state_loading);
		priceEdit = (EditText) findViewById(R.id.add_state_rent_et_price);
		peopleEdit = (EditText) findViewById(R.id.add_state_people);
		deadlineText = (TextView) findViewById(R.id.add_state_dealline);
		inputEdit = (EditText) findViewById(R.id.add_state_input);
		imageViews[0] = (ImageView) findViewById(R.id.add_state_image0);
		imageViews[1] = (ImageView) findViewById(R.id.add_state_image1);
		imageViews[2] = (ImageView) findViewById(R.id.add_state_image2);
		imageViews[3] = (ImageView) findViewById(R.id.add_state_image3);
		imageViews[4] = (ImageView) findViewById(R.id.add_state_image4);
		imageViews[5] = (ImageView) findViewById(R.id.add_state_image5);

		// Each of these calls reads typeCode, so onCreate must set it before initViews runs.
		updateTitle();
		// 若为2，则显示报名人数和截止时间；若为3，则显示价格
		updateRentVisibility();
		updateSignupVisibility();

		bindDeadlineClick();
		photoDialog = new PictureOptionPopup(this);
		photoDialog.setListener(new AddStateListener(this));

		for(int i = 0; i < imageViews.length; i++) {
			imageViews[i].setTag(i); // 设置图片序号
			imageViews[i].setOnClickListener(new PhotoClickListener(this)); // 对图片设置监听
		}
		refreshImages(); // 只显示第一个添加图片的位置

	}

	/**
	 * 点击选择报名的“截止时间”
	 */
	private void bindDeadlineClick() {
		deadlineText.setOnClickListener(new TimeSelectClickListener(this));
	}

	/**
	 *  如果是活动类的，报名人数及达到截止时间可以填
	 */
	private void updateSignupVisibility() {
		LinearLayout parent = (LinearLayout) findViewById(R.id.add_state_signup_parent);
		if(typeCode.equals("2")) {
			parent.setVisibility(View.VISIBLE);
		} else {
			parent.setVisibility(View.GONE);
		}
	}

	/**
	 * 如果是二手类的，显示“价格”
	 */
	private void updateRentVisibility() {
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.add_state_rent_parent);
		if(typeCode.equals("3")) {
			parent.setVisibility(View.VISIBLE);
		} else {
			parent.setVisibility(View.GONE);
		}
	}

	/**
	 * 通过相册选择
	 */
	final void pickImage() {
		final Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		this.startActivityForResult(intent, 0);
	}

	/**
	 * 拍照后的处理,把照片路径加入并展示
	 */
	private void onCaptureResult() {
		// The same path is passed as both source and target. The media scanner broadcast then
		// makes the new photo visible to the gallery.
		FileUtil.processImage(capturePath, capturePath);
		this.sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + capturePath)));

		if(capturePath != null && capturePath.length() != 0) {
			if(!imagePaths.contains(capturePath)) {
				imagePaths.add(capturePath);
			}
		}
		refreshImages();
	}
	/** 头部显示的邻里圈分类名称,初始化的时候调 **/
	private void updateTitle() {
		if("0".equals(typeCode)) {
			titleText.setText(R.string.neighbor_notify);
		} else if("1".equals(typeCode)) {
			titleText.setText(R.string.neighbor_fun);
		} else if("2".equals(typeCode)) {
			titleText.setText(R.string.neighbor_activity);
		} else if("3".equals(typeCode)) {
			titleText.setText(R.string.neighbor_sales);
		}
	}

	/**
	 * 已选图片的展示
	 */
	private void refreshImages() {
		// Resets all six slots to hidden add-image placeholders, then fills one slot per path in
		// order. If there is room, the next slot stays visible as the add button. For example, two
		// paths show slots 0 and 1 as photos, slot 2 as the add button, and hide slots 3 to 5.
		for(int i = 0; i < imageViews.length; i++) {
			imageViews[i].setVisibility(View.GONE);
			imageViews[i].setImageResource(R.drawable.selector_add_image);
		}

		for(int i = 0; i < imagePaths.size(); i++) {
			imageViews[i].setVisibility(View.VISIBLE);
			imageViews[i].setImageBitmap(FileUtil.decodeBitmap(imagePaths.get(i)));
		}
		if(imagePaths.size() < 6) {
			imageViews[imagePaths.size()].setVisibility(View.VISIBLE);
		}
	}
	/** 提交按钮的判断 **/
	private void publish() {

		// The checks run in order and stop at the first failure. A post with no text and no images
		// is ignored silently. Then a missing price is checked for type "3", followed by a missing
		// people count and a missing deadline for type "2". The deadline check reads the label
		// text, not publishTime.
		if(imagePaths.size() == 0 && inputEdit.getText().toString().length() == 0) {  //如果新增状态文本内容和图片都为空时，不做任何提示
		}else if(typeCode.equals("3") && priceEdit.getText().toString().length() == 0) {//当发布二手时，没有填写价格
			showToastRes(R.string.release_state_no_price);
		}else if(typeCode.equals("2") && peopleEdit.getText().toString().length() == 0) { //当发布活动的时候没有填写人数
			showToastRes(R.string.release_state_no_people_num);
		}else if(typeCode.equals("2")&&deadlineText.getText().toString().length()==0){ //发布活动的时候没有填写时间
			showToastRes(R.string.release_state_no_deadline);
		} else {
			new PublishStateTask(this).execute();
		}
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}
	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}
	final boolean isLoading() {
		return (loadingLayout.getVisibility() == View.VISIBLE);
	}

	public void capturePhoto() {
		// 启动相机
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		// The file name is the current time in milliseconds under the app photo directory, so each
		// capture gets a new file.
		capturePath = AppManager.getInstance().getPhotoPath() + "/" + System.currentTimeMillis() + ".jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
		this.startActivityForResult(intent, 4);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				final String time = data.getStringExtra("date");
				// Builds the label from the ymd string resource, then the hour and minute joined
				// by a colon. Any missing part becomes an empty string.
				final String timeString = getString(R.string.wybx_ymd, substringOrEmpty(time, 0, 4),
						substringOrEmpty(time, 4, 6), substringOrEmpty(time, 6, 8))
					+ substringOrEmpty(time, 8, 10) + ":"
					+ substringOrEmpty(time, 10, 12);
				deadlineText.setText(timeString);
				publishTime = parseTime(time);
				break;

			case 1:
				// The returned list replaces the current selection instead of merging with it.
				imagePaths= data.getStringArrayListExtra("pathList");
				refreshImages();
				break;

			case 0:
				handlePickedImage(data);
				break;

			case 4:
				onCaptureResult();
			    break;

			default: break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// A back press first closes an open picture options popup. Only the next press leaves the
		// screen.
		if(photoDialog.isShowing()) {
			photoDialog.dismiss();
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// While the overlay is visible, both back and publish taps are ignored, which stops a
		// second PublishStateTask from starting.
		if(isLoading()) {
			return;
		}
		switch(v.getId()) {
		case R.id.add_state_ll_back:
			this.finish();
			break;
		case R.id.add_state_release:
			publish();
			break;
		default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_state);
		typeCode = getIntent().getStringExtra("typeCode");
		initViews();
	}
}
