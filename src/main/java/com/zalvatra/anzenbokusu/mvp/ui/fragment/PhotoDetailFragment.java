/*
 * Shows one stored image, decrypting it first if needed. onCreate reads the FileInfo passed under
 * "extra_item". Each onResume looks in the decrypt directory for a copy named after the file's
 * encrypted name: if one exists it loads at once, otherwise FileDecryptPresenter is asked to
 * decrypt. The presenter answers through DecryptView, either with showImage and the decrypted path
 * or with showError, and both hide the progress group.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;

import javax.inject.Provider;

import unnamed.DecryptView;
import unnamed.FileDecryptPresenter;
import unnamed.Logger;
import unnamed.PathUtils;
import unnamed.DialogUtils2;

public class PhotoDetailFragment extends BasePhotoDetailFragment implements DecryptView {
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;

    Provider<FileDecryptPresenter> presenterProvider;

    private FileInfo fileInfo;

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
    }

    @Override
    public void initListeners() {
        // The presenter taken from the provider is stored in the base-class field, and onResume
        // casts it back to FileDecryptPresenter.
        presenter = presenterProvider.get();
        Logger.info("mPhotoDetailPresenter.get()");
        presenter.attachView(this);
    }

    @Override
    public void initParams() {
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_detail;
    }

    @Override
    public void hideLoading() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String error) {
        mProgressGroup.setVisibility(View.GONE);
        DialogUtils2.showToast(error);
    }

    @Override
    public void showImage(String decryptedFilePath) {
        mProgressGroup.setVisibility(View.GONE);
        loadImage(decryptedFilePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must contain the item, because onResume uses fileInfo without a null
        // check.
        fileInfo = (FileInfo) getArguments().getParcelable("extra_item");
        Logger.debug("mFileInfo: " + fileInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, the encrypted name "a1b2" gives "<decrypt directory>/a1b2". The check runs
        // on every resume, so a copy decrypted earlier is reused instead of being decrypted again.
        String imagePath = PathUtils.getDecryptDirectory() + "/" + fileInfo.getEncryptName();
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            Logger.debug("查看的图片已解密");
            mProgressGroup.setVisibility(View.GONE);
            loadImage(imagePath);
        } else {
            ((FileDecryptPresenter) presenter).decrypt(fileInfo);
        }
    }
}
