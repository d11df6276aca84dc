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
		// records holds String keys, so the pack id is looked up as text.
		ManageRecord manageRecord = service.records.get(String.valueOf(packId));
		return  manageRecord != null ? manageRecord.getState() : 0;
	}

	@Override
	public boolean isServiceRunning() {
		// Reads the service flag, which onStart sets.
		return service.running;
	}

	@Override
	public int addTask(String packId, String name, String image,
			String apk, String packName, String versionCode, String version,
			String type, int action) {
		return service.addTask(packId,name,image,apk,packName,versionCode,version,type,action);
	}

}
