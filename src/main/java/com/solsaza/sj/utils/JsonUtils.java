package com.solsaza.sj.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Reads a raw reply: its text, or the "status" field of its JSON.
 */
public class JsonUtils {

    /**
     * The reply text, or "" when it cannot be read.
     */
    public static String getJSON(Response<ResponseBody> response) {
        try {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The reply's status, or 0 when the reply is not JSON with a status.
     */
    public static int getStatus(Response<ResponseBody> response) {
        String json = getJSON(response);
        try {
            return new JSONObject(json).getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
