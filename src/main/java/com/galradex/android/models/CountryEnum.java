/*
 * Three country codes, each carrying an English display name in a private field.
 */
package com.galradex.android.models;

public enum CountryEnum {
    ES("Spain"), SE("Sweden"), IN("India");

    private String displayName;

    CountryEnum(String displayName) {
        this.displayName = displayName;
    }
}
