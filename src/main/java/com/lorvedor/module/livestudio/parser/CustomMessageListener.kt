/*
 * Receives the pieces of one custom message, one call per field that is present.
 * CustomMessageDispatcher calls these methods in its fixed field order. A message that carries
 * several kinds therefore reaches several methods, one after another.
 */
package com.lorvedor.module.livestudio.parser

import com.lorvedor.module.livestudio.bean.activity.HourHotEntity
import com.lorvedor.module.livestudio.bean.activity.ManagerControllerEntity
import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import com.lorvedor.module.livestudio.bean.message.GuardianUpgradeEntity
import com.lorvedor.module.livestudio.bean.message.KickUserMessage
import com.lorvedor.module.livestudio.bean.message.NobleOpenMessageEntity
import com.lorvedor.module.livestudio.bean.message.ShutupMsgEntity
import com.lorvedor.module.livestudio.bean.message.VideoModifyPrice
import com.lorvedor.module.livestudio.bean.message.VideoSwitchEntity
import com.talteren.network.bean.OneToOneEntity
import com.talteren.network.bean.SeatInfoEntity
import com.talteren.network.bean.studio.ExclusiveCarEntity
import com.talteren.network.bean.studio.WishInfo

/**
 * The kinds of a live room's custom message that [CustomMessageDispatcher] hands on, one method per
 * [ChatMessageEntity] field.
 */
interface CustomMessageListener {
    fun onAnchorTask(anchorTaskEntity: ChatMessageEntity.AnchorTaskEntity)

    fun onPraise(praiseMmdEntity: ChatMessageEntity.PraiseMmdEntity)

    /**
     * The parameter is declared nullable, but the dispatcher calls this only inside a null check.
     * From there the entity is never null.
     */
    fun onBarrage(entity: ChatMessageEntity.BarrageEntity?)

    fun onWorldLoudspeaker(entity: ChatMessageEntity.WorldLoudspeakerEntity?)

    fun onGiftAward(giftAwardEntity: ChatMessageEntity.GiftAwardEntity)

    /** A hot red envelope was sent in the room. */
    fun onRedEnvelopReceived(redEnvelop: ChatMessageEntity.RedEnvelop)

    /** A hot red envelope of the room changed (its time or coins). */
    fun onRedEnvelopUpdate(redEnvelop: ChatMessageEntity.RedEnvelop)

    fun onShutUp(shutUp: ShutupMsgEntity)

    fun onBecomeGuardian(mHourRankCancel: ChatMessageEntity.BecomeGuardian)

    fun onChangeGuardian(changeGuardian: ChatMessageEntity.ChangeGuardian)

    fun onLevelMessageEntity(mLevelMessageEntity: ChatMessageEntity.LevelMessageEntity)

    /**
     * Named update rather than on, but it is called like the rest, with the managerController
     * field.
     */
    fun updateManagerStatus(managerData: ManagerControllerEntity)

    fun onVideoSwitch(entity: VideoSwitchEntity?)

    fun onVideoPriceModify(price: VideoModifyPrice?)

    fun onHourRankTop(top: ChatMessageEntity.HourRankTop?)

    fun onHourRankCancel(mHourRankCancel: ChatMessageEntity.HourRankCancel)

    fun onRecorderSeatChange(recorderSeatChange: ChatMessageEntity.RecorderSeatChange)

    /**
     * Fed from the grabSeat field. onGrabSeatChanged is fed from the separate grabSeatChanged
     * field, so one message may trigger both.
     */
    fun onGrabSeat(mGrabSeat: SeatInfoEntity)

    /**
     * The parameter is nullable like onBarrage's, yet the dispatcher passes only a present
     * kickUser field.
     */
    fun onKickUser(message: KickUserMessage?)

    fun onGuardInfo(mGuardInfo: ChatMessageEntity.GuardInfo)

    fun onNobleOpen(mBuyNobleMsg: NobleOpenMessageEntity)

    fun onSoloInfo(soloInfo: OneToOneEntity)

    fun onExclusiveCar(carEntity: ExclusiveCarEntity)

    fun onGrabSeatChanged(grabSeatChanged: ChatMessageEntity.GrabSeatChanged)

    fun onWish(wishInfo: WishInfo)

    fun onAudienceRank(audienceRank: ChatMessageEntity.AudienceRank)

    fun onHourHotChange(hourHotEntityChange: HourHotEntity)

    fun onGrabBenchStart(benchStart: ChatMessageEntity.GrabBenchStart)

    fun onGrabBenchResult(grabBenchResult: ChatMessageEntity.GrabBenchResult)

    /**
     * Takes the same GrabBenchResult type as onGrabBenchResult. The dispatcher feeds it from the
     * separate grabBenchInfo field.
     */
    fun onGrabBenchInfo(grabBenchInfo: ChatMessageEntity.GrabBenchResult)

    fun onFansGroupTask(mFansGroupTaskEntity: ChatMessageEntity.FansGroupTaskEntity)

    fun onGuardianUpgrade(mHourRankCancel: GuardianUpgradeEntity)

    fun onFansGroupJoin(fansGroupJoin: ChatMessageEntity.FansGroupJoin)
}
