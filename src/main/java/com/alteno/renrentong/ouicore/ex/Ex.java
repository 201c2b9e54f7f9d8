/*
 * A serializable wrapper around a single key whose equality and hash come from that key alone, so
 * it can serve as a set element or map key.
 */
package com.alteno.renrentong.ouicore.ex;

import java.io.Serializable;
import java.util.Objects;

public class Ex implements Serializable {
    public Ex(String key) {
        this.key = key;
    }

    public String key;

    @Override
    public boolean equals(Object obj) {
        // Two Ex objects with the same key, or both null, are equal; otherwise only the same
        // instance matches.
        if (obj instanceof Ex && Objects.equals(this.key, ((Ex) obj).key)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
