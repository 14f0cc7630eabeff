/*
 * Recolors RadioButton views in night mode only, looking the resource up by name: a color value
 * becomes the text color and a drawable value becomes the background. Normal skin application
 * changes nothing.
 */
package solid.ren.skinlibrary.attr.base;

import android.view.View;
import android.widget.RadioButton;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class TextcolorAttr extends SkinAttr{
    @Override
    protected void applySkin(View view) {

    }

    @Override
    protected void applyNightMode(View view) {
        if (view instanceof RadioButton) {
            if (isColor()) {
                ((RadioButton) view).setTextColor(SkinResourcesUtils.getNightColor(attrValueRefName));
            } else if (isDrawable()) {
                ((RadioButton) view).setBackground(SkinResourcesUtils.getNightDrawable(attrValueRefName));
            }
        }
    }
}
