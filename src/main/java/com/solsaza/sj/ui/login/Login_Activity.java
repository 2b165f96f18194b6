/*
 * Runs the login screen: the register and forgot-password views open their activities, and the
 * login button hands the trimmed phone and password to a presenter built with this activity as its
 * Login_View. A result arrives through getLoginV as raw JSON and is parsed with Gson; on status 1
 * the user id, nickname and avatar path are saved to preferences and MainActivity is opened.
 */
package com.solsaza.sj.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solsaza.sj.MainActivity;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.login.LoginBean;
import com.solsaza.sj.presenter.login.Login_Presenter;
import com.solsaza.sj.presenter.login.Login_PresenterImpl;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.view.login.Login_View;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class Login_Activity extends AppCompatActivity implements Login_View {

    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_psw)
    EditText etPsw;
    @Bind(R.id.tv_login_zhuCe)
    TextView tvLoginZhuCe;
    @Bind(R.id.tv_login_wangJiMiMa)
    TextView tvLoginWangJiMiMa;
    @Bind(R.id.btn_login)
    TextView btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        ButterKnife.bind(this);
        Log.d("activity:","onCreate");
    }

    @OnClick({R.id.tv_login_zhuCe, R.id.tv_login_wangJiMiMa, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_zhuCe:
                Intent intent = new Intent(Login_Activity.this, ZhuCe_Activity.class);
                startActivity(intent);
                break;
            case R.id.tv_login_wangJiMiMa:
                Intent forgetPswIntent = new Intent(Login_Activity.this, ForgetPsw_Activity.class);
                startActivity(forgetPswIntent);
                break;
            case R.id.btn_login:
                // Values are trimmed, so surrounding spaces in the phone or password are never
                // sent.
                String username = etPhoneNumber.getText().toString().trim();
                String psw = etPsw.getText().toString().trim();
                // A new presenter is made on each click, given this activity as its Login_View.
                Login_Presenter login_presenter = new Login_PresenterImpl(Login_Activity.this);
                login_presenter.getLoginP(username, psw);
                break;
        }
    }

    @Override
    public void getLoginV(String json) {
        LogUtils.showLargeLog("登录:" + json, 3900, "login");
        Gson gson = new Gson();
        LoginBean bean = gson.fromJson(json, LoginBean.class);
        // Only status 1 counts as success; any other status shows the server's msg and leaves the
        // screen open.
        if (bean.getStatus() == 1) {
            // The user is stored first, then MainActivity starts and this screen finishes, so back
            // does not return here.
            setSharedPreference(bean.getResult().getUser_id(), bean.getResult().getNickname(), bean.getResult().getHead_pic());
            Intent intent = new Intent(Login_Activity.this, MainActivity.class);
            startActivity(intent);
            ToastUtil.showToast(Login_Activity.this, bean.getMsg());
            finish();
        } else {
            ToastUtil.showToast(Login_Activity.this, bean.getMsg());
        }
    }

    public void setSharedPreference(int userid, String username, String filePath) {
        // Private preferences file user_info; commit writes synchronously and its boolean result
        // is ignored.
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("user_id", userid);//存入
        editor.putString("user_name", username);//存入
        editor.putString("filePath", filePath);//存入
        editor.commit();//提交
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens MainActivity with extra sta set to 1 and consumes the key, so this activity
        // is not finished here; all other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Login_Activity.this, MainActivity.class);
            intent.putExtra("sta", 1);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
