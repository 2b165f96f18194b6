// Stand-in for the PickerView library's IPickerViewData (not served by any registry here).
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
