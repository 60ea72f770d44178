/*
 * Shows a permission prompt that cannot be cancelled, with a close button and a setting button, in
 * one of two text sets chosen by a flag passed to newInstance. onViewCreated first fills the texts
 * through initView. It then routes both buttons to the fragment's own onClick, which tells the
 * listener set by setOnClickListener which button was tapped and dismisses. Without a listener, a
 * tap only dismisses.
 */
package com.ui.monyapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.databinding.DialogPermissionAlertBinding

class PermissionAlertDialogFragment : DialogFragment(), View.OnClickListener {
    companion object {
        private const val ARG_IS_NOTIFICATION_PERMISSION = "ARG_IS_NOTIFICATION_PERMISSION"

        /**
         * The flag travels in the arguments bundle, so a recreated dialog keeps it, and is read
         * only in initView.
         */
        fun newInstance(isNotificationPermission: Boolean = false): PermissionAlertDialogFragment {
            return PermissionAlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_NOTIFICATION_PERMISSION, isNotificationPermission)
                }
            }
        }
    }

    private lateinit var binding: DialogPermissionAlertBinding

    /**
     * This is read fresh on each access. It is false when the fragment has no arguments or the key
     * is absent, so a dialog constructed directly shows the general permission texts.
     */
    private val isNotificationPermission: Boolean
        get() = arguments?.getBoolean(ARG_IS_NOTIFICATION_PERMISSION) ?: false

    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPermissionAlertBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps do nothing, so the dialog closes only through its two
        // buttons.
        dialog?.setCancelable(false)
        initView()
        initClickListener()
    }

    private fun initView() {
        // Both branches set every text view, so none keeps its layout default.
        if (isNotificationPermission) {
            binding.tvDescription.text = UnpaApp.getInstance().getString(R.string.permission_alert_dialog_notification_description)
            binding.tvSubDescription.text = getString(R.string.permission_alert_dialog_notification_sub_description)
            binding.tvClose.text = UnpaApp.getInstance().getString(R.string.permission_alert_dialog_notification_close)
            binding.tvSetting.text = UnpaApp.getInstance().getString(R.string.permission_alert_dialog_notification_setting)
        } else {
            binding.tvDescription.text = UnpaApp.getInstance().getString(R.string.permission_alert_dialog_description)
            binding.tvSubDescription.text = getString(R.string.permission_alert_dialog_sub_description)
            binding.tvClose.text = UnpaApp.getInstance().getString(R.string.common_close)
            binding.tvSetting.text = UnpaApp.getInstance().getString(R.string.common_setting)
        }
    }

    private fun initClickListener() {
        with(binding) {
            tvClose.setOnClickListener(this@PermissionAlertDialogFragment)
            tvSetting.setOnClickListener(this@PermissionAlertDialogFragment)
        }
    }

    override fun onClick(v: View?) {
        // Dispatches by view id, so a click from any other view is ignored; tvClose maps to
        // onNegativeClick and tvSetting to onPositiveClick.
        when(v?.id) {
            R.id.tvClose -> {
                onClickListener?.onNegativeClick()
                dismissAllowingStateLoss()
            }
            R.id.tvSetting -> {
                onClickListener?.onPositiveClick()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The listener is held only in memory, so it must be set again after the framework recreates
     * the dialog, or taps will only dismiss.
     */
    fun setOnClickListener(listener: OnClickListener) {
        onClickListener = listener
    }
}
