/*
 * Provides one shared helper that checks and requests the two location permissions, reads the
 * device position through LocationManager and turns coordinates into an address; it also holds two
 * static point-in-polygon tests on PointF arrays. Control runs from initPermission to getLocation,
 * which registers the caller's ILocationUtil in a shared set. From there it either answers at once
 * from the last known fix or starts periodic updates, and their listener fans each fix out to
 * every registered callback. REQUEST_CODE links the permission request and the location-settings
 * screen, so the host forwards onRequestPermissionsResult and onActivityResult here. No location
 * is fetched on those paths, so getting one needs a further initPermission or getLocation call.
 * Updates stop only when unregisterLocationChanged empties the set.
 */
package com.example.jiebao.common.helper.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.jiebao.OnResultCallback;
import com.example.jiebao.base.OnResponseCallback;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile LocationHelper instance;


    /**
     * Shared by the permission request and the settings-screen launch; both result handlers accept
     * only this code.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * A set, so a callback added twice is held once, and copy-on-write, so returnCallbacks
     * iterates a snapshot while callbacks are added or removed.
     */
    private CopyOnWriteArraySet<ILocationUtil> callbackList = new CopyOnWriteArraySet<>();

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    private LocationHelper() {
    }

    /**
     * PointF[] polygon  为多边形的顶点坐标集合对象;
     * PointF point 要判断的点
     * <p>
     * 判断坐标点是否在给定的多边形之内
     * <p>
     * 算法思想：
     * 利用射线法，计算射线与多边形各边的交点，如果是偶数，则点在多边形外，否则在多边形内。
     */
    public static boolean isPolygonContainsPoint(PointF[] polygon, PointF point) {
        boolean result = false;
        int crossings = 0;
        // Each edge runs from a vertex to the next, with the modulo closing the ring from the last
        // vertex back to the first; an empty array skips the loop and gives false.
        for (int i = 0; i < polygon.length; i++) {
            PointF a = polygon[i];
            PointF b = polygon[(i + 1) % polygon.length];
            // Skipping horizontal edges also keeps the division below from having a zero
            // denominator.
            if (a.y == b.y)
                continue;
            if (point.y < Math.min(a.y, b.y))
                continue;
            // The y test is half-open, [min, max), so a ray through a vertex counts once where the
            // boundary passes through it and zero or two times at a peak or valley, keeping parity
            // right.
            if (point.y >= Math.max(a.y, b.y))
                continue;
            // Finds the x where the edge meets the horizontal line through point, and counts it
            // only if it lies strictly to the right, so the ray runs toward +x.
            if ((point.y - a.y) * (b.x - a.x) / (b.y - a.y) + a.x > point.x) {
                crossings++;
            }
        }
        // Example: square (0,0),(2,0),(2,2),(0,2) and point (1,1) count only the edge at x=2,
        // giving 1 crossing, which is odd, so true. Because the right-of test is strict, points on
        // the edge x=0 come out inside and points on x=2 come out outside.
        result = crossings % 2 == 1;
        return result;
    }

    /**
     * 判断坐标点是否在多边形的边界上
     *
     * @param points 多边形坐标点列表
     * @param point  测试坐标点
     * @return 是否在边界上
     */
    public static boolean isPointInPolygonBoundary(PointF[] points, PointF point) {
        // The first edge found to contain point returns true; an empty array returns false.
        for (int i = 0; i < points.length; i++) {
            PointF p1 = points[i];
            PointF p2 = points[(i + 1) % points.length];
            // The y range is closed here, unlike the containment test, so edge endpoints count as
            // boundary.
            if (point.y < Math.min(p1.y, p2.y) || point.y > Math.max(p1.y, p2.y)) {
                continue;
            }

            // Horizontal edges need an x-range check instead, since the formula below would divide
            // by zero for them.
            if (p1.y == p2.y) {//水平边
                float minX = Math.min(p1.x, p2.x);
                float maxX = Math.max(p1.x, p2.x);
                if (point.y == p1.y && point.x >= minX && point.x <= maxX) {
                    return true;
                }
                continue;
            }

            // Example: edge (2,0)-(2,2) and point (2,1) give xinters = (1-0)*0/2+2 = 2, which
            // equals point.x, so true; the match requires exact float equality.
            float xinters = (point.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
            if (xinters == point.x) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports true for any result carrying REQUEST_CODE, whatever resultCode and intent hold. It
     * returns false without calling back when callback is null or the code differs, so the host
     * can try other handlers.
     */
    public boolean handleChooseOnResult(int requestCode, int resultCode, Intent intent, OnResultCallback<Boolean> callback) {
        if (callback == null) {
            return false;
        }
        if (requestCode != REQUEST_CODE) {
            return false;
        }

        callback.onResult(true);
        return true;
    }

    /**
     * If either permission is missing, both are requested and false is returned without fetching a
     * location; the outcome then arrives through onRequestPermissionsResult. Below Android 6.0
     * permissions come at install, so it goes straight to getLocation.
     */
    public boolean initPermission(Activity activity, ILocationUtil callback) {
        boolean isHavePermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            } else {
                getLocation(activity, null, callback);
                isHavePermission = true;
            }
        } else {
            getLocation(activity, null, callback);
            isHavePermission = true;
        }
        return isHavePermission;
    }

    /**
     * Same flow as the Activity form, but the request goes through the fragment so the result is
     * delivered there, and the fragment is passed on so a settings-screen result also returns to
     * it.
     */
    public boolean initPermission(Fragment fragment, ILocationUtil callback) {
        boolean isHavePermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);

            } else {
                getLocation(fragment.getActivity(), fragment, callback);
                isHavePermission = true;
            }
        } else {
            getLocation(fragment.getActivity(), fragment, callback);
            isHavePermission = true;
        }
        return isHavePermission;
    }

    /**
     * Reports true only for REQUEST_CODE with exactly two entries, both granted. The toast appears
     * only when both are denied, so a mixed result reports false silently.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, OnResultCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        boolean isPermissionGranted = false;
        if (requestCode == REQUEST_CODE && grantResults.length == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                isPermissionGranted = true;
            }
            if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_DENIED){
                ToastUtil.getInstance().shortToast("定位权限被禁，请开启！");
            }
        }

        if (isPermissionGranted) {
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }

    }


    /**
     * 获取当前位置
     *
     * @param context
     * @param fragment
     * @param callback
     */
    public void getLocation(final Context context, Fragment fragment, ILocationUtil callback) {
        // Registered before any check, so the callback stays in the set until
        // unregisterLocationChanged removes it, even when a fix is delivered at once below.
        callbackList.add(callback);

        if (this.isLocationEnabled(context)) {


            LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            String locationProvider = getLocationProvider(locationManager);


            // Without both permissions, or without a usable provider, nothing is delivered and no
            // error is reported.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(locationProvider)) {
                    // A cached fix goes only to this callback, and no updates are started in that
                    // case.
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    if (location != null) {
                        if (callback != null) {
                            LogUtil.e("lat==" + location.getLatitude()+"---lon=="+ location.getLongitude());
                            callback.onLocationChanged(location.getLatitude(), location.getLongitude());
                        }
                    } else {
                        // At least 1000 ms and 1 m between updates. Every registered callback
                        // receives them, until the last one unregisters.
                        updatesManager = locationManager;
                        locationManager.requestLocationUpdates(locationProvider, 1000, 1, locationListener);
                    }
                }
            }
        } else {
            ToastUtil.getInstance().shortToast("无法定位，请打开定位服务");
            // The settings screen is launched with REQUEST_CODE so its result reaches
            // handleChooseOnResult. With no fragment and a non-Activity context, only the toast is
            // shown.
            Intent intent = IntentUtil.createSettingLocationPermission();
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            }

        }
    }

    /**
     * 选择可用的定位方式，优先网络定位，其次GPS
     *
     * @param locationManager
     * @return 定位方式，均不可用时为null
     */
    private String getLocationProvider(LocationManager locationManager) {
        // Passing true limits the list to enabled providers: a disabled network provider falls
        // through to GPS, and if neither is enabled the result is null.
        List<String> providers = locationManager.getProviders(true);
        String locationProvider = null;
        if (providers != null) {
            if (providers.contains(android.location.LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;//网络定位
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            }
        }


        return locationProvider;
    }

    //判断定位是否开启
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Checks by API level: the direct query from Android 9, the LOCATION_MODE setting from
        // 4.4, and before that whether any provider is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                    // Any mode other than off counts as enabled; a missing setting counts as
                    // disabled.
                    return locationMode == Settings.Secure.LOCATION_MODE_OFF ? false : true;
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                return !TextUtils.isEmpty(locationProviders);
            }
        }
    }


    /**
     * 根据经纬度获取地址描述
     *
     * @param context
     * @param latitude  纬度
     * @param longitude 经度
     * @return
     */
    public Address convertAddress(Context context, double latitude, double longitude) {
        // The lookup runs synchronously on the calling thread and returns null when nothing is
        // found or an IOException is thrown.
        Geocoder geocoder = new Geocoder(context, Locale.SIMPLIFIED_CHINESE);
        Address address = null;
        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && !addressList.isEmpty()) {
                address = addressList.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Reverse geocoding through AMap runs asynchronously, so this returns before the answer
     * arrives. Only the city is passed to onSuccess, and any result code other than 1000 goes to
     * onFailed with that code.
     */
    public void getAddress(Context context, double latitude, double longitude, OnResponseCallback<String> callback) {
        //创建GeocodeSearch的对象并设置监听
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (rCode == 1000) {
                    callback.onSuccess(regeocodeResult.getRegeocodeAddress().getCity());
                } else {
                    callback.onFailed(rCode, "坐标解析失败：" + rCode);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });

        // The listener is attached before the query is sent; the query uses radius 200 and
        // coordinate type "gps".
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200f, "gps");
        geocoderSearch.getFromLocationAsyn(query);
    }


    // 使用LocationManager.requestLocationUpdates注册位置更新
    // 以获取周期更新的位置
    private LocationListener locationListener = new LocationListener() {
        //此处当GPS状态改变时 例如视线良好到被高楼挡住 等 ，会显示其定位状态，例如挂掉/正常/被回复
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogUtil.e("onStatusChanged()");
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtil.e("onProviderEnabled()");
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.e("onProviderDisabled()");
        }

        //当地理位置发生改变时，通知所有回调
        @Override
        public void onLocationChanged(Location location) {
            LogUtil.e("onLocationChanged()");
            // Each fix from the running updates goes to every registered callback, not only the
            // one whose getLocation call started them.
            returnCallbacks(location);
        }
    };


    // The manager that location updates were requested from, while they run.
    private LocationManager updatesManager;

    /**
     * Once the set is empty and updates were started, they are removed and updatesManager is
     * cleared so a later getLocation can start them again. Removing an unregistered callback has
     * no effect.
     */
    public void unregisterLocationChanged(ILocationUtil callback) {
        callbackList.remove(callback);
        if (callbackList.isEmpty() && updatesManager != null) {
            updatesManager.removeUpdates(locationListener);
            updatesManager = null;
        }
    }


    private void returnCallbacks(Location location) {
        for (ILocationUtil callback : callbackList) {
            // Null entries are skipped because getLocation adds whatever callback it is given.
            if (callback != null) {
                callback.onLocationChanged(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * Receives latitude then longitude in degrees, either from a cached fix or from periodic
     * updates.
     */
    public interface ILocationUtil {
        void onLocationChanged(double lat, double lon);
    }
}
