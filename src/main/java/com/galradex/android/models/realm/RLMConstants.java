/*
 * Holds the name of RLMJson's jsonName field as a text constant.
 */
package com.galradex.android.models.realm;

public class RLMConstants {
    public static final String RLM_JSON_NAME = "jsonName";
}
