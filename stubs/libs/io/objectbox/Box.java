// Stand-in for ObjectBox: the in-memory objects of one entity class, in insertion order.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class Box<T> {
    private final List<T> items = new ArrayList<>();

    public synchronized List<T> getAll() {
        return new ArrayList<>(items);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }
}
