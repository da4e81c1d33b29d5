/*
 * Runs after the splash delay to open the main activity and close the splash activity.
 */
package com.zalvinia.trinkrechner;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final SplashScreenActivity splashActivity;

    SplashTimerTask(SplashScreenActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        // TimerTask runs on the Timer's own thread, not the UI thread.
        Intent startMainIntent = new Intent().setClass(splashActivity, TrinkrechnerMainActivity.class);
        splashActivity.startActivity(startMainIntent);
        // Finishing the splash activity keeps Back from returning to it.
        splashActivity.finish();
    }
}
