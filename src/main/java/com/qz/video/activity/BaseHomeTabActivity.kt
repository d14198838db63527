package com.qz.video.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import com.brivatix.ui.dialog.CustomCenterDialog
import com.lorvedor.module.livestudio.util.LiveSettings
import com.lorvedor.sdk.im.EVIMClient
import com.lorvedor.sdk.im.annotation.EVIMUnknownMessageType
import com.lorvedor.sdk.im.util.JsonUtil
import com.qz.video.bean.chat.IMReceiveEntity
import com.qz.video.home.presenter.HomePresenter
import com.qz.video.home.view.HomeView
import com.qz.video.livedata.viewmodel.MessageCenterModel
import com.well.model.R
import lib.core.base.callback.SoloCallCallback
import org.greenrobot.eventbus.EventBus

/**
 * The home screen: the flavour's tab fragments over a bottom bar with one tab each. Every fragment is
 * added at start; the bar shows one and hides the others. While it lives it hears the user's IM
 * channel, and shows an incoming one-to-one call.
 */
abstract class BaseHomeTabActivity : AppCompatActivity(), HomeView, HomePresenter.UserCallListener {
    protected val fragments = ArrayList<Fragment>()
    private val tabTitles = intArrayOf(R.string.home_tab_main, R.string.home_tab_finds, R.string.home_tab_friend, R.string.home_tab_mine)
    private var current = 0

    val messageCenterModel: MessageCenterModel by lazy { ViewModelProvider(this).get(MessageCenterModel::class.java) }

    /** The home screen's solo-call and start-live actions. */
    val homePresenter by lazy { HomePresenter(this, this, WeakReference(this)) }

    /** Fills fragments with the tabs, in bar order. */
    abstract fun initLayoutConfig()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_tab)
        initLayoutConfig()
        val bar = findViewById<LinearLayout>(R.id.home_tab_bar)
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            val restored = supportFragmentManager.findFragmentByTag("home_tab_$index")
            if (restored != null) {
                fragments[index] = restored
            } else {
                transaction.add(R.id.home_tab_container, fragment, "home_tab_$index")
            }
            if (index != current) transaction.hide(fragments[index]) else transaction.show(fragments[index])
            val tab = layoutInflater.inflate(R.layout.item_home_tab, bar, false) as TextView
            tab.setText(tabTitles[index % tabTitles.size])
            tab.setOnClickListener { selectTab(index) }
            bar.addView(tab)
        }
        transaction.commitNow()
        bar.getChildAt(current)?.isSelected = true
        homePresenter.setListener(this)
        EVIMClient.getInstance().messageMonitor.register(this)
    }

    override fun onDestroy() {
        EVIMClient.getInstance().messageMonitor.unregister(this)
        EventBus.getDefault().unregister(homePresenter)
        super.onDestroy()
    }

    /** A message on the user's channel; a call goes to the presenter, which rings and hands it back. */
    @EVIMUnknownMessageType
    fun onUnknownMessage(data: String?) {
        // What is not a message of this screen, malformed text among it, is left alone.
        runCatching { JsonUtil.fromJson(data, IMReceiveEntity::class.java) }.getOrNull()?.userCall?.let { homePresenter.handleUserCall(it) }
    }

    /** The caller with accept and refuse; the dialog closes only through them. */
    override fun dispatchUserCall(userCall: IMReceiveEntity.UserCall, callback: SoloCallCallback) {
        val dialog = CustomCenterDialog.Builder(supportFragmentManager)
            .setContent(getString(R.string.solo_call_incoming, userCall.user))
            .setNegativeButton(getString(R.string.solo_call_refuse)) { it.dismiss(); callback.onRefuse() }
            .setPositiveButton(getString(R.string.solo_call_accept)) { it.dismiss(); callback.onAccept() }
            .build()
        dialog.isCancelable = false
        dialog.showDialog()
    }

    fun selectTab(index: Int) {
        if (index == current) return
        supportFragmentManager.beginTransaction().hide(fragments[current]).show(fragments[index]).commit()
        val bar = findViewById<LinearLayout>(R.id.home_tab_bar)
        bar.getChildAt(current)?.isSelected = false
        bar.getChildAt(index)?.isSelected = true
        current = index
    }

    fun getCurrentTab(): Int = current

    /** Publishing a trend from the publish menu: a solo session still waiting for calls is stopped first. */
    fun requestSoloStop() {
        if (LiveSettings.isSoloOpen()) homePresenter.endSolo()
        homePresenter.checkPermissionAndOpen(homePresenter.dynamicType)
    }

    override fun onSoloStart() {}

    override fun onSoloEnd() {}
}
