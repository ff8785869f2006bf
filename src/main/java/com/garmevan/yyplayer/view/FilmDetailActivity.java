/*
 * Shows one film's details fetched from the server and offers a buy button that moves on to the
 * cinema list for that film. onCreate reads the film id, city id and coordinates from the
 * launching Intent, wires the back and buy buttons, then sends an asynchronous request keyed by
 * film id and city id. The success callback stores the film, fills the text views, loads the
 * poster into both the icon and the background, and builds a horizontal photo strip. The buy
 * button forwards the ids and coordinates read at startup, so it works before the response
 * arrives.
 */
package com.garmevan.yyplayer.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.FilmMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.GlideUtils;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.view.cinema.CinemaActivity;
import com.garmevan.yyplayer.widget.CommonAdapter;
import com.garmevan.yyplayer.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmDetailActivity extends BaseActivity {


    @BindView(R.id.iv_film_bg)
    ImageView ivFilmBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tool_bar_layout)
    RelativeLayout toolBarLayout;
    @BindView(R.id.iv_film_icon)
    ImageView ivFilmIcon;
    @BindView(R.id.tv_film_title)
    TextView tvFilmTitle;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_director)
    TextView tvDirector;
    @BindView(R.id.tv_actor)
    TextView tvActor;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    /**
     * Null until the request succeeds; then the response's data, or an empty DataBean when that
     * data is null.
     */
    private FilmMo.DataBean mFilm;
    private String filmId;
    private String cityId;
    /**
     * Starts as an empty list and is replaced by the response's photo list in getPhotos.
     */
    private List<FilmMo.DataBean.PhotosBean> mPhotoList = new ArrayList<>();
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_detail);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        filmId = getIntent().getStringExtra("filmId");
        cityId = getIntent().getStringExtra("cityId");
        // Coordinates default to 0 when the extras are absent.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        // Runs before the request so both buttons respond while the response is still pending.
        initView();
        getData(filmId, cityId);
    }

    private void getData(String filmId, String cityId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", filmId);
        map.put("cityId", cityId);
        // Only onSuccess is overridden here; the request map holds "id" and "cityId", either of
        // which is null when its extra was missing.
        HttpHelper.getApiService().getComingById(map)
                .enqueue(new ApiCallBack<FilmMo>() {
                    @Override
                    public void onSuccess(FilmMo film) {
                        mFilm = film.getData();
                        // A null payload is replaced by an empty DataBean so the getter calls
                        // below still run on an object instead of throwing.
                        if (mFilm == null) {
                            mFilm = new FilmMo.DataBean();
                        }
                        tvFilmTitle.setText(MUtils.getNotNull(mFilm.getName()));
                        tvRecord.setText(MUtils.getNotNull(mFilm.getSc()));
                        // Each label here is three characters long, which matches the split
                        // getFormatString makes between the dark label and the grey value.
                        tvActor.setText(getFormatString("演员：" + MUtils.getNotNull(mFilm.getStar())));
                        tvDuration.setText(MUtils.getNotNull(mFilm.getDur()) + "分钟");
                        tvDirector.setText(getFormatString("导演：" + MUtils.getNotNull(mFilm.getDir())));
                        tvTime.setText(MUtils.getNotNull(mFilm.getRt()) + " 中国大陆上映");
                        tvDetail.setText(getFormatString("剧情：" + MUtils.getNotNull(mFilm.getCategory())));
                        tvS.setText(MUtils.getNotNull(mFilm.getVer()));
                        // The same image URL feeds the icon, which gets an extra numeric argument,
                        // and the full-size background.
                        GlideUtils.loadImageView(mContext,mFilm.getImg(),ivFilmIcon,12);
                        GlideUtils.loadImageView(mContext,mFilm.getImg(),ivFilmBg);
                        getPhotos(mFilm.getPhotos());
                    }
                });
    }

    /**
     * Colours the first three characters #050217 and the rest #979797; for "演员：ABC" (length 6) the
     * spans cover 0–3 and 3–6. A string shorter than three characters makes setSpan throw, so
     * every caller here puts a three-character label first.
     */
    private SpannableString getFormatString(String s) {
        SpannableString ss = new SpannableString(s);
        ForegroundColorSpan col = new ForegroundColorSpan(Color.parseColor("#050217"));
        ss.setSpan(col, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colg = new ForegroundColorSpan(Color.parseColor("#979797"));
        ss.setSpan(colg, 3, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void getPhotos(List<FilmMo.DataBean.PhotosBean> photos) {
        mPhotoList = photos;
        // Horizontal and not reversed, so the photos scroll from left to right.
        rvPhotos.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvPhotos.setAdapter(new CommonAdapter<FilmMo.DataBean.PhotosBean>(mContext, R.layout.item_photo, mPhotoList) {
            @Override
            protected void convert(ViewHolder holder, FilmMo.DataBean.PhotosBean p, int position) {
                // Each row loads its photo's getOlonk() value into iv_photo.
                GlideUtils.loadImageView(mContext, p.getOlonk(), holder.getView(R.id.iv_photo));
            }
        });
    }

    private void initView() {
        ivBack.setOnClickListener(v -> finish());
        // The fields are read at tap time; the city id travels under the key "locationCityCode".
        tvBuy.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CinemaActivity.class);
            intent.putExtra("filmId", filmId);
            intent.putExtra("locationCityCode", cityId);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            startActivity(intent);
        });
    }
}
