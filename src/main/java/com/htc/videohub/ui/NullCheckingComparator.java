/*
 * Sorts nulls before all non-null values, treats two nulls as equal, and leaves non-null pairs to
 * compareNonNulls.
 */
package com.htc.videohub.ui;

import java.util.Comparator;

public abstract class NullCheckingComparator<T> implements Comparator<T>
{

    @Override
    public int compare(T lhs, T rhs) 
    {
        return (lhs == null && rhs == null) ? 0 : 
        		(lhs == null ? -1 :
        		  (rhs == null ? 1 :
        			compareNonNulls(lhs, rhs)));
    }
    
    abstract protected int compareNonNulls(T lhs,T rhs);

}
