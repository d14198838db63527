/*
 * Shows a user's profile page, either the signed-in user's own page or another user's, depending
 * on whether the user id passed in the intent matches the locally stored id. Loading runs as a
 * chain: the profile request binds the header and the data tab, and when it finishes it starts the
 * personal-image and activity-list requests. The three tabs each keep their own cached list in
 * fields. Network callbacks push a list to the shared adapter only when its tab is the one
 * selected, and tab clicks push the cached list directly. Pull-to-refresh restarts the whole
 * chain, while load-more pages only the activity tab. Edits, follow toggles and bus events trigger
 * reloads.
 */
package com.qz.video.activity_new.activity.userInfo;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.brivatix.common.util.NumberUtil;
import com.talteren.bridge.utils.AppLocalConfig;
import com.talteren.network.bean.PersonalImageArrayEntity;
import com.talteren.network.bean.TagEntity;
import com.talteren.network.repository.UserRepository;
import com.talteren.network.response.FollowFriendEntity;
import com.talteren.network.response.UserInfoEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qz.video.activity.CenterUserInfoActivity;
import com.qz.video.activity.list.SelectPersonalImageActivity;
import com.qz.video.activity_new.activity.message.AttentionActivity;
import com.qz.video.activity_new.activity.message.FansActivity;
import com.qz.video.activity_new.base.BaseInjectActivity;
import com.qz.video.adapter_new.NewUserCenterRvAdapter;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.FindEntity;
import com.qz.video.bean.LiveNoticeEntity;
import com.talteren.network.bean.PageBean;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.chat_new.ChatUserUtil;
import com.qz.video.chat_new.ChatUtil;
import com.qz.video.dialog.ShareDialog;
import com.qz.video.utils.UserViewUtils;
import com.qz.video.utils.DensityUtils;
import com.qz.video.utils.ShareUrlUtils;
import com.qz.video.utils.StatisticsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.well.model.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import lib.core.base.prefs.AppPreferences;
import core.app.base.social.FollowHelper;
import lib.core.base.http.api.ApiClient;

/**
 * 个人信息
 */
public class UserActivity extends BaseInjectActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapseToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.common_header)
    LinearLayout mLLHeader;
    //header
    @BindView(R.id.status_view)
    Space mSpaceStatus;
    @BindView(R.id.iv_go_back)
    ImageView mIvBack;
    @BindView(R.id.iv_mine_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_mine_share)
    ImageView mIvShare;
    //头像
    @BindView(R.id.iv_user_photo)
    ImageView mIvImageLogo;
    //填充布局数据
    @BindView(R.id.tv_mine_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.iv_user_sex)
    AppCompatImageView ivUserSex;
    @BindView(R.id.ll_user_sex_bg)
    LinearLayout llUserSexBg;
    @BindView(R.id.tv_user_age)
    AppCompatTextView tvUserAge;
    @BindView(R.id.tv_mine_user_auth)
    TextView mTvUserAuth;
    @BindView(R.id.icon_mine_state)
    ImageView mIvUserState;
    @BindView(R.id.tv_user_follow)
    TextView mTvUserFollowCount;
    @BindView(R.id.tv_user_fans)
    TextView mTvUserFansCount;

    //FOLLOW
    @BindView(R.id.ll_user_follow_info)
    LinearLayout mLlUserFollowInfo;
    /**
     * Its checked state mirrors the followed flag of the loaded profile and is flipped locally
     * after a successful follow or unfollow.
     */
    @BindView(R.id.tv_follow_state)
    CheckedTextView mIvUserFollow;
    //填充数据布局
    //个人中心显示 编辑 发活动 添加照片
    @BindView(R.id.ll_mine_layout)
    View mUserMineBtn;
    @BindView(R.id.iv_user_send_activity)
    ImageView mIvAddActivity;
    @BindView(R.id.iv_user_add_video)
    ImageView mIvAddVideo;
    //关注 私信按钮布局
    @BindView(R.id.ll_user_layout)
    View mUserOtherBtn;

    @BindView(R.id.tv_mine_state_data)
    TextView mTvLabelData;

    @BindView(R.id.tv_mine_index_data)
    ImageView mIvIndexData;

    @BindView(R.id.tv_mine_state_activity)
    TextView mTvLabelActivity;
    @BindView(R.id.tv_mine_index_activity)
    ImageView mIvIndexActivity;
    @BindView(R.id.tv_mine_state_video)
    TextView mTvLabelVideo;
    @BindView(R.id.tv_mine_index_video)
    ImageView mIvIndexVideo;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_data_list)
    RecyclerView mRvDataList;
    /**
     * Tags from the own profile, kept so they can be handed to the edit screen through extras.
     */
    private ArrayList<TagEntity> tags;
    /**
     * Id of the profile being shown, taken from the launching intent; the screen finishes if it is
     * empty.
     */
    private String userId;
    /**
     * Selected tab: 0 is the data tab, 1 the activity list and 2 the personal images, as set by
     * switchTab.
     */
    private int tabIndex = 0;
    /**
     * Backing list for the data tab; after each profile load it holds exactly one element, the
     * UserInfoEntity.
     */
    private List<Object> dataList;
    /**
     * Backing list for the activity tab; cleared on a refresh load and appended to on load-more.
     */
    private List<Object> activityList;
    /**
     * Backing list for the image tab; replaced as a whole on every personal-image load.
     */
    private List<Object> videoList;
    /**
     * Whether the activity list has another page, derived from the response's next value being
     * positive.
     */
    private boolean hasMore = false;
    /**
     * Page cursor sent with the next activity request; reset to 0 on refresh and then set from
     * each response's next value.
     */
    private int nextPage;
    /**
     * Starts as true and is recomputed from the intent, so every own-page versus other-page branch
     * depends on handleIntent running first.
     */
    private boolean isSelf = true;
    /**
     * Profile fields collected in bindUserInfo for the own page and passed as a whole to the edit
     * screen.
     */
    private Bundle extras = new Bundle();
    private ArgbEvaluator argbEvaluator;
    private NewUserCenterRvAdapter userCenterAdapter;
    /**
     * Last profile received; null until the first successful load, which is why the click and
     * share handlers check it.
     */
    private UserInfoEntity userInfo;

    /**
     * Second paging argument of the activity request, set to 0 alongside nextPage when a refresh
     * starts.
     */
    int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Reads the target user id. An empty id closes the screen; otherwise the id is compared with
     * the locally stored one to decide between the own and the other-user layout.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        userId = intent.getStringExtra("extra_user_id");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        isSelf = AppLocalConfig.getUserId().equals(userId);
    }

    /**
     * Creates the tab lists and the adapter, wires the header fade and the refresh listeners, and
     * shows the button set that matches isSelf.
     */
    @Override
    protected void initView() {
        setStatusHeight(mSpaceStatus);
        setFullLightStatusBar();
        dataList = new ArrayList<>();
        activityList = new ArrayList<>();
        videoList = new ArrayList<>();
        argbEvaluator = new ArgbEvaluator();
        // Fades the header as the app bar collapses, turning icons from white to black and the
        // header background from transparent to white.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mCollapsingToolbarLayout == null || mToolbar == null) {
                    return;
                }
                float collapsingToolbarLayoutHeight = mCollapsingToolbarLayout.getMeasuredHeight();
                float toolbarHeight = mToolbar.getMeasuredHeight();
                // rate is how far the bar has scrolled relative to the collapsible height minus
                // the toolbar height. For example, with a 600 px layout, a 150 px toolbar and an
                // offset of -225, rate is 225 / 450 = 0.5, so each colour is halfway between its
                // start and end.
                float rate = Math.abs(verticalOffset) / (collapsingToolbarLayoutHeight - toolbarHeight);
                //返回、分享图标 白色 渐变成 黑色
                int colorStart = Color.WHITE;
                int colorEnd = Color.BLACK;
                int colorResult_1 = (int) argbEvaluator.evaluate(rate, colorStart, colorEnd);
                mIvBack.setColorFilter(colorResult_1);
                mIvShare.setColorFilter(colorResult_1);
                // The edit icon starts from a fully transparent value of 0, so it is invisible
                // while expanded and fades in to colorBlack3 as the bar collapses.
                int colorResult_2 = (int) argbEvaluator.evaluate(rate, 0,
                        ContextCompat.getColor(mActivity, R.color.colorBlack3));
                mIvEdit.setColorFilter(colorResult_2);
                //头部背景 透明到白色渐变
                int colorStart_1 = Color.TRANSPARENT;
                int colorEnd_1 = Color.WHITE;
                int colorResult_3 = (int) argbEvaluator.evaluate(rate, colorStart_1, colorEnd_1);
                mLLHeader.setBackgroundColor(colorResult_3);
            }
        });
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRvDataList.setLayoutManager(mLinearLayoutManager);
        userCenterAdapter = new NewUserCenterRvAdapter(mActivity);
        mRvDataList.setAdapter(userCenterAdapter);
        // A pull-to-refresh reloads the profile. The spinner is stopped later by
        // loadFindList(true), which that load starts from its onFinish.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadUserInfo();
            }
        });
        // Only the activity tab pages. On other tabs the load-more gesture is ended immediately so
        // the footer does not stay stuck.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (tabIndex == 1) {
                    loadFindList(false);
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
        // Own page: edit and publish buttons, no follow toggle. Other user: follow and chat, no
        // edit.
        if (isSelf) {
            mIvUserFollow.setVisibility(View.GONE);
            mUserMineBtn.setVisibility(View.VISIBLE);
            mUserOtherBtn.setVisibility(View.GONE);
            mIvEdit.setVisibility(View.VISIBLE);
        } else {
            mIvEdit.setVisibility(View.GONE);
            mIvUserFollow.setVisibility(View.VISIBLE);
            mUserMineBtn.setVisibility(View.GONE);
            mUserOtherBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also called when event 38 arrives, so a follow change re-runs the full profile chain.
     */
    @Override
    protected void loadData() {

        loadUserInfo();
    }

    /**
     * Fetches the profile on an IO thread and delivers it on the main thread. The images and
     * activity list are requested only from onFinish, so they always start after this request's
     * observer has finished.
     */
    private void loadUserInfo() {
        UserRepository.getUserInfoWithExtend(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<UserInfoEntity, Object>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoEntity userInfoEntity) {
                        // Guards against touching views after the activity has started finishing.
                        if (isFinishing()) {
                            return;
                        }
                        if (userInfoEntity == null) {
                            return;
                        }
                        userInfo = userInfoEntity;
                        // Only the signed-in user's own profile is written back to the local
                        // config.
                        if (isSelf) {
                            AppLocalConfig.updateUserInfo(userInfo);
                        }
                        ChatUserUtil.saveUserinfoToCache(userInfo);
                        bindUserInfo(userInfoEntity);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isFinishing()) {
                            return;
                        }
                        loadPersonalImages();
                        loadFindList(true);
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Loads one page of the activity list. With isRefresh it restarts from page 0 and later
     * replaces the list; without it, it requests nextPage and appends.
     */
    private void loadFindList(final boolean isRefresh) {
        // Resetting here, before the request is built, makes a refresh always ask for the first
        // page whatever cursor a previous load-more left.
        if (isRefresh) {
            nextPage = 0;
            page = nextPage;
        }
        ApiClient.getUserFindList(nextPage, userId, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<PageBean<FindEntity>, Object>() {
                    @Override
                    public void onSuccess(@Nullable PageBean<FindEntity> findEntityPageBean) {
                        if (isFinishing()) {
                            return;
                        }
                        if (findEntityPageBean == null) {
                            return;
                        }
                        // The list is cleared only once the refresh response arrives, so old items
                        // stay visible until then.
                        if (isRefresh) {
                            activityList.clear();
                        }
                        List<FindEntity> list = findEntityPageBean.getList();
                        // An empty or missing page ends paging. A non-empty page keeps paging only
                        // while next is positive: for example, 10 items with next 2 append and set
                        // nextPage to 2, and 10 items with next 0 append and stop.
                        if (list == null || list.isEmpty()) {
                            hasMore = false;
                        } else {
                            activityList.addAll(list);
                            hasMore = findEntityPageBean.getNext() > 0;
                        }
                        nextPage = findEntityPageBean.getNext();
                        // The data is cached in any case but only shown, and load-more only
                        // enabled, when the activity tab is selected.
                        if (tabIndex == 1) {
                            mRefreshLayout.setEnableLoadMore(hasMore);
                            userCenterAdapter.setList(activityList);
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isFinishing()) {
                            return;
                        }
                        // Ends whichever refresh-layout gesture this request served, matching the
                        // isRefresh flag it was started with.
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Requests personal images with the fixed arguments 0 and 20, so this list is reloaded as a
     * whole rather than paged.
     */
    private void loadPersonalImages() {
        UserRepository.getPersonalImages(userId, 0, 20).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<PersonalImageArrayEntity, Object>() {
                    @Override
                    public void onSuccess(@Nullable PersonalImageArrayEntity personalImageArrayEntity) {
                        if (isFinishing()) {
                            return;
                        }
                        if (personalImageArrayEntity == null) {
                            return;
                        }
                        // Clearing before adding means a response with null images leaves the
                        // image tab empty.
                        videoList.clear();
                        if (personalImageArrayEntity.getImages() != null) {
                            videoList.addAll(personalImageArrayEntity.getImages());
                        }
                        // Updates the adapter only while the image tab is selected; otherwise the
                        // list waits in videoList for the tab click.
                        if (tabIndex == 2) {
                            userCenterAdapter.setList(videoList);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Fills the header views from the profile and refreshes the data tab's single-element list. On
     * the own page it also stores the editable fields in extras for the edit screen.
     */
    private void bindUserInfo(UserInfoEntity userInfoEntity) {
        //头像
        UserViewUtils.loadAvatar(mActivity, userInfoEntity.getAvatar(), this.mIvImageLogo);
        // Editable fields are gathered only on the own page, since only that page shows the edit
        // button that reads extras.
        if (isSelf) {
            //用户信息
            extras.putString("nickname", userInfoEntity.getNickname());
            extras.putString("headimgurl", userInfoEntity.getAvatar());
            extras.putString("sex", userInfoEntity.getSex());
            extras.putString("city", userInfoEntity.getLocation());
            extras.putString("description", userInfoEntity.getSignature());
            extras.putString("birthday", userInfoEntity.getBirthday());
            extras.putInt("anchor_level", NumberUtil.toInt(userInfoEntity.getAnchorLevel()));
            extras.putString("aclocation", userInfoEntity.getAcLocation());
            // The location-type flag comes from local preferences, not from the server profile,
            // and defaults to false.
            boolean newLocationOpen = AppPreferences.getInstance(mActivity).getBoolean("KEY_ANCHOR_LOCATION", false);
            extras.putBoolean("acloation_type", newLocationOpen);
            tags = userInfoEntity.getTags();
            extras.putSerializable("extra_users_tags", tags);
        }
        // The data tab always shows the latest profile object; it is redrawn at once only if that
        // tab is selected.
        dataList.clear();
        dataList.add(userInfoEntity);
        if (tabIndex == 0) {
            userCenterAdapter.setList(dataList);
        }
        this.mTvUserNickname.setText(userInfoEntity.getNickname());
        // 设置性别年龄标签
        UserViewUtils.setGenderBadge(UserActivity.this, llUserSexBg, tvUserAge, ivUserSex, userInfoEntity.getSex(), userInfoEntity.getBirthday());
        this.mTvUserFansCount.setText(String.valueOf(userInfoEntity.getFansCount()));
        this.mTvUserFollowCount.setText(String.valueOf(userInfoEntity.getFollowCount()));
        // Only an isCert value of exactly 1 shows the badge.
        if (userInfoEntity.isCert() == 1) {
            this.mTvUserAuth.setVisibility(View.VISIBLE);
        } else {
            this.mTvUserAuth.setVisibility(View.GONE);
        }
        // Status 0, 1 and 2 choose an icon; any other value leaves the current image unchanged.
        if (userInfoEntity.getSoloStatus() == 0) {
            this.mIvUserState.setImageResource(R.drawable.icon_state_free);
        } else if (userInfoEntity.getSoloStatus() == 1) {
            this.mIvUserState.setImageResource(R.drawable.icon_state_busy);
        } else if (userInfoEntity.getSoloStatus() == 2) {
            this.mIvUserState.setImageResource(R.drawable.icon_state_offline);
        }
        //获取关注信息
        boolean isFollow = userInfo.getFollowed();
        this.mIvUserFollow.setChecked(isFollow);
    }

    /**
     * Highlights the chosen tab label and indicator, greys the other two, and sets load-more and,
     * on the own page, the add button for that tab. It does not change the adapter's list; callers
     * do that.
     */
    private void switchTab(int index) {
        switch (index) {
            case 0:
                tabIndex = 0;
                mTvLabelData.setTextColor(ContextCompat.getColor(mActivity, R.color.black3));
                mIvIndexData.setVisibility(View.VISIBLE);
                mTvLabelActivity.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexActivity.setVisibility(View.GONE);
                mTvLabelVideo.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexVideo.setVisibility(View.GONE);
                mRefreshLayout.setEnableLoadMore(false);
                if (isSelf) {
                    mIvAddActivity.setVisibility(View.GONE);
                    mIvAddVideo.setVisibility(View.GONE);
                }
                break;
            case 1:
                tabIndex = 1;
                mTvLabelData.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexData.setVisibility(View.GONE);
                mTvLabelActivity.setTextColor(ContextCompat.getColor(mActivity, R.color.black3));
                mIvIndexActivity.setVisibility(View.VISIBLE);
                mTvLabelVideo.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexVideo.setVisibility(View.GONE);
                // Only the activity tab enables load-more, using the hasMore value from the last
                // activity response.
                mRefreshLayout.setEnableLoadMore(hasMore);
                if (isSelf) {
                    mIvAddActivity.setVisibility(View.VISIBLE);
                    mIvAddVideo.setVisibility(View.GONE);
                }
                break;
            case 2:
                tabIndex = 2;
                mTvLabelData.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexData.setVisibility(View.GONE);
                mTvLabelActivity.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexActivity.setVisibility(View.GONE);
                mTvLabelVideo.setTextColor(ContextCompat.getColor(mActivity, R.color.black3));
                mIvIndexVideo.setVisibility(View.VISIBLE);
                mRefreshLayout.setEnableLoadMore(false);
                if (isSelf) {
                    mIvAddActivity.setVisibility(View.GONE);
                    mIvAddVideo.setVisibility(View.VISIBLE);
                }
                break;
            // Any unknown index falls back to the data tab's appearance and sets tabIndex to 0.
            default:
                tabIndex = 0;
                mTvLabelData.setTextColor(ContextCompat.getColor(mActivity, R.color.black3));
                mIvIndexData.setVisibility(View.VISIBLE);
                mTvLabelActivity.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexActivity.setVisibility(View.GONE);
                mTvLabelVideo.setTextColor(ContextCompat.getColor(mActivity, R.color.color_9));
                mIvIndexVideo.setVisibility(View.GONE);
                mRefreshLayout.setEnableLoadMore(false);
                if (isSelf) {
                    mIvAddActivity.setVisibility(View.GONE);
                    mIvAddVideo.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick({2131363574, 2131363683, 2131363682, 2131364302, 2131364298, 2131364308, 2131363891, 2131363911,
            2131363909, 2131363885, 2131364304, 2131364303, 2131365998})
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_mine_edit:
                StatisticsUtils.onEvent("mine_edit_userinfo");
                Intent mCenterIntent = new Intent(mActivity, CenterUserInfoActivity.class);
                mCenterIntent.putExtra("extra_is_register", false);
                mCenterIntent.putExtras(extras);
                mCenterIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Request code 3 is matched in onActivityResult to reload the profile after
                // editing.
                startActivityForResult(mCenterIntent, 3);
                break;
            case R.id.iv_user_send_activity:
                startActivity(new Intent(mActivity, PulishDynamicActivity.class));
                break;
            case R.id.iv_mine_share:
                showShareDialog();
                break;
            case R.id.iv_user_add_video:
                startActivity(new Intent(mActivity, SelectPersonalImageActivity.class));
                break;
            case R.id.iv_user_chat:
                ChatUtil.openChatRoomByNumber(mActivity, userId);
                break;
            // Each tab click first restyles via switchTab, then shows that tab's cached list
            // without a new request.
            case R.id.ll_user_video_tab:
                switchTab(2);
                userCenterAdapter.setList(videoList);
                break;
            case R.id.ll_user_activity_tab:
                switchTab(1);
                userCenterAdapter.setList(activityList);
                break;
            case R.id.ll_user_data_tab:
                switchTab(0);
                userCenterAdapter.setList(dataList);
                break;
            case R.id.ll_user_fans:
                // The fans and follow screens receive the profile's name value as their user id
                // extra, so they open only after a profile has loaded.
                if (userInfo != null) {
                    StatisticsUtils.onEvent("mine_fans");
                    Intent fansIntent = new Intent(getApplicationContext(), FansActivity.class);
                    fansIntent.putExtra("extra_user_id", userInfo.getName());
                    startActivity(fansIntent);
                }
                break;
            case R.id.ll_user_follow:
                if (userInfo != null) {
                    StatisticsUtils.onEvent("mine_followers");
                    Intent followIntent = new Intent(getApplicationContext(), AttentionActivity.class);
                    followIntent.putExtra("extra_user_id", userInfo.getName());
                    startActivity(followIntent);
                }
                break;
            case R.id.tv_follow_state:
                StatisticsUtils.onEvent("other_add_follow");
                if (userInfo == null) {
                    return;
                }
                // The current state is captured before the request, and the callback applies its
                // inverse. The model, the checkbox and the posted event 38 all change only after
                // FollowHelper invokes the callback.
                final boolean followed = userInfo.getFollowed();
                FollowHelper.setFollow(mActivity, userInfo.getName(), !followed, new Function1<FollowFriendEntity, Unit>() {
                    @Override
                    public Unit invoke(FollowFriendEntity followFriendEntity) {
                        // Event 38 is also handled by this screen's onMessageEvent, which reloads
                        // the profile.
                        userInfo.setFollowed(!followed);
                        mIvUserFollow.setChecked(!followed);
                        //通知个人主页界面刷新数据
                        EventBusMessage eventMessage = new EventBusMessage(38);
                        EventBus.getDefault().post(eventMessage);
                        return null;
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Builds share data and opens the share dialog. Another user's loaded profile uses type 5 with
     * that user's avatar, link and name. Your own page, or another page whose profile has not
     * loaded, uses type 4.
     */
    private void showShareDialog() {
        String userLogoUrl = "";
        String shareUrl = "";
        String user_name = "";
        String good_name = "";
        int shareType;
        // For another user whose profile has not loaded, type 4 is used with empty avatar, link
        // and name strings.
        if (!isSelf) {
            if (userInfo != null) {
                shareType = 5;
                userLogoUrl = userInfo.getAvatar();
                shareUrl = userInfo.getShareUrl();
                user_name = userInfo.getName();
            } else {
                shareType = 4;
            }

        } else {
            // Own page data comes from the application-wide user info instead of the loaded
            // profile.
            shareType = 4;
            userLogoUrl = YZBApplication.getUserInfo().getAvatar();
            shareUrl = YZBApplication.getUserInfo().getShareUrl();
            user_name = YZBApplication.getUserInfo().getName();
        }
        String url = ShareUrlUtils.formatShareUrl(shareUrl);
        // The nickname is read from the header text view, so it is whatever bindUserInfo last set.
        // The dialog uses the first two returned strings.
        String[] strings = DensityUtils.getShareTexts(mActivity, shareType, mTvUserNickname.getText().toString(), "", user_name, good_name);
        ShareDialog shareDialog = new ShareDialog(userLogoUrl, url, strings[0], strings[1]);
        shareDialog.showDialog();
    }

    /**
     * Reloads the profile when the edit screen started with request code 3 returns with any result
     * other than cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 3:
                loadUserInfo();
                break;
        }
    }

    /**
     * Runs on the main thread for bus messages and ignores them once the activity is finishing or
     * when the message is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage messageEvent) {
        if (isFinishing() || messageEvent == null) {
            return;
        }
        // Codes 5 and 20 both reload the image tab.
        if (5 == messageEvent.getWhat()
                || 20 == messageEvent.getWhat()) {
            loadPersonalImages();
        }
        if (34 == messageEvent.getWhat()) {
            Bundle noticeBundle = messageEvent.getBundle();
            String noticeId = noticeBundle.getString("extra_live_notice_id");
            if (!TextUtils.isEmpty(noticeId)) {
                // Removes only the first live notice in the image list whose id matches the one in
                // the bundle, then redraws the adapter with the image list.
                for (Object vv : videoList) {
                    if (vv instanceof LiveNoticeEntity) {
                        LiveNoticeEntity liveNoticeEntity = (LiveNoticeEntity) vv;
                        if (noticeId.equals(liveNoticeEntity.getNid())) {
                            videoList.remove(vv);
                            userCenterAdapter.setList(videoList);
                            // 删除后结束遍历，避免并发修改异常
                            break;
                        }
                    }
                }
            }
        }
        // Codes 35 and 36 only turn load-more off, leaving the lists untouched.
        if (35 == messageEvent.getWhat()
                || 36 == messageEvent.getWhat()) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        // Code 38 reruns the whole loading chain through loadData.
        if (38 == messageEvent.getWhat()) {
            loadData();
        }
    }
}
