/*
 * Marker type with no methods; DownloadHandler only tests its field for null.
 */
package com.nd.b.download;

public interface DoneListener {

}
