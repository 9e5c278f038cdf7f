package com.htc.videohub.ui.PropertyMap;

import android.os.Handler;
import android.util.SparseArray;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.ui.EngineUtils;
import com.htc.videohub.ui.widget.PlayerTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A view-converter which takes multiple flattened properties from the result
 * and moves them into an internal 2D array.
 * <pre>
 * For example :
 * The data as below...
 *   _data.put( "test0str1", "a" );
 *   _data.put( "test0str2", "a" );
 *   _data.put( "test0str3", "a" );
 *   _data.put( "test1str1", "b" );
 *   _data.put( "test1str2", "b" );
 *   _data.put( "test1str3", "b" );
 *   _data.put( "test2str1", "c" );
 *   _data.put( "test2str2", "c" );
 *   _data.put( "test2str3", "c" );
 *   _data.put( "testcount", 3 );
 *   _data.put( "testArr",   "favorites" );
 * 
 *   Can let test0str1, test0str2...test2str3 be assigned to Array,
 *   and specify length property name is "testcount"
 * 
 *   The array looks like => array[ testcount ][ testArr ]
 *   
 *   by this class, it will help you to fill up data to PlayerTable.
 *   Therefore user do NOT need to fill data in Activity like below...
 *   <pre>
 *   DataResult item = (DataResult) o;
 *   for ( int i = 0; i < item.getInt("numPlayers"); i++ ) {
 *   	List<String> rowData = new ArrayList<String>();
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_NAME, i)));
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_PTS, i)));
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_FG, i)));
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_3P, i)));
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_FT, i)));
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_REB, i)));
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_AST, i)));
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_BLK, i)));
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_STL, i)));
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_TO,  i)));
 *   	rowData.add( item.getString(GameDetailsResult.getPropertyName(GameDetailsResult.Keys.PLAYER_PF,  i)));
 *   	holder.table1.setRowData( i, rowData );
 *   }
 *   holder.table1.setVisibleRowCount( item.getInt("numPlayers") );
 *   </pre>
 * 
 * Now the user just need to declare a MapPlayerTable as below...<br>
 * 
 * 	private MapPlayerTable.Ranking mRanking = null;	
 * 	in your creator of views:
 * <pre>
 * 	MapPlayerTable.ArrayProperty array = new MapPlayerTable.ArrayProperty(
 * 			20,				// Maxmum array size 
 * 			"numPlayers"	// A property name which can indicate the length of array 
 * 			addPropertyArray(
 * 					"playerName",
 * 					"playerPlusMinusPoints",
 * 					"playerFieldGoal",
 * 					"playerThreePointer",
 * 					"playerFreeThrow",
 * 					"playerRebounds",
 * 					"playerAssists",
 * 					"playerBlocks",
 * 					"playerSteals",
 * 					"playerTurnovers",
 * 					"playerPersonalFouls")
 * 			);
 * mRanking = new MapPlayerTable.Ranking( array, (PlayerTable) holder.base.findViewById( R.id.table_1st ) );
 * and then in add them to your mappings
 * {
 * 		mRanking
 * 	}
 * </pre>
 * AND MapPlayerTable.Ranking class will auto arrange data to PlayerTable as above
 * 
 */
public class MapPlayerTable extends MapView<com.htc.videohub.ui.widget.PlayerTable>
{
    /**
	 * A row-inserting view-converter which takes multiple flattened properties
	 * from the result and moves them into an internal 2D array.
	 * <br>
	 * Plese see MapPlayerTable for detail
	 * 
	 * 
	 */
	public static class Ranking extends MapPlayerTable
	{
		/**
		 * Put this marker in the column list to get a computed rank column; gatherMappings skips
		 * it because no result property backs it.
		 */
		public static final String RANK_PROPERTY = "_RANK_PROPERTY_";
		
		
		/**
		 * Constructor
		 * 
		 *  @param prop			
		 *  @param view			PlayerTable of UI component
		 */
		public Ranking( MapPlayerTable.ArrayProperty prop, PlayerTable view ) {
			super(prop,view);
		}
		
		
		/**
		 * @hide
		 */
		@Override
		public void updateUI( BaseResult item )
        {
			// A missing or unreadable length property yields 0, so no rows are written and the
			// visible row count drops to zero.
			int that = EngineUtils.getIntProperty( item, mArrayProperty.mArrLenProperty, 0 );

			for( int i=0; i<that; i++ ) {
				List<String> table_data = new ArrayList<String>();
				
				for( int j=0; j< mArrayProperty.mArrPropertyList.size(); j++ )
				{
					String data = null;
					String propNameSingle= mArrayProperty.mArrPropertyList.get( j );
			        if( RANK_PROPERTY.equals( propNameSingle ) ) {
						// The rank column is not read from the result; it is the 1-based row
						// position, so row 0 shows "1".
						data = String.valueOf(i+1); 	// index is i+1
					} else {
			    		// Each column name is combined with the row index to form the flattened
			    		// key for that cell.
			    		String propertyName = GameDetailsResult.getArrayPropertyName(propNameSingle, i);		
						data = item.getString(propertyName);
					}
					table_data.add( data );
				}
				mView.setRowData( i , table_data );
			}
			mView.setVisibleRowCount(that);
        }
	}
	
	/**
	 * Like the base table, but also fills a summary row with per-column totals of all visible
	 * rows.
	 */
	public static class Summary extends MapPlayerTable
	{
        public Summary( MapPlayerTable.ArrayProperty prop, PlayerTable view, Settings settings )
        {
            super(prop,view);
            // A null settings argument is replaced by an empty Settings, so every column takes the
            // integer default.
            mSettings = settings == null ? new Settings() : settings;
        }
        
        @Override
        public void updateUI( BaseResult item )
        {
            int that = EngineUtils.getIntProperty( item, mArrayProperty.mArrLenProperty, 0 );
            int theOther = mArrayProperty.mArrPropertyList.size();
            // One running total per column, indexed the same as the column list.
            float sum[] = new float[theOther];
            for ( int i=0; i<theOther; i++)
                sum[i] = 0;
            for( int i=0; i<that; i++ ) {
                List<String> table_data = new ArrayList<String>();
                
                for( int j=0; j< theOther; j++ )
                {
                    String propNameSingle= mArrayProperty.mArrPropertyList.get( j );
                    String propertyName = GameDetailsResult.getArrayPropertyName(propNameSingle, i);        
                    String rawData = item.getString(propertyName);
                    table_data.add(rawData);
                    float value = 0;
                    // Non-numeric or null cells count as 0, so text columns such as names still
                    // produce a total, which the column's Settings entry can replace with fixed
                    // text.
                    try {
                        value = Float.parseFloat(rawData);
                    } catch (Exception ex) {
                      // At this context we don't care about format errors.
                    }
                    sum[j] += value;
                }
                mView.setRowData( i , table_data );
            }
            List<String> sum_data = new ArrayList<String>();
            for (int i=0; i<sum.length; i++) {
                // Columns with no Settings entry fall back to an integer total; e.g. cells "3.5"
                // and "2" give 5.5, shown as "5".
                Settings.ColumnInfo info = mSettings.get(i);
                if (info != null) {
                    if (info.getHasSummary()) {
                        String dataToPut = info.getSummaryType().format(sum[i]);
                        sum_data.add(dataToPut);
                    } else {
                        sum_data.add(info.getText());
                    }
                } else
                    sum_data.add(Settings.SummaryType.INT.format(sum[i]));
            }
            // The summary row is set before the visible row count, matching the order used for row
            // data.
            mView.setSummaryData(sum_data);
            mView.setVisibleRowCount(that);
        }
        
        private Settings mSettings;
        /**
         * Per-column summary options keyed by column index; indexes not added return null from
         * get.
         */
        public static class Settings
        {
            public enum SummaryType {
                INT, FLOAT;
                public String format(float f) {
                    String result = null;
                    switch (this) {
                        case INT:
                            // The cast truncates toward zero, e.g. 7.9 becomes "7" and -2.5
                            // becomes "-2".
                            result = String.valueOf((int)f);
                            break;
                        default:
                            result = String.valueOf(f);
                            break;
                    }
                    return result;
                }
            }
            private static class ColumnInfo {
                private SummaryType mSummaryType;
                private String mText;
                private boolean mHasSummary;
                public ColumnInfo(boolean hasSummary, SummaryType type, String text) {
                    mHasSummary = hasSummary;
                    mSummaryType = type;
                    mText = text;
                }
                public boolean getHasSummary() {
                    return mHasSummary;
                }
                public SummaryType getSummaryType() {
                    return mSummaryType;
                }
                public String getText() {
                    return mText;
                }
            }
            
            /**
             * Adding the same index twice replaces the earlier entry.
             */
            public void add(int index, boolean hasSummary, SummaryType summaryClass, String text) {
                ColumnInfo info = new ColumnInfo(hasSummary, summaryClass, text);
                mColumnInfoList.put(index, info);
            }
      
            public ColumnInfo get(int index) {
                return mColumnInfoList.get(index);
            }
            
            private SparseArray<ColumnInfo> mColumnInfoList = new SparseArray<ColumnInfo>();
        }
	}
	
	/**
	 * Constructor
	 * 
	 *  @param prop			an ArrayProperty used to let MapPlayerTable know data structure
	 *  @param view			PlayerTable of UI component
	 */
	public MapPlayerTable( MapPlayerTable.ArrayProperty prop, PlayerTable view ) {
		// No single property name backs this view; gatherMappings registers every flattened key
		// instead.
		super(null, view);
		mArrayProperty = prop;
	}

	private Handler mHandler = new Handler();
	private BaseResult mLastUpdatedBaseResult = null;
	
	/**
	 * @hide
	 * @param position
	 * @param o
	 */
	@Override
	public void populate(final int position, final BaseResult o)
	{
        // Only the first call in a burst posts a task; later calls just replace the pending
        // result, so one redraw about 10 ms later uses the latest data.
        if (mLastUpdatedBaseResult == null)
        {
            // Coalesce rapid updates so the table is rendered once with the latest result.
            mHandler.postDelayed(new Runnable() { public void run() {
                updateUI( mLastUpdatedBaseResult );
                // Cleared after the update so the next populate schedules a new task.
                mLastUpdatedBaseResult = null;
            }}, 10);
        }
        mLastUpdatedBaseResult = o;
	}
	
	protected void updateUI( BaseResult item )
	{
		int that = EngineUtils.getIntProperty( item, mArrayProperty.mArrLenProperty, 0 );
		for( int i=0; i<that; i++ ) {
			List<String> table_data = new ArrayList<String>();
					
			for( int j=0; j< mArrayProperty.mArrPropertyList.size(); j++ )
			{
				String propNameSingle= mArrayProperty.mArrPropertyList.get( j );
				String propertyName = GameDetailsResult.getArrayPropertyName(propNameSingle, i);		
				String data = item.getString(propertyName);
				table_data.add( data );
			}
			mView.setRowData( i , table_data );
		}
		mView.setVisibleRowCount(that);
	}
	
	/**
	 * @hide
	 * @param allProperties
	 * @param allMaps
	 */
	@Override
	public void gatherMappings(Map<String, Object> allProperties, Set<PropertyMap> allMaps)
	{
		// Keys are registered for all mArrMax rows, not the current length, because the length is
		// known only once a result arrives; rows past mArrMax are never mapped.
		for( int i=0; i<mArrayProperty.mArrMax; i++ ) {
			for( int j=0; j< mArrayProperty.mArrPropertyList.size(); j++ )
			{
				String propNameSingle= mArrayProperty.mArrPropertyList.get( j );

				// The rank column is computed, not read from the result
				if( isValidProperty( propNameSingle ) ) {
					String propertyName = GameDetailsResult.getArrayPropertyName(propNameSingle, i);					
					allProperties.put(propertyName, this);
				}
			}
		}		
		// The length property is mapped too, since every update reads it first.
		allProperties.put(mArrayProperty.mArrLenProperty, this);
	}

	protected final boolean isValidProperty( String propertyString ) {
		return ! ( Ranking.RANK_PROPERTY.equals( propertyString ));  
	}
	
	protected MapPlayerTable.ArrayProperty mArrayProperty;
	
	/**
	 * An Array property which hold data in flattened data result.
	 * <br>
	 * Please see MapPlayerTable for more detail
	 * 
	 * 
	 */
	public static class ArrayProperty
	{
		/**
		 * Upper bound on rows whose keys are registered; 0 registers none.
		 */
		private int mArrMax = 0;
		private String mArrLenProperty;
		private List< String > mArrPropertyList;
		
		/**
		 * @param arrMax			Max number of array
		 * @param arrLenProperty	a property name which indicate how many the array has.
		 */
		public ArrayProperty( int arrMax, String arrLenProperty, List<String> arrPropertyList )
		{
			mArrMax = arrMax;
			mArrLenProperty = arrLenProperty;
			// The list is stored as given, so later changes to it change the columns.
			mArrPropertyList = arrPropertyList;
		}
		
		public int getArraMax() {
			return mArrMax;
		}
		
		public String getLengthProperty() {
			return mArrLenProperty;
		}
		
		public List< String > getArrPropertyList() {
			return mArrPropertyList;
		}
	}
}
