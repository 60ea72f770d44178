/*
 * Shows a dialog that cannot be cancelled, with two buttons, and tells a listener the caller
 * registers which button was tapped. The caller creates it with newInstance, sets the listener
 * with setOnClickListener, then shows it. onCreateView inflates the binding, and onViewCreated
 * wires each button to call the listener and then dismiss.
 */
package com.ui.monyapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ui.monyapp.databinding.DialogIspAlertBinding

class IspAlertDialogFragment : DialogFragment() {
    companion object {

        fun newInstance(): IspAlertDialogFragment {
            return IspAlertDialogFragment()
        }
    }

    private lateinit var binding: DialogIspAlertBinding
    /**
     * This is held only in memory, not in arguments. A dialog the framework recreates has no
     * listener, so its buttons only dismiss it.
     */
    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogIspAlertBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        initClickListener()
    }

    private fun initClickListener() {
        with(binding) {
            tvCancel.setOnClickListener {
                onClickListener?.onNegativeClick()
                dismissAllowingStateLoss()
            }
            tvInstall.setOnClickListener {
                onClickListener?.onPositiveClick()
                dismissAllowingStateLoss()
            }
        }
    }

    fun setOnClickListener(listener: OnClickListener) {
        onClickListener = listener
    }
}
