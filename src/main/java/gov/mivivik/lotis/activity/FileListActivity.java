/*
 * Lists downloaded result files and lets the user filter them by text or by a picked date.
 * getDownloadedFiles reads a JSON map of file names to result dates from SharedPreferences, keeps
 * only the names whose file still exists in internal storage, and sorts them newest first.
 * onCreate passes that list to FilesAdapter. The search field and the date picker each call
 * adapter.filterList with one criterion and an empty other, so only one filter applies at a time.
 * When the list is empty at start, or becomes empty later, the list and the search bar are hidden
 * and an empty message is shown.
 */
package gov.mivivik.lotis.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.pojo.FileData;
import gov.mivivik.lotis.pojo.FilesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setupCommonUI and openLocalPdf are not declared here, so they are inherited from
 * CommonUIActivity or its ancestors.
 */
public class FileListActivity extends CommonUIActivity {

    RecyclerView recyclerView;
    FilesAdapter adapter;
    RelativeLayout searchBars;
    TextView emptyView;
    EditText searchEditText;
    private RelativeLayout mainrel, menuNavigation,relativeLayoutmenu;
    private CardView cardnav;
    private ImageView abovenav;
    private ImageView hamburgimg;
    ImageView calendarIcon;

    /**
     * setContentView must run before the findViewById calls, because they look up views in this
     * layout. The adapter and all listeners are created only when the list is non-empty, so on the
     * empty path adapter stays null and the search controls are hidden.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);


        setupCommonUI();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchEditText = findViewById(R.id.searchLotteryName);
        calendarIcon = findViewById(R.id.calendar_icon);
        searchBars = findViewById(R.id.search_bars);
        emptyView = findViewById(R.id.emptyView);


        List<FileData> fileList = getDownloadedFiles();


        if (fileList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            searchBars.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {

            // Clicking an entry passes that entry's file name to the inherited openLocalPdf.
            adapter = new FilesAdapter(this, fileList, file -> openLocalPdf(file.getFileName()));
            recyclerView.setAdapter(adapter);

            adapter.setOnFileListChangedListener(new FilesAdapter.OnFileListChangedListener() {
                @Override
                public void onFileListChanged(int size) {
                    // Only the drop to zero is handled here. Nothing in this listener shows the
                    // list again after it has been hidden.
                    if (size == 0) {
                        // No files left, hide recyclerView and show empty message
                        recyclerView.setVisibility(View.GONE);
                        searchBars.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });



            // All three views are set explicitly, so the populated state does not depend on the
            // visibility defaults in the layout.
            searchBars.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);


            final String[] selectedDate = {""};

            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    selectedDate[0] = "";

                    // Typing always passes an empty date, so any date filter is dropped and the
                    // text and date filters never combine.
                    adapter.filterList(s.toString(), "");
                }
            });

            calendarIcon.setOnClickListener(view -> {

                // Hides the keyboard before the dialog opens. getCurrentFocus can return null when
                // no view has focus, which is why it is checked.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                View currentFocus = getCurrentFocus();
                if (imm != null && currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

                // The picker opens on the current date of the device's default calendar.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        this,
                        (view1, year, month, dayOfMonth) -> {
                            // DatePickerDialog months are zero-based, hence month + 1. Day and
                            // month are padded to two digits and the year to four, so day 7 with
                            // month index 0 gives "07-01-" followed by the four-digit year.
                            String formattedDate = String.format(Locale.getDefault(), "%02d-%02d-%04d", dayOfMonth, month + 1, year);
                            // The text must be cleared first. setText fires afterTextChanged,
                            // which applies an empty filter, and the date filter on the following
                            // lines then replaces it. In the reverse order, the text watcher would
                            // wipe out the date filter.
                            searchEditText.setText("");
                            selectedDate[0] = formattedDate;

                            adapter.filterList("", formattedDate);
                            selectedDate[0] = "";
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.show();
            });
        }
    }


    private List<FileData> getDownloadedFiles() {
        // FileMap must be a JSON object whose keys are file names and whose values are result-date
        // strings. When nothing is stored, the "{}" default produces an empty list.
        SharedPreferences prefs = getSharedPreferences("DownloadedFiles", MODE_PRIVATE);
        String json = prefs.getString("FileMap", "{}");

        List<FileData> fileList = new ArrayList<>();
        File dir = getFilesDir();

        try {
            JSONObject fileMap = new JSONObject(json);
            Log.d("FileListActivity", "SharedPreferences FileMap entries: " + fileMap.length());

            Iterator<String> keys = fileMap.keys();
            while (keys.hasNext()) {
                String fileName = keys.next();
                String resultDate = fileMap.getString(fileName);

                Log.d("FileListActivity", "Checking: " + fileName + " \u2192 " + resultDate);

                // Only entries whose file is still in internal storage are listed. Missing files
                // are logged and skipped but stay in the preferences.
                File localFile = new File(dir, fileName);
                if (localFile.exists()) {
                    Log.d("FileListActivity", "\u2714 File exists in internal storage: " + localFile.getAbsolutePath());

                    // Add full FileData object with date if available
                    fileList.add(new FileData(fileName, null, null ,resultDate));
                } else {
                    Log.w("FileListActivity", "\u2718 File NOT found in internal storage: " + localFile.getAbsolutePath());
                }
            }

        } catch (JSONException e) {
            // A parse failure ends the loop early. Whatever was collected before it is still
            // sorted and returned.
            Log.e("FileListActivity", "Error parsing SharedPreferences JSON", e);
        }

        Log.d("FileListActivity", "Total valid FileData items collected: " + fileList.size());

        // Sort by draw date descending (latest first)
        Collections.sort(fileList, new Comparator<FileData>() {
            @Override
            public int compare(FileData file1, FileData file2) {
                // Null items, and items whose getDrawDateAsDate returns null, sort last. The rest
                // are ordered with the later date first: if date1 is later, date2.compareTo(date1)
                // is negative and file1 comes first.
                if (file1 == null && file2 == null) return 0;
                if (file1 == null) return 1;
                if (file2 == null) return -1;

                Date date1 = file1.getDrawDateAsDate();
                Date date2 = file2.getDrawDateAsDate();

                if (date1 == null && date2 == null) return 0;
                if (date1 == null) return 1;
                if (date2 == null) return -1;

                return date2.compareTo(date1); // descending
            }
        });

        return fileList;
    }


 }
