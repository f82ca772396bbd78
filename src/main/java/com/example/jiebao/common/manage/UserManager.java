/*
 * Reads and writes the account's credentials and session through PrefUtil, using the application
 * instance as context, so values persist across launches. Every call goes to the preferences;
 * nothing is cached in fields.
 */
package com.example.jiebao.common.manage;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.common.constant.Constant;
import com.example.jiebao.common.utils.PrefUtil;

/**
 * The signed-in account: account name, password, uid and access token, kept in the app's
 * preferences under Constant's PREF_KEY_* names.
 */
public class UserManager {

    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * An unset key reads as an empty string, so getUid and getAccessToken give an empty string
     * before any login.
     */
    private String get(String key) {
        return PrefUtil.getStringValue(JieBaoApp.getInstance(), key, "");
    }

    private void set(String key, String value) {
        PrefUtil.setStringValue(JieBaoApp.getInstance(), key, value);
    }

    public String getAccount() {
        return get(Constant.PREF_KEY_ACCOUNT);
    }

    public void setAccount(String account) {
        set(Constant.PREF_KEY_ACCOUNT, account);
    }

    public String getPassword() {
        return get(Constant.PREF_KEY_PASSWORD);
    }

    public void setPassword(String password) {
        set(Constant.PREF_KEY_PASSWORD, password);
    }

    /**
     * Filled by JieBaoApp's SDK listener after a successful login or registration.
     */
    public String getUid() {
        return get(Constant.PREF_KEY_USER_ID);
    }

    public void setUid(String uid) {
        set(Constant.PREF_KEY_USER_ID, uid);
    }

    public String getAccessToken() {
        return get(Constant.PREF_KEY_ACCESS_TOKEN);
    }

    public void setAccessToken(String token) {
        set(Constant.PREF_KEY_ACCESS_TOKEN, token);
    }
}
