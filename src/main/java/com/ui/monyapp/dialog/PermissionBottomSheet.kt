/*
 * Presents a bottom sheet explaining one of three permissions and runs a callback from the caller
 * when the sheet is confirmed or closed. newInstance stores the type and callback in plain fields,
 * and onCreate decides whether the sheet stays. onViewCreated makes the notification variant
 * non-cancelable, and initView fills the title, subtitle, description and icon for the type and
 * wires the bottom button. The button and onDismiss share the callback field and each clear it
 * after invoking it.
 */
package com.ui.monyapp.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.databinding.BottomSheetBaseBinding

class PermissionBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * These values are compared in onCreate, onViewCreated and initView; only these three
         * choose texts and an icon.
         */
        const val CAMERA_PERMISSION_TYPE = 1
        const val FILE_PERMISSION_TYPE = 2
        const val NOTIFICATION_PERMISSION_TYPE = 3
        const val UNDEFINED_TYPE = -1

        fun newInstance(
            type: Int,
            callback: () -> Unit
        ): PermissionBottomSheet {
            return PermissionBottomSheet().apply {
                this.permissionType = type
                this.callback = callback
            }
        }
    }

    private var binding: BottomSheetBaseBinding? = null

    /**
     * Set only by newInstance and not saved, so it is 0 after a plain construction.
     */
    private var permissionType: Int = 0

    private var callback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An undefined type closes the sheet before the style is applied, and so does a sheet that
        // the framework restores, which has lost the type and callback that only newInstance sets.
        // Any other unknown value still shows with the layout's own texts, since initView matches
        // no branch.
        if (permissionType == UNDEFINED_TYPE || savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        setStyle(
            STYLE_NORMAL,
            R.style.bottomSheetDialogTransparent
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetBaseBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the notification sheet ignores back press and outside taps. Camera and file sheets
        // can still be closed that way, which reaches onDismiss and runs the callback.
        if (permissionType == NOTIFICATION_PERMISSION_TYPE) {
            dialog?.setCancelable(false)
        }
        initView()
    }

    private fun initView() {
        when (permissionType) {
            CAMERA_PERMISSION_TYPE -> {
                binding?.apply {
                    tvTitle.text =
                        UnpaApp.getInstance().getString(R.string.time_stamp_camera_permission_title)
                    tvSubtitle.text =
                        UnpaApp.getInstance().getString(R.string.time_stamp_camera_permission_subtitle)
                    tvDescription.text =
                        UnpaApp.getInstance().getString(R.string.time_stamp_camera_permission_description)
                    ivPermission.setImageResource(R.drawable.unpa_ic_camera_black)
                }
            }
            FILE_PERMISSION_TYPE -> {

                binding?.apply {
                    tvTitle.text =
                        UnpaApp.getInstance().getString(R.string.time_stamp_media_permission_title)
                    tvSubtitle.text =
                        UnpaApp.getInstance().getString(R.string.time_stamp_media_permission_subtitle)
                    tvDescription.text =
                        UnpaApp.getInstance().getString(R.string.time_stamp_media_permission_description)
                    ivPermission.setImageResource(R.drawable.unpa_ic_file_black)
                }
            }
            NOTIFICATION_PERMISSION_TYPE -> {
                binding?.apply {
                    tvTitle.text =
                        UnpaApp.getInstance().getString(R.string.splash_notification_permission_title)
                    tvSubtitle.text =
                        UnpaApp.getInstance().getString(R.string.splash_notification_permission_subtitle)
                    tvDescription.text =
                        UnpaApp.getInstance().getString(R.string.splash_notification_permission_description)
                    ivPermission.setImageResource(R.drawable.unpa_ic_alram_black)
                }
            }
        }
        binding?.apply {
            // The safe call leaves the button without a listener if the inflated layout has no
            // such view.
            tvBottomButton?.setOnClickListener {
                callback?.invoke()
                // Clearing before dismissing matters, because the dismissal calls onDismiss, which
                // would otherwise invoke the callback a second time. For example, a tap runs the
                // callback and sets it to null, then onDismiss finds null and does nothing.
                clearListener()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any other way of closing, such as a back press on the camera or file sheet, also runs
        // the callback once, so the caller continues either way.
        callback?.invoke()
        clearListener()
    }

    private fun clearListener() {
        clearDismissListener()
    }

    private fun clearDismissListener() {
        callback = null
    }
}
