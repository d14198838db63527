package base.video.common.listener.countdown

/**
 * Hears a countdown: its start, each tick with the seconds left as text, and its end.
 */
interface CountDownListener {
    fun onStart()

    fun onTick(countDownTime: String)

    fun onFinish()
}
