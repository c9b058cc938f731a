package gov.mivivik.lotis.activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import gov.mivivik.lotis.pojo.Office;
import gov.mivivik.lotis.pojo.PhysicalStatus;
import gov.mivivik.lotis.pojo.Qualification;
import gov.mivivik.lotis.pojo.WelfareMembership;
import gov.mivivik.lotis.util.Utils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Seven-page agent registration form. Each page is validated and saved on its own with the save
 * button, and a tab appears for every saved page. The submit button sends the registration only
 * once the final draft step has been saved. Page indexes follow the order of pageLayouts, starting
 * at 0.
 */
public class RegisterAgentActivity extends AppCompatActivity {
    private TextInputEditText fullName, dob, fatherMotherName, pan, aadhar, email, address, pincode, phone, ifsc,
            welfareMembershipNumber, accNumber, udyamCer, password, newPassword, percentDisability, fullNameMala,
            addressMala;
    private ArrayList<Office> officeList;
    private ArrayList<Bank> bankList;
    Bank selectedBank;
    int selectedBankCode;
    int selectedBranchCode;
    private ArrayList<Branch> branchList;
    LinearLayout welfareNumberLayout;
    AutoCompleteTextView martialStatus, welfareMembership, bankName, gender, branchName, agentType, employment,
            qualification, physicalStatus, type, agentShopType, agencyType, idCardType, ekycStatus;
    private AutoCompleteTextView officeSpinner;
    private Utils utils;
    Switch switchToggle;
    Button browsePdfButton, browseAgreement, browseUserImg, browseUserSign, browseUdyamForm,
            browseNominationForm;
    ImageView userImage;
    String selectedFileNomination;
    private TextView fileSelection, fileSelectionAgreement, fileSelectionUdhyam, fileSelectionNomination, fileSelectionImg, fileSelectionSign;
    private LinearLayout nomineeLayout;
    LinearLayout udyamLayout, udyamCerLayout;
    /**
     * Page indexes that already have a tab in pageTabsLayout. It is checked before every addTab
     * call, so a page never gets two tabs.
     */
    Set<Integer> shownTabs = new HashSet<>();
    private List<Gender> genderList;
    private ArrayList<MaritalStatus> maritalStatusList;
    private ArrayList<WelfareMembership> welfareMemList;
    private ArrayList<PhysicalStatus> physicalStatusList;
    private ArrayList<DisabilityType> disabilityTypeList;
    private ArrayList<AgentShopType> agentShopTypeList;
    private ArrayList<AgentType> agentTypeList;
    private ArrayList<Employment> employmentList;
    private ArrayList<Qualification> qualificationList;
    private ArrayList<AgencyType> agencyTypeList;
    private ArrayList<IDCardType> idCardTypeList;
    private ArrayList<EKYCStatus> ekycStatusList;
    NestedScrollView scrollView;
    LinearLayout footer, pageTabsLayout;
    /**
     * These ids stay null until the user picks an item from the matching dropdown. Typing text
     * into the field alone never sets them.
     */
    Integer selctedId, agentTypeId, employementId, qualificationId, physicalStatusTypeId, agentShopTypeId;
    Button saveButton, submitButton;
    View disabilityTypeLayout, disabilityUploadPdfLayout;
    SharedPreferences sharedPreferences;
    private List<LinearLayout> pageLayouts = new ArrayList<>();
    private int currentPage = 0;
    /**
     * Set only by saves that end the draft: the nominee page, or the file-upload page after no
     * nominee was confirmed. Submit refuses to send until it is true.
     */
    private boolean isLastPageDraftSaved = false;
    private boolean isPageModified = false;
    private boolean wantsNominee = false;
    /**
     * While this is true, the nominee switch is forced off and disabled.
     */
    private boolean noNomineeConfirmed = false;
    /**
     * Zero-based positions in pageLayouts: 5 is page6Layout (file uploads) and 6 is page7Layout
     * (nominee). Reordering or adding pages means updating both.
     */
    private int fileUploadPageIndex = 5;
    private int nomineePageIndex = 6;
    /**
     * Maps a page index to its saved flag. A page is marked true only after it passed both the
     * field check and the file check on save.
     */
    Map<Integer, Boolean> pageSavedStatus = new HashMap<>();
    private static CardView cardnav, card;
    private ImageView hamburgimg;
    private static RelativeLayout newrel, relativeLayoutmenu;
    private ImageView abovenav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_agent);
        // The keyboard stays hidden when the form opens instead of popping up for the first field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        utils = new Utils(getApplicationContext());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        officeList = new ArrayList<>();
        genderList = new ArrayList<>();
        maritalStatusList = new ArrayList<>();
        welfareMemList = new ArrayList<>();
        bankList = new ArrayList<>();
        branchList = new ArrayList<>();
        physicalStatusList = new ArrayList<>();
        disabilityTypeList = new ArrayList<>();
        agentShopTypeList = new ArrayList<>();
        agentTypeList = new ArrayList<>();
        employmentList = new ArrayList<>();
        qualificationList = new ArrayList<>();
        agencyTypeList = new ArrayList<>();
        idCardTypeList = new ArrayList<>();
        ekycStatusList = new ArrayList<>();

        scrollView = findViewById(R.id.scrollView);
        footer = findViewById(R.id.footer);

        officeSpinner = findViewById(R.id.office_spinner);
        // Office suggestions appear after the first typed character.
        officeSpinner.setThreshold(1);

        fullName = findViewById(R.id.full_name);
        fullNameMala = findViewById(R.id.full_name_mala);
        dob = findViewById(R.id.dob);
        gender = findViewById(R.id.gender_dropdown);
        fatherMotherName = findViewById(R.id.father_mother_name);
        pan = findViewById(R.id.pan);
        aadhar = findViewById(R.id.aadhar);
        email = findViewById(R.id.email);
        address = findViewById(R.id.address);
        addressMala = findViewById(R.id.address_mala);
        pincode = findViewById(R.id.pincode);
        phone = findViewById(R.id.phn);
        ifsc = findViewById(R.id.ifsc);
        accNumber = findViewById(R.id.acc_number);
        martialStatus = findViewById(R.id.marital_status);
        welfareMembership = findViewById(R.id.welfare_membership);
        bankName = findViewById(R.id.bank_name);
        branchName = findViewById(R.id.branch_name);
        welfareNumberLayout = findViewById(R.id.welfare_number_layout);
        welfareMembershipNumber = findViewById(R.id.welfare_number);
        agentType = findViewById(R.id.agent_type);
        employment = findViewById(R.id.employment);
        qualification = findViewById(R.id.qualification);
        percentDisability = findViewById(R.id.percent_diability);
        physicalStatus = findViewById(R.id.physical_status);
        type = findViewById(R.id.type);
        agentShopType = findViewById(R.id.agent_shop_type);
        disabilityTypeLayout = findViewById(R.id.disability_type_layout);
        disabilityUploadPdfLayout = findViewById(R.id.upload_pdf_layout);
        agencyType = findViewById(R.id.agency_type);
        idCardType = findViewById(R.id.id_card_type);
        ekycStatus = findViewById(R.id.ekyc_status);
        udyamLayout = findViewById(R.id.udyam_cer_no_layout);
        udyamCerLayout = findViewById(R.id.udyam_cer_layout);
        udyamCer = findViewById(R.id.udyam_cer);
        password = findViewById(R.id.password);
        newPassword = findViewById(R.id.confirm_password);
        userImage = findViewById(R.id.user_image);
        switchToggle = findViewById(R.id.switchToggle);
        nomineeLayout = findViewById(R.id.nominee_layout);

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

        // The placeholder text "No File Selected." is compared without regard to case. Any other
        // text means a nomination file is already shown, and it is drawn in black.
        selectedFileNomination = fileSelectionNomination.getText().toString().trim();
        if (!"No File Selected.".equalsIgnoreCase(selectedFileNomination)) {
            fileSelectionNomination.setTextColor(Color.BLACK);
        }

        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        newrel = findViewById(R.id.menunavigation);
        abovenav = findViewById(R.id.abovenav);
        relativeLayoutmenu = findViewById(R.id.new_form_layout);
        card = findViewById(R.id.card);

        saveButton = findViewById(R.id.saveButton);
        submitButton = findViewById(R.id.submitButton);

        pageTabsLayout = findViewById(R.id.pageTabsLayout);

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

        pageLayouts.add((LinearLayout) findViewById(R.id.page1Layout));
        pageLayouts.add((LinearLayout) findViewById(R.id.page2Layout));
        pageLayouts.add((LinearLayout) findViewById(R.id.page3Layout));
        pageLayouts.add((LinearLayout) findViewById(R.id.page4Layout));
        pageLayouts.add((LinearLayout) findViewById(R.id.page5Layout));
        pageLayouts.add((LinearLayout) findViewById(R.id.page6Layout));
        pageLayouts.add((LinearLayout) findViewById(R.id.page7Layout));

        // For the beginning, show only first page
        for (int i = 0; i < pageLayouts.size(); i++) {
            // Only page 0 starts visible.
            pageLayouts.get(i).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }

        // Automatically apply navigation and listeners to all pages
        for (int i = 0; i < pageLayouts.size(); i++) {
            // Field navigation and change tracking are attached per page. The index passed ties
            // each change to its own page.
            ViewGroup group = pageLayouts.get(i);
            setFieldNavigation(group);
            attachChangeListeners(group, i);
        }

        View content = findViewById(android.R.id.content);
        // Hides the side menu while the keyboard is up. This listener never shows the menu again;
        // only the hamburger icon does.
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            content.getWindowVisibleDisplayFrame(r);
            int screenHeight = content.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            // The keyboard counts as open when the covered part of the screen exceeds 15% of the
            // root height. With a 2000 px root, 400 px covered is above the 300 px limit, while a
            // 100 px bar is not.
            final double KEYPAD_THRESHOLD = 0.15;
            if (keypadHeight > screenHeight * KEYPAD_THRESHOLD) {
                newrel.setVisibility(View.GONE);
                abovenav.setVisibility(View.GONE);
                cardnav.setVisibility(View.GONE);
            }
        });

        saveButton.setOnClickListener(v -> {
            AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
            anim.setDuration(200);
            anim.setRepeatCount(0);
            anim.setRepeatMode(Animation.REVERSE);
            v.startAnimation(anim);

            ViewGroup currentGroup = pageLayouts.get(currentPage);

            // Field errors are checked before required files, so a page with both problems reports
            // the field errors first. Nothing is saved unless both checks pass.
            if (!validatePageFields(currentPage)) {
                Toast.makeText(this, "Correct the errors before saving", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!areRequiredFilesUploaded(currentPage)) {
                Toast.makeText(this, "Please upload all required files", Toast.LENGTH_SHORT).show();
                return;
            }

            saveCurrentPageData();
            isPageModified = false;
            // The page is marked saved and clean only after its data was stored. A failed check
            // therefore leaves the page's earlier status untouched.
            pageSavedStatus.put(currentPage, true);

            // Add tab if not already added
            if (!shownTabs.contains(currentPage)) {
                addTab(currentPage);
                shownTabs.add(currentPage);
            }

            // The file-upload page decides how the draft ends. With a nominee, the user moves on
            // to the nominee page. Without one, the user must first confirm having no nominee, and
            // only a save after that confirmation ends the draft on this page.
            if (currentPage == fileUploadPageIndex) {
                if (wantsNominee) {
                    // Add nominee tab if needed
                    if (!shownTabs.contains(nomineePageIndex)) {
                        addTab(nomineePageIndex);
                        shownTabs.add(nomineePageIndex);
                    }

                    // Go to nominee page
                    goToPage(nomineePageIndex);
                    return;
                } else {
                    // If user doesn't want nominee
                    if (!noNomineeConfirmed) {
                        // Returns without marking the draft finished. Only when noNomineeConfirmed
                        // is already true does this save end the draft.
                        showNoNomineeConfirmation();
                        return;
                    }

                    isLastPageDraftSaved = true;
                    submitButton.setVisibility(View.VISIBLE);
                    // The nominee choice is locked once the draft ends without a nominee.
                    switchToggle.setEnabled(false);
                    return;
                }
            } else if (currentPage == nomineePageIndex) {
                // User is on nominee page, after saving
                isLastPageDraftSaved = true;
                // Saving the nominee page ends the draft. Unlike the no-nominee path, the switch
                // stays enabled here.
                submitButton.setVisibility(View.VISIBLE);
                return;
            } else if (currentPage < pageLayouts.size() - 1) {
                goToPage(currentPage + 1);
                return;
            }

            // Reached only when the current page is the last in pageLayouts and is neither the
            // file-upload page nor the nominee page.
            isLastPageDraftSaved = true;
            submitButton.setVisibility(View.VISIBLE);
        });


        submitButton.setOnClickListener(v -> {
            AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
            anim.setDuration(200);
            anim.setRepeatCount(0);
            anim.setRepeatMode(Animation.REVERSE);
            v.startAnimation(anim);

            Log.e("SubmitButton", "into submit button");
            if (isLastPageDraftSaved) {
                // Data from every page is gathered right before sending.
                collectAllPageData();
                prepareAndSendRegistration();
            } else {
                Toast.makeText(this, "Please save draft before submitting.", Toast.LENGTH_SHORT).show();
            }
        });

        goToPage(0);

        // DOB
        dob.setFocusable(false);
        // The field is not focusable, so no keyboard opens for the date; a tap opens the picker
        // instead.
        dob.setClickable(true);
        dob.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // The picker opens on today's day and month, 18 years back.
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    this,
                    (view, year1, monthOfYear, dayOfMonth) -> {
                        // The picker's month is zero-based, hence the +1. The text is
                        // day/month/year, so day 5 with month index 2 becomes "05/03/" followed by
                        // the four-digit year.
                        String formattedDate = String.format(Locale.getDefault(), "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year1);
                        dob.setText(formattedDate);

                        if (gender != null) {
                            // After a date is chosen, focus moves straight to gender and its list
                            // opens.
                            gender.requestFocus();

                            if (gender instanceof AutoCompleteTextView) {
                                ((AutoCompleteTextView) gender).showDropDown();
                            }
                        }
                    },
                    year - 18, month, day);

            Calendar cal = Calendar.getInstance();
            // The latest selectable date is today minus 18 years, so a date of birth under 18
            // cannot be picked.
            cal.add(Calendar.YEAR, -18);
            datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
            datePickerDialog.show();
            Log.d("Formatted Date", "DOB in initial format: " + dob);
        });

        // Office
        officeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter, so a position in the filtered suggestion list
                // still maps to the office that was tapped.
                Office selectedoffice = (Office) parent.getItemAtPosition(position);
                int officeId;

                if (selectedoffice != null) {
                    officeId = selectedoffice.getId();
                    selctedId = officeId;
                    Log.e("SelectedOfficeId", String.valueOf(selctedId));
                    Log.e("SelectedOffice", selectedoffice.toString());
                } else {
                    Log.e("OfficeSpinner", "No office selected");
                }

            }
        });

        // Bank
        bankName.setOnItemClickListener((parent, view, position, id) -> {
            // The bank is taken from bankList at the dropdown position.
            selectedBank = bankList.get(position);
            // A null entry leaves the code at 0, which the IFSC check treats as no bank chosen.
            selectedBankCode = selectedBank != null ? selectedBank.getId() : 0;
            Log.d("retrieveBank", "Selected bank_code: " + selectedBankCode);

            // A new bank invalidates any earlier branch and IFSC, so both are cleared and the
            // branch field is disabled. retrieveBranch then loads the branches for the new code.
            branchList.clear();
            branchName.setText("");
            ifsc.setText("");
            branchName.setEnabled(false);

            retrieveBranch(selectedBankCode);
        });

        // Branch
        branchName.setOnTouchListener((v, event) -> {
            // Touches on the branch field are consumed until a bank is chosen, so its dropdown
            // cannot open.
            if (!isBankSelected()) {
                return true;
            }
            return false;
        });

        bankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the bank text also clears branch, branch list and IFSC.
                if (s.toString().trim().isEmpty()) {
                    branchList.clear();
                    branchName.setText("");
                    ifsc.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        retrieveOfficeJSON();
        retrieveGender();
        retrieveMartialStatus();
        retrieveBank();
        retrieveWelfareMembership();
        retrievePhysicalStatus();
        retrieveDisabilityType();
        retrieveAgentShopType();
        retrieveEmployment();
        retrieveQualification();
        retrieveAgentType();
        retrieveAgencyType();
        retrieveIDCardType();
        retrieveEKYCStatus();

        // Keeps only Malayalam characters and spaces. Returning null accepts the typed text
        // unchanged; otherwise the stripped text replaces it. For example, pasting "അ1 ബ" inserts
        // "അ ബ".
        InputFilter malayalamOnlyFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
                if (block.equals(Character.UnicodeBlock.MALAYALAM) || c == ' ') {
                    builder.append(c);
                }
            }
            // The lengths match only when nothing was removed.
            return builder.length() == (end - start) ? null : builder.toString();
        };

        // setFilters replaces every filter already on the field, including a length limit set in
        // the layout.
        fullNameMala.setFilters(new InputFilter[]{malayalamOnlyFilter});
        addressMala.setFilters(new InputFilter[]{malayalamOnlyFilter});

        // This is the reverse rule for the English-side fields. Malayalam characters are dropped,
        // and everything else passes, digits and symbols included.
        InputFilter nonMalayalamFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder filtered = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
                if (!block.equals(Character.UnicodeBlock.MALAYALAM)) {
                    filtered.append(c);
                }
            }
            return filtered.length() == (end - start) ? null : filtered.toString();
        };

        fullName.setFilters(new InputFilter[]{nonMalayalamFilter});
        fatherMotherName.setFilters(new InputFilter[]{nonMalayalamFilter});
        email.setFilters(new InputFilter[]{nonMalayalamFilter});
        address.setFilters(new InputFilter[]{nonMalayalamFilter});
        ifsc.setFilters(new InputFilter[]{nonMalayalamFilter});
        password.setFilters(new InputFilter[]{nonMalayalamFilter});
        newPassword.setFilters(new InputFilter[]{nonMalayalamFilter});
        employment.setFilters(new InputFilter[]{nonMalayalamFilter});
        qualification.setFilters(new InputFilter[]{nonMalayalamFilter});
        martialStatus.setFilters(new InputFilter[]{nonMalayalamFilter});
        gender.setFilters(new InputFilter[]{nonMalayalamFilter});
        physicalStatus.setFilters(new InputFilter[]{nonMalayalamFilter});
        type.setFilters(new InputFilter[]{nonMalayalamFilter});
        agentShopType.setFilters(new InputFilter[]{nonMalayalamFilter});
        agentType.setFilters(new InputFilter[]{nonMalayalamFilter});
        welfareMembership.setFilters(new InputFilter[]{nonMalayalamFilter});
        pan.setFilters(new InputFilter[]{nonMalayalamFilter});
        agencyType.setFilters(new InputFilter[]{nonMalayalamFilter});
        bankName.setFilters(new InputFilter[]{nonMalayalamFilter});
        branchName.setFilters(new InputFilter[]{nonMalayalamFilter});
        officeSpinner.setFilters(new InputFilter[]{nonMalayalamFilter});
        ekycStatus.setFilters(new InputFilter[]{nonMalayalamFilter});
        idCardType.setFilters(new InputFilter[]{nonMalayalamFilter});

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

        martialStatus.setOnFocusChangeListener((v, hasFocus) -> {
            // Focusing marital status hides the keyboard and opens the list 100 ms later. Leaving
            // the field runs its validation.
            if (hasFocus) {
                hideKeyboard(v);
                new Handler().postDelayed(() -> {
                    martialStatus.showDropDown();
                }, 100);
            } else {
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

        ifsc.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Focus is pushed off IFSC until a branch is picked. With both codes at 0 the
                // error goes on the bank field; with a bank code but branch 0 it goes on the
                // branch field.
                if (selectedBankCode == 0 && selectedBranchCode == 0) {
                    ifsc.clearFocus();
                    bankName.setError("Please select the Bank Name first");
                    Toast.makeText(this, "Please select both Bank and Branch Name", Toast.LENGTH_SHORT).show();
                } else if (selectedBranchCode == 0) {
                    ifsc.clearFocus();
                    branchName.setError("Please select the Branch Name");
                    Toast.makeText(this, "Please select the Branch Name also", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each chooser gets its own request code: 1 to 4 for the documents, and 101 and 103 for
        // the photo and signature.
        browsePdfButton.setOnClickListener(view -> openFileChooser(1));

        browseAgreement.setOnClickListener(v -> openFileChooser(2));

        browseNominationForm.setOnClickListener(v -> openFileChooser(3));

        browseUdyamForm.setOnClickListener(v -> openFileChooser(4));

        browseUserImg.setOnClickListener(v -> openFileChooserImage(101));

        browseUserSign.setOnClickListener(v -> openFileChooserImage(103));

        // Hide nominee layout initially
        if (nomineeLayout != null) {
            nomineeLayout.setVisibility(View.GONE);
        }

        switchToggle.setOnCheckedChangeListener((buttonView, isCheckedBool) -> {
            // Once no nominee was confirmed, any attempt to turn the switch on is undone and the
            // switch is disabled and grayed. Setting an already-off switch to false fires no new
            // change, so this does not loop.
            if (noNomineeConfirmed) {
                switchToggle.setChecked(false);
                switchToggle.setEnabled(false);
                switchToggle.getThumbDrawable().setTint(Color.GRAY);
                switchToggle.getTrackDrawable().setTint(Color.LTGRAY);

                clearNomineeFileSection();
                return;
            }

            wantsNominee = isCheckedBool;

            if (isCheckedBool) {
                nomineeLayout.setVisibility(View.VISIBLE);

                // A first nominee entry is added only when the layout is empty. Turning the switch
                // off removes all entries, so switching back on adds one again.
                if (nomineeLayout.getChildCount() == 0) {
                    addFirstNomineeItem();
                }

                // Submit hides while a nominee is wanted, because the nominee page still has to be
                // saved.
                submitButton.setVisibility(View.GONE);
                enableNomineeBrowseButton();
                if (fileSelectionNomination != null) {
                    fileSelectionNomination.setTextColor(Color.BLACK);
                }
            } else {
                nomineeLayout.setVisibility(View.GONE);
                nomineeLayout.removeAllViews();
                // Turning the switch off clears the confirmation, so the next save of the
                // file-upload page asks again.
                noNomineeConfirmed = false;

                for (int i = 0; i < pageTabsLayout.getChildCount(); i++) {
                    // Tabs carry their page index as an Integer tag; this cast fails on a tab
                    // without one.
                    int tabPageIndex = (int) pageTabsLayout.getChildAt(i).getTag();
                    if (tabPageIndex == nomineePageIndex) {
                        pageTabsLayout.removeViewAt(i);
                        shownTabs.remove(nomineePageIndex);
                        break;
                    }
                }

                clearNomineeFileSection();
            }
        });

        pan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching 10 characters closes the keyboard and leaves the PAN field.
                if (s.length() == 10) {
                    hideKeyboard(pan);
                    pan.clearFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (!input.equals(input.toUpperCase())) {
                    // The watcher is detached while rewriting; otherwise setText would call
                    // afterTextChanged again. The caret goes to the end, and upper-casing keeps
                    // the length for letters and digits.
                    pan.removeTextChangedListener(this);
                    pan.setText(input.toUpperCase());
                    pan.setSelection(input.length());
                    pan.addTextChangedListener(this);
                }
            }
        });

        agentShopType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgentShopType selectedAgentShopId = (AgentShopType) parent.getItemAtPosition(position);
                int agentShopTypeID;

                if (selectedAgentShopId != null) {
                    agentShopTypeID = selectedAgentShopId.getId();
                    agentShopTypeId = agentShopTypeID;
                    Log.e("SelectedAgentShopTypeId", String.valueOf(agentShopTypeId));
                    Log.e("SeleectedagentShopType", selectedAgentShopId.toString());
                } else {
                    Log.e("AgentShop", "No agent shop selected");
                }
            }
        });

        type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The disability type chosen here is stored in physicalStatusTypeId.
                DisabilityType selectedType = (DisabilityType) parent.getItemAtPosition(position);
                int typeID;

                if (selectedType != null) {
                    typeID = selectedType.getId();
                    physicalStatusTypeId = typeID;
                    Log.e("SelectedPhyStatusTypeId", String.valueOf(physicalStatusTypeId));
                    Log.e("SelectedPhyStatusType", selectedType.toString());
                } else {
                    Log.e("PhysicalStatusType", "No physicalStatus type selected");
                }
            }
        });

        agentType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgentType selectedAgentType = (AgentType) parent.getItemAtPosition(position);
                int agentTypeID;

                if (selectedAgentType != null) {
                    agentTypeID = selectedAgentType.getId();
                    agentTypeId = agentTypeID;
                    Log.e("SelectedAgentTypeId", String.valueOf(agentTypeId));
                    Log.e("SeleectedagentType", selectedAgentType.toString());
                } else {
                    Log.e("AgentType", "No agent type selected");
                }
            }
        });

        employment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Employment selectedEmployment = (Employment) parent.getItemAtPosition(position);
                int employementTypeID;

                if (selectedEmployment != null) {
                    employementTypeID = selectedEmployment.getId();
                    employementId = employementTypeID;
                    Log.e("SelectedEmployementId", String.valueOf(employementId));
                    Log.e("SeleectedEmploymentType", selectedEmployment.toString());
                } else {
                    Log.e("Employment", "No employment selected");
                }
            }
        });

        qualification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Qualification selectedQualification = (Qualification) parent.getItemAtPosition(position);
                if (selectedQualification != null) {
                    int qualificationID = selectedQualification.getId();
                    qualificationId = qualificationID;
                    Log.e("SelectedQualificationId", String.valueOf(qualificationId));
                    Log.e("SelectedQualification", selectedQualification.toString());
                } else {
                    Log.e("Qualification", "No qualification selected");
                }
            }
        });

        // Unlike the listener on the content view, this one also restores the footer and tabs once
        // the keyboard closes.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            scrollView.getWindowVisibleDisplayFrame(r);
            int screenHeight = scrollView.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            // Same 15% rule as the content-view listener.
            final double KEYPAD_THRESHOLD = 0.15;
            if (keypadHeight > screenHeight * KEYPAD_THRESHOLD) {
                footer.setVisibility(View.GONE);
                pageTabsLayout.setVisibility(View.GONE);
            } else {
                footer.setVisibility(View.VISIBLE);
                pageTabsLayout.setVisibility(View.VISIBLE);
            }
        });

        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and focus cleared first. Otherwise the keyboard listener
                // on the content view would hide the menu right after it opens.
                View currentFocusedView = getCurrentFocus();
                if (currentFocusedView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                    currentFocusedView.clearFocus();
                }

                if (newrel.getVisibility() != View.VISIBLE) {
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(500);
                    // fillAfter keeps the final alpha once the 500 ms fade ends.
                    fadeIn.setFillAfter(true);
                    newrel.startAnimation(fadeIn);
                    newrel.setVisibility(View.VISIBLE);
                    abovenav.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(500);
                    fadeOut.setFillAfter(true);
                    newrel.startAnimation(fadeOut);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The views become GONE only after the fade-out finishes, so the
                            // animation stays visible.
                            newrel.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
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
