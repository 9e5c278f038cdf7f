package com.htc.videohub.ui;

import com.htc.videohub.engine.data.BaseResult;

import java.util.Comparator;

/**
 * Orders by displayLeague, falling back to league and then sport. Items with none of these sort
 * after all others and tie with each other.
 */
public class SortUpComparatorForSportAndLeague implements Comparator<BaseResult>
{
	@Override
	public int compare(BaseResult aOperand1, BaseResult aOperand2)
	{
		int retval = 0;
		String string1 = aOperand1.getString("displayLeague");
		if (string1 == null)
		    string1 = aOperand1.getString("league");
        if (string1 == null)
            string1 = aOperand1.getString("sport");
		String string2 = aOperand2.getString("displayLeague");
		if (string2 == null)
			string2 = aOperand2.getString("league");
		if (string2 == null)
			string2 = aOperand2.getString("sport");
        if (string2 != null && string1 != null)
        {
            // Plain case-sensitive order: "NBA" sorts before "nba".
            if (string1.compareTo(string2) < 0)
                retval = -1;
            else if (string1.compareTo(string2) > 0)
                retval = 1;
        }
        else if (string1 != null)
            retval = -1;
        else if (string2 != null)
            retval = 1;
        return retval;
	}
}
