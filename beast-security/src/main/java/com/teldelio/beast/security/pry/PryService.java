/*
 * Chooses a PryPolicy for each access by testing mappers in configured order: the first mapper
 * whose mapping returns true wins, and a shared no-op policy is the fallback. configuration
 * resolves each mapper's policy name against a name-to-policy map.
 */
package com.teldelio.beast.security.pry;

import com.google.common.collect.Maps;
import com.teldelio.beast.security.pry.policy.NonePryPolicy;
import com.teldelio.beast.security.pry.policy.PryMapper;
import com.teldelio.beast.security.pry.policy.PryPolicy;

import java.util.List;
import java.util.Map;

public class PryService {

	/**
	 * Linked order is what makes the first match in getPolicy depend on list order. The map is
	 * empty until configuration runs, so every lookup yields NONE before then.
	 */
	private Map<PryMapper, PryPolicy> policyMap = Maps.newLinkedHashMap();

	private static NonePryPolicy NONE = new NonePryPolicy();

	public PryContext getPryContext(AccessContext accessContext) {
		PryPolicy match = getPolicy(accessContext);
		return new PryContext(accessContext, match);
	}

	public PryPolicy getPolicy(AccessContext accessContext) {
		PryPolicy match = NONE;
		for (PryMapper mapper : policyMap.keySet()) {
			if (mapper.mapping(accessContext)) {
				match = policyMap.get(mapper);
				break;
			}
		}
		return match;
	}

	public void configuration(List<PryMapper> mappers, Map<String, PryPolicy> policyMap) {
		Map<PryMapper, PryPolicy> mapperPolicyMap = Maps.newLinkedHashMap();
		for (PryMapper pryMapper : mappers) {
			String policyName = pryMapper.getPolicy();
			PryPolicy match = null;
			// The name none, in any case (for example NONE or None), resolves to the shared no-op
			// policy without consulting the map. Any other unknown name throws and aborts the
			// whole call.
			if ("none".equals(policyName.toLowerCase())) {
				match = NONE;
			} else {
				match = policyMap.get(policyName);
				if (match == null) {
					throw new IllegalStateException(policyName + "not find");
				}
			}
			mapperPolicyMap.put(pryMapper, match);
		}
		// Built in a local map and swapped in whole, so a throw above leaves the previous table in
		// use.
		this.policyMap = mapperPolicyMap;
	}
}
