/*
 * Drives a prize-claim screen: the user picks a draw date, types a two-letter series and a
 * six-digit ticket number, passes a local CAPTCHA, and submits the claim to a server. Every
 * request builds a JSON object holding the stored device uuid, the current rolling hash and a
 * parameter name. It encrypts that object with the stored member key and the init_iv bytes,
 * Base64-encodes it and posts it as the form field inputjson. A successful reply carries a newhash
 * that replaces inithash in default SharedPreferences, so each request depends on the hash saved
 * by the one before it. On creation, when online, a draw_date request runs only to refresh that
 * hash; the verify button validates the fields and opens the CAPTCHA dialog, and only a matching
 * CAPTCHA sends the claim request, whose status decides which alert is shown and whether the
 * fields are cleared.
 */
package gov.mivivik.lotis.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.Draw;
import gov.mivivik.lotis.pojo.Scheme;
import gov.mivivik.lotis.pojo.Series;
import gov.mivivik.lotis.util.Server;
import gov.mivivik.lotis.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields set in onCreate are used by the click handlers and both network methods; the preference
 * values are cached in memberKey, deviceUuid and initHash and reloaded before each request and
 * after each hash rotation.
 */
public class PrizeClaimedActivity extends CommonUIActivity {

    private Utils utils;
    private RelativeLayout menuNavigation;
    private RelativeLayout mainrel;
    private RelativeLayout relativeLayoutmenu;
    private CardView cardnav;

    /**
     * Static, so it is shared by every instance of this activity; removeSimpleProgressDialog
     * clears it only after dismissing a dialog that is showing.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * Both requests go through Server.url with the same path; the server tells them apart only by
     * the parameter value and extra fields inside the encrypted JSON.
     */
    private String URLstring = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");
    private String URLverifyticket = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");


    private ImageView abovenav, hamburgimg;


    private TextInputEditText drawDateField;

    private TextInputEditText seriesField;
    private static TextInputEditText ticketNumberText;
    /**
     * Default preferences holding memberkey, uuid and inithash; they are read fresh before each
     * request and written when a reply rotates the hash.
     */
    SharedPreferences sharedPreferences;
    private Button verifyButton, button_prize;

    private ArrayList<String> names = new ArrayList<String>();


    Integer selectedDrawId;
    Integer selectedOfficeId;
    String selectedseries;
    Integer selectedSeriesId;

    String init_key, init_iv = "aestkdrfthrtgfbh";
    String deviceUuid, initHash, memberKey;
    /**
     * Holds the last encrypted payload; each request's getParams reads this field when Volley
     * builds the body, so it must already hold that request's payload when the request is queued.
     */
    String encryptedInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_claimed);
        setupCommonUI();
        drawDateField = findViewById(R.id.scheme_spinner_claimed);
        ticketNumberText = findViewById(R.id.ticket_number_claimed);
        seriesField = findViewById(R.id.series_spinner);

        utils = new Utils(getApplicationContext());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Not focusable, so tapping never brings up the keyboard; its text comes only from the
        // date picker set up below.
        drawDateField.setFocusable(false);
        drawDateField.setClickable(true);
        // When offline at start the hash refresh is skipped, and the claim request later uses the
        // stored inithash as it is.
        if (utils.isInternetOn()) {
            retrieveJSON();
        }

        // The series field moves focus to the ticket field once it holds 2 characters, and the
        // ticket field hides the keyboard at 6. The LengthFilter this call puts on the series
        // field is replaced by the setFilters call below, while its watcher and focus listener
        // stay.
        configureFieldBehavior(seriesField, ticketNumberText, 2);
        configureFieldBehavior(ticketNumberText, null, 6);


        // Each inserted chunk is rejected whole if any character in it is not a letter: returning
        // an empty string drops it, and null keeps it. Pasting A1 inserts nothing, while typing a
        // is kept and then upper-cased by the watcher below.
        seriesField.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(2),
                (source, start, end, dest, dstart, dend) -> {
                    for (int i = start; i < end; i++) {
                        if (!Character.isLetter(source.charAt(i))) {
                            return "";
                        }
                    }
                    return null;
                }
        });
        seriesField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String uppercaseText = s.toString().toUpperCase();
                if (!s.toString().equals(uppercaseText)) {
                    // Detaching the watcher before setText stops the change from re-entering
                    // afterTextChanged; the cursor is then put at the end. Upper-casing uses the
                    // default locale.
                    seriesField.removeTextChangedListener(this);
                    seriesField.setText(uppercaseText);
                    seriesField.setSelection(s.toString().length());
                    seriesField.addTextChangedListener(this);
                }
            }
        });

        // Hides any open keyboard before the picker opens.
        drawDateField.setOnClickListener(view -> {
            drawDateField.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(drawDateField.getWindowToken(), 0);

            // The picker opens on today's date each time, not on a date already in the field.
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (DatePicker dpView, int year, int month, int dayOfMonth) -> {
                        // DatePicker months are zero-based, hence month + 1: day 5 with month
                        // index 2 gives 05/03 followed by the four-digit year. This dd/MM/yyyy
                        // text is sent unchanged as draw_date.
                        String formattedDate = String.format(Locale.getDefault(), "%02d/%02d/%d",
                                dayOfMonth, month + 1, year);
                        drawDateField.setText(formattedDate);
                    }, mYear, mMonth, mDay);

            datePickerDialog.show();
        });


        verifyButton = findViewById(R.id.verify_prize_claimed);


        verifyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (utils.isInternetOn()) {
                    String scheme = drawDateField.getText().toString().trim();
                    String series = seriesField.getText().toString().trim();
                    String ticketNumber = ticketNumberText.getText().toString().trim();
                    Log.d("retrieveJSON", "scheme received: " + scheme);
                    // Checks run in field order and stop at the first failure, so only one error
                    // is shown per tap.
                    if (scheme.trim().isEmpty()) {
                        drawDateField.setError("Please select Draw Date");
                        drawDateField.requestFocus();
                    } else if (series.isEmpty()) {
                        seriesField.setError("Please select a valid series");
                        seriesField.requestFocus();
                    } else if (ticketNumber.isEmpty()) {
                        ticketNumberText.setError("Please enter the ticket number");
                        ticketNumberText.requestFocus();
                    } else if (ticketNumber.length() == 6 && ticketNumber.matches("\\d{6}")) {


                        showCaptchaDialog(); // Show CAPTCHA before submitting the claim

                    } else {
                        ticketNumberText.setError("Please enter a valid 6-digit ticket number");
                        ticketNumberText.requestFocus();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Compares trimmed names ignoring case, so a padded ab matches AB, and an empty list gives
     * false. containsDraw and containsSeries below apply the same rule to their own types.
     */
    private boolean containsScheme(String name, ArrayList<Scheme> schemes) {
        for (Scheme scheme : schemes) {
            if (scheme.getName().trim().equalsIgnoreCase(name.trim())) {

                return true;
            }

        }
        return false;
    }

    private boolean containsDraw(String name, ArrayList<Draw> draws) {
        for (Draw draw : draws) {
            if (draw.getName().trim().equalsIgnoreCase(name.trim())) {

                return true;
            }

        }
        return false;
    }

    private boolean containsSeries(String name, ArrayList<Series> series) {
        for (Series resSeries : series) {
            if (resSeries.getName().trim().equalsIgnoreCase(name.trim())) {

                return true;
            }

        }
        return false;
    }

    /**
     * Sends a draw_date request whose reply is used only to rotate the stored hash.
     */
    private void retrieveJSON() {
        // Create a request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // Log message for starting JSON retrieval
        Log.d("retrieveJSON", "Starting to retrieve JSON");

        // Retrieve SharedPreferences

        memberKey = (sharedPreferences.getString("memberkey", "Error"));
        // A missing key falls back to the literal Error, which is then sent or used as key bytes
        // as it is.
        deviceUuid = (sharedPreferences.getString("uuid", "Error"));
        initHash = (sharedPreferences.getString("inithash", "Error"));
        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash: " + initHash);

        // Create JSON objects
        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put("uuid", deviceUuid);
            requestJson.put("hash", initHash);
            requestJson.put("parameter", "draw_date");
            Log.d("retrieveJSON", "Created JSON object: " + requestJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Encrypt the JSON object
            encryptedInput = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(requestJson).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + encryptedInput);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create a StringRequest
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Log message for receiving response
                Log.d("retrieveJSON", "Response received: " + response.trim());

                try {
                    JSONObject jsonObjectNewHash = new JSONObject(response.trim());
                    // An Invalid Hash message closes every activity in the task and then ends the
                    // process, so nothing after this runs.
                    if (jsonObjectNewHash.optString("message").equals("Invalid Hash")) {
                        // Handle invalid hash error
                        Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    // On success the newhash is stored and the cached values reloaded, so the next
                    // request sends it. apply updates the in-memory preferences at once, so the
                    // re-read right after it already sees the new value.
                    if (jsonObjectNewHash.optString("status").equals("success")) {
                        String newhash = jsonObjectNewHash.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newhash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved: " + newhash);

                        // Retrieve updated SharedPreferences
                        memberKey = (sharedPreferences.getString("memberkey", "Error"));
                        deviceUuid = (sharedPreferences.getString("uuid", "Error"));
                        initHash = (sharedPreferences.getString("inithash", "Error"));
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash: " + initHash);
                    }


                } catch (JSONException e) {
                    Log.e("retrieveJSON", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveJSON", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley turns this map into a form-encoded POST body when the request is sent.
                params.put("inputjson", encryptedInput);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        queue.add(stringRequest);
        Log.d("retrieveJSON", "Request sent to server");
    }

    /**
     * A null nextField marks the last field in the chain, and a maxLength of 0 or less installs no
     * filter. With a filter the length never passes maxLength, so the equality check fires
     * whenever an edit leaves the field full.
     */
    private void configureFieldBehavior(TextInputEditText currentField, TextInputEditText nextField, int maxLength) {
        // Set limits & focus behavior
        if (maxLength > 0) {
            currentField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        // Text watcher for auto-focus and hiding keyboard
        currentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == maxLength) {
                    if (nextField != null) {
                        nextField.requestFocus(); // Move focus
                    } else {
                        hideKeyboard(currentField); // Hide keyboard for the last field
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Show keyboard on focus
        currentField.setOnFocusChangeListener((v, hasFocus) -> {
            // Only gaining focus asks for the keyboard; losing focus leaves it as it is.
            if (hasFocus) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(currentField, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Dismisses only a dialog that is showing, and only then clears the reference; a dialog that
     * exists but is hidden stays referenced. Any exception from dismiss is printed and swallowed.
     */
    public static void removeSimpleProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();

        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The CAPTCHA is checked only on the device. A wrong entry leaves the dialog open with the
     * same code, and cancelling it sends nothing.
     */
    private void showCaptchaDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.captcha_dialog, null);
        builder.setView(dialogView);


        TextView captchaText = dialogView.findViewById(R.id.captchaText);
        EditText inputCaptcha = dialogView.findViewById(R.id.inputCaptcha);
        Button verifyCaptchaButton = dialogView.findViewById(R.id.verifyCaptchaButton);

        captchaText.setTextColor(Color.parseColor("#296d98"));
        // Generate a 6-character CAPTCHA
        String captcha = generateCaptcha();
        captchaText.setText(captcha);

        AlertDialog dialog = builder.create();
        dialog.show();

        verifyCaptchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enteredCaptcha = inputCaptcha.getText().toString().trim();
                // The match is exact and case-sensitive after trimming, so aB3 does not pass for
                // Ab3.
                if (!TextUtils.isEmpty(enteredCaptcha) && enteredCaptcha.equals(captcha)) {
                    Toast.makeText(getApplicationContext(), "CAPTCHA Verified! Proceeding...", Toast.LENGTH_SHORT).show();
                    // The claim is queued before the dialog is dismissed; the request runs
                    // asynchronously, so the dismissal does not wait for its reply.
                    buttonresponseFromApi(); // Submit the claim after CAPTCHA verification

                    dialog.dismiss(); // Close the dialog after successful verification
                } else {
                    Toast.makeText(getApplicationContext(), "CAPTCHA Verification Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setCancelable(true);

    }

    /**
     * Picks 6 characters independently from 62 letters and digits, giving 62^6 = 56,800,235,584
     * possible codes; repeated characters are allowed.
     */
    private String generateCaptcha() {
        Random random = new Random();
        String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder captcha = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int index = random.nextInt(characters.length());
            captcha.append(characters.charAt(index));
        }
        return captcha.toString();
    }

    private void buttonresponseFromApi() {
        // Retrieve user input: series and ticket number
        String selectedSeries = seriesField.getText().toString().trim();
        String ticketNumber = ticketNumberText.getText().toString().trim();
        // Series AB and ticket 123456 become AB-123456, the form sent as ticket_number.
        String fullTicketNumberclaimed = selectedSeries + "-" + ticketNumber;
        String selectedScheme = drawDateField.getText().toString().trim();

        // Log the selected series and ticket number
        Log.d("DEBUG", "Selected Series claimed: " + selectedSeries);
        Log.d("DEBUG", "Ticket Number claimed: " + fullTicketNumberclaimed);
        Log.d("DEBUG", "Scheme claimed: " + selectedScheme);

        RequestQueue queue = Volley.newRequestQueue(this);


        // Check if the ticket number is valid and not empty
        if (Utils.isEmpty(ticketNumberText)) {
            ticketNumberText.setError("Please enter Ticket Number");
            ticketNumberText.requestFocus();  // Focus on the ticket number field
            return;  // Exit the method if ticket number is empty
        }


        // Retrieve shared preferences data
        memberKey = (sharedPreferences.getString("memberkey", "Error"));
        deviceUuid = (sharedPreferences.getString("uuid", "Error"));
        initHash = (sharedPreferences.getString("inithash", "Error"));
        Log.e("Success uuid retrieved", deviceUuid.toString());
        Log.e("Sucinithashretrieved", initHash.toString());
        // Prepare the JSON object to hold parameters for the request
        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put("uuid", deviceUuid);
            requestJson.put("hash", initHash);
            // prizeclaimed_new selects the claim operation; draw_date and ticket_number carry the
            // user's input as typed.
            requestJson.put("parameter", "prizeclaimed_new");
            requestJson.put("draw_date", selectedScheme);
            requestJson.put("ticket_number", fullTicketNumberclaimed);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("FullObjectResponse", requestJson.toString());
        try {
            // Encrypt the parameters
            encryptedInput = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(requestJson).getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the string request to call the API
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLverifyticket,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Success Response Full", response.toString());
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            // Same rotation rule as retrieveJSON: Invalid Hash exits the app, and
                            // success stores newhash. If a success reply lacks newhash, getString
                            // throws and the catch below also skips the alert.
                            if (responseObject.optString("message").equals("Invalid Hash")) {
                                Toast.makeText(getApplicationContext(), "Invalid Hash", Toast.LENGTH_SHORT).show();
                                finishAffinity();
                                System.exit(0);
                            }
                            if (responseObject.optString("status").equals("success")) {
                                String newhash = responseObject.getString("newhash").toString();
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newhash);

                                editor.apply();
                                memberKey = (sharedPreferences.getString("memberkey", "Error"));
                                deviceUuid = (sharedPreferences.getString("uuid", "Error"));
                                initHash = (sharedPreferences.getString("inithash", "Error"));
                                Log.e("Success uuid retrieved", deviceUuid.toString());
                                Log.e("Sucinithashretrieved", initHash.toString());

                            }
                            // The reply is parsed a second time to pick the outcome. Only success
                            // and failure are handled, and any other status shows nothing.
                            JSONObject checkres = null;
                            checkres = new JSONObject(response.trim());
                            if (checkres.optString("status").equals("success")) {
                                {
                                    Log.e("msg retrieved", checkres.getString("status"));
                                    // Rebuilt with the activity as its context before showing the
                                    // server's message.
                                    utils = new Utils(PrizeClaimedActivity.this);

                                    utils.createSuccessAlertBuilder(checkres.getString("message"));
                                    // Clear the input fields after a successful claim
                                    drawDateField.setText("");
                                    seriesField.setText("");
                                    ticketNumberText.setText("");
                                }

                            } else if (checkres.optString("status").equals("failure")) {
                                Log.e("msg retrieved", checkres.getString("status"));
                                utils = new Utils(PrizeClaimedActivity.this);
                                utils.createErrorAlertBuilder(checkres.getString("message"));
                                // On failure the fields are cleared only for this exact message;
                                // any other failure keeps the input so the user can correct it.
                                if ("Sorry!! Better Luck Next Time...".equals(checkres.optString("message"))) {
                                    drawDateField.setText("");
                                    seriesField.setText("");
                                    ticketNumberText.setText("");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors only show a toast and a log entry, and the stored hash is
                // left unchanged.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("ErrorResponse", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedInput);
                return params;
            }
        };
        // Queued on a new queue created for this call. Volley delivers the reply on the main
        // thread, where the alerts and field updates run.
        queue.add(stringRequest);

    }

}
