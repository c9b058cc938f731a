/*
 * Runs the three ticket checks against the replacement server, each from a freshly registered hub.
 * openCheck opens a check screen and waits until the stored init hash changes, the sign that the
 * screen's draw_date refresh has finished. A check then carries a current hash. check and genuine
 * fill the date, series and number, press verify, solve the captcha and return the message of the
 * alert the reply brings. genuine also asserts exactly one dialog is added. Other tests cover
 * field validation errors and a wrong captcha, which toasts and leaves the captcha dialog open.
 */
package gov.mivivik.lotis;

import static gov.mivivik.lotis.Support.awaitAlert;
import static gov.mivivik.lotis.Support.open;
import static gov.mivivik.lotis.Support.prefs;
import static gov.mivivik.lotis.Support.solveCaptcha;
import static gov.mivivik.lotis.Support.type;
import static gov.mivivik.lotis.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import gov.mivivik.lotis.activity.HomeActivity;
import gov.mivivik.lotis.activity.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ticket genuineness, prize check and prize-claimed check against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TicketCheckTest {

    // Draw 107 (WIN-WIN, 16/11/2026) in stubs/server/data.json
    private static final String DATE = "16/11/2026";
    /**
     * The registered hub every check screen is opened from.
     */
    private MenuActivity menu;

    @Before
    public void registerDevice() {
        menu = Support.registerDevice();
    }

    /** Opens a check screen from the hub and waits for its "draw_date" hash refresh. */
    private Activity openCheck(int menuItem) {
        // Read before opening, since the screen's refresh may replace the hash as soon as it
        // starts.
        String hash = prefs().getString("inithash", "");
        Activity screen = open(menu, menuItem);
        waitFor(() -> !hash.equals(prefs().getString("inithash", "")));
        return screen;
    }

    private String genuine(String series, String ticket, String secret) {
        Activity home = openCheck(R.id.menu_item_2);
        assertTrue(home instanceof HomeActivity);
        type(home, R.id.scheme_spinner, DATE);
        type(home, R.id.series_spinner, series);
        type(home, R.id.ticket_number_text, ticket);
        type(home, R.id.secret_number_text, secret);
        home.findViewById(R.id.verify_ticket).performClick();
        solveCaptcha();
        // Counted after the captcha, so the assert catches a second dialog raised for the same
        // reply.
        int shown = ShadowDialog.getShownDialogs().size();
        String message = awaitAlert();
        assertEquals("one reply, one dialog", shown + 1, ShadowDialog.getShownDialogs().size());
        return message;
    }

    @Test
    public void genuineTicket() {
        // Lower-case series and secret still give Genuine Ticket.
        assertEquals("Genuine Ticket", genuine("wh", "379146", "wfzbx7"));
    }

    @Test
    public void wrongSecretOrUnsoldTicket() {
        // Same ticket with a wrong secret gives "Invalid"; an unsold number gives "Ticket not
        // found".
        assertEquals("Invalid", genuine("WH", "379146", "AAAAAA"));
        assertEquals("Ticket not found", genuine("WH", "111111", "WFZBX7"));
    }

    @Test
    public void genuinenessInputRules() {
        Activity home = openCheck(R.id.menu_item_2);
        // Keys are appended one by one so the series input rules see each: "w1h" ends as "WH", the
        // digit dropped and the letters in upper case.
        for (char key : "w1h".toCharArray()) {
            ((EditText) home.findViewById(R.id.series_spinner)).append(String.valueOf(key));
        }
        assertEquals("WH", ((EditText) home.findViewById(R.id.series_spinner)).getText().toString());
        // Verify with no draw date puts an error on the date field.
        home.findViewById(R.id.verify_ticket).performClick();
        assertEquals("Please select Draw Date", ((EditText) home.findViewById(R.id.scheme_spinner)).getError());
        type(home, R.id.scheme_spinner, DATE);
        type(home, R.id.ticket_number_text, "12345");
        home.findViewById(R.id.verify_ticket).performClick();
        // A five-digit ticket number is refused with a field error.
        assertEquals("Please enter a valid 6-digit ticket number",
                ((EditText) home.findViewById(R.id.ticket_number_text)).getError());
    }

    /**
     * number has the form "WH-379146": the first two characters are the series, and from index 3
     * on the six digits after the dash.
     */
    private String check(int menuItem, int date, int series, int ticket, int button, String drawDate, String number) {
        Activity screen = openCheck(menuItem);
        ((EditText) screen.findViewById(date)).setText(drawDate);
        type(screen, series, number.substring(0, 2));
        type(screen, ticket, number.substring(3));
        screen.findViewById(button).performClick();
        solveCaptcha();
        return awaitAlert();
    }

    private String prize(String drawDate, String number) {
        return check(R.id.menu_item_3, R.id.scheme_spinner_prize, R.id.series_spinner_prize,
                R.id.ticket_number_prize, R.id.verify_prize, drawDate, number);
    }

    private String claimed(String number) {
        return check(R.id.menu_item_4, R.id.scheme_spinner_claimed, R.id.series_spinner,
                R.id.ticket_number_claimed, R.id.verify_prize_claimed, DATE, number);
    }

    @Test
    public void prizeCheck() {
        // WH-379146 holds the 1st prize of draw 107; WH-373937 holds none.
        assertEquals("Congratulations! Ticket WH-379146 has won the 1st Prize of Rs. 7500000/-", prize(DATE, "WH-379146"));
        assertEquals("Sorry!! Better Luck Next Time...", prize(DATE, "WH-373937"));
    }

    @Test
    public void prizeCheckTakesTheDrawOfTheDayThatHoldsTheTicket() {
        // 20/11/2026 has NIRMAL's draw and BHAGYATHARA's; 16/12/2026 only AKSHAYA's, not yet published
        assertEquals("Congratulations! Ticket BF-176211 has won the 1st Prize of Rs. 120000000/-", prize("20/11/2026", "BF-176211"));
        // A day whose only draw is unpublished gives the not-published message instead of a prize
        // answer.
        assertEquals("Result Not Yet Published", prize("16/12/2026", "AB-940600"));
    }

    @Test
    public void prizeClaimedCheck() {
        // Claim outcomes: a claimed 3rd prize, an unclaimed 1st prize, and a ticket with no prize.
        assertEquals("The 3rd Prize of Rs. 5000/- on ticket WH-252945 has been claimed.", claimed("WH-252945"));
        assertEquals("The 1st Prize of Rs. 7500000/- on ticket WH-379146 has not been claimed yet.", claimed("WH-379146"));
        assertEquals("Sorry!! Better Luck Next Time...", claimed("WH-373937"));
    }

    @Test
    public void wrongCaptchaSendsNothing() {
        Activity screen = openCheck(R.id.menu_item_3);
        ((EditText) screen.findViewById(R.id.scheme_spinner_prize)).setText(DATE);
        type(screen, R.id.series_spinner_prize, "WH");
        type(screen, R.id.ticket_number_prize, "379146");
        screen.findViewById(R.id.verify_prize).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputCaptcha)).setText("wrong!");
        dialog.findViewById(R.id.verifyCaptchaButton).performClick();
        // A wrong captcha toasts the failure and the captcha dialog stays open.
        assertEquals("CAPTCHA Verification Failed!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
