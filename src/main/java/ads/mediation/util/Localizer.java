package ads.mediation.util;

import android.content.Context;

/***
 * Turns an ad id key into the id: a key that names a string resource gives that string, any other
 * key is the id itself.
 */
public class Localizer {
    public static Localizer instance;

    public static Localizer getInstance() {
        if (instance == null) {
            instance = new Localizer();
        }
        return instance;
    }

    public String getString(Context context, String key) {
        if (key == null || key.equals("")) return "";
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : key;
    }
}
