/*
 * Converts live-studio message beans into the list items and models used by the comment, gift,
 * red-envelope and audience views. Each list converter walks its source list in order and returns
 * a new ArrayList without modifying the input list. Comment and user conversions wrap each bean in
 * an anonymous object that reads most values from the bean whenever they are accessed, while
 * selection, gift totals and other changeable values live in the object's own fields. Gift lists
 * with aggregated gdm entries can be flattened with expandSecretGifts into one record per goods
 * id.
 */
package com.lorvedor.module.livestudio.display

import com.lorvedor.evlivemodule.message.bean.message.LiveStudioCommentInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioGiftInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioRedEnvelopeInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioUserInfo
import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import com.lorvedor.module.livestudio.util.UserLevelUtils
import com.lorvedor.module.livestudio.view.HotRedEnvelopeInfo
import com.lorvedor.module.livestudio.view.RedEnvelopeInfo
import com.lorvedor.module.livestudio.view.ReplyTarget
import com.lorvedor.module.livestudio.view.comment.LiveStudioCommentListView
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioComment
import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState
import com.brivatix.common.util.GsonUtils
import com.brivatix.commen.util.LogUtils2
import com.brivatix.commen.util.intOrDefault
import com.brivatix.common.util.NumberUtil
import com.brivatix.resources.bean.WatchingUserEntity
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppResources
import com.talteren.network.bean.studio.StudioEntity
import com.talteren.network.response.UserDecorationConfigEntity

/** 将可能包含私密礼物聚合 gdm 的列表，按每个 goodsId 拆分为一条礼物记录。 */
fun ArrayList<LiveStudioGiftInfo>.expandSecretGifts(): ArrayList<LiveStudioGiftInfo> {
    val result = ArrayList<LiveStudioGiftInfo>()
    forEach { gift ->
        if (gift.gdm.isNotEmpty()) {
            // Each mix entry becomes a new record that copies the sender fields and uses the mix's
            // goodsId and number as strings; for example, a gift with two mix entries yields two
            // records, and the original entry is not kept.
            gift.gdm.forEach { mix ->
                result.add(
                    LiveStudioGiftInfo(
                        gift.name, gift.nickname, gift.avatar,
                        mix.goodsId.toString(), gift.gtp, gift.giftName, mix.number.toString()
                    )
                )
            }
        } else {
            // Ordinary gifts are added as the same object rather than a copy, so a later change to
            // one shows up in both lists.
            result.add(gift)
        }
    }
    return result
}

/**
 * 将单条评论/回复转为列表项。
 * 粉丝团名称与等级取自 `studioEntity` 的 `fansGroupJoinMsg`。
 */
fun toCommentItem(comment: String, info: LiveStudioCommentInfo?,
                  replyTotal: Int?, studioEntity: StudioEntity?,
                  replyInfo: ReplyTarget?, config: UserDecorationConfigEntity?
): ILiveStudioComment {
    val localUserInfo = AppLocalConfig.getUserInfo()
    // Builds a single item from loose values; unlike toCommentItems it has no comment id, reads
    // fan-group data from studioEntity, and most getters fall back to 0, an empty string or false
    // when info is null.
    return object : ILiveStudioComment {
        private var isSelected = false
        // The two gift totals are copied once at creation and can be changed later, while the
        // other properties read info each time they are accessed.
        override var giftTotal = info?.gt ?: 0
        override var anchorGiftTotal = info?.agt ?: 0
        // Always "0", because no comment id is passed into this function.
        override val commentIdText: String
            get() = "0"
        override val replyCount: Int
            get() = replyTotal ?: 0
        override val name: String
            get() = info?.name ?: ""
        override val nickname: String
            get() = info?.nickname ?: ""
        override val vipLevel: Int
            get() = info?.vlvl ?: 0
        override val level: Int
            get() = info?.lvl.intOrDefault(0)

        override val nobleLevel: Int
            get() = info?.nl ?: 0
        override val fansGroupLevel: Int?
            get() = studioEntity?.fansGroupJoinMsg?.level
        // The badge comes from the first uui entry with type 2 and is resolved through
        // AppResources by that entry's level; it is null when there is no such entry or no
        // resource.
        override val badgeUrl: String?
            get() = info?.uui?.firstOrNull { it.type == 2 }?.let { AppResources.instance.getBadgeResource(it.level)?.url }

        override val fansGroupName: String?
            get() = studioEntity?.fansGroupJoinMsg?.groupName
        override val isVerified: Boolean
            get() = info?.uv ?: false
        override val content: String
            get() = comment
        // Defaults to false when either info or its flag is null.
        override val isMysteryMan: Boolean?
            get() = info?.isMysteryMan ?: false
        override val titleId: Int?
            get() = config?.titleId
        override val replyTargetName: String?
            get() = replyInfo?.replyName
        override val replyTargetNickname: String?
            get() = replyInfo?.replyNickname
        override fun isSelected(): Boolean {
            return isSelected
        }

        override fun setSelected(isSelected: Boolean) {
            this.isSelected = isSelected
        }

        // Evaluated once at creation: the comment's own background is used first, and config's
        // bgId only when that is null.
        override val backgroundId: Int? = info?.commentBackgroundId ?: config?.bgId
    }
}

/** 将评论列表转为列表项。 */
fun ArrayList<LiveStudioCommentInfo>.toCommentItems(
                   groupName: String?,
                   groupLevel: Int?
): ArrayList<ILiveStudioComment> {
    // The group name and level are shared arguments, so every item built in one call shows the
    // same fan group.
    val arrayList = ArrayList<ILiveStudioComment>()
    forEach { info ->
        LogUtils2.debug("transferCommentInfoList", "消息：" + GsonUtils.toJson(info))
        arrayList.add(object : ILiveStudioComment {
            private var isSelected: Boolean = false
            override var giftTotal: Int = info.gt
            override var anchorGiftTotal: Int = info.agt
            // Unlike toCommentItem, the id text comes from the bean's commentId.
            override val commentIdText: String
                get() = info.commentId.toString()
            override val replyCount: Int
                get() = info.fgt
            override val name: String
                get() = info.name ?: ""
            override val nickname: String
                get() = info.nickname ?: ""
            override val vipLevel: Int
                get() = info.vlvl
            override val level: Int
                get() = NumberUtil.toInt(info.lvl)
            override val nobleLevel: Int
                get() = info.nl
            override val fansGroupLevel: Int?
                get() = groupLevel
            override val badgeUrl: String?
                get() = info.uui?.firstOrNull { it.type == 2 }?.let { AppResources.instance.getBadgeResource(it.level)?.url }

            override val fansGroupName: String?
                get() = groupName
            override val isVerified: Boolean
                get() = info.uv
            override val content: String
                get() = info.commentContent ?: ""
            // Passed through as is and may be null, unlike toCommentItem, which defaults to false.
            override val isMysteryMan: Boolean?
                get() = info.isMysteryMan
            override val titleId: Int?
                get() = info.ti
            override val replyTargetName: String?
                get() = info.replyTargetName
            override val replyTargetNickname: String?
                get() = info.replyTargetNickname

            override fun isSelected(): Boolean {
                return isSelected
            }

            override fun setSelected(isSelected: Boolean) {
                this.isSelected = isSelected
            }
            // Set once from the bean, with no config fallback.
            override val backgroundId: Int? = info.commentBackgroundId
        })
    }
    return arrayList
}

/**
 * Maps each gift to a GiftItem, turning null strings into empty ones and converting giftId and
 * giftCount with intOrDefault; gdm is not read here, and expandSecretGifts is the converter that
 * splits it.
 */
fun ArrayList<LiveStudioGiftInfo>.toGiftItems(): ArrayList<LiveStudioCommentListView.GiftItem> {
    val result = ArrayList<LiveStudioCommentListView.GiftItem>()
    forEach { info ->
        result.add(
            LiveStudioCommentListView.GiftItem(
                info.ls, info.name ?: "", info.nickname ?: "",
                info.avatar ?: "", info.giftId.intOrDefault(), info.giftName ?: "",
                info.giftCount.intOrDefault(), giftCustomMessage = info.giftCustomMessage ?: ""
            )
        )
    }
    return result
}

/**
 * Arguments are positional, so their order has to match RedEnvelopeInfo's constructor.
 */
fun ArrayList<LiveStudioRedEnvelopeInfo>.toRedEnvelopes(): ArrayList<RedEnvelopeInfo> {
    val arrayList = ArrayList<RedEnvelopeInfo>()
    forEach { info ->
        arrayList.add(
            RedEnvelopeInfo(
                info.id, info.htp, info.title, info.logo,
                info.htm, info.flag, info.userName,
                info.userNickname, info.userAvatar, info.amount, info.isBest
            )
        )
    }
    return arrayList
}

/**
 * Copies the envelope's fields positionally into a HotRedEnvelopeInfo, so the order must match its
 * constructor.
 */
fun ChatMessageEntity.RedEnvelop.toHotRedEnvelope(): HotRedEnvelopeInfo {
    return HotRedEnvelopeInfo(
        code, coin, logoUrl, time, title, type,
        duration, endTime, multiple, unit
    )
}

/**
 * Wraps each user bean in a changeable StudioLevelState: level, the three gift totals and the
 * avatar are copied once and can be replaced through setters, while name, nickname, logo, noble
 * level and the mystery and verified flags are read from the bean on each call.
 */
fun ArrayList<LiveStudioUserInfo>.toUserItems(): ArrayList<StudioLevelState> {
    val arrayList = ArrayList<StudioLevelState>()
    forEach { info ->
        arrayList.add(object : StudioLevelState {
            private var level: Int = info.lvl.intOrDefault()
            val upMultiLevel: Int = info.up?.uml ?: 0
            private var giftTotal: Int = info.gt.intOrDefault()
            private var fansGiftTotal: Int = info.fgt
            private var anchorGiftTotal: Int = info.agt
            private var avatarUrl: String? = info.avatar
            // The level icon URL is computed once, when the item is built.
            private val levelIconUrl: String? = UserLevelUtils.getLevelIconUrl(info)
            val vipFlag: Int = info.isVip.intOrDefault()

            // Manager status, score and the yearly and all-time rankings are not taken from the
            // bean, so they stay 0 until a caller sets them.
            private var extraLevel: Int = 0
            private var extraValue: Int = 0
            private var rankingListForYear: Int = 0
            private var rankingListForAll: Int = 0

            override fun isMystery(): Boolean = info.ils
            // The guard-level accessors hold gt, the fgt accessors hold fgt, and the advance-guard
            // accessors hold agt, so setting a guard level overwrites the copied gift total.
            override fun getGuardLevel(): Int = giftTotal
            override fun setGuardLevel(level: Int) { giftTotal = level }
            override fun getFgtLevel(): Int = fansGiftTotal
            override fun setFgtLevel(level: Int) { fansGiftTotal = level }
            override fun getAdvanceGuardLevel(): Int = anchorGiftTotal
            override fun setAdvanceGuardLevel(level: Int) { anchorGiftTotal = level }
            override fun getNobleLevel(): Int = info.nl.intOrDefault()
            // Returns the isVip flag converted with intOrDefault, not vlvl.
            override fun getVipLevel(): Int = vipFlag
            override fun getName(): String = info.name ?: ""
            override fun getNickname(): String = info.nickname ?: ""
            // Always reads the bean's avatar, so setAvatarUrl changes getAvatarUrl but not this
            // value.
            override fun getLogoUrl(): String = info.avatar ?: ""
            override fun getAvatarUrl(): String? = avatarUrl
            override fun setAvatarUrl(icon: String?) { avatarUrl = icon }
            override fun isUv(): Boolean = info.uv
            override fun getLevel(): Int = level
            override fun setLevel(level: Int) { this.level = level }
            override fun customFrameUrl(): String? = levelIconUrl
            override fun getManagerStatus(): Int = extraLevel
            override fun setManagerStatus(managerStatus: Int) { extraLevel = managerStatus }
            override fun getScore(): Int = extraValue
            override fun setScore(score: Int) { extraValue = score }
            override fun getRankingListForYear(): Int = rankingListForYear
            override fun setRankingListForYear(year: Int) { rankingListForYear = year }
            override fun getRankingListForAll(): Int = rankingListForAll
            override fun setRankingListForAll(all: Int) { rankingListForAll = all }
        })
    }
    return arrayList
}

/**
 * Builds one WatchingUserEntity per user, copying the identity fields, converting nl, gt and vlvl
 * to ints with intOrDefault, and taking stealth from ils; here the VIP level comes from vlvl,
 * unlike toUserItems.
 */
fun ArrayList<LiveStudioUserInfo>.toWatchingUsers(): ArrayList<WatchingUserEntity> {
    val arrayList = ArrayList<WatchingUserEntity>()
    forEach {
        val item = WatchingUserEntity().also { user ->
            user.nickname = it.nickname
            user.name = it.name
            user.noble_level = it.nl.intOrDefault()
            user.uiid = it.uiid
            user.gt = it.gt.intOrDefault()
            user.vip_level = it.vlvl.intOrDefault()
            user.isLiveStealth = it.ils
        }
        arrayList.add(item)
    }
    return arrayList
}
