/*
 * Builds the settings screen in code as a vertical list of tappable text rows. Each row starts
 * another screen, and the rows appear in the order they are added.
 */
package com.qz.video.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.qz.flavor.activity.AboutUsActivity
import com.qz.flavor.activity.SetPasswordActivity
import com.qz.video.activity_new.CaptureBindAccountActivity
import com.well.model.R

/** The app's settings: the password, the bound capture account, about us. */
class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // A local helper that adds one row with a fixed view id and title, and a click that starts
        // the given intent. The intent is built once and reused on every tap.
        fun entry(id: Int, title: Int, intent: Intent) = list.addView(TextView(this).apply {
            this.id = id
            setText(title)
            // These numbers are raw pixels rather than dp, so the row padding changes with screen
            // density.
            setPadding(48, 36, 48, 36)
            setOnClickListener { startActivity(intent) }
        })
        entry(R.id.setting_set_password, R.string.msg_login_set_password,
            Intent(this, SetPasswordActivity::class.java).putExtra("IS_FROM_SETTING", true))
        entry(R.id.setting_capture_bind, R.string.login_capture_bind_title, Intent(this, CaptureBindAccountActivity::class.java))
        entry(R.id.setting_about_us, R.string.setting_about_us, Intent(this, AboutUsActivity::class.java))
        setContentView(list)
    }
}
