/*
 * Binds lottery result rows kept as four parallel lists: formatted name, draw date, PDF link and
 * id, all indexed by adapter position. Each row is shown in a detailed or a simple layout, chosen
 * once at construction. In the detailed layout a row opens a result screen and offers buttons to
 * open a video channel, share the result PDF or download it. Share and download first pass a
 * CAPTCHA dialog, then fetch the PDF on a background thread into the app's internal files
 * directory. Back on the UI thread they record the file in "DownloadedFiles" preferences, post a
 * notification and open or share it through a FileProvider URI. The sort, update and append
 * methods rewrite the four lists together so their indexes stay aligned, then trigger a full
 * rebind.
 */
package gov.mivivik.lotis.pojo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.activity.ResultContentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item count and every binding come from formattedLotteryNames. drawDates, pdfLinks and guId must
 * hold at least as many entries, since each is read at the same position.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    /**
     * Starts as a copy of the constructor's names. Its contents are replaced by setOriginalNames,
     * and getOriginalNames hands out this same list object.
     */
    private List<String> originalLotteryNames;
    /**
     * Fixed for the adapter's life. It also decides which branch of onBindViewHolder fills the
     * row.
     */
    private boolean showDetailedView; // This determines the layout to use
    /**
     * Copy of the names, refilled by setOriginalNames and updateDataLottery.
     */
    private List<String> filteredLotteries;
    private OnLotteryClickListener listener; // Click listener
    /**
     * Both download threads cast this to Activity to post back to the UI thread, so it must be an
     * Activity whenever share or download is used.
     */
    private Context context; // Context for accessing resources and starting activity
    private List<String> drawDates;
    /**
     * Holds the list passed in, not a copy, so sorting and appending change the caller's list too,
     * and the list must be mutable.
     */
    private List<String> formattedLotteryNames;
    private List<String> pdfLinks;
    private List<String> guId;
    /**
     * Overwritten on every bind with the parenthesized part of that row's name. It therefore
     * reflects whichever row was bound last.
     */
    String lotteryCode;

    private List<String> lotteryNames = new ArrayList<>();
    List<FileData> fileDataList;
    FilesAdapter filesAdapter;
    private File downloadedFile; // To keep track of the downloaded PDF file
    private long downloadId = -1; // Store the download ID
    /**
     * Set by the share and download handlers and read later by their CAPTCHA callbacks and by
     * isFileDownloaded. The callbacks read these fields when they run, so they see the values from
     * the most recent button press.
     */
    String fileName,pdfLink;

    /**
     * Fired only from the simple layout, with the row's full formatted name.
     */
    public interface OnLotteryClickListener {
        void onLotteryClick(String lotteryName);
    }

    /**
     * Only the names list is copied, twice, for the original and filtered lists. The displayed
     * names and the other three lists are kept by reference.
     */
    public RecyclerAdapter(List<String> lotteryNames, List<String> drawDates, List<String> pdfLinks, List<String> guId, boolean showDetailedView, Context context, OnLotteryClickListener listener) {
        this.formattedLotteryNames = lotteryNames; // Initialize formatted names
        this.drawDates = drawDates;
        this.pdfLinks = pdfLinks;
        this.guId = guId;
        this.showDetailedView = showDetailedView;
        this.context = context; // Store the context
        this.listener = listener;
        this.filteredLotteries = new ArrayList<>(lotteryNames);
        this.originalLotteryNames = new ArrayList<>(lotteryNames);
    }

    /**
     * viewType is ignored, so every holder uses the same layout, picked by showDetailedView.
     */
    @NonNull

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(showDetailedView ? R.layout.results_item_layout : R.layout.simple_item_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Extracting the lottery name and draw date from the lists
        String formattedLotteryName = formattedLotteryNames.get(position);
        // Example: a name containing "X (AB-1)" gives "AB-1". A name without a matching pair gives
        // "".
        lotteryCode = extractContentInsideParentheses(formattedLotteryName);

        Log.d("LotteryNameList", "formattedLotteryName: " + formattedLotteryName);

        // Exactly two lines count as name plus draw number: "Name\nX1" gives formattedResult "Name
        // X1". No newline, or more than one, falls to the else branch, which shows the whole
        // string and disables the three buttons.
        String[] parts = formattedLotteryName.split("\n");
        if (parts.length == 2) {
            String lotteryName = parts[0].trim();
            String drawNo = parts[1].trim(); // Keep as is
            String formattedResult = lotteryName + " " + drawNo;
            if (showDetailedView) {
                holder.lotteryNoTextView.setText(formattedLotteryName); // Show as is
                holder.drawDateTextView.setText(drawDates.get(position));
                // Fetch the image resource
                int imageResId = getImageResource(formattedLotteryName, drawDates.get(position));
                // getImageResource returns a drawable id for every name, using a placeholder when
                // nothing matches.
                if (imageResId != -1) {
                    holder.lotteryImage.setImageResource(imageResId);
                }

                // Each button dims to 10% alpha, then a main-looper handler restores it and runs
                // the action after 100 ms, so the pressed look is drawn before the work starts.
                holder.youtubeButton.setOnClickListener(v -> {
                    v.setAlpha(0.1f);
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> {
                        v.setAlpha(1.0f);
                        openYouTubeChannel();
                    }, 100);
                });

                holder.shareButton.setOnClickListener(v -> {
                    v.setAlpha(0.1f);
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> {
                        v.setAlpha(1.0f);
                        // position is captured when the row is bound. The methods that reorder or
                        // replace the lists call notifyDataSetChanged so these captured positions
                        // are rebound.
                        handleShareButton(position);
                    }, 100);
                });

                holder.downloadButton.setOnClickListener(v -> {
                    v.setAlpha(0.1f);
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> {
                        v.setAlpha(1.0f);
                        handleDownloadButton(position);
                    }, 100);
                });

                // The title passed on is the joined "name draw" string, while the file-name rule
                // inside openResultContentActivity uses the raw list entry.
                holder.itemView.setOnClickListener(v -> openResultContentActivity(
                        formattedResult,
                        position,
                        extractContentInsideParentheses(formattedLotteryName),
                        imageResId // Pass the imageResId here
                ));

            } else {
                // Only the name text and tap listener are set, because the simple layout's holder
                // lacks the detailed views.
                holder.simpleLotteryNameTextView.setText(formattedLotteryName);
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onLotteryClick(formattedLotteryName);
                    }
                });
            }
        } else {
            // Handle case where the name is not split into name and draw number
            if (showDetailedView) {
                holder.lotteryNoTextView.setText(formattedLotteryName);
                holder.drawDateTextView.setText(drawDates.get(position));
                // The image is set unconditionally here, which works because a placeholder id is
                // always returned.
                holder.lotteryImage.setImageResource(getImageResource(formattedLotteryName, drawDates.get(position)));
                // Recycled holders may still carry listeners bound for an earlier two-line row, so
                // they are cleared to keep these buttons inert.
                holder.youtubeButton.setOnClickListener(null);
                holder.shareButton.setOnClickListener(null);
                holder.downloadButton.setOnClickListener(null);
                // Built inline rather than through openResultContentActivity, so it carries no
                // "fileName" extra, and "lotteryname" is the unsplit formatted string.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ResultContentActivity.class);
                    intent.putExtra("lotteryCode", extractContentInsideParentheses(formattedLotteryName));
                    intent.putExtra("drawDates", drawDates.get(position));
                    intent.putExtra("lotteryname", formattedLotteryName);
                    intent.putExtra("pdfLink", pdfLinks.get(position));
                            intent.putExtra("gu_id", guId.get(position));
                            // The image id is computed again at tap time from the same name.
                            intent.putExtra("imageResId", getImageResource(formattedLotteryName, drawDates.get(position))); // Pass the image ID
                            context.startActivity(intent);
                        });
                    } else {
                        holder.simpleLotteryNameTextView.setText(formattedLotteryName);
                        holder.itemView.setOnClickListener(v -> {
                            if (listener != null) {
                                listener.onLotteryClick(formattedLotteryName);
                            }
                        });
                    }
                }
            }

    // Helper method to open YouTube channel
    private void openYouTubeChannel() {
        Uri uri = Uri.parse("https://youtube.com/@kslott?si=3iC89OjT-SxwdP6k");
        Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
        appIntent.setPackage("com.google.android.youtube");
        // Tries the YouTube app first. If no activity resolves for that package, the package is
        // cleared so any app that handles the link can open it.
        if (appIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(appIntent);
        } else {
            appIntent.setPackage(null);
            context.startActivity(appIntent);
        }
    }

    private void handleShareButton(int position) {
        // Writes the shared pdfLink and fileName fields that the deferred callbacks below read.
        pdfLink = pdfLinks.get(position);
        String lotteryName = formattedLotteryNames.get(position);
        String drawDate = drawDates.get(position);

        // If either value is null, both are replaced by placeholders, so a missing date also
        // discards a valid name.
        if (lotteryName == null || drawDate == null) {
            lotteryName = "Unknown Lottery";
            drawDate = "Unknown Date";
        }

        drawDate = drawDate.replace('-', '_');
        // Newlines are removed without inserting a space, and dashes in the date become
        // underscores. "Name\nX1" with "dd-MM-yyyy" gives "NameX1-dd_MM_yyyy.pdf".
        fileName = lotteryName.replaceAll("[\\n\\r]+", "").trim() + "-" + drawDate + ".pdf";

        // A null or empty link means no result PDF yet, so nothing is fetched.
        if (pdfLink != null && !pdfLink.isEmpty()) {
            // A file already recorded or present is shared directly after the CAPTCHA. Otherwise
            // it is downloaded first and then shared.
            if (isFileDownloaded(fileName)) {
                Log.d("FileCheck", "✔ File exists: " + fileName);
                File pdfFile = new File(context.getFilesDir(), fileName);
                showCaptchaDialog(() -> sharePdf(pdfFile));
            } else {
                Log.d("FileCheck", "✘ File NOT found: " + fileName);
                showCaptchaDialog(() -> downloadPdfAndShare(pdfLink, fileName));
            }
        } else {
            Toast.makeText(context, "Result Not Yet Published", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same file-name rule as handleShareButton, so the share and download buttons
     * recognise each other's saved files.
     */
    private void handleDownloadButton(int position) {
        pdfLink = pdfLinks.get(position);
        Log.d("RecyclerAdapterPdf", "Download pdfLink " + pdfLink);
        String lotteryName = formattedLotteryNames.get(position);
        String drawDate = drawDates.get(position);
        String baseLotteryName = getBaseLotteryName(lotteryName);

        if (lotteryName == null || drawDate == null) {
            lotteryName = "Unknown Lottery";
            drawDate = "Unknown Date";
        }
        drawDate = drawDate.replace('-', '_');

        lotteryName = lotteryName.replaceAll("[-()]", "_");
        lotteryCode.replace('-', '_');

        // Built from the raw list entry, not from the rewritten lotteryName above.
        fileName = formattedLotteryNames.get(position)
                .replaceAll("[\\n\\r]+", "") // Remove \n and \r
                .trim() // Remove extra spaces
                + "-" + drawDate + ".pdf";

        if (pdfLink != null && !pdfLink.isEmpty()) {
            // An existing file asks for confirmation, then the CAPTCHA, and then downloads again
            // over it. A new file goes straight to the CAPTCHA.
            if (isFileDownloaded(fileName)) {
                Log.d("FileCheck", "File exists and is ready download: " + fileName);
                showReDownloadConfirmationDialog(() ->
                        showCaptchaDialog(() -> downloadPdf(pdfLink, fileName))
                );
            } else {
                Log.d("FileCheck", "File not FOUND download: " + fileName);
                showCaptchaDialog(() -> downloadPdf(pdfLink, fileName));
            }
        } else {
            Toast.makeText(context, "Result Not Yet Published", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds fileName with the same rule as share and download, so the "fileName" extra names the
     * file those buttons write. This also overwrites the shared fileName field.
     */
    private void openResultContentActivity(String lotteryName, int position, String lotteryCode, int imageResId) {
        String drawDate = drawDates.get(position);
        drawDate = drawDate.replace('-', '_');
        fileName = formattedLotteryNames.get(position)
                .replaceAll("[\\n\\r]+", "") // Remove \n and \r
                .trim() // Remove extra spaces
                + "-" + drawDate + ".pdf";

        // Create an intent to start the ResultContentActivity
        Intent intent = new Intent(context, ResultContentActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("lotteryCode", lotteryCode);
        intent.putExtra("drawDates", drawDates.get(position)); // Get specific draw date
        intent.putExtra("lotteryname", lotteryName);
        intent.putExtra("pdfLink", pdfLinks.get(position)); // Get specific PDF link
        intent.putExtra("gu_id", guId.get(position)); // Get specific guId
        intent.putExtra("imageResId", imageResId);
        context.startActivity(intent);
    }

    /**
     * The target path is fixed on the calling thread. The network fetch and file write run on a
     * new thread.
     */
    private void downloadPdfAndShare(String url, String fileName) {

        final File pdfFile = new File(context.getFilesDir(), fileName);

        new Thread(() -> {
            try {
                // An HTTP error status makes getInputStream throw, which lands in the catch below.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // Write the PDF file to the internal directory
                try (InputStream inputStream = connection.getInputStream();
                     FileOutputStream outputStream = new FileOutputStream(pdfFile)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                }

                // Notify user about the download and share the PDF
                ((Activity) context).runOnUiThread(() -> {
                    if (pdfFile.exists()) {
                        saveFileNameToPreferences(url, fileName);
                        showDownloadNotification(pdfFile);

                        Toast.makeText(context, "Download completed. Preparing to share...", Toast.LENGTH_SHORT).show();
                        sharePdf(pdfFile);
                    } else {
                        Toast.makeText(context, "Download failed. File not found.", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Deletes a partly written file so a later on-disk check does not count it as
                // downloaded.
                pdfFile.delete();
                ((Activity) context).runOnUiThread(() ->
                        Toast.makeText(context, "Error downloading PDF. Please try again.", Toast.LENGTH_SHORT).show()
                );
            }
        }).start();
    }

    /**
     * The notification's tap opens the PDF in a viewer. The FileProvider authority is the package
     * name plus ".fileprovider", and it must match the app's provider declaration.
     */
    private void showDownloadNotification(File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // Grant permissions for all apps that can handle PDF
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a second notification for the same file
        // updates the earlier PendingIntent. Different files differ by data URI and get separate
        // ones. FLAG_IMMUTABLE is required on newer platform versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String fileName = file.getName();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download_channel")
                .setSmallIcon(R.drawable.download_icon)
                .setContentTitle("Download Complete")
                .setContentText("File downloaded: " + fileName)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later a notification is shown only through an existing channel, so the
        // channel is created before notify. Creating it again with the same id keeps the existing
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelFactory.create(
                    "download_channel",
                    "Download Notifications",
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(channel);
        }

        // The id is the millisecond clock cut to int, so downloads finished in different
        // milliseconds get separate notifications rather than replacing each other.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Picks 6 characters, each uniform over 62 letters and digits, giving 62^6 (about 56.8
     * billion) possible codes.
     */
    private String generateCaptcha() {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder captcha = new StringBuilder();
        Random rand = new Random();
        for (int i = 0; i < 6; i++) {
            captcha.append(chars.charAt(rand.nextInt(chars.length())));
        }
        return captcha.toString();
    }

    /**
     * Shows a new code each time. The dialog stays open after a wrong entry, and closing it
     * without a match drops the action.
     */
    private void showCaptchaDialog(Runnable onVerificationSuccess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.captcha_dialog, null);
        builder.setView(dialogView);

        TextView captchaText = dialogView.findViewById(R.id.captchaText);
        EditText userInput = dialogView.findViewById(R.id.inputCaptcha);
        Button submitCaptcha = dialogView.findViewById(R.id.verifyCaptchaButton);

        captchaText.setTextColor(Color.parseColor("#296d98"));

        String generatedCaptcha = generateCaptcha();
        captchaText.setText(generatedCaptcha);

        AlertDialog dialog = builder.create();
        dialog.show();

        // The listener is attached to the button directly, so a wrong entry does not auto-dismiss
        // the dialog the way a builder button would.
        submitCaptcha.setOnClickListener(v -> {
            String enteredCaptcha = userInput.getText().toString().trim();
            // The trimmed input must match exactly and case-sensitively: "ab3xyz" does not match
            // "AB3xyz". On success the dialog closes before the callback runs on the UI thread.
            if (!TextUtils.isEmpty(enteredCaptcha) && enteredCaptcha.equals(generatedCaptcha)) {
                dialog.dismiss();
                onVerificationSuccess.run();
            } else {
                Toast.makeText(context, "CAPTCHA Verification Failed!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Yes runs onConfirm, which leads into the CAPTCHA. No only closes the dialog.
     */
    private void showReDownloadConfirmationDialog(Runnable onConfirm) {
        // Title
        TextView title = new TextView(context);
        title.setText("Download Confirmation");
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextColor(Color.parseColor("#971b51"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(40, 30, 40, 10);
        title.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Message
        SpannableString spannableMessage = new SpannableString("This file has already been downloaded. Do you want to download it again and replace the existing file?");
        spannableMessage.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, spannableMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setMessage(spannableMessage)
                .setPositiveButton("Yes", (d, which) -> onConfirm.run())
                .setNegativeButton("No", (d, which) -> d.dismiss())
                .create();

        // Handle button styling (Bold + Colors)
        dialog.setOnShowListener(d -> {
            // Dialog buttons exist only once the dialog is shown, which is why their styling runs
            // in this show listener rather than after create().
            Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            // Style "Yes" button
            SpannableString yesSpan = new SpannableString(positiveBtn.getText());
            yesSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, yesSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            yesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#971b51")), 0, yesSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            positiveBtn.setText(yesSpan);

            // Style "No" button
            SpannableString noSpan = new SpannableString(negativeBtn.getText());
            noSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, noSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noSpan.setSpan(new ForegroundColorSpan(Color.GRAY), 0, noSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            negativeBtn.setText(noSpan);

            // The window can be null, so the custom background is applied only when one exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.search_border);
            }
        });

        dialog.show();
    }

    /**
     * Follows the same fetch-and-write steps as downloadPdfAndShare, but ends by opening the PDF
     * instead of sharing it.
     */
    private void downloadPdf(String url, String fileName) {


        File pdfFile = new File(context.getFilesDir(), fileName);  // App-specific internal storage

        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                try (InputStream inputStream = connection.getInputStream();
                     FileOutputStream outputStream = new FileOutputStream(pdfFile)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                }

                ((Activity) context).runOnUiThread(() -> {
                    saveFileNameToPreferences(url, fileName);
                    showDownloadNotification(pdfFile);

                    Toast.makeText(context, "Download complete!", Toast.LENGTH_SHORT).show();
                    openDownloadedPdf(pdfFile);
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Deletes a partial file on any failure, including an HTTP error or an I/O error
                // mid-copy.
                pdfFile.delete();
                ((Activity) context).runOnUiThread(() ->
                        Toast.makeText(context, "Error downloading PDF.", Toast.LENGTH_SHORT).show()
                );
            }
        }).start();
    }

    /**
     * Opens the file in an external viewer as a new task that clears any existing task, and keeps
     * it out of history. Any failure, such as no PDF viewer or a file outside the provider's
     * paths, ends in a toast.
     */
    private void openDownloadedPdf(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            // Grant permissions for all apps that can handle PDF
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to open file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the PDF through a chooser. The stream URI is also set as ClipData so the read grant
     * covers it as it passes through the chooser. Errors become a toast rather than a crash.
     */
    private void sharePdf(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setClipData(ClipData.newUri(context.getContentResolver(), "PDF", uri));

            // Grant permissions for all apps that can handle sharing PDF
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            context.startActivity(Intent.createChooser(shareIntent, "Share PDF"));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error sharing the file. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the file exists in internal storage or a preference key matches its
     * whitespace-free name. On true it rewrites the FileMap entry using the current pdfLink field,
     * so callers must set that field first. On false it prunes the "Files" set and logs the public
     * Downloads folder.
     */
    private boolean isFileDownloaded(String fileName) {
        String normalizedFileName = normalizeFileName(fileName);
        File destination = getDownloadDestination(fileName);

        Log.e("isFileDownloaded", "Checking normalized file: " + normalizedFileName);
        Log.e("isFileDownloaded", "File Path: " + destination.getAbsolutePath());

        SharedPreferences prefs = context.getSharedPreferences("DownloadedFiles", Context.MODE_PRIVATE);
        // Checks for a top-level preference key equal to the normalized name, which is separate
        // from the entries kept inside the "FileMap" JSON string.
        boolean existsInPrefs = prefs.contains(normalizedFileName);
        boolean fileExistsOnDevice = destination.exists();

        Log.e("isFileDownloaded", "File exists: " + fileExistsOnDevice);
        Log.e("isFileDownloaded", "Exists in SharedPreferences: " + existsInPrefs);

        if (fileExistsOnDevice || existsInPrefs) {
            listFilesInDirectory(); // Logs the Downloads directory contents
            saveFileNameToPreferences(pdfLink, fileName); // Re-sync with SharedPreferences
        } else {
            removeDeletedFilesFromPreferences();
            Log.e("isFileDownloaded", "Directory listing:");
            // The public Downloads listing is only logged and does not affect the result.
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File[] files = downloadDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    Log.e("isFileDownloaded", "File in directory: " + file.getName());
                }
            } else {
                Log.e("isFileDownloaded", "No files in directory");
            }
        }

        return fileExistsOnDevice || existsInPrefs;
    }

    /**
     * Same directory the download methods write to, so existence checks and writes refer to the
     * same path.
     */
    private File getDownloadDestination(String fileName) {
        return new File(context.getFilesDir(), fileName);  // Internal storage path
    }

    /**
     * Strips every whitespace run, including inner ones: "A B\tC.pdf" becomes "ABC.pdf".
     */
    private String normalizeFileName(String fileName) {
        return fileName.replaceAll("\\s+", ""); // Remove whitespace
    }

    /**
     * Stores each file name mapped to its link inside one JSON string under "FileMap", reading,
     * updating and writing it back. A repeat name overwrites its earlier link. apply() writes to
     * disk asynchronously.
     */
    private void saveFileNameToPreferences(String pdfLink, String fileName) {
        // Log the saving action
        Log.d("saveFileNameToPrefe", "Saving: " + fileName + " → " + pdfLink);

        SharedPreferences prefs = context.getSharedPreferences("DownloadedFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Use a JSON structure to store file names and PDF links
        JSONObject jsonObject;
        try {
            String storedData = prefs.getString("FileMap", "{}"); // Default to empty JSON
            jsonObject = new JSONObject(storedData);
            jsonObject.put(fileName, pdfLink); // Store mapping
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }

        // Save the updated JSON object to SharedPreferences
        editor.putString("FileMap", jsonObject.toString());
        editor.apply();
    }

    /**
     * Keeps only those names in the "Files" string set whose file still exists in internal
     * storage, then writes the reduced set back.
     */
    private void removeDeletedFilesFromPreferences() {
        SharedPreferences prefs = context.getSharedPreferences("DownloadedFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Set<String> storedFiles = prefs.getStringSet("Files", new HashSet<>());

        if (storedFiles == null) return;

        // A new set is filled rather than removing from storedFiles, because the set returned by
        // getStringSet must not be modified.
        Set<String> updatedFiles = new HashSet<>();

        for (String fileName : storedFiles) {
            File file = getDownloadDestination(fileName);
            if (file.exists()) {
                updatedFiles.add(fileName);
            } else {
                Log.d("removeDeletedFiles", "Removing stale entry: " + fileName);
            }
        }

        editor.putStringSet("Files", updatedFiles);
        editor.apply();
    }

    /**
     * Logging only: lists the names of files and folders in the public Downloads directory, or
     * notes that it is empty or absent.
     */
    private void listFilesInDirectory() {
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        // Check if directory exists and is valid
        if (downloadDir != null && downloadDir.exists()) {
            File[] files = downloadDir.listFiles();

            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        Log.d("DirectoryFiles", "File: " + file.getName());
                    } else if (file.isDirectory()) {
                        Log.d("DirectoryFiles", "Directory: " + file.getName());
                    }
                }
            } else {
                Log.d("DirectoryFiles", "No files found in the directory.");
            }
        } else {
            Log.d("DirectoryFiles", "Directory does not exist.");
        }
    }

    @Override
    public int getItemCount() {
        // Only the names list sets the count, so the other three lists must be at least this long.
        return formattedLotteryNames.size();
    }

    /**
     * Looks up the views of both layouts. Ids missing from the inflated layout leave those fields
     * null, so only the fields of the active layout may be used.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView lotteryNoTextView;
        TextView drawDateTextView;
        TextView simpleLotteryNameTextView;
        ImageView lotteryImage;
        ImageView youtubeButton,shareButton,downloadButton;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lotteryNoTextView = itemView.findViewById(R.id.lottery_draw_no_data); // Detailed view
            drawDateTextView = itemView.findViewById(R.id.draw_date_data); // Detailed view
            simpleLotteryNameTextView = itemView.findViewById(R.id.simple_lottery_name); // Simple view
            lotteryImage = itemView.findViewById(R.id.lottery_image); // Initialize the image view
            youtubeButton = itemView.findViewById(R.id.youtube_button);
            shareButton = itemView.findViewById(R.id.share_button);
            downloadButton = itemView.findViewById(R.id.download_button);

        }
    }

    // Update the data in the adapter
    public void updateData(List<String> lotteryNames, List<String> drawDates, List<String> pdfLinks, List<String> guId) {
        this.formattedLotteryNames = lotteryNames; // Update formatted names
        this.drawDates = drawDates;
        this.pdfLinks = pdfLinks;
        this.guId = guId;
        notifyDataSetChanged();
    }
    /**
     * Text before the first "(", trimmed. With no "(", the input comes back unchanged and
     * untrimmed: "Name (X1)" gives "Name".
     */
    private static String getBaseLotteryName(String lotteryName) {
        int index = lotteryName.indexOf("(");
        return (index != -1) ? lotteryName.substring(0, index).trim() : lotteryName;
    }
    /**
     * Copies into the existing list, so if filteredList is that same list, clear() empties it
     * first and it ends empty.
     */
    public void updateDataLottery(List<String> filteredList) {
        // Clear the existing list and add filtered items
        filteredLotteries.clear();
        filteredLotteries.addAll(filteredList);
        notifyDataSetChanged(); // Notify the adapter of data change
    }
    /**
     * Uses the first "(" and the first ")", which must come in that order: "A (B) (C)" gives "B",
     * ")x(" gives "", and "(a(b))" gives "a(b".
     */
    private String extractContentInsideParentheses(String input) {
        int startIndex = input.indexOf("(");
        int endIndex = input.indexOf(")");

        // Check if both parentheses are found
        if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
            return input.substring(startIndex + 1, endIndex);
        }

        return ""; // Return an empty string if no match found
    }

    /**
     * Both lists are refilled in place, so references obtained from getOriginalNames stay valid.
     * Passing originalLotteryNames itself clears it before copying, leaving both lists empty.
     */
    public void setOriginalNames(List<String> originalNames) {
        Log.d("AdapterSetOriginalNames", "OriginalNames Before Clearing: " + originalLotteryNames);
        Log.d("AdapterSetOriginalNames", "FilteredLotteries Before Clearing: " + filteredLotteries);

        originalLotteryNames.clear();
        originalLotteryNames.addAll(originalNames);

        filteredLotteries.clear();  // Ensure filteredLotteries is reset
        filteredLotteries.addAll(originalNames);

        Log.d("AdapterSetOriginalNames", "OriginalNames After Adding: " + originalLotteryNames);
        Log.d("AdapterSetOriginalNames", "FilteredLotteries After Adding: " + filteredLotteries);

        notifyDataSetChanged(); // Update UI
    }

    /**
     * Returns the internal list itself, so changes by the caller reach the adapter.
     */
    public List<String> getOriginalNames() {
        return originalLotteryNames;
    }

/**
 * drawDate is only logged. The image depends solely on the base name, upper-cased and trimmed,
 * matched exactly: "karunya plus (x)" gives "KARUNYA PLUS" and matches, while "Win Win" gives "WIN
 * WIN", which misses "WIN-WIN" and gets the placeholder.
 */
private int getImageResource(String lotteryName, String drawDate) {
    // Log the original lottery name and draw date received
    Log.d("RecyclerAdapter", "Lottery Name: " + lotteryName + ", Draw Date: " + drawDate);

    // Get the base lottery name without extra details
    lotteryName = getBaseLotteryName(lotteryName);
    Log.d("RecyclerAdapter", "Base Lottery Name: " + lotteryName);

    // Normalize lottery name by trimming spaces and converting to uppercase
    lotteryName = lotteryName.toUpperCase().trim();
    Log.d("RecyclerAdapter", "Normalized Lottery Name: " + lotteryName);

    switch (lotteryName) {
        case "DHANALEKSHMI":
            return R.drawable.img_dhanalekshmi;

        case "AKSHAYA":
            return R.drawable.akshaya;

        case "FIFTY-FIFTY":
            return R.drawable.fifty_fifty;

        case "SAMRUDHI":
            return R.drawable.img_samruthi;
        case "STHREE-SAKTHI":
            return R.drawable.img_sthreesakthi;

        case "KARUNYA":
            return R.drawable.img_karunya;

        case "KARUNYA PLUS":
            return R.drawable.img_karunya_plus;

        case "BHAGYATHARA":
            return R.drawable.img_bhagyathara;
        case "NIRMAL":
            return R.drawable.nirmal;

        case "WIN-WIN":
            return R.drawable.win_win;

        case "SUVARNA KERALAM":
            return R.drawable.img_suvarnakeralam;

        default:
            Log.d("RecyclerAdapter", "No matching lottery name, using default image.");
            return R.drawable.no_image;  // Default image if no match is found
    }
}
    /**
     * Packs the four lists into entries so each row's values move together, sorts them, then
     * writes them back.
     */
    public void sortByName() {
        List<LotteryEntry> entries = new ArrayList<>();
        Log.d("sortByName Ada", String.valueOf(formattedLotteryNames.size()));
        for (int i = 0; i < formattedLotteryNames.size(); i++) {
            // Reads each of the four lists at index i, so each must be at least as long as the
            // names list.
            entries.add(new LotteryEntry(formattedLotteryNames.get(i), drawDates.get(i), pdfLinks.get(i), guId.get(i)));
            Log.d("sortByName1", String.valueOf(formattedLotteryNames.get(i)));
            Log.d("sortByName2", String.valueOf(drawDates.get(i)));
        }

        Log.d("sortByName3", String.valueOf(entries));
        Log.d("sortByName4", String.valueOf(entries.size()));
        // Comparator.comparing needs API 24. On older devices the lists are rebuilt in their
        // current order. String order is case-sensitive, so "Zeta" sorts before "alpha".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(entries, Comparator.comparing(LotteryEntry::getLotteryName));
        }
        updateDataFromEntries(entries);
    }

    public void sortByDate() {
        List<LotteryEntry> entries = new ArrayList<>();
        for (int i = 0; i < formattedLotteryNames.size(); i++) {
            entries.add(new LotteryEntry(formattedLotteryNames.get(i), drawDates.get(i), pdfLinks.get(i), guId.get(i)));
        }

        // Orders by "dd-MM-yyyy" draw date, newest first. A date that fails to parse makes that
        // pair compare as equal.
        Collections.sort(entries, (e1, e2) -> {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            try {
                Date date1 = sdf.parse(e1.getDrawDate());
                Date date2 = sdf.parse(e2.getDrawDate());
                return date2.compareTo(date1); // Newest date first
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            return 0;
        });

        updateDataFromEntries(entries);
    }

    /**
     * Appends in place to the held lists, which must be mutable. The four new lists must be the
     * same length to keep indexes aligned.
     */
    public void appendData(List<String> newLotteryNames, List<String> newDrawDates, List<String> newPdfLinks, List<String> newIds) {
        formattedLotteryNames.addAll(newLotteryNames);
        drawDates.addAll(newDrawDates);
        pdfLinks.addAll(newPdfLinks);
        guId.addAll(newIds);
        notifyDataSetChanged(); // Notify the adapter that the dataset has changed
    }

    /**
     * Clearing first is fine because the entries hold their own references. The four lists are
     * refilled in entry order, then a full rebind follows.
     */
    private void updateDataFromEntries(List<LotteryEntry> entries) {
        formattedLotteryNames.clear();
        drawDates.clear();
        pdfLinks.clear();
        guId.clear();
        Log.d("sortByName6", String.valueOf(entries));
        for (LotteryEntry entry : entries) {
            formattedLotteryNames.add(entry.getLotteryName());
            drawDates.add(entry.getDrawDate());
            pdfLinks.add(entry.getPdfLink());
            guId.add(entry.getGuId());
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only names and does not notify. getItemCount grows at once, so matching entries must
     * reach the other three lists before those rows bind.
     */
    public void addItems(List<String> newItems) {
        formattedLotteryNames.addAll(newItems);
    }

    /**
     * Holds one row's four values so a sort keeps them together.
     */
    private static class LotteryEntry {
        private String lotteryName;
        private String drawDate;
        private String pdfLink;
        private String guId;
        public LotteryEntry(String lotteryName, String drawDate, String pdfLink, String guId) {
            this.lotteryName = lotteryName;
            this.drawDate = drawDate;
            this.pdfLink = pdfLink;
            this.guId = guId;
        }
        public String getLotteryName() {
            return lotteryName;
        }
        public String getDrawDate() {
            return drawDate;
        }
        public String getPdfLink() {
            return pdfLink;
        }
        public String getGuId() {
            return guId;
        }
    }


}
