package gov.mivivik.lotis.activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.AgencyType;
import gov.mivivik.lotis.pojo.AgencyTypeAdapter;
import gov.mivivik.lotis.pojo.Employment;
import gov.mivivik.lotis.pojo.EmploymentAdapter;
import gov.mivivik.lotis.pojo.MaritalStatus;
import gov.mivivik.lotis.pojo.MaritalStatusAdapter;
import gov.mivivik.lotis.pojo.Qualification;
import gov.mivivik.lotis.pojo.QualificationAdapter;
import gov.mivivik.lotis.pojo.WelfareMembership;
import gov.mivivik.lotis.pojo.WelfareMembershipAdapter;
import gov.mivivik.lotis.util.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAgentActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    AutoCompleteTextView employment, qualification, welfareMembership, agencyType, martialStatus;

    String getMemberkey, getuuid, getinithash;

    private TextInputEditText udyamCer;


    String qualification_en_format, employment_en_format;

    private String URLstring = "https://backend.example/mobapp/index.php/Ws/urlredirect";

    private ArrayList<Employment> employmentList;
    private ArrayList<Qualification> qualificationList;
    private ArrayList<WelfareMembership> welfareMemList;
    private ArrayList<MaritalStatus> maritalStatusList;


    private Utils utils;
    String init_iv= "aestkdrfthrtgfbh";


    LinearLayout welfareNumberLayout, udyamCerLayout;
    

    LinearLayout udyamLayout;


    private ArrayList<AgencyType> agencyTypeList;

    private int selectedAgencyTypeId = 0;

    private void retrieveMartialStatus() {
        Log.d("MaritalStatusAdapter", "Starting hardcoded status retrieval");

        // Add hardcoded MaritalStatus objects to the list
        maritalStatusList.add(new MaritalStatus(0, "--Select Status--"));
        maritalStatusList.add(new MaritalStatus(1, "Married"));
        maritalStatusList.add(new MaritalStatus(2, "Widow"));
        maritalStatusList.add(new MaritalStatus(3, "Single"));

        // Create and set the adapter
        MaritalStatusAdapter adapter = new MaritalStatusAdapter(this, R.layout.custom_spinner_dropdown_item, maritalStatusList);

        if (martialStatus!= null) {
            martialStatus.setAdapter(adapter); // Set adapter for AutoCompleteTextView
            setupDropdownWithoutKeyboard(martialStatus, this::validateMaritalStatus); // Prevent keyboard from opening
        } else {
            Log.e("MaritalStatusAdapter", "AutoCompleteTextView 'maritalStatus' is null.");
        }

        martialStatus.setAdapter(adapter);

        // Disable keyboard input and focus
        martialStatus.setInputType(InputType.TYPE_NULL); // Prevent keyboard input
        martialStatus.setKeyListener(null); // Disable key input
        martialStatus.setFocusable(true); // Ensure focusable
        martialStatus.setFocusableInTouchMode(true); // Focusable in touch mode, but no keyboard
        martialStatus.setCursorVisible(false); // Hide cursor

        // Handle dropdown display when the field is touched
        martialStatus.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard(view);
                martialStatus.dismissDropDown();
                martialStatus.showDropDown();
                return true;
            }
            return false;
        });

        // Handle focus change to show dropdown
        martialStatus.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideKeyboard(v);
                martialStatus.showDropDown();
            } else {
                validateMaritalStatus();
            }
        });

        // Handle dropdown display when clicked
        martialStatus.setOnClickListener(v -> {
            hideKeyboard(v);
            martialStatus.showDropDown();
        });
    }

    // Utility method to set up dropdowns without keyboard
    private void setupDropdownWithoutKeyboard(AutoCompleteTextView dropdown, Runnable validation) {
        dropdown.setInputType(InputType.TYPE_NULL); // Disable keyboard
        dropdown.setKeyListener(null); // Disable key input

        dropdown.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard(view);
                dropdown.dismissDropDown(); // Dismiss any currently showing dropdown
                dropdown.showDropDown(); // Show the dropdown when the user touches the field
                return true; // Consume the touch event
            }
            return false; // Let other listeners handle the event
        });

        dropdown.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideKeyboard(v);
                dropdown.showDropDown(); // Show the dropdown when the field gains focus
            } else if (validation != null) {
                validation.run(); // Perform validation when focus is lost
            }
        });
    }

    private void retrieveWelfareMembership() {
        Log.d("WelfareMemAdapter", "Starting hardcoded welfare mem retrieval");

        // Add hardcoded WelfareMembership objects to the list
        welfareMemList.add(new WelfareMembership(0, "--Select--"));
        welfareMemList.add(new WelfareMembership(1, "Yes"));
        welfareMemList.add(new WelfareMembership(2, "No"));

        // Create and set the adapter
        WelfareMembershipAdapter adapter = new WelfareMembershipAdapter(this, R.layout.custom_spinner_dropdown_item, welfareMemList);

        // Check if 'welfareMembership' AutoCompleteTextView is null
        if (welfareMembership == null) {
            Log.d("WelfareMemAdapter", "status null");
        }

        if (welfareMembership  != null) {
            Log.d("WelfareMemAdapter", "status not null");

            welfareMembership.setAdapter(adapter); // Set adapter for AutoCompleteTextView

            // Handle OnTouchListener
            welfareMembership.setOnTouchListener((v, touch) -> {
                String text = welfareMembership.getText() != null ? welfareMembership.getText().toString() : "";
                Log.d("WelfareMemAdapter", "Text entered in AutoCompleteTextView: " + text);

                if (text.isEmpty()) {
                    // Reset the adapter to show the full list of options
                    adapter.resetToOriginalList();
                    welfareMembership.showDropDown(); // Show the full dropdown list
                } else {
                    // Filter the list based on the current text
                    Log.d("WelfareMemAdapter", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);
                }
                return false; // Allow default behavior
            });

            // Handle OnItemClickListener
            welfareMembership.setOnItemClickListener((parent, selectedView, position, id) -> {
                WelfareMembership selectedMem = (WelfareMembership) parent.getItemAtPosition(position);
                String selectedName = selectedMem.getName();

                Log.d("retrieveWelfare", "Selected option: " + selectedName);

                if ("Yes".equalsIgnoreCase(selectedName)) {
                    Log.d("retrieveAgencyType", "2nd option selected");
                    welfareNumberLayout.setVisibility(View.VISIBLE);
                    welfareNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    Log.d("retrieveWelfare", "Yes option selected");
                    welfareNumberLayout.setVisibility(View.GONE);
                    welfareNumberLayout.setVisibility(View.GONE);
                }
            });

            // Handle TextWatcher
            welfareMembership .addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().isEmpty()) {
                        Log.d("retrieveWelfare", "Text cleared, hiding layouts");
                        welfareNumberLayout.setVisibility(View.GONE);
                        welfareNumberLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });

        } else {
            Log.e("WelfareMemAdapter", "AutoCompleteTextView 'status' is null.");
        }
    }

    private void retrieveEmployment() {
        Log.d("retrieveEmployment", "Starting to retrieve JSON for Employment");

        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        sharedPreferences.edit();
        getMemberkey =sharedPreferences.getString("memberkey", "Error");
        getuuid =sharedPreferences.getString("uuid","Error");
        getinithash =sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveEmployment", "Retrieved memberkey");
        Log.e("retrieveEmployment", "Retrieved uuid: " + getuuid);
        Log.e("retrieveEmployment", "Retrieved inithash");

        JSONArray jsonArray = new JSONArray();
        JSONObject postDataParams = new JSONObject();
        try {
            postDataParams.put("uuid", getuuid);
            postDataParams.put("hash", getinithash);
            postDataParams.put("parameter", "employment");
            Log.d("retrieveEmployment", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            employment_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(postDataParams).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveEmployment", "Encrypted request: " + employment_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request a JSON response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Employment received: " + response.trim());
                try {
                    // Parse the JSON response
                    JSONObject jsonFormObj = new JSONObject(response.trim());

                    // Check for invalid hash in the response
                    if (jsonFormObj.optString("message").equals("Invalid Hash")) {
                        Log.e("retrieveEmployment", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    // Check if the response status is successful
                    if (jsonFormObj.optString("status").equals("success")) {
                        // Save the new hash
                        String getHash = jsonFormObj.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", getHash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        // Retrieve updated shared preferences
                        getMemberkey = sharedPreferences.getString("memberkey", "Error");
                        getuuid = sharedPreferences.getString("uuid", "Error");
                        getinithash = sharedPreferences.getString("inithash", "Error");

                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        // Parse the employment array
                        JSONArray jsonEmploymentarray = jsonFormObj.getJSONArray("employment");
                        for (int i = 0; i < jsonEmploymentarray.length(); i++) {
                            Employment employment = new Employment();
                            JSONObject statusObject = jsonEmploymentarray.getJSONObject(i);

                            // Set the employment name and ID
                            employment.setName(statusObject.getString("occupation_name"));
                            employment.setId(statusObject.getInt("id"));

                            Log.d("retrieveJSON", "Employment added: " + employment.getName());
                            employmentList.add(employment); // Add employment to the list
                        }

                        // Log the size of the employment list
                        Log.d("retrieveJSON", "Employment size: " + employmentList.size());

                        // Handle failure status if applicable
                        if (jsonFormObj.optString("status").equals("failure")) {
                            utils = new Utils(RegisterAgentActivity.this);
                            utils.createSucessAlertBuilder(jsonFormObj.getString("message"));
                        }

                        // Initialize the adapter for AutoCompleteTextView
                        EmploymentAdapter adapter = new EmploymentAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, employmentList);
                        Log.d("retrieveJSON", "Employment initialized");

                        employment.setAdapter(adapter);
                        employment.setOnTouchListener((v, touch) -> {
                            String text = employment.getText() != null ? employment.getText().toString() : "";
                            Log.d("retrieveEmployment", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty()) {
                                Log.d("retrieveEmployment", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                employment.showDropDown();
                            } else if (!employment.getText().toString().isEmpty()) {

                                Log.d("retrieveEmployment", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Allow default behavior
                        });

                    }

                } catch (JSONException e) {
                    Log.e("retrieveEmployment", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveEmployment", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", employment_en_format);
                Log.d("retrieveEmployment", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
        Log.d("retrieveEmployment", "Request sent to server");
    }

    private void retrieveQualification() {
        Log.d("retrieveQualification", "Starting to retrieve JSON for Qualification");

        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        sharedPreferences.edit();
        getMemberkey =sharedPreferences.getString("memberkey", "Error");
        getuuid =sharedPreferences.getString("uuid","Error");
        getinithash =sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveEmployment", "Retrieved memberkey");
        Log.e("retrieveEmployment", "Retrieved uuid: " + getuuid);
        Log.e("retrieveEmployment", "Retrieved inithash");


        JSONArray jsonArray = new JSONArray();
        JSONObject postDataParams = new JSONObject();
        try {
            postDataParams.put("uuid", getuuid);
            postDataParams.put("hash", getinithash);
            postDataParams.put("parameter", "qualification");

            Log.d("retrieveQualification", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            qualification_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(postDataParams).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveQualification", "Encrypted request: " + qualification_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request a JSON response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Qualification received: " + response.trim());
                try {
                    // Parse the JSON response
                    JSONObject jsonFormObj = new JSONObject(response.trim());

                    // Check for invalid hash in the response
                    if (jsonFormObj.optString("message").equals("Invalid Hash")) {
                        Log.e("retrieveQualification", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    // Check if the response status is successful
                    if (jsonFormObj.optString("status").equals("success")) {
                        // Save the new hash
                        String getHash = jsonFormObj.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", getHash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        // Retrieve updated shared preferences
                        getMemberkey = sharedPreferences.getString("memberkey", "Error");
                        getuuid = sharedPreferences.getString("uuid", "Error");
                        getinithash = sharedPreferences.getString("inithash", "Error");

                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        // Parse the Qualification array
                        JSONArray jsonQualificationarray = jsonFormObj.getJSONArray("qualification");
                        for (int i = 0; i < jsonQualificationarray.length(); i++) {
                            Qualification qualification = new Qualification();
                            JSONObject statusObject = jsonQualificationarray.getJSONObject(i);

                            // Set the qualification name and ID
                            qualification.setName(statusObject.getString("qualification_name"));
                            qualification.setId(statusObject.getInt("id"));

                            Log.d("retrieveJSON", "Qualification added: " + qualification.getName());
                            qualificationList.add(qualification); // Add qualification to the list
                        }

                        // Log the size of the Qualification list
                        Log.d("retrieveJSON", "Qualification size: " + qualificationList.size());

                        // Handle failure status if applicable
                        if (jsonFormObj.optString("status").equals("failure")) {
                            utils = new Utils(RegisterAgentActivity.this);
                            utils.createSucessAlertBuilder(jsonFormObj.getString("message"));
                        }

                        // Initialize the adapter for AutoCompleteTextView
                        QualificationAdapter adapter = new QualificationAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, qualificationList);
                        Log.d("retrieveJSON", "Qualification initialized");
                        qualification.setAdapter(adapter);
                        qualification.setOnTouchListener((v, touch) -> {
                            String text = qualification.getText() != null ? qualification.getText().toString() : "";
                            Log.d("retrieveQualification", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty()) {
                                Log.d("retrieveQualification", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                qualification.showDropDown();
                            } else if (!qualification.getText().toString().isEmpty()){

                                Log.d("retrieveQualification", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Allow default behavior
                        });

                    }

                } catch (JSONException e) {
                    Log.e("retrieveQualification", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveQualification", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", qualification_en_format);
                Log.d("retrieveQualification", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
        Log.d("retrieveQualification", "Request sent to server");
    }

    private void retrieveAgencyType() {
        Log.d("retrieveAgencyType", "Starting hardcoded agency type retrieval");

        // Add hardcoded AgencyType objects to the list
        agencyTypeList.add(new AgencyType(0, "--Select--"));
        agencyTypeList.add(new AgencyType(1, "Individual"));
        agencyTypeList.add(new AgencyType(2, "Partnership or body corporate"));

        // Create and set the adapter
        AgencyTypeAdapter adapter = new AgencyTypeAdapter(this, R.layout.custom_spinner_dropdown_item, agencyTypeList);

        // Check if 'agencyType' AutoCompleteTextView is null
        if (agencyType == null) {
            Log.d("agencyTypeAdapter", "status null");
        }

        if (agencyType  != null) {
            Log.d("agencyTypeAdapter", "status not null");

            agencyType.setAdapter(adapter); // Set adapter for AutoCompleteTextView

            // Handle OnTouchListener
            agencyType.setOnTouchListener((v, touch) -> {
                String text = agencyType.getText() != null ? agencyType.getText().toString() : "";
                Log.d("agencyTypeAdapter", "Text entered in AutoCompleteTextView: " + text);

                if (text.isEmpty()) {
                    // Reset the adapter to show the full list of agency types
                    adapter.resetToOriginalList();
                    agencyType.showDropDown(); // Show the full dropdown list
                } else {
                    // Filter the list based on the current text
                    Log.d("agencyTypeAdapter", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);
                }
                return false; // Allow default behavior
            });

            // Handle OnItemClickListener
            agencyType.setOnItemClickListener((parent, selectedView, position, id) -> {
                AgencyType selectedType = (AgencyType) parent.getItemAtPosition(position);
                int selectedId = selectedType.getId();
                String selectedName = selectedType.getName();

                Log.d("retrieveAgencyType", "Selected ID: " + selectedId + ", Name: " + selectedName);
                selectedAgencyTypeId = selectedId; // Remember the selected ID

                if ("Partnership or body corporate".equalsIgnoreCase(selectedName)) {
                    Log.d("retrieveAgencyType", "2nd option selected");
                    udyamLayout.setVisibility(View.VISIBLE);
                    udyamLayout.setVisibility(View.VISIBLE);

                    udyamCerLayout.setVisibility(View.VISIBLE);
                    udyamCerLayout.setVisibility(View.VISIBLE);
                } else {
                    Log.d("retrieveAgencyType", "1st option selected");
                    udyamLayout.setVisibility(View.GONE);
                    udyamLayout.setVisibility(View.GONE);

                    udyamCerLayout.setVisibility(View.GONE);
                    udyamCerLayout.setVisibility(View.GONE);
                }
                udyamCer.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!hasFocus) {
                       validateUdyamCer(); // Validate the certification number on focus change
                    }
                });
            });




            // Handle TextWatcher
            agencyType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().isEmpty()) {
                        Log.d("retrieveAgencyType", "Text cleared, hiding layouts");
                        udyamLayout.setVisibility(View.GONE);
                        udyamLayout.setVisibility(View.GONE);

                        udyamCerLayout.setVisibility(View.GONE);
                        udyamCerLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });

        } else {
            Log.e("agencyTypeAdapter", "AutoCompleteTextView 'status' is null.");
        }
    }
}
