/*
 * Movie variant of a show result that reports its type as Movie. parseJSON normalizes the JSON
 * with normalizeToPrograms and delegates to the shared parseJSON with the domain, tagging the
 * source as "Peel".
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

public class MovieResult extends ShowResult
{
    /**
     * Passes the combined show and video pair counts together with the source name.
     */
    public MovieResult(String mediaSourceName) { super(SHOW_RESULT_PAIRS.length + VIDEO_RESULT_PAIRS.length, mediaSourceName); }

    @Override
    public void visit(ResultVisitor visitor){ visitor.visit(this); }

    @Override
    public String getType() { return ProgramType.Movie.toString(); }

    public static MovieResult parseJSON(JSONObject obj, Context applicationContext, String domain) throws DataException
    {
        MovieResult res = new MovieResult("Peel");
        parseJSON(res, normalizeToPrograms(obj), applicationContext, domain);
        return res;
    }
}
