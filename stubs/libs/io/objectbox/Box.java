// Stand-in for ObjectBox: the in-memory objects of one entity class, in insertion order.
package io.objectbox;

import io.objectbox.annotation.Id;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Box<T> {
    private final List<T> items = new ArrayList<>();
    private final Field idField;
    private long lastId;

    Box(Class<T> type) {
        Field found = null;
        for (Class<?> c = type; c != null && found == null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Id.class)) {
                    f.setAccessible(true);
                    found = f;
                }
            }
        }
        idField = found;
    }

    private long idOf(T item) {
        try {
            return idField == null ? 0 : ((Number) idField.get(item)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized long put(T item) {
        long id = idOf(item);
        if (id != 0) {
            for (int i = 0; i < items.size(); i++) {
                if (idOf(items.get(i)) == id) {
                    items.set(i, item);
                    return id;
                }
            }
            lastId = Math.max(lastId, id);
        } else {
            id = ++lastId;
            try {
                if (idField != null) idField.set(item, id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        items.add(item);
        return id;
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(items);
    }

    public synchronized void removeAll() {
        items.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }
}
