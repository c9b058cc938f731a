package gov.mivivik.lotis.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.Nominee;
import gov.mivivik.lotis.pojo.Office;
import gov.mivivik.lotis.util.Utils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentRegisterActivity extends AppCompatActivity {
    AutoCompleteTextView bankName;
    AutoCompleteTextView branchName;
    AutoCompleteTextView type;
    private LinearLayout nomineeLayout;
    private ArrayList<Office> officeList;
    private AutoCompleteTextView officeSpinner;
    SharedPreferences sharedPreferences;
    String getinithash,en_format, getMemberkey,getuuid;
    private Utils utils;
    private String URLstring = "https://api.example/mobapp/index.php/Ws/mobileapplotisdurlredirect";

    String init_iv = "aestkdrfthrtgfbh";

    private void openFileChooser(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        startActivityForResult(Intent.createChooser(intent, "Select PDF"), requestCode);
    }

    private void openFileChooserImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        String[] mimeTypes = {"image/png", "image/jpeg", "image/jpg"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        startActivityForResult(Intent.createChooser(intent, "Select Image"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            String mimeType = getContentResolver().getType(selectedImageUri);
            if (requestCode == 1) {
                if (mimeType != null && (mimeType.equals("image/png") || mimeType.equals("image/jpeg") || mimeType.equals("image/jpg"))) {
                    String fileName = getFileName(selectedImageUri);
                    if (fileName != null) {
                        ((TextView) findViewById(R.id.file_selection_img)).setText(fileName);
                    }
                    startCrop(selectedImageUri);
                } else {
                    Toast.makeText(this, "Please select a valid PNG, JPG, or JPEG file.", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap croppedBitmap = extras.getParcelable("data");
                String fileName = data.getStringExtra("fileName");
                updateUIWithCroppedImage(croppedBitmap, fileName);
            } else {
                Toast.makeText(this, "Failed to crop image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startCrop(Uri imageUri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(imageUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("outputX", 900);
        cropIntent.putExtra("outputY", 900);
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("return-data", true);
        startActivityForResult(cropIntent, 2);
    }

    private void updateUIWithCroppedImage(Bitmap croppedBitmap, String fileName) {
        if (croppedBitmap != null) {
            ImageView userImageView = findViewById(R.id.user_image);
            userImageView.setImageBitmap(croppedBitmap);
            TextView fileNameTextView = findViewById(R.id.file_selection_img);
            if (fileName != null) {
                fileNameTextView.setText(fileName);
            } else {
                fileNameTextView.setText("Cropped Image");
            }
        } else {
            Toast.makeText(this, "Error setting the cropped image.", Toast.LENGTH_SHORT).show();
        }
    }


    private void addFirstNomineeItem() {
        View nomineeItem = LayoutInflater.from(this).inflate(R.layout.nominee_item_layout, nomineeLayout, false);

        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_name_label), "Name");
        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_dob_label), "Date Of Birth");
        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_address_label), "Address");
        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_ticket_allotment_label), "Ticket Allotment(%)");
        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_relation_label), "Relation");
        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_aadhar_label), "Aadhar");

        EditText dobEditText = nomineeItem.findViewById(R.id.nominee_dob);
        Button addNextButton = nomineeItem.findViewById(R.id.add_next_button);
        Button deleteButton = nomineeItem.findViewById(R.id.delete_button);

        dobEditText.setOnClickListener(v -> showDatePickerDialog(dobEditText));
        deleteButton.setVisibility(View.GONE);
        addNextButton.setOnClickListener(v -> addNewNomineeItem());

        nomineeLayout.addView(nomineeItem);
        applyInputFilters(nomineeItem);
    }

    private void addNewNomineeItem() {
        View nomineeItem = LayoutInflater.from(this).inflate(R.layout.nominee_item_layout, nomineeLayout, false);

        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_name_label), "Name");
        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_dob_label), "Date Of Birth");
        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_address_label), "Address");
        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_ticket_allotment_label), "Ticket Allotment(%)");
        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_relation_label), "Relation");
        markMandatoryField((TextView) nomineeItem.findViewById(R.id.nominee_aadhar_label), "Aadhar");

        EditText dobEditText = nomineeItem.findViewById(R.id.nominee_dob);
        Button deleteButton = nomineeItem.findViewById(R.id.delete_button);
        dobEditText.setOnClickListener(v -> showDatePickerDialog(dobEditText));

        Button addNextButton = nomineeItem.findViewById(R.id.add_next_button);
        addNextButton.setVisibility(View.GONE);

        deleteButton.setOnClickListener(v -> nomineeLayout.removeView(nomineeItem));

        nomineeLayout.addView(nomineeItem);
        applyInputFilters(nomineeItem);
    }

    private void showDatePickerDialog(EditText dobEditText) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                (view, year1, monthOfYear, dayOfMonth) -> dobEditText.setText(
                        String.format(Locale.getDefault(), "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year1)
                ),
                year - 18, month, day
        );

        // Nominees must be at least 18 years old
        Calendar minAgeCalendar = Calendar.getInstance();
        minAgeCalendar.add(Calendar.YEAR, -18);
        datePickerDialog.getDatePicker().setMaxDate(minAgeCalendar.getTimeInMillis());

        datePickerDialog.show();
    }

    private void applyInputFilters(View nomineeItem) {
        EditText nomineeNameEditText = nomineeItem.findViewById(R.id.nominee_name);
        EditText nomineeAddressEditText = nomineeItem.findViewById(R.id.nominee_address);
        EditText nomineeRelationEditText = nomineeItem.findViewById(R.id.nominee_relation);

        // Drops Malayalam characters from the input
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char ch = source.charAt(i);
                if (!Character.UnicodeBlock.of(ch).equals(Character.UnicodeBlock.MALAYALAM)) {
                    sb.append(ch);
                }
            }
            if (sb.length() == end - start) {
                return null;
            } else {
                return sb.toString();
            }
        };

        nomineeNameEditText.setFilters(new InputFilter[]{filter});
        nomineeAddressEditText.setFilters(new InputFilter[]{filter});
        nomineeRelationEditText.setFilters(new InputFilter[]{filter});
    }

    List<Nominee> getNominees() {
        List<Nominee> nominees = new ArrayList<>();
        int childCount = nomineeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View nomineeItem = nomineeLayout.getChildAt(i);

            String nomineeName = ((EditText) nomineeItem.findViewById(R.id.nominee_name)).getText().toString().trim();
            String nomineeDOB = ((EditText) nomineeItem.findViewById(R.id.nominee_dob)).getText().toString().trim();
            String nomineeAddress = ((EditText) nomineeItem.findViewById(R.id.nominee_address)).getText().toString().trim();
            String nomineeRelation = ((EditText) nomineeItem.findViewById(R.id.nominee_relation)).getText().toString().trim();
            String nomineeTicketAllotment = ((EditText) nomineeItem.findViewById(R.id.nominee_ticket_allotment)).getText().toString().trim();
            String nomineeAadhar = ((EditText) nomineeItem.findViewById(R.id.nominee_aadhar)).getText().toString().trim();

            String formattedDate = "";
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = inputFormat.parse(nomineeDOB);
                if (date != null) {
                    formattedDate = outputFormat.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Log.e("DateConversion", "Error parsing date: " + e.getMessage());
            }

            Log.d("FormattedDate", "Converted Date: " + formattedDate);

            if (!validateNomineeDetails(nomineeName, formattedDate, nomineeAddress, nomineeRelation, nomineeTicketAllotment, nomineeAadhar)) {
                Toast.makeText(this, "Please correct the nominee details", Toast.LENGTH_SHORT).show();
                return null;
            }

            nominees.add(new Nominee(nomineeName, formattedDate, nomineeAddress, nomineeRelation, nomineeTicketAllotment, nomineeAadhar));
        }
        return nominees;
    }

    private boolean isBankSelected() {
        if (bankName.getText().toString().trim().isEmpty()) {
            bankName.setError("Please select the bank name");
            branchName.setText("");
            bankName.requestFocus();
            return false;
        } else {
            bankName.setError(null);
            return true;
        }
    }

    private void retrieveOfficeJSON() {
        Log.d("retrieveJSON", "Starting to retrieve JSON");
        RequestQueue queue = Volley.newRequestQueue(AgentRegisterActivity.this);
        sharedPreferences.edit();

        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        new JSONArray();
        JSONObject passParam = new JSONObject();
        try {
            passParam.put("uuid", getuuid);
            passParam.put("hash", getinithash);
            passParam.put("parameter", "office");
            Log.d("retrieveJSON", "Created JSON object: " + passParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            byte[] en_rep = AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), String.valueOf(passParam).getBytes());
            en_format = android.util.Base64.encodeToString(en_rep, android.util.Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + en_format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Office Response received: " + response.trim());
                        try {
                            JSONObject jsonObj = new JSONObject(response.trim());

                            if (jsonObj.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }
                            if (jsonObj.optString("status").equals("success")) {
                                String newHash = jsonObj.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newHash);
                                editor.apply();
                                Log.d("retrieveJSON", "New inithash saved");

                                getMemberkey = sharedPreferences.getString("memberkey", "Error");
                                getuuid = sharedPreferences.getString("uuid", "Error");
                                getinithash = sharedPreferences.getString("inithash", "Error");
                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + getuuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash");

                                JSONArray officeArray = jsonObj.getJSONArray("office");
                                for (int i = 0; i < officeArray.length(); i++) {
                                    Office office = new Office();
                                    JSONObject officeJson = officeArray.getJSONObject(i);
                                    office.setName(officeJson.getString("office_name"));
                                    office.setId(officeJson.getInt("id"));
                                    Log.d("retrieveJSON", "Office added: " + office.getName());
                                    officeList.add(office);
                                }
                                Log.d("retrieveJSON", "Office list size: " + officeList.size());

                                if (jsonObj.optString("status").equals("failure")) {
                                    utils = new Utils(AgentRegisterActivity.this);
                                    utils.createSucessAlertBuilder(jsonObj.getString("message"));
                                }

                                OfficeAdapter officeAdapter = new OfficeAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, officeList);
                                Log.d("retrieveJSON", "OfficeAdapter initialized");

                                officeSpinner.setAdapter(officeAdapter);
                                officeSpinner.setOnTouchListener((v, event) -> {
                                    String enteredText = "";
                                    if (officeSpinner.getText() != null) {
                                        enteredText = officeSpinner.getText().toString();
                                    }
                                    Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + enteredText);
                                    if (enteredText.isEmpty() || officeSpinner.getText().toString().isEmpty()) {
                                        Log.d("retrieveJSON", "Text is empty, resetting filter");
                                        officeAdapter.resetToOriginalList();
                                        officeSpinner.showDropDown();
                                    } else {
                                        Log.d("retrieveJSON", "Filtering list with text: " + enteredText);
                                        officeAdapter.getFilter().filter(enteredText);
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

        queue.add(stringRequest);
        Log.d("retrieveJSON", "Request sent to server");
    }

}
