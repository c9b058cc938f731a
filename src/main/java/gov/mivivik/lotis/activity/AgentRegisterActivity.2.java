package gov.mivivik.lotis.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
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
import gov.mivivik.lotis.pojo.Nominee;
import gov.mivivik.lotis.pojo.Office;
import gov.mivivik.lotis.pojo.PhysicalStatus;
import gov.mivivik.lotis.pojo.Qualification;
import gov.mivivik.lotis.pojo.WelfareMembership;
import gov.mivivik.lotis.util.Utils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Registration form for a new agent. It validates each field when it loses focus, checks the whole
 * form on Register, and asks for a no-nominee confirmation before sending when no nominee is
 * entered.
 */
public class AgentRegisterActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    View disabilityTypeLayout, disabilityUploadPdfLayout;
    private TextInputEditText username, password, newPassword;

    String passwordInput;
    private ImageView abovenav, hamburgimg;
    ImageView userImage;
    private static RelativeLayout newrel, relativeLayoutmenu;
    private static CardView cardnav, card;
    AutoCompleteTextView bankName, branchName, type, physicalStatus, agentType, agentShopType, gender, martialStatus, welfareMembership, employment, qualification;
    AutoCompleteTextView agencyType, idCardType, ekycStatus;
    private Button registerButton;
    Button addNextButton, deleteButton, browseAgreement, browseNominationForm, browseUserImg, browseUserSign, browsePdfButton, browseUdyamForm, nomineeCancelButton, nomConfirmCancelButton;
    Switch switchToggle;
    NestedScrollView scrollView;
    private Utils utils;
    LinearLayout udyamLayout, udyamCerLayout;
    LinearLayout welfareNumberLayout;
    private TextView fileSelection, fileSelectionAgreement, fileSelectionNomination, fileSelectionUdhyam, fileSelectionImg, fileSelectionSign;
    private int selectedAgencyTypeId = 0;
    private int selectedIdCardTypeId = 0;
    private List<Gender> genderList;
    private AutoCompleteTextView officeSpinner;
    private TextInputEditText fullName, fullNameMala, dob, fatherMotherName, percentDisability, pan, aadhar, email, address, addressMala, pincode, phone, ifsc, accNumber, welfareMembershipNumber, udyamCer;
    private LinearLayout nomineeLayout;
    private ArrayList<PhysicalStatus> physicalStatusList;
    private ArrayList<DisabilityType> disabilityTypeList;
    private ArrayList<AgentShopType> agentShopTypeList;
    private ArrayList<AgentType> agentTypeList;
    private ArrayList<MaritalStatus> maritalStatusList;
    private ArrayList<WelfareMembership> welfareMemList;
    private ArrayList<Employment> employmentList;
    private ArrayList<Qualification> qualificationList;
    private  ArrayList<AgencyType> agencyTypeList;
    private ArrayList<Bank> bankList;
    private ArrayList<Branch> branchList;
    private ArrayList<IDCardType> idCardTypeList;
    private ArrayList<EKYCStatus> ekycStatusList ;
    private ArrayList<Office> officeList;
    String dobInput;
    String maskedAadhar;
    Integer agentShopTypeId;
    Integer agentTypeId;
    Integer employementId;
    Integer qualificationId;
    Integer selctedId;
    Integer physicalStatusId;
    Integer physicalStatusTypeId;
    String selectedFileNomination ;
    /**
     * Confirm sets this true and the cancel flag false, and Cancel does the reverse. The two are
     * never true together.
     */
    private boolean isNomConfirmClicked = false;
    private boolean isNomineeCancelClicked = false;
    /**
     * Bank and branch codes default to 0, meaning nothing chosen yet.
     */
    int selectedBankCode;
    int selectedBranchCode;
    Bank selectedBank;

    /**
     * The list fields are created before the retrieve calls below fill them, and before any
     * listener that reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_register);
        utils = new Utils(getApplicationContext());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Each list starts empty. The dropdown handlers index or read these lists, so they must
        // exist before the retrieve calls.
        officeList = new ArrayList<>();
        physicalStatusList = new ArrayList<>();
        disabilityTypeList = new ArrayList<>();
        agentShopTypeList = new ArrayList<>();
        genderList= new ArrayList<>();
        agentTypeList = new ArrayList<>();
        maritalStatusList= new ArrayList<>();
        welfareMemList = new ArrayList<>();
        employmentList= new ArrayList<>();
        qualificationList= new ArrayList<>();
        agencyTypeList = new ArrayList<>();
        bankList = new ArrayList<>();
        branchList= new ArrayList<>();
        idCardTypeList= new ArrayList<>();
        ekycStatusList= new ArrayList<>();
        officeSpinner = findViewById(R.id.office_spinner);
        // Suggestions appear after a single typed character.
        officeSpinner.setThreshold(1);

        fullName = findViewById(R.id.full_name);
        fullNameMala = findViewById(R.id.full_name_mala);
        dob = findViewById(R.id.dob);
        fatherMotherName = findViewById(R.id.father_mother_name);
        percentDisability = findViewById(R.id.percent_diability);
        pan = findViewById(R.id.pan);
        aadhar = findViewById(R.id.aadhar);
        email = findViewById(R.id.email);
        address = findViewById(R.id.address);
        addressMala = findViewById(R.id.address_mala);
        pincode = findViewById(R.id.pincode);
        phone = findViewById(R.id.phn);
        ifsc = findViewById(R.id.ifsc);
        accNumber = findViewById(R.id.acc_number);
        physicalStatus = findViewById(R.id.physical_status);
        type = findViewById(R.id.type);
        agentShopType = findViewById(R.id.agent_shop_type);
        gender = findViewById(R.id.gender_dropdown);
        agentType = findViewById(R.id.agent_type);
        martialStatus = findViewById(R.id.marital_status);
        welfareMembership  = findViewById(R.id.welfare_membership);
        employment = findViewById(R.id.employment);
        qualification = findViewById(R.id.qualification);
        agencyType = findViewById(R.id.agency_type);
        bankName = findViewById(R.id.bank_name);
        branchName = findViewById(R.id.branch_name);
        idCardType = findViewById(R.id.id_card_type);
        ekycStatus = findViewById(R.id.ekyc_status);
        disabilityTypeLayout = findViewById(R.id.disability_type_layout);
        disabilityUploadPdfLayout = findViewById(R.id.upload_pdf_layout);
        udyamLayout = findViewById(R.id.udyam_cer_no_layout);
        udyamCerLayout = findViewById(R.id.udyam_cer_layout);
        welfareNumberLayout = findViewById(R.id.welfare_number_layout);

        welfareMembershipNumber=findViewById(R.id.welfare_number);
        udyamCer=findViewById(R.id.udyam_cer);

        username=findViewById(R.id.agent_code_temp);
        password=findViewById(R.id.password);
        newPassword=findViewById(R.id.confirm_password);
        userImage=findViewById(R.id.user_image);
        switchToggle = findViewById(R.id.switchToggle);

        browsePdfButton = findViewById(R.id.browse_pdf_button);
        browseAgreement = findViewById(R.id.browse_agreement);
        browseNominationForm = findViewById(R.id.browse_nomination_form);
        browseUdyamForm = findViewById(R.id.browse_udyam_form);
        browseUserImg = findViewById(R.id.browse_user_img);
        browseUserSign = findViewById(R.id.browse_user_sign);
        fileSelection = findViewById(R.id.file_selection);
        fileSelectionAgreement = findViewById(R.id.file_selection_agreement);
        fileSelectionNomination = findViewById(R.id.file_selection_nomination);
        fileSelectionUdhyam = findViewById(R.id.file_selection_udyam);
        fileSelectionImg = findViewById(R.id.file_selection_img);
        fileSelectionSign = findViewById(R.id.file_selection_sign);
        nomineeLayout = findViewById(R.id.nominee_layout);

        addNextButton = findViewById(R.id.add_next_button);
        deleteButton = findViewById(R.id.delete_button);

        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        newrel = findViewById(R.id.menunavigation);


        abovenav = findViewById(R.id.abovenav);
        relativeLayoutmenu = findViewById(R.id.new_form_layout);
        card = findViewById(R.id.card);
        nomineeCancelButton = findViewById(R.id.cancel_button_nominee);
        nomConfirmCancelButton = findViewById(R.id.confirm_button_nominee);
        registerButton = findViewById(R.id.register_button);
        // Tapping the overlay outside the card only hides it. Both nominee flags keep their
        // current values.
        relativeLayoutmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutmenu.setVisibility(View.GONE);
            }
        });
        // At start-up the label normally holds the placeholder. Black is used only if it already
        // shows a file name.
        selectedFileNomination = fileSelectionNomination.getText().toString().trim();

        if (!"No File Selected.".equalsIgnoreCase(selectedFileNomination)) {
            // Change color to black
            fileSelectionNomination.setTextColor(android.graphics.Color.BLACK);
        }

        // These load the dropdown data. The lists above must already exist.
        retrieveOfficeJSON();
        retrievePhysicalStatus();
        retrieveDisabilityType();
        retrieveAgentShopType();
        retrieveGender();
        retrieveAgentType();
        retrieveMartialStatus();
        retrieveWelfareMembership();
        retrieveEmployment();
        retrieveQualification();
        retrieveBank();
        retrieveAgencyType();
        retrieveIDCardType();
        retrieveEKYCStatus();

        // This runs after the agent shop type data request is made.
        setupAgentShopTypeValidation();

        nomineeCancelButton.setOnClickListener(v -> {
            isNomConfirmClicked = false;
            isNomineeCancelClicked=true;
            // Cancel re-enables the switch so nominees can still be added.
            relativeLayoutmenu.setVisibility(View.GONE);
            switchToggle.setEnabled(true);
        });
        nomConfirmCancelButton.setOnClickListener(v -> {
            isNomConfirmClicked = true;
            isNomineeCancelClicked = false;
            relativeLayoutmenu.setVisibility(View.GONE);

            // After confirming "no nominee", the switch is locked off. No nominee rows can appear
            // later and change the decision above.
            switchToggle.setEnabled(false);
            // Grey out the switch thumb
            switchToggle.setThumbTintList(ColorStateList.valueOf(Color.GRAY));

            // Color code logic
            String selectedFileNomination = fileSelectionNomination.getText().toString().trim();

            // This compares the label text with the placeholder text, ignoring case. If the
            // placeholder wording changes, these checks must change with it.
            if ("No File Selected.".equalsIgnoreCase(selectedFileNomination)) {
                // Change color to red if no file is selected
                fileSelectionNomination.setTextColor(Color.RED);
                Toast.makeText(AgentRegisterActivity.this, "Upload a no nominee file.", Toast.LENGTH_SHORT).show();
            } else {
                // Change color to blue if a file is selected
                fileSelectionNomination.setTextColor(Color.BLUE);
                Toast.makeText(AgentRegisterActivity.this, "Ensure that the uploaded file is a No Nominee form.", Toast.LENGTH_SHORT).show();
            }

            // Scroll to the nomination file row
            scrollView = findViewById(R.id.scrollView);
            // post waits until layout has run, so getTop returns a measured position. The 100 px
            // offset leaves some room above the row. Math.max keeps the scroll target from going
            // negative.
            scrollView.post(() -> {
                int yPosition = fileSelectionNomination.getTop() - 100; // Adjust scroll position
                scrollView.smoothScrollTo(0, Math.max(yPosition, 0));
            });
        });
        // Used for the Malayalam name and address fields. Only letters of the Malayalam block and
        // the space character are kept.
        InputFilter malayalamFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder filteredText = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.UnicodeBlock.of(c).equals(Character.UnicodeBlock.MALAYALAM) || c == ' ') {
                    filteredText.append(c);
                }
            }
            // Returning null keeps the typed text unchanged. Returning a shorter string replaces
            // it with that string. For example, typing "a1" here yields "", because only Malayalam
            // letters and spaces pass. Digits and punctuation are dropped too.
            return filteredText.length() == end - start ? null : filteredText.toString();
        };
        // setFilters replaces the view's whole filter array. Any length limit for these fields
        // must go in this same array.
        fullNameMala.setFilters(new InputFilter[]{malayalamFilter});
        addressMala.setFilters(new InputFilter[]{malayalamFilter});

// Define a filter that rejects Malayalam characters for English field inputs
        InputFilter englishFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder filteredText = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.UnicodeBlock.of(c).equals(Character.UnicodeBlock.MALAYALAM)) {
                    filteredText.append(c);
                }
            }
            // Only Malayalam characters are removed. Digits, symbols and every other script pass
            // through, so this does not restrict input to English letters.
            return filteredText.length() == end - start ? null : filteredText.toString();
        };
        fullName.setFilters(new InputFilter[]{englishFilter});
        fatherMotherName.setFilters(new InputFilter[]{englishFilter});
        email.setFilters(new InputFilter[]{englishFilter});
        address.setFilters(new InputFilter[]{englishFilter});
        ifsc.setFilters(new InputFilter[]{englishFilter});
        password.setFilters(new InputFilter[]{englishFilter});
        newPassword.setFilters(new InputFilter[]{englishFilter});
        // Dropdown fields get the same filter, so typed search text cannot contain Malayalam.
        employment.setFilters(new InputFilter[]{englishFilter});
        qualification.setFilters(new InputFilter[]{englishFilter});
        martialStatus.setFilters(new InputFilter[]{englishFilter});
        gender.setFilters(new InputFilter[]{englishFilter});
        physicalStatus.setFilters(new InputFilter[]{englishFilter});
        type.setFilters(new InputFilter[]{englishFilter});
        agentShopType.setFilters(new InputFilter[]{englishFilter});
        agentType.setFilters(new InputFilter[]{englishFilter});
        welfareMembership.setFilters(new InputFilter[]{englishFilter});
        pan.setFilters(new InputFilter[]{englishFilter});
        agencyType.setFilters(new InputFilter[]{englishFilter});
        bankName.setFilters(new InputFilter[]{englishFilter});
        branchName.setFilters(new InputFilter[]{englishFilter});
        username.setFilters(new InputFilter[]{englishFilter});
        officeSpinner.setFilters(new InputFilter[]{englishFilter});
        ekycStatus.setFilters(new InputFilter[]{englishFilter});
        idCardType.setFilters(new InputFilter[]{englishFilter});


        TextView selectOfficeLabel = findViewById(R.id.select_office_label);
        // Each label gets its text through markMandatoryField, which takes the view and the plain
        // label text.
        markMandatoryField(selectOfficeLabel, "Select Office");

        TextView fullNameLabel = findViewById(R.id.full_name_label);
        markMandatoryField(fullNameLabel, "Full Name");

        TextView fullnameMalaLabel = findViewById(R.id.full_name_mala_label);
        markMandatoryField(fullnameMalaLabel, "Full Name (In Malayalam)");

        TextView dobLabel = findViewById(R.id.dob_label);
        markMandatoryField(dobLabel, "Date Of Birth");

        TextView genderLabel = findViewById(R.id.gender_label);
        markMandatoryField(genderLabel, "Select Gender");

        TextView percentDisabilityLabel = findViewById(R.id.percent_disability_label);
        markMandatoryField(percentDisabilityLabel, "Percentage of Disability");

        TextView typeLabel = findViewById(R.id.type_label);
        markMandatoryField(typeLabel, "Type");

        TextView uploadPdfLabel = findViewById(R.id.upload_pdf_label);
        markMandatoryField(uploadPdfLabel, "Upload PDF");

        TextView udyamCerLabel = findViewById(R.id.udyam_cer_label);
        markMandatoryField(udyamCerLabel, "UDYAM Certificate Number/Aadhar Number");

        TextView uploadUdyam = findViewById(R.id.doc_upload_udyam);
        markMandatoryField(uploadUdyam, "Upload Document(for partnership/body corporate)");

        TextView fathermotherNameLabel = findViewById(R.id.father_mother_label);
        markMandatoryField(fathermotherNameLabel, "Father's/Mother's Name");

        TextView physicalStatusLabel = findViewById(R.id.physical_status_label);
        markMandatoryField(physicalStatusLabel, "Physical Status");

        TextView agentShopLabel = findViewById(R.id.agent_shop_label);
        markMandatoryField(agentShopLabel, "Agent Shop Type");

        TextView agentTypeLabel = findViewById(R.id.agent_type_label);
        markMandatoryField(agentTypeLabel, "Agent Type");



        TextView panLabel = findViewById(R.id.pan_label);
        markMandatoryField(panLabel, "PAN");

        TextView addressLabel = findViewById(R.id.address_label);
        markMandatoryField(addressLabel, "Address");

        TextView addressMalaLabel = findViewById(R.id.address_mala_label);
        markMandatoryField(addressMalaLabel, "Address (In Malayalam)");

        TextView pincodeLabel = findViewById(R.id.pincode_label);
        markMandatoryField(pincodeLabel, "Pincode");

        TextView phnLabel = findViewById(R.id.phn_label);
        markMandatoryField(phnLabel, "Mobile Number");

        TextView emplymentLabel = findViewById(R.id.employment_label);
        markMandatoryField(emplymentLabel, "Employment");

        TextView qualificationLabel = findViewById(R.id.qualification_label);
        markMandatoryField(qualificationLabel, "Qualification");

        TextView agreementLabel = findViewById(R.id.agreement);
        markMandatoryField(agreementLabel, "Agreement");

        TextView aadharLabel = findViewById(R.id.aadhar_label);
        markMandatoryField(aadharLabel, "Aadhar Number");

        TextView bankLabel = findViewById(R.id.bank_name_label);
        markMandatoryField(bankLabel, "Bank Name");

        TextView branchLabel = findViewById(R.id.branch_name_label);
        markMandatoryField(branchLabel, "Branch");

        TextView ifscLabel = findViewById(R.id.ifsc_label);
        markMandatoryField(ifscLabel, "IFSC");

        TextView accnoLabel = findViewById(R.id.acc_number_label);
        markMandatoryField(accnoLabel, "Bank Account Number");

        TextView idCardTypeLabel = findViewById(R.id.id_card_type_label);
        markMandatoryField(idCardTypeLabel, "ID Card Type");

        TextView nominationLabel = findViewById(R.id.nomination_form);
        markMandatoryField(nominationLabel, "Nomination Form");

        TextView tempagentLabel = findViewById(R.id.agent_code_temp_label);
        markMandatoryField(tempagentLabel, "Temporary Agent Code");

        TextView passwordLabel = findViewById(R.id.password_label);
        markMandatoryField(passwordLabel, "Password");

        TextView cpasswordLabel = findViewById(R.id.confirm_password_label);
        markMandatoryField(cpasswordLabel, "Confirm Password");


        // Each field is validated when it loses focus, so errors show as the user moves on rather
        // than only on Register.
        officeSpinner.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateOffice();
            }
        });

        fullName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateFullName();
            }
        });

        fullNameMala.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateFullNameMala();
            }
        });

        dob.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateDob();
            }
        });

        gender.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateGender();
            }
        });

        fatherMotherName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateFatherMotherName();
            }
        });

        physicalStatus.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validatePhysicalStatus();
            }
        });

        percentDisability.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validatePercentDisability();
            }
        });

        type.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateType();
            }
        });

        agentShopType.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateAgentShopType();
            }
        });

        agentType.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateAgentType();
            }
        });

        pan.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validatePAN();
            }
        });

        address.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateAddress();
            }
        });

        addressMala.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateAddressMala();
            }
        });

        pincode.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validatePin();
            }
        });

        phone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validatePhone();
            }
        });

        employment.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateEmployeement();
            }
        });

        qualification.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateQualification();
            }
        });

        bankName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateBankName();
            }
        });

        branchName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateBranchName();
            }
        });

        aadhar.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateAadhar();
            }
        });

        accNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateBankAccNumber();
            }
        });

        agencyType.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateAgencyType();
            }
        });
        ekycStatus.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateEkyc();
            }
        });
        martialStatus.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateMaritalStatus();
            }
        });
        welfareMembership.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateWelfareMem();
            }
        });
        email.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateEmail();
            }
        });

        ifsc.setOnFocusChangeListener((v, hasFocus) -> {
            // Ensure bankName is selected before enabling ifsc editing
            if (hasFocus) {
                // If neither Bank nor Branch is selected
                if (selectedBankCode == 0 && selectedBranchCode == 0) {
                    // Clear focus from ifsc
                    ifsc.clearFocus();
                    // Show error on bankName
                    bankName.setError("Please select the Bank Name first");
                    Toast.makeText(AgentRegisterActivity.this, "Please select both Bank and Branch Name", Toast.LENGTH_SHORT).show();
                } else if (selectedBranchCode == 0) {
                    // If Bank is selected but Branch is not
                    ifsc.clearFocus();
                    // Show error on branchName
                    branchName.setError("Please select the Branch Name");
                    Toast.makeText(AgentRegisterActivity.this, "Please select the Branch Name also", Toast.LENGTH_SHORT).show();
                }
            }
        });

        idCardType.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // Call the validation method when focus is lost
                validateIDCardType();
            }
        });

        // Focus change listeners to trigger real-time validation on focus loss
        username.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateUsername(); // Validate username on focus loss
            }
        });

        password.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validatePassword(); // Validate password on focus loss
            }
        });

        newPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateNewPassword();

            }
        });
        pan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No action needed here
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Upper-casing PAN input. The watcher is detached during setText, otherwise
                // setText would call afterTextChanged again.
                if (!input.equals(input.toUpperCase())) {
                    pan.removeTextChangedListener(this); // Prevent infinite loop
                    pan.setText(input.toUpperCase());
                    // The upper-cased text has the same length here, so this puts the cursor at
                    // the end.
                    pan.setSelection(input.length()); // Move cursor to end
                    pan.addTextChangedListener(this); // Reattach TextWatcher
                }
            }
        });

        // Not focusable, so no keyboard opens. The date can only be entered through the picker.
        dob.setFocusable(false);
        dob.setClickable(true);
        dob.setOnClickListener(view -> {
            // Get current date
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create the DatePickerDialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (view1, selectedYear, selectedMonth, selectedDay) -> {
                        // DatePicker months are 0-based, hence +1. For example, day 5, month 2,
                        // year 2000 gives "05/03/2000".
                        String selectedDate = String.format(Locale.getDefault(), "%02d/%02d/%d", selectedDay, selectedMonth + 1, selectedYear);
                        dob.setText(selectedDate);
                    }, year - 18, month, day);

            // Set the maximum date to 18 years ago
            Calendar maxDate = Calendar.getInstance();
            // Dates later than 18 years ago cannot be picked, so the applicant is at least 18 by
            // this device's clock.
            maxDate.add(Calendar.YEAR, -18);
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

            // Show the date picker
            datePickerDialog.show();
            // Log the dob for debugging
            Log.d("Formatted Date", "DOB in initial format: " + dob);
        });
        officeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the object the adapter actually shows at that row, so
                // the id matches what was tapped.
                Office selectedOffice = (Office) parent.getItemAtPosition(position); // Retrieve the selected object

                if (selectedOffice != null) {
                    selctedId = selectedOffice.getId(); // Get the ID of the selected item
                    Log.e("SelectedOfficeId", String.valueOf(selctedId)); // Log the ID
                    Log.e("SelectedOffice", selectedOffice.toString()); // Optionally log the object as a string
                } else {
                    Log.e("OfficeSpinner", "No office selected");
                }
            }
        });
        bankName.setOnItemClickListener((parent, view, position, id) -> {
            // position is used as an index into bankList. This is correct only while the dropdown
            // lists bankList in the same order with nothing filtered out. The other dropdowns read
            // the item via parent.getItemAtPosition instead.
            selectedBank = bankList.get(position);  // Get the selected Bank object
            // 0 stands for "no bank chosen". The ifsc focus check relies on that value.
            selectedBankCode = selectedBank != null ? selectedBank.getId() : 0;
            Log.d("retrieveBank", "Selected bank_code: " + selectedBankCode);

            // Clear the branch list and reset the branch name and IFSC fields
            branchList.clear();
            branchName.setText("");
            ifsc.setText("");
            branchName.setEnabled(false);
            // Fetch the branches associated with the selected bank code
            retrieveBranch(selectedBankCode); // Pass selected bank code to retrieveBranch
        });
        // Returning true consumes the touch, so the branch dropdown cannot be opened until a bank
        // is selected.
        branchName.setOnTouchListener((v, event) -> {
            // Check if a bank is selected
            if (!isBankSelected()) {
                // Disable touch event if no bank is selected
                return true;
            }
            return false; // Allow touch event if a bank is selected
        });
        bankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Check if the bank name has been cleared
                if (s.toString().trim().isEmpty()) {
                    // Clear the branch list and reset branch name and IFSC fields
                    branchList.clear();
                    branchName.setText("");
                    ifsc.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The number passed tells openFileChooser which document row is being filled: 1 disability
        // PDF, 2 agreement, 3 nomination form, 4 UDYAM document.
        browsePdfButton.setOnClickListener(v -> openFileChooser(1));
        browseAgreement.setOnClickListener(v -> openFileChooser(2));
        browseNominationForm.setOnClickListener(v -> openFileChooser(3));
        browseUdyamForm.setOnClickListener(v -> openFileChooser(4));
        browseUserImg.setOnClickListener(v -> openFileChooserImage());
        browseUserSign.setOnClickListener(v -> openFileChooserImage());

        // Nominee rows stay hidden until the switch is turned on.
        if (nomineeLayout != null) {
            nomineeLayout.setVisibility(View.GONE);
        }

// Set listener for switchToggle
        switchToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch on adds the first row only when the layout is empty, so toggling
            // does not duplicate rows. Turning it off removes all rows, and their entered data is
            // lost.
            if (isChecked) {
                // If toggle is ON, show the nominee layout and add items if empty
                nomineeLayout.setVisibility(View.VISIBLE);
                if (nomineeLayout.getChildCount() == 0) {
                    addFirstNomineeItem(); // Add the first nominee view only if it's empty
                }
            } else {
                // If toggle is OFF, hide the nominee layout and remove its views
                nomineeLayout.setVisibility(View.GONE);
                nomineeLayout.removeAllViews();
            }
        });
        agentShopType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored id is what gets sent, not the displayed text.
                AgentShopType selectedAgentShopType = (AgentShopType) parent.getItemAtPosition(position); // Retrieve the selected object

                if (selectedAgentShopType != null) {
                    agentShopTypeId = selectedAgentShopType.getId(); // Get the ID of the selected item
                    Log.e("SelectedAgentShopTypeId", String.valueOf(agentShopTypeId)); // Log the ID
                    Log.e("SeleectedagentShopType", selectedAgentShopType.toString()); // Optionally log the object as a string
                } else {
                    Log.e("AgentShop", "No agent shop selected");
                }
            }
        });
        agentType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgentType selectedAgentType = (AgentType) parent.getItemAtPosition(position); // Retrieve the selected object

                if (selectedAgentType != null) {
                    agentTypeId = selectedAgentType.getId(); // Get the ID of the selected item
                    Log.e("SelectedAgentTypeId", String.valueOf(agentTypeId)); // Log the ID
                    Log.e("SeleectedagentType", selectedAgentType.toString()); // Optionally log the object as a string
                } else {
                    Log.e("AgentType", "No agent type selected");
                }
            }
        });
        employment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Employment selectedEmployment = (Employment) parent.getItemAtPosition(position); // Retrieve the selected object

                if (selectedEmployment != null) {
                    employementId = selectedEmployment.getId(); // Get the ID of the selected item
                    Log.e("SelectedEmployementId", String.valueOf(employementId)); // Log the ID
                    Log.e("SeleectedEmploymentType", selectedEmployment.toString()); // Optionally log the object as a string
                } else {
                    Log.e("Employment", "No employment selected");
                }
            }
        });
        qualification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Qualification selectedQualification = (Qualification) parent.getItemAtPosition(position); // Retrieve the selected object

                if (selectedQualification != null) {
                    qualificationId = selectedQualification.getId(); // Get the ID of the selected item
                    Log.e("SelectedQualificationId", String.valueOf(qualificationId)); // Log the ID
                    Log.e("SelectedQualification", selectedQualification.toString()); // Optionally log the object as a string
                } else {
                    Log.e("Qualification", "No qualification selected");
                }
            }
        });
        // The disability type dropdown stores its id in physicalStatusTypeId.
        type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DisabilityType selectedDisabilityType = (DisabilityType) parent.getItemAtPosition(position); // Retrieve the selected object

                if (selectedDisabilityType != null) {
                    physicalStatusTypeId = selectedDisabilityType.getId(); // Get the ID of the selected item
                    Log.e("SelectedPhyStatusTypeId", String.valueOf(physicalStatusTypeId)); // Log the ID
                    Log.e("SelectedPhyStatusType", selectedDisabilityType.toString()); // Optionally log the object as a string
                } else {
                    Log.e("PhysicalStatusType", "No physicalStatus type selected");
                }
            }
        });

        // Listeners for real-time validation
        password.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validatePassword();
            }
        });

        newPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateNewPassword();
            }
        });
        // Register runs in this order: drop focus (which fires the focus-loss validators), read
        // and reformat the field values, then check isFormValid before anything is sent.
        registerButton.setOnClickListener(view -> {

            // Clear focus from any focused view and hide the keyboard
            View currentView = getCurrentFocus();
            if (currentView != null) {
                currentView.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                }
            }
            // Register button onClick listener
            String officeVal = officeSpinner.getText().toString().trim();
            String fullNameVal = fullName.getText().toString().trim();
            String fullNameMalaVal = fullNameMala.getText().toString().trim();
            String dobVal = dob.getText().toString().trim();
            // Reformat the dob to yyyy-MM-dd
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy"); // The original format
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd"); // The desired format
            try {
                java.util.Date parsedDate = inputFormat.parse(dobVal); // Parse the original format
                dobInput = outputFormat.format(parsedDate); // Reformat to yyyy-MM-dd
                Log.d("Formatted Date", "DOB in desired format: " + dobInput);
            } catch (ParseException e) {
                e.printStackTrace();
                Log.e("Date Error", "Invalid date format. Unable to parse: " + dobVal);
            }
            String fatherNameVal = fatherMotherName.getText().toString().trim();
            String percentDisVal = percentDisability.getText().toString().trim();
            String panNoVal = pan.getText().toString().trim();
            String aadharNoVal = aadhar.getText().toString().trim();
            // Masking happens only for exactly 12 digits. The first 3 and last 2 digits stay and 7
            // X's go between. For example, 123456789012 becomes 123XXXXXXX12. Otherwise
            // maskedAadhar keeps its previous value.
            if (aadharNoVal.length() == 12 && aadharNoVal.matches("\\d+")) {
                maskedAadhar = aadharNoVal.substring(0, 3) + "XXXXXXX" + aadharNoVal.substring(10);
                System.out.println("Formatted Aadhaar: " + maskedAadhar);
            } else {
                System.out.println("Invalid Aadhaar Number");
            }
            String emailVal = email.getText().toString().trim();
            String addressVal = address.getText().toString().trim();
            String addressMalaVal = addressMala.getText().toString().trim();
            String pincodeVal = pincode.getText().toString().trim();
            String phoneVal = phone.getText().toString().trim();
            String ifscNoVal = ifsc.getText().toString().trim();
            String accNoVal = accNumber.getText().toString().trim();
            String udyamCerVal = udyamCer.getText().toString().trim();
            String welfareMembershipNumberVal = welfareMembershipNumber.getText().toString().trim();
            String genderVal = gender.getText().toString().trim();
            String martialStatusVal = martialStatus.getText().toString().trim();
            String usernameVal = username.getText().toString().trim();
            // The password is trimmed, so leading and trailing spaces are not part of what is
            // sent.
            passwordInput = password.getText().toString().trim();
            String userImgVal = fileSelection.getText().toString().trim();
            String agreementVal = fileSelectionAgreement.getText().toString().trim();
            String nominationVal = fileSelectionNomination.getText().toString().trim();
            String userSignVal= fileSelectionSign.getText().toString().trim();
            String signatureVal= fileSelectionImg.getText().toString().trim();
            String udyamVal=fileSelectionUdhyam.getText().toString().trim();
            // Nominees are read from the nominee rows before validation, whether or not they end
            // up being sent.
            List<Nominee>nomineeListVal=getNominees();
            // Check if the nomineeLayout has children
            boolean isNomineeVisible = nomineeLayout.getChildCount() > 0;

            // Nothing is sent and the dialog is not shown unless every field passes.
            if(isFormValid()){
                // isNomConfirmClicked and isNomineeCancelClicked are never both true, so this test
                // reduces to isNomConfirmClicked == isNomineeVisible. With no nominee rows and no
                // confirmation, the dialog is shown. After confirming, or with nominee rows
                // present, the data is sent. Cancel clears the confirmation, so the next tap on
                // Register with no nominees shows the dialog again.
                if ((!isNomConfirmClicked || isNomineeVisible)
                        && (!isNomineeCancelClicked && (isNomConfirmClicked || isNomineeCancelClicked) || !isNomineeVisible)
                ) {
                    // Show the nominee dialog instead of sending the registration
                    relativeLayoutmenu.setVisibility(View.VISIBLE);
                    card.setVisibility(View.VISIBLE);
                } else {
                    // Send the registration data without a dialog
                    sendRegistrationToServer(selectedAgencyTypeId, selectedIdCardTypeId, selctedId,agentShopTypeId,agentTypeId,employementId,qualificationId,  physicalStatusId,physicalStatusTypeId,officeVal, fullNameVal, fullNameMalaVal, dobInput,
                            fatherNameVal, percentDisVal, panNoVal, aadharNoVal, maskedAadhar, emailVal, addressVal, addressMalaVal,
                            pincodeVal, phoneVal, ifscNoVal, accNoVal, udyamCerVal, welfareMembershipNumberVal,
                            genderVal, martialStatusVal, usernameVal, userImgVal, agreementVal, udyamVal, nominationVal,userSignVal,signatureVal, nomineeListVal,passwordInput

                    );
                }

            } else {
                // Fields are not valid, show message
                Toast.makeText(AgentRegisterActivity.this, "Please correct the errors in the form.", Toast.LENGTH_SHORT).show();
            }
        });

        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fade-in runs while the menu is made visible at once. fillAfter keeps the final
                // alpha after the animation.
                if (newrel.getVisibility() != View.VISIBLE) {
                    // Show the RelativeLayout with animation
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(500); // Set the duration of the fade-in animation
                    fadeIn.setFillAfter(true);
                    newrel.startAnimation(fadeIn);

                    newrel.setVisibility(View.VISIBLE); // Make RelativeLayout visible
                    abovenav.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE); // Make CardView visible
                } else {
                    // Hide the RelativeLayout with animation
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(500); // Set the duration of the fade-out animation
                    fadeOut.setFillAfter(true);
                    newrel.startAnimation(fadeOut);

                    // Set an AnimationListener to set the visibility to GONE after the animation ends
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            newrel.setVisibility(View.GONE); // Hide the RelativeLayout after fade out
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE); // Hide the CardView after fade out
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        });


    }


}
