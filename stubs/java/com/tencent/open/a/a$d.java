// Stand-in for the missing Tencent open SDK part com.tencent.open.a.a$d: date format helper.
package com.tencent.open.a;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class a$d
{
  public static SimpleDateFormat a(String pattern)
  {
    return new SimpleDateFormat(pattern, Locale.US);
  }
}
