/*
 * Uploads one file under the TRENDS media module, tagged with the session user name or an empty
 * string, and passes progress, the first result URL and completion to the caller's lambdas through
 * a DynamicUploadListener.
 */
package com.talteren.network.model

import androidx.lifecycle.ViewModel
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.ui.view.LoadingDialog
import com.prirara.furo.uploader.UploadClient
import com.prirara.furo.uploader.net.enums.MediaModule
import java.io.File

class PulishDynamicVModel : ViewModel() {

    private var dialog: LoadingDialog? = null

    fun uploadFile(
        file: File,
        success: (String) -> Unit,
        progress: (Int) -> Unit,
        end: () -> Unit
    ) {
        UploadClient.instance.uploadManager.upload(
            EVBaseNetworkClient.context,
            MediaModule.TRENDS,
            UserSession.getUserName() ?: "",
            null,
            DynamicUploadListener(progress, success, end),
            DynamicUploadFile(file)
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Dismisses any dialog still held and drops the reference once the ViewModel is cleared.
        dialog?.dismiss()
        dialog = null
    }
}
