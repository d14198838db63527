package com.lorvedor.module.livestudio.bean.message

/**
 * 主播任务: progress 达到 target 即完成, 奖励 reward
 */
class AnchorTask {
    var id: Int = 0
    var name: String? = null
    var type: String? = null
    var target: Long = 0
    var progress: Long = 0
    var reward: Long = 0
    var finished: Boolean = false
}
