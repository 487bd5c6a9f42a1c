/*
 * Policy whose two hooks do nothing; PryService uses a shared instance when no mapper matches.
 */
package com.teldelio.beast.security.pry.policy;

import com.teldelio.beast.security.pry.AccessContext;

public class NonePryPolicy implements PryPolicy {

	@Override
	public void access(AccessContext accessContext) {}

	@Override
	public void mark(AccessContext accessContext) {}

}
