/*
 * Shows a launch screen whose button opens MenuActivity. On creation it stores a flag in private
 * preferences, then reads the flag back and prints a console message that depends on its value.
 */
package gov.mivivik.lotis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import gov.mivivik.lotis.R;

public class LaunchActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // The preferences file is private to the app; the flag is written on every creation of
        // this screen.
        SharedPreferences preferences = getSharedPreferences("ActivityPREF",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("activity_executed", true);
        // commit writes synchronously, so the read that follows returns the value stored here.
        editor.commit();

        boolean ranBefore = preferences.getBoolean("activity_executed", false);
        if (!ranBefore) {
            System.out.println("The value of activity executed is false 1");

        } else {
            System.out.println("The value of activity executed is true 1");
        }

        ((Button) findViewById(R.id.button)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap starts MenuActivity again, using the application context.
        startActivity(new Intent(LaunchActivity.this.getApplicationContext(), MenuActivity.class));
    }

}
