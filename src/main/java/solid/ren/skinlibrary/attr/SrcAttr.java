/*
 * Applies a skinned image to ImageButton views: for the current skin it loads the drawable by
 * resource id, and for night mode by resource name. Values that aren't drawables, and views of
 * other types, are left unchanged.
 */
package solid.ren.skinlibrary.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 设置src
 */
public class SrcAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (!isDrawable()) {
            return;
        }
        Drawable drawable = SkinResourcesUtils.getDrawable(attrValueRefId);
        if (view instanceof ImageButton) {
            ((ImageButton) view).setImageDrawable(drawable);
        }
    }

    @Override
    protected void applyNightMode(View view) {
        if (!isDrawable()) {
            return;
        }
        Drawable drawable = SkinResourcesUtils.getNightDrawable(attrValueRefName);
        if (view instanceof ImageButton) {
            ((ImageButton) view).setImageDrawable(drawable);
        }
    }
}
