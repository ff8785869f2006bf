/*
 * Declares the app's whole HTTP surface for Retrofit, which builds the working client with create;
 * each method returns a Call that sends nothing until it is enqueued or executed. Each method is
 * sent as a POST, and Gson turns the JSON answer into the bean type named in its Call. Retrofit
 * requires @FormUrlEncoded on every method that has @Field or @FieldMap parameters. A FieldMap
 * with a null key or value makes Retrofit throw IllegalArgumentException. A Call object can run
 * only once, so a retry needs clone().
 */
package com.garmevan.network;

import com.garmevan.network.bean.AreaMo;
import com.garmevan.network.bean.BannerMo;
import com.garmevan.network.bean.CardDetailMo;
import com.garmevan.network.bean.CardRollMo;
import com.garmevan.network.bean.CinemaBean;
import com.garmevan.network.bean.CinemaDetailSessionsMo;
import com.garmevan.network.bean.CinemaDetailsBannerMo;
import com.garmevan.network.bean.CinemaDetailsMo;
import com.garmevan.network.bean.CinemaMo;
import com.garmevan.network.bean.CinemaOrderMo;
import com.garmevan.network.bean.CinemaOrderRsMo;
import com.garmevan.network.bean.CinemaSeatsMo;
import com.garmevan.network.bean.CinemasMo;
import com.garmevan.network.bean.CityMo;
import com.garmevan.network.bean.ComintMo;
import com.garmevan.network.bean.FilmMo;
import com.garmevan.network.bean.FilmPeopleMo;
import com.garmevan.network.bean.LoginMo;
import com.garmevan.network.bean.MarketMo;
import com.garmevan.network.bean.NoDataMo;
import com.garmevan.network.bean.OrderDetailMo;
import com.garmevan.network.bean.OrderListMo;
import com.garmevan.network.bean.OrderPayMo;
import com.garmevan.network.bean.RechargeCardMo;
import com.garmevan.network.bean.RechargePayMo;
import com.garmevan.network.bean.RegisterMo;
import com.garmevan.network.bean.ShopMo;
import com.garmevan.network.bean.VerifyMo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every call is a POST to base URL + method name, its arguments sent as form fields.
 */
public interface ApiService {

    // ---- cards and recharge ----
    @FormUrlEncoded
    @POST("allowRecharge")
    Call<RechargeCardMo> allowRecharge(@FieldMap Map<String, Object> params);

    /**
     * Answers with the same CardRollMo type as memberBindList, so a bind and a list read share one
     * parser; the msg field carries the server's text.
     */
    @FormUrlEncoded
    @POST("memberBind")
    Call<CardRollMo> memberBind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("recharge")
    Call<RechargePayMo> recharge(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("memberBindList")
    Call<CardRollMo> memberBindList(@FieldMap Map<String, String> params);

    /**
     * The single field is cardNo; the answer's data is one card, not a list.
     */
    @FormUrlEncoded
    @POST("scan")
    Call<CardDetailMo> scan(@Field("cardNo") String cardNo);

    @FormUrlEncoded
    @POST("cinemas")
    Call<CinemasMo> cinemas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("cinemaById")
    Call<CinemaBean> cinemaById(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("shops")
    Call<ShopMo> shops(@FieldMap Map<String, String> params);

    /**
     * The only key sent is orderId, so merchants are looked up per order and not per card number.
     */
    @FormUrlEncoded
    @POST("merchants")
    Call<MarketMo> merchants(@Field("orderId") String orderId);

    // ---- film viewers ----
    @FormUrlEncoded
    @POST("getPapers")
    Call<FilmPeopleMo> getPapers(@Field("memberId") String memberId);

    /**
     * Both memberId and the viewer's id are sent; the answer has the same FilmPeopleMo shape as
     * getPapers.
     */
    @FormUrlEncoded
    @POST("papersRemove")
    Call<FilmPeopleMo> papersRemove(@Field("memberId") String memberId, @Field("id") String id);

    @FormUrlEncoded
    @POST("papersBind")
    Call<FilmPeopleMo> papersBind(@FieldMap Map<String, String> params);

    // ---- orders ----
    @FormUrlEncoded
    @POST("orderById")
    Call<OrderDetailMo> orderById(@FieldMap Map<String, String> params);

    /**
     * Cancel and delete both answer with only a code and a msg, so a caller learns the result from
     * code alone.
     */
    @FormUrlEncoded
    @POST("cancelOrder")
    Call<NoDataMo> cancelOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("deleteOrder")
    Call<NoDataMo> deleteOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("orderList")
    Call<OrderListMo> orderList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("cinemaOrderFind")
    Call<CinemaOrderMo> cinemaOrderFind(@FieldMap Map<String, String> params);

    /**
     * Values are Object, and Retrofit sends each one as its string form, so a number and its text
     * give the same field.
     */
    @FormUrlEncoded
    @POST("orderPay")
    Call<OrderPayMo> orderPay(@FieldMap Map<String, Object> params);

    // ---- cities, cinemas, sessions, seats ----
    @POST("getHotCityList")
    Call<CityMo> getHotCityList();

    /**
     * The district list is keyed by cityCode alone; the codes in the answer are district codes.
     */
    @FormUrlEncoded
    @POST("area")
    Call<AreaMo> area(@Field("cityCode") String cityCode);

    @FormUrlEncoded
    @POST("getCinemaList")
    Call<CinemaMo> getCinemaList(@FieldMap Map<String, Object> params);

    /**
     * The returned DataBean is Parcelable, so it can be handed straight to another screen.
     */
    @FormUrlEncoded
    @POST("getCinemaDetails")
    Call<CinemaDetailsMo> getCinemaDetails(@Field("cinemaId") String cinemaId);

    @FormUrlEncoded
    @POST("getCinemaDetailsBanner")
    Call<CinemaDetailsBannerMo> getCinemaDetailsBanner(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCinemaDetailSessionsList")
    Call<CinemaDetailSessionsMo> getCinemaDetailSessionsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCinemaSeatsInfo")
    Call<CinemaSeatsMo> getCinemaSeatsInfo(@FieldMap Map<String, String> params);

    /**
     * The answer's data holds only the new orderId.
     */
    @FormUrlEncoded
    @POST("cinemaOrder")
    Call<CinemaOrderRsMo> cinemaOrder(@FieldMap Map<String, Object> params);

    // ---- films ----
    @FormUrlEncoded
    @POST("getComingById")
    Call<FilmMo> getComingById(@FieldMap Map<String, String> params);

    /**
     * The int fields go out as decimal text, e.g. page 2 and showst 4 are sent as "2" and "4".
     */
    @FormUrlEncoded
    @POST("getComing")
    Call<ComintMo> getComing(@Field("page") int page, @Field("cityCode") String cityCode,
                             @Field("showst") int showst, @Field("channelId") String channelId);

    @FormUrlEncoded
    @POST("getBannerList")
    Call<BannerMo> getBannerList(@Field("channelId") String channelId);

    // ---- account ----
    @FormUrlEncoded
    @POST("sendLogin")
    Call<LoginMo> sendLogin(@FieldMap Map<String, String> params);

    /**
     * Only the phone is sent; the SMS code the user gets back is what changePassword calls verify.
     */
    @FormUrlEncoded
    @POST("getVerifyCode")
    Call<VerifyMo> getVerifyCode(@Field("phone") String phone);

    /**
     * Register and login both take their fields as a string map, so keys must match the server's
     * names exactly.
     */
    @FormUrlEncoded
    @POST("sendRegister")
    Call<RegisterMo> sendRegister(@FieldMap Map<String, String> params);

    /**
     * Fields phone, verify (the SMS code) and password.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<NoDataMo> changePassword(@FieldMap Map<String, String> params);
}
