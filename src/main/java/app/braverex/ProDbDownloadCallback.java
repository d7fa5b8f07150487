/*
 * Reports pro database download progress as a percentage, then success or failure.
 */
package app.braverex;

public interface ProDbDownloadCallback {
    void onSuccess();
    void onFailure(Exception e);
    void onProgress(int percent);
}
