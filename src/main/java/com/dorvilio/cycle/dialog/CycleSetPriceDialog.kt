/*
 * Collects a price and a preview size from two fields and passes both to listener on confirm, then
 * closes. The upper limit for the preview is derived from size according to mediaType and is shown
 * in the preview field's hint.
 */
package com.dorvilio.cycle.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.brivatix.ui.dialog.BaseCenterDialog
import com.obtavo.cycle.R

/**
 * 设置作品价格与免费预览大小。mediaType "1" 为视频，size 是时长（毫秒），预览按秒计；
 * "2" 为图片，size 是图片数，预览按张计。预览大小不超过 size。
 */
class CycleSetPriceDialog(
    private val mediaType: String,
    private val size: Int,
    private val listener: (price: Int, previewSize: Int) -> Unit
) : BaseCenterDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_cycle_set_price, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: a 95500 ms video gives a max of 95 seconds, because integer division drops the
        // remainder. An image post with 6 images gives a max of 6.
        val max = if (mediaType == "1") size / 1000 else size
        val etPrice = view.findViewById<EditText>(R.id.et_price)
        val etPreview = view.findViewById<EditText>(R.id.et_preview)
        etPreview.hint = getString(
            if (mediaType == "1") R.string.cycle_preview_video_hint else R.string.cycle_preview_image_hint, max
        )
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // Empty or non-numeric input counts as 0.
            val price = etPrice.text.toString().toIntOrNull() ?: 0
            // Example: entering 120 for a 95-second video sends 95.
            val preview = (etPreview.text.toString().toIntOrNull() ?: 0).coerceAtMost(max)
            listener.invoke(price, preview)
            dismiss()
        }
    }
}
