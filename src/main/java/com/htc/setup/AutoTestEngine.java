/*
 * Drives SetupHandler sessions automatically in debug builds to log every route a user could take
 * through a brand's setup questions. findRoutes reopens a handler for each route and answers each
 * ON_GOING step with the key and yes/no held in an Answer. When the session ends it records the
 * route, then advances the Answer depth-first, like an odometer, until every key and result at
 * every depth has been tried. RetryChecker, shared by all calls through the singleton, bounds how
 * often opening is attempted.
 */
package com.htc.setup;

import android.content.Context;
import android.util.Log;

import com.htc.common.Definition;
import com.htc.common.Definition.DeviceConfig;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.KeyType;
import com.htc.common.Definition.Status;
import com.htc.common.Definition.htcKey;
import com.htc.common.Utils;
import com.htc.setup.SetupHandler.Result;
import com.htc.setup.SetupHandler.ResultIR;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

//
// AutoTest support (active only when Definition.DEBUG is true).
//
//  Use findRoutes() to enumerate every answer route of a setup map.
//  Use printSetupMap() to open and close a setup map.
//
public class AutoTestEngine {
    private static final String TAG = "Tiber/AutoTest";
    private static final boolean DEBUG = Definition.DEBUG;

	/**
	 * Created on the first getSingleton call; only the application context is kept.
	 */
	private static AutoTestEngine mInstance = null;
	
	private Context mContext = null;
	  
	/**
	 * Allows 10 attempts per reset; see reachLimit.
	 */
	private RetryChecker mRetry = null;

	private AutoTestEngine(Context context) {
		mRetry = RetryChecker.create(10);
		mContext = context.getApplicationContext();
	}
	
	public static AutoTestEngine getSingleton(Context context) {
        if (mInstance == null) {
            synchronized (AutoTestEngine.class) {
                if (mInstance == null) {
                    mInstance = new AutoTestEngine(context);
                }
            }
        }
        return mInstance;
	}
	
    public void printAllSetupMap(DeviceType type) {
        if (DEBUG) {
            Utils util = Utils.getUtils(mContext);
            ArrayList<String> brandList = util.getAllBrands(type);
            if (brandList != null && brandList.size() > 0) {
            	for(String brand : brandList) {
            		printSetupMap(brand, type);
            	}
            }
        }
    }

	/**
	 * Only TELEVISION, STB, STB_WITH_DVR and AVR map to a config, and any other type returns
	 * without opening. Opening is retried back to back up to 10 times, and on success the handler
	 * is closed straight away, so this only checks that it opens.
	 */
	public void printSetupMap(String brand, DeviceType type) {
		if (DEBUG) {
			DeviceConfig config;
			switch (type) {
	    	case TELEVISION:
	    		config = DeviceConfig.TV_ONLY;
	    		break;
	    	case STB:
	    	case STB_WITH_DVR:
	    		config = DeviceConfig.STB_ONLY;
	    		break;
	    	case AVR:
	    		config = DeviceConfig.AVR_ONLY;
	    		break;
	    	default:
	    		return;
	    	}
		
			SetupHandler ins = null;
			mRetry.reset();
			while (!mRetry.reachLimit()) {
				ins = SetupHandler.openSetupHandler(mContext, brand, type, config);
				if (ins != null)
					break;
			}
			
			if (ins == null) {
	    		Log.d(TAG, "AutoTest\tBrand\t" + brand + "\tType\t" + type + "\tOpenFail");
				return;
			}
			ins.close();
		}
	}
	
    /**
     * Television brands are walked in four configs, one for each combination with STB and AVR;
     * set-top boxes and AVRs are walked in one config each.
     */
    public void findAllRoutes(DeviceType type) {
        if (DEBUG) {
            Utils util = Utils.getUtils(mContext);
            ArrayList<String> brandList = util.getAllBrands(type);
            if (brandList != null && brandList.size() > 0) {
            	for(String brand : brandList) {
                    switch (type) {
            	    case TELEVISION:
            	    	findRoutes(brand, type, DeviceConfig.TV_ONLY);
            	    	findRoutes(brand, type, DeviceConfig.TV_STB);
            	    	findRoutes(brand, type, DeviceConfig.TV_AVR);
            	    	findRoutes(brand, type, DeviceConfig.TV_STB_AVR);
            	    	break;
            	    case STB:
            	    case STB_WITH_DVR:
            	    	findRoutes(brand, type, DeviceConfig.STB_ONLY);
            	    	break;
            	    case AVR:
                    	findRoutes(brand, type, DeviceConfig.AVR_ONLY);
            	    	break;
            	    default:
            	    	break;
            	    }
            	}
            }
        }
    }

    public void findRoutes(String brand, DeviceType type, DeviceConfig config) {
		if (DEBUG) {
			SetupHandler ins = null;
			Answer answer = new Answer(brand, type, config);
		    	    	    
		    // The outer loop, which decides the next entry
		    while (!answer.mNoMoreAnswer) {
		    	// Depth of the current question in this route; entries below it were chosen in
		    	// earlier routes and are replayed unchanged.
		    	int index = 0;
		    	
				// The 'open' is a separate test point
		    	ins = null;
		    	mRetry.reset();
				// Up to 10 attempts are made, each after a 1-second sleep; if all of them fail,
				// the loop stops, but routes found so far are still dumped.
				while (!mRetry.reachLimit()) {
					// Wait 1 second before each open attempt
		    		try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
	    	    	ins = SetupHandler.openSetupHandler(mContext, brand, type, config);
					if (ins != null)
						break;
				}
				if (ins == null) {
		    		Log.d(TAG, "AutoTest\tBrand\t" + brand + "\tType\t" + type + "\tConfig\t" + config + "OpenFail");
		    		break;
				}
		    	
		    	// The inner loop, which reports user's feedback
		    	while (true) {
		    		Result res = ins.getStatus();
		    		if (res.getStatus() == Status.ON_GOING) {
		    			// A question deeper than any seen so far gets a new entry, which starts at
		    			// its first key answered false.
		    			if (answer.mEntryList.size() <= index) {
		    				answer.generateAnswer(res);
		    			}
		    			AnswerEntry actual = answer.mEntryList.get(index);

		    			Definition.htcKey intKey = actual.mKeyList.get(actual.mIdx);
	        			boolean intResult = actual.mResult;
		    			// Answers with the entry's current key and result; for an entry with keys
		    			// K0 and K1, successive routes use (K0,false), (K0,true), (K1,false) and
		    			// (K1,true).
		    			ins.getConfirm(intKey, intResult);
		    			index++;
		    		} else {
		    			if (res.getStatus() == Status.SUCCESS) {
			    			ResultIR ir = ins.getResultIR();
			    			if (ir != null)
			        			answer.saveAnswer(res.getStatus(), ir.codeset());
			    			else
			        			answer.saveAnswer(res.getStatus(), null);
		    			} else {
		        			answer.saveAnswer(res.getStatus(), null);
		    			}
		    			// Saving comes before advancing because saveAnswer reads each entry's
		    			// current choice.
		    			answer.updateAnswer();
		    			
		    			ins.close();
		    			ins = null;
		    			
		    			break;
		    		}
		    	}
		    }
			answer.dumpAnswers();
	    }
	}
	
    /**
     * After reset(), reachLimit() returns false for the first mLimit calls and true after that, so
     * with limit 10 the eleventh call stops the loop. A negative limit makes create return null.
     */
    private static class RetryChecker {
    	private int mLimit = 0;
    	private int mCount = 0;
    	
    	public static RetryChecker create(int limit) {
    		RetryChecker ins;
    		if (limit < 0) {
    			ins = null;
    		} else {
    			ins = new RetryChecker();
    			ins.mLimit = limit;
    			ins.mCount = 0;
    		}
    		return ins;
    	}
    	
    	public boolean reachLimit() {
    		boolean limit;
    		if (mCount < mLimit) {
    			limit = false;
    			mCount++;
    		} else {
    			limit = true;
    		}
    		return limit;
    	}
    	
    	public void reset() {
    		mCount = 0;
    	}
    }
    
    /**
     * Holds the stack of per-depth choices for the route being played (mEntryList) and the routes
     * already finished (mSavedAnswerList).
     */
    private class Answer {
    	private String mBrand = null;
    	private DeviceType mType = null;
    	private DeviceConfig mConfig = null;
    	
    	private ArrayList<SavedAnswer> mSavedAnswerList = new ArrayList<SavedAnswer>();
    	private ArrayList<AnswerEntry> mEntryList = new ArrayList<AnswerEntry>();
    	
    	private boolean mNoMoreAnswer = false;

    	private Answer(String brand, DeviceType type, DeviceConfig config) {
    		mBrand = brand;
    		mType = type;
    		mConfig = config;
    	}
    	
    	/**
    	 * Snapshots the route just played: SUCCESS becomes true and any other status false, the
    	 * codesets are copied, and each entry's current key, result and last-try flag become one
    	 * AnswerPair.
    	 */
    	private void saveAnswer(Definition.Status status, Set<String> codesetList) {
    		SavedAnswer backup = new SavedAnswer(mBrand, mType, mConfig);
    		
    		if (status == Definition.Status.SUCCESS)
    			backup.mResult = true;
    		else
    			backup.mResult = false;

    		// Save the codeset list
    		if (codesetList != null) {
    			Iterator<String> i = codesetList.iterator();
    	        while (i.hasNext()) {
    	        	String item = i.next();
    	 			backup.mCodesetList.add(item);
    	        }
    		}
    		
    		// Save the answer
			if (mEntryList != null) {
        		Iterator<AnswerEntry> i = mEntryList.iterator();
    	        while (i.hasNext()) {
    	        	AnswerEntry item = i.next();
    	        	htcKey intKey = item.mKeyList.get(item.mIdx);
    	        	boolean intWorkable = item.mResult;
    	        	boolean intIsLastIr = item.mIsLastIr.get(item.mIdx);
    	        	backup.mAnswer.add(new AnswerPair(intKey, intWorkable, intIsLastIr));
    	        }
			}
			
			mSavedAnswerList.add(backup);
    	}
    	
    	/**
    	 * Advances the deepest entry; an entry with no choice left is popped and the one above it
    	 * is advanced, like a carry. With A (two keys, at K1 true) above B (one key, at K0 true),
    	 * B is popped, then A, the list is empty, and mNoMoreAnswer ends findRoutes.
    	 */
    	private boolean updateAnswer() {
			// Use the expected result to update the answer list
			if (!mNoMoreAnswer) {
				// Remove the latest entry if all sub-path combinations are covered.
				while (mEntryList.size() > 0) {
					AnswerEntry latest = mEntryList.get(mEntryList.size() - 1);
					if (latest.updateAnswer()) {
						return true;
					} else {
		    			mEntryList.remove(mEntryList.size() - 1);
					}
				}
				
				mNoMoreAnswer = true;
			}
    		return false;
    	}
    	
    	/**
    	 * Builds an entry from the current testing keys and records for each key whether it is the
    	 * last try; always returns true.
    	 */
    	private boolean generateAnswer(Result res) {
			ArrayList<htcKey> testingKeys = res.getKey(KeyType.TESTING);
			
			AnswerEntry makeOne = new AnswerEntry(testingKeys);
			Iterator<htcKey> i = testingKeys.iterator();
		    while (i.hasNext()) {
		    	htcKey key = i.next();
		    	makeOne.updateKeys(key, res.isLastTry(key));
			}
			
			mEntryList.add(makeOne);
			return true;
    	}
    	
    	private void dumpAnswers() {
    		// minAns starts at 9999 so the first route lowers it; with no saved routes the summary
    		// logs 9999, 0 and 0. Routes of 2, 3 and 4 steps give a min of 2, an average of 3.0
    		// and a max of 4.
    		int minAns = 9999;
    		int maxAns = 0;
    		int totalAns = 0;
    		float avgAns = 0;
    		
			if (mSavedAnswerList != null && mSavedAnswerList.size() > 0) {
				Iterator<SavedAnswer> i = mSavedAnswerList.iterator();
			    while (i.hasNext()) {
			    	SavedAnswer item = i.next();
			    	item.dumpAnswers();
			    	if (item.mAnswer.size() < minAns)
			    		minAns = item.mAnswer.size();
			    	if (item.mAnswer.size() > maxAns)
			    		maxAns = item.mAnswer.size();
			    	totalAns += item.mAnswer.size();
			    }
			    avgAns = (float) totalAns / mSavedAnswerList.size();
			}
			Log.d(TAG, "AutoTest-Routes-Summary" +
					"\tBrand\t" + mBrand +
					"\tType\t" + mType +
					"\tConfig\t" + mConfig +
					"\t#MinAns\t" + minAns +
					"\t#AvgAns\t" + avgAns +
					"\t#MaxAns\t" + maxAns +
					"\t#Paths\t" + mSavedAnswerList.size()
					);
    	}
    }
    
    /**
     * One question's choice: mIdx selects a key in mKeyList, mResult is the yes/no answer, mMax is
     * the key count, and mIsLastIr holds a last-try flag per key.
     */
    private class AnswerEntry {
		private ArrayList<htcKey> mKeyList = new ArrayList<htcKey>();
		private ArrayList<Boolean> mIsLastIr = null;
		
		private int mMax = 0;
		private int mIdx = 0;
		private boolean mResult = false;

    	private AnswerEntry(ArrayList<htcKey> keyList) {
			Iterator<htcKey> it = keyList.iterator();
	        while (it.hasNext()) {
	        	htcKey key = it.next();
	        	mKeyList.add(key);
	        }
	        mIsLastIr = new ArrayList<Boolean>(mKeyList.size());
    		mMax = mKeyList.size();
    		mIdx = 0;
    		mResult = false;
    	}
    	
    	private boolean updateKeys(htcKey key, boolean isLastIr) {
    		int idx = mKeyList.indexOf(key);
    		if (idx == -1)
    			return false;
    		// For distinct keys passed in list order, idx equals the list's current size, so flag
    		// i lands at position i.
    		mIsLastIr.add(idx, isLastIr);
    		return true;
    	}

    	/**
    	 * Steps from false to true on the same key, then to false on the next key; once the last
    	 * key has been answered true it returns false and leaves the state unchanged.
    	 */
    	private boolean updateAnswer() {
    		boolean more = true;
    		if (mResult) {
        		if (mIdx + 1 < mMax) {
        			mResult = false;
        			mIdx++;
        		} else {
        			more = false;
        		}
    		} else {
    			mResult = true;
    		}
    		return more;
    	}
    }
    
    private class AnswerPair {
    	private htcKey mKey;
    	private boolean mWorkable; 
    	private boolean mIsLast;
    	
    	private AnswerPair(htcKey key, boolean workable, boolean isLastIr) {
    		mKey = key;
    		mWorkable = workable;
    		mIsLast = isLastIr;
    	}
    }

    private class SavedAnswer {
       	private String mBrand = null;
    	private DeviceType mType = null;
       	private ArrayList<String> mCodesetList;
       	private ArrayList<AnswerPair> mAnswer = new ArrayList<AnswerPair>();
       	private DeviceConfig mConfig = null;
       	private boolean mResult = false;
    	
    	private SavedAnswer(String brand, DeviceType type, DeviceConfig config) {
    		mBrand = brand;
    		mType = type;
    		mCodesetList = new ArrayList<String>();
    		mConfig = config;
    	}
    	
    	/**
    	 * Logs two lines per route: first the status, step count and codesets (NULL if none), then
    	 * each step as (key,result), with * after a key flagged as its last try.
    	 */
    	private void dumpAnswers() {
    		if (DEBUG) {
    			StringBuilder sb = new StringBuilder();
    			sb.append("AutoTest-Routes-Detail");
    			sb.append("\tBrand\t");
    			sb.append(mBrand);
    			sb.append("\tType\t");
    			sb.append(mType);
    			sb.append("\tConfig\t");
    			sb.append(mConfig);
    			sb.append("\tStatus\t");
    			sb.append(mResult);
    			sb.append("\tSteps\t");
    			sb.append(mAnswer.size());
    			sb.append("\tCodeset(s)");
    			if (mCodesetList != null && mCodesetList.size() > 0) {
    				Iterator<String> i = mCodesetList.iterator();
    				while (i.hasNext()) {
    					sb.append("\t");
    					sb.append(i.next());
    				}
    			} else {
    				sb.append("\t" + "NULL");
    			}
    			Log.d("AutoTest/Answer", sb.toString());
    			
    			sb.setLength(0);
    			sb.append("AutoTest-Routes-Detail");
    			sb.append("\tKeys");
    			if (mAnswer != null && mAnswer.size() > 0) {
    				Iterator<AnswerPair> i = mAnswer.iterator();
    				while (i.hasNext()) {
    					AnswerPair item = i.next();
    					sb.append("\t");
    					sb.append("(");
    					sb.append(item.mKey);
    					if (item.mIsLast)
        					sb.append("*");
    					sb.append(",");
    					sb.append(item.mWorkable);
    					sb.append(")");
    				}
    			} else {
        			sb.append("\t" + "NULL");
    			}
    			Log.d("AutoTest/Answer", sb.toString());
    		}
    	}
    }
}
