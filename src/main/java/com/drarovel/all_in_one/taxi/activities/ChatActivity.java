package com.drarovel.all_in_one.taxi.activities;

/**
 * The chat screen, in its plainest form.
 */
public class ChatActivity extends PlainActivity {
}
