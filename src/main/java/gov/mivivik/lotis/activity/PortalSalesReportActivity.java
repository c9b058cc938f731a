/*
 * Lets the user choose a From and To date through validated date pickers, expand or collapse a
 * reports list, and jump to other screens from navigation entries. The two Calendar fields are
 * shared state, and the order matters: a To date can only be picked once a From date exists. Each
 * picker checks its choice against the other field before storing it and writing it onto its
 * button as day/month/year. The hamburger listener fades menuNavigation in or out and keeps
 * cardnav's visibility matched to it. navmenuitems starts the chosen activity at once and posts
 * the menu close 200 ms later.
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
 * Report screen with a From/To date pair and a slide-out navigation menu (menuNavigation plus cardnav)
 * opened by the hamburger icon. Each menu entry closes the menu and launches another activity.
 */
public class PortalSalesReportActivity extends AppCompatActivity {

    /**
     * Tapping this icon is the only path in the code that opens the menu; navmenuitems can only
     * close it.
     */
    private ImageView hamburgimg;
    /**
     * Its visibility is the one flag every menu handler reads to decide whether the menu is open.
     */
    private RelativeLayout menuNavigation;
    /**
     * Never tested itself; it is shown and hidden alongside menuNavigation, but only
     * menuNavigation is ever animated.
     */
    private CardView cardnav;
    private ImageView abovenav;

    /**
     * Both buttons open a date picker and later show the accepted date as day/month/year, with the
     * month counted from 1.
     */
    private Button fromDate, toDate;
    /**
     * Null until a From date is accepted; showToDatePicker refuses to open while it is null, so it
     * gates every To selection.
     */
    private Calendar fromCalendar;
    /**
     * Null until a To date is accepted; while it is null the From picker accepts any date.
     */
    private Calendar toCalendar;



    /**
     * Binds views and attaches the date and hamburger listeners. toggleReports and navmenuitems
     * are not attached here; they are public methods taking a View, the form a layout click
     * attribute calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_portal_sales_report);

        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);

        // These lookups must find their views before the listeners below are set, since a missing
        // id yields null.
        fromDate = findViewById(R.id.from_date_spinner);
        toDate = findViewById(R.id.to_date_spinner);

        // Set button click listeners
        fromDate.setOnClickListener(v -> showFromDatePicker());
        // The To button goes through showToDatePicker, which does nothing useful until a From date
        // exists.
        toDate.setOnClickListener(v -> showToDatePicker());

        // Toggles the menu with a 500 ms fade. The direction comes only from menuNavigation's visibility,
        // and cardnav just follows it.
        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // menuNavigation stays VISIBLE until the fade-out's onAnimationEnd runs. A tap during
                // those 500 ms therefore takes this branch again and starts another fade-out
                // instead of reopening the menu.
                if (menuNavigation.getVisibility() == View.VISIBLE) {
                    // Fade from opaque to transparent. fillAfter holds alpha at 0, so the menu
                    // does not flash back to full opacity in the gap before onAnimationEnd hides
                    // it.
                    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(500); // Animate over 500ms
                    animation.setFillAfter(true); // Keep the end state of the animation
                    // The listener is attached just after startAnimation; an Animation does not
                    // begin until the next frame is drawn, so onAnimationEnd still fires.
                    menuNavigation.startAnimation(animation);

                    // Set visibility to GONE after the animation ends
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Both views go GONE only here, at the end of the fade. That is what
                            // keeps menuNavigation VISIBLE during the fade, so the check above
                            // still sees an open menu.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                }

                else {
                    // Fade from transparent to opaque; with fillAfter set, alpha stays at 1 after
                    // the run instead of reverting.
                    AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(500); // Animate over 500ms
                    animation.setFillAfter(true); // Keep the end state of the animation
                    menuNavigation.startAnimation(animation);

                    // Show the menu while the fade-in runs
                    menuNavigation.setVisibility(View.VISIBLE);
                    // cardnav is not animated, so it appears at once while menuNavigation fades
                    // in.
                    cardnav.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * Opens a picker preset to today, not to any date chosen earlier. On a choice it refuses any
     * day later than the stored To date; otherwise it stores the choice in fromCalendar and shows
     * it on the button.
     */
    private void showFromDatePicker() {
        // Get current date
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Initialize the DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    // set() replaces only year, month and day. Hour, minute and milliseconds stay
                    // at the moment of the tap, so two Calendars for the same day usually differ
                    // in time.
                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.set(selectedYear, selectedMonth, selectedDay);

                    // Validate the selected date
                    if (toCalendar != null && selectedDate.after(toCalendar)) {
                        // Check if the selected From Date is equal to the To Date
                        if (!isSameDate(selectedDate, toCalendar)) {
                            // Reached only when the day is strictly later than the To day.
                            // isSameDate is needed because re-picking the To day gives a Calendar
                            // created later, so after() is true even though the dates match; that
                            // same-day case falls through and is accepted.
                            Toast.makeText(this, "From Date must be the To Date or before the To Date", Toast.LENGTH_SHORT).show();
                            return; // Exit without setting the date
                        }
                    }

                    // The stored Calendar carries the tap's time of day, which showToDatePicker's
                    // before() check relies on.
                    fromCalendar = selectedDate; // Update the From Date calendar
                    // selectedMonth counts from 0, so January arrives as 0 and is shown as 1. Day
                    // and month are not zero-padded, so the ninth of January reads 9/1 followed by
                    // the year.
                    String selectedDateString = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                    fromDate.setText(selectedDateString); // Update the From Date button text
                    Toast.makeText(this, "From Date Selected: " + selectedDateString, Toast.LENGTH_SHORT).show();
                }, year, month, day);

        // The callback runs later, only when the user confirms a date; cancelling the dialog
        // leaves both the Calendar field and the button text unchanged.
        datePickerDialog.show();
    }

    /**
     * Opens the To picker only after a From date exists, then accepts any day on or after it.
     */
    private void showToDatePicker() {
        // This guard makes the From date a prerequisite; while fromCalendar is null, toCalendar
        // can never be set.
        if (fromCalendar == null) {
            Toast.makeText(this, "Please select a From Date first", Toast.LENGTH_SHORT).show();
            return;
        }

        // Get current date
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Initialize the DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.set(selectedYear, selectedMonth, selectedDay);

                    // Validate the selected date
                    if (selectedDate.before(fromCalendar)) {
                        Toast.makeText(this, "To Date must be the same or after the From Date", Toast.LENGTH_SHORT).show();
                        return; // Exit without setting the date
                    }

                    // Once stored, toCalendar also limits the From picker, which compares every
                    // later From choice against it.
                    toCalendar = selectedDate; // Update the To Date calendar
                    // Same day/month/year text as the From button, with the month shifted up by
                    // one from Calendar's 0-based value.
                    String selectedDateString = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                    toDate.setText(selectedDateString); // Update the To Date button text
                    Toast.makeText(this, "To Date Selected: " + selectedDateString, Toast.LENGTH_SHORT).show();
                }, year, month, day);

        datePickerDialog.show();
    }

    /**
     * Compares only year, month and day of month, ignoring time of day. Both callers pass
     * Calendars from Calendar.getInstance(), which use the default time zone, so the fields
     * describe the same calendar day.
     */
    private boolean isSameDate(Calendar date1, Calendar date2) {
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Looks up reports_list and arrow_icon on every call instead of caching them. Any state other
     * than GONE, INVISIBLE included, counts as expanded and is collapsed on the next tap.
     */
    public void toggleReports(View view) {
        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView arrowIcon = findViewById(R.id.arrow_icon);

        // The arrow image is switched in the same branch as the list, so the two stay in step.
        if (reportsList.getVisibility() == View.GONE) {
            // Show reports list and change arrow to pointing upwards
            reportsList.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.up_arrow); // Change to an upward arrow
        } else {
            // Hide reports list and change arrow to pointing downwards
            reportsList.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.down_arrow); // Change back to downward arrow
        }
    }


    /**
     * Each recognised id posts a menu close 200 ms ahead and starts its activity immediately, so
     * the new screen is launched before the close runs. An id with no case falls through the
     * switch and does nothing.
     */
    public void navmenuitems(View view) {
        // view.getId() is matched against R.id constants, so only taps on views with these ids
        // have any effect.
        switch (view.getId()) {
            case R.id.report_1:
                // new Handler() with no Looper argument binds to the calling thread's Looper;
                // click handlers run on the main thread, so the Runnable runs there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the Runnable runs, since the menu may already be
                        // closed by then.
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            // Unlike the hamburger handler, GONE is set right after startAnimation
                            // instead of in an animation listener.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Handle report 1 click
                startActivity(new Intent(getApplicationContext(), PrizePaymentReportActivity.class));
                break;
            // Same close-then-launch steps as report_1, differing only in the target activity;
            // every case below follows this shape except menu_item_5.
            case R.id.report_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Handle report 2 click
                startActivity(new Intent(getApplicationContext(), InvoicePrintReportActivity.class));
                break;
            case R.id.report_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentCashSummaryActivity.class));
                break;
            case R.id.report_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AllotmentHistoryActivity.class));
                break;
            case R.id.report_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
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
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PortalDefacementReportActivity.class));
                break;
            case R.id.report_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // The target here is this same class, PortalSalesReportActivity.
                startActivity(new Intent(getApplicationContext(), PortalSalesReportActivity.class));
                break;
            case R.id.report_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), StockSalesReportActivity.class));
                break;
            case R.id.report_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentPrizeTaxReportActivity.class));
                break;
            case R.id.report_10:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), ClaimedUnclaimedReportActivity.class));
                break;
            case R.id.report_11:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class));
                break;
            case R.id.report_12:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));
                break;

            // The menu_item cases reuse the report cases' pattern, each with its own target
            // activity.
            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;

            case R.id.menu_item_1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));
                break;

            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
                break;

            case R.id.menu_item_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
                break;


            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Get SharedPreferences
                SharedPreferences sharedPref = getSharedPreferences("AgentPrefs", Context.MODE_PRIVATE);
                // A missing isLoggedIn key counts as logged out, and a missing USERNAME gives an
                // empty string.
                boolean isLoggedIn = sharedPref.getBoolean("isLoggedIn", false);
                String username = sharedPref.getString("USERNAME", "");

                Intent intent;
                // Logged-in users go straight to the dashboard with the stored username attached
                // as the USERNAME extra; everyone else goes to the login screen.
                if (isLoggedIn) {
                    // If logged in, go to AgentDashboardActivity
                    intent = new Intent(getApplicationContext(), AgentDashboardActivity.class);
                    intent.putExtra("USERNAME", username);
                } else {
                    // If not logged in, go to AgentLoginActivity
                    intent = new Intent(getApplicationContext(), AgentLoginActivity.class);
                }
                // Only this case builds its Intent conditionally; the menu close is still posted
                // before the launch, as in the other cases.
                startActivity(intent);
                break;

            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                break;

            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), FaqActivity.class));
                break;

            case R.id.menu_item_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), OnlinePaymentActivity.class));
                break;

            case R.id.menu_item_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500); // Animate over 500ms
                            animation.setFillAfter(true); // Keep the end state of the animation
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentPrizeRequestActivity.class));
                // The last case; the switch has no default branch.
                break;
        }
    }
}
