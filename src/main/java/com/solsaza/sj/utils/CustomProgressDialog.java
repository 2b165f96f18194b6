package com.solsaza.sj.utils;

import android.app.Dialog;
import android.content.Context;

import com.solsaza.sj.R;

/**
 * Small loading dialog: a spinner and a short text. Touching outside does not close it; the back
 * key does.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
