/*
 * Shows the members of the user's team in a list with two tabs, and each tab asks the server for a
 * different type. finishCreateView checks the first tab, links tab changes to netWork with type 0
 * or 1, and sets an adapter over mDatas. lazyLoad then fetches type 0. Each successful reply
 * replaces mDatas as a whole. Tapping a member opens FenxiaoMingxiActivity with that member's user
 * id.
 */
package com.solsaza.sj.other_fragment.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.MyTeamBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.wode.FenxiaoMingxiActivity;
import com.solsaza.sj.utils.CommonAdapter;
import com.solsaza.sj.utils.LazyLoadFragment;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MyTeamF extends LazyLoadFragment {
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.radio_b1)
    RadioButton radioB1;
    @Bind(R.id.radio_b2)
    RadioButton radioB2;
    @Bind(R.id.list_team)
    ListView listTeam;
    private CommonAdapter adapter;
    /**
     * Rows for the selected tab. The adapter reads this same list, so it is cleared and refilled
     * in place.
     */
    private List<MyTeamBean.ResultBean> mDatas = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fragment_myteam;
    }

    @Override
    protected void finishCreateView(View view) {
        // netWork reads NetWorkServer.netWork without calling initRetrofit itself, so it relies on
        // this call.
        NetWorkServer.initRetrofit();


        // The first tab is checked before the listener is attached, so this starts no request.
        // lazyLoad's netWork(0) loads that tab instead.
        radioGroup.check(radioB1.getId());

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // The checked button is found again by its id and compared by reference with the
                // bound buttons. radioB1 sends type 0, radioB2 sends type 1, and any other button
                // sends nothing.
                int rid=radioGroup.getCheckedRadioButtonId();
                RadioButton rb=(RadioButton)findViewById(rid);
                rb.getText().toString();
                if(rb==radioB1){
                    netWork(0);
                }else if(rb==radioB2){
                    netWork(1);
                }

            }
        });

        listTeam.setAdapter(adapter = new CommonAdapter<MyTeamBean.ResultBean>(getContext(), mDatas, R.layout.listview_myteam) {
            @Override
            public void convert(ViewHolder helper, MyTeamBean.ResultBean item) {
                helper.setImageByUrl(R.id.img_touxiang, item.getHead_pic());
                helper.setText(R.id.tv_name, item.getNickname());
                helper.setText(R.id.tv_time, "加入时间：" + item.getReg_time());
            }
        });

        listTeam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mDatas directly, and that member's user_id is passed as the
                // "id" extra.
                Intent intent = new Intent(getContext(), FenxiaoMingxiActivity.class);
                intent.putExtra("id", mDatas.get(i).getUser_id());
                startActivity(intent);

            }
        });

    }

    @Override
    protected void lazyLoad() {
        // Type 0 matches the first tab, which finishCreateView checks.
        netWork(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void netWork(int type) {
        Call<MyTeamBean> call = NetWorkServer.netWork.getMyTeam(UserInfo.getUserId(MyAPP.getContext()), type);
        call.enqueue(new Callback<MyTeamBean>() {
            @Override
            public void onResponse(Call<MyTeamBean> call, Response<MyTeamBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On status 1 the rows for the new type replace the old ones. Otherwise the
                // server's message is shown as a toast and the old rows remain.
                if (response.body().getStatus() == 1) {
                    mDatas.clear();
                    mDatas.addAll(response.body().getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyTeamBean> call, Throwable t) {
                // Errors are only logged, so after a failed tab switch the list still shows the
                // previous type's members.
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }
}
