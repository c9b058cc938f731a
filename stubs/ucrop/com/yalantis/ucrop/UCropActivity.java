/*
 * STAND-IN (see UCrop): the crop screen. It crops the source image, centred, to the asked aspect
 * ratio, scales it down to the maximum size and shows it; Done writes it to the destination and
 * answers RESULT_OK with the output, a failure answers UCrop.RESULT_ERROR with the error.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the source at once to a fixed, centred area and shows only a preview with a Done button,
 * unlike uCrop's screen, where the user moves, zooms and rotates the image to choose the area.
 */
public class UCropActivity extends Activity {

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            cropped = crop(getIntent());
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> save());
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(done);
        setContentView(screen);
    }

    private Bitmap crop(Intent request) throws IOException {
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(request.getParcelableExtra(UCrop.EXTRA_SOURCE))) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("The picked file is not an image");
        }
        float aspect = request.getFloatExtra(UCrop.EXTRA_ASPECT_X, source.getWidth())
                / request.getFloatExtra(UCrop.EXTRA_ASPECT_Y, source.getHeight());
        int width = Math.min(source.getWidth(), Math.round(source.getHeight() * aspect));
        int height = Math.min(source.getHeight(), Math.round(width / aspect));
        Bitmap area = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        float scale = Math.min(1f, Math.min(request.getIntExtra(UCrop.EXTRA_MAX_WIDTH, width) / (float) width,
                request.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, height) / (float) height));
        return Bitmap.createScaledBitmap(area, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    private void save() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT);
        String name = output.getLastPathSegment() == null ? "" : output.getLastPathSegment().toLowerCase();
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            // Picks PNG or JPEG by the destination's extension, whereas uCrop uses the format set
            // in its options, JPEG by default.
            cropped.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    getIntent().getIntExtra(UCrop.EXTRA_QUALITY, 90), out);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        finish();
    }

    private void fail(Exception error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
