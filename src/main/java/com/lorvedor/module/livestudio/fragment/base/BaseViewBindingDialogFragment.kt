/*
 * Base dialog fragment whose window placement, animation, theme and cancel rules come from
 * constructor arguments, and whose content is a view binding built from the given class.
 * `onCreate` applies the theme before the dialog exists. `onCreateView` then adjusts the live
 * dialog window and inflates the binding, so subclasses can read `mViewBinding` only after that
 * step.
 */
package com.lorvedor.module.livestudio.fragment.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.lorvedor.module.livestudio.AnimResources
import com.lorvedor.module.livestudio.util.ViewBindingInflateUtils

open class BaseViewBindingDialogFragment<VB : ViewBinding>(
    private val bindingClass: Class<VB>,
    private val defaultStyle: Int = AnimResources.Translucent_NoTitle_Dialog,
    private val defaultGravity: Int = Gravity.BOTTOM,
    private val cancelOutSide: Boolean = true,
    private val cancelAble: Boolean = true,
    private val defaultAnimations: Int = AnimResources.AnimBottom
) : DialogFragment() {
    /**
     * Set only in `onCreateView`, so reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var mViewBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is built, which is why it is set here and not
        // in `onCreateView`.
        setStyle(STYLE_NO_FRAME, defaultStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // In the dialog lifecycle the dialog already exists here. When the fragment is embedded
        // without a dialog, `dialog` is null and the whole window setup is skipped.
        dialog?.run {
            this.window?.run {
                val attributes = this.attributes
                with(attributes) {
                    gravity = defaultGravity
                    windowAnimations = defaultAnimations
                }
                // Writing the attributes back is what makes the window apply the new gravity and
                // animation.
                this.attributes = attributes
            }
            // A transparent background leaves the binding's root layout as the only visible frame.
            this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.setCanceledOnTouchOutside(cancelOutSide)
            this.setCancelable(cancelAble)
        }
        mViewBinding = ViewBindingInflateUtils.inflateBy3ParametersMethod(bindingClass, inflater, container)
        return mViewBinding.root
    }
}
