// Stand-in for Android's hidden com.android.internal.util.Predicate, which Fresco 0.12 uses at run
// time (memory cache eviction) and android-all 35 no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
