/*
 * Runs the one-time-code screen an agent reaches from login or password recovery. onCreate reads
 * the expected code, the action, the phone number, the agent code and the password from the
 * launching Intent, wires the views and starts a 60-second countdown; the resend button appears
 * when the countdown ends. On submit, the typed code is compared with the expected one. If they
 * match, the "login" action sets the "isLoggedIn" flag in "AgentPrefs" and opens the dashboard,
 * and the "forgetPassword" action hands the agent code and password to the new-password screen. A
 * hamburger overlay fades in and out, and navmenuitems routes a clicked menu view to another
 * screen; its agent entry reads back the same "isLoggedIn" flag.
 */
package gov.mivivik.lotis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.RequestQueue;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.util.Server;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every piece of state comes from the launching Intent or the layout in onCreate, so each of the
 * other methods assumes onCreate has already run.
 */
public class AgentOtpActivity extends AppCompatActivity {

    private EditText otpEditText;
    private Button submitButton;
    /**
     * Key under which getOrGenerateUUID stores the device id inside the "ActivityPREF" preferences
     * file.
     */
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * Resolved once through Server.url when the class loads.
     */
    private static final String URL_STRING = Server.url("https://staging.example/mobapp/index.php/Ws/mobileappredirect");
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Expected code from the "otp" extra. If the extra is missing this is null, and
     * String.equals(null) is false, so no typed code can match.
     */
    private String receivedOtp;
    /**
     * Picks the success branch in validateOtp. Only "login" and "forgetPassword" act; any other
     * value, including null, makes a matching code do nothing.
     */
    private String action;
    private String agent_code;
    private String deviceUuid;
    private SharedPreferences sharedPreferences;
    String encryptedInput;
    private String initHash;
    private String memberKey;
    private Button resendOtpButton;
    /**
     * At most one live countdown. startTimer cancels the previous one before replacing it, so
     * repeated resend taps never leave two timers writing to timerTextView.
     */
    private CountDownTimer countDownTimer;
    private TextView timerTextView;
    private boolean isDataFetched = false;
    private String mobileNumber;
    private String password;
    private RequestQueue requestQueue;
    private EditText passwordEditText;
    private Button forgotPasswordButton;

    String init_iv = "aestkdrfthrtgfbh";

    //Hamburger Items
    private ImageView hamburgimg;
    private CardView card1;
    private CardView card2;
    private CardView card3;
    private CardView setcard1;
    private CardView setcard2;
    private CardView setcard3;
    private CardView cardnav;

    private RelativeLayout mainrel;
    /**
     * The overlay's own visibility is the toggle state that the hamburger handler tests; no
     * separate open/closed flag exists.
     */
    private RelativeLayout menuNavigation;
    private RelativeLayout relativeLayoutmenu;
    private ImageView abovenav;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those calls return
        // null.
        setContentView(R.layout.activity_otp_page);

        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Each extra is read once here; later code uses the fields and does not go back to the
        // Intent, except for "username" in the resend handler.
        action = getIntent().getStringExtra("action");
        receivedOtp = getIntent().getStringExtra("otp");
        mobileNumber = getIntent().getStringExtra("mobile_number");

        agent_code=getIntent().getStringExtra("agent_code");
        password=getIntent().getStringExtra("password");

        Log.d("AgentOtpActivity", "Received OTP");
        Log.d("Mobile number", mobileNumber);

        otpEditText = findViewById(R.id.otp);
        submitButton = findViewById(R.id.submit_button);

        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);
        abovenav = findViewById(R.id.abovenav);

        timerTextView = findViewById(R.id.timerTextView);
        resendOtpButton = findViewById(R.id.resend_otp);

        // Hidden until the first countdown finishes, so a new code cannot be asked for during the
        // first 60 seconds.
        resendOtpButton.setVisibility(View.INVISIBLE);

        // 60000 ms with 1000 ms ticks. The first tick arrives just under 60000 ms, so the display
        // starts near "00:59" and counts down.
        startTimer(60000); // 60 seconds


        // Resend restarts the countdown and hides the button again, then looks up the "username"
        // extra in the local store. findStoredUser only logs, and receivedOtp keeps the value from
        // the Intent, so that value is still the one validateOtp checks.
        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimer(60000); // Restart the timer
                resendOtpButton.setVisibility(View.INVISIBLE);

                // This is the "username" extra, which is a different key from the "agent_code"
                // read in onCreate.
                String username = getIntent().getStringExtra("username");
                findStoredUser(username); // Look up the stored user
            }
        });

        // The app-wide default preferences. These are separate from the "AgentPrefs" file that
        // holds the login flag.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not VISIBLE covers both GONE and INVISIBLE, so either state opens the menu.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // Show the dialog menu with fade-in animation
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(500); // Animation duration in milliseconds
                    // setFillAfter keeps the final alpha on the view once the animation ends;
                    // without it the view would snap back to its pre-animation opacity.
                    alphaAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(alphaAnimation);
                    menuNavigation.setVisibility(View.VISIBLE);

                    // The backdrop and card appear at once, without their own fade, alongside the
                    // overlay.
                    abovenav.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE); // Make the card view visible
                } else {
                    // Hide the dialog menu with fade-out animation
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(500); // Animation duration in milliseconds
                    alphaAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(alphaAnimation);

                    // The views become GONE only in onAnimationEnd, so the 500 ms fade-out stays
                    // visible. During that time the overlay still reports VISIBLE, so a second tap
                    // starts another fade-out instead of opening the menu.
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            menuNavigation.setVisibility(View.GONE); // Hide the dialog menu
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE); // Hide the card view
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateOtp();
            }
        });
    }



    /**
     * Trims whitespace first, so " 123456 " is checked as "123456". An empty field shows the
     * required-field error, takes focus and returns without comparing.
     */
    private void validateOtp() {
        String enteredOtp = otpEditText.getText().toString().trim();

        // Reset errors
        otpEditText.setError(null);

        // Validate OTP
        if (TextUtils.isEmpty(enteredOtp)) {
            otpEditText.setError(getString(R.string.error_field_required));
            otpEditText.requestFocus();
            return;
        }

        // Plain text comparison, case-sensitive and digit-for-digit, so "0123" does not match
        // "123".
        if (enteredOtp.equals(receivedOtp)) {
            if ("login".equals(action)) {
                // Handle login flow
                SharedPreferences agentPrefs = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = agentPrefs.edit();
                editor.putBoolean("isLoggedIn", true); // Mark the user as logged in
                // apply() writes to disk in the background, but the in-memory value is visible at
                // once to later reads of "AgentPrefs" in the same process.
                editor.apply();

                Toast.makeText(this, "Login successful.", Toast.LENGTH_SHORT).show();
                // openDashboard finishes this activity, so Back from the dashboard does not return
                // to code entry.
                openDashboard(mobileNumber);
            }
            else if ("forgetPassword".equals(action)) {
                // Handle password reset flow
                Intent intent = new Intent(AgentOtpActivity.this, NewPasswordActivity.class);
                intent.putExtra("username", agent_code);
                intent.putExtra("password", password);
                startActivity(intent);
            }
        } else {
            // The field keeps its text, so the agent can correct it and submit again.
            Toast.makeText(this, "Invalid OTP. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * finish() runs after startActivity so the dashboard sits on the back stack in place of this
     * screen.
     */
    private void openDashboard(String mobileNumber) {
        startActivity(new Intent(this, AgentDashboardActivity.class));
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PERMISSION_REQUEST_CODE is the only code handled; any other request code falls through
        // and is ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the permission request is cancelled, and the length
                // check sends that case to the denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, proceed with accessing SIM information
                    Log.d("PermissionCheck", "Permission granted. Can access SIM phone number.");
                } else {
                    // Permission denied, handle accordingly
                    Log.d("PermissionCheck", "Permission denied. Cannot access SIM phone number.");
                }
                break;
        }
    }


    /**
     * Only writes a debug log line.
     */
    public void proceedToNextFunction() {
        Log.d("SubmitButton", "Submit button successful");
    }


    /**
     * True for four or more characters: "abcd" passes and "abc" fails. The argument must be
     * non-null.
     */
    private boolean isUsernameValid(String username) {
        return username.length() > 3;
    }

    /**
     * True only for the exact string "user"; null and any other value give false.
     */
    private boolean authenticate(String username) {
        Log.d("LoginDebug", "otp entered");
        return "user".equals(username);
    }



    /**
     * Replaces any running countdown with a new one of the given length, ticking each second. When
     * it finishes, the resend button is shown.
     */
    private void startTimer(long durationInMillis) {
        // Cancel any existing timer
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(durationInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the remaining time to mm:ss. For example, 75000 ms gives 75 s, which is
                // 1 minute and 15 seconds, shown as "01:15".
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                String timeLeft = String.format("%02d:%02d", minutes, seconds);
                timerTextView.setText(timeLeft);
            }

            @Override
            public void onFinish() {
                // Set explicitly because the last tick may arrive with about a second left and
                // leave "00:01" on screen.
                timerTextView.setText("00:00");
                resendOtpButton.setVisibility(View.VISIBLE);
            }
        }.start();
    }



    /**
     * Returns one id per app install. The first call creates a random UUID and saves it in
     * "ActivityPREF"; later calls read back the same string until the app's data is cleared.
     */
    private String getOrGenerateUUID(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "ActivityPREF", Context.MODE_PRIVATE);

        String uuid = sharedPrefs.getString(PREF_UNIQUE_ID, null);

        // A missing key gives the null default, which is the only case that generates a new id.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();

            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString(PREF_UNIQUE_ID, uuid);
            // apply() is asynchronous, but the value is already in memory, so an immediate second
            // call finds it and does not generate another id.
            editor.apply();
        }

        return uuid;
    }



    /**
     * Loads every user through SQLiteHelper and scans them in list order; the first exact,
     * case-sensitive username match wins. The result is only logged, and nothing is returned or
     * stored.
     */
    public void findStoredUser(String username) {
        SQLiteHelper db = new SQLiteHelper(this);

        // Retrieve all users from the user table
        List<User> users = db.getAllUsers();

        boolean userFound = false;

        // Loop through the list of users
        for (User user : users) {
            // Compare the retrieved username with the method argument
            if (user.getUsername().equals(username)) {
                userFound = true;

                // Construct the user details string
                String userDetails = String.format("User ID: %d, Full Name: %s, Phone: %s, Username: %s",
                        user.getId(),
                        user.getFullName(),
                        user.getPhone(),
                        user.getUsername());

                String userPhone = String.format("Phone: %s", user.getPhone());

                Log.d("SQLiteHelperRegister", "User Found: " + userDetails);
                Log.d("SQLiteHelperRegister", "User Found: " + userPhone);

                // Stopping at the first match means later rows with the same username are never
                // looked at.
                break; // Username matched, exit the loop
            }
        }

        // Log a message if no matching user is found
        if (!userFound) {
            Log.d("SQLiteHelperRegister", "No user found with username: " + username);
        }
    }


    // Method to parse JSON response
    public void parseJsonResponse(String jsonResponse, String username) {
        // Expects an object with a "results" array whose first element has "phn_no" and "otp"
        // strings. Any elements after the first are ignored.
        Log.d("parseJsonResponseResend", "Response received");
        try {
            // Parse the JSON response
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // getJSONArray throws JSONException when "results" is missing or is not an array, and
            // that lands in the catch below.
            JSONArray resultsArray = jsonObject.getJSONArray("results");

            // Check if the results array has at least one element
            if (resultsArray.length() > 0) {
                JSONObject resultObject = resultsArray.getJSONObject(0);

                // Extract phone number and OTP
                String phoneNumber = resultObject.getString("phn_no");
                // getString throws when either key is missing, so a partial record ends in the
                // catch with no toast shown.
                String otp = resultObject.getString("otp");

                // Log the phone number (for debugging purposes)
                Log.d("AgentDetailsResend", "Phone Number: " + phoneNumber);
                // The toast that follows shows only the last four characters of the number:
                // "9876543210" becomes "OTP Sent to XXXXXX3210".
                Log.d("AgentDetailsResend", "OTP received");

                // Show a Toast with the last four digits of the phone number
                Toast.makeText(this, "OTP Sent to XXXXXX" + phoneNumber.substring(phoneNumber.length() - 4), Toast.LENGTH_SHORT).show();
            } else {
                // Handle cases where results array is empty
                Log.d("AgentDetailsResend", "No matching record found for username: " + username);
                Toast.makeText(this, "No record found for the entered username", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // Parse failures are only logged; the user sees no message.
            Log.e("parseJsonResponse", "JSON Parsing Error: " + e.getMessage());
        }
    }

    /**
     * Routes a clicked menu view by its id. Each case posts a 200 ms delayed fade-out-and-hide of
     * the overlay, then starts the target screen straight away. This activity is not finished, so
     * Back from the target returns here.
     */
    public void navmenuitems(View view){
        switch (view.getId()){


            case R.id.menu_item_1:
                // Handle Lottery Results
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu after the click action
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500); // Animation duration in milliseconds
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            // Unlike the hamburger toggle, GONE is set right after the fade starts
                            // instead of in an end listener.
                            menuNavigation.setVisibility(View.GONE); // Hide the dialog menu
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200); // 200ms delay

                // Started before the delayed hide runs, so the new screen opens while the overlay
                // is still shown here.
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));
                break;

            case R.id.menu_item_2:
                // Handle Home
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu after the click action
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500); // Animation duration in milliseconds
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE); // Hide the dialog menu
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200); // 200ms delay

                // Same hide-then-navigate pattern as the other entries; only the target activity
                // differs.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;

            case R.id.menu_item_3:
                // Handle Check Result
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu after the click action
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500); // Animation duration in milliseconds
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE); // Hide the dialog menu
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200); // 200ms delay

                // The prize-check screen opens while the delayed hide is still pending, as in the
                // other cases.
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
                break;

            case R.id.menu_item_4:
                // Handle Claim Prize Money
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu after the click action
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500); // Animation duration in milliseconds
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE); // Hide the dialog menu
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200); // 200ms delay

                // This activity stays on the back stack under the prize-claim screen.
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
                break;

            case R.id.menu_item_5:
                // Handle Agent Login
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu after the click action
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500); // Animation duration in milliseconds
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE); // Hide the dialog menu
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200); // 200ms delay

                // This local variable hides the sharedPreferences field. It reads the flag that
                // validateOtp's login branch writes; the default false sends the agent to the
                // login screen.
                SharedPreferences sharedPreferences = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);

                Intent intent;
                // A flag set by a successful code entry opens the dashboard directly, with no new
                // login.
                if (isLoggedIn) {
                    intent = new Intent(getApplicationContext(), AgentDashboardActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), AgentLoginActivity.class);
                }
                startActivity(intent);
                break;


            case R.id.menu_item_6:
                // Handle Help
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu after the click action
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500); // Animation duration in milliseconds
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE); // Hide the dialog menu
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200); // 200ms delay

                // Help opens after the usual 200 ms hide is scheduled, leaving this screen
                // underneath.
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                break;

            case R.id.menu_item_7:
                // Handle FAQ
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu after the click action
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500); // Animation duration in milliseconds
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE); // Hide the dialog menu
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200); // 200ms delay

                // Last routed entry. An id that matches no case does nothing at all, not even
                // hiding the menu.
                startActivity(new Intent(getApplicationContext(), FaqActivity.class));
                break;

        }
    }




}
