package com.lorvedor.module.livestudio.parser

import com.brivatix.commen.util.LogUtils2
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity

/**
 * Reads a live room's custom message (one JSON object with a field per kind, as the watcher's room reads it into
 * [ChatMessageEntity]) and hands each kind it carries to [listener]. Kinds it does not know (PK, loudspeaker, layout
 * ...) are left to their own handlers; a message that is not such an object is dropped.
 */
class CustomMessageDispatcher(private val listener: CustomMessageListener) {

    fun dispatch(json: String) {
        val message = parse(json) ?: return
        message.anchorTask?.let { listener.onAnchorTask(it) }
        message.praiseMmd?.let { listener.onPraise(it) }
        message.barrage?.let { listener.onBarrage(it) }
        message.worldLoudspeaker?.let { listener.onWorldLoudspeaker(it) }
        message.giftAward?.let { listener.onGiftAward(it) }
        message.redEnvelop?.let { listener.onRedEnvelopReceived(it) }
        message.redEnvelopUpdate?.let { listener.onRedEnvelopUpdate(it) }
        message.shutUp?.let { listener.onShutUp(it) }
        message.becomeGuardian?.let { listener.onBecomeGuardian(it) }
        message.changeGuardian?.let { listener.onChangeGuardian(it) }
        message.levelMessage?.let { listener.onLevelMessageEntity(it) }
        message.managerController?.let { listener.updateManagerStatus(it) }
        message.videoSwitch?.let { listener.onVideoSwitch(it) }
        message.videoModifyPrice?.let { listener.onVideoPriceModify(it) }
        message.hourRankTop?.let { listener.onHourRankTop(it) }
        message.hourRankCancel?.let { listener.onHourRankCancel(it) }
        message.recorderSeatChange?.let { listener.onRecorderSeatChange(it) }
        message.grabSeat?.let { listener.onGrabSeat(it) }
        message.kickUser?.let { listener.onKickUser(it) }
        message.guardInfo?.let { listener.onGuardInfo(it) }
        message.nobleOpen?.let { listener.onNobleOpen(it) }
        message.soloInfo?.let { listener.onSoloInfo(it) }
        message.exclusiveCar?.let { listener.onExclusiveCar(it) }
        message.grabSeatChanged?.let { listener.onGrabSeatChanged(it) }
        message.wish?.let { listener.onWish(it) }
        message.audienceRank?.let { listener.onAudienceRank(it) }
        message.hourHotChange?.let { listener.onHourHotChange(it) }
        message.grabBenchStart?.let { listener.onGrabBenchStart(it) }
        message.grabBenchResult?.let { listener.onGrabBenchResult(it) }
        message.grabBenchInfo?.let { listener.onGrabBenchInfo(it) }
        message.fansGroupTask?.let { listener.onFansGroupTask(it) }
        message.guardianUpgrade?.let { listener.onGuardianUpgrade(it) }
        message.fansGroupJoin?.let { listener.onFansGroupJoin(it) }
    }

    companion object {
        private const val TAG = "CustomMessageDispatcher"

        /** One room message read into [ChatMessageEntity]; null when it is empty or not such an object. */
        fun parse(json: String?): ChatMessageEntity? {
            if (json.isNullOrEmpty()) return null
            return try {
                Gson().fromJson(json, ChatMessageEntity::class.java)
            } catch (e: JsonParseException) {
                LogUtils2.debug(TAG, "not a room message: $json")
                null
            } catch (e: IllegalStateException) {
                null
            }
        }
    }
}
