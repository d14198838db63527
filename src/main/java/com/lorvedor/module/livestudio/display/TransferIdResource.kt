package com.lorvedor.module.livestudio.display

import android.content.res.Resources
import android.net.Uri

/** The android.resource:// address of the resource [id], for loaders that take a URI. */
fun Resources.transferIdResource(id: Int): Uri = Uri.parse(
    "android.resource://" + getResourcePackageName(id) + "/" + getResourceTypeName(id) + "/" + getResourceEntryName(id)
)
