/*
 * Explains where encrypted files are stored and offers two buttons. initData titles the toolbar
 * and shows the explanation text with the substring .privacy_safe highlighted in the accent
 * colour. The common button closes the screen. The FAQ button opens a web page when a network is
 * connected and falls back to the in-app FAQActivity otherwise.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AppUtils;
import unnamed.NetworkUtils;
import unnamed.SafeSharedPrefs;

public class FilePreventLoseActivity extends BaseActivity {

    @BindView(R.id.encrypt_file_path_tv)
    TextView mEncryptFilePathTv;

    @Override
    public void initData() {
        toolbar.setTitle(R.string.file_prevent_lose);

        // Reads the stored accent_color and passes the theme's colorAccent as the default value,
        // so the highlight follows the colour the user chose.
        int colorAccent = SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent));
        String text = getString(R.string.encrypt_file_storage_path_explanation);
        SpannableString spannableString = AppUtils.highlightText(text, ".privacy_safe", colorAccent, 0, 0);
        mEncryptFilePathTv.setText(spannableString);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_file_prevent_lose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.common_btn, R.id.faq_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_btn:
                finish();
                break;
            case R.id.faq_btn:
                // Offline, the local FAQActivity opens instead of a web page that could not load.
                if (NetworkUtils.isNetworkConnected()) {
                    String faqTitle = getString(R.string.faq);
                    String faqChUrl = "https://vault-docs.example/docs/%E5%B8%B8%E8%A7%81%E9%97%AE%E9%A2%98.md";
                    String faqEnUrl = "https://vault-docs.example/docs/FAQ.md";
                    // The title and both FAQ addresses are handed to AppUtils.openWebView
                    // together.
                    AppUtils.openWebView(this, faqTitle, faqChUrl, faqEnUrl);
                } else {
                    openActivity(FAQActivity.class);
                }
                break;
        }
    }

}
