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

/**
 * Activity holding the agent registration form.
 */
public class AgentRegisterActivity extends AppCompatActivity {
    /**
     * These view fields are static, so every instance of this activity shares them, and each new
     * instance's assignment replaces the views held by the one before.
     */
    private static CardView cardnav;
    private ImageView abovenav;
    private static RelativeLayout relativeLayoutmenu, newrel;
    private static RelativeLayout mainrel;
    private static CardView card, card1, card2, card3, setcard1, setcard2, setcard3;
    private ImageView hamburgimg;
    /**
     * Request codes 1 to 6 differ from one another, so each document picker's result can be told
     * apart by its code alone.
     */
    private static final int PICK_PDF_REQUEST_BROWSE_PDF = 1;
    private static final int PICK_PDF_REQUEST_BROWSE_AGREEMENT = 2;
    private static final int PICK_PDF_REQUEST_BROWSE_NOMINATION = 3;
    private static final int PICK_PDF_REQUEST_BROWSE_UDYAM = 4;
    private static final int PICK_PDF_REQUEST_BROWSE_IMG = 5;
    private static final int PICK_PDF_REQUEST_BROWSE_SIGN = 6;
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final int CROP_IMAGE_REQUEST = 2;
    private SQLiteHelper databaseHelper;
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
    private Utils utils;
    /**
     * With no access modifier, these fields are visible to other classes in this package.
     */
    NestedScrollView scrollView;
    Button addNextButton;
    private TextView fileSelection;
    private TextView fileSelectionAgreement;
    private TextView fileSelectionNomination;
    private TextView fileSelectionImg;
    private TextView fileSelectionSign;
    private TextView fileSelectionUdhyam;
    Button browsePdfButton;

    String selectedFileNomination;
    Button browseNominationForm;
    Button nomConfirmCancelButton;
    Button nomineeCancelButton;
    LinearLayout nomineeItemContainer;
    private LinearLayout nomineeLayout;
    Button deleteButton;

    ImageView userImage;
    Button browseUserImg;
    Button browseUserSign;

    Button browseAgreement;
    Button browseUdyamForm;
    AutoCompleteTextView type;
    /**
     * Boxed Integer ids stay null until a value is assigned. Unboxing one into an int before then
     * throws NullPointerException.
     */
    Integer agentTypeId;
    Integer agentShopTypeId;

    AutoCompleteTextView martialStatus;
    Integer qualificationId;

    AutoCompleteTextView physicalStatus;
    Integer physicalStatusId;
    Integer physicalStatusTypeId;

    AutoCompleteTextView employment;
    Integer employementId;

    Integer selctedId;
    Switch switchToggle;
    AutoCompleteTextView ekycStatus;
    SharedPreferences sharedPreferences;
    private Button registerButton;

    private TextInputEditText password, percentDisability, aadhar, phone, email, welfareMembershipNumber, accNumber, ifsc, addressMala, fullNameMala, nomineeName, nomineeDob, nomineeTicketAllotment, nomineeAadhar, nomineeAddress, fullName, username, newPassword, nomineeRelation, address, dob, fatherMotherName, pan, pincode, udyamCer;
    AutoCompleteTextView gender, agencyType, qualification, welfareMembership, bankName, branchName, idCardType, agentType, agentShopType;
    Bank selectedBank;
    /**
     * These primitive codes start at 0 and can never be null, so 0 is what gets read before any
     * bank or branch is stored.
     */
    int selectedBankCode;
    int selectedBranchCode;
    LinearLayout welfareNumberLayout;

    TextView additionalMessageTextView;
    View disabilityUploadPdfLayout;
    View disabilityTypeLayout;
    LinearLayout udyamLayout, udyamCerLayout;


    private AutoCompleteTextView officeSpinner;

    String usernameInput, passwordInput, fullNameInput, phoneInput, dobInput;
    String getuuid, getMemberkey, getinithash;
    private String URLstring = Server.url("https://registry.staging.example/mobapp/index.php/Ws/mobileappurlredirect");
    String init_iv = "aestkdrfthrtgfbh", en_format, reg_en_format;
    private boolean isUpdating;
    /**
     * As with the bank codes, these ids read 0 until a selection stores another value.
     */
    private int selectedAgencyTypeId = 0;
    private int selectedIdCardTypeId = 0;
    String bank_en_format, branch_en_format, agent_type_en_format, agent_shop_type_en_format, qualification_en_format, physical_status_en_format
            , disability_type_en_format, ifsc_en_format, maskedAadhar, employment_en_format;
    /**
     * Both flags start false for each new instance of the activity.
     */
    private boolean isNomConfirmClicked = false;
    private boolean isNomineeCancelClicked = false;
}
