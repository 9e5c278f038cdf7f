package com.htc.setup;

import java.util.ArrayList;

/**
 * Ordering runs legal before not legal, then valid before invalid, then higher rank, then the
 * function list compared entry by entry; a greater result means the code set sorts above the
 * other.
 */
public abstract class CodesetData implements Comparable<Object> {

	private static boolean REMOVE_INVALID_CODESET = false;
	
	protected String mCodeset;

	protected ArrayList<String> mFunctions;

	protected boolean mIsValid;
	
	protected boolean mIsLegal;
	
	private int mRank;

	protected int mMaxLives;
	protected int mCurLives;
	
	
	/**
	 * A code set starts valid only if at least one function name is not empty, so an empty or
	 * all-empty list gives an invalid code set; the function list is copied, so later changes to
	 * the caller's list do not reach it.
	 */
	public CodesetData(String codeset, ArrayList<String> functions, ArrayList<?> vendorData, int rank, boolean isLegal, int lives) {
		this.mCodeset = codeset;
		this.mFunctions = new ArrayList<String>(functions);
		
		this.mIsValid = false;
		this.mIsLegal = isLegal;
		
		for (String function : this.mFunctions)
			if (!function.equals("")) {
				this.mIsValid = true;
				break;
			}
		
		this.mRank = rank;
		
		this.mCurLives = this.mMaxLives = lives;
	}

	public String codeset() {
		return this.mCodeset;
	}

	public ArrayList<String> functions() {
		return this.mFunctions;
	}

	public VendorData vendorData() {
		return null;
	}

	public int rank() {
		return this.mRank;
	}

	@Override
	public int compareTo(Object another) {
		// Throws ClassCastException for anything that is not a CodesetData; empty if-branches fall
		// through to the final return 1.
		CodesetData anotherCodeset = (CodesetData) another;

		// Put - code set definitely has our function above the outer code set
		if (this.mIsLegal && !anotherCodeset.mIsLegal) {
		} else if (!this.mIsLegal && anotherCodeset.mIsLegal) {
			return -1;

			// Put - code set definitely has our function above the invalid code set
		} else if (this.mIsValid && !anotherCodeset.mIsValid) {
		} else if (!this.mIsValid && anotherCodeset.mIsValid) {
			return -1;

			// Compare marked rank of two code sets
		} else if (this.mRank > anotherCodeset.mRank) {
		} else if (this.mRank < anotherCodeset.mRank) {
			return -1;

			// Compare two code sets by their function list
		} else {
			// Loops over this list's size, so the other list must be at least as long or get()
			// throws.
			for (int index = 0; index < this.mFunctions.size(); index++) {
				if (!this.mFunctions.get(index).equals(anotherCodeset.mFunctions.get(index)))
					return (this.mFunctions.get(index).compareTo(anotherCodeset.mFunctions.get(index)));
			}

			// Can not compare two code sets if the have same function list
			return 0;
		}
		
		// Put - code set definitely has our function above the another code set
		return 1;
	}

	/**
	 * Skips the legal flag and uses list size instead of rank; with equal sizes the element loop
	 * cannot overrun.
	 */
	public int compareToAnotherCodeset(CodesetData another) {
		CodesetData anotherCodeset = another;

		// Put - code set definitely has our function above the invalid code set
		if (this.mIsValid && !anotherCodeset.mIsValid) {
		} else if (!this.mIsValid && anotherCodeset.mIsValid) {
			return -1;

			// Compare the function list sizes of two code sets
		} else if (this.mFunctions.size() > anotherCodeset.mFunctions.size()) {
		} else if (this.mFunctions.size() < anotherCodeset.mFunctions.size()) {
			return -1;

			// Compare two code sets by their function list
		} else {
			for (int index = 0; index < this.mFunctions.size(); index++) {
				if (!this.mFunctions.get(index).equals(anotherCodeset.mFunctions.get(index)))
					return (this.mFunctions.get(index).compareTo(anotherCodeset.mFunctions.get(index)));
			}

			// Can not compare two code sets if the have same function list
			return 0;
		}

		// Put - code set definitely has our function above the another code set
		return 1;
	}

	/**
	 * Each call takes one life; when lives would reach zero the code set turns invalid, e.g. with
	 * 3 lives the third call makes it invalid. Calls on an invalid code set change nothing.
	 */
	public void setInvalid() {
		if (this.mIsValid) {
			if (this.mCurLives - 1 <= 0) {
				this.mCurLives = 0;
				this.mIsValid = false;
			} else
				this.mCurLives--;
		}
	}
	
	/**
	 * Validity is recomputed from the function names; lives are restored only on the branch taken
	 * while REMOVE_INVALID_CODESET is false.
	 */
	public void reset() {
		this.mIsValid = false;
		for (String function : this.mFunctions)
			if (!function.equals("")) {
				if (REMOVE_INVALID_CODESET) {
					if (this.mIsLegal)
						this.mIsValid = true;
				}
				else {
					this.mIsValid = true;
					this.mCurLives = mMaxLives;
				}
			}
	}

	public boolean isLegal() {
		return this.mIsLegal;
	}
	
	public boolean isValid() {
		return this.mIsValid;
	}
	
	public int getCurLives() {
		return this.mCurLives;
	}
	
	public int getMaxLives() {
		return this.mMaxLives;
	}
	
}
