package com.lorvedor.module.livestudio

/**
 * Drawable resources of the live studio, by name.
 */
object LiveStudioDrawables {
    @JvmField val ic_vip_recharge = R.drawable.ic_vip_recharge
    @JvmField val ic_mystery_man = R.drawable.ic_mystery_man
    @JvmField val somebody = R.drawable.somebody
    @JvmField val chat_works_u = R.drawable.chat_works_u
    @JvmField val chat_works_d = R.drawable.chat_works_d
}
