// Stand-in for the ScreenAdaptation library (not served by any registry here): scales a view tree laid out for the design width, with only the members this app calls.
package com.yatoooon.screenadaptation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The design is given in the manifest meta-data "designwidth" (px) and "designdpi", e.g. 720 px
 * at 320 dpi, which is 360 dp wide. loadView multiplies the explicit sizes of a view tree by
 * screen width in dp / design width in dp, so a layout written for the design fills the screen's width.
 */
public class ScreenAdapterTools {
    private static final double DEFAULT_DESIGN_WIDTH = 720;
    private static final double DEFAULT_DESIGN_DPI = 320;
    private static ScreenAdapterTools instance;

    private double designWidthDp;
    // Views already scaled, so that loading the same tree again leaves them alone.
    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void init(Context context) {
        getInstance().readDesign(context);
    }

    public static synchronized ScreenAdapterTools getInstance() {
        if (instance == null) {
            instance = new ScreenAdapterTools();
        }
        return instance;
    }

    public void loadView(View view) {
        if (designWidthDp <= 0) {
            readDesign(view.getContext());
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        double factor = metrics.widthPixels / metrics.density / designWidthDp;
        scale(view, factor);
    }

    private void readDesign(Context context) {
        double width = DEFAULT_DESIGN_WIDTH;
        double dpi = DEFAULT_DESIGN_DPI;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data != null && data.get("designwidth") != null) {
                width = Double.parseDouble(String.valueOf(data.get("designwidth")));
            }
            if (data != null && data.get("designdpi") != null) {
                dpi = Double.parseDouble(String.valueOf(data.get("designdpi")));
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            // keep the defaults
        }
        designWidthDp = width * DisplayMetrics.DENSITY_DEFAULT / dpi;
    }

    private void scale(View view, double factor) {
        if (scaled.add(view)) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                if (params.width > 0) {
                    params.width = scale(params.width, factor);
                }
                if (params.height > 0) {
                    params.height = scale(params.height, factor);
                }
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    margins.leftMargin = scale(margins.leftMargin, factor);
                    margins.topMargin = scale(margins.topMargin, factor);
                    margins.rightMargin = scale(margins.rightMargin, factor);
                    margins.bottomMargin = scale(margins.bottomMargin, factor);
                }
                view.setLayoutParams(params);
            }
            view.setPadding(scale(view.getPaddingLeft(), factor), scale(view.getPaddingTop(), factor),
                    scale(view.getPaddingRight(), factor), scale(view.getPaddingBottom(), factor));
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (text.getTextSize() * factor));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), factor);
            }
        }
    }

    private static int scale(int size, double factor) {
        if (size == 0) {
            return 0;
        }
        int result = (int) Math.round(size * factor);
        return result != 0 ? result : (size > 0 ? 1 : -1);
    }
}
