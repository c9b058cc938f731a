package gov.mivivik.lotis;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import gov.mivivik.lotis.activity.MenuActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import lotis.stub.LotisServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The replacement server for the tests, and waiting for its replies on the main looper. */
public final class Support {

    private static LotisServer server;

    private Support() {
    }

    /**
     * One server for each Robolectric sandbox (its classes, and so this field, are the sandbox's
     * own), on a free port; the app's server setting, a JVM-wide property, is pointed at it.
     */
    public static synchronized LotisServer server() {
        if (server == null) {
            try {
                server = LotisServer.start(Paths.get("stubs/server/data.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("lotis.server", server.address());
        return server;
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * FileProvider keeps each authority's paths in a static cache, while each test gets a new data
     * folder: the cache is emptied so that the test's own folder is used.
     */
    public static void forgetFileProviderPaths() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the public hub, which registers the device with the server. */
    public static MenuActivity registerDevice() {
        server();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor(() -> prefs().contains("memberkey"));
        return menu;
    }

    /** Idles the main looper until the condition holds, as replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs the agent in through the login and OTP screens; gives the dashboard. */
    public static Activity loginAgent(MenuActivity menu, String code, String password) {
        Activity login = open(menu, R.id.menu_item_5);
        type(login, R.id.username, code);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_button).performClick();
        Activity otp = awaitNext(login);
        type(otp, R.id.otp, otp.getIntent().getStringExtra("otp"));
        otp.findViewById(R.id.submit_button).performClick();
        return startNext(otp);
    }

    /** Waits for the screen a server reply opens, and starts it. */
    public static Activity awaitNext(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return startNext(from);
    }

    /** Presses a view and starts the screen it opens, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return (T) startNext(from);
    }

    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(screen, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity screen, int viewId, String text) {
        ((EditText) screen.findViewById(viewId)).setText(text);
    }

    /** Types the captcha the open captcha dialog shows and presses Verify. */
    public static void solveCaptcha() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = ((TextView) dialog.findViewById(R.id.captchaText)).getText().toString();
        ((EditText) dialog.findViewById(R.id.inputCaptcha)).setText(code);
        dialog.findViewById(R.id.verifyCaptchaButton).performClick();
    }

    /** Waits for a result dialog (Utils' alerts) and gives its message. */
    public static String awaitAlert() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The entries a dropdown offers now. */
    public static java.util.List<String> names(android.widget.ListAdapter adapter) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).toString());
        }
        return names;
    }

    /** Picks an entry of a dropdown, as a tap on its list row does. */
    public static void choose(android.widget.AutoCompleteTextView field, String entry) {
        android.widget.ListView rows = new android.widget.ListView(field.getContext());
        rows.setAdapter(field.getAdapter());
        int position = names(field.getAdapter()).indexOf(entry);
        assertTrue(entry + " in " + names(field.getAdapter()), position >= 0);
        field.setText(entry, false);
        field.getOnItemClickListener().onItemClick(rows, null, position, position);
    }

    /** Lays a list out tall enough for every row, as a screen the rows fit on would. */
    public static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(100000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 100000);
        return list;
    }
}
