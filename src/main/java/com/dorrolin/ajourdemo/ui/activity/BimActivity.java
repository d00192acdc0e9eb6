/*
 * Shows a web-based viewer in a WebView owned by the application, so the same view and its loaded
 * page outlive any one instance of this screen. The view is configured and the viewer URL loaded
 * only while the application's started flag is false. LoadUrlTask asks the presenter for the URL
 * off the main thread and loads it on the main thread. The shared view is detached on pause and
 * attached again on resume.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.sync.exception.MissingPermissionException;
import app.sync.exception.WorkException;
import app.presenter.BaseView;
import app.presenter.BimViewerPresenter;
import app.presenter.ForwardsCompanyView;
import app.ui.presenter.view.CloseableView;

import butterknife.ButterKnife;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;

public class BimActivity extends AjourActivity implements CloseableView, View.OnClickListener {

    private ForwardsCompanyView presenter;

    LinearLayout _root;

    ImageButton btnClose;

    /**
     * LoadUrlTask sets this on a background thread and reads it in onPostExecute; null means no
     * URL could be fetched.
     */
    private String loadedUrl;

    private String bimUrl = "https://bimviewer.example/bimviewer/#/mobile/demo";

    private WebView webView;

    private Integer projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bimview);
        ButterKnife.bind(this);
        // Defaults to 0 when the intent carries no projectId extra.
        projectId = getIntent().getIntExtra("projectId", 0);

        presenter = new BimViewerPresenter(this, savedInstanceState);
        btnClose.setOnClickListener(this);

        AjourApplication ajourApplication = (AjourApplication) getApplication();
        webView = ajourApplication.getWebView();
        // Configuration and loading happen only while the application's started flag is false.
        if(!ajourApplication.isStarted()) {
            configureWebView();
        }
    }

    @Override
    public void close() {
        onBackPressed();
    }

    private class LoadUrlTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // On either exception the stack trace is printed and loadedUrl keeps its previous
                // value.
                loadedUrl = presenter.getViewerUrl(projectId);
            } catch (MissingPermissionException | WorkException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // On failure the flag is reset, so the next creation of this screen configures and
            // loads again.
            if (loadedUrl == null) {
                ((AjourApplication) getApplication()).setStarted(false);
                return;
            }
            // onPostExecute runs on the main thread, which WebView calls require.
            webView.loadUrl(loadedUrl);
        }
    }

    private void configureWebView()
    {
        AjourApplication ajourApplication = (AjourApplication) getApplication();
        if(!ajourApplication.isStarted())
            webView.setWebViewClient(new WebViewClient()); //open in app
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

        webSettings.setAllowFileAccess(true);

        webSettings.setAppCacheEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        // Cached content is used whenever it exists, even if expired; the network is only used on
        // a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setLayoutParams(_root.getLayoutParams());
        if(!ajourApplication.isStarted()) {
            // The flag is set before the task starts, so an instance created during the load does
            // not start another one.
            ajourApplication.setStarted(true);
            new LoadUrlTask().execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A view can have only one parent, so the shared WebView is removed here, letting a later
        // instance of this screen add it.
        _root.removeView(webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        _root.addView(webView);
    }

    @Override
    public BaseView getPresenter() {
        return presenter;
    }

    @Override
    public View getRootView() {
        return _root;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cross button asks the presenter to close.
            case R.id.bimview_header_cross:
                presenter.close();
        }

    }
}
