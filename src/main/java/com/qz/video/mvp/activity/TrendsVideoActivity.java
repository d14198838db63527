/*
 * Shows a vertically paged feed of trend videos, one item per screen, and plays the video of the
 * item that settles fully in view. Data arrives through the presenter callbacks, which add to the
 * entities list that the adapter also renders. Settling on the last or first item asks the
 * presenter for more trends, keyed by that item's tid. playPosition caches the current item's
 * player and action views, and the like, reply and follow updates act on the entry at
 * currentPosition. Clicks on item controls take currentPosition from the parent view's tag, and
 * pausing releases all players so that onResume plays the remembered item again.
 */
package com.qz.video.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedor.module.livestudio.util.animationUtil.NewGiftDialogUtilsKt;
import com.lorvedor.module.livestudio.util.FastClickUtil;
import com.lorvedor.module.livestudio.view.EmptyControlVideo;
import com.brivatix.common.util.LogUtil;
import com.brivatix.resources.view.SlideInOutView2;
import com.furolive.window.FloatWindowManager;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.base.mvp.MVPBaseActivity;
import com.qz.video.bean.FindEntity;
import com.qz.video.bean.LikeEntity;
import com.qz.video.dialog.ShareDialog;
import com.qz.video.dialog.CommentDialog;
import com.qz.video.mvp.adapter.TrendsVideoAdapter;
import com.qz.video.utils.thread.ThreadPoolUtilsKt;
import com.qz.video.view.StateLayout;
import com.obtavo.lib_base.lifecycle.LiveDataBusX;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.well.model.R;

import app.video.base.mvp.view.TrendsView;
import app.video.base.mvp.presenter.TrendsPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 视频页面
 */
public class TrendsVideoActivity extends MVPBaseActivity<TrendsView, TrendsPresenter> implements TrendsView {

    /**
     * Read from the isFollow extra; chooses the follow-only presenter calls for both the first
     * load and paging.
     */
    private boolean followOnly; // 只看关注的
    /**
     * Shared with the adapter through setList, so new trends show up by adding here and calling
     * notifyDataSetChanged; set to null in onDestroy.
     */
    private List<FindEntity> entities = new ArrayList<>(); // 数据
    /**
     * The trend to open on, from the trandData extra; trendId starts as its tid and is later
     * replaced by the tid of the edge item that triggers paging.
     */
    private FindEntity trendEntity;
    private int trendId;
    private TrendsVideoAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EmptyControlVideo videoPlayer;
    private TextView praiseText;
    private ImageView followButton;
    private TextView commentText;
    private ImageView coverImage;
    /**
     * Set in onPause so onResume restarts playback only after a real pause, not on the first
     * resume after creation.
     */
    private boolean paused = false;
    /**
     * Adapter index that the cached views and the like, reply and follow results apply to; set by
     * playPosition and by onClick.
     */
    private int currentPosition;

    private CommentDialog commentDialog;
    SlideInOutView2 slideView;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends_video);
        FloatWindowManager.WindowHelper.dismiss();
        // Views must be bound first, because initData uses recyclerView and starts the presenter
        // load.
        initViews();
        initData();
    }

    /**
     * Counts down from the given value to zero on the main thread, then hides the follow button,
     * which is marked selected as soon as the subscription starts. With 1, interval emits 0 and 1,
     * take(2) stops after them and map turns them into 1 and 0, so the button disappears about one
     * second later.
     */
    private void startCountdown(long wifiCountDownTimerStartTime){
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(wifiCountDownTimerStartTime + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long along) throws Exception {
                        return wifiCountDownTimerStartTime - along;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (followButton!= null)
                            followButton.setSelected(true);
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Uses whatever followButton holds when the countdown finishes.
                        followButton.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Plays the fade-out animation on the view and sets it GONE when the animation ends, so the
     * view stays hidden afterwards.
     */
    private void fadeOutView(View view){
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.video_init_loading_out_400);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(fadeOut);
    }

    private void initData() {
        // The extra is optional; without it trendEntity stays null and trendId stays 0 for the
        // first load.
        if (getIntent().getSerializableExtra("trandData") != null) {
            trendEntity = (FindEntity) getIntent().getSerializableExtra("trandData");
            trendId = trendEntity.getTid();
        }
        followOnly = getIntent().getBooleanExtra("isFollow", false);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Paging touch slop together with the PagerSnapHelper below makes each fling settle on a
        // single item.
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
        // The RecyclerView takes focus before its children, so focus goes to the list rather than
        // to an item's child views.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        adapter = new TrendsVideoAdapter();
        // The activity handles item control clicks in onClick, which reads the item index from
        // each control's parent tag.
        adapter.setClickListener(this);
        adapter.setList(entities);
        recyclerView.setAdapter(adapter);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops, when the snap has settled on an item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //第一个可见的ITEM
                    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // The list is null after onDestroy, so scroll events arriving then are
                    // ignored.
                    if (entities == null) return;
                    // Settling on the last item requests more trends after its tid with fromStart
                    // false, and onMoreTrendsLoaded appends them. With a single item, first is
                    // both 0 and the last index, and only this branch runs.
                    if (first == entities.size() - 1) {
                        //加载更多
                        trendId = entities.get(first).getTid();
                        if (followOnly){
                            presenter.loadFollowTrends(false,trendId);
                        }else {
                            presenter.loadTrends(false,trendId);
                        }

                    }else if (first == 0) {
                        //加载更晚发布的新的
                        trendId = entities.get(first).getTid();
                        // At index 0 the first item's tid requests later-published trends with
                        // fromStart true, which onMoreTrendsLoaded inserts at the front.
                        if (followOnly){
                            presenter.loadFollowTrends(true,trendId);
                        }else {
                            presenter.loadTrends(true,trendId);
                        }

                    }

                    // Playback moves to the settled item whether or not a page load was requested;
                    // playPosition ignores -1.
                    playPosition(first);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The presenter answers the first load through onTrendsLoaded with the position to show.
        if (followOnly){
            presenter.initFollowTrends(trendEntity,trendId);
        }else {
            presenter.initTrends(trendEntity,trendId);
        }

    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.back).setOnClickListener(this);
        setStateLayout((StateLayout) findViewById(R.id.state_layout));
        slideView = findViewById(R.id.slide_in_out_view2);
    }



    /**
     * Wraps playPosition so it returns the Kotlin Unit that runOnUiThreadDelayed's lambda expects.
     */
    private Unit playDelayed(int position){
        playPosition(position);
        return Unit.INSTANCE;
    }

    @Override
    public void onTrendsLoaded(int position, List<FindEntity> findEntities) {
        // Appends the first batch, jumps to the position the presenter chose and plays it 200 ms
        // later, because playPosition needs findViewByPosition to find the item's view after the
        // scroll is laid out.
        entities.addAll(findEntities);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(position);
        ThreadPoolUtilsKt.runOnUiThreadDelayed(() -> playDelayed(position), 200);
    }

    @Override
    public void onMoreTrendsLoaded(boolean fromStart, List<FindEntity> findEntities) {
        // An empty or null batch changes nothing, so reaching an edge with no more data leaves the
        // list as it is.
        if (findEntities == null||findEntities.isEmpty()) {
            return;
        }
        if (fromStart){
            entities.addAll(0,findEntities);
            adapter.notifyDataSetChanged();
            // After inserting at the front, scrolling to findEntities.size() keeps the former
            // first item on screen; prepending 5 trends moves it to index 5.
            recyclerView.scrollToPosition(findEntities.size());
        }else {
            entities.addAll(findEntities);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLikeSuccess(LikeEntity likeEntity) {
        // Selected is set to the opposite of the old liked flag before the flag is flipped, so
        // both end in the new state; the count from likeEntity replaces the stored one.
        praiseText.setSelected(!entities.get(currentPosition).isLiked());
        entities.get(currentPosition).setLikes(likeEntity.getData());
        entities.get(currentPosition).setLiked(!entities.get(currentPosition).isLiked());
        praiseText.setText(likeEntity.getData() + "");
    }



    @Override
    public void onFollowSuccess() {
        // Marks every loaded trend by the current item's author name as followed and posts that
        // name on the followTrends bus once per matching trend.
        for (int i = 0 ; i < entities.size() ; i++){
            if (TextUtils.equals(entities.get(currentPosition).getUserInfo().getName() ,
                    entities.get(i).getUserInfo().getName())){
                entities.get(i).getUserInfo().setFollowed(true);
                LiveDataBusX.get().with("followTrends", String.class).postValue(entities.get(i).getUserInfo().getName());
            }
        }
        // The button shows as selected for about a second, then it is hidden.
        startCountdown(1);
    }


    /**
     * Releases any running video, shows the previous item's cover again, then rebinds the cached
     * views to the item at first and starts its video. Returns early for -1, or when the item's
     * view is not laid out, and in that case currentPosition is still updated.
     */
    public void playPosition(int first) {
        if (first == -1) return;
        currentPosition = first;
        View itemView = layoutManager.findViewByPosition(first);
        if (itemView == null)return;
        if (videoPlayer != null) {
            GSYVideoManager.releaseAllVideos();
            // coverImage still points at the previous item here, so its cover is restored before
            // the fields are rebound.
            coverImage.setVisibility(View.VISIBLE);
        }
        videoPlayer = itemView.findViewById(R.id.texture_view);
        praiseText = itemView.findViewById(R.id.praise);
        followButton = itemView.findViewById(R.id.add_attention);
        commentText = itemView.findViewById(R.id.comment);
        coverImage = itemView.findViewById(R.id.cover_image);
        // An item without a video still has its views bound but starts no playback.
        if(entities != null && entities.size() > 0 && entities.get(first).getVideo() != null ) {
            videoPlayer.setUp(entities.get(first).getVideo(), false, null);
            videoPlayer.startPlayLogic();
            videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    // The cover stays over the player until the video is prepared, then fades out.
                    fadeOutView(coverImage);
                }

                @Override
                public void onStartPrepared(String url, Object... objects) {
                    super.onStartPrepared(url, objects);
                    LogUtil.debug("lytest","lytest="+url + " currentPosition= "+currentPosition +" position="+first);
                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    LogUtil.debug("lytest","lytest="+url + " currentPosition= "+currentPosition +" position="+first);;
                    // A finished video restarts so it loops, but only while this item is still
                    // current; the captured first tells this callback apart from those of items
                    // already left.
                    if (currentPosition != first)return;
                    if (url==null || url.isEmpty())return;
                    videoPlayer.startPlayLogic();
                }

                @Override
                public void onComplete(String url, Object... objects) {
                    super.onComplete(url, objects);
                    // Detaches this callback from the player once onComplete fires.
                    videoPlayer.setVideoAllCallBack(null);
                }

                @Override
                public void onPlayError(String url, Object... objects) {
                    super.onPlayError(url, objects);

                }
            });
        }
    }




    private void updateReplies(int replies) {
        // Keeps the stored reply count in step with the count the comment dialog reports, along
        // with the text shown.
        entities.get(currentPosition).setReplies(replies);
        commentText.setText(replies + "");
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the fast-click check, so it always responds.
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        if (FastClickUtil.isFastClick(this)) return;
        // Each item control's parent carries the adapter index as its tag; it becomes
        // currentPosition for this action and for the presenter result that follows.
        currentPosition = (int) ((View) v.getParent()).getTag();
        if (v.getId() == R.id.avatar) {
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            intent.putExtra("extra_user_id", entities.get(currentPosition).getUserInfo().getName());
            startActivity(intent);
        } else if (v.getId() == R.id.praise) {
            presenter.like(entities.get(currentPosition).getTid());
        } else if (v.getId() == R.id.comment) {
            commentDialog = new CommentDialog(this, "" + entities.get(currentPosition).getReplies() ,entities.get(currentPosition).getUserInfo().getName());
            commentDialog.setUserName(entities.get(currentPosition).getUserInfo().getName());
            commentDialog.setTrendId(entities.get(currentPosition).getTid());
            // Reply count changes from the dialog flow back through updateReplies.
            commentDialog.setOnReplyChangedListener(replies -> updateReplies(replies));
        } else if (v.getId() == R.id.gift) {
            // The gift dialog needs a non-empty author name, which is passed for both name
            // arguments.
            if (entities == null || entities.get(currentPosition) == null
            || entities.get(currentPosition).getUserInfo() == null || TextUtils.isEmpty(entities.get(currentPosition).getUserInfo().getName()))return;
            String nickName = entities.get(currentPosition).getUserInfo().getName();
            NewGiftDialogUtilsKt.showGiftDialog(this, getSupportFragmentManager(), nickName, nickName, slideView, false, () -> Unit.INSTANCE, null);
        } else if (v.getId() == R.id.share) {
            String headUrl = entities.get(currentPosition).getUserInfo().getLogoUrl();
            String shareTitle = getString(R.string.share_default_title);
            String shareContent = getString(R.string.share_default_content);
            String shareUrl = entities.get(currentPosition).getShareUrl();
            new ShareDialog(headUrl,shareUrl,shareTitle,shareContent).showDialog();
        } else if (v.getId() == R.id.add_attention) {
            // The result arrives in onFollowSuccess, which finds the author through
            // currentPosition.
            presenter.follow(entities.get(currentPosition).getUserInfo().getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases players and drops the list, so later scroll callbacks return early.
        GSYVideoManager.releaseAllVideos();
        entities.clear();
        entities = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Players are released rather than paused, so onResume starts the video again through
        // playPosition.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // paused is cleared first so each pause triggers only one replay.
        if (paused) {
            paused = false;
            playPosition(currentPosition);
        }
    }

}
