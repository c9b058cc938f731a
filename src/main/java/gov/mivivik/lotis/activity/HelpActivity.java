/*
 * Shows the help page: the shared title-and-text layout with its side menu, filled from two string
 * resources.
 */
package gov.mivivik.lotis.activity;

import android.os.Bundle;

import gov.mivivik.lotis.R;

public class HelpActivity extends CommonUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.help_title, R.string.help_text);
    }
}
