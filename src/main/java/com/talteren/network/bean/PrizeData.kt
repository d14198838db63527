package com.talteren.network.bean

/**
 * 直播间大奖
 */
class PrizeData
