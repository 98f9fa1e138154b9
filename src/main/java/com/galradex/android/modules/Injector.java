package com.galradex.android.modules;

import dagger.ObjectGraph;

/**
 * Strategy interface for injecting objects into an object graph.
 */
public interface Injector {

    /**
     * Perform injection on an object.
     */
    void inject(Object target, ObjectGraph componentGraph);
}
