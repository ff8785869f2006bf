/*
 * Lists the stored member's film-goers fetched from the server, then works in one of two modes set
 * by the "type" extra. Type 0 only allows adding and deleting people. Any other type lets the user
 * select up to "maxNum" people and returns that choice. onCreate binds the views, initView reads
 * the extras and sets the header, and initData loads the list. Every reload, after a deletion or
 * on return from another activity, goes back through initData, which clears both lists and calls
 * setAdpter. lists backs the adapter, and resultData holds the selected items, rebuilt from lists
 * after each tap.
 */
package com.garmevan.yyplayer.filmpeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.FilmPeopleMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.dialog.XmlTipPromptDialog;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择观影人
 * <p>
 * 如果是选择观影人，则选择结束之后，所有选择的观影人以序列化返回
 * 如果哦是管理观影人，则只需要添加和删除接口
 */
public class SelectFilmPeopleActivity extends BaseActivity {

    public static final int SELECT_FILM_PEOPLE_CODE = 1000; //观影人返回码

    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cv_add_fp)
    CardView cvAddFp;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    //是管理观影人还是选择观影人
    private int type; // 0管理     1选择
    /**
     * Built once by setAdpter and reused. Its rows take their look from the selection flag on the
     * items in lists.
     */
    private CommonAdapter<FilmPeopleMo.DataBean> mAdpter;
    /**
     * The list the adapter was built on. It is only cleared and refilled, never reassigned, so
     * notifying the adapter is enough to show new data.
     */
    private ArrayList<FilmPeopleMo.DataBean> lists = new ArrayList<>();

    /**
     * initView overwrites this with the "maxNum" extra, which defaults to 0 there, so the 1 set
     * here is never used.
     */
    private int maxNum = 1; //最多选择1个人
    //从选择观影人返回的数据
    List<FilmPeopleMo.DataBean> resultData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_film_people);
        // Binding must run before initView, which uses the bound views. It also wires the add card
        // and the right title to onViewClickd.
        ButterKnife.bind(this);
        initView();
        initData();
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
        // Any type other than 0 takes the selection branch below. If the maxNum extra is missing,
        // maxNum is 0, and the click handler's check size >= maxNum then rejects every selection.
        type = getIntent().getIntExtra("type", 0);
        maxNum = getIntent().getIntExtra("maxNum", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        if (type == 0) { //管理观影人
            tvNameTitle.setText("观影人");
            tvTitleRight.setVisibility(View.GONE);
        } else { //选择观影人
            setNameTitle();
            tvTitleRight.setVisibility(View.VISIBLE);
        }
        // The right title starts dimmed because nothing is selected yet. The click handler turns
        // it white once at least one person is chosen.
        tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.my50White));

    }

    /**
     * Shows the count against the limit. For example, two chosen with maxNum 3 gives "选择观影人(2/3)".
     */
    public void setNameTitle() {
        tvNameTitle.setText("选择观影人(" + resultData.size() + "/" + maxNum + ")");
    }


    /**
     * Returns without changing the list when no user is stored. Otherwise it fetches the member's
     * film-goers, and it also serves as the refresh after a deletion or a returned result.
     */
    private void initData() {
        UserInfoBean user = MMKVKey.getUserInfo();
        if (user == null) {
            return;
        }
        //查询人员信息
        HttpHelper.getApiService().getPapers(user.getMemberId()).enqueue(new ApiCallBack<FilmPeopleMo>() {
            @Override
            public void onSuccess(FilmPeopleMo filmPeopleMo) {
                // The list is cleared before the response is checked. A null body leaves an empty
                // list with no message, and an error code leaves it empty with a toast. The new
                // items come unselected, so the selection starts again too.
                lists.clear();
                resultData.clear();
                if (filmPeopleMo != null) {
                    if (filmPeopleMo.getCode().equals("0000")) {
                        lists.addAll(filmPeopleMo.getData());
                    } else {
                        ToastUtil.showToast(filmPeopleMo.getMsg());
                    }
                }
                setAdpter();
                // In selection mode the header goes back to 0/maxNum and is dimmed, to match the
                // cleared resultData.
                if (type == 1) {
                    setNameTitle();
                    tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.my50White));
                }
            }
        });
    }

    /**
     * Creates the adapter over lists and attaches it on the first call. Later calls only notify it
     * of changes.
     */
    public void setAdpter() {
        if (this.mAdpter == null) {
            mAdpter = new CommonAdapter<FilmPeopleMo.DataBean>(mContext, R.layout.item_film_people, lists) {
                @Override
                protected void convert(ViewHolder holder, FilmPeopleMo.DataBean mo, int position) {
                    // Each row is drawn from mo.isSelect() whenever it is bound, so a selection
                    // change only needs the flag flipped and the adapter notified.
                    if (mo.isSelect()) {
                        holder.setBackgroundRes(R.id.rl_fp_select, R.drawable.shape_corner_line_f92566_15dp);
                    } else {
                        holder.setBackgroundRes(R.id.rl_fp_select, R.drawable.shape_corner_line_ffffff_15dp);
                    }
                    ImageView ivUserDel = holder.getView(R.id.iv_user_del);
                    // The title number is the position plus one, so the first row reads "观影人1".
                    holder.setText(R.id.tv_fp_title, "观影人" + (position + 1));
                    holder.setText(R.id.tv_fp_name, MUtils.getNotNull(mo.getName()));
                    holder.setText(R.id.tv_fp_nub, MUtils.getNotNull(mo.getIdNo()));

                    // idType "1" shows 身份证 (ID card) and "2" shows 护照 (passport). Any other value,
                    // null included, shows 其他 (other).
                    if ("1".equals(mo.getIdType())) {
                        holder.setText(R.id.tv_fp_type, "身份证");
                    } else if ("2".equals(mo.getIdType())) {
                        holder.setText(R.id.tv_fp_type, "护照");
                    } else {
                        holder.setText(R.id.tv_fp_type, "其他");
                    }


                    // The delete icon asks for confirmation first. Only the OK button calls delFp,
                    // passing the item's ID number as the key to remove.
                    ivUserDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//确定是否删除
                            XmlTipPromptDialog dialog = new XmlTipPromptDialog(mContext, "是否确认删除？", "确认", "取消", "", "");
                            dialog.setmListener(new XmlTipPromptDialog.MyDailogClickListener() {
                                @Override
                                public void onOkClick() { //删除观影人
                                    delFp(mo.getIdNo());
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                            dialog.show();
                        }
                    });

                    // Card taps change state only in selection mode (type 1). In manage mode the
                    // listener does nothing.
                    holder.setOnClickListener(R.id.cv_fp, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type == 1 ) {//选择观影人
                                // 如果是选中，再点击，则取消选中，如果是没有选中，再点击，则追加选中（需要判断是否已经是最大选中了）
                                if (!mo.isSelect()) {
                                    if (resultData.size() >= maxNum) {
                                        ToastUtil.showToast("最多选择"+maxNum+"个人");
                                        return;
                                    } else {
                                        mo.setSelect(true);
                                    }
                                } else {
                                    mo.setSelect(false);
                                }

                                // resultData is rebuilt from lists rather than edited in place, so
                                // its order follows the list, not the order of the taps.
                                resultData.clear();
                                for (int i = 0; i < lists.size(); i++) {
                                    FilmPeopleMo.DataBean dataBean = lists.get(i);
                                    if (dataBean.isSelect()) {
                                        resultData.add(dataBean);
                                    }
                                }
                                setNameTitle();
                                if (resultData.size() == 0){
                                    tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.my50White));
                                }else{
                                    tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.myWhite));
                                }

                                notifyDataSetChanged();
                            }
                        }
                    });

                }
            };
            recyclerView.setAdapter(mAdpter);
        } else {
            mAdpter.notifyDataSetChanged();
        }
    }

    /**
     * The add card opens the add screen for a result, and onActivityResult then reloads the list.
     * The right title returns the current selection.
     */
    @OnClick({R.id.cv_add_fp, R.id.tv_title_right})
    public void onViewClickd(View v) {
        int i = v.getId();
        if (i == R.id.cv_add_fp) {
            Intent intent = new Intent(mContext, AddFilmPeopleActivity.class);
            startActivityForResult(intent, SELECT_FILM_PEOPLE_CODE); //添加观影人之后重新刷新人
        }else if(i == R.id.tv_title_right){ //如果是选择成功，则返回List<FilmPeopleMo.DataBean> 数据
            setMyResult();
        }
    }

    /**
     *  如果是选择成功，则返回List<FilmPeopleMo.DataBean> 数据
     */
    public void setMyResult(){
        // The click handler keeps resultData at or below maxNum, so this check normally passes.
        // With nothing selected, an empty list is returned.
        if(resultData.size() > maxNum){
            ToastUtil.showToast("最多选择"+maxNum+"个人");
        }else {
            Intent intent = new Intent();
            // resultData is an ArrayList at runtime, so the cast to Serializable holds. The caller
            // reads it under "filmPeopleMos".
            intent.putExtra("filmPeopleMos", (Serializable) resultData);
            this.setResult(RESULT_OK,intent);
            finish();
        }
    }


    /**
     * 删除观影人
     *
     * @param id id
     */
    private void delFp(String id) {
        UserInfoBean user = MMKVKey.getUserInfo();
        if (user == null) {
            return;
        }
        HttpHelper.getApiService().papersRemove(user.getMemberId(), id).enqueue(new ApiCallBack<FilmPeopleMo>() {
            @Override
            public void onSuccess(FilmPeopleMo filmPeopleMo) {
                if (filmPeopleMo != null) {
                    if (filmPeopleMo.getCode().equals("0000")) {
                        // A successful delete reloads through initData, which also clears any
                        // current selection.
                        initData();
                    } else {
                        ToastUtil.showToast(filmPeopleMo.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever request or result code comes back, so a cancelled add still triggers a
        // fetch.
        initData();
    }
}
