/*
 * Stand-in for the download library FileDownloaderJob uses (its obfuscated qh.* classes), which no
 * registry serves: only the members the job calls, fetching with an HTTP client of the app's.
 */
package com.mingle.twine.net.jobs;

import com.mingle.twine.net.RetrofitHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the enqueued requests one after another on a background thread, with the app's HTTP client set-up,
 * writing each file to its destination and telling its listener the progress, the end or the failure (the HTTP
 * status, or 0 when the connection or the file failed).
 */
public class Downloader {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = RetrofitHelper.configureClient(new OkHttpClient.Builder()).build();

    public void enqueue(DownloadRequest request) {
        EXECUTOR.execute(() -> download(request));
    }

    private void download(DownloadRequest request) {
        DownloadListener listener = request.getListener();
        try (Response response = client.newCall(new Request.Builder().url(request.getUri().toString()).build()).execute()) {
            if (!response.isSuccessful()) {
                listener.onError(request, response.code(), response.message());
                return;
            }
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(request.getDestinationUri().getPath())) {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    listener.onProgress(request, total, done, total > 0 ? (int) (done * 100 / total) : 0);
                }
            }
            listener.onComplete(request);
        } catch (IOException e) {
            listener.onError(request, 0, String.valueOf(e.getMessage()));
        }
    }
}
