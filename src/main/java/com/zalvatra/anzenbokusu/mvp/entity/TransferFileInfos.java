/*
 * Wraps the FileInfoIOS list so it serializes as one JSON object with a single fileInfos array;
 * the list is kept as passed.
 */
package com.zalvatra.anzenbokusu.mvp.entity;

import java.util.List;

/**
 * The list of files sent as JSON when moving the vault: the old device offers its files with it,
 * and the new device answers with the ones it still lacks.
 */
public class TransferFileInfos {
    private List<FileInfoIOS> fileInfos;

    public TransferFileInfos(List<FileInfoIOS> fileInfos) {
        this.fileInfos = fileInfos;
    }

    public List<FileInfoIOS> getFileInfos() {
        return fileInfos;
    }
}
