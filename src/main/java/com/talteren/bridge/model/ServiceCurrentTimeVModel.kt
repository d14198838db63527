/*
 * Estimates how far the local clock runs ahead of the server by requesting the server time up to
 * three times and averaging the differences. The samples and the averaged offset live in the
 * companion, so every instance and the static getElapsedServerTime share them.
 */
package com.talteren.bridge.model

import androidx.lifecycle.ViewModel
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.TimeUtils
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.repository.PKRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * 获取服务器时间
 */
class ServiceCurrentTimeVModel : ViewModel() {
    private var retryCount = 3

    /**
     * 获取服务器当前时间
     * 最多请求3次，每次成功的结果都会计入时间差的平均值
     *
     * @param finish 请求全部结束后的回调
     */
    private fun getServiceCurrentTime(finish: (() -> Unit)?) {
        retryCount--
        if (AppLocalConfig.isLoggedIn()) {
            PKRepository.getServiceCurrentTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        if (retryCount <= 0) {
                            finish?.invoke()
                        } else {
                            // 请求失败，重试
                            getServiceCurrentTime(finish)
                        }
                    },
                    onComplete = {},
                    onNext = {
                        if (it.isSuccess) {
                            recordServerTimeSample(it.data?.currentTimestamp ?: 0L)
                        }
                        if (retryCount <= 0) {
                            finish?.invoke()
                        } else {
                            // 继续请求，采集更多样本
                            getServiceCurrentTime(finish)
                        }
                    }
                )
        }
    }

    private fun recordServerTimeSample(serverTime: Long) {
        if (serverTime <= 0) {
            return
        }
        val currentTime = TimeUtils.getCurrentTime()
        offsetSamples.add(currentTime - serverTime)
        // Averages every sample recorded so far using integer division; for example, offsets of
        // 200 and 211 give 411 / 2 = 205.
        serverTimeOffset = offsetSamples.sum() / offsetSamples.size
        LogUtil.log("ServiceCurrentTimeVModel", "${serverTimeOffset}")
    }

    fun getPkCurrentServerTime(finish: ((Long) -> Unit)? = null) {
        // With the counter reset to 3, a full run makes exactly three requests, whether each
        // succeeds or fails: 3→2, 2→1, 1→0, then finish.
        retryCount = 3
        getServiceCurrentTime {
            LogUtil.log("ServiceCurrentTimeVModel", "${serverTimeOffset}")
            finish?.invoke(getElapsedServerTime())
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Zeroing the counter makes the next response that arrives call finish instead of starting
        // another request.
        retryCount = 0
    }

    companion object {
        private val offsetSamples: ArrayList<Long> = arrayListOf()

        private var serverTimeOffset: Long = 0

        fun getElapsedServerTime(): Long {
            // Subtracts the averaged offset from local time to estimate server time; before any
            // sample is recorded, the result equals local time.
            return TimeUtils.getCurrentTime() - serverTimeOffset
        }
    }
}
