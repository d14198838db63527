/*
 * A dialog asking the user to pay for a short video. The caller sets the author, price, balance
 * and the commit listener first; the dialog then lays out its view and fills in the pay text.
 */
package app.video.base.clips.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.well.model.R;

/**
 * Asks to pay for a short video: its author, price and the balance; the commit button goes to the listener.
 */
public class BuyDialog extends Dialog {
    /**
     * This listener is attached to the commit button in onCreate, so it must be set before the
     * dialog is first shown.
     */
    private View.OnClickListener commitListener;
    private String nickname;
    /**
     * price and balance stay 0 until setPayInfo is called, and those zeros would then appear in
     * the text.
     */
    private long price;
    private long balance;

    public BuyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clips_buy);
        // onCreate runs only on the first show, so a listener set after that never reaches the
        // button.
        findViewById(R.id.commit).setOnClickListener(commitListener);
    }

    @Override
    protected void onStart() {
        // The pay text is rebuilt on every start, so setPayInfo called before a later show() still
        // takes effect. The values fill R.string.clips_pay_info in the order nickname, price,
        // balance.
        super.onStart();
        ((TextView) findViewById(R.id.tv_pay_info)).setText(getContext().getString(R.string.clips_pay_info, nickname, price, balance));
    }

    public void setOnCommitListener(View.OnClickListener listener) {
        commitListener = listener;
    }

    public void setPayInfo(String nickname, long price, long balance) {
        this.nickname = nickname;
        this.price = price;
        this.balance = balance;
    }
}
