package com.drarovel.all_in_one.taxi.activities;

/**
 * The wallet screen, in its plainest form.
 */
public class WalletActivity extends PlainActivity {
}
