package gov.mivivik.lotis.activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import gov.mivivik.lotis.pojo.Nominee;
import gov.mivivik.lotis.pojo.Office;
import gov.mivivik.lotis.pojo.PhysicalStatus;
import gov.mivivik.lotis.pojo.PhysicalStatusAdapter;
import gov.mivivik.lotis.util.Utils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAgentActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    private Utils utils;
    String getMemberkey;
    String getuuid;
    String getinithash;
    private String URLstring = "https://service.example/mobapp/index.php/Ws/mobileappredirect";
    String init_iv = "YOUR_16_BYTE_IV_";
    String physical_status_en_format;
    Integer physicalStatusId;
    AutoCompleteTextView physicalStatus;
    View disabilityTypeLayout;
    View disabilityUploadPdfLayout;
    String en_format;
    private AutoCompleteTextView officeSpinner;
    private ArrayList<Office> officeList;
    private ArrayList<PhysicalStatus> physicalStatusList;

    AutoCompleteTextView bankName;
    AutoCompleteTextView branchName;
    private LinearLayout nomineeLayout;

    List<Nominee> getNominees() {
        List<Nominee> nominees = new ArrayList<>();
        int count = nomineeLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View nomineeView = nomineeLayout.getChildAt(i);
            String name = ((EditText) nomineeView.findViewById(R.id.nominee_name)).getText().toString().trim();
            String dob = ((EditText) nomineeView.findViewById(R.id.nominee_dob)).getText().toString().trim();
            String address = ((EditText) nomineeView.findViewById(R.id.nominee_address)).getText().toString().trim();
            String relation = ((EditText) nomineeView.findViewById(R.id.nominee_relation)).getText().toString().trim();
            String allotment = ((EditText) nomineeView.findViewById(R.id.nominee_ticket_allotment)).getText().toString().trim();
            String aadhar = ((EditText) nomineeView.findViewById(R.id.nominee_aadhar)).getText().toString().trim();

            String convertedDate = "";

            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = inputFormat.parse(dob);
                convertedDate = (date != null) ? outputFormat.format(date) : "";
            } catch (ParseException e) {
                e.printStackTrace();
                Log.e("DateConversion", "Error parsing date: " + e.getMessage());
            }

            Log.d("FormattedDate", "Converted Date: " + convertedDate);

            if (!validateNomineeDetails(name, convertedDate, address, relation, allotment, aadhar)) {
                Toast.makeText(this, "Please correct the nominee details", Toast.LENGTH_SHORT).show();
                return null;
            }

            Nominee nominee = new Nominee(name, convertedDate, address, relation, allotment, aadhar);
            nominees.add(nominee);
        }

        return nominees;
    }

    private void removeTabsAndPagesAfter(int index) {

        for (int i = shownTabs.size() - 1; i > index; i--) {
            pageTabsLayout.removeViewAt(i);
            shownTabs.remove(i);
        }


        for (int i = pageLayouts.size() - 1; i > index; i--) {
            pageLayouts.get(i).setVisibility(View.GONE);
        }
    }


    LinearLayout pageTabsLayout;

    private void setFieldNavigation(ViewGroup parent) {
        List<View> inputFields = new ArrayList<>();
        collectVisibleInputFields(parent, inputFields);

        for (int i = 0; i < inputFields.size(); i++) {
            View current = inputFields.get(i);
            current.setFocusable(true);
            current.setFocusableInTouchMode(true);
            final int nextIndex = i + 1;
            if (current instanceof EditText) {
                EditText editText = (EditText) current;
                editText.setImeOptions(nextIndex < inputFields.size() ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);

                editText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                        if (nextIndex < inputFields.size()) {
                            View nextField = inputFields.get(nextIndex);
                            if (nextField.getVisibility() == View.VISIBLE) {
                                nextField.requestFocus();
                                if (nextField instanceof AutoCompleteTextView) {
                                    ((AutoCompleteTextView) nextField).showDropDown();
                                }
                                if (nextField.getId() == R.id.dob) {
                                    showDatePickerDialog((EditText) nextField);
                                }
                            } else {
                                hideKeyboard(v);
                            }
                        } else {
                            hideKeyboard(v);
                        }
                        return true;
                    }
                    return false;
                });
            }

            if (current instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) current).setOnItemClickListener((parent1, view, position, id) -> {
                    if (nextIndex < inputFields.size()) {
                        View nextField = inputFields.get(nextIndex);
                        nextField.requestFocus();
                        if (nextField instanceof AutoCompleteTextView) {
                            ((AutoCompleteTextView) nextField).showDropDown();
                        }
                        if (nextField.getId() == R.id.dob) {
                            showDatePickerDialog((EditText) nextField);
                        }
                    } else {
                        hideKeyboard(current);
                    }
                });
            }
        }
    }




    private void initPageSavedStatus() {
        for (int i = 0; i < pageLayouts.size(); i++) {
            pageSavedStatus.put(i, false);
            attachChangeListeners(pageLayouts.get(i), i);
        }
    }


    private List<LinearLayout> pageLayouts = new ArrayList<>();
    Set<Integer> shownTabs = new HashSet<>();
    Map<Integer, Boolean> pageSavedStatus = new HashMap<>();

    private void collectVisibleInputFields(ViewGroup parent, List<View> inputFields) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (child instanceof EditText || child instanceof AutoCompleteTextView) {
                    inputFields.add(child);
                } else if (child instanceof ViewGroup) {
                    collectVisibleInputFields((ViewGroup) child, inputFields);
                }
            }
        }
    }

    private void openDatePicker(TextInputEditText editText) {
        Calendar calendar = Calendar.getInstance();
        int minYear = calendar.get(Calendar.YEAR) - 18;
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            String date = String.format(Locale.getDefault(), "%02d/%02d/%d",
                    dayOfMonth, month + 1, year);
            editText.setText(date);
        }, minYear, currentMonth, currentDay);

        calendar.set(Calendar.YEAR, minYear);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showDatePickerDialog(EditText editText) {
        Calendar calendar = Calendar.getInstance();
        int minYear = calendar.get(Calendar.YEAR) - 18;
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (DatePicker view, int year, int selectedMonth, int selectedDay) -> {
                    editText.setText(String.format(Locale.getDefault(), "%02d/%02d/%d", selectedDay, selectedMonth + 1, year));
                }, minYear, month, day);

        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, -18);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.show();
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private boolean isBankSelected() {
        String selectedBank = bankName.getText().toString().trim();
        if (selectedBank.isEmpty()) {
            bankName.setError("Please select the bank name");
            branchName.setText("");
            bankName.requestFocus();
            return false;
        }
        bankName.setError(null);
        return true;
    }


    private void retrieveOfficeJSON() {
        Log.d("retrieveJSON", "Starting to retrieve JSON");

        RequestQueue RQ = Volley.newRequestQueue(RegisterAgentActivity.this);
        sharedPreferences.edit();
        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        JSONArray dataJSONArray = new JSONArray();
        JSONObject dataJsonObj = new JSONObject();

        try {
            dataJsonObj.put("uuid", getuuid);
            dataJsonObj.put("hash", getinithash);
            dataJsonObj.put("parameter", "office");
            Log.d("retrieveJSON", "Created JSON object: " + dataJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request body is the AES-encrypted JSON, Base64 encoded without line wraps
        try {
            byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(dataJsonObj).getBytes());
            en_format = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }



        StringRequest stringRequestLogin = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Office Response received: " + response.trim());
                try {
                    JSONObject loginServerResponse = new JSONObject(response.trim());

                    if (loginServerResponse.optString("message").equals("Invalid Hash")) {
                        Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                        finishAffinity(); // Closes the current activity and all activities below
                        System.exit(0);   // Exits the app
                    }

                    if(loginServerResponse.optString("status").equals("success")){
                        String a1 = loginServerResponse.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", a1 );
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");
                        getMemberkey = sharedPreferences.getString("memberkey", "Error");
                        getuuid = sharedPreferences.getString("uuid", "Error");
                        getinithash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        JSONArray officeArray = loginServerResponse.getJSONArray("office");
                        for (int i = 0; i < officeArray.length(); i++) {
                            Office office = new Office();
                            JSONObject officeObject = officeArray.getJSONObject(i);
                            office.setName(officeObject.getString("office_name"));
                            office.setId(officeObject.getInt("id"));
                            Log.d("retrieveJSON", "Office added: " + office.getName());
                            officeList.add(office);
                        }

                        Log.d("retrieveJSON", "Office list size: " + officeList.size());
                        if(loginServerResponse.optString("status").equals("failure")){
                            utils= new Utils(RegisterAgentActivity.this);
                            utils.createSucessAlertBuilder(loginServerResponse.getString("message"));
                        }



                        OfficeAdapter officeAdapter = new OfficeAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, officeList);
                        Log.d("retrieveJSON", "OfficeAdapter initialized");

                        officeSpinner.setAdapter(officeAdapter);
                        officeSpinner.setOnTouchListener((view, motionEvent) -> {

                            String searchText = officeSpinner.getText() != null ? officeSpinner.getText().toString() : "";
                            Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + searchText);


                            if (!searchText.isEmpty() && !officeSpinner.getText().toString().isEmpty()) {
                                Log.d("retrieveJSON", "Filtering list with text: " + searchText);
                                officeAdapter.getFilter().filter(searchText);


                            } else {

                                Log.d("retrieveJSON", "Text is empty, resetting filter");
                                officeAdapter.resetToOriginalList();
                                officeSpinner.showDropDown();

                            }
                            return false;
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
                params.put("inputjson", en_format);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        RQ.add(stringRequestLogin);
        Log.d("retrieveJSON", "Request sent to server");
    }

    private void retrievePhysicalStatus() {
        Log.d("retrieveJSON", "Starting to retrieve JSON for PhysicalStatus");

        RequestQueue requestQueue = Volley.newRequestQueue(RegisterAgentActivity.this);
        sharedPreferences.edit();

        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        JSONArray dataJSONArray = new JSONArray();
        JSONObject dataJsonObj = new JSONObject();

        try {
            dataJsonObj.put("uuid", getuuid);
            dataJsonObj.put("hash", getinithash);
            dataJsonObj.put("parameter", "physical status");
            Log.d("retrieveJSON", "Created JSON object: " + dataJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            byte[] encrypted = AESEnDecryption.encrypt(
                    init_iv.getBytes(),
                    getMemberkey.getBytes(),
                    String.valueOf(dataJsonObj).getBytes()
            );
            physical_status_en_format = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrievePhysicalStatus", "Encrypted request: " + physical_status_en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Physical Status Response received: " + response.trim());
                        try {
                            JSONObject loginServerResponse = new JSONObject(response.trim());

                            if (loginServerResponse.optString("message").equals("Invalid Hash")) {
                                Log.e("retrievePhysicalStatus", "Invalid Hash received, exiting app.");
                                finishAffinity(); // Closes the current activity and all activities below
                                System.exit(0);   // Exits the app
                            }

                            if (loginServerResponse.optString("status").equals("success")) {
                                String a1 = loginServerResponse.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", a1);
                                editor.apply();
                                Log.d("retrievePhysicalStatus", "New inithash saved");

                                getMemberkey = sharedPreferences.getString("memberkey", "Error");
                                getuuid = sharedPreferences.getString("uuid", "Error");
                                getinithash = sharedPreferences.getString("inithash", "Error");
                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash");

                                JSONArray physicalStatusArray = loginServerResponse.getJSONArray("physicalStatus");
                                for (int i = 0; i < physicalStatusArray.length(); i++) {
                                    PhysicalStatus physicalStatuss = new PhysicalStatus();
                                    JSONObject officeObject = physicalStatusArray.getJSONObject(i);
                                    physicalStatuss.setName(officeObject.getString("description"));
                                    physicalStatuss.setId(officeObject.getInt("id"));
                                    Log.d("retrievePhysicalStatus", "Physical Status added: " + physicalStatuss.getName());
                                    physicalStatusList.add(physicalStatuss);
                                }

                                Log.d("retrievePhysicalStatus", "Physical Status size: " + physicalStatusList.size());
                                if (loginServerResponse.optString("status").equals("failure")) {
                                    utils = new Utils(RegisterAgentActivity.this);
                                    utils.createSucessAlertBuilder(loginServerResponse.getString("message"));
                                }

                                PhysicalStatusAdapter physicalStatusAdapter = new PhysicalStatusAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, physicalStatusList);
                                Log.d("retrievePhysicalStatus", "PhysicalStatusAdapter initialized");

                                physicalStatus.setAdapter(physicalStatusAdapter);
                                physicalStatus.setOnTouchListener((view, motionEvent) -> {
                                    String searchText = physicalStatus.getText() != null ? physicalStatus.getText().toString().trim() : "";
                                    Log.d("retrievePhysicalStatus", "Text entered in AutoCompleteTextView: " + searchText);

                                    if (searchText.isEmpty()) {
                                        Log.d("retrievePhysicalStatus", "Text is empty, resetting filter");
                                        physicalStatusAdapter.resetToOriginalList();
                                        physicalStatus.showDropDown();
                                    } else {
                                        Log.d("retrievePhysicalStatus", "Filtering list with text: " + searchText);
                                        physicalStatusAdapter.getFilter().filter(searchText);
                                    }
                                    return false;
                                });

                                physicalStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        String enteredText = s.toString().trim();
                                        if (enteredText.isEmpty()) {
                                            Log.d("retrievePhysicalStatus", "Text cleared, hiding layouts");
                                            disabilityTypeLayout.setVisibility(View.GONE);
                                            disabilityUploadPdfLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {}
                                });
                            }
                        } catch (JSONException e) {
                            Log.e("retrievePhysicalStatus", "Error parsing JSON response", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("retrievePhysicalStatus", "Error in response: " + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", physical_status_en_format);
                Log.d("retrievePhysicalStatus", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrievePhysicalStatus", "Request sent to server");
    }
}
