/*
 * Shows a bottom-sheet dialog of gifts grouped into tabs read from cached JSON, plus a backpack
 * tab of owned tools loaded from the network, and sends the chosen gift, tool use or graffiti
 * drawing for the current video and anchor. The constructor binds views, builds the adapters and
 * fills the tabs from the preference cache, in that order. The setters supply anchor, video, scene
 * and listener values that the requests use. Tab changes swap the RecyclerView's adapter and
 * layout manager and animate its height. The selection listeners store selectedGift or
 * selectedTool, which the throttled buttons then act on. Balances are read from the preference
 * cache by refreshBalances.
 */
package com.qz.video.mvp.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvedor.module.livestudio.api.GiftApi;
import com.lorvedor.sdk.network.EVBaseNetworkClient;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.observer.ResultObserver;
import com.lorvedor.sdk.network.response.BaseResponse;
import com.lorvedor.sdk.network.response.FailResponse;
import com.brivatix.common.util.ToastUtil;
import com.talteren.bridge.model.UserModel;
import com.talteren.bridge.utils.AppLocalConfig;
import com.talteren.network.bean.GiftAllBean;
import com.brivatix.resources.bean.GiftsBean;
import com.talteren.network.bean.MyAssetEntity;
import com.google.android.material.animation.AnimationUtils;
import com.google.gson.reflect.TypeToken;
import com.qz.video.activity.PackageRecordActivity;
import com.qz.video.activity_new.dialog.ComposeResultDialog;
import com.qz.video.activity_new.dialog.FragmentNotEnoughDialog;
import com.qz.video.activity_new.dialog.ToolUseDialog;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.gift.BinaryValueEntity;
import com.qz.video.bean.gift.ComposeEntity;
import com.qz.video.bean.gift.PackageToolArrayEntity;
import com.qz.video.bean.gift.PackageToolEntity;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.chat_new.ChatUserUtil;
import com.qz.video.dialog.DonateToolDialog;
import com.qz.video.dialog.ExclusiveGiftDialog;
import com.qz.video.dialog.InputToolNumberDialog;
import com.qz.video.mvp.adapter.GiftAdapter;
import com.qz.video.mvp.adapter.PackageToolAdapter;
import com.qz.video.mvp.event.RechargeEvent;
import com.qz.video.mvp.view.graffiti.GraffitiCache;
import com.qz.video.mvp.view.graffiti.GraffitiPosition;
import com.qz.video.mvp.view.graffiti.GraffitiView;
import com.qz.video.mvp.view.pager_layout_manager.PagerGridLayoutManager;
import com.qz.video.mvp.view.pager_layout_manager.PagerGridSnapHelper;
import com.qz.video.utils.DensityUtils;
import com.qz.video.utils.DialogUtils;
import com.brivatix.common.util.GsonUtils;
import com.brivatix.commen.util.LogUtils2;
import com.qz.video.utils.StatisticsUtils;
import com.brivatix.common.util.StatusBarUtil;
import com.qz.video.utils.ThemeUtils;
import com.brivatix.commen.util.ToastUtils2;
import com.qz.video.utils.rx.ViewClicks;
import com.qz.video.view.PageIndicateView;
import com.qz.video.view.WindowUtils;
import com.qz.video.view.popwindow.BuyToolPopup;
import com.qz.video.view.popwindow.GiftMenuPopup;
import com.obtavo.lib_base.lifecycle.LiveDataBusX;
import com.well.model.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.core.base.prefs.AppPreferences;
import app.core.base.network.gift.GiftService;
import app.core.base.observer.SimpleObserver;
import app.core.base.repository.tool.PackageToolRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dialog window that shares one RecyclerView between the gift tabs and the backpack tab. The
 * window is pinned to the bottom of the screen. Each tab is a RadioButton whose view id equals the
 * tab id from the cached tab map, so tabs are found with findViewById(tabId).
 */
@Deprecated
public class GiftDialog2 extends Dialog implements View.OnClickListener {

    /**
     * This tab id gets a gift list in giftsByTab but never gets a RadioButton. Its presence in the
     * cached map is what lets refreshPackageTools reload the backpack.
     */
    private final int hiddenTabId = 5;
    /**
     * Id of the backpack tab, added by loadPackageTools. It is also the view id of that
     * RadioButton, so it must not collide with any tab id from the cached map.
     */
    private final int packageTabId = 101;
    /**
     * Graffiti tab id. Selecting it switches to the single-row layout manager, shows the drawing
     * surface and hides the receive-sign view.
     */
    private final int graffitiTabId = 8;
    private final int fixedMode = 3;
    /**
     * Only the value 2 has an effect: show() then hides the graffiti tab. Any other value leaves
     * that tab visible.
     */
    private int showMode = 1;
    /**
     * Raised elsewhere. onStart reads it to decide whether to play the PK hint animation, and
     * onStop clears it so the hint shows only for one showing.
     */
    private boolean pkGuideVisible = false;
    /**
     * When set, onStart and a successful backpack load both try to open the backpack hint. onStop
     * clears it.
     */
    private boolean packageGuideVisible = false;
    private boolean pendingRefresh = false;
    private String videoId;
    private int sceneType = 0;
    /**
     * Chooses how a gift is sent. When true, sendGift calls the gift services directly. When
     * false, it only notifies giftSendListener.
     */
    boolean useNewSendApi = true;
    private String pkId;
    private ViewGroup packageToolsLayout;
    private TextView eCoinText;
    private TextView diamondText;
    private ViewGroup assetLayout;
    private TextView sendGiftButton;
    private RecyclerView recyclerView;
    PagerGridLayoutManager gridLayoutManager;
    PagerGridLayoutManager listLayoutManager;
    private RadioGroup tabGroup;
    private LinearLayout noticeLayout;
    private TextView toolNameText;
    private TextView toolTypeText;
    private TextView toolDescText;
    private TextView toolTimeText;
    private ArrayList<PackageToolEntity> packageTools;
    private PackageToolAdapter packageToolAdapter;
    /**
     * Status bar height in pixels, taken in the constructor. sendGraffiti adds it to every
     * stroke's y coordinate, so y values are sent in window coordinates.
     */
    int topOffset;
    private TextView toolNumberText;
    private TextView donateButton;
    private TextView useToolButton;
    private GiftAdapter giftAdapter;
    private GraffitiView graffitiView;
    private View clickView;
    /**
     * Every gift parsed from the cached list. loadCachedGifts splits it into giftsByTab by each
     * gift's tab id.
     */
    private List<GiftsBean> allGifts;
    /**
     * Graffiti limits parsed from the cache. They set the drawing limits and supply the minimum
     * count shown in the too-few-points message.
     */
    private GiftAllBean.CanvasBean canvas;

    private FragmentActivity activity;

    private long anchorId;
    private String anchorName;

    private PageIndicateView pageIndicator;
    /**
     * Tab id mapped to the gifts shown on that tab. A key exists for every tab in the cached map,
     * including the hidden one, even when its list is empty.
     */
    private HashMap<Integer, List<GiftsBean>> giftsByTab;
    /**
     * Preference store used for the cached gift JSON, the noble level and both balance counters.
     */
    private AppPreferences cache;
    /**
     * Id of the tab that was checked before the current change. The tab listener reads it to
     * restore the gift adapter and recolour the old tab, and updates it last.
     */
    private int checkedTabId = 1;
    /**
     * True until the first tab is added. That first tab is drawn as selected and becomes
     * checkedTabId.
     */
    private boolean firstTab = true;
    private RelativeLayout vipLayout;
    VipDialog vipDialog;
    private String fansHint;
    private List<FansOptionsEntity.FansCostEntity> fansCosts;

    /**
     * Set by the host. When false, picking an exclusive gift opens the exclusive-gift dialog
     * instead of selecting it.
     */
    public boolean hasExclusive;
    /**
     * View the count-picker popup is anchored to in pickCountAndSend.
     */
    private View popupAnchor;
    private Dialog popupDialog;
    /**
     * 选中礼物的值
     */
    private GiftsBean selectedGift;
    TreasureChestDialog prizeDialog;
    /**
     * 道具合成结果查看界面
     */
    private ComposeResultDialog composeResultDialog;
    /**
     * 道具数量不足提示
     */
    private FragmentNotEnoughDialog tipDialog;
    /**
     * Used only when useNewSendApi is false. It receives the gift id and count in place of a
     * network send.
     */
    GiftSendListener giftSendListener;

    /**
     * Callback for the case where the host performs the send itself.
     */
    public static interface GiftSendListener {
        void onSend(int giftId, int giftNumber);
    }

    /**
     * Makes the send-gift hint show at most once per dialog instance, even if the persisted flag
     * has not yet been written.
     */
    private boolean guideShown;
    /**
     * Plays the pointing-hand hint over the send button. It is skipped when the theme turns hints
     * off or the preference records the hint as already seen. Tapping the overlay stops the
     * animation, hides it and writes that preference, so the hint never returns afterwards.
     */
    private void showSendGiftGuide() {
        if (ThemeUtils.isGuideDisabled()) {
            return;
        }
        //是否展示过
        if (YZBApplication.getPrefs().isSendGiftGuideShown()) return;
        if (guideShown) return;
        guideShown = true;
        final View handContainer = findViewById(R.id.cl_send_gift_guide);
        //礼物手势图标
        final View handView = findViewById(R.id.iv_hand_2);
        handContainer.setVisibility(View.VISIBLE);
        handContainer.setOnClickListener(v -> {
            handView.clearAnimation();
            handContainer.setVisibility(View.GONE);
            YZBApplication.getPrefs().markSendGiftGuideShown();
        });
        // Moves the hand left by 20% of its own width and back, repeating forever in reverse mode,
        // until the overlay is tapped.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                -0.2f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mTranslateAnimation.setDuration(1000);
        mTranslateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mTranslateAnimation.setRepeatMode(Animation.REVERSE);
        handView.startAnimation(mTranslateAnimation);
    }

    /**
     * Animates the list between 200dp and 100dp tall, using the current height to pick a
     * direction. If the list is exactly 200dp, grid=true shrinks it to 100dp. If it is any other
     * height, grid=false grows it from 100dp to 200dp. Any other pairing returns with nothing
     * done, so a repeated call does nothing. Callers pass grid=true only for the graffiti tab.
     */
    private void animateListHeight(boolean grid, int checkedId) {
        int start = 0;
        int end = 0;

        // dp2px converts the density-independent size into the same pixel units getHeight reports,
        // so the comparison works on any screen density.
        if (DensityUtils.dp2px(getContext(), 200) == recyclerView.getHeight()) {
            if (!grid) {
                return;
            }
            start = DensityUtils.dp2px(getContext(), 200);
            end = DensityUtils.dp2px(getContext(), 100);
        } else {
            if (grid) {
                return;
            }
            start = DensityUtils.dp2px(getContext(), 100);
            end = DensityUtils.dp2px(getContext(), 200);
        }
        final RelativeLayout.LayoutParams listRP =
                (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(start, end);
        valueAnimator.setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(
                    @NonNull ValueAnimator animation) {
                // Writes each animated value back into the layout params. setLayoutParams asks for
                // a new layout, so the height changes frame by frame.
                listRP.height = (int) animation.getAnimatedValue();
                recyclerView.setLayoutParams(listRP);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Page counts use 4 items per page for the single-row graffiti layout and 8 for
                // the two-row layout, matching the 1x4 and 2x4 managers. For example, 10 gifts on
                // a two-row tab gives calcPageCount(10, 8) = 2 pages.
                if (grid) {
                    pageIndicator
                            .setPageCount(calcPageCount(giftAdapter.getItemCount(), 4));
                } else {
                    if (checkedId == packageTabId) {
                        pageIndicator.setPageCount(
                                calcPageCount(packageToolAdapter.getItemCount(), 8));

                    } else {
                        pageIndicator.setPageCount(
                                calcPageCount(giftAdapter.getItemCount(), 8));
                    }

                }
                // Both adapters are refreshed and the indicator returns to page 0, because the new
                // height changes how items fit on a page.
                giftAdapter.notifyDataSetChanged();
                packageToolAdapter.notifyDataSetChanged();
                pageIndicator.setCurrentPageIndex(0);

            }
        });
        valueAnimator.start();
    }

    /**
     * Sets pendingRefresh only while the backpack hint is visible. Once set, the flag stays set.
     */
    private void markPendingRefresh() {
        if (!pendingRefresh && packageGuideVisible) {
            pendingRefresh = true;
        }
    }

    /**
     * Reapplies full-screen window flags and hides the receive-sign view while the graffiti tab is
     * checked. Any exception is printed and swallowed, so a failure here cannot stop show() or the
     * recharge callback.
     */
    private void updateWindowLayout() {
        try {
            if (getWindow() != null) {
                WindowUtils.applyFullScreen(activity, getWindow().getDecorView(), null);
            }
            WindowUtils.setVisible(findViewById(R.id.sign_gift_receive),
                    tabGroup.getCheckedRadioButtonId() != graffitiTabId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the selected tool through the server, or hands it to the buy popup. The tool and its
     * result entity are captured in finals first, because selectedTool can change or be cleared
     * before the asynchronous response arrives.
     */
    private void useSelectedTool() {
        // Type 7 is a compose tool. The request goes out only when the chosen count equals
        // getUse_number exactly. For example, with use number 5, choosing 7 shows the too-much
        // message, choosing 3 shows the not-enough message, and only 5 is sent.
        int type = selectedTool.getType();
        // 合成道具数量必须与合成所需数量一致
        if (type == 7 && selectedTool.getSelectedNumber() != selectedTool.getUse_number()) {
            if (tipDialog == null) {
                tipDialog = new FragmentNotEnoughDialog(getContext());
            }
            String notEnough = getContext().getString(R.string.fragment_not_enouth,
                    selectedTool.getUse_number());
            String tip = selectedTool.getSelectedNumber() > selectedTool.getUse_number()
                    ? getContext().getString(R.string.fragment_too_much, selectedTool.getUse_number())
                    : notEnough;
            tipDialog.showContent(tip);
            return;
        }
        final ComposeEntity composeEntity = new ComposeEntity();
        final PackageToolEntity tool = selectedTool;
        // For compose tools, the result entity is pre-filled with the target image and name and
        // the tool icon, so the result dialog can show them on success or failure.
        if (selectedTool.getType() == 7) {
            BinaryValueEntity binaryValue = selectedTool.getBinary_value();
            if (binaryValue != null) {
                composeEntity.setComposeImg(binaryValue.getImg());
                composeEntity.setComposeName(binaryValue.getName());
                composeEntity.setToolImg(selectedTool.getIcon_url());
            }
        }
        // Types 1 and 8 outside simple mode do not call the use API. The dialog closes and
        // BuyToolPopup receives the tool id, count, owned number and room identifiers. The video
        // id is used when set, otherwise the anchor name.
        boolean needPopup = selectedTool.getType() == 1 || selectedTool.getType() == 8;
        if (!ThemeUtils.isSimpleMode() && needPopup) {
            dismiss();
            BuyToolPopup.show(activity, new BuyToolPopup.ToolInfo(String.valueOf(selectedTool.getTool_id()),
                    anchorName, String.valueOf(selectedTool.getSelectedNumber()),
                    TextUtils.isEmpty(videoId) ? anchorName : videoId, pkId, String.valueOf(anchorId),
                    selectedTool.getNumber()));
            return;
        }
        // The request runs on the io scheduler and its callbacks on the main thread, because every
        // callback touches views.
        GiftApi.INSTANCE.useTool("" + selectedTool.getTool_id(), "1",
                        TextUtils.isEmpty(videoId) ? anchorName : videoId,
                        "" + selectedTool.getSelectedNumber(), anchorName, pkId, "" + anchorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Object, Object>() {
                    @Override
                    public void onFail(@Nullable FailResponse<Object> response) {
                        // A null failure response is ignored, so the selection and count are left
                        // as they were. onFinish still clears the selected tool.
                        if (response == null) return;
                        if (tool.getType() == 7) {
                            if (composeResultDialog == null) {
                                composeResultDialog = new ComposeResultDialog(getContext());
                            }
                            composeEntity.setSucess(false);
                            composeEntity.setFailReason(response.getMessage());
                            composeResultDialog.showResult(composeEntity);
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            ToastUtils2.show(getContext(), response.getMessage());
                        } else {
                            ToastUtils2.showIconToast(getContext(), R.drawable.icon_tool_operate_failed,
                                    R.string.txt_use_failed);
                        }
                        // After any failure the count display returns to 1 and the adapter
                        // selection is cleared, so the next use starts from a fresh pick.
                        resetUsedTool(tool);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The used tool is cleared once the request ends, so another tool must
                        // be picked before the next use.
                        if (selectedTool == tool) {
                            selectedTool = null;
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        toolNumberText.setText("1");
                        // Type 2 changes the user's display number: the new value in
                        // getTarget_value is stored for the current user and passed to the
                        // listener. Type 14 opens the treasure-chest dialog, building its list
                        // once on first use. Type 7 shows the compose result. All other types show
                        // a success toast.
                        if (tool.getType() == 2 && !TextUtils.isEmpty(tool.getTarget_value())) {
                            String userNumber = AppLocalConfig.getUserId();
                            String targetValue = tool.getTarget_value();
                            ChatUserUtil.updateUserNumber(userNumber, targetValue);
                            if (actionListener != null) {
                                actionListener.onNumberUpdated(targetValue);
                            }
                        } else if (tool.getType() == 14) {
                            if (prizeDialog == null) {
                                prizeDialog = new TreasureChestDialog(getContext());
                                prizeDialog.initRecyclerView();
                            }
                            prizeDialog.show();
                        } else if (tool.getType() == 7) {
                            if (composeResultDialog == null) {
                                composeResultDialog = new ComposeResultDialog(getContext());
                            }
                            composeEntity.setSucess(true);
                            composeResultDialog.showResult(composeEntity);
                        } else {
                            ToastUtils2.showIconToast(getContext(), R.drawable.icon_tool_operate_success,
                                    R.string.txt_use_success);
                        }
                        // The backpack is reloaded after every success so owned counts and used-up
                        // tools update.
                        loadPackageTools();
                        markPendingRefresh();
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                        ToastUtils2.showIconToast(getContext(), R.drawable.icon_tool_operate_failed,
                                R.string.txt_use_failed);
                        resetUsedTool(tool);
                    }
                });
    }

    /**
     * Resets both the tool's chosen count and the visible count to 1, and clears the adapter's
     * highlighted item.
     */
    private void resetUsedTool(PackageToolEntity tool) {
        toolNumberText.setText("1");
        tool.setSelectedNumber(1);
        packageToolAdapter.clearSelection();
        packageToolAdapter.notifyDataSetChanged();
    }

    /**
     * Host callbacks for number changes, the cash-in tap, the count popup opening and closing, and
     * type 17 tools.
     */
    private ToolActionListener actionListener;

    /**
     * Fixed at construction. When true, the VIP entry stays hidden and tabs with the exclusive
     * title are not added.
     */
    private boolean exclusiveMode;

    /**
     * Order matters here. setContentView must come before bindViews so findViewById works.
     * initAdapters must come before loadCachedGifts, which fills giftAdapter. The window height is
     * the screen height minus the navigation bar height.
     */
    public GiftDialog2(@NonNull FragmentActivity activity, boolean exclusiveInit) {
        super(activity, R.style.Translucent_NoTitle_Dialog);
        this.activity = activity;
        this.exclusiveMode = exclusiveInit;
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.gift_dialog_fragment);
        getWindow().setWindowAnimations(R.style.Dialog_Anim_Slide);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels
                        - DensityUtils.getNavigationBarHeight(activity));
        cache = AppPreferences.getInstance(activity);

        // 初始化布局id
        bindViews();
        // 初始化选择适配器
        initAdapters();
        // 获取缓存
        loadCachedGifts();

        // 创建VIP弹窗
        createVipDialog();

        // Stored for sendGraffiti, which offsets stroke positions by the status bar height.
        topOffset = StatusBarUtil.getStatusBarHeight(activity);

        observeRechargeEvent();
    }

    /**
     * Used by the backpack hint's send image. Clicking the hint container runs its dismiss
     * listener. In simple mode it also presses the use button, so the hint tap really uses the
     * tool.
     */
    private void performSendGiftClick(View view, View v1) {
        view.performClick();
        if (ThemeUtils.isSimpleMode()) {
            useToolButton.performClick();
        }
    }

    /**
     * The VIP dialog is created and starts loading its data at construction, so it is ready when
     * the VIP entry or the noble-level prompt opens it.
     */
    private void createVipDialog() {
        vipDialog = new VipDialog(activity);
        vipDialog.loadVipData();
    }

    /**
     * Lets the user type a count for the selected tool. Only values from 1 up to the owned number
     * are accepted. For example, with 4 owned, 0 and 5 each show an error toast and leave the
     * count unchanged, while 3 is stored.
     */
    private void showInputNumberDialog() {
        new InputToolNumberDialog(getContext(), new InputToolNumberDialog.NumberInputCallback() {
            @Override
            public void onNumberInput(int inputNumber) {
                // The selection may have been cleared while the input dialog was open, for example
                // by a finished use request, so the input is dropped in that case.
                if (selectedTool == null) return;
                if (inputNumber <= 0) {
                    ToastUtils2.show(getContext(), R.string.tool_input_count_error);
                    return;
                }
                if (inputNumber > selectedTool.getNumber()) {
                    ToastUtils2.show(getContext(), R.string.tool_input_count_error2);
                    return;
                }
                toolNumberText.setText(String.valueOf(inputNumber));
                selectedTool.setSelectedNumber(inputNumber);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * Looks up every view and wires the clicks. The use and send buttons go through throttled
     * click streams instead of onClick, so taps within 2000 ms of the first one are dropped and no
     * request is sent twice.
     */
    private void bindViews() {
        packageToolsLayout = findViewById(R.id.my_package_tools_fl);
        sendGiftButton = findViewById(R.id.send_gift_btn);
        eCoinText = findViewById(R.id.e_coin_account_tv);
        diamondText = findViewById(R.id.e_diamonds_account_tv);
        assetLayout = findViewById(R.id.my_asset_ll);
        toolNameText = findViewById(R.id.tv_tool_name);
        toolTypeText = findViewById(R.id.tv_tool_type);
        toolDescText = findViewById(R.id.tv_tool_desc);
        toolTimeText = findViewById(R.id.tv_tool_time);
        noticeLayout = findViewById(R.id.fl_tool_notice);
        recyclerView = findViewById(R.id.recycler_view);
        toolNumberText = findViewById(R.id.tv_tool_number);
        donateButton = findViewById(R.id.btn_package_tool_donate);
        useToolButton = findViewById(R.id.btn_package_tool_use);
        tabGroup = findViewById(R.id.radio_group);
        graffitiView = findViewById(R.id.graffiti_view);
        clickView = findViewById(R.id.click_view);
        pageIndicator = findViewById(R.id.page_indicate_view);
        vipLayout = findViewById(R.id.ll_open_vip);
        vipLayout.setVisibility(exclusiveMode ? View.GONE : View.VISIBLE);
        vipLayout.setOnClickListener(this);
        clickView.setOnClickListener(this);
        graffitiView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ViewClicks.clicks(useToolButton)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object ignore) {
                        // The use button is disabled on each accepted tap. The backpack selection
                        // listener enables it again, or the backpack hint does.
                        useToolButton.setEnabled(false);
                        if (noticeLayout != null) {
                            noticeLayout.setVisibility(View.GONE);
                        }
                        if (selectedTool == null) {
                            ToastUtils2.show(getContext(), R.string.txt_please_select);
                        } else {

                            // Type 17 is handed to the host listener after the dialog closes.
                            // Without a listener, it falls through to the generic use request.
                            // Type 21 does nothing. A type 3 tool can be used only with count 1.
                            // Type 13 opens its own use dialog.
                            if (selectedTool.getType() == 17 && actionListener != null) {
                                dismiss();
                                actionListener.onToolUse(selectedTool.getTool_id());
                                return;
                            }
                            if (selectedTool.getType() == 21) {
                                return;
                            }
                            if (selectedTool.getType() == 3 && selectedTool.getSelectedNumber() != 1) {
                                ToastUtils2.show(getContext(), R.string.txt_zuoqi_cant_use);
                                return;
                            }
                            if (selectedTool.getType() == 13) {
                                new ToolUseDialog(getContext(), selectedTool.getTool_id()).show();
                                dismiss();
                                return;
                            }
                            useSelectedTool();
                        }
                    }
                });
        ViewClicks.clicks(sendGiftButton)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object ignore) {
                        // Graffiti gifts (type 13) are sent from the drawing without closing the
                        // dialog. Every other gift closes the dialog and then opens the count
                        // picker.
                        if (selectedGift != null) {
                            if (selectedGift.getType() == 13) {
                                sendGraffiti();
                                return;
                            }
                            dismiss();
                            pickCountAndSend(selectedGift);
                        }

                    }
                });
        donateButton.setOnClickListener(this);
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(R.id.package_iv_get_record).setOnClickListener(this);
        findViewById(R.id.cash_in_tv).setOnClickListener(this);
        findViewById(R.id.btn_tool_reduce).setOnClickListener(this);
        findViewById(R.id.btn_tool_add).setOnClickListener(this);
        toolNumberText.setOnClickListener(this);
        // Rebuilds the shared list for the newly checked tab. The graffiti tab uses the single-row
        // manager and shrinks the list, while other tabs use the two-row manager and grow it. The
        // VIP entry shows only on non-graffiti tabs, and never in exclusive mode.
        tabGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        WindowUtils.setVisible(findViewById(R.id.sign_gift_receive),
                                checkedId != graffitiTabId);
                        if (checkedId == graffitiTabId) {
                            recyclerView.setLayoutManager(listLayoutManager);
                            vipLayout.setVisibility(View.GONE);
                            animateListHeight(true, checkedId);
                        } else {
                            recyclerView.setLayoutManager(gridLayoutManager);
                            vipLayout.setVisibility(View.VISIBLE);
                            animateListHeight(false, checkedId);
                        }
                        if (exclusiveMode) {
                            vipLayout.setVisibility(View.GONE);
                        }

                        // The backpack tab swaps in the tool adapter and shows the tool controls
                        // in place of the balance row. The gift selection is left as it was.
                        if (checkedId == packageTabId) {
                            packageToolsLayout.setVisibility(View.VISIBLE);
                            assetLayout.setVisibility(View.GONE);
                            recyclerView.setAdapter(packageToolAdapter);
                            graffitiView.setVisibility(View.GONE);
                            clickView.setVisibility(View.VISIBLE);
                        } else {
                            if (noticeLayout != null) {
                                noticeLayout.setVisibility(View.GONE);
                            }
                            // Leaving for a gift tab always drops the gift selection and disables
                            // send. Drawing mode must then be re-entered by picking a graffiti
                            // gift.
                            selectedGift = null;
                            giftAdapter.clearSelection();
                            sendGiftButton.setEnabled(false);
                            graffitiView.setVisibility(View.GONE);
                            clickView.setVisibility(View.VISIBLE);

                            packageToolsLayout.setVisibility(View.GONE);
                            assetLayout.setVisibility(View.VISIBLE);
                            // The gift adapter is set back only when arriving from the backpack
                            // tab. Between gift tabs the adapter stays and only jumps to page 0,
                            // so the new list does not open on a stale page.
                            if (checkedTabId == packageTabId) {
                                recyclerView.setAdapter(giftAdapter);
                            } else {
                                gridLayoutManager.scrollToPage(0, false);
                            }
                            giftAdapter.setList(giftsByTab.get(checkedId));

                            // On the graffiti tab the first gift is selected automatically, the
                            // canvas is cleared and loaded with its image and cost, and send is
                            // enabled. The user can draw right away. An empty graffiti list skips
                            // all of this.
                            if(checkedId == graffitiTabId && !giftAdapter.getList().isEmpty()){
                                selectedGift = giftAdapter.getList().get(0);
                                giftAdapter.selectedPosition = 0;
                                selectedGift.setCheck(true);
                                if (graffitiView.getVisibility() == View.GONE) {
                                    graffitiView.setVisibility(View.VISIBLE);
                                    clickView.setVisibility(View.GONE);
                                }
                                graffitiView.resetDrawing();
                                graffitiView.setSelectPic(selectedGift.getPic(), selectedGift.getId(),
                                        selectedGift.getCost());
                                graffitiView.setCostWithUnit(selectedGift.getCost(), selectedGift.getCostType());
                                sendGiftButton.setEnabled(true);
                            }

                            giftAdapter.notifyDataSetChanged();
                        }

                        // Only the previous tab and the new tab are recoloured, gray and white.
                        // That is why checkedTabId is updated only at the end.
                        RadioButton tempSelectedText =
                                group.findViewById(checkedTabId);
                        if (tempSelectedText != null) {
                            tempSelectedText.setTextColor(getContext().getResources().getColor(R.color.colorBlack9));
                        }
                        tempSelectedText = group.findViewById(checkedId);
                        if (tempSelectedText != null) {
                            tempSelectedText.setTextColor(Color.WHITE);
                        }
                        checkedTabId = checkedId;
                    }
                });

    }

    /**
     * Two pager managers share one RecyclerView. Both report page changes to the same indicator,
     * and both reset it to page 0 when the page count changes. The snap helper makes scrolling
     * stop on whole pages.
     */
    private void initAdapters() {
        packageTools = new ArrayList<>();
        gridLayoutManager = new PagerGridLayoutManager(2, 4, 1);
        listLayoutManager = new PagerGridLayoutManager(1, 4, 1);

        gridLayoutManager.setPageListener(new PagerGridLayoutManager.PageChangeListener() {
            @Override
            public void onPageSelected(int currentPage) {
                pageIndicator.setCurrentPageIndex(currentPage);
            }

            @Override
            public void onPageSizeChanged(int size) {
                LogUtils2.debug("ssss", "onPageSizeChanged =" + size);
                pageIndicator.setPageCount(size);
                pageIndicator.setCurrentPageIndex(0);
            }
        });
        listLayoutManager.setPageListener(new PagerGridLayoutManager.PageChangeListener() {
            @Override
            public void onPageSelected(int currentPage) {
                pageIndicator.setCurrentPageIndex(currentPage);
            }

            @Override
            public void onPageSizeChanged(int size) {
                pageIndicator.setPageCount(size);
                pageIndicator.setCurrentPageIndex(0);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        new PagerGridSnapHelper().attachToRecyclerView(recyclerView);
        giftAdapter = new GiftAdapter();
        // The return value tells the adapter whether this pick is accepted. Every false path
        // leaves selectedGift unchanged. A gift with a description fills the notice panel with its
        // name and description and clears the type and time fields. Without a description the
        // panel is hidden.
        giftAdapter.setSelectListener(new GiftAdapter.GiftSelectListener() {
            @Override
            public boolean onSelect(GiftsBean gift) {
                sendGiftButton.setEnabled(true);
                if (TextUtils.isEmpty(gift.getDescription())) {
                    noticeLayout.setVisibility(View.GONE);
                } else {
                    noticeLayout.setVisibility(View.VISIBLE);
                    toolNameText.setText(gift.getName());
                    toolTypeText.setText("");
                    toolTypeText.setBackgroundColor(0);
                    toolDescText.setText(gift.getDescription());
                    toolTimeText.setText("");
                }

                // Type 7 needs a cached noble level at least as high as the gift's. For example, a
                // cached level of 2 against a gift level of 3 opens the VIP prompt. Its button
                // opens the VIP dialog and closes both dialogs.
                if (gift.getType() == 7) {
                    if (cache.getInt("NOBLE_LEVEL", 0)
                            < gift.getNobleLevel()) {
                        popupDialog = DialogUtils.createVipTipDialog(
                                getContext(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        vipDialog.show();
                                        popupDialog.dismiss();
                                        dismiss();
                                    }
                                }, 0);
                        popupDialog.show();
                        return false;
                    } else {
                        selectedGift = gift;
                        return true;
                    }
                } else if (gift.getType() == 8) {
                    // Guard (type 8) and fans (type 12) gifts enable send only when their check
                    // passes. A failed check has already shown its own dialog.
                    boolean check = checkGuardLevel(gift);
                    if (check) {
                        selectedGift = gift;
                    }
                    sendGiftButton.setEnabled(check);
                    return check;
                } else if (gift.getType() == 12) {
                    boolean check = checkFansCost(gift);
                    if (check) {
                        selectedGift = gift;
                    }
                    sendGiftButton.setEnabled(check);
                    return check;
                } else if (gift.getType() == 13) {
                    if (graffitiView.getVisibility() == View.GONE) {
                        graffitiView.setVisibility(View.VISIBLE);
                        clickView.setVisibility(View.GONE);
                    }
                    if (selectedGift == null) graffitiView.resetDrawing();
                    graffitiView.setSelectPic(gift.getPic(), gift.getId(), gift.getCost());
                    graffitiView.setCostWithUnit(gift.getCost(),
                            gift.getCostType());
                } else if (gift.getType() == 17) {
                    // 处理专属礼物
                    if (!hasExclusive && activity != null
                            && activity instanceof FragmentActivity) {
                        // Without the exclusive right, the exclusive-gift dialog opens and the
                        // pick is refused.
                        ExclusiveGiftDialog.Companion.show(((FragmentActivity) activity).getSupportFragmentManager());
                        return false;
                    }
                    selectedGift = gift;
                    return true;
                }
                selectedGift = gift;
                // The send hint appears only when send is already enabled, so it is never shown
                // for a pick that left send disabled.
                if (sendGiftButton.isEnabled()) {
                    showSendGiftGuide();
                }
                return true;
            }
        });
        packageToolAdapter = new PackageToolAdapter();
        packageToolAdapter.setList(packageTools);
        packageToolAdapter.setSelectListener(new PackageToolAdapter.PackageToolSelectListener() {
            @Override
            public void onSelect(int gift) {
                if(!packageGuideVisible && ThemeUtils.isSimpleMode()){
                    noticeLayout.setVisibility(View.GONE);
                }else {
                    noticeLayout.setVisibility(View.VISIBLE);
                }
                PackageToolEntity packageTool = packageTools.get(gift);
                toolNameText.setText(packageTool.getTool_name());
                toolTypeText.setText(packageTool.getTypeTextRes());
                toolTypeText.setBackgroundResource(
                        R.drawable.shape_radius_border_1_gray6);
                toolDescText.setText(packageTool.getDesc());
                // Type 6 tools show an expiry line. If the end time contains a space, only the
                // part before the first space is used, formatted with the expiry template. An
                // empty value blanks the line. Other types show the raw end time.
                if (packageTool.getType() == 6) {
                    String limitTime = packageTool.getLimit_end_time();
                    if (!TextUtils.isEmpty(limitTime) && limitTime.contains(" ")) {
                        String[] time = limitTime.split(" ");
                        if (time.length > 0)
                            limitTime = time[0];
                    }
                    if (!TextUtils.isEmpty(limitTime)) {
                        toolTimeText.setText(getContext().getResources().getString(R.string.pre_failure, limitTime));
                    } else {
                        toolTimeText.setText("");
                    }
                } else {
                    toolTimeText.setText(packageTool.getLimit_end_time());
                }
                // The previously picked tool's count is reset to 1 before the switch, so a count
                // chosen for it does not carry over if it is picked again.
                if (selectedTool != null) {
                    selectedTool.setSelectedNumber(1);
                }
                selectedTool = packageTools.get(gift);
                toolNumberText.setText(String.valueOf(selectedTool.getSelectedNumber()));
                // Donating follows the tool's transfer flag. Use is disabled for type 6, which
                // also makes the add and reduce buttons reject clicks.
                donateButton.setEnabled(selectedTool.isTransfer());
                donateButton.setSelected(selectedTool.isTransfer());
                useToolButton.setEnabled(selectedTool.getType() != 6);
                showSendGiftGuide();
            }
        });
        recyclerView.setAdapter(giftAdapter);
    }

    /**
     * Rebuilds the tabs from three cached JSON strings: the gift list, the tab id to title map,
     * and the graffiti canvas limits. If the map or the gift list is missing, giftsByTab stays
     * empty and no tabs are added, so every tab lookup later returns null.
     */
    @SuppressWarnings("unchecked")
    private void loadCachedGifts() {
        String giftListJson = cache.getString("gift_list");
        String tabTypeJson = cache.getString("gift_list_type");
        String canvasJson = cache.getString("graffiti_canvas");

        allGifts = (List<GiftsBean>) GsonUtils.fromJson(giftListJson
                , new TypeToken<List<GiftsBean>>() {
                }.getType());
        // The tab map is parsed as an ArrayMap. The order of its entries decides the order of the
        // buttons, and the first added button starts as the selected tab.
        Map<Integer, String> titleMap = (ArrayMap<Integer, String>) GsonUtils.fromJson(tabTypeJson
                , new TypeToken<ArrayMap<Integer, String>>() {
                }.getType());
        canvas = GsonUtils.fromJson(canvasJson, GiftAllBean.CanvasBean.class);

        giftsByTab = new HashMap<>();
        if (titleMap == null || allGifts == null || titleMap.entrySet() == null)
            return;
        for (Map.Entry<Integer, String> entry : titleMap.entrySet()) {
            Integer tabId = entry.getKey();
            String title = entry.getValue();
            giftsByTab.put(tabId, new ArrayList<GiftsBean>());
            if (tabId == hiddenTabId) continue;
            addTab(tabId, title);
        }

        // Gifts whose tab id is not in the map are dropped. The adapter starts on tab id 1's list,
        // which is null when the map has no tab 1.
        for (GiftsBean gift : allGifts) {
            List<GiftsBean> list = giftsByTab.get(gift.getTabId());
            if (list != null) {
                list.add(gift);
            }
        }

        giftAdapter.setList(giftsByTab.get(1));
        giftAdapter.notifyDataSetChanged();

        if (canvas != null) {
            graffitiView.setDrawLimits(canvas.getMinNum(),
                    canvas.getMaxNum(), canvas.getGranularity());
        }

        //缓存涂鸦礼物图片
        List<GiftsBean> gifts = giftsByTab.get(graffitiTabId);
        if (gifts != null) {
            for (GiftsBean gift : gifts) {

                Glide.with(getContext()).asBitmap().load(gift.getPic()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (GraffitiCache.INSTANCE.getBitmaps().get(gift.getId()) == null) {
                            GraffitiCache.INSTANCE.getBitmaps().put(gift.getId(), resource);
                        }
                    }
                });
            }
        }
    }


    /**
     * Adds a tab button unless the title is empty, the title is the exclusive one while in
     * exclusive mode, or a child with this id already exists. The duplicate check makes repeated
     * calls, such as every backpack reload, harmless.
     */
    public void addTab(int tabId, String tabName) {
        if (TextUtils.isEmpty(tabName)) return;
        // 排除专属
        if (exclusiveMode && TextUtils.equals(tabName, "专属")) {
            return;
        }

        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            if (tabGroup.getChildAt(i).getId() == tabId) {
                return;
            }
        }

        RadioButton tab = new RadioButton(getContext());
        // The tab id is used as both the view id and the tag. RadioGroup reports the view id as
        // checkedId, which is how the tab listener maps a button to its gift list.
        tab.setTag(tabId);
        tab.setId(tabId);
        tab.setText(tabName);
        tab.setButtonDrawable(0);
        tab.setPadding(DensityUtils.dp2px(getContext(), 15),
                DensityUtils.dp2px(getContext(), 10),
                DensityUtils.dp2px(getContext(), 15),
                DensityUtils.dp2px(getContext(), 10));
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(12);
        if (firstTab) {
            tab.setTextColor(Color.WHITE);
            checkedTabId = tabId;
            firstTab = false;
        } else {
            tab.setTextColor(
                    getContext().getResources().getColor(R.color.colorBlack9));
        }
        tabGroup.addView(tab);
    }

    public List<GiftsBean> getGraffitiGifts() {
        return giftsByTab.get(graffitiTabId);
    }

    /**
     * Ceiling division that returns 0 for an empty or negative count. For example, 17 items at 8
     * per page gives 17/8 = 2, plus 1 for the remainder, so 3 pages.
     */
    public int calcPageCount(int count, int size) {
        if (count <= 0) return 0;
        int rs = count
                / size;
        if (count % size != 0) {
            rs += 1;
        }
        return rs;
    }

    /**
     * Reloads the backpack only when the cached tab map has the hidden tab, which makes it the
     * gate for backpack support.
     */
    public void refreshPackageTools() {
        if (giftsByTab.get(hiddenTabId) != null) {
            loadPackageTools();
        }
    }

    /**
     * Requests the user's backpack for this anchor. Scene type 3 sends scene flag 1 and any other
     * type sends 0, together with the fixed arguments 0 and 200. Failures and errors are ignored,
     * so the current tools stay on screen.
     */
    public void loadPackageTools() {
        int giftScene = sceneType == 3 ? 1 : 0;
        PackageToolRepository.INSTANCE
                .getPackageTools(0, 200,
                        String.valueOf(giftScene),
                        String.valueOf(anchorId)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<PackageToolArrayEntity>() {
                    @Override
                    public void onResult(@Nullable PackageToolArrayEntity object) {
                        // packageTools is the list given to the tool adapter and also indexed by
                        // its selection listener, so it is cleared and refilled in place instead
                        // of replaced.
                        packageTools.clear();
                        // The backpack tab is added on every successful load, even when the list
                        // is empty. addTab ignores the repeats.
                        addTab(packageTabId, getContext().getString(R.string.package_));
                        if (object != null && object.getList() != null && object.getList().size() > 0) {
                            packageTools.addAll(object.getList());
                            if (packageGuideVisible) {
                                showPackageGuide();
                            }
                        }
                        // Only the visible adapter is refreshed. Another tab picks up the new list
                        // when the backpack tab is next selected.
                        if (checkedTabId == packageTabId) {
                            packageToolAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(
                            @Nullable BaseResponse<PackageToolArrayEntity> response) {

                    }

                    @Override
                    public void onError(@NonNull
                                          Throwable throwable) {

                    }
                });
    }

    /**
     * Hides the tool or gift notice panel on every close, so it does not reappear the next time
     * the dialog opens.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (noticeLayout != null) {
            noticeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the count picker for a gift and sends once a count is chosen. The host is told before
     * the picker opens and again if it is dismissed.
     */
    public void pickCountAndSend(GiftsBean gift) {
        int id = gift.getId();
        int costType = gift.getCostType();
        int cost = gift.getCost();
        if (actionListener != null) {
            actionListener.onBeforeBuy();
        }

        GiftMenuPopup.show(popupAnchor, new GiftMenuPopup.Callback() {

            @Override
            public void onDismiss() {
                if (actionListener != null) {
                    actionListener.onBuyCancelled();
                }
            }

            @Override
            public void onCountSelected(String name, int count) {
                LogUtils2.debug("ssss", "得到数据 " + count + "======" + costType);
                long asset;
                // Cost is checked against the cached balance for the gift's currency. When the
                // total is too high, the count is cut to what the balance covers. For example,
                // cost 10 with count 99 and balance 500 sends 50. A balance below one unit gives
                // 0, which sendGift ignores.
                long totalCost = cost * count;
                // Cost type 0 uses the diamond balance and only shows a toast when it is short.
                // Type 1 uses the coin balance and opens the recharge dialog. Any other cost type
                // sends nothing.
                if (costType == 0) {
                    asset = cache.getLong("key_param_asset_barley_account", 0);

                    if (totalCost > asset) {
                        ToastUtils2.show(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                        count = (int) (asset / cost);
                    }

                    sendGift(id, count, gift.getTabId());
                } else if (costType == 1) {
                    asset = cache.getLong("key_param_asset_e_coin_account", 0);
                    if (totalCost > asset) {
                        DialogUtils.showRechargeDialog(getContext(), false);
                        count = (int) (asset / cost);
                    }

                    sendGift(id, count, gift.getTabId());
                }

            }
        });
    }

    /**
     * Handles the plain clicks. Cash-in reports an event, notifies the host and closes. The VIP
     * entry closes this dialog before opening the VIP dialog. The tap area outside the panel
     * closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cash_in_tv) {

            StatisticsUtils.onEvent("cach_in_from_player");

            if (actionListener != null) {
                actionListener.onCashInClick();
            }
            dismiss();
        } else if (v.getId() == R.id.send_gift_btn) {
            // 送礼由节流点击订阅处理
        } else if (v.getId() == R.id.ll_open_vip) {
            dismiss();
            vipDialog.show();
        } else if (R.id.btn_tool_reduce == v.getId()) {
            // Add and reduce need a selected tool that can be used, meaning the use button is
            // enabled. The count stays between 1 and the owned number. For example, with 3 owned
            // and 3 chosen, add leaves 3, and reduce at 1 leaves 1.
            if (selectedTool == null || !useToolButton.isEnabled()) {
                ToastUtils2.show(getContext(), R.string.txt_please_select);
            } else {
                int oldNum = selectedTool.getSelectedNumber();
                int inputNum = oldNum;
                if (oldNum > 1) {
                    inputNum = oldNum - 1;
                }
                toolNumberText.setText(String.valueOf(inputNum));
                selectedTool.setSelectedNumber(inputNum);
            }
        } else if (R.id.btn_tool_add == v.getId()) {
            if (selectedTool == null || !useToolButton.isEnabled()) {
                ToastUtils2.show(getContext(), R.string.txt_please_select);
            } else {
                int oldNum = selectedTool.getSelectedNumber();
                int inputNum = oldNum;
                if (oldNum < selectedTool.getNumber()) {
                    inputNum = oldNum + 1;
                }
                toolNumberText.setText(String.valueOf(inputNum));
                selectedTool.setSelectedNumber(inputNum);
            }
        } else if (R.id.package_iv_get_record == v.getId()) {
            getContext().startActivity(new Intent(getContext(), PackageRecordActivity.class));
        } else if (R.id.btn_package_tool_donate == v.getId()) {
            if (selectedTool == null) {
                ToastUtils2.show(getContext(), R.string.txt_please_select);
            } else {
                // A donation that succeeds reloads the backpack so the given-away tools disappear.
                // The video id is passed along with the donation.
                DonateToolDialog donateToolDialog = new DonateToolDialog(getContext(), selectedTool, new DonateToolDialog.OnDonateSuccessListener() {
                    @Override
                    public void onSuccess() {
                        loadPackageTools();
                    }
                });
                donateToolDialog.setVideoId(videoId);
                donateToolDialog.show();
            }
        } else if (v.getId() == R.id.tv_tool_number) {
            if (selectedTool == null) {
                ToastUtils2.show(getContext(), R.string.txt_please_select);
            } else {
                showInputNumberDialog();
            }
        } else if (v.getId() == R.id.click_view) {
            // 背景空白处点击
            dismiss();
        }
    }

    /**
     * Called when a recharge screen closes, to restore full-screen window flags that the recharge
     * screen may have changed.
     */
    private void onRechargeClosed(Boolean b) {
        updateWindowLayout();
    }

    /**
     * Only in simple mode, and only when the activity is a LifecycleOwner. The observer is tied to
     * the activity's lifecycle, so it outlives a single showing of the dialog.
     */
    private void observeRechargeEvent() {
        if(ThemeUtils.isSimpleMode() && activity instanceof LifecycleOwner){
            LiveDataBusX.get().with("key_recharge_close_dialog", Boolean.class)
                    .observe((LifecycleOwner) activity, GiftDialog2.this::onRechargeClosed);
        }
    }

    /**
     * Does nothing when count is below 1, which happens when pickCountAndSend cut the count to 0.
     */
    private void sendGift(int giftId, int count, int tabId) {
        if (count < 1) return;
        if (useNewSendApi) {
            Map<String, String> params = new HashMap<>();

            // Tab 9 gifts go through the hot-gift endpoint as a parameter map. The pkId is
            // included only when set, and the result is not used.
            if (tabId == 9) {
                params.put("giftId", String.valueOf(giftId));
                params.put("vid", videoId);
                params.put("name", anchorName != null ? anchorName : "");
                params.put("giftNum", String.valueOf(count));
                if (!TextUtils.isEmpty(pkId)) {
                    params.put("pkId", pkId);
                }
                GiftService.INSTANCE.sendHotGift(params)
                        .subscribe(new SimpleObserver<Object>() {
                        });

            } else {
                // Other gifts go through the gift API. On success the returned diamond and coin
                // balances are written to the cache and shown at once, so the next count check
                // uses the new balances.
                GiftApi.sendGift(giftId + "",
                        count + "",
                        videoId, anchorName != null ? anchorName : "", pkId
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<MyAssetEntity>() {
                            @Override
                            public void onFailure(
                                    @Nullable BaseResponse<MyAssetEntity> response) {

                            }

                            @Override
                            public void onResult(@Nullable MyAssetEntity object) {
                                if (object != null) {
                                    cache.putLong(
                                            "key_param_asset_barley_account",
                                            object.getBarley());
                                    cache.putLong(
                                            "key_param_asset_e_coin_account",
                                            object.getEcoin());
                                    refreshBalances();
                                }
                            }

                            @Override
                            public void onError(@NonNull
                                                  Throwable e) {

                            }
                        });
            }
        } else {
            if (giftSendListener != null) {
                giftSendListener.onSend(giftId, count);
            }
        }
    }

    /**
     * Sends the drawing as one request. The balance check uses the canvas's total cost against the
     * diamond or coin counter for the gift's cost type. A short coin balance also posts a
     * RechargeEvent on EventBus.
     */
    private void sendGraffiti() {
        // Fewer points than the canvas minimum blocks sending. The message shows the cached canvas
        // minimum.
        if (graffitiView.getList().size() < graffitiView.getMin()) {
            ToastUtils2.show(getContext(),
                    getContext().getString(R.string.draw_at_least_10_to_send, canvas.getMinNum()));
            return;
        }

        if (selectedGift.getCostType() != 1) {
            if (graffitiView.getTotalCost() > cache.getLong("key_param_asset_barley_account", 0)) {
                ToastUtils2.show(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                return;
            }
        } else {
            if (graffitiView.getTotalCost() > cache.getLong("key_param_asset_e_coin_account", 0)) {
                ToastUtils2.show(getContext(), R.string.your_account_money_enough);
                EventBus.getDefault().post(new RechargeEvent());
                return;
            }
        }

        int mapNumber;
        int sendNumber;
        mapNumber = graffitiView.getDrawWidth();
        sendNumber = graffitiView.getDrawHeight();
        SparseIntArray countMap = new SparseIntArray();
        Map<String, String> params = new HashMap<>();
        // The message starts with "width-height:". Each point then adds "x-y-giftId,", where y
        // becomes topOffset plus y, or just topOffset when y is negative.
        StringBuilder msg = new StringBuilder(mapNumber + "-"
                + sendNumber + ":");
        int fixedLength = msg.length();
        for (GraffitiPosition position : graffitiView.getList()) {
            // SparseIntArray.get returns 0 for a missing key, so the first point for a gift id
            // stores 1. The map ends up holding how many points each gift id has.
            countMap.put(position.getGiftId(), countMap.get(position.getGiftId()) + 1);
            msg.append(position.getX())
                    .append("-").append(position.getY() < 0 ? topOffset : topOffset + position.getY())
                    .append("-")
                    .append(position.getGiftId()).append(",");
        }

        // SparseIntArray keeps keys in ascending order. Each key is inserted at the same spot
        // after the header, so later keys end up in front. For example, width 300, height 400,
        // topOffset 24, and points (10,20,gift 5) and (30,-1,gift 7) give
        // "300-400:7-5:10-44-5,30-24-7" after the trailing comma is removed. The request also
        // sends gifts[0]=5x1 and gifts[1]=7x1.
        for (int i = 0; i < countMap.size(); i++) {
            params.put("gifts[" + i + "].giftId", countMap.keyAt(i) + "");
            params.put("gifts[" + i + "].giftNum", countMap.valueAt(i) + "");
            if (i == 0) {
                msg.insert(fixedLength, countMap.keyAt(i) + ":");
            } else {
                msg.insert(fixedLength, countMap.keyAt(i) + "-");
            }
        }
        params.put("msg", msg.substring(0, msg.length() - 1));
        params.put("vid", videoId);
        params.put("name", anchorName);
        if (!TextUtils.isEmpty(pkId)) {
            params.put("pkId", pkId);
        }

        GiftService.INSTANCE.sendGraffiti(params)
                .subscribe(new ResponseObserver<Object, Object>() {
                    @Override
                    public void onFail(@Nullable FailResponse<Object> object) {
                        if (object == null) return;

                        ToastUtil.show(EVBaseNetworkClient.context, object.getMessage());
                    }

                    // On success the dialog closes and the canvas is cleared. On failure it stays
                    // open with the drawing intact, so the user can retry.
                    @Override
                    public void onSuccess(Object object) {
                        dismiss();
                        graffitiView.resetDrawing();
                    }

                    @Override
                    public void onOtherError(@NonNull
                                          Throwable e) {

                    }
                });
    }

    /**
     * Switches to the backpack tab and points at its send control. It runs only if hints are on,
     * the hint has not been seen, the backpack tab exists and at least one tool is present. It
     * shares the seen flag with the send-gift hint, so seeing either one hides both for good.
     */
    private void showPackageGuide() {
        if (ThemeUtils.isGuideDisabled()) {
            return;
        }
        //是否展示过
        if (YZBApplication.getPrefs().isSendGiftGuideShown()) return;
        giftAdapter.setList(giftsByTab.get(packageTabId));
        giftAdapter.notifyDataSetChanged();
        final RadioButton rb = tabGroup
                .findViewById(packageTabId);
        if (rb == null) {
            return;
        }
        // setChecked triggers the tab listener, which swaps in the tool adapter before the
        // selected tool is read.
        rb.setChecked(true);
        rb.performClick();


        if (packageToolAdapter.getItemCount() <= 0) return;
        // selectedTool comes straight from the adapter's current selection, and the use button is
        // enabled, so the hint's send tap can use a tool without a manual pick.
        selectedTool = packageToolAdapter.getSelectedTool();
        useToolButton.setEnabled(true);

        final View handContainer = findViewById(R.id.cl_package_guide);
        //礼物手势图标
        final View handView = findViewById(R.id.iv_hand_3);
        handContainer.setVisibility(View.VISIBLE);
        handContainer.setOnClickListener(v -> {
            handView.clearAnimation();
            handContainer.setVisibility(View.GONE);
            YZBApplication.getPrefs().markSendGiftGuideShown();
        });

        //发送礼物按钮点击效果
        findViewById(R.id.iv_package_send_gift).setOnClickListener(v -> performSendGiftClick(handContainer, v));

        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                -0.2f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mTranslateAnimation.setDuration(1000);
        mTranslateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mTranslateAnimation.setRepeatMode(Animation.REVERSE);
        handView.startAnimation(mTranslateAnimation);
    }

    /**
     * In simple mode the backpack hint is shown in place of the PK hint. Otherwise the PK hint
     * runs only while pkGuideVisible is set, and tapping it writes its own preference flag. Its
     * hand moves right by 20% of its width, not left.
     */
    private void showPkGuide() {
        if (ThemeUtils.isGuideDisabled()) {
            return;
        }
        if (ThemeUtils.isSimpleMode()) {
            showPackageGuide();
            return;
        }
        if (!pkGuideVisible) return;
        final View handContainer = findViewById(R.id.cl_pk_guide);
        final View handView = findViewById(R.id.iv_hand_1);
        handContainer.setVisibility(View.VISIBLE);
        handContainer.setOnClickListener(v -> {
            handView.clearAnimation();
            handContainer.setVisibility(View.GONE);
            YZBApplication.getPrefs().putBoolean("IS_SHOW_SEND_PK_GIFT_GUIDE", false);
        });
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.2f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mTranslateAnimation.setDuration(1000);
        mTranslateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mTranslateAnimation.setRepeatMode(Animation.REVERSE);
        handView.startAnimation(mTranslateAnimation);
    }

    /**
     * The hints are decided when the dialog starts. The user's assets are then refreshed so the
     * balances shown are current.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (packageGuideVisible) {
            showPackageGuide();
        }
        if (pkGuideVisible) {
            showPkGuide();
        }
        fetchUserAndRefresh();
    }

    /**
     * Both hint flags are cleared when the dialog stops, so hints play again only if they are
     * raised again before the next start.
     */
    @Override
    protected void onStop() {
        markPendingRefresh();
        packageGuideVisible = false;
        pkGuideVisible = false;
        super.onStop();
    }

    /**
     * Shows the cached coin and diamond counters, which default to 0 when nothing has been stored
     * yet.
     */
    @SuppressLint("StringFormatMatches")
    public void refreshBalances() {
        eCoinText.setText(
                getContext().getString(R.string.e_coin_count,
                        cache.getLong("key_param_asset_e_coin_account", 0)));
        diamondText
                .setText(getContext().getString(R.string.diamonds_count,
                        cache.getLong("key_param_asset_barley_account", 0)));
    }

    /**
     * Asks the user model to reload assets and redraws the balances from the cache in its
     * callback.
     */
    public void fetchUserAndRefresh() {
        UserModel userModel = new UserModel();
        userModel.refreshUserAsset(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                refreshBalances();
                return null;
            }
        });
    }

    /**
     * Returns false unless guard options are set and the gift is type 8. A flag records whether
     * every guard entry has expired, which is also true for an empty list. For each entry, a gift
     * level above the entry's level opens the guard dialog with the required level. Otherwise, if
     * every entry has expired, it opens the guard dialog with that entry's tips. Either case
     * refuses the gift. An empty list accepts the gift.
     */
    private boolean checkGuardLevel(GiftsBean gift) {
        if (guardOptions != null && gift.getType() == 8) {
            boolean guard = true;
            for (int i = 0; i < guardOptions.getList().size(); i++) {
                if (!guardOptions.getList().get(i).isIs_expire()) {
                    guard = false;
                    break;
                }
            }
            for (int i = 0; i < guardOptions.getList().size(); i++) {
                if (gift.getGuardianLevel() > guardOptions.getList().get(i)
                        .getGuardian_level()) {
                    DialogUtils.showGuardDialog(getContext(), sceneType, gift.getGuardianLevel(), "");
                    return false;
                }
                if (guard) {
                    DialogUtils.showGuardDialog(getContext(), sceneType, 0,
                            guardOptions.getList().get(i).getPresent_tips());
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false when there are no fan entries, the gift is not type 12, or no hint text is
     * set. If every entry has expireAt 0, it shows the fans-club dialog with the hint and returns
     * false. If any entry has a non-zero expireAt, the gift is accepted.
     */
    private boolean checkFansCost(GiftsBean gift) {
        if (null == fansCosts || fansCosts.size() <= 0 || gift.getType() != 12 || TextUtils.isEmpty(fansHint)) {
            return false;
        }
        boolean flag = true;
        for (int i = 0; i < fansCosts.size(); i++) {
            if (fansCosts.get(i).getExpireAt() != 0) {
                flag = false;
                break;
            }
        }
        for (int i = 0; i < fansCosts.size(); i++) {
            if (flag) {
                DialogUtils.showFansClubDialog(getContext(), fansHint);
                return false;
            }
        }
        return true;
    }

    /**
     * Guard data from the host. When it is null, every guard gift is refused with no dialog.
     */
    private GuardOptionsEntity guardOptions;

    public void setFansHint(String fansHint) {
        this.fansHint = fansHint;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setPopupAnchor(View popupAnchor) {
        this.popupAnchor = popupAnchor;
    }

    public void setFansCosts(List<FansOptionsEntity.FansCostEntity> fansCosts) {
        this.fansCosts = fansCosts;
    }

    /**
     * Tool picked in the backpack. The use, add, reduce, donate and number-input handlers all read
     * it and show a please-select toast when it is null.
     */
    private PackageToolEntity selectedTool;

    /**
     * Sets the graffiti tab's visibility from showMode and hides the notice panel before the
     * window appears. If the graffiti tab was last selected, the first tab is checked instead, so
     * the dialog always reopens on the normal list.
     */
    @Override
    public void show() {
        if (showMode == 2) {
            if (tabGroup.findViewById(graffitiTabId) != null) {
                tabGroup.findViewById(graffitiTabId)
                        .setVisibility(View.GONE);
            }

        } else {
            if (tabGroup.findViewById(graffitiTabId) != null) {
                tabGroup.findViewById(graffitiTabId)
                        .setVisibility(View.VISIBLE);
            }
        }
        if (noticeLayout != null) {
            noticeLayout.setVisibility(View.GONE);
        }

        updateWindowLayout();
        if (checkedTabId == graffitiTabId) {
            RadioButton firstTab = (RadioButton) tabGroup.getChildAt(0);
            firstTab.setChecked(true);
        }
        super.show();
    }

    public void setAnchorId(long userId) {
        this.anchorId = userId;
    }

    public void setGuardOptions(GuardOptionsEntity options) {
        this.guardOptions = options;
    }

    public void setSceneType(int type) {
        this.sceneType = type;
    }

    /**
     * Host hooks. onNumberUpdated gets the new display number after a type 2 tool is used,
     * onToolUse gets type 17 tool ids, and onBeforeBuy and onBuyCancelled bracket the count
     * picker.
     */
    public interface ToolActionListener {

        void onNumberUpdated(String number);

        void onCashInClick();

        void onBeforeBuy();

        void onBuyCancelled();

        void onToolUse(int toolId);

    }

    public void setActionListener(ToolActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The video id goes into every send and use request and into donations. When it is empty, tool
     * use requests send the anchor name in its place.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
