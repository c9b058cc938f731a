/*
 * Shows the public hub layout. When the default preferences lack uuid or memberkey, it posts a
 * device registration request on each creation until one succeeds. A reply whose status is success
 * fills those two keys and inithash; any other outcome stores nothing, so the next creation tries
 * again. openWebPortal starts the web screen from a layout click.
 */
package gov.mivivik.lotis.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import gov.mivivik.lotis.R;
import gov.mivivik.lotis.util.Server;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public hub that LaunchActivity opens: one entry per public screen (the side menu's items,
 * which CommonUIActivity.navmenuitems opens) and the agent web portal. On its first opening it
 * registers the device, which gives the "uuid", "memberkey" and "inithash" every request needs.
 */
public class MenuActivity extends CommonUIActivity {

    /**
     * Passed through Server.url, so a set lotis.server property replaces the scheme and host and
     * keeps the path.
     */
    private String URLstring = Server.url("http://203.0.113.10/Lottery/mobsecurefinal/index.php/Ws/mobileapplotisdurlredirect");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Either key missing triggers registration; inithash is not checked, so a device holding
        // both keys never registers here again.
        if (!preferences.contains("uuid") || !preferences.contains("memberkey")) {
            registerDevice(preferences);
        }
    }

    /** The one plain request: no key exists yet to encrypt it with. */
    private void registerDevice(SharedPreferences preferences) {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", AgentLoginActivity.getOrGenerateUUID(this));
            json.put("parameter", "device_registration");
        } catch (JSONException e) {
            // If building the JSON fails, nothing is sent and the keys stay missing until the next
            // creation.
            return;
        }
        // The body is one form field, inputjson, holding the JSON text (see getParams below); the
        // reply is trimmed and parsed as one JSON object.
        StringRequest request = new StringRequest(Request.Method.POST, URLstring, response -> {
            try {
                JSONObject reply = new JSONObject(response.trim());
                // Only a success status writes anything. getString throws for a missing uuid,
                // memberkey or newhash before apply runs, so the catch logs the error and nothing
                // is stored.
                if ("success".equals(reply.optString("status"))) {
                    preferences.edit()
                            .putString("uuid", reply.getString("uuid"))
                            .putString("memberkey", reply.getString("memberkey"))
                            .putString("inithash", reply.getString("newhash"))
                            .apply();
                }
            } catch (JSONException e) {
                Log.e("MenuActivity", "Device registration reply", e);
            }
        }, error -> Log.e("MenuActivity", "Device registration failed", error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("inputjson", json.toString());
                return params;
            }
        };
        // A new request queue is made for each registration.
        Volley.newRequestQueue(this).add(request);
    }

    public void openWebPortal(View v) {
        startActivity(new Intent(getApplicationContext(), WebActivity.class));
    }
}
