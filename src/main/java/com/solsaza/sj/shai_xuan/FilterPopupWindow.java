/*
 * Shows a full-screen popup that filters a goods list by price range, brand, spec and attribute,
 * built from the filter data of one goods-list result. Check state lives on the result's item
 * beans, which the three expandable adapters display; reset and confirm walk those same beans.
 * Confirm turns the checked items into underscore-joined id strings plus the two price texts and
 * passes them to the ShaiXuanCallBack. Reset clears every check and, depending on earlier
 * confirms, either only refreshes the lists or sends an all-null map. A confirm with a condition
 * and the null-map reset both close the window.
 */
package com.solsaza.sj.shai_xuan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solsaza.sj.R;
import com.solsaza.sj.bean.goods_list.GoodsList_Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterPopupWindow extends PopupWindow {
    private View contentView;
    /**
     * Clicking this view closes the popup. Since outside touches are disabled, it is one way out
     * besides the back key, reset and confirm.
     */
    private View goodsNoView;
    private EditText et_lowest, et_highest;
    private ExpandableListView brand_selection_list, spec_selection_list, attr_selection_list;
    private TextView filterReset, filterSure;
    private BrandExpandable_Adapter brandAdapter;//品牌筛选
    private Expandable_Adapter adapter;//规格
    private AttrExpandable_Adapter attrAdapter;//属性
    private Context context;
    private GoodsList_Bean.ResultBean resultBean;
    /**
     * Holds at most one brand filter bean, so the brand loops run over zero or one group; the
     * brand adapter displays this same list.
     */
    List<GoodsList_Bean.ResultBean.FilterBrandBean> brandList = new ArrayList<>();
    /**
     * Names of checked items, each followed by "_", are appended on every confirm and never
     * cleared in this class. The reset handler tests their length to pick its path: one confirm
     * with brand "A" leaves brand as "A_", length 2.
     */
    String brand = "", spec = "", attr = "";
    /**
     * Receives the parameter map; reset and confirm call it without a null check.
     */
    ShaiXuanCallBack shaiXuanCallBack;


    /**
     * result is kept and changed in place: its checked flags are cleared, and its goods list is
     * emptied on a confirm that has a condition.
     */
    public FilterPopupWindow(final Activity context, final GoodsList_Bean.ResultBean result,ShaiXuanCallBack shaixuanCallBack) {
        this.context = context;
        resultBean = result;
        this.shaiXuanCallBack = shaixuanCallBack;
        // Inflated with a null parent, so the window's width and height come from the setters at
        // the end of the constructor.
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.shai_xuan_goods_details, null);
        goodsNoView = contentView.findViewById(R.id.popup_goods_noview);
        et_lowest = contentView.findViewById(R.id.et_lowest);
        et_highest = contentView.findViewById(R.id.et_highest);
        brand_selection_list = contentView.findViewById(R.id.brand_selection_list);
        spec_selection_list = contentView.findViewById(R.id.spec_selection_list);
        attr_selection_list = contentView.findViewById(R.id.attr_selection_list);
        filterReset = contentView.findViewById(R.id.filter_reset);
        filterSure = contentView.findViewById(R.id.filter_sure);
        goodsNoView.setOnClickListener(new CancelOnClickListener());
        // Every key event is consumed by returning true. Only a back press on key-down dismisses,
        // and the key-up of the same press is swallowed as well.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return true;
            }
        });
        // Each section is bound only when the server sent it (reset and confirm skip a missing one);
        // the brand filter is a single object, wrapped in a one-item list to fit the expandable
        // adapter.
        if (result.getFilter_brand() != null) {
            brandList.add(result.getFilter_brand());
            //品牌的
            brandAdapter = new BrandExpandable_Adapter(context, brandList);
            brand_selection_list.setAdapter(brandAdapter);
        }
        if (result.getFilter_spec() != null) {
            adapter = new Expandable_Adapter(context, result.getFilter_spec());//规格的
            spec_selection_list.setAdapter(adapter);
        }
        if (result.getFilter_attr() != null) {
            attrAdapter = new AttrExpandable_Adapter(context, result.getFilter_attr());
            attr_selection_list.setAdapter(attrAdapter);
        }

        filterReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in all three sections are cleared first, whichever branch follows.
                for (int i = 0; i < brandList.size(); i++) {
                    for (int j = 0; j < brandList.get(i).getItem().size(); j++) {
                        brandList.get(i).getItem().get(j).setChecked(false);
                    }
                }
                for (int i = 0; result.getFilter_spec() != null && i < result.getFilter_spec().size(); i++) {
                    for (int j = 0; j < result.getFilter_spec().get(i).getItem().size(); j++) {
                        result.getFilter_spec().get(i).getItem().get(j).setChecked(false);
                    }
                }
                for (int i = 0; result.getFilter_attr() != null && i < result.getFilter_attr().size(); i++) {
                    for (int j = 0; j < result.getFilter_attr().get(i).getAttr_value().size(); j++) {
                        result.getFilter_attr().get(i).getAttr_value().get(j).setChecked(false);
                    }
                }
                // If any earlier confirm recorded a name (length over 1, because each name carries
                // a trailing "_"), reset only refreshes the lists and keeps the window open.
                // Otherwise it also tells the callback to drop all filters and closes.
                if (brand.length()>1||spec.length()>1||attr.length()>1){
                    if (brandAdapter != null) brandAdapter.notifyDataSetChanged();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    if (attrAdapter != null) attrAdapter.notifyDataSetChanged();
                }else {
                    // Every filter key is present with a null value, which HashMap allows, so the
                    // receiver gets all five keys rather than an empty map.
                    Map<String, String> map = new HashMap<>();
                    map.put("start_price",null);
                    map.put("end_price",null);
                    map.put("brand_id",null);
                    map.put("spec",null);
                    map.put("attr",null);
                    shaiXuanCallBack.getFilter(map);
                    if (brandAdapter != null) brandAdapter.notifyDataSetChanged();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    if (attrAdapter != null) attrAdapter.notifyDataSetChanged();

                    // Only this branch dismisses; the other branch leaves the popup showing with
                    // the cleared checks.
                    dismiss();
                }

            }
        });

        filterSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new map is made for each click, and it holds only the keys set below.
                Map<String, String> map = new HashMap<>();
                // Ids get a trailing "_" per checked item and are trimmed later: checked hrefs 3
                // and 7 give "3_7_", which is sent as "3_7".
                String b_id = "", s_id = "", a_id = "";
                // Price texts are trimmed, so an empty or blank box gives an empty string, which
                // does not count as a price condition.
                String start_price = et_lowest.getText().toString().trim();
                String end_price = et_highest.getText().toString().trim();
                // Each checked brand item appends its display name to the brand field and its href
                // to b_id; the spec and attr loops do the same below.
                for (int i = 0; i < brandList.size(); i++) {
                    for (int j = 0; j < brandList.get(i).getItem().size(); j++) {
                        if (brandList.get(i).getItem().get(j).isChecked()) {
                            brand += (brandList.get(i).getItem().get(j).getItem() + "_");
                            b_id += (brandList.get(i).getItem().get(j).getHref() + "_");
                        }
                    }
                }
                for (int i = 0; result.getFilter_spec() != null && i < result.getFilter_spec().size(); i++) {
                    for (int j = 0; j < result.getFilter_spec().get(i).getItem().size(); j++) {
                        if (result.getFilter_spec().get(i).getItem().get(j).isChecked()) {
                            spec += (result.getFilter_spec().get(i).getItem().get(j).getItem() + "_");
                            s_id += (result.getFilter_spec().get(i).getItem().get(j).getHref() + "_");
                        }
                    }
                }
                for (int i = 0; result.getFilter_attr() != null && i < result.getFilter_attr().size(); i++) {
                    for (int j = 0; j < result.getFilter_attr().get(i).getAttr_value().size(); j++) {
                        if (result.getFilter_attr().get(i).getAttr_value().get(j).isChecked()) {
                            attr += (result.getFilter_attr().get(i).getAttr_value().get(j).getAttr_value() + "_");
                            a_id += (result.getFilter_attr().get(i).getAttr_value().get(j).getHref() + "_");
                        }
                    }
                }
                // A condition is any recorded name or any non-empty price. Prices alone are
                // enough: only a lowest price of 100 passes this test.
                if (brand.length()>1||spec.length()>1||attr.length()>1||((start_price != null && !start_price.isEmpty()) || (end_price != null && !end_price.isEmpty()))) {
                    // The current goods list is emptied only once a condition was chosen.
                    result.getGoods_list().clear();
                    // Each id key is added only when its name string has content. The two price
                    // keys are always added, empty or not.
                    if (brand.length() > 1) {
                        map.put("brand_id", b_id.substring(0, b_id.length() - 1));
                    }
                    if (spec.length() > 1) {
                        map.put("spec", s_id.substring(0, s_id.length() - 1));
                    }
                    if (attr.length() > 1) {
                        map.put("attr", a_id.substring(0, a_id.length() - 1));
                    }
                    map.put("start_price", start_price);
                    map.put("end_price", end_price);
                    shaiXuanCallBack.getFilter(map);

                    // Checks are cleared after the map is sent, so the next opening of this window
                    // starts with nothing checked. The price boxes keep their text.
                    for (int i = 0; i < brandList.size(); i++) {
                        for (int j = 0; j < brandList.get(i).getItem().size(); j++) {
                            if (brandList.get(i).getItem().get(j).isChecked()) {
                                brandList.get(i).getItem().get(j).setChecked(false);
                            }
                        }
                    }

                    for (int i = 0; result.getFilter_spec() != null && i < result.getFilter_spec().size(); i++) {
                        for (int j = 0; j < result.getFilter_spec().get(i).getItem().size(); j++) {
                            if (result.getFilter_spec().get(i).getItem().get(j).isChecked()) {
                                result.getFilter_spec().get(i).getItem().get(j).setChecked(false);
                            }
                        }
                    }

                    for (int i = 0; result.getFilter_attr() != null && i < result.getFilter_attr().size(); i++) {
                        for (int j = 0; j < result.getFilter_attr().get(i).getAttr_value().size(); j++) {
                            if (result.getFilter_attr().get(i).getAttr_value().get(j).isChecked()) {
                                result.getFilter_attr().get(i).getAttr_value().get(j).setChecked(false);
                            }
                        }
                    }

                    dismiss();
                } else {
                    // With no condition the popup stays open, and a short toast asks the user to
                    // choose one.
                    Toast.makeText(context, "请选择条件", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Window setup runs after all listeners are attached. The window is full width and height
        // and focusable, so the back key reaches the content view's key listener.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // Outside touches do not dismiss the window; it closes through the no-goods view, the back
        // key, reset or confirm.
        setOutsideTouchable(false);
        update();
    }

    /**
     * Dismisses on a back key-down and always returns true, reporting every key as handled. It
     * also replaces the stored context with the one passed in.
     */
    public boolean onKeyDown(Context activity, int keyCode, KeyEvent ev) {
        this.context = activity;
        if (ev.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return true;
    }

    /**
     * Toggles the window: it is shown below the anchor view when hidden and dismissed when already
     * showing.
     */
    public void showFilterPopup(View v) {
        if (!isShowing()) {
            showAsDropDown(v);
        } else {
            dismiss();
        }
    }

    /**
     * Dismisses the enclosing window; it is attached to the no-goods view.
     */
    public class CancelOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            FilterPopupWindow.this.dismiss();
        }
    }
}
