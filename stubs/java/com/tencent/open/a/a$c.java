// Stand-in for the missing Tencent open SDK part com.tencent.open.a.a$c: external storage lookup.
package com.tencent.open.a;

import android.os.Environment;

public class a$c
{
  /**
   * The external storage volume, or null when it is not mounted.
   */
  public static a$a b()
  {
    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      return null;
    }
    return new a$a(Environment.getExternalStorageDirectory());
  }
}
