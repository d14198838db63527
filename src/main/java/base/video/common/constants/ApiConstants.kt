package base.video.common.constants

object ApiConstants {
    /** The country code a phone number takes when none is chosen. */
    const val DEFAULT_VALUE_COUNTRY_CODE = "86"

    /** Put before a number of that country: "86_" + number. */
    const val PHONE_PREFIX = "86_"
}
