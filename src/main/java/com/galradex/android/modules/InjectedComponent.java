/*
 * Declares an empty interface with no methods, so implementing it adds no obligations.
 */
package com.galradex.android.modules;

public interface InjectedComponent {
}
