/*
 * Provides a gift panel as a FrameLayout that lets a viewer pick gifts by tab, send them singly,
 * in combos or in batches, use or donate package tools, and buy noble levels. setLoadType must run
 * first: it inflates the layout chosen by loadType, binds the views, creates the GiftHandler and
 * the gift lists, selects the first tab and starts the tool and noble requests. Gifts from a
 * locally read list are split into per-tab lists, which a few GiftPagerAdapter instances and one
 * landscape adapter show in turn. sendGift deducts the cost from balances cached in AppPreferences
 * and queues ChatGiftEntity objects in pendingChatGifts. GiftHandler messages, delayed by 50 ms or
 * 1000 ms, then report and drain that queue through OnGiftViewClickListener, while tool and
 * noble-purchase results are observed on the Android main thread.
 */
package com.qz.video.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.lorvedor.module.livestudio.api.GiftApi;
import com.lorvedor.module.livestudio.dialog.gift.PackageRecordDialog;
import com.qz.video.mvp.view.dialog.GiftDialog2;
import com.lorvedor.sdk.network.EVBaseNetworkClient;
import com.lorvedor.sdk.network.observer.CustomObserver;
import com.lorvedor.sdk.network.response.BaseResponse;
import com.lorvedor.sdk.network.session.UserSession;
import com.brivatix.common.util.ToastUtil;
import com.talteren.bridge.utils.AppLocalConfig;
import com.brivatix.resources.bean.GiftsBean;
import com.talteren.network.bean.VipCenterEntity;
import com.talteren.network.bean.VipEntity;
import com.talteren.network.repository.vip.VipRepository;
import com.keyboard.utils.ScreenUtils;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.activity.PackageRecordActivity;
import com.qz.video.activity.live.LiveSoloActivity;
import com.qz.video.activity_new.dialog.ComposeResultDialog;
import com.qz.video.activity_new.dialog.FragmentNotEnoughDialog;
import com.qz.video.activity_new.dialog.NobleDialog;
import com.qz.video.activity_new.dialog.NobleOpenDialog;
import com.qz.video.activity_new.dialog.ToolUseDialog;
import com.qz.video.activity_new.dialog.VipRenewDialog;
import com.qz.video.adapter.GiftLandscapeStateAdapter;
import com.qz.video.adapter.GiftPagerAdapter;
import com.qz.video.adapter.GiftSelectCallbacks;
import com.qz.video.adapter.PackageToolLandscapeRvAdapter;
import com.qz.video.adapter.PackageToolPagerAdapter;
import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.qz.video.adapter.base_adapter.CommonFragmentPagerAdapter;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.gift.BinaryValueEntity;
import com.qz.video.bean.gift.ComposeEntity;
import com.qz.video.bean.gift.PackageToolArrayEntity;
import com.qz.video.bean.gift.PackageToolEntity;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.bean.socket.ChatGiftEntity;
import com.qz.video.chat_new.ChatUserUtil;
import com.qz.video.dialog.DonateToolDialog;
import com.qz.video.dialog.InputToolNumberDialog;
import com.qz.video.fragment.VipCenterFragment;
import com.qz.video.utils.DensityUtils;
import com.qz.video.utils.DialogUtils;
import com.qz.video.utils.StatisticsUtils;
import com.brivatix.commen.util.ToastUtils2;
import com.rd.PageIndicatorView;
import com.obtavo.lib_base.lifecycle.ActivityStack;
import com.well.model.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import lib.common.base.gift.GiftManager;
import lib.core.base.prefs.AppPreferences;
import app.core.base.repository.tool.PackageToolRepository;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 礼物面板
 */
@Deprecated
public class GiftPagerView extends FrameLayout {
    private View packageToolsContainer;
    /**
     * Tools kept after refreshPackageTools filters the server list by type. The portrait pager
     * adapter and the landscape list adapter get this same list, and its size decides between the
     * tool grid and the empty view on the package tab.
     */
    private List<PackageToolEntity> packageTools;
    private View assetLayout;
    /**
     * One VipCenterFragment per noble entry, kept index-aligned with nobleList; getNobleInfo
     * clears and refills both together.
     */
    private List<Fragment> vipFragments;
    private View packageContainer;
    private List<VipCenterEntity.NobleList> nobleList;
    private View packageEmptyView;
    private View packageRecordLayout;
    private ViewPager packageViewPager;
    /**
     * Index in nobleList of the entry whose level equals the user's current noble level, or 0 when
     * none matches; setCurrentText treats this page as the level the user already holds.
     */
    private int defaultNobleIndex;
    private ViewPager vipViewPager;
    /**
     * Last page index passed to setCurrentText; openNoble, showNobleDialog and showNobleOpenDialog
     * read price, name and level from nobleList at this index.
     */
    private int currentNobleIndex;
    private TextView vipMoneyText;//每月消耗E币
    private VipCenterEntity vipCenter;
    private TextView vipRebateText;//返利
    private View openVipLayout;
    private CheckBox vipRenewCheck;//点击续费
    private View seniorTabLayout;
    private TextView vipRenewText;//点击续费
    private View luxuryTabLayout;
    private TextView toolNumberText;
    private View toolSelectLayout;
    /**
     * Renew choice for openNoble: only the value 1 becomes a true flag in the request. When
     * renewing from the button it takes vipCenter.getContinued() as is.
     */
    private int renewFlag;
    private View toolNoticeLayout;
    private NobleOpenDialog nobleOpenDialog;
    private View showGiftLayout;
    private VipRenewDialog vipRenewDialog;
    private View showVipLayout;
    private View myPackageTitle;
    private TextView toolNameText;
    private View topLayout;
    private TextView toolTypeText;
    /**
     * Handler that runs every delayed step: draining the gift queue, flushing combos and batches,
     * and hiding the tool notice. It is created in initViews, so no send or tab method may run
     * before setLoadType.
     */
    private GiftHandler handler;
    private TextView toolDescText;
    /**
     * When true, switchGiftPage rebuilds the list even if the requested tab is already shown;
     * every rebuild sets it back to false.
     */
    private boolean forceRefresh;
    private TextView toolTimeText;
    private TextView vipAlreadyRebateText;//已返利
    /**
     * Count passed to the latest sendGift call. checkAndDeductBalance multiplies the gift cost by
     * it in lianSong mode, and the batch path reuses it as the running batch total.
     */
    private int comboCount;
    private TextView vipEndTimeText;//失效时间
    private String videoId;
    private TextView vipOpenText;//开通或续费
    private String anchorNumber;
    protected Dialog loadingDialog;
    private GuardOptionsEntity guardOptions;
    private NobleDialog nobleDialog;
    private View shortVideoLayout;
    /**
     * Adapter currently attached to giftViewPager; the pager's page listener stores each selected
     * page in it, and selectTab reads that page back when the tab is shown again.
     */
    private GiftPagerAdapter currentGiftAdapter;
    private FragmentNotEnoughDialog fragmentNotEnoughDialog;
    private GiftPagerAdapter luxuryGiftAdapter;
    private ComposeResultDialog composeResultDialog;
    private GiftPagerAdapter commonGiftAdapter;
    private GiftDialog2 giftDialog;
    private GiftPagerAdapter vipGiftAdapter;
    private ImageView storeButton;
    private List<FansOptionsEntity.FansCostEntity> fansCosts;
    private PackageToolPagerAdapter packageAdapter;
    private XTabLayout vipTabLayout;//贵族等级
    private String anchorNick;
    /**
     * Gift that sends, balance checks and built entities use; set on every pick, replaced by
     * pendingGift when the send button is pressed, and overwritten by a field copy in
     * setCurrentGift.
     */
    private GiftsBean selectedGift;
    private OnGiftViewClickListener viewClickListener;
    /**
     * First gift of type 5 found in the loaded list, or null when there is none; setFinalSendGift
     * uses it for the lucky_gift node.
     */
    private GiftsBean luckyGift;
    private long fansId;
    private ViewPager giftViewPager;
    private GiftsBean finalSendGift;
    private int orientation;
    private TextView eCoinAccountText;
    /**
     * Latest gift picked in any adapter; selectTab checks it against the shown tab's list to
     * enable or disable the send button.
     */
    private GiftsBean pendingGift;
    private PackageRecordDialog packageRecordDialog;
    private TextView diamondsAccountText;
    private PackageToolEntity selectedTool;
    private View cashInText;
    /**
     * Entity shared by all taps of one type 5 batch; it is rebuilt only when batchCount is 0 and
     * reported by sendPendingBatch when the batch ends.
     */
    private ChatGiftEntity pendingChatGift;
    private Button sendGiftButton;
    private List<GiftsBean> normalGifts;
    private TextView donateButton;
    private List<GiftsBean> basicGifts;
    View rootView;
    private TextView useButton;
    /**
     * FIFO of built gift entities: the send paths append at the end, notify and flush read the
     * last entry, and GIFT_QUEUE_SIZE_CHECK removes entries from the front.
     */
    private List<ChatGiftEntity> pendingChatGifts;
    /**
     * Preferences holding the cached e-coin and barley balances and NOBLE_LEVEL. It is assigned
     * late in initViews, so refreshAssetText and the balance checks work only after that.
     */
    private AppPreferences giftDataStore;
    /**
     * Landscape gift adapter; every gift tab replaces its data with that tab's list, alongside the
     * portrait adapter.
     */
    private GiftLandscapeStateAdapter landscapeGiftAdapter;
    private List<GiftsBean> animatedGifts;
    private PackageToolLandscapeRvAdapter landscapeToolAdapter;
    private List<GiftsBean> specialGifts;
    private PageIndicatorView giftIndicator;
    private PageIndicatorView toolIndicator;
    private PageIndicatorView exclusiveIndicator;
    private CheckedTextView giftTab;
    private CheckedTextView seniorTab;
    private List<GiftsBean> allGifts;
    private CheckedTextView luxuryTab;
    private List<GiftsBean> luxuryGifts;
    private CheckedTextView packageTab;
    private List<GiftsBean> seniorGifts;
    private CheckedTextView vipGiftTab;
    private List<ChatGiftEntity> chatGiftList;
    /**
     * Tab shown: 0 to 2 for the common lists, 3 for special gifts, 4 for the package, 5 for basic
     * gifts. It starts at -1, so the first selectTab(0) never hits the same-tab early return.
     */
    private int giftType = -1;
    /**
     * Number of gifts with cost type 1 counted by updateGiftLists; the e-coin text and cash-in
     * entry are made visible only when it is above zero.
     */
    private int eCoinGiftCount = 0;
    /**
     * Taps in the current normal-mode combo; 0 means the next normal send builds a new queued
     * entity. flushPendingGifts writes it into that entity and resets it to 0.
     */
    private int giftCount = 0;
    /**
     * Counter that SYNC_SEND_TIME steps toward giftCount; it is also read and written through the
     * getter and setter.
     */
    private int sendGiftTime = 0;
    /**
     * Taps in the current type 5 batch; sendPendingBatch resets it to 0.
     */
    private int batchCount = 0;
    private boolean initialized = false;
    private boolean showToolLayout = false;
    private String pkId = "";
    /**
     * Send mode passed to every listener callback: "normal", "lianSong", or "stop", which the
     * handler sets after notifying.
     */
    private String sendMode = "normal";//赠送礼物的方式
    /**
     * Chooses layout and filtering. 2 and 4 pick compact layouts with 14sp selected tabs and no
     * animated gifts on the normal tab; 3 limits the panel to the package tab with tool type 1;
     * other values use the default layout.
     */
    private int loadType = 0;
    /**
     * Shared by every GiftPagerAdapter and the landscape adapter, so a pick on any tab updates
     * selectedGift, pendingGift and the send button.
     */
    private GiftSelectCallbacks.GiftSelectListener giftSelectListener = new GiftSelectCallbacks.GiftSelectListener() {
        @Override
        public void onGiftSelected(GiftsBean gift) {
            selectedGift = gift;
            pendingGift = gift;
            // The send button is enabled only for a checked gift, and a type 5 gift stays disabled
            // while the package tab is shown. Example: giftType 4 with a type 5 gift makes the
            // condition false, so the button is disabled.
            if (gift.getCheck() && (4 != giftType || gift.getType() != 5)) {
                sendGiftButton.setSelected(true);
                sendGiftButton.setEnabled(true);
            } else {
                sendGiftButton.setSelected(false);
                sendGiftButton.setEnabled(false);
            }
        }
    };
    /**
     * Shared by the portrait tool pager and the landscape tool list.
     */
    private PackageToolPagerAdapter.PackageToolSelectListener toolSelectListener = new PackageToolPagerAdapter.PackageToolSelectListener() {
        @Override
        public void onToolSelected(PackageToolEntity tool) {
            selectTool(tool);
            landscapeToolAdapter.notifyDataSetChanged();
            int short_Line = Math.min(ScreenUtils.getScreenWidth(context),
                    ScreenUtils.getScreenHeight(context));

            int long_Line = Math.max(ScreenUtils.getScreenWidth(context),
                    ScreenUtils.getScreenHeight(context));
            // In landscape no tool details are shown; only portrait fills the notice panel and
            // makes it visible.
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                showToolInfo(tool);
                toolNoticeLayout.setVisibility(View.VISIBLE);
            }
            // Removing the pending message first restarts the timer, so the notice hides 3000 ms
            // after the last tool tap rather than after the first.
            handler.removeMessages(GiftHandler.FLUSH_TOOL_TIME);
            handler.sendEmptyMessageDelayed(GiftHandler.FLUSH_TOOL_TIME, 3000);
        }
    };
    /**
     * One listener for every clickable view. The branches are separate ifs matched on view id, so
     * each click runs only the branch for its own id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (R.id.send_gift_btn == view.getId()) {
                // Same rule as the selection listener: while the package tab is shown a type 5
                // gift cannot be sent, and the film_ticket_cannot_send message appears instead.
                if (4 == giftType && 5 == selectedGift.getType()) {
                    ToastUtils2.show(context, R.string.film_ticket_cannot_send);
                    return;
                }
                // The button becomes INVISIBLE before the listener runs and stays so until
                // setSendButtonVisible(true) is called.
                setSendButtonVisible(false);
                // The pending pick becomes the gift that sends, balance checks and built entities
                // use.
                selectedGift = pendingGift;
                if (viewClickListener != null) {
                    viewClickListener.onGiftSelected(selectedGift);
                }
            }
            if (R.id.cash_in_tv == view.getId()) {
                Intent intent = new Intent(context, CashInActivityEx.class);
                context.startActivity(intent);
                StatisticsUtils.onEvent("cach_in_from_player");
            }
            // Tab containers map to selectTab types: gift 0, senior 1, luxury 2, VIP gift 3,
            // package 4.
            if (R.id.fl_gift_layout == view.getId()) {
                selectTab(0);
            }
            if (R.id.fl_package_layout == view.getId()) {
                selectTab(4);
            }
            if (R.id.fl_vip_gift_layout == view.getId()) {
                selectTab(3);
            }
            if (R.id.fl_senior_layout == view.getId()) {
                selectTab(1);
            }
            if (R.id.fl_luxury_layout == view.getId()) {
                selectTab(2);
            }
            // After a successful donation the tool list is fetched again, so the pager shows the
            // new counts.
            if (R.id.btn_package_tool_donate == view.getId()) {
                if (selectedTool == null) {
                    ToastUtils2.show(context, R.string.txt_please_select);
                    return;
                }
                DonateToolDialog dialog = new DonateToolDialog(context, selectedTool,
                        new DonateToolDialog.OnDonateSuccessListener() {
                            @Override
                            public void onSuccess() {
                                refreshPackageTools();
                            }
                        });
                dialog.setVideoId(videoId);
                dialog.show();
            }
            if (R.id.btn_package_tool_use == view.getId()) {
                if (selectedTool == null) {
                    ToastUtils2.show(context, R.string.txt_please_select);
                    return;
                }
                // A type 3 tool can only be used one unit at a time; any other selected number
                // shows txt_zuoqi_cant_use and sends nothing.
                if (selectedTool.getType() == 3 && selectedTool.getSelectedNumber() != 1) {
                    ToastUtils2.show(context, R.string.txt_zuoqi_cant_use);
                    return;
                }
                // Type 13 tools open ToolUseDialog with the tool id instead of going through
                // useTool, then call the onSendComplete hook.
                if (selectedTool.getType() == 13) {
                    new ToolUseDialog(getContext(), selectedTool.getTool_id()).show();
                    onSendComplete();
                    return;
                }
                useTool();
            }
            // Plus and minus act only while the use button is enabled, which selectTool turns off
            // for type 5 tools. The count is clamped to the owned number: with 3 owned and 3
            // selected, a tap leaves 3 but still rewrites the text.
            if (R.id.btn_tool_add == view.getId() && selectedTool != null && useButton.isEnabled()) {
                int selectedNumber = selectedTool.getSelectedNumber();
                if (selectedNumber < selectedTool.getNumber()) {
                    selectedNumber++;
                }
                toolNumberText.setText(String.valueOf(selectedNumber));
                selectedTool.setSelectedNumber(selectedNumber);
            }
            // Decrement stops at 1: with 1 selected a tap keeps 1.
            if (R.id.btn_tool_reduce == view.getId() && selectedTool != null && useButton.isEnabled()) {
                int selectedNumber = selectedTool.getSelectedNumber();
                if (selectedNumber > 1) {
                    selectedNumber--;
                }
                toolNumberText.setText(String.valueOf(selectedNumber));
                selectedTool.setSelectedNumber(selectedNumber);
            }
            if (R.id.tv_tool_number == view.getId()) {
                if (selectedTool == null) {
                    ToastUtils2.show(context, R.string.txt_please_select);
                    return;
                }
                showNumberInputDialog();
            }
            // Both record buttons share this branch. Landscape builds the record dialog once from
            // the top activity's FragmentManager and catches any failure, such as a top activity
            // that is not a FragmentActivity; portrait opens PackageRecordActivity.
            if (R.id.package_iv_get_record == view.getId() || R.id.package_iv_get_record1 == view.getId()) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    try {
                        if (packageRecordDialog == null) {
                            packageRecordDialog = new PackageRecordDialog.Builder(
                                    ((FragmentActivity) ActivityStack.getInstance().getTopActivity())
                                            .getSupportFragmentManager()).build();
                        }
                        packageRecordDialog.showDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    context.startActivity(new Intent(context, PackageRecordActivity.class));
                }
            }
            // Opening the VIP area swaps the two layouts and jumps to the user's current noble
            // page, but only when the pager already has more pages than that index.
            if (R.id.ll_open_vip == view.getId()) {
                showGiftLayout.setVisibility(View.GONE);
                showVipLayout.setVisibility(View.VISIBLE);
                if (vipViewPager != null && vipViewPager.getAdapter() != null
                        && vipViewPager.getAdapter().getCount() > defaultNobleIndex) {
                    vipViewPager.setCurrentItem(defaultNobleIndex);
                }
            }
        }
    };
    /**
     * Context given to the constructor and again to initViews; the Activity and AppCompatActivity
     * casts in the loading, noble and tool code rely on it being one.
     */
    private Context context;

    /**
     * Only stores the context; no views exist until setLoadType runs initViews.
     */
    public GiftPagerView(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Binds the noble views and creates empty vipFragments and nobleList, which getNobleInfo fills
     * later.
     */
    private void initVipView(View view) {
        showGiftLayout = view.findViewById(R.id.ll_show_gift);
        showVipLayout = view.findViewById(R.id.ll_show_vip);
        vipViewPager = view.findViewById(R.id.pager);
        vipTabLayout = view.findViewById(R.id.xTablayout);
        vipMoneyText = view.findViewById(R.id.vip_money);
        vipRebateText = view.findViewById(R.id.vip_rebate);
        vipRenewCheck = view.findViewById(R.id.vip_renew);
        vipRenewText = view.findViewById(R.id.text_vip_renew);
        vipAlreadyRebateText = view.findViewById(R.id.vip_already_rebate);
        vipEndTimeText = view.findViewById(R.id.vip_end_time);
        vipOpenText = view.findViewById(R.id.vip_open);
        vipFragments = new ArrayList<>();
        nobleList = new ArrayList<>();
        vipRenewCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only checking the box opens the renew dialog, which is created once and reused;
                // unchecking does nothing.
                if (b) {
                    if (vipRenewDialog == null) {
                        vipRenewDialog = new VipRenewDialog(context);
                    }
                    vipRenewDialog.show();
                }
            }
        });
        vipViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page change clears the renew box first, then redraws the texts and sets
                // currentNobleIndex for the new page.
                vipRenewCheck.setChecked(false);
                setCurrentText(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vipOpenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNobleOpenDialog();
            }
        });
    }

    /**
     * Prompts for a tool count and accepts it only from 1 up to the owned number. Example: with 5
     * owned, 7 shows tool_input_count_error2 and 0 shows tool_input_count_error, leaving the count
     * unchanged.
     */
    private void showNumberInputDialog() {
        InputToolNumberDialog dialog = new InputToolNumberDialog(context, new InputToolNumberDialog.NumberInputCallback() {
            @Override
            public void onNumberInput(int number) {
                // The selection may have been cleared while the dialog was open.
                if (selectedTool == null) {
                    return;
                }
                if (number <= 0) {
                    ToastUtils2.show(context, R.string.tool_input_count_error);
                    return;
                }
                if (number > selectedTool.getNumber()) {
                    ToastUtils2.show(context, R.string.tool_input_count_error2);
                    return;
                }
                toolNumberText.setText(String.valueOf(number));
                selectedTool.setSelectedNumber(number);

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Checks the selected gift's cost against the locally cached balance and writes the reduced
     * balance back before any request. When the balance is short it returns false and calls
     * onGiftSendEnd. Cost type 0 uses the barley key, 1 the e-coin key, and any other cost type
     * passes with no deduction.
     */
    private boolean checkAndDeductBalance() {
        if (selectedGift == null) {
            return false;
        }
        if (selectedGift.getCostType() == 0) {
            // 扣除大麦
            long currentBarley = giftDataStore.getLong("key_param_asset_barley_account", 0L);
            // In lianSong mode the whole combo is charged at once. Example: cost 10, comboCount 5,
            // barley 40 gives 50 > 40, so the send fails; with barley 60 the stored value becomes
            // 10.
            if (!TextUtils.isEmpty(sendMode) && sendMode.equals("lianSong")) {
                if (selectedGift.getCost() * comboCount > currentBarley) {
                    ToastUtils2.show(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                    viewClickListener.onGiftSendEnd();
                    return false;
                }
                currentBarley -= (selectedGift.getCost() * comboCount);
            } else {
                if (selectedGift.getCost() > currentBarley) {
                    ToastUtils2.show(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                    viewClickListener.onGiftSendEnd();
                    return false;
                }
                currentBarley -= selectedGift.getCost();
            }
            giftDataStore.putLong("key_param_asset_barley_account", currentBarley);
        } else if (selectedGift.getCostType() == 1) {
            // 扣除 e 币
            long currentECoin = giftDataStore.getLong("key_param_asset_e_coin_account", 0L);
            if (!TextUtils.isEmpty(sendMode) && sendMode.equals("lianSong")) {
                if (selectedGift.getCost() * comboCount > currentECoin) {
                    viewClickListener.onGiftSendEnd();
                    // A short e-coin balance shows the recharge dialog instead of a toast, and
                    // only when the context is an Activity.
                    if (context instanceof Activity) {
                        DialogUtils.showRechargeDialog(new WeakReference<>((Activity) context));
                    }
                    return false;
                }
                currentECoin -= (selectedGift.getCost() * comboCount);
            } else {
                if (selectedGift.getCost() > currentECoin) {
                    viewClickListener.onGiftSendEnd();
                    if (context instanceof Activity) {
                        DialogUtils.showRechargeDialog(new WeakReference<>((Activity) context));
                    }
                    return false;
                }
                currentECoin -= selectedGift.getCost();
            }
            giftDataStore.putLong("key_param_asset_e_coin_account", currentECoin);
        }
        // Redraws both balances from the store so the reduced value shows at once.
        refreshAssetText();
        return true;
    }

    /**
     * Shows one tab; loadType 3 forces the package tab whatever type is asked for.
     */
    private void selectTab(int type) {
        if (loadType == 3) {
            type = 4;
        }
        // Types 0 to 2 share switchGiftPage; 3, 4 and 5 are handled inline.
        switch (type) {

            case 0:
                switchGiftPage(0);
                break;
            case 1:
                switchGiftPage(1);
                break;
            case 2:
                switchGiftPage(2);
                break;
            case 3:
                // 会员专享礼物
                if (giftType == 3) {
                    // Returning when the tab is already shown also skips the send-button update
                    // after the switch.
                    return;
                }
                giftType = 3;

                packageContainer.setVisibility(View.GONE);
                packageToolsContainer.setVisibility(View.GONE);
                packageRecordLayout.setVisibility(View.GONE);
                giftViewPager.setVisibility(View.VISIBLE);
                assetLayout.setVisibility(View.VISIBLE);
                packageRecordLayout.setVisibility(View.GONE);
                if (!showToolLayout) {
                    giftViewPager.setVisibility(View.VISIBLE);
                } else {
                    giftViewPager.setVisibility(View.VISIBLE);
                }
                // The landscape list gets the special gifts and is refreshed right away.
                landscapeGiftAdapter.setData(specialGifts);
                landscapeGiftAdapter.notifyDataSetChanged();
                giftIndicator.setVisibility(View.VISIBLE);
                toolIndicator.setVisibility(View.GONE);
                exclusiveIndicator.setVisibility(View.GONE);

                // Built once and reused, so its stored page survives later switches back to this
                // tab.
                if (vipGiftAdapter == null) {
                    vipGiftAdapter = new GiftPagerAdapter(context, this, loadType);
                    vipGiftAdapter.setOnGiftSelectListener(giftSelectListener);
                }
                vipGiftAdapter.setGifts(specialGifts);
                currentGiftAdapter = vipGiftAdapter;
                // The e-coin text and cash-in entry are shown here but never hidden here, so
                // otherwise they keep the state earlier tabs left.
                if (eCoinGiftCount > 0) {
                    eCoinAccountText.setVisibility(View.VISIBLE);
                    cashInText.setVisibility(View.VISIBLE);
                }
                // A zero-delay FLUSH_TOOL_TIME hides the tool notice on the next pass of the
                // message loop.
                handler.removeMessages(GiftHandler.FLUSH_TOOL_TIME);
                handler.sendEmptyMessageDelayed(GiftHandler.FLUSH_TOOL_TIME, 0);
                updateTabStyle(giftType);
                break;
            case 4:
                // 背包

                if (giftType == 4) {
                    return;
                }
                giftType = 4;
                giftIndicator.setVisibility(View.INVISIBLE);
                // The tool indicator and grid show only when tools exist; with none, the empty
                // view and the record link take their place.
                if (packageTools.size() > 0) {
                    toolIndicator.setVisibility(View.VISIBLE);
                } else {
                    toolIndicator.setVisibility(View.GONE);
                }
                packageContainer.setVisibility(View.VISIBLE);
                if (packageTools.size() > 0) {
                    packageEmptyView.setVisibility(View.GONE);
                    packageToolsContainer.setVisibility(View.VISIBLE);
                    packageRecordLayout.setVisibility(View.GONE);
                    packageContainer.setVisibility(View.VISIBLE);
                    if (!showToolLayout) {
                        packageViewPager.setVisibility(View.VISIBLE);
                    } else {
                        packageViewPager.setVisibility(View.VISIBLE);
                    }
                } else {
                    packageToolsContainer.setVisibility(View.GONE);
                    packageEmptyView.setVisibility(View.VISIBLE);
                    packageRecordLayout.setVisibility(View.VISIBLE);
                }
                // The package tab hides the gift pager and the balance row; the pager is not
                // re-attached below for type 4.
                giftViewPager.setVisibility(View.GONE);
                assetLayout.setVisibility(View.GONE);
                exclusiveIndicator.setVisibility(View.GONE);
                updateTabStyle(giftType);
                break;
            // Basic gifts use their own adapter; this case hides the e-coin text and leaves the
            // tab styles as they were.
            case 5:
                if (giftType == 5) {
                    return;
                }
                giftType = 5;
                if (luxuryGiftAdapter == null) {
                    luxuryGiftAdapter = new GiftPagerAdapter(context, this, loadType);
                    luxuryGiftAdapter.setOnGiftSelectListener(giftSelectListener);
                }
                luxuryGiftAdapter.setGifts(basicGifts);
                currentGiftAdapter = luxuryGiftAdapter;
                eCoinAccountText.setVisibility(View.GONE);
                cashInText.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        // For every gift tab, the pager is re-attached to the current adapter and returned to that
        // adapter's last page. The send button is enabled only when the selected gift is listed on
        // that tab.
        if (type != 4) {
            giftViewPager.setAdapter(currentGiftAdapter);
            if (currentGiftAdapter != null) {
                giftViewPager.setCurrentItem(currentGiftAdapter.getCurrentPage());
            }
            if (selectedGift != null) {
                // pendingGift, the latest pick, decides: the button is enabled only when that gift
                // is in the list of the tab now shown.
                if (!isGiftOnTab(type, pendingGift)) {
                    sendGiftButton.setSelected(false);
                    sendGiftButton.setEnabled(false);
                } else {
                    sendGiftButton.setSelected(true);
                    sendGiftButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Finds the gift in the tab's list with List.contains; the package tab and unknown types
     * return false.
     */
    private boolean isGiftOnTab(int type, GiftsBean gift) {
        switch (type) {
            case 0:
                return normalGifts.contains(gift);
            case 1:
                return seniorGifts.contains(gift);
            case 2:
                return luxuryGifts.contains(gift);
            case 3:
                return specialGifts.contains(gift);
            case 5:
                return basicGifts.contains(gift);
            default:
                return false;
        }
    }

    /**
     * Makes tool the only checked tool: the previous one is unchecked and its count reset to 1, so
     * returning to it starts from 1 again.
     */
    private void selectTool(PackageToolEntity tool) {
        tool.setChecked(true);
        if (selectedTool != null && selectedTool != tool) {
            selectedTool.setChecked(false);
            selectedTool.setSelectedNumber(1);
        }
        selectedTool = tool;
        // Types 6 and 13 cannot be donated.
        if (tool.getType() == 6 || tool.getType() == 13) {
            donateButton.setEnabled(false);
            donateButton.setSelected(false);
        } else {
            donateButton.setEnabled(true);
            donateButton.setSelected(true);
        }
        // Type 5 tools cannot be used; this also blocks the plus and minus buttons, which check
        // useButton.
        useButton.setSelected(tool.getType() != 5);
        useButton.setEnabled(tool.getType() != 5);
        toolNumberText.setText(String.valueOf(selectedTool.getSelectedNumber()));
        // Both adapters redraw so the check marks match in either orientation.
        landscapeToolAdapter.notifyDataSetChanged();
        packageAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the notice panel. For type 6 only the text before the first space of the end time is
     * kept and wrapped in pre_failure, so an end time "X Y" shows with "X"; an empty end time
     * clears the line. Other types show the end time as given.
     */
    private void showToolInfo(PackageToolEntity tool) {
        toolNameText.setText(tool.getTool_name());
        toolTypeText.setText(tool.getTypeTextRes());
        toolDescText.setText(tool.getDesc());
        if (tool.getType() == 6) {
            String endTime = tool.getLimit_end_time();
            if (!TextUtils.isEmpty(endTime)) {
                if (endTime.contains(" ")) {
                    String[] array = endTime.split(" ");
                    if (array.length > 0) {
                        endTime = array[0];
                    }
                }
            }
            if (!TextUtils.isEmpty(endTime)) {
                toolTimeText.setText(context.getResources().getString(R.string.pre_failure, endTime));
            } else {
                toolTimeText.setText("");
            }

        } else {
            toolTimeText.setText(tool.getLimit_end_time());
        }

    }


    /**
     * With no server message, the default failure text depends on whether the open button
     * currently reads the xufei string; otherwise the server message is shown for
     * Toast.LENGTH_LONG.
     */
    private void showUseFailure(String message) {
        if (TextUtils.isEmpty(message)) {
            if (vipOpenText.getText().toString().equals(getResources().getString(R.string.xufei))) {
                ToastUtils2.showIconToast(context, R.drawable.icon_tool_operate_failed, R.string.xufei_failt);
            } else {
                ToastUtils2.showIconToast(context, R.drawable.icon_tool_operate_failed, R.string.open_failt);
            }
        } else {
            ToastUtils2.showIconToast(context, R.drawable.icon_tool_operate_failed, message, Toast.LENGTH_LONG);
        }
    }

    /**
     * Buys the noble level of the current page. The cached e-coin balance is checked first; a
     * shortfall shows the not-enough dialog and sends no request.
     */
    private void openNoble() {
        renewFlag = 0;
        long eCoins = giftDataStore.getLong("key_param_asset_e_coin_account", 0L);
        if (eCoins < nobleList.get(currentNobleIndex).getEcoin()) {
            DialogUtils.showNotEnoughCoinDialog((Activity) context, false);
            return;
        }
        // The renew flag comes from the checkbox when it is visible. When it is hidden and the
        // button reads xufei, the server's continued value is reused; otherwise it stays 0.
        if (vipRenewCheck.getVisibility() == View.VISIBLE) {
            if (vipRenewCheck.isChecked()) {
                renewFlag = 1;
            } else {
                renewFlag = 0;
            }
        } else {
            if (vipOpenText.getText().toString().equals(getResources().getString(R.string.xufei))) {
                renewFlag = vipCenter.getContinued();
            }
        }

        int nobleLevel = nobleList.get(currentNobleIndex).getNobleLevel();
        int ecoin = nobleList.get(currentNobleIndex).getEcoin();
        int rebateECoin = nobleList.get(currentNobleIndex).getRebateECoin();
        showLoading(getResources().getString(R.string.loading_data), true, true);
        // The request carries level, price, rebate and a boolean that is true only when renewFlag
        // is 1; results arrive on the main thread.
        VipRepository.INSTANCE.openNoble(nobleLevel, ecoin, rebateECoin, 1 == renewFlag, "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<VipEntity>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<VipEntity> response) {
                        if (response.isSuccess()) {
                            dismissLoading();
                            long eCoins = giftDataStore.getLong("key_param_asset_e_coin_account", 0L);
                            // On any successful response the price is subtracted from the cached
                            // balance, using the page index current when the response arrives.
                            AppPreferences.getInstance(context).putLong("key_param_asset_e_coin_account", eCoins - nobleList.get(currentNobleIndex).getEcoin());
                            // Only a non-null payload with a true status stores the new
                            // NOBLE_LEVEL, shows NobleDialog, reloads noble info and calls
                            // onSendComplete.
                            if (response.getData() != null && response.getData().getStatus()) {
                                giftDataStore.putInt("NOBLE_LEVEL", response.getData().getNobleLevel());
                                showNobleDialog();
                                getNobleInfo();
                                onSendComplete();
                            }
                        } else {
                            // A failed response shows the icon toast from showUseFailure and also
                            // a plain toast with the same message.
                            dismissLoading();
                            showUseFailure(response.getMessage());
                            ToastUtil.show(EVBaseNetworkClient.getContext(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        ToastUtils2.showIconToast(context, R.drawable.icon_tool_operate_failed, R.string.Network_error);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the current page's level for the local user; the dialog is created once and released
     * on detach.
     */
    private void showNobleDialog() {
        if (currentNobleIndex < nobleList.size()) {
            if (nobleDialog == null) {
                nobleDialog = new NobleDialog(context,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
            }
            nobleDialog.showNoble(nobleList.get(currentNobleIndex).getNobleLevel(), AppLocalConfig.getUserId());
        }
    }

    /**
     * Flush step for normal combos: writes the final tap count into the newest queued entity,
     * reports it with queueSize -1, then posts a queue check. giftCount is reset before that
     * message runs, and the check needs 0 to start draining.
     */
    private void flushPendingGifts() {
        if (pendingChatGifts.size() > 0) {
            pendingChatGifts.get(pendingChatGifts.size() - 1).setGcnt(giftCount);
            viewClickListener.onGiftCombo(-1,
                    pendingChatGifts.get(pendingChatGifts.size() - 1),
                    sendMode,
                    comboCount);
            handler.sendEmptyMessage(GiftHandler.GIFT_QUEUE_SIZE_CHECK);
        }
        giftCount = 0;
    }

    /**
     * The confirm dialog is created once; its button calls openNoble and then dismisses it. The
     * text uses renew_noble when the open button reads xufei, else open_noble, both filled with
     * the page's price and name.
     */
    private void showNobleOpenDialog() {
        if (nobleList == null || currentNobleIndex >= nobleList.size()) {
            return;
        }
        if (nobleOpenDialog == null) {
            nobleOpenDialog = new NobleOpenDialog(context, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNoble();
                    nobleOpenDialog.dismiss();

                }
            });
        }
        int coins = nobleList.get(currentNobleIndex).getEcoin();
        String nobleoOpenText = getResources().getString(R.string.open_noble, coins, nobleList.get(currentNobleIndex).getName());
        if (vipOpenText.getText().toString().equals(getResources().getString(R.string.xufei))) {
            nobleoOpenText = getResources().getString(R.string.renew_noble, coins, nobleList.get(currentNobleIndex).getName());
        }
        nobleOpenDialog.showContent(nobleoOpenText);
    }

    /**
     * Shows one of the three common tabs through the single commonGiftAdapter, whose gifts are
     * swapped per tab.
     */
    private void switchGiftPage(int type) {
        if (this.giftType == type && !forceRefresh) {
            // 如果切换的是同一个分类
            // 则不需要重刷列表
            return;
        }
        forceRefresh = false;
        giftType = type;
        packageContainer.setVisibility(View.GONE);
        packageToolsContainer.setVisibility(View.GONE);
        packageRecordLayout.setVisibility(View.GONE);
        giftViewPager.setVisibility(View.VISIBLE);
        assetLayout.setVisibility(View.VISIBLE);
        if (!showToolLayout) {
            giftViewPager.setVisibility(View.VISIBLE);
        } else {
            giftViewPager.setVisibility(View.VISIBLE);
        }
        // With showToolLayout set, the gift indicator is hidden.
        if (showToolLayout) {
            giftIndicator.setVisibility(View.GONE);
        } else {
            giftIndicator.setVisibility(View.VISIBLE);
        }
        toolIndicator.setVisibility(View.GONE);
        packageEmptyView.setVisibility(View.GONE);
        // One adapter serves tabs 0 to 2, so its stored page is shared among them.
        if (commonGiftAdapter == null) {
            commonGiftAdapter = new GiftPagerAdapter(context, this, loadType);
            commonGiftAdapter.setOnGiftSelectListener(giftSelectListener);
        }

        if (eCoinGiftCount > 0) {
            eCoinAccountText.setVisibility(View.VISIBLE);
            cashInText.setVisibility(View.VISIBLE);
        }
        handler.removeMessages(GiftHandler.FLUSH_TOOL_TIME);
        handler.sendEmptyMessageDelayed(GiftHandler.FLUSH_TOOL_TIME, 0);
        exclusiveIndicator.setVisibility(View.GONE);
        // Types other than 0 to 2 leave both adapters' data as it was.
        switch (type) {
            case 0:
                commonGiftAdapter.setGifts(normalGifts);
                landscapeGiftAdapter.setData(normalGifts);
                break;
            case 1:
                commonGiftAdapter.setGifts(seniorGifts);
                landscapeGiftAdapter.setData(seniorGifts);
                break;
            case 2:
                commonGiftAdapter.setGifts(luxuryGifts);
                landscapeGiftAdapter.setData(luxuryGifts);
                break;
            default:
                break;
        }
        currentGiftAdapter = commonGiftAdapter;
        landscapeGiftAdapter.notifyDataSetChanged();
        updateTabStyle(giftType);
    }

    /**
     * Styles the five tabs, indexed in the same order as tab types 0 to 4; type 5 or -1 leaves
     * every tab unchecked. The selected tab is bold and checked, and in loadType 2 or 4 it is also
     * set to 14sp; other load types keep the layout's size, and unselected tabs get 12sp.
     */
    private void updateTabStyle(int type) {
        CheckedTextView[] tabs = new CheckedTextView[]{giftTab, seniorTab, luxuryTab, vipGiftTab, packageTab};
        for (int i = 0; i < tabs.length; i++) {
            if (type == i) {
                if (loadType == 2 || loadType == 4) {
                    tabs[i].setTextColor(ContextCompat.getColor(context, R.color.color_white));
                    tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    tabs[i].setTextColor(ContextCompat.getColor(context, R.color.color_white));
                }
                tabs[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabs[i].setChecked(true);
            } else {
                tabs[i].setTextColor(ContextCompat.getColor(context, R.color.color_white));
                tabs[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabs[i].setChecked(false);
                tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }
    }

    /**
     * Uses the selected tool through the tool service. Type 7 needs the selected count to equal
     * use_number exactly: with use_number 10, selecting 12 shows fragment_too_much and selecting 8
     * shows fragment_not_enouth, and neither sends a request.
     */
    private void useTool() {
        if (selectedTool.getType() == 7) {
            if (selectedTool.getSelectedNumber() != selectedTool.getUse_number()) {
                if (fragmentNotEnoughDialog == null) {
                    fragmentNotEnoughDialog = new FragmentNotEnoughDialog(context);
                }
                String notEnouth = getContext().getString(R.string.fragment_not_enouth, selectedTool.getUse_number());
                String tips = selectedTool.getSelectedNumber() > selectedTool.getUse_number()
                        ? getContext().getString(R.string.fragment_too_much, selectedTool.getUse_number()) : notEnouth;
                fragmentNotEnoughDialog.showContent(tips);
                return;
            }
        }
        // Filled only for type 7 tools that have binary_value; the callbacks below reuse it for
        // the result dialog.
        ComposeEntity composeEntity = new ComposeEntity();

        if (selectedTool.getType() == 7) {
            BinaryValueEntity binaryValueEntity = selectedTool.getBinary_value();
            if (binaryValueEntity != null) {
                composeEntity.setComposeImg(binaryValueEntity.getImg());
                composeEntity.setComposeName(binaryValueEntity.getName());
                composeEntity.setToolImg(selectedTool.getIcon_url());
            }
        }
        // vid falls back to anchorNumber when no videoId is set, and pkId is added only for type 1
        // tools while pkId is non-empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("toolid", "" + selectedTool.getTool_id());
        params.put("usetype", "1");
        params.put("touser", anchorNumber);
        params.put("number", "" + selectedTool.getSelectedNumber());
        if (!TextUtils.isEmpty(videoId)) {
            params.put("vid", videoId);
        } else {
            params.put("vid", anchorNumber);
        }
        if (!TextUtils.isEmpty(pkId) && selectedTool.getType() == 1) {
            params.put("pkId", pkId);
        }
        params.put("fid", "" + fansId);
        params.put("sessionid", UserSession.INSTANCE.getSessionId());
        GiftApi.GuardTimeService
                .useTool(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object>() {
                    @Override
                    public void onFail(@Nullable BaseResponse<Object> response) {
                        // A failure with no response body shows nothing.
                        if (response == null) {
                            return;
                        }
                        if (selectedTool.getType() == 7) {
                            if (composeResultDialog == null) {
                                composeResultDialog = new ComposeResultDialog(context);
                            }
                            composeEntity.setSucess(false);
                            composeEntity.setFailReason(response.getMessage());
                            composeResultDialog.showResult(composeEntity);
                        } else {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                ToastUtils2.show(context, response.getMessage());
                            } else {
                                ToastUtils2.showIconToast(context, R.drawable.icon_tool_operate_failed, R.string.txt_use_failed);
                            }
                        }
                    }

                    @Override
                    public void onNetworkError(@NonNull Throwable e) {
                        ToastUtils2.showIconToast(context, R.drawable.icon_tool_operate_failed, R.string.Network_error);
                    }

                    // selectedTool is read when the response arrives, so these branches follow
                    // whichever tool is selected at that moment.
                    @Override
                    public void onSuccess(@Nullable Object result) {
                        // A type 2 tool with a target value updates the local user's number in the
                        // chat user data and passes the new value to the listener.
                        if (selectedTool.getType() == 2 && !TextUtils.isEmpty(selectedTool.getTarget_value())) {
                            String userNumber = AppLocalConfig.getUserId();
                            String renamedNumber = selectedTool.getTarget_value();
                            ChatUserUtil.updateUserNumber(userNumber, renamedNumber);
                            if (viewClickListener != null) {
                                viewClickListener.onAnchorNumberUpdated(renamedNumber);
                            }
                        }

                        // The tool list is fetched again after every successful use so the counts
                        // stay current.
                        refreshPackageTools();
                        if (selectedTool.getType() == 7) {
                            if (composeResultDialog == null) {
                                composeResultDialog = new ComposeResultDialog(context);
                            }
                            composeEntity.setSucess(true);
                            composeResultDialog.showResult(composeEntity);
                        } else {
                            ToastUtils2.showIconToast(context, R.drawable.icon_tool_operate_success, R.string.txt_use_success);
                        }
                    }
                });

    }

    /**
     * Loads the noble center and rebuilds the noble pager from it; failures and network errors are
     * ignored.
     */
    private void getNobleInfo() {
        VipRepository.getNobleCenter().subscribe(new CustomObserver<VipCenterEntity>() {
            @Override
            public void onFail(@Nullable BaseResponse<VipCenterEntity> data) {
            }

            @Override
            public void onNetworkError(@NonNull Throwable e) {
            }

            @Override
            public void onSuccess(@Nullable VipCenterEntity data) {
                if (data != null && data.getNobleList() != null) {
                    List<VipCenterEntity.NobleList> list = data.getNobleList();
                    vipTabLayout.setxTabDisplayNum(data.getNobleList().size());
                    vipFragments.clear();
                    nobleList.clear();
                    vipCenter = data;
                    vipRenewCheck.setChecked(false);
                    giftDataStore.putInt("NOBLE_LEVEL", data.getNobleLevel());
                    List<String> nobles = new ArrayList<>();
                    // The default page is the last entry whose level matches the user's; with no
                    // match it stays 0.
                    defaultNobleIndex = 0;
                    for (int i = 0; i < list.size(); i++) {
                        Fragment fragment = new VipCenterFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(VipCenterFragment.KEY_NOBLE_LEVEL, list.get(i).getNobleLevel());
                        bundle.putSerializable(VipCenterFragment.KEY_NODES, (Serializable) list.get(i).getNodes());
                        fragment.setArguments(bundle);
                        nobles.add(list.get(i).getName());
                        if (data.getNobleLevel() == list.get(i).getNobleLevel()) {
                            defaultNobleIndex = i;
                        }
                        vipFragments.add(fragment);
                        nobleList.add(list.get(i));
                    }
                    FragmentManager fragmentManager;
                    // The FragmentManager comes from the hosting activity, so the context must be
                    // a LiveSoloActivity or another AppCompatActivity.
                    if (context instanceof LiveSoloActivity) {
                        fragmentManager = ((LiveSoloActivity) context).getSupportFragmentManager();
                    } else {
                        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    }
                    CommonFragmentPagerAdapter mAdapter = new CommonFragmentPagerAdapter(fragmentManager);
                    mAdapter.setData(nobles, vipFragments);
                    // A new adapter replaces the old one each time data arrives.
                    vipViewPager.setAdapter(mAdapter);
                    vipTabLayout.setupWithViewPager(vipViewPager);
                    vipViewPager.setCurrentItem(defaultNobleIndex);
                    // The texts are also set directly, so the chosen page is described even when
                    // setCurrentItem does not trigger onPageSelected.
                    setCurrentText(defaultNobleIndex);
                }
            }
        });
    }

    /**
     * Redraws the noble texts for one page and makes it current. Each call first hides the
     * optional views and resets the button to open, then fills price and rebate when the index is
     * in range.
     */
    private void setCurrentText(int index) {
        currentNobleIndex = index;
        vipEndTimeText.setVisibility(View.GONE);
        vipAlreadyRebateText.setVisibility(View.GONE);
        vipRenewCheck.setVisibility(View.GONE);
        vipRenewText.setVisibility(View.GONE);
        vipOpenText.setText(R.string.open);
        if (index < nobleList.size()) {
            vipMoneyText.setText(nobleList.get(index).getEcoin()
                    + getResources().getString(R.string.yibi_month));
            vipRebateText.setText(getResources().getString(R.string.open_rebate,
                    nobleList.get(index).getRebateECoin()));
        }
        // On the page the user already holds, a known end time is shown and the button switches to
        // re_money; without one the renew box appears. A continued value of 1 also shows the
        // rebate note and re_money. Other pages always show the renew box.
        if (index == defaultNobleIndex) {
            // 默认选中Tab
            if (!TextUtils.isEmpty(vipCenter.getNobleEndTime())) {
                vipEndTimeText.setVisibility(View.VISIBLE);
                vipEndTimeText.setText(getResources().getString(R.string.vip_end_time,
                        vipCenter.getNobleEndTime()));
                vipOpenText.setText(R.string.re_money);
            } else {
                vipRenewCheck.setVisibility(View.VISIBLE);
                vipRenewText.setVisibility(View.VISIBLE);
            }

            if (vipCenter.getContinued() == 1) {
                vipAlreadyRebateText.setVisibility(View.VISIBLE);
                vipOpenText.setText(R.string.re_money);
            }

        } else {
            vipRenewCheck.setVisibility(View.VISIBLE);
            vipRenewText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds every tab list from allGifts by type. Type 0 goes to basic and 1 to normal. Types
     * outside 2, 4, 5 and 11 go to special only for 7, 8 and 12, and are otherwise dropped. The
     * rest also join the animated list when aniType is 4; type 2 goes to normal, senior or luxury
     * for tab id 1, 2 or 3, while 4, 5 and 11 go to normal.
     */
    private void updateGiftLists() {
        basicGifts.clear();
        animatedGifts.clear();
        normalGifts.clear();
        specialGifts.clear();
        seniorGifts.clear();
        luxuryGifts.clear();
        eCoinGiftCount = 0;
        for (GiftsBean gift : allGifts) {
            // 区分分类和属性
            if (gift.getType() == 0) {
                basicGifts.add(gift);
                continue;
            }
            if (gift.getType() == 1) {
                normalGifts.add(gift);
                continue;
            }
            if (gift.getType() != 2
                    && gift.getType() != 4
                    && gift.getType() != 5
                    && gift.getType() != 11) {
                if (gift.getType() == 7
                        || gift.getType() == 8
                        || gift.getType() == 12) {
                    specialGifts.add(gift);
                }
                continue;
            }

            if (gift.getAniType() == 4) {
                // 加入动态的列表中
                animatedGifts.add(gift);
            }
            if (gift.getType() == 2) {
                int tabId = gift.getTabId();
                switch (tabId) {
                    case 1:
                        normalGifts.add(gift);
                        break;
                    case 2:
                        seniorGifts.add(gift);
                        break;
                    case 3:
                        luxuryGifts.add(gift);
                        break;
                    default:
                        break;
                }
            } else {
                // 其它高级属性归到普通页
                normalGifts.add(gift);
            }
            // For the compact load types, animated gifts are removed from the normal list; this
            // runs per gift, so each animated gift found so far is removed.
            if (loadType == 2 || loadType == 4) {
                normalGifts.removeAll(animatedGifts);
            }
            // Only gifts that reach this point, types 2, 4, 5 and 11, are counted. Example: a type
            // 2, tab 3, aniType 4, cost type 1 gift joins luxury and animated and adds 1.
            if (gift.getCostType() == 1) {
                // 记录E币礼物数量
                eCoinGiftCount++;
            }
        }
        // The senior and luxury tabs appear only when their list is non-empty and the goods_fancy
        // or goods_luxury preference string is non-empty.
        if (luxuryGifts.size() > 0 && !TextUtils.isEmpty(giftDataStore.getString("goods_luxury", ""))) {
            luxuryTabLayout.setVisibility(VISIBLE);
        } else {
            luxuryTabLayout.setVisibility(GONE);
        }

        if (seniorGifts.size() > 0 && !TextUtils.isEmpty(giftDataStore.getString("goods_fancy", ""))) {
            seniorTabLayout.setVisibility(VISIBLE);
        } else {
            seniorTabLayout.setVisibility(GONE);
        }
    }

    /**
     * Builds the whole panel. The order matters: handler, pagers, indicators and both landscape
     * adapters must exist before loadGiftData, because it calls selectTab, and giftDataStore must
     * be set before refreshAssetText.
     */
    private void initViews(Context context) {
        this.context = context;
        // loadType 2 and 4 inflate their own layouts into this view; every other value uses the
        // default layout.
        switch (loadType) {
            case 2:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.view_user_center_gift_expression_page, this);
                break;
            case 4:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.view_user_chat_gift_expression_page, this);
                break;
            default:
                rootView = LayoutInflater.from(context)
                        .inflate(R.layout.view_gift_expression_page, this);
                break;
        }
        rootView.findViewById(R.id.fl_gift_layout).setOnClickListener(clickListener);
        shortVideoLayout = rootView.findViewById(R.id.fl_vip_gift_layout);
        shortVideoLayout.setOnClickListener(clickListener);
        rootView.findViewById(R.id.fl_package_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_tool_add).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_tool_reduce).setOnClickListener(clickListener);
        rootView.findViewById(R.id.package_iv_get_record).setOnClickListener(clickListener);
        rootView.findViewById(R.id.package_iv_get_record1).setOnClickListener(clickListener);
        seniorTabLayout = rootView.findViewById(R.id.fl_senior_layout);
        luxuryTabLayout = rootView.findViewById(R.id.fl_luxury_layout);
        seniorTabLayout.setOnClickListener(clickListener);
        luxuryTabLayout.setOnClickListener(clickListener);
        openVipLayout = rootView.findViewById(R.id.ll_open_vip);
        openVipLayout.setOnClickListener(clickListener);
        giftTab = rootView.findViewById(R.id.ctv_tab_gift);
        luxuryTab = rootView.findViewById(R.id.ctv_tab_luxury);
        seniorTab = rootView.findViewById(R.id.ctv_tab_senior);
        vipGiftTab = rootView.findViewById(R.id.ctv_tab_vip_gift);
        packageTab = rootView.findViewById(R.id.ctv_tab_package);

        donateButton = rootView.findViewById(R.id.btn_package_tool_donate);
        useButton = rootView.findViewById(R.id.btn_package_tool_use);
        packageToolsContainer = rootView.findViewById(R.id.my_package_tools_fl);
        packageRecordLayout = rootView.findViewById(R.id.package_ll_get_record);
        assetLayout = rootView.findViewById(R.id.my_asset_ll);
        packageContainer = rootView.findViewById(R.id.fl_package_container);
        packageEmptyView = rootView.findViewById(R.id.ll_package_empty);
        packageViewPager = rootView.findViewById(R.id.package_content_view_pager);
        toolNumberText = rootView.findViewById(R.id.tv_tool_number);
        toolSelectLayout = rootView.findViewById(R.id.ll_tool_select);

        //工具道具选中
        toolNoticeLayout = rootView.findViewById(R.id.fl_tool_notice);
        toolNameText = rootView.findViewById(R.id.tv_tool_name);
        toolTypeText = rootView.findViewById(R.id.tv_tool_type);
        toolDescText = rootView.findViewById(R.id.tv_tool_desc);
        toolTimeText = rootView.findViewById(R.id.tv_tool_time);
        storeButton = rootView.findViewById(R.id.iv_store_btn);
        // Package-only mode hides the top bar and the VIP entry and shows the package title.
        if (loadType == 3) {
            myPackageTitle = rootView.findViewById(R.id.tv_my_package);
            topLayout = rootView.findViewById(R.id.ll_top);
            topLayout.setVisibility(GONE);
            myPackageTitle.setVisibility(VISIBLE);
            openVipLayout.setVisibility(GONE);
        }
        donateButton.setOnClickListener(clickListener);
        useButton.setOnClickListener(clickListener);
        storeButton.setOnClickListener(clickListener);
        packageAdapter = new PackageToolPagerAdapter(this.context);
        packageViewPager.setAdapter(packageAdapter);
        packageAdapter.setOnToolSelectListener(toolSelectListener);
        packageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tool adapter and indicator follow the visible page.
                packageAdapter.setCurrentPage(position);
                toolIndicator.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        handler = new GiftHandler(this);
        giftViewPager = rootView.findViewById(R.id.gift_content_view_pager);
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentGiftAdapter is assigned by selectTab, which loadGiftData runs before any
                // page can change.
                currentGiftAdapter.setCurrentPage(position);
                giftIndicator.setSelected(currentGiftAdapter.getCurrentPage());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        sendGiftButton = rootView.findViewById(R.id.send_gift_btn);
        sendGiftButton.setOnClickListener(clickListener);
        // 资产栏底部留出间距
        int heightBottomPading = DensityUtils.getNavigationBarHeight(context);
        // A bottom margin equal to the navigation bar height keeps the balance row above it,
        // except in loadType 4; cast failures are caught.
        if (heightBottomPading > 0 && loadType != 4) {
            try {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) assetLayout
                        .getLayoutParams();
                lp.bottomMargin = heightBottomPading;
                assetLayout.setLayoutParams(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cashInText = rootView.findViewById(R.id.cash_in_tv);
        cashInText.setOnClickListener(clickListener);
        eCoinAccountText = rootView.findViewById(R.id.e_coin_account_tv);
        diamondsAccountText = rootView.findViewById(R.id.e_diamonds_account_tv);

        giftIndicator = rootView.findViewById(R.id.page_indicate_view);
        toolIndicator = rootView.findViewById(R.id.page_indicate_view_tool);
        exclusiveIndicator = rootView.findViewById(R.id.page_indicate_view_exclusive);
        giftIndicator.setViewPager(giftViewPager);
        toolIndicator.setViewPager(packageViewPager);

        // Automatic visibility is off, so only selectTab, switchGiftPage and refreshPackageTools
        // control the indicators.
        giftIndicator.setAutoVisibility(false);
        toolIndicator.setAutoVisibility(false);

        toolNumberText.setOnClickListener(clickListener);

        initVipView(rootView);

        // 初始化横屏的adapter
        landscapeToolAdapter = new PackageToolLandscapeRvAdapter(this.context,
                toolSelectListener);
        // Tapping a landscape row selects the tool directly, without the notice and timer that the
        // pager listener adds.
        landscapeToolAdapter.setOnItemClickListener(
                new CommonBaseRvAdapter.OnItemClickListener<PackageToolEntity>() {
                    @Override
                    public void onItemClick(CommonBaseRVHolder holder,
                                            PackageToolEntity toolEntity, int position) {
                        selectTool(toolEntity);
                    }
                });
        landscapeGiftAdapter = new GiftLandscapeStateAdapter(
                this.context, this, loadType);
        landscapeGiftAdapter.setOnGiftSelectListener(giftSelectListener);

        giftDataStore = AppPreferences.getInstance(context);
        GiftManager.init(this.context);
        refreshAssetText();
        loadGiftData();
        // When normal gifts exist but none costs e-coins, the e-coin balance is hidden.
        if (normalGifts.size() != 0 && eCoinGiftCount == 0) {
            eCoinAccountText.setVisibility(GONE);
        }
        // The store button is hidden at setup.
        storeButton.setVisibility(GONE);
        getNobleInfo();
    }

    /**
     * Builds the first entity of a normal combo from selectedGift and appends it to the queue. Any
     * pending flush is cancelled; aniType 4 gifts flush at once, while others wait for the delayed
     * flush that notifyChatGift posts.
     */
    private ChatGiftEntity addPendingChatGift() {
        ChatGiftEntity chatGift = new ChatGiftEntity();
        chatGift.setGtp(giftType);
        chatGift.setGcnt(giftCount);
        chatGift.gdid = selectedGift.getId();

        chatGift.setGoodsPicUrl(selectedGift.getPic());
        chatGift.setGoodsAniUrl(selectedGift.getAni());
        chatGift.setGnm(selectedGift.getName());
        chatGift.setNk(YZBApplication.getUserInfo().getNickname());
        chatGift.setUlg(YZBApplication.getUserInfo().getAvatar());
        chatGift.setAnitype(selectedGift.getAniType());
        chatGift.setCosttype(selectedGift.getCostType());
        chatGift.setCost(selectedGift.getCost());
        pendingChatGifts.add(chatGift);
        handler.removeMessages(GiftHandler.FLUSH_PENDING_GIFTS);
        if (selectedGift.getAniType() == 4) {
            handler.sendEmptyMessage(GiftHandler.FLUSH_PENDING_GIFTS);
        }
        return chatGift;
    }

    /**
     * Allocates every list before updateGiftLists and selectTab use them and fills allGifts from
     * DensityUtils.getGiftBeans. It then sorts the gifts, shows the first tab and requests the
     * tools.
     */
    private void loadGiftData() {
        basicGifts = new ArrayList<>();
        normalGifts = new ArrayList<>();
        pendingChatGifts = new ArrayList<>();
        animatedGifts = new ArrayList<>();
        specialGifts = new ArrayList<>();
        allGifts = new ArrayList<>();
        luxuryGifts = new ArrayList<>();
        seniorGifts = new ArrayList<>();
        chatGiftList = new ArrayList<>();
        packageTools = new ArrayList<>();
        List<GiftsBean> gifts = DensityUtils.getGiftBeans(context);

        allGifts.addAll(gifts);
        if (allGifts != null) {
            // Only the first type 5 gift becomes luckyGift.
            Iterator<GiftsBean> iterator = allGifts.iterator();
            while (iterator.hasNext()) {
                GiftsBean gift = iterator.next();
                if (5 == gift.getType()) {
                    luckyGift = gift;
                    break;
                }
            }
        }

        updateGiftLists();
        selectTab(0);
        refreshPackageTools();
    }

    /**
     * 构建礼物并加入到聊天礼物发送队列中
     */
    public ChatGiftEntity buildAndQueueGift() {
        // Appends an entity built from selectedGift and giftCount to the queue without scheduling
        // anything; callers notify or flush afterwards.
        ChatGiftEntity chatGift = new ChatGiftEntity();
        chatGift.setGtp(giftType);
        chatGift.setGcnt(giftCount);
        chatGift.gdid = selectedGift.getId();
        chatGift.setGoodsPicUrl(selectedGift.getPic());
        chatGift.setGoodsAniUrl(selectedGift.getAni());
        chatGift.setGnm(selectedGift.getName());
        chatGift.setNk(YZBApplication.getUserInfo().getNickname());
        chatGift.setUlg(YZBApplication.getUserInfo().getAvatar());
        chatGift.setAnitype(selectedGift.getAniType());
        chatGift.setCosttype(selectedGift.getCostType());
        chatGift.setCost(selectedGift.getCost());
        pendingChatGifts.add(chatGift);
        return chatGift;
    }

    /**
     * 构建礼物
     */
    public ChatGiftEntity buildChatGiftEntity() {
        // Builds the same entity plus the gift type but does not queue it; the batch path keeps it
        // in pendingChatGift.
        ChatGiftEntity chatGift = new ChatGiftEntity();
        chatGift.setGtp(giftType);
        chatGift.setGcnt(giftCount);
        chatGift.gdid = selectedGift.getId();

        chatGift.setGoodsPicUrl(selectedGift.getPic());
        chatGift.setGoodsAniUrl(selectedGift.getAni());
        chatGift.setGnm(selectedGift.getName());
        chatGift.setNk(YZBApplication.getUserInfo().getNickname());
        chatGift.setUlg(YZBApplication.getUserInfo().getAvatar());
        chatGift.setAnitype(selectedGift.getAniType());
        chatGift.setCosttype(selectedGift.getCostType());
        chatGift.setCost(selectedGift.getCost());
        chatGift.setType(selectedGift.getType());
        return chatGift;
    }

    /**
     * Fetches the package tools and rebuilds both tool adapters. Donate and use stay disabled
     * until a tool is selected, and loadType 3 requests tool type 1 while the others request 0,
     * always with fansId.
     */
    public void refreshPackageTools() {
        toolSelectLayout.setVisibility(View.VISIBLE);
        donateButton.setEnabled(false);
        useButton.setEnabled(false);
        int tool_type = 0;
        if (loadType == 3) {
            tool_type = 1;
        }

        PackageToolRepository.INSTANCE
                .getPackageTools(0, 100000, "" + tool_type, "" + fansId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<PackageToolArrayEntity>() {
                    @Override
                    public void onFail(@Nullable BaseResponse<PackageToolArrayEntity> data) {

                    }

                    @Override
                    public void onNetworkError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The tool grid, empty view and record link are shown only while the
                        // package tab is on screen.
                        if (giftType == 4) {
                            if (packageTools != null && packageTools.size() <= 0) {
                                packageEmptyView.setVisibility(View.VISIBLE);
                                packageToolsContainer.setVisibility(View.GONE);
                                packageRecordLayout.setVisibility(View.VISIBLE);
                            } else {
                                packageEmptyView.setVisibility(View.GONE);
                                packageToolsContainer.setVisibility(View.VISIBLE);
                                packageRecordLayout.setVisibility(View.GONE);
                            }
                        } else {
                            packageRecordLayout.setVisibility(View.GONE);
                            packageEmptyView.setVisibility(View.GONE);
                            packageToolsContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable PackageToolArrayEntity data) {
                        // loadType 3 keeps only types 6 and 7; other load types keep types 1 to 10
                        // and 13.
                        packageTools.clear();
                        if (data.getList() != null && data.getList().size() > 0) {
                            for (PackageToolEntity tool : data.getList()) {
                                if (loadType == 3) {
                                    if (tool.getType() != 7 &&
                                            tool.getType() != 6) {
                                        continue;
                                    }
                                } else if (tool.getType() != 3 &&
                                        tool.getType() != 1 &&
                                        tool.getType() != 2 &&
                                        tool.getType() != 4 &&
                                        tool.getType() != 5 &&
                                        tool.getType() != 7 &&
                                        tool.getType() != 8 &&
                                        tool.getType() != 9 &&
                                        tool.getType() != 6 &&
                                        tool.getType() != 10 &&
                                        tool.getType() != 13
                                ) {
                                    continue;
                                }
                                packageTools.add(tool);
                            }
                        }
                        packageAdapter.setTools(packageTools);
                        landscapeToolAdapter.setList(packageTools);
                        // The indicator is bound again so it picks up the new page count.
                        toolIndicator.setViewPager(packageViewPager);
                    }
                });
    }

    /**
     * Ends a type 5 batch 1000 ms after the last tap. It resets batchCount, so the next tap builds
     * a new entity, and reports the shared entity with the final comboCount.
     */
    public void sendPendingBatch() {
        this.batchCount = 0;
        viewClickListener.onBatchSend(pendingChatGift, sendMode, comboCount);
    }

    /**
     * fansId is part of the tool request, so the tools are fetched again.
     */
    public void setFansInfo(List<FansOptionsEntity.FansCostEntity> fansList, long fid) {
        this.fansCosts = fansList;
        this.fansId = fid;
        refreshPackageTools();
    }

    /**
     * Returns from the noble area to the gift area.
     */
    public void showGiftPanel() {
        showGiftLayout.setVisibility(View.VISIBLE);
        showVipLayout.setVisibility(View.GONE);
    }

    /**
     * Needs an Activity context and does nothing while that activity is finishing. The dialog is
     * created once, so the message and flags of later calls are not applied.
     */
    protected void showLoading(String message, boolean canceledOnTouchOutside, boolean cancelable) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog((Activity) context, message, canceledOnTouchOutside,
                    cancelable);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        loadingDialog.show();
    }

    /**
     * 设置发送按钮可见性
     *
     * @param visible
     */
    public void setSendButtonVisible(boolean visible) {
        // INVISIBLE keeps the button's space in the layout.
        sendGiftButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 默认选中传入的贵族等级页面
     *
     * @param nobleId
     */
    public void showVipPage(int nobleId) {
        // Opens the noble area on the first page whose level matches; with no match the page stays
        // where it was.
        showGiftLayout.setVisibility(View.GONE);
        showVipLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < nobleList.size(); i++) {
            if (nobleId == nobleList.get(i).getNobleLevel()) {
                vipViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * 刷新资产数据显示
     */
    @SuppressLint("StringFormatMatches")
    public void refreshAssetText() {
        // Both counts show 0 when nothing is stored.
        eCoinAccountText.setText(context
                .getString(R.string.e_coin_count,
                        giftDataStore.getLong("key_param_asset_e_coin_account", 0L)));

        diamondsAccountText.setText(context.getString(R.string.diamonds_count, giftDataStore.getLong("key_param_asset_barley_account", 0L)));
    }

    /**
     * 获取anchorNick
     */
    public String getAnchorNick() {
        return anchorNick;
    }

    /**
     * 获取anchorNumber
     */
    public String getAnchorNumber() {
        return anchorNumber;
    }

    /**
     * 获取粉丝团配置
     */
    public List<FansOptionsEntity.FansCostEntity> getFansOptions() {
        return fansCosts;
    }

    /**
     * 获取loadType
     */
    public int getLoadType() {
        return loadType;
    }

    /**
     * 获取luckyGift
     */
    public GiftsBean getLuckyGift() {
        return luckyGift;
    }

    /**
     * 获取videoId
     */
    public String getVideoId() {
        return videoId;
    }

    /**
     * 获取guardOptions
     */
    public GuardOptionsEntity getmGuardOptions() {
        return guardOptions;
    }

    /**
     * 获取sendGiftTime
     */
    public int getmSendGiftTime() {
        return sendGiftTime;
    }

    /**
     * 调整面板大小: 宽度为屏幕短边, 高度为短边减去 ScreenUtils.getStatusBarHeight 再加上 adjustValue(dp)
     *
     * @param adjustValue 额外增加的高度(dp)
     */
    public void adjustLayoutHeight(int adjustValue) {
        // Example with a 1080 px short side, a 60 px status bar and 92 dp at density 3: width
        // 1080, height 1080 - 60 + 276 = 1296. rootView is this view, since inflate with a root
        // returns the root, so its parent must supply FrameLayout.LayoutParams.
        int short_Line = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.width = short_Line;
        params.height = short_Line - ScreenUtils.getStatusBarHeight(context) + DensityUtils.dp2px(context, adjustValue);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        rootView.setLayoutParams(params);
    }

    /**
     * Releases the noble dialog when the panel leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (nobleDialog != null) {
            nobleDialog.release();
        }
    }

    /**
     * The next normal send then starts a new queued entity.
     */
    public void resetGiftCount() {
        giftCount = 0;
    }

    /**
     * Sends one tap of the selected gift once the balance check passes. A type 5 gift with count 1
     * joins a batch; lianSong mode queues one entity that carries the full count; everything else
     * counts taps into a normal combo.
     */
    public void sendGift(int count, String mode) {
        sendMode = mode;
        comboCount = count;
        if (!checkAndDeductBalance()) {
            return;
        }
        if (null != this.selectedGift && this.comboCount == 1
                && this.selectedGift.getType() == 5) {
            this.sendMode = "normal";
            // Example of three quick taps: batchCount goes 1, 2, 3 and comboCount follows. Each
            // tap restarts the 1000 ms timer, so sendPendingBatch reports the entity once with
            // count 3.
            if (this.batchCount == 0) {
                this.pendingChatGift = buildChatGiftEntity();
                this.pendingChatGift.setGcnt(this.comboCount);
            }
            // Each tap is also reported at once through onGiftQueued with the count passed in.
            viewClickListener.onGiftQueued(pendingChatGift, sendMode, count);
            comboCount = ++this.batchCount;
            notifyBatchGift(pendingChatGift);
        } else if (sendMode.equals("lianSong")) {
            // In lianSong mode the requested count becomes giftCount and so the entity's gcnt.
            giftCount = comboCount;
            ChatGiftEntity gift = buildAndQueueGift();
            notifyChatGift();
            viewClickListener.onLianSongSend(gift, sendMode, comboCount);
        } else {
            if (selectedGift != null && selectedGift.getAniType() == 4) {
                viewClickListener.onGiftSendStart();
            }
            // Example of a normal gift tapped three times within a second: the first tap queues an
            // entity, giftCount ends at 3, and the delayed flush writes 3 into it and starts
            // draining the queue.
            if (giftCount == 0) {
                addPendingChatGift();
            }
            giftCount++;
            comboCount = giftCount;
            notifyChatGift();
            // aniType 4 gifts replace the delayed flush with an immediate one.
            if (selectedGift != null && selectedGift.getAniType() == 4) {
                handler.removeMessages(GiftHandler.FLUSH_PENDING_GIFTS);
                handler.sendEmptyMessage(GiftHandler.FLUSH_PENDING_GIFTS);
            }
        }
    }

    /**
     * Restarts the 1000 ms flush timer and reports the newest queued entity with giftCount as the
     * queue size.
     */
    public void notifyChatGift() {
        handler.removeMessages(GiftHandler.FLUSH_PENDING_GIFTS);
        handler.sendEmptyMessageDelayed(GiftHandler.FLUSH_PENDING_GIFTS, 1000);
        if (pendingChatGifts.size() > 0) {
            viewClickListener.onGiftCombo(giftCount, pendingChatGifts.get(pendingChatGifts.size() - 1), sendMode, comboCount);
        }
    }

    /**
     * Restarts the 1000 ms batch timer, so only a one-second pause ends the batch.
     */
    public void notifyBatchGift(ChatGiftEntity gift) {
        handler.removeMessages(GiftHandler.BATCH_GIFT_DELAY);
        handler.sendEmptyMessageDelayed(GiftHandler.BATCH_GIFT_DELAY, 1000);
        viewClickListener.onGiftCombo(batchCount, gift, sendMode, comboCount);
    }

    protected void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public void setAnchorNumber(String anchorNumber) {
        this.anchorNumber = anchorNumber;
    }


    /**
     * Copies animation, cost, id, picture and name into a new object; type and other fields are
     * not copied.
     */
    public void setCurrentGift(GiftsBean gift) {
        selectedGift = new GiftsBean();
        selectedGift.setAni(gift.getAni());
        selectedGift.setAniType(gift.getAniType());
        selectedGift.setCost(gift.getCost());
        selectedGift.setCostType(gift.getCostType());
        selectedGift.setId(gift.getId());
        selectedGift.setPic(gift.getPic());
        selectedGift.setName(gift.getName());
    }

    /**
     * The node "lucky_gift" picks luckyGift; any other node, null included, picks selectedGift.
     */
    public void setFinalSendGift(String node) {
        if ("lucky_gift".equals(node)) {
            finalSendGift = luckyGift;
        } else {
            finalSendGift = selectedGift;
        }
    }

    /**
     * Entry point that builds the panel; call it once before any other method. Load types other
     * than 2 and 4 also get the 92 dp height adjustment.
     */
    public void setLoadType(int loadType) {
        this.loadType = loadType;
        initViews(context);
        if (this.loadType != 2 && this.loadType != 4) {
            adjustLayoutHeight(92);
        }
    }

    public void setOnViewClickListener(OnGiftViewClickListener listener) {
        this.viewClickListener = listener;
    }

    /**
     * Landscape adds no extra height and removes the notice from the layout; portrait adds 92 dp
     * and keeps the notice's space while hiding it.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustLayoutHeight(0);
            toolNoticeLayout.setVisibility(GONE);
        } else {
            adjustLayoutHeight(92);
            toolNoticeLayout.setVisibility(INVISIBLE);
        }
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    /**
     * For short video the VIP gift tab entry is removed from the layout.
     */
    public void setShortVideo(boolean isShortVideo) {
        if (isShortVideo) {
            shortVideoLayout.setVisibility(View.GONE);
        } else {
            shortVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Hiding the panel also switches back to the gift area, so the next show starts there.
     */
    @Override
    public void setVisibility(int rootViewVisibility) {
        if (rootViewVisibility == View.GONE
                || rootViewVisibility == View.INVISIBLE) {
            showGiftPanel();
        }
        super.setVisibility(rootViewVisibility);
    }

    public void setmGuardOptions(GuardOptionsEntity guardOptions) {
        this.guardOptions = guardOptions;
    }

    public void setmSendGiftTime(int sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
    }

    /**
     * Empty hook called after a successful noble purchase and after the type 13 tool dialog opens.
     */
    public void onSendComplete() {
    }

    public GiftPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GiftPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 消费所有触摸事件, 不向下层传递
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Callbacks the host implements; most calls are made without a null check, so
     * setOnViewClickListener must be called before sending.
     */
    public interface OnGiftViewClickListener {
        /**
         * Called after a type 2 tool with a target value is used, with that value.
         */
        void onAnchorNumberUpdated(String anchorNumber);

        /**
         * Called for each type 5 batch tap and for each entity drained from the queue.
         */
        void onGiftQueued(ChatGiftEntity chatGiftEntity, String mode, int count);

        /**
         * @param chatGift 待提交的礼物
         * @param mode     normal：普通礼物 lianSong：连送
         */
        void onGiftCombo(int queueSize, ChatGiftEntity chatGift, String mode, int count);

        /**
         * Called before a normal send of an aniType 4 gift.
         */
        void onGiftSendStart();

        /**
         * Called when the balance check fails.
         */
        void onGiftSendEnd();

        /**
         * Called once per lianSong send with the queued entity.
         */
        void onLianSongSend(ChatGiftEntity giftEntity, String mode, int count);

        /**
         * Called when the send button is pressed, with the pending gift.
         */
        void onGiftSelected(GiftsBean giftEntity);

        /**
         * Called when a type 5 batch ends, with the shared entity and the final count.
         */
        void onBatchSend(ChatGiftEntity chatGiftEntity, String mode, int count);
    }

    /**
     * Runs the panel's timed steps on its Looper and reaches the panel only through a
     * SoftReference, so messages arriving after the panel is collected do nothing.
     */
    private static class GiftHandler extends Handler {
        /**
         * 礼物队列消息,提交待发送的礼物
         */
        private static final int FLUSH_PENDING_GIFTS = 11;
        /**
         * 递增礼物数量
         */
        private static final int INCREASE_GIFT_COUNT = 13;
        /**
         * 礼物队列消息,检查队列中是否还有礼物
         */
        private static final int GIFT_QUEUE_SIZE_CHECK = 10;
        /**
         * 逐步同步已发送次数
         */
        private static final int SYNC_SEND_TIME = 12;
        /**
         * Hides the tool notice.
         */
        private static final int FLUSH_TOOL_TIME = 15;
        /**
         * Ends a type 5 batch through sendPendingBatch.
         */
        private static final int BATCH_GIFT_DELAY = 16;
        /**
         * Cleared once the panel is collected; every message checks it first.
         */
        private SoftReference<GiftPagerView> viewRef;

        public GiftHandler(GiftPagerView view) {
            viewRef = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftPagerView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                // Drains the queue from the front, one entity every 50 ms, while giftCount is 0; a
                // new normal combo stops draining until its own flush posts another check.
                // Example: three queued entities are reported at 0, 50 and 100 ms.
                case GIFT_QUEUE_SIZE_CHECK:
                    if (view.pendingChatGifts != null && view.pendingChatGifts.size() > 0
                            && view.giftCount == 0) {
                        ChatGiftEntity gift = view.pendingChatGifts.get(0);
                        if (gift != null) {
                            view.viewClickListener.onGiftQueued(gift, view.sendMode, view.comboCount);
                        }
                        view.pendingChatGifts.remove(0);
                        sendEmptyMessageDelayed(GIFT_QUEUE_SIZE_CHECK, 50);
                    }
                    break;
                case FLUSH_PENDING_GIFTS:
                    view.flushPendingGifts();
                    break;
                // Steps sendGiftTime up by one per 1 ms message until it equals giftCount,
                // notifying at each step and setting the mode to stop.
                case SYNC_SEND_TIME:
                    if (view.sendGiftTime != view.giftCount) {
                        view.sendGiftTime++;
                        view.notifyChatGift();
                        view.sendMode = "stop";
                        view.handler.sendEmptyMessageDelayed(SYNC_SEND_TIME, 1);
                    }
                    break;
                // Adds comboCount to giftCount, queues one entity and notifies comboCount times;
                // every notice after the first goes out with mode stop.
                case INCREASE_GIFT_COUNT:
                    view.giftCount += view.comboCount;
                    view.buildAndQueueGift();
                    for (int i = 0; i < view.comboCount; i++) {
                        view.notifyChatGift();
                        view.sendMode = "stop";
                    }
                    break;
                case FLUSH_TOOL_TIME:
                    // Landscape also dismisses giftDialog and removes the notice from the layout;
                    // portrait hides it but keeps its space.
                    if (view.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (view.giftDialog != null) {
                            view.giftDialog.dismiss();
                        }
                        view.toolNoticeLayout.setVisibility(View.GONE);
                        break;
                    }
                    view.toolNoticeLayout.setVisibility(View.INVISIBLE);
                    break;
                case BATCH_GIFT_DELAY:
                    view.sendPendingBatch();
                    break;
                default:
                    break;
            }
        }
    }
}
