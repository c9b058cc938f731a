package gov.mivivik.lotis.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;

import gov.mivivik.lotis.R;
import java.io.UnsupportedEncodingException;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAgentActivity extends AppCompatActivity {

    private static CardView cardnav;
    private static RelativeLayout newrel;
    private ImageView abovenav;

    SharedPreferences sharedPreferences;

    // UI Elements
    private TextInputEditText fullNameMala, fullName, dob, fatherMotherName, phone, udyamCer,
            addressMala, address, pan, accNumber, percentDisability, email, pincode,
            username, password, newPassword, ifsc, welfareMembershipNumber;
    private TextView fileSelection, fileSelectionAgreement, fileSelectionNomination,
            fileSelectionImg, fileSelectionSign, fileSelectionUdhyam;
    AutoCompleteTextView gender, physicalStatus, agentShopType, agentType,
            martialStatus, welfareMembership, employment, qualification,
            agencyType, bankName, branchName, idCardType, ekycStatus, type;
    private AutoCompleteTextView officeSpinner;
    private LinearLayout nomineeLayout;

    private SQLiteHelper databaseHelper;

    private String URLstring = "https://registration.example/mobapp/index.php/Ws/mobileappurlredirect";

    private boolean isNomConfirmClicked = false;

    /**
     * Validates the selection of files before form submission.
     * - Ensures agreement, nomination, photo, and signature files are required.
     * - Displays toasts and updates text color to indicate validity.
     */
    private boolean validateFileSelection() {
        boolean isValid = true; // Flag to track overall validation status
        Log.d("PdfFileSelection", "Validating file selection.");

        // Check if Agreement PDF file is selected
        if ("No File Selected.".equalsIgnoreCase(fileSelectionAgreement.getText().toString().trim())) {
            Toast.makeText(this, "Agreement is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Agreement is required.");
            isValid = false;
            fileSelectionAgreement.setTextColor(Color.RED); // Highlight missing field
        } else {
            Log.d("PdfFileSelection", "Agreement is filled.");
            fileSelectionAgreement.setTextColor(Color.BLACK); // Reset text color
        }

        // Check if Nomination PDF file is selected
        if ("No File Selected.".equalsIgnoreCase(fileSelectionNomination.getText().toString().trim())) {
            Toast.makeText(this, "Nomination Form is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Nomination Form is required.");
            isValid = false;
            fileSelectionNomination.setTextColor(Color.RED); // Highlight missing field
        } else if (isNomConfirmClicked) {
            fileSelectionNomination.setTextColor(Color.BLUE); // Indicate selection confirmed
        } else {
            fileSelectionNomination.setTextColor(Color.BLACK); // Reset text color if needed
        }

        // Check if Profile Photo file is selected
        if ("No File Selected.".equalsIgnoreCase(fileSelectionImg.getText().toString().trim())) {
            Toast.makeText(this, "Photo is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Photo is required.");
            isValid = false;
            fileSelectionImg.setTextColor(Color.RED); // Highlight missing field
        } else {
            fileSelectionImg.setTextColor(Color.BLACK); // Reset text color
        }

        // Check if Signature file is selected
        if ("No File Selected.".equalsIgnoreCase(fileSelectionSign.getText().toString().trim())) {
            Toast.makeText(this, "Signature is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Signature is required.");
            isValid = false;
            fileSelectionSign.setTextColor(Color.RED); // Highlight missing field
        } else {
            fileSelectionSign.setTextColor(Color.BLACK); // Reset text color
        }

        // Return overall validation status
        return isValid;
    }

    private boolean isEmpty(String input) {
        return input == null || input.trim().isEmpty();
    }

    private String getFileName(Uri uri) {
        String fileName = null;
        if (uri.getScheme().equals("content")) {
            try (
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        return fileName;
    }

    private void handleServerResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response.trim());
            String message = jsonResponse.optString("message");
            String status = jsonResponse.optString("status");

            if (status.equals("success")) {
                Log.d("Registration", "Clearing all fields after successful registration.");
                clearFormFields(); // Only clear on successful response

                Intent intent = new Intent(this, AgentLoginActivity.class);
                startActivity(intent);
                finish(); // Only finish activity on success
            }
        } catch (JSONException e) {
            Log.e("ParseError", "Failed to parse response", e);
            Toast.makeText(getApplicationContext(), "Failed to parse server response.", Toast.LENGTH_SHORT).show();
        }
    }

    // Utility method to clear all input fields
    private void clearFormFields() {
        // Clear text fields
        if (officeSpinner != null) officeSpinner.setText("");
        if (fullName != null) fullName.setText("");
        if (fullNameMala != null) fullNameMala.setText("");
        if (dob != null) dob.setText("");
        if (gender != null) gender.setText("");
        if (fatherMotherName != null) fatherMotherName.setText("");
        if (physicalStatus != null) physicalStatus.setText("");
        if (fileSelection != null) fileSelection.setText("No File Selected.");
        if (agentShopType != null) agentShopType.setText("");
        if (agentType != null) agentType.setText("");
        if (martialStatus != null) martialStatus.setText("");
        if (welfareMembership != null) welfareMembership.setText("");
        if (pan != null) pan.setText("");
        if (email != null) email.setText("");
        if (address != null) address.setText("");
        if (addressMala != null) addressMala.setText("");
        if (pincode != null) pincode.setText("");
        if (phone != null) phone.setText("");

        // Clear dropdowns and file selection labels
        if (employment != null) employment.setText("");
        if (qualification != null) qualification.setText("");
        if (agencyType != null) agencyType.setText("");
        if (bankName != null) bankName.setText("");
        if (branchName != null) branchName.setText("");
        if (ifsc != null) ifsc.setText("");
        if (accNumber != null) accNumber.setText("");
        if (fileSelectionNomination != null) fileSelectionNomination.setText("No File Selected.");
        if (idCardType != null) idCardType.setText("");
        if (ekycStatus != null) ekycStatus.setText("");
        if (percentDisability != null) percentDisability.setText("");
        if (type != null) type.setText("");
        if (welfareMembershipNumber != null) welfareMembershipNumber.setText("");
        if (fileSelectionAgreement != null) fileSelectionAgreement.setText("No File Selected.");
        if (udyamCer != null) udyamCer.setText("");
        if (fileSelectionUdhyam != null) fileSelectionUdhyam.setText("No File Selected.");
        if (fileSelectionImg != null) fileSelectionImg.setText("No File Selected.");
        if (fileSelectionSign != null) fileSelectionSign.setText("No File Selected.");
        if (password != null) password.setText("");
        if (newPassword != null) newPassword.setText("");

        // Clear nominee layout fields
        int childCount = nomineeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = nomineeLayout.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup nomineeGroup = (ViewGroup) child;
                for (int j = 0; j < nomineeGroup.getChildCount(); j++) {
                    View nomineeChild = nomineeGroup.getChildAt(j);
                    if (nomineeChild instanceof EditText) {
                        ((EditText) nomineeChild).setText(""); // Clear EditText fields
                    }
                }
            }
        }
    }

    /**
     * Generates user-friendly error messages based on the error type.
     */
    private String getErrorMessage(VolleyError error) {
        if (error.networkResponse != null) {
            switch (error.networkResponse.statusCode) {
                case 404:
                    return "Resource not found";
                case 500:
                    return "Server error";
                default:
                    return "Error code: " + error.networkResponse.statusCode;
            }
        } else if (error instanceof TimeoutError) {
            return "Request timed out. Please try again.";
        } else if (error instanceof NoConnectionError) {
            return "No network connection. Please check your connection and try again.";
        } else if (error.getMessage() != null) {
            return error.getMessage();
        } else {
            return "Unexpected error occurred";
        }
    }

    /**
     * Validates the nominee details before submission.
     * Returns true if all fields are non-empty, otherwise false.
     */
    private boolean validateNomineeDetails(String nomineeName, String dob, String relationship,
                                           String bankName, String branchName, String ifscCode) {
        return !nomineeName.isEmpty() && !dob.isEmpty() && !relationship.isEmpty()
                && !bankName.isEmpty() && !branchName.isEmpty() && !ifscCode.isEmpty();
    }

    /**
     * Appends a red asterisk to mandatory field labels.
     *
     * @param textView The TextView to be updated.
     * @param label    The label text to display.
     */
    private void markMandatoryField(TextView textView, String label) {
        SpannableString spannable = new SpannableString(label + " *");
        spannable.setSpan(new ForegroundColorSpan(Color.RED), label.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Validates a text field and shows an error on it if empty.
     *
     * @param editText     The TextInputEditText field to validate.
     * @param errorMessage The error message to display.
     */
    private boolean validateField(TextInputEditText editText, String errorMessage) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(errorMessage);
            return false; // Field is empty
        }
        return true; // Field is valid
    }

    private void saveToDatabase() {
        // Retrieve input from EditText fields
        String fullName = this.fullName.getText().toString().trim();
        String phone = this.phone.getText().toString().trim();
        String username = this.username.getText().toString().trim();
        String password = this.password.getText().toString().trim();

        // Save data to the database
        boolean isInserted = databaseHelper.insertUser(fullName, phone, username, password);

        // Show appropriate Toast message based on result
        if (isInserted) {
            Toast.makeText(this, "Registration successful!", Toast.LENGTH_SHORT).show();
            clearFields(); // Clear input fields after successful save

            // Navigate to the login screen
            Intent intent = new Intent(this, AgentLoginActivity.class);
            startActivity(intent);
            finish(); // Prevent returning to the registration screen
        } else {
            Toast.makeText(this, "Failed to save data. Please try again.", Toast.LENGTH_SHORT).show();
        }

        // Fetch and log all users for debugging
        List<User> allUsers = databaseHelper.getAllUsers();
        for (User user : allUsers) {
            Log.d("SQLiteHelperRegister", String.format(
                    "User ID: %d, Full Name: %s, Agency Code: %s, Phone: %s",
                    user.getId(), user.getFullName(), user.getUsername(), user.getPhone()));
        }

        if (allUsers.isEmpty()) {
            Log.d("SQLiteHelperRegister", "No users found in the database.");
        }
    }

    private void clearFields() {
        fullName.setText("");
        phone.setText("");
        password.setText("");
        newPassword.setText("");
    }

    public void sendToServer(final List<User> userList) {
        RequestQueue queue = Volley.newRequestQueue(this);
        SharedPreferences.Editor edtshow = sharedPreferences.edit();
        String key = sharedPreferences.getString("memberkey", "Error");
        String uuid = sharedPreferences.getString("uuid", "Error");
        String perin2 = sharedPreferences.getString("inithash", "Error");

        // Loop through the user list
        for (User user : userList) {
            try {
                // Get password and encode it
                String originalPassword = user.getPassword();
                String encodedPassword = encryptPassword(originalPassword);

                // Prepare JSON object
                JSONObject jsonParamseValue = new JSONObject();
                jsonParamseValue.put("uuid", uuid);
                jsonParamseValue.put("hash", perin2);
                jsonParamseValue.put("parameter", "agency_registration");
                jsonParamseValue.put("id", user.getId());
                jsonParamseValue.put("full_name", user.getFullName());
                jsonParamseValue.put("agency_code", user.getUsername());
                jsonParamseValue.put("phone", user.getPhone());
                jsonParamseValue.put("password", encodedPassword);

                // Log the request without its credentials
                Log.d("sendUserDetails", "Sending registration data for user ID: " + user.getId());

                // Create JsonObjectRequest
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.POST,
                        URLstring,
                        jsonParamseValue,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Log the server response
                                Log.d("sendUserDetails", "Response: " + response.toString());
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Log the error
                                Log.e("sendUserDetails", "Error: " + error.toString());
                            }
                        }
                );

                // Add the request to the queue
                queue.add(jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Encodes the password with Base64
    private String encryptPassword(String password) {
        try {
            byte[] bytes = password.getBytes("UTF-8");
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64-encoded password
    private String decryptPassword(String encryptedPassword) {
        try {
            byte[] bytes = Base64.decode(encryptedPassword, Base64.DEFAULT);
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    // on menu item click
    public void navmenuitems(View view) {

        switch (view.getId()) {

            case R.id.menu_item_1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            newrel.startAnimation(animation);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent results = new Intent(getApplicationContext(), ResultActivity.class);
                startActivity(results);
                break;


            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            newrel.startAnimation(animation);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent prize = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(prize);
                break;

            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            newrel.startAnimation(animation);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent prizecheck = new Intent(getApplicationContext(), PrizeCheckActivity.class);
                startActivity(prizecheck);
                break;

            case R.id.menu_item_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            newrel.startAnimation(animation);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent prizetype = new Intent(getApplicationContext(), PrizeClaimedActivity.class);
                startActivity(prizetype);
                break;

            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            newrel.startAnimation(animation);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent regagent = new Intent(getApplicationContext(), AgentLoginActivity.class);
                startActivity(regagent);
                break;

            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            newrel.startAnimation(animation);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent help = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(help);
                break;

            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            newrel.startAnimation(animation);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent faq = new Intent(getApplicationContext(), FaqActivity.class);
                startActivity(faq);
                break;
        }

    }

}
