/*
 * Static front end over DownloadEngine, kept as a lazily created singleton. The private
 * constructor is the only place the shared engine is assigned, so download and post need
 * getInstance to have run once first. The other static methods call DownloadEngine's static
 * methods and do not use the instance.
 */
package com.nd.b.download;

import android.content.Context;

import java.net.HttpURLConnection;

public final class DownloadManager {
	
	private static DownloadEngine engine;
    private static DownloadManager instance = null;
    private DownloadManager() {
    	engine = new DownloadEngine();
    }
    
    public static int download(final String url, final String fileName, final DownloadHandler handler, final Context context){
    	return engine.download(url, fileName, handler, context);
    }
    
    public static int post(final String url, final byte[] body, final HttpResponse2 callback, final DownloadHandler handler, final Context context){
    	return engine.post(url, body, callback, handler, context);
    }

    /**
     * Later calls return the first instance, so the engine is built only once.
     */
    public static DownloadManager getInstance() {
        if ( instance == null )
            instance = new DownloadManager();
        return instance;
    }
    
    public static String getFilePath(final int taskId){
    	return DownloadEngine.getFilePath(taskId);
    }
    
    public static void detachHandler(final int taskId, final DownloadHandler handler){
    	DownloadEngine.removeHandler(taskId, handler);
    }
    
    public static HttpURLConnection getConnection(final int taskId){
    	return DownloadEngine.getConnection(taskId);
    }
    
    public static void cancelAll(){
    	DownloadEngine.cancelAll();
    }
    
}
