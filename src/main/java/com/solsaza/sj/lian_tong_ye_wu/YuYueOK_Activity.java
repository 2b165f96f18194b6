/*
 * Shows a booking confirmation built from values passed in the launching Intent, and offers two
 * ways out. onCreate inflates the layout, binds the views, reads the extras and fills in three
 * text lines. onViewClicked is reached through the generated binder's listeners. It opens either
 * MainActivity or the reservation details screen, and carries reservationId to the details screen.
 */
package com.solsaza.sj.lian_tong_ye_wu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.sj.MainActivity;
import com.solsaza.sj.R;
import com.solsaza.sj.ui.wode.ReservationDetailsActivity;

public class YuYueOK_Activity extends AppCompatActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_yuyue_time)
    TextView tvYuyueTime;
    @Bind(R.id.tv_yuyue_door)
    TextView tvYuyueDoor;
    @Bind(R.id.tv_yuyue_address)
    TextView tvYuyueAddress;
    @Bind(R.id.tv_look_order)
    TextView tvLookOrder;

    String address, door, yuyue_time2, yuyue_time;
    int reservationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_ok);
        // This must follow setContentView, because the binder looks the views up in the inflated
        // layout and fails on any missing id.
        ButterKnife.bind(this);

        // Falls back to -1 when the extra is absent, and that value is passed on unchanged to the
        // details screen.
        reservationId = getIntent().getIntExtra("reservationId", -1);
        // The booked visit as YuYue_Activity sends it; without a store (a home visit) that line
        // is hidden.
        yuyue_time = getIntent().getStringExtra("yuyue_time");
        yuyue_time2 = getIntent().getStringExtra("yuyue_time2");
        door = getIntent().getStringExtra("door");
        address = getIntent().getStringExtra("address");
        // getStringExtra gives null for a missing key, and concatenation then shows the word null,
        // so a missing yuyue_time2 makes this line end in null.
        tvYuyueTime.setText("上门时间：" + yuyue_time + " 至 " + yuyue_time2);
        tvYuyueDoor.setText("预约门店：" + door);
        // Only the store line reacts to null; the time and address lines are always shown.
        tvYuyueDoor.setVisibility(door == null ? View.GONE : View.VISIBLE);
        tvYuyueAddress.setText("预约地址：" + address);
    }


    @OnClick({R.id.iv_back, R.id.tv_look_order})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("sta", 1);
                startActivity(intent);
                break;
            // The id-based switch is needed because both bound views share this one handler.
            case R.id.tv_look_order:
                intent = new Intent(this, ReservationDetailsActivity.class);
                intent.putExtra("reservationId", reservationId);
                startActivity(intent);
                break;
        }
    }

}
