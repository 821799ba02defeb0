/*
 * Builds an Activity under Robolectric and prints the visible part of its view tree. The class
 * name comes from the system property or, when that is absent or empty, from the package's
 * launcher intent, and that intent is handed to the activity. After setup the decor view is
 * measured and laid out at a fixed 720×1280 so the views have sizes. Then dump walks down from the
 * content frame, indenting two spaces per level.
 */
package com.jaldarex.bole;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's launcher Activity (or -Dactivity=fully.qualified.Name) and prints its visible view tree with
 * ids and texts. Surefire's default includes do not match it, so it runs only when asked for:
 * mvn -q test -Dtest=LaunchApp [-Dactivity=com.jaldarex.bole.view.first.LogoActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        Intent intent;
        if (name == null || name.isEmpty()) {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            // The launcher intent names its component, so the class to build is read from it. With
            // no launcher activity the intent is null and this line throws.
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(ctx, name);
        }
        // asSubclass throws ClassCastException when the named class is not an Activity, so a wrong
        // property stops the run here.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // EXACTLY specs force this size whatever the layouts ask for. Until measure and layout
        // have run, every view reports zero width and height.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + name);
        dump(a, a.findViewById(android.R.id.content), "");
    }

    private static void dump(Activity a, View v, String indent) {
        // Both INVISIBLE and GONE views are left out, together with all of their children.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? "" : " #" + idName(a, v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(a, g.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(Activity a, int id) {
        // Ids with no resource entry, such as generated ones, print in hex instead; 2131361810
        // prints as 7f0a0012.
        try { return a.getResources().getResourceEntryName(id); } catch (Exception e) { return Integer.toHexString(id); }
    }
}
