/*
 * Shows one user's profile page, which is either the signed-in user's own page or someone else's.
 * The page has a header with avatar, badges, a cover-wall banner and counts, plus a ViewPager of
 * content tabs and actions for following, chatting, blocking, sharing and gifting. handleIntent
 * reads the target id and sets isSelf. initView builds the parallel fragments and titleEntities
 * lists and wires the indicator, banner and listeners. loadData runs loadUserInfo, whose callback
 * feeds bindUserInfo and bindUserInfoViews, which write the tab counts by fragment index. Activity
 * results and EventBus codes trigger loadUserInfo again, and isSelf decides which owner-only
 * controls appear.
 */
package com.qz.video.activity_new;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvedor.module.livestudio.LiveStudioManager;
import com.lorvedor.module.livestudio.display.ImageLevelIconKt;
import com.lorvedor.module.livestudio.display.TextLevelBackgroundKt;
import com.lorvedor.module.livestudio.util.animationUtil.NewGiftDialogUtilsKt;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.brivatix.common.util.LogUtil;
import com.brivatix.common.util.NumberUtil;
import com.brivatix.resources.view.SlideInOutView2;
import com.talteren.bridge.adapter.ViewPagerAdapter;
import com.talteren.bridge.auto_service.AutoService;
import com.talteren.bridge.auto_service.ICycleModuleService;
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog;
import com.talteren.bridge.magicindicator.QzIndigator;
import com.talteren.bridge.magicindicator.ScaleTransitionPagerTitleView;
import com.talteren.bridge.magicindicator.ViewPagerHelper;
import com.talteren.bridge.model.UserModel;
import com.talteren.bridge.utils.AppLocalConfig;
import com.talteren.network.AppConfig;
import com.talteren.network.bean.CoverWall;
import com.talteren.network.bean.ProfessionInfoEntity;
import com.talteren.network.livedatabus.IsFollowAnchorParameter;
import com.talteren.network.model.UserCenterVModel;
import com.talteren.network.response.FollowFriendEntity;
import com.talteren.network.response.UserInfoEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qz.video.activity.CenterUserInfoActivity;
import com.qz.video.activity.RemarkActivity;
import com.qz.video.activity_new.activity.ContributorRankActivity;
import com.qz.video.activity_new.activity.message.AttentionActivity;
import com.qz.video.activity_new.activity.message.FansActivity;
import com.qz.video.activity_new.activity.userInfo.PulishDynamicActivity;
import com.qz.video.activity_new.base.BaseInjectActivity;
import com.qz.video.activity_new.dialog.GuardFansDialog;
import com.qz.video.adapter.CoverWallUserCenterAdapter;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.TitleEntity;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.bean.video2.LiveAuth;
import com.qz.video.dialog.BlackDialog;
import com.qz.video.dialog.ShareDialog;
import com.qz.video.dialog.YSConfirmAttentionDialog;
import com.qz.video.fragment.UserPageDynamicFragment;
import com.qz.video.fragment.UserPageImagesFragment;
import com.qz.video.fragment.UserPageShortVideoFragment;
import com.qz.video.fragment.UserPageVideoFragment;
import com.qz.video.im.IMChatActivity;
import com.qz.video.mvp.activity.ChangeCoverWallActivity;
import com.qz.video.mvp.bean.ContributorBean;
import com.qz.video.mvp.bean.SlideBean;
import com.qz.video.mvp.event.FollowStateEvent;
import com.qz.video.utils.ActivityStateUtils;
import com.qz.video.utils.DensityUtils;
import com.qz.video.utils.DialogUtils;
import com.qz.video.utils.ShareUrlUtils;
import com.qz.video.utils.StatisticsUtils;
import com.qz.video.utils.ThemeUtils;
import com.brivatix.commen.util.ToastUtils2;
import com.qz.video.utils.UserViewUtils;
import com.qz.video.view.CircleImageView;
import com.qz.video.view.GiftPagerView;
import com.qz.video.view.bubble.BubbleFigureView;
import com.qz.video.view.popwindow.GiftMenuPopup;
import com.qz.video.view_new.UserCenterBanner;
import com.qz.video.view_new.UserPageInfoView;
import com.obtavo.lib_base.lifecycle.LiveDataBusX;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.well.model.R;
import com.youth.banner.listener.OnPageChangeListener;

import core.app.base.feature.data.CoverWallStore;
import core.app.base.feature.service.ServiceApis;
import lib.core.base.http.api.ApiClient;
import lib.core.base.prefs.AppPreferences;
import core.app.base.social.FollowHelper;
import core.network.rx.observer.SimpleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NonConstantResourceId")
public class UserCenterActivity extends BaseInjectActivity implements OnRefreshListener {
    /**
     * Secondary name line. On another user's page it shows the nickname_pre-formatted nickname
     * when a remark exists, and is empty otherwise. It is hidden on the user's own page.
     */
    @BindView(R.id.tv_pannel_nickname)
    TextView tvNickname;
    /**
     * Primary name line. It shows the remark when one is set and falls back to the nickname; on
     * the user's own page it always shows the nickname.
     */
    @BindView(R.id.tv_pannel_username)
    TextView tvUserNickname;
    /**
     * Visible only on another user's page while that user is not live. A click opens the user's
     * live room through onViewClick.
     */
    @BindView(R.id.tv_room_state)
    TextView mTvRoomState;
    @BindView(R.id.iv_pannel_guanv)
    ImageView ivGuanV;
    @BindView(R.id.edit_remark_name)
    AppCompatImageView editRemarkName;
    @BindView(R.id.user_gender_new_tv)
    TextView mGenderTv;
    @BindView(R.id.tv_user_union_name1)
    TextView tv_unionName;

    @BindView(R.id.user_title_tv)
    TextView mUserTitleTv;
    @BindView(R.id.user_level_new_tv)
    TextView mUserLevelTv;

    /**
     * Large cover-wall banner. fmRecy below shows the same covers as thumbnails, and both are kept
     * on the same index through coverWallAdapter.setSelectedPosition.
     */
    @BindView(R.id.iv_user_fm)
    UserCenterBanner fmBanner;
    @BindView(R.id.fmRecy)
    RecyclerView fmRecy;
    /**
     * Toolbar title. Its color fades from transparent to dark in onAppBarOffsetChanged as the
     * header collapses.
     */
    @BindView(R.id.tv_title_nickname)
    TextView mTvTitleName;
    @BindView(R.id.appbarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapseToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.common_header)
    LinearLayout mLLHeader;
    @BindView(R.id.ll_follows_layout)
    LinearLayout mLLFolowsView;
    @BindView(R.id.ll_fans_layout)
    LinearLayout mLLFansView;
    /**
     * Tab strip for viewPager2. Its navigator adapter reads titleEntities again on every
     * notifyDataSetChanged, which is how the count setters refresh the labels.
     */
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.viewpager2)
    ViewPager viewPager2;
    @BindView(R.id.activity_user_center_view1)
    View view2;
    @BindView(R.id.activity_user_center_layout1)
    View layout1;
    @BindView(R.id.rl_contribution)
    View contributionLayout;
    /**
     * Noble, VIP, anchor and badge level icons. Each one is filled from the matching level in
     * bindUserInfoViews or bindUserInfo.
     */
    @BindView(R.id.user_noble_level_new_iv)
    ImageView mUserNewBobleLevelIvs;
    @BindView(R.id.user_vip_level_new_iv)
    ImageView mUserVipLevelIv;
    @BindView(R.id.user_anchor_level_new_iv)
    ImageView mUserAnchorLevelIv;
    @BindView(R.id.user_badger_level_new_iv)
    ImageView mUserBadgeLevelIV;
    @BindView(R.id.ll_gift_tool)
    View mllGiftTool;

    @BindView(R.id.center_contribution_tv)
    AppCompatTextView contributionLabel;
    @BindView(R.id.center_contribution_rt)
    View center_contribution_rt;

    @BindView(R.id.iv_user_center_more)
    AppCompatImageView iv_user_center_more;

    @BindView(R.id.user_constellation_new_tv)
    TextView mConstellationTv;

    @BindView(R.id.tv_user_center_sign)
    AppCompatTextView tvSign;
    @BindView(R.id.civ_avatar)
    CircleImageView civ_avatar;
    @BindView(R.id.iv_user_data_edit)
    ImageView mIvEditData;
    @BindView(R.id.ll_floating_button)
    LinearLayout mLlFloatingLayout;
    @BindView(R.id.follow_text)
    TextView mTvFollowText;
    @BindView(R.id.follow_icon)
    ImageView mIvFollowIcon;
    @BindView(R.id.ll_user_follow)
    View ll_user_follow;
    @BindView(R.id.ll_user_chat)
    View ll_user_chat;
    @BindView(R.id.tv_user_fans_count)
    TextView tvFansCount;
    @BindView(R.id.tv_user_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.tv_user_location)
    TextView tvLocation;
    @BindView(R.id.tv_user_ID)
    TextView tvUserNumber;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.tv_user_name_copy)
    AppCompatTextView copyTV;
    /**
     * Receives birthday, height, education, emotion, weight, profession and income in one setInfo
     * call from bindUserInfo.
     */
    @BindView(R.id.user_page_info_view)
    UserPageInfoView mUserPageInfoView;
    @BindView(R.id.official_cert_level_name_two)
    TextView officialCertLevelName;
    @BindView(R.id.nick_review_state)
    TextView maskNameTv;
    @BindView(R.id.iv_user_trends_add)
    TextView mIvUserTrendsAdd;

    @BindView(R.id.status_view)
    Space mSpaceStatus;
    @BindView(R.id.burst_lucky_gift_ll)
    LinearLayout mBurstSendGiftLayout;
    @BindView(R.id.tv_burst_send_text)
    TextView mBurstSendGiftText;

    @BindView(R.id.rl_send_gift_container)
    View mSendGiftContainer;

    /**
     * Gift panel for the viewed user. It gets the anchor nickname, the fans cost list with its
     * fid, and the guard options, each from a separate request.
     */
    @BindView(R.id.gv_user_gift)
    GiftPagerView mGiftPagerView;
    @BindView(R.id.animator_fl_notification)
    ViewGroup mAnimatorFlNotification;
    @BindView(R.id.iv_send_gift)
    View mIvSendGift;
    @BindView(R.id.bfv)
    BubbleFigureView bubbleFigureView;
    @BindView(R.id.first_flowlayout)
    LinearLayout mFlowLayout;
    @BindView(R.id.gift_quantity_list)
    RecyclerView mRcvGiftQuantity;
    @BindView(R.id.iv_go_back)
    ImageView mIvBack;
    @BindView(R.id.send_lucky_gift_count)
    TextView mSendGiftCountText;
    /**
     * Holds the frame animation while the viewed user is live; livingAnimation is taken from this
     * view's drawable.
     */
    @BindView(R.id.iv_living_anim)
    ImageView mIvLivingAnim;
    @BindView(R.id.ll_video_shadow)
    View mllVideoShadow;


    /**
     * Cover-wall edit entry. It gets a click listener only on the user's own page, where
     * fmedtlayout is visible.
     */
    @BindView(R.id.edtFm)
    View fmedt;
    /**
     * The three add buttons are hidden on every page change, and only the one that matches the
     * selected tab is shown again, and only on the user's own page.
     */
    @BindView(R.id.user_center_dynamic_add)
    View dynamicAdd;
    @BindView(R.id.user_center_image_add)
    View imageAdd;
    @BindView(R.id.user_center_cycle_add)
    View cycleAdd;

    /**
     * Three slots for the top contributors. loadContributors hides them all and then reveals one
     * slot per returned entry, up to three.
     */
    @BindView(R.id.fl_list1)
    FrameLayout flList1;
    @BindView(R.id.iv_list1)
    CircleImageView ivList1;
    @BindView(R.id.fl_list2)
    FrameLayout flList2;
    @BindView(R.id.iv_list2)
    CircleImageView ivList2;
    @BindView(R.id.fl_list3)
    FrameLayout flList3;
    @BindView(R.id.iv_list3)
    CircleImageView ivList3;


    @BindView(R.id.fmedtlayout)
    View fmedtlayout;
    /**
     * Status icons: bd_img switches with isBindingPhone and sm_img switches with getRealNameAuth.
     * On the user's own page, sm_img opens real-name verification while the user is not verified.
     */
    @BindView(R.id.bd_img)
    ImageView bd_img;
    @BindView(R.id.sm_img)
    ImageView sm_img;

    @BindView(R.id.chat_icon)
    ImageView chat_icon;
    @BindView(R.id.chat_text)
    TextView chat_text;

    /**
     * Whether the viewed user is on the blacklist. It is set from the profile, updated by
     * toggleBlock, and chooses the label of the first item in the "more" menu.
     */
    boolean blocked;

    /**
     * Passed into the gift dialog opened from the send-gift button.
     */
    @BindView(R.id.slide_in_out_view2)
    SlideInOutView2 slide_in_out_view2;
    /**
     * Created in initView before the app-bar offset listener is registered, so
     * onAppBarOffsetChanged can use it.
     */
    private ArgbEvaluator argbEvaluator;
    /**
     * Null until the first profile load succeeds. Most click handlers return early or do nothing
     * while it is null.
     */
    private UserInfoEntity userInfo;
    private boolean showVideoOnStart;
    private String userId;
    /**
     * Created on the first disableAppBarDrag call and reused on later calls.
     */
    private AppBarLayout.Behavior.DragCallback dragCallback;
    private UserPageVideoFragment videoFragment;
    private UserPageDynamicFragment dynamicFragment;
    private UserPageImagesFragment imagesFragment;
    /**
     * Tab index from extra_tab_index. A nonzero value collapses the app bar and jumps to that tab
     * without animation at the end of initView.
     */
    private int initialTab;
    /**
     * Optional extra that is forwarded to RemarkActivity only when it is non-empty.
     */
    private String contactName;
    /**
     * True when the target id equals the signed-in user's name. It decides between owner controls
     * (edit, add buttons, cover selection) and visitor controls (follow, chat, gift, block).
     */
    private boolean isSelf;
    CoverWallUserCenterAdapter coverWallAdapter;
    /**
     * Gift-sending state kept by giftListener: the mode string and the chosen count.
     */
    private String giftMode = "normal";
    private int giftCount;
    private AnimationDrawable livingAnimation;
    /**
     * Created the first time EventBus code 55 arrives, then reused for later ones.
     */
    private GuardFansDialog profileDialog;
    /**
     * Kept across loads; each successful guard-options response replaces only its list.
     */
    private GuardOptionsEntity guardOptions;
    private UserCenterVModel userCenterViewModel;
    /**
     * Id copied by the copy button. bindUserInfoViews sets it to the profile name, falling back to
     * userId when the name is empty.
     */
    private String accountName;

    /**
     * Starts empty and is handed to coverWallAdapter in initView; profile loads clear and refill
     * the adapter afterwards.
     */
    private List<CoverWall> coverWalls = new ArrayList<>();
    /**
     * fragments and titleEntities are parallel lists: index i is the same tab in both. The count
     * setters find a fragment's index and write the title at that index, so any new tab must be
     * added to both lists at the same position.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private final List<TitleEntity> titleEntities = new ArrayList<>();
    private UserPageShortVideoFragment shortVideoFragment;
    private Fragment cycleFragment;
    /**
     * Loaded through AutoService and may be null. initView and the circle add button both check it
     * before use.
     */
    private ICycleModuleService cycleModuleService = AutoService.INSTANCE.loadCycleModuleService();
    /**
     * Created lazily by loadData. onStart uses its null state so that the first data load happens
     * only once.
     */
    private UserModel userModel;

    /**
     * Scans the cover list for the first item flagged active, then sets both the banner start
     * position and the thumbnail highlight to it. If no item is active, both keep their previous
     * values. bindUserInfo calls it after filling the adapter and before giving the banner its new
     * adapter.
     */
    private void selectActiveCover() {
        for (int i = 0; i < coverWallAdapter.getData().size(); i++) {
            if (coverWallAdapter.getItem(i).getActive()) {
                fmBanner.setStartPosition(i);
                coverWallAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * Asks for live authorisation with type 4 before opening the publish screen. The screen opens
     * only when bindPhone, certification and imageVideo all equal 2. For example, certification 1
     * with the other two at 2 shows the permission dialog instead. A null body, a failed call or
     * an error all show the same permission_fail_hint toast.
     */
    private void checkPublishPermission() {
        ApiClient.getLiveAuth(4).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<LiveAuth, Object>() {
            @Override
            public void onSuccess(LiveAuth liveAuth) {
                if (liveAuth != null) {
                    if (liveAuth.bindPhone != 2 || liveAuth.certification != 2 || liveAuth.imageVideo != 2) {
                        DialogUtils.createPermissionDialog(UserCenterActivity.this).show();
                    } else {
                        Intent intent = new Intent(UserCenterActivity.this, PulishDynamicActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils2.show(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> failResponse) {
                ToastUtils2.show(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
            }

            @Override
            public void onOtherError(@NonNull Throwable throwable) {
                ToastUtils2.show(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
            }
        });
    }

    /**
     * Does nothing before the profile has loaded. The current blocked flag picks the call: removal
     * sets blocked to false on success, while adding takes the new value from slideBean.getData().
     * Failures are ignored, so blocked keeps its old value.
     */
    private void toggleBlock() {
        if (userInfo != null) {
            if (blocked) {
                ServiceApis.ChatApi.removeFromBlacklist(userInfo.getName()).subscribe(new ResponseObserver<SlideBean, Object>() {
                    @Override
                    public void onSuccess(SlideBean slideBean) {
                        blocked = false;
                        ToastUtils2.show(UserCenterActivity.this, R.string.unblack);
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {
                    }
                });
            } else {
                ServiceApis.ChatApi.addToBlacklist(userInfo.getName()).subscribe(new ResponseObserver<SlideBean, Object>() {
                    @Override
                    public void onSuccess(SlideBean slideBean) {
                        blocked = slideBean.getData();
                        ToastUtils2.show(UserCenterActivity.this, R.string.remove_black);
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {
                    }
                });
            }
        }
    }

    /**
     * Requests the first three contributors of type ALL for userId. On success every slot is
     * hidden first and then slot j is shown for each j below 3. For example, two entries show
     * slots one and two while slot three stays gone. Stealth users get the mystery image instead
     * of a loaded avatar.
     */
    private void loadContributors() {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", userId);
        map.put("type", "ALL");
        map.put("start", "0");
        map.put("count", "3");
        map.put("displaySurpass", "0");
        ServiceApis.ChatApi.getContributors(map).subscribe(
                new ResponseObserver<ContributorBean, Object>() {
                    @Override
                    public void onSuccess(ContributorBean contributorBean) {
                        // A finishing activity or a missing body or user list leaves the three
                        // slots exactly as they were.
                        if (isFinishing() || contributorBean == null || contributorBean.getUsers() == null) {
                            return;
                        }
                        flList1.setVisibility(View.GONE);
                        flList2.setVisibility(View.GONE);
                        flList3.setVisibility(View.GONE);
                        for (int j = 0; j < contributorBean.getUsers().getList().size(); j++) {
                            if (j < 3) {
                                if (j == 0) {
                                    flList1.setVisibility(View.VISIBLE);
                                    if (contributorBean.getUsers().getList().get(j).getUser().getStealth()) {
                                        // 神秘人类型
                                        ivList1.setImageResource(R.drawable.ic_mystery_man);
                                    } else {
                                        UserViewUtils.loadAvatarWithPlaceholder(mActivity, contributorBean.getUsers().getList().get(j).getUser().getLogoUrl(), ivList1, R.drawable.ic_sister_header_error);
                                    }
                                }
                                if (j == 1) {
                                    flList2.setVisibility(View.VISIBLE);
                                    if (contributorBean.getUsers().getList().get(j).getUser().getStealth()) {
                                        // 神秘人类型
                                        ivList2.setImageResource(R.drawable.ic_mystery_man);
                                    } else {
                                        UserViewUtils.loadAvatarWithPlaceholder(mActivity, contributorBean.getUsers().getList().get(j).getUser().getLogoUrl(), ivList2, R.drawable.ic_sister_header_error);
                                    }
                                }
                                if (j == 2) {
                                    flList3.setVisibility(View.VISIBLE);
                                    if (contributorBean.getUsers().getList().get(j).getUser().getStealth()) {
                                        // 神秘人类型
                                        ivList3.setImageResource(R.drawable.ic_mystery_man);
                                    } else {
                                        UserViewUtils.loadAvatarWithPlaceholder(mActivity, contributorBean.getUsers().getList().get(j).getUser().getLogoUrl(), ivList3, R.drawable.ic_sister_header_error);
                                    }
                                }
                            }

                        }

                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {

                    }
                }
        );
    }

    /**
     * Only visitors can send gifts, so the fans cost options are never loaded on the user's own
     * page. Only a non-empty cost list is passed to the gift panel, together with its fid.
     */
    private void loadGiftOptions() {
        if (isSelf) {
            return;
        }
        ApiClient.getFansOptions(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<FansOptionsEntity, Object>() {
            @Override
            public void onSuccess(FansOptionsEntity fansOptionsEntity) {
                if (fansOptionsEntity != null && fansOptionsEntity.getCostList() != null && fansOptionsEntity.getCostList().size() > 0) {
                    mGiftPagerView.setFansInfo(fansOptionsEntity.getCostList(), fansOptionsEntity.getFid());
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> failResponse) {

            }

            @Override
            public void onOtherError(@NonNull Throwable throwable) {

            }
        });
    }

    /**
     * The navigator adapter reads titles on every call, so changing a TitleEntity and calling
     * notifyDataSetChanged is enough to relabel a tab. Tapping a title moves the ViewPager to that
     * index, and ViewPagerHelper keeps the indicator following the pager's scrolling.
     */
    private void setupTabIndicator(Context context, MagicIndicator magicIndicator, ViewPager viewPager, List<TitleEntity> titles) {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new QzIndigator(context);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);

                // A label is the name with the count appended only when the count is positive. For
                // example, name "视频" with count 12 becomes "视频12", while a count of 0 or less
                // shows "视频" alone.
                String unread = titles.get(i).getNum() + "";
                if (titles.get(i).getNum() <= 0) {
                    unread = "";
                }
                simplePagerTitleView.setText(titles.get(i).getName() + unread);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(i));

                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.Companion.bind(magicIndicator, viewPager);

    }

    /**
     * Chooses what to share. Another user with a loaded profile gets type 5 with that user's
     * avatar, URL and name. Another user not yet loaded gets type 4 with empty strings. The user's
     * own page gets type 4 with the signed-in user's data. The share texts also take the current
     * toolbar title, and the URL is formatted before the dialog receives it.
     */
    private void shareProfile() {
        String avatar;
        String url;
        String userName;
        int shareType;
        if (!isSelf) {
            if (userInfo != null) {
                shareType = 5;
                avatar = userInfo.getAvatar();
                url = userInfo.getShareUrl();
                userName = userInfo.getName();
            } else {
                shareType = 4;
                avatar = "";
                url = "";
                userName = "";
            }
        } else {
            shareType = 4;
            avatar = YZBApplication.getUserInfo().getAvatar();
            url = YZBApplication.getUserInfo().getShareUrl();
            userName = YZBApplication.getUserInfo().getName();
        }
        String[] infos = DensityUtils.getShareTexts(mActivity, shareType, this.mTvTitleName.getText().toString(), "", userName, "");
        url = ShareUrlUtils.formatShareUrl(url);
        ShareDialog shareDialog = new ShareDialog(avatar, url, infos[0], infos[1]);
        shareDialog.showDialog();
    }

    /**
     * Reads isSelf, so it must run after handleIntent; initView calls it after the views are
     * bound. The fans, follows and remark handlers all do nothing until userInfo is loaded.
     */
    private void bindClickListeners() {
        copyTV.setOnClickListener(v -> copyUserId(v));

        if (isSelf) {
            tvNickname.setVisibility(View.GONE);
            ivGuanV.setVisibility(View.GONE);
            editRemarkName.setVisibility(View.GONE);
        } else {
            tvNickname.setVisibility(View.VISIBLE);
            editRemarkName.setVisibility(View.VISIBLE);
            editRemarkName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userInfo != null) {
                        StatisticsUtils.onEvent("mine_set_remark");
                        Intent intent = new Intent(getApplicationContext(), RemarkActivity.class);
                        intent.putExtra("extra_key_user_nickname", userInfo.getNickname());
                        intent.putExtra("extra_key_user_remarks", userInfo.getRemarks());
                        intent.putExtra("extra_user_id", userInfo.getName());
                        if (!TextUtils.isEmpty(contactName)) {
                            intent.putExtra("extra_contact_name", contactName);
                        }
                        // Request code 10 is handled in onActivityResult, which writes the
                        // returned remark back into the name lines.
                        startActivityForResult(intent, 10);
                    }
                }
            });
        }

        mLLFansView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    StatisticsUtils.onEvent("mine_fans");
                    Intent intent = new Intent(getApplicationContext(), FansActivity.class);
                    intent.putExtra("extra_user_id", userInfo.getName());
                    startActivity(intent);
                }

            }
        });
        mLLFolowsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    StatisticsUtils.onEvent("mine_followers");
                    Intent intent = new Intent(getApplicationContext(), AttentionActivity.class);
                    intent.putExtra("extra_user_id", userInfo.getName());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Copies accountName, which is assigned in bindUserInfoViews; the view argument is not used.
     */
    private void copyUserId(View view) {
        DensityUtils.copyText(this, accountName);
    }

    /**
     * Called by the view model's refreshImages LiveData; the Boolean value is ignored and the
     * images tab always reloads.
     */
    private void onRefreshRequested(Boolean refresh) {
        imagesFragment.refreshImages();
    }

    /**
     * Reacts only when the followed anchor is the user shown on this page, switching the button to
     * its followed look. Events for any other anchor are ignored.
     */
    private void onFollowAnchorChanged(IsFollowAnchorParameter isFollowAnchorParameter) {
        if (userId.equals(isFollowAnchorParameter.getAnchorName())) {
            updateFollowButton(true);
        }
    }

    /**
     * Callback for the gift-count popup. Dismissing it shows the send button again, resets the
     * panel's count and sets giftCount to 1. Choosing a count sends immediately: counts above 1
     * use mode "lianSong" and a count of 1 uses "normal". For example, choosing 10 sends 10 in
     * "lianSong" mode.
     */
    private final GiftMenuPopup.Callback giftListener = new GiftMenuPopup.Callback() {
        @Override
        public void onDismiss() {
            mIvSendGift.setVisibility(View.VISIBLE);
            if (mGiftPagerView != null) {
                mGiftPagerView.resetGiftCount();
            }
            giftCount = 1;
        }

        @Override
        public void onCountSelected(String giftName, int count) {
            String countText = "赠送的数量：" + count;
            giftCount = count;
            if (count > 1) {
                giftMode = "lianSong";
            } else {
                giftMode = "normal";
            }

            mGiftPagerView.sendGift(giftCount, giftMode);
        }
    };

    /**
     * Turns the collapse progress into colors. percent is |verticalOffset| divided by the scroll
     * range, which is the collapsing height minus the toolbar height. For example, with a height
     * of 600, a toolbar of 150 and an offset of -225, percent is 225/450 = 0.5. That gives icons
     * halfway from white to black, a half-opaque white header and a half-faded title. It returns
     * early while either measured view is null.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mCollapsingToolbarLayout == null || mToolbar == null) {
            return;
        }
        float height = mCollapsingToolbarLayout.getMeasuredHeight();
        float toolbarHeight = mToolbar.getMeasuredHeight();
        float offset = (float) Math.abs(verticalOffset);
        float percent = offset / (height - toolbarHeight);
        int pannelLoading = (int) argbEvaluator.evaluate(percent, Color.WHITE, Color.BLACK);
        int backgroundLoading = (int) argbEvaluator.evaluate(percent, Color.TRANSPARENT, Color.WHITE);
        int titleColor = (int) argbEvaluator.evaluate(percent, Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.colorBlack3));

        mIvBack.setColorFilter(pannelLoading);
        mIvShare.setColorFilter(pannelLoading);
        iv_user_center_more.setColorFilter(pannelLoading);
        mTvTitleName.setTextColor(titleColor);
        mLLHeader.setBackgroundColor(backgroundLoading);
    }

    private void openCoverWallEditor(View view) {
        Intent mIntent = new Intent(UserCenterActivity.this, ChangeCoverWallActivity.class);
        startActivity(mIntent);
    }

    /**
     * A tapped thumbnail is highlighted and the banner moves to the same index, keeping the two
     * views aligned.
     */
    private void onCoverWallItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        coverWallAdapter.setSelectedPosition(i);
        fmBanner.setCurrentItem(i);
    }

    /**
     * Runs after the unfollow confirmation. wasFollowed is true here, so followUser sends the
     * unfollow request. It returns Unit because the dialog callback is a Kotlin function.
     */
    private Unit onUnfollowConfirmed(boolean wasFollowed) {
        followUser(wasFollowed);
        return Unit.INSTANCE;
    }

    /**
     * Index 0 is the block or unblock item and index 1 is cancel. The dialog is dismissed
     * whichever item was picked.
     */
    private Unit onBlackDialogResult(BlackDialog blackDialog, Integer integer) {
        if (integer == 0) {
            toggleBlock();
        }
        blackDialog.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Fetches the profile through userModel. On success it stores blocked and userInfo before
     * calling bindUserInfo, which reads userInfo. Errors are ignored, so the last bound data stays
     * on screen. The contributor, guard and gift requests start straight away without waiting for
     * the profile, because they only need userId.
     */
    private void loadUserInfo(boolean refresh) {
        LogUtil.debug("loadUserInfo", "loadUserInfo");
        userModel.loadUserInfo(userId, new Function1<UserInfoEntity, Unit>() {
            @Override
            public Unit invoke(UserInfoEntity userInfoEntity) {
                blocked = userInfoEntity.getBlocked();
                userInfo = userInfoEntity;
                bindUserInfo(refresh);
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                return null;
            }
        });

        loadContributors();
        loadGuardOptions();
        loadGiftOptions();
    }

    /**
     * Fills the page from userInfo. On another user's page, the remark stored on the device
     * replaces the server value before the follow button and the name lines are set. refresh
     * decides whether the images and short-video fragments reload at the end.
     */
    private void bindUserInfo(Boolean refresh) {
        if (!isSelf) {
            String remarks = UserViewUtils.getStoredRemark(mActivity, userInfo.getName());
            userInfo.setRemarks(remarks);
            updateFollowButton(userInfo.getFollowed());
        }

        // The badge icon URL is looked up in preferences under "badge_icon_" plus the badge value,
        // and an empty result hides the badge. If the badge view is null, the method returns here
        // and skips all later binding.
        String badgeUrl = AppPreferences.getInstance().getString("badge_icon_" + userInfo.getUserBadge());
        if (TextUtils.isEmpty(badgeUrl)) {
            if (mUserBadgeLevelIV == null) return;
            mUserBadgeLevelIV.setVisibility(View.GONE);
        } else {
            if (mUserBadgeLevelIV == null) return;
            mUserBadgeLevelIV.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(badgeUrl)
                    .into(mUserBadgeLevelIV);
        }
        bindUserInfoViews(userInfo);

        // Without any cover, the page still shows one default cover from CoverWallStore, placed at
        // position 0 in both the banner and the thumbnail strip.
        boolean showCover = userInfo.getCoverWall() != null && userInfo.getCoverWall().size() != 0;
        if (showCover) {
            coverWallAdapter.clear();
            coverWallAdapter.addData(userInfo.getCoverWall());
            selectActiveCover();
            fmBanner.setAdapter(new UserCenterBanner.ImageAdapter(userInfo.getCoverWall()));
        } else {
            fmBanner.setStartPosition(0);
            List<CoverWall> coverWalls = new ArrayList<>();
            coverWalls.add(new CoverWall(CoverWallStore.getDefaultCover()));
            coverWallAdapter.clear();
            coverWallAdapter.addData(coverWalls);
            fmBanner.setAdapter(new UserCenterBanner.ImageAdapter(coverWalls));
            coverWallAdapter.setSelectedPosition(0);
        }
        // Only the user's own cover wall is saved to CoverWallStore, including when the server
        // list is null or empty.
        if (isSelf) {
            CoverWallStore.saveCoverWall(userInfo.getCoverWall());
        }
        // These defaults of 0 and null reach setInfo when the profile has no personal info block.
        int height = 0, education = 0, emotion = 0, weight = 0, income = 0;
        String birthday = null;
        String profession = null;
        birthday = userInfo.getBirthday();
        if (userInfo.getPersonalInfo() != null) {
            height = userInfo.getPersonalInfo().getHeight();
            education = userInfo.getPersonalInfo().getEducation();
            emotion = userInfo.getPersonalInfo().getEmotion();
            weight = userInfo.getPersonalInfo().getWeight();
            income = userInfo.getPersonalInfo().getIncome();

            // Turns the profession id into a name by matching the ids in the local profession
            // list. The loop does not break, so the last match wins, and no match leaves
            // profession as null.
            List<ProfessionInfoEntity> professionsList = AppLocalConfig.getProfessions();
            for (ProfessionInfoEntity professionInfoEntity : professionsList) {
                if (userInfo.getPersonalInfo().getProfession() == professionInfoEntity.getId()) {
                    profession = professionInfoEntity.getName();
                }
            }
        }
        mUserPageInfoView.setInfo(birthday, height, education, emotion, weight, profession, income);
        // The cover hint and the cover edit area appear only for a verified user viewing their own
        // page. This can hide the fmedtlayout that initView made visible for the owner.
        TextView view = findViewById(R.id.tv_set_live_cover_hint);
        if (userInfo.getRealNameAuth()) {
            if (isSelf) {
                view.setVisibility(View.VISIBLE);
                fmedtlayout.setVisibility(View.VISIBLE);
            } else {
                fmedtlayout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
            sm_img.setImageResource(R.mipmap.user_page_sm_p);
        } else {
            view.setVisibility(View.GONE);
            fmedtlayout.setVisibility(View.GONE);
            sm_img.setImageResource(R.mipmap.user_page_sm_n);
        }


        if (userInfo.isBindingPhone()) {
            bd_img.setImageResource(R.mipmap.user_page_bd_p);
        } else {
            bd_img.setImageResource(R.mipmap.user_page_bd_n);
        }

        try {
            // Fragment reloads are skipped when the activity is finishing or when the caller
            // passed refresh as false, such as reloads after a follow or after request code 3.
            if (isFinishing() || !refresh) return;
            imagesFragment.refreshImages();

            if (shortVideoFragment != null) {
                shortVideoFragment.refreshVideos();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Makes the status bar transparent with dark icons, and lets content draw under it because
     * fitsSystemWindows is false.
     */
    protected void initStatusBar() {
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.transparent).fitsSystemWindows(false).init();
    }

    /**
     * Binds the profile into the header views and tab counts. The video tab counts live plus audio
     * items. For example, livingCount "4" with audioCount 2 shows 6 on the video tab. The live
     * indicator, its animation and the video shadow are used only on another user's page. The
     * nickname review marker is shown only on the user's own page.
     */
    private void bindUserInfoViews(UserInfoEntity user) {
        UserViewUtils.loadAvatar(mActivity, user.getAvatar(), civ_avatar);
        mGiftPagerView.setAnchorNick(user.getNickname());
        mTvTitleName.setText(user.getNickname());
        setTrendsCount(NumberUtil.toInt(user.getTrendsCount()));
        setVideoCount(NumberUtil.toInt(user.getLivingCount()) + user.getAudioCount());
        setImagesCount(NumberUtil.toInt(user.getImagesCount()));
        setCycleCount(NumberUtil.toInt(user.getCycleCount()));
        if (!isSelf) {
            if (user.getLiving()) {
                mTvRoomState.setVisibility(View.GONE);
                mIvLivingAnim.setImageResource(R.drawable.personal_center_living_anim);
                livingAnimation = (AnimationDrawable) mIvLivingAnim.getDrawable();
                startLivingAnimation();
                mllVideoShadow.setVisibility(View.VISIBLE);
            } else {
                mllVideoShadow.setVisibility(View.GONE);
                mTvRoomState.setVisibility(View.VISIBLE);
            }
        } else {
            mTvRoomState.setVisibility(View.GONE);
            mllVideoShadow.setVisibility(View.GONE);

            if (user.getNicknameCreting()) {
                maskNameTv.setVisibility(View.VISIBLE);
            } else {
                maskNameTv.setVisibility(View.GONE);

            }
        }

        if (isSelf) {
            tvUserNickname.setText(user.getNickname());
            tvNickname.setVisibility(View.GONE);
        } else {
            tvNickname.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(user.getRemarks())) {
                tvNickname.setText(String.format(getString(R.string.nickname_pre), user.getNickname()));
                tvUserNickname.setText(user.getRemarks());
            } else {
                tvNickname.setText("");
                tvUserNickname.setText(user.getNickname());
            }
        }

        if (user.isVip() && !isSelf) {
            ivGuanV.setVisibility(View.VISIBLE);
        } else {
            ivGuanV.setVisibility(View.GONE);
        }

        UserViewUtils.setGenderAgeBadgeWithAge(mGenderTv, user.getSex(), user.getBirthday());
        UserViewUtils.setConstellation(mConstellationTv, user.getBirthday());
        // A titleId of 0 means there is no preset title. In that case a custom title name, if
        // present, is shown on a background built from its color. Any other id takes its
        // background from the preset.
        if (user.getTitleId() == 0) {
            mUserTitleTv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(user.getTitleName())) {
                mUserTitleTv.setVisibility(View.VISIBLE);
                mUserTitleTv.setBackground(UserViewUtils.getTitleDrawable(this, NumberUtil.toInt(user.getTitleColor())));
                mUserTitleTv.setText(user.getTitleName());
            }
        } else {
            mUserTitleTv.setVisibility(View.VISIBLE);
            UserViewUtils.setUserTitleBackground(this, mUserTitleTv, user.getTitleId());
        }
        mUserLevelTv.setVisibility(View.VISIBLE);
        TextLevelBackgroundKt.setLevelBackground(mUserLevelTv, NumberUtil.toInt(user.getUserLevel()));
        ImageLevelIconKt.setVipIcon(mUserVipLevelIv, NumberUtil.toInt(user.getVipLevel()));
        ImageLevelIconKt.setAnchorLevelIcon(mUserAnchorLevelIv, NumberUtil.toInt(user.getAnchorLevel()));
        UserViewUtils.setUserBadge(mUserNewBobleLevelIvs, 5, NumberUtil.toInt(user.getNobleLevel()));
        // The guild label is the level followed by the name, with only the level in bold. For
        // example, level "3" with name "Star" shows "3Star" with "3" in bold. Types 0 to 3 choose
        // a blue, red, green or yellow background; any other type keeps whatever background the
        // view already had.
        if (user.getGuildTag() != null && !TextUtils.isEmpty(user.getGuildTag().getName())) {
            tv_unionName.setVisibility(View.VISIBLE);
            tv_unionName.setText(user.getGuildTag().getName());
            if (!TextUtils.isEmpty(user.getGuildTag().getLevel())) {
                try {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(user.getGuildTag().getLevel() + user.getGuildTag().getName());
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    spannableStringBuilder.setSpan(span, 0, user.getGuildTag().getLevel().length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_unionName.setText(spannableStringBuilder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (user.getGuildTag().getType() == 0) {
                tv_unionName.setBackgroundResource(R.drawable.shape_tag_union_blue_raduis7_bg);
            } else if (user.getGuildTag().getType() == 1) {
                tv_unionName.setBackgroundResource(R.drawable.shape_tag_union_red_raduis7_bg);
            } else if (user.getGuildTag().getType() == 2) {
                tv_unionName.setBackgroundResource(R.drawable.shape_tag_union_green_raduis7_bg);
            } else if (user.getGuildTag().getType() == 3) {
                tv_unionName.setBackgroundResource(R.drawable.shape_tag_union_yellow_raduis7_bg);
            }
        } else {
            tv_unionName.setVisibility(View.GONE);
        }

        UserViewUtils.setCertificationText(mActivity, officialCertLevelName, NumberUtil.toInt(user.getCertification()));

        // The acLocation value is preferred; the plain location is used only when acLocation is
        // empty.
        if (!TextUtils.isEmpty(user.getAcLocation())) {
            tvLocation.setText(user.getAcLocation());
        } else {
            tvLocation.setText(user.getLocation());
        }
        if (!TextUtils.isEmpty(user.getName())) {
            accountName = user.getName();
            tvUserNumber.setText(String.format(getString(R.string.id_pre), user.getName()));
        } else {
            accountName = userId;
            tvUserNumber.setText(String.format(getString(R.string.id_pre), userId));
        }

        tvFansCount.setText(String.valueOf(user.getFansCount()));
        tvFollowCount.setText(String.valueOf(user.getFollowCount()));

        if (TextUtils.isEmpty(user.getSignature())) {
            tvSign.setText(getString(R.string.hint_signature));
        } else {
            tvSign.setText(user.getSignature());
        }
    }

    /**
     * Opens this page for a user id. No tab index is passed, so it starts on tab 0 with the header
     * expanded.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("extra_user_id", userId);
        context.startActivity(intent);
    }

    /**
     * Sets the follow button's icon, text, selected state and text color. The theme-specific block
     * runs last and overrides some of those settings: in the followed state it switches background
     * and text color and hides the icon, and in the unfollowed state it shows a different add
     * icon.
     */
    private void updateFollowButton(boolean isFollowed) {
        if (isFollowed) {
            mIvFollowIcon.setImageResource(R.mipmap.user_page_fllowed);
            mTvFollowText.setText(R.string.followed);
            ll_user_follow.setSelected(true);
            mTvFollowText.setText(R.string.followed);
            mTvFollowText.setTextColor(Color.parseColor("#AEB2BB"));
            if (ThemeUtils.isYsTheme()) {
                ll_user_follow.setBackgroundResource(R.drawable.shape_btn_white_round_19);
                mIvFollowIcon.setVisibility(View.GONE);
                mTvFollowText.setTextColor(getResources().getColor(R.color.color_3));
            }
        } else {
            mIvFollowIcon.setImageResource(R.mipmap.user_page_follow_add);
            mTvFollowText.setText(R.string.follow);
            ll_user_follow.setSelected(false);
            mTvFollowText.setTextColor(ContextCompat.getColor(this, R.color.color_white));
            if (ThemeUtils.isYsTheme()) {
                ll_user_follow.setBackgroundResource(R.drawable.btn_user_center_bottom_green_ys);
                mTvFollowText.setText(getString(R.string.follow));
                mIvFollowIcon.setImageResource(R.mipmap.icon_attention_add);
                mIvFollowIcon.setVisibility(View.VISIBLE);
                mTvFollowText.setTextColor(getResources().getColor(R.color.color_white));
            }
        }
    }

    /**
     * Handles request code 102. The returned amount string is not used; the video tab just reloads
     * its price data.
     */
    private void onPayMoneyResult(String str) {
        StatisticsUtils.onEvent("mine_setting_video_money");
        videoFragment.onVideoPriceChanged();
    }

    /**
     * Requests the opposite of wasFollowed. When the call succeeds it flips the local flag,
     * redraws the button, and posts EventBusMessage 38 and a FollowStateEvent for this user. Code
     * 38 is one of the codes onMessageEvent answers with loadUserInfo(false).
     */
    private void followUser(boolean wasFollowed) {
        FollowHelper.setFollow(mActivity, userInfo.getName(), !wasFollowed, new Function1<FollowFriendEntity, Unit>() {
            @Override
            public Unit invoke(FollowFriendEntity followFriendEntity) {
                try {
                    if (wasFollowed) {
                        userInfo.setFollowed(false);
                    } else {
                        userInfo.setFollowed(true);
                    }
                    updateFollowButton(!wasFollowed);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(38));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FollowStateEvent(userInfo.getName(), !wasFollowed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Skipped on the user's own page. Only non-null responses reach the gift panel, and the
     * existing guardOptions object is reused with just its list replaced.
     */
    public void loadGuardOptions() {
        if (isSelf) {
            return;
        }
        ApiClient.getGuardOptions(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<GuardOptionsEntity, Object>() {
            @Override
            public void onSuccess(GuardOptionsEntity guardOptionsEntity) {
                if (guardOptionsEntity != null) {
                    if (guardOptions == null) {
                        guardOptions = new GuardOptionsEntity();
                    }
                    guardOptions.setList(guardOptionsEntity.getList());
                    mGiftPagerView.setmGuardOptions(guardOptions);
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> failResponse) {

            }

            @Override
            public void onOtherError(@NonNull Throwable throwable) {

            }
        });
    }

    /**
     * A callback whose canDrag returns false stops the app bar from being dragged by touches on
     * the bar itself. Nothing happens if the layout params have no behavior yet.
     */
    public void disableAppBarDrag() {
        if (dragCallback == null) {
            dragCallback = new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            };
        }

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(dragCallback);
        }
    }

    public void stopLivingAnimation() {
        if (livingAnimation != null) livingAnimation.stop();
    }

    /**
     * Puts the circle count on whatever tab holds cycleFragment.
     */
    public void setCycleCount(int num) {
        titleEntities.get(fragments.indexOf(cycleFragment)).setNum(num);
        magic_indicator.getNavigator().notifyDataSetChanged();
    }

    /**
     * Reads the launch extras. An empty user id finishes the activity right away. Otherwise isSelf
     * is true only when the id matches the signed-in user's name.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        showVideoOnStart = intent.getBooleanExtra("show_video", false);
        userId = intent.getStringExtra("extra_user_id");
        initialTab = intent.getIntExtra("extra_tab_index", 0);
        contactName = intent.getStringExtra("extra_contact_name");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        isSelf = userId.equals(YZBApplication.getUserInfo().getName());
    }

    /**
     * The trends tab exists only when key_trend_desc is set, so a missing tab gives index -1 and
     * the count is dropped.
     */
    public void setTrendsCount(int num) {
        int index = fragments.indexOf(dynamicFragment);
        if (index < 0) return;
        titleEntities.get(index).setNum(num);
        magic_indicator.getNavigator().notifyDataSetChanged();
    }

    /**
     * -1 means "one fewer" rather than an absolute count. For example, a tab showing 5 drops to 4.
     * Any other value replaces the count.
     */
    public void setImagesCount(int num) {
        int index = fragments.indexOf(imagesFragment);
        if (num == -1) {
            titleEntities.get(index).setNum(titleEntities.get(index).getNum() - 1);
        } else {
            titleEntities.get(index).setNum(num);
        }
        magic_indicator.getNavigator().notifyDataSetChanged();
    }

    /**
     * Builds the tabs in a fixed order: video (always index 0), trends (only with key_trend_desc),
     * images, circle, then short videos (only with dsp_superb or the YS theme). Each fragment is
     * added together with its title. After that it configures the pager, the indicator, the
     * observers and the owner-versus-visitor controls.
     */
    @Override
    protected void initView() {
        initStatusBar();
        videoFragment = UserPageVideoFragment.Companion.newInstance(userId);
        dynamicFragment = UserPageDynamicFragment.Companion.newInstance(userId);
        imagesFragment = UserPageImagesFragment.Companion.newInstance(userId);
        if (cycleModuleService != null) {
            cycleFragment = cycleModuleService.getCycleProductFragment(4, 0, userId);
        }
        titleEntities.add(new TitleEntity("视频", 0));
        fragments.add(videoFragment);
        if (!TextUtils.isEmpty(AppPreferences.getInstance(UserCenterActivity.this).getString("key_trend_desc"))) {
            titleEntities.add(new TitleEntity("动态", 0));
            fragments.add(dynamicFragment);
        }
        titleEntities.add(new TitleEntity("形象展示", 0));
        fragments.add(imagesFragment);
        titleEntities.add(new TitleEntity("圈子", 0));
        fragments.add(cycleFragment);
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("dsp_superb")) || ThemeUtils.isYsTheme()) {
            titleEntities.add(new TitleEntity("短视频", 0));
            shortVideoFragment = UserPageShortVideoFragment.Companion.newInstance(userId);
            fragments.add(shortVideoFragment);
        }
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager2.setAdapter(viewPagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so all tabs keep their
        // state while the user switches between them.
        viewPager2.setOffscreenPageLimit(5);
        setupTabIndicator(this, magic_indicator, viewPager2, titleEntities);
        userCenterViewModel = new ViewModelProvider(this).get(UserCenterVModel.class);
        userCenterViewModel.getRefreshImages().observe(this, aBoolean -> onRefreshRequested(aBoolean));

        initSdksPlaceholder();

        LiveDataBusX.get()
                .with("USER_INFO_DIALOG_IS_FOLLOW_ANCHOR", IsFollowAnchorParameter.class)
                .observe(this, entity -> onFollowAnchorChanged(entity));

        if (!ThemeUtils.isYsTheme()) {
            mIvUserTrendsAdd.setText("");
            mIvUserTrendsAdd.setCompoundDrawables(null, null, null, null);
            mIvUserTrendsAdd.setBackgroundResource(R.drawable.ic_center_pulish_trends);

            mTvRoomState.setTextColor(getResources().getColor(R.color.colorRed1));
            Drawable drawable = this.getResources().getDrawable(R.drawable.icon_user_center_live);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvRoomState.setCompoundDrawables(drawable,
                    null, null, null);
        } else {
            mllVideoShadow.setBackgroundResource(R.drawable.btn_attention_green_ys);
            chat_icon.setImageResource(R.mipmap.icon_user_center_chat_ys);
            chat_text.setTextColor(getResources().getColor(R.color.color_3));
        }

        if (isSelf) {
            iv_user_center_more.setVisibility(View.GONE);
            center_contribution_rt.setVisibility(View.VISIBLE);
        }

        argbEvaluator = new ArgbEvaluator();

        mGiftPagerView.setLoadType(2);
        // Sets the stored unread_message_count preference to 0 when this page opens.
        AppPreferences.getInstance(this).putInt("unread_message_count", 0);
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        bindClickListeners();

        if (isSelf) {
            mTvTitleName.setText(YZBApplication.getUserInfo().getNickname());
            mLlFloatingLayout.setVisibility(View.GONE);
            mIvEditData.setVisibility(View.VISIBLE);
            fmedtlayout.setVisibility(View.VISIBLE);
            mIvSendGift.setVisibility(View.GONE);
            fmedt.setOnClickListener(v -> {
                openCoverWallEditor(v);
            });
        } else {
            fmedtlayout.setVisibility(View.GONE);
            mTvTitleName.setText("");
            mLlFloatingLayout.setVisibility(View.VISIBLE);
            mIvEditData.setVisibility(View.GONE);
            mIvSendGift.setVisibility(View.VISIBLE);
        }
        fmBanner.setIsMe(isSelf);
        fmRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        coverWallAdapter = new CoverWallUserCenterAdapter(coverWalls);
        fmRecy.setAdapter(coverWallAdapter);
        coverWallAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onCoverWallItemClick(baseQuickAdapter, view, i));
        // Only the owner selects the active cover: each banner page they land on is sent to the
        // server as the active cover, and the response is ignored.
        if (isSelf) {
            fmBanner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    coverWallAdapter.setSelectedPosition(i);
                    ApiClient.setActiveCoverWall(coverWallAdapter.getItem(i).getId()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object, Object>() {
                        @Override
                        public void onSuccess(Object o) {

                        }
                    });

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        fmBanner.addBannerLifecycleObserver(this);
        fmBanner.initBanner();
        viewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                dynamicAdd.setVisibility(View.GONE);
                imageAdd.setVisibility(View.GONE);
                cycleAdd.setVisibility(View.GONE);
                // The add button follows the selected tab by comparing fragment identities, so it
                // stays correct whichever optional tabs are present.
                if (isSelf) {
                    if (fragments.get(position) == dynamicFragment) {
                        dynamicAdd.setVisibility(View.VISIBLE);
                    }
                    if (fragments.get(position) == imagesFragment) {
                        imageAdd.setVisibility(View.VISIBLE);
                    }
                    if (fragments.get(position) == cycleFragment) {
                        cycleAdd.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // initialTab is an index into fragments, so its meaning shifts with the optional trends
        // tab.
        if (initialTab != 0) {
            mAppBarLayout.setExpanded(false);
            viewPager2.setCurrentItem(initialTab, false);
        }

    }

    /**
     * Writes to index 0, which relies on the video tab always being added first in initView.
     */
    public void setVideoCount(int num) {
        titleEntities.get(0).setNum(num);
        magic_indicator.getNavigator().notifyDataSetChanged();
    }


    /**
     * Creates userModel once, then loads the profile with refresh set to true so the fragments
     * reload as well.
     */
    @Override
    protected void loadData() {

        if (userModel == null) {
            userModel = new ViewModelProvider(this).get(UserModel.class);
        }
        loadUserInfo(true);
    }

    public void startLivingAnimation() {
        if (livingAnimation != null) livingAnimation.start();
    }


    /**
     * Any result other than cancel is handled by request code. Code 3 reloads the profile without
     * refreshing the fragments. Code 10 applies the returned remark to the name lines without a
     * network call. Code 102 passes on the video price result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 3:
                    loadUserInfo(false);
                    break;
                case 10:
                    if (data != null) {
                        String remarks = data.getStringExtra("extra_key_user_remarks");
                        if (!isSelf) {
                            if (userInfo != null) {
                                userInfo.setRemarks(remarks);
                                if (!TextUtils.isEmpty(remarks)) {
                                    tvUserNickname.setText(remarks);
                                    tvNickname.setText(String.format(getString(R.string.nickname_pre), userInfo.getNickname()));
                                } else {
                                    tvUserNickname.setText(userInfo.getNickname());
                                    tvNickname.setText("");
                                }


                            }
                        }
                    }
                    break;

                case 102:
                    if (data != null) {
                        onPayMoneyResult(data.getStringExtra("extra_key_pay_money"));
                    }
                    break;
            }
        }
        // The profile edit screen (code 1231) always triggers a full reload, whatever the result
        // code is.
        if (requestCode == 1231) {
            loadUserInfo(true);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles EventBus messages on the main thread and ignores them while the activity is
     * finishing. Codes 5 and 20 reload the images tab, and codes 38 and 50 reload the profile
     * without refreshing the fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage msg) {
        if (isFinishing() || msg == null) {
            return;
        }
        if (5 == msg.getWhat() || 20 == msg.getWhat()) {
            imagesFragment.refreshImages();
        }
        if (38 == msg.getWhat()) {
            loadUserInfo(false);
        }

        if (50 == msg.getWhat()) {
            loadUserInfo(false);
        }
        // Code 55 opens the guard-fans dialog with this profile's avatar, nickname and name, and
        // only while the activity is alive.
        if (55 == msg.getWhat()) {
            if (ActivityStateUtils.isAlive(mActivity)) {
                if (profileDialog == null) {
                    profileDialog = new GuardFansDialog(this, isSelf, this);
                }
                profileDialog.showGuardDialog(userInfo.getAvatar(), userInfo.getNickname(), "", userInfo
                        .getName(), 0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The live animation runs only while the page is in the foreground; onResume starts it
        // again.
        stopLivingAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLivingAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // loadData creates userModel, so data is loaded on the first onStart only. Later refreshes
        // come from onRefresh, activity results and events.
        if (userModel == null) {
            loadData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    /**
     * Handles clicks in two separate chains. The first chain covers back, share, live room, chat,
     * follow and profile edit. The second chain runs after it and checks the contribution, gift
     * and owner actions. A click on burst_lucky_gift_ll matches no branch in either chain.
     */
    @Override
    @OnClick({2131363574, 2131363819, 2131366305, 2131365225, 2131363912, 2131364311, 2131363065, 2131364300,
            2131364304, 2131363892, 2131362311, 2131364230, 2131363809, 2131363178, 2131363890, 2131366539, 2131366543,
            2131366538, 2131362385, 2131365446})
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (R.id.iv_go_back == view.getId()) {
            finish();
            // After finishing, the home page is restarted when mFromSharePage is set.
            if (mFromSharePage) {
                reStartHomepage();
            }
        } else if (R.id.iv_share == view.getId()) {// 分享
            shareProfile();
        } else if (R.id.tv_room_state == view.getId() || R.id.ll_video_shadow == view.getId()) {
            if (userInfo == null) {
                return;
            }
            LiveStudioManager.openLiveRoom(mActivity, userInfo.getName());
        } else if (R.id.ll_user_chat == view.getId()) {
            LogUtil.info("Chosen", "私信被点击了。。。");
            StatisticsUtils.onEvent("live_talk");
            if (userInfo != null){
                LogUtil.info("Chosen", "走这里了。。。");
                // Users cannot chat with themselves. For anyone else, the chat opens with the
                // profile's IM user.
                if (YZBApplication.getUserInfo().getName().equals(userInfo.getName())) {
                    ToastUtils2.show(mActivity, mActivity.getString(R.string.chat_str_self_forbid));
                } else {
                    LogUtil.info("Chosen", "还是这里。。。。");
                    userInfo.getName();
                    userInfo.getAvatar();
                    IMChatActivity.start(this, userInfo.getImUser());
                }
            }
        } else if (R.id.ll_user_follow == view.getId()) {
            StatisticsUtils.onEvent("other_add_follow");
            if (userInfo == null) {
                return;
            }

            // Unfollowing asks for confirmation first, while following is sent at once.
            // wasFollowed is captured before the dialog so the confirmed action uses the state
            // shown when the button was tapped.
            final boolean wasFollowed = userInfo.getFollowed();
            if (wasFollowed) {
                YSConfirmAttentionDialog.Companion.show(getSupportFragmentManager(), () -> onUnfollowConfirmed(wasFollowed));
            } else {
                followUser(wasFollowed);
            }
        } else if (R.id.iv_user_data_edit == view.getId()) {// 编辑资料
            StatisticsUtils.onEvent("mine_edit_userinfo");
            startActivityForResult(new Intent(this.mActivity, CenterUserInfoActivity.class), 1231);
        }

        if (R.id.rl_contribution == view.getId()) {// 贡献榜
            startActivity(new Intent(this.mActivity, ContributorRankActivity.class).putExtra("extra_user_id", userId));
        } else if (R.id.iv_send_gift == view.getId()) {
            // The gift dialog needs the viewed user's IM user, so it stays closed until the
            // profile has loaded with one.
            if (this.userInfo == null || this.userInfo.getImUser() == null) {
                return;
            }

            NewGiftDialogUtilsKt.showGiftDialog(this,
                    getSupportFragmentManager(),
                    this.userId,
                    this.userInfo.getImUser(),
                    this.slide_in_out_view2,
                    false,
                    () -> Unit.INSTANCE,
                    s -> Unit.INSTANCE
            );
        } else if (R.id.burst_lucky_gift_ll != view.getId()) {
            if (R.id.ll_gift_tool == view.getId()) {
                mllGiftTool.setVisibility(View.INVISIBLE);
            } else if (R.id.iv_user_trends_add == view.getId()) {
                checkPublishPermission();
            } else if (R.id.iv_user_center_more == view.getId()) {
                // The first item's label is chosen by the current blocked flag.
                // onBlackDialogResult maps index 0 to toggleBlock.
                ArrayList<String> list = new ArrayList<>();
                list.add(0, getString(this.blocked ? R.string.unblack : R.string.pull_black));
                list.add(1, getString(R.string.cancel));
                BlackDialog blackDialog = new BlackDialog();
                blackDialog.setItems(list);
                blackDialog.setOnItemSelected(integer -> onBlackDialogResult(blackDialog, integer));
                blackDialog.show(getSupportFragmentManager(), BlackDialog.class.getName());
            } else if (R.id.gift_layout == view.getId()) {
                if (userInfo != null) {
                    UserPageGiftActivity.start(this, userId, userInfo.getImUser());
                }
            } else if (R.id.user_center_dynamic_add == view.getId()) {
                dynamicFragment.publishDynamic();
            } else if (R.id.user_center_image_add == view.getId()) {
                imagesFragment.addImage();
            } else if (R.id.user_center_cycle_add == view.getId()) {
                if (cycleModuleService != null) {
                    cycleModuleService.publishCycle(this);
                }
            } else if (R.id.center_contribution_layout == view.getId()) {
                if (isSelf) {
                    StatisticsUtils.onEvent("mine_edit_userinfo");
                    startActivityForResult(new Intent(this.mActivity, CenterUserInfoActivity.class), 1231);
                }
            } else if (R.id.sm_img == view.getId() && userInfo != null && !userInfo.getRealNameAuth() && isSelf) {
                new WebViewBottomDialog.Builder(getSupportFragmentManager()).setHeightRatio(1.0f).setFullScreen()
                        .setUrl("" + AppConfig.getRealNameAuthUrl()).build().showDialog();
            }
        }
    }

    /**
     * A pull-to-refresh reruns loadData, which keeps the existing userModel and reloads the
     * profile with the fragments.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

}
