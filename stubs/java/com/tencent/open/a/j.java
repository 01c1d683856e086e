// Stand-in for the missing Tencent open SDK part com.tencent.open.a.j: picks the log files of a day
// folder by the extension its g names.
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

public class j implements FileFilter
{
  private final g config;
  
  public j(g config)
  {
    this.config = config;
  }
  
  public boolean accept(File file)
  {
    return file.isFile() && file.getName().endsWith(this.config.i());
  }
}
