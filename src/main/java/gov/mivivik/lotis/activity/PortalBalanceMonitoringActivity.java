/*
 * Shows the portal balance monitoring page: the shared title-and-text layout with its side menu,
 * filled from two string resources.
 */
package gov.mivivik.lotis.activity;

import android.os.Bundle;

import gov.mivivik.lotis.R;

public class PortalBalanceMonitoringActivity extends CommonUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.portal_balance_monitoring_title, R.string.portal_balance_monitoring_text);
    }
}
