// Stand-in for Realm's io.realm.RealmQuery: conditions on the models' public fields, matched
// against the in-process store each time the results are read.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        synchronized (realm) {
            for (RealmObject row : realm.table(clazz)) {
                boolean matches = true;
                for (int i = 0; i < fields.size() && matches; i++) {
                    matches = Objects.equals(read(row, fields.get(i)), values.get(i));
                }
                if (matches) {
                    rows.add((E) row);
                }
            }
        }
        if (sortField != null) {
            Comparator<E> order = Comparator.comparing(row -> (Comparable<Object>) read(row, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            Collections.sort(rows, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return rows;
    }

    private static Object read(Object row, String fieldName) {
        try {
            // Only public fields are found here, and a bad name throws only when a row is read.
            // Realm checks the name as soon as the condition is added, and it queries fields of
            // any visibility.
            Field field = row.getClass().getField(fieldName);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'", e);
        }
    }
}
