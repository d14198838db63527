package com.lorvedor.module.livestudio.fragment.gift

import com.brivatix.resources.room.entities.DBResourcesGiftEntity
import com.talteren.network.bean.PackageGift

/**
 * What the gift panel reports: a gift, a graffiti gift or a package item picked, or the pick
 * dropped.
 */
interface GiftSelectionListener {
    fun onGiftSelected(giftsBean: DBResourcesGiftEntity)

    fun onGraffitiGiftSelected(giftsBean: DBResourcesGiftEntity)

    fun onPackageGiftSelected(packageGift: PackageGift)

    fun onSelectionCleared()
}
