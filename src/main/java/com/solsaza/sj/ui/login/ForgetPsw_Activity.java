/*
 * Lets a user reset a password by phone: one button requests a code for the typed number, the
 * other submits number, code and both new passwords. The device UUID read when the code is
 * requested is kept in a field and sent again on submit, so both calls carry the same value.
 * Requests go through presenter objects created fresh on each click; the activity itself only
 * shows toasts and the button countdown.
 */
package com.solsaza.sj.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.sj.R;
import com.solsaza.sj.presenter.login.ForgetPsw_Presenter;
import com.solsaza.sj.presenter.login.ForgetPsw_PresenterImpl;
import com.solsaza.sj.presenter.login.YanZhengMa_Presenter;
import com.solsaza.sj.presenter.login.YanZhengMa_PresenterImpl;
import com.solsaza.sj.utils.DeviceUuidFactory;
import com.solsaza.sj.utils.ToastUtil;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.HashMap;
import java.util.UUID;

public class ForgetPsw_Activity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.btn_huoQuYanZhengMa)
    TextView btnHuoQuYanZhengMa;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_yanZhengMa)
    EditText etYanZhengMa;
    @Bind(R.id.et_newPsw)
    EditText etNewPsw;
    @Bind(R.id.et_okPsw)
    EditText etOkPsw;
    @Bind(R.id.tv_erShou_title)
    TextView tvErShouTitle;
    /**
     * Set only in the code-request branch; a submit before any code request sends a null
     * unique_id.
     */
    UUID uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw_);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        // Looks the toolbar and title up again by id instead of using the bound fields.
        initToolbar(R.id.toolbar, R.id.tv_erShou_title, "忘记密码");
    }

    @OnClick({R.id.btn_huoQuYanZhengMa, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_huoQuYanZhengMa:
                DeviceUuidFactory factory = new DeviceUuidFactory(this);
                uuid = factory.getDeviceUuid();
                String phoneNumber = etPhone.getText().toString().trim();
                // trim() turns an all-space entry into an empty one, so it is rejected with a
                // toast instead of requesting a code.
                if (!phoneNumber.equals("") && !phoneNumber.isEmpty()) {
                    YanZhengMa_Presenter yanZhengPresenter = new YanZhengMa_PresenterImpl();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("mobile", phoneNumber);
                    map.put("unique_id", uuid);
                    yanZhengPresenter.getYanZhengMaP(map);
                    // Starts as soon as the request is handed to the presenter, whatever its
                    // outcome: 60 000 ms counted down in 1 000 ms ticks.
                    new CountDownTimer(60000, 1000) {
                        //用来倒计时的
                        @Override
                        public void onTick(long millisUntilFinished) {
                            btnHuoQuYanZhengMa.setTextColor(getResources().getColor(R.color.whiteColor));
                            btnHuoQuYanZhengMa.setBackgroundColor(getResources().getColor(R.color.huiTextColor));
                            btnHuoQuYanZhengMa.setEnabled(false);
                            // Integer division gives whole seconds left, e.g. 42 700 ms remaining
                            // shows 42.
                            btnHuoQuYanZhengMa.setText(millisUntilFinished / 1000 + "秒");

                        }

                        @Override
                        public void onFinish() {
                            btnHuoQuYanZhengMa.setTextColor(getResources().getColor(R.color.whiteColor));
                            btnHuoQuYanZhengMa.setBackgroundColor(getResources().getColor(R.color.yanZhengMa));
                            // The button is re-enabled only here, so it stays locked for the full
                            // countdown.
                            btnHuoQuYanZhengMa.setEnabled(true);
                            btnHuoQuYanZhengMa.setText("获取验证码");

                        }
                    }.start();
                } else {
                    ToastUtil.showToast(ForgetPsw_Activity.this, "请输入手机号");
                }


                break;
            case R.id.tv_submit:

                // Both password fields go to the presenter as typed; this method does not compare
                // them.
                ForgetPsw_Presenter forgetPresenter = new ForgetPsw_PresenterImpl();
                HashMap<String, Object> map = new HashMap<>();
                map.put("unique_id", uuid);
                map.put("mobile", etPhone.getText().toString().trim());
                map.put("code", etYanZhengMa.getText().toString().trim());
                map.put("password", etNewPsw.getText().toString().trim());
                map.put("password2", etOkPsw.getText().toString().trim());
                forgetPresenter.forgetPsw(map);
                break;
        }
    }

    //初始化Toolbar
    public Toolbar initToolbar(int id, int title, String titlename) {
        // Blanks the toolbar's own title so only the TextView shows titlename; the up arrow is
        // turned on through the support action bar.
        Toolbar toolbar = findViewById(id);
        toolbar.setTitle("");
        TextView tvErshou = findViewById(title);
        tvErshou.setText(titlename);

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
            // The up arrow closes the screen; every item returns true, marking it handled.
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }
}
