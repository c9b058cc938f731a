/*
 * Drives an online payment screen with two amount fields whose sum is shown live, an office picker
 * filled from a server call, and a fading navigation menu that leads to other screens. onCreate
 * binds the views, reads stored credentials from the default SharedPreferences and then sends one
 * encrypted POST for the office list. The reply handler stores a replacement hash under
 * "inithash", fills officeList and only then attaches the adapter and touch filtering to the
 * picker. Both amount fields share one recompute path. Every menu entry starts its target screen
 * at once and hides the menu 200 ms later.
 */
package gov.mivivik.lotis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.Office;
import gov.mivivik.lotis.util.Server;
import gov.mivivik.lotis.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields here are shared by onCreate, the request callbacks and the click handlers; the three
 * credential strings are written both before the office request is built and again after a
 * successful reply.
 */
public class OnlinePaymentActivity extends AppCompatActivity {
    /**
     * Free-text amount inputs; whatever they hold is parsed by amount and summed into totalValue
     * on every edit.
     */
    private TextInputEditText salesProceeds, considerationPart;
    private TextView totalValue;
    /**
     * Searchable office dropdown; it has no adapter, and so no entries, until the office request
     * gets a success reply.
     */
    private AutoCompleteTextView officeSpinner;
    /**
     * Offices parsed from the server reply, kept in reply order; entries are appended and never
     * cleared, and the list is handed to OfficeAdapter.
     */
    private ArrayList<Office> officeList;
    private Utils utils;
    /**
     * Id of the office the user last tapped in the dropdown; as a boxed Integer it stays null
     * until a pick is made.
     */
    Integer selectedOfficeId;
    private RelativeLayout menuNavigation;
    private CardView cardnav;
    SharedPreferences sharedPreferences;
    /**
     * Each credential comes from default preferences with the literal "Error" as fallback when the
     * key is absent; memberKey's bytes serve as the encryption key and initHash travels inside the
     * request body.
     */
    String memberKey, deviceUuid, initHash, init_key;
    /**
     * Its bytes are passed as the first argument, the IV, of AESEnDecryption.encrypt.
     */
    String init_iv = "aestkdrfthrtgfbh";
    /**
     * Base64 text of the encrypted request, written in retrieveOfficeJSON before the request is
     * queued and read back in getParams when Volley builds the body.
     */
    String encryptedInput;
    private ImageView hamburgimg, abovenav;
    /**
     * Endpoint for the office request, resolved through Server.url when the activity object is
     * constructed, before onCreate runs.
     */
    private String URLstring = Server.url("https://lotis.staging.mivivik.gov.in/mobapp/index.php/Ws/mobileapplotisdurlredirect");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("retrieveJSON", "hlooi");
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups find no
        // views.
        setContentView(R.layout.activity_online_payment);

        // Initialize Views
        salesProceeds = findViewById(R.id.sales_proceeds);
        considerationPart = findViewById(R.id.consideration_part);
        totalValue = findViewById(R.id.total_value);
        officeSpinner = findViewById(R.id.office_spinner);
        // A threshold of 1 lets filtering start after a single typed character instead of the
        // widget's default of two.
        officeSpinner.setThreshold(1);
        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);
        Log.d("retrieveJSON", "hii");

        // Built on the application context here; the failure branch of the office reply replaces
        // it with one built on the activity.
        utils = new Utils(getApplicationContext());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(OnlinePaymentActivity.this);
        officeList = new ArrayList<>();

        // Must run after sharedPreferences and officeList are assigned above, because the request
        // reads credentials from the former and its reply appends to the latter. The call only
        // queues the request, and Volley delivers replies on the main thread, so the listeners set
        // below are in place before any reply is handled.
        retrieveOfficeJSON();

        // Handle office selection
        officeSpinner.setOnItemClickListener((adapterView, view, i, l) -> {
            // Reads the tapped Office through the adapter at the tapped position rather than from
            // officeList directly. A null item is only logged, and selectedOfficeId keeps its
            // earlier value.
            Office selectedOffice = (Office) adapterView.getItemAtPosition(i);
            if (selectedOffice != null) {
                selectedOfficeId = selectedOffice.getId();
                Log.e("SelectedOfficeId", String.valueOf(selectedOfficeId));
                Log.e("SelectedOffice", selectedOffice.toString());
            } else {
                Log.e("OfficeSpinner", "No office selected");
            }
        });

        // Add TextWatcher for sales proceeds and consideration part
        salesProceeds.addTextChangedListener(new TotalTextWatcher());
        considerationPart.addTextChangedListener(new TotalTextWatcher());

        // Toggles the menu overlay. Showing fades in over 500 ms with both views made visible at
        // once, while hiding fades out first and removes the views only when the fade ends.
        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any state other than VISIBLE, including INVISIBLE, takes the show branch.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // Fading from 0 to 1 also replaces the zero alpha that an earlier fade-out
                    // left in place through setFillAfter.
                    AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(500);
                    // setFillAfter keeps the final alpha applied after the 500 ms run instead of
                    // snapping back to the view's own alpha.
                    animation.setFillAfter(true);
                    menuNavigation.startAnimation(animation);
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    menuNavigation.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // GONE is applied only here, after the fade finishes, so the menu
                            // visibly fades before it leaves the layout.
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

    // Custom TextWatcher for sales proceeds and consideration part
    private class TotalTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Recomputes on every change, so the total follows each keystroke. The before and after
         * callbacks stay empty because the new values are read from both fields, not from s.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            calculateAndDisplayTotal();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    // Method to calculate and display total value
    private void calculateAndDisplayTotal() {
        // Trimming lets an amount typed with spaces around it, such as " 250 ", parse as 250.
        String salesProceedsStr = salesProceeds.getText().toString().trim();
        String considerationPartStr = considerationPart.getText().toString().trim();

        double salesProceedsValue = amount(salesProceedsStr);
        double considerationPartValue = amount(considerationPartStr);

        // Example: "1200" and "300.5" give 1500.5, shown as "Rs. 1500.5/-". "100" with an empty
        // second field gives 100.0, shown as "Rs. 100.0/-", because %s prints the double's default
        // string form.
        double total = salesProceedsValue + considerationPartValue;
        totalValue.setText(String.format("Rs. %s/-", total));
    }

    // An amount that does not parse yet (empty, or a lone ".") counts as 0
    private static double amount(String text) {
        // Any text parseDouble accepts counts, so "12." reads as 12.0 and "-5" as -5.0, which
        // lowers the total by five.
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    // Method to toggle visibility of the dropdown list
    public void toggleReports(View view) {
        // Both views are looked up on each call rather than kept in fields.
        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView arrowIcon = findViewById(R.id.arrow_icon);

        // Only GONE counts as collapsed; a list that is VISIBLE or INVISIBLE is set to GONE and
        // gets the down arrow.
        if (reportsList.getVisibility() == View.GONE) {
            reportsList.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.up_arrow); // Change icon to up arrow
        } else {
            reportsList.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.down_arrow); // Change icon to down arrow
        }
    }

    // Retrieve office data from JSON
    private void retrieveOfficeJSON() {
        Log.d("retrieveJSON", "Starting to retrieve JSON");
        // A new request queue is created for this call; the method runs once, from onCreate.
        RequestQueue queue = Volley.newRequestQueue(this);

        // Retrieve stored credentials from SharedPreferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");
        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        // Plain request body holding the device uuid, the current hash and a parameter that asks
        // for the office list.
        JSONObject jsonObject = new JSONObject();

        try {
            // A missing preference is sent as the literal "Error", because the fallback string is
            // put as is.
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            jsonObject.put("parameter", "office");
            Log.d("retrieveJSON", "Created JSON object: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Encrypt the JSON object using AES
            final byte[] result = AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(jsonObject).getBytes());
            // NO_WRAP keeps the Base64 output on one line, with no newline characters in the form
            // field.
            encryptedInput = Base64.encodeToString(result, Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + encryptedInput);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Send request to the server
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Office Response received: " + response.trim());
                try {
                    // The trimmed body must be a JSON object; otherwise the JSONException is
                    // caught below and only logged.
                    JSONObject resultObject = new JSONObject(response.trim());
                    String message = resultObject.optString("message");

                    // Handle invalid hash response
                    if (message.equals("Invalid Hash")) {
                        Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                        // finishAffinity closes this activity and the ones below it in the task,
                        // then System.exit ends the whole process.
                        OnlinePaymentActivity.this.finishAffinity();
                        System.exit(0);
                    } else if (resultObject.optString("status").equals("success")) {
                        // Handle successful response
                        String newHash = resultObject.getString("newhash");
                        // A missing newhash key throws before this line and skips the rest of the
                        // branch, so neither the hash nor the office list changes. Otherwise the
                        // replacement hash is saved as inithash for the next request.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newHash);
                        // apply writes to disk in the background but updates the in-memory values
                        // at once, so the reads just below already see newHash.
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        // Retrieve updated credentials from SharedPreferences
                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        // Parse JSON array to extract office data
                        JSONArray officeArray = resultObject.getJSONArray("office");
                        // Each element needs office_name and an integer id. A missing key throws
                        // partway through the loop, leaving the offices read so far in officeList
                        // while the adapter setup below is never reached.
                        for (int i = 0; i < officeArray.length(); i++) {
                            Office office = new Office();
                            JSONObject officeObject = officeArray.getJSONObject(i);
                            office.setName(officeObject.getString("office_name"));
                            // getInt also accepts a numeric string such as "7" and converts it.
                            office.setId(officeObject.getInt("id"));
                            Log.d("retrieveJSON", "Office added: " + office.getName());
                            officeList.add(office);
                        }
                        Log.d("retrieveJSON", "Office list size: " + officeList.size());

                        // Initialize and set adapter for AutoCompleteTextView after parsing
                        OfficeAdapter adapter = new OfficeAdapter(OnlinePaymentActivity.this, R.layout.custom_spinner_dropdown_item, officeList);
                        Log.d("retrieveJSON", "OfficeAdapter initialized");
                        // The adapter is attached only after the loop finishes, so the picker
                        // shows nothing until a complete success reply has been parsed.
                        officeSpinner.setAdapter(adapter);

                        // Show dropdown on touch and handle empty text
                        officeSpinner.setOnTouchListener((v, event) -> {
                            // Get the text entered in the AutoCompleteTextView
                            String searchText = officeSpinner.getText() != null ? officeSpinner.getText().toString() : "";

                            Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + searchText);

                            // Typed text narrows the list through the adapter's filter. An empty
                            // field restores the full list and opens the dropdown, so a touch on a
                            // blank picker shows every office.
                            if (!searchText.isEmpty() && !officeSpinner.getText().toString().isEmpty()) {
                                // Filter the list based on the entered text
                                Log.d("retrieveJSON", "Filtering list with text: " + searchText);
                                adapter.getFilter().filter(searchText);
                            } else {
                                // If the field is empty, reset the list and show dropdown
                                Log.d("retrieveJSON", "Text is empty, resetting filter");
                                // The reset comes before showDropDown so the list that opens is
                                // the unfiltered one.
                                adapter.resetToOriginalList();
                                officeSpinner.showDropDown();
                            }
                            // Returning false leaves the touch unconsumed, so the field still gets
                            // its normal focus and cursor handling.
                            return false;
                        });
                    } else if (resultObject.optString("status").equals("failure")) {
                        // Show alert if status is failure
                        utils = new Utils(OnlinePaymentActivity.this);
                        // Shows the server's message; a status other than success or failure
                        // passes through with no action.
                        utils.createSuccessAlertBuilder(resultObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the picker keeps whatever state it had before
                    // the reply.
                    Log.e("retrieveJSON", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged, which leaves the office picker without
                // an adapter.
                Log.e("retrieveJSON", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent form-encoded as the single field inputjson. Volley calls this while
                // building the body, after encryptedInput was assigned above.
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedInput);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Queuing returns at once; the reply arrives later through the listeners above.
        queue.add(stringRequest);
        Log.d("retrieveJSON", "Request sent to server");
    }


    // Handle navigation menu item clicks
    public void navmenuitems(View view) {
        // Each branch posts the menu hide to a Handler on the main thread with a 200 ms delay and
        // calls startActivity straight away, so the next screen opens without waiting for the
        // menu.
        switch (view.getId()) {
            case R.id.menu_item_1:
                // Navigate to the ResultActivity
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after the click, when startActivity below has already been
                        // called, so the hide happens while the next screen is opening.
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            // Uses the same 500 ms fade as the hamburger toggle, but here both
                            // views become GONE in the same run that starts the fade.
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // This activity is not finished, so it stays on the back stack under the started
                // screen.
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));

                break;
            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the HomeActivity
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));

                break;
            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the Prize Check Activity
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));

                break;
            case R.id.menu_item_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the Prize Claimed Activity
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));

                break;
            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Determine the appropriate activity to navigate to based on login state
                SharedPreferences sharedPref = getSharedPreferences("AgentPrefs", Context.MODE_PRIVATE);
                // Missing keys read as logged out and as an empty username.
                boolean isLoggedIn = sharedPref.getBoolean("isLoggedIn", false);
                String USERNAME = sharedPref.getString("USERNAME", "");

                Intent intent;
                // Navigate to AgentDashboardActivity if logged in, otherwise to AgentLoginActivity
                if (isLoggedIn) {
                    intent = new Intent(getApplicationContext(), AgentDashboardActivity.class);
                    // Only the dashboard receives the stored username, as the USERNAME extra; the
                    // login screen starts with no extras.
                    intent.putExtra("USERNAME", USERNAME);
                } else {
                    intent = new Intent(getApplicationContext(), AgentLoginActivity.class);
                }
                startActivity(intent);

                break;

            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the HelpActivity
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));

                break;
            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the FaqActivity
                startActivity(new Intent(getApplicationContext(), FaqActivity.class));

                break;
            // Picking this entry here starts a new OnlinePaymentActivity on top, which runs its
            // own onCreate and sends its own office request with the inithash the earlier reply
            // stored.
            case R.id.menu_item_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the OnlinePayment activity
                startActivity(new Intent(getApplicationContext(), OnlinePaymentActivity.class));

                break;
            case R.id.menu_item_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the Agent prize request activity
                startActivity(new Intent(getApplicationContext(), AgentPrizeRequestActivity.class));

                break;
            // Report entries use the same delayed-hide and immediate-start pattern as the menu
            // entries. The order of cases does not matter, because each id matches exactly one
            // branch and each branch ends with break.
            case R.id.report_1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the Prize Payment Report activity
                startActivity(new Intent(getApplicationContext(), PrizePaymentReportActivity.class));

                break;
            // Listed right after report_1, but it is matched by id like every other case, so its
            // position in the switch has no effect.
            case R.id.report_10:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the ClaimedUnclaimed Report activity
                startActivity(new Intent(getApplicationContext(), ClaimedUnclaimedReportActivity.class));

                break;
            case R.id.report_11:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the PeriodWiseAgent Purchase Report activity
                startActivity(new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class));

                break;
            case R.id.report_12:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the Portal Balance Monitoring Report activity
                startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));

                break;
            case R.id.report_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the InvoicePrint Report activity
                startActivity(new Intent(getApplicationContext(), InvoicePrintReportActivity.class));

                break;
            case R.id.report_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the AgentCash Summary Report activity
                startActivity(new Intent(getApplicationContext(), AgentCashSummaryActivity.class));

                break;
            case R.id.report_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the Allotment History Report activity
                startActivity(new Intent(getApplicationContext(), AllotmentHistoryActivity.class));

                break;
            case R.id.report_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the Portal Remittance Report activity
                startActivity(new Intent(getApplicationContext(), PortalRemittanceReportActivity.class));

                break;
            case R.id.report_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the Portal Defacement Report activity
                startActivity(new Intent(getApplicationContext(), PortalDefacementReportActivity.class));

                break;
            case R.id.report_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Navigate to the Portal Sales Report activity
                startActivity(new Intent(getApplicationContext(), PortalSalesReportActivity.class));
                break;
            case R.id.report_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the Stock Sales Report activity
                startActivity(new Intent(getApplicationContext(), StockSalesReportActivity.class));

                break;
            case R.id.report_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
// Animate to fade out and hide only when visible
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Navigate to the Agent Prize Tax Report activity
                startActivity(new Intent(getApplicationContext(), AgentPrizeTaxReportActivity.class));

                // A view whose id matches no case leaves the switch without hiding the menu or
                // starting a screen.
                break;
        }
    }
}
