/*
 * Adds one dot ImageView per route of the item at position to the holder's marker layer, placed
 * horizontally by the route's distance within the item. getView runs it right after clearing the
 * markers, and each dot gets a MarkerClickListener for its route.
 */
package com.zalvinia.trinkrechner.distancepicker;

import android.view.View;
import android.widget.ImageView;

class MarkerRunnable implements Runnable {

    final DistanceAdapter adapter;
    final int count;
    final int position;
    final ViewHolder holder;

    MarkerRunnable(DistanceAdapter adapter, int count, int position, ViewHolder holder) {
        this.adapter = adapter;
        this.count = count;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void run() {
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(adapter.context);
            iv.setImageBitmap(adapter.dotBitmap);

            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Route route = (Route) ((PositionItem) adapter.getItem(position)).getRoutes().get(i);
            final double dist = route.getDistance();

            // Measured at the bitmap's size so its width is known for centring before any layout.
            iv.measure(View.MeasureSpec.makeMeasureSpec(adapter.dotBitmap.getWidth(), View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(adapter.dotBitmap.getHeight(), View.MeasureSpec.UNSPECIFIED));

            // The part of the kilometre past this item's position, in pixels. Example: width 100,
            // position 3, distance 3.4 gives 40; a 20 px dot is set at x 30, centring it on 40.
            double offset = (adapter.itemWidth * (dist - position));

            iv.setX((float) (offset - (iv.getMeasuredWidth() / 2)));
            // Fixed 10 px below the top of the marker layer.
            iv.setY(10);
            iv.setOnClickListener(new MarkerClickListener(this, route));
            holder.markers.addView(iv);
        }
    }

}
