package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

public class b
{
  public static final String d_3 = d.a;
  protected static final g c_3;
  public static volatile b a_3 = null;
  protected e b_3 = new e(b.c_3);
  
  /**
   * Runs once at class load, so the directory chosen by c() stays fixed for the life of the
   * process even if storage changes later.
   */
  static
  {
    int fileCount = d.s;
    long keepPeriod = d.t;
    File logDir = c();
    c_3 = new g(logDir, fileCount, d.m, d.n, d.h, d.o, 10, d.k, keepPeriod);
  }
  
  private b() {}
  
  /**
   * Double-checked creation: the lock is taken only while no instance exists.
   */
  public static b a()
  {
    if (a_3 == null) {
      synchronized (b.class)
      {
        if (a_3 == null) {
          a_3 = new b();
        }
      }
    }
    return a_3;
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
    a().a(2, tag, message, throwable);
  }
  
  /**
   * Releases b_3 and clears the instance. The next a() builds a new one whose b_3 is made again
   * from the same c_3.
   */
  public static void b()
  {
    synchronized (b.class)
    {
      a().d();
      if (a_3 != null) {
        a_3 = null;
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
    // After this, b_3 stays null for this instance.
    if (this.b_3 != null)
    {
      this.b_3.a();
      this.b_3.b();
      this.b_3 = null;
    }
  }
  
  protected void a(int level, String tag, String message, Throwable throwable)
  {
    h.a.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);
    // h.a receives every call. b_3 receives a call only when a$b.a(d.c, level) holds and d() has
    // not released it.
    e tracer = this.b_3;
    if ((a$b.a(d.c, level)) && (tracer != null)) {
      tracer.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);
    }
  }
}
