/*
 * Shows the signed-in agent's profile from the "AgentDetails" preferences, and offers a
 * hamburger-toggled navigation menu, a collapsible reports list and a logout confirmation dialog.
 * onCreate binds the views, fills in the profile text and wires the hamburger and logout
 * listeners. toggleReports and navmenuitems take a View, the shape Android uses for layout onClick
 * handlers. The menu's visibility acts as the open or closed flag that the hamburger listener and
 * every navmenuitems branch test. Logout writes "isLoggedIn" false into "AgentPrefs", and menu
 * item 5 reads that same flag to pick the dashboard or the login screen.
 */
package gov.mivivik.lotis.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import gov.mivivik.lotis.R;

public class AgentProfileActivity extends AppCompatActivity {

    /**
     * The overlay content and the navigation menu cross-fade against each other, and cardnav is
     * shown and hidden together with menuNavigation.
     */
    private LinearLayout overlayContent;
    private RelativeLayout menuNavigation;
    private CardView cardnav;
    private ImageView overlappingImage,hamburgimg,abovenav;
    private TextView fullNameText,fullNameTextHead,usernameText, phoneText;
    private Button logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_profile);
        // When a key is missing, the "Default ..." strings passed here are returned instead, so
        // each profile field falls back to that text.
        SharedPreferences sharedPreferences = getSharedPreferences("AgentDetails", MODE_PRIVATE);
        String fullName = sharedPreferences.getString("agent_full_name", "Default Name");
        String agentCode = sharedPreferences.getString("agent_code", "Default Code");
        String mobileNumber = sharedPreferences.getString("mobile_number", "Default Number");

        fullNameTextHead = findViewById(R.id.fullNameText);
        fullNameText = findViewById(R.id.full_name);
        usernameText = findViewById(R.id.user_name);
        phoneText = findViewById(R.id.phone);
        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);
        overlappingImage = findViewById(R.id.overlappingImage);
        overlayContent = findViewById(R.id.overlay_content);
        logoutButton = findViewById(R.id.logout_button);

        if (agentCode != null) {
            usernameText.setText(agentCode);
        }else usernameText.setText("Username");
        // The name and phone branch is chosen by agentCode, not by fullName or mobileNumber, so
        // those two values are shown whenever agentCode is present.
        if (agentCode != null) {
            fullNameText.setText(fullName);
            phoneText.setText(mobileNumber);
            fullNameTextHead.setText(fullName);
        } else {
            Log.e("AgentProfileActivity", "User not found");
            fullNameText.setText("Full Name");
            phoneText.setText("Phone Number");
            fullNameTextHead.setText("FullName");
        }

        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything other than VISIBLE counts as closed. Opening fades the overlay from
                // alpha 1 to 0 and keeps it at 0 through fillAfter, while the menu fades in over
                // the same 500 ms.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(500);
                    fadeOut.setFillAfter(true);
                    overlayContent.startAnimation(fadeOut);

                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(500);
                    fadeIn.setFillAfter(true);
                    menuNavigation.startAnimation(fadeIn);
                    // Visibility is set right after startAnimation so that the menu is drawn while
                    // it fades in, rather than appearing at full alpha.
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    // On close, the menu fades out first, and the views are only hidden once that
                    // animation ends.
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(500);
                    fadeOut.setFillAfter(true);
                    menuNavigation.startAnimation(fadeOut);

                    // The listener is attached in the same main-thread pass as startAnimation,
                    // before any frame runs the animation, so its end callback still fires.
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The overlay is still held at alpha 0 by the earlier fillAfter
                            // fade-out. Starting a new fade-in replaces that animation, so the
                            // overlay returns from 0 to 1 over 500 ms.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                            overlayContent.setVisibility(View.INVISIBLE);
                            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                            fadeIn.setDuration(500);
                            fadeIn.setFillAfter(true);
                            overlayContent.startAnimation(fadeIn);
                            overlayContent.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                }
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutConfirmationDialog();
            }
        });
    }
    /**
     * The dialog is not cancelable, so back presses and outside touches do nothing. It closes only
     * through btnNo, or when btnYes leaves the screen.
     */
    private void showLogoutConfirmationDialog() {
        View customLayout = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customLayout);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        // getWindow is only used after create(). The transparent window background lets the custom
        // layout's own background and shape show without the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // The buttons come from the inflated customLayout rather than from the activity, because
        // they live only in the dialog's view tree.
        TextView btnYes = customLayout.findViewById(R.id.btnYes);
        TextView btnNo = customLayout.findViewById(R.id.btnNo);

        btnYes.setOnClickListener(v -> {

            // Logout clears only the "isLoggedIn" flag in "AgentPrefs". The profile values in
            // "AgentDetails" stay stored. apply() writes in the background, and menu item 5 later
            // reads the flag back.
            SharedPreferences sharedPreferences = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isLoggedIn", false);
            editor.apply();
            startActivity(new Intent(AgentProfileActivity.this, AgentLoginActivity.class));

            // Finishing this activity takes the profile off the back stack, so pressing back on
            // the login screen does not return here.
            finish();
        });

        btnNo.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * GONE is the collapsed state. Any other visibility, VISIBLE or INVISIBLE, collapses the list
     * on the next call, and the arrow drawable is switched to match.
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
     * Each branch starts its target activity at once and posts a close of the menu 200 ms later,
     * so the menu is shut by the time the user comes back. The posted code runs only if the menu
     * is still VISIBLE. An id that matches no case does nothing.
     */
    public void navmenuitems(View view) {
        switch (view.getId()) {
            case R.id.menu_item_1:
                // A Handler built with no arguments uses the current thread's looper. That is the
                // main thread here, so the posted Runnable may touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);

                            // Hiding menuNavigation and cardnav returns the menu to the closed
                            // state that the hamburger listener checks.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                            // clearAnimation drops the held fillAfter fade-out on the overlay, so
                            // it is drawn at full alpha again instead of staying at 0.
                            overlayContent.clearAnimation();

                        }
                    }
                },200);
                // getApplicationContext() is used as the Intent's context, so launching depends on
                // the manifest entry of the target class.
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));
                break;

            case R.id.menu_item_2:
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
                            overlayContent.clearAnimation();

                        }
                    }
                },200);
                // Menu item 2 opens HomeActivity, using the same delayed menu close as every other
                // branch.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;

            case R.id.menu_item_3:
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
                            overlayContent.clearAnimation();

                        }
                    }
                },200);
                // Menu item 3 opens PrizeCheckActivity and menu item 4 opens PrizeClaimedActivity,
                // each after scheduling the same menu close.
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
                break;

            case R.id.menu_item_4:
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
                            overlayContent.clearAnimation();

                        }
                    }
                },200);
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
                break;

            case R.id.menu_item_5:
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
                            overlayContent.clearAnimation();

                        }
                    }
                },200);
                // The default of false means an agent who never signed in, or who logged out
                // through the dialog above, is sent to AgentLoginActivity. Only a stored true
                // opens the dashboard.
                boolean isLoggedIn = getSharedPreferences("AgentPrefs", MODE_PRIVATE).getBoolean("isLoggedIn", false);

                if (isLoggedIn) {
                    startActivity(new Intent(getApplicationContext(), AgentDashboardActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), AgentLoginActivity.class));
                }
                break;

            case R.id.menu_item_6:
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
                            overlayContent.clearAnimation();

                        }
                    }
                },200);
                // Menu items 6 and 7 open the help and FAQ screens, and neither depends on login
                // state.
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                break;

            case R.id.menu_item_7:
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
                            overlayContent.clearAnimation();

                        }
                    }
                },200);
                startActivity(new Intent(getApplicationContext(), FaqActivity.class));
                break;
        }
    }
}
