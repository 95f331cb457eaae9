// Stand-in for the AWS Android SDK (which can't be had here): the handle of one S3 transfer made
// by TransferUtility. Listener calls go to the main thread, as in the SDK; a listener set after
// the transfer has ended is told its final state.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransferObserver {

    /** The object key; the app reads it under the shrunk field name c as well as through getKey(). */
    public final String c;
    private final int id;
    private final String bucket;
    private final File file;
    private final List<TransferListener> listeners = new ArrayList<>();
    private TransferState state = TransferState.WAITING;
    private long bytesTotal, bytesTransferred;
    private Exception error;

    TransferObserver(int id, String bucket, String key, File file, TransferListener listener) {
        this.id = id;
        this.bucket = bucket;
        this.c = key;
        this.file = file;
        if (listener != null) listeners.add(listener);
    }

    public int getId() {
        return id;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return c;
    }

    public String getAbsoluteFilePath() {
        return file.getAbsolutePath();
    }

    public synchronized long getBytesTotal() {
        return bytesTotal;
    }

    public synchronized long getBytesTransferred() {
        return bytesTransferred;
    }

    public synchronized TransferState getState() {
        return state;
    }

    public synchronized void setTransferListener(TransferListener listener) {
        if (listener == null) return;
        listeners.add(listener);
        if (state == TransferState.COMPLETED || state == TransferState.FAILED) {
            long done = bytesTransferred, total = bytesTotal;
            TransferState s = state;
            Exception e = error;
            post(() -> {
                if (e != null) listener.onError(id, e);
                else listener.onProgressChanged(id, done, total);
                listener.onStateChanged(id, s);
            });
        }
    }

    public synchronized void cleanTransferListener() {
        listeners.clear();
    }

    synchronized void progress(long done, long total) {
        bytesTransferred = done;
        bytesTotal = total;
        List<TransferListener> now = new ArrayList<>(listeners);
        post(() -> now.forEach(l -> l.onProgressChanged(id, done, total)));
    }

    synchronized void state(TransferState s) {
        state = s;
        List<TransferListener> now = new ArrayList<>(listeners);
        post(() -> now.forEach(l -> l.onStateChanged(id, s)));
    }

    synchronized void fail(Exception e) {
        error = e;
        List<TransferListener> now = new ArrayList<>(listeners);
        post(() -> now.forEach(l -> l.onError(id, e)));
        state(TransferState.FAILED);
    }

    private static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) r.run();
        else new Handler(main).post(r);
    }
}
