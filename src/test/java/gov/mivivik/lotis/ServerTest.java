/*
 * Checks the app's request format against the replacement server directly. Registration must leave
 * a 16-character member key, a uuid and an initial hash in the default preferences. send builds a
 * request as the screens do and posts it, then parses the JSON reply. The request is the uuid,
 * hash and operation name as JSON, AES-encrypted with the member key and the fixed IV,
 * Base64-encoded and URL-encoded into inputjson. The tests show the server decrypts what the app
 * encrypts, accepts a hash again and its returned successor, and refuses unknown hashes and
 * operations.
 */
package gov.mivivik.lotis;

import static gov.mivivik.lotis.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import gov.mivivik.lotis.activity.AESEnDecryption;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import lotis.stub.LotisServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * The 16-byte IV both the round-trip test and send pass to AESEnDecryption.encrypt.
     */
    private static final String IV = "aestkdrfthrtgfbh";

    @Test
    public void menuRegistersTheDevice() {
        Support.registerDevice();
        assertEquals(16, prefs().getString("memberkey", "").length());
        assertTrue(prefs().getString("uuid", "").length() > 0);
        assertTrue(prefs().getString("inithash", "").length() > 0);
    }

    @Test
    public void serverReadsWhatTheAppEncrypts() throws Exception {
        byte[] sealed = AESEnDecryption.encrypt(IV.getBytes(), "0123456789abcdef".getBytes(), "{\"a\":1}".getBytes());
        // NO_WRAP keeps the Base64 text on one line, as send encodes it.
        assertEquals("{\"a\":1}", LotisServer.decrypt("0123456789abcdef", Base64.encodeToString(sealed, Base64.NO_WRAP)));
    }

    @Test
    public void hashesStayValidAndUnknownOnesAreRefused() throws Exception {
        Support.registerDevice();
        String hash = prefs().getString("inithash", "");
        JSONObject first = send(hash, "draw_date");
        assertEquals("success", first.getString("status"));
        // A hash already used is still accepted on a second request.
        assertEquals("success", send(hash, "draw_date").getString("status"));
        // The newhash of a reply is accepted as well.
        assertEquals("success", send(first.getString("newhash"), "draw_date").getString("status"));
        assertEquals("Invalid Hash", send("not-a-hash", "draw_date").getString("message"));
        // A known hash with an unknown operation gives status "failure".
        assertEquals("failure", send(hash, "no such operation").getString("status"));
    }

    /** A request as the screens send it: the encrypted JSON in the form field inputjson. */
    static JSONObject send(String hash, String parameter) throws Exception {
        JSONObject json = new JSONObject().put("uuid", prefs().getString("uuid", ""))
                .put("hash", hash).put("parameter", parameter);
        byte[] sealed = AESEnDecryption.encrypt(IV.getBytes(), prefs().getString("memberkey", "").getBytes(),
                json.toString().getBytes());
        HttpURLConnection http = (HttpURLConnection) new URL(Support.server().address() + "/x").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("inputjson=" + URLEncoder.encode(Base64.encodeToString(sealed, Base64.NO_WRAP), "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The whole reply body is read and parsed as one JSON object.
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
