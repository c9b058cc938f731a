package gov.mivivik.lotis;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import gov.mivivik.lotis.activity.MenuActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import lotis.stub.LotisServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The replacement server for the tests, and waiting for its replies on the main looper. */
public final class Support {

    private static LotisServer server;

    private Support() {
    }

    /** One server for the run, on a free port; the app's server setting points at it. */
    public static synchronized LotisServer server() {
        if (server == null) {
            try {
                server = LotisServer.start(Paths.get("stubs/server/data.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("lotis.server", server.address());
        }
        return server;
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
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
}
