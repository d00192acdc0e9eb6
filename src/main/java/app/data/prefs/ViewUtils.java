/*
 * Caches findViewById results in the view's tag under the same id. A null result is searched for
 * again on the next call.
 */
package app.data.prefs;

import android.view.View;

public class ViewUtils {
    public static Object findViewCached(View view, int id) {
        Object obj = view.getTag(id);
        if (obj == null) {
            obj = view.findViewById(id);
            view.setTag(id, obj);
        }
        return obj;
    }
}
