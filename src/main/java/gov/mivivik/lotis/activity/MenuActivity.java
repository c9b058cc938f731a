package gov.mivivik.lotis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gov.mivivik.lotis.R;

/**
 * The public hub that LaunchActivity opens: one entry per public screen (the side menu's items,
 * which CommonUIActivity.navmenuitems opens) and the agent web portal.
 */
public class MenuActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    public void openWebPortal(View v) {
        startActivity(new Intent(getApplicationContext(), WebActivity.class));
    }
}
