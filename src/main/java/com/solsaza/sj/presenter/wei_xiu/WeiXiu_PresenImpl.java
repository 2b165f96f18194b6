/*
 * Repair presenter that queues one model call per method, using one model instance and up to four
 * view fields. Replies are routed by method: getWeiXiuListP goes to WeiXiu_View, getWeiXiuJiXing
 * to WeiXiuXingHao_View, getGuZhangList to GuZhangList_View, and getGuZhangOrder and
 * submitGuZhangOrder to GuZhangOrder_View. getGuZhangCategory and the three cart methods only log
 * through LogCallback. Each constructor fills exactly one view field, so a caller should call only
 * the methods that deliver to its own view. Every failure goes to the shared network error logger.
 */
package com.solsaza.sj.presenter.wei_xiu;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.model.wei_xiu.WeiXiu_Model;
import com.solsaza.sj.model.wei_xiu.WeiXiu_ModelImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.view.wei_xiu.GuZhangList_View;
import com.solsaza.sj.view.wei_xiu.GuZhangOrder_View;
import com.solsaza.sj.view.wei_xiu.WeiXiuXingHao_View;
import com.solsaza.sj.view.wei_xiu.WeiXiu_View;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Repair flow. Each constructor takes the one view its caller is, and a method hands its raw reply
 * text only to the view it belongs to. The no-view instance is for the fault cart calls (add,
 * remove, clear), whose replies are only logged. Arguments go to the model in the order given.
 */
public class WeiXiu_PresenImpl implements WeiXiu_Presen {
    /**
     * Each presenter instance builds its own model, and all calls of that instance go through it.
     */
    WeiXiu_Model model = new WeiXiu_ModelImpl();
    /**
     * Of these four view fields, only the one matching the constructor used is set; the others
     * stay null.
     */
    WeiXiu_View weiXiu_view;
    WeiXiuXingHao_View xingHao_view;
    GuZhangList_View guZhangList_view;
    GuZhangOrder_View guZhangOrder_view;

    /**
     * Leaves every view field null, so it pairs with the methods that enqueue a LogCallback.
     */
    public WeiXiu_PresenImpl() {
    }

    public WeiXiu_PresenImpl(WeiXiu_View weiXiu_view) {
        this.weiXiu_view = weiXiu_view;
    }

    public WeiXiu_PresenImpl(WeiXiuXingHao_View xingHao_view) {
        this.xingHao_view = xingHao_view;
    }

    public WeiXiu_PresenImpl(GuZhangList_View guZhangList_view) {
        this.guZhangList_view = guZhangList_view;
    }

    public WeiXiu_PresenImpl(GuZhangOrder_View guZhangOrder_view) {
        this.guZhangOrder_view = guZhangOrder_view;
    }

    @Override
    public void getWeiXiuListP(Map<String, String> map) {
        Call<ResponseBody> call = model.getWeiXiuList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body marks a reply outside the 2xx range. It is wrapped in an
                // HttpException and logged, and the view is not called.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // The body is consumed here, so it is read once into a string and used for
                    // both the log and the view.
                    String string = response.body().string();
                    LogUtils.showLargeLog("weixiu==P:" + string, 3900, "weixiu");
                    // Delivers to the view passed to the WeiXiu_View constructor.
                    weiXiu_view.getWeiXiuV(string);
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
    public void getGuZhangCategory(int userId, int brandId, int yanseId, int jixingId) {
        // No view receives this reply. The four ids go to the model in the given order, and the
        // result is only logged under the tag "guZhangCategory".
        Call<ResponseBody> call = model.getGuZhangCategory(userId, brandId, yanseId, jixingId);
        call.enqueue(new LogCallback("guZhangCategory"));
    }

    @Override
    public void getGuZhangList(int userId, int brandId, int yanseId, int jixingId) {
        // Callers pass user id, brand id, colour id and model id, in that order.
        Call<ResponseBody> call = model.getGuZhangList(userId, brandId, yanseId, jixingId);
        // Same four ids and order as getGuZhangCategory, but here the reply is delivered to the
        // list view.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Replies outside the 2xx range come with a null body and are sent to onFailure as
                // an HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("guzhanglist==P:" + string, 3900, "guzhanglist");
                    // Only the instance built with a GuZhangList_View has this field set.
                    guZhangList_view.getGuZhangList(string);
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
    public void getGuZhangOrder(int userId) {
        // Callers pass the user id.
        Call<ResponseBody> call = model.getGuZhangOrder(userId);
        // The order list for this user is delivered to the same view that later receives submit
        // results.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body means a reply outside the 2xx range, which is logged as an
                // HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("GuZhangOrder==P:" + string, 3900, "GuZhangOrder");
                    // Delivers to getGuZhangOrder, while submitGuZhangOrder delivers to getOrderOk
                    // on the same view. One GuZhangOrder_View instance can therefore both list and
                    // submit.
                    guZhangOrder_view.getGuZhangOrder(string);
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
    public void getWeiXiuJiXing(int userId, int goodsId) {
        Call<ResponseBody> call = model.getWeiXiuJiXing(userId, goodsId);
        // Fetches the model list for one goods id and delivers it to the view given to the
        // WeiXiuXingHao_View constructor.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Replies outside the 2xx range have no body and are routed to the error logger as
                // an HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("xinghao==P:" + string, 3900, "xinghao");
                    xingHao_view.getWXJiXingV(string);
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
    public void submitGuZhangOrder(Map<String, String> map) {
        // The order map is sent unchanged, and the presenter adds no fields.
        Call<ResponseBody> call = model.submitGuZhangOrder(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body means a reply outside the 2xx range, so getOrderOk is not called and
                // the reply is logged instead.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String string = response.body().string();
                    LogUtils.showLargeLog("weiXiuOrder==P:" + string, 3900, "weiXiuOrder");
                    // This reply goes to getOrderOk, not getGuZhangOrder, so the view can tell a
                    // submit result from a listing.
                    guZhangOrder_view.getOrderOk(string);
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
    public void getAddGuZhang(int userId, int goodsId) {
        // Callers pass the user id and the fault's goods id.
        Call<ResponseBody> call = model.getAddGuZhang(userId, goodsId);
        // The reply is only logged under "addGuZhang", and no view is told whether the add
        // succeeded.
        call.enqueue(new LogCallback("addGuZhang"));
    }

    @Override
    public void getDelGuZhang(int userId, int goodsId) {
        // Same ids as the add call; the reply is only logged under "delGuZhang".
        Call<ResponseBody> call = model.getDelGuZhang(userId, goodsId);
        call.enqueue(new LogCallback("delGuZhang"));
    }

    @Override
    public void getDelAllGuZhang(int userId) {
        // Clears every fault entry for this user in one request; the reply is only logged.
        Call<ResponseBody> call = model.getDelAllGuZhang(userId);
        call.enqueue(new LogCallback("delAllGuZhang"));
    }

    /**
     * For the calls no view waits on: the reply is only logged.
     */
    static class LogCallback implements Callback<ResponseBody> {
        /**
         * The class is static, so it holds no reference to the presenter or its views. The tag is
         * both the log prefix and the log tag; for example, "delGuZhang" logs "delGuZhang==P:"
         * followed by the reply.
         */
        private final String tag;

        LogCallback(String tag) {
            this.tag = tag;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // The same null-body rule as the inline callbacks: a reply outside the 2xx range is
            // logged as an HttpException.
            if (response.body() == null) {
                onFailure(call, new HttpException(response));
                return;
            }
            try {
                // The body is consumed only so its text can be logged; nothing else reads it.
                String string = response.body().string();
                LogUtils.showLargeLog(tag + "==P:" + string, 3900, tag);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            NetworkErrorLog.printLog(MyAPP.getContext(), t);
        }
    }
}
