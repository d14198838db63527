// Stand-in for the msgservice library's socket states (not served).
package qjly.msgservice.enums

enum class IMSocketStatus {
    NONE, CONNECTING, CONNECTED, ERROR
}
