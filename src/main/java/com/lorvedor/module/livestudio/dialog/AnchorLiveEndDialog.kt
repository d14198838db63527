/*
 * onViewCreated fills the summary from the constructor values and wires the close view, the only
 * way out because the dialog is made non-cancelable.
 */
package com.lorvedor.module.livestudio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseCenterDialog
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.util.TimeFormatUtils

/**
 * The anchor's end view: the ended live's summary (its room, how long it ran, how many watched, the rice balls it
 * got). It stays until closed; closing it calls [onClose].
 */
class AnchorLiveEndDialog(
    fragmentManager: FragmentManager,
    private val roomId: String?,
    private val durationSeconds: Long,
    private val watchers: Int,
    private val riceBalls: Long,
    private val onClose: () -> Unit
) : BaseCenterDialog(fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_anchor_live_end, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer dismiss the dialog, so onClose is reached only
        // through the close view.
        isCancelable = false
        val room = view.findViewById<TextView>(R.id.tv_live_end_room)
        // Both null and an empty string hide the room row instead of formatting a blank ID.
        if (roomId.isNullOrEmpty()) {
            room.visibility = View.GONE
        } else {
            room.text = getString(R.string.anchor_live_end_room, roomId)
        }
        // Clamped before toInt because Long.toInt keeps only the low 32 bits: 3000000000 seconds
        // would turn negative, while clamped it becomes 2147483647.
        view.findViewById<TextView>(R.id.tv_live_end_duration).text =
            TimeFormatUtils.formatDuration(durationSeconds.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
        view.findViewById<TextView>(R.id.tv_live_end_watchers).text = watchers.toString()
        view.findViewById<TextView>(R.id.tv_live_end_rice_ball).text = riceBalls.toString()
        view.findViewById<View>(R.id.tv_live_end_close).setOnClickListener {
            // dismiss comes first, so onClose runs after the dialog has been asked to close.
            dismiss()
            onClose()
        }
    }
}
