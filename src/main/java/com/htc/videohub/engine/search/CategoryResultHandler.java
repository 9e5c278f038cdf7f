package com.htc.videohub.engine.search;

/**
 * Class to represent a customized category of a specific ResultHandler.
 */
public abstract class CategoryResultHandler implements ResultHandler {
	/**
	 * Category id supplied at construction and exposed through getCategoryId.
	 */
	protected int mCategory;



	public CategoryResultHandler(int category) {
		mCategory = category;
	}

	public int getCategoryId() {
		return mCategory;
	}
}
