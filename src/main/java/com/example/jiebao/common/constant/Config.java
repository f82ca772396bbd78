/*
 * Holds string constants: an app-wide ID and secret, and a product key and product secret for each
 * device product. It also holds two timing limits. The class has only static final fields and no
 * logic.
 */
package com.example.jiebao.common.constant;

public class Config {

    /**
     * App-wide ID and secret, kept apart from the per-product key and secret pairs below.
     */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /*************************************  喂料器  ***************************************************/
    public static final String PRODUCT_KEY_FEEDER = "YOUR_PRODUCT_KEY_FEEDER";
    /**
     * Each device product below is written as a key constant followed by its secret constant,
     * grouped under a heading per device family.
     */
    public static final String PRODUCT_SECRET_FEEDER = "YOUR_PRODUCT_SECRET_FEEDER";

    /**************************************  水泵  ***************************************************/
    public static final String PRODUCT_KEY_SINGLE_TITRANT_PUMP_PAIR_TIME = "YOUR_PRODUCT_KEY_SINGLE_TITRANT_PUMP_PAIR_TIME";
    /**
     * The _PAIR_TIME entries are separate constants from their plain variants, each with its own
     * key and its own secret.
     */
    public static final String PRODUCT_SECRET_SINGLE_TITRANT_PUMP_PAIR_TIME = "YOUR_PRODUCT_SECRET_SINGLE_TITRANT_PUMP_PAIR_TIME";

    public static final String PRODUCT_KEY_SINGLE_TITRANT_PUMP = "YOUR_PRODUCT_KEY_SINGLE_TITRANT_PUMP";
    public static final String PRODUCT_SECRET_SINGLE_TITRANT_PUMP = "YOUR_PRODUCT_SECRET_SINGLE_TITRANT_PUMP";

    public static final String PRODUCT_KEY_WAVE_MAKING_PUMP = "YOUR_PRODUCT_KEY_WAVE_MAKING_PUMP";
    public static final String PRODUCT_SECRET_WAVE_PUMP = "YOUR_PRODUCT_SECRET_WAVE_PUMP";

    public static final String PRODUCT_KEY_WAVE_MAKING_PUMP_PAIR_TIME = "YOUR_PRODUCT_KEY_WAVE_MAKING_PUMP_PAIR_TIME";
    /**
     * Wave-making pump pair-time key and secret, distinct from the plain wave-making pump entries
     * just above.
     */
    public static final String PRODUCT_SECRET_WAVE_MAKING_PUMP_PAIR_TIME = "YOUR_PRODUCT_SECRET_WAVE_MAKING_PUMP_PAIR_TIME";
    /**
     * 加药泵
     */
    public static final String PRODUCT_KEY_TITRANT_PUMP = "YOUR_PRODUCT_KEY_TITRANT_PUMP";
    public static final String PRODUCT_SECRET_TITRANT_PUMP = "YOUR_PRODUCT_SECRET_TITRANT_PUMP";

    public static final String PRODUCT_KEY_TITRANT_PUMP_PAIR_TIME = "YOUR_PRODUCT_KEY_TITRANT_PUMP_PAIR_TIME";
    /**
     * Titrant pump pair-time entries, separate from the plain titrant pump pair above and from the
     * single titrant pump pairs further up.
     */
    public static final String PRODUCT_SECRET_TITRANT_PUMP_PAIR_TIME = "YOUR_PRODUCT_SECRET_TITRANT_PUMP_PAIR_TIME";
    /**
     * 水泵及调速器
     */
    public static final String PRODUCT_KEY_WATER_PUMP = "YOUR_PRODUCT_KEY_WATER_PUMP";
    public static final String PRODUCT_SECRET_WATER_PUMP = "YOUR_PRODUCT_SECRET_WATER_PUMP";

    /**
     * Water pump, water pump out and governor are three distinct key and secret pairs under the
     * same heading.
     */
    public static final String PRODUCT_KEY_WATER_PUMP_OUT = "YOUR_PRODUCT_KEY_WATER_PUMP_OUT";
    public static final String PRODUCT_SECRET_WATER_PUMP_OUT = "YOUR_PRODUCT_SECRET_WATER_PUMP_OUT";

    public static final String PRODUCT_KEY_WATER_PUMP_GOVERNOR = "YOUR_PRODUCT_KEY_WATER_PUMP_GOVERNOR";
    public static final String PRODUCT_SECRET_WATER_PUMP_GOVERNOR = "YOUR_PRODUCT_SECRET_WATER_PUMP_GOVERNOR";
/**************************************  照明灯具  **************************************************/
    public static final String PRODUCT_KEY_SIX_ROAD_LIGHT = "YOUR_PRODUCT_KEY_SIX_ROAD_LIGHT";
    public static final String PRODUCT_SECRET_SIX_ROAD_LIGHT = "YOUR_PRODUCT_SECRET_SIX_ROAD_LIGHT";

    /**
     * SIX_ROAD_LIGHT and SIX_ROAD_LIGHT2 are different constant pairs, and SIX_ROAD_LIGHT2 also
     * has its own pair-time pair below.
     */
    public static final String PRODUCT_KEY_SIX_ROAD_LIGHT2 = "YOUR_PRODUCT_KEY_SIX_ROAD_LIGHT2";
    public static final String PRODUCT_SECRET_SIX_ROAD_LIGHT2 = "YOUR_PRODUCT_SECRET_SIX_ROAD_LIGHT2";

    public static final String PRODUCT_KEY_SIX_ROAD_LIGHT2_PAIR_TIME = "YOUR_PRODUCT_KEY_SIX_ROAD_LIGHT2_PAIR_TIME";
    public static final String PRODUCT_SECRET_SIX_ROAD_LIGHT2_PAIR_TIME = "YOUR_PRODUCT_SECRET_SIX_ROAD_LIGHT2_PAIR_TIME";

    public static final String PRODUCT_KEY_ATL_LIGHT = "YOUR_PRODUCT_KEY_ATL_LIGHT";
    public static final String PRODUCT_SECRET_ATL_LIGHT = "YOUR_PRODUCT_SECRET_ATL_LIGHT";
/**************************************  无线开关  ***************************************************/
    public static final String PRODUCT_KEY_WIRELESS_SWITCH = "YOUR_PRODUCT_KEY_WIRELESS_SWITCH";
    /**
     * Wireless switch and wireless switch load one each have their own key and secret.
     */
    public static final String PRODUCT_SECRET_WIRELESS_SWITCH = "YOUR_PRODUCT_SECRET_WIRELESS_SWITCH";

    public static final String PRODUCT_KEY_WIRELESS_SWITCH_LOAD_ONE = "YOUR_PRODUCT_KEY_WIRELESS_SWITCH_LOAD_ONE";
    public static final String PRODUCT_SECRET_WIRELESS_SWITCH_LOAD_ONE = "YOUR_PRODUCT_SECRET_WIRELESS_SWITCH_LOAD_ONE";

    /**
     * 1000 * 120 = 120000 ms, which is two minutes and fits easily in an int.
     */
    public static final int SEARCH_NEW_DEVICE_TIMEOUT = 1000 * 120;     //搜索附近新设备的超时时间，单位ms
    /**
     * 7200 s is two hours, counted in seconds while the line above is in milliseconds, so convert
     * one before comparing the two.
     */
    public static final int SHARE_REQUEST_EXPIRE = 7200; //分享请求过期时间，单位s

}
