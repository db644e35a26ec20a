package com.pelnefen.sandbox.download.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.lang.reflect.Method;

/**
 * Takes a download's callbacks once its screen is gone, and forwards them to the listener it
 * holds, if any.
 */
public class DetachedDownloadListener extends FileDownloadListener {
    private final FileDownloadListener listener;

    public DetachedDownloadListener(FileDownloadListener listener) {
        this.listener = listener;
    }

    /** The callbacks are protected in FileDownloadListener, so they are reached by name. */
    private void forward(String name, Class<?>[] types, Object... args) {
        if (listener == null) return;
        try {
            Method method = FileDownloadListener.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(listener, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Class<?>[] BYTES = {BaseDownloadTask.class, int.class, int.class};

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        forward("pending", BYTES, task, soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        forward("progress", BYTES, task, soFarBytes, totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        forward("completed", new Class<?>[]{BaseDownloadTask.class}, task);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        forward("paused", BYTES, task, soFarBytes, totalBytes);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        forward("error", new Class<?>[]{BaseDownloadTask.class, Throwable.class}, task, e);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        forward("warn", new Class<?>[]{BaseDownloadTask.class}, task);
    }
}
