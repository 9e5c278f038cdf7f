/*
 * Wraps a single sport enum value under the SPORTS_TYPE key so it can be passed as a result and
 * dispatched through a ResultVisitor.
 */
package com.htc.videohub.engine.data;

import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.search.ResultVisitor;

public class SportsTypeResult extends BaseResult {

	public final static String SPORTS_TYPE = "sportsType";

	public SportsTypeResult(String mediaSourceName, GameDetailsFields.Sport type) {
		super(mediaSourceName);
		add(SPORTS_TYPE, type);
	}
	
	
	@Override
	public void visit(ResultVisitor visitor) {
		visitor.visit(this);
	}


}
