package com.nd.commplatform.entry;

/**
 * 服务器端标识提交
 * 
 */
public class NdServerEndTagAction {
}
