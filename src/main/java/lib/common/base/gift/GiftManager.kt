package lib.common.base.gift

import android.content.Context
import com.brivatix.common.util.GsonUtils
import com.brivatix.resources.room.entities.DBResourcesGiftEntity
import com.google.gson.reflect.TypeToken
import com.lorvedor.module.livestudio.api.GiftApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.core.base.prefs.AppPreferences

/**
 * Keeps the gift configuration in the preferences: the gift list ("gift_list"), the tab names
 * ("gift_list_type") and the graffiti canvas ("graffiti_canvas"), each as JSON.
 */
object GiftManager {
    private const val KEY_GIFT_LIST = "gift_list"
    private const val KEY_GIFT_TABS = "gift_list_type"
    private const val KEY_CANVAS = "graffiti_canvas"

    /**
     * Fetches the configuration and stores it; on failure the stored one stays. onLoaded runs on
     * the main thread once a new one is stored.
     */
    @JvmStatic
    @JvmOverloads
    fun init(context: Context, onLoaded: (() -> Unit)? = null) {
        val prefs = AppPreferences.getInstance(context.applicationContext)
        GiftApi.service.giftConfig(GiftApi.params())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ config ->
                config.gifts?.let { prefs.putString(KEY_GIFT_LIST, it.toString()) }
                config.giftMenu?.let { prefs.putString(KEY_GIFT_TABS, it.toString()) }
                config.canvas?.let { prefs.putString(KEY_CANVAS, it.toString()) }
                onLoaded?.invoke()
            }, { it.printStackTrace() })
    }

    fun getGifts(context: Context): List<DBResourcesGiftEntity> {
        val json = AppPreferences.getInstance(context).getString(KEY_GIFT_LIST)
        return GsonUtils.fromJson<List<DBResourcesGiftEntity>?>(json, object : TypeToken<List<DBResourcesGiftEntity>>() {}.type)
            ?: emptyList()
    }

    /**
     * Tab names by tab id, in the order the server sent them.
     */
    fun getGiftMenu(context: Context): Map<Int, String> {
        val json = AppPreferences.getInstance(context).getString(KEY_GIFT_TABS)
        return GsonUtils.fromJson<LinkedHashMap<Int, String>?>(json, object : TypeToken<LinkedHashMap<Int, String>>() {}.type)
            ?: emptyMap()
    }
}
