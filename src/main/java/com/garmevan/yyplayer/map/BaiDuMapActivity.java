/*
 * Shows a map screen that asks for location permission, then puts a marker at coordinates passed
 * in the launching intent and follows the device's own position. After the views are bound,
 * initView takes the AMap from the MapView and calls initPermission. Only the granted callback
 * runs initMap, which registers this activity as the map's location source. The map then calls
 * activate, which builds and starts a location client whose good fixes are handed to the map's
 * listener; the first good fix also fits the camera. deactivate and onDestroy stop that client,
 * and the activity's lifecycle callbacks are passed on to the MapView.
 */
package com.garmevan.yyplayer.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.PermissionUtil;
import com.garmevan.yyplayer.utils.ToastUtil;

import java.util.List;

public class BaiDuMapActivity extends BaseActivity implements LocationSource {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.tv_name_title)
	TextView tvNameTitle;
	@BindView(R.id.nav_bar_view)
	View navBarView;
	@BindView(R.id.mv)
	MapView mv;

	MyLocationStyle myLocationStyle;
	/**
	 * Taken from mv once in initView; initMap and the location callback both use it without a null
	 * check.
	 */
	private AMap map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_baidu_map);
		ButterKnife.bind(this);
		// Called before initView so the MapView has been created when getMap is called there.
		mv.onCreate(savedInstanceState);// 此方法必须重写
		initView();
	}

	private void initView() {
		// Sizes the placeholder view to the status bar height from NavUtils, so the header sits
		// below the translucent status bar set on the next line.
		navBarView.setLayoutParams(NavUtils.getStateBarHeight(this,navBarView));
		QMUIStatusBarHelper.translucent(this);
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing or empty title extra falls back to the fixed map label.
		String title=getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)){
			tvNameTitle.setText(title);
		}else {
			tvNameTitle.setText("地图");
		}
		if (map == null) {
			map = mv.getMap();
		}
		initPermission();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mv.onSaveInstanceState(outState);
	}

	public void  initPermission(){
		// Asks for coarse and fine location at runtime; initMap runs only from onGranted, so after
		// a denial the map shows neither the intent marker nor the device location.
		AndPermission.with(mContext).runtime().permission("android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION").
				onDenied(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						try {
							// The missing-permission dialog appears only for a permanent denial; a
							// plain denial, where the user can still be asked again, shows
							// nothing.
							if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
								PermissionUtil.showMissingPermissionDialog(mContext,new com.garmevan.yyplayer.utils.Action() {
									@Override
									public void onAction() {
										ToastUtil.showToast("权限获取失败");
									}
								});
							}
						}catch (Exception e){
						}
					}
				}).onGranted(
				new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						initMap();
					}
				}).start();
	}
	private void initMap() {
		map.setLocationSource(this);// 通过aMap对象设置定位数据源的监听
		map.setMyLocationEnabled(true);// 可触发定位并显示当前位置
		map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

		// Missing extras default to 0, so a launch without coordinates puts the marker at latitude
		// 0, longitude 0.
		double longitude= getIntent().getDoubleExtra("longitude",0d);
		double latitude= getIntent().getDoubleExtra("latitude",0d);
		// LatLng takes latitude first, which is the reverse of the order the extras are read in.
		LatLng markerLatLng = new LatLng(latitude, longitude);// 需要显示的Mark经纬度
		MarkerOptions markerOption = new MarkerOptions().position(markerLatLng).snippet(("DefaultMarker"));
		map.addMarker(markerOption);
		myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
		myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
		mv.getMap().setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
		mv.getMap().setMyLocationEnabled(true);
		myLocationStyle.myLocationType(2);//连续定位，定位点跟随设备移动
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mv.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mv.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mv.onDestroy();
		// The client exists only after activate has run, so it is null if permission was never
		// granted or if deactivate has already cleared it.
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
	}
	/**
	 * Set in activate and cleared in deactivate; the location callback checks it, so fixes that
	 * arrive after deactivation are dropped.
	 */
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Starts false and turns true on the first good fix, so the camera fit runs once per activity
	 * instance; deactivate does not reset it.
	 */
	private boolean isFristLocation;

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// Stops a second activate call from creating another client; because deactivate nulls the
		// field, the next activate builds a fresh one.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			//设置定位监听
			mlocationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation amapLocation) {
					if (mListener != null && amapLocation != null) {
						// Every good fix moves the location dot; only the first one also fits the camera.
						if (amapLocation.getErrorCode() == 0) {
							mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
						}
						// The code treats error code 0 as a good fix; a failed fix neither moves
						// the dot nor uses up the one-time camera fit.
						if (amapLocation != null
								&& amapLocation.getErrorCode() == 0 && !isFristLocation) {
							isFristLocation = true;
							//实例化地图中心标记对象
							LatLng latLng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
							// An invisible marker is added at the device position so the bounds
							// built below can cover it along with the marker from the intent.
							MarkerOptions options = new MarkerOptions().position(latLng).visible(false);
							map.addMarker(options);
							

							LatLngBounds.Builder builder = new LatLngBounds.Builder();

							List<Marker> mapScreenMarkers = map.getMapScreenMarkers();
							/*这段代码很重要，
								getMapScreenMarkers()方法可以根据屏幕上的标注点的屏幕坐标拿到所有显示在手机屏幕上的标注点，
								之后将这些标注点的经纬度加入LatLngBounds中
							 */
							for (int i = 0; i < mapScreenMarkers.size(); i++) {
								builder.include(mapScreenMarkers.get(i).getPosition());

							}

							// Fits every collected position with 30 pixels of padding; for
							// example, an intent marker and a device fix some distance apart both
							// end up in view.
							map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 30));    //带地图边框
						}
					}
				}
			});
			//设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
			// 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
			// 在定位结束后，在合适的生命周期调用onDestroy()方法
			// 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		// Nulling the field stops onDestroy from destroying the client a second time and lets
		// activate create a new one.
		mlocationClient = null;
	}
}
