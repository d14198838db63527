/*
 * Formats one payment-record row; recordType, fixed when the item is built, chooses which of three
 * formats bindData applies.
 */
package com.qz.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talteren.network.bean.PayRecordListEntity;
import com.qz.video.adapter.base.RankAdapterItem;
import com.well.model.R;

public class PayRecordItem implements RankAdapterItem<PayRecordListEntity> {

    private Context context;

    private TextView descriptionText;

    private TextView timeText;

    private TextView barleyText;

    /**
     * A value other than the three checked in bindData leaves all three texts untouched, so a
     * reused row keeps its old content.
     */
    private String recordType;

    public PayRecordItem(Context context, String recordType) {
        this.context = context;
        this.recordType = recordType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pay_record;
    }

    @Override
    public void bindViews(View root) {
        descriptionText = root.findViewById(R.id.description_tv);
        timeText = root.findViewById(R.id.time_tv);
        barleyText = root.findViewById(R.id.barley_tv);
    }

    @Override
    public void bindData(PayRecordListEntity entity, int position) {
        // Barley records show the points amount with a minus sign unless it is 0: 0 is shown
        // without a sign, while 50 gets "-" before the formatted 50.
        if ("barley_record".equals(recordType)) {
            descriptionText.setText(entity.getDescription());
            timeText.setText(entity.getTime());
            if (entity.getBarley() == 0) {
                barleyText.setText(context.getString(R.string.points_count_rear, entity.getBarley()));
            } else {
                barleyText.setText("-" + context.getString(R.string.points_count_rear, entity.getBarley()));
            }
        } else if ("cash_out_record".equals(recordType)) {
            descriptionText.setText(entity.getDescription());
            timeText.setText(entity.getTime());
            barleyText.setText("");
        } else if ("cash_in_record".equals(recordType)) {
            descriptionText.setText(entity.getDescription());
            timeText.setText(entity.getTime());
            barleyText.setText("+" + context.getString(R.string.e_coin_count_rear, entity.getEcoin()));
        }
    }

    @Override
    public void onRecycle() {
    }
}
