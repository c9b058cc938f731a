/*
 * Drives the agent screens under Robolectric. Each test starts from the menu hub that
 * Support.registerDevice returns and reaches the agent login screen through the hub's fifth item.
 * The login helper types a code and password, presses login and casts whatever screen the login
 * screen starts to the OTP screen, while loginWithOtp hands the whole login and OTP path to
 * Support.loginAgent. Tests judge each step by toasts, field errors, intent extras, shared
 * preference values and the next activity a screen started, waiting with Support.waitFor wherever
 * the answer depends on a server reply.
 */
package gov.mivivik.lotis;

import static gov.mivivik.lotis.Support.awaitNext;
import static gov.mivivik.lotis.Support.open;
import static gov.mivivik.lotis.Support.type;
import static gov.mivivik.lotis.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import gov.mivivik.lotis.activity.AgentDashboardActivity;
import gov.mivivik.lotis.activity.AgentLoginActivity;
import gov.mivivik.lotis.activity.AgentOtpActivity;
import gov.mivivik.lotis.activity.AgentProfileActivity;
import gov.mivivik.lotis.activity.MenuActivity;
import gov.mivivik.lotis.activity.NewPasswordActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Agent login, OTP, forgotten password, dashboard and profile against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    /**
     * Hub set up before every test; every helper opens its first screen from it.
     */
    private MenuActivity menu;

    /**
     * Runs before each test, so no test relies on another having registered the device.
     */
    @Before
    public void registerDevice() {
        menu = Support.registerDevice();
    }

    /**
     * The fifth hub entry is the agent login screen, as the hub order checked in LaunchTest shows.
     */
    private AgentLoginActivity loginScreen() {
        return open(menu, R.id.menu_item_5);
    }

    /**
     * Returns the screen the login press leads to; the cast throws ClassCastException if that
     * screen is not the OTP screen, which fails the caller's test.
     */
    private AgentOtpActivity login(String code, String password) {
        AgentLoginActivity login = loginScreen();
        type(login, R.id.username, code);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_button).performClick();
        return (AgentOtpActivity) awaitNext(login);
    }

    /**
     * The cast fails the test unless Support.loginAgent ends on the dashboard.
     */
    private AgentDashboardActivity loginWithOtp(String code, String password) {
        return (AgentDashboardActivity) Support.loginAgent(menu, code, password);
    }

    /**
     * Checks what the OTP screen receives: the action extra marks it as a login, and the agent's
     * full name is already stored in the AgentDetails preferences by then.
     */
    @Test
    public void loginSendsTheOtp() {
        AgentOtpActivity otp = login("AG1001", "Lotis@2026");
        assertEquals("OTP sent to your Registered Phone Number", ShadowToast.getTextOfLatestToast());
        assertEquals("login", otp.getIntent().getStringExtra("action"));
        // The code travels as a six-digit intent extra, which is how the other tests read the
        // right OTP to type back.
        assertTrue(otp.getIntent().getStringExtra("otp").matches("\\d{6}"));
        assertEquals("Anitha Kumari", otp.getSharedPreferences("AgentDetails", Context.MODE_PRIVATE).getString("agent_full_name", ""));
    }

    /**
     * Three presses, ordered by how far each gets: empty fields stop at the code field's error, a
     * password failing the local rules stops at a toast, and only a well-formed wrong password
     * reaches the server, hence the wait for its reply.
     */
    @Test
    public void loginChecks() {
        AgentLoginActivity login = loginScreen();
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Agent Code cannot be empty", ((EditText) login.findViewById(R.id.username)).getError());
        type(login, R.id.username, "AG1001");
        type(login, R.id.password, "weakpass");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Please correct the errors in the form.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "Wrong@2026");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> "Invalid Password".equals(ShadowToast.getTextOfLatestToast()));
        // A null next activity means none of the three presses left the login screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void otpOpensTheDashboardOnlyWhenRight() {
        AgentOtpActivity otp = login("AG1001", "Lotis@2026");
        // Types a code that always differs from the one sent: 111111 if the sent code happens to
        // be 000000, otherwise 000000.
        type(otp, R.id.otp, "000000".equals(otp.getIntent().getStringExtra("otp")) ? "111111" : "000000");
        otp.findViewById(R.id.submit_button).performClick();
        assertEquals("Invalid OTP. Please try again.", ShadowToast.getTextOfLatestToast());
        // Right after a failed attempt the resend link is still hidden; advancing the main looper
        // clock by 61 seconds runs the delayed work that makes it visible.
        assertEquals(View.INVISIBLE, otp.findViewById(R.id.resend_otp).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.resend_otp).getVisibility());
        // Now the code from the intent extra, which must set the logged-in flag and start the
        // dashboard.
        type(otp, R.id.otp, otp.getIntent().getStringExtra("otp"));
        otp.findViewById(R.id.submit_button).performClick();
        assertTrue(otp.getSharedPreferences("AgentPrefs", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
        assertEquals(AgentDashboardActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordGivesANewOneThatLogsIn() {
        Activity forget = open(loginScreen(), R.id.forget_password);
        // The verify button stays gone until an OTP has been sent.
        assertEquals(View.GONE, forget.findViewById(R.id.verify_button).getVisibility());
        type(forget, R.id.username, "AG1002");
        forget.findViewById(R.id.send_otp_button).performClick();
        // Sending the OTP for the agent code starts the same OTP screen class that login uses.
        AgentOtpActivity otp = (AgentOtpActivity) awaitNext(forget);
        type(otp, R.id.otp, otp.getIntent().getStringExtra("otp"));
        otp.findViewById(R.id.submit_button).performClick();
        // A correct OTP here leads to the new-password screen, which shows the agent code and a
        // generated password.
        NewPasswordActivity shown = (NewPasswordActivity) Support.startNext(otp);
        assertEquals("AG1002", ((TextView) shown.findViewById(R.id.agent_code)).getText().toString());
        String password = ((TextView) shown.findViewById(R.id.new_password)).getText().toString();
        // The generated password needs an upper case letter, a lower case letter, a digit and one
        // of @#$%^&+=!, with no whitespace and at least eight characters.
        assertTrue(password.matches("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[@#$%^&+=!])[^\\s]{8,}$"));
        // Passes only if the login helper's cast to the OTP screen holds, so the server must
        // accept the new password.
        login("AG1002", password);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Figures load from the server after the dashboard opens, so the test waits until all three
     * value texts are filled before switching between them.
     */
    @Test
    public void dashboardShowsTheAgentsFigures() {
        AgentDashboardActivity dashboard = loginWithOtp("AG1001", "Lotis@2026");
        assertEquals("Hello,\nAnitha Kumari", text(dashboard, R.id.username_text));
        waitFor(() -> !text(dashboard, R.id.selectedValueText).isEmpty()
                && !text(dashboard, R.id.selectedValueText_agentPrize).isEmpty()
                && !text(dashboard, R.id.selectedValueText_ticketPrize).isEmpty());
        // Each button picks which figure a text shows: pending or successful counts in the first,
        // commission or purchaser prize in the second, and the weekly button sets the third.
        dashboard.findViewById(R.id.pendingButton).performClick();
        assertEquals("1", text(dashboard, R.id.selectedValueText));
        dashboard.findViewById(R.id.successButton).performClick();
        assertEquals("2", text(dashboard, R.id.selectedValueText));
        dashboard.findViewById(R.id.commissionButton).performClick();
        assertEquals("2250", text(dashboard, R.id.selectedValueText_agentPrize));
        dashboard.findViewById(R.id.purchaserPrizeButton).performClick();
        assertEquals("1000", text(dashboard, R.id.selectedValueText_agentPrize));
        dashboard.findViewById(R.id.weeklyButton).performClick();
        // Only checked to be positive; parseLong throws if the text is not a whole number.
        assertTrue(Long.parseLong(text(dashboard, R.id.selectedValueText_ticketPrize)) > 0);
    }

    @Test
    public void dashboardButtonsTappedWithoutFigures() {
        // Built directly, without login, so there is no agent to fetch figures for; the taps must
        // leave the texts empty instead of failing.
        AgentDashboardActivity dashboard = org.robolectric.Robolectric.buildActivity(AgentDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dashboard.findViewById(R.id.pendingButton).performClick();
        dashboard.findViewById(R.id.commissionButton).performClick();
        dashboard.findViewById(R.id.weeklyButton).performClick();
        assertEquals("", text(dashboard, R.id.selectedValueText));
        assertEquals("", text(dashboard, R.id.selectedValueText_ticketPrize));
    }

    @Test
    public void profileAndLogout() {
        AgentDashboardActivity dashboard = loginWithOtp("AG1001", "Lotis@2026");
        // The profile opens from the dashboard's profile section and shows the logged-in agent's
        // name, code and phone.
        AgentProfileActivity profile = open(dashboard, R.id.profile_section);
        assertEquals("Anitha Kumari", text(profile, R.id.full_name));
        assertEquals("AG1001", text(profile, R.id.user_name));
        assertEquals("9447000001", text(profile, R.id.phone));
        // The hamburger opens the side menu; after its first item starts a screen and a second of
        // looper time passes, the menu must be hidden again with no animation left on the overlay.
        profile.findViewById(R.id.hamburgicon).performClick();
        profile.findViewById(R.id.menu_item_1).performClick();
        Support.startNext(profile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, profile.findViewById(R.id.menunavigation).getVisibility());
        assertEquals(null, profile.findViewById(R.id.overlay_content).getAnimation());
        profile.findViewById(R.id.logout_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The default is true, so this passes only if logout wrote false.
        assertFalse(profile.getSharedPreferences("AgentPrefs", Context.MODE_PRIVATE).getBoolean("isLoggedIn", true));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(AgentLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loginScreen() instanceof AgentLoginActivity);
    }

    /**
     * Screens expected from menu_item_1 onward, in the same order as the hub entries in
     * LaunchTest; assertMenuOpens indexes it by item number minus one.
     */
    private static final String[] PUBLIC_MENU = {"ResultActivity", "HomeActivity", "PrizeCheckActivity",
        "PrizeClaimedActivity", "AgentLoginActivity", "HelpActivity", "FaqActivity", "FileListActivity"};

    /**
     * Looks each menu_item_N id up by name so a screen with fewer items can be checked;
     * getIdentifier gives 0 for a name with no id, findViewById then returns null and the click
     * throws.
     */
    private void assertMenuOpens(Activity screen, int items) {
        for (int i = 0; i < items; i++) {
            int id = screen.getResources().getIdentifier("menu_item_" + (i + 1), "id", screen.getPackageName());
            screen.findViewById(id).performClick();
            // The message names the screen and item, so a failure shows which entry opened the
            // wrong screen.
            assertEquals(screen.getClass().getSimpleName() + " item " + (i + 1), PUBLIC_MENU[i],
                    Support.startNext(screen).getClass().getSimpleName());
        }
    }

    @Test
    public void sideMenusOfTheLoginScreens() {
        AgentLoginActivity login = loginScreen();
        // The login screen carries all eight entries; the forgotten-password and OTP screens are
        // checked on the first seven only.
        assertMenuOpens(login, 8);
        assertMenuOpens(open(login, R.id.forget_password), 7);
        assertMenuOpens(login("AG1001", "Lotis@2026"), 7);
    }
}
