/*
 * Shows one location on a map with a marker and a popup label, in one of two modes chosen by
 * whether the launching intent carries a "location" extra. With the extra, it displays that
 * LocationMessage, and the right button hands the point to an installed external map app or offers
 * to install one. Without it, it builds a LocationMessage from getLat, getLon and getBuilding,
 * starts a LocationClient to re-center on the device's fix, and adds map listeners; the right
 * button then snapshots the map through LocationSnapshotCallback and closes. The marker,
 * infoWindow and locationMessage fields are shared state: showLocation creates the marker, and the
 * location and reverse-geocode callbacks later move and retitle it.
 */
package com.zenbenix.dgo.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.utils.DensityUtils;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.view.WaitDialog;

import io.rong.message.LocationMessage;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用百度地图完成相关地图操作
 *
 */
public class BaiDuMapActivity extends BaseActivity implements BDLocationListener,OnGetGeoCoderResultListener{
	/**
	 * Popup shown above the marker. It is rebuilt whenever the marker is moved or retitled,
	 * because each InfoWindow is made from a fixed bitmap of a Button.
	 */
	private InfoWindow infoWindow;
	/**
	 * MapView 是地图主控件
	 */
	private MapView mapView;
	private BaiduMap baiduMap;
	/**
	 * 用于显示覆盖物必须得用百度api自带的覆盖物类
	 */
	Marker marker;
	private LocationClient locationClient;
	/**
	 * Point being shown. In view mode it comes from the intent extra; in pick mode initOther
	 * builds it. showLocation reads its coordinates and poi text.
	 */
	LocationMessage locationMessage;
	/**
	 * Created lazily in showLocation, with this activity as its result listener. onDestroy
	 * destroys it and sets it back to null.
	 */
	GeoCoder geoCoder=null;
	

	/**
	 * 设置地图模式的对象 高精度模式--用gps和网络加速比较精确 节电模式--只用网络
	 * 仅设备模式--只用gps
	 */
	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	/**
	 * Coordinate type requested in initLocationOption. Fixes are passed straight into LatLng for
	 * the map without any conversion.
	 */
	private String coordType = "bd09ll";
	/**
	 * 设置覆盖物的图标
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_overlay);

	}

	@Override
	protected void findViewById() {
		mapView = (MapView) findViewById(R.id.bmapView);

	}

	@Override
	protected void initOther() {
		// Both branches below call showLocation, which draws on this map, so it must be fetched
		// first.
		baiduMap = mapView.getMap();
		
		// The "location" extra selects view mode. setListener repeats the same test, so only pick
		// mode gets the map status and click listeners.
		if(getIntent().hasExtra("location")){
			locationMessage=getIntent().getParcelableExtra("location");
			// Zoom is set before showLocation, so the newLatLng update there only pans and the
			// zoom stays at 18.
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
			baiduMap.setMapStatus(msu);
			
			showLocation();
			setRight("导航");
		}else{
			setRight("确定");
			// Pick mode seeds the message with the current getLat/getLon pair and uses getBuilding
			// as the poi. The URI asks the static-image endpoint for a 400 by 200 image centred
			// and marked at that same point, at zoom 10, and is passed to LocationMessage.obtain
			// as its Uri argument.
			Uri uri = Uri.parse("http://api.map.baidu.com/staticimage/v2")
					.buildUpon().appendQueryParameter("width", "400")
					.appendQueryParameter("height", "200")
					.appendQueryParameter("center", getLat() + "," + getLon())
					.appendQueryParameter("markers", getLat() + "," + getLon())
					.appendQueryParameter("zoom", "10")
					.appendQueryParameter("markerStyles", "s,A,0xff0000")
					.build();
			// Double.parseDouble throws NumberFormatException on a non-numeric string and
			// NullPointerException on null.
			locationMessage = LocationMessage.obtain(Double.parseDouble(getLat()),
					Double.parseDouble(getLon()), getBuilding(), uri);
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
			baiduMap.setMapStatus(msu);
			showLocation();
			// The listener is registered and the options are applied before start, so the first
			// fix already asks for address and POI data. requestLocation asks for a fix
			// immediately.
			locationClient = new LocationClient(getApplicationContext());
			locationClient.registerLocationListener(this);
			initLocationOption();
			locationClient.start();
			locationClient.requestLocation();
		}
	}

	@Override
	protected void setListener() {
		if(!getIntent().hasExtra("location")){
			baiduMap.setOnMapStatusChangeListener(new MapStatusGeoListener(this));
			baiduMap.setOnMapClickListener(new MapClickGeoListener(this));
		}
	}
	
	/**
	 * Reads locationMessage, so it must be set before this call. Each call adds another marker
	 * overlay and pans the map to it; resetOverlay clears the map first. The GeoCoder is created
	 * and bound here, but no geocode request is sent from this method.
	 */
	public  void showLocation(){
		LatLng latLng = new LatLng(locationMessage.getLat(),locationMessage.getLng());
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
		}
		geoCoder.setOnGetGeoCodeResultListener(this);
		MarkerOptions options = new MarkerOptions().position(latLng).icon(markerIcon).zIndex(9).draggable(false);
		//是用百度地图api自带的覆盖物类
		marker = (Marker)baiduMap.addOverlay(options);
		MapStatusUpdate msg = MapStatusUpdateFactory.newLatLng(latLng);
		baiduMap.setMapStatus(msg);
		Button btn = new Button(getApplicationContext());
		marker.setTitle(locationMessage.getPoi());
		btn.setText(locationMessage.getPoi());
		LatLng ll = new LatLng(locationMessage.getLat(), locationMessage.getLng());
		marker.setPosition(ll);
		// The negative y offset lifts the popup 50 dp above the point, so it sits over the marker
		// icon instead of covering it.
		infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(btn), ll, -DensityUtils.dpToPx(mContext, 50.00f), null);
		baiduMap.showInfoWindow(infoWindow);
	}
	/**
	 * Removes all overlays and drops the marker reference. showLocation must run again before
	 * anything touches marker.
	 */
	public void clearOverlay(View view){
		baiduMap.clear();
		marker = null;
	}

	/**
	 * 重新添加Overlay
	 * 
	 * @param view
	 */
	public void resetOverlay(View view) {
		// clearOverlay never reads its View argument, so passing null is fine.
		clearOverlay(null);
		showLocation();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		BaiduMapNavigation.finish(this);
		BaiduMapRoutePlan.finish(this);
		BaiduMapPoiSearch.finish(this);
		mapView.onResume();
	}

	// 在Activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理

	@Override
	protected void onDestroy() {
		// locationClient exists only in pick mode, hence the null check. The listener is
		// unregistered before the client stops.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
		super.onDestroy();
		BaiduMapNavigation.finish(this);
		BaiduMapRoutePlan.finish(this);
		BaiduMapPoiSearch.finish(this);
		mapView.onDestroy();
		// 回收 bitmap 资源
		markerIcon.recycle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// The label set in initOther decides what the right button does. In the confirm case, the
		// title and position are read from marker, which the callbacks may have moved. finish runs
		// right after the snapshot is requested, without waiting for LocationSnapshotCallback.
		case R.id.tv_right_done:
			if(getRightTxt().equals("确定")){
				String address = marker.getTitle();
				LatLng latLng = marker.getPosition();
				WaitDialog.show(mContext);
				baiduMap.snapshot(new LocationSnapshotCallback(this, latLng, address));
				finish();
			}else{
				// lt and montpellier are only logged. The navigation intent below uses
				// locationMessage's coordinates and poi.
				LatLng lt = new LatLng(Double.parseDouble(getLat()),
						Double.parseDouble(getLon()));
				LatLng montpellier = new LatLng(locationMessage.getLat(),
						locationMessage.getLng());
				Logger2.debug(Tag, Tag + lt.toString() + ":"
						+ montpellier.toString() + ":" + getBuilding()
				    + locationMessage.getPoi());
				
				if(isPackageInstalled(this,"com.baidu.BaiduMap")){
		
					// Intent.getIntent parses the intent: URI string, including its scheme and
					// target package, into an Intent. A URISyntaxException is only printed, so the
					// screen stays as it is.
					try {
						double latitude = locationMessage.getLat();
						double longitude =  locationMessage.getLng();
						String title = "title=" + locationMessage.getPoi();
						Intent intent = Intent.getIntent("intent://map/marker?location="
								+ latitude + "," + longitude + "&" + title
								+ "&src=dgo#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
						startActivity(intent); // 启动调用
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}else{
					showInstallDialog();
				}
			}
			break;
		}
	}
	/**
	 * Confirm goes to MapOpenClientListener and cancel goes to MapDialogDismissListener; both
	 * receive this activity.
	 */
	public void showInstallDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",new MapOpenClientListener(this));
		builder.setNegativeButton("取消",new MapDialogDismissListener(this));
		builder.create().show();
	}
	
	/**
	 * 监听函数，地址解析,备用
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
	}

	/**
	 * 反向地址解析
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// Results that are null, carry an error, or lack a location are ignored. Otherwise the
		// marker moves to the result's point and takes the first POI name as its title when the
		// POI list is non-empty, or the formatted address when it is not. The popup is then
		// rebuilt to match.
		if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
				|| reverseGeoCodeResult.getLocation() == null) {
			return;
		}
		LatLng latLng=reverseGeoCodeResult.getLocation();
		Button btn = new Button(getApplicationContext());
		List<PoiInfo> poiInfos = reverseGeoCodeResult.getPoiList();
		marker.setPosition(latLng);
		if (poiInfos != null && poiInfos.size() > 0) {
			//将位置信息封装到地址信息类中
			marker.setTitle(poiInfos.get(0).name);
			btn.setText(poiInfos.get(0).name);

		}else
		{
			marker.setTitle(reverseGeoCodeResult.getAddress());
		    btn.setText(reverseGeoCodeResult.getAddress());
		}
		infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(btn), latLng, -DensityUtils.dpToPx(mContext, 50.00f), null);
		baiduMap.showInfoWindow(infoWindow);

	}

	/**
	 * 程序载入一开始就应该测量用户所处的位置
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Only GPS, network, offline and cache fix types count as success. Any other type, or a
		// fix without an address, leaves the map untouched and the client keeps running.
		if (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation
				|| location.getLocType() == BDLocation.TypeCacheLocation) {
			// 定位成功!--在手动设置中表现为允许百度获取你的位置信息用网络定位，在没插入SIM卡，不连网的情况下会失败
			if (location.hasAddr()) {
				// Stopping at the first fix that has an address re-centers the map once; no
				// further fixes arrive to move it again.
				locationClient.stop();
				// 把地图中心点坐标进行选定
				MapStatusUpdate msu = MapStatusUpdateFactory
						.newLatLng(new LatLng(location.getLatitude(), location
								.getLongitude()));
				// 修改地图上的地图状态
				baiduMap.setMapStatus(msu);
				Button btn = new Button(getApplicationContext());

				// 设置与marker重复覆盖的图标显示点
				marker.setPosition(new LatLng(location.getLatitude(), location
						.getLongitude()));

				// Title choice: the first POI's name if the list is non-empty and isNull rejects
				// the name; otherwise getAddrStr. For example, an empty POI list gives the address
				// string.
				List<Poi> pois = location.getPoiList();
				if (pois != null && pois.size() > 0) {
					if (!isNull(pois.get(0).getName())) {
						marker.setTitle(pois.get(0).getName());
						btn.setText(pois.get(0).getName());
					} else {
						marker.setTitle(location.getAddrStr());
						btn.setText(location.getAddrStr());
					}
				} else {
					marker.setTitle(location.getAddrStr());
					btn.setText(location.getAddrStr());
				}
				infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(btn),
						new LatLng(location.getLatitude(), location.getLongitude()), -DensityUtils.dpToPx(mContext, 50.00f), null);
				baiduMap.showInfoWindow(infoWindow);
			}
		}

	}

	
	/**
	 * 初始化设置定位客户端的模式以及其他配置
	 */
	private void initLocationOption() {
		// 定位对象初始化！！
		LocationClientOption option = new LocationClientOption();
		// 设置地图的定位模式--
		option.setLocationMode(locationMode);
		// 设置获取到的地图坐标方式
		option.setCoorType(coordType);
		// 设置是否获取到定位后详细地址
		option.setIsNeedAddress(true);
		// 设置是否需要返回周围poi信息
		option.setIsNeedLocationPoiList(true);
		// 设置是否使用gps
		option.setOpenGps(true);
		// 设置是否发出定位通知
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);// 设置是否定位结束后停止service

		locationClient.setLocOption(option);
	}
	
	/**
	 * Compares package names exactly against the full installed list. A null list from
	 * getInstalledPackages counts as not installed.
	 */
	private boolean isPackageInstalled(Context context, String packageName) {     
	    PackageManager pm = context.getPackageManager();     
	    List<PackageInfo> listPackageInfo = pm.getInstalledPackages(0);
	    List<String> listPackageName = new ArrayList<String>();
  
	    if (listPackageInfo != null) {  
	        for (int i = 0; i < listPackageInfo.size(); i++) {  
	        	listPackageName.add(listPackageInfo.get(i).packageName);  
	        }  
	    }
	
	    return listPackageName.contains(packageName);
	}  

}
