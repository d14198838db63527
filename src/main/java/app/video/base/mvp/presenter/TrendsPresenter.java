package app.video.base.mvp.presenter;

import com.lorvedor.module.livestudio.api.GiftApi;
import com.qz.video.base.mvp.BasePresenter;
import com.qz.video.bean.FindEntity;
import com.talteren.network.repository.TrendsRepository;

import java.util.ArrayList;
import java.util.List;

import app.video.base.mvp.view.TrendsView;

/**
 * Video trends, all or of followed users, paged by trend id: the first ones from a trend (or the newest), then those
 * published later or earlier; likes and follows.
 */
public class TrendsPresenter extends BasePresenter<TrendsView> {

    public void initTrends(FindEntity trend, int trendId) {
        init(trend, trendId, false);
    }

    public void initFollowTrends(FindEntity trend, int trendId) {
        init(trend, trendId, true);
    }

    public void loadTrends(boolean fromStart, int trendId) {
        load(fromStart, trendId, false);
    }

    public void loadFollowTrends(boolean fromStart, int trendId) {
        load(fromStart, trendId, true);
    }

    /** The given trend first, then those before it; with none, the newest. */
    private void init(FindEntity trend, int trendId, boolean follow) {
        run(TrendsRepository.INSTANCE.getVideoTrends(trendId, false, follow), page -> {
            List<FindEntity> list = new ArrayList<>();
            if (trend != null) list.add(trend);
            list.addAll(page.getList());
            view.onTrendsLoaded(0, list);
        });
    }

    private void load(boolean fromStart, int trendId, boolean follow) {
        run(TrendsRepository.INSTANCE.getVideoTrends(trendId, fromStart, follow), page -> view.onMoreTrendsLoaded(fromStart, page.getList()));
    }

    public void like(int trendId) {
        run(TrendsRepository.INSTANCE.like(trendId), like -> view.onLikeSuccess(like));
    }

    public void follow(String name) {
        run(GiftApi.GuardTimeService.INSTANCE.follow(name, true), o -> view.onFollowSuccess());
    }
}
