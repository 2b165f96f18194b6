package com.solsaza.sj.utils;

import android.content.Context;
import android.util.Log;

/**
 * For a failed request: logs the cause and tells the user the network failed.
 */
public class NetworkErrorLog {

    public static void printLog(Context context, Throwable t) {
        Log.e("network", "网络请求失败：" + t, t);
        ToastUtil.showToast(context, "网络连接失败，请检查网络");
    }
}
