/*
 * Defines the string keys shared across the app: intent extra and bundle keys, preference keys for
 * login, profile, device, pairing and language state, and a few lowercase property names. It has
 * no logic.
 */
package com.example.jiebao.common.constant;

public class Constant {


    // 传递的数据
    public static final String EXTRA_DATA = "EXTRA_DATA";
    // 设备mac地址
    public static final String BUNDLE_DEVICE_MAC = "BUNDLE_DEVICE_MAC";
    // 产品id
    public static final String BUNDLE_SCAN_PID = "BUNDLE_SCAN_PID";

    /*****************************  偏好设置  ***************************/
    // 登录账号
    public static final String PREF_KEY_ACCOUNT = "PREF_KEY_ACCOUNT";
    // 登录密码
    public static final String PREF_KEY_PASSWORD = "PREF_KEY_PASSWORD";
    // 登录用户ID
    public static final String PREF_KEY_USER_ID = "PREF_KEY_USER_ID";
    // 登录Access-Token
    public static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    // 登录刷新Refresh Token
    public static final String PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN";
    // 登录用户NickName
    public static final String PREF_KEY_LOGIN_USER_NICK_NAME = "PREF_KEY_LOGIN_USER_NICK_NAME";


    /**
     * Profile keys sit beside the login keys. Like every PREF_KEY_ constant here, each value is
     * exactly its own field name.
     */
    public static final String PREF_KEY_GENDER = "PREF_KEY_GENDER"; //性别
    public static final String PREF_KEY_COMPANY = "PREF_KEY_COMPANY"; //公司
    public static final String PREF_KEY_INDUSTRY = "PREF_KEY_INDUSTRY"; //行业
    public static final String PREF_KEY_BIRTHDAY = "PREF_KEY_BIRTHDAY"; //生日
    public static final String PREF_KEY_AVATAR_URL = "PREF_KEY_AVATAR_URL"; //头像地址
    // 企业ID
    public static final String PREF_KEY_CORP_ID = "PREF_KEY_CORP_ID";

    //设备信息
    public static final String PREF_KEY_DEVICE = "PREF_KEY_DEVICE";

    //用户授权码
    public static final String PREF_KEY_AUTH_CODE = "PREF_KEY_AUTH_CODE";

    /**
     * PROP_ values are lowercase snake_case, unlike the upper-case PREF_KEY_ and BUNDLE_ values,
     * so the two groups are distinct strings even for similar meanings.
     */
    public static final String PROP_DEVICE_ID = "device_id";
    public static final String PROP_DEVICE_NAME = "device_name";
    public static final String PROP_DEVICE_MAC = "device_mac";
    //分享结果
    public static final String PROP_SHARE_RESULT = "share_result";

    //配网，当前的产品key
    public static final String PREF_KEY_NEW_DEVICE_PRODUCT_KEY = "PREF_KEY_NEW_DEVICE_PRODUCT_KEY";
    //配网，待用的AccessKey
    public static final String PREF_KEY_PENDING_ACCESSKEY = "PREF_KEY_PENDING_ACCESSKEY";

    //产品类型
    public static final String PREF_KEY_PRODUCT_ID = "PREF_KEY_PRODUCT_ID";

    //默认语言
    public static final String PREF_KEY_DEFAULT_LANGUAGE = "PREF_KEY_DEFAULT_LANGUAGE";

    /**
     * The string value, not the field name, is what any lookup uses, so editing the value changes
     * the key while renaming the field does not.
     */
    public static final String PREF_KEY_ISRECREATE_NOW = "PREF_KEY_ISRECREATE_NOW";

    public static final String PREF_KEY_AP_CONTROL_PRODUCT_KEY = "PREF_KEY_AP_CONTROL_PRODUCT_KEY";


}
