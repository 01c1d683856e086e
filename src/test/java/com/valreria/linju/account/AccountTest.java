/*
 * Exercises the account management screen for a user who is already logged in. setUp logs in
 * through ServerApi directly, without the login screen, so UserInfoDb holds the user, and then
 * builds the screen. The tests cover the avatar pick, crop and upload, the nickname and password
 * screens, logout and the my-house screen. Changes are confirmed by logging in again, which
 * refreshes the stored user from the server.
 */
package com.valreria.linju.account;

import static com.valreria.linju.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.valreria.linju.R;
import com.valreria.linju.Gallery;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzAccountManagementActivity;
import com.valreria.linju.activity.GzLoginActivity;
import com.valreria.linju.activity.GzMyHouseActivity;
import com.valreria.linju.activity.GzUpdateAliasActivity;
import com.valreria.linju.activity.GzUpdatePasswordActivity;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private GzAccountManagementActivity account;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// A return of 1 is the success the other steps depend on; without it UserInfoDb has no
		// user for the screen to show.
		assertEquals(1, ServerApi.login(TestBackend.PHONE, TestBackend.PASSWORD, "", ""));
		account = Robolectric.buildActivity(GzAccountManagementActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/**
	 * Resetting the toasts first makes the returned text come from this click rather than from an
	 * earlier toast.
	 */
	private static String tap(Activity activity, int id) {
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void showsAccountAndTakesPickedCroppedPictureAsAvatar() throws Exception {
		// The nickname, phone and house text come from the user the server seeds for this phone.
		assertEquals("张伟", text(account, R.id.tv_nickname));
		assertEquals(TestBackend.PHONE, text(account, R.id.tv_usertel));
		assertEquals("东区1幢1单元1层101", text(account, R.id.tv_house));
		ImageView head = (ImageView) account.findViewById(R.id.img_head);
		// The avatar loads in the background, so its drawable is awaited before the screen is used
		// further.
		TestBackend.waitFor(() -> head.getDrawable() != null);
		// The picture sits in the head row, so a tap on it picks a new one.
		assertSame(account.findViewById(R.id.ll_head), head.getParent());
		// Read before the upload so the test can show that the stored URL changed.
		String oldUrl = UserInfoDb.getInstance().getUsers().get(0).getUrl();

		// Writes a 250 by 250 JPEG that Gallery will report as the file behind the picked URI.
		File picture = new File(account.getCacheDir(), "cropped.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.path = picture.getPath();
		// The authority gallery matches the URI below, so when the app queries that URI the query
		// reaches Gallery.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		Uri uri = Uri.parse("content://gallery/images/1");

		account.findViewById(R.id.ll_head).performClick();
		// Consumes the pick intent; the crop intent that follows is then the next one started.
		Intent pick = shadowOf(account).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// receiveResult calls the screen's onActivityResult for the request that the pick intent
		// was started with, with the URI as the result data.
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// The screen answers the picked image by starting a crop of the same URI.
		Intent crop = shadowOf(account).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(uri, crop.getData());
		shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(uri));

		ShadowToast.reset();
		// After the crop the screen asks for confirmation, and the positive button starts the
		// upload.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(account.getString(R.string.zhgl_head_mgs1), ShadowToast.getTextOfLatestToast());
		String newUrl = UserInfoDb.getInstance().getUsers().get(0).getUrl();
		assertNotEquals(oldUrl, newUrl);
		// Logging in again replaces the stored user with the server's copy, so the equal URL shows
		// that the server kept the upload.
		ServerApi.login(TestBackend.PHONE, TestBackend.PASSWORD, "", "");
		assertEquals(newUrl, UserInfoDb.getInstance().getUsers().get(0).getUrl());
	}

	@Test
	public void nicknameIsChangedAndShownButNotLeftEmpty() throws Exception {
		account.findViewById(R.id.ll_nick).performClick();
		// Peeked and kept, because next consumes the intent and the nickname result must later be
		// delivered back against it.
		Intent intent = shadowOf(account).peekNextStartedActivity();
		GzUpdateAliasActivity alias = TestBackend.next(account);
		// With the field empty the screen shows the not-null message and stays open.
		assertEquals(alias.getString(R.string.zhgl_notnull), tap(alias, R.id.btn_qr));

		((EditText) alias.findViewById(R.id.et_new_alias)).setText("小张");
		// A successful change shows the same success string resource that the password screen
		// uses, and the screen finishes.
		assertEquals(alias.getString(R.string.xgmm_mgs_password5), tap(alias, R.id.btn_qr));
		assertTrue(alias.isFinishing());
		// Copies the finished screen's result code and intent into the account screen's
		// onActivityResult, as the host would on return.
		shadowOf(account).receiveResult(intent, shadowOf(alias).getResultCode(), shadowOf(alias).getResultIntent());
		assertEquals("小张", text(account, R.id.tv_nickname));
		ServerApi.login(TestBackend.PHONE, TestBackend.PASSWORD, "", "");
		assertEquals("小张", UserInfoDb.getInstance().getUsers().get(0).getAlias());
	}

	@Test
	public void passwordIsChangedOnlyWithTheRightOldOne() throws Exception {
		account.findViewById(R.id.ll_update_password).performClick();
		GzUpdatePasswordActivity password = TestBackend.next(account);
		((EditText) password.findViewById(R.id.et_old_passwork)).setText("000000");
		((EditText) password.findViewById(R.id.et_passwork1)).setText("135790");
		((EditText) password.findViewById(R.id.et_passwork2)).setText("135790");
		// A wrong old password gives its own message and the new password is not taken.
		assertEquals(password.getString(R.string.xgmm_mgs_password4), tap(password, R.id.btn_qr));

		((EditText) password.findViewById(R.id.et_old_passwork)).setText(TestBackend.PASSWORD);
		assertEquals(password.getString(R.string.xgmm_mgs_password5), tap(password, R.id.btn_qr));
		assertTrue(password.isFinishing());
		// Logging in with the new password succeeds, so the server stored it.
		assertEquals(1, ServerApi.login(TestBackend.PHONE, "135790", "", ""));
	}

	@Test
	public void logoutClearsTheUserAndOpensLogin() throws Exception {
		account.findViewById(R.id.ll_exit).performClick();
		// Logout asks first; only the positive button clears the user and moves on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestBackend.next(account) instanceof GzLoginActivity);
		assertTrue(account.isFinishing());
		assertTrue(UserInfoDb.getInstance().getUsers().isEmpty());
	}

	@Test
	public void myHouseOpensForAResult() throws Exception {
		account.findViewById(R.id.ll_myhouse).performClick();
		// The my-house screen is started for a result with request code 3.
		assertEquals(3, shadowOf(account).peekNextStartedActivityForResult().requestCode);
		assertTrue(TestBackend.next(account) instanceof GzMyHouseActivity);
	}
}
