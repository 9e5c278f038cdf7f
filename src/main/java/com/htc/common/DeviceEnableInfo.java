/*
 * Keeps a list of device types with no duplicates; addDevice ignores a type already present.
 */
package com.htc.common;

import com.htc.common.Definition.DeviceType;

import java.util.ArrayList;

public class DeviceEnableInfo {
	private ArrayList<DeviceType> mDeviceList;

	public DeviceEnableInfo() {
		mDeviceList = new ArrayList<DeviceType>();
		mDeviceList.clear();
	}

	public void clear() {
		mDeviceList.clear();
	}
	
	public void removeDevice(DeviceType dtype) {
		// Removes only the first match, which is the only one because addDevice skips duplicates.
		for (int i=0; i<mDeviceList.size(); i++) {
			if (mDeviceList.get(i) == dtype) {
				mDeviceList.remove(i);
				break;
			}
		}
	}
	
	public void addDevice(DeviceType dtype) {
		if (isDeviceExist(dtype) == false) {
			mDeviceList.add(dtype);
		}
	}
	
	public boolean isDeviceExist(DeviceType dtype) {
		boolean isExist = false;
		for (int i=0; i<mDeviceList.size(); i++) {
			if (mDeviceList.get(i) == dtype) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}
}
