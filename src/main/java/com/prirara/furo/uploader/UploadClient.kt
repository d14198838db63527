/*
 * Holds one UploadManager inside a lazily created, thread-safe singleton.
 */
package com.prirara.furo.uploader

/** Entry to the uploader. */
class UploadClient private constructor() {
    val uploadManager = UploadManager()

    companion object {
        val instance: UploadClient by lazy { UploadClient() }
    }
}
