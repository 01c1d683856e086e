// Stand-in for the missing Tencent open SDK part com.tencent.open.a.d: the log tracer's settings.
package com.tencent.open.a;

public class d
{
  /** Tag of the tracer. */
  public static final String a = "Tracer";
  /** Levels written to the file: info (4), warn (8) and error (16). */
  public static final int c = 4 | 8 | 16;
  /** Name of the file tracer. */
  public static final String h = "Tracer.File";
  /** Log folder, relative to the storage root. */
  public static final String i = "tracer";
  /** Extension of the log files. */
  public static final String k = ".log";
  /** Free bytes external storage needs before logs go there. */
  public static final long l = 8L * 1024 * 1024;
  /** Size of a log file, in bytes, past which the next file is started. */
  public static final int m = 256 * 1024;
  /** Characters buffered before they are written. */
  public static final int n = 8 * 1024;
  /** Milliseconds after which buffered lines are written at the next call. */
  public static final long o = 10000L;
  /** Log files kept per day. */
  public static final int s = 10;
  /** Age, in milliseconds, after which a day folder is deleted. */
  public static final long t = 7L * 24 * 60 * 60 * 1000;
}
