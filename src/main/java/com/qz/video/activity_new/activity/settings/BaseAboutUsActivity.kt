/*
 * Shows the app's version and up to three entries: the user agreement, the privacy policy and the
 * update check. Each entry is shown or hidden by a subclass's answer. The two document entries
 * fetch the app init config on every tap and open the chosen address in a web page, while the
 * update entry asks UpdateManager and toasts the outcome.
 */
package com.qz.video.activity_new.activity.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brivatix.commen.util.ToastUtils2
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.qz.video.activity.WebViewActivity
import com.qz.video.bean.UpdateInfoEntity
import com.qz.video.utils.UpdateManager
import com.talteren.network.bean.AppInitEntity
import com.talteren.network.repository.remote.AppInitRepository
import com.well.model.R

/**
 * 关于我们：版本号，以及各版本选择显示的用户协议、隐私政策和检查更新入口
 */
abstract class BaseAboutUsActivity : AppCompatActivity() {

    /**
     * Subclasses choose which entries appear. Each answer is read once, in onCreate.
     */
    abstract fun showUserAgreement(): Boolean

    abstract fun showCheckUpdate(): Boolean

    abstract fun showPrivacyPolicy(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        // Reads versionName from the package manager's info for this app's own package.
        findViewById<TextView>(R.id.tv_version).text =
            getString(R.string.about_us_version, packageManager.getPackageInfo(packageName, 0).versionName)
        setEntry(R.id.tv_user_agreement, showUserAgreement()) { openPage(R.string.about_us_user_agreement) { it.userProtocolUrl } }
        setEntry(R.id.tv_privacy_policy, showPrivacyPolicy()) { openPage(R.string.about_us_privacy_policy) { it.privacyPolicyUrl } }
        setEntry(R.id.tv_check_update, showCheckUpdate()) { checkUpdate() }
    }

    private fun setEntry(id: Int, shown: Boolean, onClick: () -> Unit) {
        val entry = findViewById<View>(id)
        // GONE removes a hidden entry from the layout. Its click listener is still set, but a gone
        // view receives no taps.
        entry.visibility = if (shown) View.VISIBLE else View.GONE
        entry.setOnClickListener { onClick() }
    }

    /** The page's address comes from the app init config. */
    private fun openPage(title: Int, url: (AppInitEntity) -> String?) {
        // The config is requested again on every tap. If the chosen field is null, a null address
        // is passed on to the web page.
        AppInitRepository.appInit().subscribe(object : ResponseObserver<AppInitEntity, Any>() {
            override fun onSuccess(t: AppInitEntity) {
                startActivity(Intent(this@BaseAboutUsActivity, WebViewActivity::class.java)
                    .putExtra("extra_key_url", url(t))
                    .putExtra("extra_title", getString(title)))
            }

            override fun onFail(response: FailResponse<Any>) {
                // A refused request shows the server's message and opens nothing.
                ToastUtils2.show(this@BaseAboutUsActivity, response.message)
            }
        })
    }

    private fun checkUpdate() {
        UpdateManager.getInstance().checkUpdate(object : UpdateManager.CheckCallback {
            override fun onError() {
                ToastUtils2.show(this@BaseAboutUsActivity, R.string.about_us_check_failed)
            }

            override fun onSuccess(result: UpdateInfoEntity) {
                // Only the no-update case gets a toast here; when an update is available, this
                // callback shows nothing.
                if (!result.update) ToastUtils2.show(this@BaseAboutUsActivity, R.string.about_us_latest)
            }
        }) { }
    }
}
