/*
 * Shows a web page inside the activity with AgentWeb, attaching the browser to the bound parent
 * group and loading the URL and title passed in the launching intent. initData builds the browser
 * with a progress indicator coloured from a stored accent colour. Its client asks the user before
 * going on after a certificate error. Back and other keys reach the browser first. The menu
 * action, or any failure during setup, hands the same URL to an external app through ACTION_VIEW,
 * so the url field is shared by loading and that fallback.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;
import com.just.library.AgentWeb;

import unnamed.Logger;
import unnamed.SafeSharedPrefs;

public class WebViewActivity extends BaseActivity {
  @BindView(R.id.parent_group) LinearLayout mParentGroup;
  /**
   * Set in initData from the intent extra and read again by the external-browser fallback.
   */
  private String url;
  /**
   * Stays null if setup throws before it is assigned, which is why onKeyDown checks it before
   * delegating.
   */
  private AgentWeb agentWeb;

  @Override
  public int getLayoutId2() {
    return R.layout.activity_webview;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Logger.i();
  }

  @Override
  public void initView() {
  }

  @Override
  public void initData() {
    try {
      String title = getIntent().getStringExtra("extra_title");

      // A missing or empty title extra falls back to the help string, so a launch without a title
      // shows the help label.
      toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.help) : title);

      url = getIntent().getStringExtra("extra_url");

      // The theme accent colour is only the default, used when no accent_color value is stored.
      int defColor = getResources().getColor(R.color.colorAccent);

      agentWeb = AgentWeb.with(this).setAgentWebParent(mParentGroup,
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
          .useDefaultIndicator()
          .setIndicatorColor(
              SafeSharedPrefs.getInt2("accent_color", defColor))
          .setWebViewClient(new WebViewClient() {
            private static void cancelSsl(SslErrorHandler handler, DialogInterface i, int w) {
              handler.cancel();
            }

            private static void proceedSsl(SslErrorHandler handler, DialogInterface i, int w) {
              handler.proceed();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
              Logger.i();
              // Let the user decide whether to continue despite the invalid certificate; closing the
              // dialog without a choice cancels the load
              AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
              builder.setMessage(R.string.notification_error_ssl_cert_invalid);
              builder.setPositiveButton(R.string.continue_to, (i, w) -> proceedSsl(handler, i, w));
              builder.setOnCancelListener(i -> handler.cancel());
              builder.setNegativeButton(R.string.cancel, (i, w) -> cancelSsl(handler, i, w));
              final AlertDialog dialog = builder.create();
              dialog.show();
            }
          })
          .createAgentWeb()
          .ready()
          .go(url);
    } catch (Exception e) {
      e.printStackTrace();
      openInExternalBrowser();
    }
  }

  @Override
  public void initListener() {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_web_view, menu);
    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The activity stops when the browser reports that it handled the key; otherwise the default
    // activity handling applies.
    if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_browser) {
      openInExternalBrowser();

      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private void openInExternalBrowser() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    // Parsing and starting are both inside the try, so a null url or no app able to handle
    // ACTION_VIEW only prints a stack trace instead of crashing.
    try {
      intent.setData(Uri.parse(url));
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 保存当前的状态
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Logger.i();
  }
}
