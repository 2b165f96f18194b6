/*
 * Serves four goods screens from one class: the category goods list, a filtered goods list, a
 * goods detail and a plan's detail. Each call goes through GoodsList_Model and is enqueued. When
 * the reply has a body, it is read as text, logged under its own tag and passed to one view. A
 * presenter only holds the view its constructor was given, so each method works only on a
 * presenter built with that method's view. Failures and empty bodies are logged and never reach
 * any view.
 */
package com.solsaza.sj.presenter.goods_list;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.model.goods_list.GoodsList_Model;
import com.solsaza.sj.model.goods_list.GoodsList_ModelImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.view.goods_list.GoodsContent_View;
import com.solsaza.sj.view.goods_list.GoodsListWo_View;
import com.solsaza.sj.view.goods_list.GoodsList_View;
import com.solsaza.sj.view.goods_list.GoodsWoInfo_View;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Goods lists and details. Each constructor takes the one view its caller is; a method hands its
 * raw reply text only to the view it belongs to, so callers use the method matching their view.
 */
public class GoodsList_PresenterImpl implements GoodsList_Presenter {
    GoodsList_Model model = new GoodsList_ModelImpl();
    /**
     * Only one of these four fields is set, by whichever constructor was used; the other three
     * stay null for the object's life.
     */
    GoodsList_View goodsList_view;
    GoodsContent_View goodsContent_view;
    GoodsWoInfo_View goodsWoInfo_view;
    GoodsListWo_View goodsListWo_view;

    /**
     * For the screen calling getGoodsListP; getGoodsListV receives its replies.
     */
    public GoodsList_PresenterImpl(GoodsList_View goodsList_view) {
        this.goodsList_view = goodsList_view;
    }

    /**
     * For the detail screen; pairs with getGoodsContentP.
     */
    public GoodsList_PresenterImpl(GoodsContent_View goodsContent_view) {
        this.goodsContent_view = goodsContent_view;
    }

    /**
     * Pairs with getGoodsWoInfoP.
     */
    public GoodsList_PresenterImpl(GoodsWoInfo_View goodsWoInfo_view) {
        this.goodsWoInfo_view = goodsWoInfo_view;
    }

    /**
     * Pairs with getGoodsList_wo, whose replies go to getGoodsListWoV.
     */
    public GoodsList_PresenterImpl(GoodsListWo_View goodsListWo_view) {
        this.goodsListWo_view = goodsListWo_view;
    }

    @Override
    public void getGoodsList_wo(int categoryId, int page) {
        // categoryId and page go to the model unchanged; no page bounds are checked here.
        Call<ResponseBody> call = model.getGoodsList_wo(categoryId, page);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply without a body, as for an unsuccessful HTTP code, is turned into an
                // HttpException and handled as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("goodsListWo==P:" + string, 3900, "goodsWo");
                    // Needs the GoodsListWo_View constructor; with any other constructor, this
                    // field is null here.
                    goodsListWo_view.getGoodsListWoV(string);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only logged; the view is not told, so a screen waiting on this reply keeps its
                // current state.
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

    @Override
    public void getGoodsListP(Map<String, String> map) {
        // A filter value the screen holds as null (after the filter's reset) is not sent: Retrofit
        // refuses null query values.
        map.values().removeAll(Collections.singleton(null));
        // map.values() is a live view, so the nulls above are removed from the caller's own map.
        // For example, with two entries, one of them null, one parameter is sent and the caller's
        // map keeps only that entry afterwards.
        Call<ResponseBody> call = model.getGoodsListM(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("goodsList==P:" + string, 3900, "goodsList");
                    // Reached only on a presenter built with a GoodsList_View.
                    goodsList_view.getGoodsListV(string);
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

    @Override
    public void getGoodsContentP(int goods_id) {
        // goods_id is passed as is; replies go to the GoodsContent_View.
        Call<ResponseBody> call = model.getGoodsContentM(goods_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("goodsContent==P:" + string, 3900, "goodsContent");
                    goodsContent_view.getGoodsContentV(string);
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

    @Override
    public void getGoodsWoInfoP(int goodsId) {
        // The argument is the goods id of the plan.
        Call<ResponseBody> call = model.getGoodsWoInfoM(goodsId);
        // Replies go to getGoodsWoInfoV, so this needs the GoodsWoInfo_View constructor.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("woInfo==P:" + string, 3900, "woInfo");
                    goodsWoInfo_view.getGoodsWoInfoV(string);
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
