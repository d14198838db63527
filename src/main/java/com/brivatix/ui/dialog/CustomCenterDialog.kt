/*
 * Shows a centered dialog whose title, message and two buttons come from a Builder. The Builder
 * only records the settings, and build passes the Builder itself to the private constructor.
 * onViewCreated then applies the settings to the inflated dialog_custom_center layout. Text views
 * with null or empty text are hidden, and so are buttons that were never set. A click calls the
 * caller's handler with the dialog.
 */
package com.brivatix.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import com.well.model.R

/** Centered prompt with an optional title, a message and up to two buttons, made by [Builder]. */
class CustomCenterDialog private constructor(private val builder: Builder) :
    BaseCenterDialog(builder.fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_custom_center, container, false)

    /**
     * Runs after onCreateView, so all four views of the layout exist when they are bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindText(view.findViewById(R.id.tv_dialog_title), builder.title)
        bindText(view.findViewById(R.id.tv_dialog_content), builder.content)
        bindButton(view.findViewById(R.id.btn_dialog_negative), builder.negative)
        bindButton(view.findViewById(R.id.btn_dialog_positive), builder.positive)
    }

    private fun bindText(textView: TextView, text: String?) {
        textView.text = text
        // Tests for null or empty, so setTitle("") hides the title just as if it was never set.
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindButton(button: TextView, spec: ButtonSpec?) {
        // An unset button is removed with GONE rather than left blank.
        if (spec == null) {
            button.visibility = View.GONE
            return
        }
        button.text = spec.text
        // A null background keeps the button's drawable from the layout.
        spec.background?.let { button.setBackgroundResource(it) }
        button.setOnClickListener { spec.onClick(this) }
    }

    /**
     * Holds one button's text, optional drawable resource and click handler until the views exist.
     */
    internal class ButtonSpec(val text: String, val background: Int?, val onClick: (CustomCenterDialog) -> Unit)

    /**
     * Each setter returns the same Builder so calls can chain. Calling a setter twice keeps the
     * last value.
     */
    class Builder(internal val fragmentManager: FragmentManager) {
        internal var title: String? = null
        internal var content: String? = null
        internal var negative: ButtonSpec? = null
        internal var positive: ButtonSpec? = null

        fun setTitle(title: String): Builder = apply { this.title = title }

        fun setContent(content: String): Builder = apply { this.content = content }

        /** The left button; [onClick] decides whether the dialog is dismissed. */
        fun setNegativeButton(
            text: String,
            @DrawableRes background: Int? = null,
            onClick: (CustomCenterDialog) -> Unit
        ): Builder = apply { negative = ButtonSpec(text, background, onClick) }

        /** The right button; [onClick] decides whether the dialog is dismissed. */
        fun setPositiveButton(
            text: String,
            @DrawableRes background: Int? = null,
            onClick: (CustomCenterDialog) -> Unit
        ): Builder = apply { positive = ButtonSpec(text, background, onClick) }

        /**
         * The dialog keeps this Builder and reads its fields only in onViewCreated. Setters called
         * after build, but before the view is created, still take effect.
         */
        fun build(): CustomCenterDialog = CustomCenterDialog(this)
    }
}
