/*
 * Runs a prize payment report screen. It fills an office picker from a fixed list, asks the server
 * for lottery names, and when a lottery is picked asks again for that lottery's draws, while two
 * date buttons collect a from and a to date kept in order. Each server call reads the member key,
 * device uuid and current hash from default shared preferences, wraps them with a parameter in
 * JSON, encrypts and Base64-encodes that, and posts it as the inputjson form field. A success
 * reply carries a new hash that is saved as inithash, so the next call must be built after the
 * previous reply to send the current value. A hamburger icon fades a navigation panel in and out,
 * and its entries start other screens.
 */
package gov.mivivik.lotis.activity;

import android.app.DatePickerDialog;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.Draw;
import gov.mivivik.lotis.pojo.Lottery;
import gov.mivivik.lotis.pojo.Office;
import gov.mivivik.lotis.pojo.RecyclerAdapter;
import gov.mivivik.lotis.pojo.Scheme;
import gov.mivivik.lotis.util.Server;
import gov.mivivik.lotis.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrizePaymentReportActivity extends AppCompatActivity {

    /**
     * encryptedInput holds the Base64 text of the most recently encrypted request; each request
     * builder overwrites it and getParams reads it when Volley builds the body, so it must still
     * hold that request's payload at send time.
     */
    String encryptedInput, init_key;
    /**
     * Endpoint posted to by the lottery list and scheme list requests.
     */
    private String URLstring = Server.url("https://portal.example/mobapp/index.php/Ws/mobileapplotisdurlredirect");
    /**
     * selectedDrawId is set from the Draw picked in the draw picker and stays null until a draw is
     * clicked.
     */
    Integer selectedOfficeId, selectedDrawId;
    private RequestQueue requestQueue;
    private Button fromDate, toDate;
    /**
     * A null value means that end of the range has not been picked yet, which both date pickers
     * check before comparing.
     */
    private Calendar fromCalendar, toCalendar;
    private RecyclerAdapter adapter;
    private AutoCompleteTextView lotterySpinner, drawSpinner, officeSpinner;
    private List<String> formattedLotteryNames;
    /**
     * Endpoint posted to by loadDraws.
     */
    private String URLdraw = Server.url("https://portal.example/mobapp/index.php/Ws/mobileapplotisdurlredirect");
    private Utils utils;
    /**
     * The bytes of this string go as the first argument to every encrypt call in this class, with
     * the member key bytes as the second.
     */
    String init_iv = "aestkdrfthrtgfbh";
    /**
     * Copies of the preference values memberkey, uuid and inithash, reloaded at the start of each
     * request; a missing key reads as the text "Error".
     */
    String memberKey,
            deviceUuid,
            initHash;
    SharedPreferences sharedPreferences;
    /**
     * Name of the lottery last picked; it is what loadDraws sends as "lottery" and matches against
     * each result's lottery_name.
     */
    String selectedName;
    /**
     * Filled by retrieveJSON from the "scheme" array of a reply.
     */
    private ArrayList<Scheme> schemeList;
    /**
     * Replaced by a new list on each successful draw reply, then bound to the draw picker.
     */
    private ArrayList<Draw> drawList;
    /**
     * Filled with the fixed office entries before the office adapter is built over it.
     */
    private ArrayList<Office> officeList;
    List<String> lotteryNamesSublist = new ArrayList<>();
    /**
     * Deduplicated Lottery objects from the server, in reply order; the lottery adapter is built
     * over this list.
     */
    private ArrayList<Lottery> lotteryNamesList;
    private boolean isDataFetched = false;
    private RecyclerView recyclerView;
    private RelativeLayout menuNavigation;
    private CardView cardnav;
    private ImageView hamburgimg, abovenav;

    /**
     * Views are looked up and shared preferences assigned before the two retrieve calls, because
     * both touch the pickers and the lottery request reads the stored keys at once. The office
     * list is filled on the spot, while the lottery list arrives later through the Volley
     * callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_payment_report);

        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);
        fromDate = findViewById(R.id.from_date_spinner);
        toDate = findViewById(R.id.to_date_spinner);
        lotterySpinner = findViewById(R.id.lottery_spinner);
        lotterySpinner.setThreshold(1); // Set threshold to start filtering from the first character
        drawSpinner = findViewById(R.id.draw_spinner);
        officeSpinner = findViewById(R.id.office_spinner);

        // The draw picker also starts filtering from the first typed character.
        drawSpinner.setThreshold(1);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        fromDate.setOnClickListener(view -> showFromDatePicker());
        toDate.setOnClickListener(view -> showToDatePicker());

        // The lists must exist before the retrieve calls clear and fill them.
        schemeList = new ArrayList<>();
        officeList = new ArrayList<>();

        lotteryNamesList = new ArrayList<>();
        // Office picker first, which needs no network; then the lottery request, whose reply binds
        // the lottery picker some time after onCreate returns.
        retrieveJSONOffice();
        retrieveJSONLottery();
        // The adapter field is built over lotteryNamesSublist and three empty lists; the last two
        // arguments are passed as they stand.
        adapter = new RecyclerAdapter(lotteryNamesSublist, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),true,this,null);
        Log.d("Lottery List frm adpter", adapter.toString());
        // Reads the lotteryNames string list passed in the starting Intent; it is null when that
        // extra is absent.
        formattedLotteryNames = getIntent().getStringArrayListExtra("lotteryNames");
        // Each tap flips the navigation panel: hidden panels fade in, visible ones fade out.
        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing sets visibility together with the fade so the panel is drawn during the
                // 500 ms fade-in; fillAfter keeps full opacity once it ends.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(500);
                    fadeIn.setFillAfter(true);
                    menuNavigation.startAnimation(fadeIn);
                    menuNavigation.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    // Hiding waits for onAnimationEnd to set GONE, because setting it at once
                    // would remove the panel before the 500 ms fade could be seen.
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(500);
                    fadeOut.setFillAfter(true);
                    menuNavigation.startAnimation(fadeOut);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Not used
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            menuNavigation.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // Not used
                        }
                    });
                }
            }
        });
        // Picking a lottery enables the draw picker and asks the server for that lottery's draws
        // by name; the stored GU_ID is only logged.
        lotterySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter's items are Lottery objects, so the cast returns the picked entry
                // with its name and GU_ID.
                Lottery selectedLottery = (Lottery) adapterView.getItemAtPosition(position); // This will return the Lottery object
                if (selectedLottery != null) {
                    String selectedGuId = selectedLottery.getGuId(); // Get the stored GU_ID
                    selectedName = selectedLottery.getName();
                    Log.e("SelectedLotteryGuId", selectedGuId);
                    Log.e("SelectedLottery", selectedLottery.toString());
                    drawSpinner.setEnabled(true);
                    loadDraws(selectedName);// Load the draws for the selected lottery name
                } else {
                    Log.e("schemeSpinner", "No scheme selected");
                }
                // The draw click listener is set again on every lottery pick, replacing the
                // previous one; it only records the picked draw's id in selectedDrawId.
                drawSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Handle item click for the draw spinner
                        Draw selectedDraw = (Draw) adapterView.getItemAtPosition(position);
                        // A null item leaves selectedDrawId at its previous value and only logs.
                        if (selectedDraw != null) {
                            selectedDrawId = selectedDraw.getId();
                            Log.e("SelectedDrawId", String.valueOf(selectedDrawId));
                            Log.e("SelectedDraw", selectedDraw.toString());
                        } else {
                            Log.e("drawSpinner", "No draw selected");
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a date dialog preset to today; a pick later than the current to date is refused with a
     * toast and leaves fromCalendar and the button text unchanged.
     */
    private void showFromDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, selectedYear, selectedMonth, selectedDay) -> {
            // Calendar.getInstance starts at the current clock time and set replaces only year,
            // month and day, so the time part is that of the moment of picking.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(selectedYear, selectedMonth, selectedDay);

            if (toCalendar != null) {
                // Because of that time part, a from date on the same day as the to date can still
                // compare as after it when picked later in the day; isSameDate lets that pick
                // through, so equal days are accepted.
                if (selectedDate.after(toCalendar) && !isSameDate(selectedDate, toCalendar)) {
                    Toast.makeText(this, "From Date must be the To Date or before the To Date", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            fromCalendar = selectedDate;
            // DatePickerDialog counts months from 0, hence the +1: day 5 with selectedMonth 2
            // shows as 5/3/ followed by the year, with no zero padding.
            String fromDateString = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
            fromDate.setText(fromDateString);

            // Display a toast with the from date
            Toast.makeText(this, "From Date Selected: " + fromDateString, Toast.LENGTH_SHORT).show();
        }, year, month, day);

        datePickerDialog.show();
    }

    /**
     * Refuses to open until a from date exists, since the check below compares against
     * fromCalendar.
     */
    private void showToDatePicker() {
        if (fromCalendar == null) {
            Toast.makeText(this, "Please select a From Date first", Toast.LENGTH_SHORT).show();
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, selectedYear, selectedMonth, selectedDay) -> {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(selectedYear, selectedMonth, selectedDay);

            // Only a strictly earlier instant is refused; a pick on the same day as the from date,
            // made later in the clock time, is not before it and is accepted.
            if (selectedDate.before(fromCalendar)) {
                Toast.makeText(this, "To Date must be the same or after the From Date", Toast.LENGTH_SHORT).show();
                return;
            }

            toCalendar = selectedDate;
            // Same day/month/year text as the from date, with the month shifted from 0-based to
            // 1-based.
            String toDateString = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
            toDate.setText(toDateString);

            // Display a toast with the to date
            Toast.makeText(this, "To Date Selected: " + toDateString, Toast.LENGTH_SHORT).show();
        }, year, month, day);

        datePickerDialog.show();
    }


    /**
     * Compares only year, month and day, ignoring time of day, so two Calendars on the same day at
     * 09:00 and 18:00 return true.
     */
    private boolean isSameDate(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Takes a View so it can serve as a click handler; each call flips the reports list between
     * GONE and VISIBLE and sets the arrow to up when open and down when closed, looking both views
     * up again every time.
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
     * Makes no request: five fixed Office entries with ids 1 to 5 are put into officeList and
     * bound to the office picker. Clearing first keeps a second call from growing the list to ten
     * entries.
     */
    private void retrieveJSONOffice() {
        Log.d("retrieveJSON", "Using hardcoded office list");

        officeList.clear();  // Clear the existing list to avoid duplication if called multiple times

        // Add hardcoded office objects
        officeList.add(new Office(1, "Office A"));
        officeList.add(new Office(2, "Office B"));
        officeList.add(new Office(3, "Office C"));
        officeList.add(new Office(4, "Office D"));
        officeList.add(new Office(5, "Office E"));

        Log.d("retrieveJSON", "Hardcoded office list added. Size: " + officeList.size());

        // Setup AutoCompleteTextView and custom Adapter for Offices
        OfficeAdapter officeAdapter = new OfficeAdapter(this, R.layout.custom_spinner_dropdown_item, officeList);
        Log.d("retrieveJSON", "OfficeAdapter initialized with hardcoded list");

        // The adapter is built over officeList after it is filled, so the drop-down starts with
        // all five offices.
        officeSpinner.setAdapter(officeAdapter);

        // Handle touch event for officeSpinner (AutoCompleteTextView)
        officeSpinner.setOnTouchListener((v, event) -> {
            // On touch, empty text resets the adapter's filter to the full list and opens the
            // drop-down; other text filters by that text.
            String enteredText = officeSpinner.getText() != null ? officeSpinner.getText().toString() : "";
            Log.d("retrieveJSON", "Text entered in Office AutoCompleteTextView: " + enteredText);

            if (enteredText.isEmpty()) {
                // If the AutoCompleteTextView is empty, show the full list
                Log.d("retrieveJSON", "Text is empty, resetting filter");
                officeAdapter.resetToOriginalList();
                officeSpinner.showDropDown();  // Show the full list when field is empty
            } else {
                // Filter the list based on the entered text
                Log.d("retrieveJSON", "Filtering list with text: " + enteredText);
                officeAdapter.getFilter().filter(enteredText);
            }

            // Returning false leaves the touch unconsumed, so the field still takes focus and
            // moves its cursor as usual.
            return false;  // Allow the default behavior to complete
        });
    }




    /**
     * Asks the server for results and builds the lottery picker from the reply. The steps run in
     * order: read keys, build the JSON, encrypt, post, then in the callback rotate the hash,
     * parse, dedupe and bind.
     */
    private void retrieveJSONLottery() {
    // A new queue is made on every call; this local shadows the requestQueue field.
    RequestQueue requestQueue = Volley.newRequestQueue(this);
        Log.d("retrieveJSON", "Starting to retrieve JSON for Lottery");

    // Read fresh from preferences so the request carries the hash stored by the last successful
    // reply.
    memberKey = sharedPreferences.getString("memberkey", "Error");
    deviceUuid = sharedPreferences.getString("uuid", "Error");
    initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash: " + initHash);

        // Creating JSON object
    JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed; the object then holds whatever keys were put
        // before it.
        try {
        jsonObject.put("uuid", deviceUuid);
        jsonObject.put("hash", initHash);
        jsonObject.put("parameter", "results");  // Parameter for fetching results
            Log.d("retrieveJSON", "Created JSON object: " + jsonObject.toString());
    } catch (JSONException e) {
        e.printStackTrace();
    }

        // Encrypting JSON object
    try {
        // The JSON text is encrypted with the init_iv and member key bytes; NO_WRAP keeps the
        // Base64 on one line with no newline characters. If encryption throws, the method returns
        // before any request is queued.
        byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(),
                memberKey.getBytes(), jsonObject.toString().getBytes());
        encryptedInput = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + encryptedInput);
    } catch (Exception e) {
        e.printStackTrace();
        return;
    }

    // POSTs to URLstring; the listener below runs when the reply arrives.
    StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
            new Response.Listener<String>() {
                @Override
            public void onResponse(String response) {
                    Log.d("retrieveJSON", "Lottery Response received: " + response.trim());

                try {
                        // Trimmed so whitespace around the JSON does not break parsing; a reply
                        // that is not a JSON object throws and lands in the catch, leaving the
                        // lottery picker unchanged.
                        JSONObject responseObject = new JSONObject(response.trim());

                        // Handle "Invalid Hash" message
                        if (responseObject.optString("message").equals("Invalid Hash")) {
                            Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                    finishAffinity();
                            System.exit(0);
                    }

                        // Handle success response
                        if (responseObject.optString("status").equals("success")) {
                            // getString throws if newhash is missing, which skips the rest of the
                            // block through the catch and keeps the old stored hash.
                            String newhash = responseObject.getString("newhash");

                            // Edit shared preferences for the new hash
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // apply updates the in-memory preferences at once and writes to disk
                            // later, so the reads just below already see the new hash.
                            editor.putString("inithash", newhash);
                            editor.apply();
                            Log.d("retrieveJSON", "New inithash saved: " + newhash);

                            // Retrieve updated memberkey, uuid, and inithash from shared preferences
                            memberKey = sharedPreferences.getString("memberkey", "Error");
                            deviceUuid = sharedPreferences.getString("uuid", "Error");
                            initHash = sharedPreferences.getString("inithash", "Error");
                            Log.e("retrieveJSON", "Updated uuid: " + deviceUuid);
                            Log.e("retrieveJSON", "Updated inithash: " + initHash);

                        // Parse the results array (which contains lottery objects)
                        JSONArray lotteryArray = responseObject.getJSONArray("results");
                            // Cleared before filling so a repeated call replaces the list rather
                            // than appending to it.
                            lotteryNamesList.clear();

                        // Use a HashSet to track unique lottery names
                        HashSet<String> lotteryNamesSet = new HashSet<>();
                            // The set of names seen makes the first entry for each name win. For
                            // three entries A (gu_id 7), B, A (gu_id 9), two Lottery objects
                            // result, A with 7 and B; the second A and its gu_id 9 are dropped.
                            Log.d("retrieveJSON", "Processing " + lotteryArray.length() + " lottery entries.");

                            for (int i = 0; i < lotteryArray.length(); i++) {
                                JSONObject lotteryObject = lotteryArray.getJSONObject(i);

                                // Entries without lottery_name are logged and skipped. An entry
                                // that has lottery_name but no gu_id makes getString throw, which
                                // ends the whole parse in the catch before the adapter is set.
                                if (lotteryObject.has("lottery_name")) {
                                    String lotteryName = lotteryObject.getString("lottery_name");
                                    String guId = lotteryObject.getString("gu_id");

                                    if (!lotteryNamesSet.contains(lotteryName)) {
                                        lotteryNamesSet.add(lotteryName);
                                        Lottery lottery = new Lottery();
                                        lottery.setName(lotteryName);
                                        lottery.setGuId(guId);

                                        // Log the Lottery object with Name and GU_ID
                                        Log.e("Lottery Object", "Name: " + lotteryName + ", GU_ID: " + guId);
                                        Log.d("retrieveJSON", "Lottery name added: " + lottery.getName());

                                        lotteryNamesList.add(lottery);
                                    } else {
                                        Log.d("retrieveJSON", "Duplicate lottery name ignored: " + lotteryName);
                                    }
                                } else {
                                    Log.e("retrieveJSON", "lottery_name key missing in JSON object: " + lotteryObject.toString());
                                }
                            }

                        Log.d("retrieveJSON", "Unique Lottery list size: " + lotteryNamesList.size());

                            // Handle failure status with a message
                            if (responseObject.optString("status").equals("failure")) {
                            utils = new Utils(PrizePaymentReportActivity.this);
                            utils.createSuccessAlertBuilder(responseObject.getString("message"));
                    }

                        // Setup AutoCompleteTextView and custom Adapter
                            LotteryAdapter adapter = new LotteryAdapter(PrizePaymentReportActivity.this,
                                    R.layout.custom_spinner_dropdown_item, lotteryNamesList);
                        Log.d("retrieveJSON", "SchemeAdapter initialized");
                        // The adapter is set after the loop so it starts with the full
                        // deduplicated list; the local named adapter shadows the field of the same
                        // name.
                        lotterySpinner.setAdapter(adapter);

                        // Handle touch event for lotterySpinner (AutoCompleteTextView)
                        lotterySpinner.setOnTouchListener((v, event) -> {
                                // On touch, empty text resets the filter, shows the full drop-down
                                // and also clears and disables the draw picker, since no lottery
                                // is then chosen; only a lottery click enables it again.
                                String enteredText = lotterySpinner.getText() != null ?
                                        lotterySpinner.getText().toString() : "";
                                Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + enteredText);

                                if (enteredText.isEmpty()) {
                                    Log.d("retrieveJSON", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                    lotterySpinner.showDropDown();
                                    drawSpinner.setText("");
                                    drawSpinner.setEnabled(false);
                                } else {
                                    Log.d("retrieveJSON", "Filtering list with text: " + enteredText);
                                // Non-empty text filters the lottery list by what was typed.
                                adapter.getFilter().filter(enteredText);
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
            public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors are only logged; the lottery picker stays as it
                        // was and no message is shown.
                        Log.e("retrieveJSON", "Error in response: " + error.toString());
            }
        }) {
            // Volley calls getParams when it builds the body and sends the map form-encoded,
            // reading encryptedInput at that moment.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedInput);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Volley runs the request off the main thread and delivers the listeners above on the main
        // thread, which is why they can touch views directly.
        requestQueue.add(stringRequest);  // Send the request
        Log.d("retrieveJSON", "Request sent to server");
}




    /**
     * Follows the same request pattern as retrieveJSONLottery but with parameter "scheme". The
     * scheme array of a success reply, each entry with scheme_name and id, is added to schemeList
     * and bound to the lottery picker through a SchemeAdapter, replacing whatever adapter was
     * there.
     */
    private void retrieveJSON() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Log.d("retrieveJSON", "Starting to retrieve JSON");

        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash: " + initHash);

        // Same uuid and hash fields as the lottery request; only the parameter value differs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            jsonObject.put("parameter", "scheme");

            Log.d("retrieveJSON", "Created JSON object: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Encrypted the same way as the lottery request and sent as the same inputjson field.
            byte[] encryptedBytes = AESEnDecryption.encrypt(init_iv.getBytes(),
                    memberKey.getBytes(), String.valueOf(jsonObject).getBytes());
            encryptedInput = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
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
                            // Parse failures, including a reply that is not a JSON object, go to
                            // the catch below and only log.
                            JSONObject responseObject = new JSONObject(response.trim());

                            // The same "Invalid Hash" handling as the lottery request: close this
                            // task's activities and end the process.
                            if (responseObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }

                            // A success reply rotates the stored hash the same way as the lottery
                            // request before the schemes are parsed.
                            if (responseObject.optString("status").equals("success")) {
                                String newhash = responseObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newhash);
                                editor.apply();
                                Log.d("retrieveJSON", "New inithash saved: " + newhash);

                                // Retrieve updated values from shared preferences
                                memberKey = sharedPreferences.getString("memberkey", "Error");
                                deviceUuid = sharedPreferences.getString("uuid", "Error");
                                initHash = sharedPreferences.getString("inithash", "Error");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash: " + initHash);

                                // Parse schemes
                                JSONArray schemeArray = responseObject.getJSONArray("scheme");
                                // getInt throws if an id is not numeric, which ends the loop in
                                // the catch with the schemes read so far kept in schemeList but no
                                // adapter set.
                                for (int i = 0; i < schemeArray.length(); i++) {
                                    Scheme scheme = new Scheme();
                                    JSONObject schemeObject = schemeArray.getJSONObject(i);
                                    scheme.setName(schemeObject.getString("scheme_name"));
                                    scheme.setId(schemeObject.getInt("id"));

                                    Log.d("retrieveJSON", "Scheme added: " + scheme.getName());
                                    schemeList.add(scheme);
                                }
                                Log.d("retrieveJSON", "Scheme list size: " + schemeList.size());

                                if (responseObject.optString("status").equals("failure")) {
                                    utils = new Utils(PrizePaymentReportActivity.this);
                                    utils.createSuccessAlertBuilder(responseObject.getString("message"));
                                }

                                // Setup AutoCompleteTextView and adapters
                                SchemeAdapter schemeAdapter = new SchemeAdapter(PrizePaymentReportActivity.this,
                                        R.layout.custom_spinner_dropdown_item, schemeList);
                                Log.d("retrieveJSON", "SchemeAdapter initialized");
                                // The SchemeAdapter is built over schemeList after the loop and
                                // takes the lottery picker's place.
                                lotterySpinner.setAdapter(schemeAdapter);

                                // Same touch behaviour as the lottery picker: empty text resets
                                // the filter, opens the list and clears and disables the draw
                                // picker; other text filters.
                                lotterySpinner.setOnTouchListener((v, event) -> {
                                    String enteredText = lotterySpinner.getText() != null ?
                                            lotterySpinner.getText().toString() : "";
                                    Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + enteredText);

                                    if (enteredText.isEmpty() || lotterySpinner.getText().toString().isEmpty()) {
                                        Log.d("retrieveJSON", "Text is empty, resetting filter");
                                        schemeAdapter.resetToOriginalList();
                                        lotterySpinner.showDropDown();
                                        drawSpinner.setText("");
                                        drawSpinner.setEnabled(false);
                                    } else {
                                        Log.d("retrieveJSON", "Filtering list with text: " + enteredText);
                                        schemeAdapter.getFilter().filter(enteredText);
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
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged.
                        Log.e("retrieveJSON", "Error in response: " + error.toString());
                    }
                }) {
            // Sends the current encryptedInput as inputjson, read when Volley builds the body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedInput);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrieveJSON", "Request sent to server");
    }

    /**
     * Asks the server for results for the given lottery name and fills the draw picker with the
     * matching draws. The editor is taken before the request so the callback can store the rotated
     * hash through it.
     */
    private void loadDraws(String schemeName) {
        Log.d("retrieveJSON", "into loadDraws function with selectedName: " +schemeName);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Reloaded so the request carries the hash saved by the previous successful reply, which
        // the lottery request will already have rotated.
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");
        Log.e("Success uuid retrieved", deviceUuid);
        Log.e("Success iniretrieved", initHash);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            // The request reuses parameter "results" and adds the lottery name; the reply is
            // filtered again on the client below.
            jsonObject.put("parameter", "results");
            jsonObject.put("lottery", schemeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("FullObjectResponse", jsonObject.toString());
        try {
            // Encrypted with the same init_iv and member key bytes as the other requests.
            byte[] encryptedBytes = AESEnDecryption.encrypt(init_iv.getBytes(),
                    memberKey.getBytes(), String.valueOf(jsonObject).getBytes());
            encryptedInput = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLdraw,
                response -> {

                    // An "Invalid Hash" reply here only shows a long toast asking for a restart
                    // and returns, leaving the draw picker and the stored hash unchanged.
                    Log.e("Success Res For Draw", response);
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        if (responseObject.optString("message").equals("Invalid Hash")) {
                            Log.e("Error", "Invalid Hash Received. Fetching new hash...");
                            Toast.makeText(getApplicationContext(), "Session expired, please restart the app", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // A success reply stores newhash as inithash before the draws are read, so
                        // the next request sends it.
                        if (responseObject.optString("status").equals("success")) {
                            String newhash = responseObject.getString("newhash");
                            editor.putString("inithash", newhash);
                            editor.apply();
                            // apply has already updated the in-memory value, so this read returns
                            // the new hash.
                            initHash = sharedPreferences.getString("inithash", "Error");
                            Log.e("Success iniretrieved", initHash);
                            JSONArray schemeArray = responseObject.getJSONArray("results");

                            // A new list on each reply, so draws of a previously picked lottery
                            // are not kept.
                            drawList = new ArrayList<>();

                                // Only rows whose lottery_name equals the picked name exactly
                                // (case-sensitive) are kept. Picking X with rows for X draw 12 and
                                // Y draw 3 gives one Draw named 12. The id comes from gu_id read
                                // as an int; a non-numeric gu_id throws and ends the parse with no
                                // adapter set.
                                for (int i = 0; i < schemeArray.length(); i++) {
                                    JSONObject drawObject = schemeArray.getJSONObject(i);

                                    // Only add the drawObject if the entered schemeName matches
                                    if (drawObject.getString("lottery_name").equals(schemeName)) {
                                        Draw draw = new Draw();
                                        draw.setId(drawObject.getInt("gu_id"));
                                        draw.setName(drawObject.getString("draw_number"));

                                        drawList.add(draw);
                                    }
                                }
                            // A new adapter each time replaces the one from any earlier lottery
                            // pick.
                            DrawAdapter drawAdapter = new DrawAdapter(PrizePaymentReportActivity.this, R.layout.custom_spinner_dropdown_item, drawList);
                            drawSpinner.setAdapter(drawAdapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // A network or HTTP failure shows a short toast with the error's message and
                    // logs the error.
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("ErrorResponse", error.toString());
                }
        ) {
            // Same single inputjson field as the other requests.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedInput);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * Handles taps on the navigation and report entries by view id. Each branch posts a panel hide
     * 200 ms later and starts the target screen at once, so the new activity opens while this
     * panel is being hidden behind it; this activity is not finished, so back returns to it.
     */
    public void navmenuitems(View view) {
        int id = view.getId();

        if (id == R.id.menu_item_1) { // Handle Result Menu Item
            // Handler() binds to the calling thread's looper, the main thread here, so run
            // executes on the UI thread after 200 ms; the visibility check skips the fade when the
            // panel is already hidden.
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
                    }
                }
            }, 200);
            // The Result entry opens ResultActivity.
            startActivity(new Intent(getApplicationContext(), ResultActivity.class));
        } else if (id == R.id.menu_item_2) { // Handle Home Menu Item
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
                    }
                }
            }, 200);
            // The Home entry opens HomeActivity with the same delayed panel hide.
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        } else if (id == R.id.menu_item_3) { // Handle Prize Check Menu Item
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
                    }
                }
            }, 200);
            // The Prize Check entry opens PrizeCheckActivity.
            startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
        } else if (id == R.id.menu_item_4) { // Handle Prize Claimed Menu Item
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
                    }
                }
            }, 200);
            // The Prize Claimed entry opens PrizeClaimedActivity.
            startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
        } else if (id == R.id.menu_item_5) { // Handle Agent Dashboard Menu Item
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
                    }
                }
            }, 200);

            // Retrieve SharedPreferences to check agent's login state
            SharedPreferences agentPrefs = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
            // The agent login state comes from a private preference file named AgentPrefs, not the
            // default preferences used by the requests; a missing flag counts as logged out and a
            // missing USERNAME as empty text.
            boolean isLoggedIn = agentPrefs.getBoolean("isLoggedIn", false);
            String username = agentPrefs.getString("USERNAME", "");

            // If logged in, go to dashboard otherwise, go to login page
            Intent intent;
            // Logged-in agents go to the dashboard with their username as an extra; others go to
            // the login screen.
            if (isLoggedIn) {
                intent = new Intent(getApplicationContext(), AgentDashboardActivity.class);
                intent.putExtra("USERNAME", username);
            } else {
                intent = new Intent(getApplicationContext(), AgentLoginActivity.class);
            }

            startActivity(intent);
        }

        else if (id == R.id.menu_item_6) { // Handle Help Menu Item
            // The Help entry hides the panel the same way and opens HelpActivity.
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
                    }
                }
            }, 200);
            startActivity(new Intent(getApplicationContext(), HelpActivity.class));
        } else if (id == R.id.menu_item_7) { // Handle FAQ Menu Item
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
                    }
                }
            }, 200);
            // The FAQ entry opens FaqActivity.
            startActivity(new Intent(getApplicationContext(), FaqActivity.class));
        } else if (id == R.id.menu_item_8) { // Handle Online Payment Menu Item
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
                    }
                }
            }, 200);
            // The Online Payment entry opens OnlinePaymentActivity.
            startActivity(new Intent(getApplicationContext(), OnlinePaymentActivity.class));
        } else if (id == R.id.menu_item_9) { // Handle Agent Prize Request Menu Item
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
                    }
                }
            }, 200);
            // The Agent Prize Request entry opens AgentPrizeRequestActivity.
            startActivity(new Intent(getApplicationContext(), AgentPrizeRequestActivity.class));
        }
        else if (id == R.id.report_1) {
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
                    }
                }
            }, 200);
            // report_1 names this same activity class, so a fresh copy of this screen starts on
            // top and runs its own lottery request.
            startActivity(new Intent(getApplicationContext(), PrizePaymentReportActivity.class));
        } else if (id == R.id.report_2) {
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
                    }
                }
            }, 200);
            // report_2 opens InvoicePrintReportActivity.
            startActivity(new Intent(getApplicationContext(), InvoicePrintReportActivity.class));
        } else if (id == R.id.report_3) {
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
                    }
                }
            }, 200);
            // report_3 opens AgentCashSummaryActivity.
            startActivity(new Intent(getApplicationContext(), AgentCashSummaryActivity.class));
        } else if (id == R.id.report_4) {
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
                    }
                }
            }, 200);
            // report_4 opens AllotmentHistoryActivity.
            startActivity(new Intent(getApplicationContext(), AllotmentHistoryActivity.class));
        } else if (id == R.id.report_5) {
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
                    }
                }
            }, 200);
            // report_5 opens PortalRemittanceReportActivity.
            startActivity(new Intent(getApplicationContext(), PortalRemittanceReportActivity.class));
        } else if (id == R.id.report_6) {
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
                    }
                }
            }, 200);
            // report_6 opens PortalDefacementReportActivity.
            startActivity(new Intent(getApplicationContext(), PortalDefacementReportActivity.class));
        } else if (id == R.id.report_7) {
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
                    }
                }
            }, 200);
            // report_7 opens PortalSalesReportActivity.
            startActivity(new Intent(getApplicationContext(), PortalSalesReportActivity.class));
        } else if (id == R.id.report_8) {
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
                    }
                }
            }, 200);
            // report_8 opens StockSalesReportActivity.
            startActivity(new Intent(getApplicationContext(), StockSalesReportActivity.class));
        } else if (id == R.id.report_9) {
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
                    }
                }
            }, 200);
            // report_9 opens AgentPrizeTaxReportActivity.
            startActivity(new Intent(getApplicationContext(), AgentPrizeTaxReportActivity.class));
        } else if (id == R.id.report_10) {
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
                    }
                }
            }, 200);
            // report_10 opens ClaimedUnclaimedReportActivity.
            startActivity(new Intent(getApplicationContext(), ClaimedUnclaimedReportActivity.class));
        } else if (id == R.id.report_11) {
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
                    }
                }
            }, 200);
            // report_11 opens PeriodWiseAgentPurchaseActivity.
            startActivity(new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class));
        } else if (id == R.id.report_12) {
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
                    }
                }
            }, 200);
            // report_12 opens PortalBalanceMonitoringActivity; an id that matches no branch does
            // nothing, not even hide the panel.
            startActivity(new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class));
        }

    }






}
