package com.prirara.furo.mediaselector

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener

/**
 * The picker's compression step. No compressor is in this build, so each picture keeps its own file:
 * a null result tells the picker to use the original.
 */
class CompressEngineImpl : CompressFileEngine {
    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener) {
        for (uri in source) {
            call.onCallback(uri.toString(), null)
        }
    }
}
