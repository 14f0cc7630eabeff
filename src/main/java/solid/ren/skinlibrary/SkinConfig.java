/*
 * Holds the skin library's static settings: a registry mapping layout attribute names to pattern
 * SkinAttrs, and the night-mode flag. addSupportAttr fills the registry, and the inflater factory
 * reads it for each skinnable view. The flag is read by every attr's apply and written when the
 * mode changes. Attributes registered after a view is inflated are never collected for that view.
 */
package solid.ren.skinlibrary;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import solid.ren.skinlibrary.attr.base.SkinAttr;

/**
 * The skin library's settings: which view attributes can be skinned, and whether night mode is on.
 * The mode is kept in its own SharedPreferences file, so it survives a restart.
 */
public class SkinConfig {
    /**
     * The namespace of the plain attribute skin:enable="true" that marks a view as skinnable.
     */
    public static final String NAMESPACE = "http://schemas.android.com/android/skin";
    /**
     * Together with NAMESPACE this names the boolean attribute the factory reads; when it is
     * absent, the view counts as not skinnable.
     */
    public static final String ATTR_SKIN_ENABLE = "enable";

    private static final String PREF_NAME = "skin_pref";
    private static final String KEY_NIGHT_MODE = "night_mode";

    /**
     * Attribute name (as in the layout, without its namespace, e.g. "src") to the attr that
     * applies it. Each skinned view gets its own copy of the registered attr.
     */
    private static final Map<String, SkinAttr> sSupportAttrs = new HashMap<>();

    /**
     * Registers an attribute that skinnable views may carry. Registering the same name again
     * replaces the earlier attr.
     */
    public static void addSupportAttr(String attrName, SkinAttr attr) {
        // Names that are never registered are skipped when a view's attributes are collected.
        sSupportAttrs.put(attrName, attr);
    }

    /**
     * The attr registered for this attribute name, or null when the name is not registered.
     */
    public static SkinAttr getSupportAttr(String attrName) {
        return sSupportAttrs.get(attrName);
    }

    public static boolean isInNightMode(Context context) {
        // The flag is read from preferences on every call instead of being cached in a field. It
        // is false until setNightMode has stored a value.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_NIGHT_MODE, false);
    }

    public static void setNightMode(Context context, boolean isNight) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The isInNightMode reads made straight afterwards, during SkinManager's update loop,
        // therefore already see the new value.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_NIGHT_MODE, isNight).apply();
    }
}
