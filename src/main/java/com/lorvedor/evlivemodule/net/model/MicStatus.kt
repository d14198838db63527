/*
 * Link-mic states; MicModel starts at NONE and returns there after a stop succeeds.
 */
package com.lorvedor.evlivemodule.net.model

/**
 * 连麦状态
 */
enum class MicStatus {
    NONE,
    MIC_CONNECTING,
    MIC_CONNECTED
}
