// Stand-in for the JPush client SDK (not served by any registry): the Activity base class JPush's
// usage statistics hook into. Nothing is counted here, so it is a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
