package com.talteren.network.bean

import java.io.Serializable

/**
 * 腾讯实时音视频设置
 */
class TrtcConfig : Serializable
