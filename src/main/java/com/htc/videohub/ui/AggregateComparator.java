package com.htc.videohub.ui;

import java.util.Arrays;
import java.util.Comparator;

/**
 * An aggregate of comparators. Behaves like an SQL list of tie-breakers:
 * <code>ORDER BY a ASC, b DESC, c ASC</code>
 *
 * @param <T> the object class being compared
 */
public class AggregateComparator<T> implements Comparator<T> {
	final Iterable<Comparator<T>> mComparators;

	/**
	 * Comparators are applied in the order given.
	 */
	public AggregateComparator(Comparator<T>... comparators) {
		mComparators = Arrays.asList(comparators);
	}

	@Override
	public final int compare(T lhs, T rhs) {
		// With no comparators, every pair compares as equal (0).
		int ret = 0;
		for (Comparator<T> c : mComparators) {
			ret = c.compare(lhs, rhs);
			// Later comparators only break ties left by earlier ones.
			if (ret != 0) break;
		}
		return ret;
	}
}
