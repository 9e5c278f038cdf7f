/*
 * Combines two tests with short-circuit OR: the right test runs only when the left one returns
 * false.
 */
package com.htc.videohub.ui.PropertyMap;

public class OrTest<T> implements Test<T> {

	private final Test<T> mLeftTest;
	private final Test<T> mRightTest;

	public OrTest(Test<T> leftTest, Test<T> rightTest) {
		this.mLeftTest = leftTest;
		this.mRightTest = rightTest;
	}
	
	@Override
	public boolean test(T input) {
		return mLeftTest.test(input) || mRightTest.test(input);
	}

}
