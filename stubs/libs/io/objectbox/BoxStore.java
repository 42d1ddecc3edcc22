// Stand-in for ObjectBox: an in-memory store holding one Box per entity class.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> type) {
        Box<T> box = (Box<T>) boxes.get(type);
        if (box == null) {
            box = new Box<>();
            boxes.put(type, box);
        }
        return box;
    }
}
