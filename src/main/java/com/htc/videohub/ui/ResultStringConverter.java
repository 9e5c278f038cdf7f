/*
 * Converts a result to text by reading, through getString, the one property named at construction.
 */
package com.htc.videohub.ui;

import com.htc.videohub.engine.data.BaseResult;

public class ResultStringConverter implements Converter<BaseResult, String> {

    private final String mProperty;

    public ResultStringConverter(String property) {
        mProperty = property;
    }

    @Override
    public String convert(BaseResult from) {
        return from.getString(mProperty);
    }

}
