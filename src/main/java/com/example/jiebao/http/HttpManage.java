/*
 * Wraps each cloud operation as a call to send with a method, a path below the configurable API
 * address and an optional body built by map. send sets the app id and user token headers on the
 * shared client, serialises the body with Gson and dispatches on the method name. The answer goes
 * to a ResultCallback, which parses it into the type its subclass declares. The many controlGroup
 * overloads all fold key/value pairs into an "attrs" object posted to the group's control path.
 */
package com.example.jiebao.http;

import android.content.Context;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.constant.Config;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.utils.PrefUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * The app's client of the cloud's HTTP interface: groups and their devices, group control, device
 * schedules and device position. Answers come back on the calling thread's looper.
 */
public class HttpManage {

    /** Overrides the api_address resource when set. */
    public static final String PREF_KEY_API_ADDRESS = "PREF_KEY_API_ADDRESS";

    /**
     * Created on the first getInstance call; later calls return the same object, so all requests
     * share one client and its headers.
     */
    private static HttpManage instance;

    public static HttpManage getInstance() {
        if (instance == null) {
            instance = new HttpManage();
        }
        return instance;
    }

    private final AsyncHttpClient client = new AsyncHttpClient();

    {
        // One request at a time: the client keeps one HttpContext for all of its requests, and two at once can read
        // each other's released connection and fail with "Connection has been shut down".
        client.setThreadPool(Executors.newSingleThreadExecutor());
    }

    private final Gson gson = new Gson();

    /** Receives the answer; T is the type the JSON answer is read into (String: the text as it is). */
    public static abstract class ResultCallback<T> {
        /**
         * The type the answer is parsed into. String.class means the raw text is passed on
         * unparsed.
         */
        final Type type;

        public ResultCallback() {
            // getGenericSuperclass looks only one level up, so the type argument must be given by
            // the class that directly extends ResultCallback.
            Type t = getClass().getGenericSuperclass();
            Type arg = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : null;
            // new ResultCallback<List<Group>>() {} yields the parameterized List<Group>. A type
            // variable or a missing argument falls back to String.class.
            type = arg instanceof Class || arg instanceof ParameterizedType ? arg : String.class;
        }

        public abstract void onError(Header[] headers, Error error);

        public abstract void onSuccess(int statusCode, T t);
    }

    public static class Error {
        private final String msg;

        public Error(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * The stored preference wins; the api_address string resource is only the default.
     */
    public static String getApiAddress(Context context) {
        return PrefUtil.getStringValue(context, PREF_KEY_API_ADDRESS, context.getString(R.string.api_address));
    }

    /*************************************  groups  ***************************************/

    public void getGroups(ResultCallback<List<Group>> callback) {
        send("GET", "app/groups", null, callback);
    }

    public void addGroup(String groupName, String productKey, ResultCallback<Group> callback) {
        // Sent as the JSON object {"group_name": ..., "product_key": ...}.
        send("POST", "app/groups", map("group_name", groupName, "product_key", productKey), callback);
    }

    public void editGroup(String groupId, String groupName, ResultCallback<String> callback) {
        send("PUT", "app/groups/" + groupId, map("group_name", groupName), callback);
    }

    public void deleteGroup(String groupId, ResultCallback<String> callback) {
        send("DELETE", "app/groups/" + groupId, null, callback);
    }

    public void getGroupDevices(String groupId, ResultCallback<List<GroupDevice>> callback) {
        send("GET", "app/groups/" + groupId + "/devices", null, callback);
    }

    public void addDeviceToGroup(String groupId, List<String> dids, ResultCallback<String> callback) {
        // Gson writes the id list as a JSON array under "dids".
        send("POST", "app/groups/" + groupId + "/devices", map("dids", dids), callback);
    }

    public void removeDeviceFromGroup(String groupId, List<String> dids, ResultCallback<String> callback) {
        // DELETE carrying a JSON body, the same shape as when adding.
        send("DELETE", "app/groups/" + groupId + "/devices", map("dids", dids), callback);
    }

    /*************************************  group control  ********************************/

    /** The cloud writes the data points to every device of the group (binary values as byte[]). */
    public void controlGroup(String groupId, Map<String, ?> attrs, ResultCallback<String> callback) {
        // The body is {"attrs": {...}}; every convenience overload below ends here.
        send("POST", "app/groups/" + groupId + "/control", map("attrs", attrs), callback);
    }

    /** Switches every light of the group on or off (the lights' data point is "switch"). */
    public void controlGroup(String groupId, boolean isOpen, ResultCallback<String> callback) {
        // Equivalent to controlGroup(groupId, "switch", isOpen, callback).
        controlGroup(groupId, "switch", isOpen, callback);
    }

    /** The same switch for the pump groups. */
    public void controlGroup2(String groupId, boolean isOpen, ResultCallback<String> callback) {
        controlGroup(groupId, "SwitchON", isOpen, callback);
    }

    /** The timer slots (byte[] per slot) of every device of the group. */
    public void controlGroupTimer(String groupId, ConcurrentHashMap<String, ?> timers, ResultCallback<String> callback) {
        // The timer map becomes the attrs object as it is.
        controlGroup(groupId, timers, callback);
    }

    public void controlGroup(String groupId, String k1, Object v1, ResultCallback<String> callback) {
        // Each overload pairs its keys and values through map. A repeated key keeps its last
        // value, because HashMap.put replaces.
        controlGroup(groupId, map(k1, v1), callback);
    }

    public void controlGroup(String groupId, String k1, Object v1, String k2, Object v2, ResultCallback<String> callback) {
        controlGroup(groupId, map(k1, v1, k2, v2), callback);
    }

    public void controlGroup(String groupId, String k1, Object v1, String k2, Object v2, String k3, Object v3,
                             ResultCallback<String> callback) {
        controlGroup(groupId, map(k1, v1, k2, v2, k3, v3), callback);
    }

    public void controlGroup(String groupId, String k1, Object v1, String k2, Object v2, String k3, Object v3,
                             String k4, Object v4, ResultCallback<String> callback) {
        controlGroup(groupId, map(k1, v1, k2, v2, k3, v3, k4, v4), callback);
    }

    public void controlGroup(String groupId, String k1, Object v1, String k2, Object v2, String k3, Object v3,
                             String k4, Object v4, String k5, Object v5, ResultCallback<String> callback) {
        controlGroup(groupId, map(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5), callback);
    }

    public void controlGroup(String groupId, String k1, Object v1, String k2, Object v2, String k3, Object v3,
                             String k4, Object v4, String k5, Object v5, String k6, Object v6,
                             ResultCallback<String> callback) {
        controlGroup(groupId, map(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5, k6, v6), callback);
    }

    public void controlGroup(String groupId, String k1, Object v1, String k2, Object v2, String k3, Object v3,
                             String k4, Object v4, String k5, Object v5, String k6, Object v6, String k7, Object v7,
                             ResultCallback<String> callback) {
        controlGroup(groupId, map(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5, k6, v6, k7, v7), callback);
    }

    public void controlGroup(String groupId, String k1, Object v1, String k2, Object v2, String k3, Object v3,
                             String k4, Object v4, String k5, Object v5, String k6, Object v6, String k7, Object v7,
                             String k8, Object v8, ResultCallback<String> callback) {
        controlGroup(groupId, map(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5, k6, v6, k7, v7, k8, v8), callback);
    }

    /*************************************  device schedules  *****************************/

    /** The device's schedule items as a JSON array (id, remark, attrs, time, repeat, enabled). */
    public void getDeviceSchedule(String did, ResultCallback<String> callback) {
        send("GET", "app/devices/" + did + "/scheduler", null, callback);
    }

    public void addDeviceSchedule(String did, String remark, Object attrs, String time, String repeat, boolean enabled,
                                  ResultCallback<String> callback) {
        send("POST", "app/devices/" + did + "/scheduler", schedule(remark, attrs, time, repeat, enabled), callback);
    }

    public void editDeviceSchedule(String id, String did, String remark, Object attrs, String time, String repeat,
                                   boolean enabled, ResultCallback<String> callback) {
        send("PUT", "app/devices/" + did + "/scheduler/" + id, schedule(remark, attrs, time, repeat, enabled), callback);
    }

    public void deleteDeviceSchedule(String id, String did, ResultCallback<String> callback) {
        send("DELETE", "app/devices/" + did + "/scheduler/" + id, null, callback);
    }

    /*************************************  device position  ******************************/

    /** Without a position (it could not be found). The answer carries "code": "200" when taken. */
    public void setDevPostion(String mac, String productKey, ResultCallback<String> callback) {
        // Posts only the mac and product_key, with no latitude or longitude keys.
        send("POST", "app/devices/position", map("mac", mac, "product_key", productKey), callback);
    }

    public void setDevPostion(double latitude, double longitude, String mac, String productKey,
                              ResultCallback<String> callback) {
        send("POST", "app/devices/position",
                map("mac", mac, "product_key", productKey, "latitude", latitude, "longitude", longitude), callback);
    }

    /**************************************************************************************/

    private static Map<String, Object> schedule(String remark, Object attrs, String time, String repeat, boolean enabled) {
        // All five fields are always present. A null remark, time or repeat is dropped by Gson's
        // default serialisation.
        return map("remark", remark, "attrs", attrs, "time", time, "repeat", repeat, "enabled", enabled);
    }

    /**
     * Arguments must alternate key, value. An odd count throws ArrayIndexOutOfBoundsException, and
     * a key that is not a String throws ClassCastException.
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private <T> void send(String method, String path, Object body, final ResultCallback<T> callback) {
        Context context = JieBaoApp.getInstance();
        // Trailing slashes are stripped before one slash is added, so an address with or without a
        // final slash gives the same URL.
        String url = getApiAddress(context).replaceAll("/+$", "") + "/" + path;
        // Headers live on the shared client, not the request. Setting them before each send makes
        // every request carry the token current at that moment.
        client.addHeader("X-Gizwits-Application-Id", Config.APP_ID);
        client.addHeader("X-User-Token", UserManager.getInstance().getAccessToken());
        // A null body sends no entity. This is always the case for GET.
        StringEntity entity = body == null ? null : new StringEntity(gson.toJson(body), ContentType.APPLICATION_JSON);
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // For String callbacks the text is passed through. Otherwise Gson parses it with
                // the captured type, so List<Group> arrives as a real list.
                callback.onSuccess(statusCode, callback.type == String.class
                        ? (T) response : (T) gson.fromJson(response, callback.type));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                String msg = throwable == null ? null : throwable.getMessage();
                try {
                    // An empty, non-JSON or field-less answer throws here, for example a
                    // NullPointerException when fromJson returns null. The transport's message is
                    // then kept.
                    msg = gson.fromJson(response, JsonObject.class).get("error_message").getAsString();
                } catch (RuntimeException ignored) {
                    // not the cloud's error answer: keep the transport's message
                }
                // msg may be null when the throwable carried no message and the body had no
                // error_message.
                callback.onError(headers, new Error(msg));
            }
        };
        String json = ContentType.APPLICATION_JSON.getMimeType();
        // Any method other than GET, POST or PUT is sent as DELETE.
        if (method.equals("GET")) {
            client.get(context, url, handler);
        } else if (method.equals("POST")) {
            client.post(context, url, entity, json, handler);
        } else if (method.equals("PUT")) {
            client.put(context, url, entity, json, handler);
        } else {
            client.delete(context, url, entity, json, handler);
        }
    }
}
