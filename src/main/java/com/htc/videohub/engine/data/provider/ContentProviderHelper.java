/*
 * Builds SQL WHERE fragments in a shared StringBuilder, collecting positional ? arguments in a
 * parallel list. Each helper adds " AND " when the builder already has text and wraps its clause
 * in parentheses, so the calls can be chained in any order. The helpers return false without
 * appending anything when the column they need is null.
 */
package com.htc.videohub.engine.data.provider;

import java.util.ArrayList;

public class ContentProviderHelper {
	public static final String ALL_SOURCES = "All";
	/**
	 * Example: sourceId "src" with sources ["Foo","Bar"] appends "(src LIKE ? OR src LIKE ?)" and
	 * the params "%foo%" and "%bar%". The sources are lower-cased, and a null sources array throws
	 * a NullPointerException.
	 */
	public static boolean appendQuerySources(StringBuilder queryStr, ArrayList<String> params, String sourceId, String[] sources) {

		if (sourceId == null)
			return false;

		if (queryStr.length() > 0) {
			queryStr.append(" AND ");
		}
		queryStr.append("(");

		boolean bApped = false;
		for (String source : sources) {
			if (bApped) {
				queryStr.append(" OR ");
			}
			queryStr.append(sourceId + " LIKE ?");
			params.add("%" + source.toLowerCase() + "%");
			bApped = true;
		}

		queryStr.append(")");
		return true;
	}

	public static boolean appendQueryEqual(StringBuilder queryStr, ArrayList<String> params, String attr, String sqlVal) {
		if (attr == null || sqlVal == null)
			return false;

		if (queryStr.length() > 0) {
			queryStr.append(" AND ");
		}
		queryStr.append("(");
		queryStr.append(attr + " =? ");
		params.add(sqlVal);			
		queryStr.append(")");
		return true;
	}
	/**
	 * The value is put into the SQL as a literal and params is left unchanged; for example, attr
	 * "flags" with 4 appends "((flags&4)!= 0)".
	 */
	public static boolean appendQueryBits(StringBuilder queryStr, ArrayList<String> params, String attr, long sqlVal) {
		if (attr == null )
			return false;


		String val = Long.toString(sqlVal);
		if (queryStr.length() > 0) {
			queryStr.append(" AND ");
		}
		queryStr.append("(");
		queryStr.append("(" + attr + "&" + val +")!= 0");			
		queryStr.append(")");
		return true;
	}
	/**
	 * Uses the matching form, where any field containing any keyword passes.
	 */
	public static boolean appendQueryKeyWords(StringBuilder queryStr, ArrayList<String> params, String[] searchableFields, String[] sqlVals) {
		return appendQueryKeyWords(queryStr, params, searchableFields, sqlVals, true);
	}
	/**
	 * With bFormTrue false each test becomes NOT LIKE and the terms are joined with AND.
	 */
	public static boolean appendQueryKeyWords(StringBuilder queryStr, ArrayList<String> params, String[] searchableFields, String[] sqlVals, boolean bFormTrue) {
		// Without keywords there is nothing to filter
		if (sqlVals == null || sqlVals.length <= 0) {
			// Silently skip
			return true;
		}

		// Searchable fields must be defined
		if(searchableFields == null || searchableFields.length <= 0)
			return true;//ignore the keywords=> only filter by source

		// Filter by keyword
		if (queryStr.length() > 0) {
			queryStr.append(" AND ");
		}
		queryStr.append("(");
		boolean bApendFields = false;
		// Example: fields [t, d] with keywords [a, b] appends "((ifnull(t,'') LIKE ? OR
		// ifnull(t,'') LIKE ?) OR (ifnull(d,'') LIKE ? OR ...))" and the params %a%, %b%, %a%,
		// %b%. ifnull makes NULL columns compare as empty strings, so in the NOT form a NULL
		// column counts as not containing the keyword. Unlike the other helpers, this one returns
		// true even when it appends nothing.
		for (String field : searchableFields) {
			if (bApendFields) {
				queryStr.append(bFormTrue ? " OR " : " AND ");
			}
			queryStr.append("(");
			boolean bAppendVal = false;
			for (String sqlVal : sqlVals) {
				if (bAppendVal) {
					queryStr.append(bFormTrue ? " OR " : " AND ");
				}

				queryStr.append("ifnull(");queryStr.append(field); queryStr.append(",'')");
				if(!bFormTrue)
					queryStr.append(" NOT ");
				queryStr.append(" LIKE ?");
				params.add("%" + sqlVal + "%"); // search
				// scope:
				// Substring
				bAppendVal = true;
			}
			queryStr.append(")");
			bApendFields = true;
		}
		queryStr.append(")");

		return true;
	}
}
