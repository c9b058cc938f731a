/*
 * Lets the user check a lottery ticket for a prize by entering a draw date, a two-letter series
 * and a six-digit ticket number. On creation it sends an encrypted "draw_date" request whose only
 * handled effect is storing a rotated hash. Pressing verify validates the three fields, then shows
 * a locally generated CAPTCHA, and only a correct CAPTCHA leads to buttonresponseFromApi posting
 * the prize query. Both requests encrypt a JSON object of uuid, stored "inithash" and a parameter
 * under the stored member key, and both read the request body from the shared encryptedInput
 * field. A response of "Invalid Hash" ends the app, and a "success" status replaces "inithash", so
 * each request must re-read preferences to send the latest hash.
 */
package gov.mivivik.lotis.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

public class PrizeCheckActivity extends CommonUIActivity {

    Integer selectedOfficeId, selectedSeriesId, selectedDrawId;
    /**
     * Both endpoints go through Server.url with the same address, so the two requests differ only
     * by the "parameter" value and fields inside the encrypted payload.
     */
    private String URLstring = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect"), URLverifyticket = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect"), selectedseries;
    private TextInputEditText drawDateField, seriesField;
    private AutoCompleteTextView drawSpinner;
    SharedPreferences sharedPreferences;
    /**
     * memberKey's bytes are the encryption key, and initHash is the rolling hash the server
     * replaces on each success; all three are re-read from preferences before and after every
     * request.
     */
    String memberKey, init_key, deviceUuid, initHash;
    private Button verifyButton, button_prize;
    /**
     * Static so removeSimpleProgressDialog can run without an instance; it is set back to null
     * once a showing dialog is dismissed.
     */
    private static ProgressDialog mProgressDialog;
    private Utils utils;
    /**
     * Static, which is why the listeners below reach these fields through the class name rather
     * than through PrizeCheckActivity.this.
     */
    private static TextInputEditText ticketNumberText, secretNumberText;
    private RelativeLayout relativeLayoutmenu, menuNavigation, mainrel;
    private CardView cardnav;
    private ImageView abovenav;
    private ImageView hamburgimg;
    /**
     * Shared by both requests: each one sets it just before queuing, and getParams reads it later
     * when Volley builds the body, so whatever value it holds at that moment is what gets sent.
     */
    String encryptedInput;
    private ArrayList<String> names = new ArrayList<String>();
    /**
     * Its 16 characters' bytes are passed as the IV to both encrypt calls.
     */
    String init_iv = "aestkdrfthrtgfbh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_check);
        setupCommonUI();

        drawDateField = findViewById(R.id.scheme_spinner_prize);
        ticketNumberText = findViewById(R.id.ticket_number_prize);
        seriesField = findViewById(R.id.series_spinner_prize);
        utils = new Utils(getApplicationContext());
        // Must be assigned before retrieveJSON on the next steps, which reads the stored member
        // key, uuid and hash from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        // With focus off, a tap reaches the click listener below, so this field gets its text only
        // from the date picker and never from the keyboard.
        drawDateField.setFocusable(false); // Prevent the EditText from gaining focus
        drawDateField.setClickable(true); // Allow the EditText to handle click events

        // Starts the hash-rotating request at once, so a fresh "inithash" is usually stored before
        // the user can press verify.
        retrieveJSON();

        // Configure behavior for TextInputEditText fields
        configureFieldBehavior(seriesField, ticketNumberText, 2); // 2 characters
        // For seriesField, the filters installed here are replaced by the setFilters call below,
        // which keeps the 2-character limit but swaps the whitespace filter for a letters-only
        // one; the focus-jump watcher stays in place.
        configureFieldBehavior(ticketNumberText, null, 6); // 6 digits


        // Apply the InputFilter to seriesField
        seriesField.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(2), // Restrict to 2 characters
                (source, start, end, dest, dstart, dend) -> {
                    // Checks the whole inserted chunk: one non-letter makes it return "" so
                    // nothing from that insertion is kept, e.g. pasting "A1" adds neither
                    // character, while null keeps the input unchanged.
                    for (int i = start; i < end; i++) {
                        if (!Character.isLetter(source.charAt(i))) { // Allow only alphabetic characters
                            return ""; // Reject the character if it is not a letter
                        }
                    }
                    return null; // Accept the character if all are letters
                }
        });

        // Convert input to uppercase
        seriesField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No implementation needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No implementation needed
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Rewrites only when lowercase letters are present; the setText below fires this
                // watcher again, so it is detached first, and the rewritten text then compares
                // equal and stops.
                if (!input.equals(input.toUpperCase())) {
                    seriesField.removeTextChangedListener(this); // Prevent recursive calls
                    seriesField.setText(input.toUpperCase());
                    // Puts the cursor at the end of the rewritten text, since setText would
                    // otherwise reset its position.
                    seriesField.setSelection(input.length()); // Maintain cursor position
                    seriesField.addTextChangedListener(this); // Re-add listener
                }
            }
        });


        drawDateField.setOnClickListener(v -> {
            // Programmatically request focus
            drawDateField.requestFocus();

            // Hide the keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden because the field is filled only from the picker.
            imm.hideSoftInputFromWindow(drawDateField.getWindowToken(), 0);  // Hide keyboard

            // Get current date as the default date
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, as is the picker's monthOfYear, hence the +1 when
            // formatting: day 5 with monthOfYear 2 becomes "05/03/" followed by the four-digit
            // year.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create DatePickerDialog to show calendar
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (view, year1, monthOfYear, dayOfMonth) -> {
                        // Format the selected date in "DD/MM/YYYY" format
                        String selectedDate = String.format(Locale.getDefault(), "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year1);
                        // Set the selected date to the EditText
                        drawDateField.setText(selectedDate);
                    }, year, month, day);
            // The picker opens on today's date; cancelling it leaves the field's text unchanged.
            datePickerDialog.show();
        });


        verifyButton = findViewById(R.id.verify_prize);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Success key retrieved", "memberkey loaded");
                // check for internet
                if (utils.isInternetOn()) {
                    // Retrieve input values

                    final String enteredDrawDate = PrizeCheckActivity.this.drawDateField.getText().toString().trim();
                    // Values are trimmed here, so text made only of spaces counts as empty in the
                    // checks below.
                    final String enteredSeries = PrizeCheckActivity.this.seriesField.getText().toString().trim();
                    final String enteredTicketNumber = PrizeCheckActivity.ticketNumberText.getText().toString().trim();

                    // Log the scheme value to verify
                    Log.d("retrieveJSON", "scheme received: " + enteredDrawDate);

                    // Validate inputs
                    if (enteredDrawDate.trim().isEmpty()) {
                        // Checks run in the order date, series, ticket, format, and the first
                        // failure shows its error, focuses that field and returns before any
                        // CAPTCHA is shown.
                        PrizeCheckActivity.this.drawDateField.setError("Please select Draw Date");
                        PrizeCheckActivity.this.drawDateField.requestFocus();
                        return;
                    }

                    if (enteredSeries.isEmpty()) {
                        // Only emptiness is checked here, so a single letter such as "A" passes.
                        PrizeCheckActivity.this.seriesField.setError("Please select a valid series");
                        PrizeCheckActivity.this.seriesField.requestFocus();
                        return;
                    }

                    if (enteredTicketNumber.isEmpty()) {
                        PrizeCheckActivity.ticketNumberText.setError("Please enter the ticket number");
                        PrizeCheckActivity.ticketNumberText.requestFocus();
                        return;
                    }

                    // Only after this last check passes is the CAPTCHA shown; "12345" fails on
                    // length and "12a456" fails the \d{6} pattern.
                    if (enteredTicketNumber.length() != 6 || !enteredTicketNumber.matches("\\d{6}")) {
                        PrizeCheckActivity.ticketNumberText.setError("Please enter a valid 6-digit ticket number");
                        PrizeCheckActivity.ticketNumberText.requestFocus();
                        return;
                    }

                    // Show CAPTCHA dialog; it calls buttonresponseFromApi() once verified
                    showCaptchaDialog();
                } else {
                    // Display message for no internet connection
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Compares trimmed names case-insensitively and returns on the first match, so " abc " matches
     * "ABC"; an empty list returns false.
     */
    private boolean containsScheme(String targetValue, ArrayList<Scheme> data) {
        for (Scheme scheme : data) {
            if (scheme.getName().trim().equalsIgnoreCase(targetValue.trim())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same trimmed, case-insensitive match as containsScheme, applied to Draw names.
     */
    private boolean containsDraw(String targetValue, ArrayList<Draw> data) {
        for (Draw draw : data) {
            if (draw.getName().trim().equalsIgnoreCase(targetValue.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same trimmed, case-insensitive match, applied to Series names.
     */
    private boolean containsSeries(String targetValue, ArrayList<Series> data) {
        for (Series series : data) {
            if (series.getName().trim().equalsIgnoreCase(targetValue.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds {uuid, hash, parameter "draw_date"}, encrypts it, and posts it as the "inputjson"
     * form field; the response is used only to check for an invalid hash and to store the new one.
     */
    private void retrieveJSON() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Log.d("retrieveJSON", "Starting to retrieve JSON");

        // Retrieve shared preferences values
        memberKey = sharedPreferences.getString("memberkey", "Error");
        // Missing keys fall back to the literal "Error", which is then sent, or used as key bytes,
        // in place of a null.
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        // Log retrieved values
        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash: " + initHash);

        // Create JSON array and object
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            jsonObject.put("parameter", "draw_date");
            Log.d("retrieveJSON", "Created JSON object: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Encrypt the JSON object
        try {
            // JSON text to default-charset bytes, encrypted with IV and key bytes, then Base64
            // with NO_WRAP so the form value has no line breaks; if encryption throws,
            // encryptedInput keeps its earlier value, which is null on the first call, and the
            // request is still queued.
            encryptedInput = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(jsonObject).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + encryptedInput);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Response received: " + response.trim());

                        try {
                            JSONObject jsonObject = new JSONObject(response.trim());

                            // finishAffinity closes this task's activities, and System.exit then
                            // ends the process, so nothing after this runs.
                            if (jsonObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }

                            // getString throws if "newhash" is absent; the catch below only logs
                            // it, and the old hash stays stored.
                            if (jsonObject.optString("status").equals("success")) {
                                String getNewHash = jsonObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", getNewHash);
                                editor.apply();

                                Log.d("retrieveJSON", "New inithash saved: " + getNewHash);

                                // Retrieve updated values
                                memberKey = sharedPreferences.getString("memberkey", "Error");
                                deviceUuid = sharedPreferences.getString("uuid", "Error");
                                initHash = sharedPreferences.getString("inithash", "Error");

                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash: " + initHash);
                            }
                        } catch (JSONException e) {
                            Log.e("retrieveJSON", "Error parsing JSON response", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors are only logged, and the stored hash stays as
                        // it was.
                        Log.e("retrieveJSON", "Error in response: " + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedInput);

                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Volley delivers the listener callbacks on the main thread, so the preference and UI work
        // in them runs there.
        requestQueue.add(stringRequest);
        Log.d("retrieveJSON", "Request sent to server");
    }


    //to set focus from one input to another
    private void configureFieldBehavior(final TextInputEditText currentField, final TextInputEditText nextField, final int maxLength) {
        // Apply filters to restrict input length and prevent spaces/newlines
        if (maxLength > 0) {
            // setFilters replaces any filters already on the field; a maxLength of 0 or less
            // installs none but still adds the watcher.
            currentField.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength),
                    noSpaceOrNewlineFilter()
            });
        }

        // Add a TextWatcher to automatically move focus to the next field
        currentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No implementation needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Move focus to the next field when maxLength is reached
                if (s.length() == maxLength) {
                    // Fires on every change that leaves exactly maxLength characters, e.g. typing
                    // "B" after "A" in the series field moves focus to the ticket field; clearing
                    // a field leaves length 0 and does nothing.
                    if (nextField != null) {
                        nextField.requestFocus();
                    } else {
                        // Hide the keyboard if no next field is defined
                        hideKeyboard(currentField);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No implementation needed
            }
        });

        // Set OnFocusChangeListener to trigger behavior when the field gains focus
        currentField.setOnFocusChangeListener((v, hasFocus) -> {
            // Asks for the soft keyboard each time the field gains focus, including when focus
            // arrives from the series field jump.
            if (hasFocus) {
                // Show the keyboard when the field gains focus
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(currentField, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    // Utility method to hide the keyboard
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so that view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Method to create a filter that prevents spaces and newlines
    private InputFilter noSpaceOrNewlineFilter() {
        // Like the letters filter, a single rejected character discards the whole inserted chunk,
        // so pasting "12 34" adds nothing.
        return (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Prevent space and newline (\n) characters
                if (Character.isWhitespace(c) || c == '\n') {
                    return ""; // Reject the character
                }
            }
            return null; // Accept other characters
        };
    }


    /**
     * Only a dialog that is showing gets dismissed and nulled; one that exists but is not showing
     * keeps its reference, and any exception is just printed.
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
     * The code is kept only in this dialog's scope and compared on the device; a wrong entry
     * leaves the dialog open with the same code, and cancelling it sends no request.
     */
    private void showCaptchaDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.captcha_dialog, null);
        builder.setView(dialogView);

        TextView captchaText = dialogView.findViewById(R.id.captchaText);
        EditText inputCaptcha = dialogView.findViewById(R.id.inputCaptcha);
        Button verifyCaptchaButton = dialogView.findViewById(R.id.verifyCaptchaButton);

        // Set text color to #296d98
        captchaText.setTextColor(Color.parseColor("#296d98"));

        // Generate CAPTCHA and show it
        String captchaCode = generateCaptcha();
        captchaText.setText(captchaCode);

        AlertDialog captchaDialog = builder.create();
        captchaDialog.show();

        verifyCaptchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredCaptcha = inputCaptcha.getText().toString().trim();

                // The comparison is case-sensitive, so "aB3" does not match "Ab3".
                if (!TextUtils.isEmpty(enteredCaptcha) && enteredCaptcha.equals(captchaCode)) {
                    Toast.makeText(getApplicationContext(), "CAPTCHA Verified! Proceeding...", Toast.LENGTH_SHORT).show();
                    // Proceed with existing logic
                    buttonresponseFromApi();
                    // Dismissed only after the request has been queued; the reply arrives later
                    // through the callbacks.
                    captchaDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "CAPTCHA Verification Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Set after show(), which still lets the back key or an outside tap close the dialog
        // without a request.
        captchaDialog.setCancelable(true);
    }

    /**
     * Draws 6 characters, each by a Random index from 0 to 61 into the 62-character set of
     * lowercase, uppercase and digits.
     */
    private String generateCaptcha() {
        String captchaChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder captcha = new StringBuilder();

        for (int i = 0; i < 6; i++) { // Generate a 6-character CAPTCHA
            int index = random.nextInt(captchaChars.length());
            captcha.append(captchaChars.charAt(index));
        }

        return captcha.toString();
    }

    /**
     * Re-reads the fields instead of taking the values validated in the click handler; series "AB"
     * with ticket "123456" is sent as ticket_number "AB-123456", along with the date as shown,
     * e.g. "05/03/" and the year.
     */
    private void buttonresponseFromApi() {
        // Retrieve and clean inputs

        String selectedSeries = seriesField.getText().toString().trim();
        String ticketNumber = PrizeCheckActivity.ticketNumberText.getText().toString().trim();

        // Format ticketNo as series-ticket_number
        String ticketNo = selectedSeries + "-" + ticketNumber;
        String Scheme = drawDateField.getText().toString().trim();

        // Logging statements for debugging
        Log.d("DEBUG", "Selected Series: " + selectedSeries);
        Log.d("DEBUG", "Ticket Number: " + ticketNo);
        Log.d("DEBUG", "Scheme: " + Scheme);

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Last guard on the ticket field before anything is built; on failure it shows the error
        // and sends nothing.
        if (Utils.isEmpty(PrizeCheckActivity.ticketNumberText)) {
            PrizeCheckActivity.ticketNumberText.setError("Please enter Ticket Number");
            PrizeCheckActivity.ticketNumberText.requestFocus();
            return;
        }

        // Prepare shared preferences and encryption
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("Success key retrieved..", "memberkey loaded");
        Log.e("Success uuid retrieved", deviceUuid.toString());
        Log.e("Sucinithashretrieved", initHash.toString());

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // "prizedeclared_new" plus draw_date and ticket_number form the prize query that the
            // response statuses below answer.
            jsonObject.put("parameter", "prizedeclared_new");
            jsonObject.put("draw_date", Scheme);
            jsonObject.put("ticket_number", ticketNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("FullObjectResponse", jsonObject.toString());

        try {
            // Same IV, key and Base64 encoding as retrieveJSON; the result lands in the shared
            // field that getParams reads.
            encryptedInput = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(jsonObject).getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Full StringRequest with enhanced error handling
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLverifyticket,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Success Response Full", response.toString());

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Check for invalid hash
                            if (jsonObject.optString("message").equals("Invalid Hash")) {
                                Toast.makeText(getApplicationContext(), "Invalid Hash", Toast.LENGTH_SHORT).show();
                                finishAffinity();
                                System.exit(0);
                            }

                            // Update hash if successful
                            if (jsonObject.optString("status").equals("success")) {
                                String getnewhash = jsonObject.getString("newhash").toString();
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", getnewhash);
                                editor.apply();

                                // Retrieve updated shared preferences values
                                memberKey = sharedPreferences.getString("memberkey", "Error");
                                deviceUuid = sharedPreferences.getString("uuid", "Error");
                                initHash = sharedPreferences.getString("inithash", "Error");

                                Log.e("Success key retrieved", "memberkey loaded");
                                Log.e("Success uuid retrieved", deviceUuid.toString());
                                Log.e("Sucinithashretrieved", initHash.toString());
                            }

                            // Handle different statuses
                            JSONObject obj = new JSONObject(response.trim());

                            if (obj.optString("status").equals("success")) {
                                Log.e("msg retrieved", obj.getString("status"));
                                // Rebuilt with the activity itself rather than the application
                                // context used in onCreate.
                                utils = new Utils(PrizeCheckActivity.this);
                                utils.createSuccessAlertBuilder(obj.getString("message"));

                                // Reset inputs after successful verification
                                drawDateField.setText("");
                                seriesField.setText("");
                                // Setting empty text fires the watchers, but length 0 never equals
                                // maxLength, so focus stays put.
                                ticketNumberText.setText("");
                            } else if (obj.optString("status").equals("failure")) {
                                Log.e("msg retrieved", obj.getString("status"));
                                utils = new Utils(PrizeCheckActivity.this);
                                utils.createErrorAlertBuilder(obj.getString("message"));

                                // Reset inputs if specific failure message
                                if ("Sorry!! Better Luck Next Time...".equals(obj.optString("message"))) {
                                    drawDateField.setText("");
                                    seriesField.setText("");
                                    ticketNumberText.setText("");
                                }
                            }

                        } catch (JSONException e) {
                            // A malformed body is only printed, and the user sees no message.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // VolleyError can carry a null message, e.g. on a timeout, so a fixed
                        // fallback text is shown instead.
                        String errorMsg = error.getMessage();
                        if (errorMsg == null || errorMsg.isEmpty()) {
                            errorMsg = "An unexpected error occurred";
                        }
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        Log.e("ErrorResponse", error.toString());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Reads encryptedInput when Volley builds the body, after the assignment made just
                // before this request was created.
                params.put("inputjson", encryptedInput);
                return params;
            }
        };

        // A new queue is created on every call, as in retrieveJSON, and the request is added to it
        // here.
        requestQueue.add(stringRequest);
    }
}
