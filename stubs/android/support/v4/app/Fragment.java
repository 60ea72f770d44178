// Stand-in for the Android support library's Fragment (not served): Glide 3 names it in its with(...) overloads; the app uses AndroidX fragments, so nothing makes one.
package android.support.v4.app;

public class Fragment {
}
