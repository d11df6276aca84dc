/*
 * Holds one queued report: item, action code, user id and dedupe key.
 */
package com.fendetra.element.util;

class RequestTask{
	 Object item;
	 String key;
	 int action;
	 String userId;
	 final RequestQueue owner;

	RequestTask(final RequestQueue owner){
		this.owner = owner;
	}
	/**
	 * Only key decides equality.
	 */
	public boolean equals(Object obj) {
		return ((RequestTask) obj).key.equals(this.key);
	}
}
