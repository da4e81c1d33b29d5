package com.zalvinia.trinkrechner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pop-up over the screen: its container eats the touches and its close button removes it.
 */
public class PopUpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.pop_up_layout, container, false);
        layout.findViewById(R.id.pop_up_container).setOnTouchListener(new ConsumeTouchListener(this));
        layout.findViewById(R.id.pop_up_close).setOnClickListener(new DismissPopUpClickListener(this));
        return layout;
    }
}
