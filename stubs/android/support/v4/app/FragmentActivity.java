// Stand-in for the Android support library's FragmentActivity (not served): Glide 3 names it in its with(...) overloads and instanceof checks; the app's activities are AndroidX ones, so none is one of these.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
