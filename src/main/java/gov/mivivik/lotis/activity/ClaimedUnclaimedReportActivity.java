/*
 * A report screen that lets the user choose a From and To date with two date-picker dialogs, fold
 * a list of report entries open or shut, and open or close a hamburger menu with a fade. The two
 * Calendar fields are the state the pickers share: each accepted pick is stored there and checked
 * against the other field. The To picker will not open until a From date has been accepted. Menu
 * clicks arrive by view id, schedule the menu to close after 200 ms and start the matching screen
 * at once; one entry picks its target from a stored login flag.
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

public class ClaimedUnclaimedReportActivity extends AppCompatActivity {

    /**
     * Shown and hidden in step with menuNavigation, both by the hamburger toggle and by every
     * delayed close in navmenuitems.
     */
    private CardView cardnav;
    private ImageView hamburgimg, abovenav;
    /**
     * Its visibility is the only state the hamburger toggle reads to choose between opening and
     * closing the menu.
     */
    private RelativeLayout menuNavigation;

    /**
     * Buttons whose text is replaced by the accepted date, so their labels always match
     * fromCalendar and toCalendar.
     */
    private Button fromDate, toDate;
    /**
     * Both are null until a pick is accepted and are never cleared afterwards. The From picker
     * checks toCalendar only when it is non-null, and the To picker refuses to open while
     * fromCalendar is null.
     */
    private Calendar fromCalendar, toCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below; without it they return
        // null and the setOnClickListener calls throw.
        setContentView(R.layout.activity_claimed_unclaimed_report);

        // Hamburger Navigation and Menu items.
        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);

        fromDate = findViewById(R.id.from_date_spinner);
        toDate = findViewById(R.id.to_date_spinner);

        // The lambdas defer to the picker methods, so a new dialog is built on each tap, always
        // opening on today's date rather than on the last date picked.
        fromDate.setOnClickListener(view -> showFromDatePicker());

        toDate.setOnClickListener(view -> showToDatePicker());

        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, whether GONE or INVISIBLE, counts as closed and
                // takes the opening branch.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // Fades opacity from 0 to 1 over 500 ms. setFillAfter keeps the final opacity
                    // once the animation ends, which also replaces any fully transparent state
                    // left by an earlier close.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1); // change the values to make it more visible
                    alphaAnimation.setDuration(500); // change the duration to make it more visible
                    alphaAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(alphaAnimation);

                    // Visibility is set at once, so the menu is laid out while the fade runs.
                    // cardnav appears without its own animation.
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    // Closing path, the reverse fade from 1 to 0 over 500 ms.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                    alphaAnimation.setDuration(500); // change the duration to make it more visible
                    alphaAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(alphaAnimation);
                    // The views are hidden only when the fade ends, so the fade is seen first.
                    // Until then menuNavigation stays VISIBLE, so a second tap during the fade
                    // takes this branch again and restarts the fade.
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // cardnav is hidden together with menuNavigation so the menu card and its
                            // container never get out of step.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds and shows a dialog opened on the current date. The callback either rejects the pick
     * with a toast or stores it in fromCalendar and writes it on the button.
     */
    private void showFromDatePicker() {
        // Used only for the dialog's starting year, month and day, in the default time zone.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The callback runs only when the user confirms a date. pickedMonth is zero-based, as
        // Calendar.set expects.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, pickedYear, pickedMonth, dayOfMonth) -> {
            Calendar selectedCalendar = Calendar.getInstance();
            // set changes only year, month and day. The time of day stays the moment this instance
            // was created, so two Calendars for the same date can still differ.
            selectedCalendar.set(pickedYear, pickedMonth, dayOfMonth);

            // after compares full instants, so a same-date pick made later in the day counts as
            // after. isSameDate lets an equal date through. Example: To is 5/1/2024 picked at
            // 10:00, and From is 5/1/2024 picked at 10:05. after is true and isSameDate is true,
            // so the pick is accepted.
            if (toCalendar != null && selectedCalendar.after(toCalendar) && !isSameDate(selectedCalendar, toCalendar)) {
                Toast.makeText(ClaimedUnclaimedReportActivity.this, "From Date must be the To Date or before the To Date", Toast.LENGTH_SHORT).show();
                // A rejected pick returns before any assignment, so fromCalendar and the button
                // text keep their previous values.
                return;
            }

            // A new From date does not clear or recheck an earlier To date. The only check is the
            // one above, made against the stored toCalendar.
            fromCalendar = selectedCalendar;
            // DatePickerDialog months are zero-based, so pickedMonth 2 shows as 3. Parts are not
            // zero-padded, so day 5 of month index 0 in year 2024 prints "5/1/2024".
            String selectedDate = dayOfMonth + "/" + (pickedMonth + 1) + "/" + pickedYear;
            fromDate.setText(selectedDate);
            // Confirms the pick with the same text written on the button.
            Toast.makeText(ClaimedUnclaimedReportActivity.this, "From Date Selected: " + selectedDate, Toast.LENGTH_SHORT).show();
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Works like the From picker but checks the pick against fromCalendar, which must already be
     * set.
     */
    private void showToDatePicker() {
        // Without a From date there is nothing to compare against, so only a toast is shown and no
        // dialog opens.
        if (fromCalendar == null) {
            Toast.makeText(ClaimedUnclaimedReportActivity.this, "Please select a From Date first", Toast.LENGTH_SHORT).show();
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, pickedYear, pickedMonth, dayOfMonth) -> {
            Calendar selectedCalendar = Calendar.getInstance();
            selectedCalendar.set(pickedYear, pickedMonth, dayOfMonth);

            // There is no isSameDate guard here. A same-date pick normally passes because its time
            // of day comes from now, later than the moment fromCalendar was created. Example: From
            // is 5/1/2024 picked at 10:00, and To is 5/1/2024 picked at 10:02. before is false, so
            // the pick is accepted.
            if (selectedCalendar.before(fromCalendar)) {
                Toast.makeText(ClaimedUnclaimedReportActivity.this, "To Date must be the same or after the From Date", Toast.LENGTH_SHORT).show();
                // A rejected pick leaves toCalendar and the button text unchanged.
                return;
            }

            toCalendar = selectedCalendar;
            // Same unpadded day/month/year format as the From label, with the month shifted from
            // zero-based to one-based.
            String selectedDate = dayOfMonth + "/" + (pickedMonth + 1) + "/" + pickedYear;
            toDate.setText(selectedDate);
            Toast.makeText(ClaimedUnclaimedReportActivity.this, "To Date Selected: " + selectedDate, Toast.LENGTH_SHORT).show();
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Compares only the year, month and day fields and ignores time of day, so two instants on the
     * same calendar date are equal here even when after or before would tell them apart.
     */
    private boolean isSameDate(Calendar calendar1, Calendar calendar2) {
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Nothing in this class calls it. Its public (View) signature is the form Android needs for a
     * method named in a layout onClick attribute. The views are looked up again on each call, not
     * cached.
     */
    public void toggleReports(View view) {
        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView arrow = findViewById(R.id.arrow_icon);

        // Only GONE counts as folded. Any other state, INVISIBLE included, takes the hiding
        // branch. The arrow image is switched with the list so it points the way the next tap will
        // move it.
        if (reportsList.getVisibility() == View.GONE) {
            reportsList.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.drawable.up_arrow);
        } else {
            reportsList.setVisibility(View.GONE);
            arrow.setImageResource(R.drawable.down_arrow);
        }
    }

    /**
     * Like toggleReports, it has the (View) form of a layout click handler and no caller in this
     * class. Every branch repeats one pattern: queue a delayed close of the menu, then start the
     * target screen at once, without finishing this one.
     */
    public void navmenuitems(View view) {

        // The id is tested against each R.id in turn; an id that matches none does nothing.
        int v = view.getId();

        if (v == R.id.report_1) {

            // A Handler built with no argument posts to the calling thread's Looper, here the main
            // thread that delivered the click. After 200 ms, the menu is closed while the new
            // screen is starting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs, not when it is posted, because the menu may
                    // already have been closed during the 200 ms.
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        // Unlike the hamburger close, which waits for onAnimationEnd, this path
                        // sets both views GONE right after starting the fade.
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // This activity is not finished, so it stays below the new screen. The queued close
            // still runs, so on return the menu is already shut.
            startActivity(new Intent(getApplicationContext(), PrizePaymentReportActivity.class));


        } else if (v == R.id.report_2) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same pattern: close the menu after 200 ms and open the target screen.
            startActivity(new Intent(getApplicationContext(), InvoicePrintReportActivity.class));


        } else if (v == R.id.report_3) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), AgentCashSummaryActivity.class));


        } else if (v == R.id.report_4) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), AllotmentHistoryActivity.class));


        } else if (v == R.id.report_5) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), PortalRemittanceReportActivity.class));


        } else if (v == R.id.report_6) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), PortalDefacementReportActivity.class));


        } else if (v == R.id.report_7) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), PortalSalesReportActivity.class));


        } else if (v == R.id.report_8) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), StockSalesReportActivity.class));


        } else if (v == R.id.report_9) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), AgentPrizeTaxReportActivity.class));


        } else if (v == R.id.report_10) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // The target is this same class, so the new screen starts with null dates and the
            // report list as the layout defines it.
            startActivity(new Intent(getApplicationContext(), ClaimedUnclaimedReportActivity.class));


        } else if (v == R.id.report_11) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class));


        } else if (v == R.id.report_12) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));


        } else if (v == R.id.menu_item_1) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Menu entries follow the same pattern as the report entries above.
            startActivity(new Intent(getApplicationContext(), ResultActivity.class));


        } else if (v == R.id.menu_item_2) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));


        } else if (v == R.id.menu_item_3) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));


        } else if (v == R.id.menu_item_4) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));


        } else if (v == R.id.menu_item_5) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Reads a flag from the private "AgentPrefs" store. Nothing in this class writes it.
            SharedPreferences sharedPreferences = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
            // A missing key reads as false, so a user with no stored flag is sent to the login
            // screen.
            boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);

            // The flag alone picks the target: true opens the dashboard, false opens the login
            // screen.
            if (isLoggedIn) {
                startActivity(new Intent(getApplicationContext(), AgentDashboardActivity.class));
            } else {
                startActivity(new Intent(getApplicationContext(), AgentLoginActivity.class));
            }


        } else if (v == R.id.menu_item_6) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), HelpActivity.class));


        } else if (v == R.id.menu_item_7) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), FaqActivity.class));


        } else if (v == R.id.menu_item_8) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Same delayed close, then the target screen for this entry.
            startActivity(new Intent(getApplicationContext(), OnlinePaymentActivity.class));


        } else if (v == R.id.menu_item_9) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0); // change the values to make it more visible
                        alphaAnimation.setDuration(500); // change the duration to make it more visible
                        alphaAnimation.setFillAfter(true);
                        menuNavigation.startAnimation(alphaAnimation);

                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // The last id in the chain. Any click whose id matches none of the branches falls
            // through and changes nothing.
            startActivity(new Intent(getApplicationContext(), AgentPrizeRequestActivity.class));


        }
    }
}
