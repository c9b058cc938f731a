/*
 * Drives the results screen of one registered device through Robolectric. Before each test it
 * opens the results list from the hub and waits until its fourth row is laid out. Tests then press
 * rows or row buttons. press idles the main looper past the buttons' delay. download also solves
 * the captcha dialog and waits for the completion toast that follows the server's reply. The tests
 * check the started intents (result view, chooser, share, YouTube link), the PDF written to the
 * files folder with its preferences record and notification, and the saved-PDFs screen's search,
 * date filter and delete.
 */
package gov.mivivik.lotis;

import static gov.mivivik.lotis.Support.open;
import static gov.mivivik.lotis.Support.solveCaptcha;
import static gov.mivivik.lotis.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.mivivik.lotis.activity.FileListActivity;
import gov.mivivik.lotis.activity.MenuActivity;
import gov.mivivik.lotis.activity.ResultActivity;
import gov.mivivik.lotis.activity.ResultContentActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One draw's result, its PDF download and share, and the saved PDFs screen. */
@RunWith(RobolectricTestRunner.class)
public class ResultPdfTest {

    // Rows of the results list, newest first: 0 the upcoming AK-586, 1 AK-585 (no result yet), 2 SS-545, 3 W-505
    private static final String SAVED = "WIN-WIN(W-505)-14_12_2026.pdf";
    private MenuActivity menu;
    /**
     * The results screen each test works on, opened afresh by openResults before every test.
     */
    private ResultActivity results;

    @Before
    public void openResults() {
        // Runs before any screen is opened, so that every content URI built during the test
        // resolves against this test's own files folder.
        Support.forgetFileProviderPaths();
        menu = Support.registerDevice();
        results = open(menu, R.id.menu_item_1);
        // The list is filled from a server reply on another thread. Waiting until row 3 (W-505)
        // exists means the reply has arrived and at least four rows are laid out.
        waitFor(() -> row(3) != null);
    }

    /**
     * The list is laid out tall enough first, so getChildAt counts rows from the top. The result
     * is null while fewer rows exist, and the wait in openResults relies on that.
     */
    private View row(int index) {
        return Support.laidOut(results.findViewById(R.id.results_recycler)).getChildAt(index);
    }

    /** The row buttons act 100 ms after the press. */
    private void press(int rowIndex, int buttonId) {
        row(rowIndex).findViewById(buttonId).performClick();
        // Idling 150 ms moves the looper clock past the delay, so the delayed action has run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private void download(int rowIndex) {
        // Clears earlier toasts so the wait cannot be met by the toast of a previous download in
        // the same test; savedPdfsListSearchOpenAndDelete downloads twice.
        ShadowToast.reset();
        press(rowIndex, R.id.download_button);
        // The download button opens a captcha dialog, and the download goes out only once it is
        // verified.
        solveCaptcha();
        waitFor(() -> "Download complete!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowOpensTheDrawsResult() {
        // A row click opens ResultContentActivity filled with that draw's name, code and date.
        row(3).performClick();
        Activity content = Support.startNext(results);
        assertTrue(content instanceof ResultContentActivity);
        assertEquals("WIN-WIN (W-505)", ((TextView) content.findViewById(R.id.lottery_name)).getText().toString());
        assertEquals("W-505", ((TextView) content.findViewById(R.id.lottery_code)).getText().toString());
        assertEquals("14-12-2026", ((TextView) content.findViewById(R.id.draw_date)).getText().toString());
        // With no saved PDF for the draw, the content screen starts a plain view intent on the
        // server's results path.
        Intent view = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith(Support.server().address() + "/results/"));
    }

    @Test
    public void downloadSavesTheResultPdfAndNotifies() throws Exception {
        download(3);
        // SAVED is built from the lottery name, code and the draw date with underscores, e.g.
        // WIN-WIN(W-505) and 14-12-2026.
        File pdf = new File(results.getFilesDir(), SAVED);
        // ISO-8859-1 maps each byte to one char, so the "%PDF" header check does not depend on
        // what bytes follow.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertTrue(results.getSharedPreferences("DownloadedFiles", Context.MODE_PRIVATE).getString("FileMap", "").contains(SAVED));
        NotificationManager notifications = (NotificationManager) results.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted by the download.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("download_channel", shown.getChannelId());
        assertEquals("Download Complete", shadowOf(shown).getContentTitle().toString());
        // the saved file is what the result screen then opens
        row(3).performClick();
        Activity content = Support.startNext(results);
        Intent chooser = shadowOf(content).getNextStartedActivity();
        // Once the file exists, the content screen starts a chooser wrapping a view intent, unlike
        // the direct server view in rowOpensTheDrawsResult.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://gov.mivivik.lotis.fileprovider/files/WIN-WIN(W-505)-14_12_2026.pdf", view.getDataString());
    }

    @Test
    public void shareAfterTheCaptcha() {
        // Share goes through the same delayed press and captcha as download.
        press(3, R.id.share_button);
        solveCaptcha();
        // The chooser starts only after the server reply, so the test waits for it rather than
        // reading it at once.
        waitFor(() -> {
            Intent next = shadowOf(results).peekNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction());
        });
        Intent send = shadowOf(results).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
    }

    @Test
    public void unpublishedResultAndYouTube() {
        // Row 1 is AK-585, which has no result yet. The toast is read right after the delay, with
        // no captcha solved.
        press(1, R.id.download_button);
        assertEquals("Result Not Yet Published", ShadowToast.getTextOfLatestToast());
        press(1, R.id.youtube_button);
        // The YouTube button opens a youtube.com link directly.
        assertTrue(shadowOf(results).getNextStartedActivity().getDataString().startsWith("https://youtube.com/"));
    }

    private RecyclerView savedList(FileListActivity files) {
        return Support.laidOut(files.findViewById(R.id.recyclerView));
    }

    /**
     * Joins a saved row's name and date texts, e.g. "WIN-WIN(W-505) 14-12-2026".
     */
    private String savedRow(FileListActivity files, int i) {
        return ((TextView) savedList(files).getChildAt(i).findViewById(R.id.lottery_draw_no_data)).getText() + " "
                + ((TextView) savedList(files).getChildAt(i).findViewById(R.id.draw_date_data)).getText();
    }

    @Test
    public void savedPdfsListSearchOpenAndDelete() {
        // Saves SS-545 (row 2) and W-505 (row 3), so the saved-PDFs screen has two files.
        download(2);
        download(3);
        FileListActivity files = open(results, R.id.menu_item_8);
        assertEquals(2, savedList(files).getChildCount());
        assertEquals("STHREE-SAKTHI(SS-545) 15-12-2026", savedRow(files, 0));
        assertEquals("WIN-WIN(W-505) 14-12-2026", savedRow(files, 1));
        ((android.widget.EditText) files.findViewById(R.id.searchLotteryName)).setText("sthree");
        // "sthree" matches STHREE-SAKTHI despite the case difference, leaving one row.
        assertEquals(1, savedList(files).getChildCount());
        savedList(files).getChildAt(0).performClick();
        // The saved row opens a chooser whose wrapped intent views the file through the
        // FileProvider.
        Intent view = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(view.getDataString().startsWith("content://gov.mivivik.lotis.fileprovider/"));
        ((android.widget.EditText) files.findViewById(R.id.searchLotteryName)).setText("");
        // The search is cleared first, so only the date filter narrows the list.
        files.findViewById(R.id.calendar_icon).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDatePickerDialog.getLatestDialog();
        // DatePicker months count from zero: 11 is December, giving 14-12-2026, the W-505 draw.
        picker.updateDate(2026, 11, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter's item count is checked, not the laid-out children, so stale rows from
        // before the filter cannot be counted.
        assertEquals(1, savedList(files).getAdapter().getItemCount());
        assertEquals("WIN-WIN(W-505) 14-12-2026", savedRow(files, 0));
        // Deletes the first row twice; left is the number of files remaining after each delete, 1
        // and then 0.
        for (int left = 1; left >= 0; left--) {
            savedList(files).getChildAt(0).findViewById(R.id.action_button).performClick();
            // The delete button asks for confirmation, and the file goes only after the positive
            // button.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the empty view comes with the last file, not with the last row of a filtered list
            assertEquals(left == 0 ? View.VISIBLE : View.GONE, files.findViewById(R.id.emptyView).getVisibility());
            ((android.widget.EditText) files.findViewById(R.id.searchLotteryName)).setText("");
            // With the search cleared, the adapter lists every remaining file.
            assertEquals(left, savedList(files).getAdapter().getItemCount());
        }
        // The W-505 PDF is gone from the files folder, not just from the list.
        assertEquals(0, new File(files.getFilesDir(), SAVED).exists() ? 1 : 0);
    }
}
