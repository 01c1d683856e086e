// Stand-in for the missing Tencent open SDK part com.tencent.open.a.h: the logcat tracer.
package com.tencent.open.a;

import android.util.Log;

public class h
{
  public static final h a = new h();
  
  /**
   * Levels 1, 2, 4, 8 and 16 go to logcat as VERBOSE, DEBUG, INFO, WARN and ERROR.
   */
  public void b(int level, Thread thread, long time, String tag, String message, Throwable throwable)
  {
    String text = "[" + thread.getName() + "] " + message;
    if (throwable != null) {
      text = text + '\n' + Log.getStackTraceString(throwable);
    }
    Log.println(Log.VERBOSE + Integer.numberOfTrailingZeros(level), tag, text);
  }
}
