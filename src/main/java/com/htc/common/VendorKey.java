/*
 * Pairs a function name and numeric id with the Definition.htcKey it maps to; all three are set
 * only in the constructor.
 */
package com.htc.common;

public class VendorKey {
	private String mFunName;
	private int mFunId;
	private Definition.htcKey mHtcKey;
	
	public VendorKey(String str, int fun_id, Definition.htcKey map_to_htc){
		this.mFunName = str;
		this.mFunId   = fun_id;
		this.mHtcKey = map_to_htc;
	}

	public String funcName(){return mFunName;}
	
	public int funcId(){return mFunId;}
	
	public Definition.htcKey map(){return mHtcKey;}
	
}
