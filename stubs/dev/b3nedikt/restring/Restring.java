// Stand-in for Restring 5.x (dev.b3nedikt.restring): strings put per locale at run time replace
// the app's string resources of the same name in contexts wrapped by wrapContext. As Restring's
// default locale provider, it looks them up under the current default locale.
package dev.b3nedikt.restring;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Restring {

    private static final Map<Locale, Map<String, CharSequence>> STRINGS = new HashMap<>();

    private Restring() {
    }

    public static Context wrapContext(Context base) {
        return new RestringContext(base);
    }

    public static synchronized void putStrings(Locale locale, Map<String, CharSequence> strings) {
        Map<String, CharSequence> map = STRINGS.get(locale);
        if (map == null) {
            map = new HashMap<>();
            STRINGS.put(locale, map);
        }
        map.putAll(strings);
    }

    /** The stored string for this resource name in this locale (or its language), else null. */
    private static synchronized CharSequence find(Locale locale, String name) {
        Map<String, CharSequence> map = STRINGS.get(locale);
        if (map == null) {
            map = STRINGS.get(new Locale(locale.getLanguage()));
        }
        return map == null ? null : map.get(name);
    }

    private static final class RestringContext extends ContextWrapper {
        private Resources resources;

        RestringContext(Context base) {
            super(base);
        }

        @Override
        public Resources getResources() {
            if (resources == null) {
                resources = new RestringResources(super.getResources());
            }
            return resources;
        }

        @Override
        public Context createConfigurationContext(Configuration overrideConfiguration) {
            return new RestringContext(super.createConfigurationContext(overrideConfiguration));
        }
    }

    private static final class RestringResources extends Resources {

        // Shares the base's implementation and class loader (the public constructor would load
        // drawable classes through the system class loader).
        RestringResources(Resources base) {
            super(base.getClassLoader());
            setImpl(base.getImpl());
        }

        @Override
        public CharSequence getText(int id) throws NotFoundException {
            CharSequence text = find(Locale.getDefault(), getResourceEntryName(id));
            return text != null ? text : super.getText(id);
        }

        @Override
        public String getString(int id) throws NotFoundException {
            return getText(id).toString();
        }
    }
}
