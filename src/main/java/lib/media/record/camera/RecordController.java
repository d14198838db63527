package lib.media.record.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.ksyun.media.streamer.kit.KSYStreamer;

/**
 * The camera of the shoot screen: shows its preview on the given view from the start, and records
 * through the recorder it holds.
 */
public class RecordController {
    private KSYStreamer recorder;

    public RecordController(Context context, GLSurfaceView surfaceView) {
        recorder = new KSYStreamer(context.getApplicationContext());
        recorder.setDisplayPreview(surfaceView);
        recorder.startCameraPreview();
    }

    public KSYStreamer getRecorder() {
        return recorder;
    }

    public void pausePreview() {
        recorder.onPause();
    }

    public void resumePreview() {
        recorder.onResume();
    }

    public void release() {
        recorder.release();
        recorder = null;
    }
}
