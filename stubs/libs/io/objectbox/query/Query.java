// Stand-in for ObjectBox: reads the objects of a Box at call time.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;

public class Query<T> {
    private final Box<T> box;

    Query(Box<T> box) {
        this.box = box;
    }

    public T findFirst() {
        List<T> all = box.getAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
