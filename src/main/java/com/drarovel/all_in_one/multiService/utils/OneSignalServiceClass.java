/*
 * Receives OneSignal push payloads, reads the segment_type field of each payload's additional
 * data, and routes the message to a branch for taxi, general, wallet or order-style segments. Each
 * branch maps the JSON with the shared Gson instance, usually posts an event on the default
 * EventBus so open screens can react, and may then build a system notification whose tap intent
 * opens the matching screen. generateNotification and the sendNotification task both post through
 * the static notificationManager field, which onCreate fills, so notifications can only be built
 * after the service is created. Any exception raised while routing is caught and logged, and
 * onNotificationProcessing returns true whenever it completes.
 */
package com.drarovel.all_in_one.multiService.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.NotificationClass;
import com.drarovel.all_in_one.common.food_grocery.data.local.OrderNotification;
import com.drarovel.all_in_one.handyman.handyman_ui.HandyManSpecificTripDetails;
import com.drarovel.all_in_one.multiService.events.EventNotification;
import com.drarovel.all_in_one.multiService.ui.MultiHomeScreenActivity;
import com.drarovel.all_in_one.multiService.ui.setting.NotificationActivity;
import com.drarovel.all_in_one.taxi.activities.ChatActivity;
import com.drarovel.all_in_one.taxi.activities.TrackingActivity;
import com.drarovel.all_in_one.taxi.activities.WalletActivity;
import com.drarovel.all_in_one.taxi.utils.Constants;
import com.drarovel.all_in_one.taxi.utils.NotificationClassForTaxi;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs as OneSignal's extender service, so onNotificationProcessing is invoked for each incoming
 * push before the SDK would display anything itself.
 */
public class OneSignalServiceClass extends NotificationExtenderService {

    /**
     * Shared by generateNotification and the sendNotification task; it is null until onCreate
     * runs, and the task's constructor reassigns it from its own context.
     */
    public static NotificationManager notificationManager;
    private String TAG = "OneSignalServiceClass";

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any notification is built, because generateNotification calls notify on
        // this field without a null check; a null here surfaces as a NullPointerException that the
        // caller's catch logs.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Clears every notification this app has posted, looking the manager up from the given context
     * so it does not depend on the static field being set.
     */
    public static void cancelAllNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }


    /**
     * Returning true tells OneSignal the payload was handled here, so the SDK does not show its
     * own notification; the routing below decides whether anything is shown.
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult osNotificationReceivedResult) {

        OSNotificationDisplayedResult displayedResult = new OSNotificationDisplayedResult();

        try {

            // getString throws a JSONException when segment_type is absent, which skips all
            // routing and lands in the outer catch.
            DrarovelLog.logD("" + TAG, "RECEIVED_RESPONSE--> " + osNotificationReceivedResult.payload.additionalData.getString("segment_type"));
            DrarovelLog.logD("" + TAG, "RECEIVED_RESPONSE--> " + osNotificationReceivedResult.payload.additionalData);
            DrarovelLog.logD("" + TAG, "RECEIVED_RESPONSE--> " + osNotificationReceivedResult.payload.body);
            DrarovelLog.logD("" + TAG, "RECEIVED_RESPONSE--> " + osNotificationReceivedResult.payload.toString());
            // The long millisecond clock is narrowed to int by keeping its low 32 bits, so the id
            // can be negative; it tags OrderNotification events and is passed on to
            // generateNotification.
            int notication_id = (int) System.currentTimeMillis();

            // Branches are tested in the order TAXI, NOTIFICATION, WALLET_UPDATE, and any other
            // segment falls to the order-style handling at the end.
            if (osNotificationReceivedResult.payload.additionalData.getString("segment_type").equals("TAXI")) {
                // The whole additionalData JSON, not just segment_data, is mapped onto
                // NotificationClassForTaxi.
                NotificationClassForTaxi taxi = SingletonGson.getInstance().fromJson("" + osNotificationReceivedResult.payload.additionalData, NotificationClassForTaxi.class);

                DrarovelLog.logD("" + TAG, "RECEIVED_RESPONSE--> " + taxi.getNotification_type());
                // Both events are posted before the switch, so subscribers hear of every taxi
                // message even when no notification is shown or the switch later throws.
                EventBus.getDefault().post("" + osNotificationReceivedResult.payload.additionalData);
                EventBus.getDefault().post(new EventNotification("" + osNotificationReceivedResult.payload.title, "" + osNotificationReceivedResult.payload.body, "" + osNotificationReceivedResult.payload.additionalData, "" + taxi.getNotification_type()));


                // Switching on a null notification_type throws a NullPointerException, caught by
                // the outer handler after the events above were already posted.
                switch (taxi.getNotification_type()) {


                    case "CANCEL_RIDE":
                        try {
                            // Existing notifications are cleared first so a cancellation does not
                            // leave earlier ride notifications on screen; a failure here is
                            // ignored so the cancellation notice can still be posted.
                            cancelAllNotification(getApplicationContext());


                        } catch (Exception e) {

                        }


                        // No notification is built while Constants.IS_TRACING_ACTIVITY_OPEN is
                        // set; the events posted above are then the only signal.
                        if (!Constants.IS_TRACING_ACTIVITY_OPEN) {

                            SessionManager sessionManager = new SessionManager(this);

                            if (sessionManager.isLoggedIn()) {

                                    // Tapping opens TrackingActivity for this booking; CLEAR_TOP
                                    // with SINGLE_TOP reuses an instance already on top of the
                                    // stack instead of adding another copy.
                                    generateNotification("" + getString(R.string.app_name), osNotificationReceivedResult.payload.body, new Intent(this, TrackingActivity.class).putExtra("BOOKING_ID", "" + taxi.getSegment_data().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),"",notication_id);

                            }

                        }

                        break;


                    case "ACCEPT_BOOKING":
                    case "RIDE_START":
                    case "END_RIDE":
                    case "ARRIVED_AT_PICKUP":

                        // These four ride states share one handler with the same open-screen and
                        // login checks as a cancellation, but existing notifications are not
                        // cleared.
                        if (!Constants.IS_TRACING_ACTIVITY_OPEN) {

                            SessionManager sessionManager = new SessionManager(this);

                            if (sessionManager.isLoggedIn()) {

                                    generateNotification("" + getString(R.string.app_name), osNotificationReceivedResult.payload.body, new Intent(this, TrackingActivity.class).putExtra("BOOKING_ID", "" + taxi.getSegment_data().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),"",notication_id);

                            }


                        }


                        break;

                    // Unlike the states above, arrival at the drop point is shown even while the
                    // tracking screen is open; only the login check applies.
                    case "REACH_AT_DROP":

                        SessionManager sessionManager = new SessionManager(this);

                        if (sessionManager.isLoggedIn()) {


                                generateNotification("" + getString(R.string.app_name), osNotificationReceivedResult.payload.body, new Intent(this, TrackingActivity.class).putExtra("BOOKING_ID", "" + taxi.getSegment_data().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),"",notication_id);

                        }


                        break;

                    case "PROMOTION_NOTIFICATION":

                        SessionManager sessionManager1 = new SessionManager(this);

                        if (sessionManager1.isLoggedIn()) {


                                // Promotions open NotificationActivity with no extras.
                                generateNotification("" + getString(R.string.app_name), osNotificationReceivedResult.payload.body, new Intent(this, NotificationActivity.class), "",notication_id);


                        }


                        break;

                    case "CHAT":

                        SessionManager sessionManager11 = new SessionManager(this);

                        if (sessionManager11.isLoggedIn()) {


                                // The body comes from segment_data's message rather than the
                                // payload body, and the driver name and booking id travel as
                                // extras for ChatActivity.
                                generateNotification("" + getString(R.string.app_name), taxi.getSegment_data().getMessage(), new Intent(this, ChatActivity.class).putExtra("DRIVER_NAME", "" + taxi.getSegment_data().getUsername()).putExtra("BOOKING_ID", "" + taxi.getSegment_data().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),"",notication_id);


                        }


                        break;

                    case "WALLET_UPDATE":


                        // Wallet updates in the taxi segment are shown without a login check.
                        generateNotification("" + getString(R.string.app_name), osNotificationReceivedResult.payload.body, new Intent(this, WalletActivity.class), "",notication_id);


                        break;


                    // Other taxi types produce only the events posted above.
                    default:


                        break;
                }


            }else if (osNotificationReceivedResult.payload.additionalData.getString("segment_type").equals("NOTIFICATION")) {
                // Here the payload is read as NotificationClass; only PROMOTION_NOTIFICATION leads
                // to a visible notification, and other types end after the event post.
                NotificationClass nClass = SingletonGson.getInstance().fromJson("" + osNotificationReceivedResult.payload.additionalData, NotificationClass.class);

                EventBus.getDefault().post(new EventNotification("" + osNotificationReceivedResult.payload.title, "" + osNotificationReceivedResult.payload.body, "" + osNotificationReceivedResult.payload.additionalData, "" + nClass.getNotification_type()));


                if (nClass.getNotification_type().equals("PROMOTION_NOTIFICATION")) {

                    // payload.body.toString() throws if the body is null, unlike the string
                    // concatenations used elsewhere; the home screen receives notification=true
                    // and the segment type.
                    generateNotification("" + getString(R.string.app_name), osNotificationReceivedResult.payload.body.toString(), new Intent(this, MultiHomeScreenActivity.class).putExtra("notification", true).putExtra("segment_type", osNotificationReceivedResult.payload.additionalData.getString("segment_type")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),osNotificationReceivedResult.payload.largeIcon,notication_id);

                }


            }else if (osNotificationReceivedResult.payload.additionalData.getString("segment_type").equals("WALLET_UPDATE")) {


                // A top-level WALLET_UPDATE segment posts no EventBus event, only the
                // notification.
                generateNotification("" + getString(R.string.app_name), osNotificationReceivedResult.payload.body, new Intent(this, WalletActivity.class), "",notication_id);


            }  else {

                // All remaining segments share NotificationClass; the log line already
                // dereferences segment_data, so a payload without it ends in the outer catch.
                NotificationClass nClass = SingletonGson.getInstance().fromJson("" + osNotificationReceivedResult.payload.additionalData, NotificationClass.class);
                DrarovelLog.logD("" + TAG, "RECEIVED_RESPONSE--> " + nClass.getSegment_type()+" "+nClass.getSegment_data().getType());


                // Checked before the FOOD and group-id tests, so a sub group of 2 takes precedence
                // even for a FOOD or DELIVERY segment; the null check avoids unboxing a missing
                // sub group.
                if (nClass.getSegment_sub_group()!=null&&nClass.getSegment_sub_group()==2) {

                    // The OrderNotification event goes out before Integer.parseInt runs on
                    // order_status, so subscribers get it even when parsing stops the
                    // notification: a status of "3" yields the extra 3, while "" throws.
                    EventBus.getDefault().post(new OrderNotification( nClass.getSegment_data().getOrder_id(),notication_id));
                    generateNotification("" + nClass.getSegment_type(), osNotificationReceivedResult.payload.body.toString(), new Intent(this, MultiHomeScreenActivity.class).putExtra("notification", true).putExtra("segment_type", nClass.getSegment_type()).putExtra("type",nClass.getSegment_data().getType()).putExtra("order_status",Integer.parseInt(nClass.getSegment_data().getOrder_status())).putExtra("order_id",nClass.getSegment_data().getOrder_id()).putExtra("delivered",nClass.getSegment_data().isOrder_delivered()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),osNotificationReceivedResult.payload.largeIcon,notication_id);

                }
                else if (nClass.getSegment_type().equals("FOOD")) {

                    // Same event-then-notification order as the sub group branch; only the order
                    // of the extras differs, which does not change the resulting intent.
                    EventBus.getDefault().post(new OrderNotification( nClass.getSegment_data().getOrder_id(),notication_id));
                    // order_status is parsed to an int, as the home screen reads it. A non-numeric
                    // status throws and is caught by the outer handler.
                    generateNotification("" + nClass.getSegment_type(), osNotificationReceivedResult.payload.body.toString(), new Intent(this, MultiHomeScreenActivity.class).putExtra("notification", true).putExtra("segment_type", nClass.getSegment_type()).putExtra("delivered",nClass.getSegment_data().isOrder_delivered()).putExtra("order_status",Integer.parseInt(nClass.getSegment_data().getOrder_status())).putExtra("order_id",nClass.getSegment_data().getOrder_id()).putExtra("type",nClass.getSegment_data().getType()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),osNotificationReceivedResult.payload.largeIcon,notication_id);

                } else if (nClass.getSegment_group_id()==2) {


                    // ORDER_OTP opens HandyManSpecificTripDetails with just the order id, so this
                    // path does not depend on a numeric order_status.
                    if (nClass.getNotification_type().equals("ORDER_OTP")) {
                        EventBus.getDefault().post(nClass);

                        generateNotification("" + nClass.getSegment_type(), osNotificationReceivedResult.payload.body.toString(), new Intent(this, HandyManSpecificTripDetails.class).putExtra("order_id",nClass.getSegment_data().getOrder_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),osNotificationReceivedResult.payload.largeIcon,notication_id);
                    } else {
                        // nClass itself is the event here; the notification built afterwards
                        // parses order_status and can fail after the post.
                        EventBus.getDefault().post(nClass);
                        generateNotification("" + nClass.getSegment_type(), osNotificationReceivedResult.payload.body.toString(), new Intent(this, MultiHomeScreenActivity.class).putExtra("notification", true).putExtra("segment_type", nClass.getSegment_type()).putExtra("type",nClass.getSegment_data().getType()).putExtra("order_status",Integer.parseInt(nClass.getSegment_data().getOrder_status())).putExtra("order_id",nClass.getSegment_data().getOrder_id()).putExtra("delivered",nClass.getSegment_data().isOrder_delivered()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),osNotificationReceivedResult.payload.largeIcon,notication_id);

                    }

                }


                else if (nClass.getSegment_type().equals("DELIVERY")) {


                    // DELIVERY payloads are re-read as NotificationClassForTaxi so they reuse the
                    // ride state names; a delivery whose group id is 2 never reaches here because
                    // that test comes first.
                    NotificationClassForTaxi taxi = SingletonGson.getInstance().fromJson("" + osNotificationReceivedResult.payload.additionalData, NotificationClassForTaxi.class);

                    DrarovelLog.logD("" + TAG, "RECEIVED_RESPONSE--> " + taxi.getNotification_type());
                    EventBus.getDefault().post("" + osNotificationReceivedResult.payload.additionalData);
                    EventBus.getDefault().post(new EventNotification("" + osNotificationReceivedResult.payload.title, "" + osNotificationReceivedResult.payload.body, "" + osNotificationReceivedResult.payload.additionalData, "" + taxi.getNotification_type()));


                    // There are no CANCEL_RIDE, CHAT, promotion or wallet cases here, so those
                    // types only produce the events above.
                    switch (taxi.getNotification_type()) {


                        case "ACCEPT_BOOKING":
                        case "RIDE_START":
                        case "END_RIDE":
                        case "ARRIVED_AT_PICKUP":

                            // Same rule as for taxi rides: nothing is shown while the tracking
                            // screen is flagged open.
                            if (!Constants.IS_TRACING_ACTIVITY_OPEN) {

                                SessionManager sessionManager = new SessionManager(this);

                                if (sessionManager.isLoggedIn()) {

                                    generateNotification("" + getString(R.string.app_name), osNotificationReceivedResult.payload.body, new Intent(this, TrackingActivity.class).putExtra("BOOKING_ID", "" + taxi.getSegment_data().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),osNotificationReceivedResult.payload.largeIcon,notication_id);

                                }


                            }


                            break;

                        case "REACH_AT_DROP":

                            // As with taxi rides, drop-point arrival skips the open-screen check
                            // and needs only a logged-in session.
                            SessionManager sessionManager = new SessionManager(this);

                            if (sessionManager.isLoggedIn()) {


                                generateNotification("" + getString(R.string.app_name), osNotificationReceivedResult.payload.body, new Intent(this, TrackingActivity.class).putExtra("BOOKING_ID", "" + taxi.getSegment_data().getBooking_id()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),"",notication_id);

                            }


                            break;


                        default:


                            break;
                    }


                }

            }
        } catch (Exception e) {
            // Any exception from the routing, such as missing JSON keys, null fields, non-numeric
            // statuses or a null manager, ends here, so the push is dropped after logging instead
            // of crashing the service.
            DrarovelLog.logE("" + TAG, "Exception caught while parsing " + e.getMessage());

        }

        return true;

    }

    /**
     * Builds and posts one notification for the given title and body whose tap launches intent;
     * the path splits on API level only to add a channel and expanded text on newer systems.
     */
    private void generateNotification(String title, String body, Intent intent, String image, int notiId) {


           if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

               // Request code 0 with FLAG_UPDATE_CURRENT means intents to the same activity share
               // one PendingIntent, since extras are not part of the match; a newer call
               // overwrites the extras an older notification would open with.
               PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                       PendingIntent.FLAG_UPDATE_CURRENT);
               Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
               Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
               // The vibration pattern alternates delay and vibrate durations, starting with a
               // delay, so nine 500 ms values give four half-second buzzes.
               NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                       .setSmallIcon(R.drawable.app_logo)
                       .setLargeIcon(icon)
                       .setContentTitle(title)
                       .setContentText(body)
                       .setAutoCancel(true)
                       .setSound(defaultSoundUri)
                       .setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500})
                       .setContentIntent(pendingIntent);

               // Id 0 is used for every post, so each new notification replaces the one shown
               // before rather than stacking.
               notificationManager.notify( 0, notificationBuilder.build());
           } else {

               NotificationChannel mChannel = null;
               // Channels exist only from Android O; between Lollipop and O mChannel stays null
               // and both channel steps are skipped.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   mChannel = new NotificationChannel(
                           "my_channel_01", "Channel human readable title",
                           NotificationManager.IMPORTANCE_HIGH);
                   mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
               }
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   // Creating a channel whose id already exists does not reset the user's settings
                   // for it, so repeating this on every notification leaves those choices intact.
                   notificationManager.createNotificationChannel(mChannel);
               }
               PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                       PendingIntent.FLAG_UPDATE_CURRENT);
               Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
               Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
               // BigTextStyle lets the full body show when the notification is expanded;
               // setChannelId is ignored below O.
               NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                       .setSmallIcon(R.drawable.app_logo)
                       .setLargeIcon(icon)
                       .setContentTitle(title)
                       .setContentText(body)
                       .setAutoCancel(true)
                       .setStyle(new NotificationCompat.BigTextStyle()
                               .bigText(body))
                       .setSound(defaultSoundUri)
                       .setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500})
                       .setContentIntent(pendingIntent)
                       .setChannelId("my_channel_01");

               // Also posted with id 0, so on newer systems too only the latest notification from
               // this method stays visible.
               notificationManager.notify(  0, notificationBuilder.build());
           }


    }


    /**
     * Variant that downloads an image from a URL on a background thread and uses it as the large
     * icon, posting the notification in onPostExecute on the main thread.
     */
    private class sendNotification extends AsyncTask<Object, Void, Bitmap> {

        Context ctx;
        String message, title;
        Intent intent;
        int id;

                public sendNotification(Context context) {
            super();
            ctx = context;
            // Overwrites the shared static manager, so this task can post even when onCreate has
            // not run.
            notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        }


        @Override
        protected Bitmap doInBackground(Object... params) {

            InputStream in;
            // Expects params as title, message, Intent, image URL string and Integer id at indexes
            // 0 to 4; these casts run outside the try, so a wrong type or short array throws out
            // of doInBackground.
            message = (String) params[1];
            title = (String) params[0];
            intent = (Intent) params[2];
            id=(int)params[4];

            try {
                Log.e("#################",""+params[3]);
                // A malformed URL or failed connection returns null, and decodeStream itself
                // yields null for data it cannot decode, so onPostExecute may receive no bitmap.
                URL url = new URL((String) params[3]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                return myBitmap;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);


            try {

                // Uses the same shared request code 0 as generateNotification, so the extras of a
                // matching PendingIntent are overwritten here too.
                PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0 /* Request code */, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);


                long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500};

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);

                // The channel is registered only from Android O, where channels exist; older
                // versions go straight to building.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    NotificationChannel mChannel = new NotificationChannel(
                            "my_channel_01", "Channel human readable title",
                            NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                    notificationManager.createNotificationChannel(mChannel);
                }

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "default")
                        .setSmallIcon(R.drawable.app_logo)
                        .setLargeIcon(bitmap)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setSound(defaultSoundUri)
                        .setVibrate(pattern)
                        .setContentIntent(pendingIntent);

                // Unlike generateNotification, the caller's id is used, so tasks given distinct
                // ids leave separate notifications.
                notificationManager.notify( id, notificationBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
