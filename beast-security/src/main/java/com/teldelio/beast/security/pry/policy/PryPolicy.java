/*
 * Two hooks a policy implements, each receiving the AccessContext of one access.
 */
package com.teldelio.beast.security.pry.policy;

import com.teldelio.beast.security.pry.AccessContext;

public interface PryPolicy {

	public void access(AccessContext accessContext);

	public void mark(AccessContext accessContext);
}
