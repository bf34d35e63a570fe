/*
 * Static helpers over Iterable that take List or Collection shortcuts where the runtime type
 * allows, and otherwise hand an iterator to Iterators. removeIf on a random-access list packs the
 * kept elements down in place with set and then clears the tail, switching to removal one element
 * at a time if the list rejects set.
 */
package com.google.common.collect;

import base.Preconditions;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public final class Iterables {
    public static <T> boolean any(Iterable<T> iterable, base.Predicate<? super T> predicate) {
        return Iterators.b(iterable.iterator(), predicate);
    }

    /**
     * A Collection is returned as it is; any other iterable is copied into a new ArrayList, so j
     * can call toArray on either.
     */
    private static <E> Collection<E> b(Iterable<E> iterable) {
        if (iterable instanceof Collection) {
            return (Collection) iterable;
        }
        return Lists.newArrayList(iterable.iterator());
    }

    public static <T> T c(Iterable<? extends T> iterable, T t) {
        return Iterators.m(iterable.iterator(), t);
    }

    public static <T> T getLast(Iterable<T> iterable) {
        if (iterable instanceof List) {
            List<T> list = (List<T>) iterable;
            if (!list.isEmpty()) {
                return f(list);
            }
            throw new NoSuchElementException();
        }
        return Iterators.k(iterable.iterator());
    }

    public static <T> T e(Iterable<? extends T> iterable, T t) {
        if (iterable instanceof Collection) {
            if (((Collection) iterable).isEmpty()) {
                return t;
            }
            if (iterable instanceof List) {
                return f(Lists.a(iterable));
            }
        }
        return Iterators.l(iterable.iterator(), t);
    }

    /**
     * Callers must pass a non-empty list; size 0 would ask for index -1.
     */
    private static <T> T f(List<T> list) {
        return list.get(list.size() - 1);
    }

    public static <T> boolean removeIf(Iterable<T> iterable, base.Predicate<? super T> predicate) {
        if ((iterable instanceof RandomAccess) && (iterable instanceof List)) {
            return h((List) iterable, Preconditions.checkNotNull(predicate));
        }
        return Iterators.q(iterable.iterator(), predicate);
    }

    /**
     * Example: [a, X, b] with X matching. a stays at 0, X is passed over, b moves by set(1, b),
     * and subList(2, 3) is cleared, leaving [a, b]; the result is true since 3 ≠ 2.
     */
    private static <T> boolean h(List<T> list, base.Predicate<? super T> predicate) {
        int i = 0;
        int i2 = 0;
        while (i < list.size()) {
            T t = list.get(i);
            if (!predicate.apply(t)) {
                if (i > i2) {
                    try {
                        list.set(i2, t);
                    } catch (UnsupportedOperationException e) {
                        i(list, predicate, i2, i);
                        return true;
                    } catch (IllegalArgumentException e) {
                        i(list, predicate, i2, i);
                        return true;
                    }
                }
                i2++;
            }
            i++;
        }
        list.subList(i2, list.size()).clear();
        if (i == i2) {
            return false;
        }
        return true;
    }

    /**
     * Called after set failed: slots below i are final, and the element at i2 is kept. Matching
     * elements past i2 are removed from the end backwards so lower indices stay valid. Then every
     * slot from i2 - 1 down to i is removed, since each holds a removed element or one already
     * copied lower.
     */
    private static <T> void i(List<T> list, base.Predicate<? super T> predicate, int i, int i2) {
        for (int size = list.size() - 1; size > i2; size--) {
            if (predicate.apply(list.get(size))) {
                list.remove(size);
            }
        }
        for (int i3 = i2 - 1; i3 >= i; i3--) {
            list.remove(i3);
        }
    }

    static Object[] j(Iterable<?> iterable) {
        return b(iterable).toArray();
    }
}
