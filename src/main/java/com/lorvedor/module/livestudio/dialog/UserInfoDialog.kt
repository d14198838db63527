/*
 * Shows a live-room user's profile card as a dialog fragment. Launcher.show starts it with a user
 * id and a mystery flag. onCreate reads both values and works out isSelf (the shown user is the
 * room's anchor) and isGuest (the shown user is the signed-in account). onViewCreated applies the
 * mystery layout, then initData loads the profile through UserModel. For mystery users it first
 * fetches identify info. The loaded UserInfoEntity goes into bindUserInfo or setMysteryManView and
 * then into initBottomBtns, which wires the follow, mention, chat, home-page, report and manager
 * actions. Most actions dismiss the card and hand off to another dialog, a LiveDataBusX channel or
 * a routed activity.
 */
package com.lorvedor.module.livestudio.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorvedor.module.livestudio.AnimResources
import com.lorvedor.module.livestudio.ColorIds
import com.lorvedor.module.livestudio.DrawableRes2
import com.lorvedor.module.livestudio.LiveStudioDrawables
import com.lorvedor.module.livestudio.LiveStudioIds
import com.lorvedor.module.livestudio.LiveStudioLayouts
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.chat.IMChatDialog
import com.lorvedor.module.livestudio.display.CommentBackgroundUtils
import com.lorvedor.module.livestudio.display.setLevelBackground
import com.lorvedor.module.livestudio.display.setVipIcon
import com.lorvedor.module.livestudio.util.AvatarFrameLoader
import com.lorvedor.module.livestudio.util.ConstellationUtils
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.module.livestudio.util.FastClickUtil
import com.lorvedor.module.livestudio.util.ReportUtils
import com.lorvedor.module.livestudio.util.UserViewBindings
import com.lorvedor.module.livestudio.view.UserDialogLevelView
import com.lorvedor.module.livestudio.view.popup.SimplePopup
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.viewlibrary.extension.loadAvatar
import com.qz.video.view.MyUserPhoto
import com.brivatix.commen.util.IntDefaults
import com.brivatix.commen.util.LogUtils2
import com.brivatix.commen.util.ToastUtils2
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.dialog.agentweb.AgentWebUrls
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog
import com.talteren.bridge.model.UserModel
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppConfig
import com.talteren.network.AppResources
import com.talteren.network.livedatabus.AtParameter
import com.talteren.network.livedatabus.IsFollowAnchorParameter
import com.talteren.network.model.FollowFriendModel
import com.talteren.network.response.IdentifyEntity
import com.talteren.network.response.UserInfoEntity
import com.github.mzule.activityrouter.router.Routers
import com.obtavo.lib_base.lifecycle.LiveDataBusX

/**
 * Every view is looked up again with findViewById on the fragment's current view. Lookups through
 * view?. do nothing once the view is destroyed. Calls through requireView() throw
 * IllegalStateException in that state, so those paths must only run while the view exists.
 */
class UserInfoDialog : DialogFragment() {

    /**
     * The values travel in the arguments Bundle rather than through a constructor, so the fragment
     * system can recreate the dialog with the same user after a configuration change.
     */
    companion object Launcher {
        fun show(fragmentManager: FragmentManager, userId: String, isMystery: Boolean) {
            val day = UserInfoDialog()
            val bundle = Bundle()
            // The user id is stored under the key "name", and onCreate reads it back under that
            // same key, so both places must change together.
            bundle.putString("name", userId)
            bundle.putBoolean("is_mystery", isMystery)
            day.setArguments(bundle)
            // The fragment tag is the class's simple name.
            day.show(fragmentManager, UserInfoDialog::class.java.simpleName)
        }
    }

    /**
     * Keeps the mystery layout only when the shown user is not the anchor and identifyInfo reports
     * identify == false. If identifyInfo is null, `null == false` is false, so a missing identify
     * result falls through to the normal bind in the else branch.
     */
    private fun setMysteryManView(entity: UserInfoEntity) {
        // disableActionViews runs before setMysteryMode here. The later initBottomBtns call
        // recolours the follow text, and showFollowed/showUnfollowed call disableActionViews again
        // for mystery users to restore the grey state.
        if (!isSelf && identifyInfo?.identify == false) {
            disableActionViews()
            setMysteryMode(true)
            // The identify entry shows only when identifying is available and the viewer is not
            // looking at their own card. INVISIBLE rather than GONE keeps its space in the layout.
            if (identifyInfo?.available == true && !isGuest) {
                view?.findViewById<TextView>(LiveStudioIds.tv_identify)
                    ?.setVisibility(View.VISIBLE)
            } else {
                view?.findViewById<TextView>(LiveStudioIds.tv_identify)
                    ?.setVisibility(View.INVISIBLE)
            }
            view?.findViewById<TextView>(LiveStudioIds.tv_identify)
                ?.setOnClickListener {
                    if (FastClickUtil.isFastClick(getContext())) {
                        return@setOnClickListener
                    }
                    // The card is dismissed before IdentifyDialog opens. The callback below
                    // therefore uses the captured host activity and its fragment manager, not this
                    // fragment's view.
                    dismiss()
                    activity?.let { hostActivity ->
                        val supportFragmentManager = hostActivity.supportFragmentManager
                        val roomId: String = FansGroupUtils.getVid() ?: ""
                        // A missing price is passed as 0.
                        IdentifyDialog.show(
                            supportFragmentManager,
                            userId,
                            roomId,
                            identifyInfo?.price ?: 0
                        ) {
                            // When IdentifyDialog reports true, a fresh card for the same user id
                            // opens with isMystery false, so it loads and binds normally.
                            // Otherwise the balance dialog is shown on the host activity.
                            if (it) {
                                show(supportFragmentManager, getUserId(), false)
                            } else {
                                val balanceDialog = BalanceNotEnoughDialog(hostActivity)
                                balanceDialog.show()
                            }
                        }
                    }
            }
        } else {
            // The mystery layout is cleared before binding, so that bindUserInfo and bindAvatar
            // work on restored visibilities and then hide what the data does not support.
            setMysteryMode(false)
            bindUserInfo(entity)
        }
    }

    /**
     * Turns the shared player_action_btn into the manager entry. setActionButton picks this branch
     * or setReport, and the last one called owns the button's label and listener.
     */
    fun setAnchorManagerButton() {
        view?.findViewById<TextView>(LiveStudioIds.player_action_btn)
            ?.setText(getString(LiveStudioStrings.anchor_manager))
        view?.findViewById<TextView>(LiveStudioIds.player_action_btn)
            ?.setOnClickListener {
                if (FastClickUtil.isFastClick(getContext())) {
                    return@setOnClickListener
                }
                // The card closes before AnchorManagerDialog opens on the activity's fragment
                // manager. That dialog receives isSelf and the shown user id.
                getDialog()?.dismiss()
                activity?.let {
                    AnchorManagerDialog.show(
                        it.supportFragmentManager,
                        isSelf,
                        userId
                    )
                }
            }

    }

    /**
     * Reports in two ways. When the shown user is the anchor, it reports the current room through
     * the vid from FansGroupUtils. For any other user, it shows report reasons for that user id.
     */
    fun setReport() {
        view?.findViewById<TextView>(LiveStudioIds.player_action_btn)
            ?.setText(getString(LiveStudioStrings.report))
        view?.findViewById<TextView>(LiveStudioIds.player_action_btn)
            ?.setOnClickListener {
                if (FastClickUtil.isFastClick(getContext())) {
                    return@setOnClickListener
                }
                if (isSelf) {
                    // If there is no vid or no context, r stays null and no report dialog shows,
                    // but the card is still dismissed on the next lines.
                    val r = FansGroupUtils.getVid()?.let {
                        context?.let { context ->
                            ReportUtils.createVideoReportDialog(context, it)
                        }
                    }

                    r?.show()
                    dismiss()
                } else {
                    context?.let { c ->
                        ReportUtils.showReportReasons(c, userId) {
                            // In the user-report branch the card closes only when ReportUtils
                            // calls back, not at the moment of the click.
                            dismiss()
                        }
                    }
                }
            }
    }

    /**
     * Created on first access, which is the first initData call. It serves both checkIdentify and
     * getUserInfo.
     */
    val userModel: UserModel by lazy {
        UserModel()
    }

    /**
     * Created on the first follow or unfollow click.
     */
    val mFollowFriendModel: FollowFriendModel by lazy {
        FollowFriendModel()
    }

    /**
     * Set only through setIdentifyInfo from the checkIdentify callback. On the non-mystery path it
     * stays null, so every `identifyInfo?.identify == false` check in this class is false there.
     */
    private var identifyInfo: IdentifyEntity? = null

    /**
     * setStyle must take effect before the dialog is created. Calling it from init applies the
     * no-frame style and theme as soon as the instance is built.
     */
    init {
        setStyle(DialogFragment.STYLE_NO_FRAME, AnimResources.FullScreenUserInfoDialog) //修改style
    }

    /**
     * Empty until onCreate fills it from the arguments.
     */
    private var userId = ""
    /**
     * True when the shown user is the room's anchor.
     */
    private var isSelf = false
    /**
     * True when the shown user is the signed-in account. It hides or disables actions aimed at
     * oneself.
     */
    private var isGuest = false
    private var isMystery = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // If the "name" key is missing, Kotlin's nullable toString yields the text "null", not
            // an empty id.
            userId = getString("name").toString()
            isMystery = getBoolean("is_mystery")
        }
        // String.equals with a null anchor name returns false, so isSelf stays false when no
        // anchor is known.
        isSelf = userId.equals(FansGroupUtils.getAnchorName())
        isGuest = userId.equals(UserSession.getUserName())
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LiveStudioLayouts.live_dialog_new_full_user_info_layout2,
            container,
            false
        )
    }

    /**
     * The dialog window exists by onStart, so sizing and gravity are set here on every start.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            var wl = attributes;
            // In portrait the card spans the screen width and sits at the bottom. Otherwise its
            // width is the display height and it sits at the bottom-right. With a 1080×2340
            // display, portrait gives a width of 1080. In landscape the metrics read 2340×1080, so
            // the width is again 1080, placed at the end edge.
            if (context.resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                wl.width = context.resources.displayMetrics.widthPixels;
                setGravity(Gravity.BOTTOM);
            } else {
                wl.width = context.resources.displayMetrics.heightPixels;
                setGravity(Gravity.END or Gravity.BOTTOM);
            }
            // Writing the attributes back is what applies the new width to the window.
            attributes = wl;
            setWindowAnimations(AnimResources.Dialog_Anim_Slide)
        }
    }

    /**
     * The mystery layout is applied before any data arrives, so a mystery user's details are never
     * shown while loading. initData needs the created view, because its callbacks bind through
     * requireView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMysteryMode(isMystery)
        initData()
    }

    /**
     * Chooses what player_action_btn does. If the viewer is not the anchor, is not a manager of
     * this anchor and is not flagged as a manager, the button reports. Otherwise it reports when
     * the shown user is the anchor and opens anchor management for anyone else.
     */
    fun setActionButton() {
        LogUtils2.log(
            "setActionBtn",
            FansGroupUtils.getAnchorName() + "   " + isSelf + "   " + AppLocalConfig.isCurrentUserManager() + "  " + AppLocalConfig.isAnchorManager(
                FansGroupUtils.getAnchorName()
            )
        )
        // `!= true` also treats a null from isCurrentUserManager as "not a manager".
        if (UserSession.getUserName() != (FansGroupUtils.getAnchorName()) && !AppLocalConfig.isAnchorManager(
                FansGroupUtils.getAnchorName()
            ) && AppLocalConfig.isCurrentUserManager() != true
        ) {
            setReport()
        } else {
            if (isSelf) {
                setReport()
            } else {
                setAnchorManagerButton()
            }
        }
        // When viewing one's own card, the button is hidden after its label and listener are set,
        // so this check must stay last.
        if (isGuest) {
            view?.findViewById<TextView>(LiveStudioIds.player_action_btn)
                ?.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Shows a dimmed popup with the given text in name_tv, anchored to the tapped view. It needs
     * the fragment to be attached, because requireActivity throws otherwise.
     */
    @SuppressLint("WrongConstant")
    private fun showTipPopup(view: View, text: String) {
        SimplePopup.create().setSoftInputMode(3).setContext(requireActivity())
            .setContentView(LiveStudioLayouts.popup_userinfo_dialog_remind).setFocusAndOutsideEnable(false)
            .setOnViewListener { contentView, _ ->
                contentView.findViewById<TextView>(LiveStudioIds.name_tv).setText(text)
            }
            .setBackgroundDimEnable(true).build().showAtAnchorView(view, 1, 0, 0, 0)
    }

    /**
     * All three backgrounds are hidden first, so at most one ends up visible. Noble level 5 or
     * more wins over VIP, VIP level 3 or more wins over the plain background, and anything lower
     * shows normal_bg.
     */
    fun setVipBadge(nobleLevel: Int, vipLevel: Int) {
        requireView().findViewById<View>(LiveStudioIds.normal_bg)
            .setVisibility(View.INVISIBLE)
        requireView().findViewById<AppCompatImageView>(LiveStudioIds.iv_vip_level_bg)
            .setVisibility(View.INVISIBLE)
        requireView().findViewById<AppCompatImageView>(LiveStudioIds.iv_noble_level_bg)
            .setVisibility(View.INVISIBLE)
        if (nobleLevel >= 5) {
            // Noble levels above 7 map to 0. setBackgroundResource(0) clears the background, so
            // for example level 8 leaves iv_noble_level_bg visible but empty.
            val nobleResId = when (nobleLevel) {
                5 -> LiveStudioDrawables.ic_vip_head_bg5
                6 -> LiveStudioDrawables.ic_vip_head_bg6
                7 -> LiveStudioDrawables.ic_vip_emperor_head_bg
                else -> 0
            }
            requireView().findViewById<AppCompatImageView>(LiveStudioIds.iv_noble_level_bg)
                .setVisibility(View.VISIBLE)
            view?.findViewById<AppCompatImageView>(LiveStudioIds.iv_noble_level_bg)
                ?.setBackgroundResource(nobleResId)
        } else if (vipLevel >= 3) {
            //vip背景与vip等级对应
            val (vipDrawableResId, colorStr) = when (vipLevel) {
                in 3..5 -> LiveStudioDrawables.bg_vip_level_3_5 to "#FFD976"
                in 6..10 -> LiveStudioDrawables.bg_vip_level_6_10 to "#6DE6BF"
                in 11..15 -> LiveStudioDrawables.bg_vip_level_11_15 to "#6DC6E6"
                in 16..20 -> LiveStudioDrawables.bg_vip_level_16_20 to "#B46DE6"
                in 21..25 -> LiveStudioDrawables.bg_vip_level_21_25 to "#F16FBB"
                else -> LiveStudioDrawables.bg_vip_level_26_30 to "#5B75FD"
            }

            // The portrait border takes the colour paired with the drawable above. For example,
            // vipLevel 12 falls in 11..15 and gives the bg_vip_level_11_15 drawable with border
            // colour #6DC6E6. Any level above 25, such as 40, falls to the 26_30 pair.
            view?.findViewById<MyUserPhoto>(LiveStudioIds.live_user_portrait)
                ?.setBorderColor(Color.parseColor(colorStr))
            requireView().findViewById<AppCompatImageView>(LiveStudioIds.iv_vip_level_bg)
                .setVisibility(View.VISIBLE)

            //加载vip背景
            AppResources.getVipBackground(vipLevel).url.let { url ->
                LogUtils2.log("ly_test", url.toString())
                // Without a configured URL the bundled drawable is used directly. With one, Glide
                // shows that same drawable as placeholder and on error.
                if (url.isNullOrEmpty()) {
                    view?.findViewById<AppCompatImageView>(LiveStudioIds.iv_vip_level_bg)
                        ?.setBackgroundResource(vipDrawableResId)
                } else {
                    context?.let {
                        Glide.with(it).asDrawable().load(url)
                            .error(vipDrawableResId).placeholder(vipDrawableResId)
                            .into(object : CustomTarget<Drawable>() {
                                // The check passes when dialog is null, and then the view?. lookup
                                // is what keeps the call harmless.
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    //弹窗已关闭时不再设置背景
                                    if (null != dialog && dialog?.isShowing == false) return
                                    view?.findViewById<AppCompatImageView>(LiveStudioIds.iv_vip_level_bg)
                                        ?.background = resource
                                }

                                // Glide passes the placeholder here when it clears the request.
                                // The same guard stops it from touching a closed dialog.
                                override fun onLoadCleared(drawable: Drawable?) {
                                    if (null != dialog && dialog?.isShowing == false) return
                                    view?.findViewById<AppCompatImageView>(LiveStudioIds.iv_vip_level_bg)
                                        ?.background = drawable
                                }
                            })
                    }
                }
            }
        } else {
            // Neither noble nor VIP level is high enough, so the plain background is the only one
            // shown.
            requireView().findViewById<View>(LiveStudioIds.normal_bg).setVisibility(View.VISIBLE)
        }
    }

    /**
     * The follow text and colour are set first. For mystery users whose identify is false,
     * disableActionViews then runs again to put back the grey colour and disabled state that the
     * recolouring just overwrote.
     */
    fun showFollowed() {
        view?.findViewById<TextView>(LiveStudioIds.user_follow_status_tv)
            ?.setText(getString(LiveStudioStrings.followed))
        context?.let { view?.findViewById<TextView>(LiveStudioIds.user_follow_status_tv)?.setTextColor(it.resources.getColor(ColorIds.color_3)) }
        if (isMystery) {
            if (identifyInfo?.identify == false) {
                disableActionViews()
            }
        }
    }

    /**
     * Mirrors showFollowed with the add-follow label and red colour, including the same re-disable
     * step for unidentified mystery users.
     */
    fun showUnfollowed() {
        view?.findViewById<TextView>(LiveStudioIds.user_follow_status_tv)
            ?.setText(getString(LiveStudioStrings.follow_add))
        context?.let { ctx ->
            val color = ctx.resources.getColor(ColorIds.colorRed1)
            view?.findViewById<TextView>(LiveStudioIds.user_follow_status_tv)
                ?.setTextColor(color)
        }
        if (isMystery) {
            if (identifyInfo?.identify == false) {
                disableActionViews()
            }

        }
    }

    /**
     * The click handler reads entity.followed at click time, and each success callback flips it.
     * Repeated taps therefore alternate between follow and unfollow without reloading the profile.
     */
    fun setFollowBtn(entity: UserInfoEntity) {
        if (entity.followed) {
            showFollowed()
        } else {
            showUnfollowed()
        }
        view?.findViewById<TextView>(LiveStudioIds.user_follow_status_tv)?.setOnClickListener { _this ->
            if (FastClickUtil.isFastClick(getContext())) {
                return@setOnClickListener
            }
            if (isGuest) {
                return@setOnClickListener
            }
            if (entity.followed) {
                // The room vid is sent only when the shown user is the anchor; otherwise an empty
                // string is sent.
                mFollowFriendModel.unfollow(userId, if (isSelf) (FansGroupUtils.getVid() ?: "") else "", {
                    entity.setFollowed(false)
                    showUnfollowed()
                    // The fan count is adjusted from the text on screen rather than reloaded. For
                    // example, "12" becomes "11". The 1 passed to toSafeInt is the fallback used
                    // when the text cannot be read as a number.
                    view?.findViewById<TextView>(LiveStudioIds.user_fans_tv)?.let { fansTv ->
                        val number =
                            IntDefaults.toSafeInt(fansTv.text.toString(), 1)
                        fansTv.setText("${number - 1}")
                    }
                    // Tells observers of this channel that the shown user was unfollowed, so views
                    // outside this dialog can update their follow state.
                    LiveDataBusX.get().with(
                        "USER_INFO_DIALOG_IS_FOLLOW_ANCHOR",
                        IsFollowAnchorParameter::class.java
                    ).value =
                        (IsFollowAnchorParameter(userId, false))
                })
            } else {
                mFollowFriendModel.follow(userId, if (isSelf) (FansGroupUtils.getVid() ?: "") else "", {

                    entity.setFollowed(true)
                    showFollowed()
                    view?.findViewById<TextView>(LiveStudioIds.user_fans_tv)?.let { fansTv ->
                        val number =
                            IntDefaults.toSafeInt(fansTv.text.toString(), 0)
                        fansTv.setText("${number + 1}")
                    }
                    // The follow counterpart of the unfollow event, with the flag set to true.
                    LiveDataBusX.get().with(
                        "USER_INFO_DIALOG_IS_FOLLOW_ANCHOR",
                        IsFollowAnchorParameter::class.java
                    ).value =
                        IsFollowAnchorParameter(userId, true)
                })
            }
        }
    }

    /**
     * Greys out and disables the follow, mention, chat and home-page buttons. A disabled view does
     * not deliver touch clicks, so listeners attached later in initBottomBtns still stay inert.
     */
    private fun disableActionViews() {
        context?.let {
            view?.findViewById<TextView>(LiveStudioIds.user_follow_status_tv)
                ?.setTextColor(it.resources.getColor(ColorIds.home_page_header_rect_text_nor))
        }
        context?.let {
            view?.findViewById<TextView>(LiveStudioIds.user_post_tv)
                ?.setTextColor(it.resources.getColor(ColorIds.home_page_header_rect_text_nor))
        }
        context?.let {
            view?.findViewById<TextView>(LiveStudioIds.user_private_chat_tv)
                ?.setTextColor(it.resources.getColor(ColorIds.home_page_header_rect_text_nor))
        }
        context?.let {
            view?.findViewById<TextView>(LiveStudioIds.home_page_tv)
                ?.setTextColor(it.resources.getColor(ColorIds.home_page_header_rect_text_nor))
        }
        view?.findViewById<TextView>(LiveStudioIds.user_follow_status_tv)?.setEnabled(false)
        view?.findViewById<TextView>(LiveStudioIds.user_post_tv)?.setEnabled(false)
        view?.findViewById<TextView>(LiveStudioIds.user_private_chat_tv)?.setEnabled(false)
        view?.findViewById<TextView>(LiveStudioIds.home_page_tv)?.setEnabled(false)
    }

    /**
     * The order matters. setFollowBtn recolours the follow text, so the own-card disable step must
     * come after it to win.
     */
    fun initBottomBtns(entity: UserInfoEntity) {
        setActionButton()
        setFollowBtn(entity)
        initLevelView(entity)
        if (isGuest) {
            disableActionViews()
        }

        // Mention: publishes an AtParameter with the user's name and display name on the comment
        // channel, then closes the card. It publishes null when either value is missing.
        view?.findViewById<TextView>(LiveStudioIds.user_post_tv)?.setOnClickListener {
            if (FastClickUtil.isFastClick(getContext())) {
                return@setOnClickListener
            }
            if (isGuest) {
                return@setOnClickListener
            }
            // A stealth live user is mentioned with the mystery-man label instead of their
            // nickname.
            val name = if (entity.liveStealth) getString(LiveStudioStrings.mystery_man) else entity.nickname
            val atName = entity.name
            LiveDataBusX.get().with(
                "USER_INFO_DIALOG_AT_COMMENT",
                AtParameter::class.java
            ).value = if (null != atName && name != null) AtParameter(atName, name) else null
            dismiss()
        }
        // When the viewer is the room's anchor, the home-page and mention buttons are removed
        // entirely.
        if (FansGroupUtils.getAnchorName() == UserSession.getUserName()) {
            view?.findViewById<TextView>(LiveStudioIds.home_page_tv)?.setVisibility(View.GONE)
            view?.findViewById<TextView>(LiveStudioIds.user_post_tv)?.setVisibility(View.GONE)
        }
        // Private chat: it needs entity.imUser, and TextUtils.isEmpty covers both null and "".
        // Without it a toast is shown through the network client's context. With it an
        // IMChatDialog opens on the activity and the card closes.
        view?.findViewById<TextView>(LiveStudioIds.user_private_chat_tv)?.setOnClickListener {
            if (FastClickUtil.isFastClick(getContext())) {
                return@setOnClickListener
            }
            if (isGuest) {
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(entity.imUser)) {
                ToastUtils2.show(EVBaseNetworkClient.getContext(),
                    getString(LiveStudioStrings.other_chat_error))
                return@setOnClickListener
            }
            activity?.let {
                IMChatDialog(
                    it.supportFragmentManager,
                    entity.imUser,
                    entity.nickname,
                    entity.avatar
                ) { }.show()
            }
            dismiss()
        }

        // Opens the user's main page through the router with userId as extra_user_id, then closes
        // the card.
        view?.findViewById<TextView>(LiveStudioIds.home_page_tv)?.setOnClickListener {
            if (FastClickUtil.isFastClick(getContext())) {
                return@setOnClickListener
            }
            if (isGuest) {
                return@setOnClickListener
            }
            val intent: Intent = Routers.resolve(context, "oupai://user/mainpage")
            intent.putExtra("extra_user_id", userId)
            context?.startActivity(intent)
            dismiss()
        }
    }

    /**
     * Fills every profile field from the entity. bindAvatar runs first, because it decides the
     * frame visibility that bindLiveBadge and the badges depend on. Everything else is plain text,
     * visibility or click wiring.
     */
    fun bindUserInfo(entity: UserInfoEntity) {
        // The VIP, anchor and fans-group levels are passed through toSafeInt before reaching the
        // level view.
        requireView().findViewById<UserDialogLevelView>(LiveStudioIds.userLevelView)
            .setLevels(IntDefaults.toSafeInt(entity.vipLevel),
                IntDefaults.toSafeInt(entity.anchorLevel),
                IntDefaults.toSafeInt(entity.fansGroupLevel))
        // Both level taps open the same level page at 70% height. Only the tab parameter differs:
        // anchor here, asset for the second listener.
        requireView().findViewById<UserDialogLevelView>(LiveStudioIds.userLevelView)
            .setLevelOnClickListener {
                //h5链接携带tab参数可定位tab
                WebViewBottomDialog.Builder(getParentFragmentManager()).setHeightRatio(0.7f).setUrl(
                    AgentWebUrls.appendParams(AppConfig.getLevelUrl() ?: "", Pair("tab", "anchor"))
                ).build().showDialog()
            }
        requireView().findViewById<UserDialogLevelView>(LiveStudioIds.userLevelView)
            .setCfLevelOnClickListener {

                WebViewBottomDialog.Builder(getParentFragmentManager()).setHeightRatio(0.7f).setUrl(
                    AgentWebUrls.appendParams(AppConfig.getLevelUrl() ?: "", Pair("tab", "asset"))
                ).build().showDialog()
            }

        bindAvatar(entity)
        // The location text prefers acLocation, then location, and finally the china string
        // resource when both are empty.
        if (!TextUtils.isEmpty(entity.acLocation)) {
            view?.findViewById<TextView>(LiveStudioIds.location_tv)
                ?.setText(entity.acLocation)
        } else {
            if (TextUtils.isEmpty(entity?.location)) {
                view?.findViewById<TextView>(LiveStudioIds.location_tv)?.setText(
                    getString(LiveStudioStrings.china)
                )
            } else {
                view?.findViewById<TextView>(LiveStudioIds.location_tv)
                    ?.setText(entity.location)
            }
        }

        view?.findViewById<TextView>(LiveStudioIds.user_name_tv)
            ?.setText(entity.nickname)
        // With no birthday, the gender and age view is left as the layout defines it.
        entity.getBirthday()?.let {
            UserViewBindings.bindGenderAge(
                requireView().findViewById<TextView>(LiveStudioIds.user_level_sex),
                entity.getSex(),
                it
            )
        }
        // titleId 0 means no styled title. The view is hidden unless a titleName exists, in which
        // case that text is shown with the colour from titleColor. A non-zero titleId always shows
        // the view with the style looked up from that id.
        if (entity.titleId == 0) {
            view?.findViewById<TextView>(LiveStudioIds.user_title_tv)
                ?.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(entity.titleName)) {
                view?.findViewById<TextView>(LiveStudioIds.user_title_tv)
                    ?.setText(entity.titleName)
                view?.findViewById<TextView>(LiveStudioIds.user_title_tv)
                    ?.setVisibility(View.VISIBLE)
                view?.findViewById<TextView>(LiveStudioIds.user_title_tv)?.let {
                    CommentBackgroundUtils.setTitleColor(
                        it,
                        IntDefaults.toSafeInt(entity.titleColor)
                    )
                }
            }
        } else {
            view?.findViewById<TextView>(LiveStudioIds.user_title_tv)
                ?.setVisibility(View.VISIBLE)
            view?.findViewById<TextView>(LiveStudioIds.user_title_tv)?.let {
                CommentBackgroundUtils.applyTitleStyle(
                    it, requireContext(),
                    requireView().findViewById<TextView>(LiveStudioIds.user_title_tv),
                    entity.titleId
                )
            }
        }
        // On the anchor's own card the current live title replaces the signature. Everywhere else
        // the signature shows, or the hint text when the signature is empty.
        if (isSelf && !TextUtils.isEmpty(FansGroupUtils.getLiveTitle())) {
            view?.findViewById<TextView>(LiveStudioIds.video_title_tv)
                ?.setText(FansGroupUtils.getLiveTitle())
        } else {
            view?.findViewById<TextView>(LiveStudioIds.video_title_tv)?.setText(
                if (TextUtils.isEmpty(entity.signature)) {
                    getString(LiveStudioStrings.hint_signature)
                } else {
                    entity.signature
                }
            )
        }

        if (isSelf) {
            // The live topic is wrapped in hash marks, so a topic of "music" is shown as
            // "#music#".
            if (!TextUtils.isEmpty(FansGroupUtils.getLiveTopic())) {
                view?.findViewById<TextView>(LiveStudioIds.video_title_classify)
                    ?.setText("#${(FansGroupUtils.getLiveTopic())}#")
            }
        }
        // The guild chip is hidden when there is no tag or the tag has an empty name.
        if (entity.guildTag == null || entity.guildTag?.name.isNullOrEmpty()) {
            view?.findViewById<TextView>(LiveStudioIds.tv_user_union_name)
                ?.setVisibility(View.GONE)
        } else {
            view?.findViewById<TextView>(LiveStudioIds.tv_user_union_name)
                ?.setVisibility(View.VISIBLE)
            view?.findViewById<TextView>(LiveStudioIds.tv_user_union_name)
                ?.setText(entity.guildTag?.name)

            if (!TextUtils.isEmpty(entity.guildTag?.level)) {
                try {
                    // The level text is placed before the name and made bold. For example, level
                    // "Lv3" with name "Star" shows "Lv3Star" with the first three characters bold.
                    // If building the span fails, the plain name set above stays.
                    val nameStyle = SpannableStringBuilder("${entity.guildTag?.level}${entity.guildTag?.name}")
                    entity.guildTag?.level?.run {
                        nameStyle.setSpan(StyleSpan(Typeface.BOLD),
                            0,
                            this.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    view?.findViewById<TextView>(LiveStudioIds.tv_user_union_name)
                        ?.setText(nameStyle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Guild types 0 to 3 pick a coloured chip background. Any other type keeps the
            // layout's background.
            when (entity.guildTag?.type) {
                0 -> view?.findViewById<TextView>(LiveStudioIds.tv_user_union_name)
                    ?.setBackgroundResource(DrawableRes2.shape_tag_union_blue_raduis7_bg)
                1 -> view?.findViewById<TextView>(LiveStudioIds.tv_user_union_name)
                    ?.setBackgroundResource(DrawableRes2.shape_tag_union_red_raduis7_bg)
                2 -> view?.findViewById<TextView>(LiveStudioIds.tv_user_union_name)
                    ?.setBackgroundResource(DrawableRes2.shape_tag_union_green_raduis7_bg)
                3 -> view?.findViewById<TextView>(LiveStudioIds.tv_user_union_name)
                    ?.setBackgroundResource(DrawableRes2.shape_tag_union_yellow_raduis7_bg)
                else -> {
                }
            }
        }

        view?.findViewById<TextView>(LiveStudioIds.user_id_tv)
            ?.setText("ID:${entity.name}")
        // Users at noble level 5 or more get color_3 for location and ID, matching the noble
        // background chosen in setVipBadge. Everyone else gets color_6.
        if (IntDefaults.toSafeInt(entity.nobleLevel) >= 5) {
            context?.let {
                view?.findViewById<TextView>(LiveStudioIds.location_tv)?.setTextColor(
                    it.resources.getColor(
                        ColorIds.color_3
                    )
                )
            }
            context?.let {
                view?.findViewById<TextView>(LiveStudioIds.user_id_tv)?.setTextColor(
                    it.resources.getColor(
                        ColorIds.color_3
                    )
                )
            }
        } else {
            context?.let {
                view?.findViewById<TextView>(LiveStudioIds.location_tv)?.setTextColor(
                    it.resources.getColor(
                        ColorIds.color_6
                    )
                )
            }
            context?.let {
                view?.findViewById<TextView>(LiveStudioIds.user_id_tv)?.setTextColor(
                    it.resources.getColor(
                        ColorIds.color_6
                    )
                )
            }
        }

        // user_video_tv shows the entity's sendecoin value, and the two views below show the fan
        // and follow counts exactly as the server sent them.
        view?.findViewById<TextView>(LiveStudioIds.user_video_tv)
            ?.setText(entity.sendecoin)

        view?.findViewById<TextView>(LiveStudioIds.user_fans_tv)
            ?.setText(entity.fansCount)

        view?.findViewById<TextView>(LiveStudioIds.user_follower_tv)
            ?.setText(entity.followCount)

        UserViewBindings.bindSignText(requireView().findViewById<TextView>(LiveStudioIds.official_cert_level_name),
            entity.certification)

        val user_constellation_new_tv =
            requireView().findViewById<TextView>(LiveStudioIds.user_constellation_new_tv)
        // setConstellation decides whether the view is visible, so the chip background is added
        // only when it chose to show it.
        ConstellationUtils.setConstellation(user_constellation_new_tv, entity.birthday)
        if (user_constellation_new_tv?.visibility == View.VISIBLE) {
            view?.findViewById<TextView>(LiveStudioIds.user_constellation_new_tv)
                ?.setBackgroundResource(DrawableRes2.shape_tag_constellation_raduis7_bg)
        }

        view?.findViewById<TextView>(LiveStudioIds.user_level_tv)
            ?.let { it.setLevelBackground(IntDefaults.toSafeInt(entity.userLevel)) }

        view?.findViewById<ImageView>(LiveStudioIds.user_vip_level_iv)
            ?.let { it.setVipIcon(IntDefaults.toSafeInt(entity.vipLevel)) }

        view?.findViewById<ImageView>(LiveStudioIds.user_noble_level_new_iv)
            ?.let {
                CommentBackgroundUtils.setNobleIcon(it,
                    5,
                    IntDefaults.toSafeInt(entity.nobleLevel))
            }

        // The badge view is hidden when no URL is resolved for userBadge, but the Glide load below
        // still runs in that case.
        view
            ?.findViewById<ImageView>(LiveStudioIds.user_badge_level_iv)?.visibility =
            if (AppResources.getBadgeResource(entity.userBadge)?.url.isNullOrEmpty())
                View.GONE
            else View.VISIBLE

        view?.findViewById<ImageView>(LiveStudioIds.user_badge_level_iv)
            ?.let {
                context?.let { c ->
                    Glide.with(c).load(AppResources.getBadgeResource(entity.getUserBadge())?.url).into(it)
                }

            }


        // 是否为管理员
        view?.findViewById<TextView>(LiveStudioIds.tv_manager_sign)?.visibility =
            if (entity.isManager || entity.isSuperManager) View.VISIBLE else View.GONE
        // When both flags are set, isManager wins here and the plain manager sign is shown.
        if (entity.isManager) {
            view?.findViewById<TextView>(LiveStudioIds.tv_manager_sign)
                ?.setBackgroundResource(LiveStudioDrawables.ic_user_info_manager_bg)
            view?.findViewById<TextView>(LiveStudioIds.tv_manager_sign)
                ?.setText(getString(LiveStudioStrings.manager))
        } else if (entity.isSuperManager) {
            view?.findViewById<TextView>(LiveStudioIds.tv_manager_sign)
                ?.setBackgroundResource(LiveStudioDrawables.ic_user_info_supper_manager_bg)
            view?.findViewById<TextView>(LiveStudioIds.tv_manager_sign)
                ?.setText(getString(LiveStudioStrings.supper_manager))
        }

        // The next four listeners each show a fixed tip popup over the tapped view. The noble tip
        // includes entity.nobleLevel as received.
        requireView().findViewById<TextView>(LiveStudioIds.official_cert_level_name)
            .setOnClickListener {
                showTipPopup(it, "官方认证")
            }

        requireView().findViewById<TextView>(LiveStudioIds.user_title_tv)
            .setOnClickListener {
                showTipPopup(it, "自定义称号")
            }

        requireView().findViewById<ImageView>(LiveStudioIds.user_noble_level_new_iv)
            .setOnClickListener {
                showTipPopup(it, "贵族等级达到" + entity.nobleLevel + "级")
            }

        requireView().findViewById<TextView>(LiveStudioIds.tv_user_union_name)
            .setOnClickListener {
                showTipPopup(it, "用户所在公会")
            }
    }

    /**
     * Order matters. The frame view is made visible, setVipBadge picks the portrait background,
     * and then the pendant decides the frame. The noble frame is only a fallback when no pendant
     * frame stays visible, and bindLiveBadge runs last because it reads that final frame
     * visibility.
     */
    fun bindAvatar(entity: UserInfoEntity) {
        view?.findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke)
            ?.setVisibility(View.VISIBLE)
        entity.avatar?.let { avatar ->
            view?.findViewById<MyUserPhoto>(LiveStudioIds.live_user_portrait)
                ?.let { loadAvatar(it, avatar, LiveStudioDrawables.somebody, LiveStudioDrawables.somebody) }
        }

        val userPendantUrl = AppResources.getPendantInfo(entity.getUserPendant()).url
        val nobelLevel = IntDefaults.toSafeInt(entity.getNobleLevel())
        setVipBadge(nobelLevel, IntDefaults.toSafeInt(entity.vipLevel))
        val newHeadStork = AppResources.getNobleFrame(nobelLevel).url
        // A pendant id above 0 with a URL loads that frame and keeps the view visible. A pendant
        // id of 0 or less, or one without a URL, hides the frame view.
        if (entity.getUserPendant() > 0) {
            if (TextUtils.isEmpty(userPendantUrl)) {
                view?.findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke)
                    ?.setVisibility(View.INVISIBLE)
            } else {
                context?.let {
                    if (userPendantUrl != null) {
                        AvatarFrameLoader.loadFrame(
                            it,
                            requireView().findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke),requireView().findViewById<MyUserPhoto>(LiveStudioIds.live_user_portrait),
                            userPendantUrl)
                    }
                }
            }
        } else {
            view?.findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke)
                ?.setVisibility(View.INVISIBLE)
        }


        if (view?.findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke)
                ?.visibility != View.VISIBLE
        ) {
            // Only noble levels 6 and 7 get a fallback frame. A configured frame URL is used when
            // present; otherwise a bundled drawable is used. For example, pendant 0, noble 7 and
            // no frame URL show ic_emperor.
            if (nobelLevel == 6 || nobelLevel == 7) {
                view?.findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke)
                    ?.setVisibility(View.VISIBLE)
                if (newHeadStork.isNullOrEmpty()) {
                    if (nobelLevel == 7) {
                        AvatarFrameLoader.showDefaultFrame(
                            requireView().findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke),
                            requireView().findViewById<MyUserPhoto>(LiveStudioIds.live_user_portrait),
                            DrawableRes2.ic_emperor, 310, 368
                        )
                    } else {
                        AvatarFrameLoader.showDefaultFrame(
                            requireView().findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke), requireView().findViewById<MyUserPhoto>(LiveStudioIds.live_user_portrait), DrawableRes2.ic_king, 310, 368
                        )
                    }
                } else {
                    context?.let {
                        AvatarFrameLoader.loadFrame(
                            it,
                            requireView().findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke),requireView().findViewById<MyUserPhoto>(LiveStudioIds.live_user_portrait),
                            newHeadStork
                        )
                    }
                }
            }
        }
        bindLiveBadge(entity)
    }

    /**
     * Picks the small badge over the avatar, live_guanv. A noble badge takes priority, then a
     * certification badge, then a manager or super-manager icon. The noble and certification
     * badges show only when no avatar frame is visible.
     */
    fun bindLiveBadge(entity: UserInfoEntity) {
        val nobleLevel = IntDefaults.toSafeInt(entity.getNobleLevel())
        if (nobleLevel > 0) {
            if (view?.findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke)
                    ?.visibility != View.VISIBLE
            ) {
                view?.findViewById<ImageView>(LiveStudioIds.live_guanv)?.let {

                    CommentBackgroundUtils.setNobleBadge(
                        it,
                        8,
                        IntDefaults.toSafeInt(entity.nobleLevel)
                    )
                }

                view?.findViewById<ImageView>(LiveStudioIds.live_guanv)
                    ?.setVisibility(View.VISIBLE)
            } else {
                view?.findViewById<ImageView>(LiveStudioIds.live_guanv)?.setVisibility(
                    View.GONE
                )
            }
        } else {
            if (IntDefaults.toSafeInt(entity.getCertification()) > 0) {
                if (view?.findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke)
                        ?.visibility != View.VISIBLE
                ) {
                    view?.findViewById<ImageView>(LiveStudioIds.live_guanv)
                        ?.setVisibility(View.VISIBLE)
                } else {
                    view?.findViewById<ImageView>(LiveStudioIds.live_guanv)?.setVisibility(
                        View.GONE
                    )
                }
                // The certified icon is set even when the view was just hidden, so it is ready if
                // the view is shown again.
                view?.findViewById<ImageView>(LiveStudioIds.live_guanv)
                    ?.setImageResource(LiveStudioDrawables.floating_screen_newv)
            } else {
                if (entity.isManager || entity.isSuperManager) {
                    view?.findViewById<ImageView>(LiveStudioIds.live_guanv)
                        ?.setVisibility(View.VISIBLE)
                    // In this badge, isSuperManager picks the icon when both flags are set.
                    view?.findViewById<ImageView>(LiveStudioIds.live_guanv)
                        ?.setImageResource(if (entity.isSuperManager) LiveStudioDrawables.ic_super_manager_avatar_right else LiveStudioDrawables.ic_manager_avatar_right)
                } else {
                    view?.findViewById<ImageView>(LiveStudioIds.live_guanv)
                        ?.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Gives the IdentifyDialog callback and the mystery load path the id read from the arguments.
     */
    fun getUserId(): String = userId

    fun setIdentifyInfo(it: IdentifyEntity) {
        identifyInfo = it
    }

    /**
     * The fans-group row appears only when the feature is switched on in AppConfig and the user
     * has a fans-group name.
     */
    private fun initLevelView(entity: UserInfoEntity) {
        if (AppConfig.isFansGroupOpen() && !TextUtils.isEmpty(entity.fansGroupName)) {
            requireView().findViewById<UserDialogLevelView>(LiveStudioIds.userLevelView).setFansGroupVisible(true)
            requireView().findViewById<UserDialogLevelView>(LiveStudioIds.userLevelView).setFstLayoutOnClickListener {
                if (FastClickUtil.isFastClick(getContext())) {
                    return@setFstLayoutOnClickListener
                }
                // The fans dialog opens only for another user with a non-null name. The card
                // closes on every tap that passes the fast-click check, including on one's own
                // card.
                if (!isGuest) {
                    val activity = getActivity() as Activity
                    val audienceId = entity.name
                    if (null != audienceId) {
                        AutoService.loadAppModuleService()?.showFansDialog(
                            getParentFragmentManager(),
                            activity,
                            false,
                            entity.avatar,
                            entity.nickname,
                            FansGroupUtils.getVid(),
                            audienceId)
                    }
                }
                dismiss()
            }
        } else {
            requireView().findViewById<UserDialogLevelView>(LiveStudioIds.userLevelView).setFansGroupVisible(false)
        }
    }

    /**
     * Hides level, badge, frame, icon row, action button and topic row, shows the mystery overlay,
     * and fills name, ID and counts with placeholders. INVISIBLE keeps the layout from shifting.
     * The false branch only restores visibility, so the real texts and images must come from a
     * later bindUserInfo.
     */
    fun setMysteryMode(isMystery: Boolean) {
        if (isMystery) {
            requireView().findViewById<UserDialogLevelView>(LiveStudioIds.userLevelView)
                .setVisibility(View.INVISIBLE)
            view?.findViewById<ImageView>(LiveStudioIds.live_guanv)
                ?.setVisibility(View.INVISIBLE)
            view?.findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke)
                ?.setVisibility(View.INVISIBLE)
            view
                ?.findViewById<LinearLayout>(LiveStudioIds.ll_icon_info)?.setVisibility(View.INVISIBLE)

            view?.findViewById<TextView>(LiveStudioIds.player_action_btn)
                ?.setVisibility(View.INVISIBLE);
            view
                ?.findViewById<LinearLayout>(LiveStudioIds.ll_video_classify)?.setVisibility(View.INVISIBLE)
            view
                ?.findViewById<ViewGroup>(LiveStudioIds.view_mystery)?.setVisibility(View.VISIBLE)
            view
                ?.findViewById<MyUserPhoto>(LiveStudioIds.live_user_portrait)?.setBackgroundResource(
                    LiveStudioDrawables.ic_mystery_man
                )
            view?.findViewById<TextView>(LiveStudioIds.user_name_tv)?.setText(getString(LiveStudioStrings.mystery_man))
            view?.findViewById<TextView>(LiveStudioIds.user_id_tv)?.setText(getString(LiveStudioStrings.id_unknown))
            // Both counts read "0" while in mystery mode.
            view?.findViewById<TextView>(LiveStudioIds.user_fans_tv)?.setText("0")
            view?.findViewById<TextView>(LiveStudioIds.user_follower_tv)?.setText("0")

        } else {
            requireView().findViewById<UserDialogLevelView>(LiveStudioIds.userLevelView).setVisibility(View.VISIBLE)
            view?.findViewById<ImageView>(LiveStudioIds.live_guanv)?.setVisibility(View.VISIBLE)
            view?.findViewById<AppCompatImageView>(LiveStudioIds.live_vip_head_stoke)
                ?.setVisibility(View.VISIBLE)
            view
                ?.findViewById<LinearLayout>(LiveStudioIds.ll_icon_info)?.setVisibility(View.VISIBLE)
            view?.findViewById<TextView>(LiveStudioIds.player_action_btn)
                ?.setVisibility(View.VISIBLE)
            view
                ?.findViewById<LinearLayout>(LiveStudioIds.ll_video_classify)?.setVisibility(View.VISIBLE)
            view
                ?.findViewById<ViewGroup>(LiveStudioIds.view_mystery)?.setVisibility(View.INVISIBLE)

        }
    }

    /**
     * The mystery path has to call checkIdentify before getUserInfo, because setMysteryManView
     * reads identifyInfo to decide what to hide. Both loads go through the lazy userModel, and the
     * bind callbacks return early when the view no longer exists by the time the results arrive.
     */
    fun initData() {
        if (isMystery) {
            // An empty string is sent when the room has no vid.
            userModel.checkIdentify(
                userId,
                FansGroupUtils.getVid() ?: "",
                { t ->
                    setIdentifyInfo(t)
                    userModel.getUserInfo(
                        null,
                        getUserId(),
                        FansGroupUtils.getAnchorName(), {
                            if (view == null) return@getUserInfo
                            // initBottomBtns runs even when setMysteryManView keeps the mystery
                            // layout, so the listeners exist. disableActionViews keeps the follow,
                            // mention, chat and home-page buttons from firing.
                            setMysteryManView(it)
                            initBottomBtns(it)
                        }
                    )
                }
            )
        } else {
            // The normal path skips the identify check, so identifyInfo stays null and none of the
            // mystery-only branches apply.
            userModel.getUserInfo(
                null,
                userId,
                FansGroupUtils.getAnchorName(), {
                    if (view == null) return@getUserInfo
                    bindUserInfo(it)
                    initBottomBtns(it)
                }
            )
        }
    }


}
