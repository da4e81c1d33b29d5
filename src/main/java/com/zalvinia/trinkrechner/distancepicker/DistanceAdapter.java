/*
 * Supplies the picker's item views, one per list entry, each a scale segment whose left edge marks
 * a kilometre. getView reuses recycled views through a ViewHolder tag. It sets the number label,
 * hides the km label on odd positions and leaves out the half-kilometre image on the last item. It
 * then runs ValueLabelRunnable and MarkerRunnable in place to centre the label and add one dot per
 * route. Every item must be a PositionItem.
 */
package com.zalvinia.trinkrechner.distancepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvinia.trinkrechner.R;

import java.util.List;

public class DistanceAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    List items;
    /**
     * Pixel width of one inflated item, which DistancePicker treats as one kilometre of scroll;
     * measured once in the constructor.
     */
    int itemWidth;
    RouteClickListener listener;

    /**
     * One bitmap shared by every route dot; MarkerRunnable also measures each dot at its size.
     */
    Bitmap dotBitmap;
    private Bitmap halfKmBitmap;

    Context context;

    public DistanceAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);

        this.context = context;

        this.items = items;

        dotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.man_btn_spez_dist);

        halfKmBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.man_img_picker_short_2x);

        // A throwaway item is inflated without a parent only to learn the width; the unspecified
        // width spec lets the layout's own content decide it.
        View itemView = inflater.inflate(R.layout.distance_picker_item, null);

        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));

        this.itemWidth = itemView.getMeasuredWidth();
    }

    public int getItemWidth() {
        return this.itemWidth;
    }

    public void setListener(RouteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index of the first equal item in the list, so it matches position unless an earlier item
        // equals this one.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Only a fresh view is inflated and searched for its children; a recycled one carries its
        // holder as tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.distance_picker_item, null);

            holder = new ViewHolder();

            holder.valueText = (TextView) convertView.findViewById(R.id.value_tv);
            holder.kmText = (TextView) convertView.findViewById(R.id.km_tv);
            holder.markers = (RelativeLayout) convertView.findViewById(R.id.markers);
            holder.halfKmImage = (ImageView) convertView.findViewById(R.id.half_kilometer_iv);
            holder.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set in both branches because a recycled view may still carry the other state from its
        // previous position.
        if (position == getCount() - 1) {
            holder.halfKmImage.setImageBitmap(null);
        } else {
            holder.halfKmImage.setImageBitmap(halfKmBitmap);
        }
        // INVISIBLE rather than GONE keeps the km label's space, so odd and even items keep the
        // same layout.
        if (position % 2 == 0) {
            holder.valueText.setText(String.valueOf(position));
            holder.kmText.setVisibility(View.VISIBLE);
        } else {
            holder.valueText.setText(String.valueOf(position));
            holder.kmText.setVisibility(View.INVISIBLE);
        }

        // Runs now rather than posted, so the label is centred before the view is returned.
        new ValueLabelRunnable(this, holder).run();

        // Dots from the view's previous position are cleared before this item's are added; items
        // with null routes get none.
        holder.markers.removeAllViews();

        if (((PositionItem) getItem(position)).getRoutes() != null) {

            final int count = ((PositionItem) getItem(position)).getRoutes().size();

            new MarkerRunnable(this, count, position, holder).run();
        }

        return convertView;
    }

}
