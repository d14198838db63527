/*
 * Downloads resource files with RxJava, unzips or writes each into its cache folder and marks it
 * downloaded in the matching Room repository. downloadResources emits one success flag per file
 * and reports progress through an optional callback. downloadUserImageResources loads the
 * user-image file list for an id on the IO scheduler, feeds it to downloadResources and reports
 * overall success on the main thread.
 */
package com.brivatix.resources.download

import com.brivatix.common.util.LogUtil
import com.brivatix.resources.cache.CacheFiles
import com.brivatix.resources.download.bean.DownloadFile
import com.brivatix.resources.download.bean.ModuleType
import com.brivatix.resources.download.bean.PrepareDownloadFileType
import com.brivatix.resources.room.repository.DBResourcesAppThemeRepository
import com.brivatix.resources.room.repository.DBResourcesGiftRepository
import com.brivatix.resources.room.repository.DBResourcesUiRepository
import com.brivatix.resources.room.repository.DBResourcesUserImageRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers

import java.io.File

object DownloadUtils {
    private val TAG = DownloadUtils::class.java.simpleName

    /**
     * 各个下载完成后单独进行解压、迁移缓存
     * 同时下载多个文件
     * 下载完成后进行回调进度
     * @return 每个文件是否下载成功
     */
    fun downloadResources(
        list: ArrayList<DownloadFile>,
        function: ((DownloadFile?, Int, Int) -> Unit)?

    ): Observable<Boolean> {
        // State shared by the operator lambdas: the item set in doOnNext is read back in map to
        // pick its cache path and database row, and tempFileName names the written file.
        var downloadFileCurrent: DownloadFile? = null
        var tempFileName: String? = null
        // Counts files that finished successfully; failures leave it unchanged, so it reaches size
        // only when every file succeeded.
        var index = 0
        val size = list.size
        LogUtil.debug(TAG, "准备下载 $size 个资源")
        // doOnNext fires before each download with the count completed so far, e.g. (first file,
        // 0, 3) for a three-file list.
        return list.toObservable().doOnNext {
                    downloadFileCurrent = it
                    function?.invoke(downloadFileCurrent, index, size)
                }
                .flatMap {
                    LogUtil.debug(TAG, "准备下载 url = ${it.url}")
                    // Last path segment of the URL, e.g. a/b/icon.png gives icon.png, used as the
                    // file name for FILE and AUDIO writes.
                    tempFileName = File(it.url).name
                    Downloader.download(it.url, object : DownloadListener {
                        override fun onDownloadComplete() {
                            LogUtil.debug(TAG, "onDownloadComplete()")
                        }

                        override fun onStartDownload(totalSize: Long) {
                            LogUtil.debug(TAG, "onStartDownload($totalSize)")
                        }

                        override fun onProgress(currentSize: Int) {

                        }

                    })
                }.map {
                    val inputStream = it.byteStream()
                    val type = downloadFileCurrent?.type
                    val id = downloadFileCurrent?.id ?: 0
                    val url = downloadFileCurrent?.url ?: ""
                    // Gift animations use id and URL, gift audio, user images and UI use the id
                    // alone, and app themes use the URL's file name without extension, so
                    // .../night.zip maps to night.
                    val cacheFile = when (type) {
                        ModuleType.GIFT_ANI -> CacheFiles.giftAni(id, url)
                        ModuleType.GIFT_EVOLVE_ANI -> CacheFiles.giftEvolveAni(id, url)
                        ModuleType.GIFT_AUDIO -> CacheFiles.giftAudio(id)
                        ModuleType.USER_IMAGE -> CacheFiles.userImage(id)
                        ModuleType.UI -> CacheFiles.ui(id)
                        ModuleType.APP_THEME -> CacheFiles.appTheme(File(url).nameWithoutExtension)
                        else -> File("")
                    }
                    "文件类型：${downloadFileCurrent?.type}=====缓存路径：${cacheFile.absolutePath}"

                    // ZIP bodies are unpacked into the cache folder, FILE and AUDIO bodies are
                    // saved as a file inside it, and any other file type counts as a failure.
                    val result = when (downloadFileCurrent?.fileType) {
                        PrepareDownloadFileType.ZIP
                        -> CacheFiles.unzip(inputStream, cacheFile)

                        PrepareDownloadFileType.FILE, PrepareDownloadFileType.AUDIO
                        -> CacheFiles.writeStream(inputStream, File(cacheFile, tempFileName ?: ""))

                        else -> false
                    }

                    // Rows are marked only after the write succeeded: gift kinds by id and module,
                    // user images by id, UI and app themes by URL.
                    if (result) {
                        when (type) {
                            ModuleType.GIFT_ANI -> DBResourcesGiftRepository.markDownloaded(id, ModuleType.GIFT_ANI)
                            ModuleType.GIFT_EVOLVE_ANI -> DBResourcesGiftRepository.markDownloaded(id, ModuleType.GIFT_EVOLVE_ANI)
                            ModuleType.GIFT_AUDIO -> DBResourcesGiftRepository.markDownloaded(id, ModuleType.GIFT_AUDIO)
                            ModuleType.USER_IMAGE -> DBResourcesUserImageRepository.markDownloaded(id)
                            ModuleType.UI -> DBResourcesUiRepository.markDownloaded(url)
                            ModuleType.APP_THEME -> DBResourcesAppThemeRepository.markDownloaded(url)
                            else -> {
                            }
                        }
                        // Pre-increment reports the new completed count, e.g. (file, 1, 3) after
                        // the first success.
                        function?.invoke(downloadFileCurrent, ++index, size)
                        LogUtil.debug(TAG, "${downloadFileCurrent?.url} 下载完成")
                    } else {
                        LogUtil.debug(TAG, "下载失败！")
                    }
                    // A failed file emits false and the stream goes on with the rest.
                    result
                }

    }

    /**
     * listener gets true only when the completed count matches the total: 3 files with 2 successes
     * end at 2 of 3 and give false, an empty list leaves 0 == 0 and gives true, and any error
     * gives false.
     */
    fun downloadUserImageResources(id: Int, function: ((index: Int, total: Int) -> Unit)?, listener: (success: Boolean) -> Unit) {
        var mIndex = 0
        var mTotal = 0
        // just("") only seeds the chain so the repository lookup runs on the IO scheduler.
        Observable.just("").subscribeOn(Schedulers.io()).flatMap {
            val files = DBResourcesUserImageRepository.getDownloadFiles(id)
            downloadResources(files) { _, index, total ->
                mIndex = index
                mTotal = total
                function?.invoke(index, total)
            }
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    it.printStackTrace()
                    listener.invoke(false)
                }, onComplete = {
                    listener.invoke(mTotal == mIndex)
                }, onNext = {
                })
    }
}
