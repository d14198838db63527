/*
 * Shows a bottom dialog with two panels, one for guards and one for the fan group, each with an
 * anchor-side layout and a viewer-side layout chosen once by isAnchor. showGuardDialog and
 * showFansDialog register with EventBus, pick the visible panel and start the loads. Guard data
 * goes from loadGuardOptions to setupGuardList, then either loadGuardManagers and updateTabStyle
 * (anchor side) or setupGuardPrivileges and refreshGuardSelection (viewer side). Fan data goes
 * from setupFansRefresh's auto refresh to loadFansInfo or loadFansMembers, then to setupFansCosts,
 * selectFansCost and buildFansPrivileges. Buying goes through buyGuardOrFan, and dismiss resets
 * the panels and unregisters from EventBus.
 */
package com.qz.video.activity_new.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedor.module.livestudio.dialog.guard.EditGuardTimeDialog;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.observer.ResultObserver;
import com.lorvedor.sdk.network.response.BaseResponse;
import com.lorvedor.sdk.network.response.FailResponse;
import com.brivatix.common.util.NumberUtil;
import com.brivatix.common.util.SpannableBuilder;
import com.brivatix.ui.view.RefreshView;
import com.talteren.bridge.utils.AgeCalculator;
import com.talteren.network.bean.BuyGuardResultEntity;
import com.talteren.network.repository.guard.GuardRepository;
import com.qz.video.activity.GuardLevelIntroActivity;
import com.qz.video.activity_new.FansGroupRankActivity;
import com.qz.video.activity_new.RenameFansActivity;
import com.qz.video.activity_new.activity.GuardImageActivity;
import com.qz.video.adapter.GuardListAdapter;
import com.qz.video.adapter.GuardPrivilegeAdapter;
import com.qz.video.adapter_new.FansGroupRvAdapter;
import com.qz.video.bean.FansMemberEntity;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.MineFansGroupEntity;
import com.talteren.network.bean.PageBean;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.bean.guard.GuardListEntityArray;
import com.qz.video.bean.guard.GuardManager;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.bean.guard.GuardPrivilegeEntity;
import com.qz.video.bean.pay.BuyFanResultEntity;
import com.qz.video.utils.DensityUtils;
import com.qz.video.utils.DialogUtils;
import dev.framework.base.helper.bitmap.ImageLoader;
import com.qz.video.utils.UserViewUtils;
import com.brivatix.commen.util.ToastUtils2;
import com.qz.video.view.CircleImageView;
import com.qz.video.view.PileLayout;
import com.qz.video.view.StateLayout;
import com.obtavo.lib_base.lifecycle.LiveDataBusX;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.well.model.R;

import app.video.base.callback.ValueCallback;
import lib.core.base.http.api.ApiClient;
import lib.core.base.prefs.AppPreferences;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class GuardFansDialog extends Dialog implements View.OnClickListener {
	/**
	 * Used for resources, preferences, starting activities and sending the update broadcast; it is
	 * also cast to FragmentActivity when the guard-time dialog opens.
	 */
	private Context context;
	/**
	 * Fixed at construction; it decides whether the anchor_* or player_* layouts are bound and
	 * shown, so the view fields that are filled differ between the two modes.
	 */
	private boolean isAnchor;
	/**
	 * Handed to the privilege adapters, the recharge dialog and the join-fans dialog, which take
	 * an Activity rather than a Context.
	 */
	private Activity activity;
	private AppCompatRadioButton guardRadio, fansRadio;
	/**
	 * Only some of these are bound in each mode: guardTab and the tab views are found in the
	 * anchor layout (guardTab also in the viewer one), while openGuardButton is only bound for
	 * viewers, so the anchor-only ones stay null for viewers and the code checks them before use.
	 */
	private AppCompatTextView guardTab, managerTab, listGuardTab, listManagerTab, openGuardButton, fansCountText, guardCountText;  //守护、管理标签，开通按钮，人数
	private AppCompatTextView lookMore, fansMemberText;  //查看更多，粉丝成员
	private TextView updateGradeTip;
	private AppCompatImageView questionImage, backIcon, openGuardListImage, openFansListImage,
			questionGuardImage, guardComingImage, fansBackIcon; //答疑,返回,打开人员列表
	private AppCompatImageView maxLevelImage;  //守护等级满级标识
	private ProgressBar progressBar;  //守护等级进度条
	private AppCompatTextView myLoveLevelText, loveLevelUpgradeText, monthExpText, monthRankText;  //亲密等级,距离下级等级还需经验
	private AppCompatTextView guardComingText, openFanButton, mineFansExpText; //暂无守护，开通粉团成员加入
	private AppCompatButton updateGradeButton; //修改等级
	private PileLayout guardPileLayout, fansPileList; //守护人数 view
	private AppCompatImageView fansLevelImage; //粉丝团等级
	private AppCompatTextView fansGroupNameText; //粉丝团名称标签
	/**
	 * The four panels; the radio buttons and show methods hide all four and then show one of them.
	 */
	private View anchorGuardLayout, playerGuardLayout, anchorFansLayout, playerFansLayout;
	private CircleImageView anchorLogo;
	private AppCompatTextView anchorNameText;
	/**
	 * Inside each guard or fan panel, the top layout is the summary view and the list layout is
	 * the full member list; the click handlers swap their visibility.
	 */
	private ViewGroup topGuardLayout, guardListLayout, topFansLayout, fanListLayout; //topGuardLayout: 主播和观众守护和粉丝团界面，guardListLayout: 守护排行列表界面
	private AppCompatCheckedTextView silentGuardView, lifeGuardView, loveGuardView, silentFanView, lifeFanView, loveFanView;  //守护的文字
	private AppCompatCheckedTextView silentGuardCoin, lifeGuardCoin, loveGuardCoin, silentFanCoin, lifeFanCoin, loveFanCoin;  //守护的价格
	private RecyclerView guardRecycler, fansPrivilegeRecycler, recyclerView, fansRecycler;
	private GuardListAdapter guardListAdapter;
	/**
	 * Recreated by loadGuardOptions before each request; guardDisplayList is what the guard list
	 * adapter renders, and it is refilled from either guardList (tab 1) or guardManagerList (tab
	 * 2).
	 */
	private List<GuardListEntityArray.GuardEntity> guardList, guardDisplayList, guardPileList, guardManagerList; // 守护列表, 守护显示, 头像堆叠列表, 守护管理员列表
	private List<GuardOptionsEntity.GuardOption> guardOptions;
	/**
	 * selectedGuard indexes guardOptions (0, 1 or 2); nextPage and fansNextPage are the server
	 * paging cursors; currentTab is 1 for guards and 2 for managers.
	 */
	private int selectedGuard = 0, nextPage = 0, fansNextPage = 0, currentTab = 1;  //当前选择的守护类型， 下步列表
	/**
	 * Created on the first successful options response and reused afterwards; loadGuardList also
	 * writes the total guard count into it.
	 */
	private GuardOptionsEntity guardOptionsEntity;
	private GuardPrivilegeAdapter privilegeAdapter, fansPrivilegeAdapter;
	private List<GuardPrivilegeEntity> privilegeList, fansPrivilegeList;
	/**
	 * Holds the advanced-privilege entries last appended to privilegeList, so
	 * updateAdvancePrivileges can take them out again before adding the ones for a new selection.
	 */
	List<GuardPrivilegeEntity> advancePrivileges = new ArrayList<>();
	private StateLayout stateLayout, fansStateLayout;
	private RefreshView refreshView;
	private GuardIntroDialog guardIntroDialog;  // 观众和主播的守护界面帮助提示界面
	private GuardImageDialog guardImageDialog;  // 查看守护图片
	private ViewGroup rankLayout, memberLayout, fansGroupLayout, monthExpLayout; //排行，成员，粉丝团名称，本月经验
	private CircleImageView fansUserLogo;
	private String nickname, displayName;
	/**
	 * The chosen fan tier, 1 to 3; it indexes fansCostList as joinLevel - 1 and is sent as the
	 * level when joining.
	 */
	private int joinLevel = 1;  // 粉丝级别
	private String anchorId;
	private SmartRefreshLayout fansRefreshLayout;
	/**
	 * Stays 0 until loadFansInfo stores the group id; while it is 0 the rename entry shows a toast
	 * instead of opening the rename screen.
	 */
	private long fansId; // 粉丝团id
	private FansRankDialog fansRankDialog;  // 粉丝排行dialog
	private List<MineFansGroupEntity> fansTopList; // 粉丝团
	private List<MineFansGroupEntity> fansGroupMembers;  // 粉丝团成员
	/**
	 * Copied from the fan options response; buying a fan tier is refused while it is null or
	 * empty.
	 */
	private List<FansOptionsEntity.FansCostEntity> fansCostList;
	/**
	 * True while the guard panel is shown; it tells the help screen or dialog which content to
	 * show.
	 */
	private boolean guardMode = true;
	private ViewGroup guardFansLayout;

	/**
	 * Binds every view right away, so the view fields exist before either show method runs.
	 */
	public GuardFansDialog(@NonNull Context context, boolean isAnchor, Activity activity) {
		super(context, R.style.NoTitle_Dialog);
		this.context = context;
		this.isAnchor = isAnchor;
		this.activity = activity;
		initViews();
	}

	/**
	 * Sets up the window, then binds views from either the anchor layouts or the player layouts
	 * depending on isAnchor and routes their clicks to onClick.
	 */
	private void initViews() {
		setContentView(R.layout.dialog_guard_fans);
		Window window = this.getWindow();
		if (window != null) {
			// In portrait the dialog spans the screen width at the bottom; in landscape it takes
			// heightPixels as its width, which in that orientation is the shorter side, and sits
			// at the bottom end.
			window.setWindowAnimations(R.style.Dialog_Anim_Slide);
			WindowManager.LayoutParams params = window.getAttributes();
			Configuration configuration = context.getResources().getConfiguration();
			int orientation = configuration.orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
				params.width = context.getResources().getDisplayMetrics().widthPixels;
				window.setGravity(Gravity.BOTTOM);
			} else { // 横屏
				params.width = context.getResources().getDisplayMetrics().heightPixels;
				window.setGravity(Gravity.BOTTOM|Gravity.END);
			}
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
		}
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		guardRadio = (AppCompatRadioButton) findViewById(R.id.rb_guard);
		fansRadio = (AppCompatRadioButton) findViewById(R.id.rb_fans);

		// When the fan-club control preference is empty, the fan tab is hidden and the guard tab
		// is centered, so only the guard panel can be reached.
		String groupControl = AppPreferences.getInstance(context).getString("key_fans_club_control");
		if (TextUtils.isEmpty(groupControl)){
			fansRadio.setVisibility(View.GONE);
			guardRadio.setGravity(Gravity.CENTER);
		}

		anchorGuardLayout = findViewById(R.id.anchor_guard_layout);
		playerGuardLayout = findViewById(R.id.player_guard_layout);
		anchorFansLayout = findViewById(R.id.anchor_fans_layout);
		playerFansLayout = findViewById(R.id.player_fans_layout);

		questionImage = (AppCompatImageView) findViewById(R.id.ic_qaq_guard_fans);
		guardFansLayout = (ViewGroup) findViewById(R.id.guard_fans_layout);
		fansRadio.setOnClickListener(this);
		guardRadio.setOnClickListener(this);
		questionImage.setOnClickListener(this);
		// The guard tab starts checked, matching the guard layout made visible below.
		guardRadio.setChecked(true);
		// Anchor side: the guard panel has guard and manager tabs plus a list layout, and the fan
		// panel has a rename entry and no purchase rows.
		if (isAnchor) {
			guardRadio.setText(context.getString(R.string.my_guards));
			fansRadio.setText(context.getString(R.string.my_fans));
			anchorGuardLayout.setVisibility(View.VISIBLE);
			playerGuardLayout.setVisibility(View.GONE);
			guardTab = (AppCompatTextView) anchorGuardLayout.findViewById(R.id.tv_Guard);
			anchorLogo = (CircleImageView) anchorGuardLayout.findViewById(R.id.ic_anchor_logo);
			anchorNameText = (AppCompatTextView) anchorGuardLayout.findViewById(R.id.tv_anchor_name);
			guardCountText = (AppCompatTextView) anchorGuardLayout.findViewById(R.id.tv_guard_count);
			guardPileLayout = (PileLayout) anchorGuardLayout.findViewById(R.id.guard_list);
			topGuardLayout = (ViewGroup) anchorGuardLayout.findViewById(R.id.top_guard_layout);
			guardListLayout = (ViewGroup) anchorGuardLayout.findViewById(R.id.guardlist_layout);
			backIcon = (AppCompatImageView) anchorGuardLayout.findViewById(R.id.icon_back);
			openGuardListImage = (AppCompatImageView) anchorGuardLayout.findViewById(R.id.iv_openGuardList);
			listGuardTab = (AppCompatTextView) anchorGuardLayout.findViewById(R.id.tv_listGuard);
			listManagerTab = (AppCompatTextView) anchorGuardLayout.findViewById(R.id.tv_listManager);
			managerTab = (AppCompatTextView) anchorGuardLayout.findViewById(R.id.tv_Manager);
			refreshView = (RefreshView) anchorGuardLayout.findViewById(R.id.refresh_layout);
			stateLayout = (StateLayout) anchorGuardLayout.findViewById(R.id.state_layout);
			// recyclerView is the guard list in both modes; the fan list below uses the same id
			// but is looked up inside the fan layout, so it is a different view.
			recyclerView = (RecyclerView) anchorGuardLayout.findViewById(R.id.recycler_view);
			listGuardTab.setOnClickListener(this);
			openGuardListImage.setOnClickListener(this);
			guardTab.setOnClickListener(this);
			managerTab.setOnClickListener(this);
			backIcon.setOnClickListener(this);
			listManagerTab.setOnClickListener(this);

			fansUserLogo = (CircleImageView) anchorFansLayout.findViewById(R.id.ic_anchor_fans_logo);
			fansGroupLayout = (ViewGroup) anchorFansLayout.findViewById(R.id.fans_group_layout);
			fansLevelImage = (AppCompatImageView) anchorFansLayout.findViewById(R.id.ic_fans_level);
			fansGroupNameText = (AppCompatTextView) anchorFansLayout.findViewById(R.id.tv_fans_group_name);
			fansPileList = (PileLayout) anchorFansLayout.findViewById(R.id.fans_list);
			openFansListImage = (AppCompatImageView) anchorFansLayout.findViewById(R.id.iv_openFansList);
			monthExpText = (AppCompatTextView) anchorFansLayout.findViewById(R.id.tv_month_exp);
			rankLayout = (ViewGroup) anchorFansLayout.findViewById(R.id.rank_layout);
			monthRankText = (AppCompatTextView) anchorFansLayout.findViewById(R.id.tv_month_rank);
			memberLayout = (ViewGroup) anchorFansLayout.findViewById(R.id.member_layout);
			monthExpLayout = (ViewGroup) anchorFansLayout.findViewById(R.id.month_exp_layout);
			fansMemberText = (AppCompatTextView) anchorFansLayout.findViewById(R.id.tv_fans_member);
			topFansLayout = (ViewGroup) anchorFansLayout.findViewById(R.id.top_fans_layout);
			fanListLayout = (ViewGroup) anchorFansLayout.findViewById(R.id.fanlist_layout);
			fansBackIcon = (AppCompatImageView) anchorFansLayout.findViewById(R.id.ic_anchor_back);
			fansCountText = (AppCompatTextView) anchorFansLayout.findViewById(R.id.tv_fans_count);
			fansRefreshLayout = (SmartRefreshLayout) anchorFansLayout.findViewById(R.id.smart_refresh_layout);
			// Found under anchorFansLayout, so it does not clash with the guard recyclerView of
			// the same id.
			fansRecycler = (RecyclerView) anchorFansLayout.findViewById(R.id.recycler_view);
			fansStateLayout = (StateLayout) anchorFansLayout.findViewById(R.id.state_layout);

			fansBackIcon.setOnClickListener(this);
			rankLayout.setOnClickListener(this);
			memberLayout.setOnClickListener(this);
			monthExpLayout.setOnClickListener(this);
			fansGroupLayout.setOnClickListener(this);
			fansPileList.setOnClickListener(this);
			openFansListImage.setOnClickListener(this);
		} else {
			guardRadio.setText(context.getString(R.string.ta_guards));
			fansRadio.setText(context.getString(R.string.ta_fans));
			anchorGuardLayout.setVisibility(View.GONE);
			playerGuardLayout.setVisibility(View.VISIBLE);
			anchorLogo = (CircleImageView) playerGuardLayout.findViewById(R.id.ic_anchor_logo);
			anchorNameText = (AppCompatTextView) playerGuardLayout.findViewById(R.id.tv_anchor_name);
			guardCountText = (AppCompatTextView) playerGuardLayout.findViewById(R.id.tv_guard_count);
			guardPileLayout = (PileLayout) playerGuardLayout.findViewById(R.id.guard_list);
			guardRecycler = (RecyclerView) playerGuardLayout.findViewById(R.id.guard_rv);
			topGuardLayout = (ViewGroup) playerGuardLayout.findViewById(R.id.top_guard_layout);
			guardListLayout = (ViewGroup) playerGuardLayout.findViewById(R.id.guardlist_layout);
			// These three row containers are fields declared lower down; clicks on them set
			// selectedGuard to 0, 1 or 2.
			silentLayout = (ViewGroup) playerGuardLayout.findViewById(R.id.ll_silent);
			lifeLayout = (ViewGroup) playerGuardLayout.findViewById(R.id.ll_life);
			loveLayout = (ViewGroup) playerGuardLayout.findViewById(R.id.ll_love);
			silentGuardView = (AppCompatCheckedTextView) playerGuardLayout.findViewById(R.id.tv_silentGuard);
			lifeGuardView = (AppCompatCheckedTextView) playerGuardLayout.findViewById(R.id.tv_lifeGuard);
			loveGuardView = (AppCompatCheckedTextView) playerGuardLayout.findViewById(R.id.tv_loveGuard);
			silentGuardCoin = (AppCompatCheckedTextView) playerGuardLayout.findViewById(R.id.tv_coin_silent_guard);
			lifeGuardCoin = (AppCompatCheckedTextView) playerGuardLayout.findViewById(R.id.tv_coin_life_guard);
			loveGuardCoin = (AppCompatCheckedTextView) playerGuardLayout.findViewById(R.id.tv_coin_love_guard);
			lookMore = (AppCompatTextView) playerGuardLayout.findViewById(R.id.look_more);
			guardComingImage = (AppCompatImageView) playerGuardLayout.findViewById(R.id.iv_guard_coming);
			guardComingText = (AppCompatTextView) playerGuardLayout.findViewById(R.id.tv_guard_coming1);
			refreshView = (RefreshView) playerGuardLayout.findViewById(R.id.refresh_layout);
			stateLayout = (StateLayout) playerGuardLayout.findViewById(R.id.state_layout);
			recyclerView = (RecyclerView) playerGuardLayout.findViewById(R.id.recycler_view);
			maxLevelImage = (AppCompatImageView) playerGuardLayout.findViewById(R.id.iv_max);
			progressBar = (ProgressBar) playerGuardLayout.findViewById(R.id.home_progress);
			myLoveLevelText = (AppCompatTextView) playerGuardLayout.findViewById(R.id.tv_figure_my_love_level);
			loveLevelUpgradeText = (AppCompatTextView) playerGuardLayout.findViewById(R.id.tv_love_level_need_to_upgrade);
			openGuardButton = (AppCompatTextView) playerGuardLayout.findViewById(R.id.btn_openGuard);
			backIcon = (AppCompatImageView) playerGuardLayout.findViewById(R.id.icon_back);
			openGuardListImage = (AppCompatImageView) playerGuardLayout.findViewById(R.id.iv_openGuardList);
			questionGuardImage = (AppCompatImageView) playerGuardLayout.findViewById(R.id.iv_question_guard);
			guardTab = (AppCompatTextView) playerGuardLayout.findViewById(R.id.tv_Guard);
			updateGradeTip = (TextView) playerGuardLayout.findViewById(R.id.tv_update_grade_tip);
			updateGradeButton = (AppCompatButton) playerGuardLayout.findViewById(R.id.btn_update_grade);
			questionGuardImage.setOnClickListener(this);
			openGuardListImage.setOnClickListener(this);
			guardTab.setOnClickListener(this);
			backIcon.setOnClickListener(this);
			openGuardButton.setOnClickListener(this);
			silentLayout.setOnClickListener(this);
			lifeLayout.setOnClickListener(this);
			loveLayout.setOnClickListener(this);
			lookMore.setOnClickListener(this);
			updateGradeButton.setOnClickListener(this);

			fansUserLogo = (CircleImageView) playerFansLayout.findViewById(R.id.ic_anchor_fans_logo);
			fansLevelImage = (AppCompatImageView) playerFansLayout.findViewById(R.id.ic_fans_level);
			fansGroupNameText = (AppCompatTextView) playerFansLayout.findViewById(R.id.tv_fans_group_name);
			fansPileList = (PileLayout) playerFansLayout.findViewById(R.id.fans_list);
			openFansListImage = (AppCompatImageView) playerFansLayout.findViewById(R.id.iv_openFansList);
			monthExpText = (AppCompatTextView) playerFansLayout.findViewById(R.id.tv_month_exp);
			rankLayout = (ViewGroup) playerFansLayout.findViewById(R.id.rank_layout);
			monthRankText = (AppCompatTextView) playerFansLayout.findViewById(R.id.tv_month_rank);
			memberLayout = (ViewGroup) playerFansLayout.findViewById(R.id.member_layout);
			monthExpLayout = (ViewGroup) playerFansLayout.findViewById(R.id.month_exp_layout);
			fansMemberText = (AppCompatTextView) playerFansLayout.findViewById(R.id.tv_fans_member);
			mineFansExpText = (AppCompatTextView) playerFansLayout.findViewById(R.id.tv_mine_fans_exp);
			// The three fan cost rows map to join levels 1, 2 and 3 in onClick.
			silentFanLayout = (ViewGroup) playerFansLayout.findViewById(R.id.ll_silent_fan);
			silentFanView = (AppCompatCheckedTextView) playerFansLayout.findViewById(R.id.tv_silentFan);
			silentFanCoin = (AppCompatCheckedTextView) playerFansLayout.findViewById(R.id.tv_coin_silent_fan);
			lifeFanLayout = (ViewGroup) playerFansLayout.findViewById(R.id.ll_life_fan);
			lifeFanView = (AppCompatCheckedTextView) playerFansLayout.findViewById(R.id.tv_lifeFan);
			lifeFanCoin = (AppCompatCheckedTextView) playerFansLayout.findViewById(R.id.tv_coin_life_fan);
			loveFanLayout = (ViewGroup) playerFansLayout.findViewById(R.id.ll_love_fan);
			loveFanView = (AppCompatCheckedTextView) playerFansLayout.findViewById(R.id.tv_loveFan);
			loveFanCoin = (AppCompatCheckedTextView) playerFansLayout.findViewById(R.id.tv_coin_love_fan);
			fansPrivilegeRecycler = (RecyclerView) playerFansLayout.findViewById(R.id.fan_rv);
			openFanButton = (AppCompatTextView) playerFansLayout.findViewById(R.id.btn_openFan);
			topFansLayout = (ViewGroup) playerFansLayout.findViewById(R.id.top_fans_layout);
			fanListLayout = (ViewGroup) playerFansLayout.findViewById(R.id.fanlist_layout);
			fansBackIcon = (AppCompatImageView) playerFansLayout.findViewById(R.id.ic_player_back);
			fansCountText = (AppCompatTextView) playerFansLayout.findViewById(R.id.tv_fans_count);
			fansRefreshLayout = (SmartRefreshLayout) playerFansLayout.findViewById(R.id.smart_refresh_layout);
			fansRecycler = (RecyclerView) playerFansLayout.findViewById(R.id.recycler_view);
			fansStateLayout = (StateLayout) playerFansLayout.findViewById(R.id.state_layout);

			fansBackIcon.setOnClickListener(this);
			openFanButton.setOnClickListener(this);
			silentFanLayout.setOnClickListener(this);//silent fan
			lifeFanLayout.setOnClickListener(this); //life fan
			loveFanLayout.setOnClickListener(this); //love fan
			memberLayout.setOnClickListener(this);
			monthExpLayout.setOnClickListener(this);
			rankLayout.setOnClickListener(this);
			fansPileList.setOnClickListener(this);
			openFansListImage.setOnClickListener(this);
		}
	}

	/**
	 * 修改守护时间结束后关闭弹窗，并通知守护已更新
	 */
	private Unit onGuardTimeEdited(Boolean aBoolean) {
		// Dismisses first, then, only when the edit succeeded and selectedGuard is a valid index,
		// posts that option's guardianType on the USER_UPDATE_GUARD bus.
		dismiss();
		if (aBoolean && guardOptions != null) {
			if (guardOptions.size() > selectedGuard && guardOptions.get(selectedGuard) != null) {
				LiveDataBusX.get().with("USER_UPDATE_GUARD", Integer.class).postValue(guardOptions.get(selectedGuard).guardianType);
			}
		}
		// The result is returned because the edit dialog callback is a Kotlin function type that
		// returns Unit.
		return Unit.INSTANCE;
	}

	/**
	 * Fan-only entry point: hides the guard radio and shows the player fan layout whatever
	 * isAnchor is, then loads fan data through setupFansRefresh.
	 */
	public void showFansDialog(String logo, String nike, String name, String userId) {
		// A non-negative selection from an earlier show is kept; a negative one is reset to 0.
		selectedGuard = selectedGuard > -1 ? selectedGuard : 0;
		nickname = nike;
		// An empty name falls back to the user id, and that value is what the purchase and
		// time-edit calls send.
		displayName = TextUtils.isEmpty(name) ? userId : name;
		anchorId = userId;
		// EventBus throws when a subscriber registers twice, so any earlier registration is
		// removed before registering again.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		EventBus.getDefault().register(this);
		UserViewUtils.loadAvatar(context, logo, fansUserLogo);
		anchorNameText.setText(this.nickname);
		guardRadio.setVisibility(View.GONE);
		fansRadio.setGravity(Gravity.CENTER);
		fansRadio.setChecked(true);
		// Setting guardMode false makes the help action show the fan content.
		guardMode = false;
		fansRadio.setTypeface(Typeface.DEFAULT_BOLD);
		anchorGuardLayout.setVisibility(View.GONE);
		playerGuardLayout.setVisibility(View.GONE);
		anchorFansLayout.setVisibility(View.GONE);
		playerFansLayout.setVisibility(View.VISIBLE);
		// Runs before super.show(); the results come back through the main thread and check
		// isShowing, so they land after the dialog is up.
		setupFansRefresh();
		super.show();
	}

	/**
	 * Guard entry point: guardTypeGo picks the starting tier (a negative value becomes 0), the
	 * panel for the current mode is shown, and guard and fan data are both reloaded.
	 */
	public void showGuardDialog(String avatar, String nike, String name, String userId, int guardTypeGo) {
		selectedGuard = guardTypeGo > -1 ? guardTypeGo  : 0;
		nickname = nike;
		displayName = TextUtils.isEmpty(name) ? userId : name;
		anchorId = userId;
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		EventBus.getDefault().register(this);
		guardRadio.setVisibility(View.VISIBLE);
		fansRadio.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		guardRadio.setChecked(true);
		guardMode = true;
		guardRadio.setTypeface(Typeface.DEFAULT_BOLD);
		anchorGuardLayout.setVisibility(View.GONE);
		playerGuardLayout.setVisibility(View.GONE);
		anchorFansLayout.setVisibility(View.GONE);
		playerFansLayout.setVisibility(View.GONE);
		if (isAnchor) {
			anchorGuardLayout.setVisibility(View.VISIBLE);
		} else {
			playerGuardLayout.setVisibility(View.VISIBLE);
		}
		// The same avatar goes into the guard header and the fan header, since both panels can be
		// reached through the tabs.
		UserViewUtils.loadAvatar(context, avatar, anchorLogo);
		UserViewUtils.loadAvatar(context, avatar, fansUserLogo);
		anchorNameText.setText(this.nickname);
		// Starts the requests before show; their success handlers check isShowing.
		refreshAll();
		super.show();
	}

	/**
	 * loadGuardOptions must come first: it replaces guardList and the other guard lists, which
	 * loadGuardList's callbacks then clear and fill.
	 */
	private void refreshAll() {
		loadGuardOptions(-1, -1);
		loadGuardList(false);
		setupFansRefresh();
	}

	/**
	 * Creates new member lists and a new adapter on each call, so members from an earlier show are
	 * dropped, then wires pull-to-refresh and load-more.
	 */
	private void setupFansRefresh() {
		fansGroupMembers = new ArrayList<>();
		fansTopList = new ArrayList<>();
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(RecyclerView.VERTICAL);
		fansRecycler.setLayoutManager(manager);
		fansGroupAdapter = new FansGroupRvAdapter(context, fansGroupMembers);
		fansRecycler.setAdapter(fansGroupAdapter);
		fansRefreshLayout.setEnableLoadMore(true);
		fansRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// In the full member list, load-more asks for the next page; in the summary view,
				// both gestures reload the summary from loadFansInfo.
				if (fanListLayout.getVisibility() == View.VISIBLE) {
					loadFansMembers(true);
				} else {
					loadFansInfo();
				}
			}
		});
		fansRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				if (fanListLayout.getVisibility() == View.VISIBLE) {
					loadFansMembers(false);
				} else {
					loadFansInfo();
				}
			}
		});
		// autoRefresh fires the refresh listener above, which starts the first load.
		fansRefreshLayout.autoRefresh();
	}

	/**
	 * Loads the fan group summary: group id, name, level, monthly numbers, the first member page
	 * and, for viewers, the cost tiers.
	 */
	private void loadFansInfo() {
		ApiClient.getFansOptions(anchorId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResponseObserver<FansOptionsEntity, Object>() {
					@Override
					public void onSuccess(FansOptionsEntity response) {
						// Nothing is filled until setupFansRefresh has created the adapter and
						// lists.
						if (fansGroupAdapter == null) {
							return;
						}
						if (response == null || !isShowing()) {
							return;
						}
						// Storing the id here is what lets the rename entry open the rename
						// screen.
						fansId = response.getFid();
						// The summary response replaces the member list instead of appending to
						// it, so repeated refreshes do not pile up duplicates.
						fansGroupMembers.clear();
						if (!TextUtils.isEmpty(response.getName())) {
							fansGroupNameText.setText(response.getName());
						}
						UserViewUtils.setFanLevelIcon(response.getLevel(), fansLevelImage);
						monthExpText.setText(response.getThisMonthExp() + "");
						monthRankText.setText(response.getThisMonthRank() + "");
						fansMemberText.setText(response.getTotalMembers() + "");
						fansCountText.setText(String.format(context.getString(R.string.fan_member), response.getTotalMembers()));
						// Only bound in the viewer layout, so the anchor side skips this line.
						if (mineFansExpText != null) {
							mineFansExpText.setText(new SpannableBuilder()
									.append(context.getString(R.string.my_fans_exp), Color.parseColor("#333333"), null)
									.append(" " + response.getTotalMembers(), Color.parseColor("#FFFFD537"), null)
									.build());
						}
						if (response.getMemberList() != null && response.getMemberList().getList() != null) {
							fansStateLayout.showContent();
							// Each member is stamped with the group's name and level, data type 2
							// and the anchor flag before it goes to the adapter.
							for (MineFansGroupEntity fansGroupEntity : response.getMemberList().getList()) {
								fansGroupEntity.setGroupName(response.getName());
								fansGroupEntity.setLevel(response.getLevel());
								fansGroupEntity.setDataType(2);
								fansGroupEntity.setAnchor(true);
							}
							fansGroupMembers.addAll(response.getMemberList().getList());
						}
						fansGroupAdapter.notifyDataSetChanged();
						// The cost rows only exist in the viewer layout, so costs are applied only
						// when isAnchor is false.
						if (response.getCostList() != null && response.getCostList().size() > 0) {
							if (!isAnchor){
								setupFansCosts(response.getCostList());
							}
						}
					}

					@Override
					public void onFail(@Nullable FailResponse<Object> errorResponse) {

					}

					@Override
					public void onOtherError(@NonNull Throwable throwable) {
					}

					// Stops both refresh and load-more indicators, then rebuilds the stacked
					// avatars from the current members.
					@Override
					public void onFinish() {
						super.onFinish();
						fansRefreshLayout.finishRefresh();
						fansRefreshLayout.finishLoadMore();
						if (fansGroupMembers.size() > 0) {
							fansPileList.setVisibility(View.VISIBLE);
							fansTopList.clear();
							fansTopList.addAll(fansGroupMembers);
							List<String> avatars = new ArrayList<>();
							// Takes at most the first three members; a stealth member gives the
							// literal "secret" in place of a logo URL.
							for (int i = 0; i < fansTopList.size() ; i++) {
								if (i < 3) {
									if (fansTopList.get(i).getStealth()) {
										avatars.add("secret");
									} else {
										avatars.add(fansTopList.get(i).getLogoUrl());
									}
								} else {
									break;
								}
							}
							// The list is reversed and drawn right to left; for members A, B, C, D
							// the avatars are [A, B, C], reversed to [C, B, A].
							Collections.reverse(avatars);
							if (avatars.size() > 0) {
								fansPileList.setRightToLeft(true);
								fansPileList.setItemStyle(R.color.bg_yellow,24,24);
								fansPileList.setUrls(avatars);
							}
						} else {
							fansPileList.setVisibility(View.GONE);
						}
						// An empty member list shows the empty state; a non-empty one was switched
						// to content during onSuccess.
						if (fansGroupMembers.size() == 0) {
							fansStateLayout.showEmpty();
						}
					}
				});
	}

	/**
	 * Builds the privilege row for a fan tier: two fixed entries, one free-gift entry whose icon
	 * depends on type 1, 2 or 3, and the exclusive gift; any other type gives three entries.
	 */
	private void buildFansPrivileges(int type) {
		fansPrivilegeList = new ArrayList<>();
		fansPrivilegeList.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_comment_flag), R.drawable.icon_fans_comment_flag));
		fansPrivilegeList.add(new GuardPrivilegeEntity(context.getString(R.string.special_data_card), R.drawable.icon_fans_data_card));
		switch (type) {
			case 1:
				String silentGift = context.getString(R.string.free_gift) + "*" + 1;
				fansPrivilegeList.add(new GuardPrivilegeEntity(silentGift, R.drawable.icon_silent_free_gift));
				break;
			case 2:
				String lifeGift = context.getString(R.string.free_gift) + "*" + 1;
				fansPrivilegeList.add(new GuardPrivilegeEntity(lifeGift, R.drawable.icon_life_free_gift));
				break;
			case 3:
				String loveGift = context.getString(R.string.free_gift) + "*" + 1;
				fansPrivilegeList.add(new GuardPrivilegeEntity(loveGift, R.drawable.icon_love_free_gift));
				break;
		}
		fansPrivilegeList.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_gift), R.drawable.icon_fans_exclusive_gift));
		LinearLayoutManager fansRvManager = new LinearLayoutManager(context);
		fansRvManager.setOrientation(RecyclerView.HORIZONTAL);
		// A new adapter is made on each call, with false as its third argument where the guard
		// privileges pass true.
		fansPrivilegeAdapter = new GuardPrivilegeAdapter(activity, fansPrivilegeList, false);
		fansPrivilegeRecycler.setLayoutManager(fansRvManager);
		fansPrivilegeRecycler.setAdapter(fansPrivilegeAdapter);
	}

	/**
	 * Created in setupFansRefresh; loadFansInfo returns early while it is null.
	 */
	private FansGroupRvAdapter fansGroupAdapter;
	/**
	 * Fills the three cost rows from indexes 0, 1 and 2 of the cost list, using each name when it
	 * is non-empty and the monthly price, then selects tier 1 by default.
	 */
	private void setupFansCosts(List<FansOptionsEntity.FansCostEntity> costList) {
		fansCostList = new ArrayList<>();
		fansCostList.clear();
		fansCostList.addAll(costList);
		// An empty list leaves the rows as they are and selects nothing.
		if (fansCostList.size() <= 0) {
			return;
		}
		FansOptionsEntity.FansCostEntity silentEntity = fansCostList.get(0);
		if (silentEntity != null) {
			if (!TextUtils.isEmpty(silentEntity.getName())) {
				silentFanView.setText(silentEntity.getName());
			}
			silentFanCoin.setText(String.format(getContext().getString(R.string.guard_coin_monthly), silentEntity.getPrice()));
		}
		FansOptionsEntity.FansCostEntity lifeEntity = fansCostList.get(1);
		if (lifeEntity != null) {
			if (!TextUtils.isEmpty(lifeEntity.getName())) {
				lifeFanView.setText(lifeEntity.getName());
			}
			lifeFanCoin.setText(String.format(getContext().getString(R.string.guard_coin_monthly), lifeEntity.getPrice()));
		}
		FansOptionsEntity.FansCostEntity loveEntity = fansCostList.get(2);
		if (loveEntity != null) {
			if (!TextUtils.isEmpty(loveEntity.getName())) {
				loveFanView.setText(loveEntity.getName());
			}
			loveFanCoin.setText(String.format(getContext().getString(R.string.guard_coin_monthly), loveEntity.getPrice()));
		}
		//Default silent joinLevel
		selectFansCost(1);
	}

	/**
	 * Builds the four base guard privileges, then fills the three tier rows from the loaded
	 * options and applies the current selection.
	 */
	private void setupGuardPrivileges() {
		privilegeList = new ArrayList<>();
		privilegeList.clear();
		// Index 2 of this list is the experience entry whose text refreshGuardSelection switches
		// between half and double.
		privilegeList.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_recommend_bg), R.mipmap.live_guard_recommend_bg));
		privilegeList.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_avatar), R.mipmap.live_guard_avatar2));
		privilegeList.add(new GuardPrivilegeEntity(context.getString(R.string.experience_add_half), R.mipmap.live_guard_exprience));
		privilegeList.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_gift), R.mipmap.live_guard_exclusive_gift));
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(RecyclerView.HORIZONTAL);
		privilegeAdapter = new GuardPrivilegeAdapter(activity, privilegeList, true);
		guardRecycler.setLayoutManager(manager);
		guardRecycler.setAdapter(privilegeAdapter);

		// Without loaded options only the privilege list is shown; the tier rows keep their layout
		// text.
		if (guardOptionsEntity == null) return;
		guardOptions = guardOptionsEntity.getList();
		if (guardOptions == null || guardOptions.size() == 0)
			return;
		// Indexes 0, 1 and 2 are the silent, life and love rows, the same mapping the click
		// handlers use for selectedGuard.
		GuardOptionsEntity.GuardOption silent = guardOptions.get(0);
		if (!TextUtils.isEmpty(silent.getGuardian_title())) {
			silentGuardView.setText(silent.getGuardian_title());
		}
		GuardOptionsEntity.GuardOption life = guardOptions.get(1);
		if (!TextUtils.isEmpty(life.getGuardian_title())) {
			lifeGuardView.setText(life.getGuardian_title());
		}
		GuardOptionsEntity.GuardOption love = guardOptions.get(2);
		if (!TextUtils.isEmpty(love.getGuardian_title())) {
			loveGuardView.setText(love.getGuardian_title());
		}
		silentGuardCoin.setText(String.format(context.getString(R.string.guard_coin_monthly), guardOptions.get(0).getMonth_guardian_ecoin()));
		lifeGuardCoin.setText(String.format(context.getString(R.string.guard_coin_monthly), guardOptions.get(1).getMonth_guardian_ecoin()));
		loveGuardCoin.setText(String.format(context.getString(R.string.guard_coin_monthly), guardOptions.get(2).getMonth_guardian_ecoin()));
		//刷新当前选择的守护
		refreshGuardSelection();
	}

	// 对话框消失时恢复初始界面
	@Override
	public void dismiss() {
		// Puts the dialog back on the guard tab with summary views showing, so the next show does
		// not open on a member list or the fan panel.
		guardRadio.setChecked(true);
		guardRadio.setTypeface(Typeface.DEFAULT_BOLD);
		currentTab = 1;
		if (isAnchor) {
			anchorGuardLayout.setVisibility(View.VISIBLE);
			playerGuardLayout.setVisibility(View.GONE);
			anchorFansLayout.setVisibility(View.GONE);
			playerFansLayout.setVisibility(View.GONE);
		} else {
			anchorGuardLayout.setVisibility(View.GONE);
			playerGuardLayout.setVisibility(View.VISIBLE);
			anchorFansLayout.setVisibility(View.GONE);
			playerFansLayout.setVisibility(View.GONE);
		}
		topGuardLayout.setVisibility(View.VISIBLE);
		guardFansLayout.setVisibility(View.VISIBLE);
		topFansLayout.setVisibility(View.VISIBLE);
		fanListLayout.setVisibility(View.GONE);
		guardListLayout.setVisibility(View.GONE);
		// Unregistering here pairs with the registration done in both show methods.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		super.dismiss();
	}

	/**
	 * Routes every click registered in initViews; the ids are shared by the anchor and viewer
	 * layouts where both have the same control.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Portrait opens a full intro screen with guardMode as the guard_or_fan extra; other
			// orientations reuse one lazily created intro dialog.
			case R.id.ic_qaq_guard_fans:  //帮助界面
			case R.id.iv_question_guard:
				Configuration configuration = context.getResources().getConfiguration();
				int orientation = configuration.orientation;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
					context.startActivity(new Intent(context, GuardLevelIntroActivity.class).putExtra("guard_or_fan", guardMode));
				} else {
					if (guardIntroDialog == null) {
						guardIntroDialog = new GuardIntroDialog(context);
					}
					guardIntroDialog.showIntro(guardMode);
				}
				break;
			// Leaves the full guard list and returns to the summary view.
			case R.id.icon_back:
				topGuardLayout.setVisibility(View.VISIBLE);
				guardFansLayout.setVisibility(View.VISIBLE);
				guardListLayout.setVisibility(View.GONE);
				break;
			// The anchor id is sent under the extra key anchor_name.
			case R.id.look_more: // 查看图片
				configuration = context.getResources().getConfiguration();
				orientation = configuration.orientation;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
					Intent intent = new Intent(context, GuardImageActivity.class);
					intent.putExtra("anchor_name", anchorId);
					context.startActivity(intent);
				} else {
					if (guardImageDialog == null) {
						guardImageDialog = new GuardImageDialog(context);
					}
					guardImageDialog.showImages(anchorId);
				}
				break;
			// Opens the full guard list on the guard tab and reloads both guards and managers from
			// their first page.
			case R.id.iv_openGuardList:  // 打开守护列表
				currentTab = 1;
				updateTabStyle();
				loadGuardList(false);
				loadGuardManagers(false);
				// The list height is three fifths of the system display height; for a 2400 px
				// display that is 1440 px.
				guardListLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Resources.getSystem().getDisplayMetrics().heightPixels * 3 / 5));
				guardListLayout.setVisibility(View.VISIBLE);
				topGuardLayout.setVisibility(View.GONE);
				guardFansLayout.setVisibility(View.GONE);
				break;
			case R.id.tv_listGuard:
				// Returns early when the tab view is already in the selected state, so no request
				// is repeated.
				if (listGuardTab.isSelected()) return;
				currentTab = 1;
				updateTabStyle();
				loadGuardList(false);
				break;
			case R.id.tv_listManager:
				if (listManagerTab.isSelected()) return;
				currentTab = 2;
				updateTabStyle();
				loadGuardManagers(false);
				break;
			case R.id.tv_Guard: // 守护列表显示
				if (guardTab.isSelected()) return;
				currentTab = 1;
				updateTabStyle();
				loadGuardList(false);
				break;
			case R.id.tv_Manager: // 管理列表显示
				if (managerTab.isSelected()) return;
				currentTab = 2;
				updateTabStyle();
				loadGuardManagers(false);
				break;
			// Row clicks only change selectedGuard and repaint the selection; no request is made.
			case R.id.ll_silent:
				selectedGuard = 0;  // 第一个
				refreshGuardSelection();
				break;
			case R.id.ll_life:
				selectedGuard = 1;  // 第二个
				refreshGuardSelection();
				break;
			case R.id.ll_love:
				selectedGuard = 2;
				refreshGuardSelection();
				break;

			// Fan rows pass 1-based levels, unlike the 0-based guard indexes above.
			case R.id.ll_silent_fan: selectFansCost(1); break; // 粉丝1
			case R.id.ll_life_fan: selectFansCost(2); break; // 粉丝2
			case R.id.ll_love_fan: selectFansCost(3); break; // 粉丝3
			// Joining needs the cost list from loadFansInfo; without it a toast is shown instead.
			case R.id.btn_openFan: // 打开粉丝团
				if (fansCostList == null || fansCostList.isEmpty()) {
					ToastUtils2.show(getContext(), "暂时不能加入");
					return;
				}
				buyGuardOrFan(false);
				break;
			// Buying needs the options loaded and selectedGuard within range, because
			// buyGuardOrFan reads the option by that index without checking.
			case R.id.btn_openGuard:
				if (guardOptions == null || selectedGuard >= guardOptions.size()) {
					ToastUtils2.show(getContext(), "暂时不能开通");
					return;
				}
				buyGuardOrFan(true);
				break;
			// Opens the guard-time editor only for a tier whose open_status is 1, and only when
			// context is a FragmentActivity, passing the option's guardian id as a string.
			case R.id.btn_update_grade:  // 设置守护天数
				if (guardOptions != null && selectedGuard < guardOptions.size() && guardOptions.get(selectedGuard).getOpen_status() == 1) {
					if (context != null && context instanceof FragmentActivity)
						EditGuardTimeDialog.Companion.show(((FragmentActivity) context).getSupportFragmentManager(), anchorId, displayName, guardOptions.get(selectedGuard).getGuardian_id()+"", aBoolean -> onGuardTimeEdited(aBoolean));
				}
				break;
			// Renaming needs a group id; the current label text is passed on as the starting name.
			case R.id.fans_group_layout:  // 更改粉丝团名称
				if (fansId == 0) {
					ToastUtils2.show(context, R.string.cannot_rename);
					return;
				}
				context.startActivity(new Intent(context, RenameFansActivity.class).putExtra("fans_group_name", fansGroupNameText.getText().toString()));
				break;
			// The avatar stack, the member row and the list arrow all open the full member list
			// and reload it from the first page.
			case R.id.fans_list:
			case R.id.member_layout:
			case R.id.iv_openFansList:
				fanListLayout.setVisibility(View.VISIBLE);
				guardFansLayout.setVisibility(View.GONE);
				topFansLayout.setVisibility(View.GONE);
				loadFansMembers(false);
				break;
			case R.id.ic_player_back:
			case R.id.ic_anchor_back:
				fanListLayout.setVisibility(View.GONE);
				guardFansLayout.setVisibility(View.VISIBLE);
				topFansLayout.setVisibility(View.VISIBLE);
				break;
			// Only viewers can open the rank screen; portrait starts an activity, other
			// orientations reuse one lazily created rank dialog.
			case R.id.rank_layout:
			case R.id.month_exp_layout:
				if (!isAnchor) {
					configuration = context.getResources().getConfiguration();
					orientation = configuration.orientation;
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						Intent intent = new Intent(context, FansGroupRankActivity.class);
						intent.putExtra("is_from_living", true);
						context.startActivity(intent);
					} else {
						if (fansRankDialog == null)
							fansRankDialog = new FansRankDialog(context);
						fansRankDialog.showRank();
					}
				}
				break;
			// Tab switches only change which panel is visible and the bold state; they do not
			// reload data.
			case R.id.rb_guard:
				guardMode = true;
				guardRadio.setTypeface(Typeface.DEFAULT_BOLD);
				fansRadio.setTypeface(Typeface.DEFAULT);
				playerFansLayout.setVisibility(View.GONE);
				anchorFansLayout.setVisibility(View.GONE);
				playerGuardLayout.setVisibility(View.GONE);
				anchorGuardLayout.setVisibility(View.GONE);
				if (isAnchor) {
					anchorGuardLayout.setVisibility(View.VISIBLE);
				} else {
					playerGuardLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rb_fans:
				guardMode = false;
				fansRadio.setTypeface(Typeface.DEFAULT_BOLD);
				guardRadio.setTypeface(Typeface.DEFAULT);
				playerGuardLayout.setVisibility(View.GONE);
				anchorGuardLayout.setVisibility(View.GONE);
				playerFansLayout.setVisibility(View.GONE);
				anchorFansLayout.setVisibility(View.GONE);
				if (isAnchor) {
					anchorFansLayout.setVisibility(View.VISIBLE);
				} else {
					playerFansLayout.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * 开通或者续费
	 * @param buyGuard true 守护， false 粉丝
	 */
	private void buyGuardOrFan(boolean buyGuard) {
		// The guard branch reads guardOptions at selectedGuard; onClick has already checked that
		// the index is in range.
		if (buyGuard) {
			int guardId = guardOptions.get(selectedGuard).getGuardian_id();
			GuardRepository.INSTANCE.buyGuard(guardId, anchorId, displayName)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ResultObserver<BuyGuardResultEntity>() {
						@Override
						public void onFailure(@Nullable BaseResponse<BuyGuardResultEntity> info) {
							if (info == null) return;
							// Only the insufficient-coin code is handled: the dialog closes and
							// the recharge dialog opens, while other failures show nothing.
							if ("E_ASSET_ECOIN_NOT_ENOUGH".equals(info.getCode())) {
								dismiss();
								DialogUtils.showRechargeDialog(activity, false);
							}
						}

						@Override
						public void onError(@NonNull Throwable t) {
							// The button reads at_once_open only for a tier that is not yet
							// opened, so any other text means this was a renewal and the renewal
							// failure message is shown.
							if (!openGuardButton.getText().toString().equals(context.getString(R.string.at_once_open))) {
								ToastUtils2.show(context, context.getString(R.string.xufei_failt));
							} else {
								ToastUtils2.show(context, context.getString(R.string.open_failt));
							}
						}

						@Override
						public void onResult(@Nullable BuyGuardResultEntity response) {
							// The guard update is posted before the isShowing check, so listeners
							// hear about it even if the dialog was closed meanwhile.
							if (guardOptions != null && guardOptions.size() > selectedGuard && guardOptions.get(selectedGuard) != null) {
								LiveDataBusX.get().with("USER_OPEN_GUARD", Integer.class).postValue(guardOptions.get(selectedGuard).guardianType);
							}
							if (!isShowing())
								return;
							if (response != null) {
								// The returned balances are written to preferences so other
								// screens read the new amounts.
								AppPreferences.getInstance(context).put("key_param_asset_barley_account", response.getBarley());
								AppPreferences.getInstance(context).put("key_param_asset_e_coin_account", response.getEcoin());
							}
							// A success toast is shown only for renewals; a first purchase just
							// closes the dialog.
							if (!openGuardButton.getText().toString().equals(context.getString(R.string.at_once_open))) {
								ToastUtils2.show(context, context.getString(R.string.xufei_success));
							}
							dismiss();
						}
					});
		} else {
			// Joins at joinLevel, which selectFansCost set from the chosen row.
			ApiClient.joinFansGroup(anchorId, joinLevel, displayName).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ResponseObserver<BuyFanResultEntity, Object>() {

						@Override
						public void onSuccess(BuyFanResultEntity response) {
							// Posted before the isShowing check, with the level just bought.
							LiveDataBusX.get().with("USER_JOIN_FANS_GROUP", Integer.class).postValue(joinLevel);
							if (!isShowing())
								return;
							if (response != null) {
								AppPreferences.getInstance(context).put("key_param_asset_e_coin_account", response.getBalance());
							}
							if (!openFanButton.getText().toString().equals(context.getString(R.string.join_fans))) {
								ToastUtils2.show(context, context.getString(R.string.xufei_success));
							}
							dismiss();
							// The join dialog gets the activity through a WeakReference.
							DialogUtils.showJoinFansDialog(new WeakReference<>(activity), nickname, joinLevel, false);
						}

						@Override
						public void onFail(@Nullable FailResponse<Object> errorResponse) {
							if (errorResponse != null) {
								ToastUtils2.show(context, errorResponse.getMessage());
								// A toast with the server message is always shown; when the
								// numeric code is 19009 the dialog also closes and the recharge
								// dialog opens.
								if (NumberUtil.toInt(errorResponse.getCode()) == 19009) {
									dismiss();
									DialogUtils.showRechargeDialog(activity, false);
								}
							}
						}

						@Override
						public void onOtherError(@NonNull Throwable throwable) {

						}
					});
		}
	}

	/**
	 * Marks one fan tier as chosen and shows its row, button text and privileges; it does nothing
	 * until fansCostList holds entries.
	 */
	private void selectFansCost(int level) {
		if (fansCostList == null || fansCostList.size() <=0 ) return;
		openFanButton.setEnabled(true);
		joinLevel = level;
		silentFanView.setChecked(false);
		silentFanCoin.setChecked(false);
		lifeFanView.setChecked(false);
		lifeFanCoin.setChecked(false);
		loveFanView.setChecked(false);
		loveFanCoin.setChecked(false);
		silentFanLayout.setBackgroundResource(R.drawable.shape_guard_bg);
		lifeFanLayout.setBackgroundResource(R.drawable.shape_guard_bg);
		loveFanLayout.setBackgroundResource(R.drawable.shape_guard_bg);
		// Every row is cleared first, then the matching one is checked; a level outside 1 to 3
		// leaves all rows unchecked.
		switch (joinLevel) {
			case 1:
				silentFanView.setChecked(true);
				silentFanCoin.setChecked(true);
				silentFanLayout.setBackgroundResource(R.drawable.shape_fans_checked_bg);
				break;
			case 2:
				lifeFanView.setChecked(true);
				lifeFanCoin.setChecked(true);
				lifeFanLayout.setBackgroundResource(R.drawable.shape_fans_checked_bg);
				break;
			case 3:
				loveFanView.setChecked(true);
				loveFanCoin.setChecked(true);
				loveFanLayout.setBackgroundResource(R.drawable.shape_fans_checked_bg);
				break;
		}
		//Set button text
		try {
			// Level 2 reads fansCostList.get(1); an expireAt of 0 means the tier is not held,
			// giving the bold join text, and any other value gives the renew text with the
			// formatted date.
			String expiredTime = fansCostList.get(joinLevel - 1).getExpireAt() == 0 ? "" : "("
					+ AgeCalculator.formatDate(context, fansCostList.get(joinLevel - 1).getExpireAt()) + ")";
			if (fansCostList.get(joinLevel - 1).getExpireAt() == 0) {
				openFanButton.setText(R.string.join_fans);
				openFanButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else {
				openFanButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				DensityUtils.setSpanText(context, openFanButton, context.getString(R.string.at_once_xufei), expiredTime,
						R.color.color_white, R.color.color_white, 1, 0);
			}
		} catch (Exception ignored) {
		}
		// Set privileges
		buildFansPrivileges(level);
	}

	/**
	 * Loads one page of 20 guards; append false restarts from page 0, and a cursor of -1 stops
	 * further loading.
	 */
	private void loadGuardList(boolean append) {
		if (!append) {
			// nextPage is the guard list's paging cursor. It resets to 0 on a fresh load and is
			// overwritten with the server's next value.
			nextPage = 0;
		}
		if (nextPage == -1) {
			return;
		}
		String REQUEST_TAG = "requestGuardList " + anchorId;
		ApiClient.getGuardList(anchorId, nextPage, 20).subscribe(new ResponseObserver<PageBean<GuardListEntityArray.GuardEntity>, Object>() {
			@Override
			public void onSuccess(PageBean<GuardListEntityArray.GuardEntity> response) {
				if (response == null)
					return;
				// A fresh load empties the backing list before the page is merged.
				if (!append) {
					guardList.clear();
				}
				mergeGuardList(append, 1, response.getList(), null);
				if (guardOptionsEntity != null)
					guardOptionsEntity.setOpened_peoples(response.getTotal());
				// Both guard tab labels show the server total, or 0 when nothing is listed;
				// listGuardTab is only bound on the anchor side.
				if (guardList.size() > 0) {
					if (listGuardTab != null) {
						listGuardTab.setText(context.getString(R.string.guard_list, response.getTotal()));
					}
					guardTab.setText(context.getString(R.string.guard_list, response.getTotal()));
				} else {
					if (listGuardTab != null) {
						listGuardTab.setText(context.getResources().getString(R.string.guard_list, 0));
					}
					guardTab.setText(context.getResources().getString(R.string.guard_list, 0));
				}
				// The server's next value becomes the cursor, and load-more stays enabled only
				// while it is positive.
				nextPage = response.getNext();
				refreshView.setEnableLoadMore(nextPage > 0);
			}

			@Override
			public void onFail(@Nullable FailResponse<Object> errorResponse) {
				if (listGuardTab != null) {
					listGuardTab.setText(context.getResources().getString(R.string.guard_list, 0));
				}
				guardTab.setText(context.getResources().getString(R.string.guard_list, 0));
			}

			@Override
			public void onOtherError(@NonNull Throwable throwable) {
				if (listGuardTab != null) {
					listGuardTab.setText(context.getResources().getString(R.string.guard_list, 0));
				}
				guardTab.setText(context.getResources().getString(R.string.guard_list, 0));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				refreshView.finishRefresh();
				refreshView.finishLoadMore();
				// Without guards the avatar stack keeps whatever it showed before.
				if (guardList == null || guardList.size() <= 0) {
					return;
				}
				guardPileList.clear();
				guardPileList.addAll(guardList);
				List<String> avatars = new ArrayList<>();
				// As with fans, the first three logos are taken and reversed for right-to-left
				// drawing.
				for (int i = 0; i < guardPileList.size() ; i++) {
					if (i < 3) {
						avatars.add(guardPileList.get(i).getLogourl());
					} else {
						break;
					}
				}
				Collections.reverse(avatars);
				if (avatars.size() > 0) {
					guardPileLayout.setRightToLeft(true);
					guardPileLayout.setItemStyle(R.color.bg_yellow,24,24);
					guardPileLayout.setUrls(avatars);
				}
			}
		});
	}

	/**
	 * Fetches the whole manager list in one call; append is only passed on to mergeGuardList.
	 */
	private void loadGuardManagers(boolean append) {
		ApiClient.getGuardManagers().subscribe(new ResponseObserver<GuardManager, Object>() {
			@Override
			public void onSuccess(GuardManager response) {
				// Merges only while the manager tab is active, so a manager response does not
				// replace the guard rows on screen; the counts below are updated either way.
				if (currentTab == 2) {
					mergeGuardList(append, 2, null, response);
				}
				int size = 0;
				if (response != null && response.managers != null) {
					size = response.managers.size();
				}
				if (listManagerTab != null) {
					listManagerTab.setText(context.getResources().getString(R.string.guard_manager_list, size));
				}
				if (managerTab != null) {
					managerTab.setText(context.getResources().getString(R.string.guard_manager_list, size));
				}
			}

			@Override
			public void onFail(@Nullable FailResponse<Object> errorResponse) {

			}

			@Override
			public void onOtherError(@NonNull Throwable throwable) {

			}
		});
	}

	/**
	 * Rebuilds guardDisplayList from the guards (type 1) or the managers (type 2), stamps each
	 * entry with that type and updates the empty state; the guardList parameter is the new page,
	 * and this.guardList is the field.
	 */
	private void mergeGuardList(boolean append, int type, List<GuardListEntityArray.GuardEntity> guardList, GuardManager guardManager) {
		if (guardListAdapter == null) {
			return;
		}
		// A closed dialog or a missing adapter leaves the lists untouched.
		if (!isShowing())
			return;
		guardDisplayList.clear();
		if (type == 1) {
			if (!append) {
				this.guardList.clear();
			}
			if (guardList != null)
				this.guardList.addAll(guardList);
			if (this.guardList.size() > 0) {
				for (GuardListEntityArray.GuardEntity guardEntity : this.guardList) {
					guardEntity.setType(type);
					guardDisplayList.add(guardEntity);
				}
			}
			showEmptyState(guardDisplayList, R.string.not_person_open_guard, R.drawable.ic_no_open_guard);
		} else {
			if (!isShowing())
				return;
			if (guardManager == null) {
				return;
			}
			if (!append) {
				guardManagerList.clear();
			}
			if (guardManager.managers != null)
				guardManagerList.addAll(guardManager.managers);
			for (GuardListEntityArray.GuardEntity guardEntity : guardManagerList) {
				guardEntity.setType(type);
				guardDisplayList.add(guardEntity);
			}
			showEmptyState(guardDisplayList, R.string.not_guard_manager, R.drawable.ic_no_guard_manager);
		}
		// Stops the matching indicator so the pull gesture ends.
		if (append) {
			refreshView.finishLoadMore();
		} else {
			refreshView.finishRefresh();
		}
		guardListAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the empty view with the given hint and image when the list is empty, otherwise shows
	 * the content.
	 */
	private void showEmptyState(List<?> mergedList, @StringRes int message, @DrawableRes int idRes) {
		if (mergedList.size() == 0) {
			View noDataView = stateLayout.getNoDataView();
			if (null != noDataView) {
				// The hint and image are looked up inside the state layout's no-data view; any
				// failure there is only printed, and the empty state is still shown.
				try {
					TextView text = noDataView.findViewById(R.id.state_layout_empty_hint);
					text.setText(message);
					ImageView img = noDataView.findViewById(R.id.state_layout_empty_img);
					img.setImageResource(idRes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			stateLayout.showEmpty();
		} else {
			stateLayout.showContent();
		}
	}

	/**
	 * Sets the time-edit button's selected state from the chosen tier's open_status and picks the
	 * tip and label for tiers 0 to 2; an unopened tier's tip becomes the default hold-time tip.
	 */
	private void updateGuardStatus() {
		if (guardOptions == null || guardOptions.size() == 0) return;
		updateGradeButton.setSelected(guardOptions.get(selectedGuard).getOpen_status() == 1);
		switch (selectedGuard) {
			case 0:
				updateGradeTip.setText(R.string.update_grade_momo_tip);
				updateGradeButton.setText(R.string.update_grade_momo);
				break;
			case 1:
				updateGradeTip.setText(R.string.update_grade_life_tip);
				updateGradeButton.setText(R.string.update_grade_life);
				break;
			case 2:
				updateGradeTip.setText(R.string.update_grade_love_tip);
				updateGradeButton.setText(R.string.update_grade_love);
				break;
		}
		if (guardOptions.get(selectedGuard).getOpen_status() != 1) {
			updateGradeTip.setText(R.string.default_hold_time_tip);
		}
	}

	/**
	 * Repaints the guard and manager tabs for currentTab and swaps the list behind the adapter; it
	 * does nothing until the adapter and display list exist.
	 */
	private void updateTabStyle() {
		if (guardListAdapter == null || guardDisplayList == null) {
			return;
		}
		if (currentTab == 1) {
			if (listGuardTab != null) {
				listGuardTab.setTextColor(context.getResources().getColor(R.color.day));
				listGuardTab.setTypeface(Typeface.DEFAULT_BOLD);
			}
			if (listManagerTab != null) {
				listManagerTab.setTypeface(Typeface.DEFAULT);
				listManagerTab.setTextColor(context.getResources().getColor(R.color.color_3));
			}
			if (guardTab != null) {
				guardTab.setTextColor(context.getResources().getColor(R.color.day));
				guardTab.setTypeface(Typeface.DEFAULT_BOLD);
			}
			if (managerTab != null) {
				managerTab.setTypeface(Typeface.DEFAULT);
				managerTab.setTextColor(context.getResources().getColor(R.color.color_3));
			}
			guardDisplayList.clear();
			guardDisplayList.addAll(guardList);
			guardListAdapter.notifyDataSetChanged();
		} else {
			if (listGuardTab != null) {
				listGuardTab.setTextColor(context.getResources().getColor(R.color.color_3));
				listGuardTab.setTypeface(Typeface.DEFAULT);
			}
			if (listManagerTab != null) {
				listManagerTab.setTypeface(Typeface.DEFAULT_BOLD);
				listManagerTab.setTextColor(context.getResources().getColor(R.color.day));
			}
			if (managerTab != null) {
				managerTab.setTypeface(Typeface.DEFAULT_BOLD);
				managerTab.setTextColor(context.getResources().getColor(R.color.day));
			}
			if (guardTab != null) {
				guardTab.setTextColor(context.getResources().getColor(R.color.color_3));
				guardTab.setTypeface(Typeface.DEFAULT);
			}
			guardDisplayList.clear();
			guardDisplayList.addAll(guardManagerList);
			guardListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs after each options request: writes the opened count, builds a new list adapter over
	 * guardDisplayList and wires refresh and load-more for the active tab.
	 */
	public void setupGuardList() {
		if (guardOptionsEntity != null) {
			guardCountText.setText(context.getString(R.string.open_guard_count, guardOptionsEntity.getOpened_peoples()));
		}
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(RecyclerView.VERTICAL);
		guardListAdapter = new GuardListAdapter(context, guardDisplayList, isAnchor, new ValueCallback<Integer>() {
			@Override
			public void onValue(Integer integer) {
				// The adapter reports -1 to ask for a manager reload, 0 to show the empty manager
				// state with zero counts, and any other value as the new manager count.
				if (integer == -1) {
					loadGuardManagers(false);
				} else if (integer == 0) {
					showEmptyState(Collections.emptyList(), R.string.not_guard_manager, R.drawable.ic_no_guard_manager);
					if (listManagerTab != null) {
						listManagerTab.setText(context.getResources().getString(R.string.guard_manager_list, 0));
					}
					if (managerTab != null) {
						managerTab.setText(context.getResources().getString(R.string.guard_manager_list, 0));
					}
				} else {
					if (listManagerTab != null) {
						listManagerTab.setText(context.getResources().getString(R.string.guard_manager_list, integer));
					}
					if (managerTab != null) {
						managerTab.setText(context.getResources().getString(R.string.guard_manager_list, integer));
					}
				}
			}
		});
		refreshView.setRefreshHeader(new MaterialHeader(getContext()));
		refreshView.setEnableRefresh(true);
		refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				if (currentTab == 1) {
					loadGuardList(false);
				}else {
					loadGuardManagers(false);
				}
			}

			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				if (currentTab == 1) {
					loadGuardList(true);
				}else {
					loadGuardManagers(false);
					refreshLayout.finishLoadMore();
				}
			}
		});
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(guardListAdapter);

		// The anchor side loads managers and styles the tabs; the viewer side builds privileges
		// and tier rows.
		if (isAnchor) {
			loadGuardManagers(false);
			updateTabStyle();
		} else {
			setupGuardPrivileges();
		}
	}

	/**
	 * Runs on the main thread; event 43 reloads the guard options and event 56 reloads the fan
	 * summary.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusMessage event) {
		if (event.getWhat() == 43) {
			loadGuardOptions(-1, -1);
		}
		if (event.getWhat() == 56) {
			loadFansInfo();
		}
	}

	/**
	 * Recreates the four guard lists, fetches the guard options and copies them into
	 * guardOptionsEntity; onFinish rebuilds the list views and sends id and expired_time in a
	 * broadcast.
	 */
	public void loadGuardOptions(int id, int expired_time) {
		guardDisplayList = new ArrayList<>();
		guardList = new ArrayList<>();
		guardManagerList = new ArrayList<>();
		guardPileList = new ArrayList<>();
		ApiClient.getGuardOptions(anchorId)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ResponseObserver<GuardOptionsEntity, Object>(){

			@Override
			public void onSuccess(GuardOptionsEntity response) {
				if (!isShowing()) {
					return;
				}
				if (response == null) {
					return;
				}
				// The cached entity is reused and its opened count, option list and default image
				// are overwritten from the response.
				if (guardOptionsEntity == null) {
					guardOptionsEntity = new GuardOptionsEntity();
				}
				guardOptionsEntity.setOpened_peoples(response.getOpened_peoples());
				guardOptionsEntity.setList(response.getList());
				guardOptionsEntity.setDefault_image_pic(response.getDefault_image_pic());
				guardOptions = guardOptionsEntity.getList();
			}

			@Override
			public void onFail(@Nullable FailResponse<Object> errorResponse) {

			}

			@Override
			public void onOtherError(@NonNull Throwable throwable) {

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The views are rebuilt from onFinish, so the adapter is switched to the new
				// guardDisplayList created above.
				setupGuardList();
				// The update_watch_user broadcast carries id as guardId and expired_time as level;
				// the callers shown here pass -1 for both.
				Intent intent = new Intent("update_watch_user");
				intent.putExtra("guardId", id);
				intent.putExtra("level", expired_time);
				context.sendBroadcast(intent);
				updateGuardComingView();
			}
		});
	}

	/**
	 * For viewers with loaded options: when any tier is open, shows the default image if one is
	 * set or a placeholder with its caption; when none is open, only the caption is made visible.
	 */
	public void updateGuardComingView() {
		if (isAnchor) return;
		if (guardOptionsEntity == null || guardOptionsEntity.getList() == null || guardOptionsEntity.getList().isEmpty()) return;
		boolean hasOpened = false;
		for (int i = 0; i < guardOptionsEntity.getList().size(); i++) {
			if (guardOptionsEntity.getList().get(i).getOpen_status() == 1) {
				hasOpened = true;
				break;
			}
		}
		if (hasOpened) {
			if (TextUtils.isEmpty(guardOptionsEntity.getDefault_image_pic())) {
				guardComingImage.setImageResource(R.drawable.no_guard_coming);
				guardComingText.setVisibility(View.VISIBLE);
			} else {
				ImageLoader.loadImage(context, guardComingImage, guardOptionsEntity.getDefault_image_pic());
				guardComingText.setVisibility(View.GONE);
			}
		} else {
			guardComingText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Repaints the viewer's guard panel for selectedGuard: row check states, privilege text, level
	 * progress, the buy or renew button, the time-edit controls and the advanced privileges.
	 */
	public void refreshGuardSelection() {
		// openGuardButton is only bound for viewers, so the anchor side returns here.
		if (openGuardButton == null) {
			return;
		}
		openGuardButton.setEnabled(true);
		if (guardOptionsEntity == null || selectedGuard >= guardOptions.size())
			return;
		// The adapter takes a 1-based level, so index 0 becomes level 1.
		privilegeAdapter.setSelectedLevel(selectedGuard + 1);  //Update adapter与当前选择
		silentGuardView.setChecked(false);
		silentGuardCoin.setChecked(false);
		lifeGuardView.setChecked(false);
		lifeGuardCoin.setChecked(false);
		loveGuardView.setChecked(false);
		loveGuardCoin.setChecked(false);
		silentLayout.setBackgroundResource(R.drawable.shape_guard_bg);
		lifeLayout.setBackgroundResource(R.drawable.shape_guard_bg);
		loveLayout.setBackgroundResource(R.drawable.shape_guard_bg);
		switch (selectedGuard) {
			case 0:
				// Tier 0 shows the half-experience text; tiers 1 and 2 show the double-experience
				// text in the same entry.
				privilegeList.get(2).setStringRes(context.getString(R.string.experience_add_half)); // 经验加成描述修改
				silentGuardView.setChecked(true);  // 选中后字体不一样
				silentGuardCoin.setChecked(true);
				silentLayout.setBackgroundResource(R.drawable.shape_guard_checked_bg);
				break;
			case 1:
				privilegeList.get(2).setStringRes(context.getString(R.string.experience_add_double)); // 经验加成描述修改
				lifeGuardView.setChecked(true);
				lifeGuardCoin.setChecked(true);
				lifeLayout.setBackgroundResource(R.drawable.shape_guard_checked_bg);
				break;
			case 2:
				privilegeList.get(2).setStringRes(context.getString(R.string.experience_add_double)); // 经验加成描述修改
				loveGuardView.setChecked(true);
				loveGuardCoin.setChecked(true);
				loveLayout.setBackgroundResource(R.drawable.shape_guard_checked_bg);
				break;
		}
		privilegeAdapter.notifyDataSetChanged();

		GuardOptionsEntity.GuardOption guardOption = guardOptions.get(selectedGuard);
		progressBar.setProgress(guardOption.getUpgrade_progress());
		myLoveLevelText.setText("" + guardOption.getGuardian_level());
		if (guardOption.isIs_level_max()) {
			maxLevelImage.setVisibility(View.VISIBLE);
		} else {
			maxLevelImage.setVisibility(View.GONE);
		}
		loveLevelUpgradeText.setText(guardOption.getUpgrade_tips());
		// An opened tier shows the renew label with its expiry date on a second line; an unopened
		// one shows the open label in bold, which buyGuardOrFan later compares against.
		if (guardOption.getOpen_status() == 1) {
			String date = AgeCalculator.formatDate(context, guardOption.getExpire_time());
			String prepare = "(" + date + ")";
			openGuardButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			DensityUtils.setSpanText(context, openGuardButton, context.getString(R.string.at_once_xufei), "\n" + prepare, R.color.color_white, R.color.color_white, 1, 0);
		} else {
			openGuardButton.setText(R.string.at_once_open);
			openGuardButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		updateGuardStatus();
		updateAdvancePrivileges();
	}

	/**
	 * Tier rows for fans and guards, bound only in the viewer layout.
	 */
	private ViewGroup silentFanLayout, lifeFanLayout, loveFanLayout, silentLayout, lifeLayout, loveLayout; //守护或粉丝团选择
	/**
	 * Takes out the advanced entries added last time, then appends the chosen tier's entries to
	 * privilegeList; each is flagged 1 when the option's isAdvance is false and 0 otherwise.
	 */
	private void updateAdvancePrivileges() {
		//更新高级特权
		if (advancePrivileges.size() > 0) {
			privilegeList.removeAll(advancePrivileges);
			advancePrivileges.clear();
		}
		boolean hasAdvancePrivileges = !guardOptions.get(selectedGuard).isAdvance;
		// Tier index 2 always gets the manager entry first, which is why code 5 below is skipped
		// for that tier.
		if (selectedGuard == 2) {
			advancePrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.update_grade_manager), R.mipmap.ic_update_guard_manager));
		}
		if (guardOptions.get(selectedGuard).advancePrivileges != null && guardOptions.get(selectedGuard).advancePrivileges.size() > 0) {
			for (int i = 0; i < guardOptions.get(selectedGuard).advancePrivileges.size(); i++) {
				GuardPrivilegeEntity advancePrivilege = null;
				// Codes 1 to 5 map to the join, form, gift, comment and manager entries; other
				// codes add nothing. With tier 1, codes [1, 5] and isAdvance false, two entries
				// flagged 1 are added.
				switch (guardOptions.get(selectedGuard).advancePrivileges.get(i)) {
					case 1:
						advancePrivilege = new GuardPrivilegeEntity(context.getString(R.string.update_grade_join), R.mipmap.ic_update_guard_join, hasAdvancePrivileges ? 1 : 0);
						break;
					case 2:
						advancePrivilege = new GuardPrivilegeEntity(context.getString(R.string.update_grade_form), R.mipmap.ic_update_guard_form, hasAdvancePrivileges ? 1 : 0);
						break;
					case 3:
						advancePrivilege = new GuardPrivilegeEntity(context.getString(R.string.update_grade_gift), R.mipmap.ic_update_guard_gift, hasAdvancePrivileges ? 1 : 0);
						break;
					case 4:
						advancePrivilege = new GuardPrivilegeEntity(context.getString(R.string.update_grade_comment), R.mipmap.ic_update_guard_comment, hasAdvancePrivileges ? 1 : 0);
						break;
					case 5:
						if (selectedGuard != 2)  // 第三档的管理特权已在前面加入
							advancePrivilege = new GuardPrivilegeEntity(context.getString(R.string.update_grade_manager), R.mipmap.ic_update_guard_manager, hasAdvancePrivileges ? 1 : 0);
						break;
				}
				if (advancePrivilege != null) {
					advancePrivileges.add(advancePrivilege);
				}
			}
		}
		privilegeList.addAll(advancePrivileges);
	}

	// 获取粉丝团成员列表
	private void loadFansMembers(boolean loadMore) {
		// A fresh load restarts from cursor 0; load-more keeps the cursor from the previous page.
		if (!loadMore) {
			fansNextPage = 0;
		}
		ApiClient.getFansMembers(fansNextPage, anchorId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResponseObserver<FansMemberEntity, Object>() {
					@Override
					public void onSuccess(FansMemberEntity response) {
						if (response == null || !isShowing()) {
							return;
						}
						// Only a fresh load clears the members; load-more appends after them.
						if (!loadMore) {
							fansGroupMembers.clear();
						}
						if (response.getMemberList() != null && response.getMemberList().getList() != null) {
							fansStateLayout.showContent();
							// Same stamping as in the summary load, except the group name comes
							// from getGroupName.
							for (MineFansGroupEntity fansGroupEntity : response.getMemberList().getList()) {
								fansGroupEntity.setDataType(2);
								fansGroupEntity.setLevel(response.getLevel());
								fansGroupEntity.setAnchor(true);
								fansGroupEntity.setGroupName(response.getGroupName());
							}
							fansGroupMembers.addAll(response.getMemberList().getList());
							// Load-more stays enabled only while the next cursor is positive.
							fansNextPage = response.getMemberList().getNext();
							fansRefreshLayout.setEnableLoadMore(fansNextPage > 0);
						}
					}

					@Override
					public void onFail(@Nullable FailResponse<Object> errorResponse) {

					}

					@Override
					public void onOtherError(@NonNull Throwable throwable) {
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (fansGroupAdapter == null || fansRefreshLayout == null || fansStateLayout == null) {
							return;
						}
						// Runs after the request finishes, so the list repaints and both
						// indicators stop even when no page arrived.
						fansGroupAdapter.notifyDataSetChanged();
						fansRefreshLayout.finishLoadMore();
						fansRefreshLayout.finishRefresh();
						if (fansGroupMembers.size() == 0) {
							fansStateLayout.showEmpty();
						}
					}
				});
	}
}
