/*
 * Queues joining users and plays an entry banner for each, one at a time, in an inflated layout
 * with two rows: a plain level row, and an image row used when imageJson has an entry for the
 * user. addUsers appends to the shared users list and posts a runnable that shows the user at
 * currentIndex through showJoinEntry or processJoinEntry. Each banner is a chain:
 * AnimationHelper.animate moves a row along x and schedules the next message code on
 * JoinAnimationHandler, until a terminal code hides the row and calls listener.onFinished. The
 * default listener then reposts the runnable, so the queue only advances once
 * restoreDefaultListener has installed it.
 */
package com.brivatix.resources.view

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivatix.resources.DrawableResources
import com.brivatix.resources.IdResources
import com.brivatix.resources.LayoutResources
import com.brivatix.resources.bean.UserImageEntity
import com.brivatix.resources.bean.WatchingUserEntity
import com.brivatix.resources.room.entities.DBResourcesUiEntity
import com.nineoldandroids.view.ViewPropertyAnimator

import java.lang.ref.SoftReference
import java.util.ArrayList

class JoinAnimationView : FrameLayout {
    private var context: Context? = null
    /**
     * Created in initViews, before any banner can run; every animation step is scheduled on it.
     */
    protected var mHandler: JoinAnimationHandler? = null
    private var level1Layout: FrameLayout? = null
    private var level2Layout: RelativeLayout? = null
    /**
     * Container of the plain row. Both showLevel1 and showLevel2 make it visible, and the terminal
     * handler codes set it to GONE.
     */
    private var level1Rl: View? = null
    private var level1NameText: TextView? = null
    private var userLevelText: TextView? = null
    private var level1Image: ImageView? = null
    private var level1NobleImage: ImageView? = null
    private var level2NameText: TextView? = null
    private var userLevel2Text: TextView? = null
    private var level2Image: ImageView? = null
    private var level2NobleImage: ImageView? = null
    private var animator1Layout: View? = null
    private var animatorLayout: View? = null
    /**
     * The view that the plain banner slides along x; level2Layout plays the same part for the
     * image row.
     */
    private var level1View: View? = null

    var animatorSet: AnimatorSet? = null
    private var displayWidth = 0
    private var levelImage1: ImageView? = null
    private var joinBackground: LinearLayout? = null
    private var userNameText: TextView? = null
    private var levelImage2: ImageView? = null
    private var levelImage: ImageView? = null
    private var nobleImage: ImageView? = null
    private var screenWidth = 0
    /**
     * Runs at the end of every banner and for every skipped entry. Example: remainingCount 2 drops
     * to 1 and pendingRunnable is posted again after 200 ms; 1 drops to 0 and the queue stops. The
     * else branch keeps the count from staying below zero.
     */
    private val defaultListener: QueueListener = object : JoinAnimationView.QueueListener {
        override fun onFinished() {
            this@JoinAnimationView.remainingCount--
            if (this@JoinAnimationView.remainingCount > 0) {
                postDelayed(this@JoinAnimationView.pendingRunnable, 200)
            } else {
                this@JoinAnimationView.remainingCount = 0
            }
        }
    }
    /**
     * Grows with every addUsers call and is not cleared here; currentIndex points at the next user
     * to show, so users already shown stay in the list.
     */
    private val users: MutableList<WatchingUserEntity> = ArrayList()
    private var currentIndex = 0
    /**
     * Zero means idle: addUsers only starts the queue when this is 0, and then sets it to the full
     * list size, not to the number of users still unshown.
     */
    private var remainingCount = 0
    private var callCount = 0
    /**
     * Set by the latest postNextStep; defaultListener reposts this same instance, so the imageJson
     * and callback captured by the call that started the queue are reused for every later user.
     */
    private var pendingRunnable: Runnable? = null
    val joinAnimationViewListener: QueueListener
        get() = defaultListener
    /**
     * Null until restoreDefaultListener runs; while it is null, finished banners and skipped users
     * notify nobody, and the queue stops after the first entry.
     */
    private var listener: QueueListener? = null
    /**
     * Width in pixels of the default display, read from its current metrics.
     */
    private fun getScreenWidth(context: Context): Int {
        val width: Int
        val metric = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metric)
        width = metric.widthPixels // 屏幕宽度（像素）
        return width
    }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Fills the plain row for one user and starts its banner; the callback receives each visible
     * badge view with its type and level so the caller can decorate it. The chain code comes from
     * the levels: VIP 3–5, 6–10 and 11–15 use 190, 191 and 192; every other level uses 193;
     * guardian levels 2 and 3 replace that with 292 and 293.
     */
    fun showJoinEntry(
        userLevel: Int,
        vipLevel: Int,
        nikeName: String?,
        vipSummerLevel: Int,
        nobleLevel: Int,
        callback: (type: Int, value: Int, view: View) -> Unit
    ) {
        level1NameText?.text = nikeName
        val s =
            " 昵称：" + nikeName + " vip等级：" + vipLevel + " 守护等级：" + vipSummerLevel + " 贵族等级：" + nobleLevel

        //用户等级
        if (userLevel > 0) {
            userLevelText?.visibility = View.VISIBLE
            userLevelText?.text = userLevel.toString()
            userLevelText?.let { callback(1, userLevel, it) }
        } else {
            userLevelText?.visibility = View.GONE
        }

        if (vipLevel > 0) {
            level1Image?.visibility = View.VISIBLE
            level1Image?.let { callback(2, vipLevel, it) }
        } else {
            level1Image?.visibility = GONE
        }

        if (nobleLevel > 0) {
            level1NobleImage?.visibility = View.VISIBLE
            level1NobleImage?.let { callback(5, nobleLevel, it) }
        } else {
            level1NobleImage?.visibility = GONE
        }
        // The same views serve every queued user, so the previous user's label image and
        // background are cleared before new ones are set.
        levelImage1?.setImageResource(0)
        animator1Layout?.setBackgroundResource(0)
        setVipBackground(vipLevel, animator1Layout)
        var aniType = 193
        // Levels below 3 or above 30 reach the else branch and get the 26–30 label; for example,
        // VIP 31 gets that label and code 193, and is still animated because it lies in 3..99.
        val resId = when {
            vipLevel in 3..5 -> {
                aniType = 190
                DrawableResources.icon_join_vip_label_3_5
            }
            vipLevel in 6..10 -> {
                aniType = 191
                DrawableResources.icon_join_vip_label_6_10
            }
            vipLevel in 11..15 -> {
                aniType = 192
                DrawableResources.icon_join_vip_label_11_15
            }
            vipLevel in 16..20 -> {
                DrawableResources.icon_join_vip_label_16_20
            }
            vipLevel in 21..25 -> {
                DrawableResources.icon_join_vip_label_21_25
            }
            vipLevel in 26..30 -> {
                DrawableResources.icon_join_vip_label_26_30
            }
            else -> DrawableResources.icon_join_vip_label_26_30
        }
        levelImage1?.setImageResource(resId)
        // This runs after setVipBackground, so for guardian levels 2 and 3 this resource
        // background replaces the one set there, and the guardian code overrides the VIP code.
        when (vipSummerLevel) {
            2 -> {
                aniType = 292
                animator1Layout?.setBackgroundResource(DrawableResources.bg_join_vip_level_1)
            }
            3 -> {
                aniType = 293
                animator1Layout?.setBackgroundResource(DrawableResources.bg_join_vip_level_1)
            }
            else -> {
            }
        }
        // Message 300 shows the plain row and hides the image row 100 ms later, even when the
        // banner below is not animated.
        mHandler?.sendEmptyMessageDelayed(
            300, 100
        )
        // Below VIP 3 with no guardian level, the row is prepared but not animated, and the queue
        // goes on to the next user.
        if (vipLevel in 3..99 || vipSummerLevel >= 2) {
            level1Rl?.visibility = View.VISIBLE
            // Slides the row to x = 0 over 1.5 s and sends aniType after 3 s. Example: VIP 7 with
            // guardian 0 gives 191; after 1 s more at x = -850 comes 223; after 30 ms at x = 1200
            // comes 228, which hides the row and calls onFinished.
            AnimationHelper.animate(
                this@JoinAnimationView, level1View, 1500, 0, aniType, 3000
            )
        } else {
            listener?.onFinished()
        }
    }

    /**
     * Shared by all three constructors: creates the handler, inflates the layout with no parent,
     * looks up every row and badge view, records the display width and adds the inflated tree as a
     * child.
     */
    private fun initViews(context: Context) {
        screenWidth = getScreenWidth(context)
        this.context = context
        mHandler = JoinAnimationHandler(this)
        val mThis = LayoutInflater.from(context)
            .inflate(LayoutResources.animation_module_view_join_animation_view, null)
        level1Layout =
            mThis.findViewById<View>(IdResources.join_animator) as FrameLayout?
        level1View =
            mThis.findViewById(IdResources.join_animation_level1)
        level2Layout =
            mThis.findViewById(IdResources.join_animation_level2)
        level1Rl =
            mThis.findViewById(IdResources.join_animation_level1_rl)
        level1NameText = mThis.findViewById<View>(IdResources.level1_tv1) as TextView?
        userLevelText = mThis.findViewById<View>(IdResources.tv_user_level) as TextView?
        level1Image = mThis.findViewById<View>(IdResources.iv_level1) as ImageView?
        level1NobleImage =
            mThis.findViewById<View>(IdResources.iv_noble_level1) as ImageView?
        level2NameText = mThis.findViewById<View>(IdResources.level1_tv2) as TextView?
        userLevel2Text = mThis.findViewById<View>(IdResources.tv_user_level2) as TextView?
        level2Image = mThis.findViewById<View>(IdResources.iv_level2) as ImageView?
        level2NobleImage =
            mThis.findViewById<View>(IdResources.iv_noble_level2) as ImageView?
        animator1Layout = mThis.findViewById(IdResources.ll_animator1)
        animatorLayout = mThis.findViewById(IdResources.ll_animator)
        levelImage2 = mThis.findViewById<View>(IdResources.level_image) as ImageView?
        levelImage1 =
            mThis.findViewById<View>(IdResources.level_image1) as ImageView?
        joinBackground =
            mThis.findViewById<View>(IdResources.ll_join_bg) as LinearLayout?
        userNameText = mThis.findViewById<View>(IdResources.tv_user_name) as TextView?
        levelImage = mThis.findViewById<View>(IdResources.iv_level) as ImageView?
        nobleImage =
            mThis.findViewById<View>(IdResources.iv_noble_level) as ImageView?
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // 返回的size.x和size.y为该设备横向和竖向的分辨率
        windowManager.defaultDisplay.getSize(size)
        displayWidth = size.x
        addView(mThis)
    }

    /**
     * Starts the image-row banner: message 301 shows that row after 100 ms while it slides to x =
     * 0 over 1.5 s; after 3 s the chain runs 232, 233 and 297, which hides the row and calls
     * onFinished.
     */
    private fun startLevel2Animation() {
        mHandler?.sendEmptyMessageDelayed(301, 100)
        AnimationHelper.animate(
            this@JoinAnimationView,
            level2Layout,
            1500,
            0,
            232,
            3000
        )
    }

    /**
     * Picks the row background for a VIP level. Levels outside 1–30 use the level 1 resource,
     * which is looked up by name at runtime; for example, level 0 looks up bg_join_vip_level_1.
     * When jcjb has an image URL for the unclamped level, Glide loads it into the background, with
     * that resource as placeholder and error image.
     */
    private fun setVipBackground(vipLevel: Int, view: View?) {
        var imgLevel = vipLevel
        if (imgLevel !in 1..30) {
            imgLevel = 1
        }
        val imgName = String.format("bg_join_vip_level_%s", imgLevel)
        val id_regist =
            resources.getIdentifier(imgName, "drawable", context?.packageName)
        val url = getLevelImageUrl(vipLevel)
        if (url.isNullOrEmpty()) {
            if (id_regist != 0) {
                view?.setBackgroundResource(id_regist)
            }
        } else {
            //背景上加载vip等级图片
            Glide.with(getContext())
                .asDrawable()
                .load(url)
                .error(id_regist)
                .placeholder(id_regist)
                .into(BackgroundTarget(view))
        }
    }

    /**
     * Handler step 300. INVISIBLE, unlike GONE, keeps the image row's space in the layout.
     */
    private fun showLevel1() {
        level1Rl?.visibility = View.VISIBLE
        level1View?.visibility = View.VISIBLE
        level2Layout?.visibility = View.INVISIBLE
    }

    /**
     * Handler step 301: the image row is shown and the plain row is hidden while keeping its
     * space.
     */
    private fun showLevel2() {
        level1Rl?.visibility = View.VISIBLE
        level1View?.visibility = View.INVISIBLE
        level2Layout?.visibility = View.VISIBLE
    }



    /**
     * Runs every step of both banners on the main thread. The view is held through a
     * SoftReference, so pending messages do not keep it strongly reachable; once it is collected,
     * messages are dropped without calling onFinished.
     */
    protected class JoinAnimationHandler(joinAnimationView: JoinAnimationView) :
        Handler(Looper.getMainLooper()) {
        private val viewRef: SoftReference<JoinAnimationView> = SoftReference(joinAnimationView)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val view = viewRef.get() ?: return

            // Each code either starts the next movement or ends a banner. Codes 190–194, 291 and
            // 292 slide the plain row to x = -850 over 1 s; 222–226, 293 and 294 jump it to x =
            // 1200 in 3 ms. Code 293 starts with the jump, so guardian level 3 has no slide to
            // -850.
            when (msg.what) {
                300 -> view.showLevel1()
                301 -> view.showLevel2()
                190 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 1000, -850, 222, 1000
                    )
                }
                191 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 1000, -850, 223, 1000
                    )
                }
                192 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 1000, -850, 224, 1000
                    )
                }
                193 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 1000, -850, 225, 1000
                    )
                }
                194 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 1000, -850, 226, 1000
                    )
                }
                222 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 3, 1200, 227, 30
                    )
                }
                223 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 3, 1200, 228, 30
                    )
                }
                224 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 3, 1200, 229, 30
                    )
                }
                225 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 3, 1200, 230, 30
                    )
                }
                226 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 3, 1200, 231, 30
                    )
                }
                // Terminal codes for the plain row: it is hidden and removed from layout, and the
                // listener moves the queue on.
                227, 228, 229, 230, 231, 295, 296 -> {
                    view.level1View?.visibility = View.INVISIBLE
                    view.level1Rl?.visibility = View.GONE
                    view.listener?.onFinished()
                }
                // Image-row chain: 232 slides to x = -850, 233 jumps to x = 1200, and 297 ends the
                // banner.
                232 -> AnimationHelper.animate(
                    view,
                    view.level2Layout,
                    1000,
                    -850,
                    233,
                    1000
                )
                233 -> AnimationHelper.animate(
                    view,
                    view.level2Layout,
                    3,
                    1200,
                    297,
                    30
                )
                291 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 1000, -850, 293, 1000
                    )
                }
                292 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 1000, -850, 294, 1000
                    )
                }
                293 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 3, 1200, 295, 30
                    )
                }
                294 -> {
                    AnimationHelper.animate(
                        view, view.level1View, 3, 1200, 296, 30
                    )
                }
                // Terminal code for the image row, mirroring the plain row's terminal codes.
                297 -> {
                    view.level2Layout?.visibility = View.INVISIBLE
                    view.level1Rl?.visibility = View.GONE
                    view.listener?.onFinished()
                }
            }
        }

    }

    /**
     * Moves target to x over duration and, separately, queues nextMessage after a delay counted
     * from this call, not from the end of the movement. For (1500, 0, next, 3000), the row slides
     * for 1.5 s and then rests 1.5 s before next arrives.
     */
    companion object AnimationHelper {
        // 移动 target 到 x 后，延时发送下一步动画的消息
        private fun animate(
            view: JoinAnimationView,
            target: View?,
            duration: Int,
            x: Int,
            nextMessage: Int,
            delay: Int
        ) {
            ViewPropertyAnimator.animate(target).setDuration(duration.toLong()).x(x.toFloat())
            view.mHandler?.sendEmptyMessageDelayed(nextMessage, delay.toLong())
        }
    }

    /**
     * Returns the URL of the first jcjb entry whose level contains vipLevel, or null when jcjb is
     * null or nothing matches; jcjb is replaced on every addUsers call.
     */
    fun getLevelImageUrl(vipLevel: Int): String? {
        val sizeText = "getJiaobiao  " + jcjb?.size
        if (jcjb != null) {
            for (vo in jcjb!!) {
                val itemText =
                    "getJiaobiao   " + vipLevel + "  " + vo.level + " " + vo.url + " "
                if (vo.level.contains(vipLevel)) {
                    return vo.url
                }
            }
        }
        return null
    }

    var jcjb: ArrayList<DBResourcesUiEntity>? = null
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed before cancel so that cancelling does not run their end or cancel
        // callbacks; the field is then cleared.
        if (animatorSet != null) {
            animatorSet?.removeAllListeners()
            animatorSet?.cancel()
            animatorSet = null
        }
    }

    interface QueueListener {
        fun onFinished()
    }

    /**
     * The only assignment of listener in this class, so the queue advances only after this call;
     * it installs the same instance that joinAnimationViewListener returns.
     */
    fun restoreDefaultListener() {
        listener = this@JoinAnimationView.defaultListener
    }

    /*
     * callback 的 type
       1: [用户等级]
       2: [vip等级]
       5: [贵族等级]
     */
    fun addUsers(
        jcjbs: ArrayList<DBResourcesUiEntity>?,
        newUsers: List<WatchingUserEntity>?,
        imageJson: ArrayList<UserImageEntity>,
        bubbleType: Int,
        callback: (type: Int, value: Int, view: View) -> Unit
    ) {
        // Example: two users are added while idle; the runnable is posted, then remainingCount
        // becomes 2, and two finishes bring it back to 0. A later call while idle restarts at
        // currentIndex; past the end of the list, the runnable calls onFinished directly, so
        // leftover count drains without showing anyone.
        try {
            jcjb = jcjbs
            callCount++
            if (!newUsers.isNullOrEmpty()) {
                users.addAll(newUsers)
            }
            // Only an idle queue is started here; a running one reaches the new users when
            // defaultListener reposts the runnable. post defers the runnable, so on the main
            // thread remainingCount below is set before it runs.
            if (remainingCount == 0) {
                postNextStep(imageJson, bubbleType, callback)
            }
            remainingCount = users.size
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun postNextStep(
        imageJson: ArrayList<UserImageEntity>,
        bubbleType: Int,
        callback: (type: Int, value: Int, view: View) -> Unit
    ) {
        // Shows users[currentIndex] and then advances currentIndex; past the end of the list, it
        // only calls onFinished.
        pendingRunnable = Runnable {
            try {
                if (currentIndex < users.size) {
                    val user = users[currentIndex]
                    // A stealth user is shown with a fixed nickname and zero levels; the entity in
                    // users is changed in place.
                    if (user.isLiveStealth) {
                        user.nickname = "神秘人"
                        user.user_level = 0
                        user.vip_level = 0
                        user.vip_level = 0
                        user.noble_level = 0
                    }
                    // The image row is used only when imageJson has an entry whose id equals the
                    // user's uiid; a null uiid or no match falls back to the plain row.
                    val userImage = user.uiid?.let { uiid ->
                        imageJson.firstOrNull { it.id == uiid }
                    }

                    if (userImage != null) {
                        val s = " aniType = ${userImage.aniType}"
                        // aniType 3 shows nothing for this user: the next user follows.
                        if (userImage.aniType != 3) {
                            //图片进场 JoinAnimationView
                            processJoinEntry(
                                userImage.url,
                                user.nickname,
                                user.user_level,
                                user.vip_level,
                                user.gt,
                                user.noble_level,
                                userImage.aniType,
                                callback)
                        } else {
                            listener?.onFinished()
                        }

                    } else {
                        //图片进场 JoinAnimationView
                        showJoinEntry(
                            user.user_level,
                            user.vip_level,
                            user.nickname,
                            user.gt,
                            user.noble_level,
                            callback
                        )
                    }
                    currentIndex++
                } else {
                    listener?.onFinished()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        post(pendingRunnable)
    }

    /**
     * Fills the image row for one user; bubbleType here is the matching entry's aniType. Any
     * guardian level above 0 uses the level 1 background resource; otherwise setVipBackground
     * picks it.
     */
    private fun processJoinEntry(
        url: String?,
        nickname: String?,
        userLevel: Int,
        vipLevel: Int,
        vipSummerLevel: Int,
        nobleLevel: Int,
        bubbleType: Int,
        callback: (type: Int, value: Int, view: View) -> Unit
    ) {
        var s = "形象图$url"
        s += (" --> 昵称：" + nickname + " vip等级：" + vipLevel + " 守护等级：" + vipSummerLevel
                + " 贵族等级：" + nobleLevel + "动画类型：" + bubbleType)
        level2NameText?.text = nickname
        if (userLevel > 0) {
            userLevel2Text?.visibility = View.VISIBLE
            userLevel2Text?.text = userLevel.toString()
            userLevel2Text?.let { callback(1, userLevel, it) }
        } else {
            userLevel2Text?.visibility = View.GONE
        }
        if (vipLevel > 0) {
            level2Image?.visibility = View.VISIBLE
            level2Image?.let { callback(2, vipLevel, it) }
        } else {
            level2Image?.visibility = View.GONE
        }
        if (nobleLevel > 0) {
            level2NobleImage?.visibility = View.VISIBLE
            level2NobleImage?.let { callback(5, nobleLevel, it) }
        } else {
            level2NobleImage?.visibility = View.GONE
        }
        if (vipSummerLevel > 0) {
            animatorLayout?.setBackgroundResource(DrawableResources.bg_join_vip_level_1)
        } else {
            setVipBackground(vipLevel, animatorLayout)
        }

        // Types 7 and 5, or a missing URL, start the banner at once with the image hidden;
        // otherwise the banner starts only once Glide reports the load's outcome.
        if (url.isNullOrEmpty() || (bubbleType == 7 || bubbleType == 5)) {
            // 没有图片的情况下 或者是不显示/特效的 直接执行下面的动画
            startLevel2Animation()
            levelImage2?.visibility = View.GONE
        } else {//有图片的情况下
            levelImage2?.visibility = View.VISIBLE
            if (getContext() == null) return
            levelImage2?.let { imageView ->
                Glide.with(getContext())
                    .load(url).centerCrop().listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            startLevel2Animation()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            post { startLevel2Animation() }
                            // Returning false in both callbacks leaves Glide's normal target
                            // handling in place, so the ImageView still receives the loaded image;
                            // the banner start is posted to run after this callback.
                            return false
                        }
                    })
                    .into(imageView)
            }
        }
    }
}
