/*
 * Draws a text view's lines itself, widening the gaps between words so each line reaches the full
 * inner width. Every constructor calls init, which copies the view's colour and text size into a
 * private paint once. onDraw takes the line breaks from the view's Layout and passes each line to
 * drawJustifiedText, moving the baseline down by a fixed step.
 */
package gov.mivivik.lotis.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifiedTextView extends AppCompatTextView {

    /**
     * The paint that draws all the text; it is set once in init and never updated.
     */
    private TextPaint textPaint;

    public JustifiedTextView(Context context) {
        super(context);
        init();
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JustifiedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Changing the text colour or size after construction does not reach this paint, so drawn text
     * keeps the values captured here.
     */
    private void init() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        textPaint.setTextSize(getTextSize());
    }

    /**
     * super.onDraw is not called, so the only text drawn is what the loop below paints.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        String text = getText().toString();

        // Width inside the horizontal padding, which each line is stretched to fill.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();

        // The first baseline sits one text size below the top padding.
        int y = getPaddingTop() + (int) getTextSize();

        // Line breaks come from the view's own layout, and every line is stretched, including the
        // last line of a paragraph.
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            String line = text.substring(lineStart, lineEnd);

            // Whitespace is trimmed only when the line ends in a space.
            if (!line.isEmpty() && line.charAt(line.length() - 1) == ' ') {
                line = line.trim();
            }

            StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

            drawJustifiedText(canvas, line, width, y);
            // Baselines step by 1.5 × text size, not by the layout's line positions; at 40 px text
            // they fall at top padding + 40, + 100, + 160.
            y += getTextSize() * 1.5;
        }
    }

    private void drawJustifiedText(Canvas canvas, String line, int width, int y) {
        // Splitting on single spaces turns two spaces in a row into an empty word, which then
        // counts as one more gap.
        String[] words = line.split(" ");
        float spaceWidth = textPaint.measureText(" ");

        // Each word but the last is counted with one trailing space. Example: width 300, four
        // words of 200 px in all plus 3 × 10 px spaces give 230, so each of the 3 gaps grows by
        // 70 / 3 px.
        float totalWidth = -spaceWidth;
        for (String word : words) {
            totalWidth += textPaint.measureText(word) + spaceWidth;
        }

        // Extra gap added between words so the line fills the available width
        float justifySpace = (width - totalWidth) / (words.length - 1);

        // With a single word, words.length - 1 is 0, but that gap is never added because the last
        // word adds nothing after it, so the word is drawn at the left padding.
        float x = getPaddingLeft();
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            canvas.drawText(word, x, y, textPaint);
            // Each gap is one measured space plus the extra width, and nothing is added after the
            // last word.
            x += textPaint.measureText(word) + (i < words.length - 1 ? spaceWidth + justifySpace : 0);
        }
    }
}
