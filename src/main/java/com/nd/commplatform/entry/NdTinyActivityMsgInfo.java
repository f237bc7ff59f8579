package com.nd.commplatform.entry;

/**
 * 活动小纸条
 * 
 */
public class NdTinyActivityMsgInfo {

}
