/*
 * Lets the user rate and comment on a service. onCreate reads serviceId and fetches the service
 * detail; on success, setData shows the model, colour and cause and starts copying the rating bar
 * into rank. The submit button posts the user id, serviceId, rank and the typed text, then reads
 * status and msg from the raw JSON reply and closes the screen when status is 1. Both requests are
 * asynchronous and send empty bodies to onFailure.
 */
package com.solsaza.sj.ui.wode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyServiceDetailsBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.JsonUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ServiceCommentActivity extends AppCompatActivity {

    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_cause)
    TextView tvCause;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.bt_evaluation)
    Button btEvaluation;
    @Bind(R.id.edit_evaluation)
    EditText editEvaluation;
    private MyServiceDetailsBean.ResultBean resultBean;
    String xinghao;
    String color;
    private int  serviceId;
    /**
     * The star value sent on submit. It stays 0 until setData runs, so a submit before the detail
     * loads sends a rank of 0.
     */
    private float rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_comment);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        NetWorkServer.initRetrofit();
        // 0 when the intent carries no serviceId extra.
        serviceId = getIntent().getIntExtra("serviceId", 0);
        netWork();
    }

    private void setData() {
        // Keeps rank in step with every later change to the bar, whether from touch or from code.
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rank=rating;
            }
        });
        // Seeds rank with what the bar already shows, so a user who never touches the bar submits
        // that value rather than 0.
        rank = ratingbar.getRating();

       // Model and colour both come from order_info. For example, model X and colour Y give
       // 机型：X(Y).
       tvType.setText("机型："+resultBean.getOrder_info().getJixing()+"("+resultBean.getOrder_info().getYanse()+")");
        tvCause.setText(resultBean.getOrder_info().getData_name());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils=new TitleUtils(this);
        titleUtils.setFinish().setTitle("评价晒单");
    }

    private void netWork() {
        NetWorkServer.netWork.getServiceEvaluation(UserInfo.getUserId(MyAPP.getContext()), serviceId).enqueue(new Callback<MyServiceDetailsBean>() {
            @Override
            public void onResponse(Call<MyServiceDetailsBean> call, Response<MyServiceDetailsBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Status 1 counts as success; otherwise the server message is shown and the labels
                // stay unset.
                if (response.body().getStatus() == 1) {
                    resultBean = response.body().getResult();
                    setData();
                } else {
                    ToastUtil.showToast(MyAPP.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<MyServiceDetailsBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });

    }

    @OnClick(R.id.bt_evaluation)
    public void onViewClicked() {
        // The keys are handed to submitEvaluation exactly as written; rank goes in as a boxed
        // float.
        Map<String,Object> map=new HashMap<>();
        map.put("user_id",UserInfo.getUserId(MyAPP.getContext()));
        map.put("id",serviceId);
        map.put("rank",rank);
        map.put("content",editEvaluation.getText().toString());
        NetWorkServer.netWork.submitEvaluation(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The call returns an untyped ResponseBody, so the body is read as a string and
                // parsed by hand.
                String json= JsonUtils.getJSON(response);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // A missing status or msg throws JSONException. The exception is only printed,
                    // so no toast appears.
                    int status=jsonObject.getInt("status");
                    String msg=jsonObject.getString("msg");
                    // finish() does not end this method, so the toast below shows on success and
                    // on failure alike.
                    if(status==1){
                        finish();
                    }
                    ToastUtil.showToast(MyAPP.getContext(),msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
        NetworkErrorLog.printLog(MyAPP.getContext(),t);

            }
        });
    }
}
