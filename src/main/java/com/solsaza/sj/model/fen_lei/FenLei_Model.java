/*
 * Declares a parameterless request for the category list, returned as an unexecuted Retrofit call.
 */
package com.solsaza.sj.model.fen_lei;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface FenLei_Model {
    Call<ResponseBody> getCategoryListM();
}
