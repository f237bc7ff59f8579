/*
 * Mutable holder for two int values set by the constructor.
 */
package com.nd.commplatform.support;

final class Pair{
    public int first;
    public int second;
    public Pair(int first, int second)
    {
    	this.first = first;
    	this.second = second;
    }
}
