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

/**
 * Agent registration screen: holds the form views, dropdown data and the
 * paging state of the multi-page registration form.
 */
public class RegisterAgentActivity extends AppCompatActivity {

    /**
     * Each request code identifies which picker or crop step a returned result belongs to, so
     * every value here must stay distinct. Under AppCompatActivity a request code must also fit in
     * the lower 16 bits.
     */
    private static final int PICK_PDF_REQUEST_BROWSE_PDF = 1;
    private static final int PICK_PDF_REQUEST_BROWSE_AGREEMENT = 2;
    private static final int PICK_PDF_REQUEST_BROWSE_NOMINATION = 3;
    private static final int PICK_PDF_REQUEST_BROWSE_UDYAM = 4;
    private static final int PICK_PDF_REQUEST_BROWSE_IMG = 5;
    private static final int PICK_PDF_REQUEST_BROWSE_SIGN = 6;
    private static final int PICK_IMAGE_REQUEST = 7;
    private static final int CROP_IMAGE_REQUEST = 8;
    private static final int PICK_USER_IMAGE = 101;
    private static final int CROP_USER_IMAGE = 102;
    private static final int PICK_USER_SIGN = 103;
    private TextInputEditText fullName,dob, aadhar, phone,fullNameMala, email, address, addressMala,
            fatherMotherName,   username, password, newPassword, ifsc,
            pan, accNumber, udyamCer, percentDisability, welfareMembershipNumber,
            nomineeName, nomineeDob, nomineeRelation, nomineeAddress, nomineeAadhar, nomineeTicketAllotment;

    private AutoCompleteTextView officeSpinner;
    AutoCompleteTextView type, agencyType;

    AutoCompleteTextView gender, martialStatus, qualification, employment, physicalStatus, agentType, agentShopType, idCardType;
    AutoCompleteTextView ekycStatus, bankName, branchName, welfareMembership;
    private SQLiteHelper databaseHelper;

    private TextView fileSelection, fileSelectionAgreement,
            fileSelectionNomination, fileSelectionUdhyam,fileSelectionImg,fileSelectionSign;
    Button deleteButton, backButton, submitButton,addNextButton,saveButton,nomConfirmCancelButton, nomineeCancelButton;
    private Button registerButton;
    private LinearLayout nomineeLayout;

    private String URLstring = Server.url("https://staging.example/mobapp/index.php/Ws/mobileapplotisdurlredirect");

    String init_iv = "IV_PLACEHOLDER__";

    Button browseUdyamForm,browseUserImg,browseUserSign ;
    Button browseAgreement;
    Button browsePdfButton;
    Button browseNominationForm;

    private Utils utils;
    private ImageView abovenav, hamburgimg;
    private static CardView cardnav;
    private static RelativeLayout newrel, mainrel;
    private static RelativeLayout relativeLayoutmenu;
    private static CardView card, card1, card2, card3;
    private static CardView setcard1, setcard2, setcard3;
    TextView additionalMessageTextView;
    LinearLayout udyamLayout;
    LinearLayout udyamCerLayout;
    LinearLayout welfareNumberLayout;

    LinearLayout footer;
    NestedScrollView scrollView;

    View disabilityTypeLayout;
    View disabilityUploadPdfLayout;

    Switch switchToggle;

    ImageView userImage;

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

    SharedPreferences sharedPreferences;

    /**
     * These boxed Integer ids stay null until assigned, and unboxing one before then throws
     * NullPointerException; the int ids just below start at 0 instead.
     */
    Integer selctedId;
    private int selectedAgencyTypeId = 0;
    private int selectedIdCardTypeId = 0;

    Integer agentShopTypeId;
    Integer agentTypeId;
    Integer employementId;
    Integer physicalStatusId;
    Integer physicalStatusTypeId;
    Integer qualificationId;

    String agent_shop_type_en_format;
    String agent_type_en_format;
    String bank_en_format;
    String branch_en_format;
    String disability_type_en_format;
    String employment_en_format;
    String en_format;
    String ifsc_en_format;
    String physical_status_en_format;
    String qualification_en_format;
    String reg_en_format;

    String getMemberkey;
    String getinithash;
    String getuuid;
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
     * Both codes read 0 until a value is assigned.
     */
    int selectedBankCode;
    int selectedBranchCode;

    private boolean isUpdating = false;
    private boolean isNomConfirmClicked = false;
    private boolean isNomineeCancelClicked = false;

    private TelephonyManager telephonyManager;

    private List<LinearLayout> pageLayouts = new ArrayList<>();

    LinearLayout pageTabsLayout;
    LinearLayout nomineeItemContainer;
    /**
     * Zero-based, so paging starts on the first page.
     */
    private int currentPage = 0;
    private boolean isLastPageDraftSaved = false;
    int totalPages = 3;
    /**
     * A set, so marking the same tab as shown more than once records it only once.
     */
    Set<Integer> shownTabs = new HashSet<>();
    /**
     * Final, so one map is kept for the life of the activity. Writing a key again overwrites its
     * earlier value instead of adding a second entry.
     */
    private final Map<String, String> formData = new HashMap<>();
    private boolean isPageModified = false;
    private boolean wantsNominee = false;
    private boolean noNomineeConfirmed = false;
    private int currentTabIndex = 0;
    private int fileUploadPageIndex = 5;
    private int nomineePageIndex = 6;
    /**
     * Absent keys return null, so unboxing the status of a page that was never stored into a
     * boolean throws NullPointerException.
     */
    Map<Integer, Boolean> pageSavedStatus = new HashMap<>();

}
