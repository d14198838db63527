/*
 * Shows a bottom-anchored dialog that ranks contributors to one user's room: day, week and year
 * tabs fill a paged list, and the all-time ranking fills a separate top-three view. Every load
 * goes through loadData, which first fetches page sizes per ranking type into countByType and,
 * when that request finishes, calls loadContributors for the requested type; a type with no stored
 * size stops there. The list, refresh state, header rank text and spike checkbox share fields such
 * as contributors, loadingMore, selectedTab and displaySurpass, so loadingMore must be set before
 * each loadData call. Row clicks open spike details, and avatar clicks may open a user page or the
 * honor list.
 */
package com.qz.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.CustomTarget;
import com.lorvedor.module.livestudio.bean.message.ContributionNumBean;
import com.lorvedor.module.livestudio.bean.message.RankNum;
import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo;
import com.lorvedor.module.livestudio.api.GiftApi;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.brivatix.common.util.NumberUtil;
import com.brivatix.ui.view.RiceRollContributorView;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.activity_new.dialog.ContributionDialog;
import com.qz.video.activity_new.dialog.SpikeConfirmDialog;
import com.qz.video.activity_new.dialog.SpikeConfirmDialog2;
import com.qz.video.adapter_new.ContributorAdapter;
import com.qz.video.app.YZBApplication;
import com.qz.video.mvp.activity.HonorListActivity;
import com.qz.video.mvp.bean.ContributorBean;
import com.qz.video.mvp.bean.ContributorListBean;
import com.qz.video.utils.DensityUtils;
import com.brivatix.commen.util.ToastUtils2;
import com.well.model.R;
import lib.core.base.prefs.AppPreferences;
import app.common.base.net.api.ApiHelper;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are bound by ButterKnife in the constructor and unbound in dismiss, after which the bound
 * fields are null; this is why late callbacks check dismissed or a view for null before touching
 * the UI.
 */
public class RiceRollContributorListDialog extends Dialog {

    /**
     * Shown by finishRefresh whenever the contributors list is empty after a load, and hidden
     * otherwise.
     */
    @BindView(R.id.empty_view)
    View emptyView;
    /**
     * Both pull-to-refresh and load-more route into loadData for the selected tab. finishRefresh
     * re-decides after every list load whether load-more stays enabled.
     */
    @BindView(R.id.pulltoloadview)
    SmartRefreshLayout mPullToLoadView;
    @BindView(R.id.recyclerView)

    RecyclerView recyclerView;

    /**
     * Filled by updateRankHeader with the rank description text, which can be colored.
     */
    @BindView(R.id.tv_contributor_rank)
    AppCompatTextView tvRank;
    @BindView(R.id.rank_layout)
    LinearLayout rankLayout;
    /**
     * Filled by updateRankHeader with the formatted rank score, or with a prompt when the user is
     * not ranked.
     */
    @BindView(R.id.tv_contributor_value)
    AppCompatTextView tvValue;

    /**
     * Header row for the rank; updateRankHeader shows it only for viewers other than the room
     * owner in non-solo mode. It is hidden when a list request fails or returns no body.
     */
    @BindView(R.id.rl_rank_layout)
    View mRlRank;

    /**
     * Top-three view filled only from all-time (type 0) responses. Its avatar clicks go to
     * handleContributorClick.
     */
    @BindView(R.id.rice_roll_contributor_view)
    RiceRollContributorView mRiceRollContributorView;
    private Context context;
    private Unbinder unbinder;
    /**
     * Indicator views under the tabs; setTabHighlight makes the one for the selected tab visible.
     */
    @BindView(R.id.index_0)
    View mViewIndex_0;
    @BindView(R.id.index_1)
    View mViewIndex_1;
    @BindView(R.id.index_2)
    View mViewIndex_2;
    /**
     * Spike checkbox. Changing tabs and confirming a spike both force it back to checked with the
     * spike label.
     */
    @BindView(R.id.spikeCheck)
    AppCompatCheckBox spikeCB;
    /**
     * Tab labels; tab_text_0 to tab_text_2 correspond to selectedTab values 1 to 3 in selectTab.
     */
    @BindView(R.id.tab_text_0)
    TextView mTvTab_0;
    @BindView(R.id.tab_text_1)
    TextView mTvTab_1;
    @BindView(R.id.tab_text_2)
    TextView mTvTab_2;

    /**
     * Name of the room's owner from the constructor. It is sent as the "name" query value and
     * compared with the signed-in user to detect the owner's own room.
     */
    private String userName;
    /**
     * Same list instance handed to the adapter. A refresh clears and refills it, load-more appends
     * to it, and its size gives the start offset for the next page.
     */
    private List<ContributorListBean> contributors = new ArrayList<>();
    private ContributorAdapter contributorAdapter;
    /**
     * Ranking type of the visible list: 1 is DAY, 2 is WEEK and 3 is YEAR, matching the switch in
     * loadContributors. The value 0 (ALL) is used only for the top-three view.
     */
    private int selectedTab = 1;
    private boolean isSolo = false;
    private boolean isLiving = false;
    /**
     * Chooses append or replace, the start offset, and finishLoadMore or finishRefresh. Each
     * caller sets it just before loadData so one flag serves the request and its callback.
     */
    private boolean loadingMore;
    private SpikeConfirmDialog spikeTipDialog;
    /**
     * Set in dismiss so that failure callbacks arriving after unbinding skip view updates.
     */
    private boolean dismissed = false;


    /**
     * screenOrientation 1 gives a full-width bottom sheet whose height is scaled to the screen.
     * Any other value gives a panel anchored at bottom-end whose width equals the display height.
     */
    public RiceRollContributorListDialog(@NonNull Context context, final String name, int screenOrientation, boolean isLiving, boolean isSolo) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        // The layout must be set before ButterKnife.bind, or the bound views would not exist yet.
        setContentView(R.layout.dialog_rice_roll_contributor_list);
        // 绑定View与Butterknife的关系
        unbinder = ButterKnife.bind(this);
        // First sets a full-screen bottom layout with the slide animation. The orientation block
        // below then overrides width and height.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }


        setCanceledOnTouchOutside(true);
        setCancelable(true);
        userName = name;
        this.isLiving = isLiving;
        this.isSolo = isSolo;

        // Height is heightPixels / 666.0 * 560, cast to int. For example, 1920 pixels gives 1920 /
        // 666.0 * 560 ≈ 1614.4, so 1614.
        if (screenOrientation == 1) {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = (int) ((context.getResources().getDisplayMetrics().heightPixels / 666.0) * 560);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setAttributes(lp);
            }
        } else {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // In this branch the height keeps MATCH_PARENT from the earlier setup, and the
                // width is taken from the display height.
                lp.width = context.getResources().getDisplayMetrics().heightPixels;
                dialogWindow.setGravity(Gravity.END | Gravity.BOTTOM);
                dialogWindow.setAttributes(lp);
            }
        }

        // The adapter shares the contributors list, so changes made here show up once setList is
        // called after a load.
        contributorAdapter = new ContributorAdapter(context, contributors);
        contributorAdapter.setOnContributorClickListener(new ContributorAdapter.OnContributorClickListener() {
            @Override
            public void onContributorClick(ContributorListBean contributor) {
                // A row click asks the server for spike details about that contributor on the
                // current tab's ranking type.
                showSpikeInfo(userName, contributor.getUser().getName(), selectedTab);
            }
        });
        contributorAdapter.setOnContributorAvatarClickListener(new ContributorAdapter.OnContributorAvatarClickListener() {
            @Override
            public void onAvatarClick(int position) {
                // The adapter's position indexes contributors directly, since both hold the same
                // rows in the same order.
                ContributorListBean contributorListBean = contributors.get(position);
                if (contributorListBean != null && !TextUtils.isEmpty(contributorListBean.getUser().getName())) {
                    if (RiceRollContributorListDialog.this.isSolo) {
                        return;
                    }
                    // When the owner is viewing their own live room, an avatar click does nothing.
                    if (name != null && name.equals(YZBApplication.getUserInfo().getName()) && RiceRollContributorListDialog.this.isLiving) {

                    } else {
                        // Stealth contributors and the signed-in user do not open a profile.
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not
                        // an Activity.
                        if (!TextUtils.isEmpty(contributorListBean.getUser().getName()) && !contributorListBean.getUser().getStealth()) {
                            if (contributorListBean.getUser().getName() != null && !contributorListBean.getUser().getName().equals(YZBApplication.getUserInfo().getName())) {
                                //跳个人主页
                                Intent intent = new Intent(context, UserCenterActivity.class);
                                intent.putExtra("extra_user_id", contributorListBean.getUser().getName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    }

                }
            }
        });
        // The top-three view reuses the same click rules through handleContributorClick, with the
        // room owner's name and this dialog's context.
        mRiceRollContributorView.setOnContributorClickListener((contributorName, isStealth) -> {
            handleContributorClick(name, context, contributorName, isStealth);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(contributorAdapter);


        // Load-more is offered only when the signed-in user owns the room; pull-to-refresh is
        // always on.
        boolean shouldLoadMore = isOwnRoom();
        mPullToLoadView.setEnableAutoLoadMore(shouldLoadMore);
        mPullToLoadView.setEnableLoadMore(shouldLoadMore);
        mPullToLoadView.setEnableRefresh(true);
        mPullToLoadView.setRefreshHeader(new MaterialHeader(context).setColorSchemeColors(Color.parseColor("#ffff6092"), Color.parseColor("#ffffa679")));

        mPullToLoadView.setOnRefreshLoadMoreListener((new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current rows and asks for the next page, starting at
                // contributors.size().
                loadingMore = true;
                loadData(selectedTab);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to the first page, and the success callback replaces the rows.
                loadingMore = false;
                loadData(selectedTab);
            }
        }));

        // Initial load of the list for selectedTab 1 (DAY). show() separately loads type 0 for the
        // top-three view.
        loadData(selectedTab);
    }

    /**
     * Created on first use and reused; shown when the spike checkbox is pressed while rankDesc is
     * "1".
     */
    private SpikeConfirmDialog2 spikeRuleDialog;
    /**
     * Created on first use and reused, with new data set on each row click.
     */
    private ContributionDialog spikeInfoDialog;
    /**
     * Sent to the server as the "displaySurpass" value. onClick sets it to 1 on a normal spike
     * toggle, and it is reset to 0 on tab change, spike confirm or the rule-dialog path.
     */
    private int displaySurpass = 0;
    /**
     * Passed to the spike details dialog and to the honor list screen.
     */
    private String vid;

    /**
     * Parsed rank description from the last list response. The value "1" makes the spike checkbox
     * show the rule dialog instead of toggling; updateRankHeader clears it when the user is
     * unranked.
     */
    private String rankDesc = null;

    /**
     * Maps tab type 0 to 3 to ALL, DAY, WEEK or YEAR (any other value sends an empty string). It
     * fetches the contributor's spike info on the io scheduler and handles the result on the main
     * thread. The extra map travels into the details dialog unchanged.
     */
    private void showSpikeInfo(String anchorName, String rankName, int type) {
        Map<String, String> extra = new HashMap<>();
        extra.put("anchorName", anchorName);
        extra.put("rankName", rankName);
        String typeName = "";
        if (type == 0) {
            typeName = "ALL";
        } else if (type == 1) {
            typeName = "DAY";
        } else if (type == 2) {
            typeName = "WEEK";
        } else if (type == 3) {
            typeName = "YEAR";
        }

        extra.put("type", typeName);
        GiftApi.getSpikeContributionInfo(rankName, typeName, anchorName, null).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SpikeContributionInfo, Object>() {
            @Override
            public void onSuccess(SpikeContributionInfo info) {
                if (info != null) {
                    if (spikeInfoDialog == null) {
                        spikeInfoDialog = new ContributionDialog(context);
                    }
                    // Required and current amounts are converted with NumberUtil.toInt before
                    // display and before the 2000 check below.
                    spikeInfoDialog.setData(info.getAnchorNickname(), NumberUtil.toInt(info.getNeedEcoin()), NumberUtil.toInt(info.getCurrentEcoin()), type, extra, vid);
                    spikeInfoDialog.setOnConfirmListener(new ContributionDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // In a live room with a required amount of 2000 or more, confirming
                            // reloads the first page in spike mode at once. Below that, for
                            // example 1500, or when not live, a tip dialog must be confirmed
                            // first.
                            if (isLiving && NumberUtil.toInt(info.getNeedEcoin()) >= 2000) {
                                displaySurpass = 0;
                                loadingMore = false;
                                loadData(selectedTab);
                                spikeCB.setChecked(true);
                                spikeCB.setText(context.getString(R.string.spike_rank));
                                return;
                            }
                            // The listener is replaced on every confirm so its reload uses the tab
                            // selected at that moment.
                            if (spikeTipDialog == null) {
                                spikeTipDialog = new SpikeConfirmDialog(context);
                            }
                            spikeTipDialog.setOnConfirmListener(new SpikeConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    displaySurpass = 0;
                                    loadingMore = false;
                                    loadData(selectedTab);
                                    spikeCB.setChecked(true);
                                    spikeCB.setText(context.getString(R.string.spike_rank));
                                }
                            });
                            spikeTipDialog.show();
                        }
                    });
                } else {
                    ToastUtils2.show(context, R.string.data_error_enter_again);
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> fail) {
                // A null failure is dropped without a toast.
                if (fail == null) {
                    return;
                }
                ToastUtils2.show(context, fail.getMessage());
            }

            @Override
            public void onOtherError(@NonNull Throwable throwable) {
                ToastUtils2.show(context, R.string.msg_network_bad);
            }
        });
    }

    /**
     * Runs the click rules for the top-three view. An empty name, solo mode, or the owner viewing
     * their own live room all do nothing. For a visible, non-self contributor, it opens the user
     * page when the "key_rank_click" preference is empty, otherwise the honor list for this room.
     */
    private void handleContributorClick(String name, Context context, String contributorName, boolean isStealth) {
        //已隐身不响应头像点击事件
        if (TextUtils.isEmpty(contributorName)) {
            return;
        }

        if (this.isSolo) {
            return;
        }
        if (name != null && name.equals(YZBApplication.getUserInfo().getName()) && this.isLiving) {

        } else {
            if (contributorName != null && !isStealth) {
                if (!contributorName.equals(YZBApplication.getUserInfo().getName())) {
                    if (TextUtils.isEmpty(AppPreferences.getInstance().getString("key_rank_click"))) {
                        //跳个人主页
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra("extra_user_id", contributorName);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        //跳等级列表
                        Intent intent = new Intent(this.getContext(), HonorListActivity.class);
                        // The honor list receives the room owner's name and mode flags, not the
                        // clicked contributor's name.
                        intent.putExtra("userName", this.userName);
                        intent.putExtra("mIsSolo", this.isSolo);
                        intent.putExtra("mIsLiving", this.isLiving);
                        intent.putExtra("vid", vid);
                        this.getContext().startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Builds the ranking query from the stored page size for rankType. If no size exists, it
     * stops; for list types (not type 0) it still ends the refresh animation, unless the dialog
     * was dismissed. Type 0 results go only to the top-three view; other types update the list,
     * header and refresh state.
     */
    private void loadContributors(final int rankType) {

        Integer count = countByType.get(rankType);
        if (count == null) {
            if (rankType != 0 && !dismissed) {
                finishRefresh(0);
            }
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("name", userName);
        // Example: with 20 rows already shown, a load-more sends start=20 and the stored count as
        // the page size. A refresh sends start=0.
        int start = 0;
        switch (rankType) {
            case 0:
                map.put("type", "ALL");
                break;
            case 1:
                map.put("type", "DAY");
                break;
            case 2:
                map.put("type", "WEEK");
                break;
            case 3:
                map.put("type", "YEAR");
                break;
        }
        if (loadingMore) {
            start = contributors.size();
        }
        map.put("start", String.valueOf(start));
        map.put("count", count + "");
        map.put("displaySurpass", displaySurpass + "");
        ApiHelper.ChatApi.getContributorList(map)
                .subscribe(new ResponseObserver<ContributorBean, Object>() {
                    @Override
                    public void onSuccess(ContributorBean contributorBean) {
                        // All-time results update only the top-three view and leave the list,
                        // header and refresh state alone.
                        if (rankType == 0) {
                            if (contributorBean == null) {
                                return;
                            }
                            List<ContributorListBean> contributorBeans = contributorBean.getUsers().getList();
                            // Entries 0 to 2 get an avatar frame. When the matching preference
                            // holds no URL, a bundled mipmap is used. When it holds one, the entry
                            // is set first with no frame and replaced once Glide delivers the
                            // downloaded drawable. Later entries get no frame.
                            for (int i = 0; i < contributorBeans.size(); i++) {
                                ContributorListBean contributorListBean = contributorBeans.get(i);
                                String name = contributorListBean.getUser().getName();
                                String nickname = contributorListBean.getUser().getNickname();
                                String logoUrl = contributorListBean.getUser().getLogoUrl();

                                try {
                                    boolean isStealth = contributorListBean.getUser().getStealth();

                                    if (i == 0) {

                                        String bangFrameUrl = AppPreferences.getInstance().getString("living_zong_bang_1", "");
                                        if (TextUtils.isEmpty(bangFrameUrl)) {
                                            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_rice_roll_contributor_avatar_frame_1, null);
                                            mRiceRollContributorView.setContributor(i, name, logoUrl, nickname, drawable, isStealth);
                                        } else {
                                            com.bumptech.glide.Glide
                                                    .with(context)
                                                    .asDrawable()
                                                    .load(bangFrameUrl)
                                                    .into(new CustomTarget<Drawable>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Drawable drawable, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

                                                            // The field may already be null after unbinding when
                                                            // Glide delivers. The literal index is used because
                                                            // the loop variable i is not effectively final and
                                                            // cannot be captured.
                                                            if (mRiceRollContributorView != null) {
                                                                mRiceRollContributorView.setContributor(0, name, logoUrl, nickname, drawable, isStealth);
                                                            }
                                                        }

                                                        @Override
                                                        public void onLoadCleared(@Nullable Drawable errorDrawable) {

                                                        }
                                                    });
                                            mRiceRollContributorView.setContributor(i, name, logoUrl, nickname, null, isStealth);
                                        }
                                    } else if (i == 1) {
                                        String bangFrameUrl = AppPreferences.getInstance().getString("living_zong_bang_2", "");
                                        if (TextUtils.isEmpty(bangFrameUrl)) {
                                            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_rice_roll_contributor_avatar_frame_2, null);
                                            mRiceRollContributorView.setContributor(i, name, logoUrl, nickname, drawable, isStealth);
                                        } else {
                                            com.bumptech.glide.Glide
                                                    .with(context)
                                                    .asDrawable()
                                                    .load(bangFrameUrl)
                                                    .into(new CustomTarget<Drawable>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Drawable drawable, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

                                                            if (mRiceRollContributorView != null) {
                                                                mRiceRollContributorView.setContributor(1, name, logoUrl, nickname, drawable, isStealth);
                                                            }
                                                        }

                                                        @Override
                                                        public void onLoadCleared(@Nullable Drawable errorDrawable) {

                                                        }
                                                    });
                                            mRiceRollContributorView.setContributor(i, name, logoUrl, nickname, null, isStealth);
                                        }
                                    } else if (i == 2) {
                                        String bangFrameUrl = AppPreferences.getInstance().getString("living_zong_bang_3", "");
                                        if (TextUtils.isEmpty(bangFrameUrl)) {
                                            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_rice_roll_contributor_avatar_frame_3, null);
                                            mRiceRollContributorView.setContributor(i, name, logoUrl, nickname, drawable, isStealth);
                                        } else {
                                            com.bumptech.glide.Glide
                                                    .with(context)
                                                    .asDrawable()
                                                    .load(bangFrameUrl)
                                                    .into(new CustomTarget<Drawable>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Drawable drawable, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {

                                                            if (mRiceRollContributorView != null) {
                                                                mRiceRollContributorView.setContributor(2, name, logoUrl, nickname, drawable, isStealth);
                                                            }
                                                        }

                                                        @Override
                                                        public void onLoadCleared(@Nullable Drawable errorDrawable) {

                                                        }
                                                    });
                                            mRiceRollContributorView.setContributor(i, name, logoUrl, nickname, null, isStealth);
                                        }
                                    } else {
                                        mRiceRollContributorView.setContributor(i, name, logoUrl, nickname, null, isStealth);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (null != contributorBean) {
                                // Refresh replaces the rows; load-more appends after the existing
                                // ones.
                                if (!loadingMore) {
                                    contributors.clear();
                                }
                                contributors.addAll(contributorBean.getUsers().getList());
                                // 获取item说明
                                String rankDesc = contributorBean.getRankDesc();
                                // Stores the parsed value in the field; the local variable above
                                // only shadows it.
                                RiceRollContributorListDialog.this.rankDesc = DensityUtils.parseRankDesc(rankDesc);
                                // Renumbering runs over the whole list after each append. For
                                // example, 20 existing rows plus 20 new ones get indices 1 to 40.
                                assignRanks();
                                // 用户排名
                                updateRankHeader(contributorBean);
                            } else {
                                // A response with no body hides the rank header but still passes
                                // through setList and finishRefresh below.
                                mRlRank.setVisibility(View.GONE);
                            }
                            contributorAdapter.setRankType(rankType);
                            contributorAdapter.setList(contributors);
                            // The total count in the response is passed on so finishRefresh can
                            // tell whether a full page came back.
                            finishRefresh(contributorBean != null ? contributorBean.getUsers().getCount() : 0);
                        }


                    }

                    @Override
                    public void onFail(FailResponse<Object> fail) {
                        // After dismiss the bound views are null, so failures only touch the UI
                        // while the dialog is still up.
                        if (!dismissed) {
                            mRlRank.setVisibility(View.GONE);
                            finishRefresh(0);
                        }
                    }

                    @Override
                    public void onOtherError(Throwable throwable) {
                        if (!dismissed) {
                            mRlRank.setVisibility(View.GONE);
                            finishRefresh(0);
                        }
                    }
                });
    }


    /**
     * The header is shown when userName is empty or differs from the signed-in user, and the
     * dialog is not solo. For a positive rank, the score is formatted into the value text. The
     * parsed field decides whether the raw description from the response is colored or shown
     * plain. A rank of 0 or less clears the field and shows the not-ranked texts.
     */
    private void updateRankHeader(ContributorBean result) {
        if (mRlRank == null) {
            return;
        }
        if ((TextUtils.isEmpty(this.userName) || !this.userName.equals(YZBApplication.getUserInfo().getName())) && !this.isSolo) {
            mRlRank.setVisibility(View.VISIBLE);
        } else {
            mRlRank.setVisibility(View.GONE);
        }

        if (result.getRank() > 0) {
            tvValue.setText(String.format(this.context.getString(R.string.rice_rank_count), result.getRankScore()));
            String rankDesc = result.getRankDesc();
            if (!TextUtils.isEmpty(this.rankDesc)) {
                DensityUtils.setColoredText(context, tvRank, rankDesc, R.color.color_3, R.color.pk_color, -1);
            } else {
                tvRank.setText(rankDesc);
                tvRank.setTextColor(this.context.getResources().getColor(R.color.color_3));
            }
        } else {
            this.rankDesc = "";
            tvRank.setText(R.string.not_on_the_list);
            tvValue.setText(R.string.hurry_to_brush_gift);
        }
    }

    /**
     * Gives each row its 1-based position in the current list.
     */
    private void assignRanks() {
        if (contributors.size() > 0) {
            for (int i = 0; i < contributors.size(); i++) {
                ContributorListBean listBean = contributors.get(i);
                listBean.setIndex(i + 1);
            }
        }
    }

    /**
     * tab_0, tab_1 and tab_2 select types 1, 2 and 3. On the spike checkbox, rankDesc "1" shows
     * the rule dialog and keeps the box checked. Otherwise displaySurpass becomes 1, the label
     * follows the box, and the adapter enters spike mode while the box is unchecked. Every spike
     * press then reloads from the first page.
     */
    @OnClick({R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.spikeCheck})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_0:            //日榜
                selectTab(1);
                break;
            case R.id.tab_1:            //周榜
                selectTab(2);
                break;
            case R.id.tab_2:            //年榜
                selectTab(3);
                break;
            case R.id.spikeCheck:
                if ("1".equals(rankDesc)) {
                    displaySurpass = 0;
                    if (spikeRuleDialog == null) {
                        spikeRuleDialog = new SpikeConfirmDialog2(context);
                    }
                    spikeRuleDialog.show();
                    spikeCB.setChecked(true);
                } else {
                    displaySurpass = 1;
                    if (this.spikeCB.isChecked()) {
                        this.spikeCB.setText(context.getString(R.string.spike_rank));
                    } else {
                        this.spikeCB.setText(context.getString(R.string.think_again));
                    }
                    contributorAdapter.setSpikeMode(!spikeCB.isChecked());
                }

                loadingMore = false;
                loadData(selectedTab);
                break;
        }
    }

    /**
     * Pressing the current tab again is ignored, so no duplicate reload happens. A real change
     * resets spike state, moves the highlight and reloads the first page of the new type.
     */
    private void selectTab(int tab) {
        if (tab == this.selectedTab) {
            return;
        }
        displaySurpass = 0;
        spikeCB.setChecked(true);
        this.spikeCB.setText(context.getString(R.string.spike_rank));
        this.selectedTab = tab;
        if (1 == tab) {
            setTabHighlight(mTvTab_0, mViewIndex_0, true);
            setTabHighlight(mTvTab_1, mViewIndex_1, false);
            setTabHighlight(mTvTab_2, mViewIndex_2, false);
        } else if (2 == tab) {
            setTabHighlight(mTvTab_0, mViewIndex_0, false);
            setTabHighlight(mTvTab_1, mViewIndex_1, true);
            setTabHighlight(mTvTab_2, mViewIndex_2, false);

        } else if (3 == tab) {
            setTabHighlight(mTvTab_0, mViewIndex_0, false);
            setTabHighlight(mTvTab_1, mViewIndex_1, false);
            setTabHighlight(mTvTab_2, mViewIndex_2, true);
        }
        loadingMore = false;
        loadData(selectedTab);
    }


    /**
     * INVISIBLE rather than GONE keeps each indicator's space, so tab positions do not shift when
     * the selection moves.
     */
    private void setTabHighlight(TextView tv, View indexView, boolean isHighLight) {
        if (isHighLight) {
            tv.setTextColor(Color.parseColor("#A554F4"));
            indexView.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
            indexView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * TextUtils.equals accepts nulls, and two null names count as equal.
     */
    private boolean isOwnRoom() {
        return TextUtils.equals(userName, YZBApplication.getUserInfo().getName());
    }

    /**
     * Page size per ranking type from the server, keyed by type. Entries stay between loads, so a
     * later failed size request leaves earlier values in use.
     */
    private final Map<Integer, Integer> countByType = new HashMap<>();

    /**
     * Clears any no-more-data state, fetches page sizes on the io scheduler, and starts the
     * contributor request from the observer's onFinish hook. Failures of the size request are
     * ignored here.
     */
    private void loadData(final int type) {
        mPullToLoadView.resetNoMoreData();
        GiftApi.getContributionNum().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<ContributionNumBean, Object>() {
            @Override
            public void onSuccess(ContributionNumBean bean) {
                if (bean == null) {
                    return;
                }
                ArrayList<RankNum> rankNum = bean.getRankNum();
                // If a type appears more than once, the later entry overwrites the earlier one.
                for (int i = 0; i < rankNum.size(); i++) {
                    RankNum rankNum1 = rankNum.get(i);
                    int rankType = rankNum1.getType();
                    int count = rankNum1.getCount();
                    countByType.put(rankType, count);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadContributors(type);
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> fail) {

            }

            @Override
            public void onOtherError(@NonNull Throwable throwable) {

            }
        });
    }

    /**
     * 停止加载数据的刷新
     */
    protected void finishRefresh(int totalCount) {
        // The layout is null after unbinding, so nothing can be finished then.
        if (mPullToLoadView == null) {
            return;
        }
        if (this.loadingMore) {
            mPullToLoadView.finishLoadMore();
        } else {
            mPullToLoadView.finishRefresh();
        }
        try {
            boolean bool = isOwnRoom();
            // Load-more stays on only in the owner's room, when the response's count equals this
            // tab's page size, and while fewer than 100 rows are shown. Example: with a page size
            // of 20, a count of 20 with 40 rows enables it, and a count of 12 disables it. A
            // missing size entry unboxes null and throws; the catch leaves the setting unchanged.
            mPullToLoadView.setEnableLoadMore(bool && totalCount != 0 && totalCount == countByType.get(selectedTab) && contributors.size() < 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both success and failure, so the empty view reflects the rows kept from
        // earlier loads.
        if (this.contributors.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Loads the all-time top three after the window appears; the list was already requested in
        // the constructor.
        super.show();
        loadData(0);
    }

    @Override
    public void dismiss() {
        // The flag is set before unbinding so pending callbacks see it and skip the nulled views.
        dismissed = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Calls dismiss directly, so the back key does not take the cancel path of the default
        // handling.
        dismiss();
    }
}
