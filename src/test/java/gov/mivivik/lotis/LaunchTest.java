/*
 * Checks the app's entry points: the launch screen's button starts the menu hub, and each hub
 * entry opens its own screen in a fixed order. The web portal entry is then followed further, to
 * the page its WebView loads and to how its download listener hands a file to DownloadManager
 * along with the session cookie.
 */
package gov.mivivik.lotis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import gov.mivivik.lotis.activity.LaunchActivity;
import gov.mivivik.lotis.activity.MenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void buttonOpensMenu() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.button).performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void everyHubEntryOpensItsScreen() {
        MenuActivity menu = Support.registerDevice();
        // Order matters: the names of the opened screens are compared position by position with
        // the expected list.
        int[] entries = {R.id.menu_item_1, R.id.menu_item_2, R.id.menu_item_3, R.id.menu_item_4, R.id.menu_item_5,
            R.id.menu_item_6, R.id.menu_item_7, R.id.menu_item_8, R.id.web_portal};
        List<String> opened = new ArrayList<>();
        for (int entry : entries) {
            Activity screen = Support.open(menu, entry);
            opened.add(screen.getClass().getSimpleName());
        }
        assertEquals(List.of("ResultActivity", "HomeActivity", "PrizeCheckActivity", "PrizeClaimedActivity",
                "AgentLoginActivity", "HelpActivity", "FaqActivity", "FileListActivity", "WebActivity"), opened);
        Activity faq = Support.open(menu, R.id.menu_item_7);
        assertEquals("FAQ", ((TextView) faq.findViewById(R.id.page_title)).getText().toString());
        Activity web = Support.open(menu, R.id.web_portal);
        // ShadowWebView records the last URL given to loadUrl, so this checks the page the portal
        // screen asked for.
        assertEquals("https://www.lotteryagent.mivivik.gov.in/usr/nicsl/login",
                ((ShadowWebView) shadowOf((android.webkit.WebView) web.findViewById(R.id.webview))).getLastLoadedUrl());
        String document = "https://www.lotteryagent.mivivik.gov.in/usr/nicsl/statement.pdf";
        // A cookie stored for the document's URL must travel with the download.
        android.webkit.CookieManager.getInstance().setCookie(document, "session=AG1001");
        // Called as a WebView would be for a PDF, with an empty user agent and content disposition
        // and a length of zero.
        shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getDownloadListener()
                .onDownloadStart(document, "", "", "application/pdf", 0);
        android.app.DownloadManager downloads = web.getSystemService(android.app.DownloadManager.class);
        // The first enqueued request must carry exactly one header, the Cookie with the stored
        // value.
        assertEquals(List.of(android.util.Pair.create("Cookie", "session=AG1001")),
                shadowOf(shadowOf(downloads).getRequest(0)).getRequestHeaders());
    }
}
