/*
 * A base for list items that carries a key plus sticky, selection and enabled state, with equality
 * and hash tied to the key alone.
 */
package com.alteno.renrentong.ouicore.ex;

import java.io.Serializable;
import java.util.Objects;

public class CommEx implements Serializable {

    public String key;
    /**
     * 标题固定置顶
     */
    public boolean isSticky = false;

    public String sortLetter;

    /**
     * 是否已选中
     */
    public boolean isSelect = false;
    public boolean isEnabled = true;

    @Override
    public boolean equals(Object obj) {
        // Two CommEx instances with matching keys, both null included, are equal, and so are
        // subclasses such as MultipleChoice; otherwise this falls back to identity.
        if (obj instanceof CommEx && Objects.equals(key, ((CommEx) obj).key)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
