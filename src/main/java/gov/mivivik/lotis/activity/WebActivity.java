/*
 * Loads a fixed login page in an embedded WebView with JavaScript on, a cache-first policy and a
 * desktop browser user agent, and keeps link navigation inside the app. Files the page offers for
 * download go to the system DownloadManager with the cookies stored for their URL attached. A
 * toast reports whether the request was queued.
 */
package gov.mivivik.lotis.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import gov.mivivik.lotis.R;

public class WebActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView=findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Cached resources are used even when expired; the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The server sees a desktop browser rather than the WebView's default mobile agent.
        webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.1 Safari/537.36");

        // A plain WebViewClient makes links open inside this WebView instead of handing them to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DocumentDownloadListener());
        webView.loadUrl("https://www.lotteryagent.mivivik.gov.in/usr/nicsl/login");
    }

    private class DocumentDownloadListener implements DownloadListener {


        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            // Only the URL is used, with the portal session's cookies for it; the other arguments
            // are ignored.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Sends the WebView's cookies for that URL, so the download request carries the same
            // logged-in session as the page.
            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
            request.setTitle("Downloading Document");
            request.allowScanningByMediaScanner();
            // The system notification stays visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // getSystemService can return null; then nothing is queued and only the failure toast
            // shows.
            if (downloadManager != null) {
                downloadManager.enqueue(request);
                Toast.makeText(WebActivity.this, "Downloading document...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WebActivity.this, "Failed to initiate download", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
