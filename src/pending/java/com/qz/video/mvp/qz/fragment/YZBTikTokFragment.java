/*
 * Shows a vertically paged feed of short videos in a RecyclerView and plays only the item that has
 * snapped into view, with like, follow, comment, share, buy and gift actions on each row. The
 * presenter fetches pages and per-clip details, then calls back into appendVideoList,
 * onVideoDetailsLoaded and the other view methods, which update the shared videoList entries and
 * the widgets of the row that is bound. Control passes through bindItemViews, which the scroll
 * listener, the details callback, resume, visibility changes and purchases all call. bindItemViews
 * repoints the widget fields at the bound row's views, stops every player, starts the chosen clip
 * and, for paid clips, starts a free-preview timer. The row widgets, currentPosition and
 * timerDisposable therefore always refer to the most recently bound row.
 */
package com.qz.video.mvp.qz.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.lorvedor.module.livestudio.util.FastClickUtil;
import com.lorvedor.module.livestudio.view.EmptyControlVideo;
import com.brivatix.common.util.LogUtil;
import com.brivatix.resources.view.SlideInOutView2;
import com.talteren.bridge.utils.AppLocalConfig;
import com.talteren.network.bean.ShortVideoDetails;
import com.talteren.network.bean.ShortVideoListBean;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.adapter.TikTokAdapter;
import com.qz.video.base.mvp.MVPBaseFragment;
import com.qz.video.bean.event.ShareEvent;
import com.qz.video.dialog.ShareDialog;
import com.qz.video.utils.DensityUtils;
import com.qz.video.view.GiftPagerView;
import com.qz.video.view.bubble.BubbleFigureView;
import com.qz.video.view.popwindow.GiftMenuPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.c.g_2;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.well.model.R;

import lib.core.base.prefs.AppPreferences;
import feature.shortvideo.core.tiktok.view.TikTokView;
import feature.shortvideo.core.tiktok.presenter.TikTokPresenter;
import feature.shortvideo.core.tiktok.ui.dialog.BuyDialog;
import feature.shortvideo.core.tiktok.ui.dialog.CommentDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YZBTikTokFragment extends MVPBaseFragment<TikTokView, TikTokPresenter> implements TikTokView, View.OnClickListener {

    /**
     * Vertical list of clips; with the PagerSnapHelper attached in initView, each scroll settles
     * on a single item.
     */
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Start index passed in the arguments; it seeds pageOffset and selects which details callback
     * binds the first row, and is reset to 0 after that first bind.
     */
    private int initialPosition;
    private TikTokAdapter adapter;

    private List<ShortVideoListBean> videoList;
    /**
     * Offset sent with the next list request; it starts at initialPosition, returns to 0 on
     * refresh or retry, and grows by 20 for each page appended.
     */
    private int pageOffset = 0;
    /**
     * Set while a load-more request is in flight so that repeated idle scroll events near the end
     * don't send duplicate requests; cleared in appendVideoList and onRefreshComplete.
     */
    private boolean pageLoading = false;
    private String videoType;
    String userName;
    /**
     * Index of the row last passed to bindItemViews or taken from a clicked row's tag; -1 until a
     * row is chosen, and bindItemViews ignores -1.
     */
    private int currentPosition = -1;
    /**
     * Subscription of the free-preview countdown, kept so it can be cancelled when another row is
     * bound, on pause or after a purchase.
     */
    Disposable timerDisposable;
    LinearLayoutManager layoutManager;

    private EmptyControlVideo videoPlayer;
    TextView praiseView;
    AppCompatCheckedTextView addAttentionView;
    TextView buyView;
    TextView commentView;
    TextView shareView;
    TextView titleView;
    TextView giftView;
    AppCompatCheckedTextView expandView;
    BuyDialog buyDialog;
    CommentDialog commentDialog;
    ShortVideoListBean currentVideo;
    /**
     * Preferences store read for the coin balance under "key_param_asset_e_coin_account",
     * defaulting to 0 when the key is missing.
     */
    AppPreferences coinAccountStore;

    /**
     * Send mode passed with each gift: "lianSong" when the chosen count is above 1, otherwise
     * "normal".
     */
    private String playMode = "normal";

    View sendGiftContainer;
    ViewGroup notificationContainer;
    GiftPagerView giftPagerView;
    View giftToolView;
    //礼物数量
    private int giftQuantity;
    /*
     * 连击礼物
     */
    LinearLayout burstLuckyGiftLayout;
    BubbleFigureView bubbleFigureView;
    /**
     * 礼物数量列表
     */
    RecyclerView giftQuantityList;
    TextView sendLuckyGiftCount;
    TextView burstSendText;

    /**
     * Message 119 marks the end of a burst of gift sends: it restores the button text, hides the
     * send container, shows the pager's send button again and resets the quantity to 1. onClick
     * posts it 5 seconds after the latest burst click, and onDestroy removes it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 119) {
                if (sendLuckyGiftCount != null) {
                    sendLuckyGiftCount.setText(getString(R.string.click_me));
                }
                if (sendGiftContainer != null) {
                    sendGiftContainer.setVisibility(View.GONE);
                }
                if (giftPagerView != null) {
                    giftPagerView.setSendButtonVisible(true);
                }
                giftQuantity = 1;
            }
            return false;
        }
    });
    private boolean resumedFromPause = false;
    SlideInOutView2 slideInOutView;
    String giftTargetName;


    /**
     * Callback for the gift count menu; it puts the selected count and its send mode into the
     * shared gift fields and sends right away, while dismissing only restores the send button and
     * resets the quantity to 1.
     */
    private final GiftMenuPopup.Callback giftPopCallback = new GiftMenuPopup.Callback() {
        @Override
        public void onDismiss() {
            if (giftPagerView != null) giftPagerView.setSendButtonVisible(true);
            giftQuantity = 1;
        }

        @Override
        public void onCountSelected(String giftName, int count) {
            giftQuantity = count;
            if (count > 1) {
                playMode = "lianSong";
            } else {
                playMode = "normal";
            }
            giftPagerView.sendGift(giftQuantity, playMode);
        }
    };

    /**
     * Limits playback of an unpaid clip to its free time. The interval emits 0, 1, 2… one second
     * apart, take(time + 1) stops after the emission at second `time`, and completion then
     * releases every player. For time = 10 the mapped values run 10 down to 0 and playback stops
     * 10 seconds in; for time = 0 it stops at once. Nothing listens to the ticks.
     */
    private void startFreeTimeCountdown(final long time) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return time - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        GSYVideoManager.releaseAllVideos();
                    }
                });
    }

    /**
     * Checks the follow button as soon as the subscription starts and hides it once `time` seconds
     * have elapsed; onFollowChanged passes 1. The disposable is not stored, so binding another row
     * does not cancel it.
     */
    private void startFollowCountdown(final long time) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return time - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (addAttentionView != null) {
                            addAttentionView.setChecked(true);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        addAttentionView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Reads the launch arguments and builds the pager-style list. It registers the scroll and
     * refresh handlers and sends the first list request. It depends on onCreateView having set
     * recyclerView and refreshLayout, which is why onViewCreated calls it.
     */
    private void initView() {
        videoList = new ArrayList<>();
        coinAccountStore = AppPreferences.getInstance(getContext());

        Bundle arguments = getArguments();
        if (null != arguments) {
            videoType = arguments.getString("type");
            initialPosition = arguments.getInt("position", 0);
            // Only type "4" uses the user name from the arguments; every other type uses the
            // logged-in user's name, and the same name is later compared with each anchor name to
            // decide authorship.
            if (TextUtils.equals(videoType, "4")) {
                userName = arguments.getString("userName");
            } else {
                userName = AppLocalConfig.getUserName();
            }

            pageOffset = initialPosition;
        }

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TikTokAdapter();
        adapter.setClickListener(this);
        adapter.setList(videoList);
        recyclerView.setAdapter(adapter);

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // Scroll handling runs only when scrolling stops, so each settled page triggers one round
        // of paging, prefetch and binding.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // State 0 is RecyclerView.SCROLL_STATE_IDLE.
                if (newState == 0) {
                    // Despite its name, this holds the first completely visible position, which is
                    // -1 while no row is fully shown.
                    int findLastVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Loads the next page once the settled row is the last one: with 20 clips,
                    // position 19 > 18 requests more. An empty list also qualifies, because -1 >
                    // -2.
                    if (findLastVisibleItemPosition > videoList.size() - 2 && !pageLoading) {
                        pageLoading = true;
                        presenter.loadVideoList(userName, videoType, pageOffset);
                    }
                    // Prefetches details for the following clip only when the user moved forward
                    // past the current row and that clip exists.
                    if (findLastVisibleItemPosition > currentPosition && videoList.size() > findLastVisibleItemPosition + 1) {
                        presenter.loadVideoDetails(findLastVisibleItemPosition + 1, videoList.get(findLastVisibleItemPosition + 1).getClipsId());
                    }
                    // Binds the settled row; bindItemViews returns immediately when the position
                    // is -1.
                    bindItemViews(findLastVisibleItemPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        refreshLayout.c(new g_2() {
            @Override
            public void u0(f_2 refreshLayout) {
                // A pull to refresh restarts at offset 0, which also makes appendVideoList clear
                // the list again before adding the new page.
                pageOffset = 0;
                currentPosition = 0;
                // 清空视频列表
                clearVideoList();
                presenter.loadVideoList(userName, videoType, pageOffset);
            }
        });
        refreshLayout.h(false);
        presenter.loadVideoList(userName, videoType, pageOffset);
    }

    /**
     * Stops playback before emptying the list so no player keeps running on a row that is being
     * removed.
     */
    private void clearVideoList() {
        GSYVideoManager.releaseAllVideos();
        videoList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as newInstance except that it also stores a user name, which initView reads only when
     * type is "4".
     */
    public static YZBTikTokFragment newInstanceWithUser(String type, int initialPage, String user, ArrayList<ShortVideoListBean> list) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("position", initialPage);
        bundle.putString("userName", user);
        bundle.putParcelableArrayList("list", list);
        YZBTikTokFragment fragment = new YZBTikTokFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static YZBTikTokFragment newInstance(String type, int initialPage, ArrayList<ShortVideoListBean> list) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("position", initialPage);
        bundle.putParcelableArrayList("list", list);
        YZBTikTokFragment fragment = new YZBTikTokFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Formats a counter for a row button. Zero or negative shows the label, 1 to 9999 shows the
     * plain number, and from 10000 the count is divided by 10000 with one decimal and the 万
     * suffix: 12345 becomes 1.2345 and shows "1.2万", and 10000 shows "1.0万".
     */
    private void setCountText(int count, String defaultText, TextView textView) {
        LogUtil.debug("短视频", defaultText + " --> " + count);
        if (count <= 0) {
            textView.setText(defaultText);
        } else if (count >= 10000) {
            Double value = count / 10000.0;
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            textView.setText(decimalFormat.format(value) + "万");
        } else {
            textView.setText(String.valueOf(count));
        }
    }

    /**
     * Records a like or unlike. It ignores positions past the end of the list, and it changes the
     * stored count by one only while a row's praise view is bound, so the count and the label move
     * together.
     */
    @Override
    public void setLikeStatus(int itemPosition, boolean liked) {
        if (itemPosition >= videoList.size())
            return;
        videoList.get(itemPosition).setLiked(liked);
        if (praiseView != null) {
            int likeCount = videoList.get(itemPosition).getLikeCount();
            if (liked) {
                likeCount++;
            } else {
                likeCount--;
            }
            videoList.get(itemPosition).setLikeCount(likeCount);
            setCountText(likeCount, "点赞", praiseView);
            praiseView.setSelected(liked);
        }
    }

    /**
     * Adds one to the stored share count and refreshes the bound share label, but only while the
     * fragment is marked visible to the user.
     */
    @Override
    public void incrementShareCount(int itemPosition) {
        if (getUserVisibleHint()) {
            videoList.get(itemPosition).setShareCount(videoList.get(itemPosition).getShareCount() + 1);
            setCountText(videoList.get(itemPosition).getShareCount(), "分享", shareView);
        }
    }

    /**
     * Clears the loading flag so that the next idle scroll near the end can request another page.
     */
    @Override
    public void onRefreshComplete(boolean isLoadMore) {
        pageLoading = false;
        refreshLayout.a();
    }

    /**
     * After a purchase the clip no longer needs payment, so the preview timer is cancelled before
     * it can stop playback. Rebinding the current row then restarts the clip, and because needPay
     * is now false no new countdown starts.
     */
    @Override
    public void onPurchaseSuccess(int index) {
        videoList.get(index).setNeedPay(false);
        buyDialog.dismiss();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (buyView != null) {
            buyView.setVisibility(View.GONE);
        }
        bindItemViews(currentPosition);
        presenter.onPurchased();
    }

    /**
     * Copies the fetched details into the list entry. An entry counts as authored when its anchor
     * name equals userName.
     */
    @Override
    public void onVideoDetailsLoaded(final int currentIndex, String lastClipId, final ShortVideoDetails detail) {
        videoList.get(currentIndex).setAnchorLogo(detail.getAnchorLogo());
        videoList.get(currentIndex).setAnchorName(detail.getAnchorName());
        videoList.get(currentIndex).setCommentCount(detail.getCommentCount());
        videoList.get(currentIndex).setFollowed(detail.isFollowed());
        videoList.get(currentIndex).setFreeTime(detail.getFreeTime());
        videoList.get(currentIndex).setGiftCount(detail.getGiftCount());
        videoList.get(currentIndex).setLiked(detail.isLiked());
        videoList.get(currentIndex).setShareCount(detail.getShareCount());
        videoList.get(currentIndex).setShareUrl(detail.getShareUrl());
        videoList.get(currentIndex).setNeedPay(detail.isNeedPay());
        videoList.get(currentIndex).setAuthor(TextUtils.equals(userName, detail.getAnchorName()));

        // Details for any index other than 0 or the initial position only refresh that row. The
        // first arrival binds row 0 and fills its counters.
        if (currentIndex != 0) {
            if (initialPosition != currentIndex) {
                adapter.notifyItemChanged(currentIndex);
                return;
            }
        }

        // 延迟 100 毫秒后绑定第一个条目
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // bindItemViews returns early when no view exists at position 0, so it runs 100 ms
                // after the data change rather than immediately. Binding first also points
                // praiseView and the other fields at row 0's widgets before the counters are
                // written.
                bindItemViews(0);
                setCountText(detail.getLikeCount(), "点赞", praiseView);
                setCountText(detail.getShareCount(), "分享", shareView);
                setCountText(detail.getGiftCount(), "礼物", giftView);
                setCountText(detail.getCommentCount(), "评论", commentView);
                praiseView.setSelected(detail.isLiked());
                // The follow button is hidden when the anchor is already followed or is the
                // viewer, and the buy button shows only for a paid clip that is not the viewer's
                // own.
                addAttentionView.setVisibility((detail.isFollowed() || TextUtils.equals(userName, detail.getAnchorName())) ? View.GONE : View.VISIBLE);
                buyView.setVisibility(detail.isNeedPay() && !TextUtils.equals(userName, detail.getAnchorName()) ? View.VISIBLE : View.GONE);
            }
        }, 100);

        // Resetting initialPosition sends later details for that index down the notify-only path,
        // and loading index 1 prefetches the next clip.
        initialPosition = 0;
        if (videoList.size() > 1) {
            presenter.loadVideoDetails(1, videoList.get(1).getClipsId());
        }
    }

    /**
     * Adds a page from the presenter. An offset of 0 means a first load or a refresh, so existing
     * players and entries are dropped first.
     */
    @Override
    public void appendVideoList(List<ShortVideoListBean> list) {
        pageLoading = false;
        if (pageOffset == 0) {
            GSYVideoManager.releaseAllVideos();
            videoList.clear();
        }
        videoList.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.notifyItemRangeChanged(pageOffset, list.size());
        // Chooses between the empty and content states from the whole list, so an empty later page
        // leaves earlier clips showing.
        if (videoList.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }
        // Details for index 0 are requested for the first page, and also when the first load
        // started at a non-zero initial offset: with initialPosition 40, pageOffset is still 40
        // here on that first append.
        if (!list.isEmpty() && (pageOffset == 0 || initialPosition == pageOffset)) {
            presenter.loadVideoDetails(0, list.get(0).getClipsId());
        }
        // Advances by a fixed page size of 20 whatever the page held, so an offset of 40 becomes
        // 60.
        pageOffset += 20;
    }

    /**
     * Updates the follow flag after a follow or unfollow request. A successful follow also marks
     * every other clip by the same anchor as followed, so those rows no longer offer the button,
     * while an unfollow changes only the given row.
     */
    @Override
    public void onFollowChanged(int index, boolean result) {
        videoList.get(index).setFollowed(result);
        String anchorName = videoList.get(index).getAnchorName();
        if (result) {
            startFollowCountdown(1);
            for (int i = 0; i < videoList.size(); i++) {
                if (TextUtils.equals(anchorName, videoList.get(i).getAnchorName())) {
                    videoList.get(i).setFollowed(true);
                }
            }
        }
    }

    /**
     * Uses the shared empty state, with this feed's own hint text and image.
     */
    @Override
    public void showEmptyView() {
        super.showEmptyView();
        stateLayout.setEmptyHintText(getContext().getResources().getString(R.string.no_attention_anchor));
        stateLayout.setEmptyImageRes(R.drawable.ic_tag_freind_follow);
    }


    /**
     * Handles share events on the main thread and reports a share for the currently bound clip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ShareEvent event) {
        presenter.reportShare(currentPosition, videoList.get(currentPosition).getClipsId());
    }

    /**
     * Makes `position` the playing row. currentPosition is set before the view lookup so that a
     * later resume or visibility change retries the same row. The widget fields are repointed even
     * when the fragment is hidden, which keeps later counter updates on this row's views.
     */
    public void bindItemViews(int position) {
        if (position == -1) {
            return;
        }
        currentPosition = position;

        // Cancels the previous clip's preview timer so it cannot stop the clip about to play.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        // Releases every player before starting this one, so at most one clip plays at a time.
        GSYVideoManager.releaseAllVideos();
        videoPlayer = view.findViewById(R.id.texture_view);
        praiseView = view.findViewById(R.id.praise);
        addAttentionView = view.findViewById(R.id.add_attention);
        buyView = view.findViewById(R.id.buy);
        titleView = view.findViewById(butterknife.R.id.title);
        commentView = view.findViewById(R.id.comment);
        shareView = view.findViewById(R.id.share);
        giftView = view.findViewById(R.id.gift);
        expandView = view.findViewById(R.id.zhan_kai);
        // The cover stays visible until the player reports prepared, and it comes back on a play
        // error.
        final View cover = view.findViewById(R.id.cover_image);
        cover.setVisibility(View.VISIBLE);

        // A hidden fragment binds the widgets but does not start playback;
        // setUserVisibleHint(true) calls this method again.
        if (!getUserVisibleHint()) {
            return;
        }
        if (videoList.get(position).getPlayUrl() == null) {
            return;
        }
        videoPlayer.setUp(videoList.get(position).getPlayUrl(), false, null);

        videoPlayer.startPlayLogic();
        // Only viewers who are not the author get the free-time limit on a paid clip.
        if (videoList.get(position).isNeedPay() && !videoList.get(position).isAuthor()) {
            startFreeTimeCountdown(videoList.get(position).getFreeTime());
        }
        videoPlayer.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onPrepared(String s, Object... objects) {
                super.onPrepared(s, objects);
                cover.setVisibility(View.GONE);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
            }

            // Restarts the clip when it ends, but only while this row is still the current one,
            // which makes it loop.
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (currentPosition == position) {
                    if (!TextUtils.isEmpty(url)) {
                        videoPlayer.startPlayLogic();
                    }
                }
            }

            @Override
            public void onComplete(String s, Object... objects) {
                super.onComplete(s, objects);
                videoPlayer.setVideoAllCallBack(null);
            }

            @Override
            public void onPlayError(String s, Object... objects) {
                super.onPlayError(s, objects);
                cover.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onVisibilityHint(boolean isVisible) {

    }

    /**
     * Handles clicks from rows, the buy dialog and the burst-gift button. Row buttons read their
     * row index from the tag of their direct parent, and currentPosition is updated from it, so
     * the parent must carry an Integer tag.
     */
    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick(getContext())) {
            return;
        }
        // Each burst click sends at once and moves the 5-second reset further back: clicks at 0 s
        // and 3 s end the burst at 8 s.
        if (v.getId() == R.id.burst_lucky_gift_ll) {
            bubbleFigureView.showFigure(giftQuantity, 2000);
            giftPagerView.sendGift(giftQuantity, playMode);
            handler.removeMessages(119);
            handler.sendEmptyMessageDelayed(119, 5000);
            giftQuantityList.setVisibility(View.GONE);
            return;
        }
        // The confirm button of the buy dialog compares the price with the stored balance, which
        // is 0 when nothing is stored. If the price is higher it opens the top-up screen;
        // otherwise it buys the clip saved when the buy button was pressed.
        if (v.getId() == R.id.commit) {
            // 判断余额是否足够
            if (videoList.get(currentPosition).getPrice() > coinAccountStore.getLong("key_param_asset_e_coin_account", 0L)) {
                startActivity(new Intent(getContext(), CashInActivityEx.class));
            } else {
                presenter.buyVideo(currentPosition, currentVideo.getClipsId());
            }
            return;
        } else {
            View floor = (View) v.getParent();
            currentPosition = (int) floor.getTag();
            if (v.getId() == R.id.avatar) {
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                intent.putExtra("extra_user_id", videoList.get(currentPosition).getAnchorName());
                startActivity(intent);
            } else if (v.getId() == R.id.praise) {
                presenter.likeVideo(currentPosition, videoList.get(currentPosition).getClipsId());
            } else if (v.getId() == R.id.comment) {
                // The comment dialog is created once and reused. Its listeners read
                // currentPosition when they fire, so they always act on the row that is current at
                // that moment.
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(getContext());
                    commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            videoList.get(currentPosition).setCommentCount(commentDialog.getCommentCount());
                            setCountText(commentDialog.getCommentCount(), "评论", commentView);
                        }
                    });
                    commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            commentDialog.setCommentCount(videoList.get(currentPosition).getCommentCount());
                        }
                    });
                }
                commentDialog.setTitleText(videoList.get(currentPosition).getCommentCount() + getString(R.string.comment_count));
                commentDialog.setClipsId(videoList.get(currentPosition).getClipsId());
                commentDialog.showDialog(false);
            } else if (v.getId() == R.id.gift) {
                LogUtil.debug("短视频", " -------------- 礼物点击事件");
                // Gift clicks on a clip without an id are ignored; otherwise only the anchor name
                // is recorded as the gift target.
                if (videoList == null || videoList.get(currentPosition) == null || TextUtils.isEmpty(videoList.get(currentPosition).getClipsId())) {
                    return;
                }
                giftTargetName = videoList.get(currentPosition).getAnchorName();
            } else if (v.getId() == R.id.share) {
                String[] shareTitleAndContent = DensityUtils.getShareTexts(requireContext(), 17, videoList.get(currentPosition).getNickname(), videoList.get(currentPosition).getDescription(), "", "");
                ShareDialog dialog = new ShareDialog(videoList.get(currentPosition).getLogoUrl(), videoList.get(currentPosition).getShareUrl(), shareTitleAndContent[0], shareTitleAndContent[1]);
                dialog.showDialog();
            } else if (v.getId() == R.id.add_attention) {
                // Asks for the opposite of the stored follow state; onFollowChanged applies the
                // result.
                presenter.followAnchor(currentPosition, videoList.get(currentPosition).getAnchorName(), !videoList.get(currentPosition).isFollowed());
            } else if (v.getId() == R.id.buy) {
                // The clip is saved here because the later confirm click comes from the dialog,
                // not from a row, so it has no tag to read.
                currentVideo = videoList.get(currentPosition);
                long balance = coinAccountStore.getLong("key_param_asset_e_coin_account", 0L);
                if (buyDialog == null) {
                    buyDialog = new BuyDialog(getContext());
                    buyDialog.setClickListener(this);
                }
                buyDialog.setPurchaseInfo(currentVideo.getNickname(), currentVideo.getPrice(), balance);
                buyDialog.show();
            } else if (v.getId() == R.id.zhan_kai) {
                // Toggles between a single-line and a full title, and swaps the button label to
                // match.
                if (expandView != null) {
                    expandView.setChecked(!expandView.isChecked());
                    expandView.setText(expandView.isChecked() ? "收起" : "展开");
                    if (titleView != null) {
                        titleView.setSingleLine(!expandView.isChecked());
                    }
                }
            } else if (v.getId() == R.id.say_something) {
                // Same dialog setup as the comment button; only the argument to showDialog
                // differs.
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(getContext());
                    commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            videoList.get(currentPosition).setCommentCount(commentDialog.getCommentCount());
                            setCountText(commentDialog.getCommentCount(), "评论", commentView);
                        }
                    });
                    commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            commentDialog.setCommentCount(videoList.get(currentPosition).getCommentCount());
                        }
                    });
                }
                commentDialog.setTitleText(videoList.get(currentPosition).getCommentCount() + getString(R.string.comment_count));
                commentDialog.setClipsId(videoList.get(currentPosition).getClipsId());
                commentDialog.showDialog(true);
            }
        }
    }

    /**
     * Registers for share events; onDestroy unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates the layout and looks up the list, refresh and gift widgets. Here only the
     * burst-gift layout gets this fragment as its click listener; rows get it through the adapter
     * in initView and the buy dialog when it is created.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.yizhibo_fragment_tik_tok, container, false);
        recyclerView = inflate.findViewById(R.id.recycler_view);
        refreshLayout = inflate.findViewById(R.id.smart_refresh_layout);
        sendGiftContainer = inflate.findViewById(R.id.rl_send_gift_container);
        notificationContainer = inflate.findViewById(R.id.animator_fl_notification);
        giftPagerView = inflate.findViewById(R.id.gv_user_gift);
        giftToolView = inflate.findViewById(R.id.ll_gift_tool);
        burstLuckyGiftLayout = inflate.findViewById(R.id.burst_lucky_gift_ll);
        giftQuantityList = inflate.findViewById(R.id.gift_quantity_list);
        sendLuckyGiftCount = inflate.findViewById(R.id.send_lucky_gift_count);
        burstSendText = inflate.findViewById(R.id.tv_burst_send_text);
        bubbleFigureView = inflate.findViewById(R.id.bfv);
        slideInOutView = inflate.findViewById(R.id.slide_in_out_view2);

        burstLuckyGiftLayout.setOnClickListener(this);

        setStateLayout(inflate.findViewById(R.id.state_layout));
        return inflate;
    }

    /**
     * Stops playback and event delivery, drops the list, and removes any pending gift reset before
     * discarding the handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        videoList.clear();
        videoList = null;
        handler.removeMessages(119);
        handler = null;
        if (commentDialog != null) {
            commentDialog.release();
        }
    }

    /**
     * Pausing stops the preview timer and every player. The flag lets onResume restart the current
     * clip.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        resumedFromPause = true;
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Rebinding happens only after a real pause and while visible, so the first resume doesn't
     * bind a row before the list has loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumedFromPause && getUserVisibleHint()) {
            resumedFromPause = false;
            bindItemViews(currentPosition);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Becoming visible replays the current row; becoming hidden stops all playback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            bindItemViews(currentPosition);
        } else {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * A retry from the state layout starts loading again from the first page.
     */
    @Override
    protected void onRetryClick(int type) {
        super.onRetryClick(type);
        pageOffset = 0;
        presenter.loadVideoList(userName, videoType, pageOffset);
    }

}
