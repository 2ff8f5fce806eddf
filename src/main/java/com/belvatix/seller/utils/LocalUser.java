/*
 * Keeps the signed-in store's id, avatar, seller name, store name and end time in static fields
 * that any part of the app can read. Constructing an instance reloads all five from
 * SharedPrefsUtil under the Kcode keys. The static setters change only the in-memory values.
 */
package com.belvatix.seller.utils;

import android.content.Context;

public class LocalUser {
    public static String store_avatar;
    public static String STOREID = "11";
    public static String seller_name = null;
    public static String store_name = null;
    public static String store_end_time = null;

    /**
     * Every construction overwrites all five statics, including values set through the setters,
     * and passes an empty string as each fallback. Until the first construction runs, STOREID
     * holds 11 and the other fields hold null.
     */
    public LocalUser(Context mContext) {
        STOREID = SharedPrefsUtil.getValue(mContext, Kcode.STORE_ID, "");
        store_avatar = SharedPrefsUtil.getValue(mContext, Kcode.STORE_AVATAR, "");
        seller_name = SharedPrefsUtil.getValue(mContext, Kcode.SELLER_NAME, "");
        store_name = SharedPrefsUtil.getValue(mContext, Kcode.STORE_NAME, "");
        store_end_time = SharedPrefsUtil.getValue(mContext, Kcode.STORE_END_TIME, "");
    }

    public static String getSTOREID() {
        return STOREID;
    }

    public static void setSTOREID(String sTOREID) {
        STOREID = sTOREID;
    }

    public static String getStore_avatar() {
        return store_avatar;
    }

    public static void setStore_avatar(String storeAvatar) {
        store_avatar = storeAvatar;
    }

    public static String getSeller_name() {
        return seller_name;
    }

    public static void setSeller_name(String sellerName) {
        seller_name = sellerName;
    }

    public static String getStore_name() {
        return store_name;
    }

    public static void setStore_name(String storeName) {
        store_name = storeName;
    }

    public static String getStore_end_time() {
        return store_end_time;
    }

    public static void setStore_end_time(String storeEndTime) {
        store_end_time = storeEndTime;
    }
}
