/*
 * Shows the details of one ticket order fetched by id. onCreate binds views, then initView reads
 * the "orderId" extra and hides the scroll content, and initData requests the order for the stored
 * member. Only a response with code "0000" stores it in mMo, reveals the content and lets setData
 * fill every view. Click handling in onViewClickd waits on mMo, so taps before a successful load
 * only show a toast. A successful cancel reloads the order through initData, and the phone button
 * dials the number that setData saved in phone once the call permission is granted.
 */
package com.garmevan.yyplayer.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.NoDataMo;
import com.garmevan.network.bean.OrderDetailMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.dialog.XmlTipPromptDialog;
import com.garmevan.yyplayer.map.BaiDuMapActivity;
import com.garmevan.yyplayer.utils.CallPhoneUtils;
import com.garmevan.yyplayer.utils.GlideUtils;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.PermissionUtil;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

  @BindView(R.id.nav_bar_view)
  View navBarView;
  @BindView(R.id.ll_back)
  LinearLayout llBack;
  @BindView(R.id.tv_name_title)
  TextView tvNameTitle;
  @BindView(R.id.tv_mo_cinema)
  TextView tvMoCinema;
  @BindView(R.id.tv_mo_status)
  TextView tvMoStatus;
  @BindView(R.id.tv_movie_text)
  TextView tvMovieText;
  @BindView(R.id.tv_om_price)
  TextView tvOmPrice;
  @BindView(R.id.tv_mo_chupiao)
  ImageView tvMoChupiao;
  @BindView(R.id.iv_movie_icon)
  ImageView ivMovieIcon;
  @BindView(R.id.recyclerView_lab)
  RecyclerView recyclerViewLab;
  @BindView(R.id.recyclerView_seat)
  RecyclerView recyclerViewSeat;
  @BindView(R.id.tv_movie_zhuyan)
  TextView tvMovieZhuyan;
  @BindView(R.id.tv_om_tips)
  TextView tvOmTips;
  @BindView(R.id.tv_mo_seat_count)
  TextView tvMoSeatCount;
  @BindView(R.id.tv_mo_time)
  TextView tvMoTime;
  @BindView(R.id.tv_od_verification_code)
  TextView tvOdVerificationCode;
  @BindView(R.id.tv_od_order_code)
  TextView tvOdOrderCode;
  @BindView(R.id.tv_od_order_time)
  TextView tvOdOrderTime;
  @BindView(R.id.tv_od_order_phone)
  TextView tvOdOrderPhone;
  @BindView(R.id.tv_od_order_price)
  TextView tvOdOrderPrice;
  @BindView(R.id.tv_mo_cinema2)
  TextView tvMoCinema2;
  @BindView(R.id.tv_od_order_location)
  TextView tvOdOrderLocation;
  @BindView(R.id.tv_save)
  TextView tvSave;
  @BindView(R.id.tv_title_right)
  TextView tvTitleRight;
  @BindView(R.id.iv_od_phone)
  ImageView ivOdPhone;
  @BindView(R.id.ns_md)
  NestedScrollView nsMd;
  /**
   * Taken from the launching Intent's "orderId" extra and sent as-is in every request and to the
   * confirmation screen.
   */
  private String orderId;
  /**
   * Telephone number from the last loaded order; written only in setData and read when the call
   * permission is granted.
   */
  private String phone;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_order_detail);
    // Binding must come before initView and initData, since both touch the annotated view fields.
    ButterKnife.bind(this);
    initView();
    initData();
  }

  private void initView() {
    // Sizes the placeholder view to the status bar height so content sits below the translucent
    // status bar set next.
    navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
    QMUIStatusBarHelper.translucent(this);
    llBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    tvNameTitle.setText("订单详情");
    Intent intent = getIntent();
    orderId = intent.getStringExtra("orderId");
    // Hidden until initData gets a successful response, so an empty layout is not shown while
    // loading or after a failure.
    nsMd.setVisibility(View.GONE);
  }

  /**
   * Requests the order for the logged-in member and the current orderId. Without stored user info
   * nothing is requested and the content stays hidden. Also called after a successful cancel or
   * delete to redraw the page with the server's new state.
   */
  private void initData() {
    UserInfoBean userInfo = MMKVKey.getUserInfo();
    if (userInfo == null) {
      return;
    }
    Map<String, String> params = new HashMap<>();
    params.put("memberId", userInfo.getMemberId());
    params.put("orderId", orderId);
    HttpHelper.getApiService().orderById(params).enqueue(new ApiCallBack<OrderDetailMo>() {
      @Override
      public void onSuccess(OrderDetailMo data) {
        // Any other code, or a null body, leaves mMo and the page untouched; failures go to the
        // base callback's handling.
        if (data != null && "0000".equals(data.getCode())) {
          // Stored before setData runs, so a non-null mMo also means phone has been filled by
          // setData.
          mMo = data;
          nsMd.setVisibility(View.VISIBLE);
          OrderDetailMo.DataBean dataBean = data.getData();
          setData(dataBean);
        }
      }

      @Override
      public void onFail(int errorCode, String error) {
        super.onFail(errorCode, error);
      }
    });
  }

  /**
   * Asks the server to cancel the order; on code "0000" the detail is reloaded so the status and
   * buttons change, on any other code a toast is shown, and a null body is ignored.
   */
  private void cancelOrder(String orderId) {
    UserInfoBean userInfo = MMKVKey.getUserInfo();
    if (userInfo == null) {
      return;
    }
    Map<String, String> params = new HashMap<>();
    params.put("memberId", userInfo.getMemberId());
    params.put("orderId", orderId);
    HttpHelper.getApiService().cancelOrder(params).enqueue(new ApiCallBack<NoDataMo>() {
      @Override
      public void onSuccess(NoDataMo data) {
        if (data != null) {
          if ("0000".equals(data.getCode())) {
            initData();
          } else {
            ToastUtil.showToast("获取数据失败");
          }
        }
      }
    });
  }

  /**
   * Same request shape and result handling as cancelOrder, but against the delete endpoint;
   * success also reloads through initData.
   */
  private void deleteOrder(String orderId) {
    UserInfoBean userInfo = MMKVKey.getUserInfo();
    if (userInfo == null) {
      return;
    }
    Map<String, String> params = new HashMap<>();
    params.put("memberId", userInfo.getMemberId());
    params.put("orderId", orderId);
    HttpHelper.getApiService().deleteOrder(params).enqueue(new ApiCallBack<NoDataMo>() {
      @Override
      public void onSuccess(NoDataMo data) {
        if (data != null) {
          if ("0000".equals(data.getCode())) {
            initData();
          } else {
            ToastUtil.showToast("获取数据失败");
          }
        }
      }
    });
  }

  /**
   * Fills the page from one order. The ticket image and both buttons are first hidden, then the
   * status branch reveals only what applies, so a reload after a status change does not leave
   * stale buttons visible.
   */
  private void setData(OrderDetailMo.DataBean dataBean) {
    tvMoCinema.setText(MUtils.getNotNull(dataBean.getCinemaName()));
    String orderStatus = dataBean.getOrderStatus();
    tvMoChupiao.setVisibility(View.GONE);
    tvSave.setVisibility(View.GONE);
    tvTitleRight.setVisibility(View.GONE);
    // Status "0" and "7" are the states that show the pay button (tvSave) and the cancel button
    // (tvTitleRight); "7" also shows a payment-failed label. A status not listed in this chain
    // leaves the status text as it was and shows no buttons.
    if ("0".equals(orderStatus) || "7".equals(orderStatus)) {
      if ("7".equals(orderStatus)) {
        tvMoStatus.setText("支付失败");
      } else {
        tvMoStatus.setText("");
      }
      tvSave.setVisibility(View.VISIBLE);
      tvTitleRight.setVisibility(View.VISIBLE);
    } else if ("1".equals(orderStatus)) {
      tvMoStatus.setText("待出票");
      tvMoStatus.setTextColor(ContextCompat.getColor(mContext, R.color.m44D7B6));
    } else if ("2".equals(orderStatus)) {
      tvMoStatus.setText("");
      // Status "2" clears the status text and shows the ticket-issued image instead.
      tvMoChupiao.setVisibility(View.VISIBLE);
    } else if ("3".equals(orderStatus)) {
      tvMoStatus.setText("已取消");
      tvMoStatus.setTextColor(ContextCompat.getColor(mContext, R.color.m82818B));
    } else if ("4".equals(orderStatus)) {
      tvMoStatus.setText("出票失败");
      tvMoStatus.setTextColor(ContextCompat.getColor(mContext, R.color.mFF5555));
    }
    GlideUtils.loadImageView(mContext, dataBean.getImg(), ivMovieIcon, 12);
    tvMovieText.setText(MUtils.getNotNull(dataBean.getFilmName()));
    // The paid amount wins when present: realAmt "35" gives "35元"; with realAmt empty and
    // shouldAmt "40" it shows "40元".
    tvOmPrice.setText(MUtils.getNotNull(TextUtils.isEmpty(dataBean.getRealAmt()) ? dataBean.getShouldAmt() : dataBean.getRealAmt()) + "元");
    List<String> labList = new ArrayList<>();
    String ver = dataBean.getVer();
    if (!TextUtils.isEmpty(ver)) {
      // Edition labels are slash-separated, e.g. "2D/IMAX" becomes the two labels "2D" and "IMAX";
      // an empty value gives no labels.
      String[] split = ver.split("/");
      for (int i = 0; i < split.length; i++) {
        labList.add(split[i]);
      }
    }
    recyclerViewLab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    recyclerViewLab.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_comfing_label, labList) {
      @Override
      protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.cur_city_name_tv, MUtils.getNotNull(s));
      }
    });
    tvMovieZhuyan.setText(MUtils.getNotNull(dataBean.getStar()));
    String hallName = dataBean.getHallName();
    tvOmTips.setText(MUtils.getNotNull(hallName));
    List<String> rowNo = new ArrayList<>();
    String codeRowNo = dataBean.getRowNo();
    if (!TextUtils.isEmpty(codeRowNo)) {
      String[] split = codeRowNo.split(",");
      for (int i = 0; i < split.length; i++) {
        rowNo.add(split[i]);
      }
    }
    // The ticket count is the number of row entries, e.g. rowNo "5,5" gives "2张选座票".
    tvMoSeatCount.setText(rowNo.size() + "张选座票");
    tvMoTime.setText(MUtils.getNotNull(dataBean.getShowStartTime()));
    List<String> columnNo = new ArrayList<>();
    String codeColumnNo = dataBean.getColumnNo();
    if (!TextUtils.isEmpty(codeColumnNo)) {
      String[] split = codeColumnNo.split(",");
      for (int i = 0; i < split.length; i++) {
        columnNo.add(split[i]);
      }
    }
    recyclerViewSeat.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    // Rows and columns are paired by position: rowNo "5,5" with columnNo "7,8" yields "5排7座" and
    // "5排8座". The list length follows rowNo, so a missing column entry throws inside convert and
    // is caught, leaving that item's text unset.
    recyclerViewSeat.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_movie_order, rowNo) {
      @Override
      protected void convert(ViewHolder holder, String s, int position) {
        try {
          holder.setText(R.id.tv_movie_pai, MUtils.getNotNull(s + "排" + columnNo.get(position) + "座"));
        } catch (Exception e) {
        }
      }
    });
    String ticketCode = dataBean.getTicketCode();
    ticketCode = MUtils.getNotNull(ticketCode);
    String ticketCodeName = MUtils.getNotNull(dataBean.getTicketCodeName());
    // The separator is escaped because split takes a regular expression, where a bare "|" would
    // split between every character.
    String[] splits = ticketCode.split("\\|");
    String[] ticketCodeNames = ticketCodeName.split("\\|");
    StringBuilder code = new StringBuilder();
    // Names and codes are matched by index. For example, names "A|B" with codes "1|2" give "A: 1
    // B: 2  "; a name without its code yet gets an empty code.
    for (int i = 0; i < ticketCodeNames.length; i++) {
      code.append(ticketCodeNames[i]).append(": ").append(i < splits.length ? splits[i] : "").append("  ");
    }
    tvOdVerificationCode.setText(code.toString());
    tvOdOrderCode.setText("订单号：" + MUtils.getNotNull(dataBean.getOrderId()));
    tvOdOrderTime.setText("购票时间：" + MUtils.getNotNull(dataBean.getOrderTime()));
    tvOdOrderPhone.setText("手机号：" + MUtils.getNotNull(dataBean.getPhone()));
    // Same realAmt-over-shouldAmt rule as the price shown near the title.
    if (TextUtils.isEmpty(dataBean.getRealAmt())) {
      tvOdOrderPrice.setText("订单金额：" + MUtils.getNotNull(dataBean.getShouldAmt()) + "元");
    } else {
      tvOdOrderPrice.setText("订单金额：" + MUtils.getNotNull(dataBean.getRealAmt()) + "元");
    }
    tvMoCinema2.setText(MUtils.getNotNull(dataBean.getCinemaName()));
    tvOdOrderLocation.setText(MUtils.getNotNull(dataBean.getCinemaAddr()));
    phone = dataBean.getTel();
  }

  private OrderDetailMo mMo;

  /**
   * One handler for every clickable part, wired by the generated binding. It refuses to act until
   * mMo holds a loaded order, so every branch below has order data to work with.
   */
  @OnClick({R.id.iv_od_phone, R.id.tv_save, R.id.tv_title_right, R.id.rl_movie_title, R.id.rl_mo_cinema2})
  public void onViewClickd(View view) {
    if (mMo == null) {
      ToastUtil.showToast("获取订单失败");
      return;
    }
    switch (view.getId()) {
      case R.id.iv_od_phone:
        initPermission();
        break;
      case R.id.tv_save:
        Intent intent = new Intent(mContext, OrderConfirmActivity.class);
        intent.putExtra("orderId", orderId);
        // Opens OrderConfirmActivity for this order with request code 111; onActivityResult only
        // passes the result to the superclass, so the page is not reloaded on return.
        startActivityForResult(intent, 111);
        break;
      case R.id.tv_title_right:
        // cancelOrder runs only from the dialog's OK callback; the cancel callback does nothing.
        XmlTipPromptDialog dialog = new XmlTipPromptDialog(this, "是否确认取消订单？", "确认取消", "再想想", "", "");
        dialog.setmListener(new XmlTipPromptDialog.MyDailogClickListener() {
          @Override
          public void onOkClick() {
            cancelOrder(orderId);
          }

          @Override
          public void onCancelClick() {

          }
        });
        dialog.show();
        break;
      case R.id.rl_movie_title:
      case R.id.rl_mo_cinema2:
        // Both the movie title row and the cinema row open the map at the order's coordinates,
        // with the cinema address as its title.
        OrderDetailMo.DataBean data = mMo.getData();
        intent = new Intent(this, BaiDuMapActivity.class);
        intent.putExtra("longitude", data.getLongitude());
        intent.putExtra("latitude", data.getLatitude());
        intent.putExtra("title", data.getCinemaAddr());
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  /**
   * Requests CALL_PHONE at runtime and dials phone once granted. If the permission is permanently
   * denied, PermissionUtil's dialog is shown with a callback that toasts a failure; an ordinary
   * denial does nothing, and exceptions from that check are swallowed.
   */
  public void initPermission() {
    AndPermission.with(mContext)
        .runtime()
        .permission("android.permission.CALL_PHONE")
        .onDenied(new Action<List<String>>() {
          @Override
          public void onAction(List<String> permissions) {
            try {
              if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                PermissionUtil.showMissingPermissionDialog(mContext, new com.garmevan.yyplayer.utils.Action() {
                  @Override
                  public void onAction() {
                    ToastUtil.showToast("权限获取失败");
                  }
                });
              }
            } catch (Exception e) {

            }
          }
        })
        .onGranted(new Action<List<String>>() {
          @Override
          public void onAction(List<String> permissions) {
            CallPhoneUtils.callTelPhone(mContext, phone);
          }
        })
        .start();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  public static final int ORDER_DETAIL_ACTIVITY_CODE = 1000;
}
