package com.htc.videohub.ui;

/**
 * Converts between two unrelated types.
 *
 * @param <FROM> The type to convert from.
 * @param <TO> The type to convert to.
 */
public interface Converter<FROM, TO> {
    /**
     * Converts one type to another. Just uses an arbitrary implementation to
     * determine how the conversion is made.
     *
     * @param x The object to convert. Can be null.
     *
     * @return The converted object, the result. Can be null.
     */
    public TO convert(FROM x);
}
