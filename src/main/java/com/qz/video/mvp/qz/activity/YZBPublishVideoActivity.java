/*
 * Lets the user add text to a recorded clip and publish it. The clip path and length come from the
 * intent. Tapping publish sends the text and path through TrendsRepository off the main thread. On
 * success the screen closes; on failure the button is re-enabled and the error is toasted.
 */
package com.qz.video.mvp.qz.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brivatix.commen.util.ToastUtils2;
import com.talteren.network.repository.TrendsRepository;
import com.well.model.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Publishes the clip at "path" ("time" whole seconds long) as a trend with the text written here.
 */
public class YZBPublishVideoActivity extends AppCompatActivity {
    private Disposable publishing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);
        String path = getIntent().getStringExtra("path");
        // A missing time extra shows 0 seconds.
        long time = getIntent().getLongExtra("time", 0);
        EditText content = findViewById(R.id.publish_content);
        ((TextView) findViewById(R.id.publish_time)).setText(getString(R.string.video_shooting_has_seconds, time));
        findViewById(R.id.publish).setOnClickListener(v -> {
            // The button stays disabled while the request is in flight, so repeated taps cannot
            // publish twice; only a failure turns it back on.
            v.setEnabled(false);
            publishing = TrendsRepository.INSTANCE.publishTrend(content.getText().toString(), null, path)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> finish(), e -> {
                        v.setEnabled(true);
                        ToastUtils2.show(this, e.getMessage());
                    });
        });
    }

    @Override
    protected void onDestroy() {
        if (publishing != null) {
            // Disposing drops a pending result, so finish or the toast cannot run after the
            // activity is destroyed.
            publishing.dispose();
        }
        super.onDestroy();
    }
}
