/*
 * Shows a contributor ranking screen for the id passed in the "extra_user_id" extra. Day, week and
 * year tabs feed a list, and a separate all-time request fills a top-three header view. Each
 * reload goes through loadData, which first fetches row counts per type into rankNumMap and then,
 * in the model's completion callback, requests the list for the tab that was current at call time.
 * rankType, contributors, displaySurpass and rankDesc are shared by the click handlers, the
 * network callbacks and bindRankHeader, so a tab switch resets them before loading. Row clicks
 * open spike dialogs, and the final confirm triggers another reload.
 */
package com.qz.video.activity_new.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brivatix.common.util.NumberUtil;
import com.lorvedor.module.livestudio.bean.message.ContributionNumBean;
import com.lorvedor.module.livestudio.bean.message.RankNum;
import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo;
import com.lorvedor.module.livestudio.model.RankModel;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.brivatix.ui.view.RiceRollContributorView;
import com.qz.video.activity_new.LinearLayoutManagerWrap;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.activity_new.base.BaseInjectActivity;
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
import com.qz.video.view_new.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.well.model.R;
import lib.core.base.prefs.AppPreferences;
import lib.base.common.network.service.api.ChatApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressLint("NonConstantResourceId")
public class ContributorRankActivity extends BaseInjectActivity implements OnRefreshListener {
    @BindView(R.id.iv_common_back)
    AppCompatImageView backBtn;
    @BindView(R.id.fl_common_title)
    View titleLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_common_title)
    TextView mTitleTv;
    @BindView(R.id.contribute_rank_content_layout)
    View rootLayout;
    @BindView(R.id.index_0)
    View dayView;
    @BindView(R.id.index_1)
    View weekView;
    @BindView(R.id.index_2)
    View yearView;
    @BindView(R.id.tab_day)
    AppCompatTextView dayTab;
    @BindView(R.id.tab_week)
    AppCompatTextView weekTab;
    @BindView(R.id.tab_year)
    AppCompatTextView yearTab;
    @BindView(R.id.spikeCheck)
    AppCompatCheckBox spikeCB;
    @BindView(R.id.rl_rank_layout)
    RelativeLayout rankLayout;
    @BindView(R.id.rice_roll_contributor_view)
    RiceRollContributorView mRiceRollContributorView;
    @BindView(R.id.tv_contributor_rank)
    AppCompatTextView tvRank;
    @BindView(R.id.tv_contributor_value)
    AppCompatTextView tvValue;

    /**
     * Built in initView over the contributors list; setList is called with that list after each
     * refill.
     */
    private ContributorAdapter contributorAdapter;

    /**
     * Current tab: 1 day, 2 week, 3 year. This matches the day tab highlighted in initView; 0 is
     * used only for the all-time header request.
     */
    private int rankType = 1;
    private List<ContributorListBean> contributors = new ArrayList<>();
    /**
     * Sent as the displaySurpass request parameter: 0 when the spike checkbox is forced on, 1
     * otherwise. bindRankHeader derives it again from each list response.
     */
    private int displaySurpass = 0;
    private SpikeConfirmDialog spikeConfirmDialog;
    private SpikeConfirmDialog2 spikeHintDialog;
    private ContributionDialog spikeDialog;
    /**
     * Set by the error callbacks of loadRankList, then read and cleared in onFinish to choose
     * between the failed and empty states.
     */
    protected boolean requestFailed;
    RankModel rankModel;
    /**
     * Maps rank type to the number of rows to request; loadRankNumbers replaces it with an empty
     * map before each count fetch.
     */
    private HashMap<Integer, Integer> rankNumMap;
    /**
     * Parsed form of the response's rank description. The value "1" locks the spike checkbox on;
     * bindRankHeader clears it when the response rank is 0 or below.
     */
    private String rankDesc;
    /**
     * Holds the "extra_user_id" extra: the id whose ranking is listed, sent as name and as
     * anchorName.
     */
    private String userName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contributor_rank;
    }

    @Override
    protected void initView() {
        // The same model serves the count fetch in loadRankNumbers and the spike info in
        // querySpikeContribution.
        rankModel = new ViewModelProvider(this).get(RankModel.class);

        setFullscreen();
        userName = getIntent().getStringExtra("extra_user_id");
        mTitleTv.setText("尊贵榜");
        contributorAdapter = new ContributorAdapter(mActivity, contributors);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrap(mActivity));
        recyclerView.setAdapter(contributorAdapter);
        // Only pull-to-refresh is enabled. Each pull reaches loadData through onRefresh, and
        // onFinish ends the refresh animation.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setOnRefreshListener(this);
        contributorAdapter.setOnContributorClickListener(new ContributorAdapter.OnContributorClickListener() {
            @Override
            public void onContributorClick(ContributorListBean bean) {
                // Passes the current tab, so spike info is asked for the same period the list
                // shows.
                querySpikeContribution(userName, bean.getUser().getName(), rankType);
            }
        });
        contributorAdapter.setOnContributorAvatarClickListener(new ContributorAdapter.OnContributorAvatarClickListener() {
            @Override
            public void onAvatarClick(int position) {
                // Skips empty lists, rows without a name, stealth users and the logged-in user;
                // any other row opens that user's profile.
                if (contributors.size() > 0 && !TextUtils.isEmpty(contributors.get(position).getUser().getName())
                        && !contributors.get(position).getUser().getStealth()
                        && !contributors.get(position).getUser().getName().equals(YZBApplication.getUserInfo().getName())) {
                    Intent intent = new Intent(mActivity, UserCenterActivity.class);
                    intent.putExtra("extra_user_id", contributors.get(position).getUser().getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            }
        });
        // Highlights the day tab to match the initial rankType of 1.
        setTabSelected(dayTab, dayView, true);

        // Header avatars go through openUserProfile, which also checks the key_rank_click
        // preference.
        mRiceRollContributorView.setOnContributorClickListener((userId, fake) -> {
            openUserProfile(userId, fake);
        });
        // Fetches the all-time top contributors for the header. If rankNumMap is still null at
        // this point, the request asks for 20 rows.
        loadRankList(0);
    }

    /**
     * 设置榜单序号
     */
    private void assignRankIndex() {
        // Numbers rows from 1 in list order, so three rows get indices 1, 2 and 3. Run it after
        // every refill so the indices follow the new order.
        if (contributors.size() > 0) {
            for (int i = 0; i < contributors.size(); i++) {
                contributors.get(i).setIndex(i + 1);
            }
        }
    }

    @Override
    protected void loadData() {
        // Row counts are fetched first; the list request for the current rankType follows in the
        // completion callback.
        loadRankNumbers(rankType);
    }

    @Override
    @OnClick({R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.spikeCheck, R.id.iv_common_back
    })
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_common_back) {
            finish();
        } else if (id == R.id.tab_0) {
            // Tabs map to rank types 1, 2 and 3; switchRankTab ignores a click on the tab already
            // active.
            switchRankTab(1);
        } else if (id == R.id.tab_1) {
            switchRankTab(2);
        } else if (id == R.id.tab_2) {
            switchRankTab(3);
        } else if (id == R.id.spikeCheck) {
            // While rankDesc is "1" the checkbox cannot be cleared. The click shows a hint dialog,
            // created once and reused, re-checks the box and keeps displaySurpass at 0.
            if ("1".equals(rankDesc)) {
                displaySurpass = 0;
                if (spikeHintDialog == null) {
                    spikeHintDialog = new SpikeConfirmDialog2(mActivity);
                }
                spikeHintDialog.show();
                spikeCB.setChecked(true);
            } else {
                // Otherwise the box toggles freely: its new checked state picks the label, and
                // adapter spike mode is set to the opposite of that state.
                displaySurpass = 1;
                if (spikeCB.isChecked()) {
                    spikeCB.setText(mActivity.getString(R.string.spike_rank));
                } else {
                    spikeCB.setText(mActivity.getString(R.string.think_again));
                }
                contributorAdapter.setSpikeMode(!spikeCB.isChecked());
            }
            // Both branches reload so the server receives the new displaySurpass; bindRankHeader
            // then sets it again from the response.
            loadData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Builds parameters for both the model call and ContributionDialog, using the same type
     * mapping as loadRankList. A type outside 0 to 3 sends an empty type string.
     */
    private void querySpikeContribution(String userName, String userFake, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("anchorName", userName);
        params.put("rankName", userFake);
        String typeStr = "";
        if (type == 0) {
            typeStr = "ALL";
        } else if (type == 1) {
            typeStr = "DAY";
        } else if (type == 2) {
            typeStr = "WEEK";
        } else if (type == 3) {
            typeStr = "YEAR";
        }
        params.put("type", typeStr);
        // userFake is the clicked row's user name and userName is the ranked id; the callback
        // receives the result.
        rankModel.getSpikeContributionInfo(userFake, typeStr, userName, "", new Function1<SpikeContributionInfo, Unit>() {
            @Override
            public Unit invoke(SpikeContributionInfo bean) {
                // Drops a null result or one that arrives after the activity began finishing, so
                // no dialog is touched then.
                if (bean == null || isFinishing()) return null;
                // Dialogs are created lazily and reused across clicks; each click replaces the
                // dialog's data and its confirm listener.
                if (spikeDialog == null) {
                    spikeDialog = new ContributionDialog(mActivity);
                }
                spikeDialog.setData(bean.getAnchorNickname(), NumberUtil.formatNumber(bean.getNeedEcoin()),
                        NumberUtil.formatNumber(bean.getCurrentEcoin()), type, params, "");
                spikeDialog.setOnConfirmListener(new ContributionDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming the contribution dialog opens a second confirmation dialog.
                        if (spikeConfirmDialog == null) {
                            spikeConfirmDialog = new SpikeConfirmDialog(mActivity);
                        }
                        spikeConfirmDialog.setOnConfirmListener(new SpikeConfirmDialog.OnConfirmListener() {

                            @Override
                            public void onConfirm() {
                                // The final confirm reloads with displaySurpass 0 and shows the
                                // checkbox checked with the spike label, the same state a tab
                                // switch sets.
                                displaySurpass = 0;
                                loadData();
                                spikeCB.setChecked(true);
                                spikeCB.setText(getString(R.string.spike_rank));
                            }
                        });
                        spikeConfirmDialog.show();
                    }
                });
                return null;
            }
        });
    }

    private void openUserProfile(String userId, boolean fake) {
        // Empty ids, fake entries and the logged-in user's own id open nothing.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (userId == null || fake || userId.equals(YZBApplication.getUserInfo().getName())) {
            return;
        }
        // When the key_rank_click preference holds any value, the click opens HonorListActivity
        // for the ranked userName rather than the clicked user. Otherwise it opens
        // UserCenterActivity for the clicked id.
        String rankValue = AppPreferences.getInstance().getString("key_rank_click");
        if (TextUtils.isEmpty(rankValue)) {
            Intent intent;
            intent = new Intent(this, UserCenterActivity.class);
            intent.putExtra("extra_user_id", userId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent it = new Intent(this, HonorListActivity.class);
            it.putExtra("userName", userName);
            it.putExtra("mIsSolo", false);
            it.putExtra("mIsLiving", false);
            it.putExtra("vid", "");
            startActivity(it);
        }
    }

    /**
     * 加载数据
     */
    private void loadRankList(int rankType) {
        // Default row count, replaced by rankNumMap's entry for this type. A missing entry makes
        // get return null, and unboxing it throws NullPointerException, which is caught, so 20
        // stays. For example, a map of {1=50} gives 50 rows for the day tab and 20 for the week
        // tab.
        int count = 20;
        if (rankNumMap != null) {
            try {
                count = rankNumMap.get(rankType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("name", userName);
        // Type codes 1, 2, 3 and 0 map to DAY, WEEK, YEAR and ALL; any other code sends no type.
        switch (rankType) {
            case 1:
                map.put("type", "DAY");
                break;
            case 2:
                map.put("type", "WEEK");
                break;
            case 3:
                map.put("type", "YEAR");
                break;
            case 0:
                map.put("type", "ALL");
                break;
            default:
        }
        // Always starts at 0, because load-more is disabled and the list is fetched in one page.
        map.put("start", "0");
        map.put("count", "" + count);
        map.put("displaySurpass", "" + displaySurpass);

        ChatApi.getContributors(map).subscribe(new ResponseObserver<ContributorBean, Object>() {
            @Override
            public void onSuccess(ContributorBean bean) {
                // Type 0 fills only the header view and leaves contributors unchanged.
                if (rankType == 0) {
                    List<ContributorListBean> users = bean.getUsers().getList();
                    for (int pos = 0; pos < users.size(); pos++) {
                        ContributorListBean info = users.get(pos);
                        String userId = info.getUser().getName();
                        String userName = info.getUser().getNickname();
                        String avatar = info.getUser().getLogoUrl();
                        try {
                            boolean isStealth = info.getUser().getStealth();
                            Drawable frame = null;
                            // Positions 0 to 2 get a frame. If the matching preference URL is
                            // empty, the bundled drawable is used; otherwise a Glide load sets the
                            // same slot again with the downloaded frame.
                            if (pos == 0) {
                                String frameUrl = AppPreferences.getInstance().getString("living_zong_bang_1", "");
                                if (TextUtils.isEmpty(frameUrl)) {
                                    frame = ResourcesCompat.getDrawable(getResources(),
                                            R.mipmap.icon_rice_roll_contributor_avatar_frame_1, null);
                                } else {
                                    Glide.with(ContributorRankActivity.this).asDrawable().load(frameUrl).into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            mRiceRollContributorView.setContributor(0, userId, avatar, userName, resource, isStealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                                }
                            } else if (pos == 1) {
                                String frameUrl = AppPreferences.getInstance().getString("living_zong_bang_2", "");
                                if (TextUtils.isEmpty(frameUrl)) {
                                    frame = ResourcesCompat.getDrawable(getResources(),
                                            R.mipmap.icon_rice_roll_contributor_avatar_frame_2, null);
                                } else {
                                    Glide.with(ContributorRankActivity.this).asDrawable().load(frameUrl).into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            mRiceRollContributorView.setContributor(1, userId, avatar, userName, resource, isStealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                                }
                            } else if (pos == 2) {
                                String frameUrl = AppPreferences.getInstance().getString("living_zong_bang_3", "");
                                if (TextUtils.isEmpty(frameUrl)) {
                                    frame = ResourcesCompat.getDrawable(getResources(),
                                            R.mipmap.icon_rice_roll_contributor_avatar_frame_3, null);
                                } else {
                                    Glide.with(ContributorRankActivity.this).asDrawable().load(frameUrl).into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            mRiceRollContributorView.setContributor(2, userId, avatar, userName, resource, isStealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                                }
                            }
                            // Runs for every position. When a frame URL is set, frame is still
                            // null here, so the slot first shows no frame and is updated once
                            // Glide delivers. Positions past 2 also get a null frame. An exception
                            // for one user is logged and the loop continues.
                            mRiceRollContributorView.setContributor(pos, userId, avatar, userName, frame, isStealth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    // Compares the captured rankType parameter with the field, so a response for a
                    // tab the user has left is dropped. For example, a DAY reply that arrives
                    // after switching to WEEK is ignored.
                    if (bean == null || isFinishing() || rankType != ContributorRankActivity.this.rankType) {
                        return;
                    }
                    // The list is replaced rather than appended, since start is always 0.
                    contributors.clear();
                    contributors.addAll(bean.getUsers().getList());
                    // rankDesc must be parsed before bindRankHeader runs, because that method
                    // reads it to set the checkbox and the text colouring.
                    rankDesc = DensityUtils.parseRankDesc(bean.getRankDesc());
                    assignRankIndex();
                    bindRankHeader(bean);
                    contributorAdapter.setList(contributors);
                }
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
                // Marks the failure so onFinish shows the failed state when no rows are present.
                requestFailed = true;
                ToastUtils2.show(mActivity, R.string.msg_network_bad_check_retry);
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
                // A null fail response leaves requestFailed unset, so an empty list then shows the
                // empty state.
                if (response == null) {
                    return;
                }
                requestFailed = true;
                ToastUtils2.show(mActivity, response.getMessage());
            }

            @Override
            public void onFinish() {
                // Runs after success or failure of either request type; both types share
                // contributors and requestFailed.
                super.onFinish();
                try {
                    mRefreshLayout.finishRefresh();
                    // Visibility follows contributors, whichever request finished. The spike
                    // checkbox is hidden whenever the list is empty.
                    if (contributors.size() > 0) {
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        spikeCB.setVisibility(View.VISIBLE);
                        emptyLayout.hide();
                    } else {
                        spikeCB.setVisibility(View.GONE);
                        if (requestFailed) {
                            showLoadFailed();
                        } else {
                            showEmptyState();
                        }
                    }
                    // Reset here so the next request does not start with an old failure.
                    requestFailed = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.showEmpty(R.drawable.icon_empty_rank, getString(R.string.empty_no_data_title));
    }

    /**
     * Uses the same icon and text as showEmptyState; only the path that leads here differs.
     */
    private void showLoadFailed() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.showEmpty(R.drawable.icon_empty_rank, getString(R.string.empty_no_data_title));
    }


    /**
     * 绑定榜单显示header
     */
    private void bindRankHeader(ContributorBean bean) {
        //扬还是不扬
        if ("1".equals(rankDesc)) {
            // A rankDesc of "1" forces the checkbox on with displaySurpass 0. Any other value sets
            // displaySurpass to 1 and keeps the checkbox's current state.
            displaySurpass = 0;
            spikeCB.setChecked(true);
        } else {
            displaySurpass = 1;
        }

        // The label and adapter spike mode follow the checkbox, with spike mode set to the inverse
        // of the checked state.
        if (spikeCB.isChecked()) {
            spikeCB.setText(mActivity.getString(R.string.spike_rank));
        } else {
            spikeCB.setText(mActivity.getString(R.string.think_again));
        }
        contributorAdapter.setSpikeMode(!spikeCB.isChecked());
        //在榜上
        if (bean.getRank() > 0) {
            // A rank above 0 shows the score and the raw rank description. The parsed rankDesc
            // only decides whether the text is drawn in two colours or plainly in color_3.
            tvValue.setText(String.format(mActivity.getString(R.string.rice_rank_count), bean.getRankScore()));
            String rankValue = bean.getRankDesc();
            if (!TextUtils.isEmpty(rankDesc)) {
                DensityUtils.setColoredText(mActivity, tvRank, rankValue, R.color.color_3, R.color.pk_color, -1);
            } else {
                tvRank.setText(rankValue);
                tvRank.setTextColor(mActivity.getResources().getColor(R.color.color_3));
            }
        } else {
            // Clearing rankDesc here means a later checkbox click is no longer locked on.
            rankDesc = "";
            tvRank.setText(R.string.not_on_the_list);
            tvValue.setText(R.string.hurry_to_brush_gift);
        }
    }

    /**
     * 切换榜单类型
     */
    @SuppressLint("NotifyDataSetChanged")
    private void switchRankTab(int tab) {
        // Same tab: no reset and no reload.
        if (tab == rankType) {
            return;
        }

        //重置扬不扬
        displaySurpass = 0;
        // Resets the spike state to its checked default for the new tab.
        spikeCB.setChecked(true);
        spikeCB.setText(getString(R.string.spike_rank));
        //清空数据源
        contributors.clear();
        // Empties the visible list at once, so rows from the old tab are not shown while the new
        // one loads.
        contributorAdapter.notifyDataSetChanged();
        //加载新榜单数据
        rankType = tab;
        if (1 == tab) {
            setTabSelected(dayTab, dayView, true);
            setTabSelected(weekTab, weekView, false);
            setTabSelected(yearTab, yearView, false);
        } else if (2 == tab) {
            setTabSelected(dayTab, dayView, false);
            setTabSelected(weekTab, weekView, true);
            setTabSelected(yearTab, yearView, false);
        } else if (3 == tab) {
            setTabSelected(dayTab, dayView, false);
            setTabSelected(weekTab, weekView, false);
            setTabSelected(yearTab, yearView, true);
        }
        spikeCB.setChecked(true);
        loadData();
    }

    private void setTabSelected(TextView tab, View indexView, boolean isSelected) {
        if (isSelected) {
            // Selected tab gets purple bold text and a visible indicator. Unselected tabs use
            // INVISIBLE, so the indicator keeps its layout space.
            tab.setTextColor(Color.parseColor("#A554F4"));
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            indexView.setVisibility(View.VISIBLE);
        } else {
            tab.setTextColor(ContextCompat.getColor(this, R.color.colorBlack3));
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            indexView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Kotlin callback for the count fetch; it returns null as its Unit value.
     */
    public Unit handleRankNums(ContributionNumBean bean) {
        fillRankNums(bean);
        return null;
    }

    private Unit fillRankNums(ContributionNumBean rankBean) {
        // A null list leaves the map empty, so every type falls back to 20 rows; if a type
        // repeats, the last count wins.
        ArrayList<RankNum> numList = rankBean.getRankNum();
        if (numList != null) {
            for (int i = 0; i < numList.size(); i++) {
                RankNum info = numList.get(i);
                int type = info.getType();
                int num = info.getCount();
                rankNumMap.put(type, num);
            }
        }
        return null;
    }

    /**
     * 加载数据获取数量后加载page
     */
    private void loadRankNumbers(int rankType) {
        // A fresh map for each load, so counts from an earlier fetch never carry over.
        rankNumMap = new HashMap<>();
        // The second callback captures the rankType passed in, so the list loads for the tab that
        // was active when loadData was called.
        rankModel.getContributionNum(this::handleRankNums, () -> handleRankPage(rankType));
    }

    /**
     * Completion callback of the count fetch; it reaches loadRankList through loadRankPage.
     */
    public Unit handleRankPage(int rankType) {
        loadRankPage(rankType);
        return null;
    }

    private Unit loadRankPage(int rankType) {
        loadRankList(rankType);
        return null;

    }
}
