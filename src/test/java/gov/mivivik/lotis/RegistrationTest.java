/*
 * Walks the seven-page agent registration form. Before each test the device is registered and the
 * form is opened from the login screen's Register link; every later step acts on the form field
 * that openForm sets. Pages advance through save(), which presses Save and idles the looper, and
 * page() reads which of the seven page layouts is visible. Documents reach the form through
 * file(), png() and browse(), which answer its picker with a FileProvider URI, and cropPhoto()
 * drives the uCrop screen that the photo pick opens. Native graphics mode lets BitmapFactory
 * decode the real pixels of the saved photo.
 */
package gov.mivivik.lotis;

import static gov.mivivik.lotis.Support.choose;
import static gov.mivivik.lotis.Support.open;
import static gov.mivivik.lotis.Support.type;
import static gov.mivivik.lotis.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import gov.mivivik.lotis.activity.AgentLoginActivity;
import gov.mivivik.lotis.activity.MenuActivity;
import gov.mivivik.lotis.activity.RegisterAgentActivity;

import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Agent registration through its seven pages against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RegistrationTest {

    /**
     * Replaced on every openForm call, so after a second call all helpers act on the new form.
     */
    private RegisterAgentActivity form;

    /**
     * Kept so openForm can run again on the same registered device.
     */
    private MenuActivity menu;

    @Before
    public void openTheForm() {
        Support.forgetFileProviderPaths();
        menu = Support.registerDevice();
        openForm();
    }

    /** The login screen's Register link opens the form, which loads its lists from the server. */
    private void openForm() {
        Activity login = open(menu, R.id.menu_item_5);
        TextView link = login.findViewById(R.id.register_link);
        Spanned text = (Spanned) link.getText();
        // Calls the link's first clickable span directly, as a tap on that part of the text would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        // Lets main looper work posted up to 300 ms ahead run before the started form is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        form = (RegisterAgentActivity) Support.startNext(login);
        // The office and agent type lists are filled from the server, so the form is ready only
        // once both have adapters.
        waitFor(() -> ((AutoCompleteTextView) form.findViewById(R.id.office_spinner)).getAdapter() != null
                && ((AutoCompleteTextView) form.findViewById(R.id.agent_type)).getAdapter() != null);
    }

    private AutoCompleteTextView list(int id) {
        return form.findViewById(id);
    }

    private void save() {
        // Cleared first so a toast read afterwards can only come from this save.
        ShadowToast.reset();
        form.findViewById(R.id.saveButton).performClick();
        // Idling runs the work the press posted, such as a page change or an error display, before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up page1Layout to page7Layout by name and returns the number of the first visible one,
     * or 0 when none is visible.
     */
    private int page() {
        for (int i = 0; i < 7; i++) {
            int id = form.getResources().getIdentifier("page" + (i + 1) + "Layout", "id", form.getPackageName());
            if (form.findViewById(id).getVisibility() == View.VISIBLE) {
                return i + 1;
            }
        }
        return 0;
    }

    /** A file of this app's files dir, offered through the FileProvider as a picker would. */
    private Uri file(String name, byte[] content) throws Exception {
        File file = new File(form.getFilesDir(), name);
        Files.write(file.toPath(), content);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that provider authority.
        return FileProvider.getUriForFile(form, form.getPackageName() + ".fileprovider", file);
    }

    /** A real PNG image, as a camera or gallery gives. */
    private byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // AWT writes an all-black RGB image of the requested size as PNG bytes.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Presses a browse button and answers the picker with the file. */
    private void browse(int buttonId, Uri picked) {
        form.findViewById(buttonId).performClick();
        // The press starts the picker for a result; draining the same intent from the plain
        // started-activity queue keeps later getNextStartedActivity checks, such as the one after
        // a successful submit, from finding the picker.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).getNextStartedActivity();
        // RESULT_OK with the URI as data, as a picker returns it.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * The caller asserts that this save moved the form to page two.
     */
    private void fillPageOne() {
        choose(list(R.id.office_spinner), "Directorate, Thiruvananthapuram");
        type(form, R.id.full_name, "Ramesh Nair");
        type(form, R.id.full_name_mala, "\u0d30\u0d2e\u0d47\u0d36\u0d4d");
        type(form, R.id.dob, "15/08/1985");
        choose(list(R.id.gender_dropdown), "Male");
        type(form, R.id.father_mother_name, "Gopalan Nair");
        save();
    }

    /**
     * Phone and PAN are parameters so pageChecksStopASave can pass invalid ones.
     */
    private void fillPageTwo(String phone, String pan) {
        type(form, R.id.address, "TC 12/345, Pattom");
        type(form, R.id.address_mala, "\u0d2a\u0d1f\u0d4d\u0d1f\u0d02");
        type(form, R.id.pincode, "695004");
        type(form, R.id.phn, phone);
        type(form, R.id.pan, pan);
        save();
    }

    /**
     * Each test passes its own Aadhaar and PAN numbers, since the server's answer depends on them,
     * as anAadhaarAlreadyRegisteredIsRefused shows.
     */
    private void fillPagesOneToFive(String aadhar, String pan) {
        fillPageOne();
        assertEquals(2, page());
        fillPageTwo("9447012345", pan);
        assertEquals(3, page());
        // typing filters the lists; the pick is the entry tapped in the filtered list
        list(R.id.bank_name).setText("State");
        shadowOf(Looper.getMainLooper()).idle();
        choose(list(R.id.bank_name), "State Bank of India");
        // Branches load after the bank is picked; the wait lasts until the branch list holds more
        // than one entry.
        waitFor(() -> list(R.id.branch_name).getAdapter() != null && list(R.id.branch_name).getAdapter().getCount() > 1);
        list(R.id.branch_name).setText("Pat");
        shadowOf(Looper.getMainLooper()).idle();
        choose(list(R.id.branch_name), "Pattom");
        // The IFSC field is filled from the chosen branch, so waiting for it confirms the pick
        // took effect before saving.
        waitFor(() -> "SBIN0000012".equals(((TextView) form.findViewById(R.id.ifsc)).getText().toString()));
        type(form, R.id.aadhar, aadhar);
        type(form, R.id.acc_number, "30012345678");
        save();
        assertEquals(4, page());
        choose(list(R.id.qualification), "Degree");
        choose(list(R.id.employment), "Self Employed");
        choose(list(R.id.agent_shop_type), "Own Shop");
        choose(list(R.id.physical_status), "Normal");
        choose(list(R.id.agent_type), "Agent");
        save();
        assertEquals(5, page());
        // Page five asks only for the ID card type.
        choose(list(R.id.id_card_type), "Electronic ID Card");
        save();
        assertEquals(6, page());
    }

    /** The crop screen opens for the picked photo; Done hands the cropped photo back. */
    private void cropPhoto() {
        // Picking the photo started uCrop for a result; its intent is drained from both queues as
        // in browse.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).getNextStartedActivity();
        // The crop screen is built from that intent, so it crops the photo the form picked.
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The Done control is reached by position, the second child of the content view's first
        // child, so a change in uCrop's layout would make this click something else.
        android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup) cropScreen.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick();
        // The crop screen's result code and intent go back to the form just as a return from uCrop
        // would.
        shadowOf(form).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
    }

    /**
     * Both password fields must agree; the agreement and signature are plain picks, while the
     * photo pick also opens the crop screen, so cropPhoto must come right after it.
     */
    private void setPasswordsAndFiles() throws Exception {
        type(form, R.id.password, "Agent@2026");
        type(form, R.id.confirm_password, "Agent@2026");
        browse(R.id.browse_agreement, file("agreement.pdf", "%PDF-1.4".getBytes()));
        browse(R.id.browse_user_sign, file("sign.png", png(300, 100)));
        browse(R.id.browse_user_img, file("photo.png", png(1200, 1600)));
        cropPhoto();
    }

    private String submit() {
        // The toast after submit carries the server's outcome; clearing first and then waiting for
        // any toast makes the returned text come from this submission.
        ShadowToast.reset();
        form.findViewById(R.id.submitButton).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * With the nominee switch off, saving asks for confirmation, and the positive button accepts
     * going on without a nominee.
     */
    private void saveWithoutNominee() {
        save();
        android.app.AlertDialog noNominee = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to proceed without a nominee?", shadowOf(noNominee).getMessage().toString());
        noNominee.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerWithoutANominee() throws Exception {
        fillPagesOneToFive("234567890123", "ABCPN1234K");
        setPasswordsAndFiles();
        // The cropped photo's path is kept under profileImagePath in AgentPrefs; a missing entry
        // gives an empty path, a null bitmap and a NullPointerException below.
        File photo = new File(form.getSharedPreferences("AgentPrefs", 0).getString("profileImagePath", ""));
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The 1200 by 1600 pick comes back from the crop as 900 by 900.
        assertEquals(900, saved.getWidth());
        assertEquals(900, saved.getHeight());
        saveWithoutNominee();
        assertEquals(View.VISIBLE, form.findViewById(R.id.submitButton).getVisibility());
        assertEquals("Registration and nominee details submitted successfully.", submit());
        // A successful submit starts the login screen.
        assertEquals(AgentLoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // ShadowLog collects android.util.Log calls, so this checks that neither the Aadhaar nor
        // the account number was ever logged.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            assertTrue(item.msg, !item.msg.contains("234567890123") && !item.msg.contains("30012345678"));
        }
    }

    @Test
    public void registerWithANomineeThenAgainFromTheSameDevice() throws Exception {
        fillPagesOneToFive("345678901234", "BCDPN2345L");
        setPasswordsAndFiles();
        ((android.widget.Switch) form.findViewById(R.id.switchToggle)).setChecked(true);
        browse(R.id.browse_nomination_form, file("nomination.pdf", "%PDF-1.4".getBytes()));
        save();
        assertEquals(7, page());
        type(form, R.id.nominee_name, "Lakshmi Nair");
        View nomineeDob = form.findViewById(R.id.nominee_dob);
        // The nominee date of birth cannot take focus, so it can be set only through the date
        // picker.
        assertTrue("picker only", !nomineeDob.isFocusable());
        nomineeDob.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDatePickerDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 1 shows as 02 in the text.
        picker.updateDate(1990, 1, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10/02/1990", ((TextView) nomineeDob).getText().toString());
        type(form, R.id.nominee_address, "TC 12/345, Pattom");
        type(form, R.id.nominee_relation, "Wife");
        type(form, R.id.nominee_ticket_allotment, "100");
        type(form, R.id.nominee_aadhar, "456789012345");
        save();
        assertEquals("Registration and nominee details submitted successfully.", submit());
        // the same device again, with another person's papers
        openForm();
        fillPagesOneToFive("567890123456", "CDEPN3456M");
        setPasswordsAndFiles();
        saveWithoutNominee();
        assertEquals("You already registered through this device.Please Login.", submit());
    }

    @Test
    public void anAadhaarAlreadyRegisteredIsRefused() throws Exception {
        fillPagesOneToFive("523412341234", "DEFPN4567N");
        setPasswordsAndFiles();
        saveWithoutNominee();
        // Refused because this Aadhaar number is already registered on the server.
        assertEquals("Agent Already Registered.", submit());
    }

    @Test
    public void pageChecksStopASave() throws Exception {
        // Typing a prefix filters the gender list down to the matching entry; clearing the text
        // brings back the full list.
        list(R.id.gender_dropdown).setText("Fe");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.List.of("Female"), Support.names(list(R.id.gender_dropdown).getAdapter()));
        list(R.id.gender_dropdown).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Support.names(list(R.id.gender_dropdown).getAdapter()).containsAll(java.util.List.of("Male", "Female")));
        // Saving an empty page one keeps the form there, with a toast and a field error.
        save();
        assertEquals("Correct the errors before saving", ShadowToast.getTextOfLatestToast());
        assertEquals(1, page());
        assertEquals("Office is required", list(R.id.office_spinner).getError());
        fillPageOne();
        // A five-digit phone and a nine-character PAN keep the form on page two, with an error on
        // each field.
        fillPageTwo("94470", "ABCPN1234");
        assertEquals(2, page());
        assertEquals("Phone number must be exactly 10 digits", ((TextView) form.findViewById(R.id.phn)).getError());
        assertEquals("Invalid PAN Number.", ((TextView) form.findViewById(R.id.pan)).getError());
    }
}
