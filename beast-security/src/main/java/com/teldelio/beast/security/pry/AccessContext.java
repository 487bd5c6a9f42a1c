/*
 * Holds the data for one access: identity fields set through the Lombok builder or setters, plus a
 * loose name-to-value attribute map. The map is created only when a value is first set.
 */
package com.teldelio.beast.security.pry;

import java.util.HashMap;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class AccessContext {

	private String uuid;
	private String realIP;
	private String intent;
	private String identifier;
	private String captcha;

	/**
	 * Stays null until setAttribute runs, unless the builder supplies it. getAttribute and
	 * removeAttribute therefore return null or do nothing rather than allocate it.
	 */
	private Map<String, Object> attributes;

	// Lazily creates the attribute map on first access
	protected Map<String, Object> getAttributes() {
		if (attributes == null) {
			attributes = new HashMap<>();
		}
		return attributes;
	}

	public Object getAttribute(String name) {
		if (attributes != null && attributes.containsKey(name)) {
			return attributes.get(name);
		}
		return null;
	}

	public void setAttribute(String name, Object value) {
		getAttributes().put(name, value);
	}

	public void removeAttribute(String name) {
		if (attributes != null) {
			attributes.remove(name);
		}
	}
}
