/*
 * Complaint form: the user picks a type tab, a staff member, contact details and up to three
 * photos, then submit() validates the form and starts ComplaintUploadTask when photos exist,
 * otherwise ComplaintSubmitTask. Photos come back through onActivityResult from the gallery, the
 * camera or the preview screen, and pathList drives refreshImages(). The visibility of
 * loadingLayout serves as the busy flag: while it is shown, clicks and back presses are ignored,
 * and hideLoading() clears it.
 */
package com.valreria.linju.activity;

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
import com.valreria.linju.model.StaffMember2;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 投诉建议：选择类型（投诉、建议、表扬）和物业人员，填写内容，附上图片后提交；成功后显示提交成功。
 * 请求码：0 相册选图，1 图片预览，3 选择人员，4 拍照
 */
public class GzBusinessComplaintActivity extends GzBaseActivity implements View.OnClickListener {

	/**
	 * First stored user, read in onCreate; the screen needs at least one, since get(0) throws on
	 * an empty list.
	 */
	UserEntity user;

	/** 隐藏的类型编号："0" 投诉，"1" 建议，"2" 表扬 */
	TextView complaintTypeText;
	/** 项目名称，即当前小区 */
	TextView projectNameText;
	EditText complaintNameText;
	EditText complaintPhoneText;
	private EditText descriptionEdit;
	private TextView personText;
	/**
	 * The index in this array is the type code that selectType writes to complaintTypeText.
	 */
	private TextView[] typeTabs = new TextView[3];

	/** 提交时的投诉内容 */
	String description;

	/** 选择的物业人员 */
	StaffMember2 person = null;

	View rootLayout;
	LinearLayout formLayout;
	LinearLayout successLayout;
	private LinearLayout loadingLayout;

	/** 选择图片的弹出框 **/
	PictureOptionPopup picturePopup;

	/** 已经选择的图片的路径 **/
	ArrayList<String> pathList = new ArrayList<String>();

	/** 图片展示的ImageView **/
	private ImageView[] imageViews = new ImageView[3];

	/**
	 * Target file of the current camera request, read back when request code 4 returns.
	 */
	private String capturePath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_complaint);
		user = UserInfoDb.getInstance().getUsers().get(0);
		initViews();
	}

	private void initViews() {
		rootLayout = findViewById(R.id.complaint_root);
		findViewById(R.id.ll_top_back).setOnClickListener(this);
		findViewById(R.id.complaint_submit).setOnClickListener(this);
		findViewById(R.id.complaint_btn_list).setOnClickListener(this);
		formLayout = (LinearLayout) findViewById(R.id.complaint_form);
		successLayout = (LinearLayout) findViewById(R.id.complaint_success);
		loadingLayout = (LinearLayout) findViewById(R.id.add_state_loading);

		complaintTypeText = (TextView) findViewById(R.id.complaint_type);
		typeTabs[0] = (TextView) findViewById(R.id.complaint_type_ts);
		typeTabs[1] = (TextView) findViewById(R.id.complaint_type_jy);
		typeTabs[2] = (TextView) findViewById(R.id.complaint_type_by);
		for (int i = 0; i < typeTabs.length; i++) {
			typeTabs[i].setOnClickListener(this);
		}
		// Complaint (0) is the default and must be set after typeTabs is filled, because
		// selectType colours every tab.
		selectType(0);

		projectNameText = (TextView) findViewById(R.id.complaint_project);
		if (user.getCommunityEntity() != null) {
			projectNameText.setText(user.getCommunityEntity().getName());
		}
		// 联系人和电话默认为当前用户
		complaintNameText = (EditText) findViewById(R.id.complaint_name);
		complaintNameText.setText(user.getAlias());
		complaintPhoneText = (EditText) findViewById(R.id.complaint_phone);
		complaintPhoneText.setText(user.getUserCode());
		descriptionEdit = (EditText) findViewById(R.id.complaint_content);
		personText = (TextView) findViewById(R.id.complaint_person);
		personText.setOnClickListener(this);

		imageViews[0] = (ImageView) findViewById(R.id.complaint_image0);
		imageViews[1] = (ImageView) findViewById(R.id.complaint_image1);
		imageViews[2] = (ImageView) findViewById(R.id.complaint_image2);
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setTag(i);
			// Each slot gets its own listener and finds its slot index through the tag set above.
			imageViews[i].setOnClickListener(new ComplaintPictureClickListener(this));
		}
		picturePopup = new PictureOptionPopup(this);
		picturePopup.setListener(new ComplaintCallback(this));
		// At first pathList is empty, so only slot 0 shows, as the add button.
		refreshImages();
	}

	/**
	 * 选择类型，类型编号即标签序号
	 */
	private void selectType(int index) {
		complaintTypeText.setText(String.valueOf(index));
		int selectedColor = getResources().getColor(R.color.app_style_red);
		int normalColor = getResources().getColor(R.color.black);
		for (int i = 0; i < typeTabs.length; i++) {
			typeTabs[i].setTextColor(i == index ? selectedColor : normalColor);
		}
	}

	/**
	 * 已选图片的展示，最后一张之后显示添加按钮
	 */
	private void refreshImages() {
		// All slots are reset first, so slots past the current count disappear and stale bitmaps
		// are replaced.
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setVisibility(View.GONE);
			imageViews[i].setImageResource(R.drawable.selector_add_image);
		}
		// This relies on pathList holding at most three paths; addPicture enforces that, while a
		// list returned by the preview (case 1) is taken as it comes.
		for (int i = 0; i < pathList.size(); i++) {
			imageViews[i].setVisibility(View.VISIBLE);
			imageViews[i].setImageBitmap(FileUtil.decodeBitmap(pathList.get(i)));
		}
		// Example: with 2 paths, slots 0 and 1 show pictures and slot 2 shows the add image; with
		// 3 paths no add slot is left.
		if (pathList.size() < imageViews.length) {
			imageViews[pathList.size()].setVisibility(View.VISIBLE);
		}
	}

	private void addPicture(String path) {
		// Null, empty, duplicate or excess paths are dropped silently, but the slots are still
		// refreshed.
		if (path != null && path.length() != 0 && !pathList.contains(path)
				&& pathList.size() < imageViews.length) {
			pathList.add(path);
		}
		refreshImages();
	}

	/**
	 * 拍照
	 */
	final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The timestamped name gives each capture a new file under the app photo path.
		capturePath = AppManager.getInstance().getPhotoPath() + "/" + System.currentTimeMillis() + ".jpg";
		// With EXTRA_OUTPUT the camera writes the image to this file, which is why case 4 uses
		// capturePath and not the returned data.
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
		description = descriptionEdit.getText().toString().trim();
		// Checks run in order and stop at the first failure, so only one toast shows per attempt.
		if (person == null) {
			showToastRes(R.string.complaint_no_person);
		} else if (description.length() == 0) {
			showToastRes(R.string.complaint_no_content);
		} else if (complaintNameText.getText().toString().trim().length() == 0) {
			showToastRes(R.string.repair_no_contact);
		} else if (complaintPhoneText.getText().toString().trim().length() == 0) {
			showToastRes(R.string.xgmm_phone);
		} else {
			// Shown before the task starts, so isBusy() already blocks a second submit or other
			// clicks.
			loadingLayout.setVisibility(View.VISIBLE);
			if (pathList.size() > 0) {
				new ComplaintUploadTask(this).execute();
			} else {
				new ComplaintSubmitTask(this).execute();
			}
		}
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	final boolean isBusy() {
		return loadingLayout.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// The picked content Uri is resolved to a file path through the MediaStore DATA
				// column; managedQuery leaves the cursor's lifecycle to the activity.
				Cursor cursor = managedQuery(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				addPicture(cursor.getString(columnIndex));
				break;
			case 1:
				// 预览时可能删除了图片
				pathList = data.getStringArrayListExtra("pathList");
				refreshImages();
				break;
			case 3:
				person = (StaffMember2) data.getSerializableExtra("person");
				personText.setText(person.getName());
				break;
			case 4:
				FileUtil.processImage(capturePath, capturePath);
				// Asks the media scanner to index the new photo so the gallery can show it.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + capturePath)));
				addPicture(capturePath);
				break;
			default:
				break;
			}
		}
		// Called for every request code and for non-OK results as well.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the picture popup; while a task runs it is ignored, so the screen
		// cannot be left mid-submit.
		if (picturePopup.isShowing()) {
			picturePopup.dismiss();
		} else if (!isBusy()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Every click is ignored while the loading layout is visible.
		if (isBusy()) {
			return;
		}
		switch (v.getId()) {
		case R.id.ll_top_back:
			finish();
			break;
		case R.id.complaint_submit:
			submit();
			break;
		case R.id.complaint_type_ts:
			selectType(0);
			break;
		case R.id.complaint_type_jy:
			selectType(1);
			break;
		case R.id.complaint_type_by:
			selectType(2);
			break;
		case R.id.complaint_person:
			// Request code 3 brings back the chosen StaffMember2 under "person", as handled in
			// case 3.
			startActivityForResult(new Intent(this, GzBusinessPersonnelActivity.class), 3);
			break;
		case R.id.complaint_btn_list:
			// 提交成功后查看我的投诉
			startActivity(new Intent(this, GzComplaintsListActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}
