/*
 * Repair request form: description, contact, phone, an address typed in or chosen from the house
 * screen, an indoor or public category, an appointment time and up to three photos. submit()
 * checks the fields in order and starts ImageUploadTask when photos exist, otherwise
 * RepairSubmitTask. Results from the gallery, preview, time picker, address picker and camera
 * arrive in onActivityResult. While loadingLayout is visible, clicks and back presses are blocked.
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
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.dialog.PictureOptionPopup;
import com.valreria.linju.main.AppManager;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.util.FileUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 物业报修：填写描述、联系人、电话、地址（可从我的房屋选择），选择报修类别和预约时间，附上图片后提交。
 * 请求码：0 相册选图，1 图片预览，2 选择时间，3 选择地址，4 拍照
 */
public class GzBusinessRepairActivity extends GzBaseActivity implements View.OnClickListener {

	/** 报修类别："0" 户内报修，"1" 公共报修 */
	String category = "0";

	/** 预约维修时间（毫秒），0 表示未选择 */
	long appointmentTime = 0;

	/**
	 * First stored user, read in onCreate; get(0) throws when no user is stored.
	 */
	UserEntity user;

	EditText descriptionEdit;
	EditText contactEdit;
	EditText phoneEdit;
	EditText addressEdit;
	private TextView timeText;
	private TextView indoorTab;
	private TextView publicTab;

	/** 选择图片的弹出框 **/
	PictureOptionPopup photoPopup;

	/** 弹出框显示位置参照的View **/
	View anchorView;

	/** 已经选择的图片的路径 **/
	ArrayList<String> imagePaths = new ArrayList<String>();

	/** 图片展示的ImageView **/
	private ImageView[] imageViews = new ImageView[3];

	private LinearLayout loadingLayout;

	/**
	 * File the camera is told to write to, read back when request code 4 returns.
	 */
	private String capturePath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_repair);
		user = UserInfoDb.getInstance().getUsers().get(0);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.ll_top_back).setOnClickListener(this);
		findViewById(R.id.repair_submit).setOnClickListener(this);
		findViewById(R.id.repair_address_pick).setOnClickListener(this);
		anchorView = findViewById(R.id.repair_root);
		loadingLayout = (LinearLayout) findViewById(R.id.add_state_loading);

		descriptionEdit = (EditText) findViewById(R.id.repair_description);
		contactEdit = (EditText) findViewById(R.id.repair_contact);
		phoneEdit = (EditText) findViewById(R.id.repair_phone);
		addressEdit = (EditText) findViewById(R.id.repair_address);
		timeText = (TextView) findViewById(R.id.repair_time);
		timeText.setOnClickListener(this);
		indoorTab = (TextView) findViewById(R.id.repair_category_indoor);
		indoorTab.setOnClickListener(this);
		publicTab = (TextView) findViewById(R.id.repair_category_public);
		publicTab.setOnClickListener(this);
		// Indoor is the default and must be set after both tabs are found, because selectCategory
		// colours them.
		selectCategory("0");

		// 联系人和电话默认为当前用户
		contactEdit.setText(user.getAlias());
		// The phone field defaults to the user code.
		phoneEdit.setText(user.getUserCode());

		imageViews[0] = (ImageView) findViewById(R.id.repair_image0);
		imageViews[1] = (ImageView) findViewById(R.id.repair_image1);
		imageViews[2] = (ImageView) findViewById(R.id.repair_image2);
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setTag(i);
			imageViews[i].setOnClickListener(new RepairImageClickListener(this));
		}
		photoPopup = new PictureOptionPopup(this);
		photoPopup.setListener(new RepairCallback(this));
		refreshImages();
	}

	private void selectCategory(String code) {
		category = code;
		// 选中的类别用红色文字显示
		int selectedColor = getResources().getColor(R.color.app_style_red);
		int normalColor = getResources().getColor(R.color.black);
		indoorTab.setTextColor("0".equals(code) ? selectedColor : normalColor);
		publicTab.setTextColor("1".equals(code) ? selectedColor : normalColor);
	}

	/**
	 * 已选图片的展示，最后一张之后显示添加按钮
	 */
	private void refreshImages() {
		// All slots are reset first, so removed pictures and old bitmaps do not linger.
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setVisibility(View.GONE);
			imageViews[i].setImageResource(R.drawable.selector_add_image);
		}
		for (int i = 0; i < imagePaths.size(); i++) {
			imageViews[i].setVisibility(View.VISIBLE);
			imageViews[i].setImageBitmap(FileUtil.decodeBitmap(imagePaths.get(i)));
		}
		// Example: with 1 path, slot 0 shows the picture and slot 1 the add image; with 3 paths no
		// add slot remains.
		if (imagePaths.size() < imageViews.length) {
			imageViews[imagePaths.size()].setVisibility(View.VISIBLE);
		}
	}

	private void addImage(String path) {
		// Null, empty, duplicate or excess paths are ignored; the slots refresh either way.
		if (path != null && path.length() != 0 && !imagePaths.contains(path)
				&& imagePaths.size() < imageViews.length) {
			imagePaths.add(path);
		}
		refreshImages();
	}

	/**
	 * 拍照
	 */
	final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A timestamped name gives each capture its own file.
		capturePath = AppManager.getInstance().getPhotoPath() + "/" + System.currentTimeMillis() + ".jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
		startActivityForResult(intent, 4);
	}

	/**
	 * 从相册选择
	 */
	final void pickPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, 0);
	}

	/**
	 * 提交前检查，有图片时先上传图片
	 */
	private void submit() {
		// The first failing check shows its toast and stops; the time is checked last, as 0 means
		// nothing was picked.
		if (descriptionEdit.getText().toString().trim().length() == 0) {
			showToastRes(R.string.repair_no_description);
		} else if (contactEdit.getText().toString().trim().length() == 0) {
			showToastRes(R.string.repair_no_contact);
		} else if (phoneEdit.getText().toString().trim().length() == 0) {
			showToastRes(R.string.xgmm_phone);
		} else if (addressEdit.getText().toString().trim().length() == 0) {
			showToastRes(R.string.repair_no_address);
		} else if (appointmentTime == 0) {
			showToastRes(R.string.repair_no_time);
		} else {
			// Shown before the task starts, so isLoading() blocks repeated submits.
			showLoading();
			if (imagePaths.size() > 0) {
				new ImageUploadTask(this).execute();
			} else {
				new RepairSubmitTask(this).execute();
			}
		}
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	final boolean isLoading() {
		return loadingLayout.getVisibility() == View.VISIBLE;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// The picked content Uri is resolved to a file path through the MediaStore DATA
				// column.
				Cursor cursor = managedQuery(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				addImage(cursor.getString(columnIndex));
				break;
			case 1:
				// 预览时可能删除了图片
				imagePaths = data.getStringArrayListExtra("pathList");
				refreshImages();
				break;
			case 2:
				// 时间格式为 yyyyMMddHHmm
				String time = data.getStringExtra("date");
				try {
					// Both formats use the default time zone, so the label shows the same
					// wall-clock time that was picked; on ParseException appointmentTime and the
					// label keep their previous values.
					appointmentTime = new SimpleDateFormat("yyyyMMddHHmm").parse(time).getTime();
					timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(appointmentTime)));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				addressEdit.setText(data.getStringExtra("address"));
				break;
			case 4:
				FileUtil.processImage(capturePath, capturePath);
				// Asks the media scanner to index the new photo.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + capturePath)));
				addImage(capturePath);
				break;
			default:
				break;
			}
		}
		// Reached for every request code, including cancelled results.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the photo popup and is ignored while loading.
		if (photoPopup.isShowing()) {
			photoPopup.dismiss();
		} else if (!isLoading()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// No click is handled while the loading layout is visible.
		if (isLoading()) {
			return;
		}
		switch (v.getId()) {
		case R.id.ll_top_back:
			finish();
			break;
		case R.id.repair_submit:
			submit();
			break;
		case R.id.repair_category_indoor:
			selectCategory("0");
			break;
		case R.id.repair_category_public:
			selectCategory("1");
			break;
		case R.id.repair_time:
			// Request code 2 returns the picked time under "date", parsed in case 2.
			startActivityForResult(new Intent(this, GzTimeActivity.class), 2);
			break;
		case R.id.repair_address_pick:
			// flag 为 1 时我的房屋只用来选择地址
			Intent intent = new Intent(this, GzMyHouseActivity.class);
			intent.putExtra("flag", "1");
			startActivityForResult(intent, 3);
			break;
		default:
			break;
		}
	}
}
