/*
 * Stand-in for the download library FileDownloaderJob uses (its obfuscated qh.* classes), which no
 * registry serves: only the members the job calls, fetching with an HTTP client of the app's.
 */
package com.mingle.twine.net.jobs;

import android.net.Uri;

/** A file for the Downloader: where it is fetched from, the file it is written to, and who hears how it goes. */
public class DownloadRequest {

    private final Uri uri;
    private Uri destinationUri;
    private DownloadAction downloadAction;
    private DownloadListener listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationUri() {
        return destinationUri;
    }

    public void setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
    }

    public void setDownloadAction(DownloadAction downloadAction) {
        this.downloadAction = downloadAction;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
