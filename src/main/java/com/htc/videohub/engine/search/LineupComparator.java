/*
 * Orders lineups by comparing the string fields mso, location, name, type and boxType in turn. The
 * first field that differs decides the order.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.LineupResult;

import java.util.Comparator;

public class LineupComparator implements Comparator<BaseResult> {
	/**
	 * Stateless, so a single shared instance is used.
	 */
	public static final LineupComparator SINGLETON = new LineupComparator();

	/**
	 * Nulls sort after any string: (null, "a") gives 1 and ("a", null) gives -1.
	 */
	private int stringCompare(String s1, String s2) {
		return (s1 == null && s2 == null ? 0 :
								 (s1 == null ? 1 :
												(s2 == null ? -1 : s1.compareTo(s2))));
	}

	@Override
	/**
	 * Sort the lineups based on priority of mso, location, name, type,
	 * and box type.
	 */
	public int compare(BaseResult lhs, BaseResult rhs) {
		assert(lhs instanceof LineupResult);
		assert(rhs instanceof LineupResult);

		String fields[] = {
				"mso",
				"location",
				"name",
				"type",
				"boxType",
		};

		int compare = 0;
		// With equal mso and locations "A" versus "B", the loop stops with a negative value and
		// later fields are not examined. If all five fields match, the result is 0.
		for (int i=0; i<fields.length; i++) {
			compare = stringCompare(lhs.getString(fields[i]), rhs.getString(fields[i]));
			if (compare != 0)
				break;
		}

		return compare;
	}
}
