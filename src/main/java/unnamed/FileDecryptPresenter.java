/*
 * Decrypts a stored file on a background thread and reports the result to a DecryptView on the
 * main thread. decrypt picks the output path, then runs decryptFile inside an Observable that
 * emits no items, only completion or an error. Only encrypt type 0 is actually decrypted; other
 * types complete at once and the image is shown from its encrypted path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusucal.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 解密逻辑
 */

public class FileDecryptPresenter extends BaseListPresenter<DecryptView, FileInfo> {

    Context context;
    Activity activity;

    private void decryptFile(FileInfo fileInfo, String encryptedPath, ObservableEmitter<Integer> e) throws Exception {

        //检查存储空间
        File file = new File(fileInfo.getEncryptPath());
        // A missing encrypted file counts as size 0, so the storage check below passes for it.
        long encryptSize = !file.exists() ? 0 : file.length();
        if (fileInfo.getEncryptType() == 0
                && encryptSize >= StorageUtils.getMinimumFreeSpace()) {
            Logger.logWarning("device storage not enough!");
            // This message text is what onError in decrypt matches to pick the storage message, so
            // both strings must stay identical.
            e.onError(new Throwable("error_storage_not_enough"));
            // Returning here keeps onComplete from being called after onError.
            return;
        }

        Logger.logInfo("开始解密~~~~~~");
        long start = System.nanoTime();

        //解密逻辑
        if (fileInfo.getEncryptType() == 0) {
            FileCipher.decryptFile(activity, fileInfo.getEncryptPath(), encryptedPath
                    , false
                    , fileInfo.getEncryptType()
                    , null);
        }
        // Nanoseconds divided by 1,000,000 give milliseconds; for example, 2,500,000 ns logs as
        // 2.5 ms.
        String costTimeStr = ((double) (System.nanoTime() - start) / 1000000) + " ms";
        Logger.logInfo("解密完成~~~~~~ 耗时：" + costTimeStr);
        e.onComplete();
    }

    public void decrypt(FileInfo fileInfo) {
        FileCipher.setCancelled(false);
        // Type 0 is decrypted into the decrypt directory under its encrypted name; other types
        // reuse the stored path, which onComplete then shows.
        final String encryptedPath = fileInfo.getEncryptType() == 0
                ? PathUtils.getDecryptDirectory() + "/" + fileInfo.getEncryptName()
                : fileInfo.getEncryptPath();
        Observable.<Integer>create(e -> decryptFile(fileInfo, encryptedPath, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                        view.showImage(encryptedPath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(e.toString());
                        view.hideProgress();
                        // Any error other than the storage message shows its toString text
                        // instead.
                        if ("error_storage_not_enough".equals(e.getMessage())) {
                            view.showError(context.getString(R.string.device_available_storage_not_enough));
                        } else {
                            view.showError(context.getString(R.string.error_msg, e.toString()));
                        }
                    }
                });
    }

}
