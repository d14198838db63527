package core.app.base.feature.data

import com.brivatix.common.util.GsonUtils
import com.lorvedor.module.livestudio.display.transferIdResource
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.talteren.network.bean.CoverWall
import com.well.model.R
import lib.core.base.prefs.AppPreferences

/**
 * The signed-in user's cover wall, kept between launches.
 */
object CoverWallStore {
    private const val KEY_COVER_WALL = "key_cover_wall"

    /** The cover shown when a user has none of their own. */
    @JvmStatic
    fun getDefaultCover(): String =
        EVBaseNetworkClient.getContext().resources.transferIdResource(R.mipmap.default_user_center_cover).toString()

    @JvmStatic
    fun saveCoverWall(covers: List<CoverWall>?) {
        AppPreferences.getInstance(EVBaseNetworkClient.getContext())
            .putString(KEY_COVER_WALL, GsonUtils.toJson(covers ?: emptyList<CoverWall>()))
    }
}
