/*
 * Main screen: hosts a WebView that shows the online navigation home page, or a bundled offline
 * page when there is no network. It wraps the WebView with a splash, a bottom menu and an optional
 * default-browser tips panel. onCreate builds everything in a fixed order. initWebView wires the
 * page clients, the JavaScript bridge and a MessageCenter subscription, whose messages arrive in
 * handleMessage to load URLs, show update dialogs or refresh the page's lists. Helper objects such
 * as clients, listeners and runnables are built with a reference to this activity. Media downloads
 * are handed to a viewer app; other downloads go through a confirm dialog.
 */
package com.qihoo.hao360;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

import com.qihoo.hao360.db.SiteDatabase;
import com.qihoo.hao360.module.ModuleRegistry;
import com.qihoo.hao360.event.MessageCenter;
import com.qihoo.hao360.hip.ActionKeys;
import com.qihoo.hao360.hip.StatsReporter;
import com.qihoo.hao360.model.Link;
import com.qihoo.hao360.stats.StatisticsReporter;
import com.qihoo.hao360.utils.AppUtils;
import com.qihoo.hao360.utils.BrowserSettings;
import com.qihoo.hao360.utils.DialogUtils;
import com.qihoo.hao360.utils.PreferenceHelper;
import com.qihoo.hao360.view.BottomMenuBar;
import com.qihoo.hao360.view.LoadWebSiteProgressBar;
import com.qihoo.hao360.view.MenuOverlay;

public class NavigationActivityLight extends Activity implements Handler.Callback,
		DownloadListener {
	WebView webView;
	boolean pageFailed = false;
	/**
	 * Set to true whenever handleMessage or onActivityResult loads a URL handed in from outside;
	 * nothing in this class resets it.
	 */
	boolean hasPendingUrl = false;
	LoadWebSiteProgressBar progressBar;
	LoadWebSiteProgressBar secondProgressBar;
	MenuOverlay bottomMenuHelper;
	View splashView;
	FrameLayout rootLayout;
	private BottomMenuBar bottomMenuBar;
	private View defaultBrowserTipsView;
	private WebChromeClient chromeClient = new NavigationChromeClient(this);
	private WebViewClient webViewClient = new NavigationWebViewClient(this);
	/**
	 * Time of onCreate in milliseconds; hideSplash measures the four-second minimum splash time
	 * from it.
	 */
	private long startTime;
	private View.OnClickListener tipsClickListener = new NavigationButtonClickListener(
			this);
	private View cannotDisplayPageView;
	int netSettingZoneBottom = 0;
	int netSettingZoneLeft = 0;
	/**
	 * Own handler that handleMessage forwards message 1004 to.
	 */
	private Handler uiHandler = new NavigationMessageHandler(this);

	/**
	 * Returns the text after the last dot, or an empty string for null, no dot, or a trailing dot:
	 * "clip.mp4" gives "mp4", while "clip." and "clip" give "".
	 */
	private String getFileExtension(String filename) {
		if (filename == null) {
			return "";
		}

		int pos = filename.lastIndexOf(".");
		if (pos >= 0 && pos != filename.length() - 1) {
			return filename.substring(pos + 1);
		} else {
			return "";
		}
	}

	/**
	 * Shows or hides the "cannot display page" overlay inside the web view.
	 * 
	 * @param visible
	 */
	final void setCannotDisplayPageVisible(boolean visible) {
		if (visible) {
			// The overlay is inflated once and reused; its background and the touch listener on
			// the network-setting button are set only at that time.
			if (cannotDisplayPageView == null) {
				LayoutInflater li = LayoutInflater.from(this);
				cannotDisplayPageView = li.inflate(
						R.layout.cannot_display_page, null);
				// Android's setOnClickListener marks the view clickable even for a null listener,
				// so touches land on the overlay instead of the page beneath it.
				cannotDisplayPageView.setOnClickListener(null);
				cannotDisplayPageView.setBackgroundDrawable(AppUtils
						.getBackgroundDrawable(this));
				cannotDisplayPageView.findViewById(R.id.net_setting)
						.setOnTouchListener(new NavigationTouchListener(this));
			}
			// Detaching first lets a repeated show re-add the overlay on top without addView
			// throwing because the child already has a parent.
			if (cannotDisplayPageView.getParent() != null) {
				webView.removeView(cannotDisplayPageView);
			}
			webView.addView(cannotDisplayPageView);
		} else {
			// Hiding does nothing if the overlay was never created or is not attached; otherwise
			// the WebView content is cleared before the overlay is removed.
			if (cannotDisplayPageView != null
					&& cannotDisplayPageView.getParent() != null) {
				webView.clearView();
				webView.removeView(cannotDisplayPageView);
			}
		}
	}

	/**
	 * Called once from onCreate after setContentView, because every findViewById here needs the
	 * inflated layout.
	 */
	private void initWebView() {
		SiteDatabase.getInstance().attach(this);
		webView = (WebView) findViewById(R.id.wv);
		configureWebSettings();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// With network the online home page is loaded, otherwise the bundled asset page;
		// reloadPage later swaps the asset page for the home page.
		if (AppUtils.checkNetworkAndTip(this, false)) {
			webView.loadUrl("https://m.portal.example/android/");
		} else {
			webView.loadUrl("file:///android_asset/front/index.htm");
		}

		webView.setDownloadListener(this);

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		// Exposes a RunJavaScript bridge to page scripts as the object myjs; the bridge only acts
		// for pages under the home page address.
		webView.addJavascriptInterface(new RunJavaScript(this), "myjs");

		// Subscribes to the message ids that handleMessage switches on; exitApp removes this
		// subscription.
		MessageCenter.getInstance().addListener(this, 1000, 1003, 1004, 1002);
		progressBar = (LoadWebSiteProgressBar) findViewById(R.id.progress);
		secondProgressBar = (LoadWebSiteProgressBar) findViewById(R.id.progress1);
		splashView = findViewById(R.id.splash);
		rootLayout = (FrameLayout) findViewById(R.id.root);

		setDefaultBrowserTipsVisible(BrowserSettings.getInstance()
				.isSpreadBrowser());
		splashView.postDelayed(new NavigationDelayedUpdateRunnable(this),
				10000L);
	}

	/**
	 * Applied before the first loadUrl, so the first page already uses a wide viewport with narrow
	 * columns, JavaScript and DOM storage, built-in zoom and saved form data.
	 */
	private void configureWebSettings() {
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		// A null user agent makes the WebView use its default one.
		settings.setUserAgentString(null);
		settings.setSupportMultipleWindows(true);
		settings.setBuiltInZoomControls(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(false);
		settings.setSupportZoom(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setNeedInitialFocus(false);
		settings.setSaveFormData(true);
		settings.setSavePassword(true);
		settings.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());

		// Hide the zoom buttons; the API differs before and after API 11
		try {
			// Both methods are looked up by reflection. Any exception or error from either branch
			// is caught and ignored, which leaves the zoom buttons as they were.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				Method m = WebSettings.class.getMethod(
						"setDisplayZoomControls", boolean.class);
				m.invoke(settings, false);
			} else {
				Method method = WebView.class.getMethod("getZoomButtonsController");
				ZoomButtonsController zbc = (ZoomButtonsController) method.invoke(webView);
				// On older versions the zoom controls are shrunk to zero size rather than switched
				// off.
				zbc.getZoomControls().setLayoutParams(
						new FrameLayout.LayoutParams(0, 0));
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Must run before initWebView and before any key event, since onKeyDown and updateWebViewState
	 * use bottomMenuHelper without a null check.
	 */
	private void initBottomMenu() {
		bottomMenuHelper = new MenuOverlay(this);
		bottomMenuBar = (BottomMenuBar) findViewById(R.id.bottom_menu);
		bottomMenuHelper.setFakeBottomMenuBar(bottomMenuBar);
	}

	/**
	 * Returns the main web view.
	 * 
	 * @return
	 */
	public WebView getWebView() {
		return webView;
	}

	/**
	 * Updates the bottom menu for the given web view state.
	 * 
	 * @param w
	 * @param loadFinished
	 */
	public void updateWebViewState(WebView w, boolean loadFinished) {
		bottomMenuHelper.updateBottomMenus(w, loadFinished);
	}

	/**
	 * Records the exit, stops listening for messages, finishes and runs the
	 * exit task.
	 * 
	 * @param needClearData
	 */
	public void exitApp(boolean needClearData) {
		StatsReporter.getInstance().record(ActionKeys.CONFIRM_EXIT, 1);
		// Unsubscribes from MessageCenter before finishing, undoing the addListener call in
		// initWebView.
		MessageCenter.getInstance().removeListener(this);
		finish();
		new ExitAppTask(this, needClearData).execute();
	}

	/**
	 * Whether the url points to the navigation home page.
	 * 
	 * @param url
	 * @return
	 */
	public boolean isHomePageUrl(String url) {
		// Matches by substring, so any URL that contains the home page address counts, not only
		// URLs that start with it; null or empty gives false.
		return !TextUtils.isEmpty(url)
				&& url.contains("https://m.portal.example/android/");
	}

	public void goForward() {
		webView.goForward();
	}

	/**
	 * Shows or hides the default browser tips panel.
	 * 
	 * @param visible
	 */
	public void setDefaultBrowserTipsVisible(boolean visible) {
		if (visible) {
			// Inflated once; the ok and cancel buttons share tipsClickListener.
			if (defaultBrowserTipsView == null) {
				final LayoutInflater inflater = LayoutInflater.from(this);
				defaultBrowserTipsView = inflater.inflate(
						R.layout.default_browser_tips, null);
				defaultBrowserTipsView.findViewById(R.id.ok).setOnClickListener(tipsClickListener);
				defaultBrowserTipsView.findViewById(R.id.cancel).setOnClickListener(tipsClickListener);
			}

			// Removing and re-adding puts the panel on top of the root layout's other children.
			if (defaultBrowserTipsView.getParent() != null) {
				rootLayout.removeView(defaultBrowserTipsView);
			}
			rootLayout.addView(defaultBrowserTipsView);

			// While the splash is still attached it is raised above the panel, so the panel stays
			// hidden behind it until the splash goes.
			if (splashView.getParent() != null) {
				splashView.bringToFront();
			}
		} else {
			if (defaultBrowserTipsView != null
					&& defaultBrowserTipsView.getParent() != null) {
				rootLayout.removeView(defaultBrowserTipsView);
			}
		}
	}

	/**
	 * Goes back in the web view history and posts a short delayed follow-up.
	 */
	public void goBack() {
		webView.goBack();
		webView.postDelayed(new NavigationReloadRunnable(this), 50);
	}

	/**
	 * Shows the install statement on first run, then removes the splash once
	 * at least four seconds have passed since start, without blocking the UI thread.
	 * 
	 * @param switchPageNow
	 */
	public void hideSplash(boolean switchPageNow) {
		// The statement screen opens while the stored preference is true, and the flag is then set
		// to false.
		if (PreferenceHelper.getPreference(this)) {
			Intent intent = new Intent(this, InstallStatementActivity.class);
			startActivity(intent);
			PreferenceHelper.setPreference(this, false);
		}
		if (splashView.getParent() != null) {
			long endTime = System.currentTimeMillis();
			System.out.println(endTime - startTime);
			// Example: called 1,500 ms after onCreate, the splash is removed by a task posted
			// 2,500 ms later; called at 5,000 ms, it is removed at once.
			if (endTime - startTime >= 4 * 1000) {
				rootLayout.removeView(splashView);
			} else {
				rootLayout.postDelayed(new NavigationSplashRemoveRunnable(this),
						4 * 1000 - (endTime - startTime));
			}
			// Re-evaluates the tips panel, which also raises the splash above it if the splash is
			// still attached.
			setDefaultBrowserTipsVisible(BrowserSettings.getInstance()
					.isSpreadBrowser());
		}
	}

	/**
	 * Reloads the page; with network, the offline start page is replaced by
	 * the home page.
	 */
	public void reloadPage() {
		if (AppUtils.checkNetworkAndTip(this, true)) {
			String url = webView.getUrl();
			// Without network, or on any page other than the asset start page, the current page is
			// simply reloaded.
			if (!TextUtils.isEmpty(url)
					&& url.equals("file:///android_asset/front/index.htm")) {
				webView.loadUrl("https://m.portal.example/android/");
			} else {
				webView.reload();
			}
		} else {
			webView.reload();
		}
	}

	public void stopLoading() {
		webView.stopLoading();
	}

	public void loadHomePage() {
		webView.loadUrl("https://m.portal.example/android/");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Handles the MessageCenter ids subscribed in initWebView. 1000 loads the URL string in
		// obj. 1003 shows an update dialog for an enabled Link. 1004 is forwarded to uiHandler.
		// 1002 with a true Boolean asks the page to run updateLists(); SelfDefineActivity sends
		// 1002 with true after adding a site.
		switch (msg.what) {
		case 1000: {
			hasPendingUrl = true;
			webView.loadUrl(msg.obj.toString());
			break;
		}
		case 1003: {
			Link link = (Link) msg.obj;
			if (link != null && link.enabled) {
				DialogUtils.showUpdateDialog(this, link);
			}
			break;
		}
		case 1004: {
			uiHandler.sendEmptyMessage(1004);
			break;
		}
		case 1002: {
			if ((Boolean) msg.obj) {
				webView.loadUrl("javascript:updateLists()");
			}
			break;
		}
		}
		// Returns false for every id, including ids not listed.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are used only for RESULT_OK with a returned Intent: request 1000 loads its url
		// extra, and request 1001 calls the page's loadDone function with a fixed address.
		if (data != null && resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000: {
				String url = data.getStringExtra("url");
				hasPendingUrl = true;
				webView.loadUrl(url);
				break;
			}
			case 1001: {
				webView.loadUrl("javascript:loadDone('http://www.hao123.com/')");
				break;
			}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recorded first so the splash timer in hideSplash counts from creation.
		startTime = System.currentTimeMillis();
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ModuleRegistry.getInstance().register(StatisticsReporter.TAG,
				new StatisticsReporter(this), this);
		setContentView(R.layout.navigation_main);
		// Settings and AppUtils are initialized before the views are set up, because initWebView
		// reads BrowserSettings and calls AppUtils.
		BrowserSettings.getInstance().loadSettings(this);
		AppUtils.init(this);
		initBottomMenu();
		initWebView();
		// Listens for the custom exitBrowser broadcast through NavigationExitReceiver.
		registerReceiver(new NavigationExitReceiver(this), new IntentFilter(
				"android.intent.action.exitBrowser"));
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// The file name is guessed from the URL, Content-Disposition and MIME type; its extension
		// decides whether the download is treated as audio or video.
		String filename = URLUtil.guessFileName(url, contentDisposition,
				mimetype);
		String ext = getFileExtension(filename).toUpperCase();
		// Eight audio and video extensions are compared in upper case, so "Clip.Mp4" still
		// matches.
		if (ext.equals("MP4") || ext.equals("FLV") || ext.equals("3GP")
				|| ext.equals("M4V") || ext.equals("MP3") || ext.equals("WMA")
				|| ext.equals("MPGA") || ext.equals("AAC")) {
			// The MIME type is looked up from the lower-case extension and falls back to the
			// server's mimetype when the lookup finds nothing.
			String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
			if (TextUtils.isEmpty(type) || type.equals(mimetype)) {
				type = mimetype;
			}
			Intent i = new Intent(android.content.Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse(url), type);
			// Only default-category handlers are considered; if none resolves, nothing is opened
			// and no dialog appears.
			ResolveInfo resolveInfo = getPackageManager().resolveActivity(i,
					PackageManager.MATCH_DEFAULT_ONLY);
			if (resolveInfo != null) {
				ComponentName component = getComponentName();
				// Skips launching when the resolved handler is this activity itself.
				if (!(component.getPackageName().equals(resolveInfo.activityInfo.packageName) && component
						.getClassName().equals(resolveInfo.activityInfo.name))) {
					try {
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
            // All other downloads go through a confirm dialog whose confirm listener carries the
            // download URL.
            Dialog downloadDialog = DialogUtils.showDefaultBrowserDialog(
                    this, new NavigationConfirmListener(this, url),
                    new NavigationDismissListener(this));
            downloadDialog.show();
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true in every branch, so the system never handles it; Menu and all other
		// keys return whatever super returns.
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			bottomMenuHelper.toggleMenu();
			handled = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back first closes the bottom menu if it is open; while the splash is attached, Back
			// does nothing.
			if (!bottomMenuHelper.hideIfVisible()) {
				if (splashView == null
						|| splashView.getParent() != null) {// splash still showing: ignore
				} else {
					String url = webView.getUrl();
					// History is walked back only on ordinary pages: on the home page, on bundled
					// asset pages, or with no history, Back asks to exit instead.
					if (webView.canGoBack() && !TextUtils.isEmpty(url)
							&& !isHomePageUrl(url)
							&& !url.startsWith("file:///android_asset/")) {
						goBack();
					} else {
						AppUtils.showExitDialog(this, true);
					}
				}
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground re-checks the tips setting and asks the page to refresh
		// its lists through updateLists().
		setDefaultBrowserTipsVisible(BrowserSettings.getInstance()
				.isSpreadBrowser());
		webView.loadUrl("javascript:updateLists()");
	}
}
