package com.solsaza.sj.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solsaza.sj.R;

/**
 * Fills the title bar of an activity's layout: the back control title_back and the title text
 * title_name.
 */
public class TitleUtils {

    private Activity mActivity;

    public TitleUtils(Activity activity) {
        mActivity = activity;
    }

    /** The back control closes the activity. */
    public TitleUtils setFinish() {
        mActivity.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        return this;
    }

    public TitleUtils setTitle(String title) {
        TextView titleName = mActivity.findViewById(R.id.title_name);
        titleName.setText(title);
        return this;
    }
}
