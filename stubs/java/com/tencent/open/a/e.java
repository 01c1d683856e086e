// Stand-in for the missing Tencent open SDK part com.tencent.open.a.e: the file tracer. It formats
// each line, buffers it and appends the buffer to the current file that its g picks.
package com.tencent.open.a;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;

public class e
{
  private final g config;
  private final SimpleDateFormat timeFormat = a$d.a("yyyy-MM-dd HH:mm:ss.SSS");
  private StringBuilder buffer = new StringBuilder();
  private long lastWriteTime = System.currentTimeMillis();
  
  public e(g config)
  {
    this.config = config;
    config.b();
  }
  
  /**
   * Adds one line; the buffer is written once it holds config.f() characters or d.o milliseconds
   * have passed since the last write.
   */
  public synchronized void b(int level, Thread thread, long time, String tag, String message, Throwable throwable)
  {
    if (this.buffer == null) {
      return;
    }
    this.buffer.append(this.timeFormat.format(time)).append(' ').append("VDIWE".charAt(Integer.numberOfTrailingZeros(level)))
        .append('/').append(tag).append(" [").append(thread.getName()).append("] ").append(message).append('\n');
    if (throwable != null)
    {
      StringWriter trace = new StringWriter();
      throwable.printStackTrace(new PrintWriter(trace));
      this.buffer.append(trace);
    }
    if ((this.buffer.length() >= this.config.f()) || (time - this.lastWriteTime >= d.o)) {
      a();
    }
  }
  
  /**
   * Appends the buffered lines to the current file.
   */
  public synchronized void a()
  {
    if ((this.buffer == null) || (this.buffer.length() == 0)) {
      return;
    }
    try (Writer out = new OutputStreamWriter(new FileOutputStream(this.config.a(), true), "UTF-8"))
    {
      out.write(this.buffer.toString());
    }
    catch (IOException ignored) {}
    this.buffer.setLength(0);
    this.lastWriteTime = System.currentTimeMillis();
  }
  
  /**
   * Releases the buffer; later lines are dropped.
   */
  public synchronized void b()
  {
    this.buffer = null;
  }
}
