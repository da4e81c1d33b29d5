/*
 * Shows one step of an overlay tutorial, with a text box and an arrow pointing at a given screen
 * point. The step and point come from the fragment arguments. Steps 1, 3, 4 and 6 place the box
 * above the point with a down arrow, and steps 2 and 5 place it below with an up arrow. The box
 * swallows touches, and its next and close buttons report to the TutorialCallback set through
 * setListener.
 */
package com.zalvinia.trinkrechner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvinia.awllibrary_android.ui.view.AWLTextView;
import com.zalvinia.viewtransform.ViewTranslator;

public class TutorialFragment extends Fragment {

    /**
     * The step picks the text and the arrow direction; arrowX and arrowY are in pixels in the
     * overlay's coordinates.
     */
    private int step;
    private float arrowX, arrowY;
    /**
     * Package-private, so the next and close click listeners can read it directly.
     */
    TutorialCallback listener;

    /**
     * Android needs this public no-argument constructor to recreate the fragment, which then reads
     * the saved arguments.
     */
    public TutorialFragment() {
    }

    /**
     * arrowX and arrowY are the point the arrow should mark. They and the step are kept as
     * arguments, so a fragment that the framework makes anew shows the same step.
     */
    public TutorialFragment(int step, float arrowX, float arrowY) {
        Bundle args = new Bundle();
        args.putInt("step", step);
        args.putFloat("arrowX", arrowX);
        args.putFloat("arrowY", arrowY);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These keys must match those in the three-argument constructor; a missing key reads as 0.
        step = getArguments().getInt("step");
        arrowX = getArguments().getFloat("arrowX");
        arrowY = getArguments().getFloat("arrowY");
        View tutorialLayout = inflater.inflate(R.layout.tutorial_layout, container, false);
        AWLTextView tutorialText = (AWLTextView) tutorialLayout.findViewById(R.id.tutorial_text);
        ImageView arrowUp = (ImageView) tutorialLayout.findViewById(R.id.arrow_up);
        ImageView arrowDown = (ImageView) tutorialLayout.findViewById(R.id.arrow_down);
        final LinearLayout container_layout = (LinearLayout) tutorialLayout.findViewById(R.id.tutorial_container);
        // Touches on the box are consumed so they do not reach the screen beneath the tutorial.
        container_layout.setOnTouchListener(new TutorialTouchListener(this));
        // Measuring with UNSPECIFIED sizes the box to its natural height before layout, so
        // getMeasuredHeight is usable in the translations below.
        container_layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        AWLTextView next_button = (AWLTextView) tutorialLayout.findViewById(R.id.tutorial_next);
        ImageView close_button = (ImageView) tutorialLayout.findViewById(R.id.tutorial_close);

        // Only steps 1 to 6 are handled; any other step leaves both arrows visible, the default
        // text and no translation.
        if(step == 1) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tutorialText.setText(R.string.TUTORIAL2);
            // Moving the box up by its measured height puts its bottom edge on arrowY, so the down
            // arrow ends at the point.
            ViewTranslator.setTranslationY(container_layout, arrowY - container_layout.getMeasuredHeight());
            // Centres the arrow on arrowX; the measured width is halved with integer division, so
            // an arrow 61 px wide at x 540 gets 540 − 30 = 510.
            ViewTranslator.setTranslationX(arrowDown, arrowX - arrowDown.getMeasuredWidth() / 2);
        }

        // Steps 2 and 5 put the box's top at arrowY with an up arrow, below the marked point.
        if(step == 2) {
            arrowDown.setVisibility(View.GONE);
            arrowUp.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tutorialText.setText(R.string.TUTORIAL3);
            // No height is subtracted here because the box hangs below the point.
            ViewTranslator.setTranslationY(container_layout, arrowY);
            ViewTranslator.setTranslationX(arrowUp, arrowX - arrowUp.getMeasuredWidth() / 2);
        }

        if(step == 3) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tutorialText.setText(R.string.TUTORIAL4);
            ViewTranslator.setTranslationY(container_layout, arrowY - container_layout.getMeasuredHeight());
            ViewTranslator.setTranslationX(arrowDown, arrowX - arrowDown.getMeasuredWidth() / 2);
        }

        if(step == 4) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tutorialText.setText(R.string.TUTORIAL5);
            ViewTranslator.setTranslationY(container_layout, arrowY - container_layout.getMeasuredHeight());
            ViewTranslator.setTranslationX(arrowDown, arrowX - arrowDown.getMeasuredWidth() / 2);
        }

        if(step == 5) {
            arrowDown.setVisibility(View.GONE);
            arrowUp.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tutorialText.setText(R.string.TUTORIAL6);
            ViewTranslator.setTranslationY(container_layout, arrowY);
            ViewTranslator.setTranslationX(arrowUp, arrowX - arrowUp.getMeasuredWidth() / 2);
        }

        if(step == 6) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tutorialText.setText(R.string.TUTORIAL7);
            // Only the last step changes the next button's label.
            next_button.setText(R.string.TUTORIAL_BUTTON_TITLE_LAST);
            ViewTranslator.setTranslationY(container_layout, arrowY - container_layout.getMeasuredHeight());
            ViewTranslator.setTranslationX(arrowDown, arrowX - arrowDown.getMeasuredWidth() / 2);
        }

        // The next and close listeners both read this fragment's listener field when clicked, so
        // setListener may be called after the view is built.
        next_button.setOnClickListener(new TutorialNextClickListener(this));
        close_button.setOnClickListener(new TutorialCloseClickListener(this));

        return tutorialLayout;
    }

    public void setListener(TutorialCallback listener) {
        this.listener = listener;
    }
}
