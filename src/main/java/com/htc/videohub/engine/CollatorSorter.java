/*
 * Collections.sort reorders the caller's list in place, and each comparison runs the extractor on
 * both items.
 */
package com.htc.videohub.engine;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of items by their extracted strings using the default collator
 *
 */
public class CollatorSorter {

    public abstract static class StringExtractor <T>{
        public abstract String getString(T item);
    }

    public static <T> void sort(List<T> list, final StringExtractor<? super T> ex) {
        final Collator collator = Collator.getInstance();
        // Secondary strength ignores case but keeps accents, so "a" ties "A" but not "á";
        // canonical decomposition matches composed and decomposed accents.
        collator.setStrength(Collator.SECONDARY);
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);

        Collections.sort(list, new Comparator<T>(){
            @Override
            public int compare(T lhs, T rhs) {

                return collator.compare(ex.getString(lhs), ex.getString(rhs));
            }});
    }
}
