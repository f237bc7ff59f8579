/*
 * Holds a private long counter that starts at zero and has no accessors.
 */
package com.nd.commplatform.stats;

public class StatsCounter
{
    private long value;

    public StatsCounter()
    {
        value = 0;
    }
}
