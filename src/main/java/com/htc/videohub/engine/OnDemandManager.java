/*
 * Records on-demand videos the user watches in a SQLite table of recent items, plus a table
 * linking each video to its genres, and reads them back as show results. track reports the watch
 * to the tracker and flattens the show's fields into ContentValues. Inside runInTransaction it
 * then writes the video row and one genre row per genre. getRecentOnDemandResults maps the
 * requested content type to a program type and runs a raw query, newest access first, optionally
 * filtered by genre and paged by start item and max results. Each cursor row becomes an
 * OnDemandShowResult, which reads the columns back under the same keys track reads. Static helpers
 * give the window, result count and cutoff date used for recently added items.
 */
package com.htc.videohub.engine;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.text.format.Time;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.VideoDataSourceResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.OnDemandQueryOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class OnDemandManager {
  private static final String LOG_TAG = "OnDemandManager";

  private static final String TABLE_RECENT_ONDEMAND = "recent_ondemand";
  /**
   * Passed as the property count to the ShowResult constructor for every row read back.
   */
  private static final int NUM_PROPS = 13;

  private static final String COL_VIDEO_ID = "video_id";
  private static final String COL_TITLE = "title";
  private static final String COL_VIDEO_IMAGE_URL = "video_image_url";
  private static final String COL_VIDEO_DURATION = "video_duration";
  private static final String COL_PROGRAM_TYPE = "program_type";
  private static final String COL_ORIGINAL_AIR_DATE = "original_air_date";
  private static final String COL_IMAGE_RESOLUTIONS = "image_resolutions";
  private static final String COL_DEFAULT_IMAGE_URL = "default_image_url";
  private static final String COL_CONTENT_RATING = "content_rating";

  private static final String COL_LAST_ACCESS_TIME = "last_access_time";

  private static final String TABLE_RECENT_ONDEMAND_GENRES = "recent_ondemand_genres";

  private static final String COL_GENRE_ID = "genre_id";

  /**
   * Both placeholders are bound as strings: the program type name and a LIMIT of start item number
   * minus one plus max results, so the skipped leading rows are fetched as well.
   */
  private static final String SQL_GET_SHOWS_QUERY =
    "SELECT * FROM recent_ondemand WHERE program_type=? ORDER BY last_access_time DESC LIMIT ?";

  /**
   * The inner join keeps only videos that have a row in the genre table with the requested genre
   * id, so a video tracked without genres never appears in a genre-filtered list.
   */
  private static final String SQL_GET_SHOWS_BY_GENRE_QUERY =
    "SELECT * FROM recent_ondemand ondemand " +
      "INNER JOIN recent_ondemand_genres genres ON ondemand.video_id=genres.video_id " +
      " WHERE ondemand.program_type=? AND genres.genre_id=? ORDER BY last_access_time DESC LIMIT ?";

  private ConfigurationManager mConfigurationManager;
  private PeelTracker mTracker;

  public OnDemandManager(ConfigurationManager configurationManager, PeelTracker tracker) {
    mConfigurationManager = configurationManager;
    mTracker = tracker;
  }

  /**
   * Casts result to VideoDataSourceResult, so any other BaseResult subclass throws
   * ClassCastException. The watch is reported before the database write, so it is reported even
   * when the write fails.
   */
  public void track(String episodeId, BaseResult result) {
    Log.v(LOG_TAG, "Adding to recent on-demand list.");

    VideoDataSourceResult vdsResult = (VideoDataSourceResult) result;
    final ShowResult showResult = vdsResult.getShowResult();
    final String videoId = showResult.getString("videoID");
    mTracker.reportWatchOnDemand(episodeId, vdsResult.getString("dataSourceType"));

    // build the content values
    final ContentValues values = new ContentValues();
    // Stamped with the current UTC time in millis on every call, so watching a video again moves
    // it to the top of the newest-first queries.
    values.put(COL_LAST_ACCESS_TIME, TimeUtil.getCurrentTimeUTC().toMillis(false));
    values.put(COL_VIDEO_ID, videoId);
    values.put(COL_TITLE, showResult.getString("showTitle"));
    values.put(COL_VIDEO_IMAGE_URL, showResult.getString("VideoImageURL"));
    values.put(COL_VIDEO_DURATION, showResult.getLong("videoDuration"));
    values.put(COL_PROGRAM_TYPE, showResult.getString("videoProgramType"));

    Time originalAirDate = showResult.getTime("showOriginalAirDate");
    // A missing air date is stored as SQL NULL, which getTimeFromCursor turns back into null
    // instead of a zero time.
    if (originalAirDate == null) {
      values.put(COL_ORIGINAL_AIR_DATE, (String) null);
    } else {
      values.put(COL_ORIGINAL_AIR_DATE, originalAirDate.toMillis(false));
    }

    // Resolutions are stored as one comma-joined string, for example ["a","b"] becomes "a,b", and
    // split on commas again when read. A null list stays NULL.
    ArrayList<String> reses = showResult.getArrayList("ShowImageResolutions");
    values.put(COL_IMAGE_RESOLUTIONS, reses != null ? TextUtils.join(",", reses) : null);

    values.put(COL_DEFAULT_IMAGE_URL, showResult.getString("DefaultImageURL"));
    values.put(COL_CONTENT_RATING, showResult.getString("contentRating"));

    // Add watched title to list of recently watched
    try {
      // A MediaSourceException from the write is caught and only logged, so track never throws it
      // to the caller.
      mConfigurationManager.runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
        @Override
        public Void run(SQLiteDatabase database) throws MediaSourceException {
          // CONFLICT_REPLACE makes a row that clashes on a unique constraint replace the old one
          // rather than fail the insert.
          database.insertWithOnConflict("recent_ondemand", null, values,
            SQLiteDatabase.CONFLICT_REPLACE);

          // One ContentValues object is reused for every genre and cleared after each insert, so
          // values never carry over between genres.
          ContentValues genreValues = new ContentValues();
          ArrayList<GenreResult> genres = showResult.getArrayList("showGenres");
          if (genres != null) {
            for (GenreResult genre : genres) {
              genreValues.put(COL_VIDEO_ID, videoId);
              genreValues.put(COL_GENRE_ID, genre.getInteger("genreID"));

              database.insert(TABLE_RECENT_ONDEMAND_GENRES, null, genreValues);
              genreValues.clear();
            }
          }
          return null;
        }
      });
    } catch (MediaSourceException e) {
      Log.e(LOG_TAG, "Could not write recently watched on-demand: " + e.toString());
    }
  }

  /**
   * Returns an empty list for an unsupported content type. Otherwise it returns the rows that
   * reached the list through onSuccess.
   */
  public ArrayList<BaseResult> getRecentOnDemandResults(final OnDemandQueryOptions options) throws MediaSourceException {
    final ArrayList<BaseResult> results = new ArrayList<BaseResult>();

    final VideoResult.ProgramType type;
    switch (options.getContentType()) {
      case TvShows:
        type = VideoResult.ProgramType.TVShow;
        break;
      case Movies:
        type = VideoResult.ProgramType.Movie;
        break;
      case Sports:
        type = VideoResult.ProgramType.Sports;
        break;
      // Logs the type and returns an empty list. The assert only fires when assertions are
      // enabled, so normally execution continues to the return.
      default:
        Log.e(LOG_TAG, "Unrecognized QueryOptions.getContentType() = " + options.getContentType());
        assert (false); // not supported
        return new ArrayList<BaseResult>(); // default implementation.
    }

    final int genreId = options.getGenre();

    mConfigurationManager.runInReadableDatabase(new ConfigurationManager.DatabaseRunnable<ArrayList<BaseResult>>() {
      @Override
      public ArrayList<BaseResult> run(SQLiteDatabase database) throws MediaSourceException {
        ArrayList<BaseResult> dbResults = new ArrayList<BaseResult>();
        Cursor c;
        // -1 means no genre filter
        if (genreId == -1) {
          // Example: start item 3 and max results 5 give LIMIT 7, which returns rows 0 to 6. The
          // loop below skips rows 0 and 1 and returns rows 2 to 6, five items.
          c = database.rawQuery(SQL_GET_SHOWS_QUERY, new String[]{
            type.toString(), Integer.toString(options.getStartItemNumber() - 1 + options.getMaxResults())
          });
        } else {
          c = database.rawQuery(SQL_GET_SHOWS_BY_GENRE_QUERY, new  String[] {
            type.toString(), Integer.toString(genreId),
            Integer.toString(options.getStartItemNumber() - 1 + options.getMaxResults())
          });
        }

        // moveToPosition(start - 2) leaves the cursor one row before the item at index start - 1,
        // so moveToNext lands on it; a start item number of 1 begins at the first row. The LIMIT
        // counts from the first row, so the rows skipped are added to the max results to make
        // it.
        for(c.moveToPosition(options.getStartItemNumber() - 2); c.moveToNext();) {
          // Each row is read through the cursor's current position, so the constructor must finish
          // reading before the cursor moves.
          OnDemandShowResult result = new OnDemandShowResult(c);
          dbResults.add(result);
        }
        // The cursor is closed before the list is handed to onSuccess.
        c.close();
        return dbResults;
      }

      @Override
      public void onSuccess(ArrayList<BaseResult> queryResults) {
        results.addAll(queryResults);
      }
    });
    return results;
  }

  /**
   * Uses String.split, which drops trailing empty strings: "a,b," gives [a, b], while an empty
   * input gives a list holding one empty string.
   */
  private static ArrayList<String> split(String s) {
    String[] separatedStrings = s.split(",");
    return new ArrayList<String>(Arrays.asList(separatedStrings));
  }

  // TODO: Rename to getRecentlyAddedDateWindowCutoff
  //       And then remove in favor of date math at the query level
  public static int getWithinDaysForRecentlyAdded() {
    return OnDemandManager.DEFAULT_WITHIN_DAYS_FOR_RECENTLY_ADDED;
  }

  public static int getMaxResultsForRecentlyAdded() {
    return OnDemandManager.DEFAULT_RESULTS_FOR_RECENTLY_ADDED;
  }

  /**
   * Subtracts the window from the current moment using the device's default calendar and time
   * zone. The result is formatted as a four-digit year, two-digit month and two-digit day with no
   * separators.
   */
  public static String getDateForRecentlyAdded() {
    // todo: move this into resource loading for localized countries
    java.text.SimpleDateFormat sdf;
    sdf = new java.text.SimpleDateFormat("yyyyMMdd");
    // get date $DEFAULT_WITHIN_DAYS_FOR_RECENTLY_ADDED days ago
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date());
    cal.add(Calendar.DATE, -OnDemandManager.DEFAULT_WITHIN_DAYS_FOR_RECENTLY_ADDED);
    String dateAdded = sdf.format(cal.getTime());
    return dateAdded;
  }

  /**
   * Builds a ShowResult with source name "Peel" from the cursor's current row. It puts back the
   * same keys track took from the watched show, with null for NULL columns.
   */
  private static class OnDemandShowResult extends ShowResult {
    public OnDemandShowResult(Cursor c) {
      super(NUM_PROPS, "Peel");
      parseCursor(c);
    }

    private void parseCursor(Cursor c) {
      add("videoID", getStringFromCursor(c, COL_VIDEO_ID));
      add("showTitle", getStringFromCursor(c, COL_TITLE));
      add("VideoImageURL", getStringFromCursor(c, COL_VIDEO_IMAGE_URL));
      add("videoDuration", getLongFromCursor(c, COL_VIDEO_DURATION));
      add("videoProgramType", getStringFromCursor(c, COL_PROGRAM_TYPE));
      add("showOriginalAirDate", getTimeFromCursor(c, COL_ORIGINAL_AIR_DATE));
      add("ShowImageResolutions", splitStringFromCursor(c, COL_IMAGE_RESOLUTIONS));
      add("DefaultImageURL", getStringFromCursor(c, COL_DEFAULT_IMAGE_URL));
      add("contentRating", getStringFromCursor(c, COL_CONTENT_RATING));
    }

    private static ArrayList<String> splitStringFromCursor(Cursor c, String column) {
      String str = getStringFromCursor(c, column);
      return str == null ? null : OnDemandManager.split(str);
    }

    private static String getStringFromCursor(Cursor c, String column) {
      int colIdx = c.getColumnIndex(column);
      // Checking isNull first keeps a NULL column as null instead of the empty or zero value a
      // direct getString or getLong might give.
      return c.isNull(colIdx) ? null : c.getString(colIdx);
    }

    private static Long getLongFromCursor(Cursor c, String column) {
      int colIdx = c.getColumnIndex(column);
      return c.isNull(colIdx) ? null : c.getLong(colIdx);
    }

    private static Time getTimeFromCursor(Cursor c, String column) {
      Long longValue = getLongFromCursor(c, column);
      // Turns the millis stored by track through toMillis back into a Time using
      // TimeUtil.parseTimeInUTC. A NULL column stays null.
      return longValue == null ? null : TimeUtil.parseTimeInUTC(longValue);
    }
  }

  // consider using Cursor instead of ArrayList<BaseResult> for results
  private static final int DEFAULT_WITHIN_DAYS_FOR_RECENTLY_ADDED = 14; // 2 weeks
  private static final int DEFAULT_RESULTS_FOR_RECENTLY_ADDED = 6;

}
