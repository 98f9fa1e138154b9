/*
 * Adapts RequestQueueModule to Dagger's runtime. getBindings registers one singleton library
 * binding for Volley's RequestQueue. Its attach step resolves the Context binding, and its get
 * passes that Context to providesRequestQueueHandler. The module declares no injects, static
 * injections or includes.
 */
package com.galradex.android.modules;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class RequestQueueModule$$ModuleAdapter extends ModuleAdapter<RequestQueueModule> {
  private static final String[] INJECTS = {
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public RequestQueueModule$$ModuleAdapter() {
    // complete is false because Context is not bound in this module and must come from another
    // module in the graph.
    super(RequestQueueModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public RequestQueueModule newModule() {
    return new RequestQueueModule();
  }

  @Override public void getBindings(BindingsGroup map, RequestQueueModule module) {
    map.contributeProvidesBinding("com.android.volley.RequestQueue", new ProvidesRequestQueueHandlerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<RequestQueue>} which implements
   * {@link javax.inject.Provider}, delegating to
   * {@link RequestQueueModule#providesRequestQueueHandler}
   */
  public static final class ProvidesRequestQueueHandlerProvidesAdapter extends ProvidesBinding<RequestQueue>
      implements Provider<RequestQueue> {
    private final RequestQueueModule module;
    private Binding<Context> appContext;

    public ProvidesRequestQueueHandlerProvidesAdapter(RequestQueueModule module) {
      super("com.android.volley.RequestQueue", true, "com.galradex.android.modules.RequestQueueModule", "providesRequestQueueHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Runs before get; until then appContext is null and get would fail.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", RequestQueueModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares the dependency on Context so graph validation checks that some module binds it.
      getBindings.add(appContext);
    }

    @Override public RequestQueue get() {
      // Each call builds and starts a new queue; the singleton flag passed to super is what limits
      // this to one call per graph.
      return module.providesRequestQueueHandler(appContext.get());
    }
  }
}
