/*
 * Wraps one Context for the connectivity check and the two alert dialogs, which differ only in
 * their title; isEmpty is static and needs no instance.
 */
package gov.mivivik.lotis.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

/**
 * Helpers the screens share: the network check, the result dialogs and the empty-field check.
 */
public class Utils {

    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public boolean isInternetOn() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the lack of an active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void createSuccessAlertBuilder(String message) {
        alert("Success", message);
    }

    public void createErrorAlertBuilder(String message) {
        alert("Error", message);
    }

    /**
     * The context must be able to show a dialog, such as an activity; the OK button only dismisses
     * it.
     */
    private void alert(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static boolean isEmpty(EditText editText) {
        // Text made only of whitespace counts as empty.
        return editText.getText().toString().trim().isEmpty();
    }
}
