package base.video.common.constants

object ApiConstants {
    /** The country code a phone number takes when none is chosen. */
    const val DEFAULT_VALUE_COUNTRY_CODE = "86"
}
