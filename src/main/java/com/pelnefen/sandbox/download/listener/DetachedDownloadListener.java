/*
 * Gives FileDownloader a listener whose six callbacks all have empty bodies, so pending, progress,
 * completion, pause, error and warning reports for a task that holds it lead to nothing.
 */
package com.pelnefen.sandbox.download.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Takes a download's callbacks once its screen is gone, and does nothing with them.
 */
public class DetachedDownloadListener extends FileDownloadListener {

    public DetachedDownloadListener(FileDownloadListener listener) {
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    /**
     * Nothing here handles completion, so this class neither moves nor installs the finished file.
     */
    @Override
    protected void completed(BaseDownloadTask task) {
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
