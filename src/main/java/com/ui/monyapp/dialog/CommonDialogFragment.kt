/*
 * Builds a dialog from an optional title, description and one or two button labels. Each companion
 * factory creates an instance, fills its private fields and cancelability, then calls show with
 * the tag "commonDialog". Later the framework runs onCreateView to inflate the binding and
 * onViewCreated, which calls initViews to copy the fields into the views. The fields are read only
 * once, at that point, so they must be set before the view exists. A null title, description or
 * positive label leaves its view untouched, while a null negative label hides that button.
 */
package com.ui.monyapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.nudge.core.extentions.gone
import com.nudge.core.extentions.visible
import com.ui.monyapp.databinding.DialogCommonBinding

/**
 * Dialog with optional title, description and one or two buttons. Instances are meant to come
 * from the companion factories, which set every field before calling show().
 */
class CommonDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogCommonBinding

    private var title: String? = null
    private var desc: String? = null
    private var positiveBtnTxt: String? = null
    private var negativeBtnTxt: String? = null
    /**
     * Listeners receive the dialog itself so callers can dismiss it. Every factory fills a
     * listener for each button it labels, using a dismissing default when none is passed.
     */
    private var positiveBtnClickListener: ((dialogFragment: DialogFragment) -> Unit)? = null
    private var negativeBtnClickListener: ((dialogFragment: DialogFragment) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog that the framework restores has lost its texts and listeners, which only the
        // factories set, so it is closed rather than left without working buttons.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCommonBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Within with(binding), plain `this` is the binding, so code that needs the fragment must use
     * the qualified this@CommonDialogFragment.
     */
    private fun initViews() = with(binding) {
        title?.let {
            tvTitle.text = it
            tvTitle.visible()
        }

        desc?.let {
            tvDesc.text = it
            tvDesc.visible()
        }

        // let returns the value of its last expression, and setOnClickListener returns Unit. So
        // the result is Unit when negativeBtnTxt is "Cancel" and null when it is null, and only
        // the null case hides the button.
        val showNegativeButton = negativeBtnTxt?.let {
            tvNegativeBtn.visible()
            tvNegativeBtn.text = it
            tvNegativeBtn.setOnClickListener {
                // The listener is read on each click, not at setup, so it is whatever the field
                // holds when the user taps.
                negativeBtnClickListener?.invoke(this@CommonDialogFragment)
            }
        }
        if (showNegativeButton == null) tvNegativeBtn.gone()

        // The positive button is never hidden here. With a null label it keeps the text and click
        // behavior the layout gives it, but every factory sets a label.
        positiveBtnTxt?.let {
            tvPositiveBtn.text = it
            tvPositiveBtn.setOnClickListener {
                positiveBtnClickListener?.invoke(this@CommonDialogFragment)
            }
        }

    }

    companion object {
        /**
         * show returns Unit, so each factory returns Unit and gives the caller no reference to the
         * dialog. Callers reach it only through the listener argument.
         */
        fun showOneButtonWithTitleAndDescriptionDialog(
            fm: FragmentManager,
            title: String,
            desc: String,
            buttonText: String,
            clickListener: ((dialogFragment: DialogFragment) -> Unit)? = null,
            isCancelable: Boolean = true
        ) = CommonDialogFragment().apply {
            // `this.` is needed because the parameter shadows the field.
            this.title = title
            this.desc = desc
            // With false, the back key and touches outside the window do not close the dialog;
            // only a button listener can.
            setCancelable(isCancelable)
            positiveBtnTxt = buttonText
            // If clickListener is null, the button just closes the dialog. If a listener is
            // passed, it replaces the dismiss, so the dialog stays open unless that listener calls
            // dismiss.
            positiveBtnClickListener = clickListener ?: { it.dismiss() }
        }.show(fm, "commonDialog")

        fun showOneButtonWithTitleDialog(
            fm: FragmentManager,
            title: String,
            buttonText: String,
            clickListener: ((dialogFragment: DialogFragment) -> Unit)? = null,
            isCancelable: Boolean = true
        ) = CommonDialogFragment().apply {
            this.title = title
            setCancelable(isCancelable)
            positiveBtnTxt = buttonText
            positiveBtnClickListener = clickListener ?: { it.dismiss() }
        }.show(fm, "commonDialog")

        fun showOneButtonWithDescriptionDialog(
            fm: FragmentManager,
            desc: String,
            buttonText: String,
            clickListener: ((dialogFragment: DialogFragment) -> Unit)? = null,
            isCancelable: Boolean = true
        ) = CommonDialogFragment().apply {
            this.desc = desc
            setCancelable(isCancelable)
            positiveBtnTxt = buttonText
            positiveBtnClickListener = clickListener ?: { it.dismiss() }
        }.show(fm, "commonDialog")

        fun showTwoButtonWithTitleAndDescDialog(
            fm: FragmentManager,
            title: String,
            desc: String,
            positiveButtonText: String,
            negativeButtonText: String,
            positiveClickListener: ((dialogFragment: DialogFragment) -> Unit)? = null,
            negativeClickListener: ((dialogFragment: DialogFragment) -> Unit)? = null,
            isCancelable: Boolean = true
        ) = CommonDialogFragment().apply {
            this.title = title
            this.desc = desc
            setCancelable(isCancelable)

            positiveBtnTxt = positiveButtonText
            positiveBtnClickListener = positiveClickListener ?: { it.dismiss() }

            // A non-null negative label is what makes initViews show the second button and attach
            // its listener.
            negativeBtnTxt = negativeButtonText
            negativeBtnClickListener = negativeClickListener ?: { it.dismiss() }
        }.show(fm, "commonDialog")

        fun showTwoButtonWithTitleDialog(
            fm: FragmentManager,
            title: String,
            positiveButtonText: String,
            negativeButtonText: String,
            positiveClickListener: ((dialogFragment: DialogFragment) -> Unit)? = null,
            negativeClickListener: ((dialogFragment: DialogFragment) -> Unit)? = null,
            isCancelable: Boolean = true
        ) = CommonDialogFragment().apply {
            this.title = title
            setCancelable(isCancelable)

            positiveBtnTxt = positiveButtonText
            positiveBtnClickListener = positiveClickListener ?: { it.dismiss() }

            negativeBtnTxt = negativeButtonText
            negativeBtnClickListener = negativeClickListener ?: { it.dismiss() }
        }.show(fm, "commonDialog")

        /**
         * Same as the two-button title and description variant but with the title left null, so
         * tvTitle keeps its layout state.
         */
        fun showTwoButtonWithDescDialog(
            fm: FragmentManager,
            desc: String,
            positiveButtonText: String,
            negativeButtonText: String,
            positiveClickListener: ((dialogFragment: DialogFragment) -> Unit)? = null,
            negativeClickListener: ((dialogFragment: DialogFragment) -> Unit)? = null,
            isCancelable: Boolean = true
        ) = CommonDialogFragment().apply {
            this.desc = desc
            setCancelable(isCancelable)

            positiveBtnTxt = positiveButtonText
            positiveBtnClickListener = positiveClickListener ?: { it.dismiss() }

            negativeBtnTxt = negativeButtonText
            negativeBtnClickListener = negativeClickListener ?: { it.dismiss() }
        }.show(fm, "commonDialog")
    }
}
