/*
 * Holds one section: its key letter, first sorted position and row count.
 */
package com.nd.commplatform.friend;

final class SectionRange
{
  public char letter;
  public int start;
  public int count;
}
