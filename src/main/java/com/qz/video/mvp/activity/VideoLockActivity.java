/*
 * Lets the user switch a video between free and paid and, for a paid video, enter a price and a
 * free preview length, then returns both to the caller. Starting values come from the time, price
 * and duration extras, and a nonzero price means the lock was on. The toolbar complete button
 * checks the input and finishes with RESULT_OK, sending price and time as 0 when the lock is off.
 */
package com.qz.video.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.qz.video.base.mvp.EmptyActivity;
import com.qz.video.base.mvp.ToolbarButton;
import com.brivatix.common.util.StatusBarUtil;
import com.brivatix.commen.util.ToastUtils2;
import com.well.model.R;

/**
 * 设置视频收费金额和免费时长
 */
public class VideoLockActivity extends EmptyActivity {

    RelativeLayout priceLayout;
    RelativeLayout timeLayout;
    EditText priceEdit;
    EditText timeEdit;
    CheckBox lockCheck;
    /**
     * videoTime caps the free duration; price and freeDuration are the caller's current settings,
     * with price 0 meaning free.
     */
    long videoTime;
    int price;
    int freeDuration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_lock);
        setToolbarColor(getResources().getColor(R.color.base_black));
        setTitleColor(getResources().getColor(R.color.color_white));
        setBackIcon(R.drawable.video_back);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.base_black));
        setRightButton(new ToolbarButton(false,getString(R.string.complete), R.color.color665FFF));
        initViews();
        initFromIntent();
    }

    private void initFromIntent() {
        videoTime = getIntent().getLongExtra("time",0);
        price = getIntent().getIntExtra("price",0);
        freeDuration = getIntent().getIntExtra("duration",0);
        // Checking the box also fires the listener set in initViews, which shows the two rows.
        lockCheck.setChecked(price != 0);
        if (price != 0){
            // Fields are prefilled only for a paid video; a free one leaves them empty.
            timeEdit.setText(String.valueOf(freeDuration));
            priceEdit.setText(String.valueOf(price));
            timeLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        priceLayout = findViewById(R.id.price_layout);
        timeLayout = findViewById(R.id.time_layout);
        priceEdit = findViewById(R.id.price_edit);
        timeEdit = findViewById(R.id.time_edit);
        lockCheck = findViewById(R.id.check);
        // The price and time rows are visible only while the lock is checked.
        lockCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                priceLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                timeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the toolbar right button submits; other clicks are left to the base class.
        if (v.getId() == R.id.toolbar_right){
            int setPrice;
            int freeTime;
            // When locked, price and free time must parse as whole numbers, and the free time must
            // be from 5 to 20 and no more than videoTime; each failure shows a toast and keeps the
            // screen open. With videoTime 12, a free time of 15 fails the length check while 8
            // passes all three checks.
            if (lockCheck.isChecked()){
                if (TextUtils.isEmpty(priceEdit.getText())){
                    ToastUtils2.show(this,getString(R.string.set_video_price));
                    return;
                }
                try {
                    setPrice = Integer.parseInt(priceEdit.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils2.show(this,getString(R.string.set_video_price));
                    return;
                }
                if (TextUtils.isEmpty(timeEdit.getText())){
                    ToastUtils2.show(this,getString(R.string.set_video_free_time));
                    return;
                }
                try {
                    freeTime= Integer.parseInt(timeEdit.getText().toString());
                } catch (NumberFormatException e) {
                    // Any free time that will not parse, including one too large for an int, shows
                    // the too-long message.
                    ToastUtils2.show(this,getString(R.string.video_time_too_long));
                    return;
                }
                if (videoTime< freeTime){
                    ToastUtils2.show(this,getString(R.string.video_time_too_long));
                    return;
                }
                if (freeTime >20){
                    ToastUtils2.show(this,getString(R.string.video_free_time_too_long));
                    return;
                }
                if (freeTime < 5){
                    ToastUtils2.show(this,getString(R.string.video_free_time_too_short));
                    return;
                }
            }else {

                // Unlocked sends 0 for both, the same value initFromIntent treats as unlocked.
                setPrice = 0;
                freeTime = 0;
            }
            Intent intent = new Intent();
            // The free time goes back under the time key, though it arrives under duration.
            intent.putExtra("price",setPrice);
            intent.putExtra("time",freeTime);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
