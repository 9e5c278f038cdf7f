package com.htc.videohub.engine;

import android.util.Pair;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.provider.PeelURLs;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * This class picks the best image result for a given set of results
 */
public class ImageUrlPicker  extends ResultVisitor {
    private final PeelURLs mPeelURLs;

    /**
     * These are -1 until the first instance reads the resource dimensions; static callers see -1
     * before that happens.
     */
    private static int DEFAULT_GRID_ITEM_WIDTH = -1;
    private static int DEFAULT_GRID_ITEM_HEIGHT = -1;
    private static int MIN_WIDTH = -1;
    private static int MIN_HEIGHT = -1;

    // Biases for computing image resolution score
    private static final double ASPECT_RATIO_BIAS = 0.94;
    /**
     * Weights sum to 1, so aspect-ratio mismatch dominates and size mismatch mostly breaks ties.
     */
    private static final double RESOLUTION_SIZE_BIAS = 1 - ASPECT_RATIO_BIAS;

    private static final int VIDEO_URL_INDEX = 0;
    private static final int VIDEO_PICKED_RESOLUTION_INDEX = 1;

    /**
     * Initialize new ImageURLPicker
     * @param peelUrls - class for generating Peel specific urls
     * @param engineContext - engine context
     */
    public ImageUrlPicker(PeelURLs peelUrls, EngineContext engineContext) {
        mPeelURLs = peelUrls;

        // Static initialize width and height
        if (-1 == DEFAULT_GRID_ITEM_WIDTH) {
            DEFAULT_GRID_ITEM_WIDTH = engineContext.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.program_grid_item_width);
            DEFAULT_GRID_ITEM_HEIGHT = engineContext.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.program_grid_item_image_height);

            // Anything smaller than one fifth of the grid item is rejected. For example, a 300 px
            // wide item gives a minimum width of 60.
            MIN_WIDTH = DEFAULT_GRID_ITEM_WIDTH / 5;
            MIN_HEIGHT = DEFAULT_GRID_ITEM_HEIGHT / 5;
        }
    }

    @Override
    public void visit(ProgramResult result) {
        // If the "VideoImageURL" key is already set, we don't need to pick an image.
        if (Utils.isStringNullOrEmpty(result.getString("VideoImageURL"))) {
            String[] videoURLAndResolution = pickUrlForSize(result,
                    DEFAULT_GRID_ITEM_WIDTH, DEFAULT_GRID_ITEM_HEIGHT);
            if (videoURLAndResolution[VIDEO_URL_INDEX] != null) {
                result.setVideoImageUrl(videoURLAndResolution[VIDEO_URL_INDEX]);
            }
            // The picked resolution is stored only for programs; shows record just the URL.
            if (videoURLAndResolution[VIDEO_PICKED_RESOLUTION_INDEX] != null) {
                result.setVideoImagePickedResolution(videoURLAndResolution[VIDEO_PICKED_RESOLUTION_INDEX]);
            }
        }
    }
    @Override
    public void visit(ShowResult result) {
        // If the "VideoImageURL" key is already set, we don't need to pick an image.
        if (Utils.isStringNullOrEmpty(result.getString("VideoImageURL"))) {
            String[] videoURLAndResolution = pickUrlForSize(result,
                    DEFAULT_GRID_ITEM_WIDTH, DEFAULT_GRID_ITEM_HEIGHT);
            if (videoURLAndResolution[VIDEO_URL_INDEX] != null) {
                result.setVideoImageUrl(videoURLAndResolution[VIDEO_URL_INDEX]);
            }
        }
    }

    /**
     * Computes the error score of an image resolution against the desired grid item
     * size; resolutions below the minimum size get the maximum score
     * @param resolutionString - Resolution String that is in the format "&lt;width&gt;x&lt;height&gt;"
     * @param gridItemWidth - Grid item's desired width
     * @param gridItemHeight - Grid item's desired height
     * @param aspectRatio - The desired aspect ratio
     * @return Error score
     */
    private static double computeDifferenceScore(String resolutionString, int gridItemWidth, int gridItemHeight, double aspectRatio) {
        final Pair<Integer,Integer> resolution = getResolution(resolutionString);
        if (resolution == null)
        {
            // If the resolution string is improper format
            assert false : "Resolution string is improper format";
            // A malformed resolution scores worst, so it is never picked unless nothing better
            // exists.
            return Double.MAX_VALUE;
        }

        int width = resolution.first;
        int height = resolution.second;

        /*
         * Currently the resolutions include both 'wide' and 'tall' images.
         * This will cause issues when requesting a 'wide' image, when no 'wide' options are available.
         * So, enforce a minimum image size.
         */
        if (width < MIN_WIDTH || height < MIN_HEIGHT)
            return Double.MAX_VALUE;

        double imageAspectRatio = (double) width / height;

        final double aspectRatioDifference = Math.abs(imageAspectRatio - aspectRatio);

        final int gridItemSize = gridItemWidth * gridItemHeight;
        final int imageSize = width * height;
        // Relative area difference. For a 300x200 grid item and a 150x100 image,
        // |60000-15000|/60000 = 0.75.
        final double sizeDifference = ((double)Math.abs(gridItemSize - imageSize))/gridItemSize;

        // Use differences in size and aspect ratio as erro
        return ASPECT_RATIO_BIAS * aspectRatioDifference + RESOLUTION_SIZE_BIAS * sizeDifference;
    }

    public static boolean areDimensionsDefault(int width, int height) {
        return DEFAULT_GRID_ITEM_WIDTH == width && DEFAULT_GRID_ITEM_HEIGHT == height;
    }

    /**
     * Gets resolution as a Pair of integers from a resolution string that is
     * assumed to be in the format of &lt;width&gt;x&lt;height&gt;
     *
     * @param resolutionString
     * @return resolution pair or null if the resolution string is malformed
     */
    public static Pair<Integer, Integer> getResolution(String resolutionString) {
        int resolutionWidth, resolutionHeight;

        // Integer.parseInt rejects extra tokens such as "640x480x2" only through the length check
        // below; a third part is ignored. A null string throws.
        final String[] resolution = resolutionString.split("x");
        Pair<Integer,Integer> resolutionPair;

        // Both a width and a height are required
        if (resolution.length < 2) {
            return null;
        }

        try
        {
            resolutionWidth = Integer.parseInt(resolution[0]);
            resolutionHeight = Integer.parseInt(resolution[1]);
            resolutionPair  = new Pair<Integer, Integer>(resolutionWidth, resolutionHeight);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            resolutionPair = null;
        }

        return resolutionPair;
    }

    /**
     * Determine if a valid landscape image is in set of resolutions
     */
    public static boolean hasValidLandscapeImage(ArrayList<String> resolutionsArray)
    {
        boolean hasValidLandScapeImageFound = false;

        if (resolutionsArray != null && resolutionsArray.size() > 0) {

            final ArrayList<Pair<Integer,Integer>> landscapeImageResolutionScoreArray = new ArrayList<Pair<Integer, Integer>>(resolutionsArray.size());

            for (String resolutionString : resolutionsArray) {
                Pair<Integer,Integer> resolution = getResolution(resolutionString);
                // Landscape means strictly wider than tall and at least the minimum size on both
                // sides.
                if (resolution != null && resolution.first > resolution.second && resolution.first >= MIN_WIDTH && resolution.second >= MIN_HEIGHT)
                {
                    hasValidLandScapeImageFound = true;
                    break;
                }
            }
        }

        return hasValidLandScapeImageFound;
    }

    public List<String> getURLsByScore(BaseResult result, int desiredWidth, int desiredHeight) {
        ArrayList<String> resolutionsArray = result.getArrayList("ShowImageResolutions");

        List<String> urls = new ArrayList<String>();

        if (resolutionsArray != null) {
            // URLs and their corresponding scores, sorted by score
            TreeMap<Double, String> scoredUrls = new TreeMap<Double, String>();

            final double aspectRatio = (double)desiredWidth / desiredHeight;

            // Find resolution that minimizes the DifferenceScore
            for (String ratio : resolutionsArray) {
                try {
                    URLBuilder builder = mPeelURLs.getShowImageURL(result.getString("videoID"), ratio);
                    // Resolutions with equal scores share a TreeMap key, so only the last URL put
                    // for that score remains.
                    scoredUrls.put(computeDifferenceScore(ratio, desiredWidth, desiredHeight, aspectRatio), builder.getURL());
                } catch (InternalException e) {
                    // Intentionally ignore
                }
            }

            // Walks the scores in ascending order, from best to worst; the lastKey check stops the
            // loop after the final entry.
            for (Double score = scoredUrls.isEmpty() ? null : scoredUrls.firstKey(); score != null; score = scoredUrls.higherKey(score)) {
                urls.add(scoredUrls.get(score));
                if (score.equals(scoredUrls.lastKey())) {
                    break;
                }
            }
        }

        // If no good resolution or an error URL is used as default, we will use DefaultImageURL
        // and leave "VideoImageURL" key to be empty
        if (urls.isEmpty()) {
            // Falls back to the default URL, which may be null or empty.
            urls.add(result.getString("DefaultImageURL"));
        }

        return urls;
    }

    /**
     * Pick the best url for a given size
     * @param result The result that should be annotated
     */
    public String[] pickUrlForSize(BaseResult result, int desiredWidth, int desiredHeight) {
        String[] urlAndResolution = new String[2]; // 0-th element is the best URL; 1-th element is the resolution associate with the URL

        // Get resolutions
        ArrayList<String> resolutionsArray = result.getArrayList("ShowImageResolutions");
        if (null != resolutionsArray && resolutionsArray.size() > 0) {
            final double aspectRatio = (double)desiredWidth / desiredHeight;

            // Stores min error
            double minError = Double.MAX_VALUE;

            ArrayList<Double> resolutionScoreArray = new ArrayList<Double>(resolutionsArray.size());
            // Stores the best resolution
            String bestResolution = null;

            // Find resolution that minimizes the error
            for (String ratio : resolutionsArray) {
                double error = computeDifferenceScore(ratio, desiredWidth, desiredHeight, aspectRatio);
                resolutionScoreArray.add(error);

                // A strict comparison keeps the first resolution among equal scores. Resolutions
                // that score Double.MAX_VALUE can never win, so bestResolution stays null when
                // every resolution is invalid.
                if (error < minError) {
                    // We found URL with less error
                    minError = error;
                    bestResolution = ratio;
                }
            }

            // If there is at least one valid resolution
            if (!Utils.isStringNullOrEmpty(bestResolution)) {
                // Get URL from resolution
                try {
                    urlAndResolution[VIDEO_URL_INDEX] = mPeelURLs.getShowImageURL(result.getString("videoID"), bestResolution).getURL();
                    urlAndResolution[VIDEO_PICKED_RESOLUTION_INDEX] = bestResolution;
                } catch (InternalException e) {
                    e.printStackTrace();
                    assert(false);
                }
            }
        }

        // If no good resolution or an error URL is used as default, we will use DefaultImageURL
        // and leave "VideoImageURL" key to be empty
        if (urlAndResolution[VIDEO_URL_INDEX] == null) {
            String defaultImageURL = result.getString("DefaultImageURL");
            if (!Utils.isStringNullOrEmpty(defaultImageURL)) {
                urlAndResolution[VIDEO_URL_INDEX] = defaultImageURL;
            }
            // The resolution is cleared whenever the URL falls back, so a picked resolution is
            // reported only alongside a Peel-built URL.
            urlAndResolution[VIDEO_PICKED_RESOLUTION_INDEX] = null;
        }

        return urlAndResolution;
    }

}
