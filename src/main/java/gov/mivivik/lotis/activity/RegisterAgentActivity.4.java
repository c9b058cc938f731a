package gov.mivivik.lotis.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.yalantis.ucrop.UCrop;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.Nominee;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAgentActivity extends AppCompatActivity {

    private TextView fileSelection, fileSelectionAgreement, fileSelectionImg, fileSelectionNomination, fileSelectionSign, fileSelectionUdhyam;
    String getMemberkey;
    String getinithash;
    String getuuid;
    private LinearLayout nomineeLayout;
    String reg_en_format;
    int selectedBankCode;
    int selectedBranchCode;
    SharedPreferences sharedPreferences;
    AutoCompleteTextView type;
    private String URLstring = "https://registration.example/mobapp/index.php/Ws/mobileapplotisdurlredirect";
    String init_iv = "aestkdrfthrtgfbh";
    private List<LinearLayout> pageLayouts = new ArrayList<>();
    private final Map<String, String> formData = new HashMap<>();

    // ----------------------------------------------------
    // PREPARE REQUEST BODY (MAIN REGISTRATION SUBMISSION)
    // ----------------------------------------------------
    private void sendRegistrationToServer(Integer agencytype, Integer idcardType, Integer officeId, Integer agentShopTypeId, Integer agentTypeId, Integer employmentId, Integer qualificationId, Integer physicalStatusId, Integer physicalStatusTypeId, String branchIfsc, String agent_name, String agent_Malayalam_name, String dob, String father_mother_name, String percentage_type, String pan, String aadhar, String masked_aadhar, String email, String address, String address_mala, String pincode, String phone, String ifsc, String accountNumber, String udyam_certificate_number, String welfare_number, String gender, String marital_status, String agent_code,
                                          String agreementFile, String idProofFile, String udhyamFile, String nominationFile, String declarationFile, String photoFile, List<Nominee> nominees, String password) {

        Log.e("sendRegisToServer", "\u27a1\ufe0f Into sendRegistrationToServer");

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrievedd uuid: " + getuuid);
        Log.e("retrieveJSON", "Retrieved inithash: " + getinithash);
        String encrypted_passEncodedString;
        try {
            try {
                // Convert init_iv, getMemberkey and the password to byte arrays
                byte[] init_ivBytes = init_iv.getBytes();
                byte[] memberKeyBytes = getMemberkey.getBytes();
                byte[] cleartextBytes = password.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(init_ivBytes, memberKeyBytes, cleartextBytes);
                encrypted_passEncodedString = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt password", e);
                Toast.makeText(this, "Failed to encrypt password. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            JSONObject requestData = new JSONObject();

            requestData.put("uuid", safeText(this.getuuid));
            requestData.put("hash", safeText(this.getinithash));
            requestData.put("parameter", "agency_registration");

            requestData.put("agencytype", safeInt(agencytype));
            requestData.put("idcard_type", safeInt(idcardType));
            requestData.put("agentShopTypeId", safeInt(agentShopTypeId));
            requestData.put("agentTypeId", safeInt(agentTypeId));
            requestData.put("employmentId", safeInt(employmentId));
            requestData.put("bankId", safeInt(selectedBankCode));
            requestData.put("branchId", safeInt(selectedBranchCode));
            requestData.put("qualificationId", safeInt(qualificationId));
            requestData.put("physicalStatusId", safeInt(physicalStatusId));
            requestData.put("PhysicalStatusTypeId", safeInt(physicalStatusTypeId));
            requestData.put("officeId", safeInt(officeId));

            requestData.put("agent_name", safeText(agent_name));
            requestData.put("address", safeText(address));
            requestData.put("welfareNumber", safeText(welfare_number));
            requestData.put("pincode", safeText(pincode));
            requestData.put("dob", safeText(dob));
            requestData.put("gender", safeText(gender));
            requestData.put("phone", safeText(phone));
            requestData.put("pan", safeText(pan));
            requestData.put("maritalStatus", safeText(marital_status));
            requestData.put("email", safeText(email));
            requestData.put("aadhar", safeText(aadhar));

            requestData.put("maskedAadhar", safeText(masked_aadhar));

            requestData.put("ifsc", safeText(ifsc));
            requestData.put("account_number", safeText(accountNumber));

            // PDFs
            requestData.put("pdf", safePdf(agreementFile));
            requestData.put("agreementPdf", safePdf(idProofFile));
            requestData.put("udhyamPdf", safePdf(udhyamFile));
            requestData.put("nominationPdf", safePdf(nominationFile));
            requestData.put("signaturePdf", safePdf(declarationFile));
            requestData.put("photoPdf", safePdf(photoFile));


            requestData.put("agent_code", safeText(agent_code));
            requestData.put("father_mother_name", safeText(father_mother_name));
            requestData.put("agent_name_mala", safeText(agent_Malayalam_name));
            requestData.put("address_mala", safeText(address_mala));
            requestData.put("percent_disability", safeText(percentage_type));
            requestData.put("udyam_certificate", safePdf(udyam_certificate_number));
            requestData.put("password", safeText(encrypted_passEncodedString));

            // Nominees array
            JSONArray nomineesArray = new JSONArray();
            for (Nominee nominee : nominees) {
                JSONObject nomineeObject = new JSONObject();
                nomineeObject.put("uuid", getuuid);
                nomineeObject.put("hash", getinithash);

                nomineeObject.put("name", nominee.getName());
                nomineeObject.put("dob", nominee.getDob());
                nomineeObject.put("address", nominee.getAddress());
                nomineeObject.put("relation", nominee.getRelation());
                nomineeObject.put("ticketAllotment", nominee.getTicketAllotment());
                nomineeObject.put("aadhar", nominee.getAadhar());

                nomineesArray.put(nomineeObject);
            }
            requestData.put("nominees", nomineesArray);


            try {
                Log.d("FinalRequestData", requestData.toString(4));
            } catch (JSONException e) {
                Log.d("FinalRequestData", requestData.toString());
            }

            StringBuilder fieldLog = new StringBuilder("All Field Values:\n");

            Iterator<String> keys = requestData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = requestData.optString(key, "");
                fieldLog.append(key).append(" = ").append(value).append("\n");
            }

            Log.d("FinalRequestDataCheck", fieldLog.toString());


            try {
                // Convert the values to byte arrays
                byte[] init_ivBytess = init_iv.getBytes();
                byte[] memberKeyBytess = getMemberkey.getBytes();
                byte[] requestDataBytes = requestData.toString().getBytes();

                // Encrypt the request data using AES
                byte[] encryptedData = AESEnDecryption.encrypt(init_ivBytess, memberKeyBytess, requestDataBytes);

                // Encode the encrypted data to Base64 (without newlines)
                reg_en_format = Base64.encodeToString(encryptedData, Base64.NO_WRAP);

            } catch (Exception e) {
                // Handle the exception gracefully (e.g., log the error and show a user-friendly message)
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(this, "Failed to encrypt data. Please try again.", Toast.LENGTH_SHORT).show();
                return;
                // Exit the method
            }

            // Create the StringRequest with the JSON data
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                Log.d("ResponseFromServer", response);

                try {
                    JSONObject jsonObject = new JSONObject(response.trim());
                    String responseMessage = jsonObject.optString("message");

                    if (responseMessage.equals("Agency Registration Failed")) {
                        Toast.makeText(RegisterAgentActivity.this, "Agent Registration Failed.", Toast.LENGTH_SHORT).show();
                    } else if (responseMessage.equals("Agent already registered")) {
                        Toast.makeText(RegisterAgentActivity.this, "Agent Already Registered.", Toast.LENGTH_SHORT).show();
                    }else if (responseMessage.equals("You already registered through this device")) {
                        Toast.makeText(RegisterAgentActivity.this, "You already registered through this device.Please Login.", Toast.LENGTH_SHORT).show();
                        clearFormFields();
                    }
                    else {
                        Toast.makeText(RegisterAgentActivity.this, "Registration and nominee details submitted successfully.", Toast.LENGTH_SHORT).show();
                        handleServerResponse(response);

                        SharedPreferences sharedPref = getSharedPreferences("AgentFullDetails", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();

                        // Save full form data dynamically
                        for (Map.Entry<String, String> entryy : formData.entrySet()) {
                            String key = entryy.getKey();
                            String value = entryy.getValue();

                            // If value is null or empty, store as "Nil"
                            if (value == null || value.isEmpty()) {
                                value = "Nil";
                            }

                            editor.putString(key, value);
                        }

                        editor.apply();

                        // Log to debug and validate storage
                        Map<String, ?> allEntries = sharedPref.getAll();
                        Log.d("AgentFullDetails", "====== Saved Agent Full Details ======");
                        for (Map.Entry<String, ?> e : allEntries.entrySet()) {
                            Log.d("AgentFullDetails", e.getKey() + " : " + e.getValue());
                        }
                        Log.d("AgentFullDetails", "=================================");

                    }

                } catch (JSONException e) {
                    Log.e("ResponseError", "Failed to parse response", e);
                }

            }, error -> {
                String errorMessage = getErrorMessage(error);
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("ErrorResponse", errorMessage, error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Add the encrypted data to the parameters
                    Map<String, String> params = new HashMap<>();
                    params.put("inputjson", reg_en_format);
                    return params;
                }
            };

            // Add retry policy for the request
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Add the request to the request queue
            requestQueue.add(stringRequest);

        } catch (JSONException e) {
            // Handle the exception gracefully (e.g., log the error and show a user-friendly message)
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
            return; // Exit the method
        }
    }

    private String safeText(String value) {

        return value == null ? "" : value.trim();
    }

    private String safePdf(String value) {
        return (value == null || value.trim().isEmpty())
                ? "No File Selected."
                : value.trim();
    }

    private int safeInt(Integer value) {
        return value == null ? 0 : value;
    }

    private void saveFromChildViews(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                saveFromChildViews((ViewGroup) child);
            } else if (child instanceof EditText) {
                EditText editText = (EditText) child;
                String value = editText.getText().toString().trim();
                Log.d("DraftData", "Field " + getResources().getResourceEntryName(editText.getId()) + ": " + value);
            }
        }
    }

    private void collectAllPageData() {
        for (LinearLayout page : pageLayouts) {
            collectFromPage(page); // collect each page data
        }
    }

    private void collectFromPage(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectFromPage((ViewGroup) child);
            } else if (child instanceof EditText) {
                EditText editText = (EditText) child;
                String value = editText.getText().toString().trim();
                Log.d("FinalData", "Field " + getResources().getResourceEntryName(editText.getId()) + ": " + value);
            }
        }
    }

    private void openFileChooser(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        startActivityForResult(Intent.createChooser(intent, "Select PDF"), requestCode);
    }

    private void openFileChooserImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/png", "image/jpeg","image/jpg"});

        startActivityForResult(Intent.createChooser(intent, "Select Image"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();

            switch (requestCode) {
                case 1:
                    handlePdf(uri, getContentResolver().getType(uri), fileSelection, "Please select a valid PDF file.");
                    break;
                case 2:
                    handlePdf(uri, getContentResolver().getType(uri), fileSelectionAgreement, "Please select a valid Agreement PDF.");
                    break;
                case 3:
                    handlePdf(uri, getContentResolver().getType(uri), fileSelectionNomination, "Please select a valid Nomination PDF.");
                    break;
                case 4:
                    handlePdf(uri, getContentResolver().getType(uri), fileSelectionUdhyam, "Please select a valid Udyam PDF.");
                    break;

                case 101: {
                    String mimeType = getContentResolver().getType(uri);
                    if (mimeType != null && mimeType.startsWith("image/")) {
                        String fileName = getFileName(uri);
                        if (fileName != null) {
                            fileSelectionImg.setText(fileName);
                        }

                        // Start cropping directly
                        startCrop(uri);
                    } else {
                        Toast.makeText(this, "Please select a valid PNG, JPG, or JPEG image.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case 103: {
                    String mimeType = getContentResolver().getType(uri);
                    if (mimeType != null && mimeType.startsWith("image/")) {
                        String fileName = getFileName(uri);
                        if (fileName != null) {
                            fileSelectionSign.setText(fileName);
                        }

                        ImageView userSignView = findViewById(R.id.user_sign);
                        userSignView.setImageURI(uri); // Show selected image instantly
                    } else {
                        Toast.makeText(this, "Please select a valid Signature Image.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case UCrop.REQUEST_CROP: // UCrop result
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try {
                            // Step 1: Get Bitmap from URI
                            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                            int targetWidth = 900;
                            int targetHeight = 900;

                            // Step 2: Resize bitmap to required size
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                    originalBitmap,
                                    targetWidth,
                                    targetHeight,
                                    true
                            );

                            // Step 3: Show on ImageView
                            ImageView userImageView = findViewById(R.id.user_image);
                            userImageView.setImageBitmap(scaledBitmap);

                            // Step 4: Get original file name
                            SharedPreferences prefs = getSharedPreferences("AgentPrefs", MODE_PRIVATE);
                            String originalFileName = prefs.getString("originalFileName", null);
                            if (originalFileName == null) {
                                originalFileName = getFileNameFromUri(resultUri);
                            }
                            originalFileName = baseFileName(originalFileName);

                            // Step 5: Detect original file extension
                            String extension = "";
                            int dotIndex = originalFileName.lastIndexOf(".");
                            if (dotIndex != -1) {
                                extension = originalFileName.substring(dotIndex + 1).toLowerCase();
                            }

                            // Step 6: Enforce allowed formats
                            if (!extension.equals("jpg") && !extension.equals("jpeg") && !extension.equals("png")) {
                                extension = "png"; // Default fallback
                            }

                            // Ensure filename ends with correct extension
                            if (!originalFileName.toLowerCase().endsWith("." + extension)) {
                                originalFileName = originalFileName + "." + extension;
                            }

                            // Step 7: Save cropped image to internal storage with same name
                            File file = new File(getFilesDir(), originalFileName);
                            FileOutputStream fos = new FileOutputStream(file);

                            if (extension.equals("jpg") || extension.equals("jpeg")) {
                                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } else {
                                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            }
                            fos.flush();
                            fos.close();

                            // Step 8: Save file path to SharedPreferences
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("profileImagePath", file.getAbsolutePath());
                            editor.apply();

                            // Step 9: Show file name in TextView
                            fileSelectionImg.setText(originalFileName);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error saving cropped image.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

            }

        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Toast.makeText(this, "Crop error: " + cropError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startCrop(Uri uri) {
        String fileName = baseFileName(getFileName(uri));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), fileName));

        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100); // Full quality
        options.setHideBottomControls(true); // Hide rotate/scale toolbar
        options.setFreeStyleCropEnabled(false); // Disable free crop
        options.setCircleDimmedLayer(false); // Square/rectangle crop

        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1) // Force square crop
                .withMaxResultSize(900, 900) // Limit output size
                .withOptions(options)
                .start(RegisterAgentActivity.this);
    }

    private String baseFileName(String name) {
        if (name == null) return null;
        String base = new File(name).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_') + "_";
        }
        return base;
    }

    private void handlePdf(Uri uri, String mimeType, TextView target, String errorMessage) {
        if ("application/pdf".equalsIgnoreCase(mimeType)) {
            String fileName = getFileName(uri);
            if (fileName != null) target.setText(fileName);
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private String getFileNameFromUri(Uri uri) {
        String result = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        result = cursor.getString(index);
                    }
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        if (result == null) {
            result = new File(uri.getPath()).getName();
        }
        return result;
    }

    private void updateUIWithCroppedImage(Bitmap bitmap, String fileName) {
        if (bitmap != null) {
            ImageView userImageView = findViewById(R.id.user_image);
            userImageView.setImageBitmap(bitmap);

            TextView fileSelectionImg = findViewById(R.id.file_selection_img);
            if (fileName != null) {
                fileSelectionImg.setText(fileName);
            } else {
                fileSelectionImg.setText("Cropped Image");
            }
        } else {
            Toast.makeText(this, "Error setting the cropped image.", Toast.LENGTH_SHORT).show();
        }
    }


    private void addFirstNomineeItem() {
        View nomineeItem = LayoutInflater.from(this).inflate(R.layout.nominee_item_layout, nomineeLayout, false);

        markMandatoryField(nomineeItem.findViewById(R.id.nominee_name_label), "Name");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_dob_label), "Date Of Birth");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_address_label), "Address");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_ticket_allotment_label), "Ticket Allotment(%)");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_relation_label), "Relation");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_aadhar_label), "Aadhar");


        EditText dobEditText = nomineeItem.findViewById(R.id.nominee_dob);
        Button addNextButton = nomineeItem.findViewById(R.id.add_next_button);
        Button deleteButton = nomineeItem.findViewById(R.id.delete_button); // Get the delete button

        // Setup DatePicker for DOB
        dobEditText.setOnClickListener(view -> showDatePickerDialog(dobEditText));

        // Hide delete button for the first item
        deleteButton.setVisibility(View.GONE);

        addNextButton.setOnClickListener(v -> addNewNomineeItem());

        nomineeLayout.addView(nomineeItem);
        applyInputFilters(nomineeItem); // Apply filters to block Malayalam
    }


    // Function to add a new nominee item layout
    private void addNewNomineeItem() {
        View newNomineeItem = LayoutInflater.from(this).inflate(R.layout.nominee_item_layout, nomineeLayout, false);

        markMandatoryField(newNomineeItem.findViewById(R.id.nominee_name_label), "Name");
        markMandatoryField(newNomineeItem.findViewById(R.id.nominee_dob_label), "Date Of Birth");
        markMandatoryField(newNomineeItem.findViewById(R.id.nominee_address_label), "Address");
        markMandatoryField(newNomineeItem.findViewById(R.id.nominee_ticket_allotment_label), "Ticket Allotment(%)");
        markMandatoryField(newNomineeItem.findViewById(R.id.nominee_relation_label), "Relation");
        markMandatoryField(newNomineeItem.findViewById(R.id.nominee_aadhar_label), "Aadhar");

        EditText dobEditText = newNomineeItem.findViewById(R.id.nominee_dob);
        Button deleteButton = newNomineeItem.findViewById(R.id.delete_button); // Get delete button

        // Setup DatePicker for DOB
        dobEditText.setOnClickListener(view -> showDatePickerDialog(dobEditText));

        // Hide "Add Next" button for all new items
        Button addNextButton = newNomineeItem.findViewById(R.id.add_next_button);

        addNextButton.setVisibility(View.GONE); // Ensure all new items don't show the button

        // Set delete button action
        deleteButton.setOnClickListener(v -> nomineeLayout.removeView(newNomineeItem));

        nomineeLayout.addView(newNomineeItem);
        applyInputFilters(newNomineeItem); // Apply filters to block Malayalam
    }

    // Function to block Malayalam characters in EditText fields
    private void applyInputFilters(View nomineeItem) {
        EditText nameField = nomineeItem.findViewById(R.id.nominee_name);
        EditText addressField = nomineeItem.findViewById(R.id.nominee_address);
        EditText relationField = nomineeItem.findViewById(R.id.nominee_relation);

        // Drop Malayalam characters from the input
        InputFilter blockMalayalam = (source, start, end, dest, dstart, dend) -> {
            StringBuilder filteredText = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Block Malayalam
                if (Character.UnicodeBlock.of(c).equals(Character.UnicodeBlock.MALAYALAM)) {
                    continue;
                }
                filteredText.append(c);
            }
            return (filteredText.length() == end - start) ? null : filteredText.toString();
        };

        // Apply the filter
        nameField.setFilters(new InputFilter[]{blockMalayalam});
        addressField.setFilters(new InputFilter[]{blockMalayalam});
        relationField.setFilters(new InputFilter[]{blockMalayalam});
    }

}
