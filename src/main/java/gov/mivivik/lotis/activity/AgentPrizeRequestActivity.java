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
    private CardView cardnav;
    private RelativeLayout newrel;
    private ImageView abovenav;
    private ImageView hamburgimg;
    SharedPreferences sharedPreferences;
    String getMemberkey;
    String getuuid;
    String getinithash;
    String init_key;
    String init_iv="aestkdrfthrtgfbh";
    String agentCode;
    String en_format;
    private String URLstring = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");
    private Utils utils;
    private ArrayList<Office> officeList;
    AutoCompleteTextView officeSpinner;
    AutoCompleteTextView prizeTypeSpinner;
    AutoCompleteTextView normalUnclaimedSpinner;
    Integer selctedId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_prize_request);

        cardnav = findViewById(R.id.cardnav);
        hamburgimg = (ImageView) findViewById(R.id.hamburgicon);
        newrel = (RelativeLayout) findViewById(R.id.menunavigation);
        officeSpinner = findViewById(R.id.office_spinner);
        officeSpinner.setThreshold(1);
        prizeTypeSpinner = findViewById(R.id.prize_type_spinner);
        normalUnclaimedSpinner =findViewById(R.id.normal_unclaimed_spinner);
        utils = new Utils(getApplicationContext());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        officeList = new ArrayList<>();

        SharedPreferences sharedPref = getSharedPreferences("AgentDetails", MODE_PRIVATE);
        agentCode = sharedPref.getString("agent_code", "Default Code");

        String[] prizeType = {"Agent Prize", "Sales Incentive", "Purchaser Prize"};
        String[] normalUnclaimed = {"Normal", "Unclaimed"};

        ArrayAdapter<String> prizeTypeAdapter = new ArrayAdapter<>(this,
                R.layout.custom_spinner_dropdown_item, prizeType);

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
        normalUnclaimedSpinner.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                normalUnclaimedSpinner.showDropDown();
            }
        });

        retrieveOfficeJSON(agentCode);

        officeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                     @Override
                                                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                         Office selectedOffice = (Office) parent.getItemAtPosition(position);
                                                         if (selectedOffice != null) {
                                                             selctedId = selectedOffice.getId();
                                                             Log.e("SelectedOfficeId", String.valueOf(selctedId));
                                                             Log.e("SelectedOffice", selectedOffice.toString());

                                                         } else {
                                                             Log.e("OfficeSpinner", "No office selected");
                                                         }
                                                     }
                                                 }
        );


        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newrel.getVisibility() != View.VISIBLE) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    newrel.startAnimation(alphaAnimation);
                    newrel.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    newrel.startAnimation(alphaAnimation);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            newrel.setVisibility(View.GONE);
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

    private void retrieveOfficeJSON(String selectedAgentCode) {
        Log.d("retrieveJSON", "Starting to retrieve JSON");

        Log.e("SelectedAgentCode", selectedAgentCode);

        RequestQueue queue = Volley.newRequestQueue(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Retrieve values from SharedPreferences
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash");


        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", getuuid);
            json.put("hash", getinithash);
            json.put("agent_code", selectedAgentCode);
            json.put("parameter", "agent_prize_office");
            Log.d("retrieveJSON", "Created JSON object: " + json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            byte[] ByRet = AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(json).getBytes());
            en_format = Base64.encodeToString(ByRet, Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + en_format);

        } catch (Exception e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String responseStr = response.trim();
                        Log.d("retrieveJSON", "Office Response received: " + responseStr);
                        try {
                            JSONObject responseObject = new JSONObject(response.trim());
                            if (responseObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }
                            if (responseObject.optString("status").equals("success")) {
                                String updatedHash = responseObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", updatedHash);
                                editor.apply();
                                Log.d("retrieveJSON", "New inithash saved");


                                // Retrieve values from SharedPreferences
                                getMemberkey = sharedPreferences.getString("memberkey", "Error");
                                getuuid = sharedPreferences.getString("uuid", "Error");
                                getinithash = sharedPreferences.getString("inithash", "Error");

                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash");

                                // Retrieving JSON array from response
                                JSONArray officeArray = responseObject.getJSONArray("office");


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
                                    utils.createSucessAlertBuilder(responseObject.getString("message"));
                                }
                                final OfficeAdapter adapter = new OfficeAdapter(AgentPrizeRequestActivity.this,
                                        R.layout.custom_spinner_dropdown_item, officeList);
                                Log.d("retrieveJSON", "OfficeAdapter initialized");

                                officeSpinner.setAdapter(adapter);


                                officeSpinner.setOnTouchListener((v, event) -> {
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
                        Log.e("retrieveJSON", "Error in response: " + volleyError.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", en_format);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        queue.add(stringRequest);
        Log.d("retrieveJSON", "Request sent to server");
    }

    public void navmenuitems(View view) {
        switch (view.getId()) {
            case R.id.menu_item_1:
                Handler namedelay = new Handler();
                namedelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                Intent topWinners = new Intent(getApplicationContext(), ResultActivity.class);
                startActivity(topWinners);
                break;

            case R.id.menu_item_2:
                Handler whoare = new Handler();
                whoare.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                Intent onlineRegistration = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(onlineRegistration);
                break;
            case R.id.menu_item_3:
                Handler lab = new Handler();
                lab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent psychology = new Intent(getApplicationContext(), PrizeCheckActivity.class);
                startActivity(psychology);
                break;


            case R.id.menu_item_4:
                Handler psychologyiimpact = new Handler();
                psychologyiimpact.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                Intent locate = new Intent(getApplicationContext(), PrizeClaimedActivity.class);
                startActivity(locate);
                break;

            case R.id.menu_item_5:
                Handler gallery = new Handler();
                gallery.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // Retrieve the shared preferences
                SharedPreferences preferences = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                boolean isLoggedIn = preferences.getBoolean("isLoggedIn", false);  // Get the login state
                // Check if the user is logged in
                if (isLoggedIn) {
                    // Redirect to Agent Dashboard
                    Intent agentDashboard = new Intent(getApplicationContext(), AgentDashboardActivity.class);
                    startActivity(agentDashboard);
                } else {
                    // Redirect to Agent Login
                    Intent agentLogin = new Intent(getApplicationContext(), AgentLoginActivity.class);
                    startActivity(agentLogin);
                }
                break;

            case R.id.menu_item_6:
                Handler membership = new Handler();
                membership.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                Intent help = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(help);
                break;


            case R.id.menu_item_7:
                Handler article = new Handler();
                article.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                Intent faqs = new Intent(getApplicationContext(), FaqActivity.class);
                startActivity(faqs);
                break;


            case R.id.menu_item_8:
                Handler Event = new Handler();
                Event.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                Intent redeem = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                startActivity(redeem);
                break;

            case R.id.menu_item_9:
                Handler gridView = new Handler();
                gridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);

                Intent Treasurereal = new Intent(getApplicationContext(), AgentPrizeRequestActivity.class);
                startActivity(Treasurereal);
                break;


            case R.id.report_1:
                Handler payment_report = new Handler();
                payment_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent paymentReport = new Intent(getApplicationContext(), PrizePaymentReportActivity.class);
                startActivity(paymentReport);
                break;

            case R.id.report_2:
                Handler invoice_report = new Handler();
                invoice_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent invoiceReport = new Intent(getApplicationContext(), InvoicePrintReportActivity.class);
                startActivity(invoiceReport);
                break;

            case R.id.report_3:
                Handler cash_report = new Handler();
                cash_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent cashReport = new Intent(getApplicationContext(), AgentCashSummaryActivity.class);
                startActivity(cashReport);
                break;

            case R.id.report_4:
                Handler allotment_report = new Handler();
                allotment_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent allotmentReport = new Intent(getApplicationContext(), AllotmentHistoryActivity.class);
                startActivity(allotmentReport);
                break;

            case R.id.report_5:
                Handler remittance_report = new Handler();
                remittance_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent remittanceReport = new Intent(getApplicationContext(), PortalRemittanceReportActivity.class);
                startActivity(remittanceReport);
                break;

            case R.id.report_6:
                Handler defacement_report = new Handler();
                defacement_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent defacementReport = new Intent(getApplicationContext(), PortalDefacementReportActivity.class);
                startActivity(defacementReport);
                break;

            case R.id.report_7:
                Handler sales_report = new Handler();
                sales_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent salesReport = new Intent(getApplicationContext(), PortalSalesReportActivity.class);
                startActivity(salesReport);
                break;

            case R.id.report_8:
                Handler stock_report = new Handler();
                stock_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent stockReport = new Intent(getApplicationContext(), StockSalesReportActivity.class);
                startActivity(stockReport);
                break;

            case R.id.report_9:
                Handler agent_prize_tax_report = new Handler();
                agent_prize_tax_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent agentPrizeTaxReport = new Intent(getApplicationContext(), AgentPrizeTaxReportActivity.class);
                startActivity(agentPrizeTaxReport);
                break;

            case R.id.report_10:
                Handler unclaimed_prize_tax_report = new Handler();
                unclaimed_prize_tax_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent claimedUnclaimedReport = new Intent(getApplicationContext(), ClaimedUnclaimedReportActivity.class);
                startActivity(claimedUnclaimedReport);
                break;

            case R.id.report_11:
                Handler period_wise_prize_tax_report = new Handler();
                period_wise_prize_tax_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent periodWisePrizeTaxReport = new Intent(getApplicationContext(), PeriodWiseAgentPurchaseActivity.class);
                startActivity(periodWisePrizeTaxReport);
                break;

            case R.id.report_12:
                Handler portal_balance_monitoring_report = new Handler();
                portal_balance_monitoring_report.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            newrel.startAnimation(alphaAnimation);
                            newrel.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent portalBalanceMonitoringReport = new Intent(getApplicationContext(), PortalBalanceMonitoringActivity.class);
                startActivity(portalBalanceMonitoringReport);
                break;

        }
    }
}
