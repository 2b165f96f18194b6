/*
 * Home screen fragment that loads its content only after the device location is known. On creation
 * it shows a loading dialog, asks the server whether a newer app build exists, and starts periodic
 * Tencent location updates. The first successful fix is passed to a Home_Presenter, whose JSON
 * reply comes back through getHome and fills the banner and the three grids. Grid and coupon
 * clicks then open other activities, using the lists stored by the last successful reply. Callers
 * share one static instance from newInstance, which onDestroy clears.
 */
package com.solsaza.sj.home_fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.solsaza.sj.MyAPP;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.home.GoodsFenLei_Adapter;
import com.solsaza.sj.adapter.home.JingPin_Adapter;
import com.solsaza.sj.adapter.home.LoopAdapter;
import com.solsaza.sj.adapter.home.TeJia_Adapter;
import com.solsaza.sj.bean.VersionUpdateBean;
import com.solsaza.sj.bean.home.Home_Bean;
import com.solsaza.sj.lian_tong_ye_wu.WoLianTong_Activity;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.presenter.home.Home_Presenter;
import com.solsaza.sj.presenter.home.Home_PresenterImpl;
import com.solsaza.sj.ui.List_Activity;
import com.solsaza.sj.ui.RobCouponsActivity;
import com.solsaza.sj.ui.Web_Activity;
import com.solsaza.sj.ui.phone_details.PhoneActivity;
import com.solsaza.sj.ui.search.SearchList_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.WXFragment_Activity;
import com.solsaza.sj.utils.APKVersionCodeUtils;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.MyGridView;
import com.solsaza.sj.utils.TencentUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.view.home.Home_View;
import com.smarttop.library.Effectstype;
import com.smarttop.library.dialog.NiftyDialogBuilder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, TencentLocationListener, DialogInterface.OnClickListener, Home_View {

    /**
     * Host activity saved in onAttach. initView, the search key handler, setBanner and most
     * navigation use it, so they depend on onAttach having run first.
     */
    private Activity mActiviy;
    /**
     * Backing field for newInstance. onDestroy resets it to null only when it still points at the
     * instance being destroyed.
     */
    private static OneFragment fragment;
    private RollPagerView rollPagerView;
    private EditText home_search;
    private ImageView img_coupon;
    private TextView tv_lianTong, tv_suXiu, tv_phone_jingPin, tv_phone_fuJian, tv_yingYin, tv_shuMa,
            tv_yunDong, tv_shengHuo, tv_woDoor, tv_erShou;
    private MyGridView gridView_fenLei, gridView_teJia, gridView_jingPin;
    private GoodsFenLei_Adapter goodsFenLei_adapter;
    private TencentLocation mLocation;
    private TencentLocationManager mLocationManager;
    /**
     * Text built in startLocation from the request settings and the manager's coordinate type. A
     * successful fix prefixes it to the log text built in onLocationChanged.
     */
    private String mRequestParams;
    /**
     * Holds the reflective noteStateNotSaved lookup and its target object once
     * invokeFragmentManagerNoteStateNotSaved has found both. Later saves then call it directly and
     * skip the class walk.
     */
    private Method noteStateNotSavedMethod;
    TencentLocationRequest request;
    /**
     * Simple class names at which the superclass walk in invokeFragmentManagerNoteStateNotSaved
     * stops.
     */
    private String[] activityClassName =
            {"Activity", "FragmentActivity"};
    private Object fragmentMgr;
    /**
     * Kept as a field so the button listeners created in setVersionInfo can dismiss the dialog or
     * call updateApp on it.
     */
    NiftyDialogBuilder dialogBuilder;
    private CustomProgressDialog mProgressDialog;

    /**
     * All four lists start empty. getHome replaces a list only when the server sends a non-empty
     * one, and onItemClick reads these lists by grid position.
     */
    List<Home_Bean.ResultBean.BannerBean> bannerBeanList = new ArrayList<>();
    List<Home_Bean.ResultBean.CategoryBean> categoryBeanList = new ArrayList<>();
    List<Home_Bean.ResultBean.HotBean> hotBeanList = new ArrayList<>();
    List<Home_Bean.ResultBean.NewBean> newBeanList = new ArrayList<>();
    private TeJia_Adapter teJia_adapter;
    private JingPin_Adapter jingPin_adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActiviy = activity;
    }

    /**
     * Returns one shared static instance, so every caller gets the same fragment object and the
     * same field state, until it is destroyed with its host.
     */
    public static OneFragment newInstance() {
        if (fragment == null) {
            fragment = new OneFragment();
        }
        return fragment;
    }

    /**
     * Fetches the newest version info on the shared Retrofit client. If the reply has status 1 and
     * its result "Version", read as an integer, is above the installed version code, it passes a
     * bean with status "2" to setVersionInfo. For example, installed 5 and server "6" gives 5 < 6,
     * so the dialog appears; server "5" does nothing.
     */
    private void reqData() {
        NetWorkServer.initRetrofit();
        Call<ResponseBody> call = NetWorkServer.netWork.updateVersion();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body can be read only once, as a string. A null body, bad JSON, a
                    // missing key or a non-numeric Version throws here or below and ends in the
                    // printStackTrace catch.
                    String s = response.body().string();
                    LogUtils.showLargeLog("版本更新:" + s, 3900, "updatVersion");
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("status") == 1) {
                        JSONObject result = object.getJSONObject("result");
                        String Version = result.getString("Version");//获得版本号
                        String url = result.getString("ApkPath");//下载路径
                        int code = APKVersionCodeUtils.getVersionCode(getActivity());//获得当前版本号
                        if (code < Integer.valueOf(Version)) {
                            //大于当前版本号，提示更新
                            VersionUpdateBean versionUpdateBean = new VersionUpdateBean();
                            // The "2" is what setVersionInfo parses to decide that the dialog is
                            // shown.
                            versionUpdateBean.versionStatus = "2";
                            versionUpdateBean.versionDesc = "请关注:\n1.修改我上门商品详情无法显示的问题\n 2.分类里面联通业务和我上门页面的跳转详情";
                            versionUpdateBean.url = url;
                            setVersionInfo(versionUpdateBean);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * versionStatus is parsed as an integer. A null bean or a null status leaves -1, and only 2 or
     * 3 open the dialog. A non-numeric status throws NumberFormatException to the caller.
     */
    public void setVersionInfo(VersionUpdateBean obj) {
        int newVerCode = -1;
        if (obj != null) {
            if (obj.versionStatus != null) {
                newVerCode = Integer.parseInt(obj.versionStatus);
            }
        }
        if (newVerCode == 2 || newVerCode == 3) {
            //判断是否要更新版本
            //更新app弹框
            dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
            // Touching outside cannot cancel the dialog. Button 1 only dismisses it, while buttons
            // 2 and 3 both call updateApp, which is given the download url through withUrl.
            dialogBuilder
                    .isCancelableOnTouchOutside(false)
                    .withDuration(700)
                    .withEffect(Effectstype.Flipv)
                    .withMessage(obj.versionDesc)
                    .withButton1Text("暂不更新")
                    .withButton2Text("软件更新")
                    .setForceUp(2)// 是否强制更新作用判断。
                    .setForceUpFlag(3)
                    .withButton3Text("软件更新")
                    .withUrl(obj.url)
                    .setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                        }
                    })
                    .setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.updateApp();
                        }
                    })
                    .setButton3Click(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogBuilder.updateApp();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("OneFragment", "onCreate: ");

        // The dialog is shown before any request and is dismissed by the home reply, or by a
        // location result without a fix. On a failed load it stays on screen.
        mProgressDialog = new CustomProgressDialog(getContext(), R.style.loading_dialog);
        mProgressDialog.show();
        reqData();
        initDingWei();
        startLocation();
    }


    private void initDingWei() {
        // The key must match five word characters followed by five groups of a dash and five more
        // word characters, for example AAAAA-BBBBB-CCCCC-DDDDD-EEEEE-FFFFF. An empty or
        // mismatching key opens a dialog whose button calls this fragment's DialogInterface
        // onClick, which finishes the host activity.
        String key = TencentUtils.getKey(getActivity()); // 您在腾讯位置服务申请的key
        if (TextUtils.isEmpty(key) || !Pattern.matches("\\w{5}(-\\w{5}){5}", key)) {  // 验证key的格式
            new AlertDialog.Builder(getActivity())
                    .setTitle("错误的key")
                    .setMessage("运行前请在manifest中设置正确的key")
                    .setPositiveButton("确定", this)
                    .show();
        }

        // 申请必要权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions apply from Android M on, so on earlier versions this whole block
            // is skipped. On those versions mLocationManager is first set in startLocation.
            String[] permissions = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE

            };
            // Only the coarse location permission is checked. If it is denied, all three
            // permissions are requested together with request code 0.
            if (getActivity().checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_DENIED) {
                // 没有权限则申请权限
                requestPermissions(permissions, 0);
            }

            // 获取定位管理器
            mLocationManager = TencentLocationManager.getInstance(getActivity());
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_one, container, false);

        initView(root);

        initEven();

        return root;
    }

    /**
     * All ten category text views, the coupon image and the three grids share this fragment as
     * their listener. onClick acts only on img_coupon, so clicks on the text views fall through
     * its switch.
     */
    private void initEven() {

        tv_lianTong.setOnClickListener(this);
        tv_woDoor.setOnClickListener(this);
        tv_phone_jingPin.setOnClickListener(this);
        tv_phone_fuJian.setOnClickListener(this);
        tv_shuMa.setOnClickListener(this);
        tv_yingYin.setOnClickListener(this);
        tv_shengHuo.setOnClickListener(this);
        tv_yunDong.setOnClickListener(this);
        tv_suXiu.setOnClickListener(this);
        tv_erShou.setOnClickListener(this);

        img_coupon.setOnClickListener(this);

        gridView_fenLei.setOnItemClickListener(this);
        gridView_teJia.setOnItemClickListener(this);
        gridView_jingPin.setOnItemClickListener(this);

        //用户id为0时弹出对话框
        int user_id = UserInfo.getUserId(getContext());
        // A stored user id of 0 opens the dialog from showZhuCeDialog each time the view is
        // created.
        if (user_id == 0) {
            showZhuCeDialog();
        }


    }

    private void initView(View root) {
        rollPagerView = root.findViewById(R.id.rollPagerView);
        home_search = root.findViewById(R.id.home_search);
        img_coupon = root.findViewById(R.id.img_coupon);
        tv_lianTong = root.findViewById(R.id.tv_lianTong);
        tv_woDoor = root.findViewById(R.id.tv_woDoor);
        tv_phone_jingPin = root.findViewById(R.id.tv_phone_jingPin);
        tv_phone_fuJian = root.findViewById(R.id.tv_phone_fuJian);
        tv_shuMa = root.findViewById(R.id.tv_shuMa);
        tv_yingYin = root.findViewById(R.id.tv_yingYin);
        tv_shengHuo = root.findViewById(R.id.tv_shengHuo);
        tv_yunDong = root.findViewById(R.id.tv_yunDong);
        tv_suXiu = root.findViewById(R.id.tv_suXiu);
        tv_erShou = root.findViewById(R.id.tv_erShou);

        gridView_fenLei = root.findViewById(R.id.gridView_fenLei);
        gridView_teJia = root.findViewById(R.id.gridView_teJia);
        gridView_jingPin = root.findViewById(R.id.gridView_jingPin);

        //获取屏幕宽度
        WindowManager manager = mActiviy.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The cast assumes the banner's parent in fragment_one is a RelativeLayout.
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) rollPagerView.getLayoutParams();
        Params.width = width;
        Params.height = width * 475 / 720 * 3 / 5;
        rollPagerView.setLayoutParams(Params);

        //热点搜索
        home_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of an Enter press starts a search, so one press opens one
                // SearchList_Activity. The handler always returns false, so the event continues to
                // the EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//回车键
                    //关闭输入法
                    ((InputMethodManager) mActiviy.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(mActiviy.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // The trimmed text is sent as extra "q", even when it is empty.
                    String homeSearch = home_search.getText().toString().trim();
                    Intent intent = new Intent(mActiviy, SearchList_Activity.class);
                    intent.putExtra("q", homeSearch);
                    mActiviy.startActivity(intent);
                }
                return false;
            }
        });
    }

    //设置轮播图
    private void setBanner() {
        // Pages advance every 4000 ms, and each switch animates for 1000 ms.
        rollPagerView.setPlayDelay(4000);
        //设置切换动画时长
        rollPagerView.setAnimationDurtion(1000);
        //设置适配器
        rollPagerView.setAdapter(new LoopAdapter(rollPagerView, mActiviy, bannerBeanList));
        //设置小圆点
        rollPagerView.setHintView(new ColorPointHintView(mActiviy, Color.RED, Color.BLACK));
        //设置获取焦点
        rollPagerView.setFocusable(true);
        // Focus is requested in both normal and touch mode so the banner takes focus once it is
        // set up.
        rollPagerView.setFocusableInTouchMode(true);
        rollPagerView.requestFocus();
        rollPagerView.requestFocusFromTouch();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_coupon:
                Intent intent = new Intent(mActiviy, RobCouponsActivity.class);
                mActiviy.startActivity(intent);
                break;

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("OneFragment", "onSaveInstanceState: ");

        // Runs after the framework has written the saved state.
        invokeFragmentManagerNoteStateNotSaved();
    }

    /**
     * Tries to find the host's mFragments object by reflection and call its no-argument
     * noteStateNotSaved method. When both are found, they are cached in fields for later calls.
     */
    private void invokeFragmentManagerNoteStateNotSaved() {
        // On versions below Honeycomb nothing is attempted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        try {
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }

            // The walk starts from this object's class and moves up before the first name test. It
            // stops at the first superclass whose simple name is "Activity" or "FragmentActivity".
            // Any exception from the walk or from the reflective calls, including a null class at
            // the top of the chain, ends in the empty catch, and the save goes on normally.
            Class cls = getClass();
            do {
                cls = cls.getSuperclass();
            } while (!(activityClassName[0]).equals(cls.getSimpleName())
                    && !(activityClassName[1]).equals(cls.getSimpleName()));

            Field fragmentMgrField = prepareField(cls, "mFragments");

            if (fragmentMgrField != null) {
                fragmentMgr = fragmentMgrField.get(this);
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");

                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the declared field with setAccessible(true) applied, so private fields can be read
     * through Field.get.
     */
    private Field prepareField(Class<?> c, String fieldName) throws NoSuchFieldException {
        while (c != null) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } finally {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException();
    }

    /**
     * Searches the declared methods of the object's class and then of each superclass, stopping
     * before Object. It returns the first match for the name and parameter types, which here is
     * the no-argument overload. If none is found, it returns null instead of throwing.
     */
    private Method getDeclaredMethod(Object object, String methodName,
                                     Class<?>... parameterTypes) {
        Method method = null;
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz
                .getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * 腾讯地图
     */
    private void startLocation() {

        // Geo level asks for address data along with coordinates. Updates repeat every 5000 ms,
        // and a cached position may be delivered.
        request = TencentLocationRequest.create();
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_GEO);
        request.setInterval(5000);
        request.setAllowCache(true);
        // The manager is fetched again here because initDingWei only sets it from Android M on.
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        mLocationManager.requestLocationUpdates(request, this);
        mRequestParams = request.toString() + ", 坐标系="
                + TencentUtils.toString(mLocationManager.getCoordinateType());
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // A non-OK result only closes the loading dialog, so updates keep arriving every 5 s until
        // a fix succeeds.
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            StringBuilder sb = new StringBuilder();
            sb.append("定位参数").append("=").append(mRequestParams).append("\n");
            sb.append("(纬度=").append(location.getLatitude()).append(",经度=").append(location.getLongitude())
                    .append(",精度=").append(location.getAccuracy()).append(")").append(", 来源=")
                    .append(location.getProvider()).append(", 地址=").append(location.getAddress());
            Log.d("定位参数", "纬度=" + location.getLatitude() + "\n经度=" + location.getLongitude());
            // A new presenter is created for each successful fix, with this fragment as its view,
            // so the server reply returns through getHome.
            Home_Presenter p = new Home_PresenterImpl(this);
            p.getHome(location.getLatitude(), location.getLongitude());

            //只执行一次，不是每次
            stopLocation();

        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    /**
     * Unregisters this listener, so no further onLocationChanged calls arrive from
     * mLocationManager.
     */
    private void stopLocation() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates still running without a fix end with the fragment, as does the shared instance.
        stopLocation();
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * Used only as the button listener of the wrong-key dialog from initDingWei. Any button closes
     * the host activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    //条目的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid id selects which list the clicked position indexes.
        switch (parent.getId()) {
            case R.id.gridView_fenLei:
                // Category positions 0 and 1 open WoLianTong_Activity with the category id and
                // type 2 or 3 respectively. Position 8 opens repair and position 9 opens the web
                // page, and neither reads categoryBeanList. Any other position, for example 4,
                // opens List_Activity with the name and id of categoryBeanList.get(4).
                if (position == 0 || position == 1) {
                    Intent intent = new Intent(mActiviy, WoLianTong_Activity.class);
                    intent.putExtra("goodsId", categoryBeanList.get(position).getId());//商品id
                    if (position == 0) {
                        intent.putExtra("type", 2);
                    } else if (position == 1) {
                        intent.putExtra("type", 3);
                    }
                    startActivity(intent);
                } else if (position == 8) {
                    //维修
                    Intent intent = new Intent(mActiviy, WXFragment_Activity.class);
                    mActiviy.startActivity(intent);
                } else if (position == 9) {
                    Intent intent = new Intent(mActiviy, Web_Activity.class);
                    mActiviy.startActivity(intent);
                } else {
                    Intent intent = new Intent(mActiviy, List_Activity.class);
                    intent.putExtra("titleName", categoryBeanList.get(position).getName());
                    intent.putExtra("goodsId", categoryBeanList.get(position).getId());//商品id
                    mActiviy.startActivity(intent);
                }
                break;

            case R.id.gridView_teJia:
                Intent teJiaIntent = new Intent(mActiviy, PhoneActivity.class);
                // Both product grids open PhoneActivity with extra "goods_id" taken from their own
                // list. The category branch uses the key "goodsId" instead.
                teJiaIntent.putExtra("goods_id", hotBeanList.get(position).getGoods_id());
                mActiviy.startActivity(teJiaIntent);
                break;

            case R.id.gridView_jingPin:
                Intent jingPinIntent = new Intent(mActiviy, PhoneActivity.class);
                jingPinIntent.putExtra("goods_id", newBeanList.get(position).getGoods_id());
                mActiviy.startActivity(jingPinIntent);
                break;
        }

    }

    @Override
    public void getHome(String s) {
        LogUtils.showLargeLog("首页:" + s, 3900, "home");

        Gson gson = new Gson();
        // A reply that Gson can't parse throws out of this method before the progress dialog is
        // dismissed.
        Home_Bean homeBean = gson.fromJson(s, Home_Bean.class);

        // On a status other than 1, the progress dialog closes, the server message is shown and
        // the previous lists are kept.
        if (homeBean.getStatus() == 1) {
            // 数据加载完成后关闭加载对话框
            mProgressDialog.dismiss();

            Home_Bean.ResultBean resultBean = homeBean.getResult();

            //轮播图
            if (resultBean.getBanner() != null && resultBean.getBanner().size() > 0) {
                bannerBeanList = resultBean.getBanner();
                setBanner();
            }

            //特价
            if (resultBean.getHot() != null && resultBean.getHot().size() > 0) {
                hotBeanList = resultBean.getHot();
                // The first reply creates each adapter. Later replies reattach the existing
                // adapter and call notifyDataSetChanged instead of building a new one.
                if (teJia_adapter == null) {
                    teJia_adapter = new TeJia_Adapter(MyAPP.getContext(), hotBeanList);
                    gridView_teJia.setAdapter(teJia_adapter);
                } else {
                    gridView_teJia.setAdapter(teJia_adapter);
                    teJia_adapter.notifyDataSetChanged();
                }
            }

            //精品
            if (resultBean.getNewX() != null && resultBean.getNewX().size() > 0) {
                newBeanList = resultBean.getNewX();
                if (jingPin_adapter == null) {
                    jingPin_adapter = new JingPin_Adapter(mActiviy, newBeanList);
                    gridView_jingPin.setAdapter(jingPin_adapter);
                } else {
                    gridView_jingPin.setAdapter(jingPin_adapter);
                    jingPin_adapter.notifyDataSetChanged();
                }
            }

            //首页分类
            if (resultBean.getCategory() != null && resultBean.getCategory().size() > 0) {
                // onItemClick reads categoryBeanList by position, so the category grid's positions
                // match this list's order.
                categoryBeanList = resultBean.getCategory();
                if (goodsFenLei_adapter == null) {
                    goodsFenLei_adapter = new GoodsFenLei_Adapter(mActiviy, MyAPP.getContext(), categoryBeanList);
                    gridView_fenLei.setAdapter(goodsFenLei_adapter);
                } else {
                    gridView_fenLei.setAdapter(goodsFenLei_adapter);
                    goodsFenLei_adapter.notifyDataSetChanged();
                }
            }


        } else {
            mProgressDialog.dismiss();
            ToastUtil.showToast(MyAPP.getContext(), homeBean.getMsg());
        }
    }

    /**
     * Opens a one-off dialog with a transparent style. It is shown first and then has the
     * dialog_zhice layout set on its window, and that layout replaces the builder's default
     * content.
     */
    private void showZhuCeDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext(), R.style.TransDialogStyle);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_zhice);
        final ImageView img_close = window.findViewById(R.id.img_colse);

        // The close image (id img_colse) only dismisses the dialog. No other action is attached to
        // it.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
