/*
 * Builds immutable sets without duplicates. Elements are hashed into a power-of-two table that
 * uses linear probing, and the result takes the smallest fitting form: the shared empty set, a
 * singleton, or a RegularImmutableSet holding the element array, the sum of element hash codes,
 * the table and its mask. The static factories end in construct, and Builder.build ends in
 * construct or reuses the builder's own table. construct works in place, packing distinct elements
 * to the front of the array it is given and nulling the rest, so every caller hands it an array it
 * owns. Serialization writes only the elements, and copyOf rebuilds the set on read.
 */
package com.google.common.collect;

import base.Preconditions;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet<E> extends ImmutableCollection<E> implements Set<E> {
    private transient ImmutableList<E> h;

    public static class Builder<E> extends ImmutableCollection.ArrayBasedBuilder<E> {
        /**
         * Dedup table for the builder; while it is null, add appends without checking, and
         * construct drops the duplicates at build time.
         */
        Object[] hashTable;
        /**
         * Sum of the hash codes of elements placed through h, passed to RegularImmutableSet when
         * build reuses the table; overflow simply wraps.
         */
        private int e;

        public Builder() {
            super(4);
        }

        // Inserts into the open-addressing hash table, skipping elements already present.
        private void h(E e) {
            Objects.requireNonNull(this.hashTable);
            Object[] objArr = this.hashTable;
            int length = objArr.length - 1;
            int hashCode = e.hashCode();
            int index = Hashing.smear(hashCode);
            // Probes from the smeared hash until it finds a free slot or an equal element, so it
            // needs a free slot to exist, which add's size check keeps.
            while (true) {
                int i = index & length;
                Object obj = objArr[i];
                if (obj == null) {
                    objArr[i] = e;
                    this.e += hashCode;
                    super.d(e);
                    return;
                } else if (!obj.equals(e)) {
                    index++;
                } else {
                    return;
                }
            }
        }

        @Override
        public Builder<E> add(E e) {
            Preconditions.checkNotNull(e);
            // The table is used only while it is at least chooseTableSize(size) long; once the
            // builder outgrows it, it is dropped and later elements are appended unchecked.
            if (this.hashTable != null && ImmutableSet.chooseTableSize(this.size) <= this.hashTable.length) {
                h(e);
                return this;
            }
            this.hashTable = null;
            super.d(e);
            return this;
        }

        public Builder<E> addAll(Iterable<? extends E> iterable) {
            Preconditions.checkNotNull(iterable);
            if (this.hashTable != null) {
                for (E next : iterable) {
                    add(next);
                }
            } else {
                super.b(iterable);
            }
            return this;
        }

        public ImmutableSet<E> build() {
            int i = this.size;
            if (i == 0) {
                return ImmutableSet.A();
            }
            if (i != 1) {
                ImmutableSet<E> immutableSet;
                // The table is reused only when its length is exactly chooseTableSize of the final
                // size; otherwise construct builds a new one from contents.
                if (this.hashTable != null && ImmutableSet.chooseTableSize(i) == this.hashTable.length) {
                    // Trim rule from E: size 5 in an 8-slot array gives 5 < 4 + 2, so a 5-element
                    // copy is made.
                    Object[] elements = ImmutableSet.E(this.size, contents.length) ? Arrays.copyOf(contents, this.size) : contents;
                    immutableSet = new RegularImmutableSet<>(elements, e, this.hashTable, this.hashTable.length - 1, this.size);
                } else {
                    immutableSet = ImmutableSet.construct(this.size, contents);
                    this.size = immutableSet.size();
                }
                // contents may now back the returned set, so forceCopy is raised and the table
                // cleared, which sends later adds down the append path.
                forceCopy = true;
                this.hashTable = null;
                return immutableSet;
            }
            Object object = contents[0];
            Objects.requireNonNull(object);
            return ImmutableSet.of((E) object);
        }
    }

    ImmutableSet() {
    }

    // True when fewer than three quarters of the array would be used, so trimming it pays off.
    private static boolean E(int i, int i2) {
        return i < (i2 >> 1) + (i2 >> 2);
    }

    /**
     * Smallest power of two, at least 4, whose 0.7 share reaches max. Example: 5 gives
     * highestOneBit(4) << 1 = 8, and 8 × 0.7 = 5.6 ≥ 5, so 8; 6 fails at 8 (5.6 < 6) and doubles
     * to 16.
     */
    static int chooseTableSize(int i) {
        int max = Math.max(i, 2);
        boolean z = true;
        // 751619276 is 0.7 × 2^30 rounded down, so below it the loop stops at or before 2^30; at
        // or above it the size is capped at 2^30, and z turns false only from 2^30 up.
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1) << 1;
            while (((double) highestOneBit) * 0.7d < ((double) max)) {
                highestOneBit <<= 1;
            }
            return highestOneBit;
        }
        if (max >= 1073741824) {
            z = false;
        }
        Preconditions.e(z, "collection too large");
        return 1073741824;
    }

    /**
     * Example: construct(3, x, y, x) leaves [x, y, null] in the caller's array; chooseTableSize(2)
     * = 4 is not below 8 / 2, so a 2-element set with the 8-slot table results.
     */
    private static <E> ImmutableSet<E> construct(int i, Object... objArr) {
        if (i == 0) {
            return A();
        }
        if (i == 1) {
            Object obj = objArr[0];
            Objects.requireNonNull(obj);
            return of((E) obj);
        }
        int chooseTableSize = chooseTableSize(i);
        Object[] objArr2 = new Object[chooseTableSize];
        int i2 = chooseTableSize - 1;
        int i3 = 0;
        int i4 = 0;
        // i3 is the next write slot for a distinct element and i4 the running hash sum; a
        // duplicate is never written back, so it drops out of the prefix.
        for (int i5 = 0; i5 < i; i5++) {
            Object element = ObjectArrays.checkElementNotNull(objArr[i5], i5);
            int hashCode = element.hashCode();
            int index = Hashing.smear(hashCode);
            while (true) {
                int i6 = index & i2;
                Object obj2 = objArr2[i6];
                if (obj2 == null) {
                    objArr[i3] = element;
                    objArr2[i6] = element;
                    i4 += hashCode;
                    i3++;
                    break;
                } else if (obj2.equals(element)) {
                    break;
                } else {
                    index++;
                }
            }
        }
        Arrays.fill(objArr, i3, i, null);
        if (i3 == 1) {
            Object obj3 = objArr[0];
            Objects.requireNonNull(obj3);
            return new SingletonImmutableSet<>((E) obj3);
        } else if (chooseTableSize(i3) < chooseTableSize / 2) {
            return construct(i3, objArr);
        } else {
            if (E(i3, objArr.length)) {
                objArr = Arrays.copyOf(objArr, i3);
            }
            return new RegularImmutableSet<>(objArr, i4, objArr2, i2, i3);
        }
    }

    public static <E> ImmutableSet<E> copyOf(Collection<? extends E> collection) {
        if ((collection instanceof ImmutableSet) && !(collection instanceof SortedSet)) {
            ImmutableSet immutableSet = (ImmutableSet) collection;
            if (!immutableSet.isPartialView()) {
                return immutableSet;
            }
        }
        Object[] array = collection.toArray();
        return construct(array.length, array);
    }

    public static <E> ImmutableSet<E> copyOf(E[] eArr) {
        int length = eArr.length;
        if (length == 0) {
            return A();
        }
        if (length != 1) {
            // Cloned because construct overwrites the array it is given.
            return construct(eArr.length, (Object[]) eArr.clone());
        }
        return of(eArr[0]);
    }

    public static <E> ImmutableSet<E> A() {
        return (ImmutableSet<E>) RegularImmutableSet.EMPTY;
    }

    public static <E> ImmutableSet<E> of(E e) {
        return new SingletonImmutableSet<>(e);
    }

    public static <E> ImmutableSet<E> of(E e, E e2) {
        return construct(2, e, e2);
    }

    public static <E> ImmutableSet<E> of(E e, E e2, E e3) {
        return construct(3, e, e2, e3);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Unequal hash codes prove the sets differ, but they are used only when both sets report
        // fast hash codes; isHashCodeFast is false here, so the shortcut needs subclasses that
        // override it.
        if ((obj instanceof ImmutableSet) && isHashCodeFast() && ((ImmutableSet) obj).isHashCodeFast() && hashCode() != obj.hashCode()) {
            return false;
        }
        return Sets.equalsImpl(this, obj);
    }

    @Override
    public int hashCode() {
        return Sets.hashCodeImpl(this);
    }

    boolean isHashCodeFast() {
        return false;
    }

    @Override
    public ImmutableList<E> asList() {
        ImmutableList<E> list = this.h;
        if (list != null) {
            return list;
        }
        ImmutableList<E> createAsList = createAsList();
        this.h = createAsList;
        return createAsList;
    }

    ImmutableList<E> createAsList() {
        return ImmutableList.asImmutableList(toArray());
    }

    @Override
    public abstract UnmodifiableIterator<E> iterator();

    private static class SerializedForm implements Serializable {
        final Object[] elements;

        SerializedForm(Object[] objArr) {
            this.elements = objArr;
        }

        Object readResolve() {
            return ImmutableSet.copyOf(this.elements);
        }
    }

    @Override
    Object writeReplace() {
        return new SerializedForm(toArray());
    }
}
