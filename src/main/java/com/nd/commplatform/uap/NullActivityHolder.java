/*
 * Holds no state and adds nothing beyond a no-argument constructor.
 */
package com.nd.commplatform.uap;

public class NullActivityHolder
{
    
    public NullActivityHolder()
    {
        super();
    }
    
}
