// Stand-in for ijkplayer's IMediaPlayer (native player): the completion callback the app listens to.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
