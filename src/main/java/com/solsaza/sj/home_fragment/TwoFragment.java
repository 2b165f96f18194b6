/*
 * Shows a two-level category browser: a menu of top categories, a grid of the chosen category's
 * subcategories, and a search box that opens a search results screen on Enter. The category list
 * is requested from a presenter when the view is created. Its JSON reply in getCategoryListV fills
 * the menu and preselects the first category. Tapping a menu row swaps the grid's subcategories.
 * Tapping a grid cell opens one of two screens, depending on the lian and type values set by the
 * last category chosen. newInstance hands out one shared instance, and onDestroy clears it.
 */
package com.solsaza.sj.home_fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solsaza.sj.R;
import com.solsaza.sj.adapter.fenlei.HomeGridAdapter;
import com.solsaza.sj.adapter.fenlei.MenAdapter;
import com.solsaza.sj.bean.fenlei.FenLei_Bean;
import com.solsaza.sj.lian_tong_ye_wu.WoLianTong_Activity;
import com.solsaza.sj.presenter.fen_lei.FenLei_Presenter;
import com.solsaza.sj.presenter.fen_lei.FenLei_PresenterImpl;
import com.solsaza.sj.ui.List_Activity;
import com.solsaza.sj.ui.search.SearchList_Activity;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.LogUtils;
import com.solsaza.sj.utils.ToastUtil;
import com.solsaza.sj.view.fenlei.FenLei_View;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends Fragment implements FenLei_View {
    private ListView lv_menu;
    private GridView lv_home;
    private MenAdapter men;
    private HomeGridAdapter home;
    private EditText home_search;
    private CustomProgressDialog mProgressDialog; //进行框

    /**
     * Set by newInstance and cleared in onDestroy only while it still points to this fragment.
     */
    public static TwoFragment fragment;
    private Activity mActivity;
    /**
     * Top categories from the last status-1 reply. It is null until then, and only setAdapter and
     * its listeners read it.
     */
    List<FenLei_Bean.ResultBean> oneList;
    /**
     * Subcategories of the selected menu row. The grid's click listener indexes it by position, so
     * it must be the list the grid shows.
     */
    List<FenLei_Bean.ResultBean.TmenuBean> tmenuBeanList = new ArrayList<>();
    /**
     * 291 when the selected category's id is 255 or 258, else 0. It decides which screen a grid
     * tap opens.
     */
    int lian;
    /**
     * 2 for category 255 and 3 for 258. Other categories leave it unchanged, but it is only read
     * while lian is 291.
     */
    int type;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public static TwoFragment newInstance() {
        if (fragment == null) {
            fragment = new TwoFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getContext gives the host. The dialog is
        // dismissed by the category reply, whatever its status.
        mProgressDialog = new CustomProgressDialog(getContext(), R.style.loading_dialog);
        mProgressDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_two, container, false);
        network();
        initView(root);

        return root;
    }

    private void initView(View root) {
        lv_menu = root.findViewById(R.id.lv_menu);
        lv_home = root.findViewById(R.id.lv_home);
        home_search = root.findViewById(R.id.home_search);
        // Only the Enter key-down starts a search, so the matching key-up does not start a second
        // one. Returning false leaves the key to the EditText's own handling.
        home_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String homeSearch = home_search.getText().toString().trim();
                    Intent intent = new Intent(mActivity, SearchList_Activity.class);
                    intent.putExtra("q", homeSearch);
                    mActivity.startActivity(intent);
                }
                return false;
            }
        });
    }

    /**
     * Asks the presenter for the category list. Its reply arrives in getCategoryListV.
     */
    private void network() {
        FenLei_Presenter p = new FenLei_PresenterImpl(this);
        p.getCategoryList();
    }

    /**
     * Needs at least one category. It preselects index 0, shows that category's subcategories in
     * the grid, and sets lian and type as a tap on it would. Example: a first category with id 258
     * gives lian 291 and type 3, so a grid tap opens WoLianTong_Activity with type 3.
     */
    private void setAdapter() {
        men = new MenAdapter(mActivity, oneList);
        lv_menu.setAdapter(men);
        tmenuBeanList = oneList.get(0).getTmenu();
        men.setDefSelect(0);
        men.notifyDataSetChanged();
        // If the first category is neither 255 nor 258, lian is 0, as a menu tap on it sets.
        if(oneList.get(0).getId() == 255){
            Log.d("chen", "setAdapter: "+oneList.get(0).getName());
            lian = 291;
            type=2;
        }else if(oneList.get(0).getId()==258){
            lian = 291;
            type=3;
        }else{
            lian=0;
        }
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(oneList.get(position).getId() == 255){
                    Log.d("chen", "onItemClick: "+oneList.get(position).getName());
                    lian = 291;
                    type=2;
                }else if(oneList.get(position).getId() == 258){
                    lian = 291;
                    type=3;
                }else{
                    lian=0;
                }
                // tmenuBeanList and the new grid adapter both take the tapped category's list, so
                // grid positions keep indexing the shown items.
                tmenuBeanList = oneList.get(position).getTmenu();
                men.setDefSelect(position);
                // Invalidating makes the menu redraw its rows with the new selection.
                men.notifyDataSetInvalidated();
                home = new HomeGridAdapter(mActivity, oneList.get(position).getTmenu());
                lv_home.setAdapter(home);
                home.notifyDataSetChanged();

            }

        });
        home = new HomeGridAdapter(mActivity, tmenuBeanList);
        lv_home.setAdapter(home);
        lv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // lian 291 sends the subcategory id and type to WoLianTong_Activity. Any other
                // value opens List_Activity with the subcategory name as its title.
                if(lian==291){
                    Intent intent=new Intent(mActivity, WoLianTong_Activity.class);
                    intent.putExtra("goodsId", tmenuBeanList.get(position).getId());
                    intent.putExtra("type", type);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mActivity, List_Activity.class);
                    intent.putExtra("titleName", tmenuBeanList.get(position).getName());
                    intent.putExtra("goodsId", tmenuBeanList.get(position).getId());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Either status dismisses the dialog shown in onCreate. Only status 1 fills the views; any
     * other status shows the server message and leaves them empty.
     */
    @Override
    public void getCategoryListV(String json) {
        LogUtils.showLargeLog("分类:" + json, 3900, "fenlei");
        Gson gson = new Gson();
        FenLei_Bean bean = gson.fromJson(json, FenLei_Bean.class);

        if (bean.getStatus() == 1) {
            mProgressDialog.dismiss();
            oneList = bean.getResult();
            setAdapter();
        } else {
            mProgressDialog.dismiss();
            ToastUtil.showToast(mActivity, bean.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance ends with its host, so a later newInstance gives a new one.
        if (fragment == this) {
            fragment = null;
        }
    }


}
