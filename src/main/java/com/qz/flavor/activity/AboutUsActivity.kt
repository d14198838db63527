/*
 * Subclass of BaseAboutUsActivity whose three overrides all answer true to the base's checks for
 * the user agreement, update check and privacy policy.
 */
package com.qz.flavor.activity

import com.qz.video.activity_new.activity.settings.BaseAboutUsActivity

class AboutUsActivity : BaseAboutUsActivity(){

    override fun showUserAgreement(): Boolean {
        return true
    }

    override fun showCheckUpdate(): Boolean {
        return true
    }

    override fun showPrivacyPolicy(): Boolean {
        return true
    }
}
