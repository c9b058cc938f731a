/*
 * Runs a screen where the user picks a From date and a To date in two date-picker dialogs, and
 * where a fading navigation menu opens other screens. The two Calendar fields are the shared
 * state. The To picker refuses to open until a From date is stored, and each picker's confirm
 * handler checks the new date against the other stored date before keeping it. The hamburger icon
 * fades menuNavigation and cardnav in or out together. navmenuitems takes the clicked menu view,
 * schedules the menu to hide after 200 ms, and starts the matching activity at once. toggleReports
 * expands or collapses a reports list and swaps its arrow icon.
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

public class PeriodWiseAgentPurchaseActivity extends AppCompatActivity {
    /**
     * These are Buttons, looked up from the from_date_spinner and to_date_spinner ids. After a
     * pick is accepted, their text shows the date as day/month/year.
     */
    private Button fromDate, toDate;
    /**
     * cardnav and menuNavigation are always shown and hidden together, both from the hamburger
     * handler and from every navmenuitems case.
     */
    private CardView cardnav;
    private ImageView hamburgimg;
    private RelativeLayout menuNavigation;
    private ImageView abovenav;
    /**
     * Both are null until the user confirms a date that passes validation. A rejected pick keeps
     * the earlier value. Each picker compares its new date against the other field, so the two
     * together hold From on or before To.
     */
    private Calendar fromCalendar, toCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below, or they find no views and
        // the listener setup fails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_wise_agent_purchase);
        cardnav=findViewById(R.id.cardnav);
        hamburgimg=findViewById(R.id.hamburgicon);
        menuNavigation=findViewById(R.id.menunavigation);
        fromDate = findViewById(R.id.from_date_spinner);
        toDate = findViewById(R.id.to_date_spinner);

        // The lambdas only open dialogs. All validation and field updates happen later, in each
        // dialog's confirm callback.
        fromDate.setOnClickListener(view -> showFromDatePicker());
        toDate.setOnClickListener(view -> showToDatePicker());

        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE (GONE or INVISIBLE) counts as hidden, so the first
                // tap after launch opens the menu.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // Create and start show animation
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    // The fade lasts 500 ms. setFillAfter keeps the final alpha once it ends, so
                    // the shown menu stays fully opaque and the hidden one stays transparent.
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);

                    menuNavigation.startAnimation(alphaAnimation);
                    // Visibility is switched on right after the fade-in starts, so the menu is
                    // laid out at once while its alpha rises from 0 to 1.
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    // Create and start hide animation
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    // Same 500 ms length as the fade-in, so opening and closing look symmetric.
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);

                    // Set animation listener to handle visibility change after animation ends
                    menuNavigation.startAnimation(alphaAnimation);
                    // The views stay VISIBLE during the fade-out and become GONE only when it
                    // ends. A second tap during the fade takes this branch again and starts a new
                    // fade-out from alpha 1.
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // GONE also removes the menu from layout, so it no longer takes space
                            // or receives touches.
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
     * Opens a dialog preset to today. The From date is only stored when the user confirms and the
     * check against an existing To date passes.
     */
    private void showFromDatePicker() {
        // Open a Date Picker dialog
        Calendar calendar = Calendar.getInstance();
        // Today's date is used only as the dialog's starting selection. Calendar.MONTH is
        // zero-based, matching what DatePickerDialog expects.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // This callback runs later, when the user confirms the dialog. It reads toCalendar as it
        // is at that moment, not when the dialog opened.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, pickedYear, pickedMonth, dayOfMonth) -> {
            // Validate that From Date is not after To Date
            Calendar selectedDate = Calendar.getInstance();
            // getInstance holds the current time, and set changes only year, month and day.
            // selectedDate therefore keeps the current hour, minute, second and millisecond, and
            // after/before compare those too.
            selectedDate.set(pickedYear, pickedMonth, dayOfMonth);

            // With no To date yet, any From date is accepted. Otherwise, a later calendar day is
            // rejected. Because of the kept clock time, after alone could be true on the same day:
            // for example, To set for 5/3 at 10:00:05 and From picked for 5/3 at 10:00:07.
            // isSameDate accepts that case. A From of 6/3 against that To is rejected.
            if (toCalendar != null && selectedDate.after(toCalendar) && !isSameDate(selectedDate, toCalendar)) {
                // On rejection nothing is stored and the button text stays as it was, so the user
                // must pick again.
                Toast.makeText(this, "From Date must be the To Date or before the To Date", Toast.LENGTH_SHORT).show();
            } else {
                // Set the selected date as From Date
                fromCalendar = selectedDate;
                // pickedMonth is zero-based, so 1 is added for display: pickedMonth = 0 shows as 1 and
                // pickedMonth = 11 as 12. The text has no zero padding, for example "5/3/" followed by
                // the year.
                String selectedDateText = dayOfMonth + "/" + (pickedMonth + 1) + "/" + pickedYear;
                // The button text is updated only after the new Calendar is stored, so the text
                // and fromCalendar always agree.
                fromDate.setText(selectedDateText);

                Toast.makeText(this, "From Date Selected: " + selectedDateText, Toast.LENGTH_SHORT).show();
            }
        }, year, month, day);

        // show does not block. The method returns at once, and the fields change only inside the
        // callback above.
        datePickerDialog.show();
    }

    /**
     * Opens a dialog preset to today for the To date. It is accepted only if it is not earlier
     * than the stored From date.
     */
    private void showToDatePicker() {
        // Ensure that From Date is selected
        if (fromCalendar == null) {
            // Because a To date can only be stored after a From date exists, the callback below
            // can use fromCalendar without a null check.
            Toast.makeText(this, "Please select a From Date first", Toast.LENGTH_SHORT).show();
            return;
        }


        // As in the From picker, today is only the starting selection, not a default value.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, pickedYear, pickedMonth, dayOfMonth) -> {
            // Validate that To Date is not before From Date
            Calendar selectedDate = Calendar.getInstance();
            // selectedDate again carries the current clock time. That time is later than the one
            // stored in fromCalendar, which was captured when From was confirmed.
            selectedDate.set(pickedYear, pickedMonth, dayOfMonth);

            // before compares full instants. A To date on the same day as From has a later clock
            // time, so before is false and it is accepted, as long as the device clock has not
            // been set back. For example, From 5/3 with To 4/3 is rejected, and From 5/3 with To
            // 5/3 is accepted.
            if (selectedDate.before(fromCalendar)) {
                Toast.makeText(this, "To Date must be the same or after the From Date", Toast.LENGTH_SHORT).show();
            } else {
                // Set the selected date as To Date
                toCalendar = selectedDate;
                // Same unpadded format as the From text, so both buttons read alike; for example,
                // 9/12/ followed by the year.
                String selectedDateText = dayOfMonth + "/" + (pickedMonth + 1) + "/" + pickedYear;
                // As in the From picker, the field is stored before the text is set, so display
                // and state stay in sync.
                toDate.setText(selectedDateText);

                Toast.makeText(this, "To Date Selected: " + selectedDateText, Toast.LENGTH_SHORT).show();
            }
        }, year, month, day);

        datePickerDialog.show();
    }

    // Utility method to check if two dates are the same day
    private boolean isSameDate(Calendar date1, Calendar date2) {
        // Compares only year, month and day-of-month and ignores time of day. Both Calendars come
        // from getInstance, so they share the default time zone and the fields line up.
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Takes the clicked view as a parameter but never reads it. The list and arrow are looked up
     * again on each call, so no fields are needed.
     */
    public void toggleReports(View view) {
        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView arrowIcon = findViewById(R.id.arrow_icon);

        // Only GONE counts as collapsed. A list that is VISIBLE or INVISIBLE is set to GONE, and
        // the arrow changes to match.
        if (reportsList.getVisibility() == View.GONE) {
            reportsList.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.up_arrow);
        } else {
            reportsList.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.down_arrow);
        }
    }

    /**
     * Each case follows the same order: post a delayed hide of the menu, then start the target
     * activity right away. The new screen therefore opens before the hide runs on this activity.
     * Ids not listed fall to default and do nothing.
     */
    public void navmenuitems(View view) {
        Intent intent;
        switch (view.getId()) {

            //Result
            case R.id.menu_item_1:
                // new Handler() uses the looper of the calling thread, which is the UI thread for
                // a click, so the Runnable can touch views. The 200 ms delay lets the new activity
                // begin before this menu closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Visibility is checked again when the Runnable runs, because the menu may
                        // already have been closed by the hamburger in the meantime.
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            // Here visibility is set to GONE right after the fade starts, instead
                            // of waiting for an end listener as the hamburger branch does.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Navigate to Result activity
                intent = new Intent(getApplicationContext(), ResultActivity.class);
                // The activity is started without waiting for the posted hide. The two run
                // independently.
                startActivity(intent);
                break;
            //Home
            case R.id.menu_item_2:
                // Same delayed-hide pattern as above, followed by the Home screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Navigate to Home activity
                intent = new Intent(getApplicationContext(), HomeActivity.class);
                // The Intent uses the application context. It starts a new activity and does not
                // finish this one.
                startActivity(intent);
                break;
            //Prize Check
            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to PrizeCheck activity
                intent = new Intent(getApplicationContext(), PrizeCheckActivity.class);
                // Like the other cases, the intent carries no extras, and only the activity class
                // differs.
                startActivity(intent);
                break;
            case R.id.menu_item_4:
                // Same delayed-hide and start order as the other cases.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to PrizeClaimed activity
                intent = new Intent(getApplicationContext(), PrizeClaimedActivity.class);
                startActivity(intent);
                break;
            // Agent Login
            case R.id.menu_item_5:
                // The menu hide is scheduled before the login state is read, so it runs whichever
                // screen is chosen below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Check if user is already logged in
                SharedPreferences sharedPreferences = getSharedPreferences("AgentPrefs", Context.MODE_PRIVATE);
                boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);
                String username = sharedPreferences.getString("USERNAME", ""); // Fetch username from SharedPreferences

                // If user is already logged in, navigate to AgentDashboard, otherwise go to AgentLogin
                if (isLoggedIn) {
                    intent = new Intent(getApplicationContext(), AgentDashboardActivity.class);
                    // The username is passed under the same key name it has in the preferences.
                    intent.putExtra("USERNAME", username); // Pass username to AgentDashboard
                } else {
                    intent = new Intent(getApplicationContext(), AgentLoginActivity.class);
                }
                // One startActivity call serves both branches, because each branch only builds the
                // intent.
                startActivity(intent);
                break;
            //Help
            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to Help activity
                intent = new Intent(getApplicationContext(), HelpActivity.class);
                // Same pattern as the other cases: the delayed hide is already posted, then the
                // activity starts.
                startActivity(intent);
                break;
            //FAQ
            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to FAQ activity
                intent = new Intent(getApplicationContext(), FaqActivity.class);
                startActivity(intent);
                break;
            //Online Payment
            case R.id.menu_item_8:
                // Same delayed-hide and start order as the other menu items.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to Online Payment activity
                intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                startActivity(intent);
                break;
            //Agent Prize Request
            case R.id.menu_item_9:
                // Same pattern. Only the target class differs from the cases above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to Agent Prize Request activity
                intent = new Intent(getApplicationContext(), AgentPrizeRequestActivity.class);
                startActivity(intent);
                break;
            //Reports
            case R.id.report_1:
                // The report ids follow the same delayed-hide and start pattern as the menu items.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to prize payment report
                intent = new Intent(getApplicationContext(), PrizePaymentReportActivity.class);
                // No date range or other data is passed to the report screen.
                startActivity(intent);
                break;
            case R.id.report_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to invoice print report
                intent = new Intent(getApplicationContext(), InvoicePrintReportActivity.class);
                startActivity(intent);
                break;
            case R.id.report_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to agent cash summary
                intent = new Intent(getApplicationContext(), AgentCashSummaryActivity.class);
                startActivity(intent);
                break;
            case R.id.report_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to allotment history
                intent = new Intent(getApplicationContext(), AllotmentHistoryActivity.class);
                // As in every case, the Runnable closes over this activity's menu fields and runs
                // even after the new screen is shown.
                startActivity(intent);
                break;
            case R.id.report_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to portal remittance report
                intent = new Intent(getApplicationContext(), PortalRemittanceReportActivity.class);
                startActivity(intent);
                break;
            case R.id.report_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to portal defacement report
                intent = new Intent(getApplicationContext(), PortalDefacementReportActivity.class);
                startActivity(intent);
                break;
            case R.id.report_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to portal sales report
                intent = new Intent(getApplicationContext(), PortalSalesReportActivity.class);
                // The intent is built with the application context, like every other case.
                startActivity(intent);
                break;
            case R.id.report_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to stock sales report
                intent = new Intent(getApplicationContext(), StockSalesReportActivity.class);
                startActivity(intent);
                break;
            case R.id.report_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to agent prize tax report
                intent = new Intent(getApplicationContext(), AgentPrizeTaxReportActivity.class);
                startActivity(intent);
                break;
            case R.id.report_10:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to claimed/unclaimed report
                intent = new Intent(getApplicationContext(), ClaimedUnclaimedReportActivity.class);
                startActivity(intent);
                break;
            case R.id.report_11:
                // Same delayed hide as the other cases, then this same activity class is started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to period wise agent purchase report
                intent = new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class);
                // Starts this same activity class again. The new instance begins with both dates
                // null and its own menu views.
                startActivity(intent);
                // Any date picked on this screen is not passed to the new instance, since the
                // intent has no extras.
                break;
            case R.id.report_12:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Create and start hide animation
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);

                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to portal balance monitoring
                intent = new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class);
                // Last listed target. Any other id reaches default.
                startActivity(intent);
                break;

            // For any other id nothing is posted or started, and the menu stays as it is.
            default:
                break;
        }
    }
}
