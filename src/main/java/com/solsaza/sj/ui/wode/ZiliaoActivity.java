/*
 * On create, the profile is loaded with getUserInfo and its values fill the name, mobile and
 * avatar views. Saving posts the trimmed nickname. Picking an image reads the picked content fully
 * into memory and uploads it as a multipart "file" part. Both reply handlers parse the body
 * through JsonUtils.getJSON and always toast the "msg" field, but they write to "user_info" only
 * when status is 1. NetWorkServer.initRetrofit runs before any call so that NetWorkServer.netWork
 * is ready.
 */
package com.solsaza.sj.ui.wode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.bean.wode.UserInfoBean;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.utils.CircleTransform;
import com.solsaza.sj.utils.JsonUtils;
import com.solsaza.sj.utils.NetworkErrorLog;
import com.solsaza.sj.utils.TitleUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile of the signed-in user: shows nickname, mobile and avatar, saves an edited nickname and
 * uploads a new avatar picked from the device. Both are stored in "user_info" too, so the My tab
 * shows them on its next resume.
 */
public class ZiliaoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;

    RelativeLayout rlTouxiang;
    ImageView imgTouxiang;
    EditText editName;
    TextView tvMobile;
    Button btBaocun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziliao);
        // Runs after setContentView because it works on the inflated view tree.
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        rlTouxiang = findViewById(R.id.rl_touxiang);
        imgTouxiang = findViewById(R.id.img_touxiang);
        editName = findViewById(R.id.edit_name);
        tvMobile = findViewById(R.id.tv_mobile);
        btBaocun = findViewById(R.id.bt_baocun);
        rlTouxiang.setOnClickListener(this);
        btBaocun.setOnClickListener(this);
        // Must come before netWork(), which calls through NetWorkServer.netWork.
        NetWorkServer.initRetrofit();
        netWork();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleUtils titleUtils = new TitleUtils(this);
        // The title is set again on every resume, not only on create.
        titleUtils.setFinish().setTitle("个人资料");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_touxiang:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.bt_baocun:
                String nickname = editName.getText().toString().trim();
                // The text is trimmed first, so a name of only spaces counts as empty and is not
                // sent.
                if (nickname.equals("")) {
                    ToastUtil.showToast(MyAPP.getContext(), "请输入昵称");
                } else {
                    submitName(nickname);
                }
                break;
        }
    }

    private void netWork() {
        NetWorkServer.netWork.getUserInfo(UserInfo.getUserId(MyAPP.getContext())).enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                // Status 1 is treated as success here, as in the save and upload handlers; any
                // other status shows only the server's message.
                if (response.body().getStatus() == 1) {
                    UserInfoBean.ResultBean result = response.body().getResult();
                    editName.setText(result.getNickname());
                    tvMobile.setText(result.getMobile());
                    // The avatar view is updated only when the server returns a non-empty address.
                    showAvatar(result.getHead_pic());
                } else {
                    ToastUtil.showToast(MyAPP.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

    private void submitName(final String nickname) {
        Map<String, Object> map = new HashMap<>();
        // The key names "user_id" and "nickname" are what submitUserInfo receives as its map.
        map.put("user_id", UserInfo.getUserId(MyAPP.getContext()));
        map.put("nickname", nickname);
        NetWorkServer.netWork.submitUserInfo(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(JsonUtils.getJSON(response));
                    // The nickname is cached as "user_name" only on status 1, while msg is shown
                    // whatever the status.
                    if (jsonObject.getInt("status") == 1) {
                        // UserInfo has no setter: written the way Login_Activity stores it.
                        getSharedPreferences("user_info", MODE_PRIVATE).edit().putString("user_name", nickname).commit();
                    }
                    ToastUtil.showToast(MyAPP.getContext(), jsonObject.getString("msg"));
                } catch (JSONException e) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result with no uri leaves everything unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies the stream in 8192-byte chunks until read returns -1, so the whole image
                // ends up in memory before the upload.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // The file name sent to the server is the uri's last path segment.
                uploadAvatar(uri.getLastPathSegment(), out.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showToast(MyAPP.getContext(), "读取图片失败");
            }
        }
    }

    private void uploadAvatar(String fileName, byte[] bytes) {
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse("image/*"), bytes));
        NetWorkServer.netWork.uploadAvatar(UserInfo.getUserId(MyAPP.getContext()), file).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(JsonUtils.getJSON(response));
                    if (jsonObject.getInt("status") == 1) {
                        // On success the new address comes back in result.head_pic. It is stored
                        // under "filePath" and shown at once.
                        String headPic = jsonObject.getJSONObject("result").getString("head_pic");
                        getSharedPreferences("user_info", MODE_PRIVATE).edit().putString("filePath", headPic).commit();
                        showAvatar(headPic);
                    }
                    // The server's message is shown whether or not the upload succeeded.
                    ToastUtil.showToast(MyAPP.getContext(), jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NetworkErrorLog.printLog(MyAPP.getContext(), t);
            }
        });
    }

    /**
     * Shared by the profile load and the upload reply, so both draw the avatar the same way.
     */
    private void showAvatar(String headPic) {
        // An empty address keeps the default image, as on the My tab.
        if (headPic != null && !headPic.equals("")) {
            Glide.with(this).load(headPic).transform(new CircleTransform(this)).into(imgTouxiang);
        }
    }
}
