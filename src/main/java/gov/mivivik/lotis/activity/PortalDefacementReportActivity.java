/*
 * Runs a report screen with a From/To date pair, a collapsible report list and a fading navigation
 * menu that opens other screens. onCreate binds the views and wires the two date buttons and the
 * hamburger icon. The date pickers store accepted days in fromCalendar and toCalendar, and each
 * picker reads the other's value to keep From on or before To; the To picker will not open until a
 * From date exists. toggleReports expands or collapses the report list and swaps its arrow.
 * navmenuitems maps a tapped view id to a target activity, which it starts at once, while a
 * Handler closes this screen's menu 200 ms later.
 */
package gov.mivivik.lotis.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import gov.mivivik.lotis.R;

import java.util.Calendar;

/**
 * Keeps the menu views and the two chosen dates in fields, so the click handlers and picker
 * callbacks, which all run later on the UI thread, share one state.
 */
public class PortalDefacementReportActivity extends AppCompatActivity {

    /**
     * hamburgimg is the tap target whose listener, set in onCreate, fades the menu in or out.
     */
    private ImageView abovenav, hamburgimg;
    /**
     * Never tested itself: every branch that changes menuNavigation's visibility sets cardnav to
     * the same value, so the two views open and close together.
     */
    private CardView cardnav;
    /**
     * Its visibility is the one flag for whether the menu is open. The hamburger toggle and each
     * delayed close Runnable in navmenuitems branch on it.
     */
    private RelativeLayout menuNavigation;
    /**
     * The buttons also show the chosen dates: their text becomes day/month/year once a pick passes
     * validation, and stays unchanged on a rejected pick.
     */
    private Button fromDate, toDate;
    /**
     * Both start null. fromCalendar becomes non-null on the first accepted From pick and gates the
     * To picker. While toCalendar is null the From check is skipped. Neither is reset to null
     * anywhere in this class.
     */
    private Calendar fromCalendar, toCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or each lookup returns null
        // and the listener setup throws.
        setContentView(R.layout.activity_portal_defacement_report);
        // hamburger menu
        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);

        // Initialize Buttons
        fromDate = findViewById(R.id.from_date_spinner);
        toDate = findViewById(R.id.to_date_spinner);

        // Set onClick listeners for the buttons
        fromDate.setOnClickListener(v -> showFromDatePicker());
        // The listeners only call the helpers. Each tap builds a new dialog, so it opens on
        // today's date, not on the date last chosen.
        toDate.setOnClickListener(v -> showToDatePicker());

        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle is keyed on menuNavigation alone, and cardnav just follows it. During a
                // fade-out menuNavigation is still VISIBLE until onAnimationEnd, so a second tap within
                // those 500 ms starts another fade-out rather than a fade-in.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // Fades from transparent to opaque over 500 ms, and setFillAfter keeps the
                    // final alpha after the animation ends.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(alphaAnimation);
                    // Unlike the fade-out, the views become VISIBLE at once here, so the fade-in
                    // plays on a view that is already being drawn.
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    // Fade from opaque to transparent. Both views stay VISIBLE until the listener
                    // below hides them, so the fade can be seen.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(alphaAnimation);
                    // The listener is attached after startAnimation. The callbacks still reach it
                    // because the animation starts on the next drawing pass, after this click
                    // handler returns.
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The views are hidden only here, once the 500 ms fade has run. GONE
                            // also removes them from layout, so they take no space until the next
                            // fade-in.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        });
    }

    // Display DatePickerDialog for "From Date"
    private void showFromDatePicker() {
        // Calendar.getInstance gives the current moment in the default time zone, and its year,
        // month and day seed the dialog so that it opens on today.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    // Logic to handle the selected date for "From Date"
                    Calendar selectedCalendar = Calendar.getInstance();
                    // set(year, month, day) changes only those fields, so selectedCalendar keeps
                    // the hour, minute and millisecond of the moment it was created. The after and
                    // before tests in both pickers therefore compare full instants, not bare days.
                    selectedCalendar.set(selectedYear, selectedMonth, selectedDay);

                    // Validate if From Date is the To Date or before it
                    if (toCalendar != null && selectedCalendar.after(toCalendar) && !isSameDate(selectedCalendar, toCalendar)) {
                        // The isSameDate term keeps a same-day pick valid. Because it was picked
                        // later, that pick falls after toCalendar as an instant but names the same
                        // day. Example: with To set to day 10, a From of day 10 passes and a From
                        // of day 11 is rejected.
                        Toast.makeText(this, "From Date must be the To Date or before the To Date", Toast.LENGTH_SHORT).show();
                    } else {
                        // Date validation passed, proceed with date selection
                        fromCalendar = selectedCalendar;
                        // DatePickerDialog months run from 0 to 11, so 1 is added for display.
                        // selectedDay 5 with selectedMonth 2 gives text that starts with 5/3/. No
                        // zero padding is added.
                        String fromDateText = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                        // Only this branch writes fromCalendar and the label, so a rejected pick
                        // leaves the last accepted From date in both.
                        fromDate.setText(fromDateText);
                        Toast.makeText(this, "From Date Selected: " + fromDateText, Toast.LENGTH_SHORT).show();
                    }
                }, year, month, day);
        // show returns at once. The lambda runs later, only when the user confirms a date, so
        // cancelling the dialog changes nothing.
        datePickerDialog.show();
    }

    // Display DatePickerDialog for "To Date"
    private void showToDatePicker() {
        // Blocking the To picker until a From date exists lets the To callback compare against
        // fromCalendar without a null check.
        if (fromCalendar == null) {
            Toast.makeText(this, "Please select a From Date first", Toast.LENGTH_SHORT).show();
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // The dialog opens on today whatever From date was chosen, and it sets no minimum date. An
        // earlier day can be selected and is caught only by the check in the callback.
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    // Logic to handle the selected date for "To Date"
                    Calendar selectedCalendar = Calendar.getInstance();
                    // As in the From picker, this Calendar keeps the current time of day, and it
                    // is created after fromCalendar was.
                    selectedCalendar.set(selectedYear, selectedMonth, selectedDay);

                    // Validate if To Date is the same as or after From Date
                    if (selectedCalendar.before(fromCalendar)) {
                        // before is a strict test on instants. A To pick on the same day as From
                        // was made later, so it is not before fromCalendar and passes. Example:
                        // with From on day 10, a To of day 9 is rejected, while day 10 or 11 is
                        // accepted.
                        Toast.makeText(this, "To Date must be the same or after the From Date", Toast.LENGTH_SHORT).show();
                    } else {
                        // Date validation passed, proceed with date selection
                        toCalendar = selectedCalendar;
                        String toDateText = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                        // Uses the same unpadded day/month/year format as the From label, with the
                        // month shifted from 0-based to 1-based.
                        toDate.setText(toDateText);
                        Toast.makeText(this, "To Date Selected: " + toDateText, Toast.LENGTH_SHORT).show();
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    // Helper method to check if two dates are the same
    private boolean isSameDate(Calendar calendar1, Calendar calendar2) {
        // Compares only the year, month and day-of-month fields and ignores the time of day that
        // the pickers' Calendars carry. Both arguments must be non-null, and each Calendar is read
        // in its own time zone.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Any state other than GONE, including INVISIBLE, counts as open and is collapsed. The views
     * are looked up on each call, so a layout missing either id makes the visibility or image call
     * throw.
     */
    public void toggleReports(View v) {

        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView arrowIcon = findViewById(R.id.arrow_icon);

        if (reportsList.getVisibility() == View.GONE) {
            reportsList.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.up_arrow); // Change to up arrow
        } else {
            reportsList.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.down_arrow); // Change to down arrow
        }

    }

    /**
     * Every case does the same two things. It posts a Runnable that closes the menu 200 ms later,
     * then starts its target activity straight away. An id that matches no case does nothing.
     */
    public void navmenuitems(View v) {

        // Dispatch is by the tapped view's id, so one handler serves both the numbered menu items
        // and the report entries.
        switch (v.getId()) {

            case R.id.menu_item_1:
                // A Handler built with no looper uses the calling thread's looper, here the main
                // thread, so the Runnable may touch views. The visibility check skips the fade if
                // the menu has already closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Code for the first menu item
                Intent resultIntent = new Intent(getApplicationContext(), ResultActivity.class);
                // The Intent takes the application context only to name its target. startActivity
                // is still called on this activity, so the new screen joins this task without
                // extra flags.
                startActivity(resultIntent);
                break;

            // Opens PrizeCheckActivity after queueing the same delayed menu close.
            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Code for the 3rd menu item
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
                break;

            // Opens PrizeClaimedActivity. The Runnable still runs once this screen is covered, so
            // the menu is already closed when the user comes back.
            case R.id.menu_item_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
                break;
            // Case order has no effect on dispatch, since each id matches at most one case. This
            // entry opens HomeActivity on top of this screen, which stays on the back stack.
            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;

            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // The login state is read from the private AgentPrefs file on every tap, so a
                // login or logout saved elsewhere takes effect at once. A missing isLoggedIn key
                // counts as logged out, and a missing USERNAME falls back to an empty string.
                SharedPreferences sharedPreferences = getSharedPreferences("AgentPrefs", Context.MODE_PRIVATE);
                boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);
                String savedUsername = sharedPreferences.getString("USERNAME", "");
                Intent intent;

                if (isLoggedIn) {
                    // User is logged in, redirect to Dashboard
                    intent = new Intent(getApplicationContext(), AgentDashboardActivity.class);
                    // Only the dashboard route passes USERNAME as an extra. The login screen gets
                    // no extras.
                    intent.putExtra("USERNAME", savedUsername);
                } else {
                    // User is not logged in, redirect to Login screen
                    intent = new Intent(getApplicationContext(), AgentLoginActivity.class);
                }
                // Either way a new activity is started over this one, and this screen is not
                // finished.
                startActivity(intent);
                break;

            // Opens HelpActivity after the shared delayed menu close.
            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                break;

            // Opens FaqActivity after the shared delayed menu close.
            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), FaqActivity.class));
                break;

            // Opens OnlinePaymentActivity after the shared delayed menu close.
            case R.id.menu_item_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), OnlinePaymentActivity.class));
                break;
            // Opens AgentPrizeRequestActivity. The report_ cases that follow use the same pattern
            // for entries in the report list that toggleReports shows.
            case R.id.menu_item_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentPrizeRequestActivity.class));
                break;

            // Opens PrizePaymentReportActivity after the shared delayed menu close.
            case R.id.report_1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizePaymentReportActivity.class));
                break;

            // Opens InvoicePrintReportActivity after the shared delayed menu close.
            case R.id.report_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), InvoicePrintReportActivity.class));
                break;

            // Opens AgentCashSummaryActivity after the shared delayed menu close.
            case R.id.report_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentCashSummaryActivity.class));
                break;

            // Opens AllotmentHistoryActivity after the shared delayed menu close.
            case R.id.report_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AllotmentHistoryActivity.class));
                break;

            // Opens PortalRemittanceReportActivity after the shared delayed menu close.
            case R.id.report_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PortalRemittanceReportActivity.class));
                break;

            case R.id.report_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Starts another instance of this same activity on top of the current one, with
                // its own menu views.
                startActivity(new Intent(getApplicationContext(), PortalDefacementReportActivity.class));
                break;

            // Opens PortalSalesReportActivity after the shared delayed menu close.
            case R.id.report_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PortalSalesReportActivity.class));
                break;

            // Opens StockSalesReportActivity after the shared delayed menu close.
            case R.id.report_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), StockSalesReportActivity.class));
                break;
            // Opens AgentPrizeTaxReportActivity after the shared delayed menu close.
            case R.id.report_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentPrizeTaxReportActivity.class));
                break;

            // Opens ClaimedUnclaimedReportActivity after the shared delayed menu close.
            case R.id.report_10:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), ClaimedUnclaimedReportActivity.class));
                break;

            // Opens PeriodWiseAgentPurchaseActivity after the shared delayed menu close.
            case R.id.report_11:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class));
                break;

            // Opens PortalBalanceMonitoringActivity. As in the other cases, the delayed Runnable
            // refers to this instance's menu fields, not to those of the screen being opened.
            case R.id.report_12:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after 200 milliseconds
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));
                break;
        }
    }
}
