/*
 * Declares no methods, so an implementer has nothing to provide beyond the type itself.
 */
package com.nd.commplatform.entry;

public interface NdServerEndTagAction$OnServerEndResultListener {
}
