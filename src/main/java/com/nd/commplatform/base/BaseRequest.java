/*
 * Base for the request classes, holding the caller's context and listener and delivering results.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ResultCodeMapper;

public class BaseRequest {

	protected NdCallbackListener listener;
	public Context context;
	public final String tag = getClass().getSimpleName();
	
	/**
	 * Delivers nothing when no listener is set or it is cancelled; otherwise the code passes
	 * through ResultCodeMapper first.
	 */
	public final void notifyListener(int resultCode,Object data)
	{
		if (listener != null && !listener.isCancelled())
		{
			resultCode = ResultCodeMapper.mapResultCode(resultCode);
			listener.onResult(resultCode,data);
		}
	}
	
}
