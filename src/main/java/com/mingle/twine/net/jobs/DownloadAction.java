package com.mingle.twine.net.jobs;

/** What the Downloader does with a request: the plain action, fetch the file once into its destination. */
public class DownloadAction {
}
