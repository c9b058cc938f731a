package gov.mivivik.lotis.activity;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.Bank;
import gov.mivivik.lotis.pojo.BankAdapter;
import gov.mivivik.lotis.pojo.Branch;
import gov.mivivik.lotis.pojo.BranchAdapter;
import gov.mivivik.lotis.util.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentRegisterActivity extends AppCompatActivity {

    private Utils utils;
    private ArrayList<Bank> bankList;
    private ArrayList<Branch> branchList;

    private String URLstring = "https://staging.example/mobapp/index.php/Ws/mobileapplotisdurlredirect";
    String init_iv = "aestkdrfthrtgfbh";

    AutoCompleteTextView bankName, branchName;
    private TextInputEditText ifsc;

    int selectedBankCode, selectedBranchCode;
    String bank_en_format, branch_en_format, ifsc_en_format;
    String getMemberkey, getuuid, getinithash;

    SharedPreferences sharedPreferences;



    private void retrieveBank() {
        Log.d("retrieveBank", "Starting to retrieve JSON for Bank");

        // Initialize Volley request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // Retrieve necessary values from SharedPreferences
        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveBank", "Retrieved memberkey");
        Log.e("retrieveBank", "Retrieved uuid: " + getuuid);
        Log.e("retrieveBank", "Retrieved inithash: " + getinithash);

        JSONArray jar = new JSONArray();
        JSONObject jBank = new JSONObject();
        try {
            jBank.put("uuid", getuuid);
            jBank.put("hash", getinithash);
            jBank.put("parameter", "bank");
            Log.d("retrieveBank", "Created JSON object: " + jBank.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            bank_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(),
                    getMemberkey.getBytes(), String.valueOf(jBank).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveBank", "Encrypted request: " + bank_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Creating the string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Bank received: " + response.trim());

                        try {
                            JSONObject jasonObject2 = new JSONObject(response.trim());

                            if (jasonObject2.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveBank", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }

                            // Handle success status
                            if (jasonObject2.optString("status").equals("success")) {
                                String newHashString = jasonObject2.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newHashString);
                                editor.apply();

                                Log.d("retrieveJSON", "New inithash saved: " + newHashString);

                                // Retrieving updated values from SharedPreferences
                                getMemberkey = sharedPreferences.getString("memberkey", "Error");
                                getuuid = sharedPreferences.getString("uuid", "Error");
                                getinithash = sharedPreferences.getString("inithash", "Error");

                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash: " + getinithash);

                                JSONArray jasonArray2 = jasonObject2.getJSONArray("bank");
                                for (int i = 0; i < jasonArray2.length(); i++) {
                                    Bank item = new Bank();
                                    JSONObject jsonObject = jasonArray2.getJSONObject(i);

                                    // Retrieve bank name and code, and add to the bankList
                                    item.setName(jsonObject.getString("bank_name"));
                                    item.setId(jsonObject.getInt("bank_code"));

                                    Log.d("retrieveJSON", "Bank added: " + item.getName());
                                    bankList.add(item);
                                }

                                Log.d("retrieveJSON", "Bank size: " + bankList.size());

                                // Handle failure status if present
                                if (jasonObject2.optString("status").equals("failure")) {
                                    utils = new Utils(AgentRegisterActivity.this);
                                    utils.createSucessAlertBuilder(jasonObject2.getString("message"));
                                }

                                // Set the adapter for bankName
                                final BankAdapter adapter = new BankAdapter(AgentRegisterActivity.this,
                                        R.layout.custom_spinner_dropdown_item, bankList);
                                Log.d("retrieveJSON", "Bank initialized");
                                bankName.setAdapter(adapter);

                                // Handle touch event on bankName to filter the list
                                bankName.setOnTouchListener((v, event) -> {
                                    String enteredText = (bankName.getText() != null) ? bankName.getText().toString() : "";
                                    Log.d("retrieveBank", "Text entered in AutoCompleteTextView: " + enteredText);

                                    if (!enteredText.isEmpty() && !bankName.getText().toString().isEmpty()) {
                                        Log.d("retrieveBank", "Filtering list with text: " + enteredText);
                                        adapter.getFilter().filter(enteredText);  // Filter the list if text is entered
                                    } else {
                                        Log.d("retrieveBank", "Text is empty, resetting filter");
                                        adapter.resetToOriginalList();            // Reset to the original list if no text is entered
                                        bankName.showDropDown();                  // Display the dropdown menu
                                    }

                                    return false;  // Allow default handling of the touch event
                                });

                            }
                        } catch (JSONException e) {
                            Log.e("retrieveBank", "Error parsing JSON response", e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveBank", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("inputjson", bank_en_format);
                Log.d("retrieveBank", "Parameters sent: " + param.toString());
                return param;
            }
        };

        queue.add(stringRequest);
        Log.d("retrieveBank", "Request sent to server");
    }
    private void retrieveBranch(int bankCode) {
        Log.d("retrieveBranch", "Starting to retrieve JSON for Branch");

        Log.d("retrieveBank", " Passing Selected bank_code: " + selectedBankCode);

        // Initialize Volley request queue
        RequestQueue queue = Volley.newRequestQueue(this);



        // Retrieve necessary values from SharedPreferences
        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveBranch", "Retrieved memberkey");
        Log.e("retrieveBranch", "Retrieved uuid: " + getuuid);
        Log.e("retrieveBranch", "Retrieved inithash: " + getinithash);

        JSONArray jar = new JSONArray();
        JSONObject jBranch = new JSONObject();
        try {
            jBranch.put("uuid", getuuid);
            jBranch.put("hash", getinithash);
            jBranch.put("parameter", "branch");
            jBranch.put("bank_code", bankCode);
            Log.d("retrieveBranch", "Created JSON object: " + jBranch.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            branch_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(),
                    getMemberkey.getBytes(), String.valueOf(jBranch).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveBranch", "Encrypted request: " + branch_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Creating the string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Branch received: " + response.trim());

                        try {
                            JSONObject jasonObject2 = new JSONObject(response.trim());

                            if (jasonObject2.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveBranch", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }

                            // Handle success status
                            if (jasonObject2.optString("status").equals("success")) {
                                String newHashString = jasonObject2.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newHashString);
                                editor.apply();
                                branchList.clear();

                                Log.d("retrieveJSON", "New inithash saved: " + newHashString);

                                // Retrieving updated values from SharedPreferences
                                getMemberkey = sharedPreferences.getString("memberkey", "Error");
                                getuuid = sharedPreferences.getString("uuid", "Error");
                                getinithash = sharedPreferences.getString("inithash", "Error");

                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash: " + getinithash);

                                JSONArray jasonArray2 = jasonObject2.getJSONArray("branch");
                                for (int i = 0; i < jasonArray2.length(); i++) {
                                    Branch item = new Branch();
                                    JSONObject jsonObject = jasonArray2.getJSONObject(i);

                                    // Retrieve branch name and id, and add to the branchList
                                    item.setName(jsonObject.getString("branch_name"));
                                    item.setId(jsonObject.getInt("id"));

                                    Log.d("retrieveJSON", "Branch added: " + item.getName());
                                    branchList.add(item);
                                }

                                Log.d("retrieveJSON", "Branch size: " + branchList.size());

                                // Handle failure status if present
                                if (jasonObject2.optString("status").equals("failure")) {
                                    utils = new Utils(AgentRegisterActivity.this);
                                    utils.createSucessAlertBuilder(jasonObject2.getString("message"));
                                }

                                // Set the adapter for branchName
                                final BranchAdapter adapter = new BranchAdapter(AgentRegisterActivity.this,
                                        R.layout.custom_spinner_dropdown_item, branchList);

                                branchName.setAdapter(adapter);
                                branchName.setEnabled(true);

                                // Handle touch event on branchName; a bank must be selected first
                                branchName.setOnTouchListener((v, event) -> {
                                    if (bankName.getText().toString().trim().isEmpty()) {
                                        // Display error on BankName field if it's empty
                                        bankName.setError("Please select the bank name first");
                                        return true;  // Prevent dropdown from showing until bank name is selected
                                    } else {
                                        bankName.setError(null);  // Clear error message
                                        branchName.showDropDown(); // Show dropdown as usual
                                    }
                                    return false;  // Allow default handling of the touch event
                                });

                                // Handle item selection from dropdown
                                branchName.setOnItemClickListener((parent, view, position, id) -> {
                                    // Fetch the selected branch's details from the list
                                    Branch selectedBranch = branchList.get(position);

                                    selectedBranchCode = selectedBranch.getId();
                                    String selectedBranchName = selectedBranch.getName();

                                    // Log the selected bank_code and branch_name
                                    Log.d("retrieveBankBranch", "Selected selectedBankCode: " + selectedBankCode);
                                    Log.d("retrieveBankBranch", "Selected selectedBranchName: " + selectedBranchName);

                                    // Validate and proceed with fetching IFSC code if both are valid
                                    if (selectedBankCode != 0 && selectedBranchName != null) {
                                        getIFSCCode(selectedBankCode, selectedBranchName);
                                    } else {
                                        Log.e("retrieveBranch", "Bank ID or Branch Name is invalid");
                                    }
                                });

                                // Refresh branch list when the user clears the AutoCompleteTextView text
                                branchName.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        // No action needed before text changes
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Check if the new text is empty
                                        if (s.toString().trim().isEmpty()) {
                                            // Clear the IFSC field when the text is cleared
                                            ifsc.setText("");  // Clear IFSC code field

                                            if (!bankName.getText().toString().trim().isEmpty()) {
                                                // Reload the branch list
                                                retrieveBranch(selectedBankCode);
                                                Log.d("retrieveBranch", "Branch list refreshed for selected bank_code: " + selectedBankCode);

                                            } else {
                                                bankName.setError("Please select the bank name first");
                                            }
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // No action needed after text changes
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            Log.e("retrieveBranch", "Error parsing JSON response", e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveBranch", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("inputjson", branch_en_format);
                Log.d("retrieveBranch", "Parameters sent: " + param.toString());
                return param;
            }
        };

        queue.add(stringRequest);
        Log.d("retrieveBranch", "Request sent to server");
    }

    private void getIFSCCode(int Bank_ID, String selectedBranchName) {
        Log.d("getIFSCCode", "Fetching IFSC for Bank ID: " + Bank_ID + ", Branch Name: " + selectedBranchName);

        RequestQueue queue = Volley.newRequestQueue(this);

        // Retrieve necessary values from SharedPreferences
        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveBranch", "Retrieved memberkey");
        Log.e("retrieveBranch", "Retrieved uuid: " + getuuid);
        Log.e("retrieveBranch", "Retrieved inithash: " + getinithash);

        JSONArray jar = new JSONArray();
        JSONObject jIFSC = new JSONObject();
        try {
            jIFSC.put("uuid", getuuid);
            jIFSC.put("hash", getinithash);
            jIFSC.put("parameter", "ifsc");
            jIFSC.put("bank_code", Bank_ID);
            jIFSC.put("branch_name", selectedBranchName);
            Log.d("retrieveIFSC", "Created JSON object: " + jIFSC.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ifsc_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(),
                    getMemberkey.getBytes(), String.valueOf(jIFSC).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveIFSC", "Encrypted request: " + ifsc_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("retrieveJSON", "IFSC received: " + response.trim());

                        try {
                            JSONObject jasonObject2 = new JSONObject(response.trim());

                            if (jasonObject2.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveIFSC", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }

                            // Handle success status
                            if (jasonObject2.optString("status").equals("success")) {
                                String ifscCode = jasonObject2.optString("ifsc");
                                String newHash = jasonObject2.optString("newhash");

                                Log.d("fetchIfscCode", "IFSC: " + ifscCode + ", New Hash: " + newHash);

                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("newhash", newHash);
                                editor.apply();

                                // Update the UI
                                ifsc.setText(ifscCode);
                                ifsc.setFocusable(false);

                                // Clear any existing errors on the fields
                                bankName.setError(null);
                                branchName.setError(null);
                            } else {
                                Toast.makeText(AgentRegisterActivity.this, "Failed to fetch IFSC code", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            Log.e("retrieveBranch", "Error parsing JSON response", e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveBranch", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("inputjson", ifsc_en_format);
                Log.d("retrieveBranch", "Parameters sent: " + param.toString());
                return param;
            }
        };
        queue.add(stringRequest);
    }
}
