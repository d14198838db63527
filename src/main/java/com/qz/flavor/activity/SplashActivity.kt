/*
 * Sends the splash screen either to LoginActivity or to HomeTabActivity marked as coming from
 * splash. Launch data, when present, first goes through resolveDeepLinkIntent.
 */
package com.qz.flavor.activity

import android.content.Intent
import com.qz.video.activity_new.BaseSplashActivity

class SplashActivity : BaseSplashActivity() {

    override fun navigateToMain() {
        val intent1 = Intent(this, HomeTabActivity::class.java)
        intent1.putExtra("extra_key_is_from_splash", true)
        val data = intent.data
        startActivity(if (data != null) resolveDeepLinkIntent(intent1, data) else intent1)
    }

    override fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }
}
