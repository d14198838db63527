/*
 * Collects a trend's text and media, then uploads the media one file at a time before sending the
 * trend. Picking goes through a chooser dialog whose callbacks reach handleBasicDialog or
 * handlePublishDialog, and the picker's results come back through handleMediaList or
 * handleMediaInfo into media. publish starts a chain: next uploads the first file that has no
 * address yet, handleMediaResult records the address and calls next again, and once every file has
 * an address next sends the trend. media and uploaded are the shared state; a failure shows a
 * retry dialog, and a new run reuses the addresses already in uploaded.
 */
package com.qz.video.activity_new.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.ui.dialog.ActionCustomDialog
import com.brivatix.ui.dialog.BasicDialog
import com.brivatix.ui.dialog.CustomCenterDialog
import com.brivatix.ui.view.LoadingDialog
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.prirara.furo.mediaselector.MediaSelectorHelper
import com.prirara.furo.mediaselector.bean.MediaInfo
import com.prirara.furo.uploader.UploadClient
import com.prirara.furo.uploader.bean.UploadEntity
import com.prirara.furo.uploader.bean.UploadResult
import com.prirara.furo.uploader.exception.OSSClientException
import com.prirara.furo.uploader.exception.OSSServiceException
import com.prirara.furo.uploader.listener.UploadListener
import com.prirara.furo.uploader.net.enums.MediaModule
import com.talteren.network.model.DynamicUploadFile
import com.talteren.network.repository.TrendsRepository
import com.well.model.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Publishes a trend: its text, and pictures (up to 9) or one video picked with the media selector. On publish each
 * picked file is uploaded, then the trend goes to the server with the files' addresses; a failure offers to try again.
 */
open class PublishActivity : AppCompatActivity() {
    /**
     * Picked files in display order, capped at MAX_PICTURES. handleMediaInfo and handleMediaList
     * keep a picked video from sharing the list with pictures.
     */
    private val media = ArrayList<MediaInfo>()
    /**
     * Maps each stored file to its address. Entries stay after a failure, so a later run skips
     * files that are already stored.
     */
    private val uploaded = LinkedHashMap<MediaInfo, String>()
    /**
     * Holds the publish request so that onDestroy can dispose it.
     */
    private val requests = CompositeDisposable()
    private lateinit var content: EditText
    private lateinit var mediaList: LinearLayout
    /**
     * Created on first use.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_trend)
        content = findViewById(R.id.et_publish_content)
        mediaList = findViewById(R.id.ll_publish_media)
        // Each chooser item gets a callback object built with this activity and cast to the
        // function type addItem expects; the casts are why the unchecked warning is suppressed.
        findViewById<TextView>(R.id.tv_publish_add).setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            ActionCustomDialog.Builder(supportFragmentManager)
                .addItem(getString(R.string.publish_pick_pictures), PublishBasicDialogCallback(this) as (BasicDialog) -> Unit)
                .addItem(getString(R.string.publish_pick_video), PublishDialogCallback(this) as (BasicDialog) -> Unit)
                .build().showDialog()
        }
        findViewById<TextView>(R.id.tv_publish_submit).setOnClickListener { publish() }
    }

    /** Pictures from the album. */
    @Suppress("UNCHECKED_CAST")
    fun handleBasicDialog(dialog: BasicDialog) {
        dialog.dismissIfShowing()
        // Asks only for the room left. With 3 pictures already picked, the picker allows 6 more.
        MediaSelectorHelper.pickImages(this, MAX_PICTURES - media.size, false, true, PublishListCallback(this) as (ArrayList<MediaInfo>?) -> Unit)
    }

    /** One video. */
    @Suppress("UNCHECKED_CAST")
    fun handlePublishDialog(dialog: BasicDialog) {
        dialog.dismissIfShowing()
        MediaSelectorHelper.pickVideo(this, 3, 60, false, true, PublishMediaInfoCallback(this) as (MediaInfo) -> Unit)
    }

    fun handleMediaList(list: ArrayList<MediaInfo>?) {
        // Picked pictures replace a picked video, and otherwise they are appended. A null list
        // changes nothing.
        if (list != null && media.firstOrNull()?.mimeType?.startsWith("video") == true) { media.clear(); mediaList.removeAllViews() }
        list?.forEach { add(it) }
    }

    /** A video replaces what was picked. */
    fun handleMediaInfo(mediaInfo: MediaInfo) {
        media.clear()
        mediaList.removeAllViews()
        add(mediaInfo)
    }

    /** The upload's progress in percent. */
    fun handleIntegerResult(percent: Int?) {
        // A null percent shows as 0. Each upload call carries one file, so the figure starts again
        // for every file.
        loadingDialog.showMessage(getString(R.string.publish_uploading, percent ?: 0))
    }

    /** A file is stored at url; the next one goes, or the trend. */
    fun handleMediaResult(mediaInfo: MediaInfo, url: String) {
        // Recording the address before calling next is what makes next move on to the following
        // file.
        uploaded[mediaInfo] = url
        next()
    }

    fun retryPublish() {
        // Runs the same checks and chain as the submit button.
        publish()
    }

    private fun add(mediaInfo: MediaInfo) {
        // Files without a path, and any beyond the ninth, are dropped silently. This also ensures
        // that upload only sees non-null paths.
        if (mediaInfo.path.isNullOrEmpty() || media.size >= MAX_PICTURES) return
        media.add(mediaInfo)
        mediaList.addView(TextView(this).apply { text = File(mediaInfo.path).name })
    }

    private fun publish() {
        // Text alone, media alone or both are accepted; only blank text with no media is refused.
        if (content.text.isNullOrBlank() && media.isEmpty()) {
            ToastUtils2.show(this, R.string.publish_empty)
            return
        }
        // The progress dialog shows 0 percent until the first upload reports progress.
        loadingDialog.showMessage(getString(R.string.publish_uploading, 0))
        next()
    }

    /** Uploads the first picked file not stored yet; with all stored, publishes. */
    private fun next() {
        // With picked files a, b and c and only a stored, b is uploaded next. The chain goes past
        // this point only when all three are in uploaded.
        val pending = media.firstOrNull { !uploaded.containsKey(it) }
        if (pending != null) {
            upload(pending)
            return
        }
        val isVideo = media.firstOrNull()?.mimeType?.startsWith("video") == true
        // Addresses follow the order of media, not of uploaded, so stored files that were later
        // removed are left out. The non-null assertion holds because no picked file is still
        // pending here.
        val urls = media.map { uploaded[it]!! }
        // Pictures go as one comma-joined string in the second argument, such as u1,u2,u3, with
        // the third null. A video's single address goes in the third with the second null, and
        // with no media both are null.
        requests.add(TrendsRepository.publishTrend(content.text.toString(), if (isVideo) null else urls.joinToString(",").ifEmpty { null },
            if (isVideo) urls.first() else null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingDialog.dismiss()
                ToastUtils2.show(this, R.string.publish_success)
                finish()
            }, { failed() }))
    }

    private fun upload(mediaInfo: MediaInfo) {
        // The listener forwards progress and the stored address to these two callback objects; the
        // second is built with the file being uploaded.
        val onProgress = PublishIntegerCallback(this)
        val onStored = PublishMediaCallback(this, mediaInfo)
        // A missing user name is sent as an empty string. The upload uses the app-wide context
        // held by the network client.
        UploadClient.instance.uploadManager.upload(EVBaseNetworkClient.context, MediaModule.TRENDS, UserSession.getUserName() ?: "", null,
            object : UploadListener {
                override fun onStart() {}

                override fun onProgress(percent: Int) {
                    onProgress.invoke(percent)
                }

                override fun onFileProgress(index: Int, uploadEntity: UploadEntity, currentSize: Long, totalSize: Long) {}

                override fun onSuccess(data: ArrayList<UploadResult>) {
                    // Only the first result's address is used, since a single file is sent; an
                    // empty result counts as a failure.
                    if (data.isNotEmpty()) onStored.invoke(data[0].url) else failed()
                }

                override fun onFailure(clientException: OSSClientException?, serviceException: OSSServiceException?) = failed()

                override fun onError(e: Throwable?) = failed()

                override fun onComplete() {}
            },
            DynamicUploadFile(File(mediaInfo.path!!)))
    }

    /** The publishing stopped: it may be tried again, from the file that failed. */
    private fun failed() {
        // uploaded is left as it is, so a new run starts at the first file that still has no
        // address.
        loadingDialog.dismiss()
        val retry = PublishRetryAction(this)
        CustomCenterDialog.Builder(supportFragmentManager).setContent(getString(R.string.publish_failed))
            .setNegativeButton(getString(R.string.cancel)) { it.dismiss() }
            .setPositiveButton(getString(R.string.publish_retry)) {
                it.dismiss()
                retry.invoke()
            }.build().showDialog()
    }

    override fun onDestroy() {
        // Disposes the publish request in flight, so its callbacks do not run on a destroyed
        // screen.
        requests.clear()
        loadingDialog.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * The cap on picked files, used both for the picker's limit and in add.
         */
        private const val MAX_PICTURES = 9
    }
}
