package com.mingle.twine.net.jobs;

/** Told how a DownloadRequest goes: its progress (percent of the file's length), its end, or its failure. */
public interface DownloadListener {

    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);

    void onComplete(DownloadRequest downloadRequest);

    void onError(DownloadRequest downloadRequest, int errorCode, String errorMessage);
}
