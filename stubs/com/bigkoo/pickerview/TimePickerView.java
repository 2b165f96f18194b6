// Stand-in for the PickerView 3.x library (not served by any registry here): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date/time picker. show(View) opens a dialog (or, with a decor view, a panel inside it) with
 * one column for each field setType turns on: year, month, day, hour, minute, second. The choices
 * stay inside the range given by setRangDate; "确定" reports the chosen moment. The picker keeps the
 * last chosen moment for the next show.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private int dividerColor = Color.LTGRAY;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private ViewGroup decorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Six flags: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * true: each column's label is shown once beside it; false: every entry carries it.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /**
         * The moment shown first (now when not set).
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * The earliest and latest moments that can be chosen. A start later than the end keeps
         * only the start.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * The ViewGroup the picker is added to; with null it opens in a dialog.
         */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;

    private final Builder builder;
    private final Calendar start;
    private final Calendar end;
    /** The chosen moment, field by field in the order of FIELDS. */
    private final int[] values = new int[6];
    private final NumberPicker[] pickers = new NumberPicker[6];
    private View clickView;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        start = builder.startDate;
        end = builder.endDate != null && (start == null || !builder.endDate.before(start)) ? builder.endDate : null;
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]);
        }
        refresh(false);
    }

    /**
     * Opens the picker; v is handed back to the listener with the chosen moment.
     */
    public void show(View v) {
        clickView = v;
        PickerDialog frame = new PickerDialog(builder.context, "", builder.dividerColor, builder.decorView, new Runnable() {
            @Override
            public void run() {
                confirm();
            }
        });
        Runnable onChange = new Runnable() {
            @Override
            public void run() {
                refresh(true);
            }
        };
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (builder.type[i]) {
                pickers[i] = frame.addColumn(Color.BLACK, builder.contentSize, builder.centerLabel ? builder.labels[i] : null, onChange);
            }
        }
        refresh(false);
        frame.show();
    }

    private void confirm() {
        refresh(true);
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        if (builder.listener != null) {
            builder.listener.onTimeSelect(chosen.getTime(), clickView);
        }
    }

    /**
     * Takes the wheels' positions (when asked), keeps every field inside the range from the
     * larger fields down, and shows each column's choices.
     */
    private void refresh(boolean readWheels) {
        for (int i = 0; i < 6; i++) {
            if (readWheels && pickers[i] != null) {
                values[i] = pickers[i].getValue();
            }
            int min = min(i);
            int max = max(i);
            values[i] = Math.max(min, Math.min(values[i], max));
            if (pickers[i] != null) {
                String label = builder.centerLabel || builder.labels[i] == null ? "" : builder.labels[i];
                String[] texts = new String[max - min + 1];
                for (int k = min; k <= max; k++) {
                    int shown = i == 1 ? k + 1 : k;
                    texts[k - min] = (i == 0 ? String.valueOf(shown) : String.format("%02d", shown)) + label;
                }
                PickerDialog.setChoices(pickers[i], min, texts, values[i]);
            }
        }
    }

    private int min(int i) {
        if (start != null && sameAbove(start, i)) {
            return start.get(FIELDS[i]);
        }
        return i == 0 ? FIRST_YEAR : i == 2 ? 1 : 0;
    }

    private int max(int i) {
        if (end != null && sameAbove(end, i)) {
            return end.get(FIELDS[i]);
        }
        switch (i) {
            case 0:
                return LAST_YEAR;
            case 1:
                return 11;
            case 2:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /**
     * Whether the chosen moment matches the given one in every field larger than field i.
     */
    private boolean sameAbove(Calendar c, int i) {
        for (int j = 0; j < i; j++) {
            if (c.get(FIELDS[j]) != values[j]) {
                return false;
            }
        }
        return true;
    }
}
