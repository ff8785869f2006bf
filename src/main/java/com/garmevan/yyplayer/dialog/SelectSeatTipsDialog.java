/*
 * Shows a fixed tip layout with two buttons wired to the dialog itself. onClick closes the dialog
 * before anything else, so it closes even with no listener, and then maps the OK id to onOkClick
 * and any other id to onCancelClick.
 */
package com.garmevan.yyplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.garmevan.yyplayer.R;

/**
 * 实名购票提示：本场次需要为每个座位选择一位观影人。
 * 任一按钮关闭对话框后通知监听者。
 */
public class SelectSeatTipsDialog extends Dialog implements View.OnClickListener {
    private MyDailogClickListener mListener;

    public SelectSeatTipsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_seat_tips);
        findViewById(R.id.tv_tip_ok).setOnClickListener(this);
        findViewById(R.id.tv_tip_cancel).setOnClickListener(this);
    }

    /**
     * Returns this for chaining; a null listener leaves the buttons only closing the dialog.
     */
    public SelectSeatTipsDialog setmListener(MyDailogClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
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
