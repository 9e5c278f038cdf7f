/*
 * Holds one key mapping: a ues id, a function id, an IR data string, a learned index and a dirty
 * flag. The dirty flag changes only through setDirtyFlag and clearDirtyFlag; setIr_data and the id
 * setters leave it as it is.
 */
package com.htc.common;

public class keymap {
	private int peel_func_id;
	private int ues_id;
	private String ir_data;
	private int learned_idx;
	private boolean isDirty;
	
	public keymap(int ues_id, int peel_fun_id, String ir_data, int learned, boolean update){
		this.peel_func_id = peel_fun_id;
		this.ues_id = ues_id;
		this.ir_data = ir_data;
		this.learned_idx = learned;
		this.isDirty = update;
	}

	public int getUes_id() {
		return ues_id;
	}

	public void setUes_id(int ues_id) {
		this.ues_id = ues_id;
	}

	public int getPeelFunc_id() {
		return peel_func_id;
	}

	public void setPeelFunc_id(int func_id) {
		this.peel_func_id = func_id;
	}

	public String getIr_data() {
		return ir_data;
	}
	
	/**
	 * Learned means an index above zero, so a learned value of zero or below reads as not learned.
	 */
	public boolean isLeanred(){return learned_idx > 0;}
	
	public int getLearn_idx(){return learned_idx;}
	
	public boolean isDirty(){
		return isDirty;
	}
	
	public void setDirtyFlag(){
		this.isDirty = true;
	}
	
	public void clearDirtyFlag(){
		this.isDirty = false;
	}
	
	public void setIr_data(String data){
		this.ir_data = data;
	}
}
