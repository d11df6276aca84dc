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
	public boolean equals(Object arg0) {
		boolean ret = false;
		RequestTask that = (RequestTask) arg0;
		if (that.key.equals(this.key))
			ret = true;
		return ret;
	};
}
