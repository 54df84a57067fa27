/*
 * Wraps a Baidu LocationClient in one lazily created shared instance. The constructor applies
 * options, registers the listener and starts the client. On each result the listener saves the
 * coordinates to Hawk. If the located city differs from the saved current_city and matches a
 * StringUtils.MAIN_CITYS entry, it saves that city and its id and posts NEWS_CHANGE_MAIN on
 * EventBus. The client stops once a result carries a city name, and onDestroy stops it and drops
 * the client and listener.
 */
package com.dortalia.ncdz.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.utils.StringUtils;
import com.dortalia.ncdz.utils.SystemUtil;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

public class LocationClientManager {
	

	/**
	 * Shared instance; after the first getInstance call, the context passed to later calls is
	 * ignored.
	 */
	private static LocationClientManager mLocationClientManager;
	private LocationClient mLocationClient;
	private LocationListener mLocationListener;

	/**
	 * The null check is not synchronized, so concurrent first calls could each construct a client.
	 */
	public static LocationClientManager getInstance(Context context) {
		if (mLocationClientManager == null) {
			mLocationClientManager = new LocationClientManager(context);
		}
		return mLocationClientManager;
	}

	/**
	 * Options are set and the listener registered before start, so the client runs with these
	 * settings and results reach the listener.
	 */
	public LocationClientManager(Context context) {
		mLocationClient = new LocationClient(context);
		setLocationOption();
		mLocationListener = new LocationListener();
		mLocationClient.registerLocationListener(mLocationListener);
		Log.e("andy","开始定位01");
		mLocationClient.start();
		// A location request is issued only when start reports the client as running.
		if (mLocationClient.isStarted()) {
			Log.e("andy","开始定位");
			mLocationClient.requestLocation();
		}
	}

	/**
	 * 设置定位参数
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		// 3600000 ms is one hour between periodic location requests.
		option.setScanSpan(3600000); // 设置定位的周期

		option.disableCache(true);
		option.setProdName("xrdz");
		mLocationClient.setLocOption(option);
	}

	/**
	 * The fields are nulled afterwards, so a late callback skips the stop step in
	 * onReceiveLocation.
	 */
	public void onDestroy() {
		
		if (null != mLocationClient && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mLocationClient = null;
		mLocationListener = null;
	}

	/**
	 * 定位监听：保存经纬度，城市不一致时切换当前城市，取得城市后停止定位
	 */
	public class LocationListener extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// The city can be null or empty; both the city switch and the stop below are then
			// skipped.
			String locationCity = location.getCity();
			Log.e("andy", Hawk.get("current_city")+"-"+locationCity);

			String current_city = Hawk.get("current_city");

			Log.e("andy", "Longitude()" + location.getLongitude());
			Log.e("andy", "Latitude()" + location.getLatitude());
			Hawk.put("longitude_str", location.getLongitude()+"");
			Hawk.put("latitude_str", location.getLatitude()+"");
			// The combined value puts latitude first, then longitude, joined by "|".
			Hawk.put("longitude_str_latitude", location.getLatitude()+"|"+location.getLongitude());

			//执行二次判断是否需要改变当前页面；已有判断逻辑：根据城市去改变。
			if (!TextUtils.isEmpty(current_city) && !TextUtils.isEmpty(locationCity) && !locationCity.contains(current_city)) {
				String matched_city = null;
				String current_id = null;
				// The loop does not break, so when several entries match, the last one wins.
				// MAIN_CITYS and MAIN_CITY_IDS are read at the same index and must stay parallel.
				for (int i=0;i<StringUtils.MAIN_CITYS.length;i++) {
					if (locationCity.contains(StringUtils.MAIN_CITYS[i])) {
						current_id = StringUtils.MAIN_CITY_IDS[i];
						matched_city = StringUtils.MAIN_CITYS[i];
					}
				}
				// A located city outside the list keeps the saved one.
				if (matched_city != null) {
					Hawk.put("current_city",matched_city);
					Hawk.put("choose_city_id",current_id);
					EventBus.getDefault().post(new PaperEvent(EventCode.NEWS_CHANGE_MAIN, matched_city, current_id));
				}

			}

			// Stops after the first result with a city, so the hourly scan continues only while no
			// city is known; a failing stop is reported, not thrown.
			if (!TextUtils.isEmpty(locationCity) && null != mLocationClient) {
				Log.e("andy", "Stop LocationClient");
				try {
					mLocationClient.stop();
				} catch (Exception e) {
					SystemUtil.showException(e);
				}
			}
		}
	}

}
