/*
 * Fetches a URL synchronously inside an Observable callable, so the request runs on whichever
 * scheduler subscribes, and returns the body wrapped so that reading it reports progress to the
 * listener.
 */
package com.brivatix.resources.download

import com.lorvedor.sdk.network.EVBaseNetworkClient
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/** Downloads files over the app's HTTP client, reporting progress as the body is read. */
object Downloader {

    /** The body of [url]; an HTTP error fails the stream. */
    @JvmStatic
    fun download(url: String, listener: DownloadListener): Observable<ResponseBody> = Observable.fromCallable {
        val response = EVBaseNetworkClient.getOriginalClient().newCall(Request.Builder().url(url).build()).execute()
        val body = response.body
        // A failed response is closed before the throw because its body is never handed on to be
        // read and closed.
        if (!response.isSuccessful || body == null) {
            response.close()
            throw java.io.IOException("HTTP ${response.code} for $url")
        }
        // contentLength is -1 when the server sends no length.
        listener.onStartDownload(body.contentLength())
        ProgressBody(body, listener)
    }

    private class ProgressBody(private val body: ResponseBody, private val listener: DownloadListener) : ResponseBody() {
        private val source: BufferedSource = object : ForwardingSource(body.source()) {
            var read = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val n = super.read(sink, byteCount)
                // A read of -1 marks the end of the stream and is reported as completion, which
                // happens only if the consumer reads to the end.
                if (n == -1L) listener.onDownloadComplete() else {
                    read += n
                    listener.onProgress(read.toInt())
                }
                return n
            }
        }.buffer()

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        /**
         * The same buffered wrapper is returned on every call, so the progress count carries
         * across repeated source() calls.
         */
        override fun source(): BufferedSource = source
    }
}
