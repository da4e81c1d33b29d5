/*
 * Edits the user profile and language, handing entered values to listener objects built with this
 * fragment and reading stored values from the preferences file that MainFragment and InfoFragment
 * also use. onCreateView builds the gender and language spinners and three clamped NumberEditText
 * fields, loads their stored values and attaches click and touch listeners. updateStartButtons
 * derives APP_INITIALIZED from whether age, weight and height are all stored, and uses that flag
 * to show the begin button on first start or the close button afterwards. A hint overlay is hidden
 * on any touch, or from the start once the main tutorial has begun.
 */
package com.zalvinia.trinkrechner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Random;

public class SettingsFragment extends Fragment {

    /**
     * Host activity, cast in onAttach; the cast throws ClassCastException if it does not implement
     * DoneCallback.
     */
    DoneCallback listener;

    private ImageView logoView;

    private NumberEditText ageField;
    private NumberEditText weightField;
    private NumberEditText heightField;
    private Spinner languageSpinner;

    ImageView closeButton;

    LinearLayout firstStartLayout;

    TextView beginButton;

    String instanceId;


    SharedPreferences prefs;

    public final String TAG = "SettingsFragment";

    /**
     * Picks a uniform index from 0 to length - 1; an empty array makes nextInt throw.
     */
    private int pickRandom(int[] ids) {
        return ids[new Random().nextInt(ids.length)];
    }

    // Shows one of the small logos at random
    final void showRandomLogo() {
        int[] ids = new int[] { R.drawable.logo_hahn_small_exotic, R.drawable.logo_hahn_small_lemon, R.drawable.logo_hahn_small_fresh,
                R.drawable.logo_hahn_small_light, R.drawable.logo_hahn_small_natural, R.drawable.logo_hahn_small_premium };
        logoView.setImageDrawable(getResources().getDrawable(pickRandom(ids)));
    }

    /**
     * Preference keys: age, weight and height are read as strings and parsed in MainFragment,
     * gender as a spinner index, and language as the localized display name.
     */
    public final static String USER_AGE = "USER_AGE";
    public final static String USER_WEIGHT = "USER_WEIGHT";
    public final static String USER_HEIGHT = "USER_HEIGHT";
    public final static String USER_GENDER = "USER_GENDER";
    public final static String USER_LANGUAGE = "USER_LANGUAGE";

    LinearLayout tutorialLayout;

    boolean languageSpinnerReady = false;

    boolean genderSpinnerReady = false;


    /**
     * An empty string stands for a field that was never filled in, so the profile counts as
     * complete only when all three are non-empty. The flag is rewritten on every call, and
     * MainFragment.applyUserProfile applies nothing while it is false.
     */
    final void updateStartButtons() {
        // Hide the close button if no user data was stored yet

        if ("".equals(prefs.getString(USER_AGE, "")) || "".equals(prefs.getString(USER_WEIGHT, "")) || "".equals(prefs.getString(USER_HEIGHT, ""))) {
            prefs.edit().putBoolean("APP_INITIALIZED", false).commit();

            // first_start defaults to true, so until that flag is written the begin button is the
            // one toggled; after that it is the close button.
            if(prefs.getBoolean("first_start", true)){
                beginButton.setVisibility(View.INVISIBLE);
            } else {
                closeButton.setVisibility(View.INVISIBLE);
            }


        } else {
            prefs.edit().putBoolean("APP_INITIALIZED", true).commit();

            if(prefs.getBoolean("first_start", true)){
                beginButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        instanceId = Integer.toHexString(System.identityHashCode(this));

        View v = inflater.inflate(R.layout.settings_fragment_layout, container, false);

        prefs = getActivity().getSharedPreferences("TrinkrecnerUserPreferences", Context.MODE_PRIVATE);

        closeButton = (ImageView) v.findViewById(R.id.iv_settings_close);
        beginButton = (TextView) v.findViewById(R.id.begin_tv);
        firstStartLayout = (LinearLayout) v.findViewById(R.id.first_start_layout);
        tutorialLayout = (LinearLayout) v.findViewById(R.id.tutorial_0);

        // Sets the starting state for an incomplete profile; the updateStartButtons call further
        // down sets the final visibility, using INVISIBLE rather than GONE for the begin button.
        if(!prefs.getBoolean("APP_INITIALIZED", false)){
            closeButton.setVisibility(View.INVISIBLE);
            beginButton.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new SettingsDoneClickListener(this));

        // The begin button is only shown on first start
        if(!prefs.getBoolean("first_start", true)){
            beginButton.setVisibility(View.GONE);
        }

        beginButton.setOnClickListener(new FirstStartDoneClickListener(this));

        // Gender
        Spinner spinner = (Spinner) v.findViewById(R.id.gender_spinner);
        // Entry order matters: index 0 is male, which matches the gender == 0 check in
        // MainFragment.
        String[] data = new String[] { getResources().getString(R.string.SETTINGS_GENDER_MALE), getResources().getString(R.string.SETTINGS_GENDER_FEMALE) };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(prefs.getInt(USER_GENDER, 0));
        spinner.setOnItemSelectedListener(new GenderSelectedListener(this));

        // Age
        ageField = (NumberEditText) v.findViewById(R.id.age_tv);
        ageField.setSuffix(getResources().getString(R.string.SETTINGS_AGE_SUFFIX));
        // Ranges are age 6 to 120, weight 10 to 250 and height 30 to 250. setValue clamps the
        // stored string and notifies the listener at once, even for an empty string, so the
        // listeners also run during setup.
        ageField.setMinPossibleValue(6);
        ageField.setMaxPossibleValue(120);
        ageField.setOnUserInputEndListener(new AgeInputListener(this));

        String age = prefs.getString(USER_AGE, "");
        ageField.setValue(age);

        // Weight
        weightField = (NumberEditText) v.findViewById(R.id.weight_tv);
        weightField.setSuffix(getResources().getString(R.string.SETTINGS_WEIGHT_SUFFIX));
        weightField.setMinPossibleValue(10);
        weightField.setMaxPossibleValue(250);
        weightField.setOnUserInputEndListener(new WeightInputListener(this));

        String weight = prefs.getString(USER_WEIGHT, "");
        weightField.setValue(weight);


        // Size
        heightField = (NumberEditText) v.findViewById(R.id.height_tv);
        heightField.setSuffix(getResources().getString(R.string.SETTINGS_SIZE_SUFFIX));
        heightField.setMinPossibleValue(30);
        heightField.setMaxPossibleValue(250);
        heightField.setOnUserInputEndListener(new HeightInputListener(this));


        String height = prefs.getString(USER_HEIGHT, "");
        heightField.setValue(height);

        languageSpinner = (Spinner) v.findViewById(R.id.language_spinner);

        String[] languages = new String[] { getResources().getString(R.string.SETTINGS_LANGUAGE_GERMAN), getResources().getString(R.string.SETTINGS_LANGUAGE_FRENCH), getResources().getString(R.string.SETTINGS_LANGUAGE_ITALIAN) };

        ArrayAdapter<String> lang_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, languages);
        lang_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(lang_adapter);

        String lang = prefs.getString(USER_LANGUAGE, "");
        // Separate checks against the localized names; a stored name that matches none, such as an
        // empty one, leaves the spinner's initial selection.
        if (lang.equals(getResources().getString(R.string.SETTINGS_LANGUAGE_GERMAN))) {
            languageSpinner.setSelection(0);
        }
        if (lang.equals(getResources().getString(R.string.SETTINGS_LANGUAGE_FRENCH))) {
            languageSpinner.setSelection(1);
        }
        if (lang.equals(getResources().getString(R.string.SETTINGS_LANGUAGE_ITALIAN))) {
            languageSpinner.setSelection(2);
        }

        languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));

        // Logo
        logoView = (ImageView) v.findViewById(R.id.iv_logo_small);
        showRandomLogo();

        logoView.setOnClickListener(new OpenPopUpClickListener(this));

        // Runs after all fields are filled, so the button state reflects the stored profile.
        updateStartButtons();

        // Hide the tutorial if button is clicked
        ((TextView) v.findViewById(R.id.tutorial_next)).setOnClickListener(new HideTutorialClickListener(this));

        // Or if user clicks/touches anywhere in the settings fragment
        SettingsLayout sl = (SettingsLayout) v.findViewById(R.id.settings_container);
        // Touches reaching the settings container pass through
        // SettingsLayout.onInterceptTouchEvent, which calls this hook.
        sl.setOnTouchedListener(new HideHintCallback(this));

        // Hide the tutorial once the main tutorial has started
        int tutorial = prefs.getInt(MainFragment.TUTORIAL_FRAME_COUNTER, 0);
        // Any counter above 0 means MainFragment's tutorial has begun, so this first hint is no
        // longer shown.
        if(tutorial > 0){
            tutorialLayout.setVisibility(View.GONE);
        }

        return v;
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause called");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (DoneCallback) activity;
    }

}
