/*
 * Lets Dagger build AuthorizationModule itself and exposes its AuthorizationManager binding, which
 * depends on the Context binding from AndroidModule. The linker first calls attach to resolve that
 * dependency, then get passes the resolved Context into providesAuthorizationModule.
 */
package com.galradex.android.modules;

import android.content.Context;

import com.galradex.android.mangers.AuthorizationManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class AuthorizationModule$$ModuleAdapter extends ModuleAdapter<AuthorizationModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AuthorizationModule$$ModuleAdapter() {
    super(AuthorizationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * AuthorizationModule has a no-argument constructor, so the graph can create it without the
   * caller passing an instance.
   */
  @Override public AuthorizationModule newModule() {
    return new AuthorizationModule();
  }

  @Override public void getBindings(BindingsGroup map, AuthorizationModule module) {
    map.contributeProvidesBinding("com.galradex.android.mangers.AuthorizationManager", new ProvidesAuthorizationModuleProvidesAdapter(module));
  }

  public static final class ProvidesAuthorizationModuleProvidesAdapter extends ProvidesBinding<AuthorizationManager>
      implements Provider<AuthorizationManager> {
    private final AuthorizationModule module;
    private Binding<Context> contextBinding;

    public ProvidesAuthorizationModuleProvidesAdapter(AuthorizationModule module) {
      super("com.galradex.android.mangers.AuthorizationManager", true, "com.galradex.android.modules.AuthorizationModule", "providesAuthorizationModule");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Looks up Context by its key string; this must run before get, which would otherwise find
     * contextBinding still null.
     */
    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AuthorizationModule.class, getClass().getClassLoader());
    }

    /**
     * Reports Context as a provision dependency so the graph checks and links it ahead of this
     * binding.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    /**
     * Each call delegates to the module; the singleton flag set in the constructor makes the graph
     * reuse one manager.
     */
    @Override public AuthorizationManager get() {
      return module.providesAuthorizationModule(contextBinding.get());
    }
  }
}
