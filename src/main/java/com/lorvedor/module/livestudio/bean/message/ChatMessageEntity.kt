/*
 * Holds one chat room message parsed from its payload. Every field is nullable and starts as null;
 * the field that comes back non-null shows which message arrived, so a receiver checks the fields
 * it handles one by one. Most fields use a nested class or a bean from this module, while the mic,
 * seat, one-to-one, car and wish messages use classes from other packages. Field names are the
 * message keys, so renaming a field stops that message from being read.
 */
package com.lorvedor.module.livestudio.bean.message

import com.lorvedor.evlivemodule.parser.mic.MicApplyEntity
import com.lorvedor.evlivemodule.parser.mic.MicAssistConfirmEntity
import com.lorvedor.evlivemodule.parser.mic.MicStartEntity
import com.lorvedor.evlivemodule.parser.mic.MicStopEntity
import com.qz.video.bean.serverparam.HtmlStyleEntity
import com.qz.video.mvp.bean.ContributorListBean
import com.lorvedor.module.livestudio.bean.activity.HourHotEntity
import com.lorvedor.module.livestudio.bean.activity.ManagerControllerEntity
import com.talteren.network.bean.OneToOneEntity
import com.talteren.network.bean.SeatInfoEntity
import com.talteren.network.bean.studio.ExclusiveCarEntity
import com.talteren.network.bean.studio.WishInfo

/**
 * 直播间聊天室消息, 每种消息一个字段
 */
class ChatMessageEntity {
    var topRunway: TopRunway? = null
    var giftAward: GiftAwardEntity? = null
    var runway: RunwayEntity? = null
    var enterRoomRunWay: EnterRoomRunWayEntity? = null
    var hibiComment: ExtraCommentEntity? = null
    var micApplyEntity: MicApplyEntity? = null
    var micAssistConfirmEntity: MicAssistConfirmEntity? = null
    var micStartEntity: MicStartEntity? = null
    var micStopEntity: MicStopEntity? = null
    // 主播结束直播(vid) / 踢出用户
    var liveFinish: String? = null
    var kickUser: KickUserMessage? = null
    // 开通守护
    var becomeGuardian: BecomeGuardian? = null
    // 主播端收到的其它消息 (CustomMessageDispatcher), 字段名即消息的键
    var anchorTask: AnchorTaskEntity? = null
    var praiseMmd: PraiseMmdEntity? = null
    var barrage: BarrageEntity? = null
    var worldLoudspeaker: WorldLoudspeakerEntity? = null
    // 热门红包: 发出 / 更新
    var redEnvelop: RedEnvelop? = null
    var redEnvelopUpdate: RedEnvelop? = null
    var shutUp: ShutupMsgEntity? = null
    var changeGuardian: ChangeGuardian? = null
    var levelMessage: LevelMessageEntity? = null
    var managerController: ManagerControllerEntity? = null
    var videoSwitch: VideoSwitchEntity? = null
    var videoModifyPrice: VideoModifyPrice? = null
    var hourRankTop: HourRankTop? = null
    var hourRankCancel: HourRankCancel? = null
    var recorderSeatChange: RecorderSeatChange? = null
    var grabSeat: SeatInfoEntity? = null
    var guardInfo: GuardInfo? = null
    var nobleOpen: NobleOpenMessageEntity? = null
    var soloInfo: OneToOneEntity? = null
    var exclusiveCar: ExclusiveCarEntity? = null
    var grabSeatChanged: GrabSeatChanged? = null
    var wish: WishInfo? = null
    var audienceRank: AudienceRank? = null
    var hourHotChange: HourHotEntity? = null
    var grabBenchStart: GrabBenchStart? = null
    var grabBenchResult: GrabBenchResult? = null
    /**
     * grabBenchResult and grabBenchInfo share GrabBenchResult. Two keys fill the same shape, and
     * only the field tells them apart.
     */
    var grabBenchInfo: GrabBenchResult? = null
    var fansGroupTask: FansGroupTaskEntity? = null
    var guardianUpgrade: GuardianUpgradeEntity? = null
    var fansGroupJoin: FansGroupJoin? = null

    /**
     * 置顶跑马灯: type 4 为喇叭 (nickname 发的 detail), 其他为榜单播报
     */
    class TopRunway {
        var type: Int = 0
        var nickname: String? = null
        var detail: String? = null
    }

    /**
     * 跑马灯: 大礼物飘屏的文字
     */
    class RunwayEntity {
        var detail: String? = null
    }

    /**
     * hibi 评论, type 为 "1" 到 "4"
     */
    class ExtraCommentEntity {
        var type: String? = null
        var nickname: String? = null
        var content: String? = null
    }

    /**
     * 中奖/爆奖
     */
    class GiftAwardEntity {
        var name: String? = null
        var ecoin: String? = null
        /**
         * ecoin is text, not a number. isExplosion and percentage stay false and 0 when absent.
         */
        var isExplosion: Boolean = false
        var percentage: Int = 0
    }

    /**
     * 点赞
     */
    class PraiseMmdEntity {
        var content: String? = null
    }

    /**
     * FansGroupJoin has no fields. A non-null fansGroupJoin only shows that the join message
     * arrived; nothing is read into it.
     */
    class FansGroupJoin

    /**
     * 粉丝团任务
     */
    class FansGroupTaskEntity {
        var expireAt: Long = 0
    }

    /**
     * HourRankTop and HourRankCancel are empty in the same way, so their fields act as flags for
     * the two messages.
     */
    class HourRankTop

    class HourRankCancel

    /**
     * 开通守护
     */
    class BecomeGuardian {
        var userName: String? = null
        var isAdvance: Boolean? = null
        /**
         * Held as text here, while GuardInfo and ChangeGuardian hold the guard type as an Int.
         */
        var guardianType: String? = null
        var nickname: String? = null
        var guardianTitle: String? = null
        var detail: String? = null
    }

    /**
     * 切换守护套装: is_advance 为高级守护
     */
    class ChangeGuardian {
        var name: String? = null
        /**
         * Snake case names stand as the keys they are read from.
         */
        var is_advance: Boolean = false
        var guardian_type: Int = 0
    }

    /**
     * 用户守护等级
     */
    class GuardInfo {
        var userName: String? = null
        var guardianType: Int = 0
    }

    /**
     * 弹幕
     */
    class BarrageEntity {
        var name: String? = null
        var nickname: String? = null
        var logo: String? = null
        var content: String? = null
        var isLiveStealth: Boolean = false
    }

    /**
     * 世界喇叭
     */
    class WorldLoudspeakerEntity {
        var nickname: String? = null
        var logo: String? = null
        var content: String? = null
    }

    /**
     * 升级消息, levelType 1 用户等级, 2 VIP 等级
     */
    class LevelMessageEntity {
        var name: String? = null
        var levelType: Int = 0
        /**
         * Read together with levelType to know whether the user level or the VIP level changed.
         */
        var level: Int = 0
        var isWholeRoom: Boolean = false
        var isAnimation: Boolean = false
        var msgHtml: List<HtmlStyleEntity>? = null
    }

    /**
     * 抢座显示状态
     */
    class RecorderSeatChange {
        var showSeat: Boolean = false
    }

    /**
     * 红包
     */
    class RedEnvelop {
        /**
         * Shared by redEnvelop and redEnvelopUpdate, so sent and updated envelopes are read into
         * the same shape. Numbers missing from a message stay 0.
         */
        var code: String? = null
        var coin: Long = 0
        var logoUrl: String? = null
        var time: Long = 0
        var title: String? = null
        var type: Int = 0
        var duration: Long = 0
        var endTime: Long = 0
        var multiple: Int = 0
        var unit: String? = null
    }

    /**
     * 观众的当日贡献
     */
    class AudienceRank {
        var anchorName: String? = null
        /**
         * Null when the message leaves the list out. Each Item pairs a user name with that day's
         * contribution, held as text.
         */
        var audienceRank: List<Item>? = null

        class Item {
            var name: String? = null
            var dayCont: String? = null
        }
    }

    /**
     * 主播任务更新
     */
    class AnchorTaskEntity {
        var name: String? = null
    }

    /**
     * GrabBenchStart and GrabBenchResult are empty too, so only whether their fields are set is
     * known.
     */
    class GrabBenchStart

    class GrabBenchResult

    /**
     * 抢座排名变化
     */
    class GrabSeatChanged {
        /**
         * Ranks use ContributorListBean from another package, in a mutable ArrayList that stays
         * null when absent.
         */
        var userRanks: ArrayList<ContributorListBean>? = null
    }
}
