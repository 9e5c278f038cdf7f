package com.htc.common;
import android.util.Log;
import com.htc.packedbinaryreader.Base64Tool;
import java.util.Comparator;

public class PeelUtils extends Utils {
	private static final boolean DEBUG = Definition.DEBUG;

    public class BrandMapData
    {
    	public String mBrand;
    	public int mId;
    	public int mRank;

    	/**
    	 * -1 in mId and mRank marks an entry with no id or rank; SortBrandListByRank treats rank
    	 * -1 like any rank of 0 or less.
    	 */
    	private BrandMapData() {
    		mBrand = null;
    		mId = -1;
    		mRank = -1;
    	}

    	private BrandMapData(String brand, int id, int rank) {
    		mBrand = brand;
    		mId = id;
    		mRank = rank;
    	}

        public String name() { return mBrand; }
        public int id() { return mId; }
    }

    public enum IrType
    {
		UNKNOWN,
		FULL_REPEAT,
		PARTIAL_REPEAT,
		TOGGLE,
    }

    public class KeyIrData implements Comparable<Object>
    {
    	private static final String TAG = "KeyIrData";
    	private String mBinaryIr = null;
    	private int mFuncId = -1;
    	private String mFuncName = null;
    	private String mDisplayName = null;
    	private int mRank = -1;
    	private int mUesId = -1;
    	private IrType mType = IrType.UNKNOWN;
		private int mFreq = -1;
		private int mRepeatCount = -1;
    	private int[] mMainFrame = null;
    	private int[] mRepeatFrame = null;
		private int[] mToggleFrame1 = null;
		private int[] mToggleFrame2 = null;
		private int[] mToggleFrame3 = null;
		private int[] mToggleFrame4 = null;

    	public String display() { return mDisplayName; }
    	public int functionId() { return mFuncId; }
        public int uesId() { return mUesId; }
    	public String pattern() { return mBinaryIr; }
    	public String function() { return mFuncName; }

        @Override
        public int compareTo(Object anotherObj){
            KeyIrData another = (KeyIrData)anotherObj;
            return mRank > another.mRank ? 1 :
                mRank < another.mRank ? -1 : mDisplayName.compareToIgnoreCase(another.mDisplayName);
        }

        private void info()
        {
        	if(DEBUG)
        	{
        		Log.e(TAG, "\tUES_ID: "+mUesId+" Type: "+mType+" BinaryIR: "+mBinaryIr);
        		Log.e(TAG, "\tFuncName: "+mFuncName+" ("+mFuncId+")"+"  Display: "+mDisplayName);
				Log.e(TAG, "\tFrequency: " + mFreq + " Repeat: " + mRepeatCount);

				if(mMainFrame!=null) Log.e(TAG, "\tMainFrame: ("+mMainFrame.length+") "+utils.covertIntArryToString(mMainFrame));
        		else Log.e(TAG, "\tMainFrame: (0) null");
        		if(mRepeatFrame!=null) Log.e(TAG, "\tRepeatFrame: ("+mRepeatFrame+") "+utils.covertIntArryToString(mRepeatFrame));
        		else Log.e(TAG, "\tRepeatFrame: (0) null");
				if(mToggleFrame1!=null) Log.e(TAG, "\tToggleFrame1: ("
						+ mToggleFrame1 + ") "
						+ utils.covertIntArryToString(mToggleFrame1));
				else Log.e(TAG, "\tToggleFrame1: (0) null");

				if(mToggleFrame2!=null) Log.e(TAG, "\tToggleFrame2: ("
						+ mToggleFrame2 + ") "
						+ utils.covertIntArryToString(mToggleFrame2));
				else Log.e(TAG, "\tToggleFrame2: (0) null");

				if(mToggleFrame3!=null) Log.e(TAG, "\tToggleFrame3: ("
						+ mToggleFrame3 + ") "
						+ utils.covertIntArryToString(mToggleFrame3));
				else Log.e(TAG, "\tToggleFrame3: (0) null");

				if(mToggleFrame4!=null) Log.e(TAG, "\tToggleFrame4: ("
						+ mToggleFrame4 + ") "
						+ utils.covertIntArryToString(mToggleFrame4));
				else Log.e(TAG, "\tToggleFrame4: (0) null");

				// Prints the encoded length of every frame that numFrameData reports for this
				// type.
				for(int i=0; i<numFrameData(); i++)
				{
					Log.e(TAG, "\tCmdLength for IR-"+i+": "+expectedFrameDataSize(i));
				}
			}
        }

		private int expectedFrameDataSize(int idx)
		{
			// Size starts at 8 for a non-empty frame; the frequency and repeat slots are skipped,
			// and each data value of 128 or more counts 2, the rest 1. Data {10, 200, 5} gives
			// 8+1+2+1 = 12.
			int sum = 8;

			int[] intArray = convertedFrameData(idx);
			// A null frame, or one shorter than the two header slots, counts as size 0, not 8.
			if(intArray==null || intArray.length<2)
			{
				sum = 0;
			}
			else
			{
				for(int i=2; i<intArray.length; i++)
				{
					if(intArray[i]>=128)
					{
						sum+=2;
					}
					else
					{
						sum+=1;
					}
				}
			}
			return sum;
		}

		/**
		 * FULL_REPEAT counts its main frame, yet PARTIAL_REPEAT counts its repeat frame, while
		 * convertedFrameData builds PARTIAL_REPEAT from the main frame. So with a repeat frame but
		 * no main frame this returns 1 and frame 0 is null.
		 */
		public int numFrameData()
		{
			int result = 0;
			switch(mType)
			{
				case FULL_REPEAT:
					if(mMainFrame!=null && mMainFrame.length>0) result =1;
					break;

				case PARTIAL_REPEAT:
					if(mRepeatFrame!=null && mRepeatFrame.length>0) result =1;
					break;

				case TOGGLE:
				{
					result = 0;

					// Toggle frames only count as a run from frame 1; an empty frame ends the
					// count even if later ones are set, so frames 1 and 3 alone give 1.
					if (mToggleFrame1 != null && mToggleFrame1.length > 0) {
						result++;

						if (mToggleFrame2 != null && mToggleFrame2.length > 0) {
							result++;

							if (mToggleFrame3 != null && mToggleFrame3.length > 0) {
								result++;

								if (mToggleFrame4 != null && mToggleFrame4.length > 0) {
									result+=1;
								}
							}
						}
					}
				}

				break;
			}
			return result;
		}

		// LED-Pattern: [Frequency][Repeat][data-1]...[data-n]
		private int[] convertedFrameData(int idx)
		{
			int[] mFinalFrame = null;
			if(idx<0) return mFinalFrame;
			switch(mType)
			{
				case FULL_REPEAT:
				{
					// FULL_REPEAT and PARTIAL_REPEAT only ever yield frame 0.
					if(idx>=1) return mFinalFrame;
					if(mMainFrame!=null && mMainFrame.length>0)
					{
						mFinalFrame = new int[mMainFrame.length+2];
						mFinalFrame[0] = mFreq;
						mFinalFrame[1] = mRepeatCount;
						for(int i=0; i<mMainFrame.length; i++)
						{
							mFinalFrame[i+2] = mMainFrame[i];
						}
					}

				}
				break;
				case PARTIAL_REPEAT:	
				{
					if(idx>=1) return mFinalFrame;

					if(mMainFrame!=null && mMainFrame.length>0)
					{
						// Unrolled size is the main frame, two header slots, and the repeat frame
						// copied mRepeatCount times: main 4, repeat 3, count 2 gives 4+2+6 = 12. A
						// negative mRepeatCount would shrink the size and fail the copy below.
						int finalFrameSize = mMainFrame.length +2;
						if(mRepeatFrame!=null && mRepeatFrame.length>0)
						{
							finalFrameSize += (mRepeatCount)*(mRepeatFrame.length);
						}
						mFinalFrame = new int[finalFrameSize];
						mFinalFrame[0] = mFreq;
						// the repeat frames are unrolled into the pattern, so it is sent once
						mFinalFrame[1] = 1;
						for(int i=0; i<mMainFrame.length; i++)
						{
							mFinalFrame[i+2] = mMainFrame[i];
						}
						if(mRepeatFrame!=null && mRepeatFrame.length>0)
						{
							for(int j=0; j<mRepeatCount; j++)
							{
								for(int i=0; i<mRepeatFrame.length; i++)
								{
									// The repeat copy j starts right after the header and main
									// frame, at 2 + mMainFrame.length + j*mRepeatFrame.length.
									mFinalFrame[mMainFrame.length+2+j*(mRepeatFrame.length)+i] = mRepeatFrame[i];
								}
							}
						}
					}

				}
				break;

				// Empty toggle frames are skipped without taking an index, so idx picks the idx-th
				// non-empty frame. Each inner break leaves the switch once the match is built.
				case TOGGLE:

					int frameOffset = 0;

					if (mToggleFrame1 != null && mToggleFrame1.length > 0) {

						if (frameOffset == idx) {
							mFinalFrame = new int[mToggleFrame1.length + 2];
							mFinalFrame[0] = mFreq;
							mFinalFrame[1] = mRepeatCount;
							for (int i = 0; i < mToggleFrame1.length; i++) {
								mFinalFrame[i + 2] = mToggleFrame1[i];
							}
							break;
						}

						frameOffset++;
					}


					if (mToggleFrame2 != null && mToggleFrame2.length > 0) {

						if (frameOffset == idx) {
							mFinalFrame = new int[mToggleFrame2.length + 2];
							mFinalFrame[0] = mFreq;
							mFinalFrame[1] = mRepeatCount;
							for (int i = 0; i < mToggleFrame2.length; i++) {
								mFinalFrame[i + 2] = mToggleFrame2[i];
							}
							break;
						}

						frameOffset++;
					}


					if (mToggleFrame3 != null && mToggleFrame3.length > 0) {

						if (frameOffset == idx) {
							mFinalFrame = new int[mToggleFrame3.length + 2];
							mFinalFrame[0] = mFreq;
							mFinalFrame[1] = mRepeatCount;
							for (int i = 0; i < mToggleFrame3.length; i++) {
								mFinalFrame[i + 2] = mToggleFrame3[i];
							}
							break;
						}

						frameOffset++;
					}


					if (mToggleFrame4 != null && mToggleFrame4.length > 0) {

						if (frameOffset == idx) {
							mFinalFrame = new int[mToggleFrame4.length + 2];
							mFinalFrame[0] = mFreq;
							mFinalFrame[1] = mRepeatCount;
							for (int i = 0; i < mToggleFrame4.length; i++) {
								mFinalFrame[i + 2] = mToggleFrame4[i];
							}
							break;
						}

						frameOffset += 1;
					}

				break;

				default:
				break;
			}

			return mFinalFrame;
		}

		/**
		 * Returns null, not an empty string, whenever convertedFrameData has no frame for idx, so
		 * callers must check it. The debug log blames the type even when only idx is out of range.
		 */
		public String encodedIR(int idx)
		{
			String base64 = null;
			int[] finalFrame = convertedFrameData(idx);
			if(finalFrame!=null && finalFrame.length>0) base64 = Base64Tool.encodeBase64(finalFrame);
			else
			{
				if(DEBUG)
				{
					Log.e("encodeIrDataToBase64-Error", "IrData(UES_ID="+mUesId+") is Unknown Type, Contact to Vendor");
				}
			}
			return base64;
		}        
    }

	/**
	 * Null entries sort last, then null names, then names compared ignoring case.
	 */
	private class SortInputListByName implements Comparator<DiscreteInputKeyInfo> {

		@Override
		public int compare(DiscreteInputKeyInfo objA, DiscreteInputKeyInfo objB) {
			return objA==null&&objB==null ? 0 : 
				objA==null&&objB!=null ?  1 : 
				objA!=null&&objB==null ? -1 : 
				 objA.name==null&&objB.name!=null ?  1 : 
				 objA.name!=null&&objB.name==null ? -1 : 
				objA.name.compareToIgnoreCase(objB.name);
		}
	}

	/**
	 * Null strings sort after all others; the rest compare ignoring case.
	 */
	private class SortBrandNameByAlphabet implements Comparator<String> {

		@Override
		public int compare(String objA, String objB) {
			return objA==null&&objB==null ? 0 :
				objA==null&&objB!=null ?  1 : 
				objA!=null&&objB==null ? -1 : 
				objA.compareToIgnoreCase(objB);
		}
	}

	private class SortBrandListByName implements Comparator<BrandMapData> {

		@Override
		public int compare(BrandMapData objA, BrandMapData objB) {
			return objA==null&&objB==null ? 0 :
				objA==null&&objB!=null ?  1 : 
				objA!=null&&objB==null ? -1 : 
				 objA.mBrand==null&&objB.mBrand!=null ?  1 : 
				 objA.mBrand!=null&&objB.mBrand==null ? -1 : 
				objA.mBrand.compareToIgnoreCase(objB.mBrand);
		}
	}

	/**
	 * Null entries, then null brands, sort last. Ranks of 0 or less sort after positive ranks, and
	 * two such ranks compare equal without falling back to the name. Equal positive ranks go by
	 * brand ignoring case.
	 */
	private class SortBrandListByRank implements Comparator<BrandMapData> {

		@Override
		public int compare(BrandMapData objA, BrandMapData objB) {
			return objA==null&&objB==null ? 0 :
				objA==null&&objB!=null ?  1 : 
				objA!=null&&objB==null ? -1 : 
				 objA.mBrand==null&&objB.mBrand!=null ?  1 : 
				 objA.mBrand!=null&&objB.mBrand==null ? -1 : 
				 objA.mRank<=0&&objB.mRank<=0 ? 
				 	0 : 
				 objA.mRank<=0&&objB.mRank>0 ? 1 : 
				 objA.mRank>0&&objB.mRank<=0 ? -1 : 
				 	objA.mRank<objB.mRank ? -1 : 
				 objA.mRank>objB.mRank ? 1 : 
				 	objA.mBrand.compareToIgnoreCase(objB.mBrand);
		}
	}
}
