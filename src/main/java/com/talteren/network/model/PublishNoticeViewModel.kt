/*
 * Starts a single-file upload under the NOTICE media module, using the session user name, or an
 * empty string when there is none. A NoticeUploadListener routes progress, the first result URL
 * and completion to the given lambdas.
 */
package com.talteren.network.model

import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.prirara.furo.uploader.UploadClient
import com.prirara.furo.uploader.net.enums.MediaModule
import java.io.File

class PublishNoticeViewModel : BaseViewModel() {

    fun uploadFile(
        file: File,
        success: (String) -> Unit,
        progress: (Int) -> Unit,
        end: () -> Unit
    ) {
        UploadClient.instance.uploadManager.upload(
            EVBaseNetworkClient.context,
            MediaModule.NOTICE,
            UserSession.getUserName() ?: "",
            null,
            NoticeUploadListener(progress, success, end),
            NoticeUploadFile(file)
        )
    }
}
