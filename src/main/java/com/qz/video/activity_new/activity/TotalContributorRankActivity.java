/*
 * Shows the contributors to one user's total ranking, with a rank header and a spike check box.
 * loadData sends the user id, type ALL, a count and displaySurpass to ChatApi.getContributors. The
 * response replaces contributorList, numbers it, sets spikeStatus and redraws the header and the
 * adapter. displaySurpass and spikeStatus are shared by loadData, bindRankInfo, the check box
 * click and the spike confirm dialog, and the last two both set displaySurpass and call loadData
 * again. Tapping a row opens the spike contribution dialogs, and tapping an avatar opens that
 * user's page.
 */
package com.qz.video.activity_new.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivatix.common.util.NumberUtil;
import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo;
import com.lorvedor.module.livestudio.model.RankModel;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.activity_new.base.BaseInjectActivity;
import com.qz.video.activity_new.dialog.ContributionDialog;
import com.qz.video.activity_new.dialog.SpikeConfirmDialog;
import com.qz.video.activity_new.dialog.SpikeConfirmDialog2;
import com.qz.video.adapter_new.ContributorAdapter;
import com.qz.video.app.YZBApplication;
import com.qz.video.mvp.bean.ContributorBean;
import com.qz.video.mvp.bean.ContributorListBean;
import com.qz.video.utils.DensityUtils;
import com.qz.video.view_new.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.well.model.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.base.common.network.service.api.ChatApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Deprecated
public class TotalContributorRankActivity extends BaseInjectActivity implements OnRefreshListener {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_contributor_rank)
    AppCompatTextView tvRank;
    @BindView(R.id.tv_contributor_value)
    AppCompatTextView tvValue;
    @BindView(R.id.spikeCheck)
    AppCompatCheckBox spikeCB;
    @BindView(R.id.tv_common_title)
    TextView mTitleTv;
    @BindView(R.id.rl_rank_layout)
    RelativeLayout rankLayout;
    private ContributorAdapter contributorAdapter;
    /**
     * The adapter receives this same list at construction, and onSuccess clears and refills it in
     * place.
     */
    private List<ContributorListBean> contributorList = new ArrayList<>();
    /**
     * Sent as the displaySurpass query value: it is 1 unless spikeStatus is "1", in which case it
     * is 0. It starts at 0 for the first load.
     */
    private int displaySurpass = 0;
    /**
     * Parsed from the response's rank description. A value of "1" forces the check box on and
     * displaySurpass to 0, and an empty value drops the two-colour rank text.
     */
    private String spikeStatus;
    private RankModel rankModel;
    private String userId;
    private ContributionDialog spikeResultDialog;
    private SpikeConfirmDialog spikeConfirmDialog;
    private SpikeConfirmDialog2 spikeTipDialog;
    /**
     * Either failure callback sets this, and onFinish reads it and then clears it, so one failed
     * load does not mark the next.
     */
    protected boolean hasLoadError;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_contributor_rank;
    }

    /**
     * Gives each row its 1-based position, so the first item gets index 1; an empty list is left
     * as it is.
     */
    private void assignIndexes() {
        if (contributorList.size() > 0) {
            for (int i = 0; i < contributorList.size(); i++) {
                ContributorListBean listBean = contributorList.get(i);
                listBean.setIndex(i + 1);
            }
        }
    }

    /**
     * type picks the rank period: 0 is ALL, 1 DAY, 2 WEEK, 3 YEAR, and any other value gives an
     * empty string. The row click always passes 0.
     */
    private void showSpikeContribution(String anchorName, String rankName, int type) {
        Map<String, String> properties = new HashMap<>();
        properties.put("anchorName", anchorName);
        properties.put("rankName", rankName);
        String rankType = "";
        if (type == 0) {
            rankType = "ALL";
        } else if (type == 1) {
            rankType = "DAY";
        } else if (type == 2) {
            rankType = "WEEK";
        } else if (type == 3) {
            rankType = "YEAR";
        }
        properties.put("type", rankType);
        // The mapped period string goes into the request and also into the properties map that is
        // handed to the dialog.
        rankModel.getSpikeContributionInfo(rankName, rankType, anchorName, null, new Function1<SpikeContributionInfo, Unit>() {
            @Override
            public Unit invoke(SpikeContributionInfo spikeContributionInfo) {
                // Nothing is shown if no info came back or the activity is already finishing.
                if (spikeContributionInfo == null || isFinishing()) {
                    return null;
                }
                // The dialogs are built once and reused, and their confirm listeners are set again
                // on every call.
                if (spikeResultDialog == null) {
                    spikeResultDialog = new ContributionDialog(mActivity);
                }
                spikeResultDialog.setData(spikeContributionInfo.getAnchorNickname(),
                        NumberUtil.formatNumber(spikeContributionInfo.getNeedEcoin()),
                        NumberUtil.formatNumber(spikeContributionInfo.getCurrentEcoin()),
                        type, properties, "");
                spikeResultDialog.setOnConfirmListener(new ContributionDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (spikeConfirmDialog == null) {
                            spikeConfirmDialog = new SpikeConfirmDialog(mActivity);
                        }
                        spikeConfirmDialog.setOnConfirmListener(new SpikeConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming resets displaySurpass to 0, reloads, and shows the
                                // check box as checked with the spike rank label.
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

    /**
     * Hides the list and shows the empty layout with the no-data image and title.
     */
    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.showEmpty(R.drawable.icon_empty_rank, getString(R.string.empty_no_data_title));
    }

    /**
     * Shows the same empty layout as showEmptyState; onFinish chooses this one when hasLoadError
     * is set.
     */
    private void showLoadFailedState() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.showEmpty(R.drawable.icon_empty_rank, getString(R.string.empty_no_data_title));
    }

    /**
     * spikeStatus must already be set from the same response, because this method reads it to
     * choose displaySurpass and the text colouring.
     */
    private void bindRankInfo(ContributorBean contributorBean) {
        // For example, spikeStatus "1" gives displaySurpass 0 and a forced check, while null, ""
        // or any other value gives 1 and leaves the box as the user set it.
        if (!"1".equals(spikeStatus)) {
            displaySurpass = 1;
        } else {
            displaySurpass = 0;
            spikeCB.setChecked(true);
        }
        if (spikeCB.isChecked()) {
            spikeCB.setText(mActivity.getString(R.string.spike_rank));
        } else {
            spikeCB.setText(mActivity.getString(R.string.think_again));
        }
        // The adapter's spike mode is always the opposite of the check box state.
        contributorAdapter.setSpikeMode(!spikeCB.isChecked());
        // A rank of 0 or below means the user is not on the list.
        if (contributorBean.getRank() > 0) {
            tvValue.setText(String.format(mActivity.getString(R.string.rice_rank_count), contributorBean.getRankScore()));
            String rankDesc = contributorBean.getRankDesc();
            // With a non-empty spikeStatus, DensityUtils draws the description in two colours;
            // otherwise it is drawn plainly in color_3.
            if (!TextUtils.isEmpty(spikeStatus)) {
                DensityUtils.setColoredText(mActivity, tvRank, rankDesc, R.color.color_3, R.color.pk_color, -1);
            } else {
                tvRank.setText(rankDesc);
                tvRank.setTextColor(mActivity.getResources().getColor(R.color.color_3));
            }
        } else {
            // Clearing spikeStatus makes a later check box click take the displaySurpass 1 branch.
            spikeStatus = "";//重置
            tvRank.setText(R.string.not_on_the_list);
            tvValue.setText(R.string.hurry_to_brush_gift);
        }
    }

    @Override
    protected void initView() {
        // The model is created first so that the row click can request spike info.
        rankModel = new ViewModelProvider(this).get(RankModel.class);
        // The ranked user's id, which is also used as anchorName for spike lookups and compared
        // with the logged-in name in loadData.
        userId = getIntent().getStringExtra("extra_user_id");
        mTitleTv.setText(R.string.asset_rank_total);
        contributorAdapter = new ContributorAdapter(mActivity, contributorList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(contributorAdapter);
        // Only pull-to-refresh is enabled; the list loads as one page, so load-more stays off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setOnRefreshListener(this);
        contributorAdapter.setOnContributorClickListener(new ContributorAdapter.OnContributorClickListener() {
            @Override
            public void onContributorClick(ContributorListBean listBean) {
                // The spike lookup always uses the total ranking (type 0, ALL).
                showSpikeContribution(userId, listBean.getUser().getName(), 0);
            }
        });
        contributorAdapter.setOnContributorAvatarClickListener(new ContributorAdapter.OnContributorAvatarClickListener() {
            @Override
            public void onAvatarClick(int position) {
                // Opens the profile only when the list is non-empty and the user is named, not
                // stealth and not the logged-in user; the name is passed as the user id.
                if (contributorList.size() > 0 && !TextUtils.isEmpty(contributorList.get(position).getUser().getName()) &&
                        !contributorList.get(position).getUser().getStealth() && !contributorList.get(position).getUser().getName().equals(YZBApplication.getUserInfo().getName())) {
                    Intent intent = new Intent(mActivity, UserCenterActivity.class);
                    intent.putExtra("extra_user_id", contributorList.get(position).getUser().getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // For example, another user's page asks for 20 entries, while the logged-in user's own
        // page asks for 100 and hides the rank header.
        int count = 20;
        if (userId != null && userId.equals(YZBApplication.getUserInfo().getName())) {
            count = 100;
            rankLayout.setVisibility(View.GONE);
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("name", userId);
        maps.put("type", "ALL");
        maps.put("start", "0");
        maps.put("count", count + "");
        // Carries the current spike choice, so it must be set before this call, as the check box
        // handler and the confirm dialog do.
        maps.put("displaySurpass", displaySurpass + "");
        ChatApi.getContributors(maps).subscribe(new ResponseObserver<ContributorBean, Object>() {
            @Override
            public void onSuccess(ContributorBean contributorBean) {
                // A null body or a finishing activity skips the update and leaves contributorList
                // unchanged.
                if (contributorBean == null || isFinishing()) {
                    return;
                }
                contributorList.clear();
                contributorList.addAll(contributorBean.getUsers().getList());
                // The order matters: spikeStatus and the 1-based indexes must be ready before
                // bindRankInfo and setList read them.
                spikeStatus = DensityUtils.parseRankDesc(contributorBean.getRankDesc());
                assignIndexes();
                bindRankInfo(contributorBean);
                contributorAdapter.setList(contributorList);
            }

            @Override
            public void onFail(FailResponse<Object> failResponse) {
                // Only sets the error flag; onFinish chooses the failure view.
                hasLoadError = true;
            }

            @Override
            public void onOtherError(Throwable e) {
                hasLoadError = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRefreshLayout.finishRefresh();
                // A non-empty list is shown together with the check box; an empty one hides the
                // check box and shows the empty layout, with hasLoadError choosing which state.
                if (contributorList.size() > 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    spikeCB.setVisibility(View.VISIBLE);
                    emptyLayout.hide();
                } else {
                    spikeCB.setVisibility(View.GONE);
                    if (hasLoadError) {
                        showLoadFailedState();
                    } else {
                        showEmptyState();
                    }
                }
                hasLoadError = false;
            }
        });
    }

    @OnClick({R.id.iv_common_back, R.id.spikeCheck})
    @Override
    public void onViewClick(View v) {
        // Both the back arrow and the check box reach this method through the view binding.
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.spikeCheck:
                // The box has already toggled when this runs. With spikeStatus "1" the choice is
                // locked: displaySurpass goes to 0, a tip dialog shows and the box is forced back
                // to checked.
                if ("1".equals(spikeStatus)) {
                    displaySurpass = 0;
                    if (spikeTipDialog == null) {
                        spikeTipDialog = new SpikeConfirmDialog2(mActivity);
                    }
                    spikeTipDialog.show();
                    spikeCB.setChecked(true);
                } else {
                    // Otherwise the new check state drives the label and the adapter's spike mode,
                    // and displaySurpass is 1.
                    displaySurpass = 1;
                    if (spikeCB.isChecked()) {
                        spikeCB.setText(mActivity.getString(R.string.spike_rank));
                    } else {
                        spikeCB.setText(mActivity.getString(R.string.think_again));
                    }
                    contributorAdapter.setSpikeMode(!spikeCB.isChecked());
                }
                // Both branches reload so that the request carries the new displaySurpass.
                loadData();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }
}
