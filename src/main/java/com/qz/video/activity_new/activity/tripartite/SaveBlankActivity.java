/*
 * Shows one bank card from the extra_bank extra as its bank name and displayed number joined by a
 * space. Tapping the card returns it to the caller as bank_info with RESULT_OK and closes the
 * screen.
 */
package com.qz.video.activity_new.activity.tripartite;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talteren.network.bean.BindBankInfoEntity;
import com.well.model.R;

/**
 * 选择提现银行卡: shows the card of "extra_bank"; choosing it returns it as "bank_info".
 */
public class SaveBlankActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_blank);
        BindBankInfoEntity bank = (BindBankInfoEntity) getIntent().getSerializableExtra("extra_bank");
        TextView card = findViewById(R.id.blank_name_tv);
        // Without a card, the text keeps its layout value, yet a tap still returns RESULT_OK with
        // a null bank_info.
        if (bank != null) {
            card.setText(bank.getOpenBankName() + " " + bank.getDisplayBankNo());
        }
        card.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("bank_info", bank));
            finish();
        });
    }
}
