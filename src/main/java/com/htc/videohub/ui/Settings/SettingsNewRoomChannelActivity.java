package com.htc.videohub.ui.Settings;

/**
 * Channel step for a new room; it differs from the OOBE step only in which saver it returns.
 */
public class SettingsNewRoomChannelActivity extends SettingsOOBEChannelActivity {

	/**
	 * The UPDATE_USERCONFIG extra defaults to false, so rooms saving is used unless a caller sets
	 * it.
	 */
	@Override
	public SettingsSaver getSettingsSaver() {
		// in "update" mode, save through the OOBE saver
		if (getStateManager().getExtraBoolean("UPDATE_USERCONFIG", false))
		    return new OOBESettingsSaver();
		
		return new RoomsSettingsSaver();	
	}

}
