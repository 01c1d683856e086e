// Stand-in for the missing Tencent open SDK part com.tencent.open.a.a$e: deletes a file or a folder
// with all it holds.
package com.tencent.open.a;

import java.io.File;

public class a$e
{
  public static boolean a(File file)
  {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        a(child);
      }
    }
    return file.delete();
  }
}
