package com.drarovel.all_in_one.handyman;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovel.all_in_one.TestBackend;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

/** Small helpers of the handyman tests: a session with the app configuration, laying out and tapping list rows. */
class HandymanTestSupport {

    static SessionManager logIn(TestBackend backend) {
        backend.storeConfig();
        return backend.logIn(1);
    }

    /** Measures and lays out the whole window, so pagers fill and lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    static void tap(Activity activity, int listId, int position, int viewId) {
        layout(activity);
        layout(activity);
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /** The stand-in answers this path with a server error (HTTP 500) until the returned switch is set false. */
    @SuppressWarnings("unchecked")
    static AtomicBoolean serverError(TestBackend backend, String path) throws Exception {
        Field routes = BackendServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        BackendServer.Route real = ((Map<String, BackendServer.Route>) routes.get(backend.server)).get(BackendServer.API + path);
        AtomicBoolean down = new AtomicBoolean(true);
        backend.server.route(path, call -> {
            if (down.get()) {
                throw new IllegalStateException("down");
            }
            return real.handle(call);
        });
        return down;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
