/*
 * Records a short camera video, or takes one picked from local storage, then loops it in a preview
 * and passes its path and length in seconds to the publish screen. Tapping the record button
 * subscribes to a 100 ms timer, and that subscription starts recording to a timestamped mp4 file.
 * Each tick moves the progress bar, and every tenth tick updates the seconds count. A clip ends on
 * a second tap or when the timer runs out, and finishRecording then discards it or switches to
 * preview. The shared flags isRecording and hasPreviewVideo decide how the back, roll-back and
 * lifecycle handlers act and whether the file is deleted.
 */
package com.qz.video.mvp.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.brivatix.common.util.StoragePaths;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.qz.video.base.mvp.EmptyActivity;
import com.qz.video.bean.SDCardMedia;
import com.qz.video.live.st.beauty.utils.Accelerometer;
import com.qz.video.mvp.qz.activity.YZBPublishVideoActivity;
import com.qz.video.utils.AppFlavorUtil;
import com.qz.video.utils.DialogUtil;
import com.qz.video.utils.WindowStyleUtil;
import com.qz.video.view.RedWaveImage;
import com.well.model.R;

import lib.media.record.camera.RecordController;
import lib.ui.common.callback.OnConfirmListener;
import lib.ui.common.dialog.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ShootVideoActivity extends EmptyActivity {
    private RecordController recordController;
    /**
     * Counted in 100 ms ticks, not seconds: 600 ticks give 60 s of recording, and the timer takes
     * 10 more ticks before it completes.
     */
    private long maxSeconds = 600;
    private Accelerometer accelerometer;

    // 是否已经点击开始了
    private boolean isRecording;

    private ImageView flipButton;
    private GLSurfaceView surfaceView;
    private RedWaveImage recordButton;
    private TextView tipView, localButton, nextStepButton;
    private TextView tip7sView;
    private ProgressBar progressBar;
    private ImageView backButton;
    private ConfirmDialog exitDialog;

    private KSYTextureView player;
    private ImageView rollBackButton;

    /**
     * True while the player shows a recorded or picked clip in place of the camera preview;
     * onPause, onResume and onBackPressed branch on it.
     */
    private boolean hasPreviewVideo;
    /**
     * Whole seconds of the current clip: set on every tenth timer tick while recording, or from
     * the picked media's duration.
     */
    private long recordedSeconds;
    private String videoPath;
    private SDCardMedia selectedMedia;
    private Disposable timerDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyleUtil.apply(this);
        accelerometer = new Accelerometer(this);
        setContentView(R.layout.activity_shoot_video);
        initViews();
        initRecorder();
    }


    /**
     * Runs on the record button's second tap, after the timer is disposed, or from the timer's
     * onComplete. A kept clip leaves isRecording true, so a later reset deletes its file.
     */
    private void finishRecording() {
        recordButton.stopWave();
        // Clips under 7 s are dropped. Clearing isRecording first means resetRecordState's last
        // block skips deleteTempVideo, and its else branch stops the recorder, so the file is
        // deleted here afterwards.
        if (recordedSeconds < 7) {
            isRecording = false;
            resetRecordState();
            deleteTempVideo();
        } else {
            // Stopping first finishes the file before it is scanned and loaded into the player.
            recordController.getRecorder().stopRecord();
            scanMediaFile();
            playVideo(videoPath);
        }
    }

    /**
     * videoPath is cleared only when the file existed; a path to a missing file stays set.
     */
    private void deleteTempVideo() {
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
                videoPath = null;
            }
        }
    }

    /**
     * Asks the media scanner to index the new file so it shows up among the device's media.
     */
    private void scanMediaFile() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(videoPath));
        intent.setData(uri);
        sendBroadcast(intent);
    }


    private void initRecorder() {
        // The controller draws the camera preview into surfaceView; the following lines style the
        // record button's red wave animation, with a 5000 ms wave duration.
        recordController = new RecordController(this, surfaceView);
        recordButton.setInitialRadius(100f);
        recordButton.setDuration(5000L);
        recordButton.setStyle(Paint.Style.FILL);
        recordButton.setColor(getResources().getColor(R.color.colorRed));
        recordButton.setInterpolator(new LinearOutSlowInInterpolator());
    }

    /**
     * Puts the screen back in the ready-to-record state, from either a preview or a running
     * recording.
     */
    private void resetRecordState() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // In preview the recording has already stopped, so the player is stopped and reset and the
        // camera preview resumed. Otherwise a recording may still be running, and it is stopped.
        if (hasPreviewVideo) {
            selectedMedia = null;
            hasPreviewVideo = false;
            player.pause();
            player.stop();
            player.reset();
            recordController.resumePreview();
        } else {
            recordController.getRecorder().stopRecord();
        }
        tip7sView.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        player.setVisibility(View.GONE);
        recordedSeconds = 0;
        tipView.setVisibility(View.VISIBLE);
        rollBackButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        localButton.setVisibility(View.VISIBLE);
        nextStepButton.setVisibility(View.GONE);
        flipButton.setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        tipView.setText(getString(R.string.video_shooting_should_not_be_less_than_7_seconds));
        // Only a file this screen recorded is deleted. isRecording is false whenever a clip is
        // picked from storage, so a picked file is kept.
        if (isRecording) {
            isRecording = false;
            deleteTempVideo();
        }
    }

    private void initViews() {
        flipButton = (ImageView) findViewById(R.id.flip);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        surfaceView = (GLSurfaceView) findViewById(R.id.surface_view);
        recordButton = (RedWaveImage) findViewById(R.id.start);
        tipView = (TextView) findViewById(R.id.tip);
        localButton = (TextView) findViewById(R.id.local);
        nextStepButton = (TextView) findViewById(R.id.next_step);
        backButton = (ImageView) findViewById(R.id.back);
        player = (KSYTextureView) findViewById(R.id.ksy_view);
        rollBackButton = (ImageView) findViewById(R.id.roll_back);
        tip7sView = (TextView) findViewById(R.id.tip_7s);

        nextStepButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rollBackButton.setOnClickListener(this);
        localButton.setOnClickListener(this);

        nextStepButton.setBackgroundResource(R.drawable.shape_pink_corner_17_select);

        // 该版本使用专用按钮背景
        if (AppFlavorUtil.isQzApp()) {
            nextStepButton.setBackgroundResource(R.drawable.qz_btn_bg);
        }
    }

    /**
     * Switches to preview: the recording controls and camera surface are hidden and the camera
     * preview paused while the player shows the clip.
     */
    private void playVideo(String videoPath) {
        hasPreviewVideo = true;
        tip7sView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        rollBackButton.setVisibility(View.GONE);

        recordButton.setVisibility(View.GONE);
        localButton.setVisibility(View.GONE);
        flipButton.setVisibility(View.GONE);
        surfaceView.setVisibility(View.GONE);

        nextStepButton.setVisibility(View.VISIBLE);
        player.setVisibility(View.VISIBLE);
        recordController.pausePreview();
        try {
            player.setVideoScalingMode(2);
            player.setDataSource(videoPath);
            // start follows prepareAsync directly, and the completion listener restarts playback,
            // so the clip repeats each time it ends.
            player.prepareAsync();
            player.start();
            player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    iMediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // If the player cannot open the path, only the error is logged; the preview layout
            // stays shown.
            e.printStackTrace();
        }
    }


    /**
     * Ticks every 100 ms starting at once and emits maxSeconds minus the tick index. With 600 it
     * counts from 600 down to -9 over 610 ticks, about 61 s, then completes.
     */
    private void startCountdown(long maxSeconds) {
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .take(10 + maxSeconds)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return maxSeconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable lets the record button, reset and onDestroy stop
                        // the timer.
                        timerDisposable = d;
                        videoPath = StoragePaths.videoDir + File.separator + System.currentTimeMillis() + ".mp4";
                        // isRecording takes the recorder's result, so it stays false if the start
                        // reports failure.
                        isRecording = recordController.getRecorder().startRecord(videoPath);
                        localButton.setVisibility(View.GONE);
                        rollBackButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The field minus the emitted value gives back the tick index, so progress
                        // rises by one every 100 ms; for example, value 530 gives 70.
                        progressBar.setProgress((int) (ShootVideoActivity.this.maxSeconds - aLong));
                        // Every tenth tick is a full second: value 530 is tick 70 and gives 7 s.
                        // After tick 600 the values are negative, and Java gives them non-zero
                        // remainders, so the count stays at 60.
                        if (aLong % 10 == 0) {
                            recordedSeconds = (ShootVideoActivity.this.maxSeconds - aLong) / 10;
                            tipView.setText(getString(R.string.video_shooting_has_seconds, recordedSeconds));
                            // At 7 s the clip is long enough to keep, so the bar changes its look
                            // and the 7-second tip hides.
                            if (recordedSeconds == 7) {
                                progressBar.setProgressDrawable(getDrawable(R.drawable.video_seek_bar));
                                tip7sView.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The timer ran out, so the clip ends at its full length.
                        finishRecording();
                    }
                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the local picker started from the local button.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            selectedMedia = (SDCardMedia) data.getParcelableExtra("media_data");
            // Integer division to whole seconds, so 12500 becomes 12.
            recordedSeconds = selectedMedia.mediaDuration / 1000;
            videoPath = selectedMedia.mediaPath;
            playVideo(videoPath);


        }
    }

    @Override
    public void onBackPressed() {
        // Outside preview, back leaves the screen, even while a recording is running.
        if (!hasPreviewVideo) {
            super.onBackPressed();
        } else if (isRecording) {
            if (exitDialog == null) {
                exitDialog = DialogUtil.createConfirmDialog(this, getString(R.string.are_you_sure_you_want_to_delete_such_a_good_video), getString(R.string.confirm), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        resetRecordState();
                    }
                });

            }
            exitDialog.show();

        } else {
            // A picked clip is only dropped from preview; its file is not deleted.
            resetRecordState();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.start) {
            // The second tap ends recording early. Disposing the timer first stops further ticks,
            // so onComplete cannot call finishRecording again.
            if (isRecording) {
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                finishRecording();
            } else {
                startCountdown(maxSeconds);
                recordButton.startWave();
            }
        } else if (v.getId() == R.id.flip) {
            recordController.getRecorder().switchCamera();
        } else if (v.getId() == R.id.next_step) {
            Intent intent = new Intent(this, YZBPublishVideoActivity.class);
            // The publish screen gets the file path and the whole seconds under the keys path and
            // time.
            intent.putExtra("path", videoPath);
            intent.putExtra("time", recordedSeconds);
            startActivity(intent);
        } else if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.roll_back) {
            resetRecordState();
        } else if (v.getId() == R.id.local) {
            Intent intent = new Intent(this, SDCardMediaActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.pause();
        player.stop();
        // The player and controller are released and nulled, and the timer disposed, so no tick
        // reaches the views after destroy.
        recordController.release();
        recordController = null;
        player.release();
        player = null;
        accelerometer = null;

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        accelerometer.stop();
        // Only the surface in use is paused: the player during preview, otherwise the camera
        // preview. onResume mirrors this.
        if (hasPreviewVideo) {
            player.pause();
        } else {
            recordController.pausePreview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        accelerometer.start();
        if (hasPreviewVideo) {
            player.start();
        } else {
            recordController.resumePreview();
        }
    }
}
