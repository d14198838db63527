package com.lorvedor.module.livestudio.fragment.studio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorvedor.module.livestudio.R

/**
 * The remote-control prepare panel: what the pusher is doing now, and a spinner while it is not
 * pushing yet. Values set before the view exists are shown once it is created.
 */
class RemoteControlLivePrepareFragment : Fragment() {
    private var statusText: String? = null
    private var pushing = false

    companion object {
        @JvmStatic
        fun newInstance() = RemoteControlLivePrepareFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_remote_control_live_prepare, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show()
    }

    fun setStatusText(text: String?) {
        statusText = text
        show()
    }

    fun setPushing(pushing: Boolean) {
        this.pushing = pushing
        show()
    }

    private fun show() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.prepare_status_tv).text = statusText
        root.findViewById<ProgressBar>(R.id.prepare_progress).visibility = if (pushing) View.GONE else View.VISIBLE
    }
}
