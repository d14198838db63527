/*
 * Opens the image picker for up to MAX_IMAGES images and uploads the picked files to OSS one at a
 * time. Each upload is started from the previous upload's success. The filenames the server
 * returns are collected in stored. Once there is one filename per picked file, the whole list is
 * sent through ApiClient and the screen closes. Any failure shows a toast and closes the screen.
 */
package com.qz.video.activity.list

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.common.util.GsonUtils
import com.prirara.furo.mediaselector.MediaSelectorHelper
import com.qz.video.bean.eventbus.EventBusMessage
import com.qz.video.oss.OssUploadResult
import com.qz.video.oss.OssUploader
import com.well.model.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.core.base.http.api.ApiClient
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Picks images for the user's personal album: each is uploaded, then all are kept as the user's images and the
 * user's pages hear it (message 5).
 */
class SelectPersonalImageActivity : AppCompatActivity() {
    /**
     * Holds the returned filenames in pick order. Its size is also the index of the next file to
     * upload.
     */
    private val stored = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the picker is not opened again.
        if (savedInstanceState != null) return
        MediaSelectorHelper.pickImages(this, MAX_IMAGES, false, true) { list ->
            val files = list?.mapNotNull { it.path }.orEmpty()
            // A null or empty pick closes the screen without uploading anything.
            if (files.isEmpty()) finish() else upload(files)
        }
    }

    /** Uploads the files not stored yet, one after the other; with all stored, keeps them. */
    private fun upload(files: List<String>) {
        // Example: with three files, uploads run for indexes 0, 1 and 2. On the fourth call
        // stored.size equals 3, so the list is saved instead.
        if (stored.size == files.size) {
            ApiClient.addPersonalImages(stored)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getDefault().post(EventBusMessage(5))
                    finish()
                }, { failed() })
            return
        }
        OssUploader.create(this, "personalImage").setFile(File(files[stored.size])).upload(object : OssUploader.UploadCallback {
            override fun onError() = failed()

            override fun onSuccess(result: PutObjectResult) {
                // The filename is parsed as JSON from the server callback body. A missing body or
                // filename counts as a failure.
                val uploaded = GsonUtils.fromJson(result.serverCallbackReturnBody, OssUploadResult::class.java) as OssUploadResult?
                val filename = uploaded?.filename ?: return failed()
                stored.add(filename)
                // Calling upload again moves on to the next file, because stored has grown by one.
                upload(files)
            }

            override fun hideProgress() {}

            override fun showProgress() {}
        })
    }

    private fun failed() {
        ToastUtils2.show(this, R.string.personal_images_failed)
        finish()
    }

    companion object {
        private const val MAX_IMAGES = 9
    }
}
