package com.lorvedor.module.livestudio.parser

import com.brivatix.common.util.GsonUtils
import com.brivatix.common.util.LogUtil
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorvedor.evlivemodule.parser.pk.PkCancelPunishEntity
import com.lorvedor.evlivemodule.parser.pk.PkChipReward
import com.lorvedor.evlivemodule.parser.pk.PkGuessEndEntity
import com.lorvedor.evlivemodule.parser.pk.PkGuessPushEntity
import com.lorvedor.evlivemodule.parser.pk.PkInfoEntity
import com.lorvedor.evlivemodule.parser.pk.PkPunishScoreEntity
import com.lorvedor.evlivemodule.parser.pk.PkToggleMode
import com.talteren.network.bean.pk.PkResultEntity
import com.talteren.network.bean.pk.PkScoreEntity

/**
 * PK消息解析: a room's custom message (a JSON object) is read for its PK keys, each handed to its
 * callback; other keys are left to the room's other parsers. The keys: pkStart, pkScore,
 * pkResult, pkPunishScore, pkCancelPunish, pkGuessPush, pkGuessEnd, pkGuessReward, pkToggleMode
 * and pkEnd.
 */
abstract class BasePKMessageParser {

    fun parse(msg: String?) {
        if (msg.isNullOrEmpty()) return
        val json: JsonObject = try {
            JsonParser.parseString(msg).takeIf { it.isJsonObject }?.asJsonObject ?: return
        } catch (e: Exception) {
            LogUtil.debug(TAG, "not a JSON object: $msg")
            return
        }
        json.get(KEY_START)?.let { onPKStart(read(it, PkInfoEntity::class.java)) }
        json.get(KEY_SCORE)?.let { onPKScoreChanged(read(it, PkScoreEntity::class.java)) }
        json.get(KEY_RESULT)?.let { onPKResult(read(it, PkResultEntity::class.java)) }
        json.get(KEY_PUNISH_SCORE)?.let { onPKPunishScoreChanged(read(it, PkPunishScoreEntity::class.java)) }
        json.get(KEY_CANCEL_PUNISH)?.let { onPKCancelPunish(read(it, PkCancelPunishEntity::class.java)) }
        json.get(KEY_GUESS_PUSH)?.let { onPKGuessPush(read(it, PkGuessPushEntity::class.java)) }
        json.get(KEY_GUESS_END)?.let { onPKGuessEnd(read(it, PkGuessEndEntity::class.java)) }
        json.get(KEY_GUESS_REWARD)?.let { onPKGuessReward(read(it, PkChipReward::class.java)) }
        json.get(KEY_TOGGLE_MODE)?.let { onPKModeChanged(read(it, PkToggleMode::class.java)) }
        // The end comes last, so a message carrying a result and the end shows the result first.
        if (json.has(KEY_END)) onPKEnd()
    }

    /** An entity given as an object or as a JSON string; null when it is neither. */
    private fun <T> read(element: JsonElement, type: Class<T>): T? = try {
        when {
            element.isJsonObject -> GsonUtils.fromJson(element.toString(), type)
            element.isJsonPrimitive -> GsonUtils.fromJson(element.asString, type)
            else -> null
        }
    } catch (e: Exception) {
        LogUtil.debug(TAG, "bad ${type.simpleName}: $element")
        null
    }

    abstract fun onPKStart(start: PkInfoEntity?)

    abstract fun onPKScoreChanged(score: PkScoreEntity?)

    abstract fun onPKResult(result: PkResultEntity?)

    abstract fun onPKPunishScoreChanged(score: PkPunishScoreEntity?)

    abstract fun onPKCancelPunish(cancelPunish: PkCancelPunishEntity?)

    abstract fun onPKGuessPush(push: PkGuessPushEntity?)

    abstract fun onPKGuessEnd(end: PkGuessEndEntity?)

    abstract fun onPKGuessReward(reward: PkChipReward?)

    abstract fun onPKModeChanged(mode: PkToggleMode?)

    abstract fun onPKEnd()

    companion object {
        private const val TAG = "BasePKMessageParser"
        const val KEY_START = "pkStart"
        const val KEY_SCORE = "pkScore"
        const val KEY_RESULT = "pkResult"
        const val KEY_PUNISH_SCORE = "pkPunishScore"
        const val KEY_CANCEL_PUNISH = "pkCancelPunish"
        const val KEY_GUESS_PUSH = "pkGuessPush"
        const val KEY_GUESS_END = "pkGuessEnd"
        const val KEY_GUESS_REWARD = "pkGuessReward"
        const val KEY_TOGGLE_MODE = "pkToggleMode"
        const val KEY_END = "pkEnd"
    }
}
