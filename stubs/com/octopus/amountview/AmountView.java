// Stand-in for the AmountView widget (not served by any registry here): only the members this app calls.
package com.octopus.amountview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity chooser: a "-" button, the amount and a "+" button in a row. The amount starts at 1
 * and never goes below 1.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private int amount = 1;
    private final Button minus;
    private final Button plus;
    private final TextView amountView;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = button(context, "-");
        amountView = new TextView(context);
        amountView.setGravity(Gravity.CENTER);
        amountView.setMinEms(2);
        plus = button(context, "+");
        addView(minus);
        addView(amountView);
        addView(plus);
        show();
    }

    private Button button(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == plus) {
            amount++;
        } else if (v == minus && amount > 1) {
            amount--;
        }
        show();
    }

    private void show() {
        amountView.setText(String.valueOf(amount));
        minus.setEnabled(amount > 1);
    }

    public int getCurrentValue() {
        return amount;
    }
}
