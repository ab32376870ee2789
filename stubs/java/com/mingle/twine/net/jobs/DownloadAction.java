/*
 * Stand-in for the download library FileDownloaderJob uses (its obfuscated qh.* classes), which no
 * registry serves: only the members the job calls, fetching with an HTTP client of the app's.
 */
package com.mingle.twine.net.jobs;

/** What the Downloader does with a request: the plain action, fetch the file once into its destination. */
public class DownloadAction {
}
