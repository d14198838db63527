/*
 * Serializable gift description covering price, animations, audio, evolution, guardian and noble
 * level requirements and combo-send settings. toString renders most fields inline and the combo
 * list as JSON through GsonUtils.
 */
package com.brivatix.resources.bean

import com.brivatix.common.util.GsonUtils

import java.io.Serializable

class GiftsBean : Serializable {
    var tabId: Int = 0
    var type: Int = 0
    var id: Int = 0
    var name: String? = null
    var pic: String? = null
    var ani: String? = null
    var cost: Int = 0
    var costType: Int = 0
    var aniType: Int = 0
    var guardianLevel: Int = 0
    var nobleLevel: Int = 0
    var isHourRank: Boolean = false
    var audio: String? = null
    var evolveAni: String? = null
    var evolveAniType: Int = 0
    var evolveNum: Int = 0
    //是否是连送礼物
    var isUnion: Boolean = false
    //连送礼物制定的设置信息
    var unionSetting: List<UnionSetting>? = null
    var check: Boolean = false
    // 礼物说明
    var description: String? = null

    /**
     * Builds a one-line dump in field order; unionSetting appears as a JSON array, or the literal
     * null when absent.
     */
    override fun toString(): String {
        val unionSettingStr: String
        // The null case is handled first so the !! below cannot throw.
        if (unionSetting == null) {
            unionSettingStr = "null"
        } else {
            unionSettingStr = GsonUtils.toJson(unionSetting!!)
        }

        // String values are wrapped in single quotes, so a null name prints as 'null'; isHourRank,
        // check and description are left out.
        return "GiftsBean{" +
                "tabId=" + tabId +
                ", type=" + type +
                ", id=" + id +
                ", name='" + name +
                "', pic='" + pic +
                "', ani='" + ani +
                "', cost=" + cost +
                ", costType=" + costType +
                ", aniType=" + aniType +
                ", guardianLevel=" + guardianLevel +
                ", nobleLevel=" + nobleLevel +
                ", audio='" + audio +
                "', evolveAni='" + evolveAni +
                "', evolveAniType=" + evolveAniType +
                ", evolveNum=" + evolveNum +
                ", isUnion=" + isUnion +
                ", unionSetting=" + unionSettingStr +
                '}'.toString()
    }

    //礼物连刷类
    inner class UnionSetting : Serializable {

        //需要连刷的数量
        var number: Int = 0
        // 连刷货品的id
        var goodsId: Int = 0
    }
}
