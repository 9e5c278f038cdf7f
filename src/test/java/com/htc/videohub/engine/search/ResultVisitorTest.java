/*
 * Overrides four visit overloads, each of which records a label, and lets every result dispatch
 * itself to the visitor. The expected labels show that TVEpisodeResult lands in visit(ShowResult),
 * ScheduleResult in visit(ProgramResult), and GenreResult in visit(BaseResult), each when no more
 * specific overload is overridden.
 */
package com.htc.videohub.engine.search;

import static org.junit.Assert.assertEquals;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.data.MovieResult;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.TVEpisodeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A visitor that handles a result type handles its subtypes too, unless it handles them itself. */
@RunWith(RobolectricTestRunner.class)
public class ResultVisitorTest {

    @Test
    public void eachResultReachesTheVisitOfItsNearestHandledType() {
        final List<String> seen = new ArrayList<String>();
        // Overloads not overridden here keep their ResultVisitor behaviour, which the expected
        // list shows passes each result on to these four.
        ResultVisitor visitor = new ResultVisitor() {
            @Override
            public void visit(BaseResult result) {
                seen.add("base");
            }

            @Override
            public void visit(ShowResult result) {
                seen.add("show");
            }

            @Override
            public void visit(ProgramResult result) {
                seen.add("program");
            }

            @Override
            public void visit(MovieResult result) {
                seen.add("movie");
            }
        };
        for (BaseResult result : new BaseResult[] {new MovieResult("t"), new TVEpisodeResult("t"),
                new ScheduleResult("t"), new GenreResult("t")}) {
            // Dispatch must go through result.visit. The loop variable is typed BaseResult, so
            // calling visitor.visit(result) here would always pick visit(BaseResult).
            result.visit(visitor);
        }
        assertEquals(Arrays.asList("movie", "show", "program", "base"), seen);
    }
}
