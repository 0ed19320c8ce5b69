package com.lanrinex.lib_base.utils.cache;

import com.tencent.mmkv.MMKV;

/**
 * The app's stored values (token, cached profile, flags) in the default MMKV instance.
 * String getters give "" when nothing is stored.
 */
public class MMKVUtil {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NICK = "nick";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_ROLE = "role";
    private static final String KEY_INVITE_CODE = "invite_code";
    private static final String KEY_REL_NAME_STATUS = "rel_name_status";
    private static final String KEY_LOGIN_PWD_STATUS = "login_pwd_status";
    private static final String KEY_PAY_PWD_STATUS = "pay_pwd_status";
    private static final String KEY_IS_SHOW_AGREE = "is_show_agree";
    private static final String KEY_LOGIN_PASSWORD = "login_password";

    /** Keys of the logged-in user, removed by {@link #clearUserInfo()}. */
    private static final String[] USER_KEYS = {KEY_TOKEN, KEY_USER_NAME, KEY_PHONE, KEY_NICK, KEY_AVATAR,
            KEY_ROLE, KEY_INVITE_CODE, KEY_REL_NAME_STATUS, KEY_LOGIN_PWD_STATUS, KEY_PAY_PWD_STATUS,
            KEY_LOGIN_PASSWORD};

    private static MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    private static String getString(String key) {
        return mmkv().decodeString(key, "");
    }

    private static void saveString(String key, String value) {
        mmkv().encode(key, value == null ? "" : value);
    }

    public static String getToken() {
        return getString(KEY_TOKEN);
    }

    public static void saveToken(String token) {
        saveString(KEY_TOKEN, token);
    }

    public static String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public static String getPhone() {
        return getString(KEY_PHONE);
    }

    public static void savePhone(String phone) {
        saveString(KEY_PHONE, phone);
    }

    public static String getNick() {
        return getString(KEY_NICK);
    }

    public static void saveNick(String nick) {
        saveString(KEY_NICK, nick);
    }

    public static String getAvatar() {
        return getString(KEY_AVATAR);
    }

    public static void saveAvatar(String avatar) {
        saveString(KEY_AVATAR, avatar);
    }

    public static void saveRole(String role) {
        saveString(KEY_ROLE, role);
    }

    public static String getInviteCode() {
        return getString(KEY_INVITE_CODE);
    }

    public static void saveInviteCode(String inviteCode) {
        saveString(KEY_INVITE_CODE, inviteCode);
    }

    /** 1 = verified, 0 = not verified. */
    public static void saveRelNameStatus(int status) {
        mmkv().encode(KEY_REL_NAME_STATUS, status);
    }

    /** 1 = login password set, 0 = not set. */
    public static void saveLoginPWDStatus(int status) {
        mmkv().encode(KEY_LOGIN_PWD_STATUS, status);
    }

    /** Stored login password status; -1 when the profile was never loaded. */
    public static int getLoginPWDStatus() {
        return mmkv().decodeInt(KEY_LOGIN_PWD_STATUS, -1);
    }

    /** 1 = pay password set, 0 = not set. */
    public static void savePayPWDStatus(int status) {
        mmkv().encode(KEY_PAY_PWD_STATUS, status);
    }

    /** Stored pay password status; -1 when the profile was never loaded. */
    public static int getPayPWDStatus() {
        return mmkv().decodeInt(KEY_PAY_PWD_STATUS, -1);
    }

    /** Whether the privacy agreement was already answered. */
    public static boolean getIsShowAgree() {
        return mmkv().decodeBool(KEY_IS_SHOW_AGREE, false);
    }

    public static void saveIsShowAgree(boolean isShowAgree) {
        mmkv().encode(KEY_IS_SHOW_AGREE, isShowAgree);
    }

    public static void saveLoginPassword(String password) {
        saveString(KEY_LOGIN_PASSWORD, password);
    }

    /** Removes the token and the cached profile of the logged-in user (the agreement answer stays). */
    public static void clearUserInfo() {
        for (String key : USER_KEYS)
            mmkv().removeValueForKey(key);
    }
}
