package com.solsaza.sj.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.map.geolocation.TencentLocationManager;

/**
 * Helpers for the Tencent location service.
 */
public class TencentUtils {

    /**
     * The key set as the application's meta-data "TencentMapSDK" in the manifest, or null when
     * there is none.
     */
    public static String getKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            return info.metaData.getString("TencentMapSDK");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 坐标系名称
     */
    public static String toString(int coordinateType) {
        if (coordinateType == TencentLocationManager.COORDINATE_TYPE_WGS84) {
            return "WGS84";
        } else if (coordinateType == TencentLocationManager.COORDINATE_TYPE_GCJ02) {
            return "GCJ-02";
        }
        return "未知";
    }
}
