/*
 * Activity that only inflates the activity_wxfragment_ layout and has no other logic.
 */
package com.solsaza.sj.ui.wei_xiu_ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solsaza.sj.R;

public class WXFragment_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxfragment_);
    }
}
