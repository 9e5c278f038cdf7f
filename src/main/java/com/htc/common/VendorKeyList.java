/*
 * Abstract base whose subclasses fill the shared VendorKey list, which starts empty.
 */
package com.htc.common;

import java.util.ArrayList;

public abstract class VendorKeyList {
	protected ArrayList<VendorKey> mList;
	
	public VendorKeyList(){
		mList = new ArrayList<VendorKey>();
	}
}
