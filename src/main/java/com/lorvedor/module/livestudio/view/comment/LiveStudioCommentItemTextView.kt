/*
 * Builds one live-studio chat comment as a SpannableStringBuilder and shows it in a bound
 * TextView, choosing the row background and two corner icons from the same comment. setComment
 * runs the append steps in a fixed order on an RxJava io thread. Each image step renders a small
 * custom view to a bitmap through viewToDrawable and inserts it as a CommentImageSpan over a
 * bracketed placeholder, while the name, @mention and content steps add clickable text. The chain
 * then switches to the main thread to set the background, the text and the right-side icons. The
 * listener setters feed the clickable spans, and commentDisposable lets a new setComment cancel
 * the previous build.
 */
package com.lorvedor.module.livestudio.view.comment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.res.ids.common.CommentDrawableIds
import app.res.ids.common.LiveStudioDrawableIds

import com.bumptech.glide.Glide
import com.lorvedor.module.livestudio.databinding.ViewLiveStudioCommentItemTextBinding
import com.lorvedor.module.livestudio.display.CommentBackgroundUtils
import com.lorvedor.sdk.viewlibrary.extension.Orientation
import com.lorvedor.sdk.viewlibrary.extension.loadIcon
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.lorvedor.sdk.viewlibrary.extension.roundCorners
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioComment
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioCommentReplyListener
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioUserInfoClickListener
import com.lorvedor.sdk.viewlibrary.util.ContentTextConverter
import com.lorvedor.sdk.viewlibrary.util.SPUtils
import com.lorvedor.sdk.viewlibrary.view.studio.CommentImageSpan
import com.brivatix.commen.util.DensityUtil2
import com.brivatix.common.util.LogUtil
import com.talteren.network.AppResources

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class LiveStudioCommentItemTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var viewBinding: ViewLiveStudioCommentItemTextBinding
    /**
     * Subscription of the build started by the latest setComment; it is disposed at the start of
     * the next call, so an older, slower build is not delivered over the newer comment.
     */
    private var commentDisposable: Disposable? = null

    private var userInfoClickListener: ILiveStudioUserInfoClickListener? = null
    fun setILiveStudioUserInfoClickListener(listener: ILiveStudioUserInfoClickListener) {
        userInfoClickListener = listener
    }

    /**
     * The content span's click reports the whole comment here as the reply target; while it is
     * null, the tap does nothing.
     */
    private var commentReplyListener: ILiveStudioCommentReplyListener? = null
    fun setILiveStudioCommentReplyListener(listener: ILiveStudioCommentReplyListener) {
        commentReplyListener = listener
    }
    init {
        // Attaching to this view makes the inflated layout its child, so viewBinding is ready
        // before any setComment call.
        viewBinding = ViewLiveStudioCommentItemTextBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Glide loads the badge URL and future.get() blocks until the bitmap arrives, which is why
     * this step is called only inside setComment's io-thread chain. The bitmap is drawn into a
     * CommentUserBadgeView and inserted as an image span over the placeholder.
     */
    private fun appendBadge(builder: SpannableStringBuilder, comment: ILiveStudioComment?) {
        // 隐藏状态下不显示任何徽章与特殊标签
        if (isHiddenComment(comment)) return
        // 添加Badge
        comment?.badge?.let { badgeUrl ->
            val start = builder.length
            // "[BadgeFlag]" has 11 characters, so end covers exactly the placeholder; for example,
            // start 22 gives a span from 22 to 33.
            val end = start + 11
            val view = CommentUserBadgeView(context)
            val future = Glide.with(context)
                .asBitmap()
                .load(badgeUrl)
                .submit()
            // Any failure while loading or rendering is printed and happens before the append, so
            // the builder stays unchanged and the later steps still run.
            try {
                // 同步获取 Bitmap（需在后台线程执行）
                view.setBadge(future.get())
                val drawable = viewToDrawable(view)
                val span = CommentImageSpan(context, drawable)
                builder.append("[BadgeFlag]")
                builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Releases the Glide request whether the load succeeded or failed.
                Glide.with(context).clear(future)
            }
        }
        // This logs on every call, including when the comment has no badge or the step returned
        // nothing.
        LogUtil.debug("LiveStudioCommentItemTextView", "badge = ${comment?.badge}")
    }

    /**
     * Appends the comment's content, converted by ContentTextConverter, in white, and makes that
     * whole run clickable so a tap reports the comment to commentReplyListener. A null content is
     * converted from an empty string.
     */
    private fun appendNickname(builder: SpannableStringBuilder, comment: ILiveStudioComment?) {
        // 添加评论内容
        val start = builder.length
        builder.append(ContentTextConverter.convert(comment?.content ?: ""))
        val end = builder.length
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(object: ClickableSpan() {
            override fun onClick(widget: View) {
                commentReplyListener?.onReplyTarget(comment)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Overrides ClickableSpan's default link colour and underline, so the content
                // looks like plain white text.
                ds.color = Color.parseColor("#FFFFFF")
                ds.isUnderlineText = false
            }

        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Adds the fan-group image only for levels 1 to 3 with a non-empty name; level 4 or a null
     * name appends nothing. A null fansGroupId is passed on as 0.
     */
    private fun appendFansGroup(builder: SpannableStringBuilder, comment: ILiveStudioComment?) {
        // 隐藏状态下不显示粉丝团等级
        if (isHiddenComment(comment)) return
        val fgl = comment?.fansGroupLevel ?: 0
        val fgn = comment?.fansGroupName
        val fgId = comment?.fansGroupId ?: 0

        // 仅在等级为1~3且名称不为空时显示
        if (fgl !in 1..3) return
        if (fgn.isNullOrEmpty()) return

        val view = CommentFansGroupView(context)
        view.setFansGroup(fgl, fgn, fgId)

        val drawable = viewToDrawable(view)
        val span = CommentImageSpan(context, drawable)
        val start = builder.length
        builder.append("[FansGroup]")
        // "[FansGroup]" has 11 characters, which matches start + 11.
        builder.setSpan(span, start, start + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Appends the sender's display name plus one space as a yellow clickable span. The decoded
     * name comes first and the nickname is the fallback; when both are empty, nothing is appended.
     * Unlike the image steps, this step also runs for hidden comments.
     */
    private fun appendUserNameSpan(builder: SpannableStringBuilder, comment: ILiveStudioComment?) {
        comment ?: return

        val userNameSpanStart = builder.length
        val decodeUserName = SPUtils.decodeName(comment.name)
        val userNameDisplay =
            if (TextUtils.isEmpty(decodeUserName)) comment.nickname else decodeUserName
        if (userNameDisplay.isNullOrEmpty()) return
        
        // 移除昵称中的方向控制字符 (U+202A, U+200C 等)
        val safeUserName = userNameDisplay
            .replace("\u202A", "")
            .replace("\u200C", "")
            .replace("\u200F", "")
            .replace("\u202B", "")

        // Trims the name, then adds one trailing space as the gap before the next part; for
        // example, " Ann" followed by U+202A becomes "Ann " after stripping and trimming.
        val formattedUserName = String.format("%s ", safeUserName.trim())
        builder.append(formattedUserName)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The click reports the raw comment.name, not the decoded text that is displayed.
                userInfoClickListener?.onUserInfoClick(comment.name, comment.userId)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FFDC55")
                ds.isUnderlineText = false
            }
        }, userNameSpanStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Adds the noble-level image when nobleLevel is above zero; "[nobleLevel]" has 12 characters,
     * hence startIndex + 12.
     */
    private fun appendNobleLevel(builder: SpannableStringBuilder, comment: ILiveStudioComment?) {
        // 隐藏状态下不显示贵族等级
        if (isHiddenComment(comment)) return
        // 添加贵族等级
        if (comment == null) return
        val nl = comment.nobleLevel
        if (nl > 0) {
            val startIndex = builder.length
            val view = CommentNobleLevelView(context)
            view.setNobleLevel(nl)
            val bmd = viewToDrawable(view)
            val imageSpan = CommentImageSpan(context, bmd)
            builder.append("[nobleLevel]")
            builder.setSpan(imageSpan, startIndex, startIndex + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun appendAtMention(builder: SpannableStringBuilder, comment: ILiveStudioComment?) {
        // @提示
        comment ?: return
        val userNameForAt = comment.userNameForAt
        if (userNameForAt.isNullOrEmpty()) return

        val decodedName = SPUtils.decodeName(userNameForAt)
        val api =
            if (TextUtils.isEmpty(decodedName)) comment.fallbackName else decodedName
        if (api.isNullOrEmpty()) return
        
        val atStart = builder.length
        val format = String.format("@%s:", api.trim())
        builder.append(format)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Passes the undecoded userNameForAt together with the comment's own userId.
                userInfoClickListener?.onUserInfoClick(userNameForAt, comment.userId)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FFFFFF")
                ds.isUnderlineText = false
            }
        }, atStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Adds the user-label image only for a positive targetId; a null or non-positive one appends
     * nothing.
     */
    private fun appendUserLabel(builder: SpannableStringBuilder, comment: ILiveStudioComment?) {
        // 隐藏状态下不显示用户标签
        if (isHiddenComment(comment)) return
        // 添加标签
        val targetId = comment?.targetId ?: return
        if (targetId <= 0) return
        // An exception while creating, labelling or rendering the view is swallowed, so only the
        // label is dropped and the chain continues.
        try {
            val view = CommentUserLabelView(context)
            view.setLabel(targetId)
            val bmd = viewToDrawable(view)
            val imageSpan = CommentImageSpan(context, bmd)
            val startIndex = builder.length
            builder.append("[UserLabel]")
            builder.setSpan(imageSpan, startIndex, startIndex + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            // Fail silently for custom view issues
        }
    }

    /**
     * A null or non-positive level adds nothing; "[UserLevel]" spans 11 characters.
     */
    private fun appendUserLevel(builder: SpannableStringBuilder, comment: ILiveStudioComment?) {
        // 隐藏状态下不显示用户等级
        if (isHiddenComment(comment)) return
        // 用户等级
        val ulevel = comment?.level ?: 0
        if (ulevel > 0) {
            val view = CommentUserLevelView(context)
            view.setLevel(ulevel)
            val bmd = viewToDrawable(view)
            val imageSpan = CommentImageSpan(context, bmd)
            val startIndex = builder.length
            builder.append("[UserLevel]")
            builder.setSpan(imageSpan, startIndex, startIndex + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun appendVipLevel(builder: SpannableStringBuilder, comment: ILiveStudioComment?) {
        // 隐藏状态下不显示VIP等级
        if (isHiddenComment(comment)) return
        // 添加vip等级
        comment ?: return
        val vl = comment.vipLevel
        if (vl > 0) {
            val start = builder.length
            // "[VIPLevel]" has 10 characters, so end is fixed before the view is built.
            val end = start + 10
            val view = CommentVipLevelView(context)
            // When setVipLevel returns false, the step returns before anything is appended, so the
            // builder is unchanged.
            if (!view.setVipLevel(vl)) return
            val drawable = viewToDrawable(view)
            val imageSpan = CommentImageSpan(context, drawable)
            builder.append("[VIPLevel]")
            builder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Only an explicit isVip of true adds the logo; null counts as false. "[VIPLogo]" has 9
     * characters, matching start + 9.
     */
    private fun appendVipLogo(builder: SpannableStringBuilder, comment: ILiveStudioComment?) {
        // 隐藏状态下不显示VIP角标
        if (isHiddenComment(comment)) return
        // VIP
        if (comment?.isVip != true) return
        val start = builder.length
        val view = CommentVipView(context)
        view.showVipLogo()
        val drawable = viewToDrawable(view)
        val span = CommentImageSpan(context, drawable)
        builder.append("[VIPLogo]")
        builder.setSpan(span, start, start + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun isHiddenComment(comment: ILiveStudioComment?): Boolean {
        return comment?.userId == true
    }

    fun setComment(comment: ILiveStudioComment?) {
        StringBuilder().append("显示评论区内容：name====").append(comment?.name)
            .append("=====content:").append(comment?.content).append("=====agt:")
            .append(comment?.guardType).append("=====tagetId").append(comment?.targetId)
            .append("=====guardLevel:").append(comment?.guardLevel).toString()
        val builder = SpannableStringBuilder()

        commentDisposable?.dispose()
        // Observable.just emits the builder once, so each step runs once, in sequence, on an io
        // thread. An exception in any step skips the remaining steps, including the main-thread
        // background step, and goes to onError. Both onError and onComplete show whatever the
        // builder holds, so parts appended before a failure still render. LinkMovementMethod lets
        // the ClickableSpans receive taps, and highlightColor 0 hides the tap highlight.
        commentDisposable = Observable.just(builder).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext {
            appendUserLabel(builder, comment)
        }.doOnNext {
            // 等级
            appendUserLevel(builder, comment)
        }.doOnNext {
            // 添加vip等级
            appendVipLevel(builder, comment)
        }.doOnNext {
            // 添加贵族等级
            appendNobleLevel(builder, comment)
        }.doOnNext {
            // 添加vip
            appendVipLogo(builder, comment)
        }.doOnNext {
            // 添加Badge
            appendBadge(builder, comment)
        }.doOnNext {
            // 添加粉丝团等级
            appendFansGroup(builder, comment)
        }.doOnNext {
            // 添加昵称
            appendUserNameSpan(builder, comment)
        }.doOnNext {
            // 添加@
            appendAtMention(builder, comment)
        }.doOnNext {
            // 添加内容
            appendNickname(builder, comment)
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // 设置背景
            setBackgroundResource(comment)
        }.subscribeBy(
            onError = {
                viewBinding.tvComment.text = builder
                viewBinding.tvComment.movementMethod = LinkMovementMethod.getInstance()
                viewBinding.tvComment.highlightColor = 0
                updateRightIcons(comment)
            }, onComplete = {
                viewBinding.tvComment.text = builder
                viewBinding.tvComment.movementMethod = LinkMovementMethod.getInstance()
                viewBinding.tvComment.highlightColor = 0
                updateRightIcons(comment)
            }
        )
    }

    /**
     * Snapshots a view that is not attached to any window. Measuring with UNSPECIFIED lets the
     * view take its natural size, layout places it at that size, and draw paints it into an
     * ARGB_8888 bitmap of the same size. Bitmap.createBitmap throws when a measured dimension is
     * 0; unless the calling step catches it, setComment's chain turns that into onError.
     */
    private fun viewToDrawable(view: View): Drawable {
        // 测量并布局视图
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )

        // 将视图绘制到画布上
        val canvas = Canvas(bitmap)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)

        // 转换为Drawable
        val drawable = BitmapDrawable(null, bitmap).apply {
            // After layout, width and height equal the measured size, so the bounds match the
            // bitmap and the image span uses that size.
            setBounds(0, 0, view.width, view.height)
        }
        return drawable
    }

    /**
     * Chooses the two corner icons with the same priority as the background: guardType first, then
     * guardLevel, then the background config. Every branch writes both image views, so nothing
     * chosen for an earlier comment is left untouched.
     */
    private fun updateRightIcons(comment: ILiveStudioComment?) {
        // 隐藏状态下不显示右侧守护图标
        if (isHiddenComment(comment)) {
            viewBinding.ivTopRight.setImageResource(0)
            viewBinding.ivBottomRight.setImageResource(0)
            return
        }

        // 优先级：守护类型 > 守护等级 > 背景配置
        val agt = comment?.guardType ?: 0

        if (agt > 0) {
            // guardType values 1 to 3 map to animated icons; any other positive value loads
            // resource 0.
            val guardRes = when (agt) {
                1 -> LiveStudioDrawableIds.item_gif_comment_update_momo
                2 -> LiveStudioDrawableIds.item_gif_comment_update_one_life
                3 -> LiveStudioDrawableIds.item_gif_comment_update_true_love
                else -> 0
            }
            loadImage(viewBinding.ivTopRight, guardRes)
            loadImage(viewBinding.ivBottomRight, 0)
            return
        }

        // 守护等级：优先使用服务端图标，否则使用本地图标
        val level = comment?.guardLevel ?: 0
        if (level > 0) {
            // A non-empty server URL wins. Otherwise, levels 2 and 3 use local icons, while level
            // 1 or any level above 3 gets 0.
            val levelEntity = AppResources.getGuardLevelResource(level)
            val iconUrl = levelEntity?.url

            if (TextUtils.isEmpty(iconUrl)) {
                val fallbackRes = when (level) {
                    1 -> 0
                    2 -> CommentDrawableIds.icon_guard_small_2
                    3 -> CommentDrawableIds.ic_comment_top_right_guard_3
                    else -> 0
                }
                loadImage(viewBinding.ivTopRight, fallbackRes)
            } else {
                iconUrl?.let { loadImage(viewBinding.ivTopRight, it) }
            }
            loadImage(viewBinding.ivBottomRight, 0)
            return
        }

        // 无守护、无等级：检查背景配置
        val commentBackgroundResourceEntity = AppResources.getCommentBackgroundResource(comment?.backgroundId)
        val topIcon = commentBackgroundResourceEntity?.topIcon.orEmpty()
        if (topIcon.isNotEmpty()) {
            loadIcon(viewBinding.ivTopRight, topIcon)
        } else {
            loadImage(viewBinding.ivTopRight, 0)
        }
        val bottomCommentBackgroundResourceEntity = AppResources.getCommentBackgroundResource(comment?.backgroundId)
        val bottomIcon = bottomCommentBackgroundResourceEntity?.bottomIcon.orEmpty()
        if (bottomIcon.isNotEmpty()) {
            loadIcon(viewBinding.ivBottomRight, bottomIcon)
        } else {
            loadImage(viewBinding.ivBottomRight, 0)
        }
    }

    /**
     * Runs on the main thread with the same priority as the icons. guardType picks a fixed guard
     * background. Otherwise guardLevel gives the guard shape with a gradient from AppResources.
     * Otherwise a configured image URL is loaded with 16dp corners. If none of these apply, the
     * normal background is used.
     */
    private fun setBackgroundResource(comment: ILiveStudioComment?) {
        // 隐藏状态下使用普通背景
        if (isHiddenComment(comment)) {
            viewBinding.rlParent.setBackgroundResource(LiveStudioDrawableIds.layer_list_live_studio_comment_nobel_normal_bg)
            return
        }

        var backgroundRes = LiveStudioDrawableIds.layer_list_live_studio_comment_nobel_normal_bg
        val agt = comment?.guardType ?: 0
        // The shine starts only on the first bind of a guard comment, and marking the comment
        // makes a later bind of the same object stop it instead. A null comment compares as null
        // rather than false, so the shine stops.
        if (agt > 0 && comment?.isGuardShineShown() == false) {
            viewBinding.guardShine.startShine()
            comment?.isGuardShineShown(true)
        } else {
            viewBinding.guardShine.stopShine()
        }
        var gradientColor: ArrayList<String>? = null
        var backgroundUrl =
            AppResources.getCommentBackgroundResource(comment?.backgroundId)?.commentBackgroundImage.orEmpty()
        // Corners reset to 0 on every call, so 16dp rounding from an earlier image background does
        // not stay; only the URL branch rounds again.
        viewBinding.rlParent.roundCorners(0f, Orientation.ALL)
        if (agt > 0) {
            backgroundRes = when (agt) {
                1 -> LiveStudioDrawableIds.layer_list_live_studio_comment_guard_1_bg
                2 -> LiveStudioDrawableIds.layer_list_live_studio_comment_guard_2_bg
                3 -> LiveStudioDrawableIds.layer_list_live_studio_comment_guard_3_bg
                else -> backgroundRes
            }
            viewBinding.rlParent.setBackgroundResource(backgroundRes)
        } else if ((comment?.guardLevel ?: 0) > 0) {
            viewBinding.rlParent.setBackgroundResource(LiveStudioDrawableIds.shape_guard_comment_bg)
            // An empty or null gradient list leaves the plain guard shape set just above.
            gradientColor = AppResources.getGuardLevelGradient((comment?.guardLevel ?: 0)).color
            gradientColor?.let {
                if (it.isNotEmpty()) {
                    CommentBackgroundUtils.applyGradientBackground(viewBinding.rlParent, it)
                }
            }
        } else if (backgroundUrl.isNotEmpty()) {
            // The image is loaded first, and the 16dp rounding is then applied to the same parent
            // view.
            CommentBackgroundUtils.loadBackgroundImage(viewBinding.rlParent, backgroundUrl)
            viewBinding.rlParent.roundCorners(DensityUtil2.dp2px(context, 16f), Orientation.ALL)
        } else {
            viewBinding.rlParent.setBackgroundResource(backgroundRes)
        }
    }
}
