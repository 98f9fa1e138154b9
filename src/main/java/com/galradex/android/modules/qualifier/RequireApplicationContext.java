/*
 * Runtime-retained javax.inject qualifier that separates same-typed bindings at their injection
 * points, alongside the activity variant.
 */
package com.galradex.android.modules.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface RequireApplicationContext {
}
