/*
 * Fills a two-button prompt from constructor strings. Title, content and the second line all go
 * through setText, which hides a view whose string is null or empty. The button labels are set as
 * given. Both buttons call onClick, which closes the dialog and then reports which one was
 * pressed.
 */
package com.garmevan.yyplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garmevan.yyplayer.R;

/**
 * Confirmation dialog with a message and two buttons. The title and the second line of text are
 * optional: an empty one hides its view. Either button closes the dialog and then tells the
 * listener.
 */
public class XmlTipPromptDialog extends Dialog implements View.OnClickListener {
    private MyDailogClickListener mListener;

    public XmlTipPromptDialog(Context context, String content, String okText, String cancelText, String title, String subText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_xml_tip_prompt);
        setText((TextView) findViewById(R.id.tv_tip_title), title);
        setText((TextView) findViewById(R.id.tv_tip_content), content);
        setText((TextView) findViewById(R.id.tv_tip_sub), subText);
        TextView tvOk = findViewById(R.id.tv_tip_ok);
        TextView tvCancel = findViewById(R.id.tv_tip_cancel);
        tvOk.setText(okText);
        tvCancel.setText(cancelText);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null title hides the title view; content
     * follows the same rule, so an empty message hides the message view too.
     */
    private void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Unlike the other two dialogs this setter returns void, so it can't be chained onto the
     * constructor.
     */
    public void setmListener(MyDailogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Closing first means the dialog is already gone when the listener runs, even if the
        // listener opens another dialog.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_tip_ok) {
            mListener.onOkClick();
        } else {
            mListener.onCancelClick();
        }
    }

    public interface MyDailogClickListener {
        void onOkClick();

        void onCancelClick();
    }
}
