/*
 * Drives a vertical, one-clip-per-screen short-video feed with likes, follows, comments, shares,
 * paid unlocking and gift sending. Pages of clips arrive from the presenter through handlePlayUrl
 * into videoList, and per-clip details arrive through onDetailsRefreshed, which fills in counts
 * and pay state and starts playback. When a swipe settles, the scroll listener requests more pages
 * and the next clip's details, then calls playVideoAt, which rebinds the shared player and
 * action-button fields to the visible item. videoList, currentPosition, those bound views and
 * playDisposable are shared by the click handlers, presenter callbacks and lifecycle methods. Paid
 * clips that the user did not author play only for their free time. Views are looked up in
 * onCreateView, and listeners and the first request are set up in onActivityCreated.
 */
package com.qz.video.mvp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedor.module.livestudio.api.GiftApi;
import com.lorvedor.sdk.network.observer.BaseResponseObserver;
import com.lorvedor.sdk.network.response.BaseResponse;
import com.talteren.bridge.utils.AppLocalConfig;
import com.brivatix.resources.bean.GiftsBean;
import com.talteren.network.bean.MyAssetEntity;
import com.talteren.network.bean.ShortVideoDetails;
import com.talteren.network.bean.ShortVideoListBean;
import com.google.gson.reflect.TypeToken;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.adapter.TikTokAdapter;
import com.qz.video.adapter.base.recycler.CommonRcvAdapter;
import com.qz.video.adapter.recycler.GiftQuantityRcvAdapter;
import com.qz.video.base.mvp.MVPBaseFragment;
import com.qz.video.bean.event.ShareEvent;
import com.qz.video.bean.socket.ChatGiftEntity;
import app.video.base.clips.ui.dialog.BuyDialog;
import app.video.base.clips.ui.dialog.CommentDialog;
import com.qz.video.dialog.ShareDialog;
import com.qz.video.utils.DensityUtils;
import com.qz.video.utils.DialogUtils;
import com.brivatix.common.util.GsonUtils;
import com.qz.video.utils.NumberUtils;
import com.qz.video.view.GiftPagerView;
import com.qz.video.view.bubble.BubbleFigureView;
import com.qz.video.view.gift.GiftAnimationManager;
import com.qz.video.view.popwindow.GiftMenuPopup;
import com.qz.video.view_new.media1.IjkVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.well.model.R;

import lib.core.base.prefs.AppPreferences;
import app.video.base.clips.view.TikTokView;
import app.video.base.clips.presenter.TikTokPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Serves as the presenter's view callback target and as the click listener for every item button,
 * the burst-send button and the buy dialog's commit, so onClick tells them apart by view id.
 */
public class TikTokFragment1 extends MVPBaseFragment<TikTokView, TikTokPresenter> implements TikTokView, View.OnClickListener {

    /**
     * Passed unchanged to each presenter.loadVideoList call; the value "4" makes initVideoList
     * take the user name from the arguments instead of the local config.
     */
    private String type;
    private RecyclerView recyclerView;
    private TikTokAdapter adapter;
    private List<ShortVideoListBean> videoList;
    /**
     * Offset of the next page request. It starts at the "position" argument, grows by 20 after
     * each page in handlePlayUrl and returns to 0 on pull-to-refresh.
     */
    private int loadOffset = 0;
    /**
     * Set before a page request and cleared in onDataLoaded, so repeated idle scroll events issue
     * only one request at a time.
     */
    private boolean pageLoading = false;
    /**
     * Adapter position of the clip whose views are bound. It stays -1 until playVideoAt first
     * runs, and the click and share handlers index videoList with it.
     */
    private int currentPosition = -1;
    /**
     * Buttons inside the currently bound item, reassigned on each playVideoAt call; they point
     * into whichever item played last, not into every item.
     */
    TextView likeView, buyView, commentView, shareView, giftView;
    ImageView followView;
    String userName;
    /**
     * Holds the free-time countdown started by pauseAfterFreeTime so that it can be cancelled on
     * scroll, pause, unlock, refresh or loss of visibility.
     */
    Disposable playDisposable;
    RecyclerView giftQuantityList;
    private GiftQuantityRcvAdapter giftQuantityAdapter;

    CommentDialog commentDialog;

    private SmartRefreshLayout refreshLayout;
    /**
     * Starting position from the arguments. onDetailsRefreshed treats a details reply for this
     * position like one for position 0 and then sets it back to 0.
     */
    private int initialPosition;
    AppPreferences preferences;

    /**
     * Clip captured when the buy button is pressed; the commit branch of onClick buys this clip's
     * id.
     */
    ShortVideoListBean pendingBuyVideo;
    BuyDialog buyDialog;
    // 送礼相关视图
    View sendGiftContainer;
    ViewGroup giftAnimatorContainer;
    TextView sendCountView;
    TextView sendTextView;
    BubbleFigureView bubbleView;
    private GiftAnimationManager giftAnimationView;
    GiftPagerView giftPagerView;
    LinearLayout luxuryGiftLayout;
    /**
     * Number of gifts per send for the burst button; the 119 reset message sets it back to 1.
     */
    private int sendCount;
    /**
     * Send mode handed to giftPagerView.sendGift, kept as "normal" for one gift and "lianSong" for
     * more than one.
     */
    private String sendMode = "normal";
    View giftToolView;
    /**
     * Anchor name of the clip whose gift button was pressed last; onGiftQueued sends gifts to this
     * name.
     */
    String giftTargetName;
    /**
     * Kept as a field because the scroll listener and playVideoAt both query it for positions and
     * item views.
     */
    LinearLayoutManager layoutManager;

    /**
     * Message 119 is the delayed reset of the gift-send controls. Each send action removes it and
     * posts it again, so the 5000 ms countdown restarts on every action. When it fires, the burst
     * label goes back to click_me, the send container hides, the pager's own send button comes
     * back and sendCount returns to 1. Returning false passes the message on to Handler's own
     * handleMessage, which this plain Handler leaves empty.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 119:
                    if (sendCountView != null) {
                        sendCountView.setText(getString(R.string.click_me));
                    }
                    if (sendGiftContainer != null) {
                        sendGiftContainer.setVisibility(View.GONE);
                    }
                    if (giftPagerView != null) {
                        giftPagerView.setSendButtonVisible(true);
                    }
                    sendCount = 1;
                    break;
            }

            return false;
        }
    });
    /**
     * Gets the count picked in the gift menu popup and sends that many gifts at once, choosing
     * "lianSong" for counts above 1. Dismissing the popup shows the pager's send button again and
     * resets the count to 1.
     */
    private final GiftMenuPopup.Callback popupListener = new GiftMenuPopup.Callback() {
        @Override
        public void onCountSelected(String c, int sendCount) {
            TikTokFragment1.this.sendCount = sendCount;
            TikTokFragment1.this.sendMode = sendCount > 1 ? "lianSong" : "normal";
            giftPagerView.sendGift(TikTokFragment1.this.sendCount, TikTokFragment1.this.sendMode);
        }

        @Override
        public void onDismiss() {
            if (giftPagerView != null) {
                giftPagerView.setSendButtonVisible(true);
            }
            sendCount = 1;
        }
    };

    /**
     * Records the chosen count and mode, then restarts the 5000 ms reset. For example, picking 10
     * at 0 s and then 3 at 2 s makes the controls reset at about 7 s with sendCount 3 used until
     * then.
     */
    private void scheduleSendReset(boolean continueSend, int sendCount, String sendMode) {
        this.sendCount = sendCount;
        this.sendMode = sendMode;
        messageHandler.removeMessages(119);
        messageHandler.sendEmptyMessageDelayed(119, 5000L);
    }

    /**
     * Pauses the player once a paid clip's free seconds have run out. interval(0, 1 s) emits at
     * once and then every second, and take(freeTime + 1) completes on the last emission. With
     * freeTime 3 it emits at 0, 1, 2 and 3 s and pauses at about 3 s; with 0 it pauses almost at
     * once. onNext ignores the countdown values, so only completion acts.
     */
    private void pauseAfterFreeTime(long freeTime) {
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(freeTime + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long along) throws Exception {
                        return freeTime - along;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the subscription lets the other handlers cancel the pending
                        // pause before it fires.
                        playDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Pauses whichever player is bound when the countdown ends.
                        videoView.pause();
                    }
                });
    }

    /**
     * Uses the same countdown as pauseAfterFreeTime to show the follow button as selected at once
     * and hide it after about freeTime seconds. Its subscription is not kept in playDisposable, so
     * the dispose calls elsewhere do not stop it.
     */
    private void hideFollowAfter(long freeTime) {
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(freeTime + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long along) throws Exception {
                        return freeTime - along;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (followView != null){
                            followView.setSelected(true);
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
                        followView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Reads the fragment arguments, sets up the snapping list and its paging and refresh
     * listeners, and sends the first page request. It must run after onCreateView because it uses
     * recyclerView and refreshLayout.
     */
    private void initVideoList() {
        videoList = new ArrayList<>();
        preferences = AppPreferences.getInstance(getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            initialPosition = bundle.getInt("position", 0);
            if (TextUtils.equals(type, "4")) {
                userName = bundle.getString("userName");
            } else {
                userName = AppLocalConfig.getUserName();
            }
            // The first request starts at the position the feed was opened at, not at 0.
            loadOffset = initialPosition;
        }

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TikTokAdapter();
        adapter.setClickListener(this);
        adapter.setList(videoList);
        recyclerView.setAdapter(adapter);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        // Handles loading only when a fling settles. Most scroll events are ignored, and IDLE
        // after a PagerSnapHelper snap means exactly one item fills the screen.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The result is -1 (RecyclerView.NO_POSITION) when no item is fully visible;
                    // playVideoAt returns early for -1.
                    int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Asks for the next page only on the last loaded item. With 10 clips,
                    // firstPosition must be 9 (greater than 8). With an empty list, -1 > -2 also
                    // triggers a request.
                    if (firstPosition > videoList.size() - 2 && !pageLoading) {
                        pageLoading = true;
                        presenter.loadVideoList(userName, type, loadOffset);
                    }
                    // When moving forward, the next clip's details are requested early so its
                    // counts and pay state are ready before the user reaches it.
                    if (firstPosition > currentPosition && videoList.size() > firstPosition + 1) {
                        presenter.loadVideoDetail(firstPosition + 1, videoList.get(firstPosition + 1).getClipsId());
                    }
                    playVideoAt(firstPosition);
                }
            }
        });

        // Pull-to-refresh releases the player, empties the list and reloads from offset 0;
        // handlePlayUrl then treats the reply as a first page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadOffset = 0;
                currentPosition = 0;
                clearVideos();
                presenter.loadVideoList(userName, type, loadOffset);
            }
        });
        // Paging comes from the scroll listener instead of the refresh layout's load-more.
        refreshLayout.setEnableLoadMore(false);

        presenter.loadVideoList(userName, type, loadOffset);
    }

    /**
     * Wires the gift pager to the popup count menu and to the send request that updates counts,
     * balances and animations, then builds the quantity list.
     */
    private void initGiftView() {
        giftPagerView.setLoadType(2);
        giftAnimationView = new GiftAnimationManager(giftAnimatorContainer, null);
        giftPagerView.setOnViewClickListener(new GiftPagerView.OnGiftViewClickListener() {
            @Override
            public void onGiftSelected(GiftsBean giftsBean) {
                // Picking a gift hides the toolbar, resets to a single normal send and opens the
                // count menu anchored on the bound gift button.
                giftToolView.setVisibility(View.GONE);
                sendMode = "normal";
                sendCount = 1;
                GiftMenuPopup.show(giftView, popupListener);            }

            @Override
            public void onAnchorNumberUpdated(String s) {
            }

            @Override
            public void onGiftQueued(ChatGiftEntity pendingGift, String sendMode, int count) {
                String goodId = pendingGift.gdid + "";
                String giftCount = pendingGift.getGcnt() + "";
                String targetName = giftTargetName;
                final int giftPosition = currentPosition;
                String clipsId = videoList.get(giftPosition).getClipsId();

                GiftApi.send(goodId, giftCount, targetName, clipsId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResponseObserver<MyAssetEntity>() {
                            @Override
                            public void onSuccess(@Nullable MyAssetEntity data) {
                                if (data != null) {
                                    // The clip's gift count grows by the gift's gcnt, but the
                                    // on-screen number changes only if that clip is still the
                                    // bound one.
                                    videoList.get(giftPosition).setGiftCount(videoList.get(giftPosition).getGiftCount() + pendingGift.getGcnt());
                                    if (giftPosition == currentPosition) {
                                        giftView.setText(videoList.get(giftPosition).getGiftCount()+"");
                                    }
                                    // The returned balances are saved under the same preference
                                    // keys that the buy flow reads for the e-coin check.
                                    AppPreferences.getInstance(getContext()).put("key_param_asset_barley_account", data.getBarley());
                                    AppPreferences.getInstance(getContext()).put("key_param_asset_e_coin_account", data.getEcoin());
                                    giftPagerView.refreshAssetText();
                                    giftPagerView.resetGiftCount();

                                    // The animation mode follows the gift count: "remoteLianSong"
                                    // above 1 and "normal" otherwise.
                                    String mode = pendingGift.getGcnt() > 1 ? "remoteLianSong" : "normal";
                                    giftAnimationView.playGift(pendingGift, mode, pendingGift.getGcnt());
                                }
                            }

                            @Override
                            public void onFail(@Nullable BaseResponse<MyAssetEntity> t) {
                            }

                            @Override
                            public void onOtherError(@NonNull Throwable t) {
                            }
                        });
            }

            @Override
            public void onGiftCombo(int giftId, ChatGiftEntity giftName, String s1, int originalGiftCount) {
            }

            @Override
            public void onGiftSendStart() {
            }

            @Override
            public void onGiftSendEnd() {
            }

            @Override
            public void onLianSongSend(ChatGiftEntity pendingGift, String sendMode, int count) {

            }

            @Override
            public void onBatchSend(ChatGiftEntity currentGift, String sendMode, int totalSendCount) {

            }
        });
        if (giftToolView != null) {
            giftToolView.setVisibility(View.GONE);
        }

        initGiftQuantityList();
    }

    /**
     * Builds the drop-down of preset send quantities; a tap on the toolbar background hides the
     * toolbar.
     */
    private void initGiftQuantityList() {
        // 触摸礼物工具栏时将其隐藏
        giftToolView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                giftToolView.setVisibility(View.GONE);
                return true;
            }
        });

        // 创建一个List来存放数据
        String value = AppPreferences.getInstance().getString("key_param_goods_send_quantity");
        // The presets come from a JSON string list stored in preferences, and the self_input label
        // is always added last.
        List<String> quantityList = new ArrayList<>();
        quantityList.addAll(GsonUtils.fromJson(value, new TypeToken<List<String>>() {
        }.getType()));
        quantityList.add(getString(R.string.self_input));

        giftQuantityAdapter = new GiftQuantityRcvAdapter(getContext(), quantityList);
        // reverseLayout puts item 0 at the bottom, so the presets rise upward and self_input sits
        // at the top.
        giftQuantityList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        giftQuantityList.setAdapter(giftQuantityAdapter);

        giftQuantityAdapter.setOnItemClickListener(new CommonRcvAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The index is checked against the adapter's count before the list is read.
                if (position < giftQuantityAdapter.getItemCount()) {
                    String selectedQuantity = giftQuantityAdapter.getList().get(position);
                    // 如果选择的是自定义输入
                    if (getString(R.string.self_input).equals(selectedQuantity)) {
                        showInputDialog();
                    } else {
                        // 普通下拉选中的数量
                        int count = NumberUtils.parseInt(selectedQuantity, 1);
                        // A preset that does not parse counts as 1. The label switches to
                        // send_continuous, and the mode becomes "lianSong" only for counts above
                        // 1.
                        sendTextView.setText(getResources().getText(R.string.send_continuous));
                        sendCountView.setText(count + "");
                        if (count > 1) {
                            scheduleSendReset(false, count, "lianSong");
                        } else {
                            scheduleSendReset(false, count, "normal");
                        }
                    }
                    // 隐藏下拉列表
                    giftQuantityList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Cancels the free-time countdown and releases and nulls the player, so onResume and
     * playVideoAt skip the old instance, then empties the list.
     */
    private void clearVideos() {
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
        }
        if (videoView != null) {
            videoView.pause();
            videoView.release();
            videoView = null;
        }
        videoList.clear();
        adapter.notifyDataSetChanged();
    }

    IjkVideoView videoView;

    /**
     * Same arguments as newInstance plus "userName", which initVideoList reads only when type is
     * "4".
     */
    public static TikTokFragment1 newInstanceWithUserName(String type, int position, String userName, ArrayList<ShortVideoListBean> list) {
        final Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        args.putString("userName", userName);
        args.putParcelableArrayList("list", list);
        TikTokFragment1 tikTokFragment = new TikTokFragment1();
        tikTokFragment.setArguments(args);
        return tikTokFragment;
    }

    /**
     * Packs the feed type, starting position and clip list into the fragment arguments.
     */
    public static TikTokFragment1 newInstance(String type, int position, ArrayList<ShortVideoListBean> list) {
        final Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        args.putParcelableArrayList("list", list);
        TikTokFragment1 tikTokFragment = new TikTokFragment1();
        tikTokFragment.setArguments(args);
        return tikTokFragment;
    }

    /**
     * Removes the pending reset so the controls do not reset while the user is typing. Input that
     * is not a number, or is 1 or less, becomes a single "normal" send. For example, "0" gives
     * count 1 and "12" gives 12 in "lianSong" mode.
     */
    private void showInputDialog() {
        messageHandler.removeMessages(119);
        DialogUtils.showNumberInput(getContext(), new DialogUtils.DialogListener() {
            @Override
            public void onInput(String input) {
                int cnt = NumberUtils.parseInt(input, 1);
                if (cnt <= 1) {
                    sendTextView.setText(getResources().getText(R.string.send_continuous));
                    sendCountView.setText(1 + "");
                    scheduleSendReset(false, 1, "normal");
                } else {
                    sendTextView.setText(getResources().getText(R.string.send_continuous));
                    sendCountView.setText(cnt + "");
                    scheduleSendReset(false, cnt, "lianSong");
                }
            }

            @Override
            public void dismiss() {
                // 输入框消失后恢复5秒超时
                if (!messageHandler.hasMessages(119)) {
                    // After a valid input, scheduleSendReset has already queued the reset. This
                    // re-arms it only after a cancel or empty input, so the controls always return
                    // to their idle state.
                    messageHandler.sendEmptyMessageDelayed(119, 5000L);
                }
            }
        });
    }

    @Override
    public void updateLikeState(int position, boolean isLiked) {
        if (position < videoList.size()) {
            videoList.get(position).setLiked(isLiked);
        }
        if (likeView != null && position < videoList.size()) {
            int likeCount = videoList.get(position).getLikeCount();
            if (isLiked) {
                likeCount++;
            } else {
                likeCount--;
            }
            videoList.get(position).setLikeCount(likeCount);
            likeView.setText(likeCount + "");
            likeView.setSelected(isLiked);
        }
    }

    @Override
    public void onShareCountIncreased(int position) {
        // Only updates the count while the fragment is visible to the user.
        if (getUserVisibleHint()) {
            // TikTokPresenter.reportShare has already added the share to this clip.
            shareView.setText(videoList.get(position).getShareCount() + "");
        }
    }

    @Override
    public void onDataLoaded(boolean isSuccess) {
        pageLoading = false;
        refreshLayout.finishRefresh();
    }

    @Override
    public void onPayUnlocked(int position) {
        videoList.get(position).setNeedPay(false);
        buyDialog.dismiss();
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
        }
        if (buyView != null) {
            buyView.setVisibility(View.GONE);
        }
        if (videoView != null) {
            videoView.start();
        }
        presenter.onPaySucceeded();
    }

    @Override
    public void onDetailsRefreshed(int position, String clipsId, ShortVideoDetails details) {
        videoList.get(position).setAnchorLogo(details.getAnchorLogo());
        videoList.get(position).setAnchorName(details.getAnchorName());
        videoList.get(position).setCommentCount(details.getCommentCount());
        videoList.get(position).setFollowed(details.isFollowed());
        videoList.get(position).setFreeTime(details.getFreeTime());
        videoList.get(position).setGiftCount(details.getGiftCount());
        videoList.get(position).setLiked(details.isLiked());
        videoList.get(position).setLikeCount(details.getLikeCount());
        videoList.get(position).setShareCount(details.getShareCount());
        videoList.get(position).setShareUrl(details.getShareUrl());
        videoList.get(position).setNeedPay(details.isNeedPay());
        // 设置是不是作者
        videoList.get(position).setAuthor(TextUtils.equals(userName, details.getAnchorName()));

        // Only the first clip, or the one the feed opened at, starts playback here; other replies
        // just rebind their row.
        if (position == 0 || initialPosition == position) {
            // The 100 ms delay gives the list a layout pass first, because playVideoAt returns
            // without binding when the item view is not laid out yet. The counters shown are then
            // taken directly from the details.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playVideoAt(0);
                                        likeView.setText(details.getLikeCount() + "");
                                        shareView.setText(details.getShareCount() + "");
                                        giftView.setText(details.getGiftCount() + "");
                                        commentView.setText(details.getCommentCount() + "");
                                        followView.setSelected(details.isFollowed());
                                        likeView.setSelected(details.isLiked());
                                        followView.setVisibility((!details.isFollowed() && !TextUtils.equals(userName, details.getAnchorName())) ? View.VISIBLE : View.GONE);
                                        buyView.setVisibility((details.isNeedPay() && !TextUtils.equals(userName, details.getAnchorName())) ? View.VISIBLE : View.GONE);
                                    }
                                }, 100
            );
            // Cleared so later replies for this position take the notifyItemChanged path.
            initialPosition = 0;
            if (videoList.size() > 1) {
                // Requests the second clip's details right away, since the scroll listener asks
                // for the next clip only after a swipe.
                presenter.loadVideoDetail(1, videoList.get(1).getClipsId());
            }
        } else {
            adapter.notifyItemChanged(position);
        }
    }


    @Override
    public void handlePlayUrl(List<ShortVideoListBean> list) {
        if (loadOffset == 0) {
            videoList.clear();
        }
        videoList.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.notifyItemRangeChanged(loadOffset, list.size());
        // Details for the page's first clip are requested for the first page, or for the page
        // loaded at the starting offset. The request always uses adapter index 0, and
        // onDetailsRefreshed writes to that index.
        if (!list.isEmpty() && (loadOffset == 0 || initialPosition == loadOffset)) {
            presenter.loadVideoDetail(0, list.get(0).getClipsId());
        }
        // The offset grows by 20 whatever the page size, so a short page still moves it forward by
        // 20.
        loadOffset += 20;
    }

    @Override
    public void onFollowResult(int position, boolean attention) {
        videoList.get(position).setFollowed(attention);

        String name = videoList.get(position).getAnchorName();
        if (attention) {
            hideFollowAfter(1);
            for (int i = 0; i < videoList.size(); i++) {
                if (TextUtils.equals(name, videoList.get(i).getAnchorName())) {
                    videoList.get(i).setFollowed(true);
                }
            }
        }
    }

    @Override
    public void onListLoaded(boolean visible) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ShareEvent event) {
        presenter.reportShare(currentPosition, videoList.get(currentPosition).getClipsId());
    }

    /**
     * Called from onResume. A paid clip that is not the user's own starts again from the beginning
     * and gets a new free-time countdown, so the free window is measured again on each resume.
     * Other clips just continue.
     */
    public void resumePlayback() {
        if (getUserVisibleHint()) {
            // 需付费且非作者时，从头播放并在免费时长结束后暂停
            if (videoList.get(currentPosition).isNeedPay()
                    && !videoList.get(currentPosition).isAuthor()) {
                videoView.release();
                videoView.setVideoPath(videoList.get(currentPosition).getPlayUrl());
                videoView.start();
                pauseAfterFreeTime(videoList.get(currentPosition).getFreeTime());
            } else {
                videoView.start();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVideoList();
        initGiftView();
    }

    @Override
    public void onClick(View v) {
        // Each burst press shows the bubble effect, sends sendCount gifts in sendMode and restarts
        // the 5 s reset.
        if (v.getId() == R.id.burst_lucky_gift_ll) {
            bubbleView.sendBurst(sendCount, 2000); //调用打赏气泡
            giftPagerView.sendGift(sendCount, sendMode);
            messageHandler.removeMessages(119);
            messageHandler.sendEmptyMessageDelayed(119, 5000L);
            giftQuantityList.setVisibility(View.GONE);
            return;
        }
        if (v.getId() == R.id.commit) {
            // The price is compared with the e-coin balance saved in preferences. For example, a
            // price of 50 with a saved balance of 30 opens the cash-in screen instead of buying.
            if (videoList.get(currentPosition).getPrice() > preferences.getLong("key_param_asset_e_coin_account", 0L)) {
                startActivity(new Intent(getContext(), CashInActivityEx.class));
            } else {
                presenter.buyClips(currentPosition, pendingBuyVideo.getClipsId());
            }
        } else {
            // The tag must be an Integer set on the button's parent, or the cast fails.
            currentPosition = (int) ((View) v.getParent()).getTag();
            if (v.getId() == R.id.avatar) {
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                intent.putExtra("extra_user_id", videoList.get(currentPosition).getAnchorName());
                startActivity(intent);
            } else if (v.getId() == R.id.praise) {
                presenter.toggleLike(currentPosition, videoList.get(currentPosition).getClipsId());
            } else if (v.getId() == R.id.comment) {
                // The comment dialog is created once. On show it takes the clip's comment count,
                // and on dismiss it writes the dialog's count back to the clip and the bound
                // comment button.
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(getContext());
                    commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            videoList.get(currentPosition).setCommentCount(commentDialog.getCommentCount());
                            commentView.setText(commentDialog.getCommentCount() + "");
                        }
                    });
                    commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            commentDialog.setCommentCount(videoList.get(currentPosition).getCommentCount());
                        }
                    });
                }
                // Title, clip id and count are set again each time because the same dialog serves
                // every clip.
                commentDialog.setCommentTitle(videoList.get(currentPosition).getCommentCount() + getString(R.string.comment_count));
                commentDialog.setClipsId(videoList.get(currentPosition).getClipsId());
                commentDialog.showDialog(false);
            } else if (v.getId() == R.id.gift) {
                // 设置主播名称并显示礼物工具栏
                giftTargetName = videoList.get(currentPosition).getAnchorName();
                giftPagerView.refreshAssetText();
                giftToolView.setVisibility(View.VISIBLE);
            }  else if (v.getId() == R.id.share) {
                // Share title and text are built from the clip's nickname and description; the
                // share dialog also gets the anchor logo and the share URL.
                String[] title = DensityUtils.getShareTexts(requireContext(),
                        17,
                        videoList.get(currentPosition).getNickname(),
                        videoList.get(currentPosition).getDescription(), "", "");
                new ShareDialog(
                        videoList.get(currentPosition).getAnchorLogo(),
                        videoList.get(currentPosition).getShareUrl(),
                        title[0],
                        title[1]).showDialog();
            } else if (v.getId() == R.id.add_attention) {
                // Asks the presenter for the opposite of the stored follow state; onFollowResult
                // applies the result.
                presenter.follow(currentPosition,
                        videoList.get(currentPosition).getAnchorName(),
                        !videoList.get(currentPosition).isFollowed());
            } else if (v.getId() == R.id.buy) {
                // The clip is stored so that the later commit click buys this clip even if
                // currentPosition changes in between.
                pendingBuyVideo = videoList.get(currentPosition);
                long ecoin = preferences.getLong("key_param_asset_e_coin_account", 0L);
                if (buyDialog == null) {
                    buyDialog = new BuyDialog(getContext());
                    buyDialog.setOnCommitListener(this);
                }
                buyDialog.setPayInfo(pendingBuyVideo.getNickname(), pendingBuyVideo.getPrice(), ecoin);
                buyDialog.show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tik_tok, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);

        // 送礼控制view，通用
        sendGiftContainer = view.findViewById(R.id.rl_send_gift_container);
        giftAnimatorContainer = view.findViewById(R.id.animator_fl_notification);
        giftPagerView = view.findViewById(R.id.gv_user_gift);
        giftToolView = view.findViewById(R.id.ll_gift_tool);
        luxuryGiftLayout = view.findViewById(R.id.burst_lucky_gift_ll);
        giftQuantityList = view.findViewById(R.id.gift_quantity_list);
        sendCountView = view.findViewById(R.id.send_lucky_gift_count);
        sendTextView = view.findViewById(R.id.tv_burst_send_text);
        bubbleView = view.findViewById(R.id.bfv);
        // The burst layout's click uses the R.id.burst_lucky_gift_ll branch of onClick.
        luxuryGiftLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
        EventBus.getDefault().unregister(this);
        videoList.clear();
        videoList = null;
        messageHandler.removeMessages(119);
        messageHandler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            resumePlayback();
        }
    }

    /**
     * Binds the player and action buttons of the item at position and starts it when the fragment
     * is visible. A -1 position is ignored, as is a repeat call for a clip that is already
     * playing, so idle events after small drags do not restart it.
     */
    public void playVideoAt(int position) {
        if (position == -1) {
            return;
        }

        if (position == currentPosition && videoView != null && videoView.isPlaying()) {
            return;
        }
        // currentPosition is updated before the item view lookup, so it changes even when the view
        // is not laid out and nothing is bound.
        currentPosition = position;

        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
        }

        // Returns without releasing the old player when the item view is missing.
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
        // The old player is released first so that only one item's player is active at a time.
        videoView = view.findViewById(R.id.texture_view);
        likeView = view.findViewById(R.id.praise);
        followView = view.findViewById(R.id.add_attention);
        buyView = view.findViewById(R.id.buy);
        commentView = view.findViewById(R.id.comment);
        shareView = view.findViewById(R.id.share);
        giftView = view.findViewById(R.id.gift);
        if (getUserVisibleHint()) {
            // A clip without a play URL keeps its bound views but is not started.
            if (videoList.get(position).getPlayUrl() == null) {
                return;
            }

            if (getUserVisibleHint()) {
                videoView.start();
                // On completion the same URL is set and started again, so each clip loops until
                // the user swipes away.
                videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        if (videoList.get(position).getPlayUrl() != null) {
                            videoView.setVideoPath(videoList.get(position).getPlayUrl());
                            videoView.start();
                        }
                    }
                });
                // Paid clips that are not the user's own get the free-time countdown that pauses
                // them.
                if (videoList.get(position).isNeedPay()
                        && !videoList.get(position).isAuthor()) {
                    pauseAfterFreeTime(videoList.get(position).getFreeTime());
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (videoView != null) {
                // 需付费且非作者时，从头播放并在免费时长结束后暂停
                if (videoList.get(currentPosition).isNeedPay()
                        && !videoList.get(currentPosition).isAuthor()) {
                    // A paid clip is reloaded from its URL so the free window starts again from
                    // the beginning.
                    videoView.release();
                    videoView.setVideoPath(videoList.get(currentPosition).getPlayUrl());
                    videoView.start();
                    pauseAfterFreeTime(videoList.get(currentPosition).getFreeTime());
                } else {
                    videoView.start();
                }
            }
        } else {
            // Nothing is done when no player has been bound yet.
            if (videoView != null) {
                videoView.pause();
                if (playDisposable != null) {
                    if (!playDisposable.isDisposed()) {
                        playDisposable.dispose();
                    }
                }
            }
        }
    }
}
