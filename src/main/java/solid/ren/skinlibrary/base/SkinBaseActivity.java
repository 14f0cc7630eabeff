/*
 * Installs a Factory2 on the activity's inflater before super.onCreate, attaches to SkinManager,
 * and detaches in onDestroy. During inflation the factory builds each view tagged skin:enable
 * itself. It collects that view's registered attributes whose values are resource references and
 * stores the view with its attrs as a SkinItem. onThemeUpdate later reapplies every stored item.
 * mSkinItems therefore keeps references to this activity's views until onDestroy clears it.
 */
package solid.ren.skinlibrary.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.LayoutInflaterCompat;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Base of the skinnable screens. Its inflater factory makes the views marked skin:enable="true"
 * itself and keeps their registered attributes; they get the current mode when they are made and
 * again whenever SkinManager changes it while this activity lives. The factory is copied into the
 * inflaters cloned from this activity's (fragments, dialogs, adapters inflating with it).
 */
public class SkinBaseActivity extends FragmentActivity {
    /**
     * Where a tag without a package is looked for, in the order the framework's own inflater
     * tries them.
     */
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    /**
     * The list grows with every tracked view inflated through this activity's factory. Only
     * onDestroy empties it.
     */
    private final List<SkinItem> mSkinItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A factory can be set only once per inflater, and before anything is inflated.
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), new SkinInflaterFactory());
        super.onCreate(savedInstanceState);
        // Attaching after super means SkinManager reaches this activity from here until onDestroy
        // detaches it.
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().detach(this);
        mSkinItems.clear();
    }

    /**
     * Applies the current mode to every skinnable view made so far. SkinManager calls it when the
     * mode changes.
     */
    public void onThemeUpdate() {
        // Each item reapplies all of its attrs, so a view skinned on both src and a colour gets
        // both changes.
        for (SkinItem item : mSkinItems) {
            item.apply();
        }
    }

    /**
     * Makes a view of the given tag the way LayoutInflater would: a name with a '.' is a full
     * class name, any other is tried under the framework packages.
     */
    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            // A name containing a dot, such as com.jalrano.browser.view.FlowLayout, is loaded as
            // written. A name such as TextView is tried under android.widget. first.
            if (name.indexOf('.') != -1) {
                return inflater.createView(context, name, null, attrs);
            }
            // The loop stops one prefix short so that the last attempt runs outside it. That
            // attempt's ClassNotFoundException is not swallowed and reaches the outer catch.
            for (int i = 0; i < CLASS_PREFIXES.length - 1; i++) {
                try {
                    return inflater.createView(context, name, CLASS_PREFIXES[i], attrs);
                } catch (ClassNotFoundException e) {
                    // Not in this package, try the next one.
                }
            }
            return inflater.createView(context, name, CLASS_PREFIXES[CLASS_PREFIXES.length - 1], attrs);
        } catch (ClassNotFoundException e) {
            // getPositionDescription locates the failure in the layout file, and initCause keeps
            // the original lookup error.
            InflateException ie = new InflateException(attrs.getPositionDescription() + ": Error inflating class " + name);
            ie.initCause(e);
            throw ie;
        }
    }

    /**
     * The registered attributes of the view whose value is a resource reference ("@" and its id),
     * each as its own attr holding the resource's id, entry name and type name.
     */
    private List<SkinAttr> getSkinAttrs(Context context, AttributeSet attrs) {
        List<SkinAttr> skinAttrs = new ArrayList<>();
        Resources resources = context.getResources();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            SkinAttr supportAttr = SkinConfig.getSupportAttr(attrs.getAttributeName(i));
            String value = attrs.getAttributeValue(i);
            // Literal values and anything else not starting with @ are skipped; only @ references
            // name a resource that has a night twin.
            if (supportAttr == null || !value.startsWith("@")) {
                continue;
            }
            // Everything after the @ must be decimal digits; any other form throws
            // NumberFormatException here, during inflation.
            int id = Integer.parseInt(value.substring(1));
            // The entry and type names come from the compiled resources. For drawable/bottom_home
            // they are bottom_home and drawable, which later select bottom_home_night.
            skinAttrs.add(supportAttr.newInstance(id, resources.getResourceEntryName(id), resources.getResourceTypeName(id)));
        }
        return skinAttrs;
    }

    /**
     * Makes and collects the views marked skin:enable="true"; every other view is left to the
     * default creation (returning null passes it on).
     */
    private class SkinInflaterFactory implements LayoutInflater.Factory2 {
        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            // Untagged views return null at once, so the inflater builds them itself and they are
            // never reapplied.
            if (!attrs.getAttributeBooleanValue(SkinConfig.NAMESPACE, SkinConfig.ATTR_SKIN_ENABLE, false)) {
                return null;
            }
            // A tagged view is built here even if it has no registered attrs; such a view is
            // returned but not tracked.
            View view = createView(name, context, attrs);
            List<SkinAttr> skinAttrs = getSkinAttrs(context, attrs);
            if (!skinAttrs.isEmpty()) {
                SkinItem item = new SkinItem(view, skinAttrs);
                mSkinItems.add(item);
                // A view made while night mode is on starts in night mode.
                if (SkinConfig.isInNightMode(context)) {
                    // Nothing is applied in day mode, because the inflated attributes already hold
                    // the day resources.
                    item.apply();
                }
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // The parentless overload forwards with a null parent, so both inflater entry points
            // follow the same rules.
            return onCreateView(null, name, context, attrs);
        }
    }

    /**
     * A skinnable view and its attributes.
     */
    private static class SkinItem {
        private final View mView;
        private final List<SkinAttr> mAttrs;

        SkinItem(View view, List<SkinAttr> attrs) {
            // Each attr in the list was created by newInstance for this view alone, so no attr
            // object is shared between views.
            mView = view;
            mAttrs = attrs;
        }

        void apply() {
            for (SkinAttr attr : mAttrs) {
                attr.apply(mView);
            }
        }
    }
}
