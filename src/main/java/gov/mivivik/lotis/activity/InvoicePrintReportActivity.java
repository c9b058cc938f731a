/*
 * Runs a report screen with a date button, a navigation menu that a hamburger icon fades in and
 * out, and a reports list that can be expanded and collapsed. onCreate looks up the views and
 * stores them in fields that every click handler later reads. The visibility of menuNavigation is
 * the only menu state, and both the hamburger listener and navmenuitems test it. navmenuitems
 * checks the clicked view's id against the menu and report items in order. A matching branch
 * schedules the menu to close 200 ms later, starts the matching screen at once and returns, so at
 * most one branch runs per click.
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import gov.mivivik.lotis.R;

import java.util.Calendar;

public class InvoicePrintReportActivity extends AppCompatActivity {
    /**
     * Opens the date picker when tapped, and afterwards shows the chosen date as its label.
     */
    private Button date;

    /**
     * Its visibility is the open or closed state of the navigation menu, tested by the hamburger
     * listener and by every branch of navmenuitems.
     */
    private RelativeLayout menuNavigation;
    /**
     * Shown and hidden together with menuNavigation, but its own visibility is never tested.
     */
    private CardView cardnav;
    /**
     * Only hamburgimg is looked up and given a listener in onCreate.
     */
    private ImageView hamburgimg, abovenav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run first so the activity is set up before a content view is
        // attached.
        super.onCreate(savedInstanceState);
        // The view lookups below depend on this layout, so they must come after this call.
        setContentView(R.layout.activity_invoice_print_report);

        cardnav=findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);

        // The id names a spinner, but the view is cast to Button, so the layout must hold a Button
        // or a subclass of it under that id.
        date = findViewById(R.id.date_spinner);

        // Every tap builds a new dialog from today's date, not from the date shown on the button.
        date.setOnClickListener(v -> showDatePicker());

        // One listener handles both opening and closing, choosing between them by the menu's
        // current visibility.
        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE and INVISIBLE both count as closed, so a menu that starts hidden opens on
                // the first tap.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // Fades from fully clear to fully opaque over 500 ms, and fill-after keeps the
                    // final opacity once the animation ends.
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(500);
                    fadeIn.setFillAfter(true);
                    menuNavigation.startAnimation(fadeIn);
                    // Visibility changes at once so the menu is laid out and drawn while it fades
                    // in, and the card beneath it appears with it.
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    // Fill-after holds alpha at 0 when the fade ends, so the menu does not flash
                    // back to full opacity before the listener hides it.
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(500);
                    fadeOut.setFillAfter(true);
                    menuNavigation.startAnimation(fadeOut);

                    // The listener hides the views only when the fade finishes, so the menu stays
                    // VISIBLE for the whole 500 ms.
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // A tap during the fade still finds the menu VISIBLE, so it starts
                            // another fade-out rather than opening the menu.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                }
            }
        });
    }

    /**
     * Opens a dialog that starts on today's date and writes the picked date into the button's text
     * and a toast.
     */
    private void showDatePicker() {

        // A Calendar from getInstance holds the current moment in the default time zone and
        // locale.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, the same convention the dialog's month argument uses, so
        // the value is passed through unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // The picker reports months from 0, so 1 is added, and no zero padding is
                        // applied; day 5 with month index 2 gives "5/3/" followed by the year.
                        String selectDate = dayOfMonth + "/" + (month + 1) + "/" + year;
                        Toast.makeText(InvoicePrintReportActivity.this, "Selected Date: " + selectDate, Toast.LENGTH_SHORT).show();
                        // Replaces the button label, so the last picked date stays on screen until
                        // the next pick.
                        date.setText(selectDate);
                    }
                },
                year, month, day
        );
        // Asks the picker not to show its calendar view.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);

        datePickerDialog.show();
    }
    /**
     * Looks up both views on every call instead of keeping them in fields, then switches the list
     * between GONE and VISIBLE and swaps the arrow to match.
     */
    public void toggleReports(View view) {
        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView arrowIcon = findViewById(R.id.arrow_icon);

        // Only GONE counts as collapsed, so a list that is INVISIBLE is set to GONE by the next
        // call.
        if (reportsList.getVisibility() == View.GONE) {
            reportsList.setVisibility(View.VISIBLE);
            // The arrow points up while the list is open and down while it is closed.
            arrowIcon.setImageResource(R.drawable.up_arrow);
        } else {
            reportsList.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.down_arrow);
        }
    }
    /**
     * The clicked view's id alone picks the branch; an id that matches no branch leaves the method
     * without doing anything.
     */
    public void navmenuitems(View view) {
        int id = view.getId();

        if (id == R.id.menu_item_1) {
            // A Handler built with no arguments posts to the calling thread's looper, so the
            // runnable runs on the UI thread 200 ms after this click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fade is skipped when the menu is already closed, so a click with the
                    // menu hidden only opens the screen.
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        fadeOut.setDuration(500);
                        fadeOut.setFillAfter(true);
                        menuNavigation.startAnimation(fadeOut);
                        // Both views are set to GONE right after the fade starts, so the hidden
                        // state does not wait for the animation to finish.
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // The target screen starts at once, before the delayed runnable above runs.
            startActivity(new Intent(getApplicationContext(), ResultActivity.class));
            // Returning here stops the later id checks from running for this click.
            return;
        }

        // Uses the same delayed close as the first item, then opens HomeActivity.
        if (id == R.id.menu_item_2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Tests visibility when the runnable runs 200 ms later, not at click time.
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        fadeOut.setDuration(500);
                        fadeOut.setFillAfter(true);
                        menuNavigation.startAnimation(fadeOut);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            return;
        }

        // Closes the menu after the delay and opens PrizeCheckActivity.
        if (id == R.id.menu_item_3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        fadeOut.setDuration(500);
                        fadeOut.setFillAfter(true);
                        menuNavigation.startAnimation(fadeOut);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Each click starts another activity, so repeated taps can open the same screen more
            // than once.
            startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
            return;
        }

        // Closes the menu after the delay and opens PrizeClaimedActivity.
        if (id == R.id.menu_item_4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        fadeOut.setDuration(500);
                        fadeOut.setFillAfter(true);
                        menuNavigation.startAnimation(fadeOut);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
            return;
        }

        // This item chooses between two screens based on a stored login flag instead of a fixed
        // target.
        if (id == R.id.menu_item_5) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        fadeOut.setDuration(500);
                        fadeOut.setFillAfter(true);
                        menuNavigation.startAnimation(fadeOut);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // The preferences are read on every tap, so a change to the flag made elsewhere
            // applies to the next click.
            SharedPreferences sharedpreferences = getSharedPreferences("AgentPrefs", Context.MODE_PRIVATE);
            // A missing key reads as false, so a device where the flag was never written goes to
            // the login screen.
            boolean isLoggedIn = sharedpreferences.getBoolean("isLoggedIn", false);
            Intent intent;
            if (isLoggedIn) {
                intent = new Intent(getApplicationContext(), AgentDashboardActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), AgentLoginActivity.class);
            }

            // Only one of the two intents is started, chosen by the flag above.
            startActivity(intent);
            return;
        }

        // Closes the menu after the delay and opens HelpActivity.
        if (id == R.id.menu_item_6) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }

        // Closes the menu after the delay and opens FaqActivity.
        if (id == R.id.menu_item_7) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }

        // Closes the menu after the delay and opens OnlinePaymentActivity.
        if (id == R.id.menu_item_8) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }
        // Closes the menu after the delay and opens AgentPrizeRequestActivity.
        if (id == R.id.menu_item_9) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }

        // Reports
        if (id == R.id.report_1) {
            // The report branches repeat the menu-item pattern: the same delayed close, then one
            // target screen each.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        fadeOut.setDuration(500);
                        fadeOut.setFillAfter(true);
                        menuNavigation.startAnimation(fadeOut);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Opens PrizePaymentReportActivity, then returns.
            startActivity(new Intent(getApplicationContext(), PrizePaymentReportActivity.class));
            return;
        }

        // This id leads back to the class that holds this method.
        if (id == R.id.report_2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        fadeOut.setDuration(500);
                        fadeOut.setFillAfter(true);
                        menuNavigation.startAnimation(fadeOut);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Starts InvoicePrintReportActivity again from its own menu rather than leaving the
            // current screen.
            startActivity(new Intent(getApplicationContext(), InvoicePrintReportActivity.class));
            return;
        }
        // Closes the menu after the delay and opens AgentCashSummaryActivity.
        if (id == R.id.report_3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        fadeOut.setDuration(500);
                        fadeOut.setFillAfter(true);
                        menuNavigation.startAnimation(fadeOut);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            startActivity(new Intent(getApplicationContext(), AgentCashSummaryActivity.class));
            return;
        }
        // Closes the menu after the delay and opens AllotmentHistoryActivity.
        if (id == R.id.report_4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }
        // Closes the menu after the delay and opens PortalRemittanceReportActivity.
        if (id == R.id.report_5) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }
        // Closes the menu after the delay and opens PortalDefacementReportActivity.
        if (id == R.id.report_6) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }
        // Closes the menu after the delay and opens PortalSalesReportActivity.
        if (id == R.id.report_7) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }
        // Closes the menu after the delay and opens StockSalesReportActivity.
        if (id == R.id.report_8) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }
        // Closes the menu after the delay and opens AgentPrizeTaxReportActivity.
        if (id == R.id.report_9) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }
        // Closes the menu after the delay and opens ClaimedUnclaimedReportActivity.
        if (id == R.id.report_10) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }
        // Closes the menu after the delay and opens PeriodWiseAgentPurchaseActivity.
        if (id == R.id.report_11) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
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
            return;
        }
        // This is the last check, so any id not matched above falls through and the method ends
        // without doing anything.
        if (id== R.id.report_12){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menuNavigation.getVisibility() == View.VISIBLE) {
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        fadeOut.setDuration(500);
                        fadeOut.setFillAfter(true);
                        menuNavigation.startAnimation(fadeOut);
                        menuNavigation.setVisibility(View.GONE);
                        cardnav.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Opens PortalBalanceMonitoringActivity, the final target in the dispatch.
            startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));
            return;
        }
    }
}
