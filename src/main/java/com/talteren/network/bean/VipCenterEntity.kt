/*
 * Describes a user's noble membership, mapped from JSON keys through Gson's SerializedName: the
 * tiers on offer with their prices and privilege nodes, plus the current level, end time and
 * renewal flag.
 */
package com.talteren.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 贵族信息
 */
class VipCenterEntity : Serializable {
    /**
     * 贵族权限列表
     */
    @SerializedName("noble_list")
    var nobleList: MutableList<NobleList>? = null

    /**
     * 到期时间
     */
    @SerializedName("noble_end_time")
    var nobleEndTime: String? = null

    /**
     * 是否连续订阅
     */
    @SerializedName("continued")
    var continued = 0

    /**
     * 贵族等级
     */
    @SerializedName("noble_level")
    var nobleLevel = 0

    /**
     * An inner class, so each tier keeps a reference to the VipCenterEntity that holds it, and
     * Java serialization writes that enclosing object along with the tier.
     */
    inner class NobleList : Serializable {
        /**
         * 贵族价格：e币
         */
        @SerializedName("ecoin")
        var ecoin = 0

        /**
         * 贵族名称
         */
        @SerializedName("name")
        var name: String? = null

        /**
         * 等级
         */
        @SerializedName("noble_level")
        var nobleLevel = 0

        /**
         * 返还的e币
         */
        @SerializedName("rebate_ecoin")
        var rebateECoin = 0

        /**
         * 贵族权利详情(VIP中心使用)
         */
        @SerializedName("nodes")
        var nodes: List<NodesBean>? = null

        /**
         * Also inner, so each node refers to its NobleList and, through that, to the outer
         * VipCenterEntity, all of which must be Serializable for a node to be serialized.
         */
        inner class NodesBean : Serializable {
            /**
             * 选中时的详细说明
             */
            @SerializedName("detail")
            var detail: String? = null

            /**
             * 前段未选中显示的标题
             */
            @SerializedName("desc")
            var desc: String? = null

            /**
             * 前段选中显示的标题
             */
            @SerializedName("title")
            var title: String? = null

            /**
             * 内部效验使用
             */
            @SerializedName("pkey")
            var pkey: String? = null

            /**
             * 是否展示
             */
            @SerializedName("show")
            var isShow = false
        }
    }
}
