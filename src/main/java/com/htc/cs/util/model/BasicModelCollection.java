package com.htc.cs.util.model;

import android.content.Context;

/**
 * Basic implementation of an model collection.  Instances of this collection can be directly
 * instantiated.
 */
public class BasicModelCollection extends BaseModelCollection {

    public BasicModelCollection(Context context, String name) {
        // This has no abstract parts left, so a collection can be created directly.
        super(context, name);
    }
}
