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

public class PrizeClaimedActivity extends CommonUIActivity {

    private Utils utils;
    private RelativeLayout newrel;
    private RelativeLayout mainrel;
    private RelativeLayout relativeLayoutmenu;
    private CardView cardnav;

    private static ProgressDialog mProgressDialog;

    private String URLstring = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");
    private String URLverifyticket = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");


    private ImageView abovenav, hamburgimg;


    private TextInputEditText schemeSpinner;

    private TextInputEditText seriesSpinner;
    private static TextInputEditText ticket_number_claimed;
    SharedPreferences sharedPreferences;
    private Button button, button_prize;

    private ArrayList<String> names = new ArrayList<String>();


    Integer selcteddrawId;
    Integer selctedId;
    String selectedseries;
    Integer selectedseriesId;

    String init_key, init_iv = "aestkdrfthrtgfbh";
    String getuuid, getinithash, getMemberkey;
    String en_format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_claimed);
        setupCommonUI();
        schemeSpinner = (TextInputEditText) findViewById(R.id.scheme_spinner_claimed);
        ticket_number_claimed = (TextInputEditText) findViewById(R.id.ticket_number_claimed);
        seriesSpinner = (TextInputEditText) findViewById(R.id.series_spinner);

        utils = new Utils(getApplicationContext());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        schemeSpinner.setFocusable(false);
        schemeSpinner.setClickable(true);
        if (utils.isInternetOn()) {
            retrieveJSON();
        }

        configureFieldBehavior(seriesSpinner, ticket_number_claimed, 2);
        configureFieldBehavior(ticket_number_claimed, null, 6);


        seriesSpinner.setFilters(new InputFilter[]{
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
        seriesSpinner.addTextChangedListener(new TextWatcher() {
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
                    seriesSpinner.removeTextChangedListener(this);
                    seriesSpinner.setText(uppercaseText);
                    seriesSpinner.setSelection(s.toString().length());
                    seriesSpinner.addTextChangedListener(this);
                }
            }
        });

        schemeSpinner.setOnClickListener(view -> {
            schemeSpinner.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(schemeSpinner.getWindowToken(), 0);

            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (DatePicker dpView, int year, int month, int dayOfMonth) -> {
                        String formattedDate = String.format(Locale.getDefault(), "%02d/%02d/%d",
                                dayOfMonth, month + 1, year);
                        schemeSpinner.setText(formattedDate);
                    }, mYear, mMonth, mDay);

            datePickerDialog.show();
        });


        button = (Button) findViewById(R.id.verify_prize_claimed);


        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (utils.isInternetOn()) {
                    String scheme = schemeSpinner.getText().toString().trim();
                    String series = seriesSpinner.getText().toString().trim();
                    String ticketNumber = ticket_number_claimed.getText().toString().trim();
                    Log.d("retrieveJSON", "scheme received: " + scheme);
                    if (scheme.trim().isEmpty()) {
                        schemeSpinner.setError("Please select Draw Date");
                        schemeSpinner.requestFocus();
                    } else if (series.isEmpty()) {
                        seriesSpinner.setError("Please select a valid series");
                        seriesSpinner.requestFocus();
                    } else if (ticketNumber.isEmpty()) {
                        ticket_number_claimed.setError("Please enter the ticket number");
                        ticket_number_claimed.requestFocus();
                    } else if (ticketNumber.length() == 6 && ticketNumber.matches("\\d{6}")) {


                        showCaptchaDialog(); // Show CAPTCHA before submitting the claim

                    } else {
                        ticket_number_claimed.setError("Please enter a valid 6-digit ticket number");
                        ticket_number_claimed.requestFocus();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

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

    private void retrieveJSON() {
        // Create a request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // Log message for starting JSON retrieval
        Log.d("retrieveJSON", "Starting to retrieve JSON");

        // Retrieve SharedPreferences
        sharedPreferences.edit();

        getMemberkey = (sharedPreferences.getString("memberkey", "Error"));
        getuuid = (sharedPreferences.getString("uuid", "Error"));
        getinithash = (sharedPreferences.getString("inithash", "Error"));
        Log.e("retrieveJSON", "Retrieved uuid: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash: " + getinithash);

        // Create JSON objects
        new JSONArray();
        JSONObject jsonObjectgetscheme = new JSONObject();

        try {
            jsonObjectgetscheme.put("uuid", getuuid);
            jsonObjectgetscheme.put("hash", getinithash);
            jsonObjectgetscheme.put("parameter", "draw_date");
            Log.d("retrieveJSON", "Created JSON object: " + jsonObjectgetscheme.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Encrypt the JSON object
            en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(jsonObjectgetscheme).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create a StringRequest
        StringRequest fetch_data_request = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Log message for receiving response
                Log.d("retrieveJSON", "Response received: " + response.trim());

                try {
                    JSONObject jsonObjectNewHash = new JSONObject(response.trim());
                    if (jsonObjectNewHash.optString("message").equals("Invalid Hash")) {
                        // Handle invalid hash error
                        Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if (jsonObjectNewHash.optString("status").equals("success")) {
                        String newhash = jsonObjectNewHash.getString("newhash");
                        SharedPreferences.Editor my_edit = sharedPreferences.edit();
                        my_edit.putString("inithash", newhash);
                        my_edit.apply();
                        Log.d("retrieveJSON", "New inithash saved: " + newhash);

                        // Retrieve updated SharedPreferences
                        getMemberkey = (sharedPreferences.getString("memberkey", "Error"));
                        getuuid = (sharedPreferences.getString("uuid", "Error"));
                        getinithash = (sharedPreferences.getString("inithash", "Error"));
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash: " + getinithash);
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
                params.put("inputjson", en_format);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        queue.add(fetch_data_request);
        Log.d("retrieveJSON", "Request sent to server");
    }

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
                if (!TextUtils.isEmpty(enteredCaptcha) && enteredCaptcha.equals(captcha)) {
                    Toast.makeText(getApplicationContext(), "CAPTCHA Verified! Proceeding...", Toast.LENGTH_SHORT).show();
                    buttonresponseFromApi(); // Submit the claim after CAPTCHA verification

                    dialog.dismiss(); // Close the dialog after successful verification
                } else {
                    Toast.makeText(getApplicationContext(), "CAPTCHA Verification Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setCancelable(true);

    }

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
        String selectedSeries = seriesSpinner.getText().toString().trim();
        String ticketNumber = ticket_number_claimed.getText().toString().trim();
        String fullTicketNumberclaimed = selectedSeries + "-" + ticketNumber;
        String selectedScheme = schemeSpinner.getText().toString().trim();

        // Log the selected series and ticket number
        Log.d("DEBUG", "Selected Series claimed: " + selectedSeries);
        Log.d("DEBUG", "Ticket Number claimed: " + fullTicketNumberclaimed);
        Log.d("DEBUG", "Scheme claimed: " + selectedScheme);

        RequestQueue queue = Volley.newRequestQueue(this);


        // Check if the ticket number is valid and not empty
        if (Utils.isEmpty(ticket_number_claimed)) {
            ticket_number_claimed.setError("Please enter Ticket Number");
            ticket_number_claimed.requestFocus();  // Focus on the ticket number field
            return;  // Exit the method if ticket number is empty
        }


        // Retrieve shared preferences data
        sharedPreferences.edit();
        getMemberkey = (sharedPreferences.getString("memberkey", "Error"));
        getuuid = (sharedPreferences.getString("uuid", "Error"));
        getinithash = (sharedPreferences.getString("inithash", "Error"));
        Log.e("Success uuid retrieved", getuuid.toString());
        Log.e("Sucinithashretrieved", getinithash.toString());
        // Prepare the JSON object to hold parameters for the request
        new JSONArray();
        JSONObject jsonObjectgetresult = new JSONObject();

        try {
            jsonObjectgetresult.put("uuid", getuuid);
            jsonObjectgetresult.put("hash", getinithash);
            jsonObjectgetresult.put("parameter", "prizeclaimed_new");
            jsonObjectgetresult.put("draw_date", selectedScheme);
            jsonObjectgetresult.put("ticket_number", fullTicketNumberclaimed);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("FullObjectResponse", jsonObjectgetresult.toString());
        try {
            // Encrypt the parameters
            en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(jsonObjectgetresult).getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the string request to call the API
        StringRequest fetch_data_request = new StringRequest(Request.Method.POST, URLverifyticket,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Success Response Full", response.toString());
                        try {
                            JSONObject hash_check = new JSONObject(response);
                            if (hash_check.optString("message").equals("Invalid Hash")) {
                                Toast.makeText(getApplicationContext(), "Invalid Hash", Toast.LENGTH_SHORT).show();
                                finishAffinity();
                                System.exit(0);
                            }
                            if (hash_check.optString("status").equals("success")) {
                                String newhash = hash_check.getString("newhash").toString();
                                SharedPreferences.Editor my_edit = sharedPreferences.edit();
                                my_edit.putString("inithash", newhash);

                                my_edit.apply();
                                getMemberkey = (sharedPreferences.getString("memberkey", "Error"));
                                getuuid = (sharedPreferences.getString("uuid", "Error"));
                                getinithash = (sharedPreferences.getString("inithash", "Error"));
                                Log.e("Success uuid retrieved", getuuid.toString());
                                Log.e("Sucinithashretrieved", getinithash.toString());

                            }
                            JSONObject checkres = null;
                            checkres = new JSONObject(response.trim());
                            if (checkres.optString("status").equals("success")) {
                                {
                                    Log.e("msg retrieved", checkres.getString("status"));
                                    utils = new Utils(PrizeClaimedActivity.this);

                                    utils.createSucessAlertBuilder(checkres.getString("message"));
                                    // Clear the input fields after a successful claim
                                    schemeSpinner.setText("");
                                    seriesSpinner.setText("");
                                    ticket_number_claimed.setText("");
                                }

                            } else if (checkres.optString("status").equals("failure")) {
                                Log.e("msg retrieved", checkres.getString("status"));
                                utils = new Utils(PrizeClaimedActivity.this);
                                utils.createErrorAlertBuilder(checkres.getString("message"));
                                if ("Sorry!! Better Luck Next Time...".equals(checkres.optString("message"))) {
                                    schemeSpinner.setText("");
                                    seriesSpinner.setText("");
                                    ticket_number_claimed.setText("");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("ErrorResponse", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", en_format);
                return params;
            }
        };
        queue.add(fetch_data_request);

    }

}
