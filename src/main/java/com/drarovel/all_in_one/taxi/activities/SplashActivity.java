package com.drarovel.all_in_one.taxi.activities;

import com.drarovel.all_in_one.multiService.ui.MultiServiceSplashScreen;

/**
 * The app's start-up, started again after log-out, a language change and a delivery checkout.
 */
public class SplashActivity extends MultiServiceSplashScreen {
}
