/*
 * Shows an overlay card for a special track with its title, an optional info line and its distance
 * in km. The values are read back from the fragment arguments in onCreateView, so only the
 * argument keys link the constructor to the view. Touching anywhere on the card removes the
 * fragment.
 */
package com.zalvinia.trinkrechner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SpecialTrackInfoFragment extends Fragment {

    private String title, info;
    private double distance;

    /**
     * Android needs this public no-argument constructor to recreate the fragment, which then
     * relies on the saved arguments.
     */
    public SpecialTrackInfoFragment() {
    }

    /**
     * info may be null. title and distance are always shown. They are kept as arguments, so a
     * fragment that the framework makes anew shows them too.
     */
    public SpecialTrackInfoFragment(String title, double distance, String info) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putDouble("distance", distance);
        args.putString("info", info);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keys read here must match those written in the constructor; if a key is missing, the
        // string is null and the double is 0.0.
        title = getArguments().getString("title");
        distance = getArguments().getDouble("distance");
        info = getArguments().getString("info");

        View layout = inflater.inflate(R.layout.pop_up_special_track_layout, container, false);
        TextView info1 = (TextView) layout.findViewById(R.id.special_track_info_1);
        info1.setText(title);
        TextView info2 = (TextView) layout.findViewById(R.id.special_track_info_2);
        if(info != null) {
            info2.setText(info);
        } else {
            info2.setVisibility(View.GONE);
        }
        TextView distanceInfo = (TextView) layout.findViewById(R.id.special_track_info_distance);
        // The distance is joined as a Java double with no formatting, so 42.195 shows as "42.195
        // km" and 10 shows as "10.0 km".
        distanceInfo.setText(distance + " km");

        // The listener returns true for every touch, so taps do not reach views under the card.
        layout.setOnTouchListener(new SpecialTrackTouchListener(this));

        return layout;
    }
}
