package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class g
{
  /**
   * Day directories are named with this pattern, and a(File) parses the same names back.
   */
  private static SimpleDateFormat a_3 = a$d.a("yyyy-MM-dd");
  private static FileFilter b = new k();
  private File h;
  private String c = "Tracer.File";
  private int d_3 = Integer.MAX_VALUE;
  private int e_3 = Integer.MAX_VALUE;
  private int f = 4096;
  private long g = 10000L;
  private int i = 10;
  private String j = ".log";
  private long k = Long.MAX_VALUE;
  private FileFilter l = new j(this);
  private Comparator m = new l(this);
  
  /**
   * maxFileCount and maxFileSize drive the rotation in e(File), and maxAge drives the cleanup in
   * b().
   */
  public g(File logDir, int maxFileCount, int maxFileSize, int bufferSize, String tag, long flushInterval, int maxDays, String extension, long maxAge)
  {
    c(logDir);
    b(maxFileCount);
    a(maxFileSize);
    c(bufferSize);
    a(tag);
    b(flushInterval);
    d(maxDays);
    b(extension);
    c(maxAge);
  }
  
  /**
   * The current log file lives in the directory for the day of time.
   */
  private File d(long time)
  {
    return e(a(time));
  }
  
  /**
   * Reads the number before the first dot, e.g. "3.log" gives 3. A name without a dot or without a
   * numeric prefix gives -1.
   */
  static int f(File file)
  {
    int index = -1;
    try
    {
      String name = file.getName();
      index = Integer.parseInt(name.substring(0, name.indexOf('.')));
    }
    catch (Exception ignored) {}
    return index;
  }
  
  /**
   * A name that does not parse as a date gives -1.
   */
  public static long a(File file)
  {
    long time = -1L;
    try
    {
      time = a_3.parse(file.getName()).getTime();
    }
    catch (Exception ignored) {}
    return time;
  }
  
  // Takes the last file after sorting, starts the next numbered file once it is over the size limit,
  // and deletes the surplus files at the front of the list.
  private File e(File dir)
  {
    File[] files = b(dir);
    File logFile;
    if ((files != null) && (files.length != 0))
    {
      // The sort order decides which file counts as current (the last one) and which files are
      // deleted (the first ones).
      a(files);
      logFile = files[files.length - 1];
      // Can be zero or negative: 3 files with a limit of 5 gives -2, and nothing is deleted.
      int deleteCount = files.length - e();
      if ((int)logFile.length() > d())
      {
        // If the prefix cannot be read, f() returns -1, so the new file is named "0" plus the
        // extension.
        int nextIndex = f(logFile) + 1;
        logFile = new File(dir, nextIndex + i());
        // One more old file is deleted so the new file still fits within e() files, e.g. 5 files
        // with a limit of 5 deletes 1.
        deleteCount++;
      }
      for (int index = 0; index < deleteCount; index++) {
        files[index].delete();
      }
    }
    else
    {
      // With no matching files, the first file is "1" plus the extension; it is not created here.
      logFile = new File(dir, "1" + i());
    }
    return logFile;
  }
  
  public void b()
  {
    if (g() != null)
    {
      File[] files = g().listFiles(b);
      if (files != null) {
        for (File file : files)
        {
          long time = a(file);
          // A name that fails to parse gives -1, so its age counts as the whole current time.
          if (System.currentTimeMillis() - time > j()) {
            a$e.a(file);
          }
        }
      }
    }
  }
  
  public File a()
  {
    return d(System.currentTimeMillis());
  }
  
  public File a(long time)
  {
    // The directory for the day of time is created if missing.
    File dir = new File(g(), a_3.format(Long.valueOf(time)));
    dir.mkdirs();
    return dir;
  }
  
  public int f()
  {
    return this.f;
  }
  
  public String i()
  {
    return this.j;
  }
  
  public File g()
  {
    return this.h;
  }
  
  public long j()
  {
    return this.k;
  }
  
  public int h()
  {
    return this.i;
  }
  
  public int e()
  {
    return this.e_3;
  }
  
  public int d()
  {
    return this.d_3;
  }
  
  public String c()
  {
    return this.c;
  }
  
  public File[] b(File dir)
  {
    return dir.listFiles(this.l);
  }
  
  public void c(int bufferSize)
  {
    this.f = bufferSize;
  }
  
  public void b(String extension)
  {
    this.j = extension;
  }
  
  public void b(long flushInterval)
  {
    this.g = flushInterval;
  }
  
  public void c(File logDir)
  {
    this.h = logDir;
  }
  
  public void c(long maxAge)
  {
    this.k = maxAge;
  }
  
  public void d(int maxDays)
  {
    this.i = maxDays;
  }
  
  public void b(int maxFileCount)
  {
    this.e_3 = maxFileCount;
  }
  
  public void a(int maxFileSize)
  {
    this.d_3 = maxFileSize;
  }
  
  public void a(String tag)
  {
    this.c = tag;
  }
  
  public File[] a(File[] files)
  {
    Arrays.sort(files, this.m);
    return files;
  }
}
