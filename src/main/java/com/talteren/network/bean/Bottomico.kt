/*
 * Serializable bean for a bottom icon with timing fields; its id is recomputed from icon every
 * time it is read.
 */
package com.talteren.network.bean

import com.brivatix.common.util.MD5Utils

import java.io.Serializable
import java.security.NoSuchAlgorithmException

/*直播底部图标动画类*/
@Deprecated("")
class Bottomico : Serializable {

    // MD5 of the icon url
    var id:String = ""
        get() {
            try {
                // A null icon is concatenated as the text "null", so every item without an icon
                // gets the same id; if hashing throws, the previous id is kept.
                field = MD5Utils.getMD5("" + icon)
            } catch (e: NoSuchAlgorithmException) {

                e.printStackTrace()
            }

            return field
        }
        private set

    var position: Int = 0 //位置id

    var title: String = ""//标题

    var icon: String? = null //图标url地址

    var logoType: Int = 0//图标所在位置

    var iconType: Int = 0 //图标类型 //0静态图 1动画图

    var startTime: Long = 0

    var endTime: Long = 0

}
