/*
 * A selectable entry that adds name, icon and group fields to CommEx and is matched only by its
 * inherited key.
 */
package com.alteno.renrentong.ouicore.ex;

import java.io.Serializable;

public class MultipleChoice extends CommEx implements Serializable {
    public String name;
    public String icon;
    public boolean isGroup;
    public String groupId;

    public MultipleChoice() {
    }

    /**
     * Sets the inherited key, which alone drives equals and hashCode, so name and icon never
     * affect matching.
     */
    public MultipleChoice(String key) {
        this.key = key;
    }

}
