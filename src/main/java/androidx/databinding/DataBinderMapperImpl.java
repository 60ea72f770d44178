/*
 * Maps a layout resource id to the generated binding class for that layout. getDataBinder builds a
 * new binding for each call from the given component and the root view of that layout. Any id not
 * listed gets null, which tells the caller that this mapper has no binding for that layout.
 */
package androidx.databinding;

import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.databinding.ActivityCashDealBindingImpl;
import com.ui.monyapp.databinding.ActivityChargeBindingImpl;
import com.ui.monyapp.databinding.ActivityLivebroadcastBindingImpl;
import com.ui.monyapp.databinding.ActivityTimeStampBindingImpl;
import com.ui.monyapp.databinding.ActivityTimeStampShareBindingImpl;
import com.ui.monyapp.databinding.BottomSheetBaseBindingImpl;
import com.ui.monyapp.databinding.DialogCommonBindingImpl;
import com.ui.monyapp.databinding.DialogIspAlertBindingImpl;
import com.ui.monyapp.databinding.DialogPermissionAlertBindingImpl;
import com.ui.monyapp.databinding.FragmentSecretFolderAlertDialogBindingImpl;
import com.ui.monyapp.databinding.FragmentTimeStampCameraBindingImpl;
import com.ui.monyapp.databinding.FragmentTimeStampGalleryBindingImpl;
import com.ui.monyapp.databinding.ItemTimeStampTemplateBindingImpl;
import com.ui.monyapp.databinding.LayoutTemplateLight01BindingImpl;
import com.ui.monyapp.databinding.LayoutTemplateLight02BindingImpl;
import com.ui.monyapp.databinding.LayoutTemplateLight03BindingImpl;
import com.ui.monyapp.databinding.LayoutTemplateLight04BindingImpl;
import com.ui.monyapp.databinding.LayoutTemplateLight05BindingImpl;

/** The app's layout-to-binding map, which DataBindingUtil loads by this name. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Called with the id of the layout that produced the view. The view must be the root of that
   * layout, because each BindingImpl reads its child views from that root.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each case is a layout resource constant from this app's R. A new data-binding layout needs
    // its own case here and a matching BindingImpl class, or it falls through to null.
    switch (layoutId) {
      case R.layout.activity_cash_deal:
        // A new binding is built on every call, so two inflations of the same layout get separate
        // binding objects, each tied to its own views.
        return new ActivityCashDealBindingImpl(component, view);
      case R.layout.activity_charge:
        return new ActivityChargeBindingImpl(component, view);
      case R.layout.activity_livebroadcast:
        return new ActivityLivebroadcastBindingImpl(component, view);
      case R.layout.activity_time_stamp:
        return new ActivityTimeStampBindingImpl(component, view);
      case R.layout.activity_time_stamp_share:
        return new ActivityTimeStampShareBindingImpl(component, view);
      case R.layout.bottom_sheet_base:
        return new BottomSheetBaseBindingImpl(component, view);
      case R.layout.dialog_common:
        return new DialogCommonBindingImpl(component, view);
      case R.layout.dialog_isp_alert:
        return new DialogIspAlertBindingImpl(component, view);
      case R.layout.dialog_permission_alert:
        return new DialogPermissionAlertBindingImpl(component, view);
      case R.layout.fragment_secret_folder_alert_dialog:
        return new FragmentSecretFolderAlertDialogBindingImpl(component, view);
      case R.layout.fragment_time_stamp_camera:
        return new FragmentTimeStampCameraBindingImpl(component, view);
      case R.layout.fragment_time_stamp_gallery:
        return new FragmentTimeStampGalleryBindingImpl(component, view);
      case R.layout.item_time_stamp_template:
        return new ItemTimeStampTemplateBindingImpl(component, view);
      case R.layout.layout_template_light_01:
        return new LayoutTemplateLight01BindingImpl(component, view);
      case R.layout.layout_template_light_02:
        return new LayoutTemplateLight02BindingImpl(component, view);
      case R.layout.layout_template_light_03:
        return new LayoutTemplateLight03BindingImpl(component, view);
      case R.layout.layout_template_light_04:
        return new LayoutTemplateLight04BindingImpl(component, view);
      case R.layout.layout_template_light_05:
        return new LayoutTemplateLight05BindingImpl(component, view);
      // Any other id gets null rather than an exception, so callers must check the result before
      // they use it.
      default:
        return null;
    }
  }
}
