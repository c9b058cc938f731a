/*
 * Shows the agent prize tax report screen, with a From/To date range and a navigation menu that
 * fades in and out. onCreate binds the views and wires the two date buttons to showFromDatePicker
 * and showToDatePicker. Those pickers share fromCalendar and toCalendar, so each checks its pick
 * against the other's last accepted date, and a From date must exist before a To date can be
 * picked. The hamburger icon fades the menu and its card in or out. navmenuitems takes taps on
 * menu and report entries, starts the chosen screen and posts a delayed task that hides the menu;
 * toggleReports expands and collapses the report list.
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
 * The selected range lives only in instance fields that onCreate never restores from
 * savedInstanceState, so a recreated instance starts with both dates unset.
 */
public class AgentPrizeTaxReportActivity extends AppCompatActivity {

    /**
     * Card around the navigation menu. Its visibility is always switched together with
     * menuNavigation, but it is never animated itself.
     */
    private CardView cardnav;

    /**
     * Its visibility is the menu's open/closed state: the hamburger listener and every hide task
     * in navmenuitems read it to decide what to do.
     */
    private RelativeLayout menuNavigation;
    private ImageView hamburgimg,abovenav;
    /**
     * Tapping this button opens the From picker, and its text is replaced with the accepted date
     * in d/m/yyyy form.
     */
    private Button fromDate;
    private Button toDate;
    /**
     * Both are null until a date is accepted. A null fromCalendar blocks the To picker, and a null
     * toCalendar skips the From picker's upper-bound check. Each keeps the time of day at which it
     * was created, which the comparisons below have to allow for.
     */
    private Calendar fromCalendar, toCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which search the view tree this call
        // inflates.
        setContentView(R.layout.activity_agent_prize_tax_report);

        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);

        // findViewById is generic here, so the layout must declare a Button (or a subclass) under
        // these ids, or the assignment throws ClassCastException.
        fromDate = findViewById(R.id.from_date_spinner);
        toDate = findViewById(R.id.to_date_spinner);

        // A new dialog is built on each tap, so the pickers always open on today's date and not on
        // the last date picked.
        fromDate.setOnClickListener(view -> showFromDatePicker());
        toDate.setOnClickListener(view -> showToDatePicker());

        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as closed and leads to
                // a fade-in.
                if(menuNavigation.getVisibility()!=View.VISIBLE){
                    // Fades alpha from 0 to 1 over 500 ms. setFillAfter keeps the final alpha once
                    // the animation ends, and the view is made visible in the same step, so it
                    // draws while fading.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(alphaAnimation);
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                }
                else {
                    // Closing fades from 1 to 0 but leaves both views VISIBLE until
                    // onAnimationEnd, because hiding them now would cut the fade off before it is
                    // seen.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(alphaAnimation);
                    // Attaching the listener after startAnimation still works, because a view
                    // animation starts on the next drawn frame and not inside startAnimation.
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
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
    /**
     * Opens a picker preset to today. On confirm, the date is accepted if no To date exists yet or
     * if it falls on or before the To date by calendar day.
     */
    private void showFromDatePicker() {
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog takes, so no adjustment
        // is needed when seeding the dialog.
        Calendar current = Calendar.getInstance();
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH);
        int day = current.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog fromDatePicker = new DatePickerDialog(this, (view, pickedYear, pickedMonth, dayOfMonth) -> {
            // getInstance returns the current moment and set(y, m, d) changes only the date
            // fields, so selectedDate keeps the present hour, minute, second and millisecond.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(pickedYear, pickedMonth, dayOfMonth);

            // Because both Calendars carry a time of day, after() alone would refuse a same-day
            // pick. With To set to 5/3 at 10:00, a From of 5/3 picked at 10:05 is after it, but
            // isSameDate is true, so it is accepted. A From of 6/3 gives after true and isSameDate
            // false, so it is refused.
            if (toCalendar != null && (selectedDate.after(toCalendar) && !isSameDate(selectedDate, toCalendar))) {
                // On refusal, fromCalendar and the button text keep their earlier values.
                Toast.makeText(this, "From Date must be the To Date or before the To Date", Toast.LENGTH_SHORT).show();
            } else {
                // The To picker compares against this stored reference, so accepting a new From
                // date moves the lower bound for later To picks.
                fromCalendar = selectedDate; // Update the fromCalendar
                // Calendar months are zero-based, hence the +1 for display. There is no zero
                // padding, so day 7 with pickedMonth of 0 shows as "7/1/" followed by the year.
                String dateText = dayOfMonth + "/" + (pickedMonth + 1) + "/" + pickedYear;
                fromDate.setText(dateText);
                Toast.makeText(this, "From Date Selected: " + dateText, Toast.LENGTH_SHORT).show();
            }
        }, year, month, day);
        // show() returns at once, and the lambda runs later on the UI thread, only if the user
        // confirms. Cancelling the dialog leaves both fields as they were.
        fromDatePicker.show();
    }

    // Function to display the To Date picker dialog
    private void showToDatePicker() {
        // Ensure From Date is selected before picking To Date
        if (fromCalendar == null) {
            // Returns before any dialog is built, so no To picker appears until a From date has
            // been accepted.
            Toast.makeText(this, "Please select a From Date first", Toast.LENGTH_SHORT).show();
            return;
        }

        Calendar current = Calendar.getInstance();
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH);
        int day = current.get(Calendar.DAY_OF_MONTH);

        // Presets the dialog to today and not to the From date, so a From date in the future still
        // needs scrolling forward.
        DatePickerDialog toDatePicker = new DatePickerDialog(this, (view, pickedYear, pickedMonth, dayOfMonth) -> {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(pickedYear, pickedMonth, dayOfMonth);
            // Only before() is checked, with no isSameDate step. A same-day To passes when its
            // Calendar has a later time of day than fromCalendar: From 5/3 stored at 10:00 and To
            // 5/3 picked at 10:02 is not before it. A To of 4/3 is before it and is refused.
            if (selectedDate.before(fromCalendar)) {
                Toast.makeText(this, "To Date must be the same or after the From Date", Toast.LENGTH_SHORT).show();
            } else {
                // Setting To does not recheck From. The From picker checks its later picks against
                // this value instead.
                toCalendar = selectedDate; // Update the toCalendar
                String dateText = dayOfMonth + "/" + (pickedMonth + 1) + "/" + pickedYear;
                toDate.setText(dateText);
                Toast.makeText(this, "To Date Selected: " + dateText, Toast.LENGTH_SHORT).show();
            }
        }, year, month, day);

        toDatePicker.show();
    }

    // Function to check if two calendars represent the same date
    private boolean isSameDate(Calendar cal1, Calendar cal2) {
        // Compares only the year, month and day fields, ignoring time of day. Both Calendars come
        // from getInstance, so they share the default time zone and these fields line up.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * The public (View) signature is the form an android:onClick layout attribute calls. The list
     * and arrow are looked up on each call instead of being cached in fields.
     */
    public void toggleReports(View view) {
        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView reportsArrow = findViewById(R.id.arrow_icon);

        // Only GONE counts as collapsed. VISIBLE or INVISIBLE both collapse to GONE with the down
        // arrow, which keeps the arrow in step with the list.
        if (reportsList.getVisibility() == View.GONE) {
            reportsList.setVisibility(View.VISIBLE);
            reportsArrow.setImageResource(R.drawable.up_arrow); // Change to up arrow
        } else {
            reportsList.setVisibility(View.GONE);
            reportsArrow.setImageResource(R.drawable.down_arrow); // Change to down arrow
        }
    }
    /**
     * Routes taps by view id. Each matched branch does the same two things in order: it posts a
     * task that fades and hides the menu after 200 ms, then starts the target screen at once. The
     * new screen therefore opens while this instance's menu is still showing, and the hide runs
     * afterwards.
     */
    public void navmenuitems(View view) {
        int viewId = view.getId();

        if (viewId == R.id.menu_item_1) {
            // A Handler built with no arguments binds to the calling thread's Looper. Click
            // callbacks run on the main thread, so this task runs there too, after the 200 ms
            // delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The task acts only if the menu is still VISIBLE when it runs, so a menu that
                    // is already closed is left alone.
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        // Here both views go GONE in the same step as startAnimation, so unlike
                        // the hamburger close, this path does not wait for the fade to end.
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            // startActivity does not finish this activity, so it stays on the back stack. The
            // delayed hide still runs on it, and returning with Back finds the menu closed.
            startActivity(new Intent(getApplicationContext(), ResultActivity.class));
        } else if (viewId == R.id.menu_item_2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            // The Intent carries no flags, so whether a new Home instance is created depends only
            // on how the target is declared in the manifest.
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        } else if (viewId == R.id.menu_item_3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
        } else if (viewId == R.id.menu_item_4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            // Same pattern as the branches above, differing only in the screen that is started.
            startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
        } else if (viewId == R.id.menu_item_5) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);

            // AgentPrefs is read in private mode. A missing isLoggedIn key reads as false, so the
            // login screen is chosen until something stores true there.
            SharedPreferences sharedPreferences = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
            boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);

            if (isLoggedIn) {
                // Logged in, go to the agent dashboard
                startActivity(new Intent(getApplicationContext(), AgentDashboardActivity.class));
            } else {
                // Not logged in, go to the agent login
                startActivity(new Intent(getApplicationContext(), AgentLoginActivity.class));
            }
        } else if (viewId == R.id.menu_item_6) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), HelpActivity.class));
        } else if (viewId == R.id.menu_item_7) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), FaqActivity.class));
        }
        // Items 8 and 9 and the report chain below are separate if statements, not part of the
        // else-if chain. Resource ids in R are distinct, though, so at most one branch runs per
        // tap.
        if (viewId == R.id.menu_item_8) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), OnlinePaymentActivity.class));
        }
        if (viewId == R.id.menu_item_9) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), AgentPrizeRequestActivity.class));
        }
        // The report ids form a second else-if chain. Apart from the screen that is started, its
        // branches match the menu ones.
        if (viewId == R.id.report_1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), PrizePaymentReportActivity.class));
        }
        else if (viewId == R.id.report_2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), InvoicePrintReportActivity.class));
        }
        else if (viewId == R.id.report_3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), AgentCashSummaryActivity.class));
        }
        else if (viewId == R.id.report_4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            // Same delayed hide followed by an immediate start, here for the allotment history
            // screen.
            startActivity(new Intent(getApplicationContext(), AllotmentHistoryActivity.class));
        }
        else if (viewId == R.id.report_5) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), PortalRemittanceReportActivity.class));
        }
        else if (viewId == R.id.report_6) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), PortalDefacementReportActivity.class));
        }
        else if (viewId == R.id.report_7) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            // As in every branch, the hide task refers to this instance's menu and not to the
            // screen being started.
            startActivity(new Intent(getApplicationContext(), PortalSalesReportActivity.class));
        }
        else if (viewId == R.id.report_8) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), StockSalesReportActivity.class));
        }
        else if (viewId == R.id.report_9) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            // Starts this same class again; the new instance has its own cardnav and menuNavigation.
            startActivity(new Intent(getApplicationContext(), AgentPrizeTaxReportActivity.class));
        }
        else if (viewId == R.id.report_10) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), ClaimedUnclaimedReportActivity.class));
        }
        else if (viewId == R.id.report_11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            startActivity(new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class));
        }
        else if (viewId == R.id.report_12) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(menuNavigation.getVisibility()==View.VISIBLE){
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            },200);
            // Last branch. An id that no branch matches leaves the method without hiding the menu
            // or starting anything.
            startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));
        }
    }
}
