/*
 * Picks the log file to write next inside a folder per day and removes old day folders and surplus
 * files. a(long) turns a timestamp into a folder named with the yyyy-MM-dd pattern and creates it;
 * e(File) then lists, sorts and trims the numbered files in that folder and may start a new one.
 * b() goes through the top folder and compares each day folder's parsed date with maxAge. The
 * constructor sets every limit through its setter, so the field defaults are replaced for every
 * instance.
 */
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class g
{
  /**
   * The same format both names day folders in a(long) and parses their names back in a(File).
   */
  private static SimpleDateFormat dayFormat = a$d.a("yyyy-MM-dd");
  private static FileFilter dayFolderFilter = new k();
  private File logDir;
  private String tag = "Tracer.File";
  private int maxFileSize = Integer.MAX_VALUE;
  private int maxFileCount = Integer.MAX_VALUE;
  private int bufferSize = 4096;
  private long flushInterval = 10000L;
  private int maxDays = 10;
  private String extension = ".log";
  private long maxAge = Long.MAX_VALUE;
  private FileFilter logFileFilter = new j(this);
  private Comparator fileComparator = new l(this);
  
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
  
  private File d(long time)
  {
    return e(a(time));
  }
  
  /**
   * Reads the number before the first dot, so "3.log" gives 3; a name with no dot makes substring
   * throw, and so does a prefix that is not an integer, and either way the result is -1, after
   * which e(File) would name the next file "0" plus the extension.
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
   * Gives the parsed day in milliseconds for a folder name in the day pattern, or -1 when parsing
   * fails.
   */
  public static long a(File file)
  {
    long time = -1L;
    try
    {
      time = dayFormat.parse(file.getName()).getTime();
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
    // A missing, unreadable or empty folder starts over at file "1" plus the extension.
    if ((files != null) && (files.length != 0))
    {
      a(files);
      logFile = files[files.length - 1];
      // With 7 files and a maxFileCount of 5, indexes 0 and 1 are deleted; a result of zero or
      // less deletes nothing.
      int deleteCount = files.length - e();
      // When the last file is over the limit, a new name is chosen and one more file from the
      // front is deleted, so the count stays at the limit once the new file is written.
      if ((int)logFile.length() > d())
      {
        int nextIndex = f(logFile) + 1;
        logFile = new File(dir, nextIndex + i());
        deleteCount++;
      }
      for (int index = 0; index < deleteCount; index++) {
        files[index].delete();
      }
    }
    else
    {
      logFile = new File(dir, "1" + i());
    }
    return logFile;
  }
  
  /**
   * Each day folder accepted by dayFolderFilter whose date is more than maxAge milliseconds in the
   * past is handed to a$e.a.
   */
  public void b()
  {
    if (g() != null)
    {
      File[] files = g().listFiles(dayFolderFilter);
      if (files != null) {
        for (File file : files)
        {
          long time = a(file);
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
  
  /**
   * mkdirs makes the folder exist before e(File) lists it; its result is ignored, so a folder that
   * already exists is returned as is.
   */
  public File a(long time)
  {
    File dir = new File(g(), dayFormat.format(Long.valueOf(time)));
    dir.mkdirs();
    return dir;
  }
  
  public int f()
  {
    return this.bufferSize;
  }
  
  public String i()
  {
    return this.extension;
  }
  
  public File g()
  {
    return this.logDir;
  }
  
  public long j()
  {
    return this.maxAge;
  }
  
  public int h()
  {
    return this.maxDays;
  }
  
  public int e()
  {
    return this.maxFileCount;
  }
  
  public int d()
  {
    return this.maxFileSize;
  }
  
  public String c()
  {
    return this.tag;
  }
  
  public File[] b(File dir)
  {
    return dir.listFiles(this.logFileFilter);
  }
  
  public void c(int bufferSize)
  {
    this.bufferSize = bufferSize;
  }
  
  public void b(String extension)
  {
    this.extension = extension;
  }
  
  public void b(long flushInterval)
  {
    this.flushInterval = flushInterval;
  }
  
  public void c(File logDir)
  {
    this.logDir = logDir;
  }
  
  public void c(long maxAge)
  {
    this.maxAge = maxAge;
  }
  
  public void d(int maxDays)
  {
    this.maxDays = maxDays;
  }
  
  public void b(int maxFileCount)
  {
    this.maxFileCount = maxFileCount;
  }
  
  public void a(int maxFileSize)
  {
    this.maxFileSize = maxFileSize;
  }
  
  public void a(String tag)
  {
    this.tag = tag;
  }
  
  /**
   * Sorts the given array in place with the instance comparator and returns that same array;
   * e(File) treats its last element as the current file.
   */
  public File[] a(File[] files)
  {
    Arrays.sort(files, this.fileComparator);
    return files;
  }
}
