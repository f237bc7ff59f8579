/*
 * Empty public class with no fields or methods of its own.
 */
package com.nd.commplatform.message.ui;

public class MessageDataHolder {
}
