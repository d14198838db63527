/*
 * Shows the screen for a submitted cash-out request. Its done button only closes the screen and
 * returns no result to the caller.
 */
package com.qz.video.activity_new.activity.tripartite;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.well.model.R;

/**
 * 提现申请已提交
 */
public class SucCashOutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suc_cash_out);
        findViewById(R.id.tv_done).setOnClickListener(v -> finish());
    }
}
