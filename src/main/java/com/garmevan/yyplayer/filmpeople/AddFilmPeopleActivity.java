/*
 * Runs the real-name registration form: a person's name, an ID type and an ID number, which are
 * sent to the server so the screen can return RESULT_OK. While the user types, the ID field drops
 * every character that is not an ASCII letter or digit. Tapping the type row opens a QMUI list
 * popup, and picking an item sets idType and the label. addFp combines the stored member id with
 * idType and the entered fields, calls papersBind, and finishes with RESULT_OK when the reply code
 * is "0000".
 */
package com.garmevan.yyplayer.filmpeople;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.FilmPeopleMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AddFilmPeopleActivity extends BaseActivity {

    public static final int ADDFILMPEOPLEACTIVITYCODE = 1000;
    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.tv_fp_name)
    TextView tvFpName;
    @BindView(R.id.et_fp_name)
    EditText etFpName;
    @BindView(R.id.tv_card_id_type)
    TextView tvCardIdType;
    @BindView(R.id.et_card_id)
    EditText etCardId;
    /**
     * Holds the most recently opened popup so an item click can dismiss it; each opening replaces
     * it.
     */
    private QMUIPopup mNormalPopup;
    //实名认证方式（1：身份证 2：护照 3：台胞证 4：港澳通行证）
    private String idType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_film_people);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        QMUIStatusBarHelper.translucent(this);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNameTitle.setText("实名信息登记");

        etCardId.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Reads the field itself rather than the callback argument and strips with regEx,
                // which is set in a field initializer before onCreate runs. Example: "ab-12 3"
                // becomes "ab123".
                String trim = etCardId.getText().toString();
                String stringFilted = Pattern.compile(regEx).matcher(trim).replaceAll("").trim();
                // setText fires this watcher again, but the filtered text then equals itself, so
                // the rewrite stops after one extra pass.
                if (!trim.equals(stringFilted)) {
                    etCardId.setText(stringFilted);

                    // setText resets the cursor, so it is moved to the end, e.g. 5 for "ab123".
                    etCardId.setSelection(stringFilted.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @OnClick({R.id.tv_save_card, R.id.rl_fp_type})
    public void onViewClickd(View view) {
        switch (view.getId()) {
            case R.id.tv_save_card:
                addFp();
                break;
            case R.id.rl_fp_type:
                onClickBtn(tvCardIdType);
                break;
        }
    }
    /**
     * Builds a new popup on every call, 200dp wide and 400dp high, placed below the given anchor
     * when it fits, with 20dp kept from the screen edges. The caller passes the type label as the
     * anchor, not the row that was tapped.
     */
    void onClickBtn(View relative) {
        final String[] listItems = new String[]{
                "身份证",
                "护 照",
                "台胞证",
                "港澳通行证"
        };
        List<String> data = new ArrayList<>();
        Collections.addAll(data, listItems);
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.item_add_people_type, data);
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 map to types "1" to "4", e.g. the third item at position 2
                // gives "3"; the list order above must follow that numbering.
                idType = position + 1 + "";
                tvCardIdType.setText(listItems[position]);
                if (mNormalPopup != null) {
                    mNormalPopup.dismiss();
                }
            }
        };

        mNormalPopup = QMUIPopups.listPopup(this,
                QMUIDisplayHelper.dp2px(this, 200),
                QMUIDisplayHelper.dp2px(this, 400),
                adapter,
                onItemClickListener)
                .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                .shadow(true)
                .edgeProtection(QMUIDisplayHelper.dp2px(this, 20))
                .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 5))
                .skinManager(QMUISkinManager.defaultInstance(this))
                .onDismiss(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
        mNormalPopup.show(relative);
    }

    /**
     * Matches any single character that is not an ASCII digit or letter, so spaces, punctuation
     * and non-Latin characters are removed.
     */
    String regEx = "[^0-9a-zA-Z]";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when no user info is stored. memberId and idType are always sent, with idType
     * "1" unless another type was picked, while a blank name or ID number is left out.
     */
    private void addFp() {
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        if (userInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("memberId", userInfo.getMemberId());
        params.put("idType", idType);

        String fpName = etFpName.getText().toString().trim();
        String cardId = etCardId.getText().toString().trim();
        if (!TextUtils.isEmpty(fpName)) {
            params.put("name", fpName);
        }
        if (!TextUtils.isEmpty(cardId)) {
            params.put("idNo", cardId);
        }

        HttpHelper.getApiService().papersBind(params).enqueue(new ApiCallBack<FilmPeopleMo>() {
            @Override
            public void onSuccess(FilmPeopleMo result) {
                if (result != null) {
                    // A success code sets RESULT_OK before finishing, so a screen that started
                    // this one for a result can tell a registration happened; other codes show the
                    // server's message.
                    if (result.getCode().equals("0000")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                }
            }
        });
    }
}
