/*
 * Child views of one item, looked up once and kept as the view's tag so recycled views skip
 * findViewById; ValueLabelRunnable reuses layoutParams.
 */
package com.zalvinia.trinkrechner.distancepicker;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    TextView valueText;
    TextView kmText;
    RelativeLayout markers;
    ImageView halfKmImage;
    LinearLayout.LayoutParams layoutParams;
}
