/*
 * Hosts a live room for the vid passed as "EXTRA_LIVE_VID": it adds LiveStudioFragment into
 * frame_layout and a recommend fragment into the fl_recommend drawer. Integers posted on the
 * "DRAWER_STATUS" bus drive the drawer: 0 collapses the recommend panel, 1 opens the end drawer, 2
 * closes all drawers. The base class's floating window reads its params from the fragment. Both
 * finish and onDestroy release the fragment for the vid, so release can run twice for one room.
 * The static starters build the intent, adding FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity.
 */
package com.lorvedor.module.livestudio.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lorvedor.module.livestudio.LiveStudioParams
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.databinding.ActivityLiveStudioWatcherBinding
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioRecommendFragment
import com.lorvedor.module.livestudio.listener.StudioFragmentCallback
import com.lorvedor.module.livestudio.utils.DrawerUtils
import com.obtavo.lib_base.lifecycle.LiveDataBusX

/**
 * description : 直播间
 */
class LiveStudioWatcherActivity : BaseWatcherActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    private val viewBinding: ActivityLiveStudioWatcherBinding by lazy { (ActivityLiveStudioWatcherBinding.inflate(layoutInflater)) }
    private var liveStudioFragment: LiveStudioFragment? = null
    /**
     * Empty until onCreate reads the extra.
     */
    private var vid: String = ""
    private var compensationPriceDiff: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // With no extra it finishes before any fragment exists, so liveStudioFragment stays null
        // and the release calls in finish and onDestroy are skipped; super.onCreate has already
        // registered the screen.
        vid = intent.getStringExtra("EXTRA_LIVE_VID") ?: run {
            finish()
            return
        }
        compensationPriceDiff = intent.getStringExtra("EXTRA_COMPENSATION_PRICE_DIFFERENCE")
        liveStudioFragment = LiveStudioFragment.newInstance(vid, compensationPriceDiff)
        // The !! holds because the fragment was assigned on the previous line.
        supportFragmentManager.beginTransaction().add(R.id.frame_layout, liveStudioFragment!!).commit()
        (liveStudioFragment as? StudioFragmentCallback)?.bindVid(vid)
        // Posted once per creation of this screen.
        LiveDataBusX.get().with("GO_VIP_DIALOG_FROM_MEDIA", Boolean::class.java).postValue(true)
        // Tied to this activity's lifecycle; status values other than 0, 1 and 2 are ignored.
        LiveDataBusX.get().with("DRAWER_STATUS", Int::class.java).observe(this) { status ->
            when (status) {
                0 -> {
                    hideRecommendPanel()
                }
                1 -> {
                    viewBinding.drawerLayout.openDrawer(Gravity.END)
                }
                2 -> {
                    viewBinding.drawerLayout.closeDrawers()
                }
            }
        }
        addRecommendFragment()
    }

    /**
     * Releasing before super.finish ties playback teardown to leaving the room, ahead of
     * onDestroy.
     */
    override fun finish() {
        liveStudioFragment?.release(vid)
        super.finish()
    }

    override fun onDestroy() {
        (liveStudioFragment as? StudioFragmentCallback)?.release(vid)
        super.onDestroy()
    }

    /**
     * Returns null before the fragment is created, which makes handlePortraitBack finish.
     */
    override fun getLiveStudioParams(): LiveStudioParams? {
        return liveStudioFragment?.getLiveParams()
    }

    override fun initRoomView() {

    }

    override fun initRoomData() {

    }

    /**
     * Setting the width to 0 collapses the panel, then the drawer is updated with 0f.
     */
    private fun hideRecommendPanel() {
        val layoutParams: ViewGroup.LayoutParams = viewBinding.flRecommend.layoutParams
        layoutParams.width = 0
        viewBinding.flRecommend.layoutParams = layoutParams
        DrawerUtils.updateDrawer(viewBinding.drawerLayout, this, 0f)
    }

    /**
     * The transparent scrim keeps the room visible, without dimming, while the drawer is open.
     */
    private fun addRecommendFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_recommend, LiveStudioRecommendFragment())
            .commit()
        viewBinding.drawerLayout.setScrimColor(Color.TRANSPARENT)
    }

    companion object {
        /**
         * Sends only the vid, so the fragment gets a null compensation price difference.
         */
        @JvmStatic
        fun start(activity: Context, vid: String) {
            val intent = Intent(activity, LiveStudioWatcherActivity::class.java)
            if (activity !is Activity) {
                // 如果不是 Activity，要加新任务栈的标志
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("EXTRA_LIVE_VID", vid)
            activity.startActivity(intent)
        }

        /**
         * Like start, this adds FLAG_ACTIVITY_NEW_TASK for a non-Activity context. The enter animation applies only when
         * the context is an Activity, with no exit animation.
         */
        @JvmStatic
        fun startWithCompensation(
            activity: Context,
            vid: String,
            compensationPriceDiff: String?,
            withAnimation: Boolean
        ) {
            val intent = Intent(activity, LiveStudioWatcherActivity::class.java)
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("EXTRA_LIVE_VID", vid)
            intent.putExtra("EXTRA_COMPENSATION_PRICE_DIFFERENCE", compensationPriceDiff)
            activity.startActivity(intent)
            if (withAnimation) {
                (activity as? Activity)?.overridePendingTransition(R.anim.activity_center_in, 0)
            }
        }
    }
}
