package com.solsaza.sj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Reads the signed-in user from the "user_info" preferences written by Login_Activity and
 * ZhifuActivity. A user id of 0 means nobody is signed in.
 */
public class UserInfo {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static int getUserId(Context context) {
        return getSp(context).getInt("user_id", 0);
    }

    public static String getUserName(Context context) {
        return getSp(context).getString("user_name", "请登录");
    }

    /**
     * 头像地址，未设置时为""
     */
    public static String getfilePath(Context context) {
        return getSp(context).getString("filePath", "");
    }

    public static int getOrderId(Context context) {
        return getSp(context).getInt("orderId", 0);
    }

    /**
     * The same UUID as DeviceUuidFactory, so carts filled before and after login match.
     */
    public static UUID getUniqueId(Context context) {
        return new DeviceUuidFactory(context).getDeviceUuid();
    }
}
