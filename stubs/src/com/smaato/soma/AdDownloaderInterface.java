package com.smaato.soma;

/**
 * Stand-in for Smaato's AdDownloaderInterface: what fetched a banner.
 */
public interface AdDownloaderInterface {
}
