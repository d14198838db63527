/*
 * Opens uCrop on the picker item being edited and writes the crop to a new file in sandboxPath.
 * The result returns to the fragment under the picker's requestCode.
 */
package com.prirara.furo.mediaselector

import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * The picker's edit button: crops the picture with uCrop into sandboxPath (a new file each time).
 */
class EditMediaInterceptor(private val sandboxPath: String, private val options: UCrop.Options) : OnMediaEditInterceptListener {
    override fun onStartMediaEdit(fragment: Fragment, currentLocalMedia: LocalMedia, requestCode: Int) {
        val path = currentLocalMedia.availablePath
        // Paths the picker marks as content URIs are parsed as they are; any other path is treated
        // as a file path and wrapped as a file Uri.
        val source = if (PictureMimeType.isContent(path)) Uri.parse(path) else Uri.fromFile(File(path))
        // The millisecond timestamp gives each edit its own output name, so repeated edits do not
        // overwrite each other.
        val destination = Uri.fromFile(File(sandboxPath, "edit_" + System.currentTimeMillis() + ".jpg"))
        UCrop.of(source, destination).withOptions(options).start(fragment.requireActivity(), fragment, requestCode)
    }
}
