// Stand-in for the missing Tencent open SDK part com.tencent.open.a.a$a: a storage volume.
package com.tencent.open.a;

import java.io.File;

public class a$a
{
  private final File root;
  
  public a$a(File root)
  {
    this.root = root;
  }
  
  /**
   * Free bytes on the volume.
   */
  public long c()
  {
    return this.root.getUsableSpace();
  }
}
