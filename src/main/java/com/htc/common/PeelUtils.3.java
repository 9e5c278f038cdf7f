package com.htc.common;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import com.htc.packedbinaryreader.Base64Tool;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeelUtils extends Utils {
	private final static boolean DEBUG =Definition.DEBUG;
	private ArrayList<Device> deviceList =Device.cache();

	public class BrandMapData {
		public int mRank;
		public int mId;
		public String mBrand;

		public String name() {
			return mBrand;
		}

		public int id() {
			return mId;
		}

		private BrandMapData() {
			mRank = -1;
			mId = -1;
			mBrand = null;
		}

		private BrandMapData(String brand, int id, int rank) {
			mBrand = brand;
			mId = id;
			mRank = rank;
		}
	}

	public enum IrType{
		UNKNOWN, FULL_REPEAT,PARTIAL_REPEAT,TOGGLE;
	}

	/**
	 * Parse the vendor's codeset JSON string to java structure with help of
	 * the Jackson streaming parser.
	 * 
	 * @param ir_data_in_json codeset data in JSON
	 * @return CodeSet Array, or null if the data can't be parsed
	 */
	private Codeset[] handleAllIrDataWithJackson(String ir_data_in_json)
	{
		JsonParser jp = null;
		JsonToken current_token = null;
		JsonFactory f = null;
		int o_depth = 0;
		String local_name = null;
		KeyIrData sub_dev = null;
		Codeset ir_json = null;
		ArrayList<KeyIrData> sub_dev_list = null;
		ArrayList<Codeset> ir_json_array = null;
		if ((ir_data_in_json == null) || (ir_data_in_json.length() <= 0)) {
			return null;
		}

		f = new JsonFactory();

		try {
			jp = f.createJsonParser(ir_data_in_json);
			current_token = jp.nextToken();
			// stop when the input ends before the outer object is closed
			while (current_token != null) {

				switch (current_token) {
				case START_OBJECT:
					o_depth++;
					switch (o_depth) {
					case 1:
							ir_json_array = new ArrayList<Codeset>();
						break;
					case 2:
						// A second depth-2 object opening before the previous one closed means
						// nesting the parser does not model, so the whole result is dropped.
						if (ir_json == null) {
							ir_json = new Codeset();
							sub_dev_list = new ArrayList<KeyIrData>();
						} else {
							jp.close();
							return null;
						}
						break;
					case 3:
						// Same rule one level down: a key object may not open inside another key
						// object.
						if (sub_dev == null) {
							sub_dev = new KeyIrData();
						} else {
							jp.close();
							return null;
						}
						break;
					}
					break;
				case END_OBJECT:
					switch (o_depth) {
					case 1:
						if (ir_json_array == null || ir_json_array.size() == 0) {
							jp.close();
							return null;
						}
						// Returns as soon as the outer object closes, so any tokens after it are
						// never read; the parser is not closed on this path.
						return ir_json_array.toArray(new Codeset[0]);
					case 2:
						// A codeset with no key entries aborts the whole parse rather than being
						// skipped.
						if (ir_json == null || sub_dev_list == null	|| sub_dev_list.size() <= 0) {
							jp.close();
							return null;
						} else {
							
							ir_json.mIrData = sub_dev_list.toArray(new KeyIrData[0]);
							ir_json_array.add(ir_json);
							
						}

						// clean for next one JSON under ir_json_array
						ir_json = null;
						sub_dev_list = null;
						break;
					case 3:
						if (sub_dev_list != null && sub_dev != null) {
							// The repeat count is appended to the binary string as
							// "<binary>-<count>", e.g. "AB12" with repeatcount 3 becomes "AB12-3";
							// if no repeatcount field was seen the default count is appended.
							sub_dev.mBinaryIr =String.format(Locale.US,"%s-%d",sub_dev.mBinaryIr,sub_dev.mRepeatCount);
							sub_dev_list.add(sub_dev);
							sub_dev = null;
						}
						break;
					}
					o_depth--;
					break;
				case START_ARRAY:
					break;
				case END_ARRAY:
					break;
				case FIELD_NAME:
					// get current_name ,and make sure it's not invalid one
					local_name = jp.getCurrentName();
					if (local_name == null) {
						jp.close();
						return null;
					}
					break;
				case VALUE_STRING:
					if (o_depth == 2) {
						if (local_name.equals("codesetid")) {
							if (ir_json != null) {
								ir_json.mCodesetId = jp.getText();
							}
						}
						else if (local_name.endsWith("rank") && ir_json != null) {
							ir_json.mRank =Integer.parseInt(jp.getText()); 

						}
					} else if (o_depth == 3) {

						if (local_name.equals("binaryIR")) {
							if (sub_dev != null) {
								sub_dev.mBinaryIr =jp.getText();
							}
						}
							
						else if(local_name.equals("funId"))
						{
							
							if (sub_dev != null) {
								sub_dev.mFuncId =Integer.parseInt(jp.getText());
							}
						}

						else if (local_name.equals("funName")) {
							if (sub_dev != null) {
								sub_dev.mFuncName =jp.getText();
							}
						}

						// This is a separate if, not part of the else-if chain above, so "UES" is
						// checked even after a binaryIR, funId or funName match.
						if (local_name.equals("UES")) {
							if (sub_dev != null) {
								sub_dev.mUesId =Integer.parseInt(jp.getText());
							}
						}
						else if (local_name.equals("displayName")) {
							if (sub_dev != null) {
								sub_dev.mDisplayName =jp.getText();

							}
						}
						else if (local_name.equals("rank"))
						{
						    if(sub_dev != null)
						    	sub_dev.mRank=Integer.parseInt(jp.getText());
						}
						
					}else if (o_depth == 4) {
						// Depth 4 is the object nested inside a key entry; its fields fill the
						// same KeyIrData.
						if (local_name.equals("type")) {
							if (sub_dev != null) {
								String type = jp.getText();
								// Type strings other than the three listed leave mType unchanged.
								if (type != null && type.length() > 0) {									
									if(type.equals("Full_Repeat"))
										sub_dev.mType =IrType.FULL_REPEAT;
									if(type.equals("Partial_Repeat"))
										sub_dev.mType =IrType.PARTIAL_REPEAT;
									if(type.equals("Toggle"))
										sub_dev.mType =IrType.TOGGLE;
									
								}
							}
						} else if (local_name.equals("frequency")) {
							if (sub_dev != null) {
								sub_dev.mFreq =Integer.parseInt(jp.getText());
							}
						}else if (local_name.equals("repeatcount")) {
							if (sub_dev != null) {
								sub_dev.mRepeatCount =Integer.parseInt(jp.getText());
							}							
						}						
						else if (local_name.equals("mainframe")) {
							if (sub_dev != null) {
								String ir = jp.getText();
								// Frame text is space-separated positive integers, e.g. "9000 4500
								// 560" gives {9000, 4500, 560}. An empty token (from doubled
								// spaces) or a value of zero or less nulls the whole frame.
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mMainFrame =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null
													&& ir_raw[k].length() > 0) {
												sub_dev.mMainFrame[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mMainFrame[k] <= 0) {
													sub_dev.mMainFrame =null;
													break;
												}
											} else {
												sub_dev.mMainFrame =null;
												break;
											}
										}
									}
								}
							}
						} else if (local_name.equals("repeatframe")) { 
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mRepeatFrame =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null	&& ir_raw[k].length() > 0) {
												sub_dev.mRepeatFrame[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mRepeatFrame[k] <= 0) {
													sub_dev.mRepeatFrame =null;
													break;
												}
											} else {
												sub_dev.mRepeatFrame =null;
												break;
											}
										}
									}
								}
							}
						}else if (local_name.equals("toggleframe1")) {
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mToggleFrame1 =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null	&& ir_raw[k].length() > 0) {
												sub_dev.mToggleFrame1[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mToggleFrame1[k] <= 0) {
													sub_dev.mToggleFrame1 =null;
													break;
												}
											} else {
												sub_dev.mToggleFrame1 =null;
												break;
											}
										}
									}
								}
							}
						}else if (local_name.equals("toggleframe2")) {
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mToggleFrame2 =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null	&& ir_raw[k].length() > 0) {
												sub_dev.mToggleFrame2[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mToggleFrame2[k] <= 0) {
													sub_dev.mToggleFrame2 =null;
													break;
												}
											} else {
												sub_dev.mToggleFrame2 =null;
												break;
											}
										}
									}
								}
							}
						}else if (local_name.equals("toggleframe3")) {
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mToggleFrame3 =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null	&& ir_raw[k].length() > 0) {
												sub_dev.mToggleFrame3[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mToggleFrame3[k] <= 0) {
													sub_dev.mToggleFrame3 =null;
													break;
												}
											} else {
												sub_dev.mToggleFrame3 =null;
												break;
											}
										}
									}
								}
							}
						}else if (local_name.equals("toggleframe4")) {
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mToggleFrame4 =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null	&& ir_raw[k].length() > 0) {
												sub_dev.mToggleFrame4[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mToggleFrame4[k] <= 0) {
													sub_dev.mToggleFrame4 =null;
													break;
												}
											} else {
												sub_dev.mToggleFrame4 =null;
												break;
											}
										}
									}
								}
							}
						}

					
					}
					break;
				// Any token type not handled above (numbers, booleans, null) is treated as a
				// format change and aborts with null without closing the parser.
				default:
					Log.e("Tiber/PeelUtils","Format Changed! check with Vendor");
					return null;
				}
				current_token = jp.nextToken();

			}// while
		}// try

		catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached on parse or IO errors, or if input ends before the outer object closes.
		return null;
	}

	/**
	 * Parse JSON string to java structure, simple extract codeset & codesetid.
	 * 
	 * @param ir_data_in_json codeset data in JSON
	 * @return CodeSet Array
	 */
	private Codeset[] handleAllIrDataWithJSON(String ir_data_in_json) {
		JSONArray sets; // The Codeset's Array.
		JSONObject keys; // single codeset object

		Codeset[] ir_sets = null;
		try {
			if (ir_data_in_json == null || ir_data_in_json.length() <= 0)
				return ir_sets;
			JSONObject all_codesets = new JSONObject(ir_data_in_json);
			// The "Codeset" field may be an array or a single object; extractArray yields null for
			// the single-object form.
			sets = extractArray(all_codesets, "Codeset");
			// only one codeset, given as an object
			if (sets == null)
			{
				keys = extractObject(all_codesets, "Codeset");
				ir_sets = new Codeset[1];
				ir_sets[0] = new Codeset();
				if (!parseCodeset(ir_sets[0], keys)) {
					ir_sets = null;
				}
				return ir_sets;
			}

			// extract codeset's array
			ir_sets = new Codeset[sets.length()];
			for (int i = 0; i < sets.length(); i++) {
				ir_sets[i] = new Codeset();
				// Entries that fail to parse stay in the array as null, so callers must check each
				// element.
				if (!parseCodeset(ir_sets[i], sets.getJSONObject(i))) {
					ir_sets[i] = null;
				}
			}
			return ir_sets;
		} catch (JSONException e) {
			if (DEBUG) {
				Log.e("Tiber/PeelUtils","handleAllIrData() cannot extract Array from JSON string:" + ir_data_in_json);
			}
		}// try

		return ir_sets;
	}

	public Codeset[] getAllIRByBrandId(String brandid, Definition.DeviceType triggeredByType) {
		Integer type;
		Codeset[] ir_sets = null;
		// Map between TIBER device type and vendor type value
		switch (triggeredByType) {
		case TELEVISION:
			type = 1;
			break;

		case STB:
		case STB_WITH_DVR:
			type = 2;
			break;
		case AVR:
			type = 5;
			break;

		default:
			if (DEBUG) {
				Log.e("Tiber/PeelUtils","Device type doesn't exist");
			}
			return ir_sets;
		}
		String userId = getSetting(Definition.TIBER_SETTING.USER_ID);
		String codesets;
		// expand code to force change locale language to english in Arabic
		boolean fgLocaleChanged = false;
		Locale curLocale = Locale.getDefault();
		try {
			Log.d("Tiber/PeelUtils", "Locale language is " + curLocale);
			String lang = curLocale.getLanguage();
			if (!TextUtils.isEmpty(lang)) {
				// ar ==> Arabic, fa ==> Persian, iw ==> Hebrew
				if (lang.equals("ar") || lang.equals("fa") || lang.equals("iw")) {
					Log.w("Tiber/PeelUtils", "Change locale to English to prevent download fail in ar");
					Locale.setDefault(Locale.ENGLISH);
					fgLocaleChanged = true;
				}
			}

			codesets = com.peel.secure.Utils.getAllCodesets(userId, brandid, String.valueOf(type));

			if (fgLocaleChanged)
				Locale.setDefault(curLocale);
		} catch (Exception e2) {
			Log.e("Tiber/PeelUtils", "Some Exception happend in vendor's API getAllCodesets() with userId=" + userId
					+ ",brandId=" + brandid + ",type=" + type);
			Log.e("Tiber/PeelUtils", "Exception:" + e2);
			e2.printStackTrace();
			codesets = null;
			if (fgLocaleChanged)
				Locale.setDefault(curLocale);
		}

		if (codesets == null) {
			if (DEBUG) {
				Log.d("Tiber/PeelUtils", "get null data");
			}
		} else if (codesets.length() == 0) {
			if (DEBUG) {
				Log.d("Tiber/PeelUtils", "DataSize=" + codesets.length() + " bytes");
			}
		} else {
			if (DEBUG) {
				Log.d("Tiber/PeelUtils", "JACKSON JSON Start - All IR data, DataSize=" + codesets.length() + " bytes");
			}

			Codeset[] parsed_sets = handleAllIrDataWithJackson(codesets);

			// An empty or unparsable response yields null rather than an empty array.
			if ((parsed_sets != null) && (parsed_sets.length > 0)) {
				ir_sets = parsed_sets;
			}

		}

		return ir_sets;
	}

	/**
	 * Parse the vendor's brand list JSON string to java structure with help
	 * of the Jackson streaming parser.
	 * 
	 * @param brand_data_in_json brand data in JSON
	 * @return Brand_List array, or null if the data can't be parsed or is empty
	 */
	private ArrayList<BrandMapData> handleAllBrandsByDeviceTypeWithJackson(String brand_data_in_json)
	{
		JsonParser jp = null;
		JsonToken current_token = null;
		JsonFactory f = null;
		int o_depth = 0;
		String local_name = null;
		BrandMapData brand_item = null;
		ArrayList<BrandMapData> brand_set = new ArrayList<BrandMapData>();

		if ((brand_data_in_json == null) || (brand_data_in_json.length() <= 0)) {
			return null;
		}

		f = new JsonFactory();

		try {
			jp = f.createJsonParser(brand_data_in_json);
			current_token = jp.nextToken();
			// stop when the input ends before the outer object is closed
			while (current_token != null) {

				switch (current_token) {
				case START_OBJECT:
					o_depth++;
					switch (o_depth) {
					case 1:
						break;
					case 2:
						break;
					// Only depth-3 objects are brand entries; depths 1 and 2 are wrappers.
					case 3:
						brand_item = new BrandMapData();
						break;

					}
					break;
				case END_OBJECT:
					switch (o_depth) {
					case 1:
						jp.close();
						// The parser is closed here; an empty list is reported as null.
						return brand_set.size() > 0 ? brand_set : null;

					case 3:
						// Entries without a name or with a negative id are skipped instead of
						// failing the parse.
						if (brand_item == null || brand_item.mBrand == null
								|| brand_item.mId < 0) {
							if (DEBUG) {
								Log.e("Tiber/PeelUtils", "Invalid Brand");
							}
						} else {
							brand_set.add(brand_item);
						}
						break;

					}
					o_depth--;
					break;
				case START_ARRAY:
					break;
				case END_ARRAY:
					break;
				case FIELD_NAME:
					// get current_name ,and make sure it's not invalid one
					local_name = jp.getCurrentName();
					if (local_name == null) {
						jp.close();
						brand_set.clear();
						return null;
					}
					break;
				case VALUE_NUMBER_INT:
					// An integer field other than "id" or "rank" aborts the whole parse.
					if (local_name.equals("id")) {
						if (brand_item != null) {
							brand_item.mId = jp.getIntValue();
						}
					}
					else if(local_name.equals("rank")) {
						if (brand_item != null) {
						brand_item.mRank = jp.getIntValue();
						}
					}
					else {
						jp.close();
						brand_set.clear();
						return null;
					}
					break;
				case VALUE_STRING:
					// A string field other than "brands" or "brandName" aborts the whole parse.
					if (local_name.equals("brands")) {
						// wrapper field, nothing to read
					} else if (local_name.equals("brandName")) {
						if (brand_item != null) {
							brand_item.mBrand = jp.getText();
						}
					} else {
						jp.close();
						brand_set.clear();
						return null;
					}
					break;
				default:
					Log.e("Tiber/PeelUtils", "Format changed, check with Vendor");
					brand_set.clear();
					return null;
				}
				current_token = jp.nextToken();

			}
		}

		catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Parse JSON string to java structure
	 * 
	 * @param brand_list_out brand data in JSON
	 * @return Brand_List array
	 */
	private ArrayList<BrandMapData> handleAllBrandsByDeviceTypeWithJSON(String brand_list_out) {

		ArrayList<BrandMapData> bmap_arr = new ArrayList<BrandMapData>();

		if (brand_list_out == null || brand_list_out.length() <= 0) {
			return bmap_arr;
		}
		try {
			JSONObject parent = new JSONObject(brand_list_out);
			JSONArray arr = parent.getJSONObject("brands").getJSONArray(
					"brands");

			for (int i = 0; i < arr.length(); i++) {
				BrandMapData item = new BrandMapData();
				item.mBrand = arr.getJSONObject(i).getString("brandName");
				// Integer.parseInt throws NumberFormatException on a non-numeric id or rank, which
				// this catch does not handle.
				item.mId = Integer.parseInt(arr.getJSONObject(i).getString("id"));
				item.mRank = Integer.parseInt(arr.getJSONObject(i).getString("rank"));
				if (item.mBrand == null || item.mId < 0)
					continue;
				bmap_arr.add(item);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bmap_arr;
	}

	/**
	 * Collects the learned IR data of the listed keys for one registered device and uploads it;
	 * false if the device or its keymap is absent.
	 */
	public boolean uploadLearningIr(int reg_id,ArrayList<Definition.htcKey> keylist) {
		Device device =null;
		ArrayList<CommonIrData> CommonIrData_list =new ArrayList<CommonIrData>();
		
		for(Device tmp :deviceList){
			if(tmp.getId() ==reg_id)
			{
				device =tmp;
				break;
			}
		}
		if(device ==null)//not found
			return false;

		SparseArray<ArrayList<keymap>> keymapArray =device.getKeymapArray();
		if(keymapArray ==null)
			return false;

		//prepare the input param for internal API
		for(Definition.htcKey virtualKey :keylist){
			ArrayList<keymap> tmpKeyList =keymapArray.get(virtualKey.ordinal());
			//not found in DB
			if(tmpKeyList ==null || tmpKeyList.size() !=1)
				continue; 

			String data =tmpKeyList.get(0).getIr_data();
			if (data == null)
				continue;
			// Stored IR data is Base64 text decoded to the integer array sent upstream.
			int []dataIntArray =Base64Tool.decodeToIntArray(data);
			//fail to decode
			if(dataIntArray ==null)
				continue;

			CommonIrData_list.add(new CommonIrData(device,virtualKey, dataIntArray));
		}// of for loop
		return uploadLearningIr(device,CommonIrData_list);
	}

	/***
	 * Look up the vendor's brand id of a brand name for the given device type
	 */
	public String queryBrandId(String brand_name_in,Definition.DeviceType __dev_type_tag_IN)
	{
		String brand_id =null;
		// The first lookup is made with switchToChinaServer(true, ...); only a null result
		// triggers a second lookup after switchToChinaServer(false, ...), which then stays in
		// effect.
		switchToChinaServer(true,getSetting(Definition.TIBER_SETTING.COUNTRY_CODE));

 		ArrayList<BrandMapData> brand_ids = getAllBrandAndIdByType(__dev_type_tag_IN, 
                getSetting(Definition.TIBER_SETTING.COUNTRY_CODE));
		
 		if (brand_ids == null)
 		{
			// retry on the other server
			switchToChinaServer(false,getSetting(Definition.TIBER_SETTING.COUNTRY_CODE));
			brand_ids = getAllBrandAndIdByType(__dev_type_tag_IN, 
					  getSetting(Definition.TIBER_SETTING.COUNTRY_CODE));	 
		}  // of if ,switchSever

		if (brand_ids != null) {// brand id map found
			for (BrandMapData brand_table : brand_ids) {
				// Brand names are matched exactly and case-sensitively; the first match wins, and
				// null is returned if none matches.
				if (brand_table.name().equals(brand_name_in)) {
					brand_id = Integer.toString(brand_table.id());
					break;
				} // of if brand found
			} // of for loop , brand_table
		} // of if brand map found

		return brand_id;
	}
}//of class
