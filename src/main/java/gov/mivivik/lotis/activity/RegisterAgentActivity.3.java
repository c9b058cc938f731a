package gov.mivivik.lotis.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputEditText;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.Nominee;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Collects a multi-page agent registration form, checks and saves it page by page, and sends it
 * only after the whole form passes validation.
 */
public class RegisterAgentActivity extends AppCompatActivity {

    private TextInputEditText password, email;

    /**
     * Keyed by EditText resource entry names plus the fixed file and password keys, so a view id
     * rename changes the key that prepareAndSendRegistration reads.
     */
    private final Map<String, String> formData = new HashMap<>();

    /**
     * A missing entry counts as not saved; text edits set the page back to false.
     */
    Map<Integer, Boolean> pageSavedStatus = new HashMap<>();

    private int selectedAgencyTypeId = 0;
    private int selectedIdCardTypeId = 0;

    private TextView fileSelection,fileSelectionAgreement, fileSelectionUdhyam,fileSelectionNomination, fileSelectionImg, fileSelectionSign;
    private List<LinearLayout> pageLayouts = new ArrayList<>();

    private int currentPage = 0;
    private boolean isLastPageDraftSaved = false;

    LinearLayout udyamLayout,pageTabsLayout;
    View disabilityTypeLayout;

    Button browseNominationForm;

    Button submitButton,saveButton;
    Set<Integer> shownTabs = new HashSet<>();
    Switch switchToggle;
    private boolean isPageModified = false;

    Integer selctedId;

    private LinearLayout nomineeLayout;


    private boolean isNomConfirmClicked = false;

    private boolean wantsNominee = false;
    private boolean noNomineeConfirmed = false;

    Integer qualificationId, employementId,  physicalStatusTypeId,agentShopTypeId,agentTypeId,physicalStatusId;

    private int currentTabIndex = 0;
    /**
     * These two indexes must stay in line with the tab title order in addTab and the case numbers
     * in the two validation switches.
     */
    private int fileUploadPageIndex = 5; // 0-based index for the 6th page
    private int nomineePageIndex = 6; // 7th tab





    /**
     * Confirming clears all nominee state together: tab, switch, nominee views and nomination
     * file. Cancel leaves everything as it was.
     */
    private void showNoNomineeConfirmation() {
        // Dismiss keyboard first
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        AlertDialog dialog = new AlertDialog.Builder(RegisterAgentActivity.this)
                .setTitle("No Nominee Selected")
                .setMessage("Are you sure you want to proceed without a nominee?")
                .setPositiveButton("Yes", (dialogInterface, which) -> {
                    noNomineeConfirmed = true;

                    // Remove the Nominee tab
                    for (int i = 0; i < pageTabsLayout.getChildCount(); i++) {
                        // Every tab gets an Integer page tag in addTab; a child without one would
                        // fail this cast.
                        int tag = (int) pageTabsLayout.getChildAt(i).getTag();
                        if (tag == nomineePageIndex) {
                            // Stops after the first match because removing a child shifts the
                            // later indexes.
                            pageTabsLayout.removeViewAt(i);
                            break;
                        }
                    }
                    // Removes by value, meaning the nominee page number, not by position.
                    shownTabs.remove(nomineePageIndex);

                    // Disable and dim switch
                    switchToggle.setEnabled(false);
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

        if (dialog.getWindow() != null) {
            // The window is styled before show() so the dialog first appears with the custom
            // background.
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_rectangle_round_agent);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }

        // AlertDialog buttons exist only after show(), so the bold typeface must be set after this
        // call.
        dialog.show();
        ((Button) dialog.getButton(AlertDialog.BUTTON_POSITIVE)).setTypeface(null, Typeface.BOLD);
        ((Button) dialog.getButton(AlertDialog.BUTTON_NEGATIVE)).setTypeface(null, Typeface.BOLD);
    }

    // Resets the nomination file label and disables its browse button
    private void clearNomineeFileSection() {
        if (fileSelectionNomination != null) {
            fileSelectionNomination.setText("No File Selected.");
            fileSelectionNomination.setTextColor(Color.GRAY);
        }
        if (browseNominationForm != null) {
            browseNominationForm.setEnabled(false);

            // set to clear grey in a safe way:
            Drawable bg = browseNominationForm.getBackground();
            if (bg != null) {
                // mutate() keeps the grey filter on this button only, not on other views sharing
                // the same background resource.
                Drawable bgWrapped = bg.mutate();
                bgWrapped.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#A9A9A9"), PorterDuff.Mode.SRC_ATOP));
                browseNominationForm.setBackground(bgWrapped);
            }
        }
    }

    private void enableNomineeBrowseButton() {
        if (browseNominationForm != null) {
            browseNominationForm.setEnabled(true);
            // Loading the resource again drops the grey filter set in clearNomineeFileSection.
            browseNominationForm.setBackgroundResource(R.drawable.browse_button_background); // reset background
            fileSelectionNomination.setTextColor(Color.BLACK);
        }
    }

    /**
     * The browse button is enabled only when both flags are true; any other pair clears the chosen
     * file label.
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


    /**
     * Shrinks the page list and the tab strip to pageIndex + 1 entries, then shows pageIndex.
     */
    private void removePagesAfter(int pageIndex) {
        while (pageLayouts.size() > pageIndex + 1) {
            pageLayouts.remove(pageLayouts.size() - 1);
        }
        while (shownTabs.size() > pageIndex + 1) {
            // Set.remove takes the boxed int as a value, so each pass removes the page number
            // equal to the current size minus one.
            shownTabs.remove(shownTabs.size() - 1);
        }
        while (pageTabsLayout.getChildCount() > pageIndex + 1) {
            pageTabsLayout.removeViewAt(pageTabsLayout.getChildCount() - 1);
        }
        goToPage(pageIndex);
    }

    private void addTab(int pageNumber) {
        Button tab = new Button(this);
        // Index matches the page index; a page beyond these seven is titled by its 1-based number,
        // e.g. "Page 8".
        String[] tabTitles = {"Personal Info", "Address", "Bank Details", "Basic Info", "Agency Details", "File Upload","Nominee Details"};

        if (pageNumber < tabTitles.length) {
            tab.setText(tabTitles[pageNumber]);
        } else {
            tab.setText("Page " + (pageNumber + 1));
        }

        tab.setAllCaps(false);
        tab.setTextColor(Color.WHITE);
        tab.setTypeface(null, Typeface.BOLD);
        tab.setPadding(dpToPx(20), 0, dpToPx(20), 0);

        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor("#1cb27a"), Color.parseColor("#971b51")}
        );
        drawable.setCornerRadii(new float[]{
                dpToPx(12), dpToPx(12),
                dpToPx(12), dpToPx(12),
                0, 0, 0, 0
        });
        tab.setBackground(drawable.mutate());
        // The tag is the page number that highlightSelectedTab and the nominee tab removal look
        // up.
        tab.setTag(pageNumber);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                dpToPx(36)
        );
        params.setMargins(dpToPx(4), 0, dpToPx(4), 0);
        tab.setLayoutParams(params);

        tab.setOnClickListener(v -> {
            // Navigation is blocked while an edit is unsaved, so changes are not left behind on a
            // hidden page.
            if (isPageModified) {
                Toast.makeText(this, "Please save changes before navigating", Toast.LENGTH_SHORT).show();
            } else {
                currentTabIndex = pageNumber; // update current index
                goToPage(pageNumber);
            }
        });
        pageTabsLayout.addView(tab);
    }

    private int dpToPx(int dp) {
        // The cast truncates, e.g. 12 dp at density 2.625 gives 31.5, stored as 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void highlightSelectedTab(int selectedIndex) {
        for (int i = 0; i < pageTabsLayout.getChildCount(); i++) {
            View child = pageTabsLayout.getChildAt(i);
            if (child instanceof Button) {
                Button tab = (Button) child;
                int tabIndex = (int) tab.getTag();

                // A new drawable for every tab resets the outline, so only the selected tab keeps
                // the white stroke.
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
        // An out-of-range index is ignored, so nothing changes on screen.
        if (index < 0 || index >= pageLayouts.size()) return;

        for (int i = 0; i < pageLayouts.size(); i++) {
            pageLayouts.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }

        currentPage = index;
        saveButton.setVisibility(View.VISIBLE);

        NestedScrollView scrollView = findViewById(R.id.scrollView);
        if (scrollView != null) {
            // Posted so the scroll runs after the newly shown page has been laid out.
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_UP));
        }

        // The null check comes first because unboxing a missing Boolean would throw.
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

    private boolean areRequiredFilesUploaded(int pageIndex) {
        boolean allUploaded = true;

        // Unlike validatePageFields, these chains use &&, so checking stops at the first failure.
        switch (pageIndex) {
            case 3: // Disability file
                if (disabilityTypeLayout.getVisibility() == View.VISIBLE) {
                    allUploaded = validateType()
                            && validatePercentDisability()
                            && validatePdf();
                }
                break;

            case 4: // Udyam file
                if (udyamLayout.getVisibility() == View.VISIBLE) {
                    allUploaded = validateUdyamCer()
                            && validateUdyamPdf();
                }
                break;

            case 5: // File Upload section
                // Agreement validation
                String agreementText = fileSelectionAgreement.getText().toString().trim();
                // A file counts as missing while its label still shows the placeholder, compared
                // trimmed and case-insensitively.
                if ("No File Selected.".equalsIgnoreCase(agreementText)) {
                    fileSelectionAgreement.setTextColor(Color.RED);
                    Toast.makeText(this, "Agreement is required.", Toast.LENGTH_SHORT).show();
                    allUploaded = false;
                } else {
                    fileSelectionAgreement.setTextColor(Color.BLACK);
                }

                // Nomination validation (only when wantsNominee is true)
                String nominationText = fileSelectionNomination.getText().toString().trim();

                // No nominee means no nomination file is required, and the section is reset so a
                // stale file name does not stay.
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
                            // Blue marks a nomination file whose confirmation was already clicked.
                            fileSelectionNomination.setTextColor(Color.BLUE);
                        } else {
                            fileSelectionNomination.setTextColor(Color.BLACK);
                        }
                    }
                }

                // Photo validation
                String photoText = fileSelectionImg.getText().toString().trim();
                // The photo and signature checks run even after an earlier failure, so every
                // missing file turns red and shows its own toast.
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

    private boolean validatePageFields(int pageIndex) {
        boolean isValid = true;

        switch (pageIndex) {
            case 0: // Personal Info
                // Single & runs every validator even after one fails, so all field errors show at
                // once.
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
                isValid &= validatePAN();

                // Email is optional and is checked only when something was typed.
                if (!email.getText().toString().trim().isEmpty()) {
                    isValid &= validateEmail();
                }
                break;

            case 2: // Bank Details / Aadhar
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

                if (disabilityTypeLayout.getVisibility() == View.VISIBLE) {
                    isValid &= validateType()
                            & validatePercentDisability();

                    // PDF upload validation
                    isValid &= validatePdf();
                }
                break;

            case 4: // Agency Type / ID Card
                isValid &= validateIDCardType();

                if (udyamLayout.getVisibility() == View.VISIBLE) {
                    isValid &= validateUdyamCer();

                    // PDF upload validation
                    isValid &= validateUdyamPdf();
                }
                break;

            case 5: // Password & File Upload
                isValid &= validatePassword();
                isValid &= validateNewPassword();
                break;

            case 6: // Nominee Details

                if (nomineeLayout.getChildCount() > 0) {
                    // Plain assignment matches &= here because isValid is still true. With no
                    // nominee views, the page passes.
                    isValid = validateNomineeDetails();
                }
                break;


            default:
                break;
        }

        return isValid;
    }

    private void saveCurrentPageData() {
        // Only the current page's views are read, so data on other pages stays as it was last
        // saved.
        if(currentPage < pageLayouts.size()) {
            ViewGroup currentLayout = pageLayouts.get(currentPage);
            extractAndSaveFields(currentLayout);

            if(currentLayout.findViewById(R.id.password) != null) {
                String password = this.password.getText().toString().trim();
                formData.put("password", password);
            }

            if(currentLayout.findViewById(R.id.file_selection) != null) {
                String filePdf = fileSelection.getText().toString().trim();
                // A placeholder or empty label removes the key, so a file that was cleared is not
                // sent from an earlier save.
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
                String filePdf = fileSelectionUdhyam.getText().toString().trim();
                if (filePdf.isEmpty() || "No File Selected.".equalsIgnoreCase(filePdf)) {
                    formData.remove("udyam_pdf"); // Do not add
                } else {
                    formData.put("udyam_pdf", filePdf);
                }
            }


            Log.d("FormData", "Saved data after page " + (currentPage + 1));
            for (Map.Entry<String, String> entry : formData.entrySet()) {
                // Password values are masked in the log
                String value = entry.getKey().contains("password") ? "****" : entry.getValue();
                Log.d("FormData", entry.getKey() + " = " + value);
            }

        }
    }

    private void extractAndSaveFields(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            // Hidden views, and whole hidden groups, are skipped; their earlier values stay in
            // formData.
            if (view.getVisibility() != View.VISIBLE) continue;

            if (view instanceof ViewGroup) {
                extractAndSaveFields((ViewGroup) view); // Recursive for nested views
            } else if (view instanceof EditText) {
                EditText editText = (EditText) view;
                String value = editText.getText().toString().trim();
                // Throws Resources.NotFoundException for an EditText without an id, so every input
                // here needs one.
                String key = getResources().getResourceEntryName(editText.getId());

                formData.put(key, value);
            }
        }
    }

    private void attachChangeListeners(ViewGroup layout, int pageIndex) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);

            // Unlike extractAndSaveFields, this walks hidden views too, so hidden inputs still
            // mark the page unsaved.
            if (child instanceof ViewGroup) {
                attachChangeListeners((ViewGroup) child, pageIndex); // recursive
            } else if (child instanceof EditText) {
                ((EditText) child).addTextChangedListener(new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // This also fires on setText from code, which likewise marks the page
                        // unsaved.
                        isPageModified = true;
                        pageSavedStatus.put(pageIndex, false); // mark as not saved
                        submitButton.setVisibility(View.GONE); // hide submit
                    }

                    @Override public void afterTextChanged(Editable s) {}
                });
            }
        }
    }

    private void prepareAndSendRegistration() {
        Log.e("SubmitButton","into prepareAndSendRegistration");
        // 1. Collect basic data
        String office = formData.get("office_spinner");
        String full_name = formData.get("full_name");
        String full_name_mala = formData.get("full_name_mala");

        String dob = convertDateFormat(formData.get("dob")); // e.g., "13/05/2025"
        String father_mother_name = formData.get("father_mother_name");
        String percent_diability = formData.get("percent_diability");
        String pan = formData.get("pan");


        String aadhaar = formData.get("aadhar");
        String maskedAadhar = "";

        if (aadhaar != null && aadhaar.length() == 12 && aadhaar.matches("\\d+")) {
            // Keeps the first three and last two digits, e.g. "123456789012" becomes
            // "123XXXXXXX12". Any other input leaves the masked value empty.
            maskedAadhar = aadhaar.substring(0, 3) + "XXXXXXX" + aadhaar.substring(10);
        }
        String email = formData.get("email");
        String address = formData.get("address");
        String address_mala = formData.get("address_mala");
        String pincode = formData.get("pincode");
        String phn = formData.get("phn");

        // 3. Dropdowns & RadioButtons (can treat as Strings if they return labels or values)
        String gender = formData.get("gender_dropdown");
        String marital_status = formData.get("marital_status");
        // Always null here; the handicap state is sent as physicalStatusId.
        String is_physically_handicaped = null;

        // 4. Passwords
        String password = formData.get("password");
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
        // The whole form is checked only after collecting the data; on failure nothing is sent.
        if (!isFormValid()) {
            Log.e("SubmitButton","into isFormValid");
            // Form has errors; do not proceed
            Toast.makeText(this, "Please correct the errors in the form.", Toast.LENGTH_SHORT).show();
            return;
        }

        sendRegistrationToServer(
                selectedAgencyTypeId,                 // agency_type
                selectedIdCardTypeId,                 // idCardType
                selctedId,                   // idType
                agentShopTypeId,            // agent_shop_type
                agentTypeId,         // agent_type
                employementId,        // employment_type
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
        if (dobRaw != null && !dobRaw.isEmpty()) {
            try {
                // SimpleDateFormat is lenient by default, so "32/01/2025" parses and gives
                // "2025-02-01".
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // For example "13/05/2025" becomes "2025-05-13".
                dobRaw = outputFormat.format(inputFormat.parse(dobRaw));
            } catch (Exception e) {
            }
            return dobRaw;
        }
        return "";
    }

}
