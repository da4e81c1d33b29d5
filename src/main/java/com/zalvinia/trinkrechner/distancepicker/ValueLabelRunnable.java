/*
 * Centres an item's number label on the item's left edge: it measures the label at its natural
 * size and sets a left margin of minus half that width, so a 40 px label gets -20. getView runs it
 * directly, and it reuses the holder's params object.
 */
package com.zalvinia.trinkrechner.distancepicker;

import android.view.View;

class ValueLabelRunnable implements Runnable {

    final DistanceAdapter adapter;
    final ViewHolder holder;

    ValueLabelRunnable(DistanceAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.valueText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.layoutParams.setMargins((int) (-holder.valueText.getMeasuredWidth() / 2f), 0, 0, 0);
        holder.valueText.setLayoutParams(holder.layoutParams);
    }
}
