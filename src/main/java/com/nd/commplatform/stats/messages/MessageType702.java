/*
 * A BaseRequest subclass that holds type code 702 and an initially empty extras map.
 */
package com.nd.commplatform.stats.messages;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class MessageType702 extends BaseRequest
{
    private final short typeCode = 702;
    private HashMap extras = new HashMap();
}
