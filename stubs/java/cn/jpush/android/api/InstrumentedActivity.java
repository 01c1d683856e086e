// Stand-in for the JPush SDK's InstrumentedActivity (the push service is not rebuilt here):
// a plain Activity, so the app's activities run without the SDK's statistics hooks.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
