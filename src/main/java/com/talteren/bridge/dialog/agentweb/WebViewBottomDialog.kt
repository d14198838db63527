/*
 * Shows a web page in a BridgeWebView inside a bottom dialog whose height is a fraction of the
 * screen. Builder collects the url, height ratio and width flag, and build() copies them onto a
 * new dialog; the constructor is private, so callers go through Builder. onCreateView creates the
 * web view, registers the JavaScript bridge handlers by name and loads the url. onViewCreated
 * closes the dialog on a "closePopup" event from LiveDataBusX, onDestroyView destroys the web
 * view, and configureWindow sizes the window from the ratio.
 */
package com.talteren.bridge.dialog.agentweb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseBottomDialog
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.talteren.bridge.dialog.agentweb.bridgehandler.ChangeOrnamentBridgeHandler
import com.talteren.bridge.dialog.agentweb.bridgehandler.ClosePopupBridgeHandler
import com.talteren.bridge.dialog.agentweb.bridgehandler.GetDeviceInfoBridgeHandler
import com.talteren.bridge.dialog.agentweb.bridgehandler.GetLotteryTicketBridgeHandler
import com.talteren.bridge.dialog.agentweb.bridgehandler.GiftBridgeHandler
import com.talteren.bridge.dialog.agentweb.bridgehandler.LotterySuccessBridgeHandler
import com.talteren.bridge.dialog.agentweb.bridgehandler.PushToRechargeBridgeHandler
import com.talteren.bridge.dialog.agentweb.bridgehandler.SavePosterBridgeHandler
import com.talteren.bridge.dialog.agentweb.bridgehandler.ThirdPartyShareBridgeHandler
import com.talteren.bridge.dialog.agentweb.bridgehandler.WatchBridgeHandler

/**
 * A web page in a dialog at the bottom of the screen, heightRatio of the screen tall.
 */
class WebViewBottomDialog private constructor(fragmentManager: FragmentManager) : BaseBottomDialog(fragmentManager) {
    /**
     * Set only by build(); onCreateView loads it once, and a null url leaves the web view empty.
     */
    private var url: String? = null
    /**
     * Fraction of the screen height that configureWindow gives the window.
     */
    private var heightRatio = 0.7f
    /**
     * When false, configureWindow leaves the width as the base dialog set it.
     */
    private var fullWidth = false

    class Builder(private val fragmentManager: FragmentManager) {
        private var url: String? = null
        private var heightRatio = 0.7f
        private var fullWidth = false

        fun setUrl(url: String?): Builder = apply { this.url = url }

        /**
         * The ratio is not range-checked, so a value above 1 gives a height larger than the
         * screen's height in pixels.
         */
        fun setHeightRatio(ratio: Float): Builder = apply { heightRatio = ratio }

        fun setFullWidth(): Builder = apply { fullWidth = true }

        /** The whole screen: full width and height. */
        fun setFullScreen(): Builder = apply {
            fullWidth = true
            heightRatio = 1.0f
        }

        /** The usual look: full width, 0.7 of the screen. */
        fun setDefaultStyle(): Builder = apply {
            fullWidth = true
            heightRatio = 0.7f
        }

        /**
         * The dialog gets copies of the Builder's fields, so changing the Builder after build()
         * does not change this dialog.
         */
        fun build(): WebViewBottomDialog = WebViewBottomDialog(fragmentManager).also {
            it.url = url
            it.heightRatio = heightRatio
            it.fullWidth = fullWidth
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return BridgeWebView(requireContext()).apply {
            // Each name is the one a page calls through the bridge, and all are registered before
            // loadUrl so they exist when the page first runs.
            registerHandler("closePopup", ClosePopupBridgeHandler())
            registerHandler("getDeviceInfo", GetDeviceInfoBridgeHandler())
            registerHandler("sendPresents", GiftBridgeHandler())
            registerHandler("watch", WatchBridgeHandler())
            registerHandler("downloadSharePoster", SavePosterBridgeHandler())
            registerHandler("thirdpartyShare", ThirdPartyShareBridgeHandler())
            registerHandler("getLotteryTicket", GetLotteryTicketBridgeHandler())
            registerHandler("onLotterySuccess", LotterySuccessBridgeHandler())
            registerHandler("pushToRecharge", PushToRechargeBridgeHandler())
            registerHandler("changeOrnament", ChangeOrnamentBridgeHandler())
            // The qualified url is needed because the WebView's own url property would shadow the
            // dialog's inside apply.
            this@WebViewBottomDialog.url?.let { loadUrl(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A page (or an agreement link) asks for the dialog to close.
        LiveDataBusX.get().with("closePopup", String::class.java).observe(viewLifecycleOwner) { dismissIfShowing() }
    }

    /**
     * The safe cast skips destroy when the root view is not a BridgeWebView.
     */
    override fun onDestroyView() {
        (view as? BridgeWebView)?.destroy()
        super.onDestroyView()
    }

    override fun configureWindow(window: Window) {
        super.configureWindow(window)
        val params = window.attributes
        // For example, a 2000-pixel-tall screen with ratio 0.7 gives a height of 1400.
        params.height = (resources.displayMetrics.heightPixels * heightRatio).toInt()
        if (fullWidth) params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the attributes back applies the changed height and width to the window.
        window.attributes = params
    }
}
