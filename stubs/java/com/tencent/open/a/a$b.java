// Stand-in for the missing Tencent open SDK part com.tencent.open.a.a$b: level mask check.
package com.tencent.open.a;

public class a$b
{
  /**
   * Whether every bit of level is set in mask.
   */
  public static boolean a(int mask, int level)
  {
    return (mask & level) == level;
  }
}
