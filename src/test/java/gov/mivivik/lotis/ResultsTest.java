/*
 * Exercises the results screen's list and its pickers against the replacement server. Each test
 * registers, opens the list and waits for its first rows. rows reads each laid-out row's text:
 * from the draw name and date fields where the row has them, otherwise from the plain name field
 * of the picker lists. The same helper therefore serves the results, lottery and draw lists. Tests
 * cover paging with More, lottery then draw picking, the date filter, the sort popup, empty
 * searches, and Back with the side menu open.
 */
package gov.mivivik.lotis;

import static gov.mivivik.lotis.Support.open;
import static gov.mivivik.lotis.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.mivivik.lotis.activity.MenuActivity;
import gov.mivivik.lotis.activity.ResultActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The results list, its pickers and sort, against the replacement server's 39 draws. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    private ResultActivity results;

    @Before
    public void openResults() {
        MenuActivity menu = Support.registerDevice();
        results = open(menu, R.id.menu_item_1);
        // Rows come from a server reply on another thread, so the list may still be empty just
        // after opening.
        waitFor(() -> rows(R.id.results_recycler).size() > 0);
    }

    /** The texts of a list's rows, as laid out on the screen. */
    private List<String> rows(int listId) {
        // Laying the list out first makes getChildCount cover every row, not only those fitting an
        // unmeasured view.
        RecyclerView list = Support.laidOut(results.findViewById(listId));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.lottery_draw_no_data);
            TextView date = row.findViewById(R.id.draw_date_data);
            // A row without a draw name field is a picker row. Results rows read "name date", e.g.
            // "AKSHAYA\n(AK-585) 16-12-2026".
            texts.add(name != null ? name.getText() + " " + date.getText()
                    : ((TextView) row.findViewById(R.id.simple_lottery_name)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listShowsThirtyThenMore() {
        List<String> shown = rows(R.id.results_recycler);
        // The first page holds 30 rows. More adds the rest, 40 in all, and then hides itself.
        assertEquals(30, shown.size());
        assertEquals(View.VISIBLE, results.findViewById(R.id.more_button).getVisibility());
        results.findViewById(R.id.more_button).performClick();
        assertEquals(40, rows(R.id.results_recycler).size());
        assertEquals(View.GONE, results.findViewById(R.id.more_button).getVisibility());
    }

    private void click(int listId, String text) {
        RecyclerView list = results.findViewById(listId);
        // rows returns texts in layout order, so the index found is the child position to click.
        // The assertion message lists what was shown.
        int i = rows(listId).indexOf(text);
        assertTrue(text + " in " + rows(listId), i >= 0);
        list.getChildAt(i).performClick();
    }

    @Test
    public void pickLotteryThenDraw() {
        // The lottery button shows the card holding the lottery search and its name list.
        results.findViewById(R.id.lotteryNumberButton).performClick();
        assertEquals(View.VISIBLE, results.findViewById(R.id.cardview).getVisibility());
        ((EditText) results.findViewById(R.id.search_lottery)).setText("ak");
        // "ak" leaves only AKSHAYA among the lottery names.
        assertEquals(List.of("AKSHAYA"), rows(R.id.lottery_names_recyclerview));
        click(R.id.lottery_names_recyclerview, "AKSHAYA");
        // the upcoming draw of 24-12-2030 is left out; the rest newest first
        assertEquals(List.of("AKSHAYA\n(AK-585) 16-12-2026", "AKSHAYA\n(AK-584) 09-12-2026", "AKSHAYA\n(AK-583) 02-12-2026",
                "AKSHAYA\n(AK-582) 25-11-2026", "AKSHAYA\n(AK-581) 18-11-2026"), rows(R.id.results_recycler));
        // With a lottery picked, the draw button lists that lottery's draws, the same five codes
        // as the results.
        results.findViewById(R.id.drawButton).performClick();
        assertEquals(List.of("AK-585", "AK-584", "AK-583", "AK-582", "AK-581"), rows(R.id.draw_recycler));
        ((EditText) results.findViewById(R.id.search_draw)).setText("zz");
        // "zz" matches no draw, so the draw list's empty message is shown.
        assertEquals("No matches found", ((TextView) results.findViewById(R.id.empty_message_draw)).getText().toString());
        assertEquals(View.VISIBLE, results.findViewById(R.id.empty_message_draw).getVisibility());
        ((EditText) results.findViewById(R.id.search_draw)).setText("k-58");
        // "k-58" matches all five codes, so the draw search ignores case (AK-58x).
        assertEquals(5, rows(R.id.draw_recycler).size());
        click(R.id.draw_recycler, "AK-583");
        // Picking a draw narrows the results to it, and the draw button takes the draw's code.
        assertEquals(List.of("AKSHAYA\n(AK-583) 02-12-2026"), rows(R.id.results_recycler));
        assertEquals("AK-583", ((TextView) results.findViewById(R.id.drawButton)).getText().toString());
    }

    @Test
    public void drawNeedsALotteryFirst() {
        // With no lottery picked, the draw button only toasts, and the draw list stays hidden.
        results.findViewById(R.id.drawButton).performClick();
        assertEquals("Please select a lottery first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, results.findViewById(R.id.drawview).getVisibility());
    }

    @Test
    public void searchWithoutMatchSaysSoOnce() {
        results.findViewById(R.id.lotteryNumberButton).performClick();
        ((EditText) results.findViewById(R.id.search_lottery)).setText("zz");
        assertEquals(View.VISIBLE, results.findViewById(R.id.empty_message).getVisibility());
        // The no-match state gives a single toast, not one per filtering pass.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private void sortByName() {
        // The sort button opens a popup. The test calls its listener with item 0, the sort used by
        // the name-sort tests, since a popup shown under Robolectric is not tapped.
        results.findViewById(R.id.sortbtn).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
    }

    @Test
    public void pickLotteryThenDrawDateThenDrawAfterASort() {
        results.findViewById(R.id.lotteryNumberButton).performClick();
        ((EditText) results.findViewById(R.id.search_lottery)).setText("nir");
        View progress = results.findViewById(R.id.progress_bar);
        // Shown by hand so the wait below can see the pick's reply hide it, which marks the reply
        // as handled.
        progress.setVisibility(View.VISIBLE); // the reply to the pick's "search filter" hides it
        click(R.id.lottery_names_recyclerview, "NIRMAL");
        waitFor(() -> progress.getVisibility() == View.GONE);
        // the date filter still covers every lottery: 20-11-2026 has NIRMAL's draw and BHAGYATHARA's
        results.findViewById(R.id.drawDateButton).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // Month 10 is November, giving 20-11-2026.
        picker.updateDate(2026, 10, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Both draws of that day are listed even though NIRMAL was picked.
        assertEquals(List.of("NIRMAL\n(NR-662) 20-11-2026", "BHAGYATHARA\n(BT-821) 20-11-2026"), rows(R.id.results_recycler));
        assertEquals("20-11-2026", ((TextView) results.findViewById(R.id.drawDateButton)).getText().toString());
        sortByName();
        // After a sort, the draw picker still lists NIRMAL's draws, and picking NR-662 narrows the
        // results to that one draw.
        results.findViewById(R.id.drawButton).performClick();
        click(R.id.draw_recycler, "NR-662");
        assertEquals(List.of("NIRMAL\n(NR-662) 20-11-2026"), rows(R.id.results_recycler));
    }

    @Test
    public void sortByNameKeepsOrderAfterMore() {
        sortByName();
        results.findViewById(R.id.more_button).performClick();
        List<String> shown = rows(R.id.results_recycler);
        assertEquals(40, shown.size());
        List<String> sorted = new ArrayList<>(shown);
        // The key is the text before the last space, the name and code without the date. List.sort
        // is stable, so equality means the shown order already follows that key across both pages.
        sorted.sort(java.util.Comparator.comparing(row -> row.substring(0, row.lastIndexOf(' '))));
        assertEquals(sorted, shown);
    }

    @Test
    public void backClosesTheMenuFirst() {
        // The menu icon shows the side menu.
        results.findViewById(R.id.hamburgicon).performClick();
        assertEquals(View.VISIBLE, results.findViewById(R.id.menunavigation).getVisibility());
        // Back first hides the menu, and the screen stays open.
        results.onBackPressed();
        waitFor(() -> results.findViewById(R.id.menunavigation).getVisibility() == View.GONE);
        assertTrue(!results.isFinishing());
    }
}
