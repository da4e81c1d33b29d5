package com.zalvinia.trinkrechner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Details of the active sport art: values are total, amount and minutes as DrinkCalculator gives
 * them.
 */
public class SportArtPopUpFragment extends PopUpFragment {

    public SportArtPopUpFragment() {
    }

    /**
     * The values are kept as arguments, so a fragment that the framework makes anew shows them too.
     */
    public SportArtPopUpFragment(double[] values) {
        Bundle args = new Bundle();
        args.putDoubleArray("values", values);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        double[] values = getArguments().getDoubleArray("values");
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) layout.findViewById(R.id.pop_up_text)).setText(
                getResources().getString(R.string.POP_UP_SPORT_ART_VALUES, values[0], values[1], values[2]));
        return layout;
    }
}
