package gov.mivivik.lotis.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.Nominee;
import gov.mivivik.lotis.pojo.WelfareMembership;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentRegisterActivity extends AppCompatActivity {
    private static RelativeLayout relativeLayoutmenu;
    private TextInputEditText password;
    private TextInputEditText newPassword;
    private TextInputEditText username;
    private LinearLayout nomineeLayout;
    private TextView fileSelectionAgreement;
    private TextView fileSelectionNomination;
    private TextView fileSelectionImg;
    private TextView fileSelectionSign;
    private TextInputEditText email;
    private ArrayList<WelfareMembership> welfareMemList;
    private boolean isNomConfirmClicked = false;
    String reg_en_format;
    int selectedBankCode;
    int selectedBranchCode;
    private String URLstring = "https://registration.example/mobapp/index.php/Ws/mobileapplotisdurlredirect";
    String init_iv = "aestkdrfthrtgfbh";

    TextView additionalMessageTextView;
    String getMemberkey;
    String getuuid,getinithash;
    AutoCompleteTextView welfareMembership, agentShopType,agencyType,ekycStatus,martialStatus;
    SharedPreferences sharedPreferences;
    View disabilityTypeLayout;
    LinearLayout udyamLayout,welfareNumberLayout;

    private boolean validateWelfareMem() {
        String input = welfareMembership.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            welfareMembership.setError(null); // No error if field is empty
            return true;
        }

        boolean isValidSelection = false;
        for (int i = 1; i < welfareMemList.size(); i++) {
            if (welfareMemList.get(i).getName().equalsIgnoreCase(input)) {
                isValidSelection = true;
                break;
            }
        }

        if (!isValidSelection) {
            welfareMembership.setError("Please select a valid option from the list");
            return false;
        }

        welfareMembership.setError(null);
        return true;
    }

    private boolean validateUsername() {
        String usernameInput = username.getText().toString().trim();
        if (TextUtils.isEmpty(usernameInput)) {
            username.setError("Temporary Agency Code is required");
            return false;
        } else {
            username.setError(null);
            return true;
        }
    }

    private boolean validatePassword() {
        String passwordInput = password.getText().toString();
        if (!isValidPassword(passwordInput)) {
            password.setError("Password must be minimum 8 characters with at least 1 uppercase, 1 lowercase, 1 digit, and 1 special character");
            return false;
        } else {
            password.setError(null);
        }
        return true;
    }

    private boolean validateNewPassword() {
        String newPasswordInput = newPassword.getText().toString();

        // Validate new password
        if (!isValidPassword(newPasswordInput)) {
            newPassword.setError("Password must be minimum 8 characters with at least 1 uppercase, 1 lowercase, 1 digit, 1 special character and no spaces.");
            return false;
        } else if (!newPasswordInput.equals(password.getText().toString())) {
            newPassword.setError("Passwords do not match");
            return false;
        } else {
            newPassword.setError(null);
        }
        return true;
    }

    private void setupAgentShopTypeValidation() {
        agentShopType.setOnItemClickListener((parent, view, position, id) -> agentShopType.setError(null));

        agentShopType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    agentShopType.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private boolean validateNomineeDetails() {
        boolean isValid = true;
        for (int i = 0; i < nomineeLayout.getChildCount(); i++) {
            View nomineeView = nomineeLayout.getChildAt(i);
            TextInputEditText nomineeName = nomineeView.findViewById(R.id.nominee_name);
            TextInputEditText nomineeDob = nomineeView.findViewById(R.id.nominee_dob);
            TextInputEditText nomineeAddress = nomineeView.findViewById(R.id.nominee_address);
            TextInputEditText nomineeTicketAllotment = nomineeView.findViewById(R.id.nominee_ticket_allotment);
            TextInputEditText nomineeRelation = nomineeView.findViewById(R.id.nominee_relation);
            TextInputEditText nomineeAadhar = nomineeView.findViewById(R.id.nominee_aadhar);

            if (nomineeName.getText().toString().trim().isEmpty()) {
                nomineeName.setError("Name is required");
                isValid = false;
            } else {
                nomineeName.setError(null);
            }
            if (nomineeDob.getText().toString().trim().isEmpty()) {
                nomineeDob.setError("Date of Birth is required");
                isValid = false;
            } else {
                nomineeDob.setError(null);
            }
            if (nomineeAddress.getText().toString().trim().isEmpty()) {
                nomineeAddress.setError("Address is required");
                isValid = false;
            } else {
                nomineeAddress.setError(null);
            }
            String ticketAllotmentStr = nomineeTicketAllotment.getText().toString().trim();
            if (ticketAllotmentStr.isEmpty()) {
                nomineeTicketAllotment.setError("Ticket Allotment (%) is required");
                isValid = false;
            } else {
                try {
                    int ticketAllotment = Integer.parseInt(ticketAllotmentStr);
                    if (ticketAllotment <= 0 || ticketAllotment > 100) {
                        nomineeTicketAllotment.setError("Value must be between 1 and 100");
                        isValid = false;
                    } else {
                        nomineeTicketAllotment.setError(null);
                    }
                } catch (NumberFormatException e) {
                    nomineeTicketAllotment.setError("Invalid number format");
                    isValid = false;
                }
            }
            if (nomineeRelation.getText().toString().trim().isEmpty()) {
                nomineeRelation.setError("Relation is required");
                isValid = false;
            } else {
                nomineeRelation.setError(null);
            }
            String aadhar = nomineeAadhar.getText().toString().trim();
            if (aadhar.isEmpty()) {
                nomineeAadhar.setError("Aadhar is required");
                isValid = false;
            } else if (!aadhar.matches("^[2-9][0-9]{11}$")) {
                nomineeAadhar.setError("Invalid Aadhar number");
                isValid = false;
            } else {
                nomineeAadhar.setError(null);
            }
        }
        return isValid;
    }

    @Override
    public void onBackPressed() {
        if (relativeLayoutmenu.getVisibility() == View.VISIBLE) {
            relativeLayoutmenu.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private boolean isValidPassword(String password) {
        String pattern = "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[@#$%^&+=!])[^\\s]{8,}$";
        return password.matches(pattern);
    }

    private boolean isFormValid() {
        boolean isValid = true;

        isValid &= validateOffice() &
                validateFullName() &
                validateFullNameMala() &
                validateDob() &
                validateAddress() &
                validatePin() &
                validateGender() &
                validateFatherMotherName() &
                validatePhysicalStatus() &
                validateAgentShopType() & validateAgentType() &
                validateAddressMala() &
                validateEmployeement()  &
                validateQualification() &
                validateBankName() &
                validateBranchName() &
                validateIDCardType() &
                validateAadhar()  &
                validateBankAccNumber() &
                validatePhone() &
                validateUsername() &
                validatePassword() &
                validateNewPassword() &
                validateNomineeDetails() &
                validateFileSelection() &
                validatePAN();
        // Optional fields are validated only when filled in
        if(!(isEmpty(agencyType.getText().toString().trim()))) isValid&=validateAgencyType();
        if(!(isEmpty(ekycStatus.getText().toString().trim()))) isValid&=validateEkyc();
        if(!(isEmpty(martialStatus.getText().toString().trim()))) isValid&=validateMaritalStatus();
        if(!(isEmpty(welfareMembership.getText().toString().trim()))) isValid&=validateWelfareMem();
        if(!(isEmpty(email.getText().toString().trim()))) isValid&=validateEmail();

        // Validate disability details only if the layout is visible
        if (disabilityTypeLayout.getVisibility() == View.VISIBLE ) {
            Log.e("GetPhysicalStatusId", "physicalStatusId is 2 and layout is visible");
            boolean disabilityValid = validateType() &
                   validatePercentDisability()  &
                            validatePdf() ;
                   if (isValid && disabilityValid) {
                       isValid = true;
                   } else {
                       isValid = false;
                   }
        }


        if(welfareNumberLayout.getVisibility() == View.VISIBLE ){
            Log.e("WelfareMembershipLayout", "welfareNumberLayout is yes and layout is visible");
            boolean welfareValid = validateWelfareNumber();
            if (isValid && welfareValid) {
                isValid = true;
            } else {
                isValid = false;
            }
        }

        if(udyamLayout.getVisibility() == View.VISIBLE ){
            Log.e("GetUdyamLayout", "udyamLayout is selected and layout is visible");
            boolean udyamValid = validateUdyamCer() &
                    validateUdyamPdf() ;

            if (isValid && udyamValid) {
                isValid = true;
            } else {
                isValid = false;
            }
        }
        return isValid;
    }

    private boolean validateFileSelection() {
        Log.d("PdfFileSelection", "Validating file selection.");
        boolean isValid = true;

        // Check agreement file selection
        if ("No File Selected.".equalsIgnoreCase(fileSelectionAgreement.getText().toString().trim())) {
            Toast.makeText(this, "Agreement is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Agreement is required.");
            fileSelectionAgreement.setTextColor(Color.RED);
            isValid = false;
        } else {
            Log.d("PdfFileSelection", "Agreement is filled.");
            fileSelectionAgreement.setTextColor(Color.BLACK);
        }

        // Check nomination file selection
        if ("No File Selected.".equalsIgnoreCase(fileSelectionNomination.getText().toString().trim())) {
            Toast.makeText(this, "Nomination Form is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Nomination Form is required.");
            fileSelectionNomination.setTextColor(Color.RED);
            isValid = false;
        } else {
            // Set color based on confirmation
            if (isNomConfirmClicked) {
                fileSelectionNomination.setTextColor(Color.BLUE); // Color for confirmed file
            } else {
                fileSelectionNomination.setTextColor(Color.BLACK); // Default color for unconfirmed file
            }
        }

        // Check photo file selection
        if ("No File Selected.".equalsIgnoreCase(fileSelectionImg.getText().toString().trim())) {
            Toast.makeText(this, "Photo is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Photo is required.");
            fileSelectionImg.setTextColor(Color.RED);
            isValid = false;
        } else {
            fileSelectionImg.setTextColor(Color.BLACK);
        }

        // Check signature file selection
        if ("No File Selected.".equalsIgnoreCase(fileSelectionSign.getText().toString().trim())) {
            Toast.makeText(this, "Signature is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Signature is required.");
            fileSelectionSign.setTextColor(Color.RED);
            isValid = false;
        } else {
            fileSelectionSign.setTextColor(Color.BLACK);
        }

        return isValid;
    }

    // Utility function to check if a string is empty
    private boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        return result;
    }

    private void sendRegistrationToServer(
            Integer agencyType, Integer idCardType, Integer officeId, Integer agentShopType,
            Integer agentTypeId, Integer employmentId, Integer qualificationId, Integer physicalStatusId,
            Integer physicalStatusTypeId, String welfareNumberLayout, String agentName, String agentNameMala, String dob,
            String fatherMotherName, String percentDisability, String pan, String aadhar, String maskedAadhar,
            String email, String address, String addressMala, String pincode, String phone, String ifsc,
            String accountNumber, String udyamCertificate, String welfareNumber, String gender, String maritalStatus,
            String agentCode, String pdf, String agreementPdf, String udhyamPdf, String nominationPdf,
            String signaturePdf, String photoPdf, List<Nominee> nominees, String password) {
        Log.e("sendRegisToServer", "into sendRegistrationToServer");
        String link = URLstring;
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        sharedPreferences.edit();

        getMemberkey = sharedPreferences.getString("memberkey", "Error");
        getuuid = sharedPreferences.getString("uuid", "Error");
        getinithash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved updated memberkey in Reg");
        Log.e("retrieveJSON", "Retrieved updated uuid in Reg: " + getuuid);
        Log.e("retrieveJSON", "Retrieved updated inithash in Reg: " + getinithash);

        try {
            String encryptPassword = null;
            try {
                encryptPassword = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), password.getBytes()), Base64.NO_WRAP);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt password", e);
                Toast.makeText(AgentRegisterActivity.this, "Failed to encrypt password. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            JSONObject requestData = new JSONObject();
            requestData.put("uuid", getuuid);
            requestData.put("hash", getinithash);
            requestData.put("parameter", "agency_registration");

            Log.d("JSONCreation", "Adding individual fields to JSON");
            requestData.put("agencytype", agencyType);
            requestData.put("idcard_type", idCardType);
            requestData.put("agentShopTypeId", agentShopType);
            requestData.put("agentTypeId", agentTypeId);
            requestData.put("employmentId", employmentId);
            requestData.put("bankId", selectedBankCode);
            requestData.put("branchId", selectedBranchCode);
            requestData.put("qualificationId", qualificationId);
            requestData.put("physicalStatusId", physicalStatusId);
            requestData.put("PhysicalStatusTypeId", physicalStatusTypeId);
            requestData.put("officeId", officeId);
            requestData.put("agent_name", agentName);
            requestData.put("address", address);
            requestData.put("welfareNumber", welfareNumber);
            requestData.put("pincode", pincode);
            requestData.put("dob", dob);
            requestData.put("gender", gender);
            requestData.put("phone", phone);
            requestData.put("pan", pan);
            requestData.put("maritalStatus", maritalStatus);
            requestData.put("email", email);
            requestData.put("aadhar", aadhar);
            requestData.put("maskedAadhar", maskedAadhar);
            requestData.put("ifsc", ifsc);
            requestData.put("account_number", accountNumber);
            requestData.put("pdf", pdf);
            requestData.put("agreementPdf", agreementPdf);
            requestData.put("udhyamPdf", udhyamPdf);
            requestData.put("nominationPdf", nominationPdf);
            requestData.put("signaturePdf", signaturePdf);
            requestData.put("photoPdf", photoPdf);
            requestData.put("agent_code", agentCode);
            requestData.put("father_mother_name", fatherMotherName);
            requestData.put("agent_name_mala", agentNameMala);
            requestData.put("address_mala", addressMala);
            requestData.put("percent_disability", percentDisability);
            requestData.put("udyam_certificate", udyamCertificate);

            requestData.put("password", encryptPassword);

            Log.d("JSONCreation", "Adding nominees to JSON");
            JSONArray nomineesArray = new JSONArray();
            for (Nominee nominee : nominees) {
                JSONObject nomineeJson = new JSONObject();
                nomineeJson.put("uuid", getuuid);
                nomineeJson.put("hash", getinithash);
                nomineeJson.put("name", nominee.getName());
                nomineeJson.put("dob", nominee.getDob());
                nomineeJson.put("address", nominee.getAddress());
                nomineeJson.put("relation", nominee.getRelation());
                nomineeJson.put("ticketAllotment", nominee.getTicketAllotment());
                nomineeJson.put("aadhar", nominee.getAadhar());

                nomineesArray.put(nomineeJson);
            }
            requestData.put("nominees", nomineesArray);
            Log.d("JSONCreation", "Nominees JSON: " + nomineesArray.toString());
            Log.d("Encryption", "Attempting to encrypt request data");
            Log.d("JSONCreation", "requestData JSON: " + requestData.toString());
            try {
                reg_en_format = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), getMemberkey.getBytes(), requestData.toString().getBytes()), Base64.NO_WRAP);
                Log.d("Encryption", "Request data encryption successful " + reg_en_format);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(AgentRegisterActivity.this, "Failed to encrypt data. Please try again.", Toast.LENGTH_SHORT).show();
                return;  // Exit if encryption fails
            }
            Log.d("NetworkRequest", "Sending encrypted request data"+getuuid+getinithash);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, link, response1 -> {
                Log.d("Response from agent", response1);
                JSONObject serverResponse;
                try {
                    serverResponse = new JSONObject(response1.trim());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                if (serverResponse.optString("message").equals("Agency Registration Failed")) {
                    Toast.makeText(AgentRegisterActivity.this, "Agent Registration Failed.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AgentRegisterActivity.this, "Registration and nominee details submitted successfully.", Toast.LENGTH_SHORT).show();
                    handleServerResponse(response1);
                }
            }, error -> {
                String errorMessage = getErrorMessage(error);
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("ErrorResponse", errorMessage, error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("inputjson", reg_en_format);
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } catch (JSONException e) {
            Log.e("JSONException", "Error creating JSON object", e);
            Toast.makeText(AgentRegisterActivity.this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleServerResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response.trim());
            if (jsonResponse.optString("message").equals("This Agent Code is already registered")) {
                username.setError("This Agent Code is already registered. Please enter a different Agent Code.");
                username.requestFocus();
                additionalMessageTextView.setText("Please update the Agent Code to proceed.");
                additionalMessageTextView.setVisibility(View.VISIBLE);
            } else if (jsonResponse.optString("status").equals("success")) {
                Log.d("Registration", "Clearing all fields after successful registration.");
                Intent intent = new Intent(AgentRegisterActivity.this, AgentLoginActivity.class);
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            Log.e("ParseError", "Failed to parse response", e);
            Toast.makeText(getApplicationContext(), "Failed to parse server response.", Toast.LENGTH_SHORT).show();
        }
    }
}
