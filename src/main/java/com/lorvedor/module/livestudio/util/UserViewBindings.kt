/*
 * Writes user profile data into TextViews: a signature line, and a gender badge that carries the
 * age when one is known. Both methods return at once for a null view. They change visibility, text
 * and drawables in place.
 */
package com.lorvedor.module.livestudio.util

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.lorvedor.module.livestudio.R
import com.brivatix.commen.util.AgeUtils
import com.brivatix.commen.util.IntDefaults
import com.talteren.network.AppConfig

object UserViewBindings {
    /**
     * 设置签名控件文案
     * @param view 目标 TextView
     * @param signatureStatus 签名状态码（小于 1 时隐藏签名控件）
     */
    @JvmStatic
    fun  bindSignText(view: TextView?, signatureStatus: String?) {
        if (view == null) return
        val status = IntDefaults.toSafeInt(signatureStatus)
        if (status < 1)  {
            view.visibility = View.GONE
            return
        }
        // The raw status string, not the parsed number, is the key for the signature lookup.
        val signature = AppConfig.getSignText(signatureStatus)
        // An empty lookup result hides the view, just like a status below 1 does.
        if (TextUtils.isEmpty(signature)) {
            view.visibility = View.GONE
        } else {
            view.text = signature
            view.visibility = View.VISIBLE
        }
    }


    /**
     * 设置性别和年龄控件文案
     * @param view 目标 TextView
     * @param gender gender
     * @param birthday birthday
     */
    @JvmStatic
    fun  bindGenderAge(view: TextView?, gender: String?, birthday: String) {
        if (view == null) return
        // An empty birthday counts as age 0, which selects the plain icon with no number.
        val age = if (TextUtils.isEmpty(birthday)) 0 else AgeUtils.calculateAge(birthday)
        // Only the exact string "male" picks the boy icons. A null or any other gender uses the
        // girl icons.
        val drawable: Drawable? = if ("male" == gender) {
            if (age > 0) ResourcesCompat.getDrawable(view.resources, R.drawable.personal_icon_boy_with_age, null) else  ResourcesCompat.getDrawable(view.resources, R.drawable.personal_icon_boy, null)
        } else {
            if (age > 0) ResourcesCompat.getDrawable(view.resources, R.drawable.personal_icon_girl_with_age, null) else  ResourcesCompat.getDrawable(view.resources, R.drawable.personal_icon_girl,null)
        }
        if (drawable == null) {
            view.visibility = View.GONE
        } else  if(age > 0) {
            // With a known age, the icon becomes the background and any side drawable is cleared.
            // For example, age 23 shows "23" over the age badge.
            view.setBackgroundDrawable(drawable)
            view.setCompoundDrawables(null, null, null, null)
            val agew = age.toString()
            view.text = agew
        }else{
            view.setBackgroundDrawable(null)
            // setCompoundDrawables requires the bounds to be set beforehand, so they are set to
            // the drawable's minimum size. The background and text are cleared so that an earlier
            // age badge does not remain.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

            view.setCompoundDrawables(null,null,drawable,null)
            view.text = ""
        }
    }
}
