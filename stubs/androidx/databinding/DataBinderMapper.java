// Stand-in for the androidx.databinding runtime (databinding-runtime is not served): layout id to binding.
package androidx.databinding;

import android.view.View;

/** Maps a layout id to the binding class that the app's DataBinderMapperImpl creates for it. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
