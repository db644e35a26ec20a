package com.pelnefen.sandbox.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.mgc.leto.game.base.bean.GameModel;

/**
 * Starts the download of a game's package.
 */
public class LetoAppDownloadManager {
    /** Downloads the package URL into FileDownloader's default file for it, the game as the task's tag. */
    public static BaseDownloadTask start(GameModel game, FileDownloadListener listener) {
        BaseDownloadTask task = FileDownloader.getImpl().create(game.getPackageurl())
                .setPath(FileDownloadUtils.getDefaultSaveFilePath(game.getPackageurl()))
                .setTag(game)
                .setListener(listener);
        task.start();
        return task;
    }
}
