package butterknife.a;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Alias of butterknife.internal.Utils (final there), used by the generated *_ViewBinding classes.
 */
public final class a_2
{
    private a_2()
    {
    }

    public static <T> T b(View source, int id, String who, Class<T> cls)
    {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
