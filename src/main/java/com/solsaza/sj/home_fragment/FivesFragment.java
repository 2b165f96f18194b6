/*
 * Shows an account page with the user's name, an avatar image, a logout icon, four order shortcuts
 * and a set of rows that open other screens. onCreateView inflates the layout and binds the
 * fields. onResume reloads the name and avatar from UserInfo each time the page becomes visible,
 * and onDestroyView unbinds the fields. Every bound view's click reaches onViewClicked, which
 * picks an Intent by view id and starts it unless none was chosen. newInstance keeps one shared
 * instance in a static field.
 */
package com.solsaza.sj.home_fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solsaza.sj.R;
import com.solsaza.sj.ui.login.Login_Activity;
import com.solsaza.sj.ui.wode.CouponActivity;
import com.solsaza.sj.ui.wode.DistributionActivity;
import com.solsaza.sj.ui.wode.IntegralActivity;
import com.solsaza.sj.ui.wode.MyCollectActivity;
import com.solsaza.sj.ui.wode.OrderInfoActivity;
import com.solsaza.sj.ui.wode.ReservationActivity;
import com.solsaza.sj.ui.wode.ServiceOrderActivity;
import com.solsaza.sj.ui.wode.ZiliaoActivity;
import com.solsaza.sj.utils.CircleTransform;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.WebViewActivity;

public class FivesFragment extends Fragment {

    /**
     * Each bound field is only non-null between ButterKnife.bind in onCreateView and unbind in
     * onDestroyView.
     */
    @Bind(R.id.img_touxiang)
    ImageView imgTouxiang;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.img_tuichu)
    ImageView imgTuichu;
    @Bind(R.id.tv_allorder)
    TextView tvAllorder;
    @Bind(R.id.tv_daifukuan)
    TextView tvDaifukuan;
    @Bind(R.id.tv_daifahuo)
    TextView tvDaifahuo;
    @Bind(R.id.tv_daishouhuo)
    TextView tvDaishouhuo;
    @Bind(R.id.rl_yuyue)
    RelativeLayout rlYuyue;
    @Bind(R.id.rl_integral)
    RelativeLayout rlIntegral;
    @Bind(R.id.rl_youhuijuan)
    RelativeLayout rlYouhuijuan;
    @Bind(R.id.rl_fenxiao)
    RelativeLayout rlFenxiao;
    @Bind(R.id.rl_weixiu)
    RelativeLayout rlWeixiu;
    @Bind(R.id.rl_collect)
    RelativeLayout rlCollect;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @Bind(R.id.rl_guanyv)
    RelativeLayout rlGuanyv;
    @Bind(R.id.rl_lianxi)
    RelativeLayout rlLianxi;


    //单例 （保证只有一个实例）
    public static FivesFragment fragment;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FivesFragment newInstance() {
        if (fragment == null) {
            fragment = new FivesFragment();
        }
        return fragment;
    }

    @Override
    public void onResume() {
        // Refreshing here rather than in onCreateView means that coming back from the login or
        // profile screens shows the current name and avatar.
        super.onResume();

        // tvName is already bound at this point, because onResume runs after onCreateView has
        // returned.
        tvName.setText(UserInfo.getUserName(getActivity()));
        //Glide加载照片
        String filePath = UserInfo.getfilePath(getActivity());
        // filePath is dereferenced directly, so UserInfo.getfilePath is expected to return a
        // non-null string. An empty path skips loading and leaves the avatar as it was.
        if (!filePath.equals("")) {
            // Glide.with(this) ties the request to this fragment's lifecycle. The image passes
            // through CircleTransform before it is placed into imgTouxiang.
            Glide.with(this).load(filePath).transform(new CircleTransform(getActivity())).into(imgTouxiang);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View inflate = inflater.inflate(R.layout.fragment_fives, container, false);
        // Binding happens before the view is returned, so every field is set before onResume or
        // any click uses it.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields after the view is gone. A later onResume works again only because
        // onCreateView binds them anew.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_name, R.id.rl_integral, R.id.img_touxiang, R.id.img_tuichu, R.id.tv_allorder, R.id.tv_daifukuan, R.id.tv_daifahuo, R.id.tv_daishouhuo, R.id.rl_yuyue, R.id.rl_youhuijuan, R.id.rl_fenxiao, R.id.rl_weixiu, R.id.rl_collect, R.id.rl_info, R.id.rl_guanyv, R.id.rl_lianxi})
    public void onViewClicked(View view) {
        // Stays null when a tap should open nothing, for example tapping the name while a real
        // user name is shown.
        Intent intent = null;
        switch (view.getId()) {
            //登录
            case R.id.tv_name:
                // Only when the stored name equals the placeholder 请登录 does tapping the name open
                // the login screen; otherwise the tap does nothing.
                if (UserInfo.getUserName(getActivity()).equals("请登录")){
                    intent = new Intent(getActivity(), Login_Activity.class);
                }
                break;
            //积分
            case R.id.rl_integral:
                intent = new Intent(getContext(), IntegralActivity.class);
                break;
            //头像 / 换头像
            case R.id.img_touxiang:
                if (UserInfo.getUserName(getActivity()).equals("请登录")) {
                    intent = new Intent(getActivity(), Login_Activity.class);
                } else {
                    intent = new Intent(getContext(), ZiliaoActivity.class);
                }
                break;
            //退出
            case R.id.img_tuichu:
                // Clears the whole "user_info" preference file, not just selected keys.
                SharedPreferences userInfoPreference = getContext().getSharedPreferences("user_info", Activity.MODE_PRIVATE);
                // 创建一个Editor对象，对SharedPreferences操作数据要使用Editor
                SharedPreferences.Editor editor = userInfoPreference.edit();
                // clear()方法，清空SharedPreferences中的数据
                editor.clear();
                // commit()方法，一定要提交数据
                editor.commit();

                // commit writes synchronously before returning, so the cleared values are in place
                // before the login screen is started.
                intent = new Intent(getContext(), Login_Activity.class);
                // The host activity is finished first; the login Intent is still started at the
                // end of this method.
                getActivity().finish();
                break;
            //全部订单
            case R.id.tv_allorder:
                intent = new Intent(getContext(), OrderInfoActivity.class);
                // The four order shortcuts pass select values 0, 1, 2 and 3, in the order all,
                // daifukuan, daifahuo, daishouhuo, as an int extra to the same OrderInfoActivity.
                intent.putExtra("select", 0);
                break;
            //待付款
            case R.id.tv_daifukuan:
                intent = new Intent(getContext(), OrderInfoActivity.class);
                intent.putExtra("select", 1);
                break;
            //待发货
            case R.id.tv_daifahuo:
                intent = new Intent(getContext(), OrderInfoActivity.class);
                intent.putExtra("select", 2);
                break;
            //待收货
            case R.id.tv_daishouhuo:
                intent = new Intent(getContext(), OrderInfoActivity.class);
                intent.putExtra("select", 3);
                break;
            //预约列表
            case R.id.rl_yuyue:
                intent = new Intent(getContext(), ReservationActivity.class);
                break;
            //优惠卷
            case R.id.rl_youhuijuan:
                intent = new Intent(getContext(), CouponActivity.class);
                break;
            //分销
            case R.id.rl_fenxiao:
                intent = new Intent(getContext(), DistributionActivity.class);
                break;
            //维修
            case R.id.rl_weixiu:
                intent = new Intent(getContext(), ServiceOrderActivity.class);
                break;
            //我的收藏
            case R.id.rl_collect:
                intent = new Intent(getContext(), MyCollectActivity.class);
                break;
            //个人资料
            case R.id.rl_info:
                if (UserInfo.getUserName(getActivity()).equals("请登录")) {
                    intent = new Intent(getActivity(), Login_Activity.class);
                } else {
                    intent = new Intent(getContext(), ZiliaoActivity.class);
                }
                break;
            //关于我们
            case R.id.rl_guanyv:
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("titleName","关于我们");
                // The url extra is a relative path, not a full address. The two web rows differ
                // only in titleName and this path.
                intent.putExtra("url","index.php?m=Home&c=Article&a=detail_guanyu");
                break;
            //联系我们
            case R.id.rl_lianxi:
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("titleName","联系我们");
                intent.putExtra("url","index.php?m=Home&c=Article&a=detail_lianxi");
                break;
        }
        // Guards the cases that chose no screen, so startActivity is never called with null.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
