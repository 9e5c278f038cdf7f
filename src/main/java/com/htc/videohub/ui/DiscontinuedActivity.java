/*
 * Shows a non-cancelable dialog over its layout telling the user the app is discontinued, with a
 * message picked from the SKU region and SKU codes. The dialog's install button runs the install
 * helper in UIUtils and then finishes this activity along with the activities below it that share
 * its affinity.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcAlertDialog;

public class DiscontinuedActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discontinued_activity);

		View contentView = getLayoutInflater().inflate(R.layout.discontinued_dialog , null);
		TextView textview = (TextView) contentView.findViewById(R.id.content);
		textview.setText(getDiscontinuedMessage());

		// The dialog cannot be canceled and sets no buttons of its own, so the install frame is
		// the only way to leave it.
		HtcAlertDialog.Builder dialogBuilder = new HtcAlertDialog.Builder(this).setCancelable(false).setView(contentView);
		FrameLayout installButton = (FrameLayout) contentView.findViewById(R.id.install_button);
		installButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UIUtils.installPeel(DiscontinuedActivity.this);
				finishAffinity();
			}
		});
		dialogBuilder.show();
	}

	private int getDiscontinuedMessage(){
		// The default message applies to every region code other than 3.
		int message = R.string.discontinue_after_dialog_content;
		// region code 3 is China, SKU code 26 is CMCC
		if(EngineUtils.getSKURegionCode() == 3){
			if(EngineUtils.getSKUCode() == 26)
				message =  R.string.discontinue_after_dialog_content_for_CMCC;
			else
				message =  R.string.discontinue_after_dialog_content_for_china;
		}
		return message ;

	}
}
