/*
 * Drives a screen where the user picks a From and To date, opens and closes a side navigation
 * menu, expands a list of reports, and jumps from menu entries to other screens. Dates are chosen
 * in two picker dialogs that share the fields fromCalendar and toCalendar. The From date must be
 * chosen before the To picker will open, and each pick is checked against the other bound before
 * it is kept. The hamburger icon fades menuNavigation in or out, and cardnav follows its
 * visibility. Each menu entry starts its target screen at once and posts a short delayed task that
 * fades the menu out if it is still showing.
 */
package gov.mivivik.lotis.activity;

import android.app.DatePickerDialog;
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
 * Holds all of its state in the view fields and the two chosen-date calendars. Menu and report
 * clicks arrive through public methods that take a View, so they can serve as click handlers.
 */
public class AgentCashSummaryActivity extends AppCompatActivity {

    private ImageView hamburgimg;
    private RelativeLayout menuNavigation;
    /**
     * Always shown and hidden together with menuNavigation. Its visibility is never read, so
     * menuNavigation alone decides whether the menu counts as open.
     */
    private CardView cardnav;

    private ImageView abovenav;

    /**
     * The button text is replaced with the chosen date in d/M/yyyy form without zero padding, so
     * the button itself is what shows the current range.
     */
    private Button fromDate, toDate;  // Declare as Button for clickable buttons
    /**
     * Both stay null until a pick passes its check. toCalendar can only be set after fromCalendar,
     * because the To picker returns early while fromCalendar is null. Each keeps the time of day
     * from the moment it was picked, not midnight.
     */
    private Calendar fromCalendar, toCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null
        // and the listener setup fails.
        setContentView(R.layout.activity_agent_cash_summary);

        cardnav = findViewById(R.id.cardnav);
        // The toggle below decides open or closed from menuNavigation's visibility alone. cardnav is
        // always shown and hidden together with it.
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);

        fromDate = findViewById(R.id.from_date_spinner);
        toDate = findViewById(R.id.to_date_spinner);

        // Set Click Listeners to Open Date Picker Dialog
        fromDate.setOnClickListener(v -> showFromDatePicker());
        // Neither picker reads the other button's text. They compare only the saved calendars.
        toDate.setOnClickListener(v -> showToDatePicker());


        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Anything other than VISIBLE, including GONE or INVISIBLE, counts as closed and
                // takes the fade-in branch.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // Fade in animation
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(500);
                    // Keeps the final alpha of 1 after the 500 ms fade, so the menu does not snap
                    // back to the alpha it had before the animation.
                    fadeIn.setFillAfter(true);
                    menuNavigation.startAnimation(fadeIn);
                    // Set right after the animation starts, so the view is drawn during the fade
                    // instead of staying hidden.
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    // Fade out animation
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(500);
                    // Holds alpha at 0 when the fade ends, so the menu does not flash back to full
                    // opacity before the listener hides it.
                    fadeOut.setFillAfter(true);
                    // The menu stays VISIBLE for the whole 500 ms. A second tap in that time still
                    // takes this branch and starts another fade-out.
                    menuNavigation.startAnimation(fadeOut);

                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hiding only in onAnimationEnd lets the fade play out first. GONE
                            // also frees the menu's layout space and stops it from taking touches.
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

    private void showFromDatePicker() {
        // The dialog always opens on today's date, not on the date chosen last time.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, pickedYear, monthOfYear, dayOfMonth) -> {
                    // Get selected From date
                    Calendar selectedDate = Calendar.getInstance();
                    // Only year, month and day are replaced. The hour, minute and second of the
                    // moment of the pick stay on selectedDate and take part in the after() check
                    // below.
                    selectedDate.set(pickedYear, monthOfYear, dayOfMonth);

                    // If To date is selected and From date is greater than To date, show a message
                    if (toCalendar != null && selectedDate.after(toCalendar) &&
                            !isSameDate(selectedDate, toCalendar)) {
                        // A refused pick leaves fromCalendar and the button text as they were.
                        Toast.makeText(this, "From Date must be the To Date or before the To Date", Toast.LENGTH_SHORT).show();
                    } else {
                        // This object is kept as the new lower bound and is read by the To
                        // picker's before() check.
                        fromCalendar = selectedDate;
                        // The picker gives a zero-based month, so one is added for display. Day 5
                        // with monthOfYear 2 shows as "5/3/" followed by the year.
                        String selectedFromDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + pickedYear;
                        fromDate.setText(selectedFromDate); // Update From Date button
                        Toast.makeText(this, "From Date Selected: " + selectedFromDate, Toast.LENGTH_SHORT).show();
                    }
                }, year, month, day);

        datePickerDialog.show();
    }

    private void showToDatePicker() {
        // Without a From date there is nothing to compare against, and before(null) would fail.
        // The user is asked to pick From first and no dialog opens.
        if (fromCalendar == null) {
            Toast.makeText(this, "Please select a From Date first", Toast.LENGTH_SHORT).show();
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, pickedYear, monthOfYear, dayOfMonth) -> {
                    // Get selected To date
                    Calendar selectedDate = Calendar.getInstance();
                    // As in the From picker, the current clock time stays on this calendar. It is
                    // created after fromCalendar was saved, so picking the same day gives a later
                    // timestamp and passes the before() check.
                    selectedDate.set(pickedYear, monthOfYear, dayOfMonth);

                    // If To date is before From date, show a message
                    if (selectedDate.before(fromCalendar)) {
                        Toast.makeText(this, "To Date must be the same or after the From Date", Toast.LENGTH_SHORT).show();
                    } else {
                        // Once toCalendar is set, later From picks are checked against it. A From
                        // change that stays on or before this date is accepted without touching
                        // the To date.
                        toCalendar = selectedDate;
                        // Same d/M/yyyy text as the From button, with the zero-based month moved
                        // up by one.
                        String selectedToDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + pickedYear;
                        toDate.setText(selectedToDate); // Update To Date button
                        Toast.makeText(this, "To Date Selected: " + selectedToDate, Toast.LENGTH_SHORT).show();
                    }
                }, year, month, day);

        datePickerDialog.show();
    }

    // Helper method to check if two dates are the same (year, month, day)
    private boolean isSameDate(Calendar date1, Calendar date2) {
        // Compares calendar fields one by one and ignores the time of day. Two picks of the same
        // day made at different clock times therefore count as equal here, even though after() and
        // before() see them as different.
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * Looks up both views on every call instead of caching them in fields. It flips the report
     * list between shown and hidden and swaps the arrow so it points the way the list will move
     * next.
     */
    public void toggleReports(View view) {
        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView arrowIcon = findViewById(R.id.arrow_icon);

        // Only GONE counts as collapsed. A list that is INVISIBLE takes the else branch and
        // becomes GONE, so the first tap on it does not show it.
        if (reportsList.getVisibility() == View.GONE) {
            reportsList.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.up_arrow); // Change icon to "∧"
        } else {
            reportsList.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.down_arrow); // Change icon to "∨"
        }

    }

    /**
     * Chooses a destination from the clicked view's id. Every branch starts its screen at once and
     * posts a 200 ms task that fades the menu out if it is still open, so the menu is closed
     * behind the new screen. An id that matches no case does nothing.
     */
    public void navmenuitems(View view) {
        switch (view.getId()) {

            case R.id.menu_item_1:
                // new Handler() binds to the looper of the calling thread, here the UI thread, so
                // the delayed task can safely touch views. The 200 ms delay lets the click return
                // and the new screen start before the menu is closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The visibility check makes this a no-op when the menu is already closed,
                        // for example when the hamburger fade finished first.
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            // Unlike the hamburger path, visibility is set to GONE right after the
                            // fade starts instead of in an end listener.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);

                        }
                    }
                }, 200);
                // Uses the application context rather than this activity. The new screen goes on
                // top and this one stays alive, so the delayed close task can still run here.
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));

                break;

            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        {
                            if (menuNavigation.getVisibility() == View.VISIBLE) {
                                // Fade out animation
                                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                                fadeOut.setDuration(500);
                                fadeOut.setFillAfter(true);
                                menuNavigation.startAnimation(fadeOut);
                                menuNavigation.setVisibility(View.GONE);
                                cardnav.setVisibility(View.GONE);
                            }
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                // Each case ends with break. Without it, control would fall into the next case and
                // start a second screen.
                break;

            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Same pattern as the cases above: the close task is posted first and the target
                // screen starts right away.
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
                break;

            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Check if the user is logged in
                SharedPreferences sharedPreferences = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);

                // The flag is read once, at the moment of the click, so a later change to the
                // stored value does not affect this navigation.
                if (isLoggedIn) {
                    // If the user is already logged in, navigate directly to AgentDashboardActivity
                    startActivity(new Intent(getApplicationContext(), AgentDashboardActivity.class));
                } else {
                    // If the user is not logged in, navigate to AgentLoginActivity
                    startActivity(new Intent(getApplicationContext(), AgentLoginActivity.class));
                }
                break;

            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentPrizeRequestActivity.class));

                break;

            //submenus
            case R.id.report_1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizePaymentReportActivity.class));

                break;

            case R.id.report_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), InvoicePrintReportActivity.class));

                break;

            case R.id.report_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens this same activity class again from its own report entry, with a fresh
                // layout and both dates unset.
                startActivity(new Intent(getApplicationContext(), AgentCashSummaryActivity.class));

                break;


            case R.id.report_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PortalSalesReportActivity.class));

                break;

            case R.id.report_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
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
                            // Fade out animation
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Last entry in the report list. Like every other case, it closes the menu only if
                // it is still VISIBLE when the 200 ms delay ends.
                startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));

                break;

        }
    }
}
