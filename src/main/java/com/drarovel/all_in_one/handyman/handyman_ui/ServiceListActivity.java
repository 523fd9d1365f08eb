package com.drarovel.all_in_one.handyman.handyman_ui;

import java.util.ArrayList;

/** Holds the check state of each row of the service list (provider pricing). */
public class ServiceListActivity {

    public static ArrayList<Boolean> bool_list = new ArrayList<>();
}
