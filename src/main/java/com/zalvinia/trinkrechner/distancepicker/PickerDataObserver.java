/*
 * Feeds adapter changes into the picker: onChanged only flags dataChanged under the picker lock,
 * so the next onLayout rebuilds the children at the same offset, while onInvalidated clears
 * everything back to the start.
 */
package com.zalvinia.trinkrechner.distancepicker;

import android.database.DataSetObserver;

class PickerDataObserver extends DataSetObserver{

    final DistancePicker picker;

    PickerDataObserver(DistancePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged() {
        synchronized(picker){
            picker.dataChanged = true;
        }
        picker.invalidate();
        picker.requestLayout();
    }

    @Override
    public void onInvalidated() {
        picker.clear();
        picker.invalidate();
        picker.requestLayout();
    }
}
