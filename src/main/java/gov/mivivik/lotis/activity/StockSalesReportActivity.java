/*
 * Beyond setContentView, this screen's code only drives navigation. onCreate binds the panel views
 * and sets the icon handler, which fades menuNavigation in or out over 500 ms. toggleReports and
 * navmenuitems are public View handlers that look up or read views when called. navmenuitems maps
 * each known item id to a target activity and starts it at once. It also posts a fade-out of the
 * panel that runs 200 ms later on the calling thread's looper. The visibility of menuNavigation is
 * the only shared state: the icon handler, the fade-out listener and every delayed hide read or
 * write it, always together with cardnav.
 */
package gov.mivivik.lotis.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import gov.mivivik.lotis.R;

/**
 * Hosts a navigation panel (menuNavigation, with its card cardnav) that fades in and out from the
 * hamburger icon, plus a collapsible reports list. Every entry in either one opens another
 * activity.
 */
public class StockSalesReportActivity extends AppCompatActivity {

    /**
     * hamburgimg is the tap target that opens and closes the navigation panel; it is bound once in
     * onCreate.
     */
    private ImageView abovenav, hamburgimg;

    /**
     * Shown and hidden in step with menuNavigation everywhere in this class, but never animated on
     * its own.
     */
    private CardView cardnav;

    /**
     * Its visibility is the panel's open/closed state: the icon handler treats VISIBLE as open and
     * anything else as closed.
     */
    private RelativeLayout menuNavigation;

    /**
     * The views can only be found after setContentView. The icon handler reads menuNavigation and cardnav
     * when tapped, not when it is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_sales_report);
        // findViewById gives null when an id is not in the inflated layout; hamburgimg would then
        // throw on the next statement, while the other two would only fail on the first tap.
        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);


        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // GONE and INVISIBLE both count as closed. During a fade-out the panel stays
                // VISIBLE until the animation ends, so a second tap within those 500 ms takes the
                // else branch again and restarts the fade-out.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // Fades from fully transparent to opaque over 500 ms; fillAfter keeps the
                    // final alpha once the animation ends.
                    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(500);
                    anim.setFillAfter(true);
                    menuNavigation.startAnimation(anim);
                    // The animation is attached before the view becomes visible, so the panel is
                    // drawn through the fade rather than at full opacity first.
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    // Mirror of the fade-in; here fillAfter holds alpha 0 from the animation's end
                    // until the listener below hides the views.
                    AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                    anim.setDuration(500);
                    anim.setFillAfter(true);
                    menuNavigation.startAnimation(anim);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        // Only the end callback does work: the animation keeps the default repeat
                        // count of zero, and nothing has to happen when it starts.
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hiding only at the end lets the full 500 ms fade play out; setting
                            // GONE right away would make the panel vanish at once.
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
     * Only GONE counts as collapsed, so a list that is INVISIBLE goes to GONE and gets the down
     * arrow. Both views are looked up on every call, so this needs the layout that onCreate sets.
     */
    public void toggleReports(View view) {
        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView arrowIcon = findViewById(R.id.arrow_icon);

        if (reportsList.getVisibility() == View.GONE) {
            reportsList.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.up_arrow);
        } else {
            reportsList.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.down_arrow);
        }
    }
    /**
     * Every known id follows one pattern: post the panel hide with a 200 ms delay, then start the
     * target activity right away. The hide therefore runs after startActivity has returned, with
     * this screen already in the background.
     */
    public void navmenuitems(View view) {
        // getId returns the id the view was inflated with; a view without one gives View.NO_ID and
        // falls through to default.
        switch (view.getId()) {
            case R.id.menu_item_1:
                // Handle navigation menu item
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // The check runs when the Runnable fires, so if the panel was already
                        // closed by then, for example by the icon, nothing is animated.
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            // Same 500 ms fade and fillAfter as the icon handler, but with no end
                            // listener attached.
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            // Unlike the icon handler, GONE is set right after the fade starts, so
                            // the panel disappears at once instead of after 500 ms.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));
                break;
            // Same hide-then-navigate sequence as menu_item_1; only the target class differs, and
            // the same holds for the cases below apart from menu_item_5.
            case R.id.menu_item_2:
                // Handle navigation menu item
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;
            // Each case creates its own Handler, and the posted anonymous Runnable holds a
            // reference to this activity until it runs 200 ms later.
            case R.id.menu_item_3:
                // Handle navigation menu item
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
                break;
            case R.id.menu_item_4:
                // Handle navigation menu item
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
                break;
            // Unlike the other cases, the target here is chosen from stored login state after the
            // hide is posted.
            case R.id.menu_item_5:
                // Handle navigation menu item
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);

                // The flag comes from the private AgentPrefs store; a missing isLoggedIn key reads
                // as false, so a first run goes to the login screen.
                SharedPreferences sharedPreferences = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);

                Intent intent;
                if (isLoggedIn) {
                    intent = new Intent(getApplicationContext(), AgentDashboardActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), AgentLoginActivity.class);
                }
                // Started right away, like the fixed targets, while the panel hide is still
                // pending.
                startActivity(intent);
                break;
            case R.id.menu_item_6:
                // Handle navigation menu item
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                break;
            case R.id.menu_item_7:
                // Handle navigation menu item
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), FaqActivity.class));
                break;

            case R.id.menu_item_8:
                // Handle navigation menu item
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), OnlinePaymentActivity.class));
                break;

            case R.id.menu_item_9:
                // Handle navigation menu item
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentPrizeRequestActivity.class));
                break;

            // Report ids share this handler with the menu items and post the same hide. A report
            // tap made while the panel is already closed is still valid, because the visibility
            // check turns the hide into a no-op.
            case R.id.report_1:
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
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
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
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
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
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
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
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
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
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
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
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
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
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
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                // The target is StockSalesReportActivity, the class this handler belongs to.
                startActivity(new Intent(getApplicationContext(), StockSalesReportActivity.class));
                break;
            case R.id.report_9:
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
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
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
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
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                // Adding an entry means adding a case here and giving the clicked view a matching
                // id; without a case, the view is ignored.
                startActivity(new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class));
                break;
            case R.id.report_12:
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            menuNavigation.startAnimation(anim);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }


                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));
                break;
            // Any unlisted id is ignored: no panel hide is posted and no activity starts.
            default:
                break;
        }
    }
}
