/*
 * Starts the app as a launcher would, under Robolectric, and prints what a user would see. main
 * runs the nested Launch test through JUnitCore so the Robolectric runner can build the Android
 * environment, prints any failure traces to stderr and exits with 0 only on success. Launch builds
 * the manifest's launcher activity, prints its visible text views, presses its button, then builds
 * and prints the screen that press started. It finally waits until the device registration shows
 * up in the shared preferences.
 */
package gov.mivivik.lotis;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric (its host here), against the replacement server (stubs/server),
 * which it starts on a free port: the manifest's launcher activity, its views, then a press of its
 * button and the screen that opens. Run: mvn -q test-compile exec:java
 */
public final class AppLauncher {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Launch.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            System.out.println("replacement server: " + Support.server().address());
            Context ctx = RuntimeEnvironment.getApplication();
            // The package manager's launch intent names the manifest's launcher activity; its
            // class is loaded by name, hence the unchecked cast.
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            print(a);
            a.findViewById(R.id.button).performClick();
            // Robolectric only records the started intent, so the next screen is built here from
            // that same intent to keep its extras.
            Intent next = shadowOf(a).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            print(Robolectric.buildActivity(nextCls, next).setup().get());
            Support.waitFor(() -> Support.prefs().contains("memberkey"));
            System.out.println("device registered: uuid " + Support.prefs().getString("uuid", ""));
        }

        private static void print(Activity a) {
            // Idles the main looper first so work posted during setup has run before the views are
            // read.
            shadowOf(getMainLooper()).idle();
            System.out.println("== " + a.getClass().getSimpleName());
            dump(a.getWindow().getDecorView(), "");
        }

        private static void dump(View v, String indent) {
            // An invisible view ends the walk for its whole subtree, because the return comes
            // before the children are visited.
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView) {
                // Buttons and EditTexts are TextViews too; only an EditText adds its hint, and
                // only when one is set.
                String hint = v instanceof EditText && ((EditText) v).getHint() != null
                        ? " hint=\"" + ((EditText) v).getHint() + "\"" : "";
                System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"" + hint);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
