package lib.core.base.callback

/**
 * The answer to an incoming solo call.
 */
interface SoloCallCallback {
    fun onAccept()

    /** Closed without an answer. */
    fun onCancel()

    fun onRefuse()

    /** Refuses the call and leaves solo mode. */
    fun onRefuseAndClose()
}
