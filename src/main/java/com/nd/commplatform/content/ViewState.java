/*
 * Empty class with no fields or methods of its own.
 */
package com.nd.commplatform.content;

public class ViewState {
}
