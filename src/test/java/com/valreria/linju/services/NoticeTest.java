/*
 * Checks the notice list: cached at login, then refreshed and paged from TestBackend's msg table,
 * with new notices added straight into that table.
 */
package com.valreria.linju.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valreria.linju.R;
import com.valreria.linju.TestBackend;
import com.valreria.linju.activity.GzLatestNewsActivity;
import com.valreria.linju.data.MessageDb;
import com.valreria.linju.model.PushMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoticeTest extends LoggedInTest {

	/** The property office posts a notice to the community (the backend has no route for that). */
	static void post(String title) throws Exception {
		List<JsonObject> msgs = TestBackend.table("msg");
		// A deep copy of the first row keeps every field the app reads and leaves the seeded
		// notice unchanged; id and h5id become the next number, so the n-th row gets n.
		JsonObject notice = msgs.get(0).deepCopy();
		notice.addProperty("id", msgs.size() + 1);
		notice.addProperty("title", title);
		notice.addProperty("h5id", String.valueOf(msgs.size() + 1));
		msgs.add(notice);
	}

	static String title(ListView list, int position) {
		return ((PushMessage) list.getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void cachedNoticesRefreshLoadOlderAndOpen() throws Exception {
		for (int i = 2; i <= 12; i++) {
			post("通知" + i);
		}
		login();
		// Eleven added plus the seeded one make twelve, but the cache holds only the ten newest,
		// 通知3 to 通知12.
		assertEquals(10, MessageDb.getInstance().getMessages().size());
		post("通知13");

		GzLatestNewsActivity news = Robolectric.buildActivity(GzLatestNewsActivity.class).setup().get();
		ListView list = (ListView) news.findViewById(R.id.fg_news_listview);
		// Opening shows the cache, then refreshes for what is newer than its first notice.
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 11);
		// The one notice newer than the cache joins on top, giving eleven, with 通知3 still last.
		assertEquals("通知13", title(list, 0));
		assertEquals("通知3", title(list, 10));
		// Scrolled to its end, the list asks its listener for older notices.
		news.onLoadMore();
		// The older page brings 通知2 and the seeded notice, which closes the list.
		TestBackend.waitFor(() -> list.getAdapter().getCount() == 13);
		assertEquals("停水通知", title(list, 12));

		row(list, 0).performClick();
		Intent page = started(news);
		assertEquals("通知13", page.getStringExtra("title"));
		// The page opened is the one for the notice's h5id, 13.
		assertEquals("http://www.community.example/restful/h5/page/13", page.getStringExtra("url"));
	}
}
