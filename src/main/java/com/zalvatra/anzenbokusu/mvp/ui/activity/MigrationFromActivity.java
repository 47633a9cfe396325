/*
 * Runs the sending side of a device-to-device migration. The activity opens a TCP server socket
 * and waits for one peer. It sends that peer a JSON list of every vault file, then answers the
 * peer's tagged requests by streaming the requested files and thumbnails one at a time. An accept
 * thread handles the connection and the first list, then hands the socket to a reader thread that
 * parses each incoming message by its 20-byte header and 10-byte tail marker. The accept, reader
 * and UI threads share the running and connected flags, the requested list, the current index and
 * the partial-message buffer.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.entity.FileInfoIOS;
import com.zalvatra.anzenbokusu.mvp.entity.TransferFileInfos;
import com.zalvatra.anzenbokusucal.R;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.DialogUtils2;
import unnamed.FileCipher;
import unnamed.FileSizeFormatter;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PathUtils;
import unnamed.StorageUtils;
import unnamed.VaultRepository;

/**
 * Switches between three layouts (initial instructions, transfer progress, done) as the session
 * moves on. Every tag it sends is padded to 20 characters by padString, and multi-part payloads
 * end with a fixed ten-character marker.
 */
public class MigrationFromActivity extends BaseActivity {

    @BindView(R.id.initial_view)
    RelativeLayout mInitialView;
    @BindView(R.id.initial_msg1_tv)
    TextView mInitialMsg1Tv;
    @BindView(R.id.transfering_view)
    RelativeLayout mTransferingView;
    @BindView(R.id.completed_tv)
    TextView mCompletedTv;
    @BindView(R.id.done_view)
    RelativeLayout mDoneView;
    @BindView(R.id.process_view)
    ProgressBar mProcessView;
    @BindView(R.id.finished_tv)
    TextView mFinishedTv;

    /**
     * Loop flag for the reader thread. It is cleared on completion, disconnect, storage shortage,
     * socket errors and destroy, and the read loop exits at its next check.
     */
    private boolean running = true;
    /**
     * Port the server socket binds to in onCreate.
     */
    private static int listenPort = 7879;
    private ServerSocket serverSocket;
    private Socket clientSocket;

    /**
     * The peer's requested files. handleFileInfoList replaces the whole list, currentIndex points
     * into it, and updateProgress divides by its size.
     */
    private List<FileInfoIOS> fileInfos = new ArrayList<>();
    /**
     * Holds a request-list message that arrived over several reads. While it is non-null, the next
     * read is treated as a continuation instead of a new header; it is cleared once the tail
     * marker arrives.
     */
    private byte[] pendingBytes;
    /**
     * Index of the file being sent. It advances both when the peer asks for more data and when a
     * file is skipped by sendNextFile.
     */
    private int currentIndex = 0;
    /**
     * True from the moment a peer is accepted until the done or nothing-to-migrate view appears.
     * confirmExit uses it to decide whether leaving needs a confirmation dialog.
     */
    private boolean connected = false;
    /**
     * Taken from the request header. When true, files whose requested encrypt type is 0 are
     * decrypted to a temporary copy before sending; otherwise the stored encrypted file is sent
     * unchanged.
     */
    private boolean isIosRequest = false;


    @Override
    public void initData() {
        toolbar.setTitle(getString(R.string.old_device));
        // Puts the device's network description into the initial instructions text.
        String ipAddress = NetworkUtils.getNetworkDescription(this);
        mInitialMsg1Tv.setText(getString(R.string.migration_from_msg1, ipAddress));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_migration_from;
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through confirmExit, so leaving during an active connection asks
        // first.
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String ipAddress = NetworkUtils.getNetworkDescription(App.getAppContext());
        Logger.info("ip address: " + ipAddress);
        try {
            // Binding happens before the accept thread starts. If binding fails, serverSocket
            // stays null, the accept call throws, and the accept thread's catch logs it and
            // returns.
            serverSocket = new ServerSocket(listenPort);
        } catch (IOException e) {
            Logger.error(e.toString());
        }

        Thread thread = new AcceptThread();
        thread.start();
    }

    @Override
    protected void onDestroy() {
        // Closing the server socket also ends an accept() still blocked in AcceptThread, which
        // then logs and returns.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                Logger.error(e.toString());
            }
        }
        super.onDestroy();

        // Set after super.onDestroy; the reader loop only sees it at its next check.
        running = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancel and done share one path, so both ask for confirmation while a peer is connected.
     */
    @OnClick({R.id.cancel_btn, R.id.done_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
            case R.id.done_btn:
                confirmExit();
                break;
            default:
                break;
        }
    }

    /**
     * Accepts exactly one peer, sends it the full file list, then starts the reader thread. It
     * runs once, so no second peer is ever accepted on this server socket.
     */
    class AcceptThread extends Thread {
        @Override
        public void run() {
            try {
                // Blocks until a peer connects or the server socket is closed.
                clientSocket = serverSocket.accept();
            } catch (Exception e) {
                Logger.error( "run: ==============监听失败:" + e.toString());
                return;
            }
            Logger.info("监听成功==================");

            // The progress dialog shown here is dismissed by the reader thread once the peer's
            // request list is complete.
            runOnUiThread(AcceptThread.this::showProcessing);
            connected = true;

            List<FileInfoIOS> fileInfoIOS = new ArrayList<>();
            // Up to 1000 files are loaded in one query; above that the list is built page by page,
            // starting from page 0.
            if (VaultRepository.getInstance().countAccountFiles() <= 1000) {
                List<FileInfo> fileInfos = VaultRepository.getInstance().getAccountFiles();
                convertFileInfos(fileInfoIOS, fileInfos);
            } else {

                loadFileInfoPage(0, fileInfoIOS);
            }
            TransferFileInfos fileInfos = new TransferFileInfos(fileInfoIOS);

            Gson parser = new Gson();
            String jsonDatas = parser.toJson(fileInfos);
            // "kakufilesinfos" has 14 characters, so padString appends six 'a' to form the
            // 20-character header. The JSON follows, then the ten-character tail, so the peer can
            // find both ends of the list.
            String jsonLen = "kakufilesinfos";
            String prelen = padString(jsonLen);
            StringBuilder builder = new StringBuilder(prelen);
            builder.append(jsonDatas);
            String str = "kakutailaa";// 补的十个字符
            builder.append(str);
            String jsonFileInfoStr = builder.toString();
            try {
                DataOutputStream dataOutputStream = new DataOutputStream(clientSocket.getOutputStream());
                // The whole list goes out in one UTF-8 write. A write failure is only logged, and
                // the reader thread still starts.
                dataOutputStream.write(jsonFileInfoStr.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                Logger.error(e.toString());
            }
            // From here on, the reader thread handles all further traffic on this socket.
            startConnection(clientSocket);
        }

        private void showProcessing() {
            showProgress(getString(R.string.processing));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        /**
         * Appends one page, then recurses to the next page while the current one returned at least
         * 1000 rows. For example, 2500 files give pages 0, 1 and 2 with 1000, 1000 and 500 rows,
         * and the short third page stops the recursion.
         */
        private void loadFileInfoPage(int page, List<FileInfoIOS> fileInfoIOS) {
            List<FileInfo> fileInfos = VaultRepository.getInstance().getAccountFilesPage(page);
            convertFileInfos(fileInfoIOS, fileInfos);
            Logger.info("fileinfos size: " + fileInfos.size());
            if (fileInfos.size() >= 1000) {
                loadFileInfoPage(page + 1, fileInfoIOS);
            }
        }

        /**
         * Copies each stored record into the transfer form, replacing null delete time, length and
         * rotation with 0. displayName is filled from the original name, the same as originName.
         */
        private void convertFileInfos(List<FileInfoIOS> fileInfoIOS, List<FileInfo> fileInfos) {
            for (FileInfo info : fileInfos) {
                FileInfoIOS fileInfo = new FileInfoIOS();
                fileInfo.addTime = info.getAddTime();
                fileInfo.createTime = info.getCreateTime();
                fileInfo.deleteTime = info.getDeleteTime() == null ? 0 : info.getDeleteTime();
                fileInfo.displayName = info.getOriginName();
                fileInfo.encryptType = info.getEncryptType();
                fileInfo.fileLength = info.getFileLength() == null ? 0 : info.getFileLength();

                fileInfo.folderName = info.getFolderName();
                fileInfo.fromFolderName = info.getFromFolderName();
                fileInfo.imageSize = info.getImageSize();
                fileInfo.isMockSpace = info.isMockSpace();
                fileInfo.itemType = info.getItemType();
                fileInfo.originName = info.getOriginName();
                fileInfo.rotate = info.getRotate() == null ? 0 : info.getRotate();
                fileInfo.size = info.getSize();
                fileInfo.suffix = info.getSuffix();
                fileInfo.type = info.getType();

                fileInfo.encryptName = info.getEncryptName();
                fileInfo.encryptPath = info.getEncryptPath();

                // 视频：imageSize 里存的是时长（毫秒）
                if (2 == info.getType()) {
                    // duration stays 0 when imageSize is empty or not a number. For "125000",
                    // seconds becomes 125; a formatter result of "0" is sent as an empty string.
                    long duration = 0;
                    if (!TextUtils.isEmpty(info.getImageSize())) {
                        try {
                            duration = Long.valueOf(info.getImageSize());
                        } catch (Exception e) {
                            Logger.error(e.toString());
                        }
                    }
                    fileInfo.seconds = duration / 1000;
                    String durationStr = FileSizeFormatter.formatDuration(duration);
                    if ("0".equals(durationStr)) {
                        fileInfo.duration = "";
                    } else {
                        fileInfo.duration = durationStr;
                    }
                }
                fileInfoIOS.add(fileInfo);
            }
        }
    }

    private void startConnection(final Socket socket) {
        // Each pass of the loop gathers one message, then either continues a pending request list
        // or dispatches on the first 20 bytes.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());

                    while (running) {
                        // Reads in 1024-byte chunks and keeps going while more bytes are already
                        // available, so a "message" is whatever arrived together. Data split by
                        // the network lands in separate passes, which pendingBytes covers for the
                        // request list.
                        byte[] bytes = new byte[1024]; //缓冲区

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int len;
                        do {
                            len = dataInputStream.read(bytes);
                            if (len == -1) {
                                break;
                            }
                            bos.write(bytes, 0, len);

                        } while (dataInputStream.available() > 0);

                        byte[] receiveData = bos.toByteArray();
                        bos.close();
                        // End of stream with nothing read drops any partial list. The empty data
                        // then falls into the header branch, which treats it as a disconnect.
                        if (len == -1 && receiveData.length == 0) {
                            pendingBytes = null;
                        }

                        // Continuation of a request list: each chunk is appended until its last
                        // ten bytes contain "kakutail". A chunk shorter than ten bytes is always
                        // appended.
                        if (pendingBytes != null) {
                            byte[] tailBytes = new byte[10];

                            String tailStr = null;
                            if (receiveData.length >= 10) {
                                System.arraycopy(receiveData, receiveData.length - 10, tailBytes, 0, 10);
                                tailStr = new String(tailBytes);
                            }
                            Logger.info("tailStr: " + tailStr);
                            if (tailStr != null && tailStr.contains("kakutail")) {
                                runOnUiThread(this::hideProcessing);
                                // The tail is stripped before joining, so pendingBytes ends up
                                // holding only the JSON that followed the first chunk's header.
                                byte[] dataPart = new byte[receiveData.length - 10];
                                System.arraycopy(receiveData, 0, dataPart, 0, receiveData.length - 10);

                                // 最后一段接收的数据需要直接处理
                                pendingBytes = concatBytes(pendingBytes, dataPart);
                                handleFileInfoList(new String(pendingBytes));
                                pendingBytes = null;
                            } else {
                                pendingBytes = concatBytes(pendingBytes, receiveData);
                            }
                        } else {
                            String lenStr = null;
                            // Any message shorter than 20 bytes, including an empty end-of-stream
                            // read, leaves lenStr null and is handled as the peer going away.
                            if (receiveData.length >= 20) {
                                byte[] lenBytes = new byte[20];
                                System.arraycopy(receiveData, 0, lenBytes, 0, 20);
                                lenStr = new String(lenBytes);
                            }
                            Logger.info("tenStr:" + lenStr);
                            if (lenStr == null) {
                                // peer disconnected
                                Logger.info("tenStr == nil");
                                running = false;
                                try {
                                    clientSocket.close();
                                } catch (IOException e) {
                                    Logger.error(e.toString());
                                }
                                runOnUiThread(this::onPeerDisconnected);
                                // The loop condition now fails because running was cleared, so the
                                // thread ends.
                                continue;
                            }

                            // 对方请求的文件信息列表
                            if (lenStr.contains("kakurequestinf")) {
                                // "kakurequestinfios" also contains "kakurequestinf", so this
                                // inner check picks out the iOS variant. That choice decides how
                                // sendFileContent prepares type-0 files.
                                if (lenStr.contains("kakurequestinfios")) {
                                    isIosRequest = true;
                                } else {
                                    isIosRequest = false;
                                }

                                byte[] tailBytes = new byte[10];
                                // A single-chunk request has the form header(20) + JSON +
                                // tail(10). If the tail is missing, everything after the header is
                                // kept as the start of a pending list.
                                System.arraycopy(receiveData, receiveData.length - 10, tailBytes, 0, 10);

                                String tailStr = new String(tailBytes);
                                Logger.info("tailStr: " + tailStr);
                                if (!tailStr.contains("kakutail")) {
                                    byte[] dataPart = new byte[receiveData.length - 20];
                                    System.arraycopy(receiveData, 20, dataPart, 0, receiveData.length - 20);
                                    pendingBytes = dataPart;
                                    continue;
                                }

                                runOnUiThread(this::showTransferState);
                                pendingBytes = null;

                                // 这个回去掉 lenStr 的数据头（比如 kakurequestinf）
                                byte[] requestFileDatas = new byte[receiveData.length - 30];
                                // Removes the 20 header bytes and the 10 tail bytes. For a
                                // 130-byte message, the JSON is the 100 bytes at offsets 20 to
                                // 119.
                                System.arraycopy(receiveData, 20, requestFileDatas, 0, receiveData.length - 30);

                                handleFileInfoList(new String(requestFileDatas));
                                continue;
                            }

                            if (lenStr.contains("kakurequestdata")) {
                                // 更新进度
                                currentIndex += 1;
                                // 去传输到到对应的文件
                                runOnUiThread(this::refreshProgress);
                                // If the advanced index is past the end of the list, the lookup in
                                // sendFileContent throws. Its catch then calls sendNextFile, which
                                // sends the done marker.
                                sendFileContent();
                            } else if (lenStr.contains("kakudone")) {
                                // The peer's own done signal shows the done view, closes and
                                // clears the server socket, and ends the loop.
                                refreshOnUi();
                                if (serverSocket != null) {
                                    try {
                                        serverSocket.close();
                                    } catch (IOException e) {
                                        Logger.error(e.toString());
                                    }
                                    serverSocket = null;
                                }
                                running = false;
                            } else if (lenStr.contains("kakurequesthumbnail")) {
                                // A thumbnail is sent for the current index, and the index does
                                // not advance.
                                sendThumbnail();
                            }
                        }
                    }
                } catch (IOException e) {
                    // Any read or write failure that reaches here closes the client socket and
                    // leaves the screen with a disconnected toast.
                    Logger.error(e.toString());
                    try {
                        clientSocket.close();
                    } catch (IOException ioException) {
                        Logger.error(ioException.toString());
                    }
                    runOnUiThread(this::onConnectionError);
                }
            }

            // A null string, a null object or an empty list shows the nothing-to-migrate view.
            // Otherwise the list replaces fileInfos, the index resets to 0, and the first file is
            // sent at once, without waiting for a data request.
            private void handleFileInfoList(String jsonStr) {
                Logger.info("kakurequestinf: " + jsonStr);
                if (jsonStr == null) {
                    Logger.warn("request data == nil");
                    showNothingToMigrateOnUi();
                    return;
                }

                Gson parser = new Gson();
                TransferFileInfos requestFileInfo = parser.fromJson(jsonStr, TransferFileInfos.class);
                if (requestFileInfo == null || requestFileInfo.getFileInfos() == null
                        || requestFileInfo.getFileInfos().size() == 0) {
                    Logger.warn("request data == nil");
                    showNothingToMigrateOnUi();
                    return;
                }

                Logger.info("request size: " + requestFileInfo.getFileInfos().size());
                fileInfos = requestFileInfo.getFileInfos();
                currentIndex = 0;
                // 显示一个传输 UI
                runOnUiThread(this::showTransferringView);
                sendFileContent();
            }

            // Runs on the UI thread; the progress bar is set before the transfer view becomes
            // visible.
            private void showTransferringView() {
                updateProgress();
                mInitialView.setVisibility(View.GONE);
                mTransferingView.setVisibility(View.VISIBLE);
                mDoneView.setVisibility(View.GONE);
            }

            // Also stops the reader loop and clears connected, so leaving no longer asks for
            // confirmation, and lets the screen turn off again.
            private void showDoneView() {
                running = false;
                mInitialView.setVisibility(View.GONE);
                mTransferingView.setVisibility(View.GONE);
                mDoneView.setVisibility(View.VISIBLE);
                connected = false;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            private void showTransferState() {
                dismissProgressDialog();
            }

            private void hideProcessing() {
                dismissProgressDialog();
            }

            private void refreshProgress() {
                updateProgress();
            }

            private void onPeerDisconnected() {
                DialogUtils2.showToast(getString(R.string.disconnected));
                finish();
            }

            // Can be called from the reader thread because it only posts showDoneView to the UI
            // thread.
            private void refreshOnUi() {
                runOnUiThread(this::showDoneView);
            }

            private void onConnectionError() {
                DialogUtils2.showToast(getString(R.string.disconnected));
                finish();
            }

            private void refreshProgressStep() {
                updateProgress();
            }

            // Used when the current file cannot be sent: advances to the next file and tries it.
            // At the last index it sends the done marker instead. With five files at index 4, the
            // done marker goes out.
            private void sendNextFile() {
                if (currentIndex < fileInfos.size() - 1) {
                    currentIndex += 1;
                    runOnUiThread(this::refreshProgressStep);
                    sendFileContent();
                } else {
                    // 传输完成
                    sendDoneMarker();
                }
            }

            // 获取文件的数据
            private void sendFileContent() {
                // Finds the stored record by encrypted name, chooses the file to send, and writes
                // it as two 20-character headers, the bytes, then "kakuendaaa". A missing record
                // or file is skipped through sendNextFile. A socket error ends the session; any
                // other error skips to the next file.
                try {
                    FileInfoIOS fileInfo = fileInfos.get(currentIndex);
                    FileInfo storedInfo = VaultRepository.getInstance().findFileByEncryptName(fileInfo.getEncryptName());
                    if (storedInfo == null || storedInfo.getEncryptPath() == null) {
                        Logger.warn("cannot_find_encrypted_file");
                        sendNextFile();
                        return;
                    }
                    String encryptPath = storedInfo.getEncryptPath();
                    String filePath;
                    if (isIosRequest) {
                        // For iOS requests, type-0 files are decrypted into the decrypt directory
                        // under their encrypted name, and that copy is sent. Other types send the
                        // stored file directly.
                        if (fileInfo.encryptType == 0) {
                            filePath = PathUtils.getDecryptDirectory() + "/" + storedInfo.getEncryptName();
                        } else {
                            filePath = encryptPath;
                        }
                        File file = new File(encryptPath);
                        // A missing encrypted file counts as size 0. The session is aborted when
                        // the size is at least the value from getMinFreeSpace.
                        long fileSize = file.exists() ? file.length() : 0;
                        if (fileInfo.getEncryptType() == 0) {
                            if (fileSize >= StorageUtils.getMinFreeSpace()) {
                                Logger.warn("device storage not enough!");
                                // 磁盘空间不足
                                running = false;
                                try {
                                    clientSocket.close();
                                } catch (IOException e) {
                                    Logger.error(e.toString());
                                }
                                runOnUiThread(this::onStorageFull);
                                return;
                            }

                            // Writes the decrypted copy to filePath, which is the path opened and
                            // sent below.
                            FileCipher.decryptFile(MigrationFromActivity.this,
                                    encryptPath,
                                    filePath,
                                    false,
                                    fileInfo.getEncryptType(),
                                    null);
                        }
                    } else {
                        filePath = encryptPath;
                    }

                    File file = new File(filePath);
                    if (!file.exists()) {
                        // 保护，不要死机
                        Logger.warn("cannot_find_encrypted_file");
                        sendNextFile();
                        return;
                    }

                    FileInputStream fis = new FileInputStream(file);
                    // A 1 MiB buffer; whether the first read fills it decides which framing branch
                    // below is used.
                    byte[] buffer = new byte[1024 * 1024];

                    // 第一次传输头部信息
                    String lenStr2 = "kkfg" + currentIndex + "-" + fileInfos.size();
                    // For index 3 of 10, "kkfg3-10" is padded with twelve 'a' to 20 characters,
                    // and "kkbt" plus the byte count is padded the same way. Strings already 20 or
                    // more characters long are sent unpadded.
                    String preStr2 = padString(lenStr2);

                    String lenStr3 = "kkbt" + file.length();
                    String prestr3 = padString(lenStr3);

                    DataOutputStream outputStream = new DataOutputStream(clientSocket.getOutputStream());
                    long dataLen = file.length();
                    boolean longFileSize = false;
                    // Files of 2 GiB or more use a loop that ends on a short read as well as on
                    // available(). Smaller files end only when available() reports nothing left.
                    if (dataLen >= 2 * 1024 * 1024 * 1024L) {
                        longFileSize = true;
                    }

                    // 文件数据的长度和一些头信息
                    byte[] sendData = concatBytes(preStr2.getBytes(StandardCharsets.UTF_8),
                            prestr3.getBytes(StandardCharsets.UTF_8));

                    int result = fis.read(buffer);
                    Logger.info("len2: " + result);
                    // 第一次传输最多携带 1M，一次性将数据发过去
                    if (result >= buffer.length) {
                        byte[] newData = concatBytes(sendData, buffer);
                        outputStream.write(newData);
                        if (!longFileSize) {
                            int len3;
                            while ((len3 = fis.read(buffer)) != -1) {
                                // 读到最后一段了，携带结束标志发送
                                if (fis.available() <= 0) {
                                    String tailStr = "kakuendaaa";
                                    byte[] bytes = tailStr.getBytes(StandardCharsets.UTF_8);
                                    byte[] sendBytes = new byte[len3 + bytes.length];
                                    System.arraycopy(buffer, 0, sendBytes, 0, len3);
                                    System.arraycopy(bytes, 0, sendBytes, len3, bytes.length);
                                    outputStream.write(sendBytes);
                                    break;
                                }
                                outputStream.write(buffer, 0, len3);
                            }
                        } else {
                            int len3;
                            while ((len3 = fis.read(buffer)) != -1) {
                                if (len3 >= buffer.length || fis.available() > 0) {
                                    outputStream.write(buffer, 0, len3);
                                } else {
                                    String tailStr = "kakuendaaa";
                                    byte[] bytes = tailStr.getBytes(StandardCharsets.UTF_8);
                                    byte[] sendBytes = new byte[len3 + bytes.length];
                                    System.arraycopy(buffer, 0, sendBytes, 0, len3);
                                    System.arraycopy(bytes, 0, sendBytes, len3, bytes.length);
                                    outputStream.write(sendBytes);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Small file in one write. For example, a 300-byte file gives 40 header
                        // bytes + 300 data bytes + 10 tail bytes = 350 bytes.
                        String tailStr = "kakuendaaa";
                        byte[] bytes = tailStr.getBytes(StandardCharsets.UTF_8);
                        int size = bytes.length + sendData.length + result;
                        byte[] newSendBytes = new byte[size];

                        System.arraycopy(sendData, 0, newSendBytes, 0, sendData.length);
                        System.arraycopy(buffer, 0, newSendBytes, sendData.length, result);
                        System.arraycopy(bytes, 0, newSendBytes,
                                sendData.length + result, bytes.length);
                        outputStream.write(newSendBytes);
                    }

                    fis.close();

                    // 发送完成后，清除文件
                    if (isIosRequest && fileInfo.getEncryptType() == 0) {
                        // Only the temporary decrypted copy is deleted; in every other case file
                        // is the stored encrypted file, which is kept.
                        file.delete();
                    }
                } catch (Exception e) {
                    Logger.error(e.toString());
                    // A socket exception ends the whole session. Other failures skip this file and
                    // move on.
                    if (e instanceof SocketException) {
                        running = false;
                        try {
                            clientSocket.close();
                        } catch (IOException ioException) {
                            Logger.error(ioException.toString());
                        }
                        runOnUiThread(this::onSocketLost);
                    } else {
                        sendNextFile();
                    }
                }
            }

            private void onSocketLost() {
                DialogUtils2.showToast(getString(R.string.disconnected));
                finish();
            }

            private void onStorageFull() {
                DialogUtils2.showLongToast(getString(R.string.device_available_storage_not_enough));
                finish();
            }

            // Sends "kakutn" padded to 20, the stored thumbnail bytes, then "kakutnenda". Without
            // a thumbnail it skips to the next file instead of replying. A missing record makes
            // getThumbnail throw inside the try, which also leads to sendNextFile.
            private void sendThumbnail() {
                try {
                    String lenStr2 = "kakutn";
                    String preStr2 = padString(lenStr2);

                    OutputStream outputStream = new DataOutputStream(clientSocket.getOutputStream());
                    byte[] lenBytes2 = preStr2.getBytes(StandardCharsets.UTF_8);

                    FileInfoIOS fileInfo = fileInfos.get(currentIndex);
                    FileInfo xfileInfo = VaultRepository.getInstance().findFileByEncryptName(fileInfo.getEncryptName());
                    byte[] dataBytes = xfileInfo.getThumbnail();
                    if (dataBytes == null) {
                        sendNextFile();
                        return;
                    }

                    int dataLength = dataBytes.length;
                    String lenStr3 = "kakutnenda";
                    byte[] lenBytes3 = lenStr3.getBytes(StandardCharsets.UTF_8);

                    int newSize = lenBytes2.length + dataLength + lenBytes3.length;
                    byte[] newSendBytes = new byte[newSize];

                    System.arraycopy(lenBytes2, 0, newSendBytes, 0, lenBytes2.length);
                    System.arraycopy(dataBytes, 0, newSendBytes, lenBytes2.length, dataLength);
                    System.arraycopy(lenBytes3, 0, newSendBytes,
                            lenBytes2.length + dataLength, lenBytes3.length);
                    outputStream.write(newSendBytes);
                } catch (Exception e) {
                    Logger.error(e.toString());
                    sendNextFile();
                }
            }

            private void sendDoneMarker() {
                // The done view is posted before the marker is written, so the screen shows
                // completion even if the write fails.
                refreshOnUi();

                try {
                    // 传完了，发个结束标志过去
                    DataOutputStream outputStream = new DataOutputStream(clientSocket.getOutputStream());
                    String doneData = "kakudone";
                    String datalen = padString(doneData);
                    outputStream.write(datalen.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    Logger.error(e.toString());
                    try {
                        // On a failed write, both sockets are closed and the server socket
                        // reference is cleared.
                        serverSocket.close();
                        try {
                            clientSocket.close();
                        } catch (Exception e2) {
                            Logger.error(e2.toString());
                        }
                        serverSocket = null;
                    } catch (Exception e2) {
                        Logger.error(e2.toString());
                    }
                }
            }
        };
        thread.start();
    }

    private void showNothingToMigrateOnUi() {
        // Lets the reader thread switch views by posting to the UI thread.
        runOnUiThread(this::showNothingToMigrate);
    }

    private void confirmExit() {
        // While a peer is connected, a non-cancelable dialog asks first, and confirming runs
        // onConfirmExit. Otherwise the screen closes at once.
        if (connected) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.disconnect_msg))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(getString(R.string.sure),
                            MigrationFromActivity.this::onConfirmExit)
                    .setCancelable(false)
                    .create()
                    .show();
            return;
        }
        finish();
    }

    /**
     * Reuses the done layout with a different message and clears connected, so back navigation
     * then leaves without a dialog.
     */
    private void showNothingToMigrate() {
        mInitialView.setVisibility(View.GONE);
        mTransferingView.setVisibility(View.GONE);
        mDoneView.setVisibility(View.VISIBLE);
        connected = false;
        mFinishedTv.setText(getString(R.string.nothing_to_migrate));
    }



    private void onConfirmExit(DialogInterface dialog, int which) {
        try {
            // Closing the client socket makes a blocked read in the reader thread fail, which ends
            // that thread through its IOException handler.
            clientSocket.close();
        } catch (IOException e) {
            Logger.error(e.toString());
        }
        running = false;
        finish();
    }

    private void updateProgress() {
        // Index 2 of 8 gives 0.25, so the bar shows 25% and the text shows "(3/8)", because the
        // count is one-based.
        float percent = (float) currentIndex / fileInfos.size();
        int progress = (int) (percent * 100);
        mProcessView.setProgress(progress);
        mCompletedTv.setText(getString(R.string.completed) + " " + progress + "% (" + (currentIndex + 1) + "/" + fileInfos.size() + ")");
    }

    /**
     * 不足 20 个字符时用 "a" 补齐到 20 个，超过则原样返回
     *
     * @param lenStr
     * @return 补齐后的字符串
     */
    private String padString(String lenStr) {
        StringBuilder stringBuilder = new StringBuilder(lenStr);
        // For example, "kakutn" (6 characters) gains fourteen 'a'. Because the padding letter also
        // appears in the tags, the reader loop matches headers with contains instead of equality.
        if (lenStr.length() < 20) {
            int paddingLength = 20 - lenStr.length();
            for (int i = 0; i < paddingLength; i++) {
                stringBuilder.append("a");
            }
        }


        return stringBuilder.toString();
    }

    private byte[] concatBytes(byte[] dataBytes, byte[] bytes) {
        // Allocates a new array holding the first argument followed by the second; neither
        // argument is changed.
        byte[] combined = new byte[dataBytes.length + bytes.length];

        System.arraycopy(dataBytes, 0, combined, 0, dataBytes.length);
        System.arraycopy(bytes, 0, combined, dataBytes.length, bytes.length);
        return combined;
    }
}
