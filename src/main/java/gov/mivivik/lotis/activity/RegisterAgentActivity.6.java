package gov.mivivik.lotis.activity;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.widget.AutoCompleteTextView;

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
import gov.mivivik.lotis.pojo.DisabilityType;
import gov.mivivik.lotis.pojo.DisabilityTypeAdapter;
import gov.mivivik.lotis.pojo.Gender;
import gov.mivivik.lotis.pojo.GenderAdapter;
import gov.mivivik.lotis.util.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAgentActivity extends AppCompatActivity {
    private Utils utils;
    AutoCompleteTextView type, agentShopType, gender, agentType;
    private String URLstring = "https://api.example/mobapp/index.php/Ws/mobileappurlredirect";
    private ArrayList<DisabilityType> disabilityTypeList;
    private ArrayList<AgentShopType> agentShopTypeList;
    private ArrayList<AgentType> agentTypeList;

    SharedPreferences sharedPreferences;
    private List<Gender> genderList;
    String getMemberkey, getuuid, getinithash, disability_type_en_format, agent_shop_type_en_format, agent_type_en_format;

    String init_iv = "aestkdrfthrtgfbh";


    // Function to retrieve disability type
    private void retrieveDisabilityType() {
        Log.d("retrieveJSON", "Starting to retrieve JSON for DisabilityType");

        RequestQueue requestQueue = Volley.newRequestQueue(RegisterAgentActivity.this);
        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");
        Log.e("retrieveJSON", "Retrieved memberkey in retrieveDisabilityType");
        Log.e("retrieveJSON", "Retrieved uuid in retrieveDisabilityType: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash in retrieveDisabilityType");

        JSONArray user_details_array = new JSONArray();
        JSONObject user_details = new JSONObject();
        try {
            user_details.put("uuid", getuuid);
            user_details.put("hash", getinithash);
            user_details.put("parameter", "disability type");
            Log.d("retrieveDisabilityType", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            disability_type_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(user_details).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveDisabilityType", "Encrypted request: " + disability_type_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Disability Type Response received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message").equals("Invalid Hash"))) {
                        Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if (jsonObject.optString("status").equals("success")) {
                        String newinithash_str = jsonObject.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newinithash_str);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        getMemberkey = sharedPreferences.getString("memberkey", "Error");
                        getuuid = sharedPreferences.getString("uuid", "Error");
                        getinithash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        JSONArray jsonArray = jsonObject.getJSONArray("disabilityType");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            DisabilityType disabilityType = new DisabilityType();
                            JSONObject disabilityObject = jsonArray.getJSONObject(i);
                            disabilityType.setName(disabilityObject.getString("physic_challenge_descr"));
                            disabilityType.setId(disabilityObject.getInt("id"));
                            Log.d("retrieveJSON", "Disability Type added: " + disabilityType.getName());
                            disabilityTypeList.add(disabilityType);
                        }

                        Log.d("retrieveJSON", "Disability Type size: " + disabilityTypeList.size());

                        if (jsonObject.optString("status").equals("failure")) {
                            utils = new Utils(RegisterAgentActivity.this);
                            utils.createSucessAlertBuilder(jsonObject.getString("message"));
                        }

                        // Initialize and set custom adapter
                        DisabilityTypeAdapter adapter = new DisabilityTypeAdapter(RegisterAgentActivity.this,
                                R.layout.custom_spinner_dropdown_item, disabilityTypeList);
                        Log.d("retrieveJSON", "DisabilityType initialized");
                        type.setAdapter(adapter);

                        // Filter or show the dropdown list when the field is touched
                        type.setOnTouchListener((v, event) -> {
                            String text = (type.getText() != null) ? type.getText().toString() : "";
                            Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty() || type.getText().toString().isEmpty()) {
                                Log.d("retrieveJSON", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                type.showDropDown(); // Show the list when the text is empty
                            } else {
                                Log.d("retrieveJSON", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Return false to allow further handling
                        });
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
                params.put("inputjson", disability_type_en_format);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrieveJSON", "Request sent to server");
    }

    // Function to retrieve agent shop type
    private void retrieveAgentShopType() {
        Log.d("retrieveJSON", "Starting to retrieve JSON for AgentShopType");

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");
        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        JSONArray user_details_array = new JSONArray();
        JSONObject user_details = new JSONObject();
        try {
            user_details.put("uuid", getuuid);
            user_details.put("hash", getinithash);
            user_details.put("parameter", "agent shop type");
            Log.d("retrieveAgentShopType", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            agent_shop_type_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(user_details).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveAgentShopType", "Encrypted request: " + agent_shop_type_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Agent Shop Type Response received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message").equals("Invalid Hash"))) {
                        Log.e("retrieveAgentShopType", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if (jsonObject.optString("status").equals("success")) {
                        String newinithash_str = jsonObject.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newinithash_str);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        getMemberkey = sharedPreferences.getString("memberkey", "Error");
                        getuuid = sharedPreferences.getString("uuid", "Error");
                        getinithash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        JSONArray jsonArray = jsonObject.getJSONArray("agentShopType");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AgentShopType agentShopType = new AgentShopType();
                            JSONObject agentShopTypeObject = jsonArray.getJSONObject(i);

                            agentShopType.setName(agentShopTypeObject.getString("agent_shop_type_description"));
                            agentShopType.setId(agentShopTypeObject.getInt("id"));

                            Log.d("retrieveJSON", "Agent Shop Type added: " + agentShopType.getName());
                            agentShopTypeList.add(agentShopType);
                        }

                        Log.d("retrieveJSON", "Agent Shop Type size: " + agentShopTypeList.size());

                        if (jsonObject.optString("status").equals("failure")) {
                            utils = new Utils(RegisterAgentActivity.this);
                            utils.createSucessAlertBuilder(jsonObject.getString("message"));
                        }

                        // Initialize and set custom adapter
                        AgentShopTypeAdapter adapter = new AgentShopTypeAdapter(RegisterAgentActivity.this,
                                R.layout.custom_spinner_dropdown_item, agentShopTypeList);
                        Log.d("retrieveJSON", "AgentShopType initialized");
                        agentShopType.setAdapter(adapter);


                        // Filter or show the dropdown list when the field is touched
                        agentShopType.setOnTouchListener((v, event) -> {
                            String text = (agentShopType.getText() != null) ? agentShopType.getText().toString() : "";
                            Log.d("retrieveAgentShopType", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty() || agentShopType.getText().toString().isEmpty()) {
                                Log.d("retrieveAgentShopType", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                agentShopType.showDropDown(); // Show the list when the text is empty
                            } else {
                                Log.d("retrieveAgentShopType", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Return false to allow further handling
                        });
                    }

                } catch (JSONException e) {
                    Log.e("retrieveAgentShopType", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveAgentShopType", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", agent_shop_type_en_format);
                Log.d("retrieveAgentShopType", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrieveAgentShopType", "Request sent to server");
    }

    // Function to retrieve gender
    private void retrieveGender() {
        Log.d("retrieveGender", "Starting hardcoded gender retrieval");

        // Hardcoding the gender list
        genderList.add(new Gender(0, "--Select Gender--"));
        genderList.add(new Gender(1, "Male"));
        genderList.add(new Gender(2, "Female"));
        genderList.add(new Gender(3, "Transgender"));

        // Initialize and set custom adapter
        GenderAdapter adapter = new GenderAdapter(RegisterAgentActivity.this,
                R.layout.custom_spinner_dropdown_item, genderList);
        if (gender == null) {
            Log.d("retrieveGender", "gender null");
        }
        // Ensure the 'gender' AutoCompleteTextView is initialized
        if (gender != null) {
            Log.d("retrieveGender", "gender not null");
            gender.setAdapter(adapter);

            // Show the dropdown list when the user clicks
            gender.setOnTouchListener((v, event) -> {
                String text = (gender.getText() != null) ? gender.getText().toString() : "";
                Log.d("retrieveGender", "Text entered in AutoCompleteTextView: " + text);

                if (text.isEmpty()) {
                    adapter.resetToOriginalList();
                    gender.showDropDown(); // Show the list when the text is empty
                } else {
                    Log.d("retrieveGender", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);
                }
                return false; // Return false to allow further handling
            });
        } else {
            Log.e("retrieveGender", "AutoCompleteTextView 'gender' is null.");
        }
    }


    // Function to retrieve agent type
    private void retrieveAgentType() {
        Log.d("retrieveJSON", "Starting to retrieve JSON for AgentType");

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");
        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        JSONArray user_details_array = new JSONArray();
        JSONObject user_details = new JSONObject();
        try {
            user_details.put("uuid", getuuid);
            user_details.put("hash", getinithash);
            user_details.put("parameter", "agent type");
            Log.d("retrieveAgentType", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            agent_type_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(user_details).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveAgentType", "Encrypted request: " + agent_type_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Agent Shop Type Response received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message").equals("Invalid Hash"))) {
                        Log.e("retrieveAgentType", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if (jsonObject.optString("status").equals("success")) {
                        String newinithash_str = jsonObject.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newinithash_str);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        getMemberkey = sharedPreferences.getString("memberkey", "Error");
                        getuuid = sharedPreferences.getString("uuid", "Error");
                        getinithash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        JSONArray jsonArray = jsonObject.getJSONArray("agentType");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AgentType agentType = new AgentType();
                            JSONObject agentTypeObject = jsonArray.getJSONObject(i);

                            agentType.setName(agentTypeObject.getString("agent_type_description"));
                            agentType.setId(agentTypeObject.getInt("id"));

                            Log.d("retrieveJSON", "Agent Type added: " + agentType.getName());
                            agentTypeList.add(agentType);
                        }

                        Log.d("retrieveJSON", "Agent Type size: " + agentTypeList.size());

                        if (jsonObject.optString("status").equals("failure")) {
                            utils = new Utils(RegisterAgentActivity.this);
                            utils.createSucessAlertBuilder(jsonObject.getString("message"));
                        }

                        // Initialize and set custom adapter
                        AgentTypeAdapter adapter = new AgentTypeAdapter(RegisterAgentActivity.this,
                                R.layout.custom_spinner_dropdown_item, agentTypeList);
                        Log.d("retrieveJSON", "AgentShopType initialized");
                        agentType.setAdapter(adapter);


                        // Filter or show the dropdown list when the field is touched
                        agentType.setOnTouchListener((v, event) -> {
                            String text = (agentType.getText() != null) ? agentType.getText().toString() : "";
                            Log.d("retrieveAgentType", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty() || agentType.getText().toString().isEmpty()) {
                                Log.d("retrieveAgentType", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                agentType.showDropDown(); // Show the list when the text is empty
                            } else {
                                Log.d("retrieveAgentType", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Return false to allow further handling
                        });
                    }

                } catch (JSONException e) {
                    Log.e("retrieveAgentType", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveAgentType", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", agent_type_en_format);
                Log.d("retrieveAgentType", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrieveAgentType", "Request sent to server");
    }
}
