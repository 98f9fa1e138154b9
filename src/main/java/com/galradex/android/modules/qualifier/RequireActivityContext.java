/*
 * Runtime-retained javax.inject qualifier that lets injection points and bindings of the same type
 * be told apart.
 */
package com.galradex.android.modules.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface RequireActivityContext {
}
