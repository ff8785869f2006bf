/*
 * The dialog handles both buttons itself, so onClick tells them apart only by view id: the OK id
 * forwards the field text and every other id counts as cancel. mListener is read at click time, so
 * a listener set after show still gets the clicks.
 */
package com.garmevan.yyplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.garmevan.yyplayer.R;

/**
 * 确认购票手机号（取票短信发送到该号码），预填当前用户手机号，可修改。
 * 确认后把号码交给监听者，对话框保持打开，由调用方在下单成功后关闭；取消则关闭。
 */
public class SelectSeatConfirmDialog extends Dialog implements View.OnClickListener {
    private MyDailogClickListener mListener;
    private final EditText etPhone;

    public SelectSeatConfirmDialog(Context context, String phone) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_seat_confirm);
        etPhone = findViewById(R.id.et_phone);
        etPhone.setText(phone);
        findViewById(R.id.tv_tip_ok).setOnClickListener(this);
        findViewById(R.id.tv_tip_cancel).setOnClickListener(this);
    }

    /**
     * Returns this so the call can follow the constructor; with a null listener OK does nothing
     * and cancel only closes.
     */
    public SelectSeatConfirmDialog setmListener(MyDailogClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tip_ok) {
            if (mListener != null) {
                // Trimming turns a field of spaces into "", so the listener has to check for an
                // empty number itself.
                mListener.onOkClick(etPhone.getText().toString().trim());
            }
        } else {
            dismiss();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        }
    }

    public interface MyDailogClickListener {
        void onOkClick(String phone);

        void onCancelClick();
    }
}
