// Stand-in for the AWS Android SDK (which can't be had here): S3 transfers that really store and
// return files. An upload copies the file to <aiart.s3.dir>/<bucket>/<key> (default
// java.io.tmpdir/aiart-s3); a download copies that file back, or, when it is absent, fetches the
// key's name from the server stand-in's /img/ (system property aiart.server.url) or writes a
// placeholder. Transfers run on a background thread and report to their TransferObserver.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import com.amazonaws.AmazonClientException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import stubserver.Placeholder;

public class TransferUtility {

    private static final AtomicInteger IDS = new AtomicInteger(1);
    /**
     * One worker thread runs the transfers one after another, where the SDK runs several at once.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "s3-transfer");
        t.setDaemon(true);
        return t;
    });

    private final String defaultBucket;

    TransferUtility(String defaultBucket) {
        // A null default bucket becomes "default" here, where the SDK throws on a transfer that
        // needs a default bucket none was set for.
        this.defaultBucket = defaultBucket == null ? "default" : defaultBucket;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String bucket;

        /**
         * The context is ignored here, while the SDK's builder throws from build() when no context
         * was given.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder defaultBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(bucket);
        }
    }

    /** Where an object is kept: <aiart.s3.dir>/<bucket>/<key>. */
    public static File storeFile(String bucket, String key) {
        File root = new File(System.getProperty("aiart.s3.dir", new File(System.getProperty("java.io.tmpdir"), "aiart-s3").getPath()));
        return new File(new File(root, bucket == null ? "default" : bucket), key.replace("..", "_"));
    }

    public TransferObserver upload(String key, File file) {
        return upload(defaultBucket, key, file);
    }

    public TransferObserver upload(String bucket, String key, File file) {
        return start(bucket, key, file, null, true);
    }

    public TransferObserver download(String key, File file) {
        return download(defaultBucket, key, file);
    }

    public TransferObserver download(String bucket, String key, File file) {
        return download(bucket, key, file, null);
    }

    public TransferObserver download(String bucket, String key, File file, TransferListener listener) {
        return start(bucket, key, file, listener, false);
    }

    private TransferObserver start(String bucket, String key, File file, TransferListener listener, boolean upload) {
        String b = bucket == null ? defaultBucket : bucket;
        // A download into a folder lands under the key's file name.
        File local = !upload && file.isDirectory() ? new File(file, name(key)) : file;
        TransferObserver o = new TransferObserver(IDS.getAndIncrement(), b, key, local, listener);
        WORKER.execute(() -> {
            try {
                byte[] data = upload ? Files.readAllBytes(local.toPath()) : fetch(b, key);
                o.state(TransferState.IN_PROGRESS);
                // Progress is reported only at zero and at the full length, not in running steps
                // as the SDK does.
                o.progress(0, data.length);
                File target = upload ? storeFile(b, key) : local;
                File dir = target.getAbsoluteFile().getParentFile();
                if (dir != null) dir.mkdirs();
                Files.write(target.toPath(), data);
                o.progress(data.length, data.length);
                o.state(TransferState.COMPLETED);
            } catch (IOException | RuntimeException e) {
                o.fail(e instanceof AmazonClientException ? e : new AmazonClientException("S3 transfer failed: " + key, e));
            }
        });
        return o;
    }

    private static byte[] fetch(String bucket, String key) throws IOException {
        File stored = storeFile(bucket, key);
        if (stored.isFile()) return Files.readAllBytes(stored.toPath());
        if (key.startsWith("http://127.0.0.1:") || key.startsWith("http://localhost:")) return get(key);
        String server = System.getProperty("aiart.server.url");
        byte[] data = null;
        if (server != null && server.startsWith("http://127.0.0.1:")) {
            try {
                data = get(server + (server.endsWith("/") ? "" : "/") + "img/" + name(key));
            } catch (IOException e) {
                data = null;
            }
        }
        if (data == null) data = Placeholder.forName(name(key));
        if (data == null) throw new AmazonClientException("no such object: " + key);
        return data;
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != 200) throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            try (InputStream in = conn.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** The key's last path segment as a plain file name with an extension, e.g. "result_1.png". */
    static String name(String key) {
        String n = key.replaceAll("[?#].*$", "");
        n = n.substring(n.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9_.-]", "_");
        if (n.isEmpty()) n = "object";
        return n.matches(".*\\.(png|jpg|jpeg|webp|mp4)$") ? n : n + ".png";
    }
}
