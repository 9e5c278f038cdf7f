/*
 * Holds three values in public final fields and bases equals and hashCode on all three, treating
 * null parts as equal to null, so a Triple can serve as a HashMap key or HashSet element.
 */
package com.htc.videohub.engine.data.sports;

/**
 * Three values held together; equal when all three parts are equal, so it can key a map.
 */
public class Triple<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple<?, ?, ?> t = (Triple<?, ?, ?>) o;
        return equal(first, t.first) && equal(second, t.second) && equal(third, t.third);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Mixes the parts as 31*(31*h1+h2)+h3, so order counts: (1,2,3) gives 1026 and (3,2,1)
        // gives 2946; a null part adds 0.
        return 31 * (31 * hash(first) + hash(second)) + hash(third);
    }

    private static int hash(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
