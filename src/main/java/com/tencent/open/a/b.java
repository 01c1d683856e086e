/*
 * Static logging entry points that route each message through a lazily created singleton. Every
 * message goes to h.a, and it also goes to the fileTracer built from fileTracerConfig when
 * a$b.a(d.c, level) accepts the level. The tracer's directory is fixed once, at class load, by
 * c(), which chooses between external storage and the app files directory. b() releases the tracer
 * and drops the singleton, so a later call starts with a new instance.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

public class b
{
  public static final String TAG = d.a;
  protected static final g fileTracerConfig;
  /**
   * volatile, so that the unlocked first check in a() sees only a fully constructed instance.
   */
  public static volatile b instance = null;
  protected e fileTracer = new e(b.fileTracerConfig);
  
  /**
   * Runs once at class load, so the directory chosen by c() stays fixed for the life of the
   * process even if storage changes later.
   */
  static
  {
    fileTracerConfig = new g(c(), d.s, d.m, d.n, d.h, d.o, 10, d.k, d.t);
  }
  
  private b() {}
  
  /**
   * Double-checked creation: the lock is taken only while no instance exists.
   */
  public static b a()
  {
    if (instance == null) {
      synchronized (b.class)
      {
        if (instance == null) {
          instance = new b();
        }
      }
    }
    return instance;
  }
  
  /**
   * The levels passed by these helpers are single bits: 1, 2, 4, 8 and 16.
   */
  public static final void c(String tag, String message)
  {
    a().a(4, tag, message, null);
  }
  
  public static final void e(String tag, String message)
  {
    a().a(16, tag, message, null);
  }
  
  public static final void b(String tag, String message, Throwable throwable)
  {
    // Same level as e(tag, message), with the throwable passed along.
    a().a(16, tag, message, throwable);
  }
  
  protected static File c()
  {
    String packageName = Global.getPackageName();
    // An empty package name falls back to a folder named "default" under d.i.
    String folderName = TextUtils.isEmpty(packageName) ? "default" : packageName;
    String relativePath = d.i + File.separator + folderName;
    a$a storage = a$c.b();
    // external storage only when the reported value exceeds the configured threshold
    if ((storage != null) && (storage.c() > d.l)) {
      return new File(Environment.getExternalStorageDirectory(), relativePath);
    }
    return new File(Global.getFilesDir(), relativePath);
  }
  
  public static final void a(String tag, String message)
  {
    a().a(1, tag, message, null);
  }
  
  public static final void a(String tag, String message, Throwable throwable)
  {
    // Level 2 with a throwable, the same level that b(tag, message) uses.
    a().a(2, tag, message, throwable);
  }
  
  /**
   * Releases fileTracer and clears the instance. The next a() builds a new one whose fileTracer is
   * made again from the same fileTracerConfig.
   */
  public static void b()
  {
    synchronized (b.class)
    {
      // a() runs inside the lock and re-enters the same monitor, which Java allows; if no instance
      // exists yet, one is created here only to be released at once.
      a().d();
      if (instance != null) {
        instance = null;
      }
      return;
    }
  }
  
  public static final void d(String tag, String message)
  {
    a().a(8, tag, message, null);
  }
  
  public static final void b(String tag, String message)
  {
    a().a(2, tag, message, null);
  }
  
  protected void d()
  {
    // After this, fileTracer stays null for this instance.
    if (this.fileTracer != null)
    {
      this.fileTracer.a();
      this.fileTracer.b();
      this.fileTracer = null;
    }
  }
  
  protected void a(int level, String tag, String message, Throwable throwable)
  {
    // The thread and the time are read again for each sink, so the two records may carry slightly
    // different timestamps.
    h.a.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);
    // h.a receives every call. fileTracer receives a call only when a$b.a(d.c, level) holds and d()
    // has not released it.
    e tracer = this.fileTracer;
    // The field is read once into a local, so the null check and the call act on the same object
    // even if d() runs on another thread in between.
    if ((a$b.a(d.c, level)) && (tracer != null)) {
      tracer.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);
    }
  }
}
