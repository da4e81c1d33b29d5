/*
 * Declares what a wheel spinner asks of its data: an item view for an index, an empty item view,
 * the item count, and registration of observers for data changes.
 */
package com.zalvinia.awllibrary_android.ui.spinnerwheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** 
 * Wheel adapter interface
 */
public interface WheelAdapter {
    View getItemView(int index, View view, ViewGroup parent);
    View getEmptyItemView(View view, ViewGroup parent);
    int getItemsCount();
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
}
