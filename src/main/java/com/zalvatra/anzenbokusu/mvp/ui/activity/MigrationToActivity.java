/*
 * Receives files pushed by another device over a plain TCP socket and registers them in the local
 * vault database. Tapping start runs ConnectThread, which opens a socket to the typed host and
 * passes it to startReceiving. That method's background loop reads bursts of bytes and classifies
 * each one by a 20-byte ASCII header or a 10-byte tail marker. It then hands the burst to the
 * file-list exchange, file head and body writing, thumbnail storage or the done signal, answering
 * with padded 20-character commands. Fields carry state between bursts and threads, and UI changes
 * are posted through runOnUiThread because the loop runs off the main thread.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.entity.FileInfoIOS;
import com.zalvatra.anzenbokusu.mvp.entity.TransferFileInfos;
import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.BitmapUtils;
import unnamed.DialogUtils2;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileChangedEvent;
import unnamed.ThumbnailLoader;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.PathUtils;
import unnamed.SafeSharedPrefs;
import unnamed.StorageUtils;
import unnamed.VaultRepository;
import unnamed.AppUtils;
import unnamed.DimenUtil;

public class MigrationToActivity extends BaseActivity {

    /**
     * Host typed by the user; ConnectThread reads its text when start is tapped.
     */
    @BindView(R.id.ip_et)
    MaterialEditText mIpEt;

    /**
     * Opened by ConnectThread and then shared by the receive loop, requestNextOrFinish and
     * onDestroy, which closes it.
     */
    private Socket socket;

    /**
     * Checked at the top of each receive-loop pass, so clearing it stops the loop only after the
     * current blocking read returns or throws.
     */
    private boolean running = true;

    /**
     * Destination port for every connection attempt.
     */
    private static int port = 7879;


    /**
     * The initial, transferring and done panels are switched so that one is visible at a time.
     */
    @BindView(R.id.initial_view)
    RelativeLayout mInitialView;


    @BindView(R.id.transfering_view)
    RelativeLayout mTransferingView;

    @BindView(R.id.done_view)
    RelativeLayout mDoneView;

    /**
     * Per-file progress line, rewritten by updateProgress.
     */
    @BindView(R.id.completed_tv)
    TextView mCompletedTv;

    /**
     * Text on the done panel; showNothingToMigrate replaces it when no file needs sending.
     */
    @BindView(R.id.finished_tv)
    TextView mFinishedTv;

    /**
     * Sender entries not already present locally, filled by handleFileInfos; the kkfg header
     * indexes into this list.
     */
    private List<FileInfoIOS> fileInfos = new ArrayList<>();

    /**
     * Index of the file in progress, parsed from the kkfg header.
     */
    private int fileIndex = 0;

    //用来判断有没有连接成功
    private boolean connected = false;

    /**
     * Total file count parsed from the same header; finishFile and requestNextOrFinish compare
     * fileIndex against fileCount - 1 to detect the last file.
     */
    private long fileCount = 0;


    /**
     * Open stream for the current file: writeFileHead creates it, body bursts append to it, and
     * finishFile closes it and sets it to null.
     */
    private BufferedOutputStream fileOutput;

    /**
     * Bytes of the current file written so far; writeFileHead resets it to zero before writing the
     * head.
     */
    private long bytesTotalLength = 0;

    /**
     * Declared size of the current file from the kkbt field; zero between files, which
     * updateProgress shows as 0%.
     */
    private long benTotalLength = 0;

    /**
     * Entry for the file being received; writeFileHead may fill in its encrypt name and path
     * before the record is built.
     */
    private FileInfoIOS currentFile;

    /**
     * Set after the first file is saved; onDestroy posts FileChangedEvent only when it is true.
     */
    private boolean transfered = false;

    /**
     * Makes the first kkfg header of a session switch the screen to the transfer panel.
     */
    private boolean saved = false;

    /**
     * Holds a thumbnail message whose closing tail has not arrived yet; while non-null, later
     * bursts are appended here instead of being parsed as headers.
     */
    private byte[] halfTailBytes;

    /**
     * Folders that received at least one file this session; finishMigration updates the vault for
     * each of them.
     */
    private List<String> folderNames = new ArrayList<>();


    @Override
    public void initData() {
        // Only the toolbar title is set here; views are bound through the BindView fields.
        mToolbar.setTitle(getString(R.string.new_device));

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {


    }


    @Override
    public int getLayoutId2() {
        return R.layout.activity_migration_to;
    }

    @Override
    public void onBackPressed() {
        // While a transfer is connected, leaving needs confirmation, and confirming clears running
        // so the receive loop exits at its next check.
        if (connected) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.disconnect_msg)).setNegativeButton(R.string.cancel, null).setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                running = false;
                finish();
            }).setCancelable(false).create().show();
        } else {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Cleanup order: stop the loop, notify listeners if files were saved, drop the
        // keep-screen-on flag, reset the abort marker, then close the socket so a blocked read
        // returns.
        super.onDestroy();
        running = false;
        if (transfered) {
            FileChangedEvent event = new FileChangedEvent(getTaskId());
            EventBus.getDefault().post(event);
        }
        getWindow().clearFlags(WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);
        // The marker is set to true when file index 0 begins and cleared when the last file
        // completes; leaving the screen clears it here as well.
        if (SafeSharedPrefs.getBoolean2("device_migration_abort", false)) {
            SafeSharedPrefs.putBoolean("device_migration_abort", false);
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Logger.e(e.toString());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same confirmation path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Connects on a worker thread because Android rejects blocking network calls on the main
     * thread.
     */
    class ConnectThread extends Thread {
        @Override
        public void run() {
            String host = mIpEt.getText().toString();
            // An empty host returns without feedback to the user.
            if (host.equals("")) return;
            Logger.d("host: " + host);
            try {
                // Connection failures are only logged, and the screen stays on the initial panel.
                running = false;
                socket = new Socket(host, port);
                Logger.d("连接成功");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (socket != null) {
                runOnUiThread(() -> {
                    showProgress(getString(R.string.processing));
                    getWindow().addFlags(WindowManager.LayoutParams
                            .FLAG_KEEP_SCREEN_ON);

                });
                // Set only after the socket opens, so the back key asks for confirmation only once
                // a transfer can be in progress.
                connected = true;
                running = true;
                //开始接收
                startReceiving(socket);
            }

        }

    }

    @OnClick({R.id.done_btn, R.id.cancel_btn, R.id.start_btn})
    public void onViewClicked(View view) {
        // Done and cancel share onBackPressed's confirmation. Start creates a new ConnectThread on
        // every tap.
        switch (view.getId()) {
            case R.id.done_btn://完成操作
            case R.id.cancel_btn://取消按钮
                //弹出提示框，告知用户是否退出本界面
                onBackPressed();
                break;
            case R.id.start_btn://发送
                KeyboardUtils.hideKeyboard(MigrationToActivity.this);
                connectThread = new ConnectThread();
                connectThread.start();
                break;
        }

    }

    private byte[] pendingBytes;


    private ConnectThread connectThread;

    /**
     * 开启一个线程不断的从输入流当中获取数据并保存的文件当中
     * 接收文件
     */

    private void startReceiving(Socket remoteClient) {
        // Each burst is examined in a fixed order: first the file-list continuation buffer, then
        // the thumbnail continuation buffer, then a fresh 20-byte header, and otherwise raw body
        // data for the open file. A message is complete when its last 10 bytes hold the matching
        // tail marker.
        new Thread() {
            @Override
            public void run() {
                DataInputStream inputStream;
                DataOutputStream outputStream;
                try {
                    // Both streams are created once per connection; if either cannot be obtained,
                    // the socket is closed and the screen finishes.
                    inputStream = new DataInputStream(
                            remoteClient.getInputStream());
                    outputStream = new DataOutputStream(socket.getOutputStream());
                } catch (IOException e) {
                    Logger.e(e.toString());
                    onReceiveError();
                    return;
                }
                while (true) {
                    if (!running) {
                        return;
                    }
                    try {
                        // A burst is whatever has arrived so far: 1024-byte reads continue until
                        // available() reports nothing queued. For example, 3000 waiting bytes
                        // arrive as reads of 1024, 1024 and 952. A message can therefore span
                        // bursts, which is why the tail markers and continuation buffers exist.
                        byte[] data1 = new byte[1024];
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int count;
                        while ((count = inputStream.read(data1)) != -1) {
                            bos.write(data1, 0, count);
                            if (!(inputStream.available() > 0)) {
                                break;
                            }
                        }
                        byte[] data = bos.toByteArray();
                        bos.close();
                        // End of stream with no data means the peer closed the connection.
                        if (count == -1 && data.length == 0) {
                            onReceiveError();
                            return;
                        }

                        // Continuation of a file list: the burst is appended, and when it ends
                        // with the "kakutail" tail the 10 tail bytes are dropped and the joined
                        // JSON is parsed. For example, a 500-byte burst ending in the tail adds
                        // 490 bytes.
                        if (pendingBytes != null) {
                            byte[] tailFlagData = new byte[10];
                            String tailStr;
                            if (data.length < 10) {
                                tailStr = null;
                            } else {
                                System.arraycopy(data, data.length - 10, tailFlagData, 0, 10);
                                tailStr = new String(tailFlagData);
                            }
                            Logger.d("tailStr: " + tailStr);

                            if (tailStr != null && tailStr.contains("kakutail")) {
                                byte[] handleData = new byte[data.length - 10];
                                System.arraycopy(data, 0, handleData, 0, data.length - 10);
                                pendingBytes = concatBytes(pendingBytes, handleData);

                                handleFileInfos(outputStream, new String(pendingBytes));
                                pendingBytes = null;
                            } else {
                                pendingBytes = concatBytes(pendingBytes, data);
                            }
                        } else {

                            // Continuation of a thumbnail: the same appending applies, and the
                            // joined bytes are stored once the closing tail is found.
                            if (halfTailBytes != null) {
                                byte[] tailFlagData = new byte[10];
                                String tailStr;
                                if (data.length < 10) {
                                    tailStr = null;
                                } else {
                                    System.arraycopy(data, data.length - 10, tailFlagData, 0, 10);
                                    tailStr = new String(tailFlagData);
                                }
                                Logger.d("tailStr: " + tailStr);

                                if (tailStr != null && tailStr.contains("kakutnend")) {

                                    byte[] handleData = new byte[data.length - 10];
                                    System.arraycopy(data, 0, handleData, 0, data.length - 10);

                                    halfTailBytes = concatBytes(halfTailBytes, handleData);

                                    handleFileData(outputStream, halfTailBytes);
                                    halfTailBytes = null;
                                } else {
                                    halfTailBytes = concatBytes(halfTailBytes, data);
                                }

                            } else {
                                // A fresh message must begin with a 20-byte ASCII header; bursts
                                // shorter than that get a null header and fall through to the
                                // raw-data branch.
                                byte[] tenFlagData = new byte[20];
                                String tenStr;
                                if (data.length < 20) {
                                    tenStr = null;
                                } else {
                                    System.arraycopy(data, 0, tenFlagData, 0, 20);
                                    tenStr = new String(tenFlagData);
                                }
                                Logger.d("tenStr:" + tenStr);

                                if (tenStr != null && (tenStr.contains("kakufilesinfos") || tenStr.contains("kkfg") || tenStr.contains("kakudone") || tenStr.contains("kakutn"))) {
                                    // File-list layout is 20 header bytes, JSON, then an optional
                                    // 10-byte tail. A 130-byte burst with the tail yields 100
                                    // bytes of JSON from offset 20; without the tail, everything
                                    // after the header starts pendingBytes.
                                    if (tenStr.contains("kakufilesinfos")) {
                                        byte[] tailFlagData = new byte[10];
                                        System.arraycopy(data, data.length - 10, tailFlagData, 0, 10);

                                        String tailStr = new String(tailFlagData);
                                        Logger.d("tailStr: " + tailStr);
                                        if (!tailStr.contains("kakutail")) {
                                            byte[] handleData = new byte[data.length - 20];
                                            System.arraycopy(data, 20, handleData, 0, data.length - 20);
                                            pendingBytes = handleData;
                                        } else {
                                            pendingBytes = null;

                                            byte[] handleData = new byte[data.length - 30];
                                            System.arraycopy(data, 20, handleData, 0, data.length - 30);

                                            handleFileInfos(outputStream, new String(handleData));

                                        }

                                    } else if (tenStr.contains("kkfg")) {
                                        //收到发送文件头的可能
                                        String part1 = tenStr.replaceAll("kkfg", "");
                                        String part11 = part1.replaceAll("a", "");
                                        String[] part2 = part11.split("-");
                                        fileIndex = Integer.parseInt(part2[0]);
                                        fileCount = Integer.parseInt(part2[1]);
                                        // fileIndex must be inside the list built by
                                        // handleFileInfos; if it is not, get throws, and the catch
                                        // below handles the exception.
                                        currentFile = fileInfos.get(fileIndex);

                                        refreshProgress();

                                        // The first header of the session shows the transfer
                                        // panel. Index 0 also stores the abort marker that
                                        // finishFile clears after the last file.
                                        if (fileIndex == 0 || !saved) {
                                            saved = true;
                                            runOnUiThread(() -> showTransferView());

                                            if (fileIndex == 0) {
                                                SafeSharedPrefs.putBoolean("device_migration_abort", true);
                                            }

                                        }

                                        // Bytes 20 to 39 hold "kkbt" plus the file length padded
                                        // with 'a'; the file content starts at byte 40.
                                        byte[] benLenData = new byte[20];
                                        System.arraycopy(data, 20, benLenData, 0, 20);

                                        String benLenS = new String(benLenData);
                                        benLenS = benLenS.replaceAll("kkbt", "");
                                        benLenS = benLenS.replaceAll("a", "");
                                        benTotalLength = Long.parseLong(benLenS);
                                        Logger.d("bytes count: " + benTotalLength);

                                        // The declared length is compared with
                                        // StorageUtils.getMinFreeSpace(); if it is as large or
                                        // larger, the socket is closed and the screen closes with
                                        // a storage toast.
                                        if (benTotalLength >= StorageUtils.getMinFreeSpace()) {
                                            Logger.w("device storage not enough!");
                                            try {
                                                socket.close();
                                            } catch (IOException e) {
                                                Logger.e(e.toString());
                                            }
                                            running = false;
                                            runOnUiThread(() -> onStorageFull());
                                            return;
                                        }

                                        byte[] tailFlagData = new byte[10];
                                        System.arraycopy(data, data.length - 10, tailFlagData, 0, 10);

                                        String tailStr = new String(tailFlagData);
                                        Logger.d("tailStr: " + tailStr);
                                        // The whole file fits in this burst: 40 header bytes, the
                                        // content and a 10-byte tail. A 1050-byte burst gives 1000
                                        // content bytes from offset 40, and the file is finished
                                        // at once.
                                        if (tailStr.contains("kakuend")) {//说明文件总字节量比较小,0-50,有kakuend

                                            byte[] newData = new byte[data.length - 50];
                                            System.arraycopy(data, 40, newData, 0, data.length - 50);
                                            writeFileHead(newData);

                                            bytesTotalLength = newData.length;
                                            finishFile(outputStream);
                                        } else {//0-40

                                            // Otherwise the bytes from offset 40 begin the file,
                                            // and later header-less bursts are appended in the
                                            // raw-data branch until one ends in "kakuend".
                                            byte[] newData = new byte[data.length - 40];
                                            System.arraycopy(data, 40, newData, 0, data.length - 40);
                                            writeFileHead(newData);

                                            // writeFileHead has just reset the counter to zero, so
                                            // after this line it equals the head size.
                                            bytesTotalLength += newData.length;
                                            refreshProgress();
                                        }


                                    } else if (tenStr.contains("kakudone")) {
                                        // The sender reports that it is finished: the progress
                                        // dialog is dismissed and the session is finalized without
                                        // sending a reply.
                                        runOnUiThread(() -> {
                                            hideProgress();
                                        });

                                        finishMigration();
                                    } else if (tenStr.contains("kakutn")) {
                                        // Thumbnail layout is 20 header bytes, the image bytes,
                                        // then a 10-byte tail; a complete message is stored at
                                        // once, and a partial one starts halfTailBytes.
                                        byte[] tailFlagData = new byte[10];
                                        System.arraycopy(data, data.length - 10, tailFlagData, 0, 10);

                                        String tailStr = new String(tailFlagData);
                                        Logger.d("tailStr: " + tailStr);
                                        if (tailStr.contains("kakutnenda")) {
                                            byte[] handleData = new byte[data.length - 30];
                                            System.arraycopy(data, 20, handleData, 0, data.length - 30);

                                            handleFileData(outputStream, handleData);
                                        } else {
                                            byte[] handleData = new byte[data.length - 20];
                                            System.arraycopy(data, 20, handleData, 0, data.length - 20);
                                            halfTailBytes = handleData;
                                        }
                                    }
                                } else {

                                    // A header-less burst is body data for the file opened by
                                    // writeFileHead, and a "kakuend" tail marks its last chunk.
                                    byte[] tailFlagData = new byte[10];
                                    System.arraycopy(data, data.length - 10, tailFlagData, 0, 10);

                                    String tailStr = new String(tailFlagData);
                                    Logger.d("tailStr: " + tailStr);
                                    if (tailStr.contains("kakuend")) {//处理文件数据
                                        byte[] newData = new byte[data.length - 10];
                                        System.arraycopy(data, 0, newData, 0, data.length - 10);
                                        fileOutput.write(newData);

                                        bytesTotalLength += newData.length;

                                        finishFile(outputStream);
                                    } else {
                                        fileOutput.write(data);
                                        bytesTotalLength += data.length;

                                        refreshProgress();
                                    }

                                }
                            }


                        }
                    } catch (Exception e) {
                        // Out-of-bounds errors from malformed bursts end the session. Any other
                        // failure, such as an I/O error or a bad number, skips to the next file
                        // through requestNextOrFinish, and the loop continues.
                        Logger.e(e.toString());
                        if (e instanceof ArrayIndexOutOfBoundsException) {
                            onReceiveError();
                        } else {
                            requestNextOrFinish();
                        }
                    }
                }

            }

            private void saveThumbnail(FileInfo fileInfo, Bitmap bitmap) {
                // The thumbnail is compressed to WEBP and set on the entity only; the caller saves
                // the record afterwards.
                byte[] tb = BitmapUtils.compressToBytes(bitmap, Bitmap.CompressFormat.WEBP);
                fileInfo.setThumbnail(tb);
                if (tb != null) {
                    String thumbailSizeStr = Formatter.formatFileSize(App.getAppContext(), tb.length);
                    Logger.d("缩略图大小： " + thumbailSizeStr);
                }

            }

            // Closing the socket here also makes any later read fail, and clearing running stops
            // the loop on its next pass.
            private void onReceiveError() {
                try {
                    socket.close();
                } catch (IOException e) {
                    Logger.e(e.toString());
                }
                running = false;
                runOnUiThread(() -> showDisconnectedAndFinish());
            }


            // Runs on the UI thread: shows a disconnected toast and closes the screen.
            private void showDisconnectedAndFinish() {
                DialogUtils2.showToast(getString(R.string.disconnected));
                finish();
            }

            // Wraps the base activity's dialog dismissal for use from the receive loop's posted
            // tasks.
            private void hideProgress() {
                dismissProgressDialog();
            }


            private void handleFileData(DataOutputStream outputStream, byte[] data) throws IOException {

                // Attaches thumbnail bytes to the record finishFile already saved, which is found
                // by the current file's encrypt name. The reply is the done command when this was
                // the last entry of fileInfos, and a request for the next file otherwise.
                FileInfo fileInfo = VaultRepository.getInstance().findFileByEncryptName(currentFile.getEncryptName());
                fileInfo.setThumbnail(data);

                VaultRepository.getInstance().updateFileInfo(fileInfo);

                if (fileIndex == fileInfos.size() - 1) {
                    finishMigration();
                    String message = "kakudone";
                    message = padMessage(message);
                    outputStream.write(message.getBytes(StandardCharsets.UTF_8));
                } else {
                    String message = "kakurequestdata";
                    message = padMessage(message);
                    outputStream.write(message.getBytes(StandardCharsets.UTF_8));
                }

            }


            private void finishFile(DataOutputStream outputStream) throws IOException {
                // Progress is refreshed before the stream closes, and a close failure is only
                // logged, so the record is still saved.
                refreshProgress();
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    Logger.e(e.toString());
                }

                //注册文件，创建保险箱
                if (!VaultRepository.getInstance().hasFolderInAccount(currentFile.getFolderName())) {
                    SafeBox safeBox = new SafeBox();
                    safeBox.setAccount(AppUtils.getStoredCredential());
                    safeBox.setIsMockSpace(false);
                    safeBox.setFolderName(currentFile.getFolderName());
                    safeBox.setSortIndex(VaultRepository.getInstance().getNextSortIndex());

                    VaultRepository.getInstance().saveSafeBox(safeBox);
                }

                FileInfo fileInfo = buildFileInfo();


                VaultRepository.getInstance().saveFileInfo(fileInfo);

                if (!folderNames.contains(currentFile.getFolderName())) {
                    folderNames.add(currentFile.getFolderName());
                }

                transfered = true;
                Logger.d("save transfer file:" + currentFile.getOriginName() + "success");

                fileOutput = null;
                benTotalLength = 0;

                // Photos and videos with encryptType 0 get their thumbnail from the sender, so the
                // reply asks for it, and handleFileData later requests the next file. Other files
                // reply with done or a data request. For example, with fileCount 5, fileIndex 4 is
                // the last file.
                if (fileInfo.getEncryptType() == 0 && (1 == fileInfo.getType() || 2 == fileInfo.getType())) {
                    //普通照片或普通视频
                    String message = "kakurequesthumbnail";
                    message = padMessage(message);
                    outputStream.write(message.getBytes(StandardCharsets.UTF_8));
                } else {
                    if (fileIndex == fileCount - 1) {
                        Logger.d("all files tranfered!!!");
                        finishMigration();

                        String message = "kakudone";
                        message = padMessage(message);
                        outputStream.write(message.getBytes(StandardCharsets.UTF_8));
                        SafeSharedPrefs.putBoolean("device_migration_abort", false);
                    } else {//普通文件类型或加密照片视频,接收完一个文件后，请求下一个文件传输开始
                        String message = "kakurequestdata";
                        message = padMessage(message);
                        outputStream.write(message.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }

            private void handleFileInfos(DataOutputStream output, String json) throws IOException {
                // Replies with "kakurequestinf" padded to 20 characters, then the JSON of the
                // entries still wanted, then "kakutailaa"; an empty list tells the sender there is
                // nothing to send.
                Logger.d("kakufilesinfos: " + json);
                if (json == null) {
                    Logger.w("json == nil");
                    cancelTransfer();
                    TransferFileInfos transferFileInfos = new TransferFileInfos(new ArrayList<>());
                    String infoKey = new Gson().toJson(transferFileInfos);
                    String message = "kakurequestinf";
                    message = padMessage(message);
                    message = message + infoKey + "kakutailaa";
                    output.write(message.getBytes(StandardCharsets.UTF_8));
                    return;
                }

                TransferFileInfos transferFileInfos = new Gson().fromJson(json, TransferFileInfos.class);

                if (transferFileInfos == null || transferFileInfos.getFileInfos() == null || transferFileInfos.getFileInfos().size() == 0) {
                    Logger.w("transferFileInfos == nil");
                    cancelTransfer();
                    TransferFileInfos t = new TransferFileInfos(new ArrayList<>());
                    String infoKey = new Gson().toJson(t);
                    String message = "kakurequestinf";
                    message = padMessage(message);
                    message = message + infoKey + "kakutailaa";
                    output.write(message.getBytes(StandardCharsets.UTF_8));
                    return;
                }


                List<FileInfo> fileInfoList = new ArrayList<>();

                // Up to 1000 local files are loaded as full records; above that, collectFileInfos
                // copies only the name fields page by page to limit memory.
                if (VaultRepository.getInstance().countAllFiles() <= 1000) {
                    fileInfoList = VaultRepository.getInstance().getAccountFiles();
                } else {//传入数据太多，可能导致oom
                    collectFileInfos(0, fileInfoList);
                }

                fileInfos.clear();
                folderNames.clear();
                boolean exist;

                // A sender entry is matched by encryptName when it has one and by originName
                // otherwise. exist stays true only when no local file matches, and only those
                // entries are kept for transfer.
                for (FileInfoIOS serverFileInfo : transferFileInfos.getFileInfos()) {
                    exist = true;
                    for (FileInfo fileInfo : fileInfoList) {

                        if (serverFileInfo.encryptName != null) {
                            if (fileInfo.getEncryptName().equals(serverFileInfo.encryptName)) {
                                exist = false;
                                break;
                            }
                        } else {
                            if (fileInfo.getOriginName().equals(serverFileInfo.originName)) {
                                exist = false;
                                break;
                            }
                        }
                    }
                    if (exist) {//不存在才放进文件传输列表中
                        fileInfos.add(serverFileInfo);
                    }

                }

                // When every entry already exists locally, the screen shows nothing to migrate,
                // but the empty list is still sent back below.
                if (fileInfos.size() <= 0) {
                    cancelTransfer();
                }
                TransferFileInfos transferFileInfos1 = new TransferFileInfos(fileInfos);
                String infoKey = new Gson().toJson(transferFileInfos1);
                String message = "kakurequestinf";
                message = padMessage(message);
                message = message + infoKey + "kakutailaa";
                output.write(message.getBytes(StandardCharsets.UTF_8));
            }

            private void collectFileInfos(int page, List<FileInfo> infoList) {
                // Pages hold at most 1000 rows, and paging stops at the first shorter page. For
                // example, 2500 files are read as pages 0, 1 and 2 with 1000, 1000 and 500 rows;
                // with exactly 2000 files, an empty page 2 ends the recursion.
                List<FileInfo> fileInfoList = VaultRepository.getInstance().getAllFilesPage(page);

                //只获取文件名称字段
                for (FileInfo fileInfo : fileInfoList) {
                    FileInfo fi = new FileInfo();
                    fi.setEncryptName(fileInfo.getEncryptName());
                    fi.setOriginName(fileInfo.getOriginName());

                    infoList.add(fi);
                }


                if (fileInfoList.size() < 1000) {
                    return;
                } else {
                    collectFileInfos(page + 1, infoList);
                }
            }

            private void cancelTransfer() {
                // Stopping the loop and clearing connected lets the back key leave without
                // confirmation.
                runOnUiThread(() -> showNothingToMigrate());
                connected = false;
                running = false;
            }

            private FileInfo buildFileInfo() {

                // The record is built from the sender's metadata for the file just written, with
                // the account taken from the stored credential.
                FileInfo fileInfo = new FileInfo();
                fileInfo.setAccount(AppUtils.getStoredCredential());
                fileInfo.setAddTime(currentFile.getAddTime());
                fileInfo.setCreateTime(currentFile.getCreateTime());
                fileInfo.setDeleteTime(currentFile.getDeleteTime());
                fileInfo.setOriginName(currentFile.getOriginName());
                fileInfo.setEncryptType(currentFile.getEncryptType());
                fileInfo.setFileLength(currentFile.getFileLength());
                fileInfo.setFolderName(currentFile.getFolderName());
                fileInfo.setFromFolderName(currentFile.getFromFolderName());
                fileInfo.setImageSize(currentFile.getImageSize());
                fileInfo.setIsMockSpace(currentFile.isMockSpace());
                fileInfo.setItemType(currentFile.getItemType());
                fileInfo.setOriginName(currentFile.getOriginName());
                fileInfo.setRotate(currentFile.getRotate());
                fileInfo.setSize(Formatter.formatFileSize(App.getAppContext(), currentFile.getFileLength()));
                fileInfo.setSuffix(currentFile.getSuffix());
                fileInfo.setType(currentFile.getType());
                fileInfo.setEncryptName(currentFile.getEncryptName());
                fileInfo.setEncryptPath(currentFile.getEncryptPath());

                // For videos, imageSize holds the duration in milliseconds as text; 12 seconds
                // becomes "12000".
                if (2 == currentFile.getType()) {
                    String videoTime = String.valueOf(currentFile.seconds.longValue() * 1000L);
                    fileInfo.setImageSize(videoTime);
                }

                // Thumbnails are made locally only for photos and videos with a non-zero
                // encryptType; the others return here, and plain media receive theirs from the
                // sender later.
                if (!(1 == fileInfo.getType() || 2 == fileInfo.getType()) || fileInfo.getEncryptType() == 0) {
                    return fileInfo;
                }

                // A failed thumbnail is logged, and the record is still returned and saved without
                // one.
                try {
                    Bitmap bitmap = loadThumbnail(fileInfo);
                    saveThumbnail(fileInfo, bitmap);
                } catch (Exception e) {
                    Logger.e(e.toString());
                    Logger.d(fileInfo.toString());
                }
                return fileInfo;
            }

            private File ensureParentDir(String path) {
                // Missing parent directories are created; the mkdirs result is only logged.
                File file = new File(path);
                if (!file.getParentFile().exists()) {
                    boolean flag = file.getParentFile().mkdirs();
                    Logger.d("mkdirs is success: " + flag);
                }
                return file;
            }

            private void writeFileHead(byte[] fileHead) throws IOException {

                // The target directory depends on the file type.
                String dir = PathUtils.getTypeDirectory(currentFile.getType());

                // When the sender supplied no encrypt name, one is generated. encryptType is set
                // to 1 first, so the name uses the "h-" prefix, then a random UUID, "+" and the
                // extension. The path is kept in encryptPath and the last segment in encryptName.
                if (TextUtils.isEmpty(currentFile.getEncryptName())) {

                    currentFile.encryptType = 1;

                    String encryptName = dir + "/" + (currentFile.getEncryptType() == 0 ? "e-" : "h-") + UUID.randomUUID() + "+" + AppUtils.getFileExtension(currentFile.getSuffix());
                    currentFile.encryptPath = encryptName;
                    currentFile.encryptName = encryptName.substring(encryptName.lastIndexOf("/") + 1);

                }

                String fileName = currentFile.getEncryptName();
                // The name must be a single path component, so the written file stays inside dir.
                if (!isPlainFileName(fileName)) {
                    throw new IOException("invalid file name: " + fileName);
                }

                String outputPath = dir + "/" + fileName;


                // Reset before the head is written; the callers then set or add the head length.
                bytesTotalLength = 0;

                File saveFile = ensureParentDir(outputPath);
                try {
                    // An existing file with the same name is deleted before the new stream opens.
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                } catch (Exception e) {
                    Logger.e(e.toString());
                }

                fileOutput = new BufferedOutputStream(
                        new FileOutputStream(new File(outputPath)));//这里的文件保存路径交给客户端设置
                fileOutput.write(fileHead);
            }

            private boolean isPlainFileName(String name) {
                // Accepts a single non-empty path component only. "x.jpg" passes, while "a/b",
                // "..", names with a backslash or NUL, and anything File.getName would shorten are
                // rejected.
                return name != null && !name.isEmpty()
                        && !name.equals(".") && !name.equals("..")
                        && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                        && name.indexOf('\0') < 0
                        && new File(name).getName().equals(name);
            }

            private Bitmap loadThumbnail(FileInfo fileInfo) {
                // The target is a square a third of the screen wide, so a 1080-pixel-wide screen
                // gives 360×360. Types other than 1 and 2 return null.
                int winW = DimenUtil.getScreenWidth() / 3;
                int winH = winW;
                Bitmap bitmap = null;
                if (1 == fileInfo.getType()) {
                    bitmap = ThumbnailLoader.getImageThumbnail(fileInfo.getEncryptPath(), winW, winH);
                } else if (2 == fileInfo.getType()) {
                    bitmap = ThumbnailLoader.getVideoThumbnail(fileInfo.getEncryptPath(), winW, winH, MediaStore.Video.Thumbnails.MINI_KIND);
                }
                return bitmap;
            }

            private void onStorageFull() {
                // Runs on the UI thread after the socket is closed: shows a long toast and closes
                // the screen.
                DialogUtils2.showLongToast(getString(R.string.device_available_storage_not_enough));
                finish();
            }

            private void showTransferView() {
                // The first file header switches the screen from the initial panel to the transfer
                // panel and dismisses the connecting dialog.
                dismissProgressDialog();
                mInitialView.setVisibility(View.GONE);
                mTransferingView.setVisibility(View.VISIBLE);
                mDoneView.setVisibility(View.GONE);
            }

        }.start();
    }

    // 接收出错后：请求下一个文件，若已是最后一个则结束迁移并关闭连接
    private void requestNextOrFinish() {
        // Before the last file, a new data request is written and the loop keeps running. After
        // the last file, the session is finalized, the socket closed and the field set to null.
        // Finalizing already cleared running, so the loop returns. If writing fails, the loop
        // stops and the UI reports the disconnect.
        try {
            if (fileIndex != fileCount - 1) {
                String message = padMessage("kakurequestdata");
                new DataOutputStream(socket.getOutputStream()).write(message.getBytes(StandardCharsets.UTF_8));
                return;
            }
            finishMigration();
            runOnUiThread(() -> dismissProgressDialog());
            try {
                socket.close();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
            socket = null;
        } catch (Exception e) {
            running = false;
            Logger.e(e.toString());
            notifyDisconnected();
        }
    }

    private void finishMigration() {
        // Called from the receive thread, so the vault updates run there; folders without a stored
        // vault are skipped in saveSafeBox.
        SafeBox safeBox;
        for (String folderName : folderNames) {
            safeBox = VaultRepository.getInstance().findSafeBoxByFolder(folderName);
            saveSafeBox(safeBox);
        }
        // The done panel is posted to the UI, and clearing both flags stops the loop and lets the
        // back key leave without asking.
        runOnUiThread(() -> onConnectionLost());

        running = false;
        connected = false;

    }

    private String padMessage(String requestDataOrInfo) {
        // Commands are padded with 'a' to 20 characters so they match the 20-byte header width.
        // "kakudone" gets 12 'a's, "kakurequestdata" gets 5, and longer strings are returned
        // unchanged.
        StringBuilder data = new StringBuilder(requestDataOrInfo);
        if (requestDataOrInfo.length() < 20) {
            int gap = 20 - requestDataOrInfo.length();
            for (int i = 0; i < gap; i++) {
                data.append("a");
            }
        }
        return data.toString();
    }


    private void onConnectionLost() {

        // Shows the done panel and lets the screen sleep again.
        mInitialView.setVisibility(View.GONE);
        mTransferingView.setVisibility(View.GONE);
        mDoneView.setVisibility(View.VISIBLE);

        getWindow().clearFlags(WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);
    }

    private void notifyDisconnected() {
        // Posts onDisconnected to the UI thread, because requestNextOrFinish runs on the receive
        // thread.
        runOnUiThread(() -> onDisconnected());
    }

    private byte[] concatBytes(byte[] a, byte[] b) {
        // Returns a new array holding a followed by b; both arguments must be non-null, and the
        // callers pass a buffer only after checking it.
        int totalLength = a.length + b.length;
        byte[] result = new byte[totalLength];

        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);

        return result;
    }


    private void onDisconnected() {
        // Reports the disconnect only while a session is marked connected; otherwise the screen
        // stays open.
        if (connected) {
            DialogUtils2.showToast(getString(R.string.disconnected));
            finish();
        }
    }


    @SuppressLint("SetTextI18n")
    private void refreshProgress() {
        //计算百分比
        runOnUiThread(() -> {
            updateProgress();
        });
    }

    private void updateProgress() {
        // For example, 2500 of 10000 bytes gives 0.25, which shows as "25% (4/10)" when fileIndex
        // is 3 and ten files are listed. A zero total shows 0%.
        float fpercent = benTotalLength != 0 ? (float) bytesTotalLength / (float) benTotalLength : 0;
        int progress = (int) (fpercent * 100);
        mCompletedTv.setText(getString(R.string.current_file) + " " + progress + "% (" + (fileIndex + 1) + "/" + fileInfos.size() + ")");
    }

    private void showNothingToMigrate() {
        // Shows the done panel with the nothing-to-migrate text instead of its default message.
        dismissProgressDialog();
        mInitialView.setVisibility(View.GONE);
        mTransferingView.setVisibility(View.GONE);
        mDoneView.setVisibility(View.VISIBLE);
        mFinishedTv.setText(getString(R.string.nothing_to_migrate));
    }

    public void saveSafeBox(SafeBox safeBox) {

        // A null vault is logged and skipped; otherwise the existing record is updated in place.
        if (safeBox == null) {
            Logger.w("safebox is null！");
            return;
        }
        //保存一个保险
        VaultRepository.getInstance().updateSafeBox(safeBox);
    }


}
