/*
 * Fills the result layout from the starting intent's extras, wires the side menu, and opens the
 * result both at creation and on each button tap. openResult decides each time between the saved
 * file, the link and a toast, reading the extras afresh.
 */
package gov.mivivik.lotis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gov.mivivik.lotis.R;

import java.io.File;

/**
 * One draw's result: the lottery name, code, draw date and image it is given, and its result PDF,
 * opened from the saved file when there is one, else from pdfLink.
 */
public class ResultContentActivity extends CommonUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_content);
        setupCommonUI();
        // Any of the display extras may be absent: null strings show as empty text, and a missing
        // imageResId falls back to no_image.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.lottery_name)).setText(intent.getStringExtra("lotteryname"));
        ((TextView) findViewById(R.id.lottery_code)).setText(intent.getStringExtra("lotteryCode"));
        ((TextView) findViewById(R.id.draw_date)).setText(intent.getStringExtra("drawDates"));
        ((ImageView) findViewById(R.id.lottery_image)).setImageResource(intent.getIntExtra("imageResId", R.drawable.no_image));
        findViewById(R.id.open_result).setOnClickListener(v -> openResult());
        openResult();
    }

    private void openResult() {
        String fileName = getIntent().getStringExtra("fileName");
        String pdfLink = getIntent().getStringExtra("pdfLink");
        // A saved file wins over the link. Example: if fileName is set but the file is gone and
        // pdfLink is empty, the toast is shown.
        if (fileName != null && new File(getFilesDir(), fileName).exists()) {
            openLocalPdf(fileName);
        } else if (pdfLink != null && !pdfLink.isEmpty()) {
            // Opened by whichever app handles the link's scheme; an empty string counts as no
            // link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdfLink)));
        } else {
            Toast.makeText(this, "Result Not Yet Published", Toast.LENGTH_SHORT).show();
        }
    }
}
