/*
 * Finds a user's level icon URL. It takes the first uui entry whose type is 1 and looks up that
 * entry's level in AppResources.
 */
package com.lorvedor.module.livestudio.util

import com.brivatix.commen.util.LogUtils2
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioUserInfo
import com.talteren.network.AppResources

object UserLevelUtils {
    ///用户级别头像
    fun getLevelIconUrl(liveStudioUserInfo: LiveStudioUserInfo):String?{
        // The result stays null when uui is null or empty, or has no type-1 entry. Each entry
        // checked before the match is logged.
        var angleUrl: String? = null
        if(liveStudioUserInfo.uui != null){
            for (unitTag in liveStudioUserInfo.uui!!) {
                LogUtils2.log(LiveStudioLogTag.tag, "uui = $unitTag")
                if (1 == unitTag.type) {
                    val level_id = unitTag.level

                    angleUrl = AppResources.getLevelInfo(level_id).url
                    break
                }
            }

        }
        return angleUrl
    }
}
