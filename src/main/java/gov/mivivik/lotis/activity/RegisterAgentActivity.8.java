package gov.mivivik.lotis.activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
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
import gov.mivivik.lotis.pojo.EKYCStatus;
import gov.mivivik.lotis.pojo.EKYCStatusAdapter;
import gov.mivivik.lotis.pojo.IDCardType;
import gov.mivivik.lotis.pojo.IDCardTypeAdapter;
import gov.mivivik.lotis.pojo.Office;
import gov.mivivik.lotis.util.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAgentActivity extends AppCompatActivity {
    private String URLstring = "https://api.example/mobapp/index.php/Ws/mobileapplotisdurlredirect";
    private Utils utils;
    private TextInputEditText ifsc;
    AutoCompleteTextView bankName, branchName, ekycStatus, idCardType;
    private AutoCompleteTextView officeSpinner;

    private int selectedIdCardTypeId = 0;
    int selectedBankCode, selectedBranchCode;
    private ArrayList<Bank> bankList;
    private ArrayList<Branch> branchList;
    private ArrayList<Office> officeList;
    private ArrayList<IDCardType> idCardTypeList;
    private ArrayList<EKYCStatus> ekycStatusList;
    SharedPreferences sharedPreferences;
    String getMemberkey, getuuid, getinithash, bank_en_format, branch_en_format, ifsc_en_format;
    String init_iv = "aestkdrfthrtgfbh";
    private void retrieveBank() {
        Log.d("retrieveBank", "Starting to retrieve JSON for Bank");

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");
        Log.e("retrieveBank", "Retrieved memberkey: [redacted]");
        Log.e("retrieveBank", "Retrieved uuid: " + getuuid);
        Log.e("retrieveBank", "Retrieved inithash: " + getinithash);

        new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("uuid", getuuid);
            jsonObject1.put("hash", getinithash);
            jsonObject1.put("parameter", "bank");
            Log.d("retrieveBank", "Created JSON object: " + jsonObject1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        byte[] secretKey = getMemberkey.getBytes();
        byte[] Data = jsonObject1.toString().getBytes();
        try {
            byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), secretKey, Data);
            bank_en_format = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrieveBank", "Encrypted request: " + bank_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Bank received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message")).equals("Invalid Hash")) {
                        Log.e("retrieveBank", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if ((jsonObject.optString("status")).equals("success")) {
                        String newhash = jsonObject.getString("newhash");

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newhash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved: " + newhash);

                        getMemberkey = sharedPreferences.getString("memberkey", "Error");
                        getuuid = sharedPreferences.getString("uuid", "Error");
                        getinithash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey: [redacted]");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash: " + getinithash);

                        JSONArray bankArray = jsonObject.getJSONArray("bank");
                        for (int n = 0; n < bankArray.length(); n++) {
                            Bank bank = new Bank();
                            JSONObject jsonObject1 = bankArray.getJSONObject(n);
                            bank.setName(jsonObject1.getString("bank_name"));
                            bank.setId(jsonObject1.getInt("bank_code"));
                            Log.d("retrieveJSON", "Bank added: " + bank.getName());
                            bankList.add(bank);
                        }

                        Log.d("retrieveJSON", "Bank size: " + bankList.size());
                        if ((jsonObject.optString("status")).equals("failure")) {
                            utils = new Utils(RegisterAgentActivity.this);
                            String Success_Message = jsonObject.getString("message");
                            utils.createSucessAlertBuilder(Success_Message);
                        }

                        BankAdapter bankAdapter = new BankAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, bankList);
                        Log.d("retrieveJSON", "Bank initialized");

                        bankName.setAdapter(bankAdapter);
                        bankName.setOnTouchListener((v, event) -> {
                            String inputText = bankName.getText() != null ? bankName.getText().toString() : "";
                            Log.d("retrieveBank", "Text entered in AutoCompleteTextView: " + inputText);

                            if (inputText.isEmpty() || bankName.getText().toString().isEmpty()) {
                                Log.d("retrieveBank", "Text is empty, resetting filter");
                                bankAdapter.resetToOriginalList();
                                bankName.showDropDown();
                            } else {
                                Log.d("retrieveBank", "Filtering list with text: " + inputText);
                                bankAdapter.getFilter().filter(inputText);
                            }
                            return false;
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
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", bank_en_format);
                Log.d("retrieveBank", "Parameters sent: " + params.toString());
                return params;
            }
        };
        requestQueue.add(stringRequest);
        Log.d("retrieveBank", "Request sent to server");
    }


    private void retrieveBranch(final int bank_code) {
        Log.d("retrieveBranch", "Starting to retrieve JSON for Branch");
        Log.d("retrieveBank", " Passing Selected bank_code: " + selectedBankCode);

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");
        Log.e("retrieveBranch", "Retrieved memberkey: [redacted]");
        Log.e("retrieveBranch", "Retrieved uuid: " + getuuid);
        Log.e("retrieveBranch", "Retrieved inithash: " + getinithash);

        new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("uuid",getuuid);
            jsonObject1.put("hash",getinithash);
            jsonObject1.put("parameter", "branch");
            jsonObject1.put("bank_code", bank_code);

            Log.d("retrieveBranch", "Created JSON object: " + jsonObject1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] secretKey = getMemberkey.getBytes();
        byte[] Data = jsonObject1.toString().getBytes();
        try {
            byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), secretKey, Data);
            branch_en_format = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrieveBranch", "Encrypted request: " + branch_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Branch received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message")).equals("Invalid Hash")) {
                        Log.e("retrieveBranch", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if ((jsonObject.optString("status")).equals("success")) {
                        String newhash = jsonObject.getString("newhash");

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newhash);
                        editor.apply();
                        branchList.clear();
                        Log.d("retrieveJSON", "New inithash saved: " + newhash);

                        getMemberkey = sharedPreferences.getString("memberkey", "Error");
                        getuuid = sharedPreferences.getString("uuid", "Error");
                        getinithash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey: [redacted]");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash: " + getinithash);

                        JSONArray districtArray = jsonObject.getJSONArray("branch");
                        for (int n = 0; n < districtArray.length(); n++) {
                            Branch branch = new Branch();
                            JSONObject jsonObject1 = districtArray.getJSONObject(n);
                            branch.setName(jsonObject1.getString("branch_name"));
                            branch.setId(jsonObject1.getInt("id"));
                            Log.d("retrieveJSON", "Branch added: " + branch.getName());
                            branchList.add(branch);
                        }

                        Log.d("retrieveJSON", "Branch size: " + branchList.size());
                        if ((jsonObject.optString("status")).equals("failure")) {
                            utils = new Utils(RegisterAgentActivity.this);
                            String Success_Message = jsonObject.getString("message");
                            utils.createSucessAlertBuilder(Success_Message);
                        }

                        BranchAdapter branchAdapter = new BranchAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, branchList);
                        branchName.setAdapter(branchAdapter);
                        branchName.setEnabled(true);

                        branchName.setOnTouchListener((v, event) -> {
                            if (bankName.getText().toString().trim().isEmpty()) {
                                bankName.setError("Please select the bank name first");
                                return true;
                            } else {
                                bankName.setError(null);
                                branchName.showDropDown();
                                return false;
                            }
                        });

                        branchName.setOnItemClickListener((parent, view, position, id) -> {
                            Branch selectedBranch = branchList.get(position);
                            selectedBranchCode = selectedBranch.getId();
                            String selectedBranchName = selectedBranch.getName();

                            Log.d("retrieveBankBranch", "Selected selectedBankCode: " + selectedBankCode);
                            Log.d("retrieveBankBranch", "Selected selectedBranchName: " + selectedBranchName);

                            if (selectedBankCode != 0 && selectedBranchName != null) {
                                getIFSCCode(selectedBankCode, selectedBranchName);
                            } else {
                                Log.e("retrieveBranch", "Bank ID or Branch Name is invalid");
                            }
                        });

                        branchName.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().trim().isEmpty()) {
                                    ifsc.setText("");

                                    if (!bankName.getText().toString().trim().isEmpty()) {

                                            retrieveBranch(selectedBankCode);
                                            Log.d("retrieveBranch", "Branch list refreshed for selected bank_code: " + selectedBankCode);
                                    } else {
                                        bankName.setError("Please select the bank name first");
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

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
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", branch_en_format);
                Log.d("retrieveBranch", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrieveBranch", "Request sent to server");
    }

    private void getIFSCCode(int bankCode, String selectedBranchName) {
        Log.d("getIFSCCode",  "Fetching IFSC for Bank ID: " + bankCode + ", Branch Name: " + branchName);

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");
        Log.e("retrieveBranch", "Retrieved memberkey: [redacted]");
        Log.e("retrieveBranch", "Retrieved uuid: " + getuuid);
        Log.e("retrieveBranch", "Retrieved inithash: " + getinithash);

        new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("uuid",getuuid);
            jsonObject1.put("hash",getinithash);
            jsonObject1.put("parameter", "ifsc");
            jsonObject1.put("bank_code", bankCode);
            jsonObject1.put("branch_name", selectedBranchName);

            Log.d("retrieveIFSC", "Created JSON object: " + jsonObject1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] secretKey = getMemberkey.getBytes();
        byte[] Data = jsonObject1.toString().getBytes();
        try {
            byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), secretKey, Data);
            ifsc_en_format = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrieveIFSC", "Encrypted request: " + ifsc_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "IFSC received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message")).equals("Invalid Hash")) {
                        Log.e("retrieveIFSC", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if ((jsonObject.optString("status")).equals("success")) {
                        String ifscCode = jsonObject.optString("ifsc");
                        String newhash = jsonObject.optString("newhash");
                        Log.d("fetchIfscCode","IFSC: " + ifsc + ", New Hash: " + newhash);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("newhash", newhash);
                        editor.apply();
                        // Set the IFSC code to the TextView or Field
                        ifsc.setText(ifscCode);
                        ifsc.setFocusable(false);  // Make IFSC field non-editable
                        bankName.setError(null);
                        branchName.setError(null);
                    } else {
                        Toast.makeText(RegisterAgentActivity.this, "Failed to fetch IFSC code", Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", ifsc_en_format);
                Log.d("retrieveBranch", "Parameters sent: " + params.toString());
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void retrieveIDCardType() {
        Log.d("retrieveIDCardType", "Starting hardcoded idcard type retrieval");
        idCardTypeList.add(new IDCardType(0,"--Select ID Card Type--"));
        idCardTypeList.add(new IDCardType(1,"Electronic ID Card"));

        IDCardTypeAdapter idCardTypeAdapter = new IDCardTypeAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, idCardTypeList);
        if(idCardType == null) {
            Log.d("retrieveIDCardType", "status null");
        }
        if (idCardType != null) {
            Log.d("retrieveIDCardType", "status not null");
            idCardType.setAdapter(idCardTypeAdapter);
            idCardType.setOnTouchListener((v, event) -> {
                String inputText = idCardType.getText() != null ? idCardType.getText().toString() : "";
                Log.d("retrieveIDCardType", "Text entered in AutoCompleteTextView: " + inputText);

                if (inputText.isEmpty()) {
                    idCardTypeAdapter.resetToOriginalList();
                    idCardType.showDropDown();
                } else {
                    Log.d("retrieveIDCardType", "Filtering list with text: " + inputText);
                    idCardTypeAdapter.getFilter().filter(inputText);
                }

                return false;
            });

            idCardType.setOnItemClickListener((parent, view, position, id) -> {
                IDCardType selectedIdCardType = (IDCardType) parent.getItemAtPosition(position);
                int selectedId = selectedIdCardType.getId();
                String selectedName = selectedIdCardType.getName();
                Log.d("retrieveIdCardType", "Selected ID: " + selectedId + ", Name: " + selectedName);
                selectedIdCardTypeId = selectedId;
            });
        } else {
            Log.e("retrieveIDCardType", "AutoCompleteTextView 'status' is null.");
        }
    }

    private void retrieveEKYCStatus() {
        Log.d("retrieveEKYCStatus", "Starting hardcoded ekyc status retrieval");
        ekycStatusList.add(new EKYCStatus(0,"-- Select Status --"));
        ekycStatusList.add(new EKYCStatus(1,"Not Done"));
        ekycStatusList.add(new EKYCStatus(2,"Pending"));
        ekycStatusList.add(new EKYCStatus(3,"Aadhar ID verified"));
        ekycStatusList.add(new EKYCStatus(4,"Aadhar Linked with PAN"));
        ekycStatusList.add(new EKYCStatus(5,"Aadhar Not Linked\nwith PAN"));

        EKYCStatusAdapter ekycStatusAdapter = new EKYCStatusAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, ekycStatusList);
        if(ekycStatus == null) {
            Log.d("retrieveEKYCStatus", "status null");
        }
        if (ekycStatus != null) {
            Log.d("retrieveEKYCStatus", "status not null");
            ekycStatus.setAdapter(ekycStatusAdapter);
            ekycStatus.setOnTouchListener((v, event) -> {
                String inputText = ekycStatus.getText() != null ? ekycStatus.getText().toString() : "";
                Log.d("retrieveEKYCStatus", "Text entered in AutoCompleteTextView: " + inputText);

                if (inputText.isEmpty()) {
                    ekycStatusAdapter.resetToOriginalList();
                    ekycStatus.showDropDown();
                } else {
                    Log.d("retrieveEKYCStatus", "Filtering list with text: " + inputText);
                    ekycStatusAdapter.getFilter().filter(inputText);
                }

                return false;
            });
        } else {
            Log.e("retrieveEKYCStatus", "AutoCompleteTextView 'status' is null.");
        }
    }

    private boolean validateOffice() {
        String officeText = officeSpinner.getText().toString().trim();

        if (TextUtils.isEmpty(officeText)) {
            officeSpinner.setError("Office is required");
            return false;
        }

        boolean isValidOffice = false;
        for (int i = 1; i < officeList.size(); i++) {
            Office office = officeList.get(i);
            if (office.getName().equalsIgnoreCase(officeText)) {
                isValidOffice = true;
                break;
            }
        }

        if (!isValidOffice) {
            officeSpinner.setError("Please select a valid office from the list");
            return false;
        }

        officeSpinner.setError(null); // Clear the error if validation passes
        return true;
    }
}
