/*
 * Converts download progress snapshots into a whole-number percentage for a ProDbDownloadCallback.
 */
package app.braverex;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

public final class DownloadProgressListener implements OnProgressListener{

    public final ProDbDownloadCallback listener;

    public DownloadProgressListener(ProDbDownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgress(Object o){

        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) o;

        long transferred = snapshot.getBytesTransferred();
        long total = snapshot.getTotalByteCount();
        // Multiplying before dividing keeps integer precision, e.g. 1234 of 5000 bytes gives
        // 123400 / 5000 = 24; a zero or unknown total reports 0 instead of dividing by zero.
        int percent = total > 0 ? (int) (transferred * 100 / total) : 0;
        listener.onProgress(percent);
    }
}
