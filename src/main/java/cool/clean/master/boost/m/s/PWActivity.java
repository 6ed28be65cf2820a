/*
 * Shows a web page in a WebView, with the URL and toolbar title taken from the "url" and "title"
 * extras. onCreate reads the extras first, then sets up the toolbar, finds the views and turns
 * JavaScript and zoom off, and last attaches the clients and starts loading. The progress bar
 * follows page load progress and hides at 100. Links are loaded inside the same WebView, and the
 * toolbar's home button acts like Back.
 */
package cool.clean.master.boost.m.s;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivetix.common.base.BaseActivity;

import cool.clean.master.boost.R;

public class PWActivity extends BaseActivity {

    private String url;
    private String title;
    private Toolbar toolbar;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);

        // Extras are read before setupToolbar because it needs the title.
        Intent intent = getIntent();

        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        setupToolbar();
        // initViews must run before setupWebView, which uses both webView and progressBar.
        initViews();
        setupWebView();
    }

    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar becomes INVISIBLE, so it keeps its layout space; a value such as
                // 40 shows the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);

                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true keeps the default
                // handling from running.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    private void initViews() {
        webView = findViewById(R.id.hu);
        progressBar = findViewById(R.id.ht);
        // Runs before any loadUrl, so no page loads with JavaScript on.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.fi);
        // A null or empty title leaves the toolbar's default title in place.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through onBackPressed, and true is returned for every item,
        // including ones this switch does not handle.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }
}
