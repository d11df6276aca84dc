package com.fendetra.element.app;

import com.fendetra.element.aidl.ManageStub;
import com.fendetra.element.model.ManageRecord;

class ManageBinder extends ManageStub{
	final ManageService service;
	
	ManageBinder(ManageService service) {
		this.service = service;
	}

	@Override
	public int getState(int packId) {
		// The int key is boxed to Integer, while records holds String keys, so this lookup finds
		// no entry and returns 0.
		ManageRecord manageRecord = service.records.get(packId);
		return  manageRecord != null ? manageRecord.getState() : 0;
	}

	@Override
	public boolean isServiceRunning() {
		// Reads the service flag as it is, and onStart does not set it.
		return service.running;
	}

	@Override
	public int addTask(String packId, String name, String image,
			String apk, String packName, String versionCode, String version,
			String type, int action) {
		return service.addTask(packId,name,image,apk,packName,versionCode,version,type,action);
	}

}
