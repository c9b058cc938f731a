package gov.mivivik.lotis.activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.AgentShopType;
import gov.mivivik.lotis.pojo.AgentShopTypeAdapter;
import gov.mivivik.lotis.pojo.AgentType;
import gov.mivivik.lotis.pojo.AgentTypeAdapter;
import gov.mivivik.lotis.pojo.Gender;
import gov.mivivik.lotis.pojo.GenderAdapter;
import gov.mivivik.lotis.pojo.MaritalStatus;
import gov.mivivik.lotis.pojo.MaritalStatusAdapter;
import gov.mivivik.lotis.pojo.WelfareMembership;
import gov.mivivik.lotis.pojo.WelfareMembershipAdapter;
import gov.mivivik.lotis.util.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentRegisterActivity extends AppCompatActivity {

    private String URLstring = "https://app-server.example/mobapp/index.php/Ws/mobileapplotisdurlredirect";

    String agent_shop_type_en_format, agent_type_en_format, getMemberkey, getuuid, getinithash;
    String init_iv = "aestkdrfthrtgfbh";
    SharedPreferences sharedPreferences;
    private Utils utils;

    private List<Gender> genderList;
    private ArrayList<AgentType> agentTypeList;

    private ArrayList<AgentShopType> agentShopTypeList;

    private ArrayList<MaritalStatus> maritalStatusList;

    private ArrayList<WelfareMembership> welfareMemList;

    AutoCompleteTextView type,gender,agentType,agentShopType,martialStatus,welfareMembership;

    LinearLayout welfareNumberLayout;

    private void retrieveAgentShopType() {

        Log.d("retrieveJSON", "Starting to retrieve JSON for AgentShopType");

        // Initialize the request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // Access preferences
        sharedPreferences.edit();

        // Retrieve stored preferences for memberkey, uuid, and inithash
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        // Log the retrieved values (key and hash are not written to the log)
        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        // Create JSON object with the necessary data
        JSONArray jsonArray = new JSONArray();
        JSONObject loginjsonObj = new JSONObject();
        try {
            loginjsonObj.put("uuid", getuuid);
            loginjsonObj.put("hash", getinithash);
            loginjsonObj.put("parameter", "agent shop type");
            Log.d("retrieveAgentShopType", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Encrypt the JSON object before sending it to the server
        try {
            agent_shop_type_en_format = Base64.encodeToString(AESEnDecryption.encrypt(
                    init_iv.getBytes(),
                    getMemberkey.getBytes(),
                    String.valueOf(loginjsonObj).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveAgentShopType", "Encrypted request: " + agent_shop_type_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the string request
        StringRequest request = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Log the response
                Log.d("retrieveJSON", "Agent Shop Type Response received: " + response.trim());

                try {
                    // Parse the response JSON
                    JSONObject obj = new JSONObject(response.trim());

                    if (obj.optString("message").equals("Invalid Hash")) {
                        Log.e("retrieveAgentShopType", "Invalid Hash received, exiting app.");
                        AgentRegisterActivity.this.finishAffinity();
                        System.exit(0);
                    }

                    if (obj.optString("status").equals("success")) {
                        // Save the new inithash
                        String newhash = obj.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newhash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        // Refresh the preference values
                        getMemberkey = sharedPreferences.getString("memberkey", "Error");
                        getuuid = sharedPreferences.getString("uuid", "Error");
                        getinithash = sharedPreferences.getString("inithash", "Error");

                        // Log the updated values (key and hash are not written to the log)
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        // Process the "agentShopType" array
                        JSONArray jsonArray1 = obj.getJSONArray("agentShopType");

                        for (int i = 0; i < jsonArray1.length(); i++) {
                            AgentShopType agentShopType = new AgentShopType();
                            JSONObject agencyObj = jsonArray1.getJSONObject(i);


                            agentShopType.setName(agencyObj.getString("agent_shop_type_description"));
                            agentShopType.setId(agencyObj.getInt("id"));


                            Log.d("retrieveJSON", "Agent Shop Type added: " + agentShopType.getName());

                            agentShopTypeList.add(agentShopType); // Add to agentShopTypeList
                        }
                        Log.d("retrieveJSON", "Agent Shop Type size: " + agentShopTypeList.size());

                        AgentShopTypeAdapter adapter;
                        // If status is failure, show an alert
                        if (obj.optString("status").equals("failure")) {
                            utils=new Utils(AgentRegisterActivity.this);
                            String failureMessage = obj.getString("message");
                            utils.createSucessAlertBuilder(failureMessage);
                        }

                         adapter = new AgentShopTypeAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, agentShopTypeList);
                        Log.d("retrieveJSON", "AgentShopType initialized");
                        agentShopType.setAdapter(adapter);

                        agentShopType.setOnTouchListener((v, event) -> {
                            String text = agentShopType.getText() != null ? agentShopType.getText().toString() : "";
                            Log.d("retrieveAgentShopType", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty() || agentShopType.getText().toString().isEmpty()) {
                                Log.d("retrieveAgentShopType", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                agentShopType.showDropDown();
                            } else {
                                Log.d("retrieveAgentShopType", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Allow default behavior (showing dropdown)
                        });
                    }
                } catch (JSONException e) {
                    Log.e("retrieveAgentShopType", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Log the error details
                Log.e("retrieveAgentShopType", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Set the parameters for the POST request
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", agent_shop_type_en_format);
                Log.d("retrieveAgentShopType", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Add the request to the request queue
        queue.add(request);
        Log.d("retrieveAgentShopType", "Request sent to server");
    }
    private void retrieveGender() {
        Log.d("retrieveGender", "Starting hardcoded gender retrieval");

        // Manually add hardcoded data to the genderList
        genderList.add(new Gender(0, "--Select Gender--"));
        genderList.add(new Gender(1, "Male"));
        genderList.add(new Gender(2, "Female"));
        genderList.add(new Gender(3, "Transgender"));

        // Initialize the adapter with the genderList
        GenderAdapter adapter = new GenderAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, genderList);

        if (gender==null)
        {
            Log.d("retrieveGender", "gender null");
        }

        if (gender != null) {
            Log.d("retrieveGender", "gender not null");
            gender.setAdapter(adapter);

            // Set a touch listener to display the dropdown when touched
            gender.setOnTouchListener((v, event) -> {
                String text = gender.getText() != null ? gender.getText().toString() : "";
                Log.d("retrieveGender", "Text entered in AutoCompleteTextView: " + text);

                // If the text is empty, reset the filter to show the full list
                if (text.isEmpty()) {
                    adapter.resetToOriginalList();  // Reset filter to show full list
                    gender.showDropDown();           // Show dropdown
                } else {
                    Log.d("retrieveGender", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);  // Filter the list based on input
                }
                return false;  // Allow the default touch behavior (dropdown visibility)
            });
        } else {
            Log.e("retrieveGender", "AutoCompleteTextView 'gender' is null.");
        }
    }

    private void retrieveAgentType() {

        Log.d("retrieveJSON", "Starting to retrieve JSON for AgentType");

        // Initialize the request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // Access preferences
        sharedPreferences.edit();

        // Retrieve stored preferences for memberkey, uuid, and inithash
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        // Log the retrieved values (key and hash are not written to the log)
        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        // Create JSON object with the necessary data
        JSONArray jsonArray = new JSONArray();
        JSONObject loginjsonObj = new JSONObject();
        try {
            loginjsonObj.put("uuid", getuuid);
            loginjsonObj.put("hash", getinithash);
            loginjsonObj.put("parameter", "agent type");
            Log.d("retrieveAgentType", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Encrypt the JSON object before sending it to the server
        try {
            agent_type_en_format = Base64.encodeToString(AESEnDecryption.encrypt(
                    init_iv.getBytes(),
                    getMemberkey.getBytes(),
                    String.valueOf(loginjsonObj).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveAgentType", "Encrypted request: " + agent_type_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the string request
        StringRequest request = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Log the response
                Log.d("retrieveJSON", "Agent Shop Type Response received: " + response.trim());

                try {
                    // Parse the response JSON
                    JSONObject obj = new JSONObject(response.trim());

                    if (obj.optString("message").equals("Invalid Hash")) {
                        Log.e("retrieveAgentType", "Invalid Hash received, exiting app.");
                        AgentRegisterActivity.this.finishAffinity();
                        System.exit(0);
                    }

                    if (obj.optString("status").equals("success")) {
                        // Save the new inithash
                        String newhash = obj.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newhash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        // Refresh the preference values
                        getMemberkey = sharedPreferences.getString("memberkey", "Error");
                        getuuid = sharedPreferences.getString("uuid", "Error");
                        getinithash = sharedPreferences.getString("inithash", "Error");

                        // Log the updated values (key and hash are not written to the log)
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        // Process the "agentType" array
                        JSONArray jsonArray1 = obj.getJSONArray("agentType");

                        for (int i = 0; i < jsonArray1.length(); i++) {
                            AgentType agentType = new AgentType();
                            JSONObject agencyObj = jsonArray1.getJSONObject(i);


                            agentType.setName(agencyObj.getString("agent_type_description"));
                            agentType.setId(agencyObj.getInt("id"));


                            Log.d("retrieveJSON", "Agent Type added: " + agentType.getName());

                            agentTypeList.add(agentType); // Add to agentTypeList
                        }
                        Log.d("retrieveJSON", "Agent Type size: " + agentTypeList.size());

                        AgentTypeAdapter adapter;
                        // If status is failure, show an alert
                        if (obj.optString("status").equals("failure")) {
                            utils=new Utils(AgentRegisterActivity.this);
                            String failureMessage = obj.getString("message");
                            utils.createSucessAlertBuilder(failureMessage);
                        }

                        adapter = new AgentTypeAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, agentTypeList);
                        Log.d("retrieveJSON", "AgentShopType initialized");
                        agentType.setAdapter(adapter);

                        agentType.setOnTouchListener((v, event) -> {
                            String text = agentType.getText() != null ? agentType.getText().toString() : "";
                            Log.d("retrieveAgentType", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty() || agentType.getText().toString().isEmpty()) {
                                Log.d("retrieveAgentType", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                agentType.showDropDown();
                            } else {
                                Log.d("retrieveAgentType", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Allow default behavior (showing dropdown)
                        });
                    }
                } catch (JSONException e) {
                    Log.e("retrieveAgentType", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Log the error details
                Log.e("retrieveAgentType", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Set the parameters for the POST request
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", agent_type_en_format);
                Log.d("retrieveAgentType", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Add the request to the request queue
        queue.add(request);
        Log.d("retrieveAgentType", "Request sent to server");

    }


    private void retrieveMartialStatus() {
        Log.d("MaritalStatusAdapter", "Starting hardcoded status retrieval");

        // Manually add hardcoded data to the maritalStatusList
        maritalStatusList.add(new MaritalStatus(0, "--Select Status--"));
        maritalStatusList.add(new MaritalStatus(1, "Married"));
        maritalStatusList.add(new MaritalStatus(2, "Widow"));
        maritalStatusList.add(new MaritalStatus(3, "Single"));

        // Initialize the adapter with the maritalStatusList
        MaritalStatusAdapter adapter = new MaritalStatusAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, maritalStatusList);

        if (martialStatus==null)
        {
            Log.d("MaritalStatusAdapter", "status null");
        }

        if (martialStatus != null) {
            Log.d("MaritalStatusAdapter", "status not null");
            martialStatus.setAdapter(adapter);

            // Set a touch listener to display the dropdown when touched
            martialStatus.setOnTouchListener((v, event) -> {
                String text = martialStatus.getText() != null ? martialStatus.getText().toString() : "";
                Log.d("MaritalStatusAdapter", "Text entered in AutoCompleteTextView: " + text);

                // If the text is empty, reset the filter to show the full list
                if (text.isEmpty()) {
                    adapter.resetToOriginalList();  // Reset filter to show full list
                    martialStatus.showDropDown();           // Show dropdown
                } else {
                    Log.d("MaritalStatusAdapter", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);  // Filter the list based on input
                }
                return false;  // Allow the default touch behavior (dropdown visibility)
            });
        } else {
            Log.e("MaritalStatusAdapter", "AutoCompleteTextView 'status' is null.");
        }
    }

    private void retrieveWelfareMembership() {
        Log.d("WelfareMemAdapter", "Starting hardcoded welfare mem retrieval");

        // Manually add hardcoded data to the welfareMemList
        welfareMemList.add(new WelfareMembership(0, "--Select--"));
        welfareMemList.add(new WelfareMembership(1, "Yes"));
        welfareMemList.add(new WelfareMembership(2, "No"));

        // Initialize the adapter with the welfareMemList
        WelfareMembershipAdapter adapter = new WelfareMembershipAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, welfareMemList);

        if (welfareMembership==null)
        {
            Log.d("WelfareMemAdapter", "status null");
        }

        if (welfareMembership != null) {
            Log.d("WelfareMemAdapter", "status not null");
            welfareMembership.setAdapter(adapter);

            // Set a touch listener to display the dropdown when touched
            welfareMembership.setOnTouchListener((v, event) -> {
                String text = welfareMembership.getText() != null ? welfareMembership.getText().toString() : "";
                Log.d("WelfareMemAdapter", "Text entered in AutoCompleteTextView: " + text);

                // If the text is empty, reset the filter to show the full list
                if (text.isEmpty()) {
                    adapter.resetToOriginalList();  // Reset filter to show full list
                    welfareMembership.showDropDown();           // Show dropdown
                } else {
                    Log.d("WelfareMemAdapter", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);  // Filter the list based on input
                }
                return false;  // Allow the default touch behavior (dropdown visibility)
            });
            welfareMembership.setOnItemClickListener((parent, view, position, id) -> {
                WelfareMembership selectedOption = (WelfareMembership) parent.getItemAtPosition(position);
                String selectedText = selectedOption.getName();

                Log.d("retrieveWelfare", "Selected option: " + selectedText);

                if ("Yes".equalsIgnoreCase(selectedText)) {
                    Log.d("retrieveAgencyType", "2nd option selected");

                    welfareNumberLayout.setVisibility(LinearLayout.VISIBLE);
                    welfareNumberLayout.setVisibility(LinearLayout.VISIBLE);

                } else {
                    Log.d("retrieveWelfare", "Yes option selected");
                    welfareNumberLayout.setVisibility(LinearLayout.GONE);
                    welfareNumberLayout.setVisibility(LinearLayout.GONE);
                }
            });

            welfareMembership.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No action needed here
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Hide the welfare number layout when the text is cleared
                    if (s.toString().trim().isEmpty()) {
                        Log.d("retrieveWelfare", "Text cleared, hiding layouts");
                        welfareNumberLayout.setVisibility(LinearLayout.GONE);
                        welfareNumberLayout.setVisibility(LinearLayout.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // No action needed here
                }
            });
        } else {
            Log.e("WelfareMemAdapter", "AutoCompleteTextView 'status' is null.");
        }
    }

}
