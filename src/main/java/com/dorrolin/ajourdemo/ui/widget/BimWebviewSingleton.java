package com.dorrolin.ajourdemo.ui.widget;

import android.webkit.WebView;

/**
 * Singleton holding a shared WebView instance.
 */
public class BimWebviewSingleton {
	private static BimWebviewSingleton _instance;
	private WebView webView;

	private BimWebviewSingleton() {

	}

	/**
	 * Gets the instance of the BIM webview singleton.
	 * 
	 * @return Returns the existing instance, or a new one if none has been created yet.
	 */
	public static BimWebviewSingleton getInstance() {
		// Created on first call. There is no synchronization, so calls are expected from a single
		// thread.
		if (_instance == null) {
			_instance = new BimWebviewSingleton();
		}
		return _instance;
	}

	public WebView getWebView() {
		// Null until setWebView has been called.
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

}
