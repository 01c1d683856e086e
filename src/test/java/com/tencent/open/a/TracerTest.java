/*
 * Robolectric tests that call b's static methods and construct g directly, then check the log
 * files left under dated folders and the entries in ShadowLog. tearDown calls b.b(), which the
 * second test shows writes out pending lines and drops the current b, so no test leaks output or
 * an instance into the next.
 */
package com.tencent.open.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TracerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		a$e.a(b.fileTracerConfig.g());
	}

	@After
	public void tearDown() {
		b.b();
	}

	private static String today() throws Exception {
		return new String(Files.readAllBytes(b.fileTracerConfig.a().toPath()), "UTF-8");
	}

	@Test
	public void callsAreFilteredFormattedAndAppendedToTheDayFile() throws Exception {
		// A string d.n characters long, counted below among the lines that reach the Android log.
		char[] big = new char[d.n];
		Arrays.fill(big, 'x');
		b.a("Login", "verbose line");
		b.b("Net", "request failed", new IllegalStateException("boom"));
		b.e("Net", new String(big));
		File file = b.fileTracerConfig.a();
		assertEquals("1.log", file.getName());
		assertEquals(b.fileTracerConfig.a(System.currentTimeMillis()), file.getParentFile());
		String text = today();
		// Each file line is level letter, tag, thread name in brackets, then the message.
		assertTrue(text.contains("E/Net [" + Thread.currentThread().getName() + "] request failed\n"));
		assertTrue(text.contains("IllegalStateException: boom"));
		// The Login call reaches ShadowLog, counted below, but not the file.
		assertFalse(text.contains("verbose line"));
		assertEquals(3, ShadowLog.getLogs().stream().filter(l -> l.tag.equals("Login") || l.tag.equals("Net")).count());
	}

	@Test
	public void releaseFlushesTheBufferAndDropsTheInstance() throws Exception {
		b first = b.a();
		b.c("Home", "opened");
		// Nothing is on disk until b.b() runs.
		assertFalse(b.fileTracerConfig.a().exists());
		b.b();
		assertTrue(today().contains("I/Home [" + Thread.currentThread().getName() + "] opened\n"));
		assertNotSame(first, b.a());
	}

	@Test
	public void fullFileRotatesAndSurplusIsDeleted() throws Exception {
		g tracer = new g(tmp.getRoot(), 2, 10, 100, "T", 1000L, 10, ".log", Long.MAX_VALUE);
		File day = tracer.a(System.currentTimeMillis());
		for (String name : new String[] { "9.log", "10.log" }) {
			try (FileWriter out = new FileWriter(new File(day, name))) {
				out.write("more than ten bytes");
			}
		}
		// With 9.log and 10.log each holding more than ten bytes, a() is expected to move on to
		// 11.log and delete 9.log while keeping 10.log.
		assertEquals(new File(day, "11.log"), tracer.a());
		assertFalse(new File(day, "9.log").exists());
		assertTrue(new File(day, "10.log").exists());
	}

	@Test
	public void dayFoldersPastTheAgeLimitAreDeleted() {
		long day = 24L * 60 * 60 * 1000;
		g tracer = new g(tmp.getRoot(), 2, 10, 100, "T", 1000L, 10, ".log", 3 * day);
		// With the last argument at three days, the folder five days back is expected to go and
		// the one a day back to stay.
		File old = tracer.a(System.currentTimeMillis() - 5 * day);
		File recent = tracer.a(System.currentTimeMillis() - day);
		new File(old, "1.log").mkdirs();
		tracer.b();
		assertFalse(old.exists());
		assertTrue(recent.exists());
	}
}
