/*
 * Inflates any generated ViewBinding class by looking up its static three-argument inflate method
 * through reflection and invoking it.
 */
package com.lorvedor.module.livestudio.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

object ViewBindingInflateUtils {
    fun <VB : ViewBinding> inflateBy3ParametersMethod(
        clazz: Class<VB>,
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean = false
    ): VB {
        // Boolean::class.java is the primitive boolean type, which matches the generated
        // signature. If the class has no such method, NoSuchMethodException is thrown.
        val method = clazz.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // The receiver is null because inflate is static.
        @Suppress("UNCHECKED_CAST")
        return method.invoke(null, inflater, parent, attachToParent) as VB
    }
}
