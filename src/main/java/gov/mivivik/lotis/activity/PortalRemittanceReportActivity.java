/*
 * Shows the portal remittance report page: the shared title-and-text layout with its side menu,
 * filled from two string resources.
 */
package gov.mivivik.lotis.activity;

import android.os.Bundle;

import gov.mivivik.lotis.R;

public class PortalRemittanceReportActivity extends CommonUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.portal_remittance_report_title, R.string.portal_remittance_report_text);
    }
}
