// Stand-in for the missing Tencent open SDK part com.tencent.open.a.k: picks the day folders under
// the log root.
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

public class k implements FileFilter
{
  public boolean accept(File file)
  {
    return file.isDirectory();
  }
}
