/*
 * Shows the signed-in account's nickname, user code, house and avatar, and sends taps to
 * sub-screens whose results come back through onActivityResult. Changing the avatar is a chain.
 * pickHead opens the gallery with request 0. The picked Uri goes to cropHead, which uses request
 * 2. The crop result goes to showHeadConfirm, which asks before passing the file path to
 * HeadImageConfirmListener. A nickname edit (request 1) updates the label directly, while
 * returning from the house screen (request 3) reloads the whole account. finish always returns
 * RESULT_OK with a "refresh" extra.
 */
package com.valreria.linju.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.main.ImageLoader;
import com.valreria.linju.model.HouseUser;
import com.valreria.linju.model.UserEntity;

public class GzAccountManagementActivity extends GzBaseActivity implements View.OnClickListener {

	ImageView headImage;

	private LinearLayout backLayout;
	private LinearLayout headLayout;
	private LinearLayout nickLayout;
	private TextView nicknameText;
	private TextView mobileText;
	private TextView houseText;
	private LinearLayout passwordLayout;
	private LinearLayout exitLayout;
	private LinearLayout loadingLayout;

	UserEntity user = null;

	/**
	 * Reads the first stored user. An empty list, a null field or any other exception is
	 * swallowed, so the screen keeps whatever was set before the failing step. The user field is
	 * assigned first, so it can hold a user even when a later step fails.
	 */
	private void loadAccount() {
		try {
			user = UserInfoDb.getInstance().getUsers().get(0);
			nicknameText.setText(user.getAlias());
			mobileText.setText(user.getUserCode());

			final HouseUser houseUser = user.getHouseUserEntity();
			if(houseUser != null) {
				// The district, building and house names are joined with no separator. When the
				// user has no house link, the label keeps its layout text.
				houseText.setText(houseUser.getDistName() + houseUser.getBuildingName() + houseUser.getHouseName());
			}

			ImageLoader.getInstance().display(user.getUrl(), headImage);
		}catch (Exception e) {
		}
	}

	/**
	 * Turns the cropped image's Uri into a file path through the media store DATA column. A null
	 * or empty path returns without showing any dialog.
	 */
	private void showHeadConfirm(Intent data) {
		final Uri uri = data.getData();
		final String[] projection = {
				MediaStore.Images.Media.DATA
		};
		// managedQuery ties the cursor's lifecycle to this activity, so it is not closed here.
		final Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		final String fileName = cursor.getString(column_index);
		if(fileName == null || fileName.length() == 0) {
			return;
		}
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.zhgl_head_mgs2))
				.setNegativeButton(R.string.cancel, new NoOpDialogListener(this))
				.setPositiveButton(R.string.ok, new HeadImageConfirmListener(this, fileName))
				.create()
				.show();
	}


	/**
	 * Asks the system crop activity for a square 250 by 250 JPEG of the chosen image. With
	 * return-data false no bitmap comes back in the extras, and request code 2 routes the result
	 * to showHeadConfirm.
	 */
	private void cropHead(Uri uri) {
		// 调用系统裁剪图片
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 2);
	}

	/**
	 * This value is sent back under the "refresh" extra when the screen closes. It stays "refresh"
	 * unless setResultKey replaces it.
	 */
	private String resultKey = "refresh";

	/**
	 * Stores the key and returns it in one synchronized step, so finish reads the current value
	 * under the same lock that writers use.
	 */
	final synchronized String setResultKey(String key) {
		return this.resultKey = key;
	}

	private void bindViews() {

		backLayout = (LinearLayout) findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.add_state_loading);

		mobileText= (TextView) findViewById(R.id.tv_usertel);

		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		houseText = (TextView) findViewById(R.id.tv_house);

		headLayout = (LinearLayout) findViewById(R.id.ll_head);
		headLayout.setOnClickListener(this);
		nickLayout = (LinearLayout) findViewById(R.id.ll_nick);
		nickLayout.setOnClickListener(this);
		findViewById(R.id.ll_myhouse).setOnClickListener(this);

		passwordLayout = (LinearLayout) findViewById(R.id.ll_update_password);
		passwordLayout.setOnClickListener(this);
		exitLayout = (LinearLayout) findViewById(R.id.ll_exit);
		exitLayout.setOnClickListener(this);

		headImage = (ImageView) findViewById(R.id.img_head);
	}


	private void pickHead() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, 0);
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void finish() {
		final Intent intent = new Intent();
		intent.putExtra("refresh", setResultKey(resultKey));
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored for every request code, but the superclass
		// still receives them.
		if (resultCode == RESULT_OK) {

			switch(requestCode) {
			case 0:
				// The gallery pick is not used directly; it feeds the crop step.
				Uri uri = data.getData();
				cropHead(uri);
				break;
			case 2:
				showHeadConfirm(data);
				break;
			case 1:
				String alias = data.getStringExtra("alias");
				nicknameText.setText(alias);
				break;
			case 3:
				loadAccount();//从我的房屋返回后重新加载账户信息
				break;
			default:break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_head:
			pickHead();
			break;
		case R.id.ll_nick:
			final Intent updateAliasIntent = new Intent(this, GzUpdateAliasActivity.class);
			startActivityForResult(updateAliasIntent, 1);
			break;
		case R.id.ll_top_back:
			this.finish();
			break;
		case R.id.ll_myhouse:
			startActivityForResult(new Intent(this, GzMyHouseActivity.class), 3);
			break;
		case R.id.ll_update_password:
			startActivity(new Intent(this,GzUpdatePasswordActivity.class));
			break;
		case R.id.ll_exit:
			// Logout goes through a confirm dialog. The negative button has a null listener, so it
			// only closes the dialog.
			new AlertDialog.Builder(GzAccountManagementActivity.this)
				.setMessage(getString(R.string.zhgl_exit_msg))
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, new LogoutClickListener(this))
				.create()
				.show();
			break;
		default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_management);
		bindViews();
		// Views must be bound before loadAccount runs, because it writes into the text views and
		// the head image.
		loadAccount();
	}

}
