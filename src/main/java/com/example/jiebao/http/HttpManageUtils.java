/*
 * Sends a device's position to the server through HttpManage and retries on failure. setDevPostion
 * resets the attempt counter, drops any queued retry, stores the coordinates, mac and product key
 * in fields, and posts message 0. mHandler reads those fields, increments tryNum and sends a
 * request while tryNum stays below maxTryNum. An error callback, or a response whose "code" is not
 * "200", queues the next attempt ten seconds later. A latitude and a longitude both equal to -1
 * select the request without coordinates.
 */
package com.example.jiebao.http;

import android.os.Handler;
import android.os.Message;

import com.example.jiebao.common.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManageUtils {

    /**
     * The single shared instance, created lazily by getInstance, so every caller shares the same
     * retry counter, parameters and queued messages.
     */
    private static HttpManageUtils instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards. mHandler is
     * built at that point with the no-argument Handler constructor, so it attaches to the Looper
     * of the thread making the first call, and that thread must have one.
     */
    public static HttpManageUtils getInstance() {
        if (instance == null) {
            instance = new HttpManageUtils();
        }
        return instance;
    }

    /**
     * Written by setDevPostion and read again on every attempt, so a retry always sends the most
     * recently stored values.
     */
    private double latitude, longitude;
    private String mac,productKey;

    /**
     * Counts the messages handled since the last setDevPostion call; maxTryNum caps the chain.
     */
    private int tryNum = 0;
    private final int maxTryNum = 10;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Incremented before the comparison, so after a reset messages 1 to 9 each send a
            // request and the tenth sends nothing, which ends the chain.
            tryNum++;
            if (tryNum < maxTryNum) {

                //位置获取失败时，不带经纬度提交
                if (latitude == -1 && longitude == -1) {
                    // Both values must be exactly -1 to take this branch; a valid latitude paired
                    // with a longitude of -1 still goes to the overload that sends coordinates.
                    HttpManage.getInstance().setDevPostion(mac,productKey, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            LogUtil.d("获取定位权限7 - 位置获取失败");
                            LogUtil.d("设置设备定位失败");
                            // A failed request queues another message after 10 * 1000 ms, which is
                            // ten seconds; the tryNum check in handleMessage then decides whether
                            // that message sends anything.
                            mHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                        }

                        @Override
                        public void onSuccess(int statusCode, String data) {
                            LogUtil.d("设置设备定位,response=" + data);
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String code = jsonObject.getString("code");
                                // Only a "code" of "200" ends the chain; any other value retries
                                // in ten seconds. A body that is not JSON, or that lacks "code",
                                // lands in the catch, which queues nothing, so that also ends the
                                // chain.
                                if (!code.equals("200")) {
                                    mHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {

                    // Same callbacks as the branch above, but latitude and longitude go into the
                    // request.
                    HttpManage.getInstance().setDevPostion(latitude, longitude, mac, productKey, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            LogUtil.d("获取定位权限7 - 位置获取失败");
                            LogUtil.d("设置设备定位失败");
                            mHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                        }

                        @Override
                        public void onSuccess(int statusCode, String data) {
                            LogUtil.d("设置设备定位,response=" + data);
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String code = jsonObject.getString("code");
                                if (!code.equals("200")) {
                                    mHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        }
    };

    public void setDevPostion(double latitude, double longitude, String mac, String productKey) {
        // Resetting tryNum and removing all queued messages first means this call starts counting
        // from zero and leaves no delayed retry from an earlier call waiting.
        tryNum = 0;
        mHandler.removeCallbacksAndMessages(null);
        this.latitude = latitude;
        this.longitude = longitude;
        this.mac = mac;
        this.productKey = productKey;
        // Sent without delay, so the first attempt runs on the handler's next pass through the
        // loop, not inside this call.
        mHandler.sendEmptyMessage(0);
    }
}
