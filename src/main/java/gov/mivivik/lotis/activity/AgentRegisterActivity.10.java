package gov.mivivik.lotis.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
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

public class AgentRegisterActivity extends AppCompatActivity {

    private  AutoCompleteTextView officeSpinner;
    private TextInputEditText accNumber;
    private TextInputEditText fullName, fullNameMala;
    private TextInputEditText dob;
    private TextInputEditText fatherMotherName, percentDisability;
    private TextInputEditText pan, welfareMembershipNumber, udyamCer;
    private TextInputEditText email;
    private TextInputEditText address;
    private TextInputEditText addressMala;
    private TextInputEditText pincode;
    private TextInputEditText phone;
    private  LinearLayout nomineeLayout;
    private TextView fileSelection, fileSelectionNomination, fileSelectionAgreement, fileSelectionUdhyam, fileSelectionSign, fileSelectionImg;
    private TextInputEditText username;
    private TextInputEditText password;
    private TextInputEditText newPassword;
    private TextInputEditText ifsc;
    private SQLiteHelper databaseHelper;
    AutoCompleteTextView employment,bankName,branchName,
            qualification,agencyType,gender,martialStatus,physicalStatus,idCardType,ekycStatus,type,agentType,agentShopType,welfareMembership;

    private static RelativeLayout newrel;
    private ImageView abovenav;

    private static CardView cardnav;

    SharedPreferences sharedPreferences;
    private String URLstring="https://service.example/mobapp/index.php/Ws/mobileappredirect";

    private void clearFormFields() {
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
        if (username != null) username.setText("");
        if (password != null) password.setText("");
        if (newPassword != null) newPassword.setText("");

        // Clear every text field inside the dynamically added nominee rows
        int numChildren = nomineeLayout.getChildCount();
        for (int i = 0; i < numChildren; i++) {
            View child = nomineeLayout.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup groupChild = (ViewGroup) child;
                int numGrandChildren = groupChild.getChildCount();
                for (int j = 0; j < numGrandChildren; j++) {
                    View grandChild = groupChild.getChildAt(j);
                    if (grandChild instanceof EditText) {
                        ((EditText) grandChild).setText("");
                    }
                }
            }
        }
    }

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
        } else {
            return error.getMessage() != null ? error.getMessage() : "Unexpected error occurred";
        }
    }


    private boolean validateNomineeDetails(String selectedJob, String nomineeName, String nomineeMobile, String nomineeAadhaarNumber, String nomineeDob, String nomineeAddress) {
        return !selectedJob.isEmpty() && !nomineeName.isEmpty() && !nomineeMobile.isEmpty() && !nomineeAadhaarNumber.isEmpty() && !nomineeDob.isEmpty() && !nomineeAddress.isEmpty();
    }

    private void markMandatoryField(TextView fieldView, String fieldName) {
        SpannableString spannable = new SpannableString(fieldName + " *");
        spannable.setSpan(new ForegroundColorSpan(Color.RED), fieldName.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fieldView.setText(spannable);
    }

    private boolean validateField(TextInputEditText field, String fieldName) {
        String value = field.getText().toString().trim();
        if (value.isEmpty()) {
            field.setError(fieldName);
            return false;
        }
        return true;
    }


    private void saveToDatabase() {

        String full_name = fullName.getText().toString().trim();
        String phoneno = phone.getText().toString().trim();
        String agency_code = username.getText().toString().trim();
        String pass = password.getText().toString().trim();


        boolean isInserted = databaseHelper.insertUser(full_name, phoneno, agency_code, pass);
        if (isInserted) {
            Toast.makeText(this, "Registration successful!", Toast.LENGTH_SHORT).show();
            clearFields();
            startActivity(new Intent(this, AgentLoginActivity.class));
            finish();
        } else {
            Toast.makeText(this, "Failed to save data. Please try again.", Toast.LENGTH_SHORT).show();
        }

        List<User> userList = databaseHelper.getAllUsers();
        for (User user : userList) {
            Log.d("SQLiteHelperRegister", String.format("User ID: %d, Full Name: %s, Agency Code: %s, Phone: %s",
                    user.getId(), user.getFullName(), user.getUsername(), user.getPhone()));
        }

        if (userList.isEmpty()) {
            Log.d("SQLiteHelperRegister", "No users found in the database.");
        }
    }


    private void clearFields() {
        fullName.setText("");
        phone.setText("");
        username.setText("");
        password.setText("");
        newPassword.setText("");
    }

    public void sendToServer(List<User> userList) {
        RequestQueue queue = Volley.newRequestQueue(this);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        String memberkey = sharedPreferences.getString("memberkey", "Error");
        String uuid = sharedPreferences.getString("uuid", "Error");
        String inithash = sharedPreferences.getString("inithash", "Error");

        for (User user : userList) {
            try {
                String originalPassword = user.getPassword();

                String encryptedPassword = encryptPassword(originalPassword);

                JSONObject userData = new JSONObject();
                userData.put("uuid", uuid);
                userData.put("hash", inithash);
                userData.put("parameter", "agency_registration");

                userData.put("id", user.getId());
                userData.put("full_name", user.getFullName());
                userData.put("agency_code", user.getUsername());
                userData.put("phone", user.getPhone());
                userData.put("password", encryptedPassword);

                Log.d("sendUserDetails", "Sending JSON Data for user ID: " + user.getId());

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URLstring, userData,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("sendUserDetails", "Response: " + response.toString());
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("sendUserDetails", "Error: " + error.toString());
                            }
                        });

                queue.add(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Base64 encoding only; this is not real encryption
    private String encryptPassword(String password) {
        try {
            byte[] bytes = password.getBytes("UTF-8");
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String decryptPassword(String encryptedPassword) {
        try {
            byte[] decodedBytes = Base64.decode(encryptedPassword, Base64.DEFAULT);
            return new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }



    public void navmenuitems(View v) {
        switch( v.getId()) {
            case R.id.menu_item_1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            newrel.startAnimation(fadeOut);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            newrel.startAnimation(fadeOut);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent intent2 = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent2);
                break;
            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            newrel.startAnimation(fadeOut);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent intent3 = new Intent(getApplicationContext(), PrizeCheckActivity.class);
                startActivity(intent3);
                break;
            case R.id.menu_item_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            newrel.startAnimation(fadeOut);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent intent4 = new Intent(getApplicationContext(), PrizeClaimedActivity.class);
                startActivity(intent4);
                break;
            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            newrel.startAnimation(fadeOut);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent intent5 = new Intent(getApplicationContext(), AgentLoginActivity.class);
                startActivity(intent5);
                break;
            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            newrel.startAnimation(fadeOut);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent intent6 = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(intent6);
                break;
            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newrel.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            newrel.startAnimation(fadeOut);
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                Intent intent7 = new Intent(getApplicationContext(), FaqActivity.class);
                startActivity(intent7);
                break;
        }
    }

}
