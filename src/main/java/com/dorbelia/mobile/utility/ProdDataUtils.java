/*
 * Two object helpers: a deep copy made by a serialization round trip, and an unboxing of Long that
 * turns null into zero.
 */
package com.dorbelia.mobile.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ProdDataUtils {

    /**
     * Every object in the source graph must be Serializable, and any write or read failure is
     * rethrown as IllegalStateException. A null source copies to null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The output stream is closed before its bytes are taken, so all buffered data has
            // been flushed into them.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(source);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long longValue(Long value) {
        return value == null ? 0 : value;
    }
}
