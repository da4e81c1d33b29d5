/*
 * Hosts the app's screens in a ViewAnimator and switches between them with slide animations. Child
 * 0 is where onDone and onConfirm return to, child 1 is settings, shown on first start and by the
 * menu key, and child 2 is info. onCreate loads the private preferences and registers a change
 * listener. The settings and info fragments are rebuilt whenever the locale is set, and onResume
 * reapplies the stored language every time. Back exits only when the fragment back stack is empty
 * and the press repeats within two seconds.
 */
package com.zalvinia.trinkrechner;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.zalvinia.trinkrechner.animation.AnimationBuilder;
import com.zalvinia.trinkrechner.animation.SlideDirection;

import java.util.Locale;

public class TrinkrechnerMainActivity extends FragmentActivity implements DoneCallback, ActionCallback, ActivityCallbacks
{
    /**
     * Set just before finish on a confirmed exit. It is static, so it outlives this instance.
     */
    public static boolean exitRequested;

    /**
     * Static, so the two-second window spans activity instances. The initial 0 makes the first
     * press always ask for confirmation.
     */
    private static long lastBackPressTime = 0;

    private ViewAnimator flipper;
    private static SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener preferencesListener;

    public final String tag = "MainActivity";

    public static boolean isExitConfirmed(Context context)
    {
        boolean result = false;
        long currentTime = System.currentTimeMillis();

        // Example: presses at t and t + 1500 ms exit. A second press at t + 2500 ms shows the
        // toast again and restarts the window.
        if (currentTime - lastBackPressTime <= 2000)
        {
            result = true;
        }
        else
        {
            Toast.makeText(context, R.string.GENERAL_CONFIRM_TO_EXIT, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        }

        return result;
    }

    @Override
    public void onConfirm()
    {
        // This returns to child 0 without applyUserProfile, unlike onDone. findFragmentByTag
        // returns null when no fragment has that tag, which would throw here.
        transitionTo(0, SlideDirection.LEFT_RIGHT, 100);
        ((MainFragment) getSupportFragmentManager().findFragmentByTag("mainFragment")).refreshWaterDrop();
    }

    private void showMainFragment()
    {
        MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("mainFragment");
        fragment.applyUserProfile();
    }

    public void transitionTo(int childIndex, SlideDirection direction, long animationDuration)
    {
        // animations[0] is the out animation and animations[1] the in animation. Both are set
        // before setDisplayedChild, so they apply to this switch.
        Animation[] animations =
                AnimationBuilder.createSwitchAnimations(flipper.getCurrentView(), flipper.getChildAt(childIndex), direction, animationDuration, null);

        flipper.setOutAnimation(animations[0]);
        flipper.setInAnimation(animations[1]);
        flipper.setDisplayedChild(childIndex);
    }

    public void setLocale(Locale locale)
    {
        Configuration config = new Configuration();
        // Only the locale is set; every other field keeps the default of a new Configuration when
        // it is passed to updateConfiguration.
        config.locale = locale;

        onConfigurationChanged(config);

        // depending on the changed locale, the fragments need to be recreated to show the correct language
        addSettingsAndInfoFragments();
    }

    @Override
    public void onDone()
    {
        transitionTo(0, SlideDirection.RIGHT_LEFT, 100);

        // Apply saved user data to the MainFragment.
        showMainFragment();
        ((MainFragment) getSupportFragmentManager().findFragmentByTag("mainFragment")).refreshWaterDrop();
    }

    @Override
    public void showInfo()
    {
        transitionTo(2, SlideDirection.RIGHT_LEFT, 100);
    }

    @Override
    public void showSettings()
    {
        transitionTo(1, SlideDirection.LEFT_RIGHT, 100);
    }

    public void addSettingsAndInfoFragments()
    {
        // settings fragment
        SettingsFragment settingsFragment = new SettingsFragment();
        // Every call replaces the pair of fragments. That is how setLocale gets them in the new
        // language.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment_container, settingsFragment).commit();

        // info fragment
        InfoFragment infoFragment = new InfoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.info_fragment_container, infoFragment).commit();
    }

    public void applySavedLanguage()
    {
        // null means no language was saved, and the current locale is left unchanged.
        String userLangPref = preferences.getString(SettingsFragment.USER_LANGUAGE, null);

        if (userLangPref != null)
        {
            // Compared with string resources of the locale currently in effect, so the stored text
            // must match them. Each match calls setLocale, which replaces the fragments. This runs
            // on every onResume.
            if (userLangPref.equals(getResources().getString(R.string.SETTINGS_LANGUAGE_GERMAN)))
            {
                setLocale(Locale.GERMAN);
            }

            if (userLangPref.equals(getResources().getString(R.string.SETTINGS_LANGUAGE_FRENCH)))
            {
                setLocale(Locale.FRENCH);
            }

            if (userLangPref.equals(getResources().getString(R.string.SETTINGS_LANGUAGE_ITALIAN)))
            {
                setLocale(Locale.ITALIAN);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // When the back stack has entries, the default handling pops one instead of asking to
        // exit.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
        {
            if(isExitConfirmed(this))
            {
                exitRequested = true;
                finish();
            }
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration)
    {
        super.onConfigurationChanged(newConfiguration);

        Log.v(tag, "onConfigurationChanged Called");

        // set new locale
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Updating the base context's resources makes later string lookups use the new locale.
        getBaseContext().getResources().updateConfiguration(newConfiguration, metrics);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.trinkrechner_activity_layout);
        flipper = (ViewAnimator) findViewById(R.id.flipper);
        addSettingsAndInfoFragments();

        // shared preferences
        preferences = getSharedPreferences("TrinkrecnerUserPreferences", Context.MODE_PRIVATE);
        preferencesListener = new PreferenceChangeListener(this);
        // SharedPreferences does not keep a strong reference to its listeners. The field keeps this
        // one alive until onDestroy unregisters it.
        preferences.registerOnSharedPreferenceChangeListener(preferencesListener);

        // Until the app is initialized, show child 1.
        // Otherwise, apply the saved user data to the MainFragment.
        if (!preferences.getBoolean("APP_INITIALIZED", false))
        {
            // This switch happens without animation, so settings appear directly on first start.
            flipper.setDisplayedChild(1);
        }
        else
        {
            showMainFragment();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.trinkrechner, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_MENU:
                // The menu key opens settings unless child 1 is already shown, and the key is
                // always consumed.
                if (flipper.getCurrentView().getId() != flipper.getChildAt(1).getId())
                {
                    showSettings();
                }

                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        applySavedLanguage();
    }

    @Override
    protected void onDestroy()
    {
        // This pairs with the registration in onCreate.
        preferences.unregisterOnSharedPreferenceChangeListener(preferencesListener);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
    }
}
