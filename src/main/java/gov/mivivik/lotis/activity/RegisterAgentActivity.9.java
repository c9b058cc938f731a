package gov.mivivik.lotis.activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.textfield.TextInputEditText;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.AgencyType;
import gov.mivivik.lotis.pojo.AgentShopType;
import gov.mivivik.lotis.pojo.AgentType;
import gov.mivivik.lotis.pojo.Bank;
import gov.mivivik.lotis.pojo.Branch;
import gov.mivivik.lotis.pojo.DisabilityType;
import gov.mivivik.lotis.pojo.EKYCStatus;
import gov.mivivik.lotis.pojo.Employment;
import gov.mivivik.lotis.pojo.Gender;
import gov.mivivik.lotis.pojo.IDCardType;
import gov.mivivik.lotis.pojo.MaritalStatus;
import gov.mivivik.lotis.pojo.PhysicalStatus;
import gov.mivivik.lotis.pojo.Qualification;
import gov.mivivik.lotis.pojo.WelfareMembership;
import java.util.ArrayList;
import java.util.List;

/**
 * Registration form for an agent. Each validator reads one field, sets or clears that field's
 * inline error, and returns whether the field passed. The PDF validators report through a toast
 * and the label's text colour instead.
 */
public class RegisterAgentActivity extends AppCompatActivity {

    private ArrayList<EKYCStatus> ekycStatusList;
    private ArrayList<MaritalStatus> maritalStatusList;
    private ArrayList<WelfareMembership> welfareMemList;
    private ArrayList<AgencyType> agencyTypeList;
    private ArrayList<AgentType> agentTypeList;
    private ArrayList<AgentShopType> agentShopTypeList;
    private LinearLayout nomineeLayout; // LinearLayout to hold multiple nominee views
    private ArrayList<DisabilityType> disabilityTypeList;
    private ArrayList<Qualification> qualificationList;
    private ArrayList<Bank> bankList;
    private ArrayList<Branch> branchList;
    private ArrayList<IDCardType> idCardTypeList;
    View disabilityTypeLayout;
    LinearLayout udyamLayout,welfareNumberLayout;
    private TextInputEditText welfareMembershipNumber,udyamCer;
    private TextView fileSelection,fileSelectionUdhyam;
    private TextInputEditText username, password, newPassword, fullName, dob, fatherMotherName, percentDisability, address, pincode, fullNameMala, addressMala, phone, email, accNumber, aadhar, pan;
    private ArrayList<Employment> employmentList;
    private ArrayList<PhysicalStatus> physicalStatusList;
    private List<Gender> genderList;
    AutoCompleteTextView type, welfareMembership, ekycStatus, bankName, branchName, employment, qualification,
            martialStatus, gender, physicalStatus, agencyType, agentShopType, agentType,idCardType;

    /**
     * The text is trimmed, so a name made only of spaces counts as empty.
     */
    private boolean validateFullName() {
        String input = fullName.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            fullName.setError("Full Name is required");
            Log.d("Validation", "Full Name validation failed: Field is empty.");
            return false;
        } else {
            fullName.setError(null);
            Log.d("Validation", "Full Name validation passed.");
            return true;
        }
    }

    private boolean validateFullNameMala() {
        String input = fullNameMala.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            fullNameMala.setError("Full Name in Malayalam is required");
            return false;
        } else {
            fullNameMala.setError(null);
            return true;
        }
    }

    private boolean validateDob() {
        String input = dob.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            dob.setError("Date Of Birth is required");
            return false;
        } else {
            dob.setError(null);
            return true;
        }
    }

    /**
     * Accepts only trimmed text that equals, ignoring case, the name of an entry in genderList at
     * index 1 or later. The entry at index 0 is never matched, so typing its name fails. A list
     * with zero or one entries rejects every input. genderList must be set before this runs.
     */
    private boolean validateGender() {
        String input = gender.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            gender.setError("Gender is required");
            return false;
        }
        // Check against a predefined list
        for (int i = 1; i < genderList.size(); i++) {
            if (genderList.get(i).getName().equalsIgnoreCase(input)) {
                gender.setError(null);
                return true;
            }
        }
        gender.setError("Please select a valid gender from the list");
        return false;
    }

    private boolean validateFatherMotherName() {
        String input = fatherMotherName.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            fatherMotherName.setError("Father's/Mother's Name is required");
            return false;
        } else {
            fatherMotherName.setError(null);
            return true;
        }
    }

    /**
     * Uses the same list rule as validateGender: trimmed text is matched case-insensitively, and
     * index 0 is skipped.
     */
    private boolean validatePhysicalStatus() {
        String input = physicalStatus.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            physicalStatus.setError("Physical Status is required");
            return false;
        }
        // Check against a predefined list
        for (int i = 1; i < physicalStatusList.size(); i++) {
            if (physicalStatusList.get(i).getName().equalsIgnoreCase(input)) {
                physicalStatus.setError(null);
                return true;
            }
        }
        physicalStatus.setError("Please select a valid status from the list");
        return false;
    }

    private boolean validatePercentDisability() {
        String input = percentDisability.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            percentDisability.setError("Percentage Of Disability is required");
            return false;
        } else {
            percentDisability.setError(null);
            return true;
        }
    }

    /**
     * Uses the same list rule as validateGender, against disabilityTypeList.
     */
    private boolean validateType() {
        String input = type.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            type.setError("Type is required");
            return false;
        }
        // Check against a predefined list
        for (int i = 1; i < disabilityTypeList.size(); i++) {
            if (disabilityTypeList.get(i).getName().equalsIgnoreCase(input)) {
                type.setError(null);
                return true;
            }
        }
        type.setError("Please select a valid type from the list");
        return false;
    }

    /**
     * The label's text is the only sign that a file was chosen. The check fails only when the
     * trimmed label reads "No File Selected." in any letter case. Any other label text passes,
     * including an empty label. Every failed call shows a new toast.
     */
    private boolean validatePdf() {
        String input = fileSelection.getText().toString().trim();
        if ("No File Selected.".equalsIgnoreCase(input)) {
            Toast.makeText(this, "Pdf is required.", Toast.LENGTH_SHORT).show(); // Show the toast message
            Log.d("PdfFileSelection", "Pdf is required.");
            fileSelection.setTextColor(Color.RED); // Change text color to red
            return false;
        }
        else{
            Log.d("PdfFileSelection", "pdf is filled.");
            fileSelection.setTextColor(Color.BLACK); // Reset text color to black
            return true;
        }
    }


    private boolean validateUdyamCer() {
        String input = udyamCer.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            udyamCer.setError("This Field is required");
            return false;
        } else{
            udyamCer.setError(null);
            return true;
        }
    }

    /**
     * Uses the same label rule as validatePdf, but checks the Udyam label.
     */
    private boolean validateUdyamPdf() {
        String input = fileSelectionUdhyam.getText().toString().trim();
        if ("No File Selected.".equalsIgnoreCase(input)) {
            Toast.makeText(this, "Pdf for partnership or body corporate is required.", Toast.LENGTH_SHORT).show(); // Show the toast message
            Log.d("PdfFileSelection", "Pdf for partnership or body corporate is required.");
            fileSelectionUdhyam.setTextColor(Color.RED); // Change text color to red
            return false;
        }
        else{
            Log.d("PdfFileSelection", "udyam pdf is filled.");
            fileSelectionUdhyam.setTextColor(Color.BLACK); // Reset text color to black
            return true;
        }
    }

    private boolean validateWelfareNumber() {
        String input = welfareMembershipNumber.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            welfareMembershipNumber.setError("This Field is required");
            return false;
        } else {
            welfareMembershipNumber.setError(null);
            return true;
        }
    }

    /**
     * Uses the same list rule as validateGender, against agentShopTypeList.
     */
    private boolean validateAgentShopType() {
        String input = agentShopType.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            agentShopType.setError("Agent Shop Type is required");
            return false;
        }
        // Check against a predefined list
        for (int i = 1; i < agentShopTypeList.size(); i++) {
            if (agentShopTypeList.get(i).getName().equalsIgnoreCase(input)) {
                agentShopType.setError(null);
                return true;
            }
        }
        agentShopType.setError("Please select a valid type from the list");
        return false;
    }

    /**
     * Uses the same list rule as validateGender, against agentTypeList.
     */
    private boolean validateAgentType() {
        String input = agentType.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            agentType.setError("Agent Type is required");
            return false;
        }
        // Check against a predefined list
        for (int i = 1; i < agentTypeList.size(); i++) {
            if (agentTypeList.get(i).getName().equalsIgnoreCase(input)) {
                agentType.setError(null);
                return true;
            }
        }
        agentType.setError("Please select a valid type from the list");
        return false;
    }

    /**
     * Email is optional: empty text passes. Non-empty text must match Patterns.EMAIL_ADDRESS.
     */
    private boolean validateEmail() {
        String input = email.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            email.setError(null);
            return true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
            email.setError("Invalid email format");
            return false;
        } else {
            email.setError(null);
            return true;
        }
    }

    private boolean validateAddress() { // address english
        String input = address.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            address.setError("Address is required");
            return false;
        } else {
            address.setError(null);
            return true;
        }
    }

    private boolean validateAddressMala() { // address malayalam
        String input = addressMala.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            addressMala.setError("Address in Malayalam is required");
            return false;
        } else {
            addressMala.setError(null);
            return true;
        }
    }

    private boolean validatePhone() {
        String input = phone.getText().toString().trim();
        if (input.isEmpty()) {
            phone.setError("Phone number cannot be empty");
            return false;
        } else if (input.length() != 10 || !input.matches("\\d{10}")) { // Ensure exactly 10 digits
            phone.setError("Phone number must be exactly 10 digits");
            return false;
        } else {
            phone.setError(null);
            return true;
        }
    }

    /**
     * Uses the same list rule as validateGender, against employmentList.
     */
    private boolean validateEmployeement() {
        String input = employment.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            employment.setError("Employment is required");
            return false;
        }
        // Check against a predefined list
        for (int i = 1; i < employmentList.size(); i++) {
            if (employmentList.get(i).getName().equalsIgnoreCase(input)) {
                employment.setError(null);
                return true;
            }
        }
        employment.setError("Please select a valid employment from the list");
        return false;
    }

    /**
     * Uses the same list rule as validateGender, against qualificationList.
     */
    private boolean validateQualification() {
        String input = qualification.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            qualification.setError("Qualification is required");
            return false;
        }
        // Check against a predefined list
        for (int i = 1; i < qualificationList.size(); i++) {
            if (qualificationList.get(i).getName().equalsIgnoreCase(input)) {
                qualification.setError(null);
                return true;
            }
        }
        qualification.setError("Please select a valid qualification from the list");
        return false;
    }

    /**
     * Uses the same list rule as validateGender, against bankList.
     */
    private boolean validateBankName() {
        String input = bankName.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            bankName.setError("Bank Name is required");
            return false;
        }
        // Check against a predefined list
        for (int i = 1; i < bankList.size(); i++) {
            if (bankList.get(i).getName().equalsIgnoreCase(input)) {
                bankName.setError(null);
                return true;
            }
        }
        bankName.setError("Please select a valid Bank from the list");
        return false;
    }

    /**
     * Uses the same list rule as validateGender, against branchList.
     */
    private boolean validateBranchName() {
        String input = branchName.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            branchName.setError("Branch Name is required");
            return false;
        }
        // Check against a predefined list
        for (int i = 1; i < branchList.size(); i++) {
            if (branchList.get(i).getName().equalsIgnoreCase(input)) {
                branchName.setError(null);
                return true;
            }
        }
        branchName.setError("Please select a valid Branch from the list");
        return false;
    }

    /**
     * Uses the same list rule as validateGender, against idCardTypeList.
     */
    private boolean validateIDCardType() {
        String input = idCardType.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            idCardType.setError("ID Card Type is required");
            return false;
        }
        // Check against a predefined list
        for (int i = 1; i < idCardTypeList.size(); i++) {
            if (idCardTypeList.get(i).getName().equalsIgnoreCase(input)) {
                idCardType.setError(null);
                return true;
            }
        }
        idCardType.setError("Please select a valid Id Card Type from the list");
        return false;
    }

    private boolean validateAadhar() {
        String input = aadhar.getText().toString().trim();
        if (input.isEmpty()) {
            aadhar.setError("Aadhar number cannot be empty");
            return false;
        } else if (!input.matches("^[2-9][0-9]{11}$")) {
            aadhar.setError("Invalid Aadhar Number.");
            return false;
        } else {
            aadhar.setError(null);
            return true;
        }
    }

    /**
     * Besides the submit-time check, this attaches a watcher to pan that clears the error as soon
     * as the typed text matches the pattern. The watcher never sets an error.
     */
    private boolean validatePAN() {
        pan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher tests the raw text without trimming, so "ABCDE1234F " keeps its
                // error until the submit check trims it. Nothing upper-cases the input, so
                // "abcde1234f" fails both here and at submit.
                String input = s.toString();
                String panPattern = "^[A-Z]{5}[0-9]{4}[A-Z]$";
                if (input.matches(panPattern)) {
                    pan.setError(null); // Clear the error as soon as input is valid
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        String input = pan.getText().toString().trim();
        if (input.isEmpty()) {
            pan.setError("PAN number cannot be empty");
            return false;
        } else if (!input.matches("^[A-Z]{5}[0-9]{4}[A-Z]$")) {
            pan.setError("Invalid PAN Number.");
            return false;
        } else {
            pan.setError(null);
            return true;
        }
    }

    private boolean validateBankAccNumber() {
        String input = accNumber.getText().toString().trim();
        if (input.isEmpty()) {
            accNumber.setError("Bank Account number cannot be empty");
            return false;
        } else if (!input.matches("^[0-9]{9,18}$")) {
            accNumber.setError("Invalid Bank Account Number.");
            return false;
        } else {
            accNumber.setError(null);
            return true;
        }
    }

    private boolean validatePin() {
        String input = pincode.getText().toString().trim();
        if (input.isEmpty()) {
            pincode.setError("Pincode cannot be empty");
            return false;
        } else if (input.length() != 6 || !input.matches("\\d{6}")) { // Ensure exactly 6 digits
            pincode.setError("PIN must be 6 digits");
            return false;
        } else {
            pincode.setError(null);
            return true;
        }
    }


    /**
     * This field is optional: empty text passes. Non-empty text must match a name in
     * agencyTypeList at index 1 or later, ignoring case.
     */
    private boolean validateAgencyType() {
        String input = agencyType.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            agencyType.setError(null); // No error if field is empty
            return true; // Optional field should be valid if empty
        }
        // Check against the predefined list if the field is not empty
        boolean isValid = false;
        for (int i = 1; i < agencyTypeList.size(); i++) {
            if (agencyTypeList.get(i).getName().equalsIgnoreCase(input)) {
                agencyType.setError(null); // Clear the error
                isValid = true;
                break;
            }
        }
        if (!isValid) {
            agencyType.setError("Please select a valid type from the list");
        }
        return isValid;
    }

    /**
     * This field is optional, with the same matching rule as validateAgencyType, against
     * ekycStatusList.
     */
    private boolean validateEkyc() {
        String input = ekycStatus.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ekycStatus.setError(null); // No error if field is empty
            return true; // Optional field should be valid if empty
        }
        // Check against the predefined list if the field is not empty
        boolean isValid = false;
        for (int i = 1; i < ekycStatusList.size(); i++) {
            if (ekycStatusList.get(i).getName().equalsIgnoreCase(input)) {
                ekycStatus.setError(null); // Clear the error
                isValid = true;
                break;
            }
        }
        if (!isValid) {
            ekycStatus.setError("Please select a valid status from the list");
        }
        return isValid;
    }

    /**
     * This field is optional, with the same matching rule as validateAgencyType, against
     * maritalStatusList.
     */
    private boolean validateMaritalStatus() {
        String input = martialStatus.getText().toString().trim();
        Log.d("Validation", "Checking against input: " + input); // Log the input value
        if (TextUtils.isEmpty(input)) {
            martialStatus.setError(null); // No error if field is empty
            return true; // Optional field should be valid if empty
        }

        // Check against the predefined list if the field is not empty
        boolean isValid = false;
        for (int i = 1; i < maritalStatusList.size(); i++) {
            Log.d("Validation", "Checking against: " + maritalStatusList.get(i).getName()); // Log each list item
            if (maritalStatusList.get(i).getName().equalsIgnoreCase(input)) {
                martialStatus.setError(null); // Clear the error
                isValid = true;
                break;
            }
        }

        if (!isValid) {
            martialStatus.setError("Please select a valid status from the list");
        }

        return isValid;
    }


    /**
     * This field is optional, with the same matching rule as validateAgencyType, against
     * welfareMemList.
     */
    private boolean validateWelfareMem() {
        String input = welfareMembership.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            welfareMembership.setError(null); // No error if field is empty
            return true; // Optional field should be valid if empty
        }
        // Check against the predefined list if the field is not empty
        boolean isValid = false;
        for (int i = 1; i < welfareMemList.size(); i++) {
            if (welfareMemList.get(i).getName().equalsIgnoreCase(input)) {
                welfareMembership.setError(null); // Clear the error
                isValid = true;
                break;
            }
        }
        if (!isValid) {
            welfareMembership.setError("Please select a valid option from the list");
        }
        return isValid;
    }

    private boolean validateUsername() {
        String input = username.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            username.setError("Temporary Agency Code is required");
            return false;
        } else {
            username.setError(null);
            return true;
        }
    }

    /**
     * The password is not trimmed, so any leading or trailing space makes it fail the
     * no-whitespace rule.
     */
    private boolean validatePassword() {
        String input = password.getText().toString();
        if (!isValidPassword(input)) {
            password.setError("Password must be minimum 8 characters with at least 1 uppercase, 1 lowercase, 1 digit, and 1 special character");
            return false;
        } else {
            password.setError(null);
            return true;
        }
    }

    private boolean validateNewPassword() {
        String newPasswordStr = newPassword.getText().toString();
        if (!isValidPassword(newPasswordStr)) {
            newPassword.setError("Password must be minimum 8 characters with at least 1 uppercase, 1 lowercase, 1 digit, 1 special character and no spaces.");
            // The format check runs first. A confirmation that matches the password but breaks the
            // format rule shows the format message, not the mismatch message. The comparison is
            // exact and untrimmed.
            return false;
        } else if (!newPasswordStr.equals(password.getText().toString())) {
            newPassword.setError("Passwords do not match");
            return false;
        } else {
            newPassword.setError(null);
            return true;
        }
    }

    /**
     * Clears the error on a list selection or on any non-empty text, without checking the text
     * against the list. Only validateAgentShopType decides at submit time.
     */
    private void setupAgentShopTypeValidation() {
        agentShopType.setOnItemClickListener((parent, view, position, id) -> {
            agentShopType.setError(null); // Clear the error once a valid selection is made
        });

        agentShopType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    agentShopType.setError(null); // Clear the error when text is entered
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Every child of nomineeLayout must contain all six nominee ids, because a missing one makes
     * findViewById return null and the next line throws. With no children this returns true. Every
     * nominee is checked even after a failure, so all bad fields get marked.
     */
    private boolean validateNomineeDetails() {
        boolean allValid = true;

        // Loop through each nominee view in the LinearLayout
        for (int i = 0; i < nomineeLayout.getChildCount(); i++) {
            View nomineeView = nomineeLayout.getChildAt(i);

            // Get references to the EditText views inside each nominee layout
            TextInputEditText nomineeName = nomineeView.findViewById(R.id.nominee_name);
            TextInputEditText nomineeDob = nomineeView.findViewById(R.id.nominee_dob);
            TextInputEditText nomineeAddress = nomineeView.findViewById(R.id.nominee_address);
            TextInputEditText nomineeTicketAllotment = nomineeView.findViewById(R.id.nominee_ticket_allotment);
            TextInputEditText nomineeRelation = nomineeView.findViewById(R.id.nominee_relation);
            TextInputEditText nomineeAadhar = nomineeView.findViewById(R.id.nominee_aadhar);

            // Validate each field
            if (nomineeName.getText().toString().trim().isEmpty()) {
                nomineeName.setError("Name is required");
                allValid = false;
            } else {
                nomineeName.setError(null);
            }

            if (nomineeDob.getText().toString().trim().isEmpty()) {
                nomineeDob.setError("Date of Birth is required");
                allValid = false;
            } else {
                nomineeDob.setError(null);
            }

            if (nomineeAddress.getText().toString().trim().isEmpty()) {
                nomineeAddress.setError("Address is required");
                allValid = false;
            } else {
                nomineeAddress.setError(null);
            }

            String ticketAllotmentStr = nomineeTicketAllotment.getText().toString().trim();
            if (ticketAllotmentStr.isEmpty()) {
                nomineeTicketAllotment.setError("Ticket Allotment (%) is required");
                allValid = false;
            } else {
                try {
                    // Each nominee's allotment is checked on its own. "50" passes. "0" and "101"
                    // are out of range. "12.5" and "abc" throw NumberFormatException and get the
                    // format error. parseInt accepts "+50" and "007", which count as 50 and 7.
                    int ticketAllotment = Integer.parseInt(ticketAllotmentStr);
                    if (ticketAllotment <= 0 || ticketAllotment > 100) {
                        nomineeTicketAllotment.setError("Value must be between 1 and 100");
                        allValid = false;
                    } else {
                        nomineeTicketAllotment.setError(null);
                    }
                } catch (NumberFormatException e) {
                    nomineeTicketAllotment.setError("Invalid number format");
                    allValid = false;
                }
            }

            if (nomineeRelation.getText().toString().trim().isEmpty()) {
                nomineeRelation.setError("Relation is required");
                allValid = false;
            } else {
                nomineeRelation.setError(null);
            }

            String aadharStr = nomineeAadhar.getText().toString().trim();
            if (aadharStr.isEmpty()) {
                nomineeAadhar.setError("Aadhar is required");
                allValid = false;
            } else if (!aadharStr.matches("^[2-9][0-9]{11}$")) {
                nomineeAadhar.setError("Invalid Aadhar number");
                allValid = false;
            } else {
                nomineeAadhar.setError(null);
            }
        }

        return allValid;
    }


    /**
     * The password needs at least eight non-whitespace characters, with at least one uppercase
     * letter, one lowercase letter, one digit, and one of @#$%^&+=!. "Abcdef1!" passes. "Abcdefg1"
     * fails because it has no special character. "Abcdef1?" fails because "?" is not in the set.
     * "Abc def1!" fails because of the space.
     */
    private boolean isValidPassword(String password) {
        String pattern = "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[@#$%^&+=!])[^\\s]{8,}$";
        return password.matches(pattern);
    }

    /**
     * Uses &= instead of && so every validator runs and marks its own field. With
     * short-circuiting, the first failure would stop the chain and later invalid fields would show
     * no error. The result is true only when every check that ran passed.
     */
    private boolean isFormValid() {
        boolean isValid = true;
        isValid &= validateOffice();
        isValid &= validateFullName();
        isValid &= validateFullNameMala();
        isValid &= validateDob();
        isValid &= validateAddress();
        isValid &= validatePin();
        isValid &= validateGender();
        isValid &= validateFatherMotherName();
        isValid &= validatePhysicalStatus();
        isValid &= validateAgentShopType();
        isValid &= validateAgentType();
        isValid &= validateAddressMala();
        isValid &= validateEmployeement();
        isValid &= validateQualification();
        isValid &= validateBankName();
        isValid &= validateBranchName();
        isValid &= validateIDCardType();
        isValid &= validateAadhar();
        isValid &= validateBankAccNumber();
        isValid &= validatePhone();
        isValid &= validatePassword();
        isValid &= validateNewPassword();
        isValid &= validateNomineeDetails();
        isValid &= validateFileSelection();
        isValid &= validatePAN();

        // Optional fields are checked only when they hold text. An empty optional field never
        // makes the form invalid.
        if (!isEmpty(agencyType.getText().toString().trim())) {
            isValid &= validateAgencyType();
        }

        if (!isEmpty(ekycStatus.getText().toString().trim())) {
            isValid &= validateEkyc();
        }

        if (!isEmpty(martialStatus.getText().toString().trim())) {
            isValid &= validateMaritalStatus();
        }

        if (!isEmpty(welfareMembership.getText().toString().trim())) {
            isValid &= validateWelfareMem();
        }
        if (!isEmpty(email.getText().toString().trim())) {
            isValid &= validateEmail();
        }

        // These groups are validated only while their layout is visible. When a layout is hidden,
        // its fields and any error still shown on them have no effect on the result.
        if (disabilityTypeLayout.getVisibility() == View.VISIBLE) {
            Log.e("GetPhysicalStatusId", "physicalStatusId is 2 and layout is visible");
            // Validate type, percentage of disability, and file selection
            isValid &= validateType();
            isValid &= validatePercentDisability();
            isValid &= validatePdf();
        }
        if (welfareNumberLayout.getVisibility() == View.VISIBLE) {
            Log.e("WelfareMembershipLayout", "welfareNumberLayout is yes and layout is visible");
            // Validate welfare membership number
            isValid &= validateWelfareNumber();
        }

        if (udyamLayout.getVisibility() == View.VISIBLE) {
            Log.e("GetUdyamLayout", "udyamLayout is selected and layout is visible");
            // Validate Udyam certificate and its file selection
            isValid &= validateUdyamCer();
            isValid &= validateUdyamPdf();
        }
        return isValid;
    }
}
