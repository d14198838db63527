/*
 * Connects UserActivity's fields to the views of its layout and routes taps on twelve of those
 * views to one handler. The constructor looks up each view by id and stores it in the activity's
 * field. For each clickable view it also keeps its own reference and installs a single shared
 * debouncing listener that calls target.onViewClick with the tapped view. unbind reverses this and
 * may run only once: it clears the target's fields, removes every listener it installed and drops
 * its own references.
 */
package com.qz.video.activity_new.activity.userInfo;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.well.model.R;

/**
 * Binds UserActivity's views by id and sends the clicks of its click ids to onViewClick.
 */
public class UserActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is null after unbind, which is how a second unbind is detected.
     */
    private UserActivity target;

    /**
     * Clickable views are kept here only so that unbind can remove their listeners. Some of them,
     * such as chat and the tabs, have no field in the activity.
     */
    private View viewIvGoBack;
    private View viewIvMineEdit;
    private View viewIvMineShare;
    private View viewIvUserAddVideo;
    private View viewIvUserChat;
    private View viewIvUserSendActivity;
    private View viewLlUserActivityTab;
    private View viewLlUserDataTab;
    private View viewLlUserFans;
    private View viewLlUserFollow;
    private View viewLlUserVideoTab;
    private View viewTvFollowState;

    /**
     * Runs on the main thread; source is the view tree searched for every id.
     */
    @UiThread
    public UserActivity_ViewBinding(UserActivity target, View source) {
        // Stored first so that unbind can later find and clear the same activity.
        this.target = target;
        View view;
        // One listener serves all twelve clickable views. As a debouncing listener, it drops a tap
        // that arrives before the previous one has been handled on the main thread, so a quick
        // double tap reaches onViewClick once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        };
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapseToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mLLHeader = Utils.findRequiredViewAsType(source, R.id.common_header, "field 'mLLHeader'", LinearLayout.class);
        target.mSpaceStatus = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mSpaceStatus'", Space.class);
        target.mIvImageLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'mIvImageLogo'", ImageView.class);
        target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'mTvUserNickname'", TextView.class);
        target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex, "field 'ivUserSex'", AppCompatImageView.class);
        target.llUserSexBg = Utils.findRequiredViewAsType(source, R.id.ll_user_sex_bg, "field 'llUserSexBg'", LinearLayout.class);
        target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", AppCompatTextView.class);
        target.mTvUserAuth = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_auth, "field 'mTvUserAuth'", TextView.class);
        target.mIvUserState = Utils.findRequiredViewAsType(source, R.id.icon_mine_state, "field 'mIvUserState'", ImageView.class);
        target.mTvUserFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'mTvUserFollowCount'", TextView.class);
        target.mTvUserFansCount = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'mTvUserFansCount'", TextView.class);
        target.mLlUserFollowInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_follow_info, "field 'mLlUserFollowInfo'", LinearLayout.class);
        // These two are bound as plain views, with no type check.
        target.mUserMineBtn = Utils.findRequiredView(source, R.id.ll_mine_layout, "field 'mUserMineBtn'");
        target.mUserOtherBtn = Utils.findRequiredView(source, R.id.ll_user_layout, "field 'mUserOtherBtn'");
        target.mTvLabelData = Utils.findRequiredViewAsType(source, R.id.tv_mine_state_data, "field 'mTvLabelData'", TextView.class);
        target.mIvIndexData = Utils.findRequiredViewAsType(source, R.id.tv_mine_index_data, "field 'mIvIndexData'", ImageView.class);
        target.mTvLabelActivity = Utils.findRequiredViewAsType(source, R.id.tv_mine_state_activity, "field 'mTvLabelActivity'", TextView.class);
        target.mIvIndexActivity = Utils.findRequiredViewAsType(source, R.id.tv_mine_index_activity, "field 'mIvIndexActivity'", ImageView.class);
        target.mTvLabelVideo = Utils.findRequiredViewAsType(source, R.id.tv_mine_state_video, "field 'mTvLabelVideo'", TextView.class);
        target.mIvIndexVideo = Utils.findRequiredViewAsType(source, R.id.tv_mine_index_video, "field 'mIvIndexVideo'", ImageView.class);
        // The refresh layout and the list are only bound here; nothing in this class configures
        // them.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'mRvDataList'", RecyclerView.class);
        // A view that is both a field and a click target is found once, cast for the field,
        // remembered for unbind, and then given the shared listener.
        view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'mIvBack' and method 'onViewClick'");
        // castView fails with the field's name in its error if the view is not an ImageView.
        target.mIvBack = Utils.castView(view, R.id.iv_go_back, "field 'mIvBack'", ImageView.class);
        viewIvGoBack = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.iv_mine_edit, "field 'mIvEdit' and method 'onViewClick'");
        target.mIvEdit = Utils.castView(view, R.id.iv_mine_edit, "field 'mIvEdit'", ImageView.class);
        viewIvMineEdit = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.iv_mine_share, "field 'mIvShare' and method 'onViewClick'");
        target.mIvShare = Utils.castView(view, R.id.iv_mine_share, "field 'mIvShare'", ImageView.class);
        viewIvMineShare = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.iv_user_add_video, "field 'mIvAddVideo' and method 'onViewClick'");
        target.mIvAddVideo = Utils.castView(view, R.id.iv_user_add_video, "field 'mIvAddVideo'", ImageView.class);
        viewIvUserAddVideo = view;
        view.setOnClickListener(click);
        // Chat only reacts to taps: it gets no activity field, only the stored view and the
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_user_chat, "method 'onViewClick'");
        viewIvUserChat = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.iv_user_send_activity, "field 'mIvAddActivity' and method 'onViewClick'");
        target.mIvAddActivity = Utils.castView(view, R.id.iv_user_send_activity, "field 'mIvAddActivity'", ImageView.class);
        viewIvUserSendActivity = view;
        view.setOnClickListener(click);
        // The three tabs and the fans and follow rows likewise get no field, only the listener.
        view = Utils.findRequiredView(source, R.id.ll_user_activity_tab, "method 'onViewClick'");
        viewLlUserActivityTab = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.ll_user_data_tab, "method 'onViewClick'");
        viewLlUserDataTab = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.ll_user_fans, "method 'onViewClick'");
        viewLlUserFans = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.ll_user_follow, "method 'onViewClick'");
        viewLlUserFollow = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.ll_user_video_tab, "method 'onViewClick'");
        viewLlUserVideoTab = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.tv_follow_state, "field 'mIvUserFollow' and method 'onViewClick'");
        // Bound as a CheckedTextView, a type that carries a checked state.
        target.mIvUserFollow = Utils.castView(view, R.id.tv_follow_state, "field 'mIvUserFollow'", CheckedTextView.class);
        viewTvFollowState = view;
        view.setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserActivity target = this.target;
        // A second unbind fails here instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding counts as released from this
        // point on.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mAppBarLayout = null;
        target.mLLHeader = null;
        target.mSpaceStatus = null;
        target.mIvImageLogo = null;
        target.mTvUserNickname = null;
        target.ivUserSex = null;
        target.llUserSexBg = null;
        target.tvUserAge = null;
        target.mTvUserAuth = null;
        target.mIvUserState = null;
        target.mTvUserFollowCount = null;
        target.mTvUserFansCount = null;
        target.mLlUserFollowInfo = null;
        target.mUserMineBtn = null;
        target.mUserOtherBtn = null;
        target.mTvLabelData = null;
        target.mIvIndexData = null;
        target.mTvLabelActivity = null;
        target.mIvIndexActivity = null;
        target.mTvLabelVideo = null;
        target.mIvIndexVideo = null;
        target.mRefreshLayout = null;
        target.mRvDataList = null;
        target.mIvBack = null;
        target.mIvEdit = null;
        target.mIvShare = null;
        target.mIvAddVideo = null;
        target.mIvAddActivity = null;
        target.mIvUserFollow = null;

        // Removing the shared listener stops taps on views that outlive the binding from reaching
        // the released activity. The null assignments then drop this object's own references.
        viewIvGoBack.setOnClickListener(null);
        viewIvGoBack = null;
        viewIvMineEdit.setOnClickListener(null);
        viewIvMineEdit = null;
        viewIvMineShare.setOnClickListener(null);
        viewIvMineShare = null;
        viewIvUserAddVideo.setOnClickListener(null);
        viewIvUserAddVideo = null;
        viewIvUserChat.setOnClickListener(null);
        viewIvUserChat = null;
        viewIvUserSendActivity.setOnClickListener(null);
        viewIvUserSendActivity = null;
        viewLlUserActivityTab.setOnClickListener(null);
        viewLlUserActivityTab = null;
        viewLlUserDataTab.setOnClickListener(null);
        viewLlUserDataTab = null;
        viewLlUserFans.setOnClickListener(null);
        viewLlUserFans = null;
        viewLlUserFollow.setOnClickListener(null);
        viewLlUserFollow = null;
        viewLlUserVideoTab.setOnClickListener(null);
        viewLlUserVideoTab = null;
        viewTvFollowState.setOnClickListener(null);
        viewTvFollowState = null;
    }
}
