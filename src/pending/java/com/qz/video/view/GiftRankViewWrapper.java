/*
 * Drives a live-room banner made of two ViewPagers: awardPager holds entry pages (award banner,
 * weekly-rank and lucky-gift thumbnails, fans task, an optional wish pool and activity banners),
 * and giftRankPager holds detail panels. Tapping an entry swaps the entry panel for the detail
 * panel through switchPanel and selects a detail page, and the close icon swaps back. setWishInfo
 * turns a wish's expiry into a seconds countdown run by an Rx interval, which updates the wish
 * view, posts remaining time and completion on LiveDataBusX and lets an anchor report the finished
 * wish. The list pageViews is shared with the entry adapter, so each change to it is followed by a
 * notify.
 */
package com.qz.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorvedor.sdk.network.EVBaseNetworkClient;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.brivatix.common.util.ToastUtil;
import com.qz.video.bean.socket.ChatMessageEntity;
import com.qz.video.bean.video.LiveActivityEntity;
import com.qz.video.utils.AccountUtils;
import com.qz.video.utils.DensityUtils;
import com.qz.video.utils.JumpUtils;
import com.qz.video.utils.RxUtils;
import com.brivatix.commen.util.ToastUtils2;
import com.qz.video.view.wave.WaveView2;
import com.rd.PageIndicatorView;
import com.obtavo.lib_base.lifecycle.LiveDataBusX;
import com.well.model.R;

import common.core.base.network.api.live.ChatApi;
import lib.core.base.prefs.AppPreferences;
import common.core.base.rx.BaseObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 轮播banner
 */
public class GiftRankViewWrapper extends FrameLayout implements View.OnClickListener, LifecycleObserver {
    /**
     * Message code that RefreshHandler answers with autoScroll; removing it from the queue stops
     * the self-rescheduling scroll.
     */
    private static final int REFRESH_RANK = 0x01;


    /**
     * The thumbnail click handlers read these flags to choose which detail page index to open.
     */
    private boolean luckyGiftEnabled = false;
    private boolean fansTaskEnabled = false;
    private boolean rankAwardEnabled = false;
    /**
     * Recorded by setHideFansTask; the page removal itself happens there.
     */
    private boolean fansTaskHidden = false;

    ImageView ivAwardBanner;

    ViewGroup weeklyRankLayout;
    ImageView ivWeeklyThumb;

    ViewGroup luckyGiftLayout;
    ImageView ivLuckyThumb;

    ViewGroup fansTaskLayout;
    TextView fansTaskView;

    private ViewGroup weeklyRankView;//周榜
    private ViewGroup awardBurstView;// 热度值、连发礼物 、幸运礼物
    private ViewGroup anniversaryView;

    private TextView tvRankCount;//榜上人数
    private ImageView ivGift;//礼物图标
    private RelativeLayout rlFirstDiff;//top首位
    private TextView tvFirstRank;//tv_firstRank
    private TextView tvAboveRank;//tv_aboveRank
    private RelativeLayout rlAbove;//rl_above
    private TextView tvCurrentRank;
    private TextView tvNextRank;
    private TextView tvRankEmpty;
    private RelativeLayout rlNext;//rl_next
    private RelativeLayout rlCurrent;//rl_current
    ImageView ivRankRefresh;//排行刷新

    private TextView tvHotDegree;
    private ImageView ivConsecutiveSend;
    private ImageView ivLuckyGiftToSend;

    private WaveView2 hotDegreeWave;

    private TextView tvActivityRank;
    private TextView tvNotData;
    private TextView tvPollFirst;
    private TextView tvPollBefore;
    private TextView tvPollAfter;
    private TextView tvCurrentPoll;

    private TextView tvCurrentDesc;
    private TextView tvTitle;
    private ImageView ivRefresh;//排行刷新
    private View activityContent;
    private ViewPager giftRankPager;
    PageIndicatorView pageIndicator;
    private ViewPager awardPager;

    private View rankLayout;
    private View rankCloseView;
    private LinearLayout pageIndicatorLayout;
    private RelativeLayout rlAwardBtn;
    private RelativeLayout rlBannerContent;

    /**
     * autoScroll posts REFRESH_RANK to this handler to advance awardPager every three seconds.
     */
    private RefreshHandler refreshHandler;
    private ListPagerAdapter pagerAdapter;
    private ListPagerAdapter activityAdapter;
    /**
     * Same list instance the entry adapter reads, so adds and removes here change the pager once
     * notifyDataSetChanged runs.
     */
    private List<View> pageViews;
    /**
     * Detail pages: anniversary panel at index 0, weekly rank at index 1.
     */
    private List<View> activityPages;
    /**
     * Activities whose banners were built into pageViews; setActivityList uses their H5 URLs to
     * find and remove those banners.
     */
    private List<LiveActivityEntity> activityList;
    private ActionCallback callback;

    private boolean isAnchor;
    private Context context;

    private WishViewContainer wishView;
    /**
     * Set in onSubscribe so stopWishTimer can cancel the interval.
     */
    private Disposable timerDisposable;//定时器
    /**
     * Guards startWishCountdown so repeated setWishInfo calls do not start a second interval while
     * one runs.
     */
    private boolean timerRunning;
    /**
     * Entry page selected last; the close button restores it.
     */
    private int currentPage;
    ImageView indicatorTask, indicatorGiftWish, indicatorLeft, indicatorRight, indicatorSecond;
    List<ImageView> indicators;
    /**
     * Seconds left when the countdown was computed; each tick subtracts the tick value from it.
     */
    private long wishCountdownSeconds;
    /**
     * Keeps wishCountdownSeconds from being recomputed on repeated active wish updates until
     * stopWishTimer clears it.
     */
    private boolean wishTimerStarted;

    int pageIndex = 0;

    /**
     * Delegates with defStyleAttr 0.
     */
    public GiftRankViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRankViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this first lets the findViewById calls in initViews resolve.
        LayoutInflater.from(context).inflate(R.layout.view_gift_rank_wrapper, this);
        // Must precede initViews, which builds ImageViews and an inflater from this field.
        this.context = context;
        // initViews creates the page views that initPagers puts into the adapter lists, so this
        // order matters; registerLifecycle casts the context to FragmentActivity and throws for
        // any other context.
        initViews();
        initPagers();
        registerLifecycle();
    }

    /**
     * Viewers lose the wish page while an anchor keeps it and only sees the view reset; the
     * countdown then stops and its flags clear.
     */
    private void resetWish() {
        if (!isAnchor && pageViews.contains(wishView)) {//清除完成后 移除愿望池
            pageViews.remove(wishView);
            pagerAdapter.notifyDataSetChanged();
        }
        wishView.reset();
        stopWishTimer();
    }

    private void startWishCountdown() {
        // A second call while counting just returns, so the first interval keeps ownership of
        // timerDisposable.
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        wishView.setCountingDown(true, "rankView");
        RxUtils.Timer.interval(1, TimeUnit.SECONDS, new BaseObserver<Long>() {
            @Override
            public void onNext(Long value) {
                // left is the captured countdown minus the tick value; with wishCountdownSeconds
                // 3, tick 3 still shows 0 and tick 4 gives -1, which ends the wish.
                int left = Long.valueOf(wishCountdownSeconds - value).intValue();
                if (left < 0) {//倒计时结束
                    // Disposing first stops further ticks from re-entering this finish branch.
                    stopWishTimer();
                    if (isAnchor) {
                        if (wishView.getWishInfo() != null) {
                            // Anchor-only toast with the count reached when time ran out; skipped
                            // when the view holds no wish info.
                            String failedWishMsg = String.format(context.getString(R.string.anchor_wish_not_reach), wishView.getWishInfo().getCurrentNum());
                            ToastUtils2.show(context, failedWishMsg);
                        }
                    }
                    // Sent for both roles, before any server call.
                    LiveDataBusX.get().with("key_wish_finished", Object.class).setValue(1);
                    if (wishView.getWishInfo() != null && isAnchor) {
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("wishId", String.valueOf(wishView.getWishInfo().getWishId()));
                        // Only an anchor reports the wish end; success and non-response errors are
                        // ignored, and a failure toasts the server message unless the response is
                        // null.
                        ChatApi.finishWish(parmas).subscribe(new ResponseObserver<Object, Object>() {
                            @Override
                            public void onOtherError(@NonNull Throwable e) {
                            }

                            @Override
                            public void onSuccess(@Nullable Object data) {
                            }

                            @Override
                            public void onFail(@Nullable FailResponse<Object> response) {
                                if (null == response)
                                    return;
                                ToastUtil.show(EVBaseNetworkClient.appContext, response.getMessage());
                            }
                        });
                    }
                    // The view is reset only after the wish id has been read for the request
                    // above.
                    wishView.reset();
                    if (!isAnchor && pageViews.contains(wishView)) {//清除完成后 移除愿望池
                        pageViews.remove(wishView);
                        pagerAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Remaining seconds go both to bus subscribers and to the wish view.
                    LiveDataBusX.get().with("key_wish_dialog_time_left", Integer.class).setValue(left);
                    wishView.updateTimeLeft(left);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                timerDisposable = d;
            }
        });
    }

    /**
     * Builds one ImageView per activity and appends it to the entry pages. The H5 URL serves as
     * the view's tag, so setActivityList can find the banner later, and as the click target, which
     * opens only when non-empty.
     */
    private void refreshActivityBanners() {
        if (activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                LiveActivityEntity activityEntity = activityList.get(i);
                ImageView iv = new ImageView(context);
                iv.setTag(activityEntity.getH5());
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (context != null) {
                    Glide.with(context).load(activityEntity.getThumb()).k(R.drawable.ic_default_thumb).into(iv);
                }

                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = activityEntity.getH5();
                        if (!TextUtils.isEmpty(url)) {
                            JumpUtils.jump(context, JumpUtils.Builder.create().title(activityEntity.getTitle()).url(url));
                        }
                    }
                });
               // Banners are added only while the list holds fewer than ten pages, counting the
               // fixed pages: with five fixed pages at most five banners fit, and extras are
               // dropped though they stay in activityList.
               if (pageViews.size() < 10) {
                    pageViews.add(iv);
                }
            }
        }
        // Runs even when activityList is empty, which refreshes the pager after setActivityList
        // removed old banners.
        pagerAdapter.setViews(pageViews);
        pagerAdapter.notifyDataSetChanged();//通知刷新
    }

    /**
     * Both registrations need a FragmentActivity context; the bus observer is bound to that
     * activity's lifecycle, and any key_reset_wish_status value triggers resetWish.
     */
    private void registerLifecycle() {
        ((FragmentActivity) getContext()).getLifecycle().addObserver(this);
        LiveDataBusX.get().with("key_reset_wish_status", Integer.class).observe((FragmentActivity) getContext(), integer -> onWishReset(integer));
    }

    private void onWishReset(Integer integer) {
        resetWish();
    }

    /**
     * Clears both timer flags, so the next active setWishInfo recomputes the countdown; disposal
     * is skipped when no timer exists or it was already disposed.
     */
    private void stopWishTimer() {
        wishView.setCountingDown(false, "");
        timerRunning = false;
        wishTimerStarted = false;
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Returns the field either way, null if initViews has not set it.
     */
    public TextView getFansTaskView() {
        if (null != fansTaskView) {
            return fansTaskView;
        }
        return null;
    }

    /**
     * Stops the wish interval when the host activity is destroyed, so ticks no longer touch this
     * view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy() {
        stopWishTimer();
    }

    /**
     * callback must be set before any of these clicks; tvHotDegree also routes here but matches no
     * case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rankRefresh: {
                callback.onRankRefreshClick();
                break;
            }
            // Cancels the pending auto-scroll and returns to the entry pager. currentPage holds
            // the entry page selected last while the entry pager was shown.
            case R.id.iv_rank_close: {
                rankCloseClicked = true;
                refreshHandler.removeMessages(REFRESH_RANK);
                awardPager.setCurrentItem(currentPage);
                switchPanel(rlBannerContent, rlAwardBtn);
                break;
            }
            case R.id.iv_refresh: {
                callback.onRefreshClick();
                break;
            }
            // Forwards the send, then returns to the entry panel.
            case R.id.iv_consecutive_send: {
                callback.onSendClick();
                switchPanel(rlBannerContent, rlAwardBtn);
                break;
            }
        }
    }

    /**
     * First removes the banners of the previous activities: for each old activity, the first page
     * whose tag equals its H5 URL is dropped. The new entries are then copied in and the banners
     * rebuilt.
     */
    public void setActivityList(List<LiveActivityEntity> activityList) {
        for (int i = 0; i < this.activityList.size(); i++) {
            LiveActivityEntity activityEntity = this.activityList.get(i);
            String url = activityEntity.getH5();
            for (View view : pageViews) {
                String tag = (String) view.getTag();
                // The break is needed because removing from pageViews while iterating it would
                // fail on the next step of the loop.
                if (TextUtils.equals(url, tag)) {
                    this.pageViews.remove(view);
                    break;
                }
            }
        }
        // Copies the entries instead of keeping the caller's list, so later changes to that list
        // do not touch this state.
        this.activityList.clear();
        this.activityList.addAll(activityList);
        refreshActivityBanners();
    }

    /**
     * Forwards the role to the wish view, adjusts the heat-value panel for anchors and removes the
     * wish page for viewers.
     */
    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
        if (wishView != null) {
            wishView.setIsAnchor(anchor);
        }
        // The visibility check makes the 23 dp top margin apply once; later calls find the button
        // already GONE.
        if (anchor && ivConsecutiveSend.getVisibility() != View.GONE) {
            ivConsecutiveSend.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hotDegreeWave.getLayoutParams();
            lp.topMargin = DensityUtils.dp2px(context, 23.0f);
            hotDegreeWave.setLayoutParams(lp);
        }
        // remove returns true only when the page was present, so the adapter is notified only on a
        // real change.
        if (!anchor && pageViews.remove(wishView)) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Passing true drops the fans-task page and its indicator; passing false re-adds neither.
     */
    public void setHideFansTask(boolean hideFansTask) {
        this.fansTaskHidden = hideFansTask;
        if (hideFansTask) {
            pageViews.remove(fansTaskLayout);
            indicators.remove(indicatorTask);
            pagerAdapter.setViews(pageViews);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignored when logged out. A null wish resets; an active wish starts or continues the
     * countdown and adds the wish page for viewers; an inactive one stops it, announces the finish
     * and removes the viewer's page.
     */
    public void setWishInfo(ChatMessageEntity.WishInfo wishInfo) {
        if (!AccountUtils.isLoggedIn()) {
            return;
        }
        if (null != wishInfo) {
            wishView.setWishInfo(wishInfo);
            if (wishInfo.isActive()) {
                if (!wishTimerStarted) {
                    wishTimerStarted = true;
                    long currentTime = System.currentTimeMillis();
                    // Seconds until expiry, computed once per countdown: an expiry 90,500 ms ahead
                    // gives 90. A past expiry gives a negative value, so the first tick ends the
                    // wish.
                    wishCountdownSeconds = (long) Math.floor((wishInfo.getExpireAt() - currentTime) / 1000);
                }
                // Called even when already running; the timerRunning guard makes it a no-op then.
                startWishCountdown();
                if (!isAnchor && !pageViews.contains(wishView)) {
                    pageViews.add(wishView);
                    pagerAdapter.notifyDataSetChanged();
                }
            } else {
                stopWishTimer();
                if (isAnchor) {
                    wishView.reset();
                }
                // Announced for anchors too, but without the server call the countdown path makes.
                LiveDataBusX.get().with("key_wish_finished", Object.class).setValue(1);
                if (!isAnchor && pageViews.contains(wishView)) {//清除完成后 移除愿望池
                    pageViews.remove(wishView);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        } else {
            resetWish();
        }
    }

    public interface ActionCallback {
        void onFansTaskClick();

        void onRankRefreshClick();

        void onSendClick();

        void onRefreshClick();
    }

    private boolean rankCloseClicked = false;

    /**
     * INVISIBLE rather than GONE keeps both panels' layout space, so swapping does not reflow the
     * parent.
     */
    void switchPanel(View off, View on) {
        off.setVisibility(INVISIBLE);
        on.setVisibility(VISIBLE);
    }

    /**
     * Entry page order is fixed at indexes 0 to 3, with the wish page at 4 only if a wish
     * description is stored and the user is logged in. Both pagers write currentPage, and the view
     * starts on the entry panel with the first indicator selected.
     */
    void initPagers() {
        refreshHandler = new RefreshHandler(this);
        pageViews = new ArrayList<>();
        pageViews.add(0, ivAwardBanner);
        pageViews.add(1, weeklyRankLayout);
        pageViews.add(2, luckyGiftLayout);
        pageViews.add(3, fansTaskLayout);
        if(!TextUtils.isEmpty(AppPreferences.getInstance().getString("key_wish_desc")) && AccountUtils.isLoggedIn()){
            pageViews.add(4, wishView);
        }
        pagerAdapter = new ListPagerAdapter(pageViews);
        awardPager.setAdapter(pagerAdapter);
        awardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selections made while the entry pager is hidden are not remembered.
                if (awardPager.getVisibility() == VISIBLE) {
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Dynamic count makes the indicator follow the adapter's count as pages are added or
        // removed.
        pageIndicator.setViewPager(awardPager);
        pageIndicator.setDynamicCount(true);


        activityPages = new ArrayList<>();
        activityPages.add(0, anniversaryView);
        activityPages.add(1, weeklyRankView);

        activityAdapter = new ListPagerAdapter(activityPages);
        giftRankPager.setAdapter(activityAdapter);
        giftRankPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (awardPager.isShown()) {
                    // Writes the same currentPage as the entry listener, but gated on isShown,
                    // which also requires every ancestor to be visible.
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        switchPanel(rlBannerContent, rlAwardBtn);

        indicatorLeft.setImageResource(R.drawable.circle_shape_selected);
        indicatorSecond.setImageResource(R.drawable.circle_shape_unselected);
        indicatorRight.setImageResource(R.drawable.circle_shape_unselected);
        indicatorTask.setImageResource(R.drawable.circle_shape_unselected);
    }

    /**
     * Moves the entry pager one page forward, wrapping to 0 at the end: with five pages, item 4
     * goes to 0. It then reschedules itself in 3000 ms, so the chain runs until REFRESH_RANK is
     * removed.
     */
    void autoScroll() {
        if (awardPager != null) {
            int current = awardPager.getCurrentItem();
            current = current + 1;
            int finalCurrent = current >= pageViews.size() ? 0 : current;
            awardPager.setCurrentItem(finalCurrent);
        }
        refreshHandler.sendEmptyMessageDelayed(REFRESH_RANK, 3000);
    }

    /**
     * Resolves views from the inflated wrapper layout and builds the page views; relies on context
     * already being set.
     */
    void initViews() {
        activityList = new ArrayList<>();
        pageIndicatorLayout = findViewById(R.id.ll_gift_rank_page_indicator);

        indicatorLeft = findViewById(R.id.iv_indicator_left);
        indicatorRight = findViewById(R.id.iv_indicator_right);
        indicatorSecond = findViewById(R.id.iv_indicator_second);
        indicatorTask = findViewById(R.id.iv_indicator_task);
        indicatorGiftWish = findViewById(R.id.iv_indicator_gift_wish);

        // Indicators follow the same order as the entry pages, so setHideFansTask removes the one
        // at the fans-task position.
        indicators = new ArrayList<ImageView>();
        indicators.add(0, indicatorLeft);
        indicators.add(1, indicatorSecond);
        indicators.add(2, indicatorRight);
        indicators.add(3, indicatorTask);
        indicators.add(4, indicatorGiftWish);

        rankCloseView = findViewById(R.id.iv_rank_close);
        rankCloseView.setOnClickListener(this);
        rlAwardBtn = findViewById(R.id.rl_rank_award_btn);
        rlBannerContent = findViewById(R.id.rl_banner_content);

        // Built in code rather than inflated, unlike the other entry pages.
        ivAwardBanner = new ImageView(context);
        ivAwardBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Opens the detail panel; with the rank award enabled the detail pager stays on whatever
        // page it shows.
        ivAwardBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPanel(rlAwardBtn, rlBannerContent);
                if (!rankAwardEnabled) {
                    giftRankPager.setCurrentItem(0);
                }
            }
        });
        LayoutInflater inflater = LayoutInflater.from(context);
        weeklyRankLayout = (ViewGroup) inflater.inflate(R.layout.view_image_viewpager, null, true);
        ivWeeklyThumb = weeklyRankLayout.findViewById(R.id.iv_thumb);
        ivWeeklyThumb.setImageResource(R.drawable.icon_record_rank_weekly);
        // Weekly rank sits at detail index 1, or 0 when the rank award is enabled.
        ivWeeklyThumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPanel(rlAwardBtn, rlBannerContent);
                if (rankAwardEnabled) {
                    giftRankPager.setCurrentItem(0);
                } else {
                    giftRankPager.setCurrentItem(1);
                }
            }
        });
        luckyGiftLayout = (ViewGroup) inflater.inflate(R.layout.view_image_viewpager, null, true);
        ivLuckyThumb = luckyGiftLayout.findViewById(R.id.iv_thumb);
        ivLuckyThumb.setImageResource(R.drawable.icon_lucky_gift);
        // Detail index is 2 minus the number of enabled flags: neither enabled gives 2, one gives
        // 1, both give 0.
        ivLuckyThumb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPanel(rlAwardBtn, rlBannerContent);
                if (!rankAwardEnabled && !luckyGiftEnabled) {
                    giftRankPager.setCurrentItem(2);
                }
                if (rankAwardEnabled && luckyGiftEnabled) {
                    giftRankPager.setCurrentItem(0);
                }
                if ((rankAwardEnabled && !luckyGiftEnabled) || (!rankAwardEnabled && luckyGiftEnabled)) {
                    giftRankPager.setCurrentItem(1);
                }
            }
        });
        // The fans-task text forwards taps to callback, which must be set before the tap.
        fansTaskLayout = (ViewGroup) inflater.inflate(R.layout.view_fans_task, null, true);
        fansTaskView = fansTaskLayout.findViewById(R.id.fans_tv);
        fansTaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onFansTaskClick();
            }
        });
        // Detail panels are inflated without a parent, so attachToRoot has no effect and the
        // pagers attach them later.
        weeklyRankView = (ViewGroup) inflater.inflate(R.layout.layout_record_rank_weekly, null, true);
        awardBurstView = (ViewGroup) inflater.inflate(R.layout.view_live_award_burst_module, null, true);
        anniversaryView = (ViewGroup) inflater.inflate(R.layout.view_anniversary_layout, null, true);
        // Always created, so wishView is non-null for setAnchor and the wish methods even when it
        // is not paged.
        wishView = new WishViewContainer(context);

        tvRankCount = weeklyRankView.findViewById(R.id.tv_rankCount);
        ivGift = weeklyRankView.findViewById(R.id.iv_gift);
        rlFirstDiff = weeklyRankView.findViewById(R.id.rl_firstDiff);
        rlCurrent = weeklyRankView.findViewById(R.id.rl_current);
        rlNext = weeklyRankView.findViewById(R.id.rl_next);
        tvFirstRank = weeklyRankView.findViewById(R.id.tv_firstRank);
        tvAboveRank = weeklyRankView.findViewById(R.id.tv_aboveRank);
        rlAbove = weeklyRankView.findViewById(R.id.rl_above);
        tvCurrentRank = weeklyRankView.findViewById(R.id.tv_currentRank);
        tvNextRank = weeklyRankView.findViewById(R.id.tv_nextRank);
        ivRankRefresh = weeklyRankView.findViewById(R.id.iv_rankRefresh);
        tvRankEmpty = weeklyRankView.findViewById(R.id.tv_rankEmpty);
        ivRankRefresh.setOnClickListener(this);

        tvHotDegree = awardBurstView.findViewById(R.id.tv_figure_hot_degree);
        ivConsecutiveSend = awardBurstView.findViewById(R.id.iv_consecutive_send);
        ivLuckyGiftToSend = awardBurstView.findViewById(R.id.iv_icon_lucky_gift_to_send);

        tvHotDegree.setOnClickListener(this);
        ivConsecutiveSend.setOnClickListener(this);

        hotDegreeWave = awardBurstView.findViewById(R.id.iv_hot_degree_progress);

        ivRefresh = anniversaryView.findViewById(R.id.iv_refresh);
        activityContent = anniversaryView.findViewById(R.id.activity_content);
        tvCurrentDesc = anniversaryView.findViewById(R.id.tv_current_desc);
        tvTitle = anniversaryView.findViewById(R.id.title_name);
        tvCurrentPoll = anniversaryView.findViewById(R.id.tv_current_poll);
        tvPollAfter = anniversaryView.findViewById(R.id.tv_poll_after);
        tvPollBefore = anniversaryView.findViewById(R.id.tv_poll_before);
        tvPollFirst = anniversaryView.findViewById(R.id.tv_poll_first);
        tvActivityRank = anniversaryView.findViewById(R.id.tv_current_rank);
        tvNotData = anniversaryView.findViewById(R.id.tv_not_data);
        rankLayout = anniversaryView.findViewById(R.id.rank_layout);

        // The two pagers and the indicator come from the wrapper layout; the panels above come
        // from separately inflated layouts.
        giftRankPager = findViewById(R.id.vp_gift_rank_pager);

        awardPager = findViewById(R.id.vp_rank_award_btn);

        ivRefresh.setOnClickListener(this);

        pageIndicator = findViewById(R.id.page_indicate_view);
    }

    //广播轮播器
    class ListPagerAdapter extends PagerAdapter {
        /**
         * Holds the caller's list by reference, not a copy, so changes to pageViews show up after
         * a notify.
         */
        List<View> views;

        public ListPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Already notifies, so a caller that notifies again triggers a second rebuild.
         */
        public void setViews(List<View> views) {
            this.views = views;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the page view so the same instance can be re-added when it is instantiated
            // again.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            // Adds the stored view itself, so a page view must not already have another parent.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every notify therefore destroys and re-adds all pages, which keeps removals from the
            // middle of the list displayed correctly.
            return POSITION_NONE;//重写该方法，来让ViewPager在切换时，刷新页面
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep the view alive; a message
     * arriving after the view is collected is dropped.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<GiftRankViewWrapper> wrapperRef;

        /**
         * The no-argument Handler binds to the looper of the creating thread, here the thread that
         * built the view.
         */
        public RefreshHandler(GiftRankViewWrapper wrapper) {
            this.wrapperRef = new WeakReference<GiftRankViewWrapper>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftRankViewWrapper wrapper = wrapperRef.get();
            if (wrapper == null) {
                return;
            }
            switch (msg.what) {
                case REFRESH_RANK: {
                    wrapper.autoScroll();
                    break;
                }
            }
        }
    }
}
