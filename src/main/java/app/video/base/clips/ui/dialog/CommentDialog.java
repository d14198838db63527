/*
 * A dialog that lists a short video's comments and posts new ones. The caller sets the clip id,
 * title and current count, then calls showDialog. That fetches the first page and lists it with
 * showComments. A successful send clears the box, raises the count, rewrites the title and loads
 * the list again. All requests are held together so release can drop them.
 */
package app.video.base.clips.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talteren.network.bean.ClipsCommentEntity;
import com.talteren.network.repository.ClipsRepository;
import com.well.model.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A short video's comments and a box to add one; the comment count follows what is posted here.
 */
public class CommentDialog extends Dialog {
    /**
     * Holds the load and send subscriptions so release can clear them at once.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private String clipsId;
    private String title;
    /**
     * Set by the caller, raised by one after each successful post, and read back through
     * getCommentCount so the caller can update its own count.
     */
    private int commentCount;
    private TextView titleView;
    private LinearLayout listView;
    private EditText inputView;

    public CommentDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clips_comment);
        titleView = findViewById(R.id.tv_comment_title);
        listView = findViewById(R.id.ll_comments);
        inputView = findViewById(R.id.et_comment);
        // The send button posts the trimmed text of the box.
        findViewById(R.id.tv_send_comment).setOnClickListener(v -> send());
    }

    public void setCommentTitle(String title) {
        this.title = title;
    }

    public void setClipsId(String clipsId) {
        this.clipsId = clipsId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /** Shows the comments; with input true the box takes the focus to write one. */
    public void showDialog(boolean input) {
        // show() must come first: the views are looked up in onCreate, which runs on the first
        // show, so titleView and inputView are null before it.
        show();
        titleView.setText(title);
        if (input) inputView.requestFocus();
        // The comments are fetched again each time the dialog is shown.
        load();
    }

    private void load() {
        // Only the page from offset 0 is asked for. A failed request is ignored, so the list keeps
        // what it showed before.
        requests.add(ClipsRepository.INSTANCE.getComments(clipsId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    showComments(listView, page.getList());
                }, e -> {
                }));
    }

    /** Lists the comments in list, each as its author's nickname and its text. */
    public static void showComments(LinearLayout list, List<ClipsCommentEntity> comments) {
        // Clearing first makes each load replace the list instead of adding to it.
        list.removeAllViews();
        for (ClipsCommentEntity comment : comments) {
            TextView item = new TextView(list.getContext());
            // Each row reads "nickname: content", one TextView per comment, stacked at full width.
            item.setText(comment.getNickname() + ": " + comment.getContent());
            list.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void send() {
        String content = inputView.getText().toString().trim();
        // The text is trimmed first, so a box holding only spaces becomes empty and nothing is
        // sent.
        if (TextUtils.isEmpty(content)) return;
        requests.add(ClipsRepository.INSTANCE.comment(clipsId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // After a successful post: the box is emptied, and the count goes up (5
                    // becomes 6). The title then becomes the count followed by the comment_count
                    // string. Loading again shows the new comment.
                    inputView.setText("");
                    commentCount++;
                    titleView.setText(commentCount + getContext().getString(R.string.comment_count));
                    load();
                }, e -> {
                    // On failure the typed text stays in the box, so the user can send it again.
                    Toast.makeText(getContext(), "评论失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }));
    }

    public void release() {
        // clear() disposes every held request but lets the CompositeDisposable take new ones, so
        // the dialog can be shown and used again.
        requests.clear();
        dismiss();
    }
}
