/*
 * Fetches the category list through FenLei_Model without parameters. When the reply has a body, it
 * is read once as text, logged and passed to the view for parsing. A missing body, an unreadable
 * body or a network error only ends in a log, so the view gets no call in those cases.
 */
package com.solsaza.sj.presenter.fen_lei;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.model.fen_lei.FenLei_Model;
import com.solsaza.sj.model.fen_lei.FenLei_ModelImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.view.fenlei.FenLei_View;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Asks for the category list and hands the raw reply text to the view.
 */
public class FenLei_PresenterImpl implements FenLei_Presenter {
    FenLei_Model fenLei_model = new FenLei_ModelImpl();
    FenLei_View fenLei_view;

    public FenLei_PresenterImpl(FenLei_View fenLei_view) {
        this.fenLei_view = fenLei_view;
    }

    @Override
    public void getCategoryList() {
        Call<ResponseBody> call = fenLei_model.getCategoryListM();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // string() reads and closes the body, so it can be read only once; the text is
                    // kept in a local for both the log and the view.
                    String string = response.body().string();
                    LogUtils.showLargeLog("fenlei==P:" + string, 3900, "fenlei");
                    fenLei_view.getCategoryListV(string);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }
}
