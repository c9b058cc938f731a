/*
 * Robolectric tests of the logged-in agent screens. Each test starts from the screen that login()
 * reaches by registering the device and logging an agent in. The tests then click menu and report
 * entries, wait for lists that fill asynchronously, and check the screens opened, list contents,
 * payment totals, the date-order checks and menu visibility. The main looper is idled by hand
 * wherever a filter, a dialog or an animation must finish before an assertion.
 */
package gov.mivivik.lotis;

import static gov.mivivik.lotis.Support.choose;
import static gov.mivivik.lotis.Support.names;
import static gov.mivivik.lotis.Support.open;
import static gov.mivivik.lotis.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import gov.mivivik.lotis.activity.MenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

/** The agent side menu and the screens it opens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AgentMenuTest {

    /**
     * Package prefix that classOf joins to a simple class name.
     */
    private static final String PKG = "gov.mivivik.lotis.activity.";
    /**
     * Set again before each test, so no test sees another test's clicks.
     */
    private Activity dashboard;

    @Before
    public void login() {
        MenuActivity menu = Support.registerDevice();
        dashboard = Support.loginAgent(menu, "AG1001", "Lotis@2026");
    }

    @Test
    public void everyAgentMenuEntryOpensItsScreen() {
        // items and screens are parallel arrays of 21 entries each: entry i must open screen i.
        int[] items = {R.id.menu_item_1, R.id.menu_item_2, R.id.menu_item_3, R.id.menu_item_4, R.id.menu_item_5,
            R.id.menu_item_6, R.id.menu_item_7, R.id.menu_item_8, R.id.menu_item_9, R.id.report_1, R.id.report_2,
            R.id.report_3, R.id.report_4, R.id.report_5, R.id.report_6, R.id.report_7, R.id.report_8, R.id.report_9,
            R.id.report_10, R.id.report_11, R.id.report_12};
        String[] screens = {"ResultActivity", "HomeActivity", "PrizeCheckActivity", "PrizeClaimedActivity",
            "AgentDashboardActivity", "HelpActivity", "FaqActivity", "OnlinePaymentActivity", "AgentPrizeRequestActivity",
            "PrizePaymentReportActivity", "InvoicePrintReportActivity", "AgentCashSummaryActivity",
            "AllotmentHistoryActivity", "PortalRemittanceReportActivity", "PortalDefacementReportActivity",
            "PortalSalesReportActivity", "StockSalesReportActivity", "AgentPrizeTaxReportActivity",
            "ClaimedUnclaimedReportActivity", "PeriodWiseAgentPurchaseActivity", "PortalBalanceMonitoringActivity"};
        // The menu and the arrow are clicked once, before the loop; each entry is then clicked on
        // the same dashboard.
        dashboard.findViewById(R.id.hamburgicon).performClick();
        dashboard.findViewById(R.id.arrow_icon).performClick();
        ((android.view.View) dashboard.findViewById(R.id.arrow_icon).getParent()).performClick();
        List<String> opened = new ArrayList<>();
        for (int item : items) {
            dashboard.findViewById(item).performClick();
            // The screen each click started is taken with Support.startNext and its simple name is
            // recorded.
            Activity screen = Support.startNext(dashboard);
            opened.add(screen.getClass().getSimpleName());
            // Only this screen's title is checked, which shows that showPage filled the shared
            // page layout.
            if (screen.getClass().getSimpleName().equals("AllotmentHistoryActivity")) {
                assertEquals("Allotment History", ((TextView) screen.findViewById(R.id.page_title)).getText().toString());
            }
        }
        // Comparing whole lists also checks order, so a swapped or missing entry fails with both
        // lists shown.
        assertEquals(List.of(screens), opened);
    }

    private ListAdapter awaitList(Activity screen, int id) {
        AutoCompleteTextView field = screen.findViewById(id);
        // Waits until the adapter is set and holds at least one entry, because these lists fill
        // asynchronously; a list that stays empty never satisfies the wait.
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        return field.getAdapter();
    }

    @Test
    public void prizeRequestListsTheAgentsOffices() {
        // menu_item_9 opens the prize request screen, as in the first test's pairing.
        Activity request = open(dashboard, R.id.menu_item_9);
        ListAdapter offices = awaitList(request, R.id.office_spinner);
        assertEquals(List.of("Directorate, Thiruvananthapuram", "District Office, Kollam"), names(offices));
        ((AutoCompleteTextView) request.findViewById(R.id.office_spinner)).setText("Dis");
        // The filter publishes its results through the main looper, so the looper is idled before
        // the adapter is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // "Dis" lower-cased matches only the name beginning with "dis"; the other name begins with
        // "dir".
        assertEquals(List.of("District Office, Kollam"), names(offices));
        assertEquals(List.of("Agent Prize", "Sales Incentive", "Purchaser Prize"),
                names(((AutoCompleteTextView) request.findViewById(R.id.prize_type_spinner)).getAdapter()));
    }

    @Test
    public void onlinePaymentOfficesAndTotal() {
        Activity payment = open(dashboard, R.id.menu_item_8);
        // On this dashboard, menu_item_8 opens the online payment screen, whose office list has
        // six entries.
        assertEquals(6, awaitList(payment, R.id.office_spinner).getCount());
        ((EditText) payment.findViewById(R.id.sales_proceeds)).setText(".");
        // A lone dot is taken as zero instead of being refused, giving a total of 0.0.
        assertEquals("Rs. 0.0/-", ((TextView) payment.findViewById(R.id.total_value)).getText().toString());
        ((EditText) payment.findViewById(R.id.sales_proceeds)).setText("1200.5");
        ((EditText) payment.findViewById(R.id.consideration_part)).setText("300");
        // 1200.5 plus 300 gives 1500.5, shown in the same Rs. .../- format.
        assertEquals("Rs. 1500.5/-", ((TextView) payment.findViewById(R.id.total_value)).getText().toString());
    }

    @Test
    public void prizePaymentReportPickers() {
        dashboard.findViewById(R.id.report_1).performClick();
        Activity report = Support.startNext(dashboard);
        ListAdapter lotteries = awaitList(report, R.id.lottery_spinner);
        // report_1 opens the prize payment report with nine lotteries; choosing one fills the draw
        // list, expected newest first, from 586 down to 581.
        assertEquals(9, lotteries.getCount());
        AutoCompleteTextView lottery = report.findViewById(R.id.lottery_spinner);
        choose(lottery, "AKSHAYA");
        ListAdapter draws = awaitList(report, R.id.draw_spinner);
        assertEquals(List.of("586", "585", "584", "583", "582", "581"), names(draws));
    }

    private void pick(int year, int month, int day) {
        // Takes the last date dialog opened, sets the date, confirms with the positive button and
        // idles the looper so the field and any toast update.
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsRefuseAToDateBeforeTheFromDate() {
        for (String name : new String[] {"AgentCashSummaryActivity", "AgentPrizeTaxReportActivity",
            "ClaimedUnclaimedReportActivity", "PeriodWiseAgentPurchaseActivity", "PortalDefacementReportActivity",
            "PortalSalesReportActivity", "PrizePaymentReportActivity"}) {
            // Each report is built directly rather than through the menu, so this check does not
            // depend on navigation.
            Activity report = Robolectric.buildActivity(classOf(name)).setup().get();
            report.findViewById(R.id.to_date_spinner).performClick();
            // The report name is the assertion message, so a failure names the screen.
            assertEquals(name, "Please select a From Date first", ShadowToast.getTextOfLatestToast());
            report.findViewById(R.id.from_date_spinner).performClick();
            pick(2026, 11, 10);
            // DatePicker months are zero-based, so month 11 shows as 12 in the day/month/year
            // text.
            assertEquals(name, "10/12/2026", ((TextView) report.findViewById(R.id.from_date_spinner)).getText().toString());
            report.findViewById(R.id.to_date_spinner).performClick();
            pick(2026, 11, 5);
            // A To date five days before the From date is refused with a toast, and the field
            // keeps its placeholder text.
            assertEquals(name, "To Date must be the same or after the From Date", ShadowToast.getTextOfLatestToast());
            assertEquals(name, "To Date", ((TextView) report.findViewById(R.id.to_date_spinner)).getText().toString());
        }
    }

    @Test
    public void aReportOpenedFromItsOwnMenuLeavesTheFirstScreensMenuItsOwn() {
        String[] names = {"InvoicePrintReportActivity", "AgentCashSummaryActivity", "PortalDefacementReportActivity",
            "PortalSalesReportActivity", "StockSalesReportActivity", "AgentPrizeTaxReportActivity",
            "ClaimedUnclaimedReportActivity", "PeriodWiseAgentPurchaseActivity"};
        int[] items = {R.id.report_2, R.id.report_3, R.id.report_6, R.id.report_7, R.id.report_8, R.id.report_9,
            R.id.report_10, R.id.report_11};
        for (int i = 0; i < names.length; i++) {
            // Each report opens its own menu and clicks its own entry, which must start another
            // instance of the same class.
            Activity report = Robolectric.buildActivity(classOf(names[i])).setup().get();
            report.findViewById(R.id.hamburgicon).performClick();
            report.findViewById(items[i]).performClick();
            assertEquals(names[i], classOf(names[i]), Support.startNext(report).getClass());
            // One second covers the hide animation, so its end handler has set the menu to GONE on
            // the first screen.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(names[i], android.view.View.GONE, report.findViewById(R.id.menunavigation).getVisibility());
            report.findViewById(R.id.hamburgicon).performClick();
            // A tap after that shows the menu again at once, which proves the first screen still
            // controls its own menu.
            assertEquals(names[i], android.view.View.VISIBLE, report.findViewById(R.id.menunavigation).getVisibility());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(String name) {
        try {
            // An unknown name fails the test with an IllegalStateException instead of a checked
            // exception.
            return (Class<? extends Activity>) Class.forName(PKG + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
