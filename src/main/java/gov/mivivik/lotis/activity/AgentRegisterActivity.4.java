package gov.mivivik.lotis.activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.DisabilityType;
import gov.mivivik.lotis.pojo.DisabilityTypeAdapter;
import gov.mivivik.lotis.pojo.PhysicalStatus;
import gov.mivivik.lotis.pojo.PhysicalStatusAdapter;
import gov.mivivik.lotis.util.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentRegisterActivity extends AppCompatActivity {
  private ArrayList<PhysicalStatus> physicalStatusList;
  private ArrayList<DisabilityType> disabilityTypeList;
  private Utils utils;
  SharedPreferences sharedPreferences;
  String getMemberkey;
  String getuuid;
  String getinithash;
  String physical_status_en_format;
  private String URLstring = "https://registry.example/mobapp/index.php/Ws/mobileappredirect";
  String init_iv = "aestkdrfthrtgfbh";
  String disability_type_en_format;
  AutoCompleteTextView type;
  AutoCompleteTextView physicalStatus;
  View disabilityTypeLayout;
  View disabilityUploadPdfLayout;
  Integer physicalStatusId;

  // Loads the physical status list over an encrypted request, stores the returned hash,
  // and wires the dropdown so the user can filter and pick an entry.
  private void retrievePhysicalStatus() {
    Log.d("retrieveJSON", "Starting to retrieve JSON for PhysicalStatus");
    RequestQueue queue = Volley.newRequestQueue(AgentRegisterActivity.this);
    sharedPreferences.edit();
    getMemberkey = sharedPreferences.getString("memberkey", "Error");
    getuuid = sharedPreferences.getString("uuid", "Error");
    getinithash = sharedPreferences.getString("inithash", "Error");
    Log.e("retrieveJSON", "Retrieved memberkey");
    Log.e("retrieveJSON", "Retrieved uuid: " + getuuid);
    Log.e("retrieveJSON", "Retrieved inithash");
    new JSONArray();
    JSONObject l1Obj = new JSONObject();
    try {
      l1Obj.put("uuid", getuuid);
      l1Obj.put("hash", getinithash);
      l1Obj.put("parameter", "physical status");
      Log.d("retrieveJSON", "Created JSON object");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(l1Obj).getBytes());
      physical_status_en_format = Base64.encodeToString(encrypted, Base64.NO_WRAP);
      Log.e("retrievePhysicalStatus", "Encrypted request: " + physical_status_en_format);
    } catch (Exception e) {
      e.printStackTrace();
    }
    StringRequest postRequest = new StringRequest(Request.Method.POST,
      URLstring,
      new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
          Log.d("retrieveJSON", "Physical Status Response received: " + response.trim());

          try {
            JSONObject responseJson = new JSONObject(response.trim());
            String message = responseJson.optString("message");

            if (message.equals("Invalid Hash")) {
              Log.e("retrievePhysicalStatus", "Invalid Hash received, exiting app.");
              finishAffinity();
              System.exit(0);
            }

            String status = responseJson.optString("status");
            if (status.equals("success")) {
              // Extract new inithash
              String newHash = responseJson.getString("newhash");

              // Save new inithash in SharedPreferences
              SharedPreferences.Editor editor = sharedPreferences.edit();
              editor.putString("inithash", newHash);
              editor.apply();
              Log.d("retrievePhysicalStatus", "New inithash saved");

              // Retrieve memberkey, uuid, and inithash from SharedPreferences
              getMemberkey = sharedPreferences.getString("memberkey", "Error");
              getuuid = sharedPreferences.getString("uuid", "Error");
              getinithash = sharedPreferences.getString("inithash", "Error");

              Log.e("retrieveJSON", "Retrieved updated memberkey");
              Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
              Log.e("retrieveJSON", "Retrieved updated inithash");

              // Parse the physicalStatus JSON array
              JSONArray physicalStatusArray = responseJson.getJSONArray("physicalStatus");

              for (int i = 0; i < physicalStatusArray.length(); i++) {
                PhysicalStatus physicalStatus = new PhysicalStatus();
                JSONObject obj = physicalStatusArray.getJSONObject(i);
                physicalStatus.setName(obj.getString("description"));
                physicalStatus.setId(obj.getInt("id"));
                Log.d("retrievePhysicalStatus", "Physical Status added: " + physicalStatus.getName());
                physicalStatusList.add(physicalStatus);
              }
              Log.d("retrievePhysicalStatus", "Physical Status size: " + physicalStatusList.size());

              if ((responseJson.optString("status").equals("failure"))) {
                utils = new Utils(AgentRegisterActivity.this);
                utils.createSucessAlertBuilder(responseJson.getString("message"));
              }
              PhysicalStatusAdapter physicalStatusAdapter = new PhysicalStatusAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, physicalStatusList);
              Log.d("retrievePhysicalStatus", "PhysicalStatusAdapter initialized");

              physicalStatus.setAdapter(physicalStatusAdapter);

              physicalStatus.setOnTouchListener((view, event) -> {
                String text = physicalStatus.getText() != null ? physicalStatus.getText().toString().trim() : "";
                Log.d("retrievePhysicalStatus", "Text entered in AutoCompleteTextView: " + text);

                if (text.isEmpty()) {
                  Log.d("retrievePhysicalStatus", "Text is empty, resetting filter");
                  physicalStatusAdapter.resetToOriginalList();
                  physicalStatus.showDropDown();
                } else {
                  Log.d("retrievePhysicalStatus", "Filtering list with text: " + text);
                  physicalStatusAdapter.getFilter().filter(text);
                }

                return false; // Allow other touch events to proceed
              });

              physicalStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                  PhysicalStatus selectedPhyStatus = (PhysicalStatus) parent.getItemAtPosition(position);
                  if (selectedPhyStatus != null) {
                    physicalStatusId = selectedPhyStatus.getId();
                    Log.e("SelectedPhyStatusId", String.valueOf(physicalStatusId));
                    Log.e("SelectedPhyStatus", selectedPhyStatus.toString());

                      if ("Physically Challenged".equalsIgnoreCase(selectedPhyStatus.getName())) {
                        Log.d("retrievePhysicalStatus", "Physically Challenged selected, showing layouts");
                        disabilityTypeLayout.setVisibility(View.VISIBLE);
                        disabilityUploadPdfLayout.setVisibility(View.VISIBLE);
                      } else {
                        Log.d("retrievePhysicalStatus", "Normal Person or other selected, hiding layouts");
                        disabilityTypeLayout.setVisibility(View.GONE);
                        disabilityUploadPdfLayout.setVisibility(View.GONE);
                      }

                  } else {
                    Log.e("PhysicalStatus", "No physicalStatus selected");
                  }
                }
              });

              physicalStatus.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                  String userInput = s.toString().trim();
                  if (userInput.isEmpty()) {
                    Log.d("retrievePhysicalStatus", "Text cleared, hiding layouts");
                    disabilityTypeLayout.setVisibility(View.GONE);
                    disabilityUploadPdfLayout.setVisibility(View.GONE);
                  }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
              });
            }
          } catch (JSONException e) {
            Log.e("retrievePhysicalStatus", "Error parsing JSON response", e);
          }

        }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          Log.e("retrievePhysicalStatus", "Error in response: " + error.toString());
        }
      }
    ) {
      @Override
      protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("inputjson", physical_status_en_format);
        Log.d("retrievePhysicalStatus", "Parameters sent: " + params.toString());
        return params;
      }
    };

    queue.add(postRequest);
    Log.d("retrievePhysicalStatus", "Request sent to server");
  }

  // Loads the disability type list over an encrypted request, stores the returned hash,
  // and wires the dropdown filter.
  private void retrieveDisabilityType() {
    Log.d("retrieveJSON", "Starting to retrieve JSON for DisabilityType");
    RequestQueue queue = Volley.newRequestQueue(AgentRegisterActivity.this);
    sharedPreferences.edit();
    getMemberkey = sharedPreferences.getString("memberkey", "Error");
    getuuid = sharedPreferences.getString("uuid", "Error");
    getinithash = sharedPreferences.getString("inithash", "Error");
    Log.e("retrieveJSON", "Retrieved memberkey in retrieveDisabilityType");
    Log.e("retrieveJSON", "Retrieved uuid in retrieveDisabilityType: " + getuuid);
    Log.e("retrieveJSON", "Retrieved inithash in retrieveDisabilityType");
    new JSONArray();
    JSONObject l1Obj = new JSONObject();
    try {
      l1Obj.put("uuid", getuuid);
      l1Obj.put("hash", getinithash);
      l1Obj.put("parameter", "disability type");
      Log.d("retrieveDisabilityType", "Created JSON object");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(l1Obj).getBytes());
      disability_type_en_format = Base64.encodeToString(encrypted, Base64.NO_WRAP);
      Log.e("retrieveDisabilityType", "Encrypted request: " + disability_type_en_format);
    } catch (Exception e) {
      e.printStackTrace();
    }
    StringRequest postRequest = new StringRequest(Request.Method.POST,
      URLstring,
      new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
          Log.d("retrieveJSON", "Disability Type Response received: " + response.trim());

          try {
            JSONObject responseJson = new JSONObject(response.trim());
            String message = responseJson.optString("message");

            if (message.equals("Invalid Hash")) {
              Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
              finishAffinity();
              System.exit(0);
            }

            String status = responseJson.optString("status");
            if (status.equals("success")) {
              // Extract new inithash
              String newHash = responseJson.getString("newhash");

              // Save new inithash in SharedPreferences
              SharedPreferences.Editor editor = sharedPreferences.edit();
              editor.putString("inithash", newHash);
              editor.apply();
              Log.d("retrieveJSON", "New inithash saved");

              // Retrieve memberkey, uuid, and inithash from SharedPreferences
              getMemberkey = sharedPreferences.getString("memberkey", "Error");
              getuuid = sharedPreferences.getString("uuid", "Error");
              getinithash = sharedPreferences.getString("inithash", "Error");

              Log.e("retrieveJSON", "Retrieved updated memberkey");
              Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
              Log.e("retrieveJSON", "Retrieved updated inithash");

              // Parse the disabilityType JSON array
              JSONArray disabilityTypeArray = responseJson.getJSONArray("disabilityType");

              for (int i = 0; i < disabilityTypeArray.length(); i++) {
                DisabilityType disabilityType = new DisabilityType();
                JSONObject obj = disabilityTypeArray.getJSONObject(i);
                disabilityType.setName(obj.getString("physic_challenge_descr"));
                disabilityType.setId(obj.getInt("id"));
                Log.d("retrieveJSON", "Disability Type added: " + disabilityType.getName());
                disabilityTypeList.add(disabilityType);
              }
              Log.d("retrieveJSON", "Disability Type size: " + disabilityTypeList.size());

              if ((responseJson.optString("status").equals("failure"))) {
                utils = new Utils(AgentRegisterActivity.this);
                utils.createSucessAlertBuilder(responseJson.getString("message"));
              }
              DisabilityTypeAdapter disabilityTypeAdapter = new DisabilityTypeAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, disabilityTypeList);
              Log.d("retrieveJSON", "DisabilityType initialized");

              type.setAdapter(disabilityTypeAdapter);

              type.setOnTouchListener((view, event) -> {
                String text = type.getText() != null ? type.getText().toString() : "";
                Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + text);

                if (text.isEmpty() || type.getText().toString().isEmpty()) {
                  Log.d("retrieveJSON", "Text is empty, resetting filter");
                  disabilityTypeAdapter.resetToOriginalList();
                  type.showDropDown();
                } else {
                  Log.d("retrieveJSON", "Filtering list with text: " + text);
                  disabilityTypeAdapter.getFilter().filter(text);
                }

                return false; // Allow other touch events to proceed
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
      }
    ) {
      @Override
      protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("inputjson", disability_type_en_format);
        Log.d("retrieveJSON", "Parameters sent: " + params.toString());
        return params;
      }
    };

    queue.add(postRequest);
    Log.d("retrieveJSON", "Request sent to server");
  }
}
