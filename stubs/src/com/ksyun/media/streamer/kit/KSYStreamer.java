// Stand-in for the Kingsoft (KSY) streamer kit (native camera capture and encoder): no picture; a
// record writes an empty file at the path asked, and the calls keep the state the kit would.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.IOException;

public class KSYStreamer {
    private GLSurfaceView preview;
    private boolean previewing;
    private boolean frontCamera = true;
    private String recordPath;

    public KSYStreamer(Context context) {
    }

    public void setDisplayPreview(GLSurfaceView view) {
        preview = view;
    }

    public void startCameraPreview() {
        previewing = preview != null;
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public void onPause() {
        if (preview != null) preview.onPause();
    }

    public void onResume() {
        if (preview != null) preview.onResume();
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean startRecord(String path) {
        if (!previewing || recordPath != null) return false;
        File file = new File(path);
        File dir = file.getParentFile();
        try {
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return false;
            if (!file.exists() && !file.createNewFile()) return false;
        } catch (IOException e) {
            return false;
        }
        recordPath = path;
        return true;
    }

    public void stopRecord() {
        recordPath = null;
    }

    public void release() {
        stopRecord();
        stopCameraPreview();
        preview = null;
    }
}
