/*
 * A hand-built ParameterizedType standing for a List of one element class, for code that needs a
 * Type object at run time.
 */
package com.ralvevex.app1771.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;elementClass&gt;, built at run time so Gson can restore a list whose element
 * type erasure would otherwise remove.
 */
public class ListParameterizedType implements ParameterizedType {

    private final Class<?> mElementClass;

    public ListParameterizedType(Class<?> elementClass) {
        mElementClass = elementClass;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A fresh array is built on each call, so a caller that changes it cannot alter this type.
        return new Type[] {mElementClass};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // Null, because List is a top-level type with no enclosing class.
        return null;
    }
}
