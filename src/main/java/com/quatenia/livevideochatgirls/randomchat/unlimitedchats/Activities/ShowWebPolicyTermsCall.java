/*
 * Shows the app's bundled rules page from assets in a WebView with JavaScript enabled, keeps link
 * navigation inside that view, and closes when the toolbar home button is pressed.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R;

import androidx.appcompat.app.AppCompatActivity;

public class ShowWebPolicyTermsCall extends AppCompatActivity {
    public WebView policyWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.showebpolicytermscall);

        policyWebView = findViewById(R.id.policywebterms);
        policyWebView.loadUrl("file:///android_asset/rules.html");

        policyWebView.getSettings().setJavaScriptEnabled(true);
        policyWebView.getSettings().setSaveFormData(true);
        policyWebView.getSettings().setBuiltInZoomControls(false);
        policyWebView.setWebViewClient(new PolicyWebViewClient());
    }

    /**
     * Loads every followed link in the same WebView and returns true, so links are not handed to
     * an outside app.
     */
    public class PolicyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home closes the screen; other items fall through to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
