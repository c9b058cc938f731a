/*
 * Lets a user check a lottery ticket: the screen collects a draw date from a date picker, a
 * two-letter series, a six-digit ticket number and a secret code, then checks them when the verify
 * button is pressed and asks for a six-character CAPTCHA before sending anything. On creation,
 * retrieveJSON posts a "draw_date" request; after the CAPTCHA passes, buttonresponseFromApi posts
 * a "genuinity_new" request. Both put the stored uuid and hash into a JSON payload, encrypt it
 * with AESEnDecryption using memberKey, Base64-encode it and post it as the "inputjson" form field
 * with Volley. A successful reply carries a "newhash" that replaces "inithash" in the default
 * SharedPreferences, and each request reads the latest stored value when it is built.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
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
 * Extends CommonUIActivity; its setupCommonUI is called in onCreate before any of this screen's
 * views are looked up.
 */
public class HomeActivity extends CommonUIActivity {

  private CardView cardnav;
  private RelativeLayout relativeLayoutmenu;
  private RelativeLayout mainrel;
  private RelativeLayout menuNavigation;
  private ImageView abovenav;
  private ImageView hamburgimg;
  private TextInputEditText drawDateField;
  private AutoCompleteTextView drawSpinner;
  private TextInputEditText secretNumberText;
  private Button verifyButton, button_prize;
  /**
   * Endpoint for the draw_date request in retrieveJSON, passed through Server.url.
   */
  private String URLstring =
      Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");
  /**
   * Cached copies of the "memberkey", "inithash" and "uuid" preferences, reloaded before each
   * request and again after each successful reply.
   */
  String memberKey, initHash, deviceUuid, init_key;
  Integer selectedOfficeId, selectedSeriesId;
  /**
   * Endpoint for ticket verification, built from the same address as URLstring; the two requests
   * differ in the JSON "parameter" field.
   */
  private String URLverifyticket =
      Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");
  private TextInputEditText ticketNumberText;
  private Utils utils;
  Integer selectedDrawId;
  /**
   * Passed as the first argument to AESEnDecryption.encrypt in both requests; getBytes uses the
   * platform default charset.
   */
  String init_iv = "aestkdrfthrtgfbh";
  /**
   * Holds the last payload encrypted by retrieveJSON; that request's getParams reads this field
   * when Volley builds the body.
   */
  String encryptedInput;
  private SchemeAdapter spinnerArrayAdapter;
  SharedPreferences sharedPreferences;
  private TextInputEditText seriesField;
  /**
   * Static, so one dialog reference is shared by every instance of this activity and by both
   * static helpers below.
   */
  private static ProgressDialog mProgressDialog;
  private boolean isLoading = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);

    setupCommonUI();

    // The view with id scheme_spinner is the draw date field; it is filled by the date picker set
    // up below.
    drawDateField = findViewById(R.id.scheme_spinner);
    drawSpinner = findViewById(R.id.draw_spinner);
    ticketNumberText = findViewById(R.id.ticket_number_text);
    secretNumberText = findViewById(R.id.secret_number_text);
    // AllCaps upper-cases typed letters, and the second filter drops any insertion that contains
    // whitespace, so pasting "ab 12" inserts nothing at all rather than a trimmed value.
    secretNumberText.setFilters(new InputFilter[] {new InputFilter.AllCaps(), noSpaceOrNewlineFilter()});
    // Enter and the done, go and next IME actions only hide the keyboard and consume the event;
    // the request is sent only from the verify button.
    secretNumberText.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT ||
          (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(secretNumberText.getWindowToken(), 0);
        }
        return true;
      }
      return false;
    });
    seriesField = findViewById(R.id.series_spinner);
    utils = new Utils(getApplicationContext());
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    // Sent before the field behaviour is set up; the reply arrives later on a Volley callback and
    // can update the stored hash, show an alert or end the app.
    retrieveJSON();
    // Auto-advance chain: two characters in the series field move focus to the ticket field, and
    // six there move it to the secret field.
    configureFieldBehavior(seriesField, ticketNumberText, 2);
    configureFieldBehavior(ticketNumberText, secretNumberText, 6);
    // maxLength 0 skips setFilters, so the AllCaps and whitespace filters set above on the secret
    // field survive; with no next field, focus never moves on from it.
    configureFieldBehavior(secretNumberText, null, 0);
    // setFilters replaces the whole array, so this discards the LengthFilter added by
    // configureFieldBehavior, which is why the limit of 2 is repeated here next to the
    // letters-only check.
    seriesField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2), // Limit input to 2 characters
      (source, start, end, dest, dstart, dend) -> {
        // One non-letter rejects the whole inserted chunk, e.g. pasting "A1" inserts nothing.
        for (int i = start; i < end; i++) {
          if (!Character.isLetter(source.charAt(i))) {
            return ""; // Reject input if it's not a letter
          }
        }
        return null; // Accept input if it's letters
      }
    });
    seriesField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        // Typing "ab" is rewritten to "AB"; the listener is detached while setText runs because
        // setText fires afterTextChanged again.
        String input = s.toString();
        String upperCaseInput = input.toUpperCase();
        if (!input.equals(upperCaseInput)) {
          seriesField.removeTextChangedListener(this); // Prevent infinite loop
          seriesField.setText(upperCaseInput);
          seriesField.setSelection(input.length()); // Move cursor to end
          seriesField.addTextChangedListener(this); // Reattach listener
        }
      }
    });
    // The date is chosen only through the picker: tapping the field hides the keyboard and opens a
    // DatePickerDialog preset to today.
    drawDateField.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        drawDateField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(drawDateField.getWindowToken(), 0);
        // Get current date
        final Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, as the picker expects; the callback adds 1, so picking
        // day 5 with month index 2 gives text starting "05/03/".
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(HomeActivity.this,
          (view, selectedYear, selectedMonth, selectedDay) -> {
            // Format the selected date as dd/mm/yyyy
            String selectedDate = String.format(Locale.getDefault(), "%02d/%02d/%d",
              selectedDay, // Day first
              selectedMonth + 1, // Month second
              // (add 1 since Calendar month starts from 0)
              selectedYear); // Year last

            // Set the formatted date to the TextInputEditText
            drawDateField.setText(selectedDate);
          }, year, month, day);

        // Show the DatePickerDialog
        datePickerDialog.show();
      }
    });

    verifyButton = findViewById(R.id.verify_ticket);

    // Checks connectivity, then validates the fields in screen order and stops at the first
    // failure, marking that field; only when every check passes does the CAPTCHA dialog open, and
    // the request is sent from that dialog.
    verifyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (utils.isInternetOn()) {

          // Retrieve values from the input fields
          String scheme = drawDateField.getText().toString().trim();
          String series = seriesField.getText().toString().trim();
          String ticketNumber = ticketNumberText.getText().toString().trim();
          String secretNumber = secretNumberText.getText().toString().trim();

          // Log the scheme received
          Log.d("retrieveJSON", "scheme received: " + scheme);

          // Validate Scheme field
          if (scheme.trim().isEmpty()) {
            drawDateField.setError("Please select Draw Date");
            drawDateField.requestFocus();
            return; // Stop execution if validation fails
          }

          // Validate Series field
          if (series.isEmpty()) {
            seriesField.setError("Please select a valid series");
            seriesField.requestFocus();
            return; // Stop execution if validation fails
          }

          // Validate Ticket Number field
          if (ticketNumber.isEmpty()) {
            ticketNumberText.setError("Please enter the ticket number");
            ticketNumberText.requestFocus();
            return; // Stop execution if validation fails
          }

          // Check if ticket number is exactly 6 digits and all are numeric
          if (ticketNumber.length() != 6 || !ticketNumber.matches("\\d{6}")) {
            // Reached, for example, for "12345" (too short) or "12a456" (not all digits).
            ticketNumberText.setError("Please enter a valid 6-digit ticket number");
            ticketNumberText.requestFocus();
            return; // Stop execution if ticket number is invalid
          }

          // Validate Secret Number field
          if (secretNumber.isEmpty()) {
            secretNumberText.setError("Please enter the secret number");
            secretNumberText.requestFocus();
            return; // Stop execution if validation fails
          }

          // All validations passed; show CAPTCHA dialog before making API call
          showCaptchaDialog();
        } else {
          Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Linear search by trimmed, case-insensitive name; an empty list gives false, and a null name or
   * entry name throws on trim.
   */
  private boolean containsScheme(String name, ArrayList<Scheme> schemes) {
    for (Scheme scheme : schemes) {
      if (scheme.getName().trim().equalsIgnoreCase(name.trim())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same matching rule as containsScheme, applied to draws.
   */
  private boolean containsDraw(String name, ArrayList<Draw> draws) {
    for (Draw draw : draws) {
      if (draw.getName().trim().equalsIgnoreCase(name.trim())) return true;
    }
    return false;
  }

  /**
   * Same matching rule as containsScheme, applied to series.
   */
  private boolean containsSeries(String name, ArrayList<Series> series) {
    for (Series s : series) {
      if (s.getName().trim().equalsIgnoreCase(name.trim())) return true;
    }
    return false;
  }

  /**
   * Posts the encrypted "draw_date" request; a JSON or encryption exception is only printed, and
   * the request is still queued with whatever encryptedInput then holds.
   */
  private void retrieveJSON() {
    // A new request queue is created on every call.
    RequestQueue requestQueue = Volley.newRequestQueue(this);

    Log.d("retrieveJSON", "Starting to retrieve JSON"); // Initial log statement

    // "Error" is the fallback for a missing preference, so that literal text would then be used as
    // the key and payload values.
    memberKey = sharedPreferences.getString("memberkey", "Error");
    deviceUuid = sharedPreferences.getString("uuid", "Error");
    initHash = sharedPreferences.getString("inithash", "Error");

    // Logging retrieved keys for debugging
    Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);

    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("uuid", deviceUuid);
      jsonObject.put("hash", initHash);
      jsonObject.put("parameter", "draw_date");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      // The JSON text is encrypted with the bytes of init_iv and memberKey, then Base64-encoded
      // with NO_WRAP so it fits in one form field without line breaks.
      encryptedInput = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(jsonObject).getBytes()), Base64.NO_WRAP);
      Log.e("retrieveJSON", "Encrypted request: " + encryptedInput); // Log the encrypted request
    } catch (Exception e) {
      e.printStackTrace();
    }

    StringRequest request = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        Log.d("retrieveJSON", "Response received"); // Log the response received
        try {
          JSONObject jsonObject = new JSONObject(response.trim()); // Parse the response as JSONObject

          // An "Invalid Hash" reply finishes every activity in the task and then ends the process.
          if (jsonObject.optString("message").equals("Invalid Hash")) {
            Log.e("retrieveJSON", "Invalid Hash received, exiting app."); // Log invalid hash
            finishAffinity();
            System.exit(0);
          }

          // apply() updates the in-memory preferences at once, so the reload below already sees
          // the new hash even before it is written to disk.
          if (jsonObject.optString("status").equals("success")) {
            // Retrieve and save the new hash
            String newhash = jsonObject.getString("newhash");
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("inithash", newhash);
            edit.apply(); // Save the new inithash into SharedPreferences
            Log.d("retrieveJSON", "New inithash saved"); // Log saving new inithash

            // Retrieve updated key values
            memberKey = sharedPreferences.getString("memberkey", "Error");
            deviceUuid = sharedPreferences.getString("uuid", "Error");
            initHash = sharedPreferences.getString("inithash", "Error");
            Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid); // Log updated uuid
            Log.d("retrieveJSON", "SchemeAdapter initialized");
          } else if (jsonObject.optString("status").equals("failure")) {
            // Rebuilt with the activity as context instead of the application context used in
            // onCreate before the alert is shown.
            utils = new Utils(HomeActivity.this);
            utils.createSuccessAlertBuilder(jsonObject.getString("message")); // Show success alert
          }

        } catch (JSONException e) {
          Log.e("retrieveJSON", "Error parsing JSON response", e); // Log JSON parsing error
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError e) {
        Log.e("retrieveJSON", "Error in response: " + e.toString()); // Log any volley error
      }
    }) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("inputjson", encryptedInput); // 'inputjson' is the expected key

        // Log the parameters being sent
        Log.d("retrieveJSON", "Parameters sent: " + params.toString());

        return params;
      }
    };

    requestQueue.add(request);
    Log.d("retrieveJSON", "Request sent to server"); // Log request sending
  }

  /**
   * Adds an optional length cap, moves focus to nextField when the text reaches exactly maxLength,
   * and shows the keyboard whenever the field gains focus.
   */
  private void configureFieldBehavior(final TextInputEditText currentField, final TextInputEditText nextField, final int maxLength) {
    if (maxLength > 0) {
      // setFilters replaces any filters already set on the field, so later setFilters calls on the
      // same field override this cap.
      currentField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    currentField.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With maxLength 0 an emptied field would match, but that case is only used with a null
        // nextField, so nothing happens.
        if (s.length() == maxLength && nextField != null) {
          nextField.requestFocus();
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    currentField.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        // Shows the keyboard when focus arrives, including focus moved here by the auto-advance of
        // the previous field.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(currentField, InputMethodManager.SHOW_IMPLICIT);
      }
    });
  }

  private InputFilter noSpaceOrNewlineFilter() {
    // Rejects the whole inserted chunk if any character is whitespace; returning null keeps the
    // input unchanged.
    return (source, start, end, dest, dstart, dend) -> {
      for (int i = start; i < end; i++) {
        if (Character.isWhitespace(source.charAt(i)) || source.charAt(i) == '\n') {
          return ""; // Reject input containing spaces or newline
        }
      }
      return null; // Allow the input
    };
  }

  /**
   * Only a dialog that is currently showing is dismissed and cleared; exceptions are printed and
   * not rethrown.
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
   * Show simple progress dialog with customized text and cancel flag
   *
   * @param context - instance of Context class (Activity or application context)
   * @param title - title for progress dialog
   * @param msg - message which needs to display on dialog
   * @param isCancelable - a flag to make decision if dialog can be cancel by pressing back button.
   *     true indicates cancelable and false indicates non cancelable
   */
  public static void showSimpleProgressDialog(
    Context context,
    String title,
    String msg,
    boolean isCancelable
  ) {
    try {
      // ProgressDialog.show creates and displays the dialog in one step; while a dialog is kept,
      // later calls reuse it and ignore their own title, message and cancel flag.
      if (mProgressDialog == null) {
        mProgressDialog = ProgressDialog.show(context, title, msg);
        mProgressDialog.setCancelable(isCancelable);
      }

      if (!mProgressDialog.isShowing()) {
        mProgressDialog.show();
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
   * Posts the "genuinity_new" request from the current field values; the series and number are
   * joined with a hyphen, so "AB" and "123456" are sent as "AB-123456".
   */
  private void buttonresponseFromApi() {
    // Get values from fields
    String selectedSeries = seriesField.getText().toString().trim();
    String ticketNumber = ticketNumberText.getText().toString().trim();
    String fullTicketNumber = selectedSeries + "-" + ticketNumber;
    String secretNumber = secretNumberText.getText().toString().trim();
    Log.d("DEBUG", "Selected Series: " + selectedSeries);
    Log.d("DEBUG", "Ticket Number: " + fullTicketNumber);
    Log.d("DEBUG", "Scheme: " + drawDateField.getText().toString().trim());

    // Create the request queue
    RequestQueue requestQueue = Volley.newRequestQueue(this);

    // Ticket Number input handling
    if (Utils.isEmpty(ticketNumberText)) {
      ticketNumberText.setError("Please enter Ticket Number");
      ticketNumberText.requestFocus();
      return;
    }

    // Secret Number input handling
    if (Utils.isEmpty(secretNumberText)) {
      secretNumberText.setError("Please enter Secret Number");
      secretNumberText.requestFocus();
      return;
    }

    // Retrieve stored preferences
    memberKey = sharedPreferences.getString("memberkey", "Error");
    deviceUuid = sharedPreferences.getString("uuid", "Error");
    initHash = sharedPreferences.getString("inithash", "Error");

    // Logging retrieved keys for debugging
    Log.e("Success uuid retrieved", deviceUuid);

    // Create JSON object to send to the server
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("uuid", deviceUuid);
      jsonObject.put("hash", initHash);
      jsonObject.put("parameter", "genuinity_new");
      // The draw date is sent as the dd/mm/yyyy text written by the date picker.
      jsonObject.put("draw_date", drawDateField.getText().toString().trim()); // Use selected Scheme
      jsonObject.put("ticket_number", fullTicketNumber);  // Use selected Series
      jsonObject.put("seccode", secretNumber);
    } catch (JSONException e) {
      e.printStackTrace();
      // Unlike retrieveJSON, a JSON or encryption failure here returns without sending anything.
      return;
    }

    // Encrypt the JSON object before sending it
    String encryptedInput;
    try {
      // This local encryptedInput shadows the field, so this request never changes what
      // retrieveJSON sends.
      encryptedInput = Base64.encodeToString(
        AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(jsonObject).getBytes()), Base64.NO_WRAP);
      Log.e("encrypteddata33333", encryptedInput);
      Log.e("url verify", URLverifyticket);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }

    // Inner class to handle final fields
    final String encryptedRequest = encryptedInput;

    // Create the string request to verify the ticket
    StringRequest stringRequest = new StringRequest(
      Request.Method.POST,
      URLverifyticket,
      new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
          try {
            JSONObject jsonObject = new JSONObject(response.trim());

            // Check for "Invalid Hash" message and exit if encountered
            if (jsonObject.optString("message").equals("Invalid Hash")) {
              // Same exit path as in retrieveJSON, preceded by a toast.
              Toast.makeText(getApplicationContext(), "Invalid Hash", Toast.LENGTH_SHORT).show();
              HomeActivity.this.finishAffinity();
              System.exit(0);
            }

            // Handle success status from the response
            if (jsonObject.optString("status").equals("success")) {
              // newhash is read with getString, so a success reply without it throws, and the
              // catch below then skips the alerts.
              String newhash = jsonObject.getString("newhash").toString();
              SharedPreferences.Editor edit = sharedPreferences.edit();
              edit.putString("inithash", newhash);
              edit.apply();

              // Fetch updated keys from shared preferences
              memberKey = sharedPreferences.getString("memberkey", "Error");
              deviceUuid = sharedPreferences.getString("uuid", "Error");
              initHash = sharedPreferences.getString("inithash", "Error");
              Log.e("Success uuid retrieved", deviceUuid.toString());

              // Clear input fields after success
              drawDateField.setText("");
              seriesField.setText("");
              ticketNumberText.setText("");
              secretNumberText.setText("");
            }

            // Handle specific error messages from the response
            if (jsonObject.optString("message").equals("Ticket not found")) {
              // Alert choice: "Ticket not found" gives an error alert and "Genuine Ticket" a
              // success alert; any other message is routed by status below.
              utils = new Utils(HomeActivity.this);
              utils.createErrorAlertBuilder(jsonObject.getString("message"));
            } else if (jsonObject.optString("message").equals("Genuine Ticket")) {
              utils = new Utils(HomeActivity.this);
              utils.createSuccessAlertBuilder(jsonObject.getString("message"));
            } else {
              // Handle failure status from the response
              utils = new Utils(HomeActivity.this);
              // getString, unlike optString above, throws when "status" is missing, so such a
              // reply shows no alert.
              if (jsonObject.getString("status").equals("failure")) {
                utils.createErrorAlertBuilder(jsonObject.getString("message"));
              } else {
                utils.createSuccessAlertBuilder(jsonObject.getString("message"));

              }
            }

          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      },
      new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          // When Volley has a network response, its status code picks the message, e.g. 404 gives
          // "Resource not found"; the error's class is checked only when there is no response.
          String errorMessage;

          // Check if the error has a network response
          if (error.networkResponse != null) {
            switch (error.networkResponse.statusCode) {
              case 404:
                errorMessage = "Resource not found";
                break;
              case 500:
                errorMessage = "Server error";
                break;
              default:
                errorMessage = "Server responded with error code: " + error.networkResponse.statusCode;
            }
          } else {
            // Check the type of error
            if (error instanceof TimeoutError) {
              errorMessage = "Request timed out. Please try again.";
            } else if (error instanceof NoConnectionError) {
              errorMessage = "No network connection. Please check your connection and try again.";
            } else if (error instanceof AuthFailureError) {
              errorMessage = "Authentication failed. Please check your credentials.";
            } else if (error instanceof ParseError) {
              errorMessage = "Parsing error. Please try again.";
            } else {
              // Generic error message
              errorMessage = error.getMessage() != null ? error.getMessage() : "An unexpected error occurred";
            }
          }

          // Show the error message to the user
          Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();

          // Log the error for debugging
          Log.e("ErrorResponse", error.toString());
        }
      }
    ) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // Sends the payload encrypted for this call under the same "inputjson" key that
        // retrieveJSON uses.
        params.put("inputjson", encryptedRequest); // Send encrypted JSON in the request body
        return params;
      }
    };

    // Add the request to the request queue
    requestQueue.add(stringRequest);
  }

  /**
   * Builds a dialog showing a fresh CAPTCHA; a wrong entry leaves it open so the user can retry
   * against the same text.
   */
  private void showCaptchaDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.captcha_dialog, null);
    builder.setView(view);

    TextView captchaText = view.findViewById(R.id.captchaText);
    EditText inputCaptcha = view.findViewById(R.id.inputCaptcha);
    Button verifyButton = view.findViewById(R.id.verifyCaptchaButton);

    captchaText.setTextColor(Color.parseColor("#296d98"));
    // Generate CAPTCHA text
    String captcha = generateCaptcha();
    captchaText.setText(captcha);

    AlertDialog dialog = builder.create();
    dialog.show();


    // Set listener for the verify button
    verifyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String enteredCaptcha = inputCaptcha.getText().toString().trim();
        // The comparison is case-sensitive, so "aB3xY9" typed as "ab3xy9" fails; only a match
        // sends the verification request and closes the dialog.
        if (!TextUtils.isEmpty(enteredCaptcha) && enteredCaptcha.equals(captcha)) {
          Toast.makeText(getApplicationContext(), "CAPTCHA Verified! Proceeding...", Toast.LENGTH_SHORT).show();
          buttonresponseFromApi(); // Proceed with existing logic
          dialog.dismiss(); // Close the CAPTCHA dialog
        } else {
          Toast.makeText(getApplicationContext(), "CAPTCHA Verification Failed!", Toast.LENGTH_SHORT).show();
        }
      }
    });

    // Set after show; with this flag the back key closes the dialog without sending a request.
    dialog.setCancelable(true);
  }

  /**
   * Picks six characters independently from the 62 letters and digits, e.g. indices 0, 26 and 52
   * give "a", "A" and "0"; a new Random is made on each call.
   */
  private String generateCaptcha() {
    String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    Random random = new Random();
    StringBuilder captcha = new StringBuilder();

    for (int i = 0; i < 6; i++) {
      captcha.append(characters.charAt(random.nextInt(characters.length())));
    }
    return captcha.toString();
  }

  /**
   * Handles a verification reply like the listener in buttonresponseFromApi, but it does not clear
   * the fields and uses its own order for choosing the alert.
   */
  private void handleApiResponse(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response.trim());
      String message = jsonObject.optString("message");
      String status = jsonObject.optString("status");

      // As in the other handlers, an "Invalid Hash" reply shows a toast, finishes the task and
      // ends the process.
      if ("Invalid Hash".equals(message)) {
        Toast.makeText(getApplicationContext(), "Invalid Hash", Toast.LENGTH_SHORT).show();
        finishAffinity();
        System.exit(0);
      }

      // A success reply saves its newhash as inithash, and the cached keys are then reloaded from
      // preferences.
      if ("success".equals(status)) {
        String newHash = jsonObject.getString("newhash");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("inithash", newHash);
        editor.apply();

        // Reload keys from SharedPreferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("Success uuid retrieved", deviceUuid);
      }

      // Display appropriate alerts
      Utils utils = new Utils(this);
      // Error checks come first, so a reply with status "success" and message "Invalid" shows an
      // error alert; a reply that matches neither branch shows no alert.
      if ("Ticket not found".equals(message) || "Invalid".equals(message) || "failure".equals(status)) {
        utils.createErrorAlertBuilder(jsonObject.getString("message"));
      } else if ("Genuine Ticket".equals(message) || "success".equals(status)) {
        utils.createSuccessAlertBuilder(jsonObject.getString("message"));
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


}
