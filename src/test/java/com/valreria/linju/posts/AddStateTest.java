/*
 * Drives the post-publishing flow. Login reaches the main screen; GzAddStateActivity takes text,
 * type-dependent fields and up to three photos; GzTimeActivity supplies a deadline;
 * GzPictureViewerActivity previews and deletes photos. Gallery photos are answered by the Gallery
 * provider registered under the media store authority. Camera photos are simulated by writing a
 * JPEG to the path the activity put in EXTRA_OUTPUT. Each child screen is started for a result,
 * built by TestBackend.next or by hand, and its result is returned with receiveResult. A published
 * post is then checked in the neighbour list or fetched straight from ServerApi.
 */
package com.valreria.linju.posts;

import static com.valreria.linju.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valreria.linju.R;
import com.valreria.linju.Gallery;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzAddStateActivity;
import com.valreria.linju.activity.GzLoginActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.activity.GzPictureViewerActivity;
import com.valreria.linju.activity.GzTimeActivity;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.GoodsOrder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Publishing a post (GzAddStateActivity, GzTimeActivity) and previewing picked photos (GzPictureViewerActivity). */
@RunWith(RobolectricTestRunner.class)
public class AddStateTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/**
	 * Returns the GzMainActivity that the login screen starts, built through TestBackend.next.
	 */
	static GzMainActivity login() throws Exception {
		GzLoginActivity login = TestBackend.signIn();
		return TestBackend.next(login);
	}

	static void writeImage(String path, int color) throws Exception {
		// A 40×30 bitmap in one colour is enough for a real JPEG file; blue is used for gallery
		// photos and red for camera photos, so the two files differ.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// try-with-resources closes the stream, so the file is complete before the activity reads
		// it.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Taps the slot after the picked photos, then the popup's button (btn1 拍照 camera, btn2 从相册选择 gallery). */
	private static IntentForResult choose(GzAddStateActivity add, int slot, int button) {
		// The slot index 0 to 2 picks one of the three image views.
		add.findViewById(new int[] { R.id.add_state_image0, R.id.add_state_image1, R.id.add_state_image2 }[slot]).performClick();
		// The picture option popup is found as the last view added to the activity's window
		// manager rather than through ShadowDialog.
		ShadowWindowManagerImpl windows = Shadow.extract(add.getWindowManager());
		List<View> views = windows.getViews();
		views.get(views.size() - 1).findViewById(button).performClick();
		// Takes the pick or capture request off the queue; callers return its intent with the
		// result.
		return shadowOf(add).getNextStartedActivityForResult();
	}

	/** A photo picked from the gallery, as the gallery answers: a media store content URI. */
	private static void pickFromGallery(GzAddStateActivity add, int slot) throws Exception {
		IntentForResult pick = choose(add, slot, R.id.picture_option_btn2);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The path is set before the file is written, and both happen before the result, so
		// Gallery can answer the URI as soon as the activity queries it.
		Gallery.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg").getPath();
		writeImage(Gallery.path, Color.BLUE);
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
	}

	/** A photo taken with the camera, which writes the file the activity named. */
	private static void takeWithCamera(GzAddStateActivity add, int slot) throws Exception {
		IntentForResult capture = choose(add, slot, R.id.picture_option_btn1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The activity names the output file itself, and the test writes the photo to that path.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeImage(output.getPath(), Color.RED);
		// The camera result carries no data intent, so the activity must read the photo from the
		// file it named.
		shadowOf(add).receiveResult(capture.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void publishActivityWithPhotosPeopleAndDeadlineReloadsTheList() throws Exception {
		GzMainActivity main = login();
		main.onClickTab(main.findViewById(R.id.main_fg_neighbor));
		// The fragment's list may not exist right after the tab click, hence the null check inside
		// the wait.
		TestBackend.waitFor(() -> main.findViewById(R.id.fg_neighbor_listview) != null
				&& ((ListView) main.findViewById(R.id.fg_neighbor_listview)).getCount() > 0);
		main.findViewById(R.id.fg_neighbor_add_state).performClick();
		ViewGroup types = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		types.getChildAt(2).performClick(); // 邻里活动
		// Peeked, not taken, so that TestBackend.next can still build the activity while this
		// intent is kept for returning its result.
		IntentForResult publish = shadowOf(main).peekNextStartedActivityForResult();
		GzAddStateActivity add = TestBackend.next(main);
		assertEquals(main.getString(R.string.neighbor_activity), text(add, R.id.add_state_tv_title));

		((EditText) add.findViewById(R.id.add_state_input)).setText("周六下午小区花园读书会");
		// A neighbourhood activity shows the deadline field with its hint and hides the price.
		assertTrue(add.findViewById(R.id.add_state_dealline).isShown());
		assertEquals("报名截止时间", ((TextView) add.findViewById(R.id.add_state_dealline)).getHint().toString());
		assertFalse(add.findViewById(R.id.add_state_rent_et_price).isShown());
		((EditText) add.findViewById(R.id.add_state_people)).setText("12");
		pickFromGallery(add, 0);
		takeWithCamera(add, 1);
		// After two photos, the third slot becomes the add placeholder.
		assertEquals(View.VISIBLE, add.findViewById(R.id.add_state_image2).getVisibility());

		add.findViewById(R.id.add_state_dealline).performClick();
		// Peeked for the same reason as publish: the intent is needed later for receiveResult.
		IntentForResult pickTime = shadowOf(add).peekNextStartedActivityForResult();
		GzTimeActivity time = TestBackend.next(add);
		time.findViewById(R.id.btn_commit).performClick(); // the picker starts at now, too early
		assertEquals(time.getString(R.string.sjzx_ts3), ShadowToast.getTextOfLatestToast());
		int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		((DatePicker) time.findViewById(R.id.datePicker)).updateDate(nextYear, 4, 1);
		TimePicker clock = (TimePicker) time.findViewById(R.id.timePicker);
		clock.setHour(19);
		clock.setMinute(5);
		// timeEt follows the picker as it changes, zero-padded, giving 19:05.
		assertEquals("19:05", text(time, R.id.timeEt));
		time.findViewById(R.id.btn_commit).performClick();
		shadowOf(add).receiveResult(pickTime.intent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
		// The chosen date comes back as text starting with the year, a two-digit month and a
		// two-digit day.
		assertTrue(text(add, R.id.add_state_dealline).startsWith(nextYear + "年05月01日"));

		add.findViewById(R.id.add_state_release).performClick();
		// The screen finishes only after the backend has accepted the post.
		TestBackend.waitFor(add::isFinishing);
		assertEquals(add.getString(R.string.release_succeed), ShadowToast.getTextOfLatestToast());
		// Passing the result back to the main screen comes before the wait on the list below.
		shadowOf(main).receiveResult(publish.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

		ListView list = (ListView) main.findViewById(R.id.fg_neighbor_listview);
		// The new post has to be at position 0 of the reloaded list.
		TestBackend.waitFor(() -> list.getCount() > 0
				&& "周六下午小区花园读书会".equals(((GoodsOrder) list.getItemAtPosition(0)).getContent()));
		assertEquals(main.getString(R.string.neighbor_activity), text(main, R.id.fg_neighbor_tv_title));
		GoodsOrder posted = (GoodsOrder) list.getItemAtPosition(0);
		// The deadline is kept as milliseconds in text; yearOf parses it back to check the year
		// that was picked.
		assertEquals(nextYear, yearOf(posted.getDeadline()));
		// Two URLs, one each for the gallery and the camera photo.
		assertEquals(2, posted.getFirstUrlList().size());
	}

	/**
	 * Uses the default time zone, like the date picker. A deadline that is not a number throws
	 * NumberFormatException and fails the test.
	 */
	private static int yearOf(String millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(millis));
		return calendar.get(Calendar.YEAR);
	}

	@Test
	public void saleAsksForAPriceThenPublishesIt() throws Exception {
		login();
		// Built directly with typeCode 3, the type this test treats as a sale: people and deadline
		// are hidden and a price is required.
		GzAddStateActivity add = Robolectric.buildActivity(GzAddStateActivity.class,
				new Intent().putExtra("typeCode", "3")).setup().get();
		assertFalse(add.findViewById(R.id.add_state_people).isShown());
		assertFalse(add.findViewById(R.id.add_state_dealline).isShown());
		((EditText) add.findViewById(R.id.add_state_input)).setText("九成新婴儿车");
		add.findViewById(R.id.add_state_release).performClick();
		// Without a price, the release is refused on the tap with a toast.
		assertEquals(add.getString(R.string.release_state_no_price), ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.add_state_rent_et_price)).setText("80");
		add.findViewById(R.id.add_state_release).performClick();
		TestBackend.waitFor(add::isFinishing);
		// The result intent carries the post's typeCode back to the screen that started it.
		assertEquals("3", shadowOf(add).getResultIntent().getStringExtra("typeCode"));
		// The user's newest post comes first in getUserList.
		GoodsOrder posted = (GoodsOrder) ServerApi.getUserList(TestBackend.PHONE, "0", "0").get(0);
		assertEquals("九成新婴儿车", posted.getContent());
		assertEquals("80", posted.getPrice());
	}

	@Test
	public void previewPickedPhotosAndDeleteOne() throws Exception {
		login();
		GzAddStateActivity add = Robolectric.buildActivity(GzAddStateActivity.class,
				new Intent().putExtra("typeCode", "1")).setup().get();
		// On entry only the first slot shows, as the add placeholder.
		assertNotNull(((ImageView) add.findViewById(R.id.add_state_image0)).getDrawable());
		// The second slot stays hidden until a photo fills the first.
		assertEquals(View.GONE, add.findViewById(R.id.add_state_image1).getVisibility());
		takeWithCamera(add, 0);
		takeWithCamera(add, 1);

		// Tapping a filled slot opens the viewer instead of the picker; slot 1 shows as 2/2.
		add.findViewById(R.id.add_state_image1).performClick();
		IntentForResult preview = shadowOf(add).peekNextStartedActivityForResult();
		GzPictureViewerActivity viewer = TestBackend.next(add);
		assertEquals("2/2", text(viewer, R.id.picture_viewer_tv_title));
		// A tap on the picture hides back, delete and the title; another shows them again.
		((ViewGroup) viewer.findViewById(R.id.picture_viewer_viewPager)).getChildAt(0).performClick();
		assertFalse(viewer.findViewById(R.id.picture_viewer_ll_back).isShown());
		assertFalse(viewer.findViewById(R.id.picture_viewer_delete).isShown());
		assertFalse(viewer.findViewById(R.id.picture_viewer_tv_title).isShown());
		((ViewGroup) viewer.findViewById(R.id.picture_viewer_viewPager)).getChildAt(0).performClick();
		assertTrue(viewer.findViewById(R.id.picture_viewer_delete).isShown());

		viewer.findViewById(R.id.picture_viewer_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the deletion and the title update run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		// The one remaining photo now shows as 1/1.
		assertEquals("1/1", text(viewer, R.id.picture_viewer_tv_title));
		viewer.findViewById(R.id.picture_viewer_ll_back).performClick();
		shadowOf(add).receiveResult(preview.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());

		// With one photo left, slot 1 turns back into the add placeholder and slot 2 is hidden.
		assertEquals(View.VISIBLE, add.findViewById(R.id.add_state_image1).getVisibility());
		assertEquals(View.GONE, add.findViewById(R.id.add_state_image2).getVisibility());
	}
}
