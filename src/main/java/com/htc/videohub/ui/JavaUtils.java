/*
 * Collects null-tolerant static helpers for booleans, sets, lists, boxed numbers and strings in
 * nested classes; the enum has no constants and serves only as a namespace that cannot be
 * instantiated.
 */
package com.htc.videohub.ui;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public enum JavaUtils
{
    ;

    public static class UtilsBoolean
    {
        public static int toInt(boolean val)
        {
            return (val ? 1 : 0);
        }

        public static boolean fromInt(int val)
        {
            // Any nonzero value, negative included, gives true.
            return (val != 0 ? true : false);
        }
    }

    public static class UtilsSet
    {
        public static <T> boolean isNullOrEmpty(Set<T> set)
        {
            return (set == null || set.isEmpty());
        }

        /**
         * Null stays null; otherwise a new HashSet holds the same element references, so the
         * source's iteration order is not kept.
         */
        public static <T> Set<T> shallowCopy(Set<T> source)
        {
            Set<T> dest;
            if (source == null)
            {
                dest = null;
            }
            else
            {
                dest = new HashSet<T>();
                for (T t : source)
                {
                    dest.add(t);
                }
            }
            return dest;
        }
    }

    public static class UtilsList
    {
        public static <T> boolean isNullOrEmpty(List<T> list)
        {
            return (list == null || list.isEmpty());
        }

        public static <T> int getSafeSize(List<T> list)
        {
            return (list == null ? 0 : list.size());
        }
    }

    public static class UtilsLong
    {
        public static String toString(Long value)
        {
            return (value == null ? null : value.toString());
        }

        public static Long valueOf(String str)
        {
            // Null or empty gives null; any other text that is not a decimal long, such as " 7",
            // throws NumberFormatException.
            return ((UtilsString.isNullOrEmpty(str)) ? null : Long.valueOf(str));
        }
    }

    public static class UtilsInteger
    {
        public static int valueOf(String str, int defaultVal)
        {
            // The default covers only null or empty; other non-numeric text throws
            // NumberFormatException from parseInt.
            return ((!UtilsString.isNullOrEmpty(str)) ? Integer.parseInt(str) : defaultVal);
        }
    }

    public static class UtilsString
    {
        public static final String EMPTY = "";

        /**
         * Returns true if the string is null or 0-length.
         *
         * @param str the string to be examined
         * @return true if str is null or zero length
         */
        public static boolean isNullOrEmpty(String str)
        {
            return (str == null || str.isEmpty());
        }

        /**
         * Stops at the first null or empty argument; with no arguments it returns false.
         */
        public static boolean areAnyNullOrEmpty(String... strs)
        {
            boolean hasEmpty = false;

            for (String str : strs)
            {
                if (isNullOrEmpty(str))
                {
                    hasEmpty = true;
                    break;
                }
            }

            return hasEmpty;
        }

        public static String normalizeTo(String str, String normalized)
        {
            // A whitespace-only string counts as non-empty and is returned unchanged.
            return ((!isNullOrEmpty(str)) ? str : normalized);
        }

        /**
         * Returns true if the string is null or empty after trimming.
         *
         * @param str the string to be examined
         * @return true if str is null or zero length once trimmed
         */
        public static boolean isNullOrTrimmedEmpty(String str)
        {
            // Comparing the trimmed text with EMPTY is true exactly when trimming leaves nothing,
            // so "  " gives true.
            return (str == null || str.trim().equalsIgnoreCase(EMPTY));
        }

        public static int compare(String str1, String str2)
        {
            // Null sorts before every non-null string: compare(null, "a") is -1 and compare(null,
            // null) is 0.
            return ((str1 == null && str2 == null) ? 0 :
                    (str1 == null ? -1 :
                    	(str2 == null ? 1 :
                    		str1.compareTo(str2))));
        }

        public static int compareIgnoreCase(String str1, String str2)
        {
            // Both sides are lower-cased with the default locale before comparing; nulls are
            // ordered as in compare.
            return ((str1 == null && str2 == null) ? 0 :
                    (str1 == null ? -1 :
                    	(str2 == null ? 1 :
                    		str1.toLowerCase().compareTo(str2.toLowerCase()))));
        }

        public static boolean equals(String str1, String str2)
        {
            // Two nulls count as equal.
            return (compare(str1, str2) == 0);
        }

        public static boolean equalsIgnoreCase(String str1, String str2)
        {
            return (compareIgnoreCase(str1, str2) == 0);
        }

        public static String join(Iterable<?> list, String delimiter)
        {
            StringBuilder builder = new StringBuilder();
            Iterator<?> iter = list.iterator();
            while (iter.hasNext())
            {
                // Each element must be non-null since toString is called on it; an empty iterable
                // gives "", and [1, 2, 3] with ", " gives "1, 2, 3".
                builder.append(iter.next().toString());
                if (iter.hasNext())
                {
                    builder.append(delimiter);
                }
            }
            return builder.toString();
        }
    }
}
