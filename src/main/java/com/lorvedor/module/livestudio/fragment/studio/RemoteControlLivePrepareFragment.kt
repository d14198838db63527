package com.lorvedor.module.livestudio.fragment.studio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.listener.LivePrepareListener
import com.qz.video.home.HomePageViewModel

/**
 * The remote-control prepare panel: what the pusher is doing now, and a spinner while it is not
 * pushing yet. Values set before the view exists are shown once it is created. It loads the
 * capture account binding of its side (the anchor's own capture account on the anchor's screen, a
 * [LivePrepareListener]; else the anchor the signed-in capture account pushes for), which the
 * capture messages go by; the anchor's screen then shows the prepare screen to start the live.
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
        val anchor = activity is LivePrepareListener
        val viewModel = ViewModelProvider(this)[HomePageViewModel::class.java]
        viewModel.getCaptureAccountInfoLiveData().observe(viewLifecycleOwner) {
            if (anchor && childFragmentManager.findFragmentById(R.id.prepare_start) == null) {
                view.findViewById<View>(R.id.prepare_status).visibility = View.GONE
                childFragmentManager.beginTransaction().add(R.id.prepare_start, LivePrepareFragment()).commit()
            }
        }
        viewModel.getNotBoundLiveData().observe(viewLifecycleOwner) {
            setStatusText(getString(R.string.remote_control_not_bound))
        }
        if (anchor) viewModel.loadCaptureAccountInfo() else viewModel.loadCapturedAnchor()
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
