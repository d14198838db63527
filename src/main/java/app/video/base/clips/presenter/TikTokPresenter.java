package app.video.base.clips.presenter;

import com.lorvedor.module.livestudio.api.GiftApi;
import com.qz.video.base.mvp.BasePresenter;
import com.talteren.network.bean.ShortVideoListBean;
import com.talteren.network.repository.ClipsRepository;

import java.util.HashMap;
import java.util.Map;

import app.video.base.clips.view.TikTokView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.core.base.prefs.AppPreferences;

/**
 * Likes, follows, shares and purchases of short videos; each answer goes back to the view with the clip's position.
 */
public class TikTokPresenter extends BasePresenter<TikTokView> {
    private int paidPosition;
    private String paidClipsId;
    /** The clips handed to the screen, by id. */
    private final Map<String, ShortVideoListBean> listed = new HashMap<>();

    /** A page of the clips userName posted (type "4"), or of the feed tab type, from start; the refresh ends either way. */
    public void loadVideoList(String userName, String type, int start) {
        requests.add(("4".equals(type) ? ClipsRepository.INSTANCE.getUserClips(userName, start) : ClipsRepository.INSTANCE.getClips(type, start))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (view == null) return;
                    for (ShortVideoListBean clip : page.getList()) listed.put(clip.getClipsId(), clip);
                    view.handlePlayUrl(page.getList());
                    view.onDataLoaded(true);
                }, e -> {
                    if (view != null) view.onDataLoaded(false);
                }));
    }

    public void loadVideoDetail(int position, String clipsId) {
        run(ClipsRepository.INSTANCE.getClipDetails(clipsId), data -> view.onDetailsRefreshed(position, clipsId, data));
    }

    public void toggleLike(int position, String clipsId) {
        run(ClipsRepository.INSTANCE.like(clipsId), like -> view.updateLikeState(position, like.getLiked()));
    }

    public void follow(int position, String name, boolean follow) {
        run(GiftApi.GuardTimeService.INSTANCE.follow(name, follow), o -> view.onFollowResult(position, follow));
    }

    /** A listed clip counts the share the server took; the screen then shows the clip's count. */
    public void reportShare(int position, String clipsId) {
        run(ClipsRepository.INSTANCE.share(clipsId), o -> {
            ShortVideoListBean clip = listed.get(clipsId);
            if (clip != null) clip.setShareCount(clip.getShareCount() + 1);
            view.onShareCountIncreased(position);
        });
    }

    /** Pays for the clip; the balance left is kept where the screens read it. */
    public void buyClips(int position, String clipsId) {
        run(ClipsRepository.INSTANCE.buy(clipsId), asset -> {
            AppPreferences.getInstance().put("key_param_asset_e_coin_account", asset.getEcoin());
            paidPosition = position;
            paidClipsId = clipsId;
            view.onPayUnlocked(position);
        });
    }

    /** Loads the clip just paid for again, now unlocked. */
    public void onPaySucceeded() {
        int position = paidPosition;
        String clipsId = paidClipsId;
        run(ClipsRepository.INSTANCE.getClipDetails(clipsId), data -> view.onDetailsRefreshed(position, clipsId, data));
    }
}
