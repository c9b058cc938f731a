/*
 * Sends a forgot-password request for an agent code and controls the screen's fading navigation
 * menu. The send button takes the trimmed agent code and builds a JSON request with the uuid and
 * hash kept in default SharedPreferences. That request is encrypted by AESEnDecryption with the
 * stored member key, Base64-encoded, and POSTed with Volley as the form field inputjson. On a
 * "success" status, the result values are copied into extras for AgentOtpActivity, which is
 * started as this screen finishes; other outcomes only show a toast and write a log. The hamburger
 * icon fades the menu in and out, and navmenuitems opens other screens from menu items.
 */
package gov.mivivik.lotis.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.google.android.material.textfield.TextInputLayout;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.util.Server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetButtonActivity extends AppCompatActivity {


    private Button sendOtpButton, verifyButton;
    private TextInputEditText agentCodeInput, otp;
    private TextInputLayout otpLayout;
    private CardView  cardnav, card1, card2, card3, setcard1, setcard2, setcard3;
    private ImageView abovenav;
    private RelativeLayout menuNavigation;
    private TextInputLayout mobileNumberLayout;
    private TextInputEditText mobileNumberEditText;
    private String enteredUsername;
    private TextInputEditText mobileNumber;
    private RequestQueue requestQueue;
    /**
     * POST target for every forgot-password request, resolved once through Server.url when the
     * activity object is constructed.
     */
    private String URLstring = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");
    private ImageView hamburgimg;
    private boolean isDataFetched = false;
    private SharedPreferences sharedPreferences;
    private RelativeLayout mainrel,relativeLayoutmenu;

       /**
        * Read from default preferences on every send; the bytes of memberKey are the second
        * argument to AESEnDecryption.encrypt.
        */
       private String memberKey, deviceUuid, initHash;
    /**
     * Sixteen ASCII characters, so getBytes yields 16 bytes. It is passed as the first argument to
     * AESEnDecryption.encrypt on every request.
     */
    String init_iv = "aestkdrfthrtgfbh";
    String encryptedInput;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_forgetpassword);

        sendOtpButton = findViewById(R.id.send_otp_button);
        otpLayout = findViewById(R.id.otp_layout);
        verifyButton = findViewById(R.id.verify_button);
        agentCodeInput = findViewById(R.id.username);


        enteredUsername = agentCodeInput.getText().toString().trim();


        otp = findViewById(R.id.otp);
         cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);

        menuNavigation = findViewById(R.id.menunavigation);
        abovenav = findViewById(R.id.abovenav);

        // The action bar is hidden; navigation on this screen goes through the hamburger menu
        // views.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Default preferences supply memberkey, uuid and inithash to sendForgetPasswordRequest.
        // They must be stored before a send for the request to carry real values.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so input made only of spaces counts as empty and shows the
                // toast instead of sending.
                String agentCode = agentCodeInput.getText().toString().trim();
                if (!agentCode.isEmpty()) {

                    sendForgetPasswordRequest(agentCode);

                } else {
                    Toast.makeText(v.getContext(), "Please enter a username", Toast.LENGTH_SHORT).show();
                }
            }
        });


        agentCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes any error shown on the field as soon as it holds at least one character.
                if (s.length() > 0) {
                    agentCodeInput.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otpInput = otp.getText().toString();
                // Empty text sets an error on the field. Any non-empty text shows a confirmation
                // toast and opens NewPasswordActivity.
                if (otpInput.isEmpty()) {
                    otp.setError("Please Enter the OTP Number");
                } else {
                    Toast.makeText(getApplicationContext(), "Verified successfully", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), NewPasswordActivity.class));
                }

            }

        });


        hamburgimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // The menu views become visible at once while the panel fades in over 500 ms;
                    // setFillAfter keeps the final alpha once the animation ends.
                    AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                    fadeInAnimation.setDuration(500); // Adjust the duration as needed
                    fadeInAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(fadeInAnimation);
                    menuNavigation.setVisibility(View.VISIBLE);
                    abovenav.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);

                } else {


                    // Hiding waits for the fade-out to finish. The listener sets all three views
                    // to GONE in onAnimationEnd, so the menu stays on screen while it fades.
                    AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                    fadeOutAnimation.setDuration(500); // Adjust the duration as needed
                    fadeOutAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(fadeOutAnimation);

                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            menuNavigation.setVisibility(View.GONE);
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


    }


    /**
     * Builds, encrypts and queues the request for agent_code. If encryption throws, it returns
     * early with a toast and queues nothing. A JSON build failure is reported the same way.
     */
    private void sendForgetPasswordRequest(String agent_code) {
        // A new Volley queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);


        // Each value falls back to the literal string "Error" when its key is absent, and that
        // string is then sent or used as the key.
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("Success key retrieved", "memberkey loaded");
        Log.e("Success uuid retrieved", deviceUuid);
        Log.e("Success initretrieved", "inithash loaded");


        try {
            // The payload holds uuid, hash, the fixed operation name forget_password_details and
            // the agent code. The whole object is encrypted; none of these are sent as separate
            // fields.
            JSONObject requestJson = new JSONObject();
            requestJson.put("uuid", deviceUuid);
            requestJson.put("hash", initHash);
            requestJson.put("parameter", "forget_password_details");
            requestJson.put("agent_code", agent_code);

            Log.d("sendLoginDetails", "Sending JSON Data");

            String encryptedRequest;
            try {
                // The string bytes use the platform default charset. NO_WRAP keeps the Base64
                // output on one line with no newline characters, so it goes into the form field as
                // a single value.
                byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), requestJson.toString().getBytes());
                encryptedRequest = Base64.encodeToString(encrypted, Base64.NO_WRAP);
                Log.e("EncryptedData", encryptedRequest);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(this, "Failed to encrypt data. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            StringRequest volleyRequest = new StringRequest(
                    Request.Method.POST,
                    URLstring,
                    response -> {
                        Log.d("Response", "Response received");
                        try {
                            // The body is trimmed before parsing, so surrounding whitespace does
                            // not break the parse. The server's message is shown as a toast for
                            // success and failure alike.
                            JSONObject responseObject = new JSONObject(response.trim());
                            String message = responseObject.optString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                            // Only an exact lowercase "success" continues. optString returns an
                            // empty string when status is absent, which leads to the error log.
                            if (responseObject.optString("status").equals("success")) {
                                // The field is cleared before the results are read. If any of the
                                // four keys is missing, getString throws, the catch shows a parse
                                // toast, and the input is already empty.
                                clearFormFields();
                                JSONObject results = responseObject.getJSONObject("results");
                                String mobileNumber = results.getString("mobile_number");
                                String otp = results.getString("otp");
                                String agentCode = results.getString("agent_code");
                                String newPassword = results.getString("password");

                                // Inside the lambda, this is still the activity, so it serves as
                                // the Intent's context. The action extra is set to forgetPassword
                                // alongside the four result values.
                                Intent intent = new Intent(this, AgentOtpActivity.class);
                                intent.putExtra("action", "forgetPassword");
                                intent.putExtra("mobile_number", mobileNumber);
                                intent.putExtra("otp", otp);
                                intent.putExtra("agent_code", agentCode);
                                intent.putExtra("password", newPassword);

                                startActivity(intent);
                                // finish removes this screen from the back stack, so going back
                                // from the next screen does not return here.
                                finish();
                            } else {
                                // A non-success status only writes a log here; the user has
                                // already seen the server's message in the toast above.
                                Log.e("ErrorResponse", "Server returned error: " + message);
                            }
                        } catch (JSONException e) {
                            Log.e("ParseError", "Failed to parse response", e);
                            Toast.makeText(getApplicationContext(), "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                        }
                    },
                    error -> {
                        String errorMessage;
                        // An HTTP status takes precedence. Only when there is no networkResponse
                        // are the error's type and then its message checked; for example, a 403
                        // reply shows "Error code: 403".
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
                        // Every failure path ends here, showing the chosen text as a toast and
                        // logging it together with the error.
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        Log.e("ErrorResponse", errorMessage, error);
                    }) {
                // Volley sends these as a form-encoded POST body, and the encrypted string is the
                // only parameter.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("inputjson", encryptedRequest);
                    return params;
                }
            };

            // 5000 ms initial timeout, one retry, backoff multiplier 1. The retry's timeout grows
            // by 5000 × 1 to 10000 ms, so there are at most two attempts.
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
            requestQueue.add(volleyRequest);

        } catch (JSONException e) {
            // Reached only if one of the put calls throws; no request is queued in that case.
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Clears only the agent code field, and only when it has been bound.
     */
    private void clearFormFields() {
        if (agentCodeInput != null) agentCodeInput.setText("");

    }


    private int generateRandomOtp() {
        return 100000 + new SecureRandom().nextInt(900000);
    }

    private void sendOtpToEmail(Context context, String recipientEmail, int otp) {
        // Create an intent with ACTION_SENDTO and mailto URI scheme
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + recipientEmail));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your OTP Code");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Your OTP is: " + otp);

        // Start the email activity
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send OTP via Email"));
            Log.d("ForgetButtonActivity", "OTP sent to " + recipientEmail);
        } catch (ActivityNotFoundException ex) {
            Log.e("ForgetButtonActivity", "No email clients installed!", ex);
        }
    }


    /**
     * Dispatches on the id of the clicked view; any id other than the seven menu items does
     * nothing.
     */
    public void navmenuitems(View v) {
        switch (v.getId()) {
            case R.id.menu_item_1: {
                // Each case schedules the menu close 200 ms later on the calling thread's looper
                // and starts the target screen right away, so the launch does not wait for the
                // close.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                            fadeOutAnimation.setDuration(500);
                            fadeOutAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOutAnimation);
                            // GONE is set right after the fade starts, so unlike the hamburger
                            // path, the views disappear without waiting for the animation.
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));

            }
            break;
            case R.id.menu_item_2: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                            fadeOutAnimation.setDuration(500);
                            fadeOutAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOutAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            }
            break;
            case R.id.menu_item_3: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                            fadeOutAnimation.setDuration(500);
                            fadeOutAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOutAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
            }
            break;
            case R.id.menu_item_4: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                            fadeOutAnimation.setDuration(500);
                            fadeOutAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOutAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
            }
            break;
            case R.id.menu_item_5: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                            fadeOutAnimation.setDuration(500);
                            fadeOutAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOutAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Login state comes from the AgentPrefs file, which is separate from the default
                // preferences used for the request keys. A missing flag counts as logged out and
                // opens AgentLoginActivity.
                SharedPreferences sharedPreferences = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);

                if (isLoggedIn) {
                    startActivity(new Intent(getApplicationContext(), AgentDashboardActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), AgentLoginActivity.class));
                }
            }
            break;
            case R.id.menu_item_6: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                            fadeOutAnimation.setDuration(500);
                            fadeOutAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOutAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
            }
            break;
            case R.id.menu_item_7: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                            fadeOutAnimation.setDuration(500);
                            fadeOutAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOutAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), FaqActivity.class));
            }
            break;
        }

    }

}
