/*
 * Base fragment whose view is a binding of the given class, built through
 * `ViewBindingInflateUtils` from the inflater and container; the binding's root becomes the
 * fragment view.
 */
package com.lorvedor.module.livestudio.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lorvedor.module.livestudio.util.ViewBindingInflateUtils

open class BaseViewBindingFragment<VB : ViewBinding>(private val bindingClass: Class<VB>) :
    Fragment() {
    /**
     * Assigned in `onCreateView` and never cleared, so it is usable only after that call.
     */
    lateinit var mViewBinding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = ViewBindingInflateUtils.inflateBy3ParametersMethod(bindingClass, inflater, container)
        return mViewBinding.root
    }
}
