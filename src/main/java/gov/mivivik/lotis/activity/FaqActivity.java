/*
 * Shows the FAQ page: the shared title-and-text layout with its side menu, filled from two string
 * resources.
 */
package gov.mivivik.lotis.activity;

import android.os.Bundle;

import gov.mivivik.lotis.R;

public class FaqActivity extends CommonUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.faq_title, R.string.faq_text);
    }
}
