/*
 * Lists the user's saved goods page by page and lets each one be removed. A pull-to-refresh layout
 * drives paging through MySmartRefresh, which sets the page number and calls
 * netWorkGetCollectList. That request's callback fills mDatas, the adapter's backing list, and
 * closes the refresh or load-more animation. Each row's delete icon calls netWorkDelete with the
 * row's index and collect id, and a successful reply removes that index from mDatas. The progress
 * dialog is shown before each request and dismissed on every callback path.
 */
package com.solsaza.sj.ui.wode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyCollectListBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.JsonUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;
import com.solsaza.sj.utils.RefreshUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MyCollectActivity extends AppCompatActivity {

    @Bind(R.id.list_collect)
    ListView listCollect;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number sent to getCollectList. Refresh resets it to 1 and load-more adds 1, taken back
     * when that page does not arrive. Page 1 replaces mDatas, and any other page appends to it.
     */
    private int p = 1;
    /**
     * Backing list shared with the adapter; changes appear only after notifyDataSetChanged.
     */
    List<MyCollectListBean.ResultBean> mDatas = new ArrayList<>();
    private CustomProgressDialog mProgressDialog;
    private CommonAdapter adapter;
    /**
     * Footer placed under the list when a page reply holds no entries.
     */
    private View footView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        // Retrofit must be set up before NetWorkServer.netWork is used by the request at the end
        // of onCreate.
        NetWorkServer.initRetrofit();
        mProgressDialog = new CustomProgressDialog(this, R.style.loading_dialog);
        footView = LayoutInflater.from(this).inflate(R.layout.listview_foot, null);
        // Separate instances handle load-more and refresh, and both act only on the shared field
        // p.
        smartRefreshLayout.setOnLoadMoreListener(new MySmartRefresh());
        smartRefreshLayout.setOnRefreshListener(new MySmartRefresh());
        listCollect.setAdapter(adapter = new CommonAdapter<MyCollectListBean.ResultBean>(this, mDatas, R.layout.listview_mycollect) {
            @Override
            public void convert(ViewHolder helper, MyCollectListBean.ResultBean item) {
                // Index of this row when it is drawn; netWorkDelete removes mDatas at this same
                // index once the server confirms.
                final int position = helper.getPosition();
                helper.setText(R.id.tv_content, item.getGoods_name());
                helper.setText(R.id.tv_price, item.getShop_price());
                helper.setImageByUrl(R.id.img_commodity, item.getOriginal_img());
                helper.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        netWorkDelete(position, item.getCollect_id());
                    }
                });
            }
        });
        listCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Toast.makeText(MyCollectActivity.this, "234", Toast.LENGTH_SHORT).show();

            }
        });

        // First page load, with p still at 1.
        netWorkGetCollectList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils = new TitleUtils(this);
        titleUtils.setFinish().setTitle("我的收藏");
    }

    private class MySmartRefresh implements OnRefreshLoadMoreListener, OnRefreshListener {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Example: with pages 1 and 2 loaded, p becomes 3 and the reply appends to mDatas.
            p += 1;
            netWorkGetCollectList();

        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Back to page 1, so the reply clears mDatas before adding rows.
            p = 1;
            netWorkGetCollectList();

        }
    }

    private void netWorkGetCollectList() {
        mProgressDialog.show();
        NetWorkServer.netWork.getCollectList(UserInfo.getUserId(MyAPP.getContext()), p)
                .enqueue(new Callback<MyCollectListBean>() {
                    @Override
                    public void onResponse(Call<MyCollectListBean> call, Response<MyCollectListBean> response) {
                        // A missing body is treated as a failure, which also dismisses the dialog
                        // and lets pageNotArrived adjust p.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        mProgressDialog.dismiss();
                        if (response.body().getStatus() == 1) {
                            // p is read when the reply arrives. Page 1 finishes the refresh and
                            // wipes the old rows, and any other page finishes load-more. The 200
                            // is a delay in milliseconds before the animation closes.
                            if (p == 1){
                                smartRefreshLayout.finishRefresh(200);
                                mDatas.clear();
                            }else {
                                smartRefreshLayout.finishLoadMore(200);

                            }
                            // A null result and an empty result both show the footer. Removing it
                            // first keeps a single copy when several empty pages arrive in a row.
                            if (response.body().getResult()!=null){
                                if (response.body().getResult().size()>0){
                                    mDatas.addAll(response.body().getResult());
                                }else {
                                    listCollect.removeFooterView(footView);
                                    listCollect.addFooterView(footView);
                                }
                            }else {
                                listCollect.removeFooterView(footView);
                                listCollect.addFooterView(footView);
                            }

                            // Runs for page 1 even when the result is empty, so a refresh that
                            // returns nothing empties the list.
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a status other than 1, mDatas is left untouched and the server
                            // message is shown.
                            ToastUtil.showToast(MyAPP.getContext(), response.body().getMsg());
                            p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                        }
                    }

                    @Override
                    public void onFailure(Call<MyCollectListBean> call, Throwable t) {
                        // Network errors and null bodies both end here, and nothing in mDatas
                        // changes.
                        mProgressDialog.dismiss();
                        NetworkErrorLog.printLog(MyAPP.getContext(), t);
                        p = RefreshUtils.pageNotArrived(smartRefreshLayout, p);
                    }
                });
    }

    /**
     * position is the row index from convert, and id is the collect id sent to the server.
     */
    private void netWorkDelete(final int position, int id) {
        mProgressDialog.show();
        NetWorkServer.netWork.deleteCollect(UserInfo.getUserId(MyAPP.getContext()), id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        mProgressDialog.dismiss();
                        // The delete reply is parsed by hand from the raw body. It must hold an
                        // int status and a string msg; otherwise a JSONException ends the handling
                        // after the dialog is already dismissed.
                        String json = JsonUtils.getJSON(response);
                        try {
                            JSONObject object = new JSONObject(json);
                            int status = object.getInt("status");
                            String msg = object.getString("msg");
                            // Only status 1 removes the row, while msg is toasted on any status.
                            if (status == 1) {
                                mDatas.remove(position);
                                adapter.notifyDataSetChanged();

                            }
                            ToastUtil.showToast(MyAPP.getContext(), msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mProgressDialog.dismiss();
                        NetworkErrorLog.printLog(MyAPP.getContext(), t);
                    }
                });
    }
}
