package app.video.base.clips.view;

import com.talteren.network.bean.ShortVideoDetails;
import com.talteren.network.bean.ShortVideoListBean;

import java.util.List;

/**
 * A short video screen as its presenter sees it; position is the clip's place in the screen's list.
 */
public interface TikTokView {
    void handlePlayUrl(List<ShortVideoListBean> beans);

    void onDataLoaded(boolean hasMore);

    void onListLoaded(boolean hasMore);

    void updateLikeState(int position, boolean isLike);

    void onShareCountIncreased(int position);

    /** The clip at position is paid for. */
    void onPayUnlocked(int position);

    void onDetailsRefreshed(int position, String clipsId, ShortVideoDetails data);

    void onFollowResult(int position, boolean follow);
}
