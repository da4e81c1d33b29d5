/*
 * Shows a full-screen splash with a randomly chosen pair of logo and glass images, then schedules
 * a SplashTimerTask to run once after one second. onDestroy cancels the timer, so the task cannot
 * run once the activity is gone.
 */
package com.zalvinia.trinkrechner;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Random;
import java.util.Timer;

public class SplashScreenActivity extends Activity
{
    private ImageView logoView;
    private ImageView glasView;
    private Timer timer;
    /**
     * Each row pairs a logo in column 0 with its matching glass in column 1, so both images always
     * come from one theme.
     */
    private int drinkThemes[][] = new int[][]{
            {R.drawable.logo_hahn_small_exotic, R.drawable.glas_hahn_exotic},
            {R.drawable.logo_hahn_small_lemon, R.drawable.glas_hahn_lemon},
            {R.drawable.logo_hahn_small_fresh, R.drawable.glas_hahn_fresh},
            {R.drawable.logo_hahn_small_light, R.drawable.glas_hahn_light},
            {R.drawable.logo_hahn_small_natural, R.drawable.glas_hahn_natural},
            {R.drawable.logo_hahn_small_premium, R.drawable.glas_hahn_premium}
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and the layout must be set
        // before the image views can be found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.splash);
        logoView = (ImageView) findViewById(R.id.logo_iv);
        glasView = (ImageView) findViewById(R.id.glas_iv);

        // The bound is the row count, so the index runs from 0 to 5 and always selects a whole
        // row.
        int themeIndex = new Random().nextInt(drinkThemes.length);
        logoView.setImageDrawable(getResources().getDrawable(drinkThemes[themeIndex][0]));
        glasView.setImageDrawable(getResources().getDrawable(drinkThemes[themeIndex][1]));

        SplashTimerTask task = new SplashTimerTask(this);
        timer = new Timer();
        timer.schedule(task, 1000);
    }

    @Override
    protected void onDestroy()
    {
        // Leaving the splash before the second is up starts no main activity.
        timer.cancel();
        super.onDestroy();
    }
}
