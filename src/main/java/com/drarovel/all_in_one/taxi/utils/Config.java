/*
 * Holds shared static helpers and settings for map and form screens. These cover map zoom and
 * polyline styling values, screen size lookup, a network check, a lookup from vehicle image names
 * to drawable ids, simple email and mobile checks, timestamp formatting and ride status codes. No
 * method keeps state between calls. The settings are public static fields without final, so any
 * class can reassign them and every later reader sees the new value.
 */
package com.drarovel.all_in_one.taxi.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;

import com.drarovel.all_in_one.R;

import java.util.Calendar;
import java.util.Locale;

public class Config {

    public static  String BROADCASTNAME="broadCastName";

    /**
     * Not final, so this is a process-wide mutable value rather than a compile-time constant.
     */
    public static  float MapDefaultZoom=14f;
    public static  double tail_value_on_track_ride_screem = 200;
    public static  int map_theme=1;

    public static  String polyline_color="#000000";
    public static  int polyline_width=5;

    // ------- SCREEN DIMENSIONS : -------//

    public static  int Screen_width(Activity activity)
    {
        // Fills the metrics for the activity's default display. widthPixels follows the current
        // orientation, so width and height swap after rotation.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    // ------- SCREEN DIMENSIONS : -------//

    public static  int Screen_height(Activity activity)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED. It returns false
     * when the service or the array is null, when the array is empty, or when every network is in
     * another state such as CONNECTING.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    // ------- FOR USING MARKER : -------//

    interface MarkerSets
    {
        //  CORRECT WAY TO ADD A CUSTOM MARKER :
        // 1. Add your marker name or the server generated marker name or here as a variable  :  "custom_mark"
        // 2. In getMarkerIcon add a case for        " case custom_mark  "
        // 3. Add the icon in the return statement   " return R.drawable.custom_mark  "
        // 4. Finally put the variable name in case i.e.  " case CarCode_CUSTOM  "

        final static String CarCode_CUSTOM = "custom_mark.png";
        /**
         * Codes are whole file names including the extension, so "car" or "Car.png" will not match
         * "car.png". The tricycle code is a .jpeg name.
         */
        final static String CarCode_CAR = "car.png";
        final static String CarCodee_AUTORICKSHAW = "auto-rickshaw.png";
        final static String CarCode_BIKE ="bike.png" ;
        final static String CarCode_TRICYCLE = "new_car_icon.jpeg";
        final static String CarCode_SCOOTER = "scooter.png";
        final static String CarCode_AMBULANCE = "ambulance.png";
        final static String CarCode_CARGO = "cargo-truck.png";
        final static String CarCode_VAN = "pickup-van.png";
        final static String CarCode_TRUCK = "truck.png";

        //  Markers for providing mark to driver :
        final static int ICON_AMULANCE = R.drawable.ambulance;
        final static int ICON_AUTORICKSHAW = R.drawable.autorickshaw;
        final static int ICON_BIKE = R.drawable.bike;
        final static int ICON_CAR = R.drawable.car;
        final static int ICON_CARGO = R.drawable.cargotruck;
        final static int ICON_TRICYCLE = R.drawable.tricycle_72;
        final static int ICON_SCOOTER = R.drawable.scooter;
        final static int ICON_TRUCK = R.drawable.truck;
        final static int ICON_VAN = R.drawable.cargovan;
        final static int ICON_CUSTOM = R.drawable.custom_mark;
        final static int ICON_DEFAULT = R.drawable.custom_mark;
    }

    // ------- FOR USING MARKER FROM SERVER : -------//

    public static int getMarkerIcon(String code) {
        int icon;
        // A switch on a String compares with equals, so a null code throws NullPointerException
        // and matching is exact and case-sensitive. For example, "bike.png" gets ICON_BIKE, while
        // "bike" or "Bike.png" falls to the default branch and gets the car icon.
        switch (code) {

            case MarkerSets.CarCode_CAR:
                icon = MarkerSets.ICON_CAR;
                break;
            case MarkerSets.CarCodee_AUTORICKSHAW:
                icon = MarkerSets.ICON_AUTORICKSHAW;
                break;
            case MarkerSets.CarCode_BIKE:
                icon = MarkerSets.ICON_BIKE;
                break;
            case MarkerSets.CarCode_AMBULANCE:
                icon = MarkerSets.ICON_AMULANCE;
                break;
            case MarkerSets.CarCode_TRICYCLE:
                icon = MarkerSets.ICON_TRICYCLE;
                break;
            case MarkerSets.CarCode_CARGO:
                icon = MarkerSets.ICON_CARGO;
                break;
            case MarkerSets.CarCode_TRUCK:
                icon = MarkerSets.ICON_TRUCK;
                break;
            case MarkerSets.CarCode_VAN:
                icon = MarkerSets.ICON_VAN;
                break;
            case MarkerSets.CarCode_CUSTOM:
                icon = MarkerSets.ICON_CUSTOM;
                break;
            case MarkerSets.CarCode_SCOOTER:
                icon = MarkerSets.ICON_SCOOTER;
                break;

            default:
                icon = MarkerSets.ICON_CAR;
        }
        return icon;
    }

    // ------- FOR VALIDATING E-MAIL ADDRESS: -------//
    public static boolean isEmailValid(String Email) {
        // Concatenating with an empty string turns a null argument into the text "null", so the
        // log call gets a message even before the null check below.
        Log.d("validating email", "" + Email);

        if (Email == null){
            return false;
        }
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(Email).matches() ) {
            return false;
        } else {
            return true;
        }
    }

    // ------- FOR VALIDATING MOBILE NUMBER: -------//
    public static boolean ismobileValid(String mobile) {
        Log.d("validating email", "" + mobile);

        if(mobile==null){
            return false;
        }
        // Only the length is checked. "123456789" (9 characters) fails, while any 10 characters
        // pass, including letters or spaces.
        if(mobile.length() < 10 ){
            return false;
        }else {
            return true;
        }
    }

    // ------- FOR FORMATTING A UNIX TIMESTAMP (SECONDS): -------//
    public static String getTimeFromTimeStamp(Long timestamp){
        // The timestamp is in seconds and is multiplied by 1000 to get milliseconds; a null Long
        // throws when unboxed. The pattern's hh is a 12-hour clock with no AM/PM marker, so 0
        // seconds in UTC prints "01-01-1970 12:00:00", and 13:05 and 01:05 both print as 01:05.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timestamp*1000);
        String date = DateFormat.format("dd-MM-yyyy hh:mm:ss", cal).toString();
        return date;
    }


    /**
     * Codes are compared as text, so "01" does not equal NORMAL_BOOKING. Normal-ride codes are 1
     * to 9 plus 17 and 20, rental codes are 10 to 16 plus 18 and 19, and the two expiry entries
     * are phrases rather than numbers.
     */
    public interface Status
    {
        // For Normal rides :

        String NORMAL_BOOKING="1";
        String NORMAL_CANCEL_BY_USER="2";
        String NORMAL_ACCEPTED_BY_DRIVER="3";
        String NORMAL_REJECTED_BY_DRIVER="4";
        String NORMAL_ARRIVED="5";
        String NORMAL_RIDE_STARTED="6";
        String NORMAL_RIDE_END="7";
        String NORMAL_LATER_BOOKINg="8";
        String NORMAL_CANCEL_BY_DRIVER="9";
        String NORMAL_RIDE_CANCEl_BY_ADMIN="17";
        String RIDE_EXPIRE_BY_CLICKING_CROSS="Ride Expire By Clicking Cross";
        String RIDE_EXPIRE_AUTOMATICALLY_VIA_PULSE="Ride Expire Automatically Via Pulse";
        String CHANGED_DESTINATION_ADDRESS="20";

        // For Rental  rides :

        String RENTAL_BOOKED="10";
        String RENTAL_ACCEPTED="11";
        String RENTAL_ARRIVED="12";
        String RENTAl_RIDE_STARTED="13";
        String RENTAL_RIDE_REJECTED="14";
        String RENTAL_RIDE_CANCEL_BY_USER="15";
        String RENTAL_RIDE_END="16";
        String RENTAL_RIDE_CANCEL_BY_DRIVER="18";
        String RENTAL_RIDE_CANCEl_BY_ADMIN="19";

        //User
        String PROMOTIONAL_NOTIFICATION="51";
        String PARTIAL_ACCEPT="22";


    }

}
