/*
 * Base of the skinnable attributes. A pattern instance is registered in SkinConfig. newInstance
 * creates a fresh object of the same class through the no-argument constructor and fills in the
 * referenced resource's id, entry name and type. apply chooses applyNightMode or applySkin from
 * the saved mode each time it runs. Subclasses implement the two apply methods and can check the
 * resource type with isDrawable and isColor.
 */
package solid.ren.skinlibrary.attr.base;

import android.view.View;

import solid.ren.skinlibrary.SkinConfig;

/**
 * One skinnable attribute of one view, e.g. android:src="@drawable/bottom_home". The instance
 * registered in SkinConfig is only a pattern: each view gets its own through newInstance.
 */
public abstract class SkinAttr {
    protected static final String RES_TYPE_NAME_COLOR = "color";
    protected static final String RES_TYPE_NAME_DRAWABLE = "drawable";

    /**
     * The id of the resource that the attribute names.
     */
    protected int attrValueRefId;
    /**
     * The entry name of that resource, e.g. bottom_home; its night twin is named bottom_home_night.
     */
    protected String attrValueRefName;
    /**
     * The type name of that resource, e.g. drawable or color.
     */
    protected String attrValueTypeName;

    /**
     * A new attr of the same class for one view's resource.
     */
    public SkinAttr newInstance(int attrValueRefId, String attrValueRefName, String attrValueTypeName) {
        SkinAttr attr;
        try {
            // Every subclass needs an accessible no-argument constructor. Without one, this fails
            // as soon as a view carrying that attribute is inflated.
            attr = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Any reflective failure is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
        attr.attrValueRefId = attrValueRefId;
        attr.attrValueRefName = attrValueRefName;
        attr.attrValueTypeName = attrValueTypeName;
        return attr;
    }

    /**
     * Applies the current mode to the view: the night resource when night mode is on, else the
     * normal one.
     */
    public void apply(View view) {
        // The mode is read afresh on each call, so the same attr follows every later
        // onThemeUpdate.
        if (SkinConfig.isInNightMode(view.getContext())) {
            applyNightMode(view);
        } else {
            applySkin(view);
        }
    }

    protected boolean isDrawable() {
        // Putting the constant first makes a null type name give false instead of throwing.
        return RES_TYPE_NAME_DRAWABLE.equals(attrValueTypeName);
    }

    protected boolean isColor() {
        return RES_TYPE_NAME_COLOR.equals(attrValueTypeName);
    }

    /**
     * Applies the normal (day) resource.
     */
    protected abstract void applySkin(View view);

    /**
     * Applies the resource's night twin.
     */
    protected abstract void applyNightMode(View view);
}
