/*
 * Folds long text to a line limit with a tappable suffix, and unfolds it again. Setting
 * originalText resets to the folded state and calls render. render lays the text out in a
 * StaticLayout at textWidth to decide whether folding is needed, then trims the last shown line so
 * the suffix fits on it. The suffix is a ClickableSpan, reached through LinkMovementMethod, and
 * its click calls toggle. toggle flips the state, renders again and, with animation on, tweens the
 * view's height from the old value to the new one.
 */
package com.brivatix.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text that shows at most [getMaxLines] lines ending in "展开"; tapping that shows all of it
 * followed by "收起", which folds it again. [initWidth] must give the text width first.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var textWidth = 0
    /**
     * The fold limit; a maxLines of 0 or less counts as no limit.
     */
    private var collapsedLines = if (maxLines > 0) maxLines else Int.MAX_VALUE
    private var expanded = false
    private var hasAnimation = false
    private var openSuffixColor = Color.BLUE
    private var closeSuffixColor = Color.BLUE

    var originalText: CharSequence? = null
        set(value) {
            field = value
            // New text always starts folded, whatever state the previous text was in.
            expanded = false
            render()
        }

    init {
        // Without this movement method, taps on the suffix never reach its ClickableSpan.
        movementMethod = LinkMovementMethod.getInstance()
    }

    /** The width in pixels the text is laid out in. */
    fun initWidth(width: Int) {
        textWidth = width
    }

    override fun setMaxLines(maxLines: Int) {
        // Keeps the fold limit in step with maxLines. render sets max lines through super, so its
        // own changes do not overwrite collapsedLines.
        collapsedLines = maxLines
        super.setMaxLines(maxLines)
    }

    fun setHasAnimation(hasAnimation: Boolean) {
        this.hasAnimation = hasAnimation
    }

    fun setOpenSuffixColor(color: Int) {
        openSuffixColor = color
    }

    fun setCloseSuffixColor(color: Int) {
        closeSuffixColor = color
    }

    private fun layoutOf(text: CharSequence): StaticLayout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, textWidth.coerceAtLeast(1)).build()

    private fun render() {
        val text = originalText ?: ""
        val layout = layoutOf(text)
        // With no width known, or text that fits within collapsedLines, the text shows plain and
        // has no suffix.
        if (textWidth <= 0 || layout.lineCount <= collapsedLines) {
            super.setMaxLines(collapsedLines)
            setText(text)
            return
        }
        if (expanded) {
            super.setMaxLines(Int.MAX_VALUE)
            setText(withSuffix(SpannableStringBuilder(text), " 收起", closeSuffixColor))
        } else {
            val open = " ...展开"
            // Drops characters from the end of the last shown line until that line plus the open
            // suffix fits in textWidth. For example, with a 60 px suffix and textWidth 320, the
            // kept part shrinks to 260 px or less. It never goes past the line's start.
            var end = layout.getLineEnd(collapsedLines - 1)
            val openWidth = paint.measureText(open)
            val lineStart = layout.getLineStart(collapsedLines - 1)
            while (end > lineStart && paint.measureText(text, lineStart, end) + openWidth > textWidth) end--
            val shown = SpannableStringBuilder(text.subSequence(0, end).trimEnd('\n'))
            super.setMaxLines(collapsedLines)
            setText(withSuffix(shown, open, openSuffixColor))
        }
    }

    private fun withSuffix(text: SpannableStringBuilder, suffix: String, color: Int): CharSequence {
        val start = text.length
        text.append(suffix)
        // SPAN_EXCLUSIVE_EXCLUSIVE limits the tap area and colour to the suffix alone.
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = toggle()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    private fun toggle() {
        // The height is read before render changes the text, to serve as the animation's start
        // value.
        val from = height
        expanded = !expanded
        render()
        if (!hasAnimation) return
        // Measures at the current width with unbounded height, which gives the height the new text
        // needs.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
        val to = measuredHeight
        ValueAnimator.ofInt(from, to).apply {
            duration = 200
            addUpdateListener {
                layoutParams.height = it.animatedValue as Int
                requestLayout()
            }
            // Goes back to WRAP_CONTENT at the end, so later text changes resize the view instead
            // of keeping the last animated height.
            doOnEnd { layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT; requestLayout() }
        }.start()
    }

    private fun ValueAnimator.doOnEnd(action: () -> Unit) {
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) = action()
        })
    }
}
