/*
 * Shows a web page in a fragment under a toolbar, taking the URL from the data of a VIEW intent
 * when there is one and otherwise from the "web_link" extra; a "title" extra, if present, sets the
 * title.
 */
package com.dorralix.starnova.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dorralix.starnova.R;

import unnamed.BaseActivity2;
import unnamed.DebugLog;
import unnamed.WebViewFragment;

public class WebActivity extends BaseActivity2 {
    public String currentUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        String link = getIntent().getStringExtra("web_link");

        if (title != null) setTitle(title);
        // The launching intent is passed through onNewIntent so a VIEW link sets currentUrl before
        // the fragment is chosen.
        onNewIntent(getIntent());
        // With no VIEW link, the "web_link" extra is used, which may be null.
        if (currentUrl == null) replaceFragmentNoBackStack(WebViewFragment.newInstance(link));
        else replaceFragmentNoBackStack(WebViewFragment.newInstance(currentUrl));
    }

    @Override
    public void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String url = intent.getDataString();

        if (Intent.ACTION_VIEW.equals(action) && url != null) {
            // One trailing slash is removed, so "a/b/" becomes "a/b".
            if (url.endsWith("/")) url = url.substring(0, url.length() - 1);
            currentUrl = url;
            DebugLog.logWarning("URI: " + url);
            if (currentUrl != null) {
                Uri.parse(url);
                if (!currentUrl.contains("/about-us.html") && !currentUrl.contains("/privacy-policy.html")
                        && !currentUrl.contains("/refund-policy.html") && !currentUrl.contains("/faq.html")) {
                    currentUrl.contains("/quality-control-process.html");
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
