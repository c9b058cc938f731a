/*
 * Runs the agent login screen and its slide-in navigation menu. When the login button is pressed,
 * the agent code and password are checked locally. sendLoginRequestToServer then reads the
 * memberkey, uuid and inithash values from the default SharedPreferences. It encrypts the
 * password, wraps it in a JSON payload, encrypts that payload as a whole, and posts it with
 * Volley. Depending on the reply, the screen opens the OTP screen or the dashboard and stores the
 * agent's details. The hamburger icon, the keyboard-size listener, back presses and navmenuitems
 * all change the visibility of menuNavigation, abovenav and cardnav together, so these three views
 * are always shown and hidden as one group.
 */
package gov.mivivik.lotis.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.util.Server;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity owns every view reference and the preference-derived keys. Each listener registered
 * in onCreate reads and writes these shared fields.
 */
public class AgentLoginActivity extends AppCompatActivity {
    /**
     * username holds the agent code, as the empty-field error text shows. Both fields are read as
     * trimmed text when sending, but validatePassword reads the password untrimmed.
     */
    private TextInputEditText username, password;
    private Button loginButton;
    private TextView forgotPasswordButton;
    private boolean isDataFetched = false;
    private RequestQueue requestQueue;
    private SharedPreferences sharedPreferences;
    /**
     * These values are reloaded from the default SharedPreferences just before each use, with the
     * literal "Error" as the fallback. memberKey's bytes serve as the key for every
     * AESEnDecryption call.
     */
    private String deviceUuid, memberKey, initHash;
    private RelativeLayout menuNavigation,relativeLayoutmenu,mainrel;
    private CardView cardnav,card1,card2,card3,setcard1,setcard2,setcard3;
    private ImageView hamburgimg, abovenav;
    /**
     * This is the key under which getOrGenerateUUID stores its generated id in the "ActivityPREF"
     * preferences file.
     */
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

    /**
     * This forward reference to URL_STRING is legal because static fields are initialized when the
     * class loads, before any instance field initializer runs.
     */
    private String URLstring = URL_STRING;
    /**
     * The endpoint string is passed through Server.url once, when the class loads, and every login
     * request posts to the result.
     */
    private static final String URL_STRING = Server.url("https://backend.example/mobapp/index.php/Ws/mobileapplotisdurlredirect");
    String encryptedInput;
    /**
     * Its bytes are passed as the IV argument to every encrypt and decrypt call in this class, so
     * the receiving side must use the same value. Its 16 ASCII characters give 16 bytes.
     */
    String init_iv = "aestkdrfthrtgfbh";

    /**
     * Binds the views from activity_agent_portal and registers every listener. It must finish
     * before any click handler runs, because those handlers use the fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below, or they find nothing and
        // the listener setup throws on a null view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_portal);

        // getSupportActionBar returns null when the theme supplies no action bar, hence the check
        // before hiding it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        loginButton = findViewById(R.id.login_button);
        forgotPasswordButton = findViewById(R.id.forget_password);
        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);
        abovenav = findViewById(R.id.abovenav);

// Set listener for username focus change
        username.setOnFocusChangeListener((v, hasFocus) -> {
            // Clears a stale "cannot be empty" or "required" error as soon as the user returns to
            // the field, so the error is only shown again on the next login attempt.
            if (hasFocus) {
                username.setError(null);  // Clear the error
            }
        });

// Set listener for password focus change
        password.setOnFocusChangeListener((v, hasFocus) -> {
            // The complexity rules are checked when the field loses focus, so the error appears
            // before the user presses login.
            if (!hasFocus) {
                validatePassword();  // Validate password only when focus is lost
            }
        });


        // The memberkey, uuid and inithash entries read later must already have been written to
        // this preferences file by another screen. Otherwise the "Error" fallbacks are used.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Hide the menu when the soft keyboard takes up more than 15% of the screen
        final View contentView = findViewById(android.R.id.content);
        // Runs on every layout pass. It compares the root height with the bottom of the visible
        // frame to estimate the keyboard height. For example, on a 2000 px root with the visible
        // bottom at 1400, the estimate is 600 > 300, so the menu group is hidden. It only ever
        // hides the menu; reshowing it is left to the hamburger icon.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            int screenHeight = contentView.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) {
                menuNavigation.setVisibility(View.GONE);
                abovenav.setVisibility(View.GONE);
                cardnav.setVisibility(View.GONE);
            }
        });

        // This view has the same id as forgotPasswordButton. A view keeps only its last click
        // listener, so the listener set at the end of onCreate is the one that runs.
        TextView forgetPassword = findViewById(R.id.forget_password);
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AgentLoginActivity.this, ForgetButtonActivity.class));
            }
        });



        TextView registerLink = findViewById(R.id.register_link);

        // The span offsets 30 to 38 select the word "Register": "Not registered? Click here to "
        // is 30 characters and the whole text is 38. Editing this text means updating all three
        // setSpan ranges.
        String fullText = "Not registered? Click here to Register";
        SpannableString spannableString = new SpannableString(fullText);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Gives click feedback by fading from 30% to full opacity in 200 ms. With a repeat
                // count of 0, the REVERSE repeat mode has no effect.
                AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);  // Fade in animation
                fadeIn.setDuration(200);
                fadeIn.setRepeatCount(0);
                fadeIn.setRepeatMode(Animation.REVERSE);
                registerLink.startAnimation(fadeIn);
                // Navigation is deferred until the fade ends, so the feedback is visible before
                // the next screen opens.
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.d("AgentLogin", "to check agent login");
                        // All three keys are refreshed here, but only the uuid decides whether
                        // registration may open.
                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");

                        // Log retrieved values for debugging
                        Log.d("AgentLogin", "UUID from SharedPreferences: " + deviceUuid);
                        Log.d("AgentLogin", "Inithash from SharedPreferences: " + initHash);

                        // Because the default is "Error", this branch is taken only once some uuid
                        // has been stored under the "uuid" key.
                        if (deviceUuid != null && !deviceUuid.equals("Error")) {
                            // Proceed to open the RegisterAgentActivity if UUID is found
                            startActivity(new Intent(AgentLoginActivity.this, RegisterAgentActivity.class));
                        } else {
                            Toast.makeText(AgentLoginActivity.this, "UUID not found", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        };

        // Apply color to the clickable part
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#971b51")), 30, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply bold formatting to the text
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 30, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply the ClickableSpan to the "Register" part
        spannableString.setSpan(clickableSpan, 30, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the text to the TextView
        registerLink.setText(spannableString);

        // Enable the click listener on the TextView
        registerLink.setMovementMethod(LinkMovementMethod.getInstance());


        // Toggles the menu group. It shows the menu when it is not VISIBLE and otherwise hides it
        // after a fade.
        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click feedback animation
                AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);  // Fade in animation
                fadeIn.setDuration(200);
                fadeIn.setRepeatCount(0);
                fadeIn.setRepeatMode(Animation.REVERSE);
                view.startAnimation(fadeIn);

                // Hide the keyboard using InputMethodManager
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // isAcceptingText stands in for "keyboard is open". When it is false, focus is
                    // left on the field.
                    if (imm.isAcceptingText()) {  // Check if the keyboard is open
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        currentFocus.clearFocus();  // Remove focus from the currently focused view
                    }
                }

                // Toggle the side menu views
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // The views become VISIBLE immediately after the fade-in starts. fillAfter
                    // keeps the final full opacity once the animation ends.
                    AlphaAnimation fadeInMenu = new AlphaAnimation(0.0f, 1.0f);  // Fade in animation (0 -> 100 opacity)
                    fadeInMenu.setDuration(500);  // Set duration to 500ms
                    fadeInMenu.setFillAfter(true);  // Keep the final state after animation
                    menuNavigation.startAnimation(fadeInMenu);

                    menuNavigation.setVisibility(View.VISIBLE);
                    abovenav.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    // In the hide path, the views stay visible during the 500 ms fade and are set
                    // to GONE only in onAnimationEnd, so the fade can be seen.
                    AlphaAnimation fadeOutMenu = new AlphaAnimation(1.0f, 0.0f);  // Fade out animation
                    fadeOutMenu.setDuration(500);  // Set duration to 500ms
                    fadeOutMenu.setFillAfter(true);  // Keep the final state after animation
                    menuNavigation.startAnimation(fadeOutMenu);

                    fadeOutMenu.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            menuNavigation.setVisibility(View.GONE);  // Hide after animation completes
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        });
        // Handles a login press in four steps: feedback animation, empty checks, format checks,
        // then the network request. Each failing step stops the chain.
        loginButton.setOnClickListener(v -> {
            // Opacity animation for the clicked button
            AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f); // 30% opacity to full
            fadeIn.setDuration(200); // Duration of the animation in milliseconds
            fadeIn.setRepeatCount(0); // No repeat
            fadeIn.setRepeatMode(Animation.REVERSE);
            v.startAnimation(fadeIn);

            // The trimmed values are what is checked for emptiness and what is sent to the server.
            String enteredUsername = username.getText().toString().trim();
            String enteredPassword = password.getText().toString().trim();
            // The empty checks run first and return early, so the longer complexity message never
            // replaces the "cannot be empty" message for a blank field.
            if (enteredUsername.isEmpty()) {
                username.setError("Agent Code cannot be empty");
                return;
            }

            if (enteredPassword.isEmpty()) {
                password.setError("Password cannot be empty");
                return;
            }

            // Check form validity
            if (isFormValid()) {
                sendLoginRequestToServer(enteredUsername, enteredPassword);

            } else {
                Toast.makeText(this, "Please correct the errors in the form.", Toast.LENGTH_SHORT).show();
            }
        });


        // Opens the forgot-password screen after the same 200 ms feedback fade used by the other
        // controls.
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f); // 30% opacity to full
                fadeIn.setDuration(200); // Duration of the animation in milliseconds
                fadeIn.setRepeatCount(0); // No repeat
                fadeIn.setRepeatMode(Animation.REVERSE);
                v.startAnimation(fadeIn);
                startActivity(new Intent(getApplicationContext(), ForgetButtonActivity.class));
            }
        });
    }

    /**
     * When the menu is open, the first back press only closes it. When it is closed, the back
     * press behaves normally and leaves the activity.
     */
    @Override
    public void onBackPressed() {
        // Check if menuNavigation (menu view) is visible
        if (menuNavigation != null && menuNavigation.getVisibility() == View.VISIBLE) {
            // Fade out the menu
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            // The fade matches the 500 ms delay below, so the views go GONE just as the fade
            // completes.
            fadeOut.setDuration(500);
            fadeOut.setFillAfter(true);
            menuNavigation.startAnimation(fadeOut);

            // Hide the menu after the animation ends
            new Handler().postDelayed(() -> {
                if (menuNavigation != null) menuNavigation.setVisibility(View.GONE);
                if (abovenav != null) abovenav.setVisibility(View.GONE);
                if (cardnav != null) cardnav.setVisibility(View.GONE);
            }, 500);
        } else {
            // Otherwise, behave like the normal back press
            super.onBackPressed();
        }
    }



    /**
     * Checks the entered credentials against the local "users" table instead of the server. It
     * opens AgentOtpActivity, with no extras, only when the stored password equals the entered one
     * exactly.
     */
    private void attemptLogin() {
        // Get the entered username and password
        String enteredUsername = username.getText().toString().trim();
        String enteredPassword = password.getText().toString().trim();

        // Validate inputs
        if (enteredUsername.isEmpty() || enteredPassword.isEmpty()) {
            Toast.makeText(this, "Please fill in all fields", Toast.LENGTH_SHORT).show();
            return;
        }
        SQLiteHelper dbHelper =new SQLiteHelper(this);
        SQLiteDatabase db =dbHelper.getReadableDatabase();
        // Before looking up the entered user, it scans every row of "users" and logs each
        // username.
        Cursor cursor =db.query("users",null,null,null,null,null,null);

        Log.d("DB_DATA", "=== Database Entries ===");

        if (cursor.moveToFirst()) {
            do {
                // Log each user's name
                @SuppressLint("Range") String dbUsername = cursor.getString(cursor.getColumnIndex("username"));
                Log.d("DB_DATA", "Username: " + dbUsername);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // Open the database
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        // Query the stored password for the given username
        String query = "SELECT password FROM users WHERE username = ?";
        // The username is bound as a query argument rather than concatenated into the SQL text.
        Cursor cursors = database.rawQuery(query, new String[]{enteredUsername});

        // Check if a record exists for the given username
        if (cursors != null && cursors.moveToFirst()) {
            // Retrieve the password from the database

            @SuppressLint("Range") String storedPassword = cursors.getString(cursors.getColumnIndex("password"));


            // Compare the entered password with the stored password
            if (enteredPassword.equals(storedPassword)) {
                Toast.makeText(this, "Login successful", Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(this, AgentOtpActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "Incorrect password", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Username does not exist", Toast.LENGTH_SHORT).show();
        }

        // Close the cursor and database connection
        if (cursors != null) cursors.close();
        // The cursor is closed first and then the database. Both happen on every path through the
        // checks above.
        database.close();
    }

    /**
     * Delegates to SQLiteHelper.getAllUsers and ignores any value it returns.
     */
    private void logDatabaseContents() {
        SQLiteHelper dbHelper = new SQLiteHelper(this);
        dbHelper.getAllUsers();
    }



    /**
     * Each call reloads the device keys and encrypts the password, then verifies that the
     * ciphertext decrypts. It builds the JSON payload, encrypts it whole, and posts it. Any
     * failure before the post shows a toast and returns without sending anything.
     */
    private void sendLoginRequestToServer(String username, String password) {
        // A new RequestQueue is created on each call rather than using the requestQueue field.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieve device-specific keys from SharedPreferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("Success uuid retrieved", deviceUuid);
        Log.e("Success initretrieved", initHash);

        final String encryptedPassword;

        try {
            // Encrypt the password
            byte[] passwordData = password.getBytes();
            try {
                // The argument order is IV, key, data, and the same order is used for the decrypt
                // and payload calls below.
                byte[] encryptedPasswordData = AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), passwordData);
                // NO_WRAP keeps the Base64 on one line, so the value can be placed in the JSON
                // string without embedded newlines.
                encryptedPassword = Base64.encodeToString(encryptedPasswordData, Base64.NO_WRAP);
                Log.e("EnDecryptPassLog", "Encrypted Password: " + encryptedPassword);
            } catch (Exception e) {
                Log.e("EncryptionErrorPassword", "Failed to encrypt data", e);
                Toast.makeText(this, "Failed to encrypt data. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Decrypt the password to verify it was encrypted correctly
            try {
                byte[] decodedPasswordData = Base64.decode(encryptedPassword, Base64.NO_WRAP);
                byte[] decryptedPasswordData = AESEnDecryption.decrypt(init_iv.getBytes(), memberKey.getBytes(), decodedPasswordData);
                new String(decryptedPasswordData, "UTF-8");
                Log.e("EnDecryptPassLog", "Password decrypted successfully");
            } catch (Exception e) {
                Log.e("DecryptionErrorPassword", "Failed to decrypt data", e);
                Toast.makeText(this, "Failed to decrypt data. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Create JSON object with login details
            JSONObject jsonInput = new JSONObject();
            jsonInput.put("uuid", deviceUuid);
            jsonInput.put("hash", initHash);
            jsonInput.put("parameter", "agency_login");
            // The agent code is sent as entered. The password field carries the already encrypted
            // Base64 text, so the password ends up encrypted twice once the whole payload is
            // encrypted below.
            jsonInput.put("agent_code", username); // Send plain username
            jsonInput.put("password", encryptedPassword); // Send encrypted password


            Log.d("sendLoginDetails", "Sending JSON Data: " + jsonInput.toString());

            // Encrypt JSON object
            final String encryptedData;
            try {
                // The whole JSON text, including uuid and hash, is encrypted with the same IV and
                // key as the password.
                byte[] plainData = jsonInput.toString().getBytes();
                byte[] encryptedBytes = AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), plainData);
                encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                Log.e("EncryptedData", encryptedData);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(this, "Failed to encrypt data. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Create a StringRequest to send the login data
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    URLstring,
                    response -> {
                        Log.d("Response", response);
                        try {
                            // Parse JSON response
                            JSONObject responseObject = new JSONObject(response.trim());
                            // optString returns an empty string for a missing key, so the toast
                            // below may be blank, and any status other than "success" falls to the
                            // error log.
                            String message = responseObject.optString("message");
                            String status = responseObject.optString("status");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                            if ("success".equals(status)) {
                                // Clear form fields after successful request
                                clearFormFields();

                                // Extract results from the response
                                JSONObject results = responseObject.getJSONObject("results");
                                Log.d("API_RESULTS", results.toString());

                                String mobile_number = results.getString("mobile_number");
                                String agent_code = results.getString("agent_code");
                                String agent_full_name = results.getString("agent_full_name");

                                // The agent's name, code and mobile number are saved in the
                                // "AgentDetails" file whichever success message follows.
                                SharedPreferences agentDetails = getSharedPreferences("AgentDetails", MODE_PRIVATE);
                                SharedPreferences.Editor editor = agentDetails.edit();
                                editor.putString("agent_full_name", agent_full_name);
                                editor.putString("agent_code", agent_code);
                                editor.putString("mobile_number", mobile_number);
                                editor.apply();

                                // Handle messages from the API
                                if ("OTP sent to your Registered Phone Number".equals(message)) {
                                    // If OTP is sent, extract the OTP and navigate to OTP screen
                                    String otpCode = results.getString("otp");
                                    // The OTP screen receives the action "login", the mobile
                                    // number, and the otp value taken from the response.
                                    Intent intent = new Intent(this, AgentOtpActivity.class);
                                    intent.putExtra("action", "login"); // Set action as 'login'
                                    intent.putExtra("mobile_number", mobile_number);
                                    intent.putExtra("otp", otpCode);
                                    startActivity(intent);

                                } else if ("Login successful".equals(message)) {
                                    // If login is successful, navigate to dashboard
                                    Intent intent = new Intent(this, AgentDashboardActivity.class);
                                    // This isLoggedIn flag is what menu item 5 reads to choose
                                    // between the dashboard and this login screen.
                                    SharedPreferences agentPrefs = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                                    SharedPreferences.Editor agentPrefsEditor = agentPrefs.edit();
                                    agentPrefsEditor.putBoolean("isLoggedIn", true);
                                    agentPrefsEditor.apply();
                                    intent.putExtra("agent_full_name", agent_full_name);
                                    intent.putExtra("agent_code", agent_code);
                                    intent.putExtra("mobile_number", mobile_number);
                                    startActivity(intent);
                                    // finish removes the login screen, so pressing back on the
                                    // dashboard does not return here.
                                    finish(); // Finish the current activity

                                } else {
                                    // Handle any other success message
                                    Log.d("SuccessOther", "Unhandled success: " + message);
                                }
                            } else {
                                // Handle API errors if the status is not 'success'
                                Log.e("ErrorResponse", "Server returned error: " + message);
                            }

                        } catch (JSONException e) {
                            // Handle JSON parsing errors
                            Log.e("ParseError", "Failed to parse response", e);
                            Toast.makeText(getApplicationContext(), "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                        }
                    },
                    error -> {
                        // Handle network errors
                        String errorMessage;
                        // An HTTP status takes priority over the exception type. For example, 404
                        // gives "Resource not found", 500 gives "Server error" and 401 gives
                        // "Error code: 401". Without a response, timeout, then no connection, then
                        // the error's own message are tried in that order.
                        if (error.networkResponse != null) {
                            switch (error.networkResponse.statusCode) {
                                case 404:
                                    errorMessage = "Resource not found";
                                    break;
                                case 500:
                                    errorMessage = "Server error";
                                    break;
                                default:
                                    errorMessage = "Error code: " + error.networkResponse.statusCode;
                                    break;
                            }
                        } else if (error instanceof TimeoutError) {
                            errorMessage = "Request timed out. Please try again.";
                        } else if (error instanceof NoConnectionError) {
                            errorMessage = "No network connection. Please check your connection and try again.";
                        } else if (error.getMessage() != null) {
                            errorMessage = error.getMessage();
                        } else {
                            errorMessage = "Unexpected error occurred";
                        }
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        Log.e("ErrorResponse", errorMessage, error);
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // Prepare request parameters
                    Map<String, String> param = new HashMap<>();
                    param.put("inputjson", encryptedData);
                    return param;
                }
            };

            // Set request retry policy
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Add request to the RequestQueue
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            // Handle exceptions related to JSON operations
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The null checks let this run even if the fields were never bound.
     */
    private void clearFormFields() {
        if (username != null) username.setText("");
        if (password != null) password.setText("");
    }
    /**
     * Only Base64-encodes the UTF-8 bytes; it does not encrypt. Unlike the NO_WRAP calls above,
     * Base64.DEFAULT inserts line breaks in the output.
     */
    private String encryptPassword(String password){
        try{
            return Base64.encodeToString(password.getBytes("UTF-8"), Base64.DEFAULT);
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Fails only on empty or all-whitespace input and shows the error on the field. It clears the
     * error when the input passes.
     */
    private boolean validateUsername() {
        if (TextUtils.isEmpty(username.getText().toString().trim())) {
            username.setError("UserName is required");
            return false;
        } else {
            username.setError(null);
            return true;
        }
    }

    private boolean isFormValid() {
        // The non-short-circuit & makes both validators run, so both fields show their errors at
        // once instead of stopping at the first.
        return validateUsername() & validatePassword();
    }

    private boolean validatePassword() {
        // The raw text is read, so leading or trailing spaces count against the no-spaces rule.
        String enteredPassword = password.getText().toString();
        if (!isValidPassword(enteredPassword)) {
            password.setError("Password must be minimum 8 characters with at least 1 uppercase, 1 lowercase, 1 digit, 1 special character, and no spaces.");
            return false;
        } else {
            password.setError(null); // Clear the error
            return true;
        }
    }

    private boolean isValidPassword(String password) {
        // Regex to check a strong password:
        // ^                        # Start of the line
        // (?=.*[A-Z])              # At least one uppercase letter
        // (?=.*[a-z])              # At least one lowercase letter
        // (?=.*\\d)              # At least one digit
        // (?=.*[@#$%^&+=!])        # At least one special character
        // [^\\s]{8,}        # No spaces and minimum 8 characters
        // $                        # End of the line

        String passwordPattern = "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[@#$%^&+=!])[^\\s]{8,}$";
        return password.matches(passwordPattern);
    }
    /**
     * Returns true only for the exact string "user" and logs the input.
     */
    private boolean authenticate(String username) {
        // Simple authentication check
        Log.d("LoginDebug", "Username entered: " + username);
        return "user".equals(username);

    }

    // Method to get or generate unique ID
    static String getOrGenerateUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);

        // Check if the unique ID is already saved
        String uniqueID = sharedPreferences.getString(PREF_UNIQUE_ID, null);

        // If not saved, generate a new UUID and save it
        if (uniqueID == null) {
            uniqueID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PREF_UNIQUE_ID, uniqueID);
            // apply writes in the background, but the new value is returned at once. A second call
            // in the same process reads it back from the in-memory preferences.
            editor.apply();
        }

        return uniqueID;
    }


    /**
     * Public with a single View parameter, so layout XML can bind menu items to it by name. Each
     * case posts a menu hide 200 ms later and starts its target activity immediately.
     */
    public void navmenuitems(View v) {
        switch (v.getId()) {
            case R.id.menu_item_1:
                // The hide runs only if the menu is still visible when the delay ends. It sets the
                // views GONE in the same step as starting the fade.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu with a fade-out animation
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);

                        }
                    }
                }, 200);
                // The target activity starts before the delayed hide runs.
                startActivity(new Intent(getApplicationContext(),ResultActivity.class));
                break;

            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu with a fade-out animation
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                startActivity(new Intent(getApplicationContext(),HomeActivity.class));
                break;

            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu with a fade-out animation
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(),PrizeCheckActivity.class));
                break;

            case R.id.menu_item_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu with a fade-out animation
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);


                startActivity(new Intent(getApplicationContext(),PrizeClaimedActivity.class));
                break;

            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu with a fade-out animation
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Retrieve login state from SharedPreferences
                SharedPreferences sharedPreferences = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);

                if (isLoggedIn) {
                    // If logged in, navigate to dashboard
                    startActivity(new Intent(getApplicationContext(), AgentDashboardActivity.class));
                } else {
                    // If not logged in, navigate to the login screen
                    startActivity(new Intent(getApplicationContext(), AgentLoginActivity.class));
                }
                break;

            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu with a fade-out animation
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                startActivity(new Intent(getApplicationContext(),HelpActivity.class));
                break;

            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu with a fade-out animation
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                startActivity(new Intent(getApplicationContext(),FaqActivity.class));
                break;

            case R.id.menu_item_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the menu with a fade-out animation
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                startActivity(new Intent(getApplicationContext(),FileListActivity.class));
                break;

        }
    }

    /**
     * This is a non-static inner class, so it can only be created through an AgentLoginActivity
     * instance. Its pattern differs from isValidPassword: the special set here is @#$%^&+= without
     * ! and with a separate \S check.
     */
    public class PasswordValidator {

        // Regex pattern for password validation
        // At least 8 characters long, at least one digit, one lowercase, one uppercase, and one special character
        private static final String PASSWORD_PATTERN =
                "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$";

        private final Pattern pattern;

        // Constructor
        public PasswordValidator() {
            // The pattern is compiled once per validator and reused for every validate call.
            pattern = Pattern.compile(PASSWORD_PATTERN);
        }

        // Method to validate the password
        public String validate(String password) {
            Matcher matcher = pattern.matcher(password);

            // When the full pattern fails, the checks below run in a fixed order and the first one
            // that fails supplies the message. For example, "abc" gets the length message even
            // though it also lacks a digit and an uppercase letter.
            if (!matcher.matches()) {
                if (password.length() < 8) {
                    return "Password must be at least 8 characters long.(It must be at least 8 characters long and contain at least one uppercase letter, one lowercase letter, one digit, one special character, and no spaces)";
                }
                // Only the space character is tested here, while the full pattern rejects any
                // whitespace. A password with a tab skips this message and falls to the later
                // checks.
                if (password.contains(" ")) {
                    return "Spaces are not allowed in the password.(It must be at least 8 characters long and contain at least one uppercase letter, one lowercase letter, one digit, one special character, and no spaces)";
                }
                if (!password.matches(".*\\d.*")) {
                    return "Password must contain at least one digit.(It must be at least 8 characters long and contain at least one uppercase letter, one lowercase letter, one digit, one special character, and no spaces)";
                }
                if (!password.matches(".*[a-z].*")) {
                    return "Password must contain at least one lowercase letter.(It must be at least 8 characters long and contain at least one uppercase letter, one lowercase letter, one digit, one special character, and no spaces)";
                }
                if (!password.matches(".*[A-Z].*")) {
                    return "Password must contain at least one uppercase letter.(It must be at least 8 characters long and contain at least one uppercase letter, one lowercase letter, one digit, one special character, and no spaces)";
                }
                // This set also accepts *, unlike the main pattern. So "Abcdefg1*" fails the
                // pattern, passes every check here, and returns null, while "Abcdefg1!" gets the
                // special-character message.
                if (!password.matches(".*[@#$%^&+=*].*")) {
                    return "Password must contain at least one special character.(It must be at least 8 characters long and contain at least one uppercase letter, one lowercase letter, one digit, one special character, and no spaces)";
                }
                // null is returned both for a valid password and when no specific rule explains a
                // mismatch, so callers cannot tell the two apart by the result.
                return null; // No specific error message
            }
            return null; // Valid password
        }
    }
}
