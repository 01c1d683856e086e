// Stand-in for the missing Tencent open SDK part com.tencent.open.a.l: orders log files by the number
// before the first dot, oldest (lowest) first.
package com.tencent.open.a;

import java.io.File;
import java.util.Comparator;

public class l implements Comparator<File>
{
  public l(g config) {}
  
  public int compare(File first, File second)
  {
    return Integer.compare(g.f(first), g.f(second));
  }
}
