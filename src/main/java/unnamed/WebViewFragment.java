/*
 * Fragment that shows one web page inside a WebView and offers a retry. The link comes from the
 * arguments, and onViewCreated configures the WebView and loads it. The WebViewClient records the
 * last real URL in currentUrl and shows an error layout when the host lookup fails; the retry
 * button reloads currentUrl. Links whose scheme is not http or https are handed to other apps.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dorralix.starnova.R;

public class WebViewFragment extends BaseTicketFragment {
    public WebView webView;
    public ProgressBar progressBar;
    public Button retryButton;
    /**
     * Read from the "link" argument in onCreate; it stays null when the fragment has no arguments.
     */
    public String link;
    /**
     * Starts empty and is set only in onPageStarted for pages other than about:blank, so a retry
     * before any page starts reloads an empty URL.
     */
    public String currentUrl = "";

    public static WebViewFragment newInstance(String link) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString("link", link);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
            link = args.getString("link");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.web_view);
        progressBar = (ProgressBar) view.findViewById(R.id.web_view_progress_bar);
        retryButton = (Button) view.findViewById(R.id.btn_retry);
        configureWebView(getActivity(), webView, progressBar);
        loadUrl(link);
        retryButton.setOnClickListener(this);
    }

    /**
     * The blank page goes through the client's about:blank handling first: it is not recorded as
     * currentUrl, and when it finishes the cache, history and form data are cleared.
     */
    public void loadUrl(String url) {
        webView.loadUrl("about:blank");
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both IDs lead to a retry, but only retryButton gets this fragment as its listener in the
        // code shown here.
        if (id == R.id.btn_retry || id == R.id.web_view_internet_refresh) {
            if (currentUrl != null && !currentUrl.isEmpty()) {
                // The cache is cleared only when there is a recorded URL to reload; history and
                // form data are cleared on every retry.
                webView.clearCache(true);
            }
            webView.clearHistory();
            webView.clearFormData();
            loadUrl(currentUrl);
        }
    }

    /**
     * Applies fixed settings and installs both clients. The activity is kept for starting intents
     * for other schemes, and the progress bar is updated from page events.
     */
    public final void configureWebView(final Activity activity, WebView webView, final ProgressBar progressBar) {
        // Draws the WebView with software rendering rather than a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With no-cache mode each load goes to the network instead of reusing stored responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        // Blocking network images while automatic image loading stays on means only images from
        // non-network sources are shown.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Posted form data is always sent again when a page reloads, without asking the
                // user.
                resend.sendToTarget();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

                // Finishing the blank page is the moment to wipe the cache, history and form data,
                // so Back does not return to earlier pages.
                if (url.equalsIgnoreCase("about:blank")) {
                    view.clearCache(true);
                    view.clearHistory();
                    view.clearFormData();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // Recorded for the retry button, except the blank page shown after a failed load.
                // Every other page start also hides the error layout.
                if (!url.equalsIgnoreCase("about:blank")) {
                    currentUrl = url;
                    View rootView = getView();
                    if (rootView != null)
                        rootView.findViewById(R.id.web_view_error_layout).setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    // Any other scheme is passed to the system as ACTION_VIEW; if starting it
                    // fails, the error is ignored, and returning true still keeps the WebView from
                    // loading it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only this error blanks the page and shows the error layout.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    View rootView = getView();
                    // Without a fragment view, the error is ignored and the failed page stays as
                    // the WebView rendered it.
                    if (rootView != null) {
                        webView.loadUrl("about:blank");
                        rootView.findViewById(R.id.web_view_error_layout).setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Clears any cached content before the first load made in onViewCreated.
        webView.clearCache(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {

                // Progress runs from 0 to 100; the bar is hidden at 100 and again in
                // onPageFinished, whichever comes first.
                progressBar.setProgress(progress);

                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, progress);
            }
        });

    }

}
