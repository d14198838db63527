/*
 * Starts uCrop from the fragment's activity with the fixed options. The result returns to that
 * fragment under requestCode. requireActivity throws if the fragment is not attached.
 */
package com.prirara.furo.mediaselector

import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop

/** Crops a picked picture with uCrop and the given options. */
class CropEngineImpl(private val options: UCrop.Options) : CropFileEngine {
    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int) {
        UCrop.of(srcUri, destinationUri).withOptions(options).start(fragment.requireActivity(), fragment, requestCode)
    }
}
