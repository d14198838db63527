/*
 * Contribution gap answer, with the coin amounts held as text.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 上榜所需贡献
 */
class SpikeContributionInfo {
    var anchorNickname: String? = null
    var needEcoin: String? = null
    var currentEcoin: String? = null
}
