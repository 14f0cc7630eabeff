/*
 * A SkinAttr that, in night mode, puts the resource's _night drawable on the right side of a
 * TextView's compound drawables. In day mode it leaves the view untouched. It only takes effect
 * once it is registered in SkinConfig under an attribute name.
 */
package solid.ren.skinlibrary.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 设置右部drawable
 */
public class DrawableRight extends SkinAttr {
    /**
     * Nothing is applied for the normal skin.
     */
    @Override
    protected void applySkin(View view) {
    }

    /**
     * EditText is a TextView, so both pass the first check. An EditText gets the drawable only
     * when the value is a drawable. setCompoundDrawables uses the drawable's own bounds, so they
     * are set to its minimum size first.
     */
    @Override
    protected void applyNightMode(View view) {
        if (view instanceof EditText || view instanceof TextView) {
            // The twin is found by the stored entry name, so a reference to bottom_home loads
            // bottom_home_night. A missing twin throws here, before the view is changed.
            Drawable drawableRight = SkinResourcesUtils.getNightDrawable(attrValueRefName);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            // Passing null for the left, top and bottom slots clears whatever drawables the view
            // had there.
            if (view instanceof EditText) {
                if (isDrawable()) {
                    ((EditText) view).setCompoundDrawables(null, null, drawableRight, null);
                }
            } else {
                ((TextView) view).setCompoundDrawables(null, null, drawableRight, null);
            }
        }
    }
}
