/*
 * Declares a type with no fields or methods of its own.
 */
package com.nd.commplatform.entry;

public class NdActivityMsgInfo {
}
