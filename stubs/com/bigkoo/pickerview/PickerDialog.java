// Part of the stand-in for the PickerView 3.x library (not served by any registry here): the frame both pickers show.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A panel with a bar ("取消", the title, "确定"), a divider line and a row of columns. It is shown
 * in a Dialog at the bottom of the screen, or added to a given ViewGroup when there is one.
 * "确定" closes the panel and then runs the confirm action; "取消" only closes it.
 */
class PickerDialog {

    private final Context context;
    private final LinearLayout panel;
    private final LinearLayout columns;
    private final ViewGroup host;
    private Dialog dialog;

    PickerDialog(Context context, String title, int dividerColor, ViewGroup host, final Runnable onConfirm) {
        this.context = context;
        this.host = host;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm.run();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a column and returns its wheel. onChange runs whenever the wheel's value changes, by
     * scrolling or by setValue from outside. A non-empty label is shown once beside the wheel.
     */
    NumberPicker addColumn(int textColor, int textSizeSp, String label, Runnable onChange) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.HORIZONTAL);
        column.setGravity(Gravity.CENTER);
        Wheel wheel = new Wheel(context, onChange);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    context.getResources().getDisplayMetrics()));
        }
        column.addView(wheel);
        if (label != null && label.length() > 0) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextColor(textColor);
            column.addView(labelView);
        }
        columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Puts the choices into a wheel made by addColumn and selects one, without running its
     * onChange; a wheel that already shows them is left alone. An empty list shows one blank entry.
     */
    static void setChoices(NumberPicker picker, int first, String[] texts, int value) {
        if (texts.length == 0) {
            texts = new String[]{""};
        }
        if (picker.getMinValue() == first && Arrays.equals(picker.getDisplayedValues(), texts)
                && picker.getValue() == value) {
            return;
        }
        Wheel wheel = (Wheel) picker;
        wheel.filling = true;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(first);
        wheel.setMaxValue(first + texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(value);
        wheel.filling = false;
    }

    private static class Wheel extends NumberPicker {
        private final Runnable onChange;
        private boolean filling;

        Wheel(Context context, Runnable onChange) {
            super(context);
            this.onChange = onChange;
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            setOnValueChangedListener(new OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    changed();
                }
            });
        }

        @Override
        public void setValue(int value) {
            int old = getValue();
            super.setValue(value);
            if (getValue() != old) {
                changed();
            }
        }

        private void changed() {
            if (!filling && onChange != null) {
                onChange.run();
            }
        }
    }

    void show() {
        if (host != null) {
            if (panel.getParent() == null) {
                host.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        } else if (host != null) {
            host.removeView(panel);
        }
    }
}
