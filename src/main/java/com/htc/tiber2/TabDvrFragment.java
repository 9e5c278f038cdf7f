/*
 * Touch listener fragment whose onTouch consumes nothing, so touches pass through unhandled.
 */
package com.htc.tiber2;

import android.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

public class TabDvrFragment extends Fragment implements View.OnTouchListener{

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
