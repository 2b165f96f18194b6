/*
 * Shows the faults that can be repaired for one phone model and colour, and turns the user's ticks
 * into repair-cart updates. onCreate binds the views, reads the model, colour and three ids from
 * the launching intent, and then asks the presenter for that model's faults. getGuZhangList parses
 * the JSON reply into guZhangList and a GuZhangAdapter. When the confirm button is pressed,
 * onViewClicked sends one add or delete request per listed fault. It opens WeiXiu_OrderActivity
 * after all of them have answered, provided at least one fault was ticked.
 */
package com.solsaza.sj.ui.wei_xiu_ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.weixiu.GuZhangAdapter;
import com.solsaza.sj.bean.wei_xiu.GuZhangStyle_Bean;
import com.solsaza.sj.bean.wei_xiu.NewGuZhang_Bean;
import com.solsaza.sj.model.wei_xiu.WeiXiu_ModelImpl;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_Presen;
import com.solsaza.sj.presenter.wei_xiu.WeiXiu_PresenImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.view.wei_xiu.GuZhangList_View;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiXiu2_Activity extends AppCompatActivity implements GuZhangList_View {

    @Bind(R.id.tv_erShou_title)
    TextView tvErShouTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_weiXiu_phone)
    TextView tvWeiXiuPhone;
    @Bind(R.id.tv_phone_xingHao)
    TextView tvPhoneXingHao;
    @Bind(R.id.expanded_weiXiu2)
    ExpandableListView expandedWeiXiu2;
    @Bind(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @Bind(R.id.btn_weixiu_ok)
    Button btnWeixiuOk;
    @Bind(R.id.guZhang_Alist)
    ListView guZhangAlist;

    /**
     * The server result in getGuZhangList replaces this list (an empty one when the reply has no
     * list). Position i here must match entry i of the adapter's checkbox flags.
     */
    List<NewGuZhang_Bean.ResultBean> guZhangList = new ArrayList<>();

    /**
     * setData fills these from the launching intent. xinghao and color feed the header text and
     * the order screen, and the three ids feed the fault request.
     */
    private String xinghao,color;
    private int jixing_id, brand_id,yanse_id;
    private boolean isCheck_guzhang;
    /**
     * Stays null until a non-empty fault list arrives. onViewClicked reads it only while
     * guZhangList is non-empty, and both are set together in getGuZhangList.
     */
    GuZhangAdapter guZhangAdapter;
    List<GuZhangStyle_Bean> list = new ArrayList<>();
    String TAG = "weixiu";
    WeiXiu_Presen presen = new WeiXiu_PresenImpl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xiu2_);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        // setData must follow ButterKnife.bind because it writes to tvPhoneXingHao. It must also
        // come before network, because the request uses the ids that setData reads.
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.tv_erShou_title, "手机维修");
        setData();
        network();
        Log.d(TAG, "onCreate: 2");
    }

    private void network() {
        WeiXiu_Presen presen = new WeiXiu_PresenImpl(this);
        // The presenter is built with this activity as its view, and the ids are passed as brand,
        // colour, then model, which is not the order of the field declarations.
        presen.getGuZhangList(UserInfo.getUserId(this),brand_id,yanse_id,jixing_id);
    }

    private void setData() {
        // Each key is put by WeiXiu_Activity's child-click handler. The int casts unbox, so a
        // missing brand_id, yanse_id or jixing_id extra throws instead of defaulting to zero.
        xinghao = (String) getIntent().getExtras().get("xinghao");
        color = (String) getIntent().getExtras().get("color");
        brand_id = (int) getIntent().getExtras().get("brand_id");
        yanse_id = (int) getIntent().getExtras().get("yanse_id");
        jixing_id = (int) getIntent().getExtras().get("jixing_id");
        // For model X and colour Y, the header reads 机型:X(Y).
        tvPhoneXingHao.setText("机型:" + xinghao + "(" + color + ")");
        Log.d("手机故障", "@型号: " + xinghao + "\t@颜色:" + color
                + "\t@品牌id：" + brand_id + "\t@机型id：" + jixing_id + "\t@颜色id:" + yanse_id
        );

    }

    private void initData() {
        // Makes the list an accordion: expanding group 2 of 4 collapses groups 0, 1 and 3, so at
        // most one group stays open.
        expandedWeiXiu2.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                int count = expandedWeiXiu2.getExpandableListAdapter().getGroupCount();
                for (int j = 0; j < count; j++) {
                    if (j != groupPosition) {
                        expandedWeiXiu2.collapseGroup(j);
                    }
                }
            }
        });
    }

    /**
     * Clears the toolbar's own title and shows titleString in the separate TextView instead. It
     * then installs the toolbar as the action bar with the up arrow, which onOptionsItemSelected
     * turns into finish.
     */
    public Toolbar initToolbar(int id, int titleId, String titleString) {
        Toolbar toolbar = findViewById(id);
        toolbar.setTitle("");
        TextView textView = findViewById(titleId);
        textView.setText(titleString);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so no selection falls through to the superclass.
        return true;
    }

    @OnClick(R.id.btn_weixiu_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_weixiu_ok:
                // Walks every fault by position, so the adapter's flag list needs an entry for
                // each index. A checked fault is added to the repair cart and an unchecked one
                // removed. WeiXiu_OrderActivity reads the cart as it opens, so it is opened once,
                // with the model and colour, after the server has answered all of these.
                final List<Call<ResponseBody>> pending = new ArrayList<>();
                // checked records whether any fault was ticked. It is copied into the final open
                // so the callbacks can read it.
                boolean checked = false;
                for (int i = 0; i < guZhangList.size(); i++) {
                    // Example: three faults with flags true, false, true give adds for faults 0
                    // and 2 and a delete for fault 1. That leaves three pending calls and open set
                    // to true.
                    if (guZhangAdapter.getmCBFlag().get(i)){
                        pending.add(new WeiXiu_ModelImpl().getAddGuZhang(UserInfo.getUserId(this), guZhangList.get(i).getGoods_id()));
                        checked = true;
                    }else {
                        pending.add(new WeiXiu_ModelImpl().getDelGuZhang(UserInfo.getUserId(this), guZhangList.get(i).getGoods_id()));

                    }
                }
                final boolean open = checked;
                // The loop walks a copy because each callback removes its call from pending. A
                // failure counts as an answer too, so the order screen still opens when some
                // requests fail. If every flag is false, nothing opens after the deletes finish,
                // and with no faults listed no call is made at all.
                for (final Call<ResponseBody> call : new ArrayList<>(pending)) {
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                            answered();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> c, Throwable t) {
                            answered();
                        }

                        private void answered() {
                            // remove matches this exact Call object, so each callback drops only
                            // its own entry. The screen opens on whichever answer empties the
                            // list.
                            pending.remove(call);
                            if (pending.isEmpty() && open) {
                                // The extras reuse the xinghao and color keys this screen itself
                                // received.
                                Intent intent = new Intent(WeiXiu2_Activity.this, WeiXiu_OrderActivity.class);
                                intent.putExtra("xinghao",xinghao);
                                intent.putExtra("color",color);
                                startActivity(intent);
                            }
                        }
                    });
                }

                break;
        }
    }

    @Override
    public void getGuZhangList(String s) {
        LogUtils.showLargeLog("维修故障类型:" + s, 3900, "guzhanglist");
        Gson gson = new Gson();
        NewGuZhang_Bean guZhangBean = gson.fromJson(s, NewGuZhang_Bean.class);
        if (guZhangBean.getStatus() == 1) {
            guZhangList = guZhangBean.getResult() != null ? guZhangBean.getResult() : new ArrayList<NewGuZhang_Bean.ResultBean>();
            if (guZhangList != null && guZhangList.size() > 0) {
                guZhangAdapter = new GuZhangAdapter(WeiXiu2_Activity.this, guZhangList);
                guZhangAlist.setAdapter(guZhangAdapter);
            }
        } else {
            ToastUtil.showToast(this,guZhangBean.getMsg());
        }
    }


}
