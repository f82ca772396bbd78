/*
 * Collects the events of one Wi-Fi configuration run and sends them as a single JSON report by
 * HTTPS POST. initDataWithProductKey clears the previous run and records the target network and
 * options. appendEventWithLog timestamps and stores each event, and a success, cancel or fail
 * event calls report. report checks the collected data, builds the payload from the stored fields,
 * device info and app info, queues the request without waiting, and then calls clean.
 */
package com.gizwits.gizwifisdk.log;

import com.gizwits.gizwifisdk.api.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GizWifiConfigLogReport {

    private static GizWifiConfigLogReport instance;
    private AppInfo appInfo;

    public static GizWifiConfigLogReport getInstance() {
        if (instance == null) {
            instance = new GizWifiConfigLogReport();
        }
        return instance;
    }

    private String productKey;
    private String ssid;
    private int mode;
    private int timeout;
    private boolean isSuccess;
    private boolean isBind;
    private List<GizWifiConfigLog> logs;
    private GizReportDevice device;

    /**
     * Device and app details are read once here through getEnv, so each instance reports the
     * environment as it was when it was created.
     */
    public GizWifiConfigLogReport() {
        logs = new ArrayList<>();
        getEnv();
    }

    /**
     * Resets only the per-run results; ssid, mode, timeout and isBind keep their values until the
     * next initDataWithProductKey overwrites them.
     */
    public void clean() {
        logs.clear();
        productKey = null;
        device = null;
        isSuccess = false;
    }

    private MobileInfo mobileInfo;

    public void getEnv() {
        this.mobileInfo = new MobileInfo();
        this.appInfo = new AppInfo("23.240301312", Utils.getAppId());
    }

    /**
     * When set, the device's product key replaces productKey in the report URL, and its toString
     * becomes the message of the closing event.
     */
    public void updateDevice(GizReportDevice device) {
        this.device = device;
    }

    public void report() {

        try{
            // A null productKey throws here and the catch below swallows it, so nothing is sent
            // and clean is not called.
            if (productKey.isEmpty()) {
                SDKLog.d("GizWifiConfigLogReport not found pk, ignot");
                return;
            }

            if (logs.size() == 0) {
                SDKLog.d("GizWifiConfigLogReport not found logs, ignot");
                return;
            }

            // A run must begin with START_WIFI_CONFIG; anything else is treated as a partial run
            // and dropped without clearing the logs.
            if (logs.get(0).name != TWifiConfigEventType.START_WIFI_CONFIG) {
                SDKLog.d("GizWifiConfigLogReport Illegal format, ignot");
                return;
            }

            Map map = new HashMap();
            map.put("origin", "APP");

            map.put("mobileInfo", mobileInfo.toMap());
            map.put("appInfo", appInfo.toMap());

            Map userInfo = new HashMap();
            userInfo.put("uid", Utils.getUid());
            map.put("userInfo", userInfo);

            map.put("eventID", UUID.randomUUID().toString());
            map.put("eventType", "ConfigNetWorkDetail");

            Map monitorTarget = new HashMap();
            monitorTarget.put("ssid", ssid);
            monitorTarget.put("mode", mode);
            monitorTarget.put("timeout", timeout);
            monitorTarget.put("isBind", isBind);
            map.put("monitorTarget", monitorTarget);


            Map eventDetail = new HashMap();
            eventDetail.put("success", isSuccess);

            List list = new ArrayList();
            for (GizWifiConfigLog log : logs) {
                list.add(log.toMap());
            }
            eventDetail.put("processDetails", list);
            map.put("eventDetail", eventDetail);

            // time is the local wall clock as text, while timeStamp below is Unix time in whole
            // seconds, e.g. 123456789 ms becomes 123456.
            SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String str = dateFmt.format(date);
            map.put("time", str);

            map.put("timeStamp", System.currentTimeMillis() / 1000);

            // The payload is serialized here, so clearing the fields in clean afterwards does not
            // change what is sent.
            String json = new JSONObject(map).toString();

            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

            String pk = productKey;
            if (device != null) {
                pk = device.getProductKey();
            }
            final Request request = new Request.Builder().url("https://" + Utils.getUrl() + "/v2/products/" + pk + "/devices/dist-net")
                    .post(body)
                    .addHeader("X-Gizwits-Application-Id", Utils.getAppId())
                    .addHeader("X-Gizwits-Application-token", Utils.getToken())
                    .addHeader("Content-Type", "application/json")
                    .build();

            JSONArray jsonArray = new JSONArray(list);
            SDKLog.d("GizWifiConfigLogReport body" + jsonArray.toString());
            

            // enqueue returns at once and the callbacks run later on an OkHttp thread; a network
            // failure is ignored and the report is not retried.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        SDKLog.d("GizWifiConfigLogReport success" + response.body().string());

                    } else {
                        SDKLog.d("GizWifiConfigLogReport fail");
                        response.close();
                    }
                }
            });

            // Runs as soon as the request is queued, not after it completes, so a new run can
            // start while the upload is still in flight.
            clean();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Starts a run; call it before appendEventWithLog, because report needs a non-empty productKey
     * and the start event first in the list.
     */
    public void initDataWithProductKey(String productKey, String ssid, int mode, int timeout, boolean isBind) {
        clean();
        this.productKey = productKey;
        this.ssid = ssid;
        this.mode = mode;
        this.timeout = timeout;
        this.isBind = isBind;
    }

    public void appendEventWithLog(GizWifiConfigLog log) {

        try{
            log.setTimestamp(System.currentTimeMillis() / 1000);
            // True for the three terminal events; the non-short-circuit | on the Boolean values
            // evaluates all three comparisons.
            Boolean isOver = (log.getName() == TWifiConfigEventType.WIFI_CONFIG_SUCCESS) | (log.getName() == TWifiConfigEventType.WIFI_CONFIG_CANCEL) | (log.getName() == TWifiConfigEventType.WIFI_CONFIG_FAIL);

            if (isOver == true) {
                if (device != null) {
                    log.setMessage(device.toString());
                }
            }

            logs.add(log);

            // Once set, isSuccess stays true until clean runs, even if a later event reports
            // failure.
            if (log.getName() == TWifiConfigEventType.WIFI_CONFIG_SUCCESS) {
                isSuccess = true;
            }

            if (isOver == true) {
                // The event was added before this call, so the terminal event is part of the
                // payload.
                report();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
