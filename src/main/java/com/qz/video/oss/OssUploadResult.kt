package com.qz.video.oss

/** What the server answers for an uploaded file: the name it is stored under. */
class OssUploadResult {
    var filename: String? = null
}
