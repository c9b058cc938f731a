/*
 * Runs the agent registration screen. onCreate binds every form view, attaches character filters,
 * red-star labels and focus-loss validators, and starts loading each dropdown's entries. Each
 * server-backed lookup (office, physical status, disability type, shop type, agent type,
 * employment, qualification, bank) reads the stored uuid and inithash, posts an AES-encrypted JSON
 * body through Volley, and stores the newhash from a success reply as the next inithash; an
 * "Invalid Hash" reply ends the process. Picking a bank chains to retrieveBranch, and picking a
 * branch chains to getIFSCCode, while gender, marital status, welfare membership, agency type, ID
 * card type and eKYC lists are fixed in code. Dropdown picks keep ids in fields such as
 * selectedOfficeId and agentTypeId, and the register button reads those ids after isFormValid
 * passes, either showing the nominee confirmation overlay or calling sendRegistrationToServer,
 * whose success reply opens AgentLoginActivity.
 */
package gov.mivivik.lotis.activity;

import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputEditText;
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
import gov.mivivik.lotis.util.Server;
import gov.mivivik.lotis.util.Utils;
import java.util.ArrayList;
import java.util.List;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;
import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.Nominee;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.EditText;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;
import gov.mivivik.lotis.pojo.DisabilityTypeAdapter;
import gov.mivivik.lotis.pojo.PhysicalStatusAdapter;
import gov.mivivik.lotis.pojo.AgentShopTypeAdapter;
import gov.mivivik.lotis.pojo.AgentTypeAdapter;
import gov.mivivik.lotis.pojo.GenderAdapter;
import gov.mivivik.lotis.pojo.MaritalStatusAdapter;
import gov.mivivik.lotis.pojo.WelfareMembershipAdapter;
import gov.mivivik.lotis.pojo.AgencyTypeAdapter;
import gov.mivivik.lotis.pojo.EmploymentAdapter;
import gov.mivivik.lotis.pojo.QualificationAdapter;
import gov.mivivik.lotis.pojo.BankAdapter;
import gov.mivivik.lotis.pojo.BranchAdapter;
import android.text.TextUtils;
import android.util.Patterns;
import gov.mivivik.lotis.pojo.EKYCStatusAdapter;
import gov.mivivik.lotis.pojo.IDCardTypeAdapter;
import android.database.Cursor;
import android.provider.OpenableColumns;
import com.android.volley.DefaultRetryPolicy;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import java.io.UnsupportedEncodingException;


/**
 * Activity holding the agent registration form.
 */
public class AgentRegisterActivity extends AppCompatActivity {
    /**
     * Card behind the slide-in navigation menu. The hamburger icon and navmenuitems show and hide
     * it together with menuNavigation and abovenav.
     */
    private CardView cardnav;
    private ImageView abovenav;
    /**
     * relativeLayoutmenu is the full-screen nominee confirmation overlay that the register button
     * can show and onBackPressed closes. menuNavigation is the navigation menu panel that the
     * hamburger icon fades in and out.
     */
    private RelativeLayout relativeLayoutmenu, menuNavigation;
    private RelativeLayout mainrel;
    /**
     * card is the dialog card inside the nominee overlay, made visible together with
     * relativeLayoutmenu by the register button.
     */
    private CardView card, card1, card2, card3, setcard1, setcard2, setcard3;
    private ImageView hamburgimg;
    /**
     * Request codes that the browse buttons hand to startActivityForResult. onActivityResult
     * compares the returned requestCode against these values to decide which slot a picked file
     * belongs to.
     */
    private static final int PICK_PDF_REQUEST_BROWSE_PDF = 1;
    private static final int PICK_PDF_REQUEST_BROWSE_AGREEMENT = 2;
    private static final int PICK_PDF_REQUEST_BROWSE_NOMINATION = 3;
    private static final int PICK_PDF_REQUEST_BROWSE_UDYAM = 4;
    private static final int PICK_IMAGE_REQUEST_BROWSE_IMG = 5;
    private static final int PICK_IMAGE_REQUEST_BROWSE_SIGN = 6;
    /**
     * Photo picker code. A PNG or JPEG picked under this code has its name written to the photo
     * label and is then sent on to startCrop.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Code under which startCrop launches the crop activity. The bitmap in that result goes to
     * updateUIWithCroppedImage.
     */
    private static final int CROP_IMAGE_REQUEST = 2;
    /**
     * Read by saveToDatabase for insertUser and getAllUsers.
     */
    private SQLiteHelper databaseHelper;
    /**
     * Each list is filled by its retrieve method and handed to that method's adapter. The validate
     * methods then compare typed text against the entry names in the list.
     */
    private ArrayList<Office> officeList;
    private ArrayList<Bank> bankList;
    private ArrayList<Branch> branchList;
    private ArrayList<AgentType> agentTypeList;
    private ArrayList<AgentShopType> agentShopTypeList;
    private ArrayList<AgencyType> agencyTypeList;
    private ArrayList<Qualification> qualificationList;
    private List<Gender> genderList;
    private ArrayList<MaritalStatus> maritalStatusList;
    private ArrayList<WelfareMembership> welfareMemList;
    private ArrayList<PhysicalStatus> physicalStatusList;
    private ArrayList<DisabilityType> disabilityTypeList;
    private ArrayList<IDCardType> idCardTypeList;
    private ArrayList<EKYCStatus> ekycStatusList;
    private ArrayList<Employment> employmentList;
    private TelephonyManager telephonyManager;
    /**
     * Built with the application context in onCreate. The failure branches of the lookups rebuild
     * it with the activity context before showing an alert.
     */
    private Utils utils;
    /**
     * Looked up in the nominee confirm handler rather than in onCreate.
     */
    NestedScrollView scrollView;
    Button addNextButton;
    /**
     * The fileSelection* labels also act as state. The exact text "No File Selected." means
     * nothing was picked, and that is the text validatePdf, validateUdyamPdf and
     * validateFileSelection test.
     */
    private TextView fileSelection;
    private TextView fileSelectionAgreement;
    private TextView fileSelectionNomination;
    private TextView fileSelectionImg;
    private TextView fileSelectionSign;
    private TextView fileSelectionUdyam;
    Button browsePdfButton;

    /**
     * Snapshot of the nomination label taken once in onCreate, used only to pick its starting
     * colour.
     */
    String selectedFileNomination;
    Button browseNominationForm;
    Button nomConfirmCancelButton;
    Button nomineeCancelButton;
    LinearLayout nomineeItemContainer;
    /**
     * Holds one inflated nominee_item_layout per nominee. Its child count tells getNominees how
     * many rows to read, and tells the register button whether nominees exist.
     */
    private LinearLayout nomineeLayout;
    Button deleteButton;

    ImageView userImage;
    Button browseUserImg;
    Button browseUserSign;

    Button browseAgreement;
    Button browseUdyamForm;
    /**
     * Dropdown of disability types, shown only for the physically challenged status. A pick is
     * stored in physicalStatusTypeId.
     */
    AutoCompleteTextView type;
    /**
     * Ids of the chosen dropdown entries. They stay null until the user clicks a suggestion, and
     * sendRegistrationToServer sends them as they are.
     */
    Integer agentTypeId;
    Integer agentShopTypeId;

    AutoCompleteTextView maritalStatus;
    Integer qualificationId;

    AutoCompleteTextView physicalStatus;
    /**
     * physicalStatusId comes from a physical status pick, and physicalStatusTypeId comes from a
     * pick in the disability type dropdown.
     */
    Integer physicalStatusId;
    Integer physicalStatusTypeId;

    AutoCompleteTextView employment;
    Integer employmentId;

    /**
     * Office id from the office dropdown. It is null until a suggestion is clicked.
     */
    Integer selectedOfficeId;
    /**
     * When on, the nominee rows are shown. The nominee confirm button disables the switch, and the
     * cancel button enables it again.
     */
    Switch switchToggle;
    AutoCompleteTextView ekycStatus;
    /**
     * Default preferences holding memberkey, uuid and inithash. Every request reads these three
     * values, and success replies write inithash back.
     */
    SharedPreferences sharedPreferences;
    private Button registerButton;

    private TextInputEditText password, percentDisability, aadhar, phone, email, welfareMembershipNumber, accNumber, ifsc, addressMala, fullNameMala, nomineeName, nomineeDob, nomineeTicketAllotment, nomineeAadhar, nomineeAddress, fullName, username, newPassword, nomineeRelation, address, dob, fatherMotherName, pan, pincode, udyamCer;
    AutoCompleteTextView gender, agencyType, qualification, welfareMembership, bankName, branchName, idCardType, agentType, agentShopType;
    /**
     * The last Bank object picked in bankName. It is null if the dropdown returned no item.
     */
    Bank selectedBank;
    /**
     * Code of the picked bank. It is passed to retrieveBranch and getIFSCCode and sent as bankId.
     * A value of 0 means no bank was picked, which the ifsc focus check tests.
     */
    int selectedBankCode;
    /** The one watcher on the branch field, replaced by each branch reply. */
    private TextWatcher branchWatcher;
    /**
     * Id of the picked branch, sent as branchId. A value of 0 means no branch, and the ifsc focus
     * check uses that to choose its error message.
     */
    int selectedBranchCode;
    /**
     * Shown only when welfare membership is "Yes". While it is visible, isFormValid also requires
     * the welfare number.
     */
    LinearLayout welfareNumberLayout;

    /**
     * Used by handleServerResponse to show a hint when the server reports that the agent code is
     * taken.
     */
    TextView additionalMessageTextView;
    /**
     * Both views are shown only when the "Physically Challenged" status is picked. isFormValid
     * checks type, percentage and PDF only while disabilityTypeLayout is visible.
     */
    View disabilityUploadPdfLayout;
    View disabilityTypeLayout;
    /**
     * Shown only for the "Partnership or body corporate" agency type. While udyamLayout is
     * visible, isFormValid requires the certificate number and its PDF.
     */
    LinearLayout udyamLayout, udyamCerLayout;


    /**
     * Office dropdown backed by officeList once retrieveOfficeJSON has replied.
     */
    private AutoCompleteTextView officeSpinner;

    /**
     * passwordInput and dobInput are filled by the register button. dobInput keeps its previous
     * value when the typed date fails to parse.
     */
    String usernameInput, passwordInput, fullNameInput, phoneInput, dobInput;
    /**
     * Working copies of the stored memberkey, uuid and inithash. They are reread from preferences
     * before every request and again after each success reply.
     */
    String deviceUuid, memberKey, initHash;
    /**
     * Endpoint for every request in this activity. The parameter field inside the encrypted JSON
     * body selects the operation on the server side.
     */
    private String URLstring = Server.url("https://registry.staging.example/mobapp/index.php/Ws/mobileappurlredirect");
    /**
     * init_iv is the IV given to AESEnDecryption.encrypt for every request body. encryptedInput
     * holds the office request's Base64 ciphertext, and encryptedRegistration holds the
     * registration body's ciphertext.
     */
    String init_iv = "aestkdrfthrtgfbh", encryptedInput, encryptedRegistration;
    private boolean isUpdating;
    /**
     * Agency type and ID card type ids. They are 0 until a dropdown item is picked, and both are
     * always put into the registration body.
     */
    private int selectedAgencyTypeId = 0;
    private int selectedIdCardTypeId = 0;
    /**
     * Base64 ciphertext for each request type. It is written just before queueing and read back in
     * that request's getParams, so each request type needs its own field.
     */
    String encryptedBank, encryptedBranch, encryptedAgentType, encryptedAgentShopType, encryptedQualification, encryptedPhysicalStatus
            , encryptedDisabilityType, encryptedIfsc, maskedAadhar, encryptedEmployment;
    /**
     * Set by the nominee overlay buttons, so that after any click one flag is true and the other
     * false. Together with the nominee row count they decide whether the register button shows the
     * overlay or sends the form.
     */
    private boolean isNomConfirmClicked = false;
    private boolean isNomineeCancelClicked = false;

    /**
     * Creates every list before any retrieve call, because each reply appends to its list. It then
     * binds views, starts all lookups, and wires filters, labels, validators and handlers. Nothing
     * waits for the lookups, so a validator that matches against a server list rejects every entry
     * until that list has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_register);
        utils = new Utils(getApplicationContext());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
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
        // Threshold 1 lets suggestions appear after a single typed character.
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
        maritalStatus = findViewById(R.id.marital_status);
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
        fileSelectionUdyam = findViewById(R.id.file_selection_udyam);
        fileSelectionImg = findViewById(R.id.file_selection_img);
        fileSelectionSign = findViewById(R.id.file_selection_sign);
        nomineeLayout = findViewById(R.id.nominee_layout);

        addNextButton = findViewById(R.id.add_next_button);
        deleteButton = findViewById(R.id.delete_button);

        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);


        abovenav = findViewById(R.id.abovenav);
        relativeLayoutmenu = findViewById(R.id.new_form_layout);
        card = findViewById(R.id.card);
        nomineeCancelButton = findViewById(R.id.cancel_button_nominee);
        nomConfirmCancelButton = findViewById(R.id.confirm_button_nominee);
        registerButton = findViewById(R.id.register_button);
        // Tapping the overlay background closes the nominee overlay without changing either
        // nominee flag, so the next register press repeats the same decision.
        relativeLayoutmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutmenu.setVisibility(View.GONE);
            }
        });
        // The label starts with the layout's text. If that text already differs from the sentinel,
        // the label is drawn black.
        selectedFileNomination = fileSelectionNomination.getText().toString().trim();

        if (!"No File Selected.".equalsIgnoreCase(selectedFileNomination)) {
            // Change color to black
            fileSelectionNomination.setTextColor(android.graphics.Color.BLACK);
        }

        // Each call below either queues its own request or fills a fixed list. Server replies
        // arrive later, in any order, and each success rotates inithash.
        retrieveOfficeJSON();
        retrievePhysicalStatus();
        retrieveDisabilityType();
        retrieveAgentShopType();
        retrieveGender();
        retrieveAgentType();
        retrieveMaritalStatus();
        retrieveWelfareMembership();
        retrieveEmployment();
        retrieveQualification();
        retrieveBank();
        retrieveAgencyType();
        retrieveIDCardType();
        retrieveEKYCStatus();

        // Adds a text watcher that clears the shop type error once the field has text.
        setupAgentShopTypeValidation();

        // Cancel on the nominee overlay marks the choice as cancelled, closes the overlay and
        // re-enables the switch, so the user can still turn nominees on and add rows.
        nomineeCancelButton.setOnClickListener(v -> {
            isNomConfirmClicked = false;
            isNomineeCancelClicked=true;
            relativeLayoutmenu.setVisibility(View.GONE);
            switchToggle.setEnabled(true);
        });
        // Confirm records that the agent proceeds without nominee rows and locks the switch. With
        // no rows present, the next register press then sends directly instead of reopening the
        // overlay.
        nomConfirmCancelButton.setOnClickListener(v -> {
            isNomConfirmClicked = true;
            isNomineeCancelClicked = false;
            relativeLayoutmenu.setVisibility(View.GONE);

            // Disabling the switch stops rows being added after the choice is confirmed, and the
            // grey thumb shows the locked state.
            switchToggle.setEnabled(false);
            // Grey out the switch thumb
            switchToggle.setThumbTintList(ColorStateList.valueOf(Color.GRAY));

            // Color code logic
            String selectedFileNomination = fileSelectionNomination.getText().toString().trim();

            // Red flags a missing nomination file. Blue marks a file that the toast asks the user
            // to check is a No Nominee form.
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
            // post defers the scroll until after layout, so getTop returns the row's laid-out
            // position. The target is 100 px above the row and is clamped at 0 so it never scrolls
            // above the top.
            scrollView.post(() -> {
                int yPosition = fileSelectionNomination.getTop() - 100; // Adjust scroll position
                scrollView.smoothScrollTo(0, Math.max(yPosition, 0));
            });
        });
        // Keeps only characters in the Unicode Malayalam block, plus spaces. Typing "a b" into a
        // Malayalam field inserts just " ", because both Latin letters are dropped.
        InputFilter malayalamFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder filteredText = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.UnicodeBlock.of(c).equals(Character.UnicodeBlock.MALAYALAM) || c == ' ') {
                    filteredText.append(c);
                }
            }
            // When nothing was dropped, returning null accepts the typed text unchanged, spans
            // included. Otherwise the returned string replaces the inserted range.
            return filteredText.length() == end - start ? null : filteredText.toString();
        };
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
            return filteredText.length() == end - start ? null : filteredText.toString();
        };
        // setFilters replaces the whole filter array on each field, so any length filter declared
        // in the layout no longer applies to these fields.
        fullName.setFilters(new InputFilter[]{englishFilter});
        fatherMotherName.setFilters(new InputFilter[]{englishFilter});
        email.setFilters(new InputFilter[]{englishFilter});
        address.setFilters(new InputFilter[]{englishFilter});
        ifsc.setFilters(new InputFilter[]{englishFilter});
        password.setFilters(new InputFilter[]{englishFilter});
        newPassword.setFilters(new InputFilter[]{englishFilter});
        employment.setFilters(new InputFilter[]{englishFilter});
        qualification.setFilters(new InputFilter[]{englishFilter});
        maritalStatus.setFilters(new InputFilter[]{englishFilter});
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


        // markMandatoryField overwrites each label with the name given here plus a red star. The
        // strings in these calls therefore take the place of the layout's label text.
        TextView selectOfficeLabel = findViewById(R.id.select_office_label);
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

        TextView employmentLabel = findViewById(R.id.employment_label);
        markMandatoryField(employmentLabel, "Employment");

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

        TextView tempAgentCodeLabel = findViewById(R.id.agent_code_temp_label);
        markMandatoryField(tempAgentCodeLabel, "Temporary Agent Code");

        TextView passwordLabel = findViewById(R.id.password_label);
        markMandatoryField(passwordLabel, "Password");

        TextView cpasswordLabel = findViewById(R.id.confirm_password_label);
        markMandatoryField(cpasswordLabel, "Confirm Password");


        // Each validator below runs when its field loses focus and sets or clears that field's
        // error. isFormValid calls the same methods again on submit.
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
        maritalStatus.setOnFocusChangeListener((v, hasFocus) -> {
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

        // Acts when the field gains focus, not when it loses it. If no bank and no branch are
        // picked, the field drops focus at once and the bank field gets the error. If the bank is
        // picked but the branch code is still 0, only the branch field is flagged.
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
        // Forces the PAN to upper case while typing, so validatePAN's capitals-only pattern can
        // match. Detaching the watcher around setText stops this watcher from firing on its own
        // change.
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
                if (!input.equals(input.toUpperCase())) {
                    pan.removeTextChangedListener(this); // Prevent infinite loop
                    pan.setText(input.toUpperCase());
                    pan.setSelection(input.length()); // Move cursor to end
                    pan.addTextChangedListener(this); // Reattach TextWatcher
                }
            }
        });

        // Not focusable, so the keyboard never opens for this field. A click opens the date picker
        // instead, and the text can only come from that picker.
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
                        // The picker's month is 0-based, hence the +1. %02d pads day and month, so
                        // day 5 of month index 2 becomes "05/03/" followed by the year. The
                        // register button later parses this dd/MM/yyyy form.
                        String selectedDate = String.format(Locale.getDefault(), "%02d/%02d/%d", selectedDay, selectedMonth + 1, selectedYear);
                        dob.setText(selectedDate);
                    }, year - 18, month, day);

            // Set the maximum date to 18 years ago
            Calendar maxDate = Calendar.getInstance();
            // The latest selectable birth date is today minus 18 years. The picker opens on the
            // same day 18 years back.
            maxDate.add(Calendar.YEAR, -18);
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

            // Show the date picker
            datePickerDialog.show();
            // Log the dob for debugging
            Log.d("Formatted Date", "DOB in initial format: " + dob);
        });
        // Stores the id of the office clicked in the dropdown. Only a click on a suggestion sets
        // selectedOfficeId.
        officeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Office selectedOffice = (Office) parent.getItemAtPosition(position); // Retrieve the selected object

                if (selectedOffice != null) {
                    selectedOfficeId = selectedOffice.getId(); // Get the ID of the selected item
                    Log.e("SelectedOfficeId", String.valueOf(selectedOfficeId)); // Log the ID
                    Log.e("SelectedOffice", selectedOffice.toString()); // Optionally log the object as a string
                } else {
                    Log.e("OfficeSpinner", "No office selected");
                }
            }
        });
        // Picking a bank first resets everything that depends on it: the branch list, the branch
        // text and the IFSC. The branch field stays disabled until retrieveBranch's success reply
        // enables it again.
        bankName.setOnItemClickListener((parent, view, position, id) -> {
            selectedBank = (Bank) parent.getItemAtPosition(position);  // Get the selected Bank object
            // A null item leaves the code at 0, which the ifsc focus check treats as no bank
            // chosen.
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
        // Until the bank field has text, touches on the branch field are consumed (returning
        // true), so no dropdown opens. retrieveBranch's reply later installs a different touch
        // listener.
        branchName.setOnTouchListener((v, event) -> {
            // Check if a bank is selected
            if (!isBankSelected()) {
                // Disable touch event if no bank is selected
                return true;
            }
            return false; // Allow touch event if a bank is selected
        });
        // Emptying the bank text also empties the branch list, the branch text and the IFSC, so
        // branch data cannot remain without a bank.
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
        // Each browse button opens the chooser with its own request code. PDF slots use
        // openFileChooser, and the photo and signature use openFileChooserImage.
        browsePdfButton.setOnClickListener(v -> openFileChooser(PICK_PDF_REQUEST_BROWSE_PDF));
        browseAgreement.setOnClickListener(v -> openFileChooser(PICK_PDF_REQUEST_BROWSE_AGREEMENT));
        browseNominationForm.setOnClickListener(v -> openFileChooser(PICK_PDF_REQUEST_BROWSE_NOMINATION));
        browseUdyamForm.setOnClickListener(v -> openFileChooser(PICK_PDF_REQUEST_BROWSE_UDYAM));
        browseUserImg.setOnClickListener(v -> openFileChooserImage(PICK_IMAGE_REQUEST));
        browseUserSign.setOnClickListener(v -> openFileChooserImage(PICK_IMAGE_REQUEST_BROWSE_SIGN));

        // Nominee rows stay hidden until the switch is turned on.
        if (nomineeLayout != null) {
            nomineeLayout.setVisibility(View.GONE);
        }

// Set listener for switchToggle
        switchToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch on adds a starter row only when the layout is empty. Turning it
            // off removes every row, so typed nominee data is discarded and getNominees then
            // returns an empty list.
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
        // Stores the clicked shop type's id for the registration body.
        agentShopType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
        // Stores the clicked agent type's id, which is sent as agentTypeId.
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
        // Stores the clicked employment entry's id, which is sent as employmentId.
        employment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Employment selectedEmployment = (Employment) parent.getItemAtPosition(position); // Retrieve the selected object

                if (selectedEmployment != null) {
                    employmentId = selectedEmployment.getId(); // Get the ID of the selected item
                    Log.e("SelectedEmployementId", String.valueOf(employmentId)); // Log the ID
                    Log.e("SeleectedEmploymentType", selectedEmployment.toString()); // Optionally log the object as a string
                } else {
                    Log.e("Employment", "No employment selected");
                }
            }
        });
        // Stores the clicked qualification's id, which is sent as qualificationId.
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
        // The type dropdown holds DisabilityType items, so this id is a disability type id. It is
        // kept in physicalStatusTypeId and sent as PhysicalStatusTypeId.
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
        // Clears focus and hides the keyboard first. Clearing focus also fires the focus-loss
        // validator of the field being edited before the full check runs.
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
            // Values are read as displayed text. Dropdown ids are not read here but come from the
            // fields set by the item-click listeners.
            String fullNameVal = fullName.getText().toString().trim();
            String fullNameMalaVal = fullNameMala.getText().toString().trim();
            String dobVal = dob.getText().toString().trim();
            // Reformat the dob to yyyy-MM-dd
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy"); // The original format
            // Both formats use the default locale. If parsing fails, the error is only logged and
            // dobInput keeps whatever it held before, which is null on the first attempt.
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
            // Keeps the first 3 and last 2 digits around 7 X characters, giving 12 characters
            // again; for example 234567890123 becomes 234XXXXXXX23. Any input that is not exactly
            // 12 digits leaves maskedAadhar at its previous value.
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
            String maritalStatusVal = maritalStatus.getText().toString().trim();
            String usernameVal = username.getText().toString().trim();
            passwordInput = password.getText().toString().trim();
            // These labels hold display names from getFileName, not file contents, and those names
            // are what the request carries.
            String userImgVal = fileSelection.getText().toString().trim();
            String agreementVal = fileSelectionAgreement.getText().toString().trim();
            String nominationVal = fileSelectionNomination.getText().toString().trim();
            // userSignVal reads the signature label and signatureVal reads the photo label. They
            // go into signaturePdf and photoPdf respectively.
            String userSignVal= fileSelectionSign.getText().toString().trim();
            String signatureVal= fileSelectionImg.getText().toString().trim();
            String udyamVal=fileSelectionUdyam.getText().toString().trim();
            // getNominees returns null after a toast if any row fails its check. With no rows it
            // returns an empty list.
            List<Nominee>nomineeListVal=getNominees();
            // Check if the nomineeLayout has children
            boolean isNomineeVisible = nomineeLayout.getChildCount() > 0;

            // isFormValid runs every validator before returning, so all field errors appear
            // together.
            if(isFormValid()){
                // With C = isNomConfirmClicked, X = isNomineeCancelClicked and V = rows present,
                // the test reduces to (!C || V) && ((C && !X) || !V). It shows the overlay when
                // nothing has been clicked and there are no rows, when cancelled with no rows, and
                // when confirmed with rows. It sends when rows exist and nothing is confirmed, or
                // when confirmed with no rows.
                if ((!isNomConfirmClicked || isNomineeVisible)
                        && (!isNomineeCancelClicked && (isNomConfirmClicked || isNomineeCancelClicked) || !isNomineeVisible)
                ) {
                    // Show the nominee dialog instead of sending the registration
                    relativeLayoutmenu.setVisibility(View.VISIBLE);
                    card.setVisibility(View.VISIBLE);
                } else {
                    // Send the registration data without a dialog
                    sendRegistrationToServer(selectedAgencyTypeId, selectedIdCardTypeId, selectedOfficeId,agentShopTypeId,agentTypeId,employmentId,qualificationId,  physicalStatusId,physicalStatusTypeId,officeVal, fullNameVal, fullNameMalaVal, dobInput,
                            fatherNameVal, percentDisVal, panNoVal, aadharNoVal, maskedAadhar, emailVal, addressVal, addressMalaVal,
                            pincodeVal, phoneVal, ifscNoVal, accNoVal, udyamCerVal, welfareMembershipNumberVal,
                            genderVal, maritalStatusVal, usernameVal, userImgVal, agreementVal, udyamVal, nominationVal,userSignVal,signatureVal, nomineeListVal,passwordInput

                    );
                }

            } else {
                // Fields are not valid, show message
                Toast.makeText(AgentRegisterActivity.this, "Please correct the errors in the form.", Toast.LENGTH_SHORT).show();
            }
        });

        // Toggles the navigation menu with a 500 ms fade. When showing, the views become visible
        // at once. When hiding, they go GONE only in onAnimationEnd, so the fade stays on screen
        // while it runs.
        hamburgimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    // Show the RelativeLayout with animation
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(500); // Set the duration of the fade-in animation
                    // setFillAfter keeps the final alpha after the animation ends, so a faded-out
                    // panel stays transparent until it is faded in again.
                    fadeIn.setFillAfter(true);
                    menuNavigation.startAnimation(fadeIn);

                    menuNavigation.setVisibility(View.VISIBLE); // Make RelativeLayout visible
                    abovenav.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE); // Make CardView visible
                } else {
                    // Hide the RelativeLayout with animation
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(500); // Set the duration of the fade-out animation
                    fadeOut.setFillAfter(true);
                    menuNavigation.startAnimation(fadeOut);

                    // Set an AnimationListener to set the visibility to GONE after the animation ends
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            menuNavigation.setVisibility(View.GONE); // Hide the RelativeLayout after fade out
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

    /**
     * Opens a system chooser for content of the PDF MIME type. The pick returns to
     * onActivityResult together with requestCode.
     */
    private void openFileChooser(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        startActivityForResult(Intent.createChooser(intent, "Select PDF"), requestCode);
    }

    private void openFileChooserImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        String[] mimeTypes = {"image/png", "image/jpeg", "image/jpg"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        startActivityForResult(Intent.createChooser(intent, "Select Image"), requestCode);
    }

    /**
     * A result that carries a URI is handled by request code. The photo code checks the MIME type,
     * names the file and starts cropping, while the signature code only names the file. Otherwise,
     * a successful crop result has its bitmap read from the "data" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK, an Intent and a URI. A cancelled pick fails both branches and changes
        // nothing.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            String mimeType = getContentResolver().getType(selectedImageUri);
            if (requestCode == PICK_IMAGE_REQUEST) {
                // The content resolver's MIME type decides, not the file extension, and a null
                // type is rejected with the toast.
                if (mimeType != null && (mimeType.equals("image/png") || mimeType.equals("image/jpeg") || mimeType.equals("image/jpg"))) {
                    String fileName = getFileName(selectedImageUri);
                    // getFileName returns null for URIs that are not content URIs, in which case
                    // the photo label keeps its previous text.
                    if (fileName != null) {
                        ((TextView) findViewById(R.id.file_selection_img)).setText(fileName);
                    }
                    // The name is written before cropping, so the photo label already counts as
                    // filled even if the crop is then cancelled.
                    startCrop(selectedImageUri);
                } else {
                    Toast.makeText(this, "Please select a valid PNG, JPG, or JPEG file.", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PICK_IMAGE_REQUEST_BROWSE_SIGN) {
                // The signature image is neither type-checked nor cropped; only its display name
                // is kept.
                fileSelectionSign.setText(getFileName(selectedImageUri));
            }
        } else if (requestCode == CROP_IMAGE_REQUEST && resultCode == RESULT_OK) {
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                // getParcelable("data") is where return-data crop results place the bitmap. If it
                // is missing, updateUIWithCroppedImage shows its error toast.
                Bitmap croppedBitmap = extras.getParcelable("data");
                String fileName = data.getStringExtra("fileName");
                updateUIWithCroppedImage(croppedBitmap, fileName);
            } else {
                Toast.makeText(this, "Failed to crop image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Launches a crop activity through an implicit action and asks for a square 900 x 900 result.
     * return-data asks for the bitmap inline in the result extras instead of a file.
     */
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
        startActivityForResult(cropIntent, CROP_IMAGE_REQUEST);
    }

    /**
     * Shows the cropped bitmap and names it. Without a name from the crop result, the label reads
     * "Cropped Image", which still counts as a chosen photo because it differs from the sentinel.
     */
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


    /**
     * Builds the starter nominee row. Its delete button is hidden so that row cannot be removed,
     * and its add button appends further rows through addNewNomineeItem.
     */
    private void addFirstNomineeItem() {
        // Inflating with the parent but attachToRoot false gives the row correct layout params.
        // The row is then added explicitly with addView.
        View nomineeItem = LayoutInflater.from(this).inflate(R.layout.nominee_item_layout, nomineeLayout, false);

        markMandatoryField(nomineeItem.findViewById(R.id.nominee_name_label), "Name");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_dob_label), "Date Of Birth");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_address_label), "Address");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_ticket_allotment_label), "Ticket Allotment(%)");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_relation_label), "Relation");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_aadhar_label), "Aadhar");

        EditText dobEditText = nomineeItem.findViewById(R.id.nominee_dob);
        Button addNextButton = nomineeItem.findViewById(R.id.add_next_button);
        Button deleteButton = nomineeItem.findViewById(R.id.delete_button);

        // Each row's date field opens its own picker, bound to that row's EditText.
        dobEditText.setOnClickListener(v -> showDatePickerDialog(dobEditText));
        deleteButton.setVisibility(View.GONE);
        addNextButton.setOnClickListener(v -> addNewNomineeItem());

        nomineeLayout.addView(nomineeItem);
        applyInputFilters(nomineeItem);
    }

    /**
     * Builds an extra nominee row. Its add button is hidden, so new rows come only from the
     * starter row's button, and its delete button removes exactly this row.
     */
    private void addNewNomineeItem() {
        View nomineeItem = LayoutInflater.from(this).inflate(R.layout.nominee_item_layout, nomineeLayout, false);

        markMandatoryField(nomineeItem.findViewById(R.id.nominee_name_label), "Name");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_dob_label), "Date Of Birth");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_address_label), "Address");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_ticket_allotment_label), "Ticket Allotment(%)");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_relation_label), "Relation");
        markMandatoryField(nomineeItem.findViewById(R.id.nominee_aadhar_label), "Aadhar");

        EditText dobEditText = nomineeItem.findViewById(R.id.nominee_dob);
        Button deleteButton = nomineeItem.findViewById(R.id.delete_button);
        dobEditText.setOnClickListener(v -> showDatePickerDialog(dobEditText));

        Button addNextButton = nomineeItem.findViewById(R.id.add_next_button);
        addNextButton.setVisibility(View.GONE);

        // The lambda captures this row's view, so a delete button always removes its own row,
        // whatever position that row has reached.
        deleteButton.setOnClickListener(v -> nomineeLayout.removeView(nomineeItem));

        nomineeLayout.addView(nomineeItem);
        applyInputFilters(nomineeItem);
    }

    /**
     * Applies the same rules as the applicant's date field: the picker opens 18 years back, the
     * latest date is capped at today minus 18 years, and the text is written as dd/MM/yyyy.
     */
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

    /**
     * Drops Malayalam characters from one row's name, address and relation fields. The date,
     * ticket allotment and Aadhar fields get no filter here.
     */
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

    /**
     * Reads every nominee row in order, converts its date to yyyy-MM-dd and requires all six
     * values to be non-empty. The first failing row shows a toast and makes the whole result null,
     * so no partial list is returned.
     */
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

            // Stays empty when the date cannot be parsed, which then fails the non-empty check
            // below.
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

            // This six-string overload only tests for empty values. The range and pattern checks
            // live in the no-argument validateNomineeDetails that isFormValid calls.
            if (!validateNomineeDetails(nomineeName, formattedDate, nomineeAddress, nomineeRelation, nomineeTicketAllotment, nomineeAadhar)) {
                Toast.makeText(this, "Please correct the nominee details", Toast.LENGTH_SHORT).show();
                return null;
            }

            nominees.add(new Nominee(nomineeName, formattedDate, nomineeAddress, nomineeRelation, nomineeTicketAllotment, nomineeAadhar));
        }
        return nominees;
    }

    /**
     * Empty bank text sets an error, clears the branch text and moves focus to the bank field. Any
     * non-empty text counts as selected, even text that is not in the list.
     */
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

    /**
     * Loads the office list. It reads key, uuid and hash, encrypts {uuid, hash, parameter
     * "office"} and posts it as inputjson. A success reply fills officeList and installs the
     * adapter and touch filter.
     */
    private void retrieveOfficeJSON() {
        Log.d("retrieveJSON", "Starting to retrieve JSON");
        // Each retrieve method builds a fresh queue for its single request.
        RequestQueue queue = Volley.newRequestQueue(AgentRegisterActivity.this);

        // Missing preferences fall back to the text "Error", which is then used in the body and as
        // key material.
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        JSONObject passParam = new JSONObject();
        try {
            passParam.put("uuid", deviceUuid);
            passParam.put("hash", initHash);
            passParam.put("parameter", "office");
            Log.d("retrieveJSON", "Created JSON object: " + passParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Encrypts with init_iv as the IV and the member key bytes as the key. getBytes uses
            // the default charset. NO_WRAP keeps the Base64 output on one line so it posts as a
            // single form value.
            byte[] encryptedBytes = AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(passParam).getBytes());
            encryptedInput = android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + encryptedInput);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // StringRequest posts the form fields from getParams. Volley delivers the reply on the
        // main thread, so the listener may touch views directly.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Office Response received: " + response.trim());
                        try {
                            JSONObject jsonObj = new JSONObject(response.trim());

                            // An "Invalid Hash" message finishes every activity in the task and
                            // ends the process, so nothing after this check runs for that reply.
                            if (jsonObj.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }
                            // On success, the returned newhash replaces inithash so that the next
                            // request sends it. A reply without newhash throws JSONException here,
                            // before the list is read.
                            if (jsonObj.optString("status").equals("success")) {
                                String newHash = jsonObj.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newHash);
                                editor.apply();
                                Log.d("retrieveJSON", "New inithash saved");

                                // apply updates the in-memory preferences at once, so these reads
                                // already see the new hash.
                                memberKey = sharedPreferences.getString("memberkey", "Error");
                                deviceUuid = sharedPreferences.getString("uuid", "Error");
                                initHash = sharedPreferences.getString("inithash", "Error");
                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash");

                                // Each element needs office_name and id. A missing key throws
                                // JSONException, caught below, which stops the loop with the list
                                // partly filled and no adapter set.
                                JSONArray officeArray = jsonObj.getJSONArray("office");
                                for (int i = 0; i < officeArray.length(); i++) {
                                    Office office = new Office();
                                    JSONObject officeJson = officeArray.getJSONObject(i);
                                    office.setName(officeJson.getString("office_name"));
                                    office.setId(officeJson.getInt("id"));
                                    Log.d("retrieveJSON", "Office added: " + office.getName());
                                    // Entries are appended; officeList is not cleared first.
                                    officeList.add(office);
                                }
                                Log.d("retrieveJSON", "Office list size: " + officeList.size());


                                OfficeAdapter officeAdapter = new OfficeAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, officeList);
                                Log.d("retrieveJSON", "OfficeAdapter initialized");

                                officeSpinner.setAdapter(officeAdapter);
                                // On every touch, empty text resets the adapter to its full list
                                // and opens the dropdown; otherwise the adapter filters by the
                                // typed text. Returning false lets the view handle the touch as
                                // usual, including focus and caret placement.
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
                            } else if (jsonObj.optString("status").equals("failure")) {
                                // A failure status shows the server's message in an alert, built
                                // by Utils with the activity context.
                                utils = new Utils(AgentRegisterActivity.this);
                                utils.createSuccessAlertBuilder(jsonObj.getString("message"));
                            }
                        } catch (JSONException e) {
                            Log.e("retrieveJSON", "Error parsing JSON response", e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, so the office dropdown stays empty and
                // validateOffice rejects any typed text.
                Log.e("retrieveJSON", "Error in response: " + error.toString());
            }
        }) {
            // Volley calls getParams when it builds the body, so it reads encryptedInput at send
            // time.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedInput);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        queue.add(stringRequest);
        Log.d("retrieveJSON", "Request sent to server");
    }

  // Loads the physical status list over an encrypted request, stores the returned hash,
  // and wires the dropdown so the user can filter and pick an entry.
  private void retrievePhysicalStatus() {
    Log.d("retrieveJSON", "Starting to retrieve JSON for PhysicalStatus");
    RequestQueue queue = Volley.newRequestQueue(AgentRegisterActivity.this);
    memberKey = sharedPreferences.getString("memberkey", "Error");
    deviceUuid = sharedPreferences.getString("uuid", "Error");
    initHash = sharedPreferences.getString("inithash", "Error");
    Log.e("retrieveJSON", "Retrieved memberkey");
    Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
    Log.e("retrieveJSON", "Retrieved inithash");
    JSONObject requestJson = new JSONObject();
    try {
      requestJson.put("uuid", deviceUuid);
      requestJson.put("hash", initHash);
      // The parameter value chooses the list the server returns. This reply carries it under the
      // key physicalStatus.
      requestJson.put("parameter", "physical status");
      Log.d("retrieveJSON", "Created JSON object");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(requestJson).getBytes());
      encryptedPhysicalStatus = Base64.encodeToString(encrypted, Base64.NO_WRAP);
      Log.e("retrievePhysicalStatus", "Encrypted request: " + encryptedPhysicalStatus);
    } catch (Exception e) {
      e.printStackTrace();
    }
    StringRequest postRequest = new StringRequest(Request.Method.POST,
      URLstring,
      new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
          Log.d("retrieveJSON", "Physical Status Response received: " + response.trim());

          try {
            JSONObject responseJson = new JSONObject(response.trim());
            String message = responseJson.optString("message");

            if (message.equals("Invalid Hash")) {
              Log.e("retrievePhysicalStatus", "Invalid Hash received, exiting app.");
              finishAffinity();
              System.exit(0);
            }

            String status = responseJson.optString("status");
            if (status.equals("success")) {
              // Extract new inithash
              String newHash = responseJson.getString("newhash");

              // Save new inithash in SharedPreferences
              SharedPreferences.Editor editor = sharedPreferences.edit();
              editor.putString("inithash", newHash);
              editor.apply();
              Log.d("retrievePhysicalStatus", "New inithash saved");

              // Retrieve memberkey, uuid, and inithash from SharedPreferences
              memberKey = sharedPreferences.getString("memberkey", "Error");
              deviceUuid = sharedPreferences.getString("uuid", "Error");
              initHash = sharedPreferences.getString("inithash", "Error");

              Log.e("retrieveJSON", "Retrieved updated memberkey");
              Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
              Log.e("retrieveJSON", "Retrieved updated inithash");

              // Parse the physicalStatus JSON array
              JSONArray physicalStatusArray = responseJson.getJSONArray("physicalStatus");

              for (int i = 0; i < physicalStatusArray.length(); i++) {
                PhysicalStatus physicalStatus = new PhysicalStatus();
                JSONObject obj = physicalStatusArray.getJSONObject(i);
                // The display name comes from description, and the later visibility check compares
                // against this name.
                physicalStatus.setName(obj.getString("description"));
                physicalStatus.setId(obj.getInt("id"));
                Log.d("retrievePhysicalStatus", "Physical Status added: " + physicalStatus.getName());
                physicalStatusList.add(physicalStatus);
              }
              Log.d("retrievePhysicalStatus", "Physical Status size: " + physicalStatusList.size());

              PhysicalStatusAdapter physicalStatusAdapter = new PhysicalStatusAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, physicalStatusList);
              Log.d("retrievePhysicalStatus", "PhysicalStatusAdapter initialized");

              // physicalStatus here is the AutoCompleteTextView field. The same-named local in the
              // loop above shadowed it only inside the loop.
              physicalStatus.setAdapter(physicalStatusAdapter);

              physicalStatus.setOnTouchListener((view, event) -> {
                // Unlike most dropdowns here, the text is trimmed first, so text made only of
                // spaces also counts as empty.
                String text = physicalStatus.getText() != null ? physicalStatus.getText().toString().trim() : "";
                Log.d("retrievePhysicalStatus", "Text entered in AutoCompleteTextView: " + text);

                if (text.isEmpty()) {
                  Log.d("retrievePhysicalStatus", "Text is empty, resetting filter");
                  physicalStatusAdapter.resetToOriginalList();
                  physicalStatus.showDropDown();
                } else {
                  Log.d("retrievePhysicalStatus", "Filtering list with text: " + text);
                  physicalStatusAdapter.getFilter().filter(text);
                }

                return false; // Allow other touch events to proceed
              });

              // This item-click listener is installed only by a success reply, so no physical
              // status id can be recorded before the list arrives.
              physicalStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                  PhysicalStatus selectedPhyStatus = (PhysicalStatus) parent.getItemAtPosition(position);
                  if (selectedPhyStatus != null) {
                    physicalStatusId = selectedPhyStatus.getId();
                    Log.e("SelectedPhyStatusId", String.valueOf(physicalStatusId));
                    Log.e("SelectedPhyStatus", selectedPhyStatus.toString());

                      // The entry name, compared without case, decides visibility. Only that exact
                      // name shows the disability type field and the PDF row.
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

              // Clearing the text hides the disability section, so isFormValid stops requiring
              // type, percentage and PDF. physicalStatusId keeps its last value.
              physicalStatus.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                  String userInput = s.toString().trim();
                  if (userInput.isEmpty()) {
                    Log.d("retrievePhysicalStatus", "Text cleared, hiding layouts");
                    disabilityTypeLayout.setVisibility(View.GONE);
                    disabilityUploadPdfLayout.setVisibility(View.GONE);
                  }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
              });
            } else if ((responseJson.optString("status").equals("failure"))) {
              utils = new Utils(AgentRegisterActivity.this);
              utils.createSuccessAlertBuilder(responseJson.getString("message"));
            }
          } catch (JSONException e) {
            Log.e("retrievePhysicalStatus", "Error parsing JSON response", e);
          }

        }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          Log.e("retrievePhysicalStatus", "Error in response: " + error.toString());
        }
      }
    ) {
      @Override
      protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("inputjson", encryptedPhysicalStatus);
        Log.d("retrievePhysicalStatus", "Parameters sent: " + params.toString());
        return params;
      }
    };

    queue.add(postRequest);
    Log.d("retrievePhysicalStatus", "Request sent to server");
  }

  // Loads the disability type list over an encrypted request, stores the returned hash,
  // and wires the dropdown filter.
  private void retrieveDisabilityType() {
    Log.d("retrieveJSON", "Starting to retrieve JSON for DisabilityType");
    RequestQueue queue = Volley.newRequestQueue(AgentRegisterActivity.this);
    memberKey = sharedPreferences.getString("memberkey", "Error");
    deviceUuid = sharedPreferences.getString("uuid", "Error");
    initHash = sharedPreferences.getString("inithash", "Error");
    Log.e("retrieveJSON", "Retrieved memberkey in retrieveDisabilityType");
    Log.e("retrieveJSON", "Retrieved uuid in retrieveDisabilityType: " + deviceUuid);
    Log.e("retrieveJSON", "Retrieved inithash in retrieveDisabilityType");
    JSONObject requestJson = new JSONObject();
    try {
      requestJson.put("uuid", deviceUuid);
      requestJson.put("hash", initHash);
      requestJson.put("parameter", "disability type");
      Log.d("retrieveDisabilityType", "Created JSON object");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(requestJson).getBytes());
      encryptedDisabilityType = Base64.encodeToString(encrypted, Base64.NO_WRAP);
      Log.e("retrieveDisabilityType", "Encrypted request: " + encryptedDisabilityType);
    } catch (Exception e) {
      e.printStackTrace();
    }
    StringRequest postRequest = new StringRequest(Request.Method.POST,
      URLstring,
      new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
          Log.d("retrieveJSON", "Disability Type Response received: " + response.trim());

          try {
            JSONObject responseJson = new JSONObject(response.trim());
            String message = responseJson.optString("message");

            if (message.equals("Invalid Hash")) {
              Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
              finishAffinity();
              System.exit(0);
            }

            String status = responseJson.optString("status");
            if (status.equals("success")) {
              // Extract new inithash
              String newHash = responseJson.getString("newhash");

              // Save new inithash in SharedPreferences
              SharedPreferences.Editor editor = sharedPreferences.edit();
              editor.putString("inithash", newHash);
              editor.apply();
              Log.d("retrieveJSON", "New inithash saved");

              // Retrieve memberkey, uuid, and inithash from SharedPreferences
              memberKey = sharedPreferences.getString("memberkey", "Error");
              deviceUuid = sharedPreferences.getString("uuid", "Error");
              initHash = sharedPreferences.getString("inithash", "Error");

              Log.e("retrieveJSON", "Retrieved updated memberkey");
              Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
              Log.e("retrieveJSON", "Retrieved updated inithash");

              // Parse the disabilityType JSON array
              JSONArray disabilityTypeArray = responseJson.getJSONArray("disabilityType");

              for (int i = 0; i < disabilityTypeArray.length(); i++) {
                DisabilityType disabilityType = new DisabilityType();
                JSONObject obj = disabilityTypeArray.getJSONObject(i);
                // Names come from physic_challenge_descr. These entries feed the type dropdown,
                // whose pick sets physicalStatusTypeId.
                disabilityType.setName(obj.getString("physic_challenge_descr"));
                disabilityType.setId(obj.getInt("id"));
                Log.d("retrieveJSON", "Disability Type added: " + disabilityType.getName());
                disabilityTypeList.add(disabilityType);
              }
              Log.d("retrieveJSON", "Disability Type size: " + disabilityTypeList.size());

              DisabilityTypeAdapter disabilityTypeAdapter = new DisabilityTypeAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, disabilityTypeList);
              Log.d("retrieveJSON", "DisabilityType initialized");

              type.setAdapter(disabilityTypeAdapter);

              type.setOnTouchListener((view, event) -> {
                String text = type.getText() != null ? type.getText().toString() : "";
                Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + text);

                if (text.isEmpty() || type.getText().toString().isEmpty()) {
                  Log.d("retrieveJSON", "Text is empty, resetting filter");
                  disabilityTypeAdapter.resetToOriginalList();
                  type.showDropDown();
                } else {
                  Log.d("retrieveJSON", "Filtering list with text: " + text);
                  disabilityTypeAdapter.getFilter().filter(text);
                }

                return false; // Allow other touch events to proceed
              });
            } else if ((responseJson.optString("status").equals("failure"))) {
              utils = new Utils(AgentRegisterActivity.this);
              utils.createSuccessAlertBuilder(responseJson.getString("message"));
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
      }
    ) {
      @Override
      protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("inputjson", encryptedDisabilityType);
        Log.d("retrieveJSON", "Parameters sent: " + params.toString());
        return params;
      }
    };

    queue.add(postRequest);
    Log.d("retrieveJSON", "Request sent to server");
  }

    /**
     * Loads shop types with parameter "agent shop type", using the same encrypt, post and
     * hash-rotation steps as retrieveOfficeJSON. Names come from agent_shop_type_description.
     */
    private void retrieveAgentShopType() {

        Log.d("retrieveJSON", "Starting to retrieve JSON for AgentShopType");

        // Initialize the request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // Access preferences

        // Retrieve stored preferences for memberkey, uuid, and inithash
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        // Log the retrieved values (key and hash are not written to the log)
        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        // Create JSON object with the necessary data
        JSONObject loginjsonObj = new JSONObject();
        try {
            loginjsonObj.put("uuid", deviceUuid);
            loginjsonObj.put("hash", initHash);
            loginjsonObj.put("parameter", "agent shop type");
            Log.d("retrieveAgentShopType", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Encrypt the JSON object before sending it to the server
        try {
            encryptedAgentShopType = Base64.encodeToString(AESEnDecryption.encrypt(
                    init_iv.getBytes(),
                    memberKey.getBytes(),
                    String.valueOf(loginjsonObj).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveAgentShopType", "Encrypted request: " + encryptedAgentShopType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the string request
        StringRequest request = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Log the response
                Log.d("retrieveJSON", "Agent Shop Type Response received: " + response.trim());

                try {
                    // Parse the response JSON
                    JSONObject obj = new JSONObject(response.trim());

                    if (obj.optString("message").equals("Invalid Hash")) {
                        Log.e("retrieveAgentShopType", "Invalid Hash received, exiting app.");
                        AgentRegisterActivity.this.finishAffinity();
                        System.exit(0);
                    }

                    if (obj.optString("status").equals("success")) {
                        // Save the new inithash
                        String newhash = obj.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newhash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        // Refresh the preference values
                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");

                        // Log the updated values (key and hash are not written to the log)
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        // Process the "agentShopType" array
                        JSONArray jsonArray1 = obj.getJSONArray("agentShopType");

                        for (int i = 0; i < jsonArray1.length(); i++) {
                            AgentShopType agentShopType = new AgentShopType();
                            JSONObject agencyObj = jsonArray1.getJSONObject(i);


                            // A missing description or id throws JSONException and ends the loop,
                            // leaving agentShopTypeList partly filled with no adapter set.
                            agentShopType.setName(agencyObj.getString("agent_shop_type_description"));
                            agentShopType.setId(agencyObj.getInt("id"));


                            Log.d("retrieveJSON", "Agent Shop Type added: " + agentShopType.getName());

                            agentShopTypeList.add(agentShopType); // Add to agentShopTypeList
                        }
                        Log.d("retrieveJSON", "Agent Shop Type size: " + agentShopTypeList.size());

                        AgentShopTypeAdapter adapter;

                         adapter = new AgentShopTypeAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, agentShopTypeList);
                        Log.d("retrieveJSON", "AgentShopType initialized");
                        // agentShopType here is the field again; the loop's same-named local has
                        // gone out of scope.
                        agentShopType.setAdapter(adapter);

                        agentShopType.setOnTouchListener((v, event) -> {
                            String text = agentShopType.getText() != null ? agentShopType.getText().toString() : "";
                            Log.d("retrieveAgentShopType", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty() || agentShopType.getText().toString().isEmpty()) {
                                Log.d("retrieveAgentShopType", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                agentShopType.showDropDown();
                            } else {
                                Log.d("retrieveAgentShopType", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Allow default behavior (showing dropdown)
                        });
                    } else if (obj.optString("status").equals("failure")) {
                        // If status is failure, show an alert
                        utils=new Utils(AgentRegisterActivity.this);
                        String failureMessage = obj.getString("message");
                        utils.createSuccessAlertBuilder(failureMessage);
                    }
                } catch (JSONException e) {
                    Log.e("retrieveAgentShopType", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Log the error details
                Log.e("retrieveAgentShopType", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Set the parameters for the POST request
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedAgentShopType);
                Log.d("retrieveAgentShopType", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Add the request to the request queue
        queue.add(request);
        Log.d("retrieveAgentShopType", "Request sent to server");
    }
    /**
     * Fills a fixed list with a placeholder at index 0 plus three genders, without any request.
     * The validators start at index 1, so the placeholder is never accepted. No id is stored on a
     * pick, so the register button sends the displayed text.
     */
    private void retrieveGender() {
        Log.d("retrieveGender", "Starting hardcoded gender retrieval");

        // Manually add hardcoded data to the genderList
        genderList.add(new Gender(0, "--Select Gender--"));
        genderList.add(new Gender(1, "Male"));
        genderList.add(new Gender(2, "Female"));
        genderList.add(new Gender(3, "Transgender"));

        // Initialize the adapter with the genderList
        GenderAdapter adapter = new GenderAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, genderList);

        // These null checks only log; every view lookup happens in onCreate before this runs.
        if (gender==null)
        {
            Log.d("retrieveGender", "gender null");
        }

        if (gender != null) {
            Log.d("retrieveGender", "gender not null");
            gender.setAdapter(adapter);

            // Set a touch listener to display the dropdown when touched
            gender.setOnTouchListener((v, event) -> {
                String text = gender.getText() != null ? gender.getText().toString() : "";
                Log.d("retrieveGender", "Text entered in AutoCompleteTextView: " + text);

                // If the text is empty, reset the filter to show the full list
                if (text.isEmpty()) {
                    adapter.resetToOriginalList();  // Reset filter to show full list
                    gender.showDropDown();           // Show dropdown
                } else {
                    Log.d("retrieveGender", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);  // Filter the list based on input
                }
                return false;  // Allow the default touch behavior (dropdown visibility)
            });
        } else {
            Log.e("retrieveGender", "AutoCompleteTextView 'gender' is null.");
        }
    }

    /**
     * Loads agent types with parameter "agent type", using the same steps as the shop type lookup.
     * Names come from agent_type_description, and a pick stores agentTypeId.
     */
    private void retrieveAgentType() {

        Log.d("retrieveJSON", "Starting to retrieve JSON for AgentType");

        // Initialize the request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // Access preferences

        // Retrieve stored preferences for memberkey, uuid, and inithash
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        // Log the retrieved values (key and hash are not written to the log)
        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        // Create JSON object with the necessary data
        JSONObject loginjsonObj = new JSONObject();
        try {
            loginjsonObj.put("uuid", deviceUuid);
            loginjsonObj.put("hash", initHash);
            loginjsonObj.put("parameter", "agent type");
            Log.d("retrieveAgentType", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Encrypt the JSON object before sending it to the server
        try {
            encryptedAgentType = Base64.encodeToString(AESEnDecryption.encrypt(
                    init_iv.getBytes(),
                    memberKey.getBytes(),
                    String.valueOf(loginjsonObj).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveAgentType", "Encrypted request: " + encryptedAgentType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the string request
        StringRequest request = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Log the response
                Log.d("retrieveJSON", "Agent Shop Type Response received: " + response.trim());

                try {
                    // Parse the response JSON
                    JSONObject obj = new JSONObject(response.trim());

                    if (obj.optString("message").equals("Invalid Hash")) {
                        Log.e("retrieveAgentType", "Invalid Hash received, exiting app.");
                        AgentRegisterActivity.this.finishAffinity();
                        System.exit(0);
                    }

                    if (obj.optString("status").equals("success")) {
                        // Save the new inithash
                        String newhash = obj.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newhash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        // Refresh the preference values
                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");

                        // Log the updated values (key and hash are not written to the log)
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        // Process the "agentType" array
                        JSONArray jsonArray1 = obj.getJSONArray("agentType");

                        for (int i = 0; i < jsonArray1.length(); i++) {
                            AgentType agentType = new AgentType();
                            JSONObject agencyObj = jsonArray1.getJSONObject(i);


                            // Each entry needs agent_type_description and id. A missing key throws
                            // JSONException before the adapter is set.
                            agentType.setName(agencyObj.getString("agent_type_description"));
                            agentType.setId(agencyObj.getInt("id"));


                            Log.d("retrieveJSON", "Agent Type added: " + agentType.getName());

                            agentTypeList.add(agentType); // Add to agentTypeList
                        }
                        Log.d("retrieveJSON", "Agent Type size: " + agentTypeList.size());

                        AgentTypeAdapter adapter;

                        adapter = new AgentTypeAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, agentTypeList);
                        Log.d("retrieveJSON", "AgentShopType initialized");
                        agentType.setAdapter(adapter);

                        agentType.setOnTouchListener((v, event) -> {
                            String text = agentType.getText() != null ? agentType.getText().toString() : "";
                            Log.d("retrieveAgentType", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty() || agentType.getText().toString().isEmpty()) {
                                Log.d("retrieveAgentType", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                agentType.showDropDown();
                            } else {
                                Log.d("retrieveAgentType", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Allow default behavior (showing dropdown)
                        });
                    } else if (obj.optString("status").equals("failure")) {
                        // If status is failure, show an alert
                        utils=new Utils(AgentRegisterActivity.this);
                        String failureMessage = obj.getString("message");
                        utils.createSuccessAlertBuilder(failureMessage);
                    }
                } catch (JSONException e) {
                    Log.e("retrieveAgentType", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Log the error details
                Log.e("retrieveAgentType", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Set the parameters for the POST request
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedAgentType);
                Log.d("retrieveAgentType", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Add the request to the request queue
        queue.add(request);
        Log.d("retrieveAgentType", "Request sent to server");

    }


    /**
     * Fixed list with a placeholder at index 0 and three statuses. The field is optional, and its
     * displayed text is what gets sent.
     */
    private void retrieveMaritalStatus() {
        Log.d("MaritalStatusAdapter", "Starting hardcoded status retrieval");

        // Manually add hardcoded data to the maritalStatusList
        maritalStatusList.add(new MaritalStatus(0, "--Select Status--"));
        maritalStatusList.add(new MaritalStatus(1, "Married"));
        maritalStatusList.add(new MaritalStatus(2, "Widow"));
        maritalStatusList.add(new MaritalStatus(3, "Single"));

        // Initialize the adapter with the maritalStatusList
        MaritalStatusAdapter adapter = new MaritalStatusAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, maritalStatusList);

        if (maritalStatus==null)
        {
            Log.d("MaritalStatusAdapter", "status null");
        }

        if (maritalStatus != null) {
            Log.d("MaritalStatusAdapter", "status not null");
            maritalStatus.setAdapter(adapter);

            // Set a touch listener to display the dropdown when touched
            maritalStatus.setOnTouchListener((v, event) -> {
                String text = maritalStatus.getText() != null ? maritalStatus.getText().toString() : "";
                Log.d("MaritalStatusAdapter", "Text entered in AutoCompleteTextView: " + text);

                // If the text is empty, reset the filter to show the full list
                if (text.isEmpty()) {
                    adapter.resetToOriginalList();  // Reset filter to show full list
                    maritalStatus.showDropDown();           // Show dropdown
                } else {
                    Log.d("MaritalStatusAdapter", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);  // Filter the list based on input
                }
                return false;  // Allow the default touch behavior (dropdown visibility)
            });
        } else {
            Log.e("MaritalStatusAdapter", "AutoCompleteTextView 'status' is null.");
        }
    }

    /**
     * Fixed Yes/No list with a placeholder at index 0. Picking "Yes" reveals the welfare number
     * field, which isFormValid then requires.
     */
    private void retrieveWelfareMembership() {
        Log.d("WelfareMemAdapter", "Starting hardcoded welfare mem retrieval");

        // Manually add hardcoded data to the welfareMemList
        welfareMemList.add(new WelfareMembership(0, "--Select--"));
        welfareMemList.add(new WelfareMembership(1, "Yes"));
        welfareMemList.add(new WelfareMembership(2, "No"));

        // Initialize the adapter with the welfareMemList
        WelfareMembershipAdapter adapter = new WelfareMembershipAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, welfareMemList);

        if (welfareMembership==null)
        {
            Log.d("WelfareMemAdapter", "status null");
        }

        if (welfareMembership != null) {
            Log.d("WelfareMemAdapter", "status not null");
            welfareMembership.setAdapter(adapter);

            // Set a touch listener to display the dropdown when touched
            welfareMembership.setOnTouchListener((v, event) -> {
                String text = welfareMembership.getText() != null ? welfareMembership.getText().toString() : "";
                Log.d("WelfareMemAdapter", "Text entered in AutoCompleteTextView: " + text);

                // If the text is empty, reset the filter to show the full list
                if (text.isEmpty()) {
                    adapter.resetToOriginalList();  // Reset filter to show full list
                    welfareMembership.showDropDown();           // Show dropdown
                } else {
                    Log.d("WelfareMemAdapter", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);  // Filter the list based on input
                }
                return false;  // Allow the default touch behavior (dropdown visibility)
            });
            // Matches on the name, ignoring case. Only "Yes" shows the welfare number field, and
            // any other pick hides it.
            welfareMembership.setOnItemClickListener((parent, view, position, id) -> {
                WelfareMembership selectedOption = (WelfareMembership) parent.getItemAtPosition(position);
                String selectedText = selectedOption.getName();

                Log.d("retrieveWelfare", "Selected option: " + selectedText);

                if ("Yes".equalsIgnoreCase(selectedText)) {
                    Log.d("retrieveAgencyType", "2nd option selected");

                    welfareNumberLayout.setVisibility(LinearLayout.VISIBLE);
                    welfareNumberLayout.setVisibility(LinearLayout.VISIBLE);

                } else {
                    Log.d("retrieveWelfare", "Yes option selected");
                    welfareNumberLayout.setVisibility(LinearLayout.GONE);
                    welfareNumberLayout.setVisibility(LinearLayout.GONE);
                }
            });

            // Clearing the text hides the number field, so isFormValid stops requiring the number.
            // The typed number itself is kept and still sent.
            welfareMembership.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No action needed here
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Hide the welfare number layout when the text is cleared
                    if (s.toString().trim().isEmpty()) {
                        Log.d("retrieveWelfare", "Text cleared, hiding layouts");
                        welfareNumberLayout.setVisibility(LinearLayout.GONE);
                        welfareNumberLayout.setVisibility(LinearLayout.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // No action needed here
                }
            });
        } else {
            Log.e("WelfareMemAdapter", "AutoCompleteTextView 'status' is null.");
        }
    }

    /**
     * Loads employment entries with parameter "employment", using the same encrypt, post and hash
     * steps as the other lookups. A pick stores employmentId.
     */
    private void retrieveEmployment() {
        Log.d("retrieveEmployment", "Starting to retrieve JSON for Employment");

        // Create a new RequestQueue instance
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieving data from shared preferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        // Logging retrieved values from shared preferences
        Log.e("retrieveEmployment", "Retrieved memberkey");
        Log.e("retrieveEmployment", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveEmployment", "Retrieved inithash");


        //JSON Object for sending to server
        JSONObject requestJson = new JSONObject();
        try {
            // Store the values of uuid, hash, and parameter in a JSON object
            requestJson.put("uuid", deviceUuid);
            requestJson.put("hash", initHash);
            requestJson.put("parameter", "employment");
            Log.d("retrieveEmployment", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedEmployment = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(requestJson).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveEmployment", "Encrypted request: " + encryptedEmployment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest strOccup = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Employment received: " + response.trim());
                        try {
                            JSONObject jsonObject = new JSONObject(response.trim());
                            if (jsonObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveEmployment", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }
                            if (jsonObject.optString("status").equals("success")) {
                                String newhash = jsonObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newhash);
                                editor.apply();
                                Log.d("retrieveJSON", "New inithash saved");
                                memberKey = sharedPreferences.getString("memberkey", "Error");
                                deviceUuid = sharedPreferences.getString("uuid", "Error");
                                initHash = sharedPreferences.getString("inithash", "Error");
                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash");
                                JSONArray jsonArray = jsonObject.getJSONArray("employment");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Employment employment = new Employment();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Names come from occupation_name. A missing key throws
                                    // JSONException and ends the loop.
                                    employment.setName(jsonObject1.getString("occupation_name"));
                                    employment.setId(jsonObject1.getInt("id"));
                                    Log.d("retrieveJSON", "Employment added: " + employment.getName());
                                    employmentList.add(employment);
                                }
                                Log.d("retrieveJSON", "Employment size: " + employmentList.size());
                                final EmploymentAdapter adapter = new EmploymentAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, employmentList);
                                Log.d("retrieveJSON", "Employment initialized");
                                // employment here is the field; the loop's same-named local has
                                // gone out of scope.
                                employment.setAdapter(adapter);
                                employment.setOnTouchListener((v, event) -> {
                                    String enteredText = employment.getText() != null ? employment.getText().toString() : "";
                                    Log.d("retrieveEmployment", "Text entered in AutoCompleteTextView: " + enteredText);
                                    if (enteredText.isEmpty() || employment.getText().toString().isEmpty()) {
                                        Log.d("retrieveEmployment", "Text is empty, resetting filter");
                                        adapter.resetToOriginalList();
                                        employment.showDropDown();
                                    } else {
                                        Log.d("retrieveEmployment", "Filtering list with text: " + enteredText);
                                        adapter.getFilter().filter(enteredText);
                                    }
                                    return false;
                                });
                            } else if (jsonObject.optString("status").equals("failure")) {
                                utils = new Utils(AgentRegisterActivity.this);
                                utils.createSuccessAlertBuilder(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Handle JSON parsing exceptions
                            Log.e("retrieveEmployment", "Error parsing JSON response", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("retrieveEmployment", "Error in response: " + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Creating base parameters for server
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedEmployment);
                Log.d("retrieveEmployment", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Add the request to the queue.
        requestQueue.add(strOccup);
        Log.d("retrieveEmployment", "Request sent to server");
    }

    /**
     * Loads qualifications with parameter "qualification", using the same steps as
     * retrieveEmployment. A pick stores qualificationId.
     */
    private void retrieveQualification() {
        Log.d("retrieveQualification", "Starting to retrieve JSON for Qualification");

        // Create a new RequestQueue instance
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Retrieving data from shared preferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        // Logging retrieved values from shared preferences
        Log.e("retrieveEmployment", "Retrieved memberkey");
        Log.e("retrieveEmployment", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveEmployment", "Retrieved inithash");


        //JSON Object for sending to server
        JSONObject requestJson = new JSONObject();
        try {
            // Store the values of uuid, hash, and parameter in a JSON object
            requestJson.put("uuid", deviceUuid);
            requestJson.put("hash", initHash);
            requestJson.put("parameter", "qualification");
            Log.d("retrieveQualification", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedQualification = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(requestJson).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveQualification", "Encrypted request: " + encryptedQualification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest strOccup = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Qualification received: " + response.trim());
                        try {
                            JSONObject jsonObject = new JSONObject(response.trim());
                            if (jsonObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveQualification", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }
                            if (jsonObject.optString("status").equals("success")) {
                                String newhash = jsonObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newhash);
                                editor.apply();
                                Log.d("retrieveJSON", "New inithash saved");
                                memberKey = sharedPreferences.getString("memberkey", "Error");
                                deviceUuid = sharedPreferences.getString("uuid", "Error");
                                initHash = sharedPreferences.getString("inithash", "Error");
                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash");
                                JSONArray jsonArray = jsonObject.getJSONArray("qualification");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Qualification qualification = new Qualification();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Names come from qualification_name, and the validators match
                                    // typed text against these names.
                                    qualification.setName(jsonObject1.getString("qualification_name"));
                                    qualification.setId(jsonObject1.getInt("id"));
                                    Log.d("retrieveJSON", "Qualification added: " + qualification.getName());
                                    qualificationList.add(qualification);
                                }
                                Log.d("retrieveJSON", "Qualification size: " + qualificationList.size());
                                final QualificationAdapter adapter = new QualificationAdapter(AgentRegisterActivity.this, R.layout.custom_spinner_dropdown_item, qualificationList);
                                Log.d("retrieveJSON", "Qualification initialized");
                                qualification.setAdapter(adapter);
                                qualification.setOnTouchListener((v, event) -> {
                                    String enteredText = qualification.getText() != null ? qualification.getText().toString() : "";
                                    Log.d("retrieveQualification", "Text entered in AutoCompleteTextView: " + enteredText);
                                    if (enteredText.isEmpty() || qualification.getText().toString().isEmpty()) {
                                        Log.d("retrieveQualification", "Text is empty, resetting filter");
                                        adapter.resetToOriginalList();
                                        qualification.showDropDown();
                                    } else {
                                        Log.d("retrieveQualification", "Filtering list with text: " + enteredText);
                                        adapter.getFilter().filter(enteredText);
                                    }
                                    return false;
                                });
                            } else if (jsonObject.optString("status").equals("failure")) {
                                utils = new Utils(AgentRegisterActivity.this);
                                utils.createSuccessAlertBuilder(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Handle JSON parsing exceptions
                            Log.e("retrieveQualification", "Error parsing JSON response", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("retrieveQualification", "Error in response: " + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Creating base parameters for server
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedQualification);
                Log.d("retrieveQualification", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(strOccup);
        Log.d("retrieveQualification", "Request sent to server");
    }

    /**
     * Fixed agency type list: placeholder, Individual, and the partnership option. A pick stores
     * selectedAgencyTypeId and toggles the UDYAM fields.
     */
    private void retrieveAgencyType() {
        Log.d("retrieveAgencyType", "Starting hardcoded agency type retrieval");

        //hard coding agency type
        agencyTypeList.add(new AgencyType(0, "--Select--"));
        agencyTypeList.add(new AgencyType(1, "Individual"));
        agencyTypeList.add(new AgencyType(2, "Partnership or body corporate"));

        final AgencyTypeAdapter adapter = new AgencyTypeAdapter(this, R.layout.custom_spinner_dropdown_item, agencyTypeList);

        if (agencyType == null) {
            Log.d("agencyTypeAdapter", "status null");
        }
        if (agencyType != null) {
            Log.d("agencyTypeAdapter", "status not null");
            agencyType.setAdapter(adapter);
            agencyType.setOnTouchListener((v, event) -> {
                String enteredText = agencyType.getText() != null ? agencyType.getText().toString() : "";
                Log.d("agencyTypeAdapter", "Text entered in AutoCompleteTextView: " + enteredText);
                if (enteredText.isEmpty()) {
                    adapter.resetToOriginalList();
                    agencyType.showDropDown();
                } else {
                    Log.d("agencyTypeAdapter", "Filtering list with text: " + enteredText);
                    adapter.getFilter().filter(enteredText);
                }
                return false;
            });
            // Stores the picked id, shows both UDYAM views only for the partnership option
            // (matched by name without case), and hides them otherwise. It also reinstalls the
            // certificate field's focus-loss validator on every pick, so that validator exists
            // only after some agency type has been chosen.
            agencyType.setOnItemClickListener((adapterView, view, position, id) -> {
                // Get the selected item from the adapter view
                AgencyType selectedStatus = (AgencyType) adapterView.getItemAtPosition(position);
                // Get the ID and Name from the selected AgencyType object
                int Id = selectedStatus.getId();
                String Name = selectedStatus.getName();
                // Log the selected ID and text
                Log.d("retrieveAgencyType", "Selected ID: " + Id + ", Name: " + Name);
                // Remember the selected agency type ID
                selectedAgencyTypeId = Id;
                // Set the visibility of the udyam layout based on the selected name
                if ("Partnership or body corporate".equalsIgnoreCase(Name)) {
                    // 2nd Option selected
                    Log.d("retrieveAgencyType", "2nd option selected");
                    udyamLayout.setVisibility(View.VISIBLE);
                    udyamLayout.setVisibility(View.VISIBLE);
                    udyamCerLayout.setVisibility(View.VISIBLE);
                    udyamCerLayout.setVisibility(View.VISIBLE);

                } else {
                    // 1st Option selected
                    Log.d("retrieveAgencyType", "1st option selected");
                    udyamLayout.setVisibility(View.GONE);
                    udyamLayout.setVisibility(View.GONE);
                    udyamCerLayout.setVisibility(View.GONE);
                    udyamCerLayout.setVisibility(View.GONE);
                }
                //add the focuslistener
                udyamCer.setOnFocusChangeListener((v1, hasFocus) -> {
                    if (!hasFocus) {
                        // Focus has lost, initiate validation
                        validateUdyamCer();
                    }
                });
            });
            // Clearing the text hides the UDYAM views, so isFormValid stops requiring the
            // certificate. selectedAgencyTypeId is not reset here.
            agencyType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Check if the text is empty
                    if (s.toString().trim().isEmpty()) {
                        // Hide the layouts if the text is cleared
                        Log.d("retrieveAgencyType", "Text cleared, hiding layouts");
                        udyamLayout.setVisibility(View.GONE);
                        udyamLayout.setVisibility(View.GONE);
                        udyamCerLayout.setVisibility(View.GONE);
                        udyamCerLayout.setVisibility(View.GONE);
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            Log.e("agencyTypeAdapter", "AutoCompleteTextView 'status' is null.");
        }
    }



    /**
     * Loads banks with parameter "bank". Each entry's id is its bank_code, which later goes to
     * retrieveBranch and getIFSCCode and is sent as bankId.
     */
    private void retrieveBank() {
        Log.d("retrieveBank", "Starting to retrieve JSON for Bank");

        // Initialize Volley request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // Retrieve necessary values from SharedPreferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveBank", "Retrieved memberkey");
        Log.e("retrieveBank", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveBank", "Retrieved inithash: " + initHash);

        JSONObject jBank = new JSONObject();
        try {
            jBank.put("uuid", deviceUuid);
            jBank.put("hash", initHash);
            jBank.put("parameter", "bank");
            Log.d("retrieveBank", "Created JSON object: " + jBank.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedBank = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(),
                    memberKey.getBytes(), String.valueOf(jBank).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveBank", "Encrypted request: " + encryptedBank);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Creating the string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Bank received: " + response.trim());

                        try {
                            JSONObject responseObject = new JSONObject(response.trim());

                            if (responseObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveBank", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }

                            // Handle success status
                            if (responseObject.optString("status").equals("success")) {
                                String newHashString = responseObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newHashString);
                                editor.apply();

                                Log.d("retrieveJSON", "New inithash saved: " + newHashString);

                                // Retrieving updated values from SharedPreferences
                                memberKey = sharedPreferences.getString("memberkey", "Error");
                                deviceUuid = sharedPreferences.getString("uuid", "Error");
                                initHash = sharedPreferences.getString("inithash", "Error");

                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash: " + initHash);

                                JSONArray rows = responseObject.getJSONArray("bank");
                                for (int i = 0; i < rows.length(); i++) {
                                    Bank item = new Bank();
                                    JSONObject jsonObject = rows.getJSONObject(i);

                                    // Retrieve bank name and code, and add to the bankList
                                    item.setName(jsonObject.getString("bank_name"));
                                    // bank_code, not a row id, becomes the Bank id, so
                                    // selectedBankCode holds that code.
                                    item.setId(jsonObject.getInt("bank_code"));

                                    Log.d("retrieveJSON", "Bank added: " + item.getName());
                                    bankList.add(item);
                                }

                                Log.d("retrieveJSON", "Bank size: " + bankList.size());


                                // Set the adapter for bankName
                                final BankAdapter adapter = new BankAdapter(AgentRegisterActivity.this,
                                        R.layout.custom_spinner_dropdown_item, bankList);
                                Log.d("retrieveJSON", "Bank initialized");
                                bankName.setAdapter(adapter);

                                // Handle touch event on bankName to filter the list
                                bankName.setOnTouchListener((v, event) -> {
                                    String enteredText = (bankName.getText() != null) ? bankName.getText().toString() : "";
                                    Log.d("retrieveBank", "Text entered in AutoCompleteTextView: " + enteredText);

                                    // Same touch filter as the other dropdowns with the branches
                                    // swapped: non-empty text filters, and empty text resets the
                                    // list and opens the dropdown.
                                    if (!enteredText.isEmpty() && !bankName.getText().toString().isEmpty()) {
                                        Log.d("retrieveBank", "Filtering list with text: " + enteredText);
                                        adapter.getFilter().filter(enteredText);  // Filter the list if text is entered
                                    } else {
                                        Log.d("retrieveBank", "Text is empty, resetting filter");
                                        adapter.resetToOriginalList();            // Reset to the original list if no text is entered
                                        bankName.showDropDown();                  // Display the dropdown menu
                                    }

                                    return false;  // Allow default handling of the touch event
                                });

                            } else if (responseObject.optString("status").equals("failure")) {
                                // Handle failure status if present
                                utils = new Utils(AgentRegisterActivity.this);
                                utils.createSuccessAlertBuilder(responseObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            Log.e("retrieveBank", "Error parsing JSON response", e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveBank", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("inputjson", encryptedBank);
                Log.d("retrieveBank", "Parameters sent: " + param.toString());
                return param;
            }
        };

        queue.add(stringRequest);
        Log.d("retrieveBank", "Request sent to server");
    }
    /**
     * Requests the branches of one bank. A success reply replaces the branch list, adapter, touch
     * listener, click listener and clear watcher, and enables the branch field.
     */
    private void retrieveBranch(int bankCode) {
        Log.d("retrieveBranch", "Starting to retrieve JSON for Branch");

        Log.d("retrieveBank", " Passing Selected bank_code: " + selectedBankCode);

        // Initialize Volley request queue
        RequestQueue queue = Volley.newRequestQueue(this);



        // Retrieve necessary values from SharedPreferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveBranch", "Retrieved memberkey");
        Log.e("retrieveBranch", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveBranch", "Retrieved inithash: " + initHash);

        JSONObject jBranch = new JSONObject();
        try {
            jBranch.put("uuid", deviceUuid);
            jBranch.put("hash", initHash);
            jBranch.put("parameter", "branch");
            // bank_code limits the reply to that bank's branches.
            jBranch.put("bank_code", bankCode);
            Log.d("retrieveBranch", "Created JSON object: " + jBranch.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedBranch = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(),
                    memberKey.getBytes(), String.valueOf(jBranch).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveBranch", "Encrypted request: " + encryptedBranch);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Creating the string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Branch received: " + response.trim());

                        try {
                            JSONObject responseObject = new JSONObject(response.trim());

                            if (responseObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveBranch", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }

                            // Handle success status
                            if (responseObject.optString("status").equals("success")) {
                                String newHashString = responseObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newHashString);
                                editor.apply();
                                // Cleared again here because the clear watcher below can call
                                // retrieveBranch without the bank click's earlier clear.
                                branchList.clear();

                                Log.d("retrieveJSON", "New inithash saved: " + newHashString);

                                // Retrieving updated values from SharedPreferences
                                memberKey = sharedPreferences.getString("memberkey", "Error");
                                deviceUuid = sharedPreferences.getString("uuid", "Error");
                                initHash = sharedPreferences.getString("inithash", "Error");

                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash: " + initHash);

                                JSONArray rows = responseObject.getJSONArray("branch");
                                for (int i = 0; i < rows.length(); i++) {
                                    Branch item = new Branch();
                                    JSONObject jsonObject = rows.getJSONObject(i);

                                    // Retrieve branch name and id, and add to the branchList
                                    item.setName(jsonObject.getString("branch_name"));
                                    item.setId(jsonObject.getInt("id"));

                                    Log.d("retrieveJSON", "Branch added: " + item.getName());
                                    branchList.add(item);
                                }

                                Log.d("retrieveJSON", "Branch size: " + branchList.size());


                                // Set the adapter for branchName
                                final BranchAdapter adapter = new BranchAdapter(AgentRegisterActivity.this,
                                        R.layout.custom_spinner_dropdown_item, branchList);

                                branchName.setAdapter(adapter);
                                branchName.setEnabled(true);

                                // Handle touch event on branchName; a bank must be selected first
                                branchName.setOnTouchListener((v, event) -> {
                                    // Replaces the touch listener set in onCreate. With bank text
                                    // present it opens the dropdown on every touch; with none it
                                    // consumes the touch and flags the bank field.
                                    if (bankName.getText().toString().trim().isEmpty()) {
                                        // Display error on BankName field if it's empty
                                        bankName.setError("Please select the bank name first");
                                        return true;  // Prevent dropdown from showing until bank name is selected
                                    } else {
                                        bankName.setError(null);  // Clear error message
                                        branchName.showDropDown(); // Show dropdown as usual
                                    }
                                    return false;  // Allow default handling of the touch event
                                });

                                // Handle item selection from dropdown
                                branchName.setOnItemClickListener((parent, view, position, id) -> {
                                    // Fetch the selected branch's details from the list
                                    Branch selectedBranch = branchList.get(position);

                                    // The branch id becomes selectedBranchCode. Its name, not its
                                    // id, is what getIFSCCode sends to the server.
                                    selectedBranchCode = selectedBranch.getId();
                                    String selectedBranchName = selectedBranch.getName();

                                    // Log the selected bank_code and branch_name
                                    Log.d("retrieveBankBranch", "Selected selectedBankCode: " + selectedBankCode);
                                    Log.d("retrieveBankBranch", "Selected selectedBranchName: " + selectedBranchName);

                                    // Validate and proceed with fetching IFSC code if both are valid
                                    if (selectedBankCode != 0 && selectedBranchName != null) {
                                        getIFSCCode(selectedBankCode, selectedBranchName);
                                    } else {
                                        Log.e("retrieveBranch", "Bank ID or Branch Name is invalid");
                                    }
                                });

                                // Refresh branch list when the user clears the AutoCompleteTextView text
                                branchName.removeTextChangedListener(branchWatcher);
                                // The previous watcher is removed before this one is added, so
                                // repeated replies leave only one watcher that refetches on clear.
                                branchWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        // No action needed before text changes
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Check if the new text is empty
                                        if (s.toString().trim().isEmpty()) {
                                            // Clear the IFSC field when the text is cleared
                                            ifsc.setText("");  // Clear IFSC code field

                                            // When the branch text is emptied, IFSC is cleared; if
                                            // bank text remains, the same bank's branches are
                                            // fetched again with the stored code.
                                            if (!bankName.getText().toString().trim().isEmpty()) {
                                                // Reload the branch list
                                                retrieveBranch(selectedBankCode);
                                                Log.d("retrieveBranch", "Branch list refreshed for selected bank_code: " + selectedBankCode);

                                            } else {
                                                bankName.setError("Please select the bank name first");
                                            }
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // No action needed after text changes
                                    }
                                };
                                branchName.addTextChangedListener(branchWatcher);

                            } else if (responseObject.optString("status").equals("failure")) {
                                // Handle failure status if present
                                utils = new Utils(AgentRegisterActivity.this);
                                utils.createSuccessAlertBuilder(responseObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            Log.e("retrieveBranch", "Error parsing JSON response", e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveBranch", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("inputjson", encryptedBranch);
                Log.d("retrieveBranch", "Parameters sent: " + param.toString());
                return param;
            }
        };

        queue.add(stringRequest);
        Log.d("retrieveBranch", "Request sent to server");
    }

    /**
     * Asks for the IFSC of one branch by bank code and branch name. A success fills the ifsc
     * field, makes it non-focusable and clears the bank and branch errors.
     */
    private void getIFSCCode(int bankCode, String selectedBranchName) {
        Log.d("getIFSCCode", "Fetching IFSC for Bank ID: " + bankCode + ", Branch Name: " + selectedBranchName);

        RequestQueue queue = Volley.newRequestQueue(this);

        // Retrieve necessary values from SharedPreferences
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveBranch", "Retrieved memberkey");
        Log.e("retrieveBranch", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveBranch", "Retrieved inithash: " + initHash);

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("uuid", deviceUuid);
            requestJson.put("hash", initHash);
            requestJson.put("parameter", "ifsc");
            requestJson.put("bank_code", bankCode);
            requestJson.put("branch_name", selectedBranchName);
            Log.d("retrieveIFSC", "Created JSON object: " + requestJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedIfsc = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(),
                    memberKey.getBytes(), String.valueOf(requestJson).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveIFSC", "Encrypted request: " + encryptedIfsc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("retrieveJSON", "IFSC received: " + response.trim());

                        try {
                            JSONObject responseObject = new JSONObject(response.trim());

                            if (responseObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrieveIFSC", "Invalid Hash received, exiting app.");
                                finishAffinity();
                                System.exit(0);
                            }

                            // Handle success status
                            if (responseObject.optString("status").equals("success")) {
                                // optString yields an empty string for a missing key, so a reply
                                // without ifsc leaves the field empty instead of throwing.
                                String ifscCode = responseObject.optString("ifsc");
                                String newHash = responseObject.optString("newhash");

                                Log.d("fetchIfscCode", "IFSC: " + ifscCode + ", New Hash: " + newHash);

                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newHash);
                                editor.apply();

                                // Update the UI
                                ifsc.setText(ifscCode);
                                // Once filled from the server, ifsc cannot take focus, so the code
                                // is not edited by hand; no method in this class makes it
                                // focusable again.
                                ifsc.setFocusable(false);

                                // Clear any existing errors on the fields
                                bankName.setError(null);
                                branchName.setError(null);
                            } else {
                                // Any non-success status, failure included, only shows this toast;
                                // no alert with the server message appears.
                                Toast.makeText(AgentRegisterActivity.this, "Failed to fetch IFSC code", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            Log.e("retrieveBranch", "Error parsing JSON response", e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveBranch", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("inputjson", encryptedIfsc);
                Log.d("retrieveBranch", "Parameters sent: " + param.toString());
                return param;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Fixed list with one real entry after the placeholder, so "Electronic ID Card" is the only
     * text validateIDCardType accepts. A pick stores selectedIdCardTypeId.
     */
    private void retrieveIDCardType(){
        Log.d("retrieveIDCardType", "Starting hardcoded idcard type retrieval");

        // The list is fixed; no network call.
        idCardTypeList.add(new IDCardType(0,"--Select ID Card Type--"));
        idCardTypeList.add(new IDCardType(1,"Electronic ID Card"));

        // Show the fixed list.
        IDCardTypeAdapter statusAdapter = new IDCardTypeAdapter(this, R.layout.custom_spinner_dropdown_item, idCardTypeList);
        if (idCardType == null) {
            Log.d("retrieveIDCardType", "status null");
        }
        if (idCardType != null) {
            Log.d("retrieveIDCardType", "status not null");
            idCardType.setAdapter(statusAdapter);
            idCardType.setOnTouchListener((v, event) -> {
                String enteredText = idCardType.getText() != null ? idCardType.getText().toString() : "";
                Log.d("retrieveIDCardType", "Text entered in AutoCompleteTextView: " + enteredText);
                if (enteredText.isEmpty()) {
                    statusAdapter.resetToOriginalList();
                    idCardType.showDropDown();
                } else {
                    Log.d("retrieveIDCardType", "Filtering list with text: " + enteredText);
                    statusAdapter.getFilter().filter(enteredText);
                }
                return false;
            });

            // Only a click sets selectedIdCardTypeId; typed text that merely matches leaves it at
            // 0.
            idCardType.setOnItemClickListener((parent, view1, position, id1) -> {
                IDCardType selectedOffice = (IDCardType) parent.getItemAtPosition(position);
                int id = selectedOffice.getId();
                Log.d("retrieveIdCardType", "Selected ID: " + id + ", Name: " + selectedOffice.getName());
                selectedIdCardTypeId = id;
            });
        } else {
            Log.e("retrieveIDCardType", "AutoCompleteTextView 'status' is null.");
        }
    }

    /**
     * Fixed eKYC list of a placeholder and five statuses. No item-click listener is set, so only
     * the displayed text exists for validation.
     */
    private void retrieveEKYCStatus(){
        Log.d("retrieveEKYCStatus", "Starting hardcoded ekyc status retrieval");

        // The list is fixed; no network call.
        ekycStatusList.add(new EKYCStatus(0, "-- Select Status --"));
        ekycStatusList.add(new EKYCStatus(1, "Not Done"));
        ekycStatusList.add(new EKYCStatus(2, "Pending"));
        ekycStatusList.add(new EKYCStatus(3, "Aadhar ID verified"));
        ekycStatusList.add(new EKYCStatus(4, "Aadhar Linked with PAN"));
        ekycStatusList.add(new EKYCStatus(5, "Aadhar Not Linked\nwith PAN"));

        // Show the fixed list.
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

    /**
     * Empty text is an error. Otherwise the text must equal, without case, the name of an
     * officeList entry from index 1 on, so the first entry never counts as a match and an empty
     * list rejects everything.
     */
    private boolean validateOffice() {
        String enterName = officeSpinner.getText().toString().trim();
        if (TextUtils.isEmpty(enterName)) {
            officeSpinner.setError("Office is required");
            return false;
        }

        boolean isValid = false;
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
    
    /**
     * Checks presence only; englishFilter already limits which characters can be typed.
     */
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

    /**
     * Checks presence only; the Malayalam filter already limits the characters.
     */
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
     * Checks presence only; the picker already enforces the 18-year limit and the format.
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

    /**
     * Succeeds only for a listed gender other than the placeholder. For example, typed "male"
     * matches "Male", while "--Select Gender--" is rejected because index 0 is skipped.
     */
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

    /**
     * Same list match as validateGender, run against the server's physical status names, starting
     * at index 1.
     */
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
     * Checks presence only; no numeric range is tested here. isFormValid calls it only while the
     * disability section is visible.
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

    /**
     * Matches typed text against disability type names from index 1 on.
     */
    private boolean validateType(){
        String enteredText = type.getText().toString().trim();

        if (TextUtils.isEmpty(enteredText)) {
            type.setError("Type is required");
            return false;
        }
        boolean isValidSelection = false;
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
     * Tests the sentinel label text. Red marks a missing disability PDF, and black resets the
     * label once a file is named.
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

    /**
     * Checks presence only; isFormValid calls it while the UDYAM section is visible.
     */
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
     * Tests the UDYAM label against the sentinel and colours it the same way as validatePdf.
     */
    private boolean validateUdyamPdf(){
        String pdfName = fileSelectionUdyam.getText().toString().trim();
        if ("No File Selected.".equalsIgnoreCase(pdfName)) {
            Toast.makeText(this, "Pdf for partnership or body corporate is required.", Toast.LENGTH_SHORT).show();
            Log.d("PdfFileSelection", "Pdf for partnership or body corporate is required.");
            fileSelectionUdyam.setTextColor(Color.RED);
            return false;
        } else {
            Log.d("PdfFileSelection", "udyam pdf is filled.");
            fileSelectionUdyam.setTextColor(Color.BLACK);
            return true;
        }
    }

    /**
     * Checks presence only; isFormValid calls it only while welfareNumberLayout is visible.
     */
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

    /**
     * Matches against shop type names from index 1 on.
     */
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

    /**
     * Matches against agent type names from index 1 on.
     */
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
            if (!Patterns.EMAIL_ADDRESS.matcher(enterName).matches()) {
                email.setError("Invalid email format");
                return false;
            } else {
                email.setError(null);
                return true;
            }
        }
    }

    /**
     * Checks presence only; englishFilter keeps out Malayalam characters.
     */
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

    /**
     * Checks presence only; the Malayalam filter keeps other scripts out.
     */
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

    /**
     * Needs exactly ten ASCII digits with nothing else, so "98765 43210" fails on the space.
     */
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

    /**
     * Matches against employment names from index 1 on.
     */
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

    /**
     * Matches against qualification names from index 1 on.
     */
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

    /**
     * Matches against bank names from index 1 on. Only the text is checked, not selectedBankCode.
     */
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

    /**
     * Matches against the current branch list from index 1 on, so it depends on the last
     * retrieveBranch reply.
     */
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

    /**
     * Matches against ID card type names from index 1 on.
     */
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

    /**
     * Twelve digits with the first one between 2 and 9, so 234567890123 passes and 123456789012
     * fails. No checksum is computed.
     */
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

    /**
     * Five capitals, four digits, then one capital, so ABCDE1234F passes. The upper-casing watcher
     * means lower-case typing still reaches this check in capitals.
     */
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

    /**
     * Needs 9 to 18 digits, so 123456789 passes and 12345678 fails.
     */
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

    /**
     * Needs exactly six ASCII digits, so 123456 passes and 12345 fails.
     */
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

    /**
     * Optional: empty passes. Otherwise the text must be Individual or the partnership option,
     * ignoring case.
     */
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

    /**
     * Optional: empty passes. Otherwise the text must match one of the five eKYC names.
     */
    private boolean validateEkyc(){
        String enteredText = ekycStatus.getText().toString().trim();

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

    /**
     * Optional: empty passes. Otherwise the text must be Married, Widow or Single, ignoring case.
     */
    private boolean validateMaritalStatus(){
        String enteredText = maritalStatus.getText().toString().trim();
        Log.d("Validation", "Checking against input: " + enteredText);
        if (TextUtils.isEmpty(enteredText)) {
            maritalStatus.setError(null); // Ensure any previous error is cleared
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
            maritalStatus.setError("Please select a valid status from the list");
            return false;
        } else {
            maritalStatus.setError(null);
            return true;
        }
    }

    /**
     * Optional: empty passes. Otherwise only Yes or No is accepted.
     */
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

    /**
     * Checks presence only; the server reports duplicate agent codes, which handleServerResponse
     * handles.
     */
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

    /**
     * Reads untrimmed text, so a leading or trailing space stays in and fails the no-whitespace
     * rule.
     */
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

    /**
     * Checks strength first, then exact equality with the password field. Both read untrimmed
     * text, so they must match character for character.
     */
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

    /**
     * Clears the shop type error as soon as the field holds any text.
     */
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

    /**
     * Checks every nominee row, marks each bad field, and keeps going so that all errors show
     * together. No rows means true.
     */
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
            // Ticket allotment must parse as an int from 1 to 100: 0 and 101 get the range error,
            // and "12a" gets the format error.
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

    /**
     * Back first closes the nominee overlay if it is open; otherwise the screen closes as usual.
     */
    @Override
    public void onBackPressed() {
        if (relativeLayoutmenu.getVisibility() == View.VISIBLE) {
            relativeLayoutmenu.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Needs an upper case letter, a lower case letter, a digit and one of @#$%^&+=!, no
     * whitespace, and at least 8 characters. "Abcdef1!" passes, "abcdef1!" lacks a capital, and
     * "Abc def1!" fails on the space.
     */
    private boolean isValidPassword(String password) {
        String pattern = "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[@#$%^&+=!])[^\\s]{8,}$";
        return password.matches(pattern);
    }

    /**
     * The single & evaluates every validator, unlike &&, so each field shows its error in one
     * pass. Optional fields and visible sections are folded in afterwards.
     */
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
        if(!(isEmpty(maritalStatus.getText().toString().trim()))) isValid&=validateMaritalStatus();
        if(!(isEmpty(welfareMembership.getText().toString().trim()))) isValid&=validateWelfareMem();
        if(!(isEmpty(email.getText().toString().trim()))) isValid&=validateEmail();

        // Validate disability details only if the layout is visible
        if (disabilityTypeLayout.getVisibility() == View.VISIBLE ) {
            Log.e("GetPhysicalStatusId", "physicalStatusId is 2 and layout is visible");
            // & runs all three checks so that type, percentage and PDF are flagged at once.
            boolean disabilityValid = validateType() &
                   validatePercentDisability()  &
                            validatePdf() ;
                   // Equivalent to isValid = isValid && disabilityValid.
                   if (isValid && disabilityValid) {
                       isValid = true;
                   } else {
                       isValid = false;
                   }
        }


        // The welfare number is required only while its field is visible, which happens after Yes
        // is picked.
        if(welfareNumberLayout.getVisibility() == View.VISIBLE ){
            Log.e("WelfareMembershipLayout", "welfareNumberLayout is yes and layout is visible");
            boolean welfareValid = validateWelfareNumber();
            if (isValid && welfareValid) {
                isValid = true;
            } else {
                isValid = false;
            }
        }

        // & runs both UDYAM checks so that the number field and the PDF label are flagged
        // together.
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

    /**
     * Tests four file labels against the sentinel, turning each missing one red with its own
     * toast. A confirmed nomination file stays blue, and other present files turn black.
     */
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
        // Null or whitespace-only text counts as empty; isFormValid uses this to skip optional
        // fields.
        return text == null || text.trim().isEmpty();
    }

    /**
     * For content URIs, reads DISPLAY_NAME from the first row of the provider's cursor; any other
     * scheme returns null. try-with-resources closes the cursor.
     */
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

    /**
     * Builds one JSON body of applicant fields, dropdown ids, file label names and a nominee
     * array, encrypts it with init_iv and the member key, and posts it as inputjson. The password
     * is encrypted separately first, then encrypted again as part of the body.
     */
    private void sendRegistrationToServer(
            Integer agencyType, Integer idCardType, Integer officeId, Integer agentShopType,
            Integer agentTypeId, Integer employmentId, Integer qualificationId, Integer physicalStatusId,
            Integer physicalStatusTypeId, String welfareNumberLayout, String agentName, String agentNameMala, String dob,
            String fatherMotherName, String percentDisability, String pan, String aadhar, String maskedAadhar,
            String email, String address, String addressMala, String pincode, String phone, String ifsc,
            String accountNumber, String udyamCertificate, String welfareNumber, String gender, String maritalStatus,
            String agentCode, String pdf, String agreementPdf, String udyamPdf, String nominationPdf,
            String signaturePdf, String photoPdf, List<Nominee> nominees, String password) {
        Log.e("sendRegisToServer", "into sendRegistrationToServer");
        String link = URLstring;
        RequestQueue requestQueue = Volley.newRequestQueue(this);


        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved updated memberkey in Reg");
        Log.e("retrieveJSON", "Retrieved updated uuid in Reg: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved updated inithash in Reg: " + initHash);

        try {
            String encryptPassword = null;
            // If the password cannot be encrypted, the method stops with a toast and nothing is
            // queued.
            try {
                encryptPassword = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), password.getBytes()), Base64.NO_WRAP);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt password", e);
                Toast.makeText(AgentRegisterActivity.this, "Failed to encrypt password. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            JSONObject requestData = new JSONObject();
            requestData.put("uuid", deviceUuid);
            requestData.put("hash", initHash);
            requestData.put("parameter", "agency_registration");

            Log.d("JSONCreation", "Adding individual fields to JSON");
            requestData.put("agencytype", agencyType);
            requestData.put("idcard_type", idCardType);
            requestData.put("agentShopTypeId", agentShopType);
            requestData.put("agentTypeId", agentTypeId);
            requestData.put("employmentId", employmentId);
            // Bank and branch ids come from the fields set by the dropdown clicks, not from the
            // parameters.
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
            requestData.put("udhyamPdf", udyamPdf);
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
            // Each nominee object repeats uuid and hash alongside its six values.
            for (Nominee nominee : nominees) {
                JSONObject nomineeJson = new JSONObject();
                nomineeJson.put("uuid", deviceUuid);
                nomineeJson.put("hash", initHash);
                nomineeJson.put("name", nominee.getName());
                nomineeJson.put("dob", nominee.getDob());
                nomineeJson.put("address", nominee.getAddress());
                nomineeJson.put("relation", nominee.getRelation());
                nomineeJson.put("ticketAllotment", nominee.getTicketAllotment());
                nomineeJson.put("aadhar", nominee.getAadhar());

                nomineesArray.put(nomineeJson);
            }
            requestData.put("nominees", nomineesArray);
            Log.d("JSONCreation", "Nominees JSON: " + nomineesArray.length() + " nominees");
            Log.d("Encryption", "Attempting to encrypt request data");
            Log.d("JSONCreation", "requestData JSON built");
            try {
                // The whole body, including the already encrypted password, is encrypted with the
                // same IV and key.
                encryptedRegistration = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), requestData.toString().getBytes()), Base64.NO_WRAP);
                Log.d("Encryption", "Request data encryption successful");
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(AgentRegisterActivity.this, "Failed to encrypt data. Please try again.", Toast.LENGTH_SHORT).show();
                return;  // Exit if encryption fails
            }
            Log.d("NetworkRequest", "Sending encrypted request data");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, link, response1 -> {
                Log.d("Response from agent", response1);
                JSONObject serverResponse;
                try {
                    serverResponse = new JSONObject(response1.trim());
                } catch (JSONException e) {
                    Log.e("ParseError", "Failed to parse response", e);
                    Toast.makeText(getApplicationContext(), "Failed to parse server response.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the exact message "Agency Registration Failed" counts as failure. Any other
                // parsed reply shows the success toast and goes to handleServerResponse.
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
                    params.put("inputjson", encryptedRegistration);
                    return params;
                }
            };
            // 10 second timeout per attempt, with Volley's default retry count and backoff
            // multiplier.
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

    /**
     * A duplicate agent code keeps the form open and flags the code field. A success status opens
     * the login screen and finishes this one. Any other reply changes nothing.
     */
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
                startActivity(new Intent(AgentRegisterActivity.this, AgentLoginActivity.class));
                finish();
            }
        } catch (JSONException e) {
            Log.e("ParseError", "Failed to parse response", e);
            Toast.makeText(getApplicationContext(), "Failed to parse server response.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets every form field and sets the file labels back to the sentinel the validators test.
     * Nominee rows remain; only EditTexts that are direct children of each row's root view are
     * emptied.
     */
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
        if (maritalStatus != null) maritalStatus.setText("");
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
        if (fileSelectionUdyam != null) fileSelectionUdyam.setText("No File Selected.");
        if (fileSelectionImg != null) fileSelectionImg.setText("No File Selected.");
        if (fileSelectionSign != null) fileSelectionSign.setText("No File Selected.");
        if (username != null) username.setText("");
        if (password != null) password.setText("");
        if (newPassword != null) newPassword.setText("");

        // Clear every text field inside the dynamically added nominee rows
        int numChildren = nomineeLayout.getChildCount();
        // Only one level below each row is searched, so fields nested deeper in the row layout are
        // not reached.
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

    /**
     * An HTTP status takes precedence: 404 and 500 have their own texts, and other codes show the
     * number. Without a response, timeouts and missing connections get their own texts, and
     * anything else shows its message or a fallback.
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
        } else {
            return error.getMessage() != null ? error.getMessage() : "Unexpected error occurred";
        }
    }


    /**
     * True only when all six strings are non-empty; getNominees passes them in its own order, and
     * only emptiness matters.
     */
    private boolean validateNomineeDetails(String selectedJob, String nomineeName, String nomineeMobile, String nomineeAadhaarNumber, String nomineeDob, String nomineeAddress) {
        return !selectedJob.isEmpty() && !nomineeName.isEmpty() && !nomineeMobile.isEmpty() && !nomineeAadhaarNumber.isEmpty() && !nomineeDob.isEmpty() && !nomineeAddress.isEmpty();
    }

    /**
     * Appends " *" and colours the space and star red. For "PAN" the span runs from index 3 to 5.
     */
    private void markMandatoryField(TextView fieldView, String fieldName) {
        SpannableString spannable = new SpannableString(fieldName + " *");
        spannable.setSpan(new ForegroundColorSpan(Color.RED), fieldName.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fieldView.setText(spannable);
    }

    /**
     * Uses fieldName itself as the error text on an empty field.
     */
    private boolean validateField(TextInputEditText field, String fieldName) {
        String value = field.getText().toString().trim();
        if (value.isEmpty()) {
            field.setError(fieldName);
            return false;
        }
        return true;
    }


    /**
     * Stores name, phone, agent code and password through databaseHelper. On success it clears
     * those fields and opens the login screen, then logs every stored user.
     */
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

        // Still runs after finish(), because finish only schedules the close.
        List<User> userList = databaseHelper.getAllUsers();
        for (User user : userList) {
            Log.d("SQLiteHelperRegister", String.format("User ID: %d, Full Name: %s, Agency Code: %s, Phone: %s",
                    user.getId(), user.getFullName(), user.getUsername(), user.getPhone()));
        }

        if (userList.isEmpty()) {
            Log.d("SQLiteHelperRegister", "No users found in the database.");
        }
    }


    /**
     * Clears only the five fields that saveToDatabase reads.
     */
    private void clearFields() {
        fullName.setText("");
        phone.setText("");
        username.setText("");
        password.setText("");
        newPassword.setText("");
    }

    /**
     * Sends one request per user with a plain JSON body, not the encrypted inputjson form used
     * elsewhere. The hash is read once, so every request carries the same value.
     */
    public void sendToServer(List<User> userList) {
        RequestQueue queue = Volley.newRequestQueue(this);

        String memberkey = sharedPreferences.getString("memberkey", "Error");
        String uuid = sharedPreferences.getString("uuid", "Error");
        String inithash = sharedPreferences.getString("inithash", "Error");

        for (User user : userList) {
            try {
                String originalPassword = user.getPassword();

                // encryptPassword uses DEFAULT Base64 flags, which wrap lines and end with a
                // newline.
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
            // UTF-8 bytes give the same Base64 on any device, unlike the default-charset getBytes
            // used for the AES bodies.
            byte[] bytes = password.getBytes("UTF-8");
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses encryptPassword: Base64 decode, then read the bytes as UTF-8.
     */
    private String decryptPassword(String encryptedPassword) {
        try {
            byte[] decodedBytes = Base64.decode(encryptedPassword, Base64.DEFAULT);
            return new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Each menu item schedules the menu hide 200 ms later and starts its screen at once. The hide
     * runs only if the menu is still visible then.
     */
    public void navmenuitems(View v) {
        switch( v.getId()) {
            case R.id.menu_item_1:
                // new Handler() binds to the calling thread's looper, which is the main thread for
                // a click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                // The next screen starts immediately; the delayed hide still runs on this activity
                // afterwards.
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));
                break;
            // Same delayed hide, then HomeActivity.
            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;
            // Same delayed hide, then PrizeCheckActivity.
            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
                break;
            // Same delayed hide, then PrizeClaimedActivity.
            case R.id.menu_item_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
                break;
            // Same delayed hide, then AgentLoginActivity; this activity is not finished.
            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentLoginActivity.class));
                break;
            // Same delayed hide, then HelpActivity.
            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                break;
            // Same delayed hide, then FaqActivity.
            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.setFillAfter(true);
                            menuNavigation.startAnimation(fadeOut);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);

                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), FaqActivity.class));
                break;
        }
    }
}
