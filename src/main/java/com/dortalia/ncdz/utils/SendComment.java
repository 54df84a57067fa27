package com.dortalia.ncdz.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dortalia.ncdz.R;

/**
 * The comment input at the bottom of the screen. Its send button hands the typed text to the
 * CommentAct; the text is cleared when the dialog is dismissed.
 */
public class SendComment extends Dialog {

    public interface CommentAct {
        void send(String text);
    }

    private final EditText etContent;
    private final TextView tvSend;
    private CommentAct commentAct;

    public SendComment(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_send_comment);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        etContent = findViewById(R.id.et_content);
        tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentAct != null) {
                    commentAct.send(etContent.getText().toString().trim());
                }
            }
        });
    }

    public void setCommentAct(CommentAct commentAct) {
        this.commentAct = commentAct;
    }

    /**
     * Enables or disables the send button while a comment request runs.
     */
    public void setSend(boolean send) {
        tvSend.setEnabled(send);
        tvSend.setAlpha(send ? 1f : 0.4f);
    }

    @Override
    public void dismiss() {
        etContent.setText("");
        super.dismiss();
    }
}
