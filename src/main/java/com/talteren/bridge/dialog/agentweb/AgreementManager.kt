package com.talteren.bridge.dialog.agentweb

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.common.util.LogUtil
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.pay.PayHelper
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.bridge.utils.ShareDialogHelper
import com.talteren.network.model.CycleModel
import com.obtavo.lib_base.lifecycle.ActivityStack
import com.obtavo.lib_base.lifecycle.LiveDataBusX

import java.net.URLDecoder

object AgreementManager {
    private fun extractQueryValue(url: String): String? {
        var start = 0
        var end = url.length - 1
        var len = 0
        // false while the scan advances start past leading blanks, and true once it moves end back
        // over trailing blanks.
        var firstFlag = false

        //Remove invalid blankes
        while (start <= end) {
            val index = if (firstFlag) end else start
            val match = url[index] <= ' '
            if (!firstFlag) {
                if (!match) firstFlag = true
                else start++
            } else {
                if (match) end--
                else {
                    len = end - start + 1;
                    break
                }
            }
        }
        // For an empty or all-blank url, len stays 0, so newUrl is empty and the check below
        // returns null.
        val newUrl = url.subSequence(start, start + len).toString()
        // match  :  protocol://path?query
        val schemeKit = newUrl.split(Regex("[?]"))
        if (newUrl.isEmpty() || newUrl.length <= 1 || schemeKit.size <= 1)
            return null
        return schemeKit[1]
    }

    /**
     * Splits the query on '&' and then on '=', keeping only the first two parts of each pair. For
     * example, "a=1&b&c=2=3" gives a→1, b→"", c→2. Values are not URL-decoded, a later duplicate
     * key overwrites an earlier one, and empty segments such as the gap in "&&" are skipped.
     */
    private fun parseQuery(url: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val query = extractQueryValue(url) ?: return map
        val splits = query.split(Regex("[&]"))
        for (kv in splits) {
            val entryKit = kv.split(Regex("[=]"))
            if (entryKit.size > 1) {
                map[entryKit[0]] = entryKit[1]
            } else {
                if (entryKit[0].isNotEmpty()) {
                    map[entryKit[0]] = ""
                }
            }
        }
        return map
    }

    fun handleUrl(activity: FragmentActivity, url: String?, isSelected: Boolean): Boolean {
        LogUtil.log("AgreementManager", "url= $url")
        if (url == null) {
            return false;
        }
        if (url.startsWith("oupai://share?")) {
            ShareDialogHelper.showShareDialog(
                activity.supportFragmentManager,
                "${AppLocalConfig.getUserInfo()?.nickname ?: ""}",
                "",
                "${UserSession.getUserName()}"
            )
            return true
        } else if (url.startsWith("oupai://recharge")) {
            //跳转充值页
            PayHelper.startRecharge(activity)
            return true
        } else if (url.startsWith("tel:")) {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            if (url.startsWith("tel:")) {
                //弹出窗显示要打电话的号码(DIAL)
                intent.data = Uri.parse(url)
            } else {
                intent.data = Uri.parse("tel:$url")
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            activity.startActivity(intent)
            return true
        } else if (url.startsWith("oupai://video?")) {
            // While the user is live, the link is consumed without opening another room.
            AutoService.loadLiveStudioService()?.let {
                if (it.isMeOnLiving()) {
                    return true
                }
            }

            // When vid is absent, no room is opened, but the closePopup event below is still
            // posted and true is returned.
            val vid = parseQuery(url)["vid"]
            vid?.let {
                AutoService.loadLiveStudioService()?.startLiveStudioWatcherLiveType(activity, it)
            }
            LiveDataBusX.get()
                .with("closePopup", String::class.java).value = ""
            return true
        } else if (url.startsWith("oupai://getName")) {
            return true
        } else if (url.startsWith("oupai://usersearch")) {

            AutoService.loadAppModuleService()?.startSearchActivity(activity,url)

            return true
        } else if (url.startsWith("oupai://recommend?")) {
            return true
        } else if (url.startsWith("oupai://gplay?")) {
            AutoService.loadAppModuleService()?.startGameWebViewActivity(activity,url)
            return true
        } else if (url.startsWith("oupai://openURL?")) {
            // The URL is split on every "url=", so the target is the text after the first "url="
            // up to any second one. URLDecoder then turns escapes back into characters; for
            // example, "a%3Db" becomes "a=b".
            val urlKit = url.split("url=")
            if (urlKit.size > 1) {
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    val content_url = Uri.parse(URLDecoder.decode(urlKit[1]))
                    intent.data = content_url
                    // When an activity resolves the intent, a browser chooser is shown. Otherwise
                    // startActivity is called directly, and any exception it raises is caught
                    // below.
                    if (activity.packageManager?.let { intent.resolveActivity(it) } != null) {
                        intent.resolveActivity(activity.packageManager)
                        activity.startActivity(
                            Intent.createChooser(
                                intent, "请选择浏览器"
                            )
                        )
                    } else {
                        activity.startActivity(intent)
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // true is returned even when no "url=" part was found or the launch failed.
            return true
        } else if (url.startsWith("oupai://") && url.contains("live/watch")) {
            AutoService.loadLiveStudioService()?.let {
                if (it.isMeOnLiving()) {
                    return true
                }
            }


            // This branch reads vid, permission, position and type with Uri.getQueryParameter,
            // which decodes the values, unlike parseQuery.
            val startuUri = Uri.parse(url)
            startuUri?.let { uri ->
                val streamVid = uri.getQueryParameter("vid")
                val permissionStr = uri.getQueryParameter("permission")
                val positionStr = uri.getQueryParameter("position")
                val typeStr = uri.getQueryParameter("type")
                val toast1 = " 直播vid: $streamVid  权限：$permissionStr"
                val toast2 = "uri：$uri position: $positionStr  type：$typeStr"

                // Without a vid nothing is launched, but the link still counts as handled.
                if (!streamVid.isNullOrEmpty()) {

                    // Missing or non-digit values become 0, and "-1" counts as non-digit. A digit
                    // string above Int.MAX_VALUE also becomes 0.
                    val permission =
                        if (!permissionStr.isNullOrEmpty() && TextUtils.isDigitsOnly(permissionStr)) {
                            permissionStr.toIntOrNull() ?: 0
                        } else {
                            0
                        }

                    val position =
                        if (!positionStr.isNullOrEmpty() && TextUtils.isDigitsOnly(positionStr)) {
                            positionStr.toIntOrNull() ?: 0
                        } else {
                            0
                        }


                    // type is parsed the same way, so "2" gives 2 and "x" or an absent value gives
                    // 0.
                    val type = if (!typeStr.isNullOrEmpty() && TextUtils.isDigitsOnly(typeStr)) {
                        typeStr.toIntOrNull() ?: 0
                    } else {
                        0
                    }
                    val toast3 = " position: $position  type：$type"

                    AutoService.loadLiveStudioService()?.startLiveStudioWatcherLiveType(
                        activity,
                        streamVid,
                        permission,
                        position,
                        type
                    )
                }

            }
            return true
        } else if (url.startsWith("oupai://") && url.contains("noble?nobleLevel=")) {
            // Both noble branches pass the whole URL on, leaving the level or info parsing to
            // startNobleCenterActivity.
            AutoService.loadAppModuleService()?.startNobleCenterActivity(activity,url)
            return true
        } else if (url.startsWith("oupai://") && url.contains("user/noble/info")) {
            AutoService.loadAppModuleService()?.startNobleCenterActivity(activity,url)
            return true
        } else if (url.startsWith("oupai://") && url.contains("/user/mainpage")) {
            // When userNumber is absent, the user centre is still started, with an empty id.
            var userId = ""
            val startuUri = Uri.parse(url)
            startuUri?.let { uri ->
                userId = uri.getQueryParameter("userNumber") ?: ""
            }
            AutoService.loadAppModuleService()?.startUserCenterActivity(activity,userId)
            return true
        } else if (url.startsWith("oupai://") && url.contains("app/gift/open")) {
            // An id that is absent or not numeric becomes 0 before it is sent to openCycle.
            var id: Int = 0
            val startuUri = Uri.parse(url)
            startuUri?.let { uri ->
                id = uri.getQueryParameter("id")?.toIntOrNull() ?: 0
            }
            val name = startuUri?.getQueryParameter("name") ?: ""
            // The dialog is attached to the top activity's fragment manager, while the ViewModel
            // and the observer are scoped to the activity that was passed in.
            val fmActivity =
                ActivityStack.Companion.getInstance().getTopActivity()
            val fm = fmActivity?.supportFragmentManager!!

            val cycleViewModel = ViewModelProvider(activity).get(CycleModel::class.java)

            // The callback runs with the chosen roomId and themeId. It requests openCycle and, on
            // a true result, broadcasts true on the "app/gift/open" channel.
            AutoService.loadLiveStudioService()?.showGiftDialog(activity, fm, "") { roomId,themeId ->

                cycleViewModel.openCycle(id, roomId, name,themeId)
                cycleViewModel.getOpenCycleResult().observe(activity) {
                    if (it) {
                        LiveDataBusX.get()
                            .with("app/gift/open", Boolean::class.java)
                            .postValue(true)
                    }
                }

            }

            return  true
        } else if (url.startsWith("oupai://user/assets/easycoinpay")) {
            PayHelper.startRecharge(activity)
            return true
        } else if (url.startsWith("oupai://") && url.contains("cycle/desc")) {
            val startuUri = Uri.parse(url)
            startuUri?.let { uri ->
                val productType = uri.getQueryParameter("productType")?.toIntOrNull() ?:0
                val cycleId = uri.getQueryParameter("id")?.toIntOrNull() ?: 0
                AutoService.loadCycleModuleService()?.goCycleDetail(activity, productType, cycleId)
            }

            return true
        }
        // Reached only for a non-null URL that no branch matched, so the caller can handle it in
        // another way.
        return false
    }
}
