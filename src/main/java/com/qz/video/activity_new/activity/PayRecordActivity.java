/*
 * Lists the first page of the user's paid recharges and shows each one's detail on request.
 * onCreate builds the list around the records field, which the adapter shares, and loadRecords
 * then fills that list from CashRepository and refreshes the view. Tapping a row opens a dialog
 * whose detail button runs handleRecordDialog, which closes the dialog, fetches the record's
 * detail by id and opens a second dialog with the amounts. Both requests run on the IO scheduler
 * and report back on the main thread through RecordObserver, which turns failures into toasts.
 */
package com.qz.video.activity_new.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivatix.common.util.ToastUtil;
import com.brivatix.ui.dialog.CustomCenterDialog;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.qz.video.adapter.base.recycler.CommonRcvAdapter;
import com.qz.video.adapter.item.PayRecordItem;
import com.qz.video.view.CustomToolBar;
import com.talteren.network.bean.PayRecordDetailEntity;
import com.talteren.network.bean.PayRecordListEntity;
import com.talteren.network.bean.ThirdPayRecordListEntity;
import com.talteren.network.repository.remote.CashRepository;
import com.well.model.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录: the user's paid recharges, rows through PayRecordItem for the record type given; a row
 * opens a dialog whose detail button shows the recharge's detail.
 */
public class PayRecordActivity extends AppCompatActivity {
    /**
     * Intent key for the record type. onCreate hands its value, null when the extra is missing, to
     * every row.
     */
    public static final String EXTRA_RECORD_TYPE = "extra_record_type";
    /**
     * Each load asks for page 0 with this size; no later page is requested.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Final and changed only in place, because the adapter works from this same list object.
     */
    private final List<PayRecordListEntity> records = new ArrayList<>();
    private RecordAdapter adapter;

    /**
     * Starts the screen with the given record type as its extra.
     */
    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, PayRecordActivity.class).putExtra(EXTRA_RECORD_TYPE, type));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        CustomToolBar toolBar = findViewById(R.id.custom_tool_bar);
        toolBar.setTitleText(getString(R.string.cash_in_history));
        toolBar.setOnLeftButtonClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.rv_pay_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passes the records list itself; loadRecords later fills that list in place before
        // notifying the adapter.
        adapter = new RecordAdapter(this, records, getIntent().getStringExtra(EXTRA_RECORD_TYPE));
        // The click position is used directly as an index into records.
        adapter.setOnItemClickListener((v, position) -> showRecordDialog(position));
        recyclerView.setAdapter(adapter);
        loadRecords();
    }

    private void loadRecords() {
        // Results come back on the main thread, so the list and the adapter are only touched
        // there.
        CashRepository.thirdPayRecordList(0, PAGE_SIZE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RecordObserver<ThirdPayRecordListEntity>() {
                    @Override
                    public void onSuccess(ThirdPayRecordListEntity data) {
                        // A reply that arrives while the screen is finishing, or one with no body,
                        // leaves the list untouched.
                        if (isFinishing() || data == null) {
                            return;
                        }
                        // The list is replaced rather than appended to, so a repeated load does
                        // not duplicate rows; a null inner list leaves no rows.
                        records.clear();
                        if (data.getList() != null) {
                            records.addAll(data.getList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /** The row's dialog: its description and time; the detail button loads the rest. */
    private void showRecordDialog(int index) {
        PayRecordListEntity record = records.get(index);
        // String.valueOf turns the description and time into text whatever their types. The close
        // button gets a shared callback instance, and the detail button gets one built with this
        // activity and the row index, the two values handleRecordDialog needs besides the dialog.
        new CustomCenterDialog.Builder(getSupportFragmentManager())
                .setTitle(String.valueOf(record.getDescription()))
                .setContent(String.valueOf(record.getTime()))
                .setNegativeButton(getString(R.string.pay_record_close), null, PayRecordCloseCallback.INSTANCE)
                .setPositiveButton(getString(R.string.pay_record_detail), null, new PayRecordDialogCallback(this, index))
                .build()
                .showDialog();
    }

    /** Closes a record dialog. */
    public static void handleCloseDialog(CustomCenterDialog dialog) {
        // Static, since it uses nothing from the activity.
        dialog.dismiss();
    }

    /** Closes the row's dialog and shows the detail of record [index] from the server. */
    public void handleRecordDialog(int index, CustomCenterDialog dialog) {
        // The row's dialog is closed before the request starts, so only the detail dialog is on
        // screen when the answer arrives.
        dialog.dismiss();
        // The id is read from records at the tapped index when the button is pressed, before the
        // request runs.
        CashRepository.payRecordDetail(records.get(index).getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RecordObserver<PayRecordDetailEntity>() {
                    @Override
                    public void onSuccess(PayRecordDetailEntity detail) {
                        if (isFinishing() || detail == null) {
                            return;
                        }
                        // Moves the decimal point of the rmb value two places left, so 1234
                        // becomes 12.34 and 600 becomes 6.00. This text fills the second slot of
                        // the detail format, after the e-coin count.
                        String yuan = new BigDecimal(detail.getRmb()).movePointLeft(2).toPlainString();
                        // The detail dialog has a single button, and that button only closes it.
                        new CustomCenterDialog.Builder(getSupportFragmentManager())
                                .setTitle(String.valueOf(detail.getDescription()))
                                .setContent(getString(R.string.pay_record_detail_content, detail.getEcoin(), yuan,
                                        detail.getPlatform(), detail.getTime()))
                                .setPositiveButton(getString(R.string.pay_record_close), null, PayRecordCloseCallback.INSTANCE)
                                .build()
                                .showDialog();
                    }
                });
    }

    /** A record call: a refusal toasts the server's message, any other failure the network's. */
    private abstract class RecordObserver<T> extends ResponseObserver<T, Object> {
        /**
         * A failure that comes with a null response shows no toast at all.
         */
        @Override
        public void onFail(@Nullable FailResponse<Object> response) {
            if (response != null) {
                ToastUtil.show(PayRecordActivity.this, response.getMessage());
            }
        }

        @Override
        public void onOtherError(@NonNull Throwable e) {
            // Every other throwable shows the same fixed network text, whatever its cause.
            ToastUtil.show(PayRecordActivity.this, getString(R.string.msg_network_bad_check_retry));
        }
    }

    /**
     * Static, so it keeps no reference to the activity beyond the context passed in.
     */
    private static class RecordAdapter extends CommonRcvAdapter<PayRecordListEntity> {
        private final String recordType;

        RecordAdapter(Context context, List<PayRecordListEntity> list, String recordType) {
            super(context, list);
            this.recordType = recordType;
        }

        @Override
        protected AdapterItem<PayRecordListEntity> createItem(int viewType) {
            // Every row is a PayRecordItem given the same record type, whatever its view type.
            return new PayRecordItem(context, recordType);
        }
    }
}
