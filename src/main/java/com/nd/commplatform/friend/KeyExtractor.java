/*
 * Returns the text of an item whose first pinyin letter decides its section.
 */
package com.nd.commplatform.friend;

public abstract interface KeyExtractor
{
  public abstract String extractKey(Object item);
}
