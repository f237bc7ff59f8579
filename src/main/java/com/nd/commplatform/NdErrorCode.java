package com.nd.commplatform;

/**
 * 错误码定义类
 */
public class NdErrorCode {
}
