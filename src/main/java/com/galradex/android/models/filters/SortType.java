/*
 * Plain holder that pairs a sort type with a direction; the constructor sets both, and the setters
 * can change either later.
 */
package com.galradex.android.models.filters;

public class SortType {
    private String type;
    private String direction;

    /**
     * Neither argument is checked, so either can be null.
     */
    public SortType(String type, String direction) {
        this.type = type;
        this.direction = direction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
