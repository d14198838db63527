package app.video.base.mvp.view;

import com.qz.video.bean.FindEntity;
import com.qz.video.bean.LikeEntity;

import java.util.List;

/**
 * A screen of video trends as its presenter sees it.
 */
public interface TrendsView {
    /** The first trends, to be shown from position. */
    void onTrendsLoaded(int position, List<FindEntity> findEntities);

    /** Trends published later (fromStart) or earlier than those shown. */
    void onMoreTrendsLoaded(boolean fromStart, List<FindEntity> findEntities);

    void onLikeSuccess(LikeEntity likeEntity);

    void onFollowSuccess();
}
