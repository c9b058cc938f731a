package gov.mivivik.lotis.activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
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
import gov.mivivik.lotis.pojo.Qualification;
import gov.mivivik.lotis.pojo.QualificationAdapter;
import gov.mivivik.lotis.util.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentRegisterActivity extends AppCompatActivity {

    //to call utils class
    private Utils utils;

    //shared preferences
    SharedPreferences sharedPreferences;

    //autocompletetextview
    AutoCompleteTextView employment, qualification, agencyType;

    //udayam certificate textfield
    private TextInputEditText udyamCer;

    //layouts
    LinearLayout udyamLayout, udyamCerLayout;

    private ArrayList<AgencyType> agencyTypeList;
    private ArrayList<Employment> employmentList;
    private ArrayList<Qualification> qualificationList;
    private String URLstring = "https://backend.example/mobapp/index.php/Ws/mobileapplotisdurlredirect";

    //aes
    String init_iv = "aestkdrfthrtgfbh";
    String employment_en_format, qualification_en_format, getMemberkey, getuuid, getinithash;

    //id
    private int selectedAgencyTypeId = 0;

    private void retrieveEmployment() {
        Log.d("retrieveEmployment", "Starting to retrieve JSON for Employment");

        // Create a new RequestQueue instance
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieving data from shared preferences
        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        // Logging retrieved values from shared preferences
        Log.e("retrieveEmployment", "Retrieved memberkey");
        Log.e("retrieveEmployment", "Retrieved uuid: " + getuuid);
        Log.e("retrieveEmployment", "Retrieved inithash");

        new JSONArray();

        //JSON Object for sending to server
        JSONObject inputjson_empty = new JSONObject();
        try {
            // Store the values of uuid, hash, and parameter in a JSON object
            inputjson_empty.put("uuid", getuuid);
            inputjson_empty.put("hash", getinithash);
            inputjson_empty.put("parameter", "employment");
            Log.d("retrieveEmployment", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            employment_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(inputjson_empty).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveEmployment", "Encrypted request: " + employment_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest strOccup = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Employment received: " + response.trim());
                        try {
                            JSONObject jsonObject = new JSONObject(response.trim());
                            if (jsonObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveEmployment", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }
                            if (jsonObject.optString("status").equals("success")) {
                                String newhash = jsonObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newhash);
                                editor.apply();
                                Log.d("retrieveJSON", "New inithash saved");
                                getMemberkey = sharedPreferences.getString("memberkey", "Error");
                                getuuid = sharedPreferences.getString("uuid", "Error");
                                getinithash = sharedPreferences.getString("inithash", "Error");
                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash");
                                JSONArray jsonArray = jsonObject.getJSONArray("employment");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Employment employment = new Employment();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    employment.setName(jsonObject1.getString("occupation_name"));
                                    employment.setId(jsonObject1.getInt("id"));
                                    Log.d("retrieveJSON", "Employment added: " + employment.getName());
                                    employmentList.add(employment);
                                }
                                Log.d("retrieveJSON", "Employment size: " + employmentList.size());
                                if (jsonObject.optString("status").equals("failure")) {
                                    utils = new Utils(AgentRegisterActivity.this);
                                    utils.createSucessAlertBuilder(jsonObject.getString("message"));
                                }
                                final EmploymentAdapter adapter = new EmploymentAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, employmentList);
                                Log.d("retrieveJSON", "Employment initialized");
                                employment.setAdapter(adapter);
                                employment.setOnTouchListener((v, event) -> {
                                    String enteredText = employment.getText() != null ? employment.getText().toString() : "";
                                    Log.d("retrieveEmployment", "Text entered in AutoCompleteTextView: " + enteredText);
                                    if (enteredText.isEmpty() || employment.getText().toString().isEmpty()) {
                                        Log.d("retrieveEmployment", "Text is empty, resetting filter");
                                        adapter.resetToOriginalList();
                                        employment.showDropDown();
                                    } else {
                                        Log.d("retrieveEmployment", "Filtering list with text: " + enteredText);
                                        adapter.getFilter().filter(enteredText);
                                    }
                                    return false;
                                });
                            }
                        } catch (JSONException e) {
                            // Handle JSON parsing exceptions
                            Log.e("retrieveEmployment", "Error parsing JSON response", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("retrieveEmployment", "Error in response: " + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Creating base parameters for server
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", employment_en_format);
                Log.d("retrieveEmployment", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Add the request to the queue.
        requestQueue.add(strOccup);
        Log.d("retrieveEmployment", "Request sent to server");
    }

    private void retrieveQualification() {
        Log.d("retrieveQualification", "Starting to retrieve JSON for Qualification");

        // Create a new RequestQueue instance
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieving data from shared preferences
        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        // Logging retrieved values from shared preferences
        Log.e("retrieveEmployment", "Retrieved memberkey");
        Log.e("retrieveEmployment", "Retrieved uuid: " + getuuid);
        Log.e("retrieveEmployment", "Retrieved inithash");

        new JSONArray();

        //JSON Object for sending to server
        JSONObject inputjson_empty = new JSONObject();
        try {
            // Store the values of uuid, hash, and parameter in a JSON object
            inputjson_empty.put("uuid", getuuid);
            inputjson_empty.put("hash", getinithash);
            inputjson_empty.put("parameter", "qualification");
            Log.d("retrieveQualification", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            qualification_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(inputjson_empty).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveQualification", "Encrypted request: " + qualification_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest strOccup = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Qualification received: " + response.trim());
                        try {
                            JSONObject jsonObject = new JSONObject(response.trim());
                            if (jsonObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveQualification", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }
                            if (jsonObject.optString("status").equals("success")) {
                                String newhash = jsonObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newhash);
                                editor.apply();
                                Log.d("retrieveJSON", "New inithash saved");
                                getMemberkey = sharedPreferences.getString("memberkey", "Error");
                                getuuid = sharedPreferences.getString("uuid", "Error");
                                getinithash = sharedPreferences.getString("inithash", "Error");
                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash");
                                JSONArray jsonArray = jsonObject.getJSONArray("qualification");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Qualification qualification = new Qualification();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    qualification.setName(jsonObject1.getString("qualification_name"));
                                    qualification.setId(jsonObject1.getInt("id"));
                                    Log.d("retrieveJSON", "Qualification added: " + qualification.getName());
                                    qualificationList.add(qualification);
                                }
                                Log.d("retrieveJSON", "Qualification size: " + qualificationList.size());
                                if (jsonObject.optString("status").equals("failure")) {
                                    utils = new Utils(AgentRegisterActivity.this);
                                    utils.createSucessAlertBuilder(jsonObject.getString("message"));
                                }
                                final QualificationAdapter adapter = new QualificationAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, qualificationList);
                                Log.d("retrieveJSON", "Qualification initialized");
                                qualification.setAdapter(adapter);
                                qualification.setOnTouchListener((v, event) -> {
                                    String enteredText = qualification.getText() != null ? qualification.getText().toString() : "";
                                    Log.d("retrieveQualification", "Text entered in AutoCompleteTextView: " + enteredText);
                                    if (enteredText.isEmpty() || qualification.getText().toString().isEmpty()) {
                                        Log.d("retrieveQualification", "Text is empty, resetting filter");
                                        adapter.resetToOriginalList();
                                        qualification.showDropDown();
                                    } else {
                                        Log.d("retrieveQualification", "Filtering list with text: " + enteredText);
                                        adapter.getFilter().filter(enteredText);
                                    }
                                    return false;
                                });
                            }
                        } catch (JSONException e) {
                            // Handle JSON parsing exceptions
                            Log.e("retrieveQualification", "Error parsing JSON response", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("retrieveQualification", "Error in response: " + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Creating base parameters for server
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", qualification_en_format);
                Log.d("retrieveQualification", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(strOccup);
        Log.d("retrieveQualification", "Request sent to server");
    }

    private void retrieveAgencyType() {
        Log.d("retrieveAgencyType", "Starting hardcoded agency type retrieval");

        //hard coding agency type
        agencyTypeList.add(new AgencyType(0, "--Select--"));
        agencyTypeList.add(new AgencyType(1, "Individual"));
        agencyTypeList.add(new AgencyType(2, "Partnership or body corporate"));

        final AgencyTypeAdapter adapter = new AgencyTypeAdapter(this, R.layout.custom_spinner_dropdown_item, agencyTypeList);

        if (agencyType == null) {
            Log.d("agencyTypeAdapter", "status null");
        }
        if (agencyType != null) {
            Log.d("agencyTypeAdapter", "status not null");
            agencyType.setAdapter(adapter);
            agencyType.setOnTouchListener((v, event) -> {
                String enteredText = agencyType.getText() != null ? agencyType.getText().toString() : "";
                Log.d("agencyTypeAdapter", "Text entered in AutoCompleteTextView: " + enteredText);
                if (enteredText.isEmpty()) {
                    adapter.resetToOriginalList();
                    agencyType.showDropDown();
                } else {
                    Log.d("agencyTypeAdapter", "Filtering list with text: " + enteredText);
                    adapter.getFilter().filter(enteredText);
                }
                return false;
            });
            agencyType.setOnItemClickListener((adapterView, view, position, id) -> {
                // Get the selected item from the adapter view
                AgencyType selectedStatus = (AgencyType) adapterView.getItemAtPosition(position);
                // Get the ID and Name from the selected AgencyType object
                int Id = selectedStatus.getId();
                String Name = selectedStatus.getName();
                // Log the selected ID and text
                Log.d("retrieveAgencyType", "Selected ID: " + Id + ", Name: " + Name);
                // Remember the selected agency type ID
                selectedAgencyTypeId = Id;
                // Set the visibility of the udyam layout based on the selected name
                if ("Partnership or body corporate".equalsIgnoreCase(Name)) {
                    // 2nd Option selected
                    Log.d("retrieveAgencyType", "2nd option selected");
                    udyamLayout.setVisibility(View.VISIBLE);
                    udyamLayout.setVisibility(View.VISIBLE);
                    udyamCerLayout.setVisibility(View.VISIBLE);
                    udyamCerLayout.setVisibility(View.VISIBLE);

                } else {
                    // 1st Option selected
                    Log.d("retrieveAgencyType", "1st option selected");
                    udyamLayout.setVisibility(View.GONE);
                    udyamLayout.setVisibility(View.GONE);
                    udyamCerLayout.setVisibility(View.GONE);
                    udyamCerLayout.setVisibility(View.GONE);
                }
                //add the focuslistener
                udyamCer.setOnFocusChangeListener((v1, hasFocus) -> {
                    if (!hasFocus) {
                        // Focus has lost, initiate validation
                        validateUdyamCer();
                    }
                });
            });
            agencyType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Check if the text is empty
                    if (s.toString().trim().isEmpty()) {
                        // Hide the layouts if the text is cleared
                        Log.d("retrieveAgencyType", "Text cleared, hiding layouts");
                        udyamLayout.setVisibility(View.GONE);
                        udyamLayout.setVisibility(View.GONE);
                        udyamCerLayout.setVisibility(View.GONE);
                        udyamCerLayout.setVisibility(View.GONE);
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            Log.e("agencyTypeAdapter", "AutoCompleteTextView 'status' is null.");
        }
    }
}
