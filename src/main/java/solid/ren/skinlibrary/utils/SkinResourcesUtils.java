/*
 * Static resource lookups made through the Context stored by SkinManager. They are mainly used to
 * find a resource's night twin by name: getNightId appends the suffix and asks
 * Resources.getIdentifier for that name and type in the app package. The public methods then load
 * the drawable or colour for the resulting id. All of them need SkinManager.init to have run.
 */
package solid.ren.skinlibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Resource lookups for the attrs, through the Context given to SkinManager.init. A night resource
 * is the one named after the day resource with "_night" appended, of the same type, in the app's
 * package.
 */
public class SkinResourcesUtils {
    private static final String NIGHT_SUFFIX = "_night";

    public static Drawable getDrawable(int id) {
        // This loads by id, not by name, so it returns the given day resource itself.
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * The drawable named name_night. Throws Resources.NotFoundException when there is none.
     */
    public static Drawable getNightDrawable(String name) {
        return ContextCompat.getDrawable(getContext(), getNightId(name, "drawable"));
    }

    /**
     * The colour named name_night. Throws Resources.NotFoundException when there is none.
     */
    public static int getNightColor(String name) {
        return ContextCompat.getColor(getContext(), getNightId(name, "color"));
    }

    private static int getNightId(String name, String type) {
        Context context = getContext();
        // getIdentifier returns 0 when no such resource exists, and loading id 0 is what throws.
        // Example: name bottom_home with type drawable looks up drawable/bottom_home_night.
        return context.getResources().getIdentifier(name + NIGHT_SUFFIX, type, context.getPackageName());
    }

    private static Context getContext() {
        return SkinManager.getInstance().getContext();
    }
}
