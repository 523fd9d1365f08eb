package com.drarovel.all_in_one.delivery;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The delivery home, in its plainest form.
 */
public class MainScreenActivity extends PlainActivity {
}
