// Stand-in for the PickerView 3.x library (not served by any registry here): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A picker for one to three linked levels (for example province, city, district). show() opens a
 * dialog with one column per level; each level lists the choices that belong to the item chosen in
 * the level before it. "确定" reports the chosen indices to the listener.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;
    private final int[] selected = new int[3];
    private NumberPicker[] pickers = new NumberPicker[0];

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /**
     * options2Items.get(i) holds the choices under item i of the first level, and
     * options3Items.get(i).get(j) those under item j of that list. Leave the later levels null for
     * fewer columns. Items show IPickerViewData.getPickerViewText(), other objects their toString(),
     * null as a blank entry.
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        selected[0] = 0;
        selected[1] = 0;
        selected[2] = 0;
    }

    public void show() {
        PickerDialog frame = new PickerDialog(builder.context, builder.title, builder.dividerColor, null, new Runnable() {
            @Override
            public void run() {
                confirm();
            }
        });
        int levels = options2Items == null ? 1 : options3Items == null ? 2 : 3;
        pickers = new NumberPicker[levels];
        Runnable onChange = new Runnable() {
            @Override
            public void run() {
                refresh(true);
            }
        };
        for (int i = 0; i < levels; i++) {
            pickers[i] = frame.addColumn(builder.textColorCenter, builder.contentTextSize, null, onChange);
        }
        refresh(false);
        frame.show();
    }

    /**
     * Takes the wheels' positions (when asked), keeps each level's index inside the choices under the
     * level before, and shows those choices.
     */
    private void refresh(boolean readWheels) {
        for (int i = 0; i < pickers.length; i++) {
            if (readWheels) {
                selected[i] = pickers[i].getValue();
            }
            List<?> items = level(i);
            int size = items == null ? 0 : items.size();
            selected[i] = Math.max(0, Math.min(selected[i], size - 1));
            String[] texts = new String[size];
            for (int k = 0; k < size; k++) {
                texts[k] = text(items.get(k));
            }
            PickerDialog.setChoices(pickers[i], 0, texts, selected[i]);
        }
    }

    private List<?> level(int i) {
        if (i == 0) {
            return options1Items;
        }
        if (i == 1) {
            return at(options2Items, selected[0]);
        }
        return at(at(options3Items, selected[0]), selected[1]);
    }

    private static <T> T at(List<? extends T> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    /**
     * With nothing to choose in the first level there is nothing to report.
     */
    private void confirm() {
        refresh(true);
        if (options1Items == null || options1Items.isEmpty() || builder.listener == null) {
            return;
        }
        builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
    }
}
