/*
 * Lists the kinds of metric events, from connection outcomes and conversation or screen openings
 * to user registration, user updates and local rate limiting.
 */
package io.intercom.android.sdk.metrics;

public enum MetricType {
    NEXUS_CONNECTION_SUCCESS,
    NEXUS_CONNECTION_FAILURE,
    CONVERSATION_RECEIVED,
    CONVERSATION_PREVIEW_SHOWN,
    OPENED_COMPOSER,
    OPENED_CONVERSATION_LIST,
    OPENED_PUSH_MESSAGE,
    RESET,
    REGISTER_IDENTIFIED,
    REGISTER_UNIDENTIFIED,
    UPDATE_USER,
    UPDATE_USER_DUP,
    LOCAL_RATE_LIMITED
}
