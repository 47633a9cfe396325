/*
 * Hosts an in-app browser built on AgentWeb. It opens the URL passed in the "extra_url" intent
 * extra, takes addresses or search words from the address bar, and offers back, forward, refresh
 * and a full-screen mode that also switches orientation. Page callbacks keep the url and title
 * fields current; addBookmark reads them to save a bookmark in VaultRepository. Long-pressing an
 * image records imageUrl and imageFilePath, then downloads the image either for encryption into a
 * vault folder or straight to the phone. Leaving goes through a confirmation dialog and an
 * optional interstitial, then finishWithResult returns any bookmark added in this visit.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.zalvatra.anzenbokusu.db.entity.Bookmark;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;
import com.just.library.AgentWeb;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookmarkChangedEvent;
import unnamed.PathUtils;
import unnamed.KeyboardUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileLoader;
import unnamed.KeyValuePair;
import unnamed.VaultRepository;
import unnamed.Logger;
import unnamed.HttpClientHolder;
import unnamed.OrientationUtil;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;
import unnamed.Base64Utils;

public class WebActivity extends BaseSafeBoxActivity {
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.parent_group)
    LinearLayout mParentGroup;

    /**
     * Set by onReceivedTitle and onSearchAction; addBookmark needs both to be non-empty.
     */
    private String title;
    private String url;
    private WebView webView;

    @BindView(R.id.browser_controller_back_ivb)
    ImageView mBrowserControllerBackIvb;
    @BindView(R.id.browser_controller_refresh_ivb)
    ImageView mBrowserControllerRefreshIvb;
    @BindView(R.id.browser_controller_forward_ivb)
    ImageView mBrowserControllerForwardIvb;
    @BindView(R.id.browser_controller_go_ivb)
    ImageView mBrowserControllerGoIvb;
    @BindView(R.id.browser_controller_group)
    LinearLayout mBrowserControllerGroup;
    @BindView(R.id.cancel_full_screen_btn)
    Button mCancelFullScreenBtn;

    private AgentWeb agentWeb;
    private Bookmark bookmark;
    /**
     * Drives the yellow tint of the bookmark menu icon in onPrepareOptionsMenu; rechecked against
     * the repository on every new page title.
     */
    private boolean bookmarkAdded;
    /**
     * Toggled only by the full-screen and cancel buttons; updateFullScreenLayout reads it for
     * visibility and orientation.
     */
    private boolean fullScreen;

    /**
     * Rebuilt on every image long-press action; onEvent and the encryption hooks reuse the latest
     * value.
     */
    private String imageFilePath;
    private String imageUrl;
    /**
     * Last progress seen, so repeated callbacks with the same value skip the navigation-button
     * refresh.
     */
    private int progress;

    @Override
    protected void encryptWithType(final List<FileInfo> fileList, String destFolderPath, int type, List<String> fileOrFolderPaths) {
        // Ignores its fileList and destFolderPath arguments and encrypts the selectedFiles and
        // currentFolderName fields set earlier by onEvent or the download hooks.
        presenter.encryptFilesWithProgress(selectedFiles, currentFolderName, null, true, type, false, fileOrFolderPaths);
    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void initData() {
        backPressBlocked = false;

        mToolbar.setTitle("");
        url = getIntent().getStringExtra("extra_url");
        mSearchEt.setText(url);
        mSearchEt.clearFocus();

        // Checked before the first load so the menu icon is right from the start; onReceivedTitle
        // refreshes it per page.
        bookmarkAdded = VaultRepository.getInstance().hasBookmarkUrl(url);

        // Builds the WebView inside mParentGroup at MATCH_PARENT size (-1), tints the progress
        // indicator with the stored accent color, routes page callbacks to the private handlers
        // below and loads the extra_url again.
        this.agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mParentGroup, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setIndicatorColor(
                        SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent)))
                .setReceivedTouchIconUrlCallback((webView, url, precomposed) -> onReceivedTouchIconUrl(webView, url, precomposed))
                .setProgressChangedCallback((view, newProgress) -> onProgressChanged(view, newProgress))
                .setReceivedTitleCallback((view, title) -> onReceivedTitle(view, title))
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                        Logger.logSslError();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                        builder.setPositiveButton(R.string.continue_to, (dialog, which) -> handler.proceed());
                        builder.setNegativeButton(R.string.cancel, (dialog, which) -> handler.cancel());
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("extra_url"));

        // Must run after createAgentWeb, since it reads settings from the created WebView.
        configureZoom();

        // Kept for navigation checks, favicon capture and hit tests on long press.
        this.webView = agentWeb.getWebCreator().get();
        webView.setOnLongClickListener(v -> onWebLongClick(v));

        // Gives the interstitial finishWithResult as its callback, the same ending onExitConfirmed
        // uses when no ad is shown.
        loadAndShowInterstitial(() -> finishWithResult());

        mSearchEt.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    }

    @Override
    public void showFiles(List<FileInfo> fileList) {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_web;
    }

    @Override
    public void onBackPressed() {
        // Back never steps through page history here; it always asks before leaving.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_web, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Releases the AgentWeb WebView before the activity itself is torn down.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(final KeyValuePair keyValuePair) {
        // Queues the last downloaded image into selectedFiles, then encrypts into the folder named
        // by the event key.
        FileLoader.addFile(selectedFiles, imageFilePath, 1, null, AppUtils.getStoredCredential());

        currentFolderName = keyValuePair.getKey();
        // Only a stored value of 1 gives encrypt type 1; the default 2, or any other value, gives
        // type 0.
        final int newEncryptType = SafeSharedPrefs.getInt2("encrypt_file_process_type", 2);
        final boolean isEncryptNotCopy = 1 == newEncryptType;
        presenter.encryptFilesWithProgress(selectedFiles, currentFolderName, null, true, isEncryptNotCopy ? 1 : 0, false, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; only keys it declines reach the activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_add_bookmark) {
            addBookmark();
        }
        // Reports every item as handled, including ones that are not the bookmark action.
        return true;
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Tints every icon white except the bookmark icon, which turns yellow once the current URL
        // is bookmarked.
        for (int i = 0; i < menu.size(); ++i) {
            final MenuItem menuItem = menu.getItem(i);
            if (menuItem == null) {
                continue;
            }
            final Drawable icon = menuItem.getIcon();
            if (icon == null) {
                continue;
            }
            if (bookmarkAdded && R.id.action_add_bookmark == menuItem.getItemId()) {
                icon.setColorFilter(getResources().getColor(R.color.md_yellow_800), PorterDuff.Mode.SRC_ATOP);
            } else {
                icon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
            }

            // Sets the tinted drawable back so the change shows.
            menuItem.setIcon(icon);
        }
        return true;
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @OnClick({R.id.browser_controller_refresh_ivb, R.id.browser_controller_go_ivb, R.id.browser_controller_back_ivb
            , R.id.browser_controller_forward_ivb, R.id.browser_controller_full_screen_ivb, R.id.cancel_full_screen_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.browser_controller_back_ivb:
                if (canGoBack()) {
                    goBack();
                }
                break;
            case R.id.browser_controller_refresh_ivb:
                // Reloads the current page through AgentWeb rather than the address bar text.
                agentWeb.getLoader().reload();
                break;
            case R.id.browser_controller_forward_ivb:
                if (canGoForward()) {
                    goForward();
                }
                break;
            case R.id.browser_controller_go_ivb:
                // The go control does not load the typed address; it opens the same exit
                // confirmation as back.
                showExitDialog();
                break;
            case R.id.browser_controller_full_screen_ivb:
                fullScreen = true;
                updateFullScreenLayout();
                break;
            case R.id.cancel_full_screen_btn:
                fullScreen = false;
                updateFullScreenLayout();
                break;
            default:
                break;
        }
    }

    private void addBookmark() {
        // Title stays null until the first onReceivedTitle, so bookmarking before a page reports
        // its title does nothing.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }

        // The favicon is stored as a WEBP-compressed Base64 string inside the bookmark.
        bookmark = new Bookmark(null, title, url, null, Base64Utils.encodeBitmap(webView.getFavicon(), Bitmap.CompressFormat.WEBP));

        final boolean saved = VaultRepository.getInstance().addBookmark(bookmark);
        // When the repository reports no save, no event, toast or icon change follows.
        if (!saved) {
            return;
        }

        // Lets other screens that subscribe to bookmark changes refresh their lists.
        EventBus.getDefault().post(new BookmarkChangedEvent());

        DialogUtils2.showToast(this, mToolbar, getString(R.string.added_a_bookmark));
        bookmarkAdded = true;
        // Rebuilds the menu so onPrepareOptionsMenu repaints the icon yellow.
        supportInvalidateOptionsMenu();
    }

    private void configureZoom() {
        final WebSettings webSettings = agentWeb.getWebCreator().get().getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
    }

    private void ensureFromBrowserBox() {
        // Looks up a vault folder named by the from_browser string and creates it once if missing.
        boolean hasFolderInAccount = VaultRepository.getInstance().hasFolderInAccount(getString(R.string.from_browser));

        if (!hasFolderInAccount) {
            // The next sort index also serves as the new box's id.
            final int boxId = VaultRepository.getInstance().getNextSortIndex();
            SafeBox safeBox = new SafeBox(getString(R.string.from_browser), boxId, AppUtils.getStoredCredential(), false);
            // The view mode defaults to 1 in night mode, else 2; a value of 2 gives item type 0,
            // any other gives 1.
            safeBox.setItemType(SafeSharedPrefs.getInt2("view_mode_safe_box", AppUtils.isNightMode() ? 1 : 2) != 2 ? 1 : 0);
            VaultRepository.getInstance().saveSafeBox(safeBox);
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Bookmark stays null unless addBookmark succeeded during this visit.
        intent.putExtra("EXTRA_ADD_BOOKMARK", bookmark);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Input without a dot is treated as a search query; otherwise a missing scheme is added.
    private String formatUrl(String url) {
        String formatedUrl = url;
        if (!TextUtils.isEmpty(formatedUrl)) {
            boolean inputNotUrl = !formatedUrl.contains(".");
            if (inputNotUrl) {
                formatedUrl = "https://www.google.com/search?q=" + formatedUrl;
            } else if (!formatedUrl.startsWith("http")) {
                formatedUrl = "http://" + formatedUrl;
            }
        }
        return formatedUrl;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();        //goBack()表示返回网页的上一页面
        }
    }

    public void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // Without a ready full-screen ad the activity finishes at once.
        if (!canShowFullAd()) {
            finishWithResult();
            return;
        }

        // If showing the ad throws, the error is logged and the activity still finishes, so exit
        // never stalls.
        try {
            interstitialAd.showAd();
        } catch (Exception e) {
            Logger.logError(e.toString());
            finishWithResult();
        }
    }

    private boolean onImageActionSelected(final WebView.HitTestResult hitTestResult, final MaterialDialog materialDialog
            , View view2, int which, CharSequence text3) {
        Logger.log("which: " + which + " ,text: " + text3);

        // Example name: "image" plus the current millisecond count plus ".jpg", inside the image
        // download directory.
        imageFilePath = PathUtils.getImageDownloadDirectory() + "image" + System.currentTimeMillis() + ".jpg";

        imageUrl = hitTestResult.getExtra();
        // Index 0 is "encrypt to vault": the from_browser folder is ensured, selectedFiles reset,
        // and the download is flagged for encryption into that folder. Any other index downloads
        // to the phone with no folder.
        if (which == 0) {
            ensureFromBrowserBox();
            selectedFiles = new ArrayList<>();
            HttpClientHolder.downloadImageFile(this, imageUrl, imageFilePath, true, getString(R.string.from_browser));
        } else {
            Logger.log("imgUrl: " + imageUrl);
            HttpClientHolder.downloadImageFile(this, imageUrl, imageFilePath, false, "");
        }
        return true;
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action loads a page; other actions return false so default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            url = v.getText().toString();
            url = formatUrl(url);
            agentWeb.getLoader().loadUrl(url);
            // Shows the normalized URL so the user sees the added scheme or the search URL.
            mSearchEt.setText(url);
            mSearchEt.clearFocus();
            KeyboardUtils.hideKeyboard(this);
            return true;
        }
        return false;
    }

    private boolean onWebLongClick(View view) {
        final WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
        if (hitTestResult == null) {
            return false;
        }
        int type = hitTestResult.getType();
        Logger.log("type: " + type);
        // Only image hits open the save dialog; links and text are left alone.
        if (type == WebView.HitTestResult.IMAGE_TYPE) {
            showImageDialog(hitTestResult);
        }
        // Returns false in every case, so the WebView's own long-press handling still runs.
        return false;
    }

    private void onProgressChanged(WebView view, int newProgress) {
        // Progress often repeats a value; skipping repeats avoids needless button updates.
        if (newProgress == progress) {
            return;
        }
        progress = newProgress;
        updateNavButtons();
    }

    private void onReceivedTitle(WebView view, String title) {
        Logger.log("title: " + view.getTitle());
        Logger.log("url: " + view.getUrl());
        // Reads title and URL from the view rather than the callback argument, so url also follows
        // redirects.
        this.title = view.getTitle();
        this.url = view.getUrl();

        mSearchEt.setText(url);
        mSearchEt.clearFocus();

        // Each new page rechecks whether its URL is already bookmarked.
        bookmarkAdded = VaultRepository.getInstance().hasBookmarkUrl(url);
        supportInvalidateOptionsMenu();
        updateNavButtons();
    }

    private void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
        Logger.log("onReceivedTouchIconUrl: " + s);
        // A touch icon arrives after navigation, so this is another point to refresh back and
        // forward.
        updateNavButtons();
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit)
                .setMessage(R.string.exit_browser_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> onExitConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void showImageDialog(final WebView.HitTestResult hitTestResult) {
        final String[] items = {getString(R.string.encrypt_to_vault), getString(R.string.download_to_phone)};
        new MaterialDialog.Builder(this)
                .title(R.string.save_picture)
                .items(items)
                .itemsCallbackSingleChoice(0, (dialog, view, which, text1) -> onImageActionSelected(hitTestResult, dialog, view, which, text1))
                .positiveText(getString(R.string.sure))
                .negativeText(getString(R.string.cancel))
                .positiveColor(
                        SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent)))
                .negativeColor(
                        SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent)))
                .show();
    }

    private void updateFullScreenLayout() {
        // Full screen hides the app bar and controls and shows only the cancel button; leaving
        // reverses all three.
        mAppBarLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        mBrowserControllerGroup.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        mCancelFullScreenBtn.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        updateOrientation();
    }

    private void updateNavButtons() {
        // Unavailable directions are disabled and dimmed to 20 percent opacity rather than hidden.
        if (canGoBack()) {
            mBrowserControllerBackIvb.setEnabled(true);
            mBrowserControllerBackIvb.setAlpha(1.0f);
        } else {
            mBrowserControllerBackIvb.setEnabled(false);
            mBrowserControllerBackIvb.setAlpha(0.2f);
        }

        if (canGoForward()) {
            mBrowserControllerForwardIvb.setEnabled(true);
            mBrowserControllerForwardIvb.setAlpha(1.0f);
        } else {
            mBrowserControllerForwardIvb.setEnabled(false);
            mBrowserControllerForwardIvb.setAlpha(0.2f);
        }
    }

    private void updateOrientation() {
        // Full screen forces landscape; leaving it forces portrait, not the previous orientation.
        if (fullScreen) {
            OrientationUtil.setLandscape(this);
        } else {
            OrientationUtil.setPortrait(this);
        }
    }

    @Override
    void showEncryptTypeSelector(List<FileInfo> fileList, String folderPath, boolean operationFile, List<String> filePaths) {
        // Stores the chosen files and downloads the pending image, flagged for encryption, into
        // the chosen folder path.
        selectedFiles = fileList;
        HttpClientHolder.downloadImageFile(this, imageUrl, imageFilePath, true, folderPath);
    }

    @Override
    void startEncryptWithBox(List<FileInfo> fileList, SafeBox box, boolean operationFile, List<String> filePaths) {
        // Same as above, but the target folder comes from the chosen box.
        selectedFiles = fileList;
        HttpClientHolder.downloadImageFile(this, imageUrl, imageFilePath, true, box.getFolderName());
    }
}
