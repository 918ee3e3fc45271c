package com.bralerix.utils;

import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Creates the collections the keyboard code keeps, so callers need not spell out type arguments.
 */
public final class CollectionFactory {
    private CollectionFactory() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }

    public static <E> ArrayDeque<E> newArrayDeque() {
        return new ArrayDeque<>();
    }

    public static <E> SparseArray<E> newSparseArray() {
        return new SparseArray<>();
    }

    public static <K, V> WeakHashMap<K, V> createWeakMap() {
        return new WeakHashMap<K, V>();
    }

    /** A new empty list of the caller's own: the sticker recents are read with it and then added to. */
    public static <E> List<E> emptyList() {
        return new ArrayList<>();
    }

    /** A new list holding the elements of the collection, in its iteration order. */
    public static <E> ArrayList<E> copyToList(Collection<? extends E> collection) {
        return new ArrayList<>(collection);
    }
}
