/*
 * Shows the signed-in member's orders in a list filtered by status tabs, and lets the user pay
 * for, cancel, delete or open an order. Selecting a tab or pulling to refresh resets the paging
 * flags and calls initData. initData posts the member id and a status filter to the order list API
 * and, on the UI thread, fills the shared lists buffer before setAdpter rebinds it. The adapter is
 * built once over that same list, so later loads only call notifyDataSetChanged. Cancel and delete
 * pass through a confirm dialog to their own API calls, and a success reply or any return from a
 * launched screen reloads the current tab.
 */
package com.garmevan.yyplayer.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.NoDataMo;
import com.garmevan.network.bean.OrderListMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.dialog.XmlTipPromptDialog;
import com.garmevan.yyplayer.utils.GlideUtils;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.SwipeControlDataLayout;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class OrderListActivity extends BaseActivity {
    /**
     * Injected by ButterKnife.bind in onCreate. The fields stay null before that call and after
     * the generated binding's unbind.
     */
    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tab_filter)
    TabLayout tabFilter;
    @BindView(R.id.scd_layout)
    SwipeControlDataLayout scdLayout;

    /**
     * Index of the selected filter tab. initData turns it into the orderStatus parameter, and any
     * index outside 1 to 5, including the first tab's 0, sends an empty filter.
     */
    private int lastSelectPosition;
    private int showst;
    /**
     * Rows shown by the list. setAdpter passes this instance to the adapter once and afterwards
     * only calls notifyDataSetChanged, so every update clears or adds to this same list in place.
     */
    private ArrayList<OrderListMo.DataBean> lists = new ArrayList<>();
    /**
     * Created by the first setAdpter call and reused by every later call.
     */
    private CommonAdapter mAdpter;
    private int page = 1;
    /**
     * When true, a successful load appends rows and advances page; when false it replaces them.
     * Tab changes, refreshes and every finished request set it back to false.
     */
    private boolean isLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_list);
        // Must run after setContentView so the annotated views exist, and before initView, which
        // uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Sizes the placeholder view from the status bar height through NavUtils, to go with the
        // translucent status bar set on the next line.
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        QMUIStatusBarHelper.translucent(this);
        // Tints the back icon white before it is set on the image view.
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_back,
                getTheme());
        drawable.setTint(ContextCompat.getColor(mContext, R.color.myWhite));
        ivBack.setImageDrawable(drawable);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNameTitle.setText("订单列表");

        // Attached before initTargetTablayout adds the tabs. TabLayout selects the first tab it
        // adds, and that selection runs onTabSelected, which starts the first load. The custom
        // view is not set yet at that moment, so getTabView marks the first tab's underline
        // itself.
        tabFilter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getTabView builds a RelativeLayout whose child 0 is the title and child 1 the
                // underline. The type checks skip styling if the view has any other shape.
                View view = tab.getCustomView();
                if (view instanceof RelativeLayout) {
                    RelativeLayout rl = (RelativeLayout) view;
                    if (rl.getChildAt(0) != null) {
                        if (rl.getChildAt(0) instanceof TextView) {
                            TextView tv = (TextView) rl.getChildAt(0);
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.app_theme));
                        }
                    }
                    if (rl.getChildAt(1) != null) {
                        if (rl.getChildAt(1) instanceof View) {
                            View tempView = rl.getChildAt(1);
                            tempView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Paging is reset and the rows are cleared before the request, so the old tab's
                // orders disappear at once instead of staying until the reply arrives.
                lastSelectPosition = tab.getPosition();
                page = 1;
                isLoad = false;
                lists.clear();
                // With the empty list, this creates the adapter on the first selection and blanks
                // the visible list on later ones.
                setAdpter();
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the title colour and hides the underline that onTabSelected set.
                View view = tab.getCustomView();
                if (view instanceof RelativeLayout) {
                    RelativeLayout rl = (RelativeLayout) view;
                    if (rl.getChildAt(0) != null) {
                        if (rl.getChildAt(0) instanceof TextView) {
                            TextView tv = (TextView) rl.getChildAt(0);
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.m050217));
                        }
                    }
                    if (rl.getChildAt(1) != null) {
                        if (rl.getChildAt(1) instanceof View) {
                            View tempView = rl.getChildAt(1);
                            tempView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Re-selecting the current tab does nothing and does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        initTargetTablayout();
        scdLayout.setDefaultColorScheme();
        scdLayout.setCanLoadMore(true);

        // Pull to refresh reloads the current tab from the first page. The old rows stay visible
        // until the reply replaces them.
        scdLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isLoad = false;
                initData();
            }
        });

        // Sets only the layout manager; the first setAdpter call attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


    }

    private void initData() {
        // Without a stored user the method returns before any request and leaves the list as it
        // is.
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        if (userInfo == null) {

            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("memberId", userInfo.getMemberId());


        // tab position -> order status filter; the first tab requests all orders
        if (lastSelectPosition == 1) {
            // For example, tab 3 sends "2": tabs 1 to 5 each send their index minus one.
            map.put("orderStatus", "0");
        } else if (lastSelectPosition == 2) {
            map.put("orderStatus", "1");
        } else if (lastSelectPosition == 3) {
            map.put("orderStatus", "2");
        } else if (lastSelectPosition == 4) {
            map.put("orderStatus", "3");
        } else if (lastSelectPosition == 5) {
            map.put("orderStatus", "4");
        } else {
            map.put("orderStatus", "");
        }

        // ApiCallBack delivers the reply. onSuccess wraps its work in runOnUiThread before it
        // touches lists or any view.
        HttpHelper.getApiService().orderList(map).enqueue(new ApiCallBack<OrderListMo>() {
            @Override
            public void onSuccess(final OrderListMo mo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null body skips the list update, but the flag reset and loading stop
                        // below still run.
                        if (mo != null) {
                            List<OrderListMo.DataBean> data = mo.getData();
                            // An empty or missing result clears the rows and shows a toast.
                            if (data == null || data.size() == 0) {
                                lists.clear();
                                ToastUtil.showToast("暂无数据");
                            } else {
                                // Example: 10 rows shown, isLoad true and 10 new rows gives 20
                                // rows and page + 1. With isLoad false, the 10 new rows replace
                                // the old ones.
                                if (isLoad) {
                                    page++;
                                } else {
                                    lists.clear();
                                }
                                lists.addAll(data);
                            }
                            // Runs for both the empty and the filled case, so the adapter shows
                            // the cleared or the new rows.
                            setAdpter();
                        }
                        // Runs whatever the body held, so the swipe layout's loading indicator
                        // always ends.
                        isLoad = false;
                        scdLayout.finishLoading();
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // For an API-level failure the base handler runs first, then the same flag reset
                // and loading stop as on success. The rows are left unchanged.
                super.onFail(code, msg);
                isLoad = false;
                scdLayout.finishLoading();
            }

            @Override
            public void onFailure(Call<OrderListMo> call, Throwable t) {
                // A transport failure is handled the same way as onFail.
                super.onFailure(call, t);
                isLoad = false;
                scdLayout.finishLoading();
            }
        });
    }


    private void initTargetTablayout() {
        // The title order must match the index mapping in initData: six tabs at positions 0 to 5,
        // where 0 sends no status filter.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待出票");
        titles.add("已出票");
        titles.add("已取消");
        titles.add("已失败");

        // Clears existing tabs so a rebuild does not add duplicates.
        tabFilter.removeAllTabs();
        for (int i = 0; i < titles.size(); i++) {
            tabFilter.addTab(tabFilter.newTab());
            // Read back by index right after adding, so index i is the tab just created.
            TabLayout.Tab tabCur = tabFilter.getTabAt(i);
            if (tabCur != null) {
                tabCur.setCustomView(getTabView(i, titles));
            }
        }
        tabFilter.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.app_theme));
    }

    private View getTabView(int position, List<String> titles) {
        // Builds one tab: the title text plus an underline view that is visible only at position
        // 0, the tab TabLayout selects first.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);

        TextView textView = ((TextView) view.findViewById(R.id.item_tv));
        textView.setText(titles.get(position));

        View itemView = view.findViewById(R.id.item_view);
        if (position == 0) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The first call creates the adapter over lists and attaches it, and later calls only notify.
     * Callers must therefore change lists in place before calling.
     */
    public void setAdpter() {
        if (mAdpter == null) {
            mAdpter = new CommonAdapter<OrderListMo.DataBean>(mContext, R.layout.item_order_complete, lists) {
                @Override
                protected void convert(ViewHolder holder, final OrderListMo.DataBean dataBean, int position) {
                    holder.setText(R.id.tv_mo_cinema, MUtils.getNotNull(dataBean.getCinemaName()));
                    String status = dataBean.getOrderStatus();
                    // Rows are recycled, so every optional view is hidden and the status text and
                    // colour are reset first. Each status branch then shows only its own views, and
                    // no button or status from a previous order lingers.
                    holder.setVisibility(R.id.tv_mo_chupiao, View.GONE);
                    holder.setVisibility(R.id.ll_movie_bottom, View.GONE);
                    holder.setVisibility(R.id.tv_order_del, View.GONE);
                    holder.setVisibility(R.id.tv_cancel_order, View.GONE);
                    holder.setVisibility(R.id.tv_verify_code, View.GONE);
                    holder.setVisibility(R.id.tv_order_pay, View.GONE);
                    holder.setText(R.id.tv_mo_status, "");
                    holder.setTextColor(R.id.tv_mo_status, ContextCompat.getColor(mContext, R.color.app_theme));
                    // Only the last row shows view_line, judged against the current size of lists.
                    if (position == lists.size() - 1) {
                        holder.setVisibility(R.id.view_line, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.view_line, View.GONE);
                    }
                    // Statuses 0 and 7 show the bottom bar with cancel and pay buttons. Only 7
                    // also sets a status label.
                    if ("0".equals(status) || "7".equals(status)) {
                        if ("7".equals(status)) {
                            holder.setText(R.id.tv_mo_status, "支付失败");
                        } else {
                            holder.setText(R.id.tv_mo_status, "");
                        }
                        holder.setVisibility(R.id.ll_movie_bottom, View.VISIBLE);
                        holder.setVisibility(R.id.tv_cancel_order, View.VISIBLE);
                        holder.setVisibility(R.id.tv_order_pay, View.VISIBLE);
                        // Pay opens OrderConfirmActivity with request code 111. onActivityResult
                        // reloads the list on return whatever the result.
                        holder.setOnClickListener(R.id.tv_order_pay, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, OrderConfirmActivity.class);
                                intent.putExtra("orderId", dataBean.getOrderId());
                                startActivityForResult(intent, 111);
                            }
                        });
                    } else if ("1".equals(status)) {
                        // Status 1 only changes the label text and colour; the bottom bar and
                        // buttons stay hidden.
                        holder.setText(R.id.tv_mo_status, "待出票");
                        holder.setTextColor(R.id.tv_mo_status, ContextCompat.getColor(mContext, R.color.m44D7B6));
                    } else if ("2".equals(status)) {
                        // Status 2 clears the label and shows the ticket badge, the delete button
                        // and the codes built by getCode.
                        holder.setText(R.id.tv_mo_status, "");
                        holder.setVisibility(R.id.tv_mo_chupiao, View.VISIBLE);
                        holder.setVisibility(R.id.ll_movie_bottom, View.VISIBLE);
                        holder.setVisibility(R.id.tv_order_del, View.VISIBLE);
                        holder.setVisibility(R.id.tv_verify_code, View.VISIBLE);
                        holder.setText(R.id.tv_verify_code, getCode(dataBean));
                    } else if ("3".equals(status)) {
                        holder.setText(R.id.tv_mo_status, "已取消");
                        holder.setVisibility(R.id.ll_movie_bottom, View.VISIBLE);
                        holder.setVisibility(R.id.tv_order_del, View.VISIBLE);
                        holder.setTextColor(R.id.tv_mo_status, ContextCompat.getColor(mContext, R.color.m82818B));
                    } else if ("4".equals(status)) {
                        holder.setText(R.id.tv_mo_status, "出票失败");
                        holder.setVisibility(R.id.ll_movie_bottom, View.VISIBLE);
                        holder.setVisibility(R.id.tv_order_del, View.VISIBLE);
                        holder.setTextColor(R.id.tv_mo_status, ContextCompat.getColor(mContext, R.color.mFF5555));
                    } else if ("6".equals(status)) {
                        // Status 6 shows cancel and delete. A status not matched by any branch
                        // keeps the reset state and shows only the shared fields below.
                        holder.setText(R.id.tv_mo_status, "支付中");
                        holder.setVisibility(R.id.ll_movie_bottom, View.VISIBLE);
                        holder.setVisibility(R.id.tv_cancel_order, View.VISIBLE);
                        holder.setVisibility(R.id.tv_order_del, View.VISIBLE);
                    }

                    // Cancel and delete listeners are set on every row, but their buttons are
                    // visible only for the statuses handled above.
                    holder.setOnClickListener(R.id.tv_cancel_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XmlTipPromptDialog xmlTipPromptDialog = new XmlTipPromptDialog(mContext,
                                    "是否确认取消订单？", "确认取消", "再想想", "", "");
                            xmlTipPromptDialog.setmListener(new XmlTipPromptDialog.MyDailogClickListener() {
                                @Override
                                public void onOkClick() {
                                    // Only the confirm button cancels the order; the dialog's
                                    // other button does nothing.
                                    cancelOrder(dataBean.getOrderId());
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                            xmlTipPromptDialog.show();
                        }
                    });


                    holder.setOnClickListener(R.id.tv_order_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XmlTipPromptDialog xmlTipPromptDialog = new XmlTipPromptDialog(mContext,
                                    "删除订单后订单无法恢复，是否确认删除订单？", "确认", "取消", "", "");
                            xmlTipPromptDialog.setmListener(new XmlTipPromptDialog.MyDailogClickListener() {
                                @Override
                                public void onOkClick() {
                                    // Deletion likewise runs only from the confirm button.
                                    deleteOrder(dataBean.getOrderId());
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                            xmlTipPromptDialog.show();
                        }
                    });


                    GlideUtils.loadImageView(mContext, dataBean.getImg(), holder.getView(R.id.iv_movie_icon), 12);
                    holder.setText(R.id.tv_movie_text, MUtils.getNotNull(dataBean.getFilmName()));
                    // Shows realAmt when it is non-empty and shouldAmt otherwise, each followed by
                    // the 元 suffix.
                    if (TextUtils.isEmpty(dataBean.getRealAmt())) {
                        holder.setText(R.id.tv_om_price, MUtils.getNotNull(dataBean.getShouldAmt()) + "元");
                    } else {
                        holder.setText(R.id.tv_om_price, MUtils.getNotNull(dataBean.getRealAmt()) + "元");
                    }


                    // ver is split on "/" into label chips, so "A/B" gives two chips. An empty or
                    // null ver gives none.
                    final List<String> temp = new ArrayList<>();
                    String ver = dataBean.getVer();
                    if (!TextUtils.isEmpty(ver)) {
                        String[] split = ver.split("/");
                        for (int i = 0; i < split.length; i++) {
                            temp.add(split[i]);
                        }
                    }


                    // A fresh layout manager and adapter are set on every bind, so a recycled row
                    // never keeps the previous order's labels.
                    RecyclerView recyclerView_lab = holder.getView(R.id.recyclerView_lab);
                    recyclerView_lab.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    recyclerView_lab.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_comfing_label, temp) {
                        @Override
                        protected void convert(ViewHolder holder, String o, int position) {
                            holder.setText(R.id.cur_city_name_tv, MUtils.getNotNull(o));
                        }
                    });


                    holder.setText(R.id.tv_movie_zhuyan, MUtils.getNotNull(dataBean.getStar()));
                    holder.setText(R.id.tv_om_tips, MUtils.getNotNull(dataBean.getHallName()));


                    // rowNo and columnNo are parallel comma lists, and both the ticket count and
                    // the seat chips follow rowNo's length. For example, rowNo "5,5" and columnNo
                    // "3,4" give "2张选座票" and the chips 5排3座 and 5排4座.
                    final List<String> list = new ArrayList<>();
                    String rowNo = dataBean.getRowNo();
                    if (!TextUtils.isEmpty(rowNo)) {
                        String[] split = rowNo.split(",");
                        for (int i = 0; i < split.length; i++) {
                            list.add(split[i]);
                        }
                    }
                    holder.setText(R.id.tv_mo_seat_count, list.size() + "张选座票");
                    holder.setText(R.id.tv_mo_time, MUtils.getNotNull(dataBean.getShowStartTime()));


                    final List<String> columnNos = new ArrayList<>();
                    String columnNo = dataBean.getColumnNo();
                    if (!TextUtils.isEmpty(columnNo)) {
                        String[] split = columnNo.split(",");
                        for (int i = 0; i < split.length; i++) {
                            columnNos.add(split[i]);
                        }
                    }
                    RecyclerView recyclerView_seat = holder.getView(R.id.recyclerView_seat);
                    recyclerView_seat.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                    recyclerView_seat.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_movie_order, list) {
                        @Override
                        protected void convert(ViewHolder holder, String o, int position) {
                            // When columnNo has fewer entries than rowNo, get throws, the
                            // exception is swallowed and that chip's text is not set.
                            try {
                                String value = columnNos.get(position);
                                holder.setText(R.id.tv_movie_pai, MUtils.getNotNull(o + "排" + value + "座"));
                            } catch (Exception e) {

                            }
                        }
                    });


                    // Tapping the row opens the detail screen, and onActivityResult reloads the
                    // list on return.
                    holder.setOnClickListener(R.id.rl_movie_list_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            intent.putExtra("orderId", dataBean.getOrderId());
                            startActivityForResult(intent, OrderDetailActivity.ORDER_DETAIL_ACTIVITY_CODE);
                        }
                    });

                    holder.setOnLongClickListener(R.id.rl_movie_list_item, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returns false, so the long press is not consumed.
                            return false;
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
     * Needs a stored user. A reply code of "0000" reloads the current tab, any other code shows a
     * toast, and a null body does nothing.
     */
    private void cancelOrder(String orderId) {
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        if (userInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("memberId", userInfo.getMemberId());
        map.put("orderId", orderId);
        HttpHelper.getApiService().cancelOrder(map).enqueue(new ApiCallBack<NoDataMo>() {
            @Override
            public void onSuccess(NoDataMo noDataMo) {
                if (noDataMo != null) {
                    if ("0000".equals(noDataMo.getCode())) {
                        initData();
                    } else {
                        ToastUtil.showToast("获取数据失败");
                    }
                }
            }
        });
    }


    /**
     * Follows the same flow as cancelOrder, against the delete endpoint.
     */
    private void deleteOrder(String orderId) {
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        if (userInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("memberId", userInfo.getMemberId());
        map.put("orderId", orderId);
        HttpHelper.getApiService().deleteOrder(map).enqueue(new ApiCallBack<NoDataMo>() {
            @Override
            public void onSuccess(NoDataMo noDataMo) {
                if (noDataMo != null) {
                    if ("0000".equals(noDataMo.getCode())) {
                        initData();
                    } else {
                        ToastUtil.showToast("获取数据失败");
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, including a cancelled return.
        initData();
    }

    /**
     * Pairs the ticketCodeName and ticketCode entries split on "|". For example, names "A|B" and
     * codes "1|2" give "A: 1  B: 2  ".
     */
    private String getCode(OrderListMo.DataBean dataBean) {
        String ticketCode = MUtils.getNotNull(dataBean.getTicketCode());
        String ticketCodeName = MUtils.getNotNull(dataBean.getTicketCodeName());
        // The pipe is escaped because String.split takes a regular expression, where a bare "|"
        // would match the empty string.
        String[] split = ticketCode.split("\\|");
        String[] split1 = ticketCodeName.split("\\|");

        StringBuilder stringBuilder = new StringBuilder();
        // The loop runs over the name list, so the number of pairs follows the names; a name
        // without its code yet gets an empty code.
        for (int i = 0; i < split1.length; i++) {
            stringBuilder.append(split1[i]).append(": ").append(i < split.length ? split[i] : "").append("  ");
        }
        return stringBuilder.toString();
    }
}
