/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.listener;

public interface IDownloadListener {
    void onCancel();
    void onComplete(String path);
    void onError(JumpError error, String message);
    void onProgressUpdate(int progress, long total);
}
