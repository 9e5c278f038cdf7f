package com.htc.videohub.ui.PropertyMap;

import android.view.View;

import com.htc.videohub.engine.data.BaseResult;

import java.util.Map;
import java.util.Set;

/**
 * This is a simple implementation class that just wraps the target view rather than wrapping some property of the input.  
 * This can be used to set the view (or one of its ancestor hierarchy items) to conditionally be visible/gone or invisible
 */
public class MapToVisibility implements PropertyMap {

	final int mVisibilityIf;
	final View mView;

	public MapToVisibility(int viewResourceIdOfView, View fromView, int visibilityIf) {
		// findViewById returns null when no descendant has this id; populate then throws, since
		// mView is used without a null check.
		this.mView = fromView.findViewById(viewResourceIdOfView);
		this.mVisibilityIf = visibilityIf;
	}

	public MapToVisibility(View view, int visibilityIf) {
		this.mView = view;
		this.mVisibilityIf = visibilityIf;
	}
	
	/**
	 * Shows the view when the condition holds and removes it from layout (GONE) otherwise, rather
	 * than leaving blank space.
	 */
	public static class VisibleIf extends VisibilityIf {
		public VisibleIf(int viewResourceIdOfView, View fromView, Test<BaseResult> condition) {
			super(viewResourceIdOfView, fromView, View.VISIBLE, View.GONE, condition);
		}
		public VisibleIf(View view, Test<BaseResult> condition) {
			super(view, View.VISIBLE, View.GONE, condition);
		}
	}

	/**
	 * Chooses between two visibility values on each populate, so the same view flips as rows with
	 * different results are bound.
	 */
	public static class VisibilityIf extends MapToVisibility {
		private final Test<BaseResult> mTest;
		private final int mVisibilityIfNot;
		public VisibilityIf(int viewResourceIdOfView, View fromView, int visibilityIf, int visibilityIfNot, Test<BaseResult> condition) {
			super(viewResourceIdOfView, fromView, visibilityIf);
			this.mVisibilityIfNot = visibilityIfNot;
			this.mTest = condition;
		}
		public VisibilityIf(View view, int visibilityIf, int visibilityIfNot, Test<BaseResult> condition) {
			super(view, visibilityIf);
			this.mVisibilityIfNot = visibilityIfNot;
			this.mTest = condition;
		}
		@Override
		public void populate(int _ignore_index, BaseResult result) {			
			// The test is evaluated on every populate; a null result is passed straight to the
			// test, which may not accept it.
			int visibility = mTest.test(result) ? mVisibilityIf : mVisibilityIfNot;
			mView.setVisibility(visibility);
		}
	}

	/**
	 * The base class ignores the result and always applies the fixed visibility given at
	 * construction.
	 */
	@Override
	public void populate(int _ignore_index, BaseResult result) {
		mView.setVisibility(mVisibilityIf);
	}

	/**
	 * Adds nothing to either mapping set, so this map is only run when called directly or held in
	 * a list.
	 */
	@Override
	public void gatherMappings(Map<String, Object> dynamicMappings,
			Set<PropertyMap> staticMappings) {
		// do nothing
	}

	@Override
	public void onStart(BaseResult _ignore_to_enforce_note_4) {
		// do nothing
	}

	@Override
	public void onStop(BaseResult _ignore_to_enforce_note_4) {
		// do nothing
	}

}
