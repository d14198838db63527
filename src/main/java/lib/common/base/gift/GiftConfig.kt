package lib.common.base.gift

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The gift configuration as the server sends it: the gifts, the tab names by tab id and the
 * graffiti canvas limits.
 */
class GiftConfig {
    var gifts: JsonArray? = null
    var giftMenu: JsonObject? = null
    var canvas: JsonObject? = null
}
