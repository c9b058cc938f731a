/*
 * Shows a form where an agent chooses an office, a prize type and a Normal or Unclaimed category,
 * and adds a fading navigation menu. onCreate binds the views and fills the two fixed dropdowns.
 * It reads the agent code from the "AgentDetails" preferences and calls retrieveOfficeJSON. That
 * method encrypts a small JSON request with the stored member key and POSTs it. On a "success"
 * reply it saves the returned hash over "inithash" in the default preferences, so each successful
 * call rotates the hash the next call sends. It then fills officeSpinner with Office entries.
 * navmenuitems and toggleReports handle taps on the menu.
 */
package gov.mivivik.lotis.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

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

public class AgentPrizeRequestActivity extends AppCompatActivity {
    /**
     * Card around the menu; every path that shows or hides menuNavigation also sets this to the
     * same visibility.
     */
    private CardView cardnav;
    private RelativeLayout menuNavigation;
    private ImageView abovenav;
    private ImageView hamburgimg;
    /**
     * Default preferences holding "memberkey", "uuid" and "inithash"; retrieveOfficeJSON reads all
     * three and writes "inithash" back.
     */
    SharedPreferences sharedPreferences;
    /**
     * Its bytes are the key argument to AESEnDecryption.encrypt in retrieveOfficeJSON.
     */
    String memberKey;
    String deviceUuid;
    /**
     * Sent as the "hash" field of the request; replaced by the server's "newhash" after each
     * successful reply.
     */
    String initHash;
    String init_key;
    /**
     * Its bytes are passed as the first argument to AESEnDecryption.encrypt, and the same value is
     * used for every request.
     */
    String init_iv="aestkdrfthrtgfbh";
    String agentCode;
    /**
     * Written in retrieveOfficeJSON before the request is queued and read later by getParams when
     * Volley builds the body, so it must be set before queue.add runs.
     */
    String encryptedInput;
    /**
     * Every request from this screen is a POST to this endpoint, resolved through Server.url.
     */
    private String URLstring = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");
    private Utils utils;
    /**
     * Filled from the "office" array of a successful reply; entries are only appended here, never
     * removed.
     */
    private ArrayList<Office> officeList;
    AutoCompleteTextView officeSpinner;
    AutoCompleteTextView prizeTypeSpinner;
    AutoCompleteTextView normalUnclaimedSpinner;
    /**
     * Stays null until the user picks an entry from officeSpinner; then it holds that Office's id.
     */
    Integer selectedOfficeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView and the findViewById calls, which need the
        // activity set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_prize_request);

        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);
        officeSpinner = findViewById(R.id.office_spinner);
        // A threshold of 1 lets the dropdown start filtering after the first typed character.
        officeSpinner.setThreshold(1);
        prizeTypeSpinner = findViewById(R.id.prize_type_spinner);
        normalUnclaimedSpinner =findViewById(R.id.normal_unclaimed_spinner);
        utils = new Utils(getApplicationContext());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        officeList = new ArrayList<>();

        // Agent details live in their own "AgentDetails" file, separate from the default
        // preferences used for the keys.
        SharedPreferences sharedPref = getSharedPreferences("AgentDetails", MODE_PRIVATE);
        // If no code is stored, the literal "Default Code" is what gets sent as agent_code.
        agentCode = sharedPref.getString("agent_code", "Default Code");

        // The two lists are fixed in code; each ArrayAdapter shows its entries in this order.
        String[] prizeType = {"Agent Prize", "Sales Incentive", "Purchaser Prize"};
        String[] normalUnclaimed = {"Normal", "Unclaimed"};

        ArrayAdapter<String> prizeTypeAdapter = new ArrayAdapter<>(this,
                R.layout.custom_spinner_dropdown_item, prizeType);

        // Typing is not needed; the focus listener below opens the full list as soon as the field
        // is focused.
        prizeTypeSpinner.setAdapter(prizeTypeAdapter);
        // Set an OnFocusChangeListener to show the dropdown when the AutoCompleteTextView gains focus
        prizeTypeSpinner.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                prizeTypeSpinner.showDropDown();
            }
        });
        // Set adapter and focus change listener for normalUnclaimedSpinner
        ArrayAdapter<String> normalUnclaimedAdapter = new ArrayAdapter<>(this,
                R.layout.custom_spinner_dropdown_item, normalUnclaimed);
        normalUnclaimedSpinner.setAdapter(normalUnclaimedAdapter);
        // Same pattern as prizeTypeSpinner: focusing the field opens its dropdown at once.
        normalUnclaimedSpinner.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                normalUnclaimedSpinner.showDropDown();
            }
        });

        // The request runs asynchronously, so officeSpinner has no adapter until the reply arrives
        // and is parsed; the click listener below is attached before any items exist.
        retrieveOfficeJSON(agentCode);

        officeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                     @Override
                                                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                         // The cast relies on the adapter set in
                                                         // retrieveOfficeJSON holding Office objects;
                                                         // getItemAtPosition returns whatever that adapter
                                                         // stores at the tapped position.
                                                         Office selectedOffice = (Office) parent.getItemAtPosition(position);
                                                         if (selectedOffice != null) {
                                                             // Only the id is kept; the name stays visible as the
                                                             // field's text.
                                                             selectedOfficeId = selectedOffice.getId();
                                                             Log.e("SelectedOfficeId", String.valueOf(selectedOfficeId));
                                                             Log.e("SelectedOffice", selectedOffice.toString());

                                                         } else {
                                                             Log.e("OfficeSpinner", "No office selected");
                                                         }
                                                     }
                                                 }
        );


        // Toggles the menu. When hidden, it fades in over 500 ms and becomes visible at once; when
        // shown, it fades out and is hidden only after the fade ends.
        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(500);
                    // setFillAfter keeps the final alpha after the animation ends, so the menu
                    // does not snap back to its starting opacity.
                    alphaAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(alphaAnimation);
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    menuNavigation.startAnimation(alphaAnimation);
                    // The listener is added right after startAnimation but before the first frame
                    // runs, so onAnimationEnd still fires and hides the views once the fade is
                    // done.
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hiding here instead of straight away lets the 1-to-0 fade stay
                            // visible for its full 500 ms.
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
     * Its (View) signature is the form Android uses for a layout onClick handler; the view
     * argument is not read. It flips reports_list between GONE and VISIBLE and swaps the arrow
     * image to match.
     */
    public void toggleReports(View view) {
        LinearLayout reportsList = findViewById(R.id.reports_list);
        ImageView arrowIcon = findViewById(R.id.arrow_icon);

        // Only GONE counts as closed; VISIBLE or INVISIBLE both take the else branch and end as
        // GONE with a down arrow.
        if (reportsList.getVisibility() == View.GONE) {
            reportsList.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.up_arrow);
        } else {
            reportsList.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.down_arrow);
        }
    }

    /**
     * Builds and encrypts the office-list request, sends it, and on a successful reply rotates the
     * stored hash and binds the offices to officeSpinner. Each call creates its own RequestQueue.
     */
    private void retrieveOfficeJSON(String selectedAgentCode) {
        Log.d("retrieveJSON", "Starting to retrieve JSON");

        Log.e("SelectedAgentCode", selectedAgentCode);

        RequestQueue queue = Volley.newRequestQueue(this);

        // Retrieve values from SharedPreferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        // A missing preference falls back to "Error", and that text is then used as it is in the
        // request or as key bytes.
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash");


        // Example request body before encryption:
        // {"uuid":<uuid>,"hash":<inithash>,"agent_code":<code>,"parameter":"agent_prize_office"}.
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", deviceUuid);
            json.put("hash", initHash);
            json.put("agent_code", selectedAgentCode);
            json.put("parameter", "agent_prize_office");
            Log.d("retrieveJSON", "Created JSON object: " + json.toString());

        } catch (JSONException e) {
            // A JSONException is only printed; the request still goes out with whatever fields
            // were added before it.
            e.printStackTrace();
        }
        try {
            // String.valueOf(json) gives the JSON text, and getBytes uses the platform default
            // charset, which is UTF-8 on Android. The argument order is IV bytes, key bytes, then
            // plaintext bytes.
            byte[] encryptedBytes = AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(json).getBytes());
            // NO_WRAP leaves out line breaks, so the Base64 text goes into the form field as a
            // single line.
            encryptedInput = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + encryptedInput);

        } catch (Exception e) {
            // If encryption throws, encryptedInput keeps its earlier value (null on the first
            // call) and the request below is still queued.
            e.printStackTrace();
        }
        // Volley runs this request off the main thread and delivers both listeners on the main
        // thread, so the callbacks below may touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String responseStr = response.trim();
                        Log.d("retrieveJSON", "Office Response received: " + responseStr);
                        try {
                            // Parses the trimmed body; a reply that is not a JSON object throws
                            // and goes to the catch at the end.
                            JSONObject responseObject = new JSONObject(response.trim());
                            // Checked before "status". An "Invalid Hash" message ends every
                            // activity in this task and then terminates the process.
                            if (responseObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }
                            // Only a "success" status goes on; any other status leaves the screen
                            // as it is.
                            if (responseObject.optString("status").equals("success")) {
                                // getString throws if "newhash" is absent, which skips everything
                                // below, including the office list.
                                String updatedHash = responseObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", updatedHash);
                                // apply writes to disk in the background but updates the in-memory
                                // values at once, so the reads just below already see the new
                                // hash.
                                editor.apply();
                                Log.d("retrieveJSON", "New inithash saved");


                                // Retrieve values from SharedPreferences
                                memberKey = sharedPreferences.getString("memberkey", "Error");
                                deviceUuid = sharedPreferences.getString("uuid", "Error");
                                initHash = sharedPreferences.getString("inithash", "Error");

                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash");

                                // Retrieving JSON array from response
                                JSONArray officeArray = responseObject.getJSONArray("office");


                                // Each element must carry a string "office_name" and an integer
                                // "id". If one fails, the loop stops with the earlier offices
                                // already appended, and no adapter is set. For example, a
                                // two-element array adds two Office objects.
                                for (int i = 0; i < officeArray.length(); i++) {
                                    Office office = new Office();
                                    JSONObject officeObject = officeArray.getJSONObject(i);
                                    office.setName(officeObject.getString("office_name"));

                                    // Parse the 'id' field and store it
                                    office.setId(officeObject.getInt("id"));
                                    Log.d("retrieveJSON", "Office added: " + office.getName());
                                    officeList.add(office);
                                }
                                Log.d("retrieveJSON", "Office list size: " + officeList.size());

                                if (responseObject.optString("status").equals("failure")) {
                                    utils = new Utils(AgentPrizeRequestActivity.this);
                                    utils.createSuccessAlertBuilder(responseObject.getString("message"));
                                }
                                // The adapter is built over officeList, so it sees every entry
                                // appended above.
                                final OfficeAdapter adapter = new OfficeAdapter(AgentPrizeRequestActivity.this,
                                        R.layout.custom_spinner_dropdown_item, officeList);
                                Log.d("retrieveJSON", "OfficeAdapter initialized");

                                officeSpinner.setAdapter(adapter);


                                // Runs on every touch. With empty text it resets the adapter to
                                // its full list and opens the dropdown; otherwise it filters by
                                // the typed text. Returning false lets the field's normal touch
                                // handling, such as focus and cursor placement, still run.
                                officeSpinner.setOnTouchListener((v, event) -> {
                                    // Starts as "" so a null getText is treated like empty text.
                                    String text = "";
                                    if (officeSpinner.getText() != null) {
                                        text = officeSpinner.getText().toString();
                                    }
                                    Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + text);

                                    if (text.isEmpty() || officeSpinner.getText().toString().isEmpty()) {
                                        Log.d("retrieveJSON", "Text is empty, resetting filter");
                                        adapter.resetToOriginalList();
                                        officeSpinner.showDropDown();
                                    } else {
                                        Log.d("retrieveJSON", "Filtering list with text: " + text);
                                        adapter.getFilter().filter(text);
                                    }
                                    return false;
                                });
                            }
                        } catch (JSONException e) {
                            Log.e("retrieveJSON", "Error parsing JSON response", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network and HTTP errors are only logged; nothing retries, and
                        // officeSpinner keeps no adapter.
                        Log.e("retrieveJSON", "Error in response: " + volleyError.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedInput);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // add returns at once; the reply comes later through the listeners above.
        queue.add(stringRequest);
        Log.d("retrieveJSON", "Request sent to server");
    }

    /**
     * Handles taps on the menu. Each case posts a fade-out of the menu to run 200 ms later, then
     * starts the chosen activity straight away, so the new screen opens before the fade begins.
     */
    public void navmenuitems(View view) {
        switch (view.getId()) {
            case R.id.menu_item_1:
                // Created on the main thread, a no-argument Handler posts to the main looper, so
                // the delayed Runnable may change views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check inside the Runnable skips the fade if the menu was already
                        // hidden during the 200 ms delay.
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            // Unlike the hamburger toggle, this hides the views right after
                            // starting the fade instead of waiting for onAnimationEnd.
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // getApplicationContext is used for the Intent; the call is still made on this
                // activity, so its task is used.
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));
                break;

            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Same pattern as menu_item_1, opening HomeActivity.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;
            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Same pattern, opening PrizeCheckActivity.
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
                break;


            case R.id.menu_item_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Same pattern, opening PrizeClaimedActivity.
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
                break;

            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Retrieve the shared preferences
                SharedPreferences preferences = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                // Login state comes from the separate "AgentPrefs" file; a missing flag counts as
                // logged out and leads to AgentLoginActivity.
                boolean isLoggedIn = preferences.getBoolean("isLoggedIn", false);  // Get the login state
                // Check if the user is logged in
                if (isLoggedIn) {
                    // Redirect to Agent Dashboard
                    startActivity(new Intent(getApplicationContext(), AgentDashboardActivity.class));
                } else {
                    // Redirect to Agent Login
                    startActivity(new Intent(getApplicationContext(), AgentLoginActivity.class));
                }
                break;

            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Same pattern, opening HelpActivity.
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                break;


            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Same pattern, opening FaqActivity.
                startActivity(new Intent(getApplicationContext(), FaqActivity.class));
                break;


            case R.id.menu_item_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // Same pattern, opening OnlinePaymentActivity.
                startActivity(new Intent(getApplicationContext(), OnlinePaymentActivity.class));
                break;

            case R.id.menu_item_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                // This item starts AgentPrizeRequestActivity, the class of this screen, so
                // onCreate runs again in the new activity and a new office request goes out.
                startActivity(new Intent(getApplicationContext(), AgentPrizeRequestActivity.class));
                break;


            // The report_1 to report_12 cases repeat the menu pattern, each opening one report
            // screen.
            case R.id.report_1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens PrizePaymentReportActivity after the delayed fade is scheduled.
                startActivity(new Intent(getApplicationContext(), PrizePaymentReportActivity.class));
                break;

            case R.id.report_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens InvoicePrintReportActivity.
                startActivity(new Intent(getApplicationContext(), InvoicePrintReportActivity.class));
                break;

            case R.id.report_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens AgentCashSummaryActivity.
                startActivity(new Intent(getApplicationContext(), AgentCashSummaryActivity.class));
                break;

            case R.id.report_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens AllotmentHistoryActivity.
                startActivity(new Intent(getApplicationContext(), AllotmentHistoryActivity.class));
                break;

            case R.id.report_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens PortalRemittanceReportActivity.
                startActivity(new Intent(getApplicationContext(), PortalRemittanceReportActivity.class));
                break;

            case R.id.report_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens PortalDefacementReportActivity.
                startActivity(new Intent(getApplicationContext(), PortalDefacementReportActivity.class));
                break;

            case R.id.report_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens PortalSalesReportActivity.
                startActivity(new Intent(getApplicationContext(), PortalSalesReportActivity.class));
                break;

            case R.id.report_8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens StockSalesReportActivity.
                startActivity(new Intent(getApplicationContext(), StockSalesReportActivity.class));
                break;

            case R.id.report_9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens AgentPrizeTaxReportActivity.
                startActivity(new Intent(getApplicationContext(), AgentPrizeTaxReportActivity.class));
                break;

            case R.id.report_10:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens ClaimedUnclaimedReportActivity.
                startActivity(new Intent(getApplicationContext(), ClaimedUnclaimedReportActivity.class));
                break;

            case R.id.report_11:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens PeriodWiseAgentPurchaseActivity.
                startActivity(new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class));
                break;

            case R.id.report_12:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            menuNavigation.startAnimation(alphaAnimation);
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Opens PortalBalanceMonitoringActivity. Ids that match no case fall through the
                // switch and do nothing.
                startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));
                break;

        }
    }
}
