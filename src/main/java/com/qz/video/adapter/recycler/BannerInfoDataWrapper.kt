package com.qz.video.adapter.recycler

import com.talteren.network.response.BannerInfoEntity

/** The banner row of a video list. */
class BannerInfoDataWrapper(val bannerList: List<BannerInfoEntity>)
