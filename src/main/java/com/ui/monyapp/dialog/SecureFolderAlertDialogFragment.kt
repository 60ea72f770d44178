/*
 * Shows a non-cancelable alert whose description embeds an error code, with a single confirm
 * button that notifies an optional listener and dismisses. newInstance stores the numeric code in
 * arguments, and onViewCreated appends it to a fixed prefix. initView then formats the
 * description, and initClickListener routes taps to onClick.
 */
package com.ui.monyapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.databinding.FragmentSecretFolderAlertDialogBinding

class SecureFolderAlertDialogFragment : DialogFragment(), View.OnClickListener {
    companion object {
        private const val ARG_ERROR_CODE = "ARG_ERROR_CODE"

        fun newInstance(errorCode: Int): SecureFolderAlertDialogFragment {
            return SecureFolderAlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_ERROR_CODE, errorCode)
                }
            }
        }
    }

    private lateinit var binding: FragmentSecretFolderAlertDialogBinding

    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onConfirmClick()
    }

    private val ERROR_CODE_USE_SECURE_FOLDER = "3000"
    /**
     * This is a String, so the += in onViewCreated is concatenation: a code of 12 turns "3000"
     * into "300012".
     */
    private var errorCode: String = ERROR_CODE_USE_SECURE_FOLDER

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSecretFolderAlertDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        arguments?.let {
            // getInt returns 0 for a missing key, so arguments without it give "30000", while no
            // arguments at all leave just "3000".
            errorCode += it.getInt(ARG_ERROR_CODE)
        }
        initView()
        initClickListener()
    }

    private fun initView() {
        // The string resource takes errorCode as its format argument.
        binding.tvDescription.text =
            UnpaApp.getInstance().getString(R.string.connect_abnormal_dialog_description, errorCode)
    }

    private fun initClickListener() {
        with(binding) {
            tvConfirm.setOnClickListener(this@SecureFolderAlertDialogFragment)
        }
    }

    override fun onClick(v: View?) {
        // Only tvConfirm is handled; clicks from other views are ignored.
        when (v?.id) {
            R.id.tvConfirm -> {
                onClickListener?.onConfirmClick()
                dismissAllowingStateLoss()
            }
        }
    }

    fun setOnClickListener(listener: OnClickListener) {
        onClickListener = listener
    }
}
