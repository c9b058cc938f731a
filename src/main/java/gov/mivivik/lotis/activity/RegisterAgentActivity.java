/*
 * Drives a seven-page agent registration form. Saving a page validates it, copies its visible
 * inputs into formData keyed by view id name, marks it saved and adds its tab; any later edit
 * marks it unsaved again. Dropdown lists come from constants or from POSTs of a {uuid, hash,
 * parameter} JSON run through AESEnDecryption.encrypt and Base64, and each success reply's
 * "newhash" replaces the stored "inithash". Submit is allowed once the last page is saved. It
 * re-validates everything and posts one encoded JSON built from formData, the ids recorded by item
 * clicks, and the nominee rows.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;
import gov.mivivik.lotis.R;
import java.util.Calendar;
import java.util.Locale;
import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.EditText;
import gov.mivivik.lotis.pojo.Nominee;
import java.text.SimpleDateFormat;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.LayoutInflater;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import gov.mivivik.lotis.pojo.PhysicalStatusAdapter;
import java.text.ParseException;
import java.util.Date;
import gov.mivivik.lotis.pojo.AgentShopTypeAdapter;
import gov.mivivik.lotis.pojo.AgentTypeAdapter;
import gov.mivivik.lotis.pojo.DisabilityTypeAdapter;
import gov.mivivik.lotis.pojo.GenderAdapter;
import android.text.InputType;
import android.view.MotionEvent;
import gov.mivivik.lotis.pojo.AgencyTypeAdapter;
import gov.mivivik.lotis.pojo.EmploymentAdapter;
import gov.mivivik.lotis.pojo.MaritalStatusAdapter;
import gov.mivivik.lotis.pojo.QualificationAdapter;
import gov.mivivik.lotis.pojo.WelfareMembershipAdapter;
import android.text.TextUtils;
import gov.mivivik.lotis.pojo.BankAdapter;
import gov.mivivik.lotis.pojo.BranchAdapter;
import gov.mivivik.lotis.pojo.EKYCStatusAdapter;
import gov.mivivik.lotis.pojo.IDCardTypeAdapter;
import android.util.Patterns;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import java.io.UnsupportedEncodingException;


/**
 * Agent registration screen: holds the form views, dropdown data and the
 * paging state of the multi-page registration form.
 */
public class RegisterAgentActivity extends AppCompatActivity {

    /**
     * Request codes handed to startActivityForResult; onActivityResult uses them to decide which
     * label a picked file fills. Codes 1 to 4 select PDFs for the label checked with the
     * disability section, the agreement, the nomination form and the Udyam certificate.
     */
    private static final int PICK_PDF_REQUEST_BROWSE_PDF = 1;
    private static final int PICK_PDF_REQUEST_BROWSE_AGREEMENT = 2;
    private static final int PICK_PDF_REQUEST_BROWSE_NOMINATION = 3;
    private static final int PICK_PDF_REQUEST_BROWSE_UDYAM = 4;
    private static final int PICK_IMAGE_REQUEST_BROWSE_IMG = 5;
    private static final int PICK_IMAGE_REQUEST_BROWSE_SIGN = 6;
    private static final int PICK_IMAGE_REQUEST = 7;
    private static final int CROP_IMAGE_REQUEST = 8;
    /**
     * The photo and signature buttons launch their pickers with 101 and 103. The cropped photo
     * comes back under UCrop.REQUEST_CROP, which onActivityResult matches directly.
     */
    private static final int PICK_USER_IMAGE = 101;
    private static final int CROP_USER_IMAGE = 102;
    private static final int PICK_USER_SIGN = 103;
    /**
     * Text inputs bound in onCreate. When a page is saved, each visible one is stored in formData
     * under its layout id's entry name, so renaming an id in the layout also renames the key that
     * prepareAndSendRegistration must read.
     */
    private TextInputEditText fullName,dob, aadhar, phone,fullNameMala, email, address, addressMala,
            fatherMotherName,   username, password, newPassword, ifsc,
            pan, accNumber, udyamCer, percentDisability, welfareMembershipNumber,
            nomineeName, nomineeDob, nomineeRelation, nomineeAddress, nomineeAadhar, nomineeTicketAllotment;

    /**
     * Office picker. Its adapter and touch filtering are attached only when the office reply
     * arrives, and the id of a picked office is kept in selectedOfficeId.
     */
    private AutoCompleteTextView officeSpinner;
    AutoCompleteTextView type, agencyType;

    /**
     * Dropdown fields. Their text is validated by comparing it, case ignored, against the names in
     * the matching list field, and several of them copy the chosen item's id into the Integer
     * fields below.
     */
    AutoCompleteTextView gender, maritalStatus, qualification, employment, physicalStatus, agentType, agentShopType, idCardType;
    AutoCompleteTextView ekycStatus, bankName, branchName, welfareMembership;
    private SQLiteHelper databaseHelper;

    /**
     * File labels that double as selection state. The text "No File Selected." means nothing is
     * picked; anything else is the picked file's display name, and that name is what
     * saveCurrentPageData stores and the request sends.
     */
    private TextView fileSelection, fileSelectionAgreement,
            fileSelectionNomination, fileSelectionUdyam,fileSelectionImg,fileSelectionSign;
    Button deleteButton, backButton, submitButton,addNextButton,saveButton,nomConfirmCancelButton, nomineeCancelButton;
    private Button registerButton;
    private LinearLayout nomineeLayout;

    /**
     * Every lookup and the registration post go to this one endpoint; the "parameter" value inside
     * each JSON payload is what tells the requests apart.
     */
    private String URLstring = Server.url("https://staging.example/mobapp/index.php/Ws/mobileapplotisdurlredirect");

    /**
     * Its bytes are passed as the first argument of every AESEnDecryption.encrypt call in this
     * class, together with the bytes of the stored member key.
     */
    String init_iv = "aestkdrfthrtgfbh";

    Button browseUdyamForm,browseUserImg,browseUserSign ;
    Button browseAgreement;
    Button browsePdfButton;
    Button browseNominationForm;

    /**
     * Recreated with this activity as context whenever a lookup reply reports "failure", so the
     * server's message can be passed to createSuccessAlertBuilder.
     */
    private Utils utils;
    private ImageView abovenav, hamburgimg;
    private CardView cardnav;
    private RelativeLayout menuNavigation, mainrel;
    private RelativeLayout relativeLayoutmenu;
    private CardView card, card1, card2, card3;
    private CardView setcard1, setcard2, setcard3;
    TextView additionalMessageTextView;
    LinearLayout udyamLayout;
    LinearLayout udyamCerLayout;
    LinearLayout welfareNumberLayout;

    LinearLayout footer;
    NestedScrollView scrollView;

    /**
     * Disability type and disability PDF sections. They become visible only when the physical
     * status named "Physically Challenged" is picked, and their visibility alone decides whether
     * type, percentage and PDF are validated.
     */
    View disabilityTypeLayout;
    View disabilityUploadPdfLayout;

    /**
     * Nominee switch. Turning it on shows nominee rows and enables the nomination upload; once the
     * no-nominee dialog is confirmed, its listener forces it off and keeps it disabled.
     */
    Switch switchToggle;

    ImageView userImage;

    /**
     * Backing lists for the dropdowns. Validators accept typed text only when it matches an
     * entry's name from index 1 onward, so the placeholder at index 0 of each hardcoded list never
     * counts as a choice.
     */
    private List<Gender> genderList;
    private ArrayList<AgencyType> agencyTypeList;
    private ArrayList<AgentType> agentTypeList;
    private ArrayList<AgentShopType> agentShopTypeList;

    private ArrayList<EKYCStatus> ekycStatusList;
    private ArrayList<Bank> bankList;

    private ArrayList<Branch> branchList;

    private ArrayList<WelfareMembership> welfareMemList;

    private ArrayList<MaritalStatus> maritalStatusList;
    private ArrayList<Employment> employmentList;
    private ArrayList<PhysicalStatus> physicalStatusList;
    private ArrayList<Qualification> qualificationList;

    private ArrayList<IDCardType> idCardTypeList;

    private ArrayList<DisabilityType> disabilityTypeList;

    /**
     * Default preferences holding "memberkey", "uuid" and "inithash". Requests read them just
     * before building a payload, because each success reply stores a new "inithash" here.
     */
    SharedPreferences sharedPreferences;

    /**
     * Office id set by the office item click; it stays null until an office is picked, and safeInt
     * then sends 0.
     */
    Integer selectedOfficeId;
    private int selectedAgencyTypeId = 0;
    private int selectedIdCardTypeId = 0;

    /**
     * Ids recorded by item clicks and sent in the registration request. Each stays null until its
     * dropdown item is clicked, in which case safeInt sends 0.
     */
    Integer agentShopTypeId;
    Integer agentTypeId;
    Integer employmentId;
    Integer physicalStatusId;
    Integer physicalStatusTypeId;
    Integer qualificationId;

    /**
     * Base64 request bodies, one field per lookup. Each request's getParams reads its field when
     * Volley builds the body, after the retrieve method has returned, so the field must still hold
     * that request's payload at that point.
     */
    String encryptedAgentShopType;
    String encryptedAgentType;
    String encryptedBank;
    String encryptedBranch;
    String encryptedDisabilityType;
    String encryptedEmployment;
    String encryptedInput;
    String encryptedIfsc;
    String encryptedPhysicalStatus;
    String encryptedQualification;
    String encryptedRegistration;

    /**
     * Working copies of the stored credentials and hash. They are reloaded from sharedPreferences
     * before each request and again after each successful reply stores a new hash.
     */
    String memberKey;
    String initHash;
    String deviceUuid;
    String maskedAadhar;
    String selectedFileNomination;

    String usernameInput;
    String passwordInput;
    String fullNameInput;
    Bank selectedBank;
    private ArrayList<Office> officeList;

    String dobInput;
    String phoneInput;
    /**
     * Code of the picked bank, 0 when none. The IFSC field refuses focus while both this and the
     * branch code are 0, and the code is sent as "bankId".
     */
    int selectedBankCode;
    /** The one watcher on the branch field, replaced by each branch reply. */
    private TextWatcher branchWatcher;
    /**
     * Id of the picked branch, 0 until a branch item is clicked; sent as "branchId".
     */
    int selectedBranchCode;

    private boolean isUpdating = false;
    private boolean isNomConfirmClicked = false;
    private boolean isNomineeCancelClicked = false;

    private TelephonyManager telephonyManager;

    /**
     * The seven page containers in display order. A page's position here is the page number used
     * by tabs, pageSavedStatus, validatePageFields and the two page index fields below.
     */
    private List<LinearLayout> pageLayouts = new ArrayList<>();

    LinearLayout pageTabsLayout;
    LinearLayout nomineeItemContainer;
    /**
     * Index of the visible page; goToPage is the only place that changes it.
     */
    private int currentPage = 0;
    /**
     * Gate for the submit click. It becomes true when the file page is saved after the no-nominee
     * confirmation, when the nominee page is saved, or when the no-nominee dialog's Yes is
     * pressed.
     */
    private boolean isLastPageDraftSaved = false;
    int totalPages = 3;
    /**
     * Page numbers that already own a tab, so saving the same page again adds no second tab.
     */
    Set<Integer> shownTabs = new HashSet<>();
    /**
     * Saved values keyed by view id entry name, such as "full_name" or "phn". Pages write into it
     * on save, file labels add or remove fixed keys, and prepareAndSendRegistration reads it to
     * build the request.
     */
    private final Map<String, String> formData = new HashMap<>();
    /**
     * True after any text change on any page and cleared only by a successful save; while it is
     * true, tab clicks are refused with a toast.
     */
    private boolean isPageModified = false;
    /**
     * Mirror of the switch. Saving the file page reads it to choose between opening the nominee
     * page and asking for no-nominee confirmation.
     */
    private boolean wantsNominee = false;
    /**
     * Set by the dialog's Yes. From then on the switch listener keeps the switch off and disabled,
     * and the nomination file stops being required.
     */
    private boolean noNomineeConfirmed = false;
    private int currentTabIndex = 0;
    /**
     * Page 5 holds the password and files, page 6 the nominee rows; both numbers are positions in
     * pageLayouts and in the tab title array of addTab.
     */
    private int fileUploadPageIndex = 5;
    private int nomineePageIndex = 6;
    /**
     * Per-page saved flag: true after that page's save, false again on any edit in it. goToPage
     * treats a missing key as unsaved.
     */
    Map<Integer, Boolean> pageSavedStatus = new HashMap<>();
    private TextInputEditText pincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_agent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        utils = new Utils(getApplicationContext());

        // Read before the lookups below start, since each of them takes its credentials from these
        // preferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Lists are created before any lookup runs, because the hardcoded ones are filled
        // synchronously further down and reply handlers append to the others.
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
        // Suggestions start filtering after the first typed character.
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
        maritalStatus = findViewById(R.id.marital_status);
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
        fileSelectionUdyam = findViewById(R.id.file_selection_udyam);
        fileSelectionImg = findViewById(R.id.file_selection_img);
        fileSelectionSign = findViewById(R.id.file_selection_sign);

        // Reads the label text as inflated from the layout; any text other than the sentinel is
        // shown in black.
        selectedFileNomination = fileSelectionNomination.getText().toString().trim();
        if (!"No File Selected.".equalsIgnoreCase(selectedFileNomination)) {
            fileSelectionNomination.setTextColor(Color.BLACK);
        }

        cardnav = findViewById(R.id.cardnav);
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);
        abovenav = findViewById(R.id.abovenav);
        relativeLayoutmenu = findViewById(R.id.new_form_layout);
        card = findViewById(R.id.card);

        saveButton = findViewById(R.id.saveButton);
        submitButton = findViewById(R.id.submitButton);

        pageTabsLayout = findViewById(R.id.pageTabsLayout);

        // The dob and gender focus listeners are set again further down. A view keeps a single
        // focus listener, so those later calls replace these two.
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

        // Added in display order, which fixes the page numbers 0 to 6 used everywhere else.
        pageLayouts.add(findViewById(R.id.page1Layout));
        pageLayouts.add(findViewById(R.id.page2Layout));
        pageLayouts.add(findViewById(R.id.page3Layout));
        pageLayouts.add(findViewById(R.id.page4Layout));
        pageLayouts.add(findViewById(R.id.page5Layout));
        pageLayouts.add(findViewById(R.id.page6Layout));
        pageLayouts.add(findViewById(R.id.page7Layout));

        // For the beginning, show only first page
        for (int i = 0; i < pageLayouts.size(); i++) {
            pageLayouts.get(i).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }

        // Automatically apply navigation and listeners to all pages
        for (int i = 0; i < pageLayouts.size(); i++) {
            // Both passes run once, here. setFieldNavigation keeps only inputs that are visible at
            // this moment, so sections shown later are outside the Next/Done chain.
            // attachChangeListeners covers every EditText whatever its visibility.
            ViewGroup group = pageLayouts.get(i);
            setFieldNavigation(group);
            attachChangeListeners(group, i);
        }

        View content = findViewById(android.R.id.content);
        // Treats the keyboard as open when more than 15% of the root height lies below the visible
        // frame. With a 2000 px root and the frame ending at 1500 px, 500 > 300, so the menu
        // overlay is hidden. This listener does not bring the overlay back when the keyboard
        // closes.
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            content.getWindowVisibleDisplayFrame(r);
            int screenHeight = content.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            final double KEYPAD_THRESHOLD = 0.15;
            if (keypadHeight > screenHeight * KEYPAD_THRESHOLD) {
                menuNavigation.setVisibility(View.GONE);
                abovenav.setVisibility(View.GONE);
                cardnav.setVisibility(View.GONE);
            }
        });

        // Save runs the page's field checks, then its file checks, and only when both pass stores
        // the page and decides where to go next; any failure returns with nothing stored.
        saveButton.setOnClickListener(v -> {
            // Press feedback: a 200 ms fade from 30% to full opacity, played once.
            AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
            anim.setDuration(200);
            anim.setRepeatCount(0);
            anim.setRepeatMode(Animation.REVERSE);
            v.startAnimation(anim);

            ViewGroup currentGroup = pageLayouts.get(currentPage);

            // validatePageFields runs first; if it fails, areRequiredFilesUploaded is not reached,
            // so file toasts only appear for pages whose fields are valid.
            if (!validatePageFields(currentPage)) {
                Toast.makeText(this, "Correct the errors before saving", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!areRequiredFilesUploaded(currentPage)) {
                Toast.makeText(this, "Please upload all required files", Toast.LENGTH_SHORT).show();
                return;
            }

            // The page is stored, its modified flag cleared and its saved flag set before any
            // navigation. goToPage therefore already sees it as saved when choosing submit
            // visibility.
            saveCurrentPageData();
            isPageModified = false;
            pageSavedStatus.put(currentPage, true);

            // Add tab if not already added
            if (!shownTabs.contains(currentPage)) {
                // Tabs are appended in the order pages are first saved, so a tab's position in the
                // strip need not match its page number.
                addTab(currentPage);
                shownTabs.add(currentPage);
            }

            // The file page branches on the nominee choice instead of simply moving to the next
            // page.
            if (currentPage == fileUploadPageIndex) {
                if (wantsNominee) {
                    // Add nominee tab if needed
                    if (!shownTabs.contains(nomineePageIndex)) {
                        // The nominee tab is added as the form moves to that page, so the page can
                        // be reached again by tab later.
                        addTab(nomineePageIndex);
                        shownTabs.add(nomineePageIndex);
                    }

                    // Go to nominee page
                    goToPage(nomineePageIndex);
                    // Stops here; the nominee page's own save finishes the draft.
                    return;
                } else {
                    // If user doesn't want nominee
                    if (!noNomineeConfirmed) {
                        // The first save without a nominee only asks. The dialog's Yes performs
                        // the finishing steps itself, and a later save of this page falls through
                        // to the lines below.
                        showNoNomineeConfirmation();
                        return;
                    }

                    // Final draft without a nominee: submit is shown and the switch is locked so
                    // the nominee choice can no longer change.
                    isLastPageDraftSaved = true;
                    submitButton.setVisibility(View.VISIBLE);
                    switchToggle.setEnabled(false);
                    return;
                }
            } else if (currentPage == nomineePageIndex) {
                // User is on nominee page, after saving
                isLastPageDraftSaved = true;
                // Saving the nominee page completes the draft and shows submit; no page follows
                // it.
                submitButton.setVisibility(View.VISIBLE);
                return;
            } else if (currentPage < pageLayouts.size() - 1) {
                // Pages 0 to 4 move on to the next page after saving.
                goToPage(currentPage + 1);
                return;
            }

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
            // collectAllPageData only logs whether each field is filled. The values sent come from
            // formData as last saved, so an edit counts only once its page has been saved again.
            if (isLastPageDraftSaved) {
                collectAllPageData();
                prepareAndSendRegistration();
            } else {
                Toast.makeText(this, "Please save draft before submitting.", Toast.LENGTH_SHORT).show();
            }
        });

        // Starts on page 0: sets currentPage, shows the save button and hides submit, since no
        // page is saved yet.
        goToPage(0);

        // DOB
        dob.setFocusable(false);
        // dob was made non-focusable just above, after setFieldNavigation had made every input
        // focusable, so a tap opens this picker and no keyboard appears.
        dob.setClickable(true);
        dob.setOnClickListener(v -> {
            // The picker opens on today's day and month eighteen years back, and that same point
            // is its latest allowed date, so a birth date less than 18 years ago cannot be picked.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    this,
                    (view, year1, monthOfYear, dayOfMonth) -> {
                        // The picker's month is zero-based, hence the +1. %02d pads day and month,
                        // so day 7 with month index 8 becomes "07/09/" followed by the year. This
                        // dd/MM/yyyy text is what convertDateFormat later parses.
                        String formattedDate = String.format(Locale.getDefault(), "%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year1);
                        dob.setText(formattedDate);

                        // After a date is set, focus moves on to gender and its list is opened.
                        if (gender != null) {
                            gender.requestFocus();

                            if (gender instanceof AutoCompleteTextView) {
                                ((AutoCompleteTextView) gender).showDropDown();
                            }
                        }
                    },
                    year - 18, month, day);

            // The max date is the current moment minus 18 years, computed separately from the
            // initial selection above.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, -18);
            datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
            datePickerDialog.show();
            Log.d("Formatted Date", "DOB in initial format: " + dob);
        });

        // Office
        officeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This listener replaces the item-click listener setFieldNavigation gave the
                // office field, so picking an office records its id without moving focus to the
                // next input.
                Office selectedOffice = (Office) parent.getItemAtPosition(position);
                int officeId;

                if (selectedOffice != null) {
                    officeId = selectedOffice.getId();
                    selectedOfficeId = officeId;
                    Log.e("SelectedOfficeId", String.valueOf(selectedOfficeId));
                    Log.e("SelectedOffice", selectedOffice.toString());
                } else {
                    Log.e("OfficeSpinner", "No office selected");
                }

            }
        });

        // Bank
        bankName.setOnItemClickListener((parent, view, position, id) -> {
            // This also replaces setFieldNavigation's item-click listener. A null item gives bank
            // code 0.
            selectedBank = (Bank) parent.getItemAtPosition(position);
            selectedBankCode = selectedBank != null ? selectedBank.getId() : 0;
            Log.d("retrieveBank", "Selected bank_code: " + selectedBankCode);

            // A new bank invalidates the old branch and IFSC: both are cleared and the branch
            // field disabled until the branch reply enables it again. If a branch watcher from an
            // earlier reply is attached, clearing the branch text here also makes it request
            // branches.
            branchList.clear();
            branchName.setText("");
            ifsc.setText("");
            branchName.setEnabled(false);

            retrieveBranch(selectedBankCode);
        });

        // Branch
        branchName.setOnTouchListener((v, event) -> {
            // Touches on the branch field are swallowed while the bank text is empty, and
            // isBankSelected puts an error on the bank field and focuses it. The branch reply
            // installs its own touch listener in place of this one.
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
                // Emptying the bank text clears the branch list, branch text and IFSC; the stored
                // bank and branch codes keep their old values.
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

        // All lookups start here in sequence. Each reads "inithash" from preferences when called,
        // before any reply has stored a new one, so they all send the hash stored at this moment.
        // Gender, marital status, welfare membership, agency type, ID card type and eKYC status
        // are filled from constants without a request.
        retrieveOfficeJSON();
        retrieveGender();
        retrieveMaritalStatus();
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

        // An InputFilter returning null keeps the typed text unchanged; returning a string
        // replaces it. Only Malayalam-block characters and spaces are kept, so Latin letters,
        // digits and punctuation are dropped: pasting "ab c" leaves a single space.
        InputFilter malayalamOnlyFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
                if (block.equals(Character.UnicodeBlock.MALAYALAM) || c == ' ') {
                    builder.append(c);
                }
            }
            return builder.length() == (end - start) ? null : builder.toString();
        };

        // setFilters replaces a field's whole filter array, so any length limit set in the layout
        // no longer applies to these two fields.
        fullNameMala.setFilters(new InputFilter[]{malayalamOnlyFilter});
        addressMala.setFilters(new InputFilter[]{malayalamOnlyFilter});

        // The reverse rule: every character outside the Malayalam block is kept and Malayalam
        // letters are removed, so Latin text, digits and punctuation pass unchanged.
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

        // Applied to the English text inputs and to every dropdown field; as above, setFilters
        // drops any filters the layout gave these fields.
        fullName.setFilters(new InputFilter[]{nonMalayalamFilter});
        fatherMotherName.setFilters(new InputFilter[]{nonMalayalamFilter});
        email.setFilters(new InputFilter[]{nonMalayalamFilter});
        address.setFilters(new InputFilter[]{nonMalayalamFilter});
        ifsc.setFilters(new InputFilter[]{nonMalayalamFilter});
        password.setFilters(new InputFilter[]{nonMalayalamFilter});
        newPassword.setFilters(new InputFilter[]{nonMalayalamFilter});
        employment.setFilters(new InputFilter[]{nonMalayalamFilter});
        qualification.setFilters(new InputFilter[]{nonMalayalamFilter});
        maritalStatus.setFilters(new InputFilter[]{nonMalayalamFilter});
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

        // Each field is checked when it loses focus, so its error shows while the form is being
        // filled in; saving the page runs the same checks again.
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

        // This is set after retrieveMaritalStatus has run, so it replaces the focus listener
        // installed there. Gaining focus hides the keyboard and opens the list after 100 ms;
        // losing it validates the choice.
        maritalStatus.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideKeyboard(v);
                new Handler().postDelayed(() -> {
                    maritalStatus.showDropDown();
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
            // IFSC cannot be edited before a branch is chosen: focus is dropped and the missing
            // choice flagged. With no bank and no branch the bank field gets the error; with a
            // bank but no branch, the branch field does.
            if (hasFocus) {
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

        // Each browse button starts the chooser with its own request code, which onActivityResult
        // uses to pick the label to fill.
        browsePdfButton.setOnClickListener(view -> openFileChooser(PICK_PDF_REQUEST_BROWSE_PDF));

        browseAgreement.setOnClickListener(v -> openFileChooser(PICK_PDF_REQUEST_BROWSE_AGREEMENT));

        browseNominationForm.setOnClickListener(v -> openFileChooser(PICK_PDF_REQUEST_BROWSE_NOMINATION));

        browseUdyamForm.setOnClickListener(v -> openFileChooser(PICK_PDF_REQUEST_BROWSE_UDYAM));

        // Photo and signature use the image chooser; only the photo goes on to cropping.
        browseUserImg.setOnClickListener(v -> openFileChooserImage(PICK_USER_IMAGE));

        browseUserSign.setOnClickListener(v -> openFileChooserImage(PICK_USER_SIGN));

        // Hide nominee layout initially
        if (nomineeLayout != null) {
            nomineeLayout.setVisibility(View.GONE);
        }

        switchToggle.setOnCheckedChangeListener((buttonView, isCheckedBool) -> {
            // After the no-nominee confirmation every toggle is undone: the switch is set back
            // off, disabled and greyed, and the nomination file section is reset.
            if (noNomineeConfirmed) {
                switchToggle.setChecked(false);
                switchToggle.setEnabled(false);
                switchToggle.getThumbDrawable().setTint(Color.GRAY);
                switchToggle.getTrackDrawable().setTint(Color.LTGRAY);

                clearNomineeFileSection();
                return;
            }

            // Recorded before the layout changes, so the file page's save and checks see the new
            // choice.
            wantsNominee = isCheckedBool;

            if (isCheckedBool) {
                nomineeLayout.setVisibility(View.VISIBLE);

                // Only an empty nominee layout gets a first item. Turning the switch off removes
                // all items, so the next toggle-on starts again from one row.
                if (nomineeLayout.getChildCount() == 0) {
                    addFirstNomineeItem();
                }

                // Submit is hidden on toggle-on; saving the nominee page shows it again.
                submitButton.setVisibility(View.GONE);
                enableNomineeBrowseButton();
                if (fileSelectionNomination != null) {
                    fileSelectionNomination.setTextColor(Color.BLACK);
                }
            } else {
                // Turning the switch off discards the nominee rows with their values and clears
                // the no-nominee flag.
                nomineeLayout.setVisibility(View.GONE);
                nomineeLayout.removeAllViews();
                noNomineeConfirmed = false;

                // Tabs sit in the order pages were first saved, so the nominee tab is found by its
                // page-number tag, not by position. Its page number also leaves shownTabs so the
                // tab can be added again.
                for (int i = 0; i < pageTabsLayout.getChildCount(); i++) {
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
                // Ten characters is the full length validatePAN checks; reaching it closes the
                // keyboard and drops focus, which also fires the PAN focus check.
                if (s.length() == 10) {
                    hideKeyboard(pan);
                    pan.clearFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Lowercase input is rewritten in uppercase with this watcher detached, so its own
                // setText does not call it again, and the cursor goes to the end: "abcde1234f"
                // becomes "ABCDE1234F".
                if (!input.equals(input.toUpperCase())) {
                    pan.removeTextChangedListener(this);
                    pan.setText(input.toUpperCase());
                    pan.setSelection(input.length());
                    pan.addTextChangedListener(this);
                }
            }
        });

        // Replaces setFieldNavigation's item-click listener on this field; picking a shop type
        // records its id and does not move focus on.
        agentShopType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgentShopType selectedAgentShopId = (AgentShopType) parent.getItemAtPosition(position);
                int selectedAgentShopTypeId;

                if (selectedAgentShopId != null) {
                    selectedAgentShopTypeId = selectedAgentShopId.getId();
                    agentShopTypeId = selectedAgentShopTypeId;
                    Log.e("SelectedAgentShopTypeId", String.valueOf(agentShopTypeId));
                    Log.e("SeleectedagentShopType", selectedAgentShopId.toString());
                } else {
                    Log.e("AgentShop", "No agent shop selected");
                }
            }
        });

        // The disability type field: its pick is stored as physicalStatusTypeId and sent as
        // "PhysicalStatusTypeId".
        type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DisabilityType selectedType = (DisabilityType) parent.getItemAtPosition(position);
                int selectedTypeId;

                if (selectedType != null) {
                    selectedTypeId = selectedType.getId();
                    physicalStatusTypeId = selectedTypeId;
                    Log.e("SelectedPhyStatusTypeId", String.valueOf(physicalStatusTypeId));
                    Log.e("SelectedPhyStatusType", selectedType.toString());
                } else {
                    Log.e("PhysicalStatusType", "No physicalStatus type selected");
                }
            }
        });

        // Records the agent type id sent as "agentTypeId"; like the listeners around it, it
        // replaces the navigation item-click listener.
        agentType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgentType selectedAgentType = (AgentType) parent.getItemAtPosition(position);
                int selectedAgentTypeId;

                if (selectedAgentType != null) {
                    selectedAgentTypeId = selectedAgentType.getId();
                    agentTypeId = selectedAgentTypeId;
                    Log.e("SelectedAgentTypeId", String.valueOf(agentTypeId));
                    Log.e("SeleectedagentType", selectedAgentType.toString());
                } else {
                    Log.e("AgentType", "No agent type selected");
                }
            }
        });

        // Records the employment id sent as "employmentId".
        employment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Employment selectedEmployment = (Employment) parent.getItemAtPosition(position);
                int selectedEmploymentId;

                if (selectedEmployment != null) {
                    selectedEmploymentId = selectedEmployment.getId();
                    employmentId = selectedEmploymentId;
                    Log.e("SelectedEmployementId", String.valueOf(employmentId));
                    Log.e("SeleectedEmploymentType", selectedEmployment.toString());
                } else {
                    Log.e("Employment", "No employment selected");
                }
            }
        });

        // Records the qualification id sent as "qualificationId".
        qualification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Qualification selectedQualification = (Qualification) parent.getItemAtPosition(position);
                if (selectedQualification != null) {
                    int selectedQualificationId = selectedQualification.getId();
                    qualificationId = selectedQualificationId;
                    Log.e("SelectedQualificationId", String.valueOf(qualificationId));
                    Log.e("SelectedQualification", selectedQualification.toString());
                } else {
                    Log.e("Qualification", "No qualification selected");
                }
            }
        });

        // Same 15% keyboard test as above; this one also brings the footer and tab strip back once
        // the keyboard closes.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            scrollView.getWindowVisibleDisplayFrame(r);
            int screenHeight = scrollView.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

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
                // Focus is cleared and the keyboard hidden before the menu toggles.
                View currentFocusedView = getCurrentFocus();
                if (currentFocusedView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                    currentFocusedView.clearFocus();
                }

                // Fading in makes the views visible at the start; fading out hides them only when
                // the animation ends, while setFillAfter keeps the final alpha in the meantime.
                if (menuNavigation.getVisibility() != View.VISIBLE) {
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(500);
                    fadeIn.setFillAfter(true);
                    menuNavigation.startAnimation(fadeIn);
                    menuNavigation.setVisibility(View.VISIBLE);
                    abovenav.setVisibility(View.VISIBLE);
                    cardnav.setVisibility(View.VISIBLE);
                } else {
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(500);
                    fadeOut.setFillAfter(true);
                    menuNavigation.startAnimation(fadeOut);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            menuNavigation.setVisibility(View.GONE);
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
    } // 7th tab





    /**
     * Asks whether to finish without a nominee. Only Yes changes state; Cancel just closes the
     * dialog, so the next save of the file page asks again.
     */
    private void showNoNomineeConfirmation() {
        // Dismiss keyboard first
        View view = getCurrentFocus();
        // Hides the keyboard of whichever view holds focus before the dialog appears.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        AlertDialog dialog = new AlertDialog.Builder(RegisterAgentActivity.this)
                .setTitle("No Nominee Selected")
                .setMessage("Are you sure you want to proceed without a nominee?")
                .setPositiveButton("Yes", (dialogInterface, which) -> {
                    // The flag is set before the switch is turned off below, so if the switch
                    // listener fires it takes its locked branch.
                    noNomineeConfirmed = true;

                    // Remove the Nominee tab
                    for (int i = 0; i < pageTabsLayout.getChildCount(); i++) {
                        // The nominee tab is found by its page-number tag, since tabs are not in
                        // page order.
                        int tag = (int) pageTabsLayout.getChildAt(i).getTag();
                        if (tag == nomineePageIndex) {
                            pageTabsLayout.removeViewAt(i);
                            break;
                        }
                    }
                    shownTabs.remove(nomineePageIndex);

                    // Disable and dim switch
                    switchToggle.setEnabled(false);
                    // Greyed thumb and track show the switch as locked.
                    switchToggle.getThumbDrawable().setTint(Color.GRAY);
                    switchToggle.getTrackDrawable().setTint(Color.LTGRAY);
                    switchToggle.setChecked(false);

                    // Hide and clear nominee layout
                    nomineeLayout.setVisibility(View.GONE);
                    nomineeLayout.removeAllViews();

                    // Reset and disable nomination file section
                    clearNomineeFileSection();

                    // Mark as saved
                    isLastPageDraftSaved = true;

                    // Show submit button
                    submitButton.setVisibility(View.VISIBLE);
                    Toast.makeText(RegisterAgentActivity.this, "Draft saved. You can now register.", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Cancel", null)
                .create();

        // Rounded background from the app's drawable, with the decor padding removed; skipped if
        // the dialog has no window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_round_agent);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }

        // getButton returns the buttons only after show() has built the dialog's views, so the
        // bold styling comes after show().
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
    }

    // Resets the nomination file label and disables its browse button
    private void clearNomineeFileSection() {
        // Putting the sentinel back makes validation and saveCurrentPageData treat the nomination
        // file as absent.
        if (fileSelectionNomination != null) {
            fileSelectionNomination.setText("No File Selected.");
            fileSelectionNomination.setTextColor(Color.GRAY);
        }
        if (browseNominationForm != null) {
            browseNominationForm.setEnabled(false);

            // set to clear grey in a safe way:
            Drawable bg = browseNominationForm.getBackground();
            if (bg != null) {
                // mutate() gives this button its own drawable state, so the grey filter does not
                // reach other views using the same background resource.
                Drawable bgWrapped = bg.mutate();
                bgWrapped.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#A9A9A9"), PorterDuff.Mode.SRC_ATOP));
                browseNominationForm.setBackground(bgWrapped);
            }
        }
    }

    /**
     * Setting the background resource again loads a fresh drawable, which drops the grey filter
     * that clearNomineeFileSection applied.
     */
    private void enableNomineeBrowseButton() {
        if (browseNominationForm != null) {
            browseNominationForm.setEnabled(true);
            browseNominationForm.setBackgroundResource(R.drawable.browse_button_background); // reset background
            fileSelectionNomination.setTextColor(Color.BLACK);
        }
    }

    /**
     * The button is enabled with a brown background only when both flags are true; any other
     * combination resets the label to the sentinel and greys the disabled button.
     */
    private void updateNomineeSectionState(boolean isChecked, boolean removePage) {
        if (fileSelectionNomination != null && browseNominationForm != null) {
            if (isChecked && removePage) {
                browseNominationForm.setEnabled(true);
                browseNominationForm.setBackgroundColor(Color.parseColor("#795548"));
                fileSelectionNomination.setTextColor(Color.BLACK);
            } else {
                fileSelectionNomination.setText("No File Selected.");
                fileSelectionNomination.setTextColor(Color.GRAY);
                browseNominationForm.setEnabled(false);
                browseNominationForm.setBackgroundColor(Color.DKGRAY);
            }
        }
    }


    private void removePagesAfter(int pageIndex) {
        // Drops pageLayouts entries past index pageIndex, one from the end at a time.
        while (pageLayouts.size() > pageIndex + 1) {
            pageLayouts.remove(pageLayouts.size() - 1);
        }
        while (shownTabs.size() > pageIndex + 1) {
            shownTabs.remove(shownTabs.size() - 1);
        }
        // Removes tab buttons from the end of the strip until pageIndex + 1 remain, then shows
        // page pageIndex.
        while (pageTabsLayout.getChildCount() > pageIndex + 1) {
            pageTabsLayout.removeViewAt(pageTabsLayout.getChildCount() - 1);
        }
        goToPage(pageIndex);
    }

    /**
     * Builds a tab button for one page and appends it to the strip; the title comes from the array
     * below by page number.
     */
    private void addTab(int pageNumber) {
        Button tab = new Button(this);
        String[] tabTitles = {"Personal Info", "Address", "Bank Details", "Basic Info", "Agency Details", "File Upload","Nominee Details"};

        // Numbers past the array fall back to a 1-based label: page 7 would read "Page 8".
        if (pageNumber < tabTitles.length) {
            tab.setText(tabTitles[pageNumber]);
        } else {
            tab.setText("Page " + (pageNumber + 1));
        }

        // Titles keep their case, in white bold text on the gradient.
        tab.setAllCaps(false);
        tab.setTextColor(Color.WHITE);
        tab.setTypeface(null, Typeface.BOLD);
        tab.setPadding(dpToPx(20), 0, dpToPx(20), 0);

        // Diagonal gradient from top-left to bottom-right. highlightSelectedTab rebuilds the same
        // drawable, so a colour change must be made in both places.
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor("#1cb27a"), Color.parseColor("#971b51")}
        );
        // Eight values, an x and a y radius per corner from top-left clockwise: the two top
        // corners get 12 dp, the bottom ones stay square.
        drawable.setCornerRadii(new float[]{
                dpToPx(12), dpToPx(12),
                dpToPx(12), dpToPx(12),
                0, 0, 0, 0
        });
        tab.setBackground(drawable.mutate());
        // The page-number tag is how the switch listener, the no-nominee dialog and
        // highlightSelectedTab find this tab.
        tab.setTag(pageNumber);

        // 36 dp high, as wide as its text, with 4 dp side margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                dpToPx(36)
        );
        params.setMargins(dpToPx(4), 0, dpToPx(4), 0);
        tab.setLayoutParams(params);

        // Navigation is refused while isPageModified is set, which an edit on any page causes;
        // otherwise the tab records its index and shows its page.
        tab.setOnClickListener(v -> {
            if (isPageModified) {
                Toast.makeText(this, "Please save changes before navigating", Toast.LENGTH_SHORT).show();
            } else {
                currentTabIndex = pageNumber; // update current index
                goToPage(pageNumber);
            }
        });
        pageTabsLayout.addView(tab);
    }

    /**
     * Converts with the display density and truncates: at density 2.0, 20 dp gives 40 px; at 1.5,
     * 12 dp gives 18 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds every tab's background and adds a 2 dp white stroke to the one whose tag equals
     * selectedIndex. If that page has no tab yet, all tabs are drawn plain.
     */
    private void highlightSelectedTab(int selectedIndex) {
        for (int i = 0; i < pageTabsLayout.getChildCount(); i++) {
            View child = pageTabsLayout.getChildAt(i);
            if (child instanceof Button) {
                Button tab = (Button) child;
                int tabIndex = (int) tab.getTag();

                GradientDrawable drawable = new GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        new int[]{Color.parseColor("#1cb27a"), Color.parseColor("#971b51")}
                );
                drawable.setCornerRadii(new float[]{
                        dpToPx(12), dpToPx(12),
                        dpToPx(12), dpToPx(12),
                        0, 0, 0, 0
                });

                if (tabIndex == selectedIndex) {
                    drawable.setStroke(dpToPx(2), Color.WHITE); // highlight stroke
                }

                tab.setBackground(drawable);
            }
        }
    }

    private void goToPage(int index) {
        // Indices outside pageLayouts are ignored and nothing changes.
        if (index < 0 || index >= pageLayouts.size()) return;

        // Exactly one page is visible afterwards.
        for (int i = 0; i < pageLayouts.size(); i++) {
            pageLayouts.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }

        currentPage = index;
        saveButton.setVisibility(View.VISIBLE);

        // Scrolling is posted so it runs after the newly visible page has been laid out.
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        if (scrollView != null) {
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_UP));
        }

        // Submit shows only on a saved page that is the file page after no-nominee confirmation,
        // the nominee page, or the last page once the final draft is saved; every other case hides
        // it.
        if (pageSavedStatus.get(currentPage) != null && pageSavedStatus.get(currentPage) == true) {
            // Special case: fileUploadPage and no nominee + confirmed
            if (currentPage == fileUploadPageIndex && !wantsNominee && noNomineeConfirmed) {
                submitButton.setVisibility(View.VISIBLE);
            } else if (currentPage == nomineePageIndex) {
                // Nominee page saved
                submitButton.setVisibility(View.VISIBLE);
            } else if (currentPage == pageLayouts.size() - 1 && isLastPageDraftSaved) {
                submitButton.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.GONE);
            }
        } else {
            submitButton.setVisibility(View.GONE);
        }

        highlightSelectedTab(index);
    }

    /**
     * File checks for one page, run on save after validatePageFields has passed; pages without a
     * case return true.
     */
    private boolean areRequiredFilesUploaded(int pageIndex) {
        boolean allUploaded = true;

        switch (pageIndex) {
            case 3: // Disability file
                // The && chain stops at the first failing check, so later checks in it do not run
                // and do not mark their fields.
                if (disabilityTypeLayout.getVisibility() == View.VISIBLE) {
                    allUploaded = validateType()
                            && validatePercentDisability()
                            && validatePdf();
                }
                break;

            case 4: // Udyam file
                // Checked only while the Udyam section is visible, which follows picking the
                // partnership agency type.
                if (udyamLayout.getVisibility() == View.VISIBLE) {
                    allUploaded = validateUdyamCer()
                            && validateUdyamPdf();
                }
                break;

            case 5: // File Upload section
                // Agreement validation
                String agreementText = fileSelectionAgreement.getText().toString().trim();
                // Each of the four files is checked separately, so every missing one turns red and
                // gets its own toast in one pass.
                if ("No File Selected.".equalsIgnoreCase(agreementText)) {
                    fileSelectionAgreement.setTextColor(Color.RED);
                    Toast.makeText(this, "Agreement is required.", Toast.LENGTH_SHORT).show();
                    allUploaded = false;
                } else {
                    fileSelectionAgreement.setTextColor(Color.BLACK);
                }

                // Nomination validation (only when wantsNominee is true)
                String nominationText = fileSelectionNomination.getText().toString().trim();

                // With no nominee, or after confirming none, the nomination section is reset and
                // disabled instead of checked.
                if (noNomineeConfirmed || !wantsNominee) {
                    // No nominee selected, or confirmed as no nominee
                    clearNomineeFileSection();
                } else {
                    if ("No File Selected.".equalsIgnoreCase(nominationText)) {
                        fileSelectionNomination.setTextColor(Color.RED);
                        Toast.makeText(this, "Nomination Form is required.", Toast.LENGTH_SHORT).show();
                        allUploaded = false;
                    } else {
                        if (isNomConfirmClicked) {
                            fileSelectionNomination.setTextColor(Color.BLUE);
                        } else {
                            fileSelectionNomination.setTextColor(Color.BLACK);
                        }
                    }
                }

                // Photo validation
                String photoText = fileSelectionImg.getText().toString().trim();
                if ("No File Selected.".equalsIgnoreCase(photoText)) {
                    fileSelectionImg.setTextColor(Color.RED);
                    Toast.makeText(this, "Photo is required.", Toast.LENGTH_SHORT).show();
                    allUploaded = false;
                } else {
                    fileSelectionImg.setTextColor(Color.BLACK);
                }

                // Signature validation
                String signatureText = fileSelectionSign.getText().toString().trim();
                if ("No File Selected.".equalsIgnoreCase(signatureText)) {
                    fileSelectionSign.setTextColor(Color.RED);
                    Toast.makeText(this, "Signature is required.", Toast.LENGTH_SHORT).show();
                    allUploaded = false;
                } else {
                    fileSelectionSign.setTextColor(Color.BLACK);
                }

                break;
        }

        return allUploaded;
    }

    /**
     * Runs the validators for one page. The single & operators evaluate every validator even after
     * one fails, so each field shows its own error, and &= keeps any false.
     */
    private boolean validatePageFields(int pageIndex) {
        boolean isValid = true;

        switch (pageIndex) {
            case 0: // Personal Info
                // For example, an empty name and an empty date both get errors in the same save,
                // where && would have stopped at the name.
                isValid &= validateOffice()
                        & validateFullName()
                        & validateFullNameMala()
                        & validateDob()
                        & validateGender()
                        & validateFatherMotherName();
                break;

            case 1: // Address Info
                isValid &= validateAddress()
                        & validateAddressMala()
                        & validatePin()
                        & validatePhone();
                // PAN is required on this page; email is checked only when something was typed.
                isValid &= validatePAN();

                if (!email.getText().toString().trim().isEmpty()) {
                    isValid &= validateEmail();
                }
                break;

            case 2: // Bank Details / Aadhar
                // Bank and branch names must match entries of the lists loaded from the bank and
                // branch replies.
                isValid &= validateBankName()
                        & validateBranchName()
                        & validateAadhar();

                isValid &= validateBankAccNumber();
                break;

            case 3: // Basic Info
                isValid &= validateQualification()
                        & validateEmployeement()
                        & validateAgentShopType()
                        & validatePhysicalStatus()

                        & validateAgentType();

                // Disability fields, the PDF included, are required only while their section is
                // visible.
                if (disabilityTypeLayout.getVisibility() == View.VISIBLE) {
                    isValid &= validateType()
                            & validatePercentDisability();

                    // PDF upload validation
                    isValid &= validatePdf();
                }
                break;

            case 4: // Agency Type / ID Card
                isValid &= validateIDCardType();

                // The Udyam number and PDF are required only while the partnership section is
                // visible.
                if (udyamLayout.getVisibility() == View.VISIBLE) {
                    isValid &= validateUdyamCer();

                    // PDF upload validation
                    isValid &= validateUdyamPdf();
                }
                break;

            case 5: // Password & File Upload
                // Only the passwords are checked here; this page's files are checked by
                // areRequiredFilesUploaded.
                isValid &= validatePassword();
                isValid &= validateNewPassword();
                break;

            case 6: // Nominee Details

                // With no nominee rows nothing is checked and the page passes.
                if (nomineeLayout.getChildCount() > 0) {
                    isValid = validateNomineeDetails();
                }
                break;


            default:
                break;
        }

        return isValid;
    }

    /**
     * Stores the visible inputs of the current page into formData, then the page's password and
     * file labels under fixed keys.
     */
    private void saveCurrentPageData() {
        if(currentPage < pageLayouts.size()) {
            ViewGroup currentLayout = pageLayouts.get(currentPage);
            extractAndSaveFields(currentLayout);

            // findViewById on the page layout tells whether the password field belongs to this
            // page; its trimmed value is stored whether or not it is visible.
            if(currentLayout.findViewById(R.id.password) != null) {
                String password = this.password.getText().toString().trim();
                formData.put("password", password);
            }

            // File labels are TextViews, not EditTexts, so the generic pass skips them. Each label
            // on this page stores its file name under a fixed key, and the sentinel or an empty
            // label removes the key so an earlier name does not linger.
            if(currentLayout.findViewById(R.id.file_selection) != null) {
                String filePdf = fileSelection.getText().toString().trim();
                if (filePdf.isEmpty() || "No File Selected.".equalsIgnoreCase(filePdf)) {
                    formData.remove("file_pdf"); // Do not add
                } else {
                    formData.put("file_pdf", filePdf);
                }
            }


            if(currentLayout.findViewById(R.id.file_selection_agreement) != null) {
                String filePdfAgreement = fileSelectionAgreement.getText().toString().trim();
                if (filePdfAgreement.isEmpty() || "No File Selected.".equalsIgnoreCase(filePdfAgreement)) {
                    formData.remove("agreement_pdf"); // Do not add
                } else {
                    formData.put("agreement_pdf", filePdfAgreement);
                }
            }

// Nominee PDF
            if(currentLayout.findViewById(R.id.file_selection_nomination) != null) {
                String nomineePdf = fileSelectionNomination.getText().toString().trim();
                if (nomineePdf.isEmpty() || "No File Selected.".equalsIgnoreCase(nomineePdf)) {
                    formData.remove("nominee_pdf"); // Do not add
                } else {
                    formData.put("nominee_pdf", nomineePdf);
                }
            }
// Signature PDF
            if(currentLayout.findViewById(R.id.file_selection_sign) != null) {
                String sign = fileSelectionSign.getText().toString().trim();
                if (sign.isEmpty() || "No File Selected.".equalsIgnoreCase(sign)) {
                    formData.remove("signature_pdf"); // Do not add
                } else {
                    formData.put("signature_pdf", sign);
                }
            }
// Photo PDF
            if(currentLayout.findViewById(R.id.file_selection_img) != null) {
                String photo = fileSelectionImg.getText().toString().trim();
                if (photo.isEmpty() || "No File Selected.".equalsIgnoreCase(photo)) {
                    formData.remove("photo_pdf"); // Do not add
                } else {
                    formData.put("photo_pdf", photo);
                }
            }

// Udyam PDF
            if(currentLayout.findViewById(R.id.file_selection_udyam) != null) {
                String filePdf = fileSelectionUdyam.getText().toString().trim();
                if (filePdf.isEmpty() || "No File Selected.".equalsIgnoreCase(filePdf)) {
                    formData.remove("udyam_pdf"); // Do not add
                } else {
                    formData.put("udyam_pdf", filePdf);
                }
            }


            // Logs only whether each saved field is set, never the values.
            Log.d("FormData", "Saved data after page " + (currentPage + 1));
            for (Map.Entry<String, String> entry : formData.entrySet()) {
                // Only whether each field is filled is logged, never its value
                String value = TextUtils.isEmpty(entry.getValue()) ? "(empty)" : "(set)";
                Log.d("FormData", entry.getKey() + " = " + value);
            }

        }
    }

    /**
     * Depth-first walk of the page. A view that is not VISIBLE is skipped with all of its
     * children, so a hidden section keeps whatever an earlier save stored under its keys.
     */
    private void extractAndSaveFields(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view.getVisibility() != View.VISIBLE) continue;

            if (view instanceof ViewGroup) {
                extractAndSaveFields((ViewGroup) view); // Recursive for nested views
            } else if (view instanceof EditText) {
                EditText editText = (EditText) view;
                String value = editText.getText().toString().trim();
                // The key is the id's entry name: a field with id phn is stored as "phn".
                // getResourceEntryName throws Resources.NotFoundException for a view without an
                // id, and views sharing an id write to the same key, the last one visited winning.
                String key = getResources().getResourceEntryName(editText.getId());

                formData.put(key, value);
            }
        }
    }

    /**
     * Adds a change watcher to every EditText in the tree, hidden ones included;
     * AutoCompleteTextView and TextInputEditText count, as both extend EditText. Text set by code,
     * such as an IFSC filled from a reply or PAN being uppercased, also marks the page changed.
     */
    private void attachChangeListeners(ViewGroup layout, int pageIndex) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);

            if (child instanceof ViewGroup) {
                attachChangeListeners((ViewGroup) child, pageIndex); // recursive
            } else if (child instanceof EditText) {
                ((EditText) child).addTextChangedListener(new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any edit marks the form as having unsaved changes, marks this page
                        // unsaved and hides submit until a save shows it again.
                        isPageModified = true;
                        pageSavedStatus.put(pageIndex, false); // mark as not saved
                        submitButton.setVisibility(View.GONE); // hide submit
                    }

                    @Override public void afterTextChanged(Editable s) {}
                });
            }
        }
    }

    /**
     * Reads the text values from formData as last saved, not from the views, then re-validates the
     * whole form from the views and sends only if that passes.
     */
    private void prepareAndSendRegistration() {
        Log.e("SubmitButton","into prepareAndSendRegistration");
        // 1. Collect basic data
        String office = formData.get("office_spinner");
        // Keys are the view id entry names stored by extractAndSaveFields.
        String full_name = formData.get("full_name");
        String full_name_mala = formData.get("full_name_mala");

        // Converted to yyyy-MM-dd before sending.
        String dob = convertDateFormat(formData.get("dob")); // e.g., "13/05/2025"
        String father_mother_name = formData.get("father_mother_name");
        String percent_diability = formData.get("percent_diability");
        String pan = formData.get("pan");


        String aadhaar = formData.get("aadhar");
        String maskedAadhar = "";

        // Masking applies only to exactly twelve digits; anything else sends an empty masked
        // value. "123456789012" becomes "123" + "XXXXXXX" + "12", that is "123XXXXXXX12", keeping
        // the first three and the last two digits.
        if (aadhaar != null && aadhaar.length() == 12 && aadhaar.matches("\\d+")) {
            maskedAadhar = aadhaar.substring(0, 3) + "XXXXXXX" + aadhaar.substring(10);
        }
        String email = formData.get("email");
        String address = formData.get("address");
        String address_mala = formData.get("address_mala");
        String pincode = formData.get("pincode");
        String phn = formData.get("phn");

        // 3. Dropdowns & RadioButtons (can treat as Strings if they return labels or values)
        String gender = formData.get("gender_dropdown");
        // Dropdown texts are stored under their view ids too, so gender is read from
        // "gender_dropdown".
        String marital_status = formData.get("marital_status");
        String is_physically_handicaped = null;

        // 4. Passwords
        String password = formData.get("password");
        // File values are the display names held by the labels, or null when a key was removed
        // because nothing was picked.
        String file_pdf = formData.get("file_pdf");
        String agreement_pdf = formData.get("agreement_pdf");
        String nominee_pdf = formData.get("nominee_pdf");
        String signature_pdf = formData.get("signature_pdf");
        String photo_pdf = formData.get("photo_pdf");
        String udyam_pdf = formData.get("udyam_pdf");

        String ifsc = formData.get("ifsc");
        String acc_number = formData.get("acc_number");

        String udyam_cer = formData.get("udyam_cer");

        String welfare_number = formData.get("welfare_number");


        // 5. Nominee Data
        List<Nominee> nominees = getNominees();
        // Nominee rows are read before this check. isFormValid then validates every page's fields
        // from the views, and a failure stops here with a toast.
        if (!isFormValid()) {
            Log.e("SubmitButton","into isFormValid");
            // Form has errors; do not proceed
            Toast.makeText(this, "Please correct the errors in the form.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The nine ids come from fields set by item clicks, not from formData; the remaining
        // values are matched to parameters by position.
        sendRegistrationToServer(
                selectedAgencyTypeId,                 // agency_type
                selectedIdCardTypeId,                 // idCardType
                selectedOfficeId,                   // idType
                agentShopTypeId,            // agent_shop_type
                agentTypeId,         // agent_type
                employmentId,        // employment_type
                qualificationId,      // qualification
                physicalStatusId,       // physicaly_handicaped
                physicalStatusTypeId,       // disability_type

                office,                      // office
                full_name,                   // full_name
                full_name_mala,              // full_name_mala
                dob,                         // dob
                father_mother_name,          // father_mother_name
                percent_diability,           // percent_diability

                pan,                         // pan
                aadhaar,                     // aadhar
                maskedAadhar,

                email,                       // email
                address,                     // address
                address_mala,                // address_mala
                pincode,                     // pincode
                phn,                         // phone

                ifsc,                        // bank_ifsc
                acc_number,                  // bank_acc_number

                udyam_cer,                   // udyam_cer
                welfare_number,                   // welfare_number

                gender,                      // gender
                marital_status,              // marital_status
                is_physically_handicaped,    // is_physically_handicaped

                file_pdf,                    // file_pdf
                agreement_pdf,               // agreement_pdf
                udyam_pdf,               // udhyam_pdf
                nominee_pdf,                 // nominee_pdf
                signature_pdf,               // signature_pdf
                photo_pdf,                   // photo_pdf

                nominees,                    // List<Nominee>
                password                     // password
        );
    }

    // Converts dd/MM/yyyy to yyyy-MM-dd; keeps the original text if parsing fails
    private String convertDateFormat(String dobRaw) {
        // Null or empty input gives "". Otherwise the day/month/year text is parsed and rewritten
        // year first with dashes, and a parse failure leaves the text as it came in.
        if (dobRaw != null && !dobRaw.isEmpty()) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                dobRaw = outputFormat.format(inputFormat.parse(dobRaw));
            } catch (Exception e) {
            }
            return dobRaw;
        }
        return "";
    }

    // ----------------------------------------------------
    // PREPARE REQUEST BODY (MAIN REGISTRATION SUBMISSION)
    // ----------------------------------------------------
    private void sendRegistrationToServer(Integer agencytype, Integer idcardType, Integer officeId, Integer agentShopTypeId, Integer agentTypeId, Integer employmentId, Integer qualificationId, Integer physicalStatusId, Integer physicalStatusTypeId, String branchIfsc, String agent_name, String agent_Malayalam_name, String dob, String father_mother_name, String percentage_type, String pan, String aadhar, String masked_aadhar, String email, String address, String address_mala, String pincode, String phone, String ifsc, String accountNumber, String udyam_certificate_number, String welfare_number, String gender, String marital_status, String agent_code,
                                          String agreementFile, String idProofFile, String udyamFile, String nominationFile, String declarationFile, String photoFile, List<Nominee> nominees, String password) {

        // Builds the registration JSON, encodes it with AESEnDecryption.encrypt and Base64, and
        // posts it as the "inputjson" form field. The password is encoded on its own first, and
        // then again as part of the whole JSON.
        Log.e("sendRegisToServer", "\u27a1\ufe0f Into sendRegistrationToServer");

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Fresh reads, so the hash from the most recent successful reply is used; a missing key
        // reads as "Error".
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrievedd uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash: " + initHash);
        String encryptedPassword;
        // The outer try only catches JSONException from building the object; the two encoding
        // steps have their own catches, which toast and return.
        try {
            // The password step fails fast: on any exception a toast is shown and nothing is sent.
            try {
                // Convert init_iv, memberKey and the password to byte arrays
                byte[] ivBytes = init_iv.getBytes();
                byte[] memberKeyBytes = memberKey.getBytes();
                byte[] cleartextBytes = password.getBytes();

                byte[] encryptedBytes = AESEnDecryption.encrypt(ivBytes, memberKeyBytes, cleartextBytes);
                // NO_WRAP keeps the Base64 text on one line inside the JSON string.
                encryptedPassword = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                Log.e("EncryptionError", "Failed to encrypt password", e);
                Toast.makeText(this, "Failed to encrypt password. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            JSONObject requestData = new JSONObject();

            // Values go through safeText, safeInt or safePdf, so missing values become "", 0 or
            // the sentinel and not JSON nulls.
            requestData.put("uuid", safeText(this.deviceUuid));
            requestData.put("hash", safeText(this.initHash));
            requestData.put("parameter", "agency_registration");

            // Unpicked ids are sent as 0; bank and branch come from the codes recorded by their
            // item clicks.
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

            // Sent next to the full Aadhar; empty when the number was not twelve digits.
            requestData.put("maskedAadhar", safeText(masked_aadhar));

            requestData.put("ifsc", safeText(ifsc));
            requestData.put("account_number", safeText(accountNumber));

            // PDFs
            requestData.put("pdf", safePdf(agreementFile));
            // Parameters are positional. The caller passes file_pdf in the slot named
            // agreementFile, so it goes out under "pdf"; agreement_pdf arrives as idProofFile for
            // "agreementPdf", and the signature arrives as declarationFile. The values are file
            // names as shown in the labels.
            requestData.put("agreementPdf", safePdf(idProofFile));
            requestData.put("udhyamPdf", safePdf(udyamFile));
            requestData.put("nominationPdf", safePdf(nominationFile));
            requestData.put("signaturePdf", safePdf(declarationFile));
            requestData.put("photoPdf", safePdf(photoFile));


            requestData.put("agent_code", safeText(agent_code));
            requestData.put("father_mother_name", safeText(father_mother_name));
            requestData.put("agent_name_mala", safeText(agent_Malayalam_name));
            requestData.put("address_mala", safeText(address_mala));
            requestData.put("percent_disability", safeText(percentage_type));
            requestData.put("udyam_certificate", safePdf(udyam_certificate_number));
            // The password key carries the encoded password from the first step.
            requestData.put("password", safeText(encryptedPassword));

            // Nominees array
            JSONArray nomineesArray = new JSONArray();
            // Each nominee object repeats uuid and hash, and its values are put as read from the
            // rows, without safeText; an empty list gives an empty array.
            for (Nominee nominee : nominees) {
                JSONObject nomineeObject = new JSONObject();
                nomineeObject.put("uuid", deviceUuid);
                nomineeObject.put("hash", initHash);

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
                // Only the key names are logged, indented by four spaces; a failure falls back to
                // the one-line form.
                Log.d("FinalRequestData", requestData.names().toString(4));
            } catch (JSONException e) {
                Log.d("FinalRequestData", String.valueOf(requestData.names()));
            }

            StringBuilder fieldLog = new StringBuilder("All Field Values:\n");

            Iterator<String> keys = requestData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are logged only as empty or set.
                String value = requestData.optString(key, "").isEmpty() ? "(empty)" : "(set)";
                fieldLog.append(key).append(" = ").append(value).append("\n");
            }

            Log.d("FinalRequestDataCheck", fieldLog.toString());


            try {
                // Convert the values to byte arrays
                byte[] ivBytes = init_iv.getBytes();
                // The whole JSON, the already encoded password included, is encoded with the same
                // init_iv and member key bytes; a failure shows a toast and sends nothing.
                byte[] memberKeyBytes = memberKey.getBytes();
                byte[] requestDataBytes = requestData.toString().getBytes();

                // Encrypt the request data using AES
                byte[] encryptedData = AESEnDecryption.encrypt(ivBytes, memberKeyBytes, requestDataBytes);

                // Encode the encrypted data to Base64 (without newlines)
                encryptedRegistration = Base64.encodeToString(encryptedData, Base64.NO_WRAP);

            } catch (Exception e) {
                // Handle the exception gracefully (e.g., log the error and show a user-friendly message)
                Log.e("EncryptionError", "Failed to encrypt data", e);
                Toast.makeText(this, "Failed to encrypt data. Please try again.", Toast.LENGTH_SHORT).show();
                return;
                // Exit the method
            }

            // Create the StringRequest with the JSON data
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, response -> {
                // Volley delivers this on the main thread, so the toasts and view changes below
                // are allowed.
                Log.d("ResponseFromServer", response);

                try {
                    // The message text decides the outcome; the three known failure messages are
                    // checked first.
                    JSONObject jsonObject = new JSONObject(response.trim());
                    String responseMessage = jsonObject.optString("message");

                    if (responseMessage.equals("Agency Registration Failed")) {
                        Toast.makeText(RegisterAgentActivity.this, "Agent Registration Failed.", Toast.LENGTH_SHORT).show();
                    } else if (responseMessage.equals("Agent already registered")) {
                        Toast.makeText(RegisterAgentActivity.this, "Agent Already Registered.", Toast.LENGTH_SHORT).show();
                    }else if (responseMessage.equals("You already registered through this device")) {
                        // This case also clears the form fields.
                        Toast.makeText(RegisterAgentActivity.this, "You already registered through this device.Please Login.", Toast.LENGTH_SHORT).show();
                        clearFormFields();
                    }
                    else {
                        // Any other message, a missing one included, is treated as success here.
                        // handleServerResponse then checks "status" on its own, and the form data
                        // below is written to preferences whichever way that check goes.
                        Toast.makeText(RegisterAgentActivity.this, "Registration and nominee details submitted successfully.", Toast.LENGTH_SHORT).show();
                        handleServerResponse(response);

                        // Each formData entry is copied to the "AgentFullDetails" preferences,
                        // with empty or null values stored as "Nil"; apply() writes
                        // asynchronously.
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
                        // Logs only whether each stored entry is "Nil" or set.
                        Log.d("AgentFullDetails", "====== Saved Agent Full Details ======");
                        for (Map.Entry<String, ?> e : allEntries.entrySet()) {
                            Log.d("AgentFullDetails", e.getKey() + " : " + ("Nil".equals(e.getValue()) ? "Nil" : "(set)"));
                        }
                        Log.d("AgentFullDetails", "=================================");

                    }

                } catch (JSONException e) {
                    // An unparsable reply is only logged; no toast is shown.
                    Log.e("ResponseError", "Failed to parse response", e);
                }

            }, error -> {
                // Network and HTTP failures are turned into a readable message by getErrorMessage.
                String errorMessage = getErrorMessage(error);
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("ErrorResponse", errorMessage, error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Add the encrypted data to the parameters
                    Map<String, String> params = new HashMap<>();
                    // Runs when Volley builds the body, after encryptedRegistration was assigned
                    // above.
                    params.put("inputjson", encryptedRegistration);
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
            // Only a JSONException while building the object reaches here.
            Toast.makeText(this, "Failed to create request data. Please try again.", Toast.LENGTH_SHORT).show();
            return; // Exit the method
        }
    }

    /**
     * Null becomes "" and other text is trimmed: "  abc " gives "abc".
     */
    private String safeText(String value) {

        return value == null ? "" : value.trim();
    }

    /**
     * Null or blank becomes the sentinel "No File Selected.", so the server receives that text
     * where no file was picked; other values are trimmed.
     */
    private String safePdf(String value) {
        return (value == null || value.trim().isEmpty())
                ? "No File Selected."
                : value.trim();
    }

    /**
     * Unboxes an id, turning null into 0 for a dropdown never picked.
     */
    private int safeInt(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Walks the tree like collectFromPage and logs each EditText as empty or set; nothing is
     * stored.
     */
    private void saveFromChildViews(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                saveFromChildViews((ViewGroup) child);
            } else if (child instanceof EditText) {
                EditText editText = (EditText) child;
                String value = editText.getText().toString().trim();
                Log.d("DraftData", "Field " + getResources().getResourceEntryName(editText.getId()) + ": " + (value.isEmpty() ? "(empty)" : "(set)"));
            }
        }
    }

    /**
     * Walks every page, hidden ones included, and only logs; formData is left unchanged.
     */
    private void collectAllPageData() {
        for (LinearLayout page : pageLayouts) {
            collectFromPage(page); // collect each page data
        }
    }

    /**
     * Recursive walk that logs each EditText's id name and whether it holds text; an EditText
     * without an id would make getResourceEntryName throw here as well.
     */
    private void collectFromPage(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectFromPage((ViewGroup) child);
            } else if (child instanceof EditText) {
                EditText editText = (EditText) child;
                String value = editText.getText().toString().trim();
                Log.d("FinalData", "Field " + getResources().getResourceEntryName(editText.getId()) + ": " + (value.isEmpty() ? "(empty)" : "(set)"));
            }
        }
    }

    /**
     * ACTION_GET_CONTENT limited to PDFs and wrapped in a chooser; the result returns to
     * onActivityResult under requestCode.
     */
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

    /**
     * Routes picked files by request code. Successful results with data are handled, and a crop
     * error result shows UCrop's error message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            // The picked document's URI; the crop case reads its output through UCrop.getOutput
            // instead.
            Uri uri = data.getData();

            switch (requestCode) {
                case PICK_PDF_REQUEST_BROWSE_PDF:
                    // PDF picks go through handlePdf, which fills the label only when the content
                    // resolver reports application/pdf.
                    handlePdf(uri, getContentResolver().getType(uri), fileSelection, "Please select a valid PDF file.");
                    break;
                case PICK_PDF_REQUEST_BROWSE_AGREEMENT:
                    handlePdf(uri, getContentResolver().getType(uri), fileSelectionAgreement, "Please select a valid Agreement PDF.");
                    break;
                case PICK_PDF_REQUEST_BROWSE_NOMINATION:
                    handlePdf(uri, getContentResolver().getType(uri), fileSelectionNomination, "Please select a valid Nomination PDF.");
                    break;
                case PICK_PDF_REQUEST_BROWSE_UDYAM:
                    handlePdf(uri, getContentResolver().getType(uri), fileSelectionUdyam, "Please select a valid Udyam PDF.");
                    break;

                case PICK_USER_IMAGE: {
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

                case PICK_USER_SIGN: {
                    String mimeType = getContentResolver().getType(uri);
                    // The signature is shown straight from its URI, without cropping or copying.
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
                    // UCrop's output URI; a null output leaves everything unchanged.
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try {
                            // Step 1: Get Bitmap from URI
                            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                            // The crop is square and capped at 900 px, and scaling forces exactly
                            // 900 × 900: a 600 × 600 crop is enlarged, a 900 × 900 one keeps its
                            // size.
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
                            // A stored "originalFileName" takes priority. Without one the name
                            // comes from the crop output, which startCrop named after the picked
                            // file, so the picked name comes back.
                            String originalFileName = prefs.getString("originalFileName", null);
                            if (originalFileName == null) {
                                originalFileName = getFileNameFromUri(resultUri);
                            }
                            // Strips any path so the file lands directly in the files directory.
                            originalFileName = baseFileName(originalFileName);

                            // Step 5: Detect original file extension
                            String extension = "";
                            // Extension after the last dot, lower-cased: "Pic.JPG" gives "jpg",
                            // and a name without a dot gives "".
                            int dotIndex = originalFileName.lastIndexOf(".");
                            if (dotIndex != -1) {
                                extension = originalFileName.substring(dotIndex + 1).toLowerCase();
                            }

                            // Step 6: Enforce allowed formats
                            if (!extension.equals("jpg") && !extension.equals("jpeg") && !extension.equals("png")) {
                                // Anything other than jpg, jpeg or png becomes png.
                                extension = "png"; // Default fallback
                            }

                            // Ensure filename ends with correct extension
                            if (!originalFileName.toLowerCase().endsWith("." + extension)) {
                                // The name is made to end in the chosen extension: "photo.heic"
                                // becomes "photo.heic.png", "photo" becomes "photo.png", and
                                // "Pic.JPG" stays as it is.
                                originalFileName = originalFileName + "." + extension;
                            }

                            // Step 7: Save cropped image to internal storage with same name
                            File file = new File(getFilesDir(), originalFileName);
                            // Written into the app's files directory under that name, replacing an
                            // existing file of the same name.
                            FileOutputStream fos = new FileOutputStream(file);

                            // JPEG names are written as JPEG at quality 100, everything else as
                            // PNG, where the quality value has no effect.
                            if (extension.equals("jpg") || extension.equals("jpeg")) {
                                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } else {
                                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            }
                            fos.flush();
                            fos.close();

                            // Step 8: Save file path to SharedPreferences
                            SharedPreferences.Editor editor = prefs.edit();
                            // The absolute path is kept in "AgentPrefs" under "profileImagePath".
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
            // A toast appears only when UCrop supplies an error.
            Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Toast.makeText(this, "Crop error: " + cropError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens UCrop for the picked image. The output goes to the cache directory under the picked
     * file's base name, which the crop-result branch reads back as the file name.
     */
    private void startCrop(Uri uri) {
        String fileName = baseFileName(getFileName(uri));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), fileName));

        // Quality 100, bottom controls hidden, a fixed frame and no circular dim layer.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100); // Full quality
        options.setHideBottomControls(true); // Hide rotate/scale toolbar
        options.setFreeStyleCropEnabled(false); // Disable free crop
        options.setCircleDimmedLayer(false); // Square/rectangle crop

        // 1:1 aspect ratio and at most 900 × 900 px; start() sends the result back to this
        // activity's onActivityResult.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1) // Force square crop
                .withMaxResultSize(900, 900) // Limit output size
                .withOptions(options)
                .start(RegisterAgentActivity.this);
    }

    /**
     * Keeps only the last path segment: "dir/pic.png" gives "pic.png". A name that would be empty
     * or name the current or parent directory gets its dots replaced and an underscore added: ""
     * gives "_", "." gives "__", ".." gives "___"; null stays null.
     */
    private String baseFileName(String name) {
        if (name == null) return null;
        String base = new File(name).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_') + "_";
        }
        return base;
    }

    /**
     * The MIME type must be application/pdf, case ignored. A matching file with no readable name
     * leaves the label unchanged; a wrong type only shows errorMessage.
     */
    private void handlePdf(Uri uri, String mimeType, TextView target, String errorMessage) {
        if ("application/pdf".equalsIgnoreCase(mimeType)) {
            String fileName = getFileName(uri);
            if (fileName != null) target.setText(fileName);
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For content URIs, the DISPLAY_NAME column of the first row; otherwise, or when that yields
     * nothing, the last segment of the URI path. The cursor is closed in finally.
     */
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

    /**
     * Puts the bitmap in the photo view and the name on the label, "Cropped Image" when no name is
     * given; a null bitmap only shows a toast.
     */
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

    List<Nominee> getNominees() {
        List<Nominee> nominees = new ArrayList<>();
        int count = nomineeLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View nomineeView = nomineeLayout.getChildAt(i);
            String name = ((EditText) nomineeView.findViewById(R.id.nominee_name)).getText().toString().trim();
            String dob = ((EditText) nomineeView.findViewById(R.id.nominee_dob)).getText().toString().trim();
            String address = ((EditText) nomineeView.findViewById(R.id.nominee_address)).getText().toString().trim();
            String relation = ((EditText) nomineeView.findViewById(R.id.nominee_relation)).getText().toString().trim();
            String allotment = ((EditText) nomineeView.findViewById(R.id.nominee_ticket_allotment)).getText().toString().trim();
            String aadhar = ((EditText) nomineeView.findViewById(R.id.nominee_aadhar)).getText().toString().trim();

            String convertedDate = "";

            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = inputFormat.parse(dob);
                convertedDate = (date != null) ? outputFormat.format(date) : "";
            } catch (ParseException e) {
                e.printStackTrace();
                Log.e("DateConversion", "Error parsing date: " + e.getMessage());
            }

            Log.d("FormattedDate", "Converted Date: " + convertedDate);

            if (!validateNomineeDetails(name, convertedDate, address, relation, allotment, aadhar)) {
                Toast.makeText(this, "Please correct the nominee details", Toast.LENGTH_SHORT).show();
                return null;
            }

            Nominee nominee = new Nominee(name, convertedDate, address, relation, allotment, aadhar);
            nominees.add(nominee);
        }

        return nominees;
    }

    private void removeTabsAndPagesAfter(int index) {

        for (int i = shownTabs.size() - 1; i > index; i--) {
            pageTabsLayout.removeViewAt(i);
            shownTabs.remove(i);
        }


        for (int i = pageLayouts.size() - 1; i > index; i--) {
            pageLayouts.get(i).setVisibility(View.GONE);
        }
    }

    private void setFieldNavigation(ViewGroup parent) {
        List<View> inputFields = new ArrayList<>();
        collectVisibleInputFields(parent, inputFields);

        for (int i = 0; i < inputFields.size(); i++) {
            View current = inputFields.get(i);
            current.setFocusable(true);
            current.setFocusableInTouchMode(true);
            final int nextIndex = i + 1;
            if (current instanceof EditText) {
                EditText editText = (EditText) current;
                editText.setImeOptions(nextIndex < inputFields.size() ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);

                editText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                        if (nextIndex < inputFields.size()) {
                            View nextField = inputFields.get(nextIndex);
                            if (nextField.getVisibility() == View.VISIBLE) {
                                nextField.requestFocus();
                                if (nextField instanceof AutoCompleteTextView) {
                                    ((AutoCompleteTextView) nextField).showDropDown();
                                }
                                if (nextField.getId() == R.id.dob) {
                                    showDatePickerDialog((EditText) nextField);
                                }
                            } else {
                                hideKeyboard(v);
                            }
                        } else {
                            hideKeyboard(v);
                        }
                        return true;
                    }
                    return false;
                });
            }

            if (current instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) current).setOnItemClickListener((parent1, view, position, id) -> {
                    if (nextIndex < inputFields.size()) {
                        View nextField = inputFields.get(nextIndex);
                        nextField.requestFocus();
                        if (nextField instanceof AutoCompleteTextView) {
                            ((AutoCompleteTextView) nextField).showDropDown();
                        }
                        if (nextField.getId() == R.id.dob) {
                            showDatePickerDialog((EditText) nextField);
                        }
                    } else {
                        hideKeyboard(current);
                    }
                });
            }
        }
    }




    private void initPageSavedStatus() {
        for (int i = 0; i < pageLayouts.size(); i++) {
            pageSavedStatus.put(i, false);
            attachChangeListeners(pageLayouts.get(i), i);
        }
    }

    private void collectVisibleInputFields(ViewGroup parent, List<View> inputFields) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (child instanceof EditText || child instanceof AutoCompleteTextView) {
                    inputFields.add(child);
                } else if (child instanceof ViewGroup) {
                    collectVisibleInputFields((ViewGroup) child, inputFields);
                }
            }
        }
    }

    private void openDatePicker(TextInputEditText editText) {
        Calendar calendar = Calendar.getInstance();
        int minYear = calendar.get(Calendar.YEAR) - 18;
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            String date = String.format(Locale.getDefault(), "%02d/%02d/%d",
                    dayOfMonth, month + 1, year);
            editText.setText(date);
        }, minYear, currentMonth, currentDay);

        calendar.set(Calendar.YEAR, minYear);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showDatePickerDialog(EditText editText) {
        Calendar calendar = Calendar.getInstance();
        int minYear = calendar.get(Calendar.YEAR) - 18;
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (DatePicker view, int year, int selectedMonth, int selectedDay) -> {
                    editText.setText(String.format(Locale.getDefault(), "%02d/%02d/%d", selectedDay, selectedMonth + 1, year));
                }, minYear, month, day);

        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, -18);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.show();
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private boolean isBankSelected() {
        String selectedBank = bankName.getText().toString().trim();
        if (selectedBank.isEmpty()) {
            bankName.setError("Please select the bank name");
            branchName.setText("");
            bankName.requestFocus();
            return false;
        }
        bankName.setError(null);
        return true;
    }


    private void retrieveOfficeJSON() {
        Log.d("retrieveJSON", "Starting to retrieve JSON");

        RequestQueue RQ = Volley.newRequestQueue(RegisterAgentActivity.this);
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        JSONObject dataJsonObj = new JSONObject();

        try {
            dataJsonObj.put("uuid", deviceUuid);
            dataJsonObj.put("hash", initHash);
            dataJsonObj.put("parameter", "office");
            Log.d("retrieveJSON", "Created JSON object: " + dataJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request body is the AES-encrypted JSON, Base64 encoded without line wraps
        try {
            byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(dataJsonObj).getBytes());
            encryptedInput = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrieveJSON", "Encrypted request: " + encryptedInput);
        } catch (Exception e) {
            e.printStackTrace();
        }



        StringRequest stringRequestLogin = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Office Response received: " + response.trim());
                try {
                    JSONObject responseObject = new JSONObject(response.trim());

                    if (responseObject.optString("message").equals("Invalid Hash")) {
                        Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                        finishAffinity(); // Closes the current activity and all activities below
                        System.exit(0);   // Exits the app
                    }

                    if(responseObject.optString("status").equals("success")){
                        String newHash = responseObject.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newHash );
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");
                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        JSONArray officeArray = responseObject.getJSONArray("office");
                        for (int i = 0; i < officeArray.length(); i++) {
                            Office office = new Office();
                            JSONObject officeObject = officeArray.getJSONObject(i);
                            office.setName(officeObject.getString("office_name"));
                            office.setId(officeObject.getInt("id"));
                            Log.d("retrieveJSON", "Office added: " + office.getName());
                            officeList.add(office);
                        }

                        Log.d("retrieveJSON", "Office list size: " + officeList.size());



                        OfficeAdapter officeAdapter = new OfficeAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, officeList);
                        Log.d("retrieveJSON", "OfficeAdapter initialized");

                        officeSpinner.setAdapter(officeAdapter);
                        officeSpinner.setOnTouchListener((view, motionEvent) -> {

                            String searchText = officeSpinner.getText() != null ? officeSpinner.getText().toString() : "";
                            Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + searchText);


                            if (!searchText.isEmpty() && !officeSpinner.getText().toString().isEmpty()) {
                                Log.d("retrieveJSON", "Filtering list with text: " + searchText);
                                officeAdapter.getFilter().filter(searchText);


                            } else {

                                Log.d("retrieveJSON", "Text is empty, resetting filter");
                                officeAdapter.resetToOriginalList();
                                officeSpinner.showDropDown();

                            }
                            return false;
                        });
                    } else if (responseObject.optString("status").equals("failure")) {
                        utils= new Utils(RegisterAgentActivity.this);
                        utils.createSuccessAlertBuilder(responseObject.getString("message"));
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
                params.put("inputjson", encryptedInput);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        RQ.add(stringRequestLogin);
        Log.d("retrieveJSON", "Request sent to server");
    }

    private void retrievePhysicalStatus() {
        Log.d("retrieveJSON", "Starting to retrieve JSON for PhysicalStatus");

        RequestQueue requestQueue = Volley.newRequestQueue(RegisterAgentActivity.this);

        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveJSON", "Retrieved memberkey");
        Log.e("retrieveJSON", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveJSON", "Retrieved inithash");

        JSONObject dataJsonObj = new JSONObject();

        try {
            dataJsonObj.put("uuid", deviceUuid);
            dataJsonObj.put("hash", initHash);
            dataJsonObj.put("parameter", "physical status");
            Log.d("retrieveJSON", "Created JSON object: " + dataJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            byte[] encrypted = AESEnDecryption.encrypt(
                    init_iv.getBytes(),
                    memberKey.getBytes(),
                    String.valueOf(dataJsonObj).getBytes()
            );
            encryptedPhysicalStatus = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrievePhysicalStatus", "Encrypted request: " + encryptedPhysicalStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("retrieveJSON", "Physical Status Response received: " + response.trim());
                        try {
                            JSONObject responseObject = new JSONObject(response.trim());

                            if (responseObject.optString("message").equals("Invalid Hash")) {
                                Log.e("retrievePhysicalStatus", "Invalid Hash received, exiting app.");
                                finishAffinity(); // Closes the current activity and all activities below
                                System.exit(0);   // Exits the app
                            }

                            if (responseObject.optString("status").equals("success")) {
                                String newHash = responseObject.getString("newhash");
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("inithash", newHash);
                                editor.apply();
                                Log.d("retrievePhysicalStatus", "New inithash saved");

                                memberKey = sharedPreferences.getString("memberkey", "Error");
                                deviceUuid = sharedPreferences.getString("uuid", "Error");
                                initHash = sharedPreferences.getString("inithash", "Error");
                                Log.e("retrieveJSON", "Retrieved updated memberkey");
                                Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                                Log.e("retrieveJSON", "Retrieved updated inithash");

                                JSONArray physicalStatusArray = responseObject.getJSONArray("physicalStatus");
                                for (int i = 0; i < physicalStatusArray.length(); i++) {
                                    PhysicalStatus physicalStatuss = new PhysicalStatus();
                                    JSONObject officeObject = physicalStatusArray.getJSONObject(i);
                                    physicalStatuss.setName(officeObject.getString("description"));
                                    physicalStatuss.setId(officeObject.getInt("id"));
                                    Log.d("retrievePhysicalStatus", "Physical Status added: " + physicalStatuss.getName());
                                    physicalStatusList.add(physicalStatuss);
                                }

                                Log.d("retrievePhysicalStatus", "Physical Status size: " + physicalStatusList.size());

                                PhysicalStatusAdapter physicalStatusAdapter = new PhysicalStatusAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, physicalStatusList);
                                Log.d("retrievePhysicalStatus", "PhysicalStatusAdapter initialized");

                                physicalStatus.setAdapter(physicalStatusAdapter);
                                physicalStatus.setOnTouchListener((view, motionEvent) -> {
                                    String searchText = physicalStatus.getText() != null ? physicalStatus.getText().toString().trim() : "";
                                    Log.d("retrievePhysicalStatus", "Text entered in AutoCompleteTextView: " + searchText);

                                    if (searchText.isEmpty()) {
                                        Log.d("retrievePhysicalStatus", "Text is empty, resetting filter");
                                        physicalStatusAdapter.resetToOriginalList();
                                        physicalStatus.showDropDown();
                                    } else {
                                        Log.d("retrievePhysicalStatus", "Filtering list with text: " + searchText);
                                        physicalStatusAdapter.getFilter().filter(searchText);
                                    }
                                    return false;
                                });

                                physicalStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        PhysicalStatus selectedPhyStatus = (PhysicalStatus) parent.getItemAtPosition(position);

                                        if (selectedPhyStatus != null) {
                                            physicalStatusId = selectedPhyStatus.getId();
                                            Log.e("SelectedPhyStatusId", String.valueOf(physicalStatusId));
                                            Log.e("SelectedPhyStatus", selectedPhyStatus.toString());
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

                                physicalStatus.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        String enteredText = s.toString().trim();
                                        if (enteredText.isEmpty()) {
                                            Log.d("retrievePhysicalStatus", "Text cleared, hiding layouts");
                                            disabilityTypeLayout.setVisibility(View.GONE);
                                            disabilityUploadPdfLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {}
                                });
                            } else if (responseObject.optString("status").equals("failure")) {
                                utils = new Utils(RegisterAgentActivity.this);
                                utils.createSuccessAlertBuilder(responseObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            Log.e("retrievePhysicalStatus", "Error parsing JSON response", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("retrievePhysicalStatus", "Error in response: " + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedPhysicalStatus);
                Log.d("retrievePhysicalStatus", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrievePhysicalStatus", "Request sent to server");
    }


    // Function to retrieve disability type
    private void retrieveDisabilityType() {
        Log.d("retrieveJSON", "Starting to retrieve JSON for DisabilityType");

        RequestQueue requestQueue = Volley.newRequestQueue(RegisterAgentActivity.this);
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
            encryptedDisabilityType = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(requestJson).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveDisabilityType", "Encrypted request: " + encryptedDisabilityType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Disability Type Response received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message").equals("Invalid Hash"))) {
                        Log.e("retrieveJSON", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if (jsonObject.optString("status").equals("success")) {
                        String newHash = jsonObject.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newHash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        JSONArray jsonArray = jsonObject.getJSONArray("disabilityType");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            DisabilityType disabilityType = new DisabilityType();
                            JSONObject disabilityObject = jsonArray.getJSONObject(i);
                            disabilityType.setName(disabilityObject.getString("physic_challenge_descr"));
                            disabilityType.setId(disabilityObject.getInt("id"));
                            Log.d("retrieveJSON", "Disability Type added: " + disabilityType.getName());
                            disabilityTypeList.add(disabilityType);
                        }

                        Log.d("retrieveJSON", "Disability Type size: " + disabilityTypeList.size());


                        // Initialize and set custom adapter
                        DisabilityTypeAdapter adapter = new DisabilityTypeAdapter(RegisterAgentActivity.this,
                                R.layout.custom_spinner_dropdown_item, disabilityTypeList);
                        Log.d("retrieveJSON", "DisabilityType initialized");
                        type.setAdapter(adapter);

                        // Filter or show the dropdown list when the field is touched
                        type.setOnTouchListener((v, event) -> {
                            String text = (type.getText() != null) ? type.getText().toString() : "";
                            Log.d("retrieveJSON", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty() || type.getText().toString().isEmpty()) {
                                Log.d("retrieveJSON", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                type.showDropDown(); // Show the list when the text is empty
                            } else {
                                Log.d("retrieveJSON", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Return false to allow further handling
                        });
                    } else if (jsonObject.optString("status").equals("failure")) {
                        utils = new Utils(RegisterAgentActivity.this);
                        utils.createSuccessAlertBuilder(jsonObject.getString("message"));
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
                params.put("inputjson", encryptedDisabilityType);
                Log.d("retrieveJSON", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrieveJSON", "Request sent to server");
    }

    // Function to retrieve agent shop type
    private void retrieveAgentShopType() {
        Log.d("retrieveJSON", "Starting to retrieve JSON for AgentShopType");

        RequestQueue requestQueue = Volley.newRequestQueue(this);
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
            requestJson.put("parameter", "agent shop type");
            Log.d("retrieveAgentShopType", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedAgentShopType = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(requestJson).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveAgentShopType", "Encrypted request: " + encryptedAgentShopType);
        } catch (Exception e) {
            e.printStackTrace();
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Agent Shop Type Response received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message").equals("Invalid Hash"))) {
                        Log.e("retrieveAgentShopType", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if (jsonObject.optString("status").equals("success")) {
                        String newHash = jsonObject.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newHash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        JSONArray jsonArray = jsonObject.getJSONArray("agentShopType");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AgentShopType agentShopType = new AgentShopType();
                            JSONObject agentShopTypeObject = jsonArray.getJSONObject(i);

                            agentShopType.setName(agentShopTypeObject.getString("agent_shop_type_description"));
                            agentShopType.setId(agentShopTypeObject.getInt("id"));

                            Log.d("retrieveJSON", "Agent Shop Type added: " + agentShopType.getName());
                            agentShopTypeList.add(agentShopType);
                        }

                        Log.d("retrieveJSON", "Agent Shop Type size: " + agentShopTypeList.size());


                        // Initialize and set custom adapter
                        AgentShopTypeAdapter adapter = new AgentShopTypeAdapter(RegisterAgentActivity.this,
                                R.layout.custom_spinner_dropdown_item, agentShopTypeList);
                        Log.d("retrieveJSON", "AgentShopType initialized");
                        agentShopType.setAdapter(adapter);


                        // Filter or show the dropdown list when the field is touched
                        agentShopType.setOnTouchListener((v, event) -> {
                            String text = (agentShopType.getText() != null) ? agentShopType.getText().toString() : "";
                            Log.d("retrieveAgentShopType", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty() || agentShopType.getText().toString().isEmpty()) {
                                Log.d("retrieveAgentShopType", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                agentShopType.showDropDown(); // Show the list when the text is empty
                            } else {
                                Log.d("retrieveAgentShopType", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Return false to allow further handling
                        });
                    } else if (jsonObject.optString("status").equals("failure")) {
                        utils = new Utils(RegisterAgentActivity.this);
                        utils.createSuccessAlertBuilder(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    Log.e("retrieveAgentShopType", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveAgentShopType", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedAgentShopType);
                Log.d("retrieveAgentShopType", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrieveAgentShopType", "Request sent to server");
    }

    // Function to retrieve gender
    private void retrieveGender() {
        Log.d("retrieveGender", "Starting hardcoded gender retrieval");

        // Hardcoding the gender list
        genderList.add(new Gender(0, "--Select Gender--"));
        genderList.add(new Gender(1, "Male"));
        genderList.add(new Gender(2, "Female"));
        genderList.add(new Gender(3, "Transgender"));

        // Initialize and set custom adapter
        GenderAdapter adapter = new GenderAdapter(RegisterAgentActivity.this,
                R.layout.custom_spinner_dropdown_item, genderList);
        if (gender == null) {
            Log.d("retrieveGender", "gender null");
        }
        // Ensure the 'gender' AutoCompleteTextView is initialized
        if (gender != null) {
            Log.d("retrieveGender", "gender not null");
            gender.setAdapter(adapter);

            // Show the dropdown list when the user clicks
            gender.setOnTouchListener((v, event) -> {
                String text = (gender.getText() != null) ? gender.getText().toString() : "";
                Log.d("retrieveGender", "Text entered in AutoCompleteTextView: " + text);

                if (text.isEmpty()) {
                    adapter.resetToOriginalList();
                    gender.showDropDown(); // Show the list when the text is empty
                } else {
                    Log.d("retrieveGender", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);
                }
                return false; // Return false to allow further handling
            });
        } else {
            Log.e("retrieveGender", "AutoCompleteTextView 'gender' is null.");
        }
    }


    // Function to retrieve agent type
    private void retrieveAgentType() {
        Log.d("retrieveJSON", "Starting to retrieve JSON for AgentType");

        RequestQueue requestQueue = Volley.newRequestQueue(this);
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
            requestJson.put("parameter", "agent type");
            Log.d("retrieveAgentType", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedAgentType = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(requestJson).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveAgentType", "Encrypted request: " + encryptedAgentType);
        } catch (Exception e) {
            e.printStackTrace();
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Agent Shop Type Response received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message").equals("Invalid Hash"))) {
                        Log.e("retrieveAgentType", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if (jsonObject.optString("status").equals("success")) {
                        String newHash = jsonObject.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newHash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        JSONArray jsonArray = jsonObject.getJSONArray("agentType");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AgentType agentType = new AgentType();
                            JSONObject agentTypeObject = jsonArray.getJSONObject(i);

                            agentType.setName(agentTypeObject.getString("agent_type_description"));
                            agentType.setId(agentTypeObject.getInt("id"));

                            Log.d("retrieveJSON", "Agent Type added: " + agentType.getName());
                            agentTypeList.add(agentType);
                        }

                        Log.d("retrieveJSON", "Agent Type size: " + agentTypeList.size());


                        // Initialize and set custom adapter
                        AgentTypeAdapter adapter = new AgentTypeAdapter(RegisterAgentActivity.this,
                                R.layout.custom_spinner_dropdown_item, agentTypeList);
                        Log.d("retrieveJSON", "AgentShopType initialized");
                        agentType.setAdapter(adapter);


                        // Filter or show the dropdown list when the field is touched
                        agentType.setOnTouchListener((v, event) -> {
                            String text = (agentType.getText() != null) ? agentType.getText().toString() : "";
                            Log.d("retrieveAgentType", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty() || agentType.getText().toString().isEmpty()) {
                                Log.d("retrieveAgentType", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                agentType.showDropDown(); // Show the list when the text is empty
                            } else {
                                Log.d("retrieveAgentType", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Return false to allow further handling
                        });
                    } else if (jsonObject.optString("status").equals("failure")) {
                        utils = new Utils(RegisterAgentActivity.this);
                        utils.createSuccessAlertBuilder(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    Log.e("retrieveAgentType", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveAgentType", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedAgentType);
                Log.d("retrieveAgentType", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrieveAgentType", "Request sent to server");
    }

    private void retrieveMaritalStatus() {
        Log.d("MaritalStatusAdapter", "Starting hardcoded status retrieval");

        // Add hardcoded MaritalStatus objects to the list
        maritalStatusList.add(new MaritalStatus(0, "--Select Status--"));
        maritalStatusList.add(new MaritalStatus(1, "Married"));
        maritalStatusList.add(new MaritalStatus(2, "Widow"));
        maritalStatusList.add(new MaritalStatus(3, "Single"));

        // Create and set the adapter
        MaritalStatusAdapter adapter = new MaritalStatusAdapter(this, R.layout.custom_spinner_dropdown_item, maritalStatusList);

        if (maritalStatus!= null) {
            maritalStatus.setAdapter(adapter); // Set adapter for AutoCompleteTextView
            setupDropdownWithoutKeyboard(maritalStatus, this::validateMaritalStatus); // Prevent keyboard from opening
        } else {
            Log.e("MaritalStatusAdapter", "AutoCompleteTextView 'maritalStatus' is null.");
        }

        maritalStatus.setAdapter(adapter);

        // Disable keyboard input and focus
        maritalStatus.setInputType(InputType.TYPE_NULL); // Prevent keyboard input
        maritalStatus.setKeyListener(null); // Disable key input
        maritalStatus.setFocusable(true); // Ensure focusable
        maritalStatus.setFocusableInTouchMode(true); // Focusable in touch mode, but no keyboard
        maritalStatus.setCursorVisible(false); // Hide cursor

        // Handle dropdown display when the field is touched
        maritalStatus.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard(view);
                maritalStatus.dismissDropDown();
                maritalStatus.showDropDown();
                return true;
            }
            return false;
        });

        // Handle focus change to show dropdown
        maritalStatus.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideKeyboard(v);
                maritalStatus.showDropDown();
            } else {
                validateMaritalStatus();
            }
        });

        // Handle dropdown display when clicked
        maritalStatus.setOnClickListener(v -> {
            hideKeyboard(v);
            maritalStatus.showDropDown();
        });
    }

    // Utility method to set up dropdowns without keyboard
    private void setupDropdownWithoutKeyboard(AutoCompleteTextView dropdown, Runnable validation) {
        dropdown.setInputType(InputType.TYPE_NULL); // Disable keyboard
        dropdown.setKeyListener(null); // Disable key input

        dropdown.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard(view);
                dropdown.dismissDropDown(); // Dismiss any currently showing dropdown
                dropdown.showDropDown(); // Show the dropdown when the user touches the field
                return true; // Consume the touch event
            }
            return false; // Let other listeners handle the event
        });

        dropdown.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideKeyboard(v);
                dropdown.showDropDown(); // Show the dropdown when the field gains focus
            } else if (validation != null) {
                validation.run(); // Perform validation when focus is lost
            }
        });
    }

    private void retrieveWelfareMembership() {
        Log.d("WelfareMemAdapter", "Starting hardcoded welfare mem retrieval");

        // Add hardcoded WelfareMembership objects to the list
        welfareMemList.add(new WelfareMembership(0, "--Select--"));
        welfareMemList.add(new WelfareMembership(1, "Yes"));
        welfareMemList.add(new WelfareMembership(2, "No"));

        // Create and set the adapter
        WelfareMembershipAdapter adapter = new WelfareMembershipAdapter(this, R.layout.custom_spinner_dropdown_item, welfareMemList);

        // Check if 'welfareMembership' AutoCompleteTextView is null
        if (welfareMembership == null) {
            Log.d("WelfareMemAdapter", "status null");
        }

        if (welfareMembership  != null) {
            Log.d("WelfareMemAdapter", "status not null");

            welfareMembership.setAdapter(adapter); // Set adapter for AutoCompleteTextView

            // Handle OnTouchListener
            welfareMembership.setOnTouchListener((v, touch) -> {
                String text = welfareMembership.getText() != null ? welfareMembership.getText().toString() : "";
                Log.d("WelfareMemAdapter", "Text entered in AutoCompleteTextView: " + text);

                if (text.isEmpty()) {
                    // Reset the adapter to show the full list of options
                    adapter.resetToOriginalList();
                    welfareMembership.showDropDown(); // Show the full dropdown list
                } else {
                    // Filter the list based on the current text
                    Log.d("WelfareMemAdapter", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);
                }
                return false; // Allow default behavior
            });

            // Handle OnItemClickListener
            welfareMembership.setOnItemClickListener((parent, selectedView, position, id) -> {
                WelfareMembership selectedMem = (WelfareMembership) parent.getItemAtPosition(position);
                String selectedName = selectedMem.getName();

                Log.d("retrieveWelfare", "Selected option: " + selectedName);

                if ("Yes".equalsIgnoreCase(selectedName)) {
                    Log.d("retrieveAgencyType", "2nd option selected");
                    welfareNumberLayout.setVisibility(View.VISIBLE);
                    welfareNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    Log.d("retrieveWelfare", "Yes option selected");
                    welfareNumberLayout.setVisibility(View.GONE);
                    welfareNumberLayout.setVisibility(View.GONE);
                }
            });

            // Handle TextWatcher
            welfareMembership .addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().isEmpty()) {
                        Log.d("retrieveWelfare", "Text cleared, hiding layouts");
                        welfareNumberLayout.setVisibility(View.GONE);
                        welfareNumberLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });

        } else {
            Log.e("WelfareMemAdapter", "AutoCompleteTextView 'status' is null.");
        }
    }

    private void retrieveEmployment() {
        Log.d("retrieveEmployment", "Starting to retrieve JSON for Employment");

        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        memberKey =sharedPreferences.getString("memberkey", "Error");
        deviceUuid =sharedPreferences.getString("uuid","Error");
        initHash =sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveEmployment", "Retrieved memberkey");
        Log.e("retrieveEmployment", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveEmployment", "Retrieved inithash");

        JSONObject postDataParams = new JSONObject();
        try {
            postDataParams.put("uuid", deviceUuid);
            postDataParams.put("hash", initHash);
            postDataParams.put("parameter", "employment");
            Log.d("retrieveEmployment", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedEmployment = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(postDataParams).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveEmployment", "Encrypted request: " + encryptedEmployment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request a JSON response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Employment received: " + response.trim());
                try {
                    // Parse the JSON response
                    JSONObject jsonFormObj = new JSONObject(response.trim());

                    // Check for invalid hash in the response
                    if (jsonFormObj.optString("message").equals("Invalid Hash")) {
                        Log.e("retrieveEmployment", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    // Check if the response status is successful
                    if (jsonFormObj.optString("status").equals("success")) {
                        // Save the new hash
                        String newHash = jsonFormObj.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newHash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        // Retrieve updated shared preferences
                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");

                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        // Parse the employment array
                        JSONArray employmentArray = jsonFormObj.getJSONArray("employment");
                        for (int i = 0; i < employmentArray.length(); i++) {
                            Employment employment = new Employment();
                            JSONObject statusObject = employmentArray.getJSONObject(i);

                            // Set the employment name and ID
                            employment.setName(statusObject.getString("occupation_name"));
                            employment.setId(statusObject.getInt("id"));

                            Log.d("retrieveJSON", "Employment added: " + employment.getName());
                            employmentList.add(employment); // Add employment to the list
                        }

                        // Log the size of the employment list
                        Log.d("retrieveJSON", "Employment size: " + employmentList.size());


                        // Initialize the adapter for AutoCompleteTextView
                        EmploymentAdapter adapter = new EmploymentAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, employmentList);
                        Log.d("retrieveJSON", "Employment initialized");

                        employment.setAdapter(adapter);
                        employment.setOnTouchListener((v, touch) -> {
                            String text = employment.getText() != null ? employment.getText().toString() : "";
                            Log.d("retrieveEmployment", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty()) {
                                Log.d("retrieveEmployment", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                employment.showDropDown();
                            } else if (!employment.getText().toString().isEmpty()) {

                                Log.d("retrieveEmployment", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Allow default behavior
                        });

                    } else if (jsonFormObj.optString("status").equals("failure")) {
                        utils = new Utils(RegisterAgentActivity.this);
                        utils.createSuccessAlertBuilder(jsonFormObj.getString("message"));
                    }

                } catch (JSONException e) {
                    Log.e("retrieveEmployment", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveEmployment", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedEmployment);
                Log.d("retrieveEmployment", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
        Log.d("retrieveEmployment", "Request sent to server");
    }

    private void retrieveQualification() {
        Log.d("retrieveQualification", "Starting to retrieve JSON for Qualification");

        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        memberKey =sharedPreferences.getString("memberkey", "Error");
        deviceUuid =sharedPreferences.getString("uuid","Error");
        initHash =sharedPreferences.getString("inithash", "Error");

        Log.e("retrieveEmployment", "Retrieved memberkey");
        Log.e("retrieveEmployment", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveEmployment", "Retrieved inithash");


        JSONObject postDataParams = new JSONObject();
        try {
            postDataParams.put("uuid", deviceUuid);
            postDataParams.put("hash", initHash);
            postDataParams.put("parameter", "qualification");

            Log.d("retrieveQualification", "Created JSON object");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedQualification = Base64.encodeToString(AESEnDecryption.encrypt(init_iv.getBytes(), memberKey.getBytes(), String.valueOf(postDataParams).getBytes()), Base64.NO_WRAP);
            Log.e("retrieveQualification", "Encrypted request: " + encryptedQualification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request a JSON response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Qualification received: " + response.trim());
                try {
                    // Parse the JSON response
                    JSONObject jsonFormObj = new JSONObject(response.trim());

                    // Check for invalid hash in the response
                    if (jsonFormObj.optString("message").equals("Invalid Hash")) {
                        Log.e("retrieveQualification", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    // Check if the response status is successful
                    if (jsonFormObj.optString("status").equals("success")) {
                        // Save the new hash
                        String newHash = jsonFormObj.getString("newhash");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newHash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved");

                        // Retrieve updated shared preferences
                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");

                        Log.e("retrieveJSON", "Retrieved updated memberkey");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash");

                        // Parse the Qualification array
                        JSONArray qualificationArray = jsonFormObj.getJSONArray("qualification");
                        for (int i = 0; i < qualificationArray.length(); i++) {
                            Qualification qualification = new Qualification();
                            JSONObject statusObject = qualificationArray.getJSONObject(i);

                            // Set the qualification name and ID
                            qualification.setName(statusObject.getString("qualification_name"));
                            qualification.setId(statusObject.getInt("id"));

                            Log.d("retrieveJSON", "Qualification added: " + qualification.getName());
                            qualificationList.add(qualification); // Add qualification to the list
                        }

                        // Log the size of the Qualification list
                        Log.d("retrieveJSON", "Qualification size: " + qualificationList.size());


                        // Initialize the adapter for AutoCompleteTextView
                        QualificationAdapter adapter = new QualificationAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, qualificationList);
                        Log.d("retrieveJSON", "Qualification initialized");
                        qualification.setAdapter(adapter);
                        qualification.setOnTouchListener((v, touch) -> {
                            String text = qualification.getText() != null ? qualification.getText().toString() : "";
                            Log.d("retrieveQualification", "Text entered in AutoCompleteTextView: " + text);

                            if (text.isEmpty()) {
                                Log.d("retrieveQualification", "Text is empty, resetting filter");
                                adapter.resetToOriginalList();
                                qualification.showDropDown();
                            } else if (!qualification.getText().toString().isEmpty()){

                                Log.d("retrieveQualification", "Filtering list with text: " + text);
                                adapter.getFilter().filter(text);
                            }
                            return false; // Allow default behavior
                        });

                    } else if (jsonFormObj.optString("status").equals("failure")) {
                        // Handle failure status if applicable
                        // Handle failure status if applicable
                        utils = new Utils(RegisterAgentActivity.this);
                        utils.createSuccessAlertBuilder(jsonFormObj.getString("message"));
                    }

                } catch (JSONException e) {
                    Log.e("retrieveQualification", "Error parsing JSON response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("retrieveQualification", "Error in response: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedQualification);
                Log.d("retrieveQualification", "Parameters sent: " + params.toString());
                return params;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
        Log.d("retrieveQualification", "Request sent to server");
    }

    private void retrieveAgencyType() {
        Log.d("retrieveAgencyType", "Starting hardcoded agency type retrieval");

        // Add hardcoded AgencyType objects to the list
        agencyTypeList.add(new AgencyType(0, "--Select--"));
        agencyTypeList.add(new AgencyType(1, "Individual"));
        agencyTypeList.add(new AgencyType(2, "Partnership or body corporate"));

        // Create and set the adapter
        AgencyTypeAdapter adapter = new AgencyTypeAdapter(this, R.layout.custom_spinner_dropdown_item, agencyTypeList);

        // Check if 'agencyType' AutoCompleteTextView is null
        if (agencyType == null) {
            Log.d("agencyTypeAdapter", "status null");
        }

        if (agencyType  != null) {
            Log.d("agencyTypeAdapter", "status not null");

            agencyType.setAdapter(adapter); // Set adapter for AutoCompleteTextView

            // Handle OnTouchListener
            agencyType.setOnTouchListener((v, touch) -> {
                String text = agencyType.getText() != null ? agencyType.getText().toString() : "";
                Log.d("agencyTypeAdapter", "Text entered in AutoCompleteTextView: " + text);

                if (text.isEmpty()) {
                    // Reset the adapter to show the full list of agency types
                    adapter.resetToOriginalList();
                    agencyType.showDropDown(); // Show the full dropdown list
                } else {
                    // Filter the list based on the current text
                    Log.d("agencyTypeAdapter", "Filtering list with text: " + text);
                    adapter.getFilter().filter(text);
                }
                return false; // Allow default behavior
            });

            // Handle OnItemClickListener
            agencyType.setOnItemClickListener((parent, selectedView, position, id) -> {
                AgencyType selectedType = (AgencyType) parent.getItemAtPosition(position);
                int selectedId = selectedType.getId();
                String selectedName = selectedType.getName();

                Log.d("retrieveAgencyType", "Selected ID: " + selectedId + ", Name: " + selectedName);
                selectedAgencyTypeId = selectedId; // Remember the selected ID

                if ("Partnership or body corporate".equalsIgnoreCase(selectedName)) {
                    Log.d("retrieveAgencyType", "2nd option selected");
                    udyamLayout.setVisibility(View.VISIBLE);
                    udyamLayout.setVisibility(View.VISIBLE);

                    udyamCerLayout.setVisibility(View.VISIBLE);
                    udyamCerLayout.setVisibility(View.VISIBLE);
                } else {
                    Log.d("retrieveAgencyType", "1st option selected");
                    udyamLayout.setVisibility(View.GONE);
                    udyamLayout.setVisibility(View.GONE);

                    udyamCerLayout.setVisibility(View.GONE);
                    udyamCerLayout.setVisibility(View.GONE);
                }
                udyamCer.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!hasFocus) {
                       validateUdyamCer(); // Validate the certification number on focus change
                    }
                });
            });




            // Handle TextWatcher
            agencyType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().isEmpty()) {
                        Log.d("retrieveAgencyType", "Text cleared, hiding layouts");
                        udyamLayout.setVisibility(View.GONE);
                        udyamLayout.setVisibility(View.GONE);

                        udyamCerLayout.setVisibility(View.GONE);
                        udyamCerLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });

        } else {
            Log.e("agencyTypeAdapter", "AutoCompleteTextView 'status' is null.");
        }
    }
    private void retrieveBank() {
        Log.d("retrieveBank", "Starting to retrieve JSON for Bank");

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");
        Log.e("retrieveBank", "Retrieved memberkey: [redacted]");
        Log.e("retrieveBank", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveBank", "Retrieved inithash: " + initHash);

        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("uuid", deviceUuid);
            jsonObject1.put("hash", initHash);
            jsonObject1.put("parameter", "bank");
            Log.d("retrieveBank", "Created JSON object: " + jsonObject1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        byte[] secretKey = memberKey.getBytes();
        byte[] requestBytes = jsonObject1.toString().getBytes();
        try {
            byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), secretKey, requestBytes);
            encryptedBank = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrieveBank", "Encrypted request: " + encryptedBank);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Bank received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message")).equals("Invalid Hash")) {
                        Log.e("retrieveBank", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if ((jsonObject.optString("status")).equals("success")) {
                        String newhash = jsonObject.getString("newhash");

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newhash);
                        editor.apply();
                        Log.d("retrieveJSON", "New inithash saved: " + newhash);

                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey: [redacted]");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash: " + initHash);

                        JSONArray bankArray = jsonObject.getJSONArray("bank");
                        for (int n = 0; n < bankArray.length(); n++) {
                            Bank bank = new Bank();
                            JSONObject jsonObject1 = bankArray.getJSONObject(n);
                            bank.setName(jsonObject1.getString("bank_name"));
                            bank.setId(jsonObject1.getInt("bank_code"));
                            Log.d("retrieveJSON", "Bank added: " + bank.getName());
                            bankList.add(bank);
                        }

                        Log.d("retrieveJSON", "Bank size: " + bankList.size());

                        BankAdapter bankAdapter = new BankAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, bankList);
                        Log.d("retrieveJSON", "Bank initialized");

                        bankName.setAdapter(bankAdapter);
                        bankName.setOnTouchListener((v, event) -> {
                            String inputText = bankName.getText() != null ? bankName.getText().toString() : "";
                            Log.d("retrieveBank", "Text entered in AutoCompleteTextView: " + inputText);

                            if (inputText.isEmpty() || bankName.getText().toString().isEmpty()) {
                                Log.d("retrieveBank", "Text is empty, resetting filter");
                                bankAdapter.resetToOriginalList();
                                bankName.showDropDown();
                            } else {
                                Log.d("retrieveBank", "Filtering list with text: " + inputText);
                                bankAdapter.getFilter().filter(inputText);
                            }
                            return false;
                        });
                    } else if ((jsonObject.optString("status")).equals("failure")) {
                        utils = new Utils(RegisterAgentActivity.this);
                        String successMessage = jsonObject.getString("message");
                        utils.createSuccessAlertBuilder(successMessage);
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
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedBank);
                Log.d("retrieveBank", "Parameters sent: " + params.toString());
                return params;
            }
        };
        requestQueue.add(stringRequest);
        Log.d("retrieveBank", "Request sent to server");
    }


    private void retrieveBranch(final int bank_code) {
        Log.d("retrieveBranch", "Starting to retrieve JSON for Branch");
        Log.d("retrieveBank", " Passing Selected bank_code: " + selectedBankCode);

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");
        Log.e("retrieveBranch", "Retrieved memberkey: [redacted]");
        Log.e("retrieveBranch", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveBranch", "Retrieved inithash: " + initHash);

        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("uuid",deviceUuid);
            jsonObject1.put("hash",initHash);
            jsonObject1.put("parameter", "branch");
            jsonObject1.put("bank_code", bank_code);

            Log.d("retrieveBranch", "Created JSON object: " + jsonObject1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] secretKey = memberKey.getBytes();
        byte[] requestBytes = jsonObject1.toString().getBytes();
        try {
            byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), secretKey, requestBytes);
            encryptedBranch = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrieveBranch", "Encrypted request: " + encryptedBranch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "Branch received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message")).equals("Invalid Hash")) {
                        Log.e("retrieveBranch", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if ((jsonObject.optString("status")).equals("success")) {
                        String newhash = jsonObject.getString("newhash");

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newhash);
                        editor.apply();
                        branchList.clear();
                        Log.d("retrieveJSON", "New inithash saved: " + newhash);

                        memberKey = sharedPreferences.getString("memberkey", "Error");
                        deviceUuid = sharedPreferences.getString("uuid", "Error");
                        initHash = sharedPreferences.getString("inithash", "Error");
                        Log.e("retrieveJSON", "Retrieved updated memberkey: [redacted]");
                        Log.e("retrieveJSON", "Retrieved updated uuid: " + deviceUuid);
                        Log.e("retrieveJSON", "Retrieved updated inithash: " + initHash);

                        JSONArray districtArray = jsonObject.getJSONArray("branch");
                        for (int n = 0; n < districtArray.length(); n++) {
                            Branch branch = new Branch();
                            JSONObject jsonObject1 = districtArray.getJSONObject(n);
                            branch.setName(jsonObject1.getString("branch_name"));
                            branch.setId(jsonObject1.getInt("id"));
                            Log.d("retrieveJSON", "Branch added: " + branch.getName());
                            branchList.add(branch);
                        }

                        Log.d("retrieveJSON", "Branch size: " + branchList.size());

                        BranchAdapter branchAdapter = new BranchAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, branchList);
                        branchName.setAdapter(branchAdapter);
                        branchName.setEnabled(true);

                        branchName.setOnTouchListener((v, event) -> {
                            if (bankName.getText().toString().trim().isEmpty()) {
                                bankName.setError("Please select the bank name first");
                                return true;
                            } else {
                                bankName.setError(null);
                                branchName.showDropDown();
                                return false;
                            }
                        });

                        branchName.setOnItemClickListener((parent, view, position, id) -> {
                            Branch selectedBranch = (Branch) parent.getItemAtPosition(position);
                            selectedBranchCode = selectedBranch.getId();
                            String selectedBranchName = selectedBranch.getName();

                            Log.d("retrieveBankBranch", "Selected selectedBankCode: " + selectedBankCode);
                            Log.d("retrieveBankBranch", "Selected selectedBranchName: " + selectedBranchName);

                            if (selectedBankCode != 0 && selectedBranchName != null) {
                                getIFSCCode(selectedBankCode, selectedBranchName);
                            } else {
                                Log.e("retrieveBranch", "Bank ID or Branch Name is invalid");
                            }
                        });

                        branchName.removeTextChangedListener(branchWatcher);
                        branchWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().trim().isEmpty()) {
                                    ifsc.setText("");

                                    if (!bankName.getText().toString().trim().isEmpty()) {

                                            retrieveBranch(selectedBankCode);
                                            Log.d("retrieveBranch", "Branch list refreshed for selected bank_code: " + selectedBankCode);
                                    } else {
                                        bankName.setError("Please select the bank name first");
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        };
                        branchName.addTextChangedListener(branchWatcher);
                        } else if ((jsonObject.optString("status")).equals("failure")) {
                            utils = new Utils(RegisterAgentActivity.this);
                            String successMessage = jsonObject.getString("message");
                            utils.createSuccessAlertBuilder(successMessage);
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
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedBranch);
                Log.d("retrieveBranch", "Parameters sent: " + params.toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);
        Log.d("retrieveBranch", "Request sent to server");
    }

    private void getIFSCCode(int bankCode, String selectedBranchName) {
        Log.d("getIFSCCode",  "Fetching IFSC for Bank ID: " + bankCode + ", Branch Name: " + branchName);

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");
        Log.e("retrieveBranch", "Retrieved memberkey: [redacted]");
        Log.e("retrieveBranch", "Retrieved uuid: " + deviceUuid);
        Log.e("retrieveBranch", "Retrieved inithash: " + initHash);

        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("uuid",deviceUuid);
            jsonObject1.put("hash",initHash);
            jsonObject1.put("parameter", "ifsc");
            jsonObject1.put("bank_code", bankCode);
            jsonObject1.put("branch_name", selectedBranchName);

            Log.d("retrieveIFSC", "Created JSON object: " + jsonObject1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] secretKey = memberKey.getBytes();
        byte[] requestBytes = jsonObject1.toString().getBytes();
        try {
            byte[] encrypted = AESEnDecryption.encrypt(init_iv.getBytes(), secretKey, requestBytes);
            encryptedIfsc = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("retrieveIFSC", "Encrypted request: " + encryptedIfsc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLstring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("retrieveJSON", "IFSC received: " + response.trim());
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());

                    if ((jsonObject.optString("message")).equals("Invalid Hash")) {
                        Log.e("retrieveIFSC", "Invalid Hash received, exiting app.");
                        finishAffinity();
                        System.exit(0);
                    }

                    if ((jsonObject.optString("status")).equals("success")) {
                        String ifscCode = jsonObject.optString("ifsc");
                        String newhash = jsonObject.optString("newhash");
                        Log.d("fetchIfscCode","IFSC: " + ifsc + ", New Hash: " + newhash);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("inithash", newhash);
                        editor.apply();
                        // Set the IFSC code to the TextView or Field
                        ifsc.setText(ifscCode);
                        ifsc.setFocusable(false);  // Make IFSC field non-editable
                        bankName.setError(null);
                        branchName.setError(null);
                    } else {
                        Toast.makeText(RegisterAgentActivity.this, "Failed to fetch IFSC code", Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedIfsc);
                Log.d("retrieveBranch", "Parameters sent: " + params.toString());
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void retrieveIDCardType() {
        Log.d("retrieveIDCardType", "Starting hardcoded idcard type retrieval");
        idCardTypeList.add(new IDCardType(0,"--Select ID Card Type--"));
        idCardTypeList.add(new IDCardType(1,"Electronic ID Card"));

        IDCardTypeAdapter idCardTypeAdapter = new IDCardTypeAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, idCardTypeList);
        if(idCardType == null) {
            Log.d("retrieveIDCardType", "status null");
        }
        if (idCardType != null) {
            Log.d("retrieveIDCardType", "status not null");
            idCardType.setAdapter(idCardTypeAdapter);
            idCardType.setOnTouchListener((v, event) -> {
                String inputText = idCardType.getText() != null ? idCardType.getText().toString() : "";
                Log.d("retrieveIDCardType", "Text entered in AutoCompleteTextView: " + inputText);

                if (inputText.isEmpty()) {
                    idCardTypeAdapter.resetToOriginalList();
                    idCardType.showDropDown();
                } else {
                    Log.d("retrieveIDCardType", "Filtering list with text: " + inputText);
                    idCardTypeAdapter.getFilter().filter(inputText);
                }

                return false;
            });

            idCardType.setOnItemClickListener((parent, view, position, id) -> {
                IDCardType selectedIdCardType = (IDCardType) parent.getItemAtPosition(position);
                int selectedId = selectedIdCardType.getId();
                String selectedName = selectedIdCardType.getName();
                Log.d("retrieveIdCardType", "Selected ID: " + selectedId + ", Name: " + selectedName);
                selectedIdCardTypeId = selectedId;
            });
        } else {
            Log.e("retrieveIDCardType", "AutoCompleteTextView 'status' is null.");
        }
    }

    private void retrieveEKYCStatus() {
        Log.d("retrieveEKYCStatus", "Starting hardcoded ekyc status retrieval");
        ekycStatusList.add(new EKYCStatus(0,"-- Select Status --"));
        ekycStatusList.add(new EKYCStatus(1,"Not Done"));
        ekycStatusList.add(new EKYCStatus(2,"Pending"));
        ekycStatusList.add(new EKYCStatus(3,"Aadhar ID verified"));
        ekycStatusList.add(new EKYCStatus(4,"Aadhar Linked with PAN"));
        ekycStatusList.add(new EKYCStatus(5,"Aadhar Not Linked\nwith PAN"));

        EKYCStatusAdapter ekycStatusAdapter = new EKYCStatusAdapter(RegisterAgentActivity.this, R.layout.custom_spinner_dropdown_item, ekycStatusList);
        if(ekycStatus == null) {
            Log.d("retrieveEKYCStatus", "status null");
        }
        if (ekycStatus != null) {
            Log.d("retrieveEKYCStatus", "status not null");
            ekycStatus.setAdapter(ekycStatusAdapter);
            ekycStatus.setOnTouchListener((v, event) -> {
                String inputText = ekycStatus.getText() != null ? ekycStatus.getText().toString() : "";
                Log.d("retrieveEKYCStatus", "Text entered in AutoCompleteTextView: " + inputText);

                if (inputText.isEmpty()) {
                    ekycStatusAdapter.resetToOriginalList();
                    ekycStatus.showDropDown();
                } else {
                    Log.d("retrieveEKYCStatus", "Filtering list with text: " + inputText);
                    ekycStatusAdapter.getFilter().filter(inputText);
                }

                return false;
            });
        } else {
            Log.e("retrieveEKYCStatus", "AutoCompleteTextView 'status' is null.");
        }
    }

    private boolean validateOffice() {
        String officeText = officeSpinner.getText().toString().trim();

        if (TextUtils.isEmpty(officeText)) {
            officeSpinner.setError("Office is required");
            return false;
        }

        boolean isValidOffice = false;
        for (int i = 1; i < officeList.size(); i++) {
            Office office = officeList.get(i);
            if (office.getName().equalsIgnoreCase(officeText)) {
                isValidOffice = true;
                break;
            }
        }

        if (!isValidOffice) {
            officeSpinner.setError("Please select a valid office from the list");
            return false;
        }

        officeSpinner.setError(null); // Clear the error if validation passes
        return true;
    }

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

    private boolean validateUdyamPdf() {
        String input = fileSelectionUdyam.getText().toString().trim();
        if ("No File Selected.".equalsIgnoreCase(input)) {
            Toast.makeText(this, "Pdf for partnership or body corporate is required.", Toast.LENGTH_SHORT).show(); // Show the toast message
            Log.d("PdfFileSelection", "Pdf for partnership or body corporate is required.");
            fileSelectionUdyam.setTextColor(Color.RED); // Change text color to red
            return false;
        }
        else{
            Log.d("PdfFileSelection", "udyam pdf is filled.");
            fileSelectionUdyam.setTextColor(Color.BLACK); // Reset text color to black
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

    private boolean validatePAN() {
        pan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

    private boolean validateMaritalStatus() {
        String input = maritalStatus.getText().toString().trim();
        Log.d("Validation", "Checking against input: " + input); // Log the input value
        if (TextUtils.isEmpty(input)) {
            maritalStatus.setError(null); // No error if field is empty
            return true; // Optional field should be valid if empty
        }

        // Check against the predefined list if the field is not empty
        boolean isValid = false;
        for (int i = 1; i < maritalStatusList.size(); i++) {
            Log.d("Validation", "Checking against: " + maritalStatusList.get(i).getName()); // Log each list item
            if (maritalStatusList.get(i).getName().equalsIgnoreCase(input)) {
                maritalStatus.setError(null); // Clear the error
                isValid = true;
                break;
            }
        }

        if (!isValid) {
            maritalStatus.setError("Please select a valid status from the list");
        }

        return isValid;
    }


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
            return false;
        } else if (!newPasswordStr.equals(password.getText().toString())) {
            newPassword.setError("Passwords do not match");
            return false;
        } else {
            newPassword.setError(null);
            return true;
        }
    }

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


    private boolean isValidPassword(String password) {
        String pattern = "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[@#$%^&+=!])[^\\s]{8,}$";
        return password.matches(pattern);
    }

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

        if (!isEmpty(agencyType.getText().toString().trim())) {
            isValid &= validateAgencyType();
        }

        if (!isEmpty(ekycStatus.getText().toString().trim())) {
            isValid &= validateEkyc();
        }

        if (!isEmpty(maritalStatus.getText().toString().trim())) {
            isValid &= validateMaritalStatus();
        }

        if (!isEmpty(welfareMembership.getText().toString().trim())) {
            isValid &= validateWelfareMem();
        }
        if (!isEmpty(email.getText().toString().trim())) {
            isValid &= validateEmail();
        }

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
        if (wantsNominee && !noNomineeConfirmed
                && "No File Selected.".equalsIgnoreCase(fileSelectionNomination.getText().toString().trim())) {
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

                startActivity(new Intent(this, AgentLoginActivity.class));
                finish(); // Only finish activity on success
            } else {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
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
        if (maritalStatus != null) maritalStatus.setText("");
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
        if (fileSelectionUdyam != null) fileSelectionUdyam.setText("No File Selected.");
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
            startActivity(new Intent(this, AgentLoginActivity.class));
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
        String key = sharedPreferences.getString("memberkey", "Error");
        String uuid = sharedPreferences.getString("uuid", "Error");
        String storedHash = sharedPreferences.getString("inithash", "Error");

        // Loop through the user list
        for (User user : userList) {
            try {
                // Get password and encode it
                String originalPassword = user.getPassword();
                String encodedPassword = encryptPassword(originalPassword);

                // Prepare JSON object
                JSONObject jsonParamseValue = new JSONObject();
                jsonParamseValue.put("uuid", uuid);
                jsonParamseValue.put("hash", storedHash);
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
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), ResultActivity.class));
                break;


            case R.id.menu_item_2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                break;

            case R.id.menu_item_3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeCheckActivity.class));
                break;

            case R.id.menu_item_4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), PrizeClaimedActivity.class));
                break;

            case R.id.menu_item_5:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), AgentLoginActivity.class));
                break;

            case R.id.menu_item_6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
                            menuNavigation.setVisibility(View.GONE);
                            abovenav.setVisibility(View.GONE);
                            cardnav.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                break;

            case R.id.menu_item_7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuNavigation.getVisibility() == View.VISIBLE) {
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            menuNavigation.startAnimation(animation);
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
