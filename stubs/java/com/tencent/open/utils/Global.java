// Stand-in for the missing Tencent open SDK part com.tencent.open.utils.Global: the package name and
// files folder of the running app, whose context is found through android.app.ActivityThread.
package com.tencent.open.utils;

import android.content.Context;

import java.io.File;

public class Global
{
  private static Context currentApplication()
  {
    try
    {
      return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  public static String getPackageName()
  {
    Context context = currentApplication();
    return context == null ? "" : context.getPackageName();
  }
  
  public static File getFilesDir()
  {
    Context context = currentApplication();
    return context == null ? null : context.getFilesDir();
  }
}
