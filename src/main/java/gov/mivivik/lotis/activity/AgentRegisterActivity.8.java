package gov.mivivik.lotis.activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.AutoCompleteTextView;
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
import gov.mivivik.lotis.pojo.EKYCStatusAdapter;
import gov.mivivik.lotis.pojo.Employment;
import gov.mivivik.lotis.pojo.Gender;
import gov.mivivik.lotis.pojo.IDCardType;
import gov.mivivik.lotis.pojo.IDCardTypeAdapter;
import gov.mivivik.lotis.pojo.MaritalStatus;
import gov.mivivik.lotis.pojo.Office;
import gov.mivivik.lotis.pojo.PhysicalStatus;
import gov.mivivik.lotis.pojo.Qualification;
import java.util.ArrayList;
import java.util.List;

/**
 * Registration form screen. Each validate method reads one field and trims it. It sets or clears
 * that field's error and returns whether the value is acceptable. Dropdown fields pass only when
 * the text matches an entry name, ignoring case.
 */
public class AgentRegisterActivity extends AppCompatActivity {
    //Views
    AutoCompleteTextView idCardType, ekycStatus;
    AutoCompleteTextView agencyType, agentShopType, agentType, bankName, branchName, employment, gender, martialStatus, physicalStatus, qualification, type;
    private AutoCompleteTextView officeSpinner;
    private TextInputEditText aadhar, pan, pincode;
    private TextInputEditText accNumber, address, addressMala, dob, email, fatherMotherName, fullName, fullNameMala, percentDisability, phone, udyamCer, welfareMembershipNumber;
    private TextView fileSelection, fileSelectionUdhyam;
    /**
     * Stays 0 until an item is picked. 0 is the id of the "--Select ID Card Type--" prompt entry,
     * so 0 means nothing has been chosen.
     */
    private int selectedIdCardTypeId = 0;
    //ArrayList
    private ArrayList<IDCardType> idCardTypeList;
    private ArrayList<EKYCStatus> ekycStatusList;
    private ArrayList<AgencyType> agencyTypeList;
    private ArrayList<AgentShopType> agentShopTypeList;
    private ArrayList<AgentType> agentTypeList;
    private ArrayList<Bank> bankList;
    private ArrayList<Branch> branchList;
    private ArrayList<DisabilityType> disabilityTypeList;
    private ArrayList<Employment> employmentList;
    private List<Gender> genderList;
    private ArrayList<MaritalStatus> maritalStatusList;
    private ArrayList<Office> officeList;
    private ArrayList<PhysicalStatus> physicalStatusList;
    private ArrayList<Qualification> qualificationList;

    /**
     * Appends to idCardTypeList, which must already exist. A second call adds both entries again,
     * so the dropdown shows duplicates.
     */
    private void retrieveIDCardType(){
        Log.d("retrieveIDCardType", "Starting hardcoded idcard type retrieval");

        // 1. Hardcode your data directly. No network call needed.
        idCardTypeList.add(new IDCardType(0,"--Select ID Card Type--"));
        idCardTypeList.add(new IDCardType(1,"Electronic ID Card"));

        // 2. Now, update the UI with your new hardcoded list.
        IDCardTypeAdapter statusAdapter = new IDCardTypeAdapter(this, R.layout.custom_spinner_dropdown_item, idCardTypeList);
        // The null check guards against the field not being bound yet. In that case no adapter or
        // listeners are attached.
        if (idCardType == null) {
            Log.d("retrieveIDCardType", "status null");
        }
        if (idCardType != null) {
            Log.d("retrieveIDCardType", "status not null");
            idCardType.setAdapter(statusAdapter);
            idCardType.setOnTouchListener((v, event) -> {
                String enteredText = idCardType.getText() != null ? idCardType.getText().toString() : "";
                Log.d("retrieveIDCardType", "Text entered in AutoCompleteTextView: " + enteredText);
                // An empty field restores the full list before opening the dropdown, because an
                // earlier filter may have narrowed the adapter.
                if (enteredText.isEmpty()) {
                    statusAdapter.resetToOriginalList();
                    idCardType.showDropDown();
                } else {
                    Log.d("retrieveIDCardType", "Filtering list with text: " + enteredText);
                    statusAdapter.getFilter().filter(enteredText);
                }
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally (focus, cursor, keyboard) after the dropdown is shown or filtered.
                return false;
            });

            // The clicked item comes from the adapter's current filtered view, so the position is
            // resolved through the parent rather than idCardTypeList.
            idCardType.setOnItemClickListener((parent, view1, position, id1) -> {
                IDCardType selectedOffice = (IDCardType) parent.getItemAtPosition(position);
                int id = selectedOffice.getId();
                Log.d("retrieveIdCardType", "Selected ID: " + id + ", Name: " + selectedOffice.getName());
                // Set only from a dropdown click. Typing a matching name without picking it leaves
                // the earlier value, even though validateIDCardType accepts the text.
                selectedIdCardTypeId = id;
            });
        } else {
            Log.e("retrieveIDCardType", "AutoCompleteTextView 'status' is null.");
        }
    }

    /**
     * Appends to ekycStatusList, which must already exist. Calling it again duplicates every
     * entry. Unlike the ID card field, no item-click listener is set, so no selected id is stored.
     */
    private void retrieveEKYCStatus(){
        Log.d("retrieveEKYCStatus", "Starting hardcoded ekyc status retrieval");

        // 1. Hardcode your data directly. No network call needed.
        ekycStatusList.add(new EKYCStatus(0, "-- Select Status --"));
        ekycStatusList.add(new EKYCStatus(1, "Not Done"));
        ekycStatusList.add(new EKYCStatus(2, "Pending"));
        ekycStatusList.add(new EKYCStatus(3, "Aadhar ID verified"));
        ekycStatusList.add(new EKYCStatus(4, "Aadhar Linked with PAN"));
        // This name contains a newline, and validateEkyc compares trimmed field text against it
        // exactly except for case. The field text must therefore contain the same newline to
        // match.
        ekycStatusList.add(new EKYCStatus(5, "Aadhar Not Linked\nwith PAN"));

        // 2. Now, update the UI with your new hardcoded list.
        EKYCStatusAdapter ekycStatusAdapter = new EKYCStatusAdapter(this, R.layout.custom_spinner_dropdown_item, ekycStatusList);



        if (ekycStatus == null) {
            Log.d("retrieveEKYCStatus", "status null");
        }

        if (ekycStatus != null) {
            Log.d("retrieveEKYCStatus", "status not null");
            ekycStatus.setAdapter(ekycStatusAdapter);
            ekycStatus.setOnTouchListener((v, event) -> {
                String enteredText = ekycStatus.getText() != null ? ekycStatus.getText().toString() : "";
                Log.d("retrieveEKYCStatus", "Text entered in AutoCompleteTextView: " + enteredText);
                if (enteredText.isEmpty()) {
                    ekycStatusAdapter.resetToOriginalList();
                    ekycStatus.showDropDown();
                } else {
                    Log.d("retrieveEKYCStatus", "Filtering list with text: " + enteredText);
                    ekycStatusAdapter.getFilter().filter(enteredText);
                }
                return false;
            });

        } else {
            Log.e("retrieveEKYCStatus", "AutoCompleteTextView 'status' is null.");
        }
    }

    private boolean validateOffice() {
        // Surrounding whitespace is ignored, so " Office " matches "office" through
        // equalsIgnoreCase.
        String enterName = officeSpinner.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            officeSpinner.setError("Office is required");
            return false;
        }

        boolean isValid = false;
        // Starts at index 1 so the entry at index 0 never counts as a valid choice. In the
        // hardcoded lists shown here, index 0 is the "--Select ...--" prompt, so typing the prompt
        // text back into the field fails. The other validators below use the same loop.
        for (int i = 1; i < officeList.size(); i++) {
            if (officeList.get(i).getName().equalsIgnoreCase(enterName)) {
                isValid = true;
                break;
            }
        }

        if (!isValid) {
            officeSpinner.setError("Please select a valid office from the list");
            return false;
        } else {
            officeSpinner.setError(null);
            return true;
        }
    }
    
    private boolean validateFullName() {
        String enterName = fullName.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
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
        String enterName = fullNameMala.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            fullNameMala.setError("Full Name in Malayalam is required");
            return false;
        } else {
            fullNameMala.setError(null);
            return true;
        }
    }

    /**
     * Checks presence only. No date format or range is checked here.
     */
    private boolean validateDob() {
        String enterName = dob.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            dob.setError("Date Of Birth is required");
            return false;
        } else {
            dob.setError(null);
            return true;
        }
    }

    private boolean validateGender() {
        // Get the user's input from the AutoCompleteTextView's text field.
        String enteredText = gender.getText().toString().trim();

        // Step 1: Check if the field is empty.
        if (TextUtils.isEmpty(enteredText)) {
            gender.setError("Gender is required");
            return false;
        }

        // Step 2: Check if the entered text matches any item in 'genderList'.
        // We use an index of 1 to skip the header entry.
        boolean isValidSelection = false;
        // Uses a List rather than an ArrayList, but follows the same rule: skip index 0 and match
        // names ignoring case.
        for (int i = 1; i < genderList.size(); i++) {
            // Use ignorecase to handle differences in capitalization.
            if (genderList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break; // We found a match, so we can stop searching.
            }
        }

        // Step 3: If no match was found in the loop, the input is invalid.
        if (!isValidSelection) {
            gender.setError("Please select a valid gender from the list");
            return false;
        } else {
            gender.setError(null);
            return true;
        }
    }

    private boolean validateFatherMotherName(){
        String enterName = fatherMotherName.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            fatherMotherName.setError("Father's/Mother's Name is required");
            return false;
        } else {
            fatherMotherName.setError(null);
            return true;
        }
    }

    private boolean validatePhysicalStatus(){
        String enteredText = physicalStatus.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            physicalStatus.setError("Physical Status is required");
            return false;
        }

        boolean isValidSelection = false;
        for (int i = 1; i < physicalStatusList.size(); i++) {
            if (physicalStatusList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }
        if (!isValidSelection) {
            physicalStatus.setError("Please select a valid status from the list");
            return false;
        } else {
            physicalStatus.setError(null);
            return true;
        }
    }

    /**
     * Checks presence only. No numeric parsing or 0 to 100 range is applied.
     */
    private boolean validatePercentDisability() {
        String enterName = percentDisability.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            percentDisability.setError("Percentage Of Disability is required");
            return false;
        } else {
            percentDisability.setError(null);
            return true;
        }
    }

    private boolean validateType(){
        String enteredText = type.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            type.setError("Type is required");
            return false;
        }
        boolean isValidSelection = false;
        // The disability type field is checked against disabilityTypeList, not a list named after
        // the field.
        for (int i = 1; i < disabilityTypeList.size(); i++) {
            if (disabilityTypeList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }
        if (!isValidSelection) {
            type.setError("Please select a valid type from the list");
            return false;
        } else {
            type.setError(null);
            return true;
        }
    }

    /**
     * Only the exact placeholder label "No File Selected." (any case) fails. Any other label,
     * including an empty one, counts as a selected file. The error appears as a toast plus red
     * text, because a TextView has no input error.
     */
    private boolean validatePdf() {
        String pdfName = fileSelection.getText().toString().trim();
        if ("No File Selected.".equalsIgnoreCase(pdfName)) {
            Toast.makeText(this, "Pdf is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Pdf is required.");
            fileSelection.setTextColor(Color.RED);
            return false;
        } else {
            Log.d("PdfFileSelection", "pdf is filled.");
            fileSelection.setTextColor(Color.BLACK);
            return true;
        }
    }

    private boolean validateUdyamCer(){
        String enterName = udyamCer.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            udyamCer.setError("This Field is required");
            return false;
        } else {
            udyamCer.setError(null);
            return true;
        }
    }

    /**
     * Same placeholder rule as validatePdf, applied to the second file label.
     */
    private boolean validateUdyamPdf(){
        String pdfName = fileSelectionUdhyam.getText().toString().trim();
        if ("No File Selected.".equalsIgnoreCase(pdfName)) {
            Toast.makeText(this, "Pdf for partnership or body corporate is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Pdf for partnership or body corporate is required.");
            fileSelectionUdhyam.setTextColor(Color.RED);
            return false;
        } else {
            Log.d("PdfFileSelection", "udyam pdf is filled.");
            fileSelectionUdhyam.setTextColor(Color.BLACK);
            return true;
        }
    }

    private boolean validateWelfareNumber(){
        String enterName = welfareMembershipNumber.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            welfareMembershipNumber.setError("This Field is required");
            return false;
        } else {
            welfareMembershipNumber.setError(null);
            return true;
        }
    }

    private boolean validateAgentShopType(){
        String enteredText = agentShopType.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            agentShopType.setError("Agent Shop Type is required");
            return false;
        }
        boolean isValidSelection = false;
        for (int i = 1; i < agentShopTypeList.size(); i++) {
            if (agentShopTypeList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }
        if (!isValidSelection) {
            agentShopType.setError("Please select a valid type from the list");
            return false;
        } else {
            agentShopType.setError(null);
            return true;
        }
    }

    private boolean validateAgentType(){
        String enteredText = agentType.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            agentType.setError("Agent Type is required");
            return false;
        }
        boolean isValidSelection = false;
        for (int i = 1; i < agentTypeList.size(); i++) {
            if (agentTypeList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }
        if (!isValidSelection) {
            agentType.setError("Please select a valid type from the list");
            return false;
        } else {
            agentType.setError(null);
            return true;
        }
    }

    private boolean validateEmail(){
        String enterName = email.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            // Email is optional
            email.setError(null);
            return true;
        } else {
            // Format is checked against the platform email pattern only when something is entered.
            if (!Patterns.EMAIL_ADDRESS.matcher(enterName).matches()) {
                email.setError("Invalid email format");
                return false;
            } else {
                email.setError(null);
                return true;
            }
        }
    }

    private boolean validateAddress() {
        String enterName = address.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            address.setError("Address is required");
            return false;
        } else {
            address.setError(null);
            return true;
        }
    }

    private boolean validateAddressMala() {
        String enterName = addressMala.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            addressMala.setError("Address in Malayalam is required");
            return false;
        } else {
            addressMala.setError(null);
            return true;
        }
    }

    private boolean validatePhone() {
        String enterNumber = phone.getText().toString().trim();
        if (enterNumber.isEmpty()) {
            phone.setError("Phone number cannot be empty");
            return false;
        } else if (enterNumber.length() != 10 || !enterNumber.matches("\\d{10}")) {
            phone.setError("Phone number must be exactly 10 digits");
            return false;
        } else {
            phone.setError(null);
            return true;
        }
    }

    private boolean validateEmployeement(){
        String enteredText = employment.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            employment.setError("Employment is required");
            return false;
        }

        boolean isValidSelection = false;
        for (int i = 1; i < employmentList.size(); i++) {
            if (employmentList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }

        if (!isValidSelection) {
            employment.setError("Please select a valid employment from the list");
            return false;
        } else {
            employment.setError(null);
            return true;
        }
    }

    private boolean validateQualification(){
        String enteredText = qualification.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            qualification.setError("Qualification is required");
            return false;
        }

        boolean isValidSelection = false;
        for (int i = 1; i < qualificationList.size(); i++) {
            if (qualificationList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }

        if (!isValidSelection) {
            qualification.setError("Please select a valid qualification from the list");
            return false;
        } else {
            qualification.setError(null);
            return true;
        }
    }

    private boolean validateBankName() {
        String enteredText = bankName.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            bankName.setError("Bank Name is required");
            return false;
        }

        boolean isValidSelection = false;
        for (int i = 1; i < bankList.size(); i++) {
            if (bankList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }

        if (!isValidSelection) {
            bankName.setError("Please select a valid Bank from the list");
            return false;
        } else {
            bankName.setError(null);
            return true;
        }
    }

    private boolean validateBranchName() {
        String enteredText = branchName.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            branchName.setError("Branch Name is required");
            return false;
        }

        boolean isValidSelection = false;
        for (int i = 1; i < branchList.size(); i++) {
            if (branchList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }

        if (!isValidSelection) {
            branchName.setError("Please select a valid Branch from the list");
            return false;
        } else {
            branchName.setError(null);
            return true;
        }
    }

    private boolean validateIDCardType(){

        String enteredText = idCardType.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            idCardType.setError("ID Card Type is required");
            return false;
        }

        boolean isValidSelection = false;
        for (int i = 1; i < idCardTypeList.size(); i++) {
            if (idCardTypeList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }

        if (!isValidSelection) {
            idCardType.setError("Please select a valid Id Card Type from the list");
            return false;
        } else {
            idCardType.setError(null);
            return true;
        }
    }

    private boolean validateAadhar(){
        String enterNumber = aadhar.getText().toString().trim();
        if (enterNumber.isEmpty()) {
            aadhar.setError("Aadhar number cannot be empty");
            return false;
        } else if (!enterNumber.matches("^[2-9][0-9]{11}$")) {
            aadhar.setError("Invalid Aadhar Number.");
            return false;
        } else {
            aadhar.setError(null);
            return true;
        }
    }

    private boolean validatePAN(){
        String enterNumber = pan.getText().toString().trim();
        if (enterNumber.isEmpty()) {
            pan.setError("PAN number cannot be empty");
            return false;
        } else if (!enterNumber.matches("^[A-Z]{5}[0-9]{4}[A-Z]$")) {
            pan.setError("Invalid PAN Number.");
            return false;
        } else {
            pan.setError(null);
            return true;
        }
    }

    private boolean validateBankAccNumber() {
        String enterNumber = accNumber.getText().toString().trim();
        if (enterNumber.isEmpty()) {
            accNumber.setError("Bank Account number cannot be empty");
            return false;
        } else if (!enterNumber.matches("^[0-9]{9,18}$")) {
            accNumber.setError("Invalid Bank Account Number.");
            return false;
        } else {
            accNumber.setError(null);
            return true;
        }
    }

    private boolean validatePin() {
        String enterNumber = pincode.getText().toString().trim();
        if (enterNumber.isEmpty()) {
            pincode.setError("Pincode cannot be empty");
            return false;
        } else if (enterNumber.length() != 6 || !enterNumber.matches("\\d{6}")) {
            pincode.setError("PIN must be 6 digits");
            return false;
        } else {
            pincode.setError(null);
            return true;
        }
    }

    private boolean validateAgencyType(){
        String enteredText = agencyType.getText().toString().trim();

        // Field is optional, so empty is OK.
        if (TextUtils.isEmpty(enteredText)) {
            agencyType.setError(null); // Ensure any previous error is cleared
            return true;
        }

        boolean isValidSelection = false;
        for (int i = 1; i < agencyTypeList.size(); i++) {
            if (agencyTypeList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }

        if (!isValidSelection) {
            agencyType.setError("Please select a valid type from the list");
            return false;
        } else {
            agencyType.setError(null);
            return true;
        }
    }

    private boolean validateEkyc(){
        String enteredText = ekycStatus.getText().toString().trim();

        // E-KYC status is optional in the same way: empty passes and clears any earlier error.
        if (TextUtils.isEmpty(enteredText)) {
            ekycStatus.setError(null); // Ensure any previous error is cleared
            return true;
        }

        boolean isValidSelection = false;
        for (int i = 1; i < ekycStatusList.size(); i++) {
            if (ekycStatusList.get(i).getName().equalsIgnoreCase(enteredText)) {
                isValidSelection = true;
                break;
            }
        }

        if (!isValidSelection) {
            ekycStatus.setError("Please select a valid status from the list");
            return false;
        } else {
            ekycStatus.setError(null);
            return true;
        }
    }

    private boolean validateMaritalStatus(){
        String enteredText = martialStatus.getText().toString().trim();
        Log.d("Validation", "Checking against input: " + enteredText);
        // Marital status is optional. Empty passes and clears any earlier error.
        if (TextUtils.isEmpty(enteredText)) {
            martialStatus.setError(null); // Ensure any previous error is cleared
            return true;
        }

        boolean isValidSelection = false;
        for (int i = 1; i < maritalStatusList.size(); i++) {
            Log.d("Validation", "Checking against: " + maritalStatusList.get(i).getName());
            if (maritalStatusList.get(i).getName().equalsIgnoreCase(enteredText)) {

                isValidSelection = true;
                break;
            }
        }

        if (!isValidSelection) {
            martialStatus.setError("Please select a valid status from the list");
            return false;
        } else {
            martialStatus.setError(null);
            return true;
        }
    }
}
