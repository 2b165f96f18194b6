/*
 * Declares the home-page request, which takes the caller's latitude and longitude as doubles.
 */
package com.solsaza.sj.model.home;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface Home_Model {
    Call<ResponseBody> getHome(double myLat,double myLng);
}
