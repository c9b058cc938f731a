package gov.mivivik.lotis.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import gov.mivivik.lotis.R;

/**
 * After the forgotten-password OTP: shows the agent code and the new password the server made,
 * from the extras "username" and "password".
 */
public class NewPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        ((TextView) findViewById(R.id.agent_code)).setText(getIntent().getStringExtra("username"));
        ((TextView) findViewById(R.id.new_password)).setText(getIntent().getStringExtra("password"));
    }
}
