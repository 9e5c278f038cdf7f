package com.htc.common;

import android.util.Log;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PeelUtils extends Utils {
	// Per Codeset (device)
	public class Codeset implements Comparable<Object> {
		/**
		 * Validates this codeset and returns false if any error was found. Most checks keep going
		 * after a failure so that every problem gets logged in one pass; only a missing key list,
		 * ID or IR data returns at once. Messages logged with Log.i, and most logged with Log.w,
		 * do not change the result, but Warning[03] and Warning[21] still make it false.
		 */
		public boolean checkConsistency() {
			boolean retVal = true;

			ArrayList<Definition.htcKey> htcKeyList = null;
			// The key list is fetched first because a full codeset is meaningless without one, and
			// the required-key rules further down depend on it.
			if (mFullCodeset) {
				htcKeyList = HtcKeySet.forDevice(mType);
				if ((htcKeyList == null) || (htcKeyList.size() == 0)) {
					Log.e("Tiber/PeelUtils/checkConsistency()",
							"Error[31] Sytem error: cannot get HTC key set by type:"
									+ mType);
					return false; // no point to continue
				}

			}
			if (mCodesetId == null) {
				Log.e("Tiber/PeelUtils/checkConsistency()",
						"Error[17] Codeset format error, no Codeset ID");
				return false; // no point to continue
			}

			if ((mIrData == null) || (mIrData.length == 0)) {
				Log.e("Tiber/PeelUtils/checkConsistency()", "Error[18] Codeset(" + mBrand
						+ "," + mType + "," + mCodesetId
						+ ") format error: no IR data");
				return false; // not point to continue
			}
			// An array holding only null entries counts the same as no IR data, since the
			// per-entry loop below skips nulls and would pass it.
			boolean hasData = false;
			for (int i = 0; i < mIrData.length; i++) {
				if (mIrData[i] != null) {
					hasData = true;
					break;
				}
			}
			if (!hasData) {
				Log.e("Tiber/PeelUtils/checkConsistency()", "Error[18] Codeset(" + mBrand
						+ "," + mType + "," + mCodesetId
						+ ") format error: no IR data for any HTC defined keys");
				return false; // not point to continue
			}

			// A bad rank marks the codeset invalid but does not stop checking, so the IR entries
			// are still validated and logged.
			if (mRank <= 0) {
				Log.e("Tiber/PeelUtils/checkConsistency()", "Error[19] Codeset(" + mBrand
						+ "," + mType + "," + mCodesetId
						+ ") format error: no correct rank info");
				retVal = false;
			}

			Set<Definition.htcKey> supportKey = new HashSet<Definition.htcKey>();
			for (int i = 0; i < mIrData.length; i++) {
				boolean error = false;
				// A null slot means the key is not present; it is skipped in every check,
				// including the frame-count check at the end.
				if (mIrData[i] != null) { // empty is allowed
					if ((mIrData[i].mFuncName == null)
							|| (mIrData[i].mFuncName.length() == 0)) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[20] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no funcName in IrData[" + i
								+ "]");
						retVal = false;
						error = true;
					}
					// Only codesets that are not full need a display name, since they may lack an
					// HTC function index and are shown by name instead.
					if ((!mFullCodeset) && (mIrData[i].mDisplayName == null || (mIrData[i].mDisplayName.length() == 0))) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[22] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no funcName in IrData[" + i
								+ "]");
						retVal = false;
						error = true;
					}
					if ((mIrData[i].mBinaryIr == null)
							|| (mIrData[i].mBinaryIr.length() == 0)) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[15] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no binaryIR in IrData[" + i
								+ "]");
						retVal = false;
						error = true;
					}
					if (mIrData[i].mFuncId < 0) {
						Log.e("Tiber/PeelUtils/checkConsistency()",
								"Warning[21] Codeset(" + mBrand + ","
										+ mType + "," + mCodesetId
										+ ") format error: no funcId in IrData["
										+ i + "]");
						retVal = false;
						error = true;
					}
					if (mIrData[i].mUesId < 0) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[23] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no UESId in IrData[" + i
								+ "]");
						retVal = false;
						error = true;
					}
					if (mIrData[i].mFreq < 0) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[24] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no Frequency in IrData["
								+ i + "]");
						retVal = false;
						error = true;
					}
					if (mIrData[i].mRepeatCount < 0) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[25] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no RepeatCount in IrData["
								+ i + "]");
						retVal = false;
						error = true;
					}

					// Each repeat type needs its own frames: TOGGLE needs both toggle frames,
					// FULL_REPEAT the main frame, PARTIAL_REPEAT both main and repeat frames. Any
					// other type, including an unset one, is an error.
					switch (mIrData[i].mType) {
					case TOGGLE:
						if ((mIrData[i].mToggleFrame1 == null)
								|| (mIrData[i].mToggleFrame1.length == 0)
								|| (mIrData[i].mToggleFrame2 == null)
								|| (mIrData[i].mToggleFrame2.length == 0)) {
							Log
									.e("Tiber/PeelUtils/checkConsistency()",
											"Error[28] Codeset("
													+ mBrand
													+ ","
													+ mType
													+ ","
													+ mCodesetId
													+ ") format error: no toggleframe for IrData["
													+ i
													+ "] which is Toggle type");
							retVal = false;
							error = true;
						}
						break;

					case FULL_REPEAT:
						if ((mIrData[i].mMainFrame == null)
								|| (mIrData[i].mMainFrame.length == 0)) {
							Log
									.e("Tiber/PeelUtils/checkConsistency()",
											"Error[26] Codeset("
													+ mBrand
													+ ","
													+ mType
													+ ","
													+ mCodesetId
													+ ") format error: no mainframe in IrData["
													+ i
													+ "] which is Full_Repeat type");
							retVal = false;
							error = true;
						}
						break;

					case PARTIAL_REPEAT:
						if (((mIrData[i].mMainFrame == null) || (mIrData[i].mMainFrame.length == 0))
								|| ((mIrData[i].mRepeatFrame == null) || (mIrData[i].mRepeatFrame.length == 0))) {
							Log
									.e("Tiber/PeelUtils/checkConsistency()",
											"Error[27] Codeset("
													+ mBrand
													+ ","
													+ mType
													+ ","
													+ mCodesetId
													+ ") format error: no mainframe or repeatframe for IrData["
													+ i
													+ "] which is Partial_Repeat type");
							retVal = false;
							error = true;
						}
						break;

					default:
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[30] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no Type for IrData[" + i
								+ "]");
						retVal = false;
						error = true;
						break;
					}

					// Check the length of each frame data to see if it's too
					// big
					int num = mIrData[i].numFrameData();
					for (int j = 0; j < num; j++) {
						int size = mIrData[i].expectedFrameDataSize(j);
						// A size of 0 is rejected as well as anything above 1024, so an empty
						// frame fails the same way as an oversized one. Both branches fail the
						// codeset; they differ only in whether the log names the matching HTC key.
						if ((size > 1024) || (size == 0)) {
							// htcKeyList is only non-null for full codesets, so for other codesets
							// every oversized frame is logged as a discrete key.
							if (htcKeyList != null && htcKeyList.contains(HtcKeySet
									.lookupMap(mIrData[i].mFuncName))) {
								Log.e("Tiber/PeelUtils/checkConsistency()", "Error[29] Codeset("
										+ mBrand + "," + mType + ","
										+ mCodesetId + ") HTCKey["
										+ HtcKeySet.lookupMap(mIrData[i].mFuncName)
										+ " IrData[" + i + "] IR-" + j
										+ " cmd size=" + size
										+ " is incorrect. MAX ValidSize=1024");
								retVal = false;
								error = true;
							} else {
								Log.e("Tiber/PeelUtils/checkConsistency()","Error[29] Codeset("
										+ mBrand + "," + mType + ","
										+ mCodesetId + ") DiscreteKey"
										+ " IrData[" + i + "] IR-" + j
										+ " cmd size=" + size
										+ " is incorrect. MAX ValidSize=1024");
								retVal = false;
								error = true;
							}
						}
					}

					// htcKeyList cannot be null here, because a full codeset with a null or empty
					// key list returned early at the top.
					if (mFullCodeset) {
						if (htcKeyList
								.contains(HtcKeySet.lookupMap(mIrData[i].mFuncName))) {
							supportKey.add(HtcKeySet
									.lookupMap(mIrData[i].mFuncName));
						}
					}
					// Dumping the entry only once, after all checks on it, gives one dump per
					// faulty entry however many checks failed.
					if (error) {
						mIrData[i].info();
					}
				}
			}

			/**
			 * To see if required keys are there
			 */
			if (mFullCodeset) {
				// An empty set means none of the function names mapped to a key in this device
				// type's HTC key list.
				if (supportKey.size() == 0) {
					Log.e("Tiber/PeelUtils/checkConsistency()", "Error[16] Codeset("
							+ mBrand + "," + mType + "," + mCodesetId
							+ ") has no HTC defined key information");
					retVal = false;
				}

				// AVR: (PowerToggle || (PowerOn && PowerOff)) &&
				// Volume_Up && Volume_Down && Mute
				if ((mType == Definition.DeviceType.AVR)) {
					// Power is satisfied by a toggle or by a discrete on/off pair; a lone POWER_ON
					// or POWER_OFF does not count.
					if (!supportKey.contains(Definition.htcKey.POWER_TOGGLE)
							&& !(supportKey.contains(Definition.htcKey.POWER_ON) && supportKey
									.contains(Definition.htcKey.POWER_OFF))) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[02] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") !(POWER_TOGGLE || (POWER_ON && POWER_OFF)) for TV/AVR");
						retVal = false;
					}
					if (!(supportKey.contains(Definition.htcKey.VOLUME_UP)
							&& supportKey.contains(Definition.htcKey.VOLUME_DOWN) && supportKey
								.contains(Definition.htcKey.MUTE))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[33] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !VOL+ || !VOL- || !MUTE for TV/AVR  ** NewRule **");
						retVal = false;
					}
				}

				// TV: (PowerToggle || (PowerOn && PowerOff)) &&
				// Volume_Up && Volume_Down && Mute &&
				// Channel_Up && Channel_Down && Num0~9
				if (mType == Definition.DeviceType.TELEVISION) {
					if (!supportKey.contains(Definition.htcKey.POWER_TOGGLE)
							&& !(supportKey.contains(Definition.htcKey.POWER_ON) && supportKey
									.contains(Definition.htcKey.POWER_OFF))) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[02] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") !(POWER_TOGGLE || (POWER_ON && POWER_OFF)) for TV/AVR");
						retVal = false;
					}
					if (!(supportKey.contains(Definition.htcKey.VOLUME_UP)
							&& supportKey.contains(Definition.htcKey.VOLUME_DOWN) && supportKey
								.contains(Definition.htcKey.MUTE))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[33] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !(VOL+ && VOL- && MUTE) for TV/AVR  ** NewRule **");
						retVal = false;
					}
					if (!(supportKey.contains(Definition.htcKey.CHANNEL_UP) && supportKey
							.contains(Definition.htcKey.CHANNEL_DOWN))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[34] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !(CH+ && CH-) for TV/STB  ** NewRule **");
						retVal = false;
					}
					if (!(supportKey.contains(Definition.htcKey.DIGIT_0)
							&& supportKey.contains(Definition.htcKey.DIGIT_1)
							&& supportKey.contains(Definition.htcKey.DIGIT_2)
							&& supportKey.contains(Definition.htcKey.DIGIT_3)
							&& supportKey.contains(Definition.htcKey.DIGIT_4)
							&& supportKey.contains(Definition.htcKey.DIGIT_5)
							&& supportKey.contains(Definition.htcKey.DIGIT_6)
							&& supportKey.contains(Definition.htcKey.DIGIT_7)
							&& supportKey.contains(Definition.htcKey.DIGIT_8) && supportKey
								.contains(Definition.htcKey.DIGIT_9))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[35] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !(1 && 2 && 3 && 4 && 5 && 6 && 7 && 8 && 9 && 0) for TV/STB  ** NewRule **");
						retVal = false;
					}
				}

				if ((mType == Definition.DeviceType.STB)
						|| (mType == Definition.DeviceType.STB_WITH_DVR)) {
					if (!supportKey.contains(Definition.htcKey.POWER_TOGGLE)
							&& !(supportKey.contains(Definition.htcKey.POWER_ON) && supportKey
									.contains(Definition.htcKey.POWER_OFF))) {
						Log.w("Tiber/PeelUtils/checkConsistency()", "Warning[03] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") !(POWER_TOGGLE || (POWER_ON && POWER_OFF)) for STB");
						// Although logged as a warning, a missing power key still fails an STB
						// codeset.
						retVal = false; // Warning!
					}
					if (!(supportKey.contains(Definition.htcKey.CHANNEL_UP) && supportKey
							.contains(Definition.htcKey.CHANNEL_DOWN))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[34] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !(CH+ && CH-) for TV/STB  ** NewRule **");
						retVal = false;
					}
					if (!(supportKey.contains(Definition.htcKey.DIGIT_0)
							&& supportKey.contains(Definition.htcKey.DIGIT_1)
							&& supportKey.contains(Definition.htcKey.DIGIT_2)
							&& supportKey.contains(Definition.htcKey.DIGIT_3)
							&& supportKey.contains(Definition.htcKey.DIGIT_4)
							&& supportKey.contains(Definition.htcKey.DIGIT_5)
							&& supportKey.contains(Definition.htcKey.DIGIT_6)
							&& supportKey.contains(Definition.htcKey.DIGIT_7)
							&& supportKey.contains(Definition.htcKey.DIGIT_8) && supportKey
								.contains(Definition.htcKey.DIGIT_9))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[35] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !(1 && 2 && 3 && 4 && 5 && 6 && 7 && 8 && 9 && 0) for TV/STB  ** NewRule **");
						retVal = false;
					}
				}

				// A lone POWER_ON or POWER_OFF is only logged at info level and does not affect
				// the result.
				if ((!supportKey.contains(Definition.htcKey.POWER_ON) && supportKey
						.contains(Definition.htcKey.POWER_OFF))
						|| (supportKey.contains(Definition.htcKey.POWER_ON) && !supportKey
								.contains(Definition.htcKey.POWER_OFF))) {
					Log.i("Tiber/PeelUtils/checkConsistency()", "Info[01] Codeset("
							+ mBrand + "," + mType + "," + mCodesetId
							+ ") (!POWER_ON && POWER_OFF) || (POWER_ON && !POWER_OFF)");
				}
				if (mType == Definition.DeviceType.STB_WITH_DVR) {
					// This logs only when some but not all of the four transport keys exist;
					// having all of them or none passes silently.
					if (!((supportKey.contains(Definition.htcKey.PLAY)
							&& supportKey.contains(Definition.htcKey.PAUSE)
							&& supportKey.contains(Definition.htcKey.FAST_FORWARD) && supportKey
								.contains(Definition.htcKey.FAST_REWIND)))
							&& ((supportKey.contains(Definition.htcKey.PLAY)
									|| supportKey.contains(Definition.htcKey.PAUSE)
									|| supportKey.contains(Definition.htcKey.FAST_FORWARD) || supportKey
										.contains(Definition.htcKey.FAST_REWIND)))) {
						Log
								.i("Tiber/PeelUtils/checkConsistency()",
										"Info[04] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !((PLAY && PAUSE && FF && FR) || (!PLAY && !PAUSE &&!FF &&!FR))");
					}

				}

				if ((mType == Definition.DeviceType.TELEVISION)
						|| (mType == Definition.DeviceType.STB)
						|| (mType == Definition.DeviceType.STB_WITH_DVR)) {
					if ((!supportKey.contains(Definition.htcKey.BACK) && !supportKey
							.contains(Definition.htcKey.EXIT))) {
						Log.i("Tiber/PeelUtils/checkConsistency()", "Info[05] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") !EXIT && !BACK");
					}
					// This checks BACK even though the message says EXIT, so it also fires when
					// only EXIT is present.
					if (!supportKey.contains(Definition.htcKey.BACK)) {
						Log.i("Tiber/PeelUtils/checkConsistency()", "Info[06] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") !EXIT");
					}

				}
				if ((mType == Definition.DeviceType.TELEVISION)
						|| (mType == Definition.DeviceType.STB)
						|| (mType == Definition.DeviceType.STB_WITH_DVR)) {
					// Unpaired navigation, channel and volume keys below are only logged as
					// warnings and do not change the result.
					if ((!supportKey.contains(Definition.htcKey.NAVIGATION_UP) && supportKey
							.contains(Definition.htcKey.NAVIGATION_DOWN))
							|| (supportKey.contains(Definition.htcKey.NAVIGATION_UP) && !supportKey
									.contains(Definition.htcKey.NAVIGATION_DOWN))) {
						Log.w("Tiber/PeelUtils/checkConsistency()", "Warning[07] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") (!UP && DOWN) || (UP && !DOWN)");
					}
					if ((!supportKey.contains(Definition.htcKey.NAVIGATION_LEFT) && supportKey
							.contains(Definition.htcKey.NAVIGATION_RIGHT))
							|| (supportKey.contains(Definition.htcKey.NAVIGATION_LEFT) && !supportKey
									.contains(Definition.htcKey.NAVIGATION_RIGHT))) {
						Log.w("Tiber/PeelUtils/checkConsistency()", "Warning[08] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") (!LEFT && RIGHT) || (LEFT && !RIGHT)");
					}
					if (!supportKey.contains(Definition.htcKey.NAVIGATION_UP)
							&& !supportKey.contains(Definition.htcKey.NAVIGATION_DOWN)
							&& !supportKey.contains(Definition.htcKey.NAVIGATION_LEFT)
							&& !supportKey.contains(Definition.htcKey.NAVIGATION_RIGHT)) {
						Log
								.w("Tiber/PeelUtils/checkConsistency()",
										"Warning[09] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") (!UP && !DOWN) && (!LEFT && !RIIGHT)");
					}
				}
				if ((mType == Definition.DeviceType.TELEVISION)
						|| (mType == Definition.DeviceType.STB)
						|| (mType == Definition.DeviceType.STB_WITH_DVR)) {
					if ((!supportKey.contains(Definition.htcKey.CHANNEL_UP) && supportKey
							.contains(Definition.htcKey.CHANNEL_DOWN))
							|| (supportKey.contains(Definition.htcKey.CHANNEL_UP) && !supportKey
									.contains(Definition.htcKey.CHANNEL_DOWN))) {
						Log.w("Tiber/PeelUtils/checkConsistency()", "Warning[12] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") (!CH_UP && CH_DOWN) || (CH_UP && !CH_DOWN)");
					}
				}
				if ((mType == Definition.DeviceType.TELEVISION)
						|| (mType == Definition.DeviceType.AVR)) {
					if ((!supportKey.contains(Definition.htcKey.VOLUME_UP) && supportKey
							.contains(Definition.htcKey.VOLUME_DOWN))
							|| (supportKey.contains(Definition.htcKey.VOLUME_UP) && !supportKey
									.contains(Definition.htcKey.VOLUME_DOWN))) {
						Log.w("Tiber/PeelUtils/checkConsistency()", "Warning[11] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") (!VOL_UP && VOL_DOWN) || (VOL_UP && !VOL_DOWN)");
					}
				}

			}

			/**
			 * To check IR command is valid. Every key must have either one
			 * frame or the maximum number of toggle frames
			 */
			int maxToggleNum = 0;
			// The maximum is taken over non-null entries only, so empty slots never raise it; it
			// stays 0 only when no entry exists, which the earlier checks already reject.
			for (int i = 0; i < mIrData.length; i++) {
				if (mIrData[i] != null && mIrData[i].numFrameData() > maxToggleNum) {
					maxToggleNum = mIrData[i].numFrameData();
				}
			}
			// A key passes with exactly one frame or with as many frames as the largest key; e.g.
			// with a maximum of 3, keys with 1 or 3 frames pass and a key with 2 fails. When every
			// key has one frame the maximum is 1 and nothing is flagged.
			for (int i = 0; i < mIrData.length; i++) {
				if (mIrData[i] != null
						&& (mIrData[i].numFrameData() != maxToggleNum)
						&& (mIrData[i].numFrameData() != 1)) {
					Log.e("Tiber/PeelUtils/checkConsistency()", "Error[32] Codeset("
							+ mBrand + "," + mType + "," + mCodesetId
							+ ") MaxToggleIR=" + maxToggleNum + " key:"
							+ HtcKeySet.lookupFuncName(mIrData[i].mFuncId)
							+ " has " + mIrData[i].numFrameData()
							+ " ToggleFrames");
					retVal = false;
				}

			}
			return retVal;
		}

		/**
		 * Must be positive, or checkConsistency reports an error.
		 */
		private int mRank;
		// brand is for displaying, we don't do validation for brand
		private String mBrand;
		// TV/AVR/STB/DVD...
		private Definition.DeviceType mType = Definition.DeviceType.UNKNOWN;
		private String mCodesetId;
		// true: all key irdata has HTC defined funcName indexes
		// false : may not have valid HTC defined index but all IR has name
		private boolean mFullCodeset;
		/**
		 * Entries may be null for keys the codeset does not provide; at least one must be
		 * non-null.
		 */
		private KeyIrData mIrData[];
	}
}
