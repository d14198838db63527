package com.lorvedor.module.livestudio

/**
 * Drawable resources of the live studio, by name.
 */
object LiveStudioDrawables {
    @JvmField val ic_vip_recharge = R.drawable.ic_vip_recharge
}
