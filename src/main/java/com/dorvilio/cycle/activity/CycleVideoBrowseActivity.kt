/*
 * Shows a single post, either a video or an image gallery, with its author, counters and star,
 * follow, comment, gift and delete actions. The companion launcher puts the post id and a flag
 * into the intent, initData reads them back and asks the view model to load the detail, and the
 * cycleDetail observer hands the result to bindDetail. Later view-model results go through
 * observeData to small handlers that change the cached detail in place and refresh only the views
 * they affect. The giftFlag field is shared by the gift paths: it tells a gift sent to unlock
 * locked content apart from an ordinary gift. Video playback locks after the preview length until
 * a gift unlocks it.
 */
package com.dorvilio.cycle.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.brivatix.commen.util.FastClickUtils
import com.brivatix.commen.util.DensityUtil2
import com.brivatix.common.util.ScreenUtil
import com.brivatix.common.util.ToastUtil
import com.talteren.bridge.activity.BaseActivity
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.model.CycleModel
import com.gyf.immersionbar.ImmersionBar
import com.dorvilio.cycle.adapter.CycleDetailBrowseAdapter
import com.dorvilio.cycle.dialog.CycleCommentDialog
import com.dorvilio.cycle.dialog.CycleConfirmDialog
import com.dorvilio.cycle.dialog.CycleGiftDialog
import com.dorvilio.cycle.dialog.CycleMenuDialog
import com.obtavo.cycle.R
import com.obtavo.cycle.databinding.ActivityCycleDetailBinding
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager

import dev.framework.base.helper.bitmap.ImageLoader

class CycleVideoBrowseActivity :
    BaseActivity<CycleModel, ActivityCycleDetailBinding>() {

    companion object {
        /**
         * Both extras are read back in initData. This launcher defaults finish to true, while
         * initData falls back to false only when the extra is absent.
         */
        fun startActivity(activity: Activity, productId: Int, finish: Boolean = true) {
            val intent = Intent(activity, CycleVideoBrowseActivity::class.java)
                .putExtra("productId", productId)
                .putExtra("finish", finish)
            activity.startActivity(intent)
        }
    }

    private var productId = 0
    /**
     * Set to true only by the lock-view tap, and to false by the comment button and the
     * comment-layout gift path, so onGiftSent can pick between unlocking and a toast plus reload.
     */
    private var giftFlag = false
    private var adapter: CycleDetailBrowseAdapter? = null
    /**
     * The last loaded post, changed in place by the result handlers. Many reads use !!, so it is
     * expected to be loaded before the user can act.
     */
    private var detail: CycleDetailEntity? = null
    /**
     * Built on first use and then reused, so it keeps the detail it was given at that time.
     */
    private var commentDialog: CycleCommentDialog? = null

    override fun observeData() {
        mViewModel!!.cycleDetail.observe(this) {
            bindDetail(it)
        }
        mViewModel!!.starResult.observe(this) {
            onStarChanged(it)
        }
        mViewModel!!.deleteResult.observe(this) {
            onDeleteSuccess(it)
        }
        mViewModel!!.followResult.observe(this) {
            onFollowChanged(it)
        }
        mViewModel!!.finishLiveData.observe(this) {
            onShowFindPage(it)
        }
        mViewModel!!.sendGiftResult.observe(this) {
            onGiftSent(it)
        }
    }

    override fun initData() {
        productId = intent.getIntExtra("productId", 0)
        // The loaded post arrives through the cycleDetail observer into bindDetail. onGiftSent
        // calls this method again to reload after an ordinary gift.
        mViewModel!!.loadCycleDetail(productId, intent.getBooleanExtra("finish", false))
    }

    override fun onDestroy() {
        // The bound player is released before the base teardown, and the shared manager is cleared
        // after it.
        mBinding!!.videoPlayer.release()
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Playback goes through the shared manager, so pausing here stops it whenever the screen
        // leaves the foreground.
        GSYVideoManager.onPause()
    }

    override fun initListener() {
        mBinding!!.ivBack.setOnClickListener {
            onBackClick(it)
        }
        mBinding!!.tvStar.setOnClickListener {
            onStarClick(it)
        }
        mBinding!!.tvComment.setOnClickListener {
            onCommentClick(it)
        }

        mBinding!!.tvFollow.setOnClickListener {
            onFollowClick(it)
        }

        mBinding!!.ivAvatar.setOnClickListener {
            onAvatarClick(it)
        }

        mBinding!!.ivMore.setOnClickListener {
            onMoreClick(it)
        }
    }

    override fun initView() {
        // The adapter starts empty, and bindDetail fills it with image URLs for posts that are not
        // videos.
        adapter =
            CycleDetailBrowseAdapter(arrayListOf(), 0.0, false) { }
        mBinding!!.viewPager.setAdapter(adapter)
        mBinding!!.layoutComment.initView()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.transparent)
            .fitsSystemWindows(false)
            .init()
    }

    private fun bindDetail(detail: CycleDetailEntity) {
        this.detail = detail
        // A productType of 1 takes the video path, and any other value is shown as an image list.
        if (detail.productType == 1) {
            playVideo(detail.videoUrl)
        } else {
            adapter?.setList(detail.imageListUrl)
        }
        mBinding!!.tvName.text = detail.userInfo.nickname
        ImageLoader.loadAvatar(mBinding!!.ivAvatar, detail.userInfo.logoUrl)
        mBinding!!.tvStar.text = formatCount(detail.statistics.starCount)
        mBinding!!.tvBrowse.text = formatCount(detail.statistics.playCount)
        mBinding!!.tvComment.text = formatCount(detail.statistics.commentCount)
        mBinding!!.tvContent.initWidth(ScreenUtil.getScreenWidth(mContext))
        mBinding!!.tvContent.maxLines = 2
        mBinding!!.tvContent.setHasAnimation(true)
        mBinding!!.tvContent.setOpenSuffixColor(Color.parseColor("#f8f8f8"))
        mBinding!!.tvContent.setCloseSuffixColor(Color.parseColor("#f8f8f8"))
        mBinding!!.tvContent.originalText = detail.text
        mBinding!!.tvCount.text =
            "${detail.statistics.commentCount}评论，${detail.statistics.giftCount}礼物"
        // The author's name is compared with the local user name. On your own post the follow
        // button is hidden and the more menu (delete) is shown. On someone else's post the menu is
        // hidden and follow is shown only while not followed.
        if (detail.userInfo.name == AppLocalConfig.getUserName()) {
            mBinding!!.tvFollow.visibility = View.GONE
            mBinding!!.ivMore.visibility = View.VISIBLE
        } else {
            mBinding!!.ivMore.visibility = View.GONE
            if (detail.userInfo.followed) {
                mBinding!!.tvFollow.visibility = View.GONE
            } else {
                mBinding!!.tvFollow.visibility = View.VISIBLE
            }

        }

        // Tapping the lock sets giftFlag before the gift dialog opens, so a successful send with
        // this post's price goes to onGiftSent and unlocks the content instead of reloading it.
        mBinding!!.lockView.setCover(this.detail?.coverUrl!!) {
            giftFlag = true
            CycleGiftDialog.GiftDialogBuilder()
                .setPrice(this.detail?.price!!)
                .setOnSendListener { gift ->
                    mViewModel!!.sendGift(this.detail?.id!!, gift.id, this.detail?.userInfo?.name!!)
                }
                .build()
                .showDialog()
        }
        // The first callback writes the raw comment count, unformatted, into tvComment. The second
        // opens the live-studio gift dialog with giftFlag cleared. If AutoService returns null, no
        // dialog appears.
        mBinding!!.layoutComment.bindDetail(this.detail, {
            mBinding!!.tvComment.text = it.toString()
        }, {
            giftFlag = false
            AutoService.loadLiveStudioService()?.showGiftDialog(
                mContext,
                supportFragmentManager,
                this.detail!!.userInfo.name
            ) { giftId, count ->
                mViewModel!!.sendGift(
                    this.detail?.id!!,
                    giftId,
                    this.detail?.userInfo?.name!!,
                    count,
                )
            }
        })

        // Only the first entry of atUserList is shown.
        if (this.detail?.atUserList?.isNotEmpty() == true) {
            mBinding!!.livingView.visibility = View.VISIBLE
            mBinding!!.livingView.setUser(this.detail!!.atUserList[0], true)
        }
        updateStarView(detail.star)
        // Reported on every bind, including the reload that follows an ordinary gift.
        mViewModel!!.reportPlay(productId)
    }

    /**
     * The star count is adjusted by one locally rather than reloaded. For example, 999 becomes
     * 1000, and updateStarView then shows "1k".
     */
    private fun onStarChanged(star: Boolean) {
        detail?.star = star
        if (star) {
            detail!!.statistics.starCount++
        } else {
            detail!!.statistics.starCount--
        }
        updateStarView(star)
    }

    /**
     * Any delete result finishes the screen with RESULT_OK and deleteProduct=true for the caller.
     */
    private fun onDeleteSuccess(success: Boolean) {
        val intent = Intent()
        intent.putExtra("deleteProduct", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onFollowChanged(
        follow: Boolean
    ) {
        detail?.userInfo?.followed = follow
        if (follow) {
            mBinding!!.tvFollow.visibility = View.GONE
        } else {
            mBinding!!.tvFollow.visibility = View.VISIBLE
        }
        // The updated post is sent on the "cycleDetail" bus key so other observers can pick up the
        // new follow state.
        LiveDataBusX.get().with("cycleDetail", CycleDetailEntity::class.java).postValue(detail)
    }

    private fun onShowFindPage(show: Boolean) {
        // The boolean is not forwarded. Each emission posts a new placeholder object on the
        // "key_show_find_page" key.
        LiveDataBusX.get().with("key_show_find_page", Any::class.java).postValue(Any())
    }

    /**
     * A false result is ignored. A true result counts the gift and refreshes tvCount before the
     * giftFlag branch.
     */
    private fun onGiftSent(show: Boolean) {
        if (show) {
            detail!!.statistics.giftCount++
            mBinding!!.tvCount.text =
                "${detail!!.statistics.commentCount}评论，${detail!!.statistics.giftCount}礼物"
            if (giftFlag) {
                // Setting canReadFull makes onPlayProgress return early, so playback resumes
                // without locking again.
                detail?.canReadFull = true
                mBinding!!.lockView.visibility = View.GONE
                mBinding!!.videoPlayer.onVideoResume(false)
            } else {
                ToastUtil.show(mContext, "赠送成功！")
                initData()
            }
        }
    }

    // Shortens counts to "k" / "w" units
    private fun formatCount(count: Int): String {
        val value: Float = count.toFloat()
        return when {
            // For example, 20500 gives a remainder of 500 (below 1000), so integer division yields
            // "2w". 25300 gives 5300, so it becomes "2.5w". String.format uses the default locale,
            // so the decimal separator may differ.
            count >= 10000 -> {
                if (count % 10000 < 1000) {
                    "${(count / 10000)}w"
                } else {
                    String.format("%.1f", value / 10000) + "w"
                }
            }

            // For example, 1050 gives a remainder of 50, so the result is "1k". 1234 gives "1.2k".
            count >= 1000 -> {
                if (count % 1000 < 100) {
                    "${(count / 1000)}k"
                } else {
                    String.format("%.1f", value / 1000) + "k"
                }
            }

            else -> "$count"
        }
    }

    private fun onFollowClick(view: View) {
        // Rapid repeat taps are dropped. The request asks for the opposite of the cached follow
        // state, and the button only changes when followResult arrives.
        if (FastClickUtils.isFastClick()) {
            return
        }
        mViewModel!!.followUser(detail!!.userInfo.name, !detail!!.userInfo.followed)
    }

    private fun onAvatarClick(view: View) {
        // If the module service is null, the tap does nothing.
        AutoService.loadAppModuleService()?.startUserCenterActivity(mContext, detail!!.userInfo.name)
    }

    private fun onMoreClick(view: View) {
        // The menu action only opens a confirmation dialog. deleteProduct is called only after the
        // user confirms there.
        CycleMenuDialog({
            CycleConfirmDialog(resources.getString(R.string.cycle_delete_tip), {
                mViewModel!!.deleteProduct(detail?.id!!)
            }).showDialog()
        }).showDialog()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onStarClick(view: View) {
        // The safe call makes the tap a no-op until a post is loaded. It requests the opposite of
        // the current star state, and the counter changes later in onStarChanged.
        detail?.apply {
            mViewModel!!.starProduct(id, !star)
        }
    }

    private fun onCommentClick(view: View) {
        if (commentDialog == null) {
            commentDialog =
                CycleCommentDialog(detail, { count ->
                    mBinding!!.tvComment.text = count.toString()
                })
        }
        commentDialog?.showDialog()
        // Cleared so that a gift sent from the comment flow is treated as an ordinary gift.
        giftFlag = false
    }


    private fun playVideo(url: String) {
        mBinding!!.line.visibility = View.INVISIBLE
        mBinding!!.videoPlayer.visibility = View.VISIBLE
        // The cover is loaded into a new ImageView that serves as the player's thumbnail before
        // playback starts.
        val iv = ImageView(this)
        ImageLoader.loadImage(iv, detail?.coverUrl!!)
        GSYVideoOptionBuilder().setThumbImageView(iv)
            .setIsTouchWiget(false)
            .setUrl(url)
            .setCacheWithPlay(true)
            .setRotateViewAuto(false)
            .setLockLand(true)
            .setReleaseWhenLossAudio(true)
            .build(mBinding!!.videoPlayer)
        mBinding!!.videoPlayer.startPlayLogic()

        // Each progress tick goes to onPlayProgress, which enforces the preview limit.
        mBinding!!.videoPlayer.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
            onPlayProgress(progress, secProgress, currentPosition, duration)
        }
    }

    // Locks the video once the free preview length is exceeded
    private fun onPlayProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
        if (detail?.canReadFull!!) {
            return
        }
        // previewSize is in seconds and the position is in milliseconds. With a previewSize of 15,
        // the lock shows once the position passes 15000 ms. Tapping the lock then leads to the
        // gift dialog.
        if (currentPosition > detail?.previewSize!! * 1000) {
            mBinding!!.lockView.visibility = View.VISIBLE
            GSYVideoManager.onPause()
        }
    }

    private fun updateStarView(star: Boolean) {
        // setCompoundDrawables uses the drawable bounds as they are, so each icon is sized to a
        // 21dp square first.
        val wh = DensityUtil2.dp2px(mContext, 21.0)
        if (star) {
            ContextCompat.getDrawable(mContext, R.drawable.ic_started)!!.apply {
                setBounds(0, 0, wh, wh)
                mBinding!!.tvStar.setCompoundDrawables(this, null, null, null)
            }
        } else {
            ContextCompat.getDrawable(mContext, R.drawable.ic_star_white)!!.apply {
                setBounds(0, 0, wh, wh)
                mBinding!!.tvStar.setCompoundDrawables(this, null, null, null)
            }
        }
        // The counter text is refreshed here too, so callers need no separate text update.
        mBinding!!.tvStar.text = formatCount(detail?.statistics!!.starCount)
    }
}
