/*
 * Shows downloaded result files in a RecyclerView. Each row shows the lottery name and draw date
 * that FileData parsed from the file name, plus an image picked from the base lottery name.
 * fileDataList is what the adapter binds and counts; filterList replaces it with a new list built
 * from originalList. The delete path removes a file from both lists, from the app's files
 * directory and from the "FileMap" JSON in SharedPreferences. Row taps go to OnFileClickListener,
 * the action button opens a delete confirmation, and a completed delete reports the remaining
 * total to OnFileListChangedListener.
 */
package gov.mivivik.lotis.pojo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.mivivik.lotis.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fileDataList is what is shown. originalList holds every file, from construction and added
 * later, less those deleted, and every filterList call starts from it.
 */
public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ViewHolder> {
    private Context context;
    /**
     * This starts as the caller's own list object, so addFile and updateFile change the caller's
     * list until the first filterList call assigns a new one.
     */
    private List<FileData> fileDataList;
    private OnFileClickListener fileClickListener;
    private OnFileListChangedListener fileListChangedListener;
    /**
     * Only updateAdapterWithNewFile adds to this list, and only the two remove paths take entries
     * out. addFile and updateFile change fileDataList alone, while filterList always rebuilds from
     * this list.
     */
    private List<FileData> originalList;
    /**
     * These are overwritten on every bind, so they only hold the values of the most recently bound
     * row.
     */
    String formattedLotteryName;
    String formattedDrawDate;


    public FilesAdapter(Context context, List<FileData> fileDataList, OnFileClickListener fileClickListener) {
        this.context = context;
        this.fileDataList = fileDataList;
        this.originalList = new ArrayList<>(fileDataList);
        this.fileClickListener = fileClickListener;

    }

    @NonNull
    @Override
    public FilesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloaded_file_list, parent, false);
        return new FilesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilesAdapter.ViewHolder holder, int position) {
        if (fileDataList != null && !fileDataList.isEmpty()) {
            FileData fileData = fileDataList.get(position);
            formattedLotteryName = fileData.getFormattedLotteryName();
            formattedDrawDate = fileData.getDrawDate();
            int imageResId = getImageResource(formattedLotteryName, formattedDrawDate);

            holder.lotteryNoTextView.setText(formattedLotteryName);
            holder.drawDateTextView.setText(formattedDrawDate);
            holder.lotteryImage.setImageResource(imageResId);

            // The lambda captures this row's FileData, so a tap reports the item bound at that
            // time even if fileDataList is replaced later.
            holder.itemView.setOnClickListener(v -> {
                // Apply fade animation
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);  // Fade from 0.3 to 1.0
                alphaAnimation.setDuration(200);  // Duration 200ms
                alphaAnimation.setRepeatCount(0); // No repeat
                alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
                v.startAnimation(alphaAnimation);

                // Trigger the file click listener
                if (fileClickListener != null) {
                    fileClickListener.onFileClick(fileData); // Pass the selected file data
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return fileDataList != null ? fileDataList.size() : 0;
    }

    /**
     * Name matching is a case-insensitive substring test; date matching is exact string equality
     * with FileData's dd-MM-yyyy text. Name matches win, and a given date narrows them; if
     * narrowing leaves none, the name matches stay and a toast appears. With no name match, date
     * matches are shown even when a name was typed: name "xyz" with date "05-01-2025" shows every
     * file of that date. With no match at all, the full list comes back after a toast.
     */
    public void filterList(String lotteryName, String drawDate) {
        // A value that is blank after trimming counts as no filter, so "  " behaves like null.
        boolean isLotteryEmpty = (lotteryName == null || lotteryName.trim().isEmpty());
        boolean isDateEmpty = (drawDate == null || drawDate.trim().isEmpty());

        if (isLotteryEmpty && isDateEmpty) {
            // If both filters are empty, show the original full list
            fileDataList = new ArrayList<>(originalList);
            notifyDataSetChanged();
            return;
        }

        // Create separate filtered lists
        List<FileData> lotteryMatchedFiles = new ArrayList<>();
        List<FileData> dateMatchedFiles = new ArrayList<>();

        // Iterate through all files to find matches
        for (FileData file : originalList) {
            // Find files matching lottery name
            if (!isLotteryEmpty && file.getFormattedLotteryName() != null &&
                    file.getFormattedLotteryName().toLowerCase().contains(lotteryName.toLowerCase())) {
                lotteryMatchedFiles.add(file);
            }

            // Find files matching date
            if (!isDateEmpty && file.getDrawDate() != null && file.getDrawDate().equals(drawDate)) {
                dateMatchedFiles.add(file);
            }
        }

        // Strategy for filtering
        if (!lotteryMatchedFiles.isEmpty()) {
            if (!lotteryMatchedFiles.isEmpty() && !isDateEmpty) {
                // If both lottery and date are provided
                // First, filter lottery matches to find those that match the date
                List<FileData> intersectionFiles = new ArrayList<>();
                for (FileData file : lotteryMatchedFiles) {
                    // getDrawDate is never null here, because FileData always assigns it and falls
                    // back to "Unknown Date".
                    if (file.getDrawDate().equals(drawDate)) {
                        intersectionFiles.add(file);
                    }
                }

                if (!intersectionFiles.isEmpty()) {
                    // Found files that match both criteria
                    fileDataList = intersectionFiles;
                } else {
                    // No files match both lottery and date
                    // Show files matching the lottery name and notify about date mismatch
                    final Toast dateToast =Toast.makeText(context,
                            "No files found for selected date",
                            Toast.LENGTH_SHORT);
                        dateToast.show();
                    // new Handler() binds to the calling thread's Looper, so filterList must run
                    // on a thread that has one, such as the main thread. The cancel cuts the toast
                    // to about one second.
                    new Handler().postDelayed(dateToast::cancel, 1000);
                    fileDataList = lotteryMatchedFiles;
                }
            } else if (!lotteryMatchedFiles.isEmpty()) {
                // Only lottery matches found
                fileDataList = lotteryMatchedFiles;
            }
        } else if (!dateMatchedFiles.isEmpty()) {
            // Only date matches found
            Toast.makeText(context,
                    "Showing files for date: " + drawDate,
                    Toast.LENGTH_SHORT).show();
            fileDataList = dateMatchedFiles;
        } else {
            // No matches found at all
            final Toast notFoundToast =Toast.makeText(context,
                    "No files found",
                    Toast.LENGTH_SHORT);
                        notFoundToast.show();
                    new Handler().postDelayed(notFoundToast::cancel, 1000);
            // This is a copy, not originalList itself. The delete paths remove from originalList
            // and then from fileDataList, and if both names pointed at one list, two entries would
            // be taken out.
            fileDataList = new ArrayList<>(originalList);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends to fileDataList only and signals a single insertion at the end. originalList does
     * not get the file, so the next filterList call leaves it out.
     */
    public void addFile(FileData file) {
        fileDataList.add(file);
        notifyItemInserted(fileDataList.size() - 1);
    }

    /**
     * Removes the shown row and the first entry of originalList equal to it. FileData does not
     * override equals, so that entry is the same object. No file, preference or listener is
     * touched here, unlike in the dialog delete.
     */
    public void removeFile(int position) {
        if (position >= 0 && position < fileDataList.size()) {
            originalList.remove(fileDataList.get(position));
            fileDataList.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Replaces the row in fileDataList only, so originalList keeps the old object, and filterList
     * would bring the old object back.
     */
    public void updateFile(int position, FileData newData) {
        if (position >= 0 && position < fileDataList.size()) {
            fileDataList.set(position, newData);
            notifyItemChanged(position);
        }
    }

    /**
     * Adds the new file to both lists so it survives later filterList calls, then redraws
     * everything with notifyDataSetChanged.
     */
    public void updateAdapterWithNewFile(String fileName, String pdfLink) {
        if (fileDataList == null) {
            fileDataList = new ArrayList<>();
        }

        // FileData parses the lottery name and draw date from fileName itself, so the two nulls
        // are never read.
        FileData newFileData = new FileData(fileName, null, null, pdfLink);
        fileDataList.add(newFileData);
        originalList.add(newFileData);

        notifyDataSetChanged();  // Notify the RecyclerView to refresh the UI
    }

    public interface OnFileListChangedListener {
        void onFileListChanged(int size);
    }
    public interface OnFileClickListener {
        void onFileClick(FileData file);
    }

    /**
     * The holder is an inner class, not static, because its delete button uses the adapter's
     * fileDataList, context and deleteFileFromStorageAndList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView lotteryNoTextView, drawDateTextView;
        ImageView lotteryImage;
        Button actionButton;
        LinearLayout layoutClick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lotteryNoTextView = itemView.findViewById(R.id.lottery_draw_no_data);
            drawDateTextView = itemView.findViewById(R.id.draw_date_data);
            lotteryImage = itemView.findViewById(R.id.lottery_image);
            layoutClick = itemView.findViewById(R.id.downloaded_files);
            actionButton = itemView.findViewById(R.id.action_button);
            actionButton.setOnClickListener(v -> {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);  // Fade from 0.3 to 1.0
                alphaAnimation.setDuration(200);
                alphaAnimation.setRepeatCount(0);
                alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
                v.startAnimation(alphaAnimation);


                // The position is read at click time because the row may have moved since binding.
                // NO_POSITION means the row is being removed or is not laid out yet.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    FileData file = fileDataList.get(position);
                    // Both values are captured before the dialog opens, and the Yes handler
                    // deletes by this name and this position.
                    String fileName = file.getFileName();

                    // Styled title TextView
                    TextView title = new TextView(context);
                    title.setText("Delete Confirmation");
                    title.setTextSize(20);
                    title.setTypeface(null, Typeface.BOLD);
                    title.setTextColor(Color.parseColor("#971b51"));
                    title.setGravity(Gravity.CENTER);
                    title.setPadding(40, 30, 40, 10);
                    title.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                    // Styled message
                    SpannableString message = new SpannableString("Are you sure you want to delete this file?");
                    message.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, message.length(), 0);

                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setCustomTitle(title)
                            .setMessage(message)
                            .setPositiveButton("Yes", (dialogInterface, which) -> {
                                deleteFileFromStorageAndList(fileName, position);
                            })
                            .setNegativeButton("No", null)
                            .create();

                    // AlertDialog buttons only exist once the dialog is shown, so they are styled
                    // in the show listener rather than right after create().
                    dialog.setOnShowListener(d -> {
                        Button yesBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button noBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                        // Bold + maroon for Yes
                        SpannableString yesText = new SpannableString(yesBtn.getText());
                        yesText.setSpan(new StyleSpan(Typeface.BOLD), 0, yesText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        yesText.setSpan(new ForegroundColorSpan(Color.parseColor("#971b51")), 0, yesText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        yesBtn.setText(yesText);

                        // Bold + gray for No
                        SpannableString noText = new SpannableString(noBtn.getText());
                        noText.setSpan(new StyleSpan(Typeface.BOLD), 0, noText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        noText.setSpan(new ForegroundColorSpan(Color.GRAY), 0, noText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        noBtn.setText(noText);

                        // Set dialog background
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.search_border);
                        }
                    });

                    dialog.show();
                }
            });
        }
    }

    /**
     * Runs three independent steps: delete the file in the app's files directory, drop its key
     * from the "FileMap" JSON object in the "DownloadedFiles" preferences, then remove the row. A
     * failed delete or bad JSON is only logged, and the row is still removed.
     */
    private void deleteFileFromStorageAndList(String fileName, int position) {
        File file = new File(context.getFilesDir(), fileName);
        // delete() runs only when exists() is true. A missing file and a failed delete both end in
        // the warning branch.
        if (file.exists() && file.delete()) {
            Log.d("FilesAdapter", "File deleted from internal storage: " + fileName);
        } else {
            Log.w("FilesAdapter", "File not found or failed to delete: " + fileName);
        }

        // Also remove it from SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("DownloadedFiles", Context.MODE_PRIVATE);
        // The default "{}" makes a store with no map parse as an empty object, so the has() check
        // simply fails.
        String fileMapString = sharedPreferences.getString("FileMap", "{}");
        try {
            JSONObject jsonObject = new JSONObject(fileMapString);
            if (jsonObject.has(fileName)) {
                jsonObject.remove(fileName);
                // The map is written back only when the key was present. apply() saves
                // asynchronously.
                sharedPreferences.edit().putString("FileMap", jsonObject.toString()).apply();
                Log.d("FilesAdapter", "Removed from SharedPreferences: " + fileName);
            }
        } catch (JSONException e) {
            Log.e("FilesAdapter", "Failed to update SharedPreferences after delete", e);
        }

        // Remove from list and notify adapter
        if (position >= 0 && position < fileDataList.size()) {
            // originalList is cleaned first, while the row's object can still be read from
            // fileDataList by position.
            originalList.remove(fileDataList.get(position));
            fileDataList.remove(position);
            notifyItemRemoved(position);
            if (fileListChangedListener != null) {
                // The listener gets the count of all files left, shown or filtered out.
                fileListChangedListener.onFileListChanged(originalList.size());
            }
        }
    }

    // Setter for the listener
    public void setOnFileListChangedListener(OnFileListChangedListener listener) {
        this.fileListChangedListener = listener;
    }

    /**
     * Matches the base name uppercased and trimmed against fixed names. For example, "Karunya Plus
     * (KN-500)" reduces to "KARUNYA PLUS" and gets that image, while any unlisted name gets
     * no_image.
     */
    private int getImageResource(String lotteryName, String drawDate) {
        Log.d("RecyclerAdapter", "Lottery Name: " + lotteryName + ", Draw Date: " + drawDate);

        String baseLotteryName = getBaseLotteryName(lotteryName);
        Log.d("RecyclerAdapter", "Base Lottery Name: " + baseLotteryName);

        switch (baseLotteryName.toUpperCase().trim()) {
            case "BHAGYATHARA":
                return R.drawable.img_bhagyathara;
            case "KARUNYA PLUS":
                return R.drawable.img_karunya_plus;
            case "AKSHAYA":
                return R.drawable.akshaya;
            case "FIFTY-FIFTY":
                return R.drawable.fifty_fifty;
            case "WIN-WIN":
                return R.drawable.win_win;
            case "KARUNYA":
                return R.drawable.img_karunya;
            case "STHREE-SAKTHI":
                return R.drawable.img_sthreesakthi;
            case "DHANALEKSHMI":
                return R.drawable.img_dhanalekshmi;
            case "SUVARNA KERALAM":
                return R.drawable.img_suvarnakeralam;
            case "SAMRUDHI":
                return R.drawable.img_samruthi;
            case "NIRMAL":
                return R.drawable.nirmal;
            default:
                Log.d("RecyclerAdapter", "No matching lottery name, using default image.");
                return R.drawable.no_image;
        }
    }

    private static String getBaseLotteryName(String lotteryName) {
        // Cuts at the first "(" and trims the result. A name without "(" comes back unchanged and
        // untrimmed, and getImageResource trims it afterwards.
        int parenthesesIndex = lotteryName.indexOf("(");
        if (parenthesesIndex != -1) {
            return lotteryName.substring(0, parenthesesIndex).trim();
        }
        return lotteryName;
    }
}
