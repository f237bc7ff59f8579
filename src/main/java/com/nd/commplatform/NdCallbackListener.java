/*
 * Base class for every asynchronous result callback, with a cancel flag that BalanceCallback,
 * VirtualPayCallback and deliverPayResult check before going on.
 */
package com.nd.commplatform;

/**
 * 接口回调类
 */
public abstract class NdCallbackListener {

    /**
     * Once cancel sets this flag, nothing clears it.
     */
    private boolean cancelled = false;
    
    /**
     * 返回执行结果接口
     * 
     * @param error 返回码，0代表成功，其余代表不同的错误
     * @param data 返回内容
     */
    public abstract void onResult(int error, Object data);
    
    public final void cancel() {
        cancelled = true;
    }
    
    public final boolean isCancelled() {
        return cancelled;
    }
    
}
