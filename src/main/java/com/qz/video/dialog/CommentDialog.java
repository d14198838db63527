/*
 * The constructor binds the views, sets the title count and the hint, and shows the dialog.
 * setTrendId then loads the comment list. Sending posts the trimmed text and, on success, raises
 * the local count, updates the title, notifies the listener and reloads the list. All requests go
 * into one CompositeDisposable that is cleared on dismiss.
 */
package com.qz.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talteren.network.repository.TrendsRepository;
import com.well.model.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A trend's comments, shown as soon as it is made, and a box to comment on the trend's author; the reply count
 * follows what is posted here.
 */
public class CommentDialog extends Dialog {
    /**
     * Cleared rather than disposed on dismiss, so the dialog can be shown again and still add
     * requests.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private final TextView titleView;
    private final LinearLayout listView;
    private final EditText inputView;
    private int replies;
    private int trendId;
    private OnReplyChangedListener onReplyChangedListener;

    public interface OnReplyChangedListener {
        void onReplyChanged(int replies);
    }

    public CommentDialog(Context context, String replies, String userName) {
        super(context);
        setContentView(R.layout.dialog_clips_comment);
        titleView = findViewById(R.id.tv_comment_title);
        listView = findViewById(R.id.ll_comments);
        inputView = findViewById(R.id.et_comment);
        findViewById(R.id.tv_send_comment).setOnClickListener(v -> send());
        setOnDismissListener(d -> requests.clear());
        // Text that is not all digits falls back to 0. For example, "12" gives 12, while "1.2k" or
        // "" gives 0. The isEmpty check is needed because isDigitsOnly accepts an empty string.
        this.replies = TextUtils.isDigitsOnly(replies) && !replies.isEmpty() ? Integer.parseInt(replies) : 0;
        titleView.setText(this.replies + context.getString(R.string.comment_count));
        setUserName(userName);
        show();
    }

    /** The trend's author, whom the box comments to. */
    public void setUserName(String userName) {
        inputView.setHint(getContext().getString(R.string.trends_comment_to, userName));
    }

    /** The trend whose comments are listed. */
    public void setTrendId(int trendId) {
        // A load starts only here, after the id is stored, because load reads trendId.
        this.trendId = trendId;
        load();
    }

    public void setOnReplyChangedListener(OnReplyChangedListener listener) {
        onReplyChangedListener = listener;
    }

    private void load() {
        requests.add(TrendsRepository.INSTANCE.getComments(trendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    // showComments is a static helper of another class with the same simple name,
                    // hence the full name. A failed load is ignored and leaves the list as it was.
                    app.video.base.clips.ui.dialog.CommentDialog.showComments(listView, page.getList());
                }, e -> {
                }));
    }

    private void send() {
        String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) return;
        requests.add(TrendsRepository.INSTANCE.comment(trendId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    inputView.setText("");
                    // The count is kept locally rather than read from the server, so 12 becomes
                    // 13. The full list is then reloaded to show the new comment.
                    replies++;
                    titleView.setText(replies + getContext().getString(R.string.comment_count));
                    if (onReplyChangedListener != null) onReplyChangedListener.onReplyChanged(replies);
                    load();
                }, e -> {
                    // On failure the input keeps its text, so it can be sent again.
                    Log.w("CommentDialog", "Posting comment failed", e);
                    Toast.makeText(getContext(), "评论失败", Toast.LENGTH_SHORT).show();
                }));
    }
}
