/*
 * Fetches lottery results once through an encrypted POST request and shows them in a paged list
 * that the user can narrow by lottery name, draw code and draw date. onCreate finds the views and
 * attaches every listener, then retrieveJSON queues the request, and parseJsonResponse splits the
 * reply into parallel master lists (names, dates, PDF links, gu ids, abbreviations, draw numbers)
 * that share one index per result. Picking a lottery, a draw or a date rebuilds a matching set of
 * row lists from those master lists and passes copies or slices to the results adapter. loadMore
 * then extends the list in batches of thirty, reading from the source that moreMode selects. The
 * lottery, draw and date pickers each toggle their own card and disable the other buttons while
 * open, so only one picker is open at a time.
 */
package gov.mivivik.lotis.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.DrawDateAdapter;
import gov.mivivik.lotis.pojo.ListAdapter;
import gov.mivivik.lotis.pojo.RecyclerAdapter;
import gov.mivivik.lotis.util.Server;
import gov.mivivik.lotis.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity built on CommonUIActivity; its setupCommonUI is called in onCreate before any view in
 * this class is looked up.
 */
public class ResultActivity extends CommonUIActivity {
    private Button datePickerButton;
    private Button lotteryNumberButton;
    private SharedPreferences sharedPreferences;
    private Utils utils;
    private ImageView abovenav;
    private CardView cardnav;
    /**
     * Adapter of the lottery-name picker; its click callback is what builds the per-lottery row
     * lists and switches paging to mode 3.
     */
    private RecyclerAdapter namesAdapter;
    private List<String> filteredNamesList;

    private ArrayAdapter<String> lotteryNumberAdapter;
    private ArrayAdapter<String> drawDateAdapter;

    /**
     * Both retrieveJSON and searchFilter post to this one endpoint; the "parameter" field inside
     * the encrypted JSON is "results" for the first and "search filter" for the second.
     */
    private static final String URL_STRING = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");
    private RequestQueue requestQueue;
    /**
     * Base64 text of the most recently encrypted request body; each StringRequest's getParams
     * reads this field when Volley builds the body, rather than a value captured when the request
     * was made.
     */
    private String encryptedInput;
    /**
     * Read from the default SharedPreferences on every request, with "Error" as the fallback when
     * a key is absent.
     */
    private String memberKey, initHash, deviceUuid;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private RelativeLayout menuNavigation;
    private ImageView hamburgimg, sortButton;
    TextView emptyMessage, emptyMessageDraw;
    private EditText drawSearch, drawDateSearch;

    /**
     * Master list, one entry per result in response order, each formatted as the lottery name, a
     * newline, then "(abbr-num)".
     */
    private List<String> lotteryNames = new ArrayList<>();
    List<String> lotteryAbbr = new ArrayList<>();
    /**
     * draw_number of each result, at the same index as its entry in lotteryNames.
     */
    List<String> drawNumbers = new ArrayList<>();
    private ListAdapter drawListAdapter;
    /**
     * Each result's draw date rewritten as dd-MM-yyyy; an entry is appended only when the server's
     * date text parses.
     */
    private List<String> drawDatesFormatted = new ArrayList<>();
    /**
     * PDF link of each result, parallel to lotteryNames.
     */
    private List<String> pdfLinks = new ArrayList<>();
    /**
     * gu_id of each result, parallel to lotteryNames.
     */
    private List<String> guId = new ArrayList<>();

    /**
     * Its bytes, in the platform default charset, are passed as the iv argument of every encrypt
     * call in this class.
     */
    private String init_iv = "aestkdrfthrtgfbh";

    private RecyclerView namesRecyclerView;
    /**
     * cardView holds the lottery-name picker, drawView the draw-code picker and drawDateCardView
     * the date picker; the click handlers keep at most one of them visible.
     */
    private CardView cardView, drawView, drawDateCardView;
    private RecyclerView drawRecycler, drawDateRecycler;
    private RecyclerAdapter adapter;
    private DrawDateAdapter drawDatesAdapter;
    private Button drawButton, drawDateButton;
    TextView lotteryNameTextView;

    private Button moreButton;
    /**
     * Chooses where loadMore reads the next batch: 1 reads the date-sorted copy, 2 the name-sorted
     * copy, 3 the per-lottery row lists, and any other value, including the starting 0, the master
     * lists in response order.
     */
    private int moreMode = 0;
    /**
     * Title of the last sort-menu item picked; loadMore compares it with the menu titles to
     * re-sort after adding rows.
     */
    private String sortChoice;

    private List<String> namesSublist;
    List<String> formattedDates = new ArrayList<>();

    /**
     * These four lists are given to the results adapter in onCreate; parseJsonResponse, the
     * private sort methods and loadMore modes other than 3 change them in place and then notify
     * the adapter.
     */
    List<String> lotteryNamesSublist = new ArrayList<>();
    List<String> drawDatesFormattedSublist = new ArrayList<>();
    List<String> pdfLinksSublist = new ArrayList<>();
    List<String> guIdSublist = new ArrayList<>();
    private List<String> drawDates = new ArrayList<>();

    private ProgressDialog mProgressDialog;

    private EditText searchLotteryEditText;
    private EditText searchLottery;

    /**
     * Copies of lotteryNames and drawDatesFormatted taken after parsing; the private sort methods
     * reorder these copies so that the master lists keep response order.
     */
    ArrayList<String> duplicateLotteryNames;
    ArrayList<String> duplicateLotteryDates;

    /**
     * Number of master rows already copied into the sublists; it starts at 30 because
     * parseJsonResponse copies the first batchSize rows, so the first More tap continues from
     * index 30.
     */
    private int shownCount = 30;
    /**
     * Rows added per page, both in the first fill and on each More tap.
     */
    private int batchSize = 30;
    List<String> formattedLotteryNames = new ArrayList<>();

    private List<String> filteredLotteryNames = new ArrayList<>();


    List<String> lotteryNamesSublistSearch = new ArrayList<>();

    List<String> originalLotteryNames = new ArrayList<>();
    /**
     * lottery_abbr of each result, parallel to lotteryNames; combined with drawNumbers it forms
     * the draw codes of the picked lottery.
     */
    List<String> lotteryAbbreviations = new ArrayList<>();

    /**
     * Rows whose lottery matches the name picked in the name list; all five lists are kept
     * index-aligned, and lotteryRowDraws holds the "abbr-num" code of each row.
     */
    List<String> lotteryRowNames = new ArrayList<>();
    List<String> lotteryRowDates = new ArrayList<>();
    List<String> lotteryRowPdfLinks = new ArrayList<>();
    List<String> lotteryRowGuIds = new ArrayList<>();
    List<String> lotteryRowDraws = new ArrayList<>();
    /**
     * Draw codes taken from rows that matched the picked date, index-aligned with the dateRow
     * lists below.
     */
    List<String> dateRowDraws = new ArrayList<>();

    /**
     * Rows of the picked lottery whose draw code equals the code picked in the draw list.
     */
    List<String> drawRowNames = new ArrayList<>();
    List<String> drawRowDates = new ArrayList<>();
    List<String> drawRowPdfLinks = new ArrayList<>();
    List<String> drawRowGuIds = new ArrayList<>();

    /**
     * Rows whose draw date equals the date picked in the date dialog, from every lottery.
     */
    List<String> dateRowNames = new ArrayList<>();
    List<String> dateRowDates = new ArrayList<>();
    List<String> dateRowPdfLinks = new ArrayList<>();
    List<String> dateRowGuIds = new ArrayList<>();

    /**
     * Rows from the date match whose draw code equals the code picked afterwards in the draw list.
     */
    List<String> dateDrawRowNames = new ArrayList<>();
    List<String> dateDrawRowDates = new ArrayList<>();
    List<String> dateDrawRowPdfLinks = new ArrayList<>();
    List<String> dateDrawRowGuIds = new ArrayList<>();

    /**
     * Number of lotteryRow rows already shown while paging in mode 3.
     */
    private int loadedItems = 0;

    private String selectedLotteryName = null;

    /**
     * Set as soon as the first request is queued, whatever its outcome, so any later retrieveJSON
     * call returns at once.
     */
    private boolean isDataFetched = false;



    /**
     * Wires the layout, adapters and every click and text listener, then starts the one results
     * fetch; the listeners only run after onCreate returns, so fields assigned further down, such
     * as moreButton, are set by the time a callback reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.results);

        setupCommonUI();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // initializeViews must run before setupRecyclerView and before the sort listener, since
        // both use views it finds.
        initializeViews();
        setupRecyclerView();

        // datePickerButton and drawDateButton are looked up with the same id, so both fields refer
        // to one view.
        datePickerButton = findViewById(R.id.drawDateButton);
        datePickerButton.setOnClickListener(view -> showDatePickerDialog());

        lotteryNumberButton = findViewById(R.id.lotteryNumberButton);
        drawButton=findViewById(R.id.drawButton);
        drawDateButton=findViewById(R.id.drawDateButton);

        cardView = findViewById(R.id.cardview);
        drawView = findViewById(R.id.drawview);
        drawRecycler = findViewById(R.id.draw_recycler);
        drawDateCardView = findViewById(R.id.drawdatecardview);
        drawDateRecycler = findViewById(R.id.drawdate_recycler);
        lotteryNameTextView = findViewById(R.id.lottery_name_textview);
        drawSearch = findViewById(R.id.search_draw);
        drawDateSearch = findViewById(R.id.search_draw_date);
        // The results adapter starts over the four sublists while they are still empty; rows
        // appear once parseJsonResponse fills those same lists.
        adapter = new RecyclerAdapter(lotteryNamesSublist, drawDatesFormattedSublist, pdfLinksSublist, guIdSublist, true, this,null);
        recyclerView.setAdapter(adapter);
        emptyMessage = findViewById(R.id.empty_message);
        emptyMessageDraw = findViewById(R.id.empty_message_draw);

        // Hides the results list behind the progress bar until one of the request callbacks calls
        // showProgressBar(false).
        showProgressBar(true);
        namesSublist = new ArrayList<>();
        filteredNamesList = new ArrayList<>(lotteryNamesSublist);

        Log.d("lotteryNamesSublist", "lotteryNamesSublist: " + lotteryNamesSublist);
        // The name picker starts over the same sublist as the results adapter; parseJsonResponse
        // later gives it the unique lottery names through updateData, and the callback receives
        // the plain name that was tapped.
        namesAdapter = new RecyclerAdapter(lotteryNamesSublist, null, null, null, false, this,lotteryName -> {
            Log.d("NamesAdapterClick", "Lottery selected: " + lotteryName);

            // Closes the keyboard, which may still be open from typing in the lottery search
            // field.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            selectedLotteryName = lotteryName;

            // Picking a lottery enables the draw and date buttons and resets their labels, so an
            // earlier draw or date choice no longer shows.
            drawButton.setEnabled(true);
            drawDateButton.setEnabled(true);
            lotteryNumberButton.setText(lotteryName);
            cardView.setVisibility(View.GONE);
            drawButton.setText("Draw");
            drawDateButton.setText("Draw Date");

            // Sends a "search filter" request for this name; its response is only logged, so the
            // rows below are built from the lists already held in memory.
            searchFilter(lotteryName, null, null);


            if (adapter != null) {
                Log.d("AdapterState", "Filtering main adapter with: " + lotteryName);

                // Cleared first so that rows from a previously picked lottery do not remain.
                lotteryRowNames.clear();
                lotteryRowDates.clear();
                lotteryRowPdfLinks.clear();
                lotteryRowGuIds.clear();
                lotteryRowDraws.clear();

                // Each master name is "name\n(abbr-num)"; the text before "(" is trimmed, which
                // also removes the newline, and compared with the tapped name, so "Alpha\n(AB-12)"
                // becomes "Alpha" and matches a tap on "Alpha".
                for (int i = 0; i < lotteryNames.size(); i++) {
                    String rowLotteryName = lotteryNames.get(i);
                    int parenthesisIndex = rowLotteryName.indexOf("("); // Find the index of "("
                    if (parenthesisIndex != -1) {
                        rowLotteryName = rowLotteryName.substring(0, parenthesisIndex); // Get the substring before "("
                    }

                    rowLotteryName = rowLotteryName.trim();

                    // Rows are copied by the same index from every master list, which relies on
                    // those lists having equal length.
                    if (rowLotteryName.equals(lotteryName)) {
                        lotteryRowNames.add(lotteryNames.get(i));
                        lotteryRowDates.add(drawDatesFormatted.get(i));
                        lotteryRowPdfLinks.add(pdfLinks.get(i));
                        lotteryRowGuIds.add(guId.get(i));
                        // Builds the same "abbr-num" text that sits inside the parentheses, for
                        // example "AB-12", so codes from this path and from the date path compare
                        // equal.
                        String rowDraw= lotteryAbbreviations.get(i)+"-"+drawNumbers.get(i);
                        lotteryRowDraws.add(rowDraw);
                    }
                }
                // Drops rows dated after now and orders the rest newest first; lotteryRowDraws,
                // read from the field, is reordered together with the four lists passed in.
                sortDataFromToday(lotteryRowNames, lotteryRowDates, lotteryRowPdfLinks, lotteryRowGuIds);

                loadedItems = 0; // Reset the data load counter when a new selection is made

                // More than one batch switches paging to mode 3 and shows only the first 30 rows;
                // with 75 rows, More shows 60, then 75, and then hides.
                if (lotteryRowNames.size() > batchSize) {
                    Log.d("lottery>30","lottery name size > batchSize");
                    moreMode=3;
                    loadedItems = Math.min(batchSize, lotteryRowNames.size());

                    // Each slice is copied because subList returns a view, and the lotteryRow
                    // lists are cleared when the next lottery is picked.
                    ArrayList<String> slicedLotteryNames = new ArrayList<>(lotteryRowNames.subList(0, loadedItems));
                    ArrayList<String> slicedDrawDates = new ArrayList<>(lotteryRowDates.subList(0, loadedItems));
                    ArrayList<String> slicedPdfLinks = new ArrayList<>(lotteryRowPdfLinks.subList(0, loadedItems));
                    ArrayList<String> slicedGuIds = new ArrayList<>(lotteryRowGuIds.subList(0, loadedItems));

                    adapter.updateData(slicedLotteryNames, slicedDrawDates, slicedPdfLinks, slicedGuIds);

                    moreButton.setVisibility(View.VISIBLE);
                } else {
                    Log.d("lottery<30", "lottery name size <= batchSize");
                    loadedItems = lotteryRowNames.size();
                    // Copies again, so that clearing the lotteryRow lists on the next pick leaves
                    // the adapter's rows untouched.
                    adapter.updateData(new ArrayList<>(lotteryRowNames), new ArrayList<>(lotteryRowDates), new ArrayList<>(lotteryRowPdfLinks), new ArrayList<>(lotteryRowGuIds));
                    moreButton.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged(); // Ensure the adapter knows the data has changed
            }



        });
        namesRecyclerView.setAdapter(namesAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        drawRecycler.setLayoutManager(linearLayoutManager);

        // The draw picker offers draw codes from the lottery rows, or from the date rows once a
        // date is picked, and filters the results by the code tapped.
        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check if lotteryNumberButton text is "Lottery" and show Toast if true
                if (lotteryNumberButton.getText().toString().equals("Lottery")) {

                    // Hide the drawView if it's currently visible
                    if (drawView.getVisibility() == View.VISIBLE) {
                        // Closes the draw card if it is open, then refuses to go on until a
                        // lottery is chosen; the "Lottery" label is also what performFilter writes
                        // back when a date's first match belongs to another lottery.
                        drawView.setVisibility(View.GONE);
                    }
                    Toast lotteryToast;
                    lotteryToast = Toast.makeText(ResultActivity.this, "Please select a lottery first", Toast.LENGTH_SHORT);
                    lotteryToast.show();

                    // The toast is cancelled after one second, shorter than its LENGTH_SHORT
                    // display time.
                    new Handler().postDelayed(lotteryToast::cancel, 1000);
                    return;
                }

                Log.d("draw button", "draw button clicked");

                Log.d("lotteryRowDates", "lotteryRowDates:" + lotteryRowDates);
                Log.d("lotteryRowDraws", "lotteryRowDraws:" + lotteryRowDraws);
                Log.d("dateRowDates", "dateRowDates:" + dateRowDates);

                // This label decides which case below builds the draw list: "Draw Date" means no
                // date has been picked since the last reset.
                String drawdateButtonText = drawDateButton.getText().toString();
                Log.d("drawdateButtonText", "drawdateButtonText:" + drawdateButtonText);

                // Case 1: Show all available draw numbers if dateRowDates is null/empty or "Draw Date" is selected
                if ((lotteryRowDates != null && (dateRowDates == null || dateRowDates.isEmpty())) || drawdateButtonText.equals("Draw Date")) {
                    // lotteryRowDates is a field set when the object is built and never
                    // reassigned, so this case is taken whenever no date rows exist or the date
                    // label reads "Draw Date".
                    Log.d("flotterydrawsnull", "within dateRowDates which is null or empty");

                    // Set adapter with lotteryRowDraws (all available draw numbers)
                    drawListAdapter = new ListAdapter(lotteryRowDraws, lotteryDraw -> {
                        // Each Draw tap builds a new adapter over lotteryRowDraws; the callback
                        // then keeps only lottery rows whose code equals the one tapped.
                        Log.d("NamesAdapterClick", "Lottery Draw selected: " + lotteryDraw);

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }

                        drawButton.setText(lotteryDraw);
                        drawView.setVisibility(View.GONE);

                        if (adapter != null) {
                            Log.d("AdapterState", "Filtering main adapter with: " + lotteryDraw);

                            Log.e("Selected Lottery Draw", "lottery draw: " + lotteryDraw);
                            // Cleared on each pick so rows from the previous draw code do not
                            // remain.
                            drawRowNames.clear();
                            drawRowDates.clear();
                            drawRowPdfLinks.clear();
                            drawRowGuIds.clear();

                            // Index i lines up across the five lotteryRow lists because
                            // sortDataFromToday reorders all of them together.
                            for (int i = 0; i < lotteryRowDraws.size(); i++) {
                                if (lotteryRowDraws.get(i).equals(lotteryDraw)) {
                                    drawRowNames.add(lotteryRowNames.get(i));
                                    drawRowDates.add(lotteryRowDates.get(i));
                                    drawRowPdfLinks.add(lotteryRowPdfLinks.get(i));
                                    drawRowGuIds.add(lotteryRowGuIds.get(i));
                                }
                            }
                            // The adapter receives the drawRow lists themselves, not copies; the
                            // next draw pick clears and refills these same lists.
                            adapter.updateData(drawRowNames, drawRowDates, drawRowPdfLinks, drawRowGuIds);
                            adapter.notifyDataSetChanged();

                            // A draw filter shows all of its matches at once, so More is hidden.
                            moreButton.setVisibility(View.GONE);
                            lotteryNumberButton.setEnabled(true);
                            drawDateButton.setEnabled(true);
                            // Resetting the date label to "Draw Date" makes the next Draw tap
                            // build its list from the lottery rows again.
                            drawDateButton.setText("Draw Date");
                        }
                    });
                }

                // Case 2: Show draw numbers from dateRowDates when a draw date is selected
                else if (dateRowDates != null && !dateRowDates.isEmpty()) {
                    // Reached only when a date has been picked and its label is still showing; the
                    // list offered is the codes collected by performFilter.
                    Log.d("flotterydrawslist23", "within dateRowDates which is not null and not empty");

                    // Clear the draw number lists before processing
                    dateDrawRowNames.clear();
                    dateDrawRowDates.clear();
                    dateDrawRowPdfLinks.clear();
                    dateDrawRowGuIds.clear();
                    // The dateDrawRow lists are emptied once when this list is built, before any
                    // code is tapped.
                    Log.d("dateRowDraws", dateRowDraws.toString());

                    // Set adapter with dateRowDraws (draw numbers for selected dates)
                    drawListAdapter = new ListAdapter(dateRowDraws, lotteryDraw -> {
                        // The callback walks dateRowDraws and copies dateRow entries by the same
                        // index when the code equals the one tapped.
                        Log.d("NamesAdapterClick", "Lottery Draw selected: " + lotteryDraw);

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }

                        drawButton.setText(lotteryDraw);
                        drawView.setVisibility(View.GONE);

                        if (adapter != null) {
                            Log.d("AdapterState", "Filtering main adapter with: " + lotteryDraw);

                            Log.e("Selected Lottery Draw", "lottery draw: " + lotteryDraw);

                            for (int i = 0; i < dateRowDraws.size(); i++) {
                                Log.d("dateRowDraws", dateRowDraws.toString());
                                Log.d("allLotteryNames", dateRowNames.toString());
                                Log.d("dateRowDates", dateRowDates.toString());
                                Log.d("dateRowPdfLinks", dateRowPdfLinks.toString());
                                Log.d("dateRowGuIds", dateRowGuIds.toString());

                                if (dateRowDraws.get(i).equals(lotteryDraw)) {
                                    dateDrawRowNames.add(dateRowNames.get(i));
                                    dateDrawRowDates.add(dateRowDates.get(i));
                                    dateDrawRowPdfLinks.add(dateRowPdfLinks.get(i));
                                    dateDrawRowGuIds.add(dateRowGuIds.get(i));
                                }
                            }

                            // Update adapter data and handle logic for UI
                            adapter.updateData(dateDrawRowNames, dateDrawRowDates, dateDrawRowPdfLinks, dateDrawRowGuIds);
                            // The adapter receives the dateDrawRow lists themselves, not copies.
                            adapter.notifyDataSetChanged();

                            // List.toString joins entries with ", " inside brackets; dropping the
                            // brackets leaves the matched dates separated by commas, one per
                            // matching row.
                            String pickedDrawDates = dateDrawRowDates.toString();
                            pickedDrawDates = pickedDrawDates.replace("[", "").replace("]", "");

                            moreButton.setVisibility(View.GONE);
                            lotteryNumberButton.setEnabled(true);
                            drawDateButton.setEnabled(true);
                            // The date label now differs from "Draw Date", so the next Draw tap
                            // stays in the date case.
                            drawDateButton.setText(pickedDrawDates);
                        }
                    });
                }

                // The adapter's filter, driven by the draw search field, reports through this
                // listener whether anything matched, and the "No matches found" text follows that
                // result.
                if (drawListAdapter != null) {
                    drawListAdapter.setOnFilterResultListener(isEmpty -> {
                        if (isEmpty) {
                            emptyMessageDraw.setVisibility(View.VISIBLE);
                            emptyMessageDraw.setText("No matches found");
                        } else {
                            emptyMessageDraw.setVisibility(View.GONE);
                        }
                    });
                    drawRecycler.setAdapter(drawListAdapter);
                    drawListAdapter.notifyDataSetChanged();
                }

                // Toggle visibility of the draw number view and handle button states
                drawView.setVisibility(drawView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                // Opening the draw card closes the other two, keeping a single picker visible.
                cardView.setVisibility(View.GONE); // Hide other views
                drawDateCardView.setVisibility(View.GONE); // Hide draw date view

                // While the draw list is open the lottery and date buttons are disabled; closing
                // it enables them again.
                if (drawView.getVisibility() == View.VISIBLE) {
                    lotteryNumberButton.setEnabled(false);
                    drawDateButton.setEnabled(false);
                } else {
                    lotteryNumberButton.setEnabled(true);
                    drawDateButton.setEnabled(true);
                }

                drawRecycler.setAdapter(drawListAdapter);
                drawListAdapter.notifyDataSetChanged();
            }
        });


        LinearLayoutManager drawDateLayoutManager = new LinearLayoutManager(this);
        drawDateRecycler.setLayoutManager(drawDateLayoutManager);

        // Opens a date dialog set to today; the chosen date filters results across all lotteries
        // through performFilter.
        drawDateButton.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    ResultActivity.this,
                    (view, year1, monthOfYear, dayOfMonth) -> {
                        // Update the button text
                        String selectedDate = String.format(Locale.getDefault(), "%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year1);
                        // Day and month are padded to two digits, and monthOfYear is zero-based,
                        // so day 5 of monthOfYear 2 in year Y becomes "05-03-Y", the same pattern
                        // as drawDatesFormatted.
                        drawDateButton.setText(selectedDate);

                        // Call method to apply filter based on selected date
                        performFilter(selectedDate);
                    },
                    year, month, day
            );

            datePickerDialog.show();
        });


        // Looked up after the name picker's callback was created; that callback only runs on a
        // tap, by which time this field is set.
        moreButton = findViewById(R.id.more_button);
        moreButton.setOnClickListener(view -> loadMore());

        // Offers two sort choices; the menu titles, the switch labels and the comparisons in
        // loadMore must stay the same text for the choice to be recognised.
        sortButton.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(ResultActivity.this, sortButton);

            popupMenu.getMenu().add("Sort by Name");
            popupMenu.getMenu().add("Sort by Date");

            popupMenu.setOnMenuItemClickListener(item -> {
                // Stored before sorting so loadMore can apply the same order to rows it adds
                // later.
                sortChoice = item.getTitle().toString();
                switch (item.getTitle().toString()) {
                    case "Sort by Date":
                        // Sorting is delegated to the results adapter's own methods, not to this
                        // class's private sortByDate and sortByName.
                        adapter.sortByDate();
                        return true;

                    case "Sort by Name":
                        adapter.sortByName();
                        return true;

                    default:
                        return false;
                }
            });

            popupMenu.show();
        });

        // Toggles the lottery-name picker and closes the draw and date cards, disabling the draw
        // and date buttons while the picker is open.
        lotteryNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("LotteryNameList", "hii");

                // Toggle visibility of the cardView
                cardView.setVisibility(cardView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                drawView.setVisibility(View.GONE); // Ensure the other card view is hidden
                drawDateCardView.setVisibility(View.GONE);

                if (cardView.getVisibility() == View.VISIBLE) {
                    drawButton.setEnabled(false);
                    drawDateButton.setEnabled(false);
                } else {
                    drawButton.setEnabled(true);
                    drawDateButton.setEnabled(true);
                }
            }

        });



        // Attaches the lottery search listeners before the fetch starts; filterSearch reads the
        // names that parseJsonResponse later passes to setOriginalNames.
        setupSearchFunctionality();
        // Returns at once on any later call, because isDataFetched is set when the first request
        // is queued.
        retrieveJSON();

        // Filters the date list on each keystroke; while drawDatesAdapter is null the text is only
        // logged.
        drawDateSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (drawDatesAdapter != null) {
                    drawDatesAdapter.filter(s.toString());
                } else {
                    Log.w("SearchWatcher", "drawDatesAdapter is null during search filter.");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Filters the draw-code list built by the most recent Draw tap; before any tap,
        // drawListAdapter is null and the text is only logged.
        drawSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (drawListAdapter != null) {
                    drawListAdapter.filter(s.toString());
                } else {
                    Log.w("SearchWatcher", "drawListAdapter is null during search filter.");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }


    private void updateDrawDatesForSelectedLottery(String selectedLotteryName) {
        List<String> uniqueDrawDates = new ArrayList<>();
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        for (int i = 0; i < drawDatesFormatted.size(); i++) {
            if (lotteryNames.get(i).equals(selectedLotteryName)) {
                try {
                    Date date = originalFormat.parse(drawDatesFormatted.get(i));
                    uniqueDrawDates.add(newFormat.format(date)); // Format the date to dd-MM-yyyy
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        drawDateAdapter.clear();
        drawDateAdapter.add("Select Draw Date");
        drawDateAdapter.addAll(uniqueDrawDates);
        drawDateAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the views used by setupRecyclerView, showProgressBar, onBackPressed, the sort listener
     * and the lottery search.
     */
    private void initializeViews() {
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);
        abovenav = findViewById(R.id.abovenav);
        cardnav = findViewById(R.id.cardnav);
        recyclerView = findViewById(R.id.results_recycler);
        progressBar = findViewById(R.id.progress_bar);
        sortButton = findViewById(R.id.sortbtn);
        namesRecyclerView = findViewById(R.id.lottery_names_recyclerview);
        searchLotteryEditText = findViewById(R.id.search_lottery);
    }

    /**
     * Both lists scroll vertically, one row per result or per lottery name.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        namesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds {uuid, hash, parameter:"results"}, encrypts its text with the stored member key and
     * init_iv, Base64-encodes the result, and posts it as the single form field inputjson; Volley
     * delivers the reply on the main thread to parseJsonResponse.
     */
    private void retrieveJSON() {
        if (isDataFetched) {
            // Data has already been fetched, no need to fetch again
            return;
        }

        showProgressBar(true);
        // A new request queue is created on each call; searchFilter also creates its own.
        requestQueue = Volley.newRequestQueue(this);
        // Missing preferences yield "Error", which is then used both as the encryption key and as
        // the uuid and hash values sent.
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        Log.e("Success uuid retrieved", deviceUuid);
        Log.e("Succeinithash retrieved", initHash);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            jsonObject.put("parameter", "results");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If encryption throws, encryptedInput keeps its previous value, null on the first call,
        // and the request is still queued.
        try {
            byte[] iv = init_iv.getBytes();
            byte[] key = memberKey.getBytes();
            byte[] requestData = String.valueOf(jsonObject).getBytes();
            byte[] encrypted = AESEnDecryption.encrypt(iv, key, requestData);
            // NO_WRAP keeps the Base64 text on one line, with no newline inserted into the form
            // value.
            encryptedInput = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log.e("Results Request Full", encryptedInput);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_STRING,
                response -> {
                    // A successful reply hides the progress bar and hands the raw text to the
                    // parser.
                    showProgressBar(false);
                    Log.e("Response Full", response);
                    parseJsonResponse(response);
                },
                error -> {
                    // A failed request only logs and hides the progress bar; since isDataFetched
                    // is already true, retrieveJSON sends nothing more.
                    Log.e("ErrorResponse", error.toString());
                    showProgressBar(false);
                }) {
            // Overriding getParams makes Volley send a form-encoded POST body holding the one
            // inputjson field.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedInput);
                return params;
            }
        };
        requestQueue.add(stringRequest);

        isDataFetched = true;
    }

    /**
     * Expects an object whose "results" array holds items with lottery_name, lottery_abbr,
     * draw_number, draw_date_time, pdfLink and gu_id; a missing key makes getString throw, leaving
     * the lists filled up to that item, and the finally block always hides the progress bar.
     */
    private void parseJsonResponse(String response) {
        Log.e("parseJsonResponse", "Full JSON Response: " + response);
        try {
            JSONObject respObj = new JSONObject(response);
            JSONArray resultsArray = respObj.getJSONArray("results");
            Log.d("ParseJsonResponse", "Size of resultsArray: " + resultsArray.length());

            // Clear existing data
            lotteryNames.clear();
            // All master lists and sublists are cleared so that a second parse replaces rather
            // than appends.
            drawDatesFormatted.clear();
            pdfLinks.clear();
            guId.clear();

            lotteryNamesSublist.clear();
            drawDatesFormattedSublist.clear();
            pdfLinksSublist.clear();
            guIdSublist.clear();

            lotteryAbbreviations.clear();
            drawNumbers.clear();

            // A HashSet drops repeated names but keeps no order, so the name picker shows them in
            // whatever order the set yields.
            Set<String> uniqueLotteryNames = new HashSet<>();

            for (int i = 0; i < resultsArray.length(); i++) {
                JSONObject lotteryObject = resultsArray.getJSONObject(i);
                String lotteryName = lotteryObject.getString("lottery_name");
                String abbr = lotteryObject.getString("lottery_abbr");
                String num = lotteryObject.getString("draw_number");
                String drawDate = lotteryObject.getString("draw_date_time");
                String pdfLink = lotteryObject.getString("pdfLink");
                String guID = lotteryObject.getString("gu_id");
                // A result named "Alpha" with abbr "AB" and draw number "12" is stored as
                // "Alpha\n(AB-12)".
                String formattedLotteryName = lotteryName + "\n" + "(" + abbr + "-" + num + ")";

                // Add to unique lottery names
                uniqueLotteryNames.add(lotteryName);

                lotteryAbbreviations.add(abbr);
                drawNumbers.add(num);


                // Format drawDate only
                try {
                    // draw_date_time is read as "yyyy-MM-dd HH:mm:ss" and rewritten as dd-MM-yyyy,
                    // dropping the time; when parsing fails the date list gets no entry for that
                    // result while the name, link and id lists still do.
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    Date date = originalFormat.parse(drawDate);
                    String formattedDate = newFormat.format(date);
                    drawDatesFormatted.add(formattedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                lotteryNames.add(formattedLotteryName);
                pdfLinks.add(pdfLink);
                guId.add(guID);
            }

            // Convert HashSet to ArrayList for uniqueLotteryNames
            ArrayList<String> uniqueLotteryNamesList = new ArrayList<>(uniqueLotteryNames);
            // Snapshots taken after the loop, holding every parsed row in response order.
            duplicateLotteryNames = new ArrayList<>(lotteryNames);
            duplicateLotteryDates = new ArrayList<>(drawDatesFormatted);

            // Copies at most one batch into the sublists; with 75 results, indexes 0 to 29 are
            // copied and shownCount, already 30, marks where More continues.
            int limit = Math.min(batchSize, lotteryNames.size());
            for (int i = 0; i < limit; i++) {
                lotteryNamesSublist.add(lotteryNames.get(i));
                drawDatesFormattedSublist.add(drawDatesFormatted.get(i));
                pdfLinksSublist.add(pdfLinks.get(i));
                guIdSublist.add(guId.get(i));
            }

            Log.e("OriginalLotteryNames", uniqueLotteryNamesList.toString());
            // setOriginalNames gives filterSearch its unfiltered base, and updateData shows the
            // unique names in the picker.
            namesAdapter.setOriginalNames(uniqueLotteryNamesList);
            namesAdapter.updateData(uniqueLotteryNamesList, null, null, null);

            // More is shown only when the results exceed one batch.
            if (lotteryNames.size() > batchSize) {
                moreButton.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            showProgressBar(false);
        }
    }

    /**
     * Collects every row whose draw date equals the picked date into the dateRow lists and their
     * draw codes into dateRowDraws, resets the lottery and draw labels when the first match
     * disagrees with them, and replaces the results with the matches; More stays visible only when
     * there are batchSize or more matches.
     */
    private void performFilter(String pickedDate) {
        Log.d("hii", "hloo:");

        // Clear previous filter results
        dateRowNames.clear();
        // Cleared on each pick so matches for an earlier date do not remain.
        dateRowDates.clear();
        dateRowPdfLinks.clear();
        dateRowGuIds.clear();

        List<String> allLotteryNames = new ArrayList<>(lotteryNames);
        Log.d("farraylist", String.valueOf(allLotteryNames.size()));
        Log.d("farraylist lotteryNames", lotteryNames.toString());
        Log.d("farraylist drawDate", pickedDate.toString());

        // Handle filtering based on the selected draw date
        if (pickedDate != null) {
            Log.d("hiioo", "hloo not null:");

            // Ensure this is cleared before adding new items
            dateRowDraws.clear();

            // Both the picked text and the stored text are parsed with this one pattern, so the
            // comparison is made on Date values rather than on characters.
            SimpleDateFormat dateFormat = new SimpleDateFormat("d-MM-yyyy", Locale.getDefault());

            for (int j = 0; j < allLotteryNames.size(); j++) {
                Log.d("farraylist", "draw date:" + pickedDate);
                Log.d("farraylist formatted", "formatted date:" + drawDatesFormatted.get(j));

                try {
                    // The picked date is parsed again on every pass, giving the same value each
                    // time; a ParseException skips only that row.
                    Date drawDate = dateFormat.parse(pickedDate);
                    Date formattedDate = dateFormat.parse(drawDatesFormatted.get(j));

                    Log.d("farraylistformattedList", "formatted date from list:" + formattedDate);
                    Log.d("farraylistformattedList", "formatted draw date from list:" + drawDate);

                    if (drawDate != null && drawDate.equals(formattedDate)) {
                        Log.d("hloo i", "checking dates equal");

                        // Add filtered data to respective lists
                        dateRowNames.add(allLotteryNames.get(j));
                        // Stores the picked text, which names the same day as the matched row.
                        dateRowDates.add(pickedDate); // Use the picked date
                        dateRowPdfLinks.add(pdfLinks.get(j));
                        dateRowGuIds.add(guId.get(j));

                        // Extract the lottery draw number if applicable
                        String lotteryNameDraw = allLotteryNames.get(j);
                        // Takes the text between the first "(" and the first ")", so
                        // "Alpha\n(AB-12)" gives "AB-12", the same form lotteryRowDraws uses.
                        if (lotteryNameDraw.contains("(") && lotteryNameDraw.contains(")")) {
                            String drawCode = lotteryNameDraw.substring(
                                    lotteryNameDraw.indexOf("(") + 1,
                                    lotteryNameDraw.indexOf(")")
                            );
                            dateRowDraws.add(drawCode);
                        }

                        Log.d("flotterydrawWithin", dateRowDraws.toString());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            Log.d("dateRowDraws", dateRowDraws.toString());
        }

        // Log adapter data for debugging
        Log.d("AdapterData", "dateRowNames: " + dateRowNames.toString());
        Log.d("AdapterData", "dateRowDates: " + dateRowDates.toString());

        if (!dateRowNames.isEmpty()) {
            Log.d("flotterynameslist3empt", "get into the not empty fn of lottery name3");

            // Split lottery name and draw if needed
            String[] lotteryParts = dateRowNames.get(0).split("\\(");
            if (lotteryParts.length == 2) {
                Log.d("partlength", "part length");
                String lotteryNameText = lotteryParts[0].trim();
                String lotteryDrawText = lotteryParts[1].replace(")", "").trim();

                Log.d("lotteryNumberButton", "lotteryNumberButton is: " + lotteryNumberButton);
                Log.d("drawButton", "drawButton is: " + drawButton);

                // Check if UI elements are set
                if (lotteryNumberButton != null || drawButton != null) {
                    Log.d("nameDrawNull", "NameDraw null or not");
                    String shownLotteryName = lotteryNumberButton.getText().toString();
                    String shownDraw = drawButton.getText().toString();

                    // Only the first match is checked; when its lottery differs from the label,
                    // the label becomes "Lottery", which blocks the Draw button until a lottery is
                    // picked again.
                    if (!shownLotteryName.equals(lotteryNameText)) {
                        Log.d("name equals", "Name text equal or not");
                        lotteryNumberButton.setText("Lottery");
                    }

                    if (!shownDraw.equals(lotteryDrawText)) {
                        Log.d("draw equal", "draw text equal or not");
                        drawButton.setText("Draw");
                    }
                }
            }
        }

        // Update RecyclerView with filtered data
        if (!dateRowNames.isEmpty() && !dateRowDates.isEmpty()) {
            // Copies are passed so that the next date pick can clear the dateRow lists without
            // changing what the adapter shows; with no match the previous rows stay and a toast
            // appears.
            adapter.updateData(new ArrayList<>(dateRowNames), new ArrayList<>(dateRowDates), new ArrayList<>(dateRowPdfLinks), new ArrayList<>(dateRowGuIds));
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
        }

        // Update 'More' button visibility based on data size
        moreButton.setVisibility(dateRowNames.size() < batchSize ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends a "search filter" request that adds lottery_name, draw and draw_date only when the
     * matching argument is not null; the reply is logged and the progress bar hidden, and nothing
     * is parsed from it.
     */
    private void searchFilter(String lotteryName, String draw, String drawDate) {
        Log.d("SearchResult", "Fetching prize search with parameters: " +
                "lotteryName = " + lotteryName + ", " +
                "draw = " + draw + ", " +
                "drawDate = " + drawDate);

        requestQueue = Volley.newRequestQueue(this);
        memberKey = sharedPreferences.getString("memberkey", "Error");
        deviceUuid = sharedPreferences.getString("uuid", "Error");
        initHash = sharedPreferences.getString("inithash", "Error");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", deviceUuid);
            jsonObject.put("hash", initHash);
            jsonObject.put("parameter", "search filter");

            if (lotteryName != null) {
                jsonObject.put("lottery_name", lotteryName);
            }

            if (draw != null) {
                jsonObject.put("draw", draw);
            }

            if (drawDate != null) {
                jsonObject.put("draw_date", drawDate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            byte[] iv = init_iv.getBytes();
            byte[] key = memberKey.getBytes();
            byte[] requestData = String.valueOf(jsonObject).getBytes();
            byte[] encrypted = AESEnDecryption.encrypt(iv, key, requestData);
            // Overwrites the shared encryptedInput that getParams reads.
            encryptedInput = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_STRING,
                response -> {
                    showProgressBar(false);
                    Log.e("Response Full filter", response);
                },
                error -> {
                    Log.e("ErrorResponse", error.toString());
                    showProgressBar(false);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", encryptedInput);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     * Shows a spinner-style date dialog, set to today, with the calendar view turned off; the
     * chosen date only appears in a toast as day/month/year without padding, for example "5/3/Y".
     */
    private void showDatePickerDialog() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String selectedDate = dayOfMonth + "/" + (month + 1) + "/" + year;
                        Toast.makeText(ResultActivity.this, "Selected Date: " + selectedDate, Toast.LENGTH_SHORT).show();
                    }
                }, year, month, day);

        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        datePickerDialog.show();
    }

    /**
     * Fills the sublists with every row at once in mode 1, taking dates from the date-sorted copy;
     * More is hidden because nothing is held back.
     */
    private void sortByDate() {
        // Set the More mode first
        moreMode = 1;

        // Show progress bar while sorting
        progressBar.setVisibility(View.VISIBLE);

        // Clear current lists
        lotteryNamesSublist.clear();
        // The sublists are emptied in place, so the adapter that holds them sees an empty list
        // when notified next.
        drawDatesFormattedSublist.clear();
        pdfLinksSublist.clear();
        guIdSublist.clear();

        adapter.notifyDataSetChanged();
        moreButton.setVisibility(View.GONE);

        // Sort the duplicate date list
        Collections.sort(duplicateLotteryDates, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Each comparison parses both texts as dd-MM-yyyy and orders them oldest first.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                try {
                    Date date1 = sdf.parse(o1);
                    Date date2 = sdf.parse(o2);
                    return date1.compareTo(date2);
                } catch (ParseException e) {
                    // A date that does not parse aborts the whole sort with a RuntimeException on
                    // the main thread.
                    throw new RuntimeException(e);
                }
            }
        });

        // The loop runs over every parsed row, not only one batch.
        int adapterSize = duplicateLotteryNames.size();

        // Only the dates come from the sorted list; the other fields keep their original order
        for (int i = 0; i < adapterSize; i++) {
            lotteryNamesSublist.add(lotteryNames.get(i));
            drawDatesFormattedSublist.add(duplicateLotteryDates.get(i));
            pdfLinksSublist.add(pdfLinks.get(i));
            guIdSublist.add(guId.get(i));
        }

        progressBar.setVisibility(View.GONE);

        // Notify the adapter to update the RecyclerView
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the sublists with every row at once in mode 2, with names from the copy sorted
     * case-insensitively.
     */
    private void sortByName() {
        // Set the More mode first
        moreMode = 2;

        // Show progress bar while sorting
        progressBar.setVisibility(View.VISIBLE);

        // Clear current lists
        lotteryNamesSublist.clear();
        drawDatesFormattedSublist.clear();
        pdfLinksSublist.clear();
        guIdSublist.clear();

        adapter.notifyDataSetChanged();
        moreButton.setVisibility(View.GONE);

        // Sort duplicateLotteryNames alphabetically
        Collections.sort(duplicateLotteryNames, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Names include their "(abbr-num)" suffix, so equal names are ordered by the
                // suffix as text; "Alpha\n(AB-12)" sorts before "Alpha\n(AB-9)" because '1' comes
                // before '9'.
                return o1.compareToIgnoreCase(o2); // This sorts the names alphabetically, case-insensitive
            }
        });

        int adapterSize = duplicateLotteryNames.size(); // Total size of the sorted lists
        Log.e("duplicateLotteryNames", String.valueOf(duplicateLotteryNames));
        Log.e("drawDatesFormatted", String.valueOf(drawDatesFormatted));
        Log.e("adapterSizeFiltered", String.valueOf(adapterSize));

        // Loop through all elements and add to the sublist
        for (int i = 0; i < adapterSize; i++) {
            Log.e("duplicateLotteryNamesLo", duplicateLotteryNames.get(i));
            Log.e("drawDatesFormattedLoop", drawDatesFormatted.get(i));

            // Only the names come from the sorted copy; dates, links and ids are read at the same
            // index from the master lists.
            lotteryNamesSublist.add(duplicateLotteryNames.get(i));
            drawDatesFormattedSublist.add(drawDatesFormatted.get(i));
            pdfLinksSublist.add(pdfLinks.get(i));
            guIdSublist.add(guId.get(i));
        }
        Log.e("lotteryNamesSublist", String.valueOf(lotteryNamesSublist));
        Log.e("lotteryNamesSublistSize", String.valueOf(lotteryNamesSublist.size()));
        Log.e("drawDatesSublistSize", String.valueOf(drawDatesFormattedSublist.size()));
        Log.e("pdfLinksSublistSize", String.valueOf(pdfLinksSublist.size()));
        Log.e("guIdSublistSize", String.valueOf(guIdSublist.size()));

        // Notify adapter of the data change
        adapter.notifyDataSetChanged();

        // Hide the progress bar after sorting is complete
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Appends the next batch from the source chosen by moreMode, hides More when that source is
     * used up, reports progress in a toast, and then re-applies the last sort menu choice to the
     * adapter.
     */
    private void loadMore() {
        // Log the current state of data
        Log.d("hooi","hiii");
        Log.d("MoreData", "Lottery size: " + lotteryNames.size());

        // Show progress bar while loading more data
        progressBar.setVisibility(View.VISIBLE);

        // Check which More mode is set
        if (moreMode == 1) {
            // Mode 1 continues from shownCount, taking dates from the date-sorted copy and the
            // other fields from the master lists.
            Log.d("duplicateLotteryDates", duplicateLotteryDates.toString());
            Log.d("duplicateLotteryDatesS", String.valueOf(duplicateLotteryDates.size()));

            // Load more from sorted date lists
            int nextIndex = Math.min(shownCount + batchSize, duplicateLotteryDates.size());
            Log.d("endIndex1", String.valueOf(nextIndex));
            // With shownCount 30 and 75 rows the end index is 60, so rows 30 to 59 are appended;
            // the next tap adds 60 to 74.
            for (int i = shownCount; i < nextIndex; i++) {
                lotteryNamesSublist.add(lotteryNames.get(i));
                drawDatesFormattedSublist.add(duplicateLotteryDates.get(i));
                pdfLinksSublist.add(pdfLinks.get(i));
                guIdSublist.add(guId.get(i));
            }

            Log.d("lotteryNamesSublist", lotteryNamesSublist.toString());
            Log.d("lotteryNamesSublist", lotteryNamesSublist.toString());
            Log.d("lotteryNamesSublist", lotteryNamesSublist.toString());

            shownCount = nextIndex;
            adapter.notifyDataSetChanged();
            // More hides once every master row is shown, which happens exactly when shownCount
            // reaches the row count.
            if (shownCount == lotteryNames.size()) {
                moreButton.setVisibility(View.GONE);
            }
            // The size and " items" are joined before String.valueOf, so the toast reads, for
            // example, "Loading 60 of 75 items".
            Toast.makeText(ResultActivity.this, "Loading " + String.valueOf(shownCount) + " of " + String.valueOf(lotteryNames.size() + " items"), Toast.LENGTH_LONG).show();
        }
        else if (moreMode == 2) {
            // Mode 2 continues from shownCount, taking names from the name-sorted copy.
            Log.d("2duplicateLotteryDates", duplicateLotteryDates.toString());
            Log.d("2duplicateLotteryDatesS", String.valueOf(duplicateLotteryDates.size()));

            // Load more from sorted name lists
            int endIndex = Math.min(shownCount + batchSize, duplicateLotteryNames.size());
            Log.d("2endIndex", String.valueOf(endIndex));
            for (int i = shownCount; i < endIndex; i++) {
                lotteryNamesSublist.add(duplicateLotteryNames.get(i));
                drawDatesFormattedSublist.add(drawDatesFormatted.get(i));
                pdfLinksSublist.add(pdfLinks.get(i));
                guIdSublist.add(guId.get(i));
            }
            Log.d("2lotteryNamesSublist", lotteryNamesSublist.toString());

            shownCount = endIndex;
            Toast.makeText(ResultActivity.this, "Loading " + String.valueOf(shownCount) + " of " + String.valueOf(lotteryNames.size() + " items"), Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
            if (shownCount == lotteryNames.size()) {
                moreButton.setVisibility(View.GONE);
            }
        }
        else if (moreMode==3){

            // Mode 3 pages through the rows of the lottery picked in the name list, using
            // loadedItems instead of shownCount.
            Log.d("flag3","into flag 3");
            int endIndex = Math.min(loadedItems + batchSize, lotteryRowNames.size());
            // Slices are copied since subList views would break once the lotteryRow lists are
            // cleared on the next pick.
            ArrayList<String> slicedLotteryNames = new ArrayList<>(lotteryRowNames.subList(loadedItems, endIndex));
            ArrayList<String> slicedDrawDates = new ArrayList<>(lotteryRowDates.subList(loadedItems, endIndex));
            ArrayList<String> slicedPdfLinks = new ArrayList<>(lotteryRowPdfLinks.subList(loadedItems, endIndex));
            ArrayList<String> slicedGuIds = new ArrayList<>(lotteryRowGuIds.subList(loadedItems, endIndex));
            // appendData adds the slice after the rows already shown rather than replacing them.
            adapter.appendData(slicedLotteryNames, slicedDrawDates, slicedPdfLinks, slicedGuIds);
            loadedItems = endIndex;

            // With 75 rows, loadedItems goes from 30 to 60 to 75, and More hides at the last step.
            if (loadedItems >= lotteryRowNames.size()) {
                moreButton.setVisibility(View.GONE);
            } else {
                moreButton.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
            Toast.makeText(ResultActivity.this, "Loaded " + loadedItems + " of " + lotteryRowNames.size() + " items", Toast.LENGTH_LONG).show();

        }
        else {
            // Any other mode pages through the master lists in response order, the same order
            // parseJsonResponse used for the first batch.
            Log.d("MoreData", "shownCount: " + shownCount);
            Log.d("MoreData", "batchSize: " + batchSize);
            Log.d("MoreData", "lottery_size: " + lotteryNames.size());

            // Load more for "More" button without sorting
            int endIndex = Math.min(shownCount + batchSize, lotteryNames.size());

            Log.d("MoreData", "endIndex: " + endIndex);
            for (int i = shownCount; i < endIndex; i++) {
                lotteryNamesSublist.add(lotteryNames.get(i));
                drawDatesFormattedSublist.add(drawDatesFormatted.get(i));
                pdfLinksSublist.add(pdfLinks.get(i));
                guIdSublist.add(guId.get(i));
            }
            Log.d("3lotteryNamesSublist", lotteryNamesSublist.toString());
            Log.d("3lotteryNamesSublist", lotteryNamesSublist.toString());

            shownCount = endIndex;
            adapter.notifyDataSetChanged();
            Toast.makeText(ResultActivity.this, "Loading " + String.valueOf(shownCount) + " of " + String.valueOf(lotteryNames.size() + " items"), Toast.LENGTH_LONG).show();
            if (shownCount == lotteryNames.size()) {
                moreButton.setVisibility(View.GONE);
            }
        }

        // Rows added by More take the order the sort menu chose
        if ("Sort by Date".equals(sortChoice)) {
            // The adapter's sort is applied after each append, so newly loaded rows are ordered
            // together with those already shown.
            adapter.sortByDate();
        } else if ("Sort by Name".equals(sortChoice)) {
            adapter.sortByName();
        }

        // Hide progress bar after data is added
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Keeps only rows dated no later than now and orders them newest first, rewriting the four
     * lists passed in and the lotteryRowDraws field in place; that field must be index-aligned
     * with the passed date list on entry.
     */
    private void sortDataFromToday(List<String> lotteryRowNames, List<String> lotteryRowDates, List<String> lotteryRowPdfLinks, List<String> lotteryRowGuIds) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // A parsed dd-MM-yyyy date falls at midnight, so a draw dated today is earlier than now
        // and is kept.
        Date today = new Date(); // Get today's date

        // List to store the filtered data with their corresponding dates
        List<Pair<Date, Integer>> indexedDates = new ArrayList<>();

        // Filter out all dates that are after today
        for (int i = 0; i < lotteryRowDates.size(); i++) {
            try {
                // A row whose date does not parse is left out, along with its entries in every
                // list.
                Date drawDate = sdf.parse(lotteryRowDates.get(i));
                if (drawDate != null && drawDate.compareTo(today) <= 0) { // Only add if draw date is today or before
                    // The original index travels with each date, so the other lists can be
                    // reordered to match.
                    indexedDates.add(new Pair<>(drawDate, i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Sort the filtered dates from latest to oldest
        Collections.sort(indexedDates, (o1, o2) -> o2.first.compareTo(o1.first));

        // Create sorted lists for each of the filtered data
        List<String> sortedLotteryNames = new ArrayList<>();
        List<String> sortedDrawDates = new ArrayList<>();
        List<String> sortedPdfLinks = new ArrayList<>();
        List<String> sortedGuIds = new ArrayList<>();
        List<String> sortedDraws = new ArrayList<>();

        // Rearrange the filtered data based on sorted dates
        for (Pair<Date, Integer> pair : indexedDates) {
            // Collections.sort is stable, so rows sharing a date keep their previous relative
            // order.
            int index = pair.second;
            sortedLotteryNames.add(lotteryRowNames.get(index));
            sortedDrawDates.add(lotteryRowDates.get(index));
            sortedPdfLinks.add(lotteryRowPdfLinks.get(index));
            sortedGuIds.add(lotteryRowGuIds.get(index));
            sortedDraws.add(lotteryRowDraws.get(index));
        }

        // Update the lists with filtered and sorted data
        lotteryRowNames.clear();
        // The lists are cleared and refilled in place, so the caller's references stay valid and
        // see the new order.
        lotteryRowDates.clear();
        lotteryRowPdfLinks.clear();
        lotteryRowGuIds.clear();

        lotteryRowNames.addAll(sortedLotteryNames);
        lotteryRowDates.addAll(sortedDrawDates);
        lotteryRowPdfLinks.addAll(sortedPdfLinks);
        lotteryRowGuIds.addAll(sortedGuIds);
        // lotteryRowDraws is rewritten here even though it is not a parameter, keeping draw codes
        // aligned with the reordered rows.
        lotteryRowDraws.clear();
        lotteryRowDraws.addAll(sortedDraws);
    }

    /**
     * Replaces the results with a copy of lotteryRow rows from startIndex up to, not including,
     * endIndex; subList throws when endIndex exceeds the size or precedes startIndex.
     */
    private void updateAdapterWithBatch(int startIndex, int endIndex) {
        ArrayList<String> slicedLotteryNames = new ArrayList<>(lotteryRowNames.subList(startIndex, endIndex));
        ArrayList<String> slicedDrawDates = new ArrayList<>(lotteryRowDates.subList(startIndex, endIndex));
        ArrayList<String> slicedPdfLinks = new ArrayList<>(lotteryRowPdfLinks.subList(startIndex, endIndex));
        ArrayList<String> slicedGuIds = new ArrayList<>(lotteryRowGuIds.subList(startIndex, endIndex));

        adapter.updateData(slicedLotteryNames, slicedDrawDates, slicedPdfLinks, slicedGuIds);
        adapter.notifyDataSetChanged();
    }


    /**
     * Filters the lottery-name picker two ways: on the keyboard's Next action or an Enter
     * key-down, using trimmed text and then closing the keyboard, and on every text change, using
     * the text as typed.
     */
    private void setupSearchFunctionality() {
        searchLotteryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action, so the keyboard does not also move focus.
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Get the text from the search EditText
                    String searchText = searchLotteryEditText.getText().toString().trim();

                    // Call filterSearch method
                    filterSearch(searchText);

                    // Hide the soft keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(searchLotteryEditText.getWindowToken(), 0);
                    }

                    // Indicate that the action is handled
                    return true;
                }
                return false; // Return false for other actions
            }
        });

        // Add TextWatcher to filter as user types
        searchLotteryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The typed text is not trimmed here, so a leading space changes which names
                // match.
                filterSearch(s.toString()); // Call filter method on text change
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Filters the name picker by case-insensitive prefix, so "al" matches "Alpha" but not "Salt",
     * while empty text restores every name; dates, links and ids are copied from the master lists
     * at the same index as each name.
     */
    private void filterSearch(String searchText) {
        // Create lists for filtered data
        List<String> filteredNames = new ArrayList<>();
        List<String> filteredDrawDates = new ArrayList<>();
        List<String> filteredPdfLinks = new ArrayList<>();
        List<String> filteredGuIds = new ArrayList<>();

        // Filter data based on the search text
        Log.d("OriginalNames", namesAdapter.getOriginalNames().toString());
        // Empty text restores every original name together with all master dates, links and ids.
        if (searchText.isEmpty()) {
            // If search text is empty, show all data
            filteredNames.addAll(namesAdapter.getOriginalNames());
            filteredDrawDates.addAll(drawDatesFormatted);
            filteredPdfLinks.addAll(pdfLinks);
            filteredGuIds.addAll(guId);
        } else {
            for (int i = 0; i < namesAdapter.getOriginalNames().size(); i++) {
                String orgName = namesAdapter.getOriginalNames().get(i);
                // Both sides are lowercased, making the prefix test case-insensitive.
                if (orgName.toLowerCase().startsWith(searchText.toLowerCase())) {
                    Log.d("orgName", orgName);
                    filteredNames.add(orgName);
                    filteredDrawDates.add(drawDatesFormatted.get(i));
                    filteredPdfLinks.add(pdfLinks.get(i));
                    filteredGuIds.add(guId.get(i));
                }
            }
        }

        // Log the filtered names list
        Log.d("filteredNamesList", filteredNames.toString());

        // Update the adapter with filtered data
        namesAdapter.updateData(filteredNames, filteredDrawDates, filteredPdfLinks, filteredGuIds);
        // An empty result shows the empty-message view and a toast that is cancelled after one
        // second.
        namesAdapter.notifyDataSetChanged(); // Notify the adapter of data change

        // Show/hide empty message based on whether there are results
        if (filteredNames.isEmpty()) {
            emptyMessage.setVisibility(View.VISIBLE);
            Toast toast;
            toast = Toast.makeText(ResultActivity.this, "No matches found", Toast.LENGTH_SHORT);
            toast.show();
            new Handler().postDelayed(toast::cancel, 1000);
        } else {

            emptyMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the text before the first "(" trimmed, so "Alpha\n(AB-12)" gives "Alpha"; a name
     * with no "(" is only trimmed.
     */
    private String getBaseLotteryName(String lotteryName) {
        Log.d("BaseNameExtraction", "Extracting base name from: " + lotteryName);
        int parenthesisIndex = lotteryName.indexOf("(");
        if (parenthesisIndex != -1) {
            return lotteryName.substring(0, parenthesisIndex).trim();
        }
        return lotteryName.trim();
    }

    /**
     * Makes the progress bar and the results list mutually exclusive, checking each for null and
     * logging when one is missing.
     */
    private void showProgressBar(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            Log.e("ResultActivity", "ProgressBar is null");
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        } else {
            Log.e("ResultActivity", "RecyclerView is null");
        }
    }

    /**
     * When the navigation menu is open, Back fades it out over 500 ms instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (menuNavigation.getVisibility() == View.VISIBLE) {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(500);
            // setFillAfter keeps the menu transparent after the fade, until the delayed task hides
            // it.
            fadeOut.setFillAfter(true);
            menuNavigation.startAnimation(fadeOut);

            // Hide navigation menu after animation completes
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after the same 500 ms as the fade and hides the menu and the two views
                    // drawn above it.
                    menuNavigation.setVisibility(View.GONE);
                    abovenav.setVisibility(View.GONE);
                    cardnav.setVisibility(View.GONE);
                }
            }, 500); // Animation duration
        } else {
            // With the menu closed, Back gets the default behaviour.
            super.onBackPressed();
        }
    }


}
