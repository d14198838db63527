package com.lorvedor.module.livestudio.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorvedor.module.livestudio.R

/**
 * The room's hot red envelope on the anchor's screen: its icon, its countdown (or 抢 once it can be
 * taken), the amount the user took and the last result. Hidden while no envelope waits. A tap is
 * handed to the click listener with the envelope shown.
 */
class AnchorRedEnvelopeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val countdownText = TextView(context)
    private val amountText = TextView(context)
    private var shown: HotRedEnvelopeInfo? = null
    private var announcing = false
    private var clickListener: RedEnvelopeClickListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        icon.setImageResource(R.drawable.icon_red_pack_received)
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val textColor = ContextCompat.getColor(context, R.color.red_envelope_text)
        countdownText.setTextColor(textColor)
        countdownText.textSize = 11f
        addView(countdownText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        amountText.setTextColor(textColor)
        amountText.textSize = 11f
        amountText.visibility = View.GONE
        addView(amountText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
        setOnClickListener { shown?.let { clickListener?.onRedEnvelopeClicked(it) } }
    }

    fun setOnRedEnvelopeClickListener(listener: RedEnvelopeClickListener?) {
        clickListener = listener
    }

    /** The envelope currently shown, or null. */
    fun getShownEnvelope(): HotRedEnvelopeInfo? = shown

    /** Shows info (its title as the icon's description) and clears the last amount. */
    fun showEnvelope(info: HotRedEnvelopeInfo) {
        shown = info
        announcing = false
        icon.contentDescription = info.title
        amountText.visibility = View.GONE
        visibility = View.VISIBLE
    }

    /** Seconds left before the envelope opens; 0 shows 抢. Example: 75 shows 01:15. */
    fun showCountdown(secondsLeft: Long) {
        countdownText.text = if (secondsLeft <= 0) {
            context.getString(R.string.red_envelope_grab)
        } else {
            context.getString(R.string.red_envelope_countdown, (secondsLeft / 60).toInt(), (secondsLeft % 60).toInt())
        }
    }

    /** The coins the user took from the shown envelope. */
    fun showAmount(amount: Long) {
        amountText.text = context.getString(R.string.red_envelope_got, amount.toInt())
        announcing = false
        amountText.visibility = View.VISIBLE
    }

    /** Text shown under the icon, e.g. who was luckiest, until the next envelope. */
    fun showAnnouncement(text: String) {
        amountText.text = text
        announcing = true
        amountText.visibility = View.VISIBLE
    }

    /** Drops the shown envelope; the view stays only while it still shows an announcement. */
    fun hideEnvelope() {
        shown = null
        countdownText.text = ""
        if (!announcing) {
            amountText.visibility = View.GONE
            visibility = View.GONE
        }
    }

    /** Hides the view and everything it shows. */
    fun clear() {
        shown = null
        announcing = false
        countdownText.text = ""
        amountText.visibility = View.GONE
        visibility = View.GONE
    }
}
