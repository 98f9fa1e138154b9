/*
 * Lets the Dagger object graph create and fill an ExploreDealsFragment. attach looks up one
 * binding for each injected field, plus the members binding of BaseFragment. getDependencies
 * reports all of these as member-injection dependencies. injectMembers copies each binding's value
 * into its matching field and then passes the object to the supertype binding. attach has to run
 * before get or injectMembers, because the binding fields stay null until it does.
 */
package com.galradex.android.ui.fragments;

import android.content.Context;

import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.mangers.PriceDropsManager;
import com.galradex.android.ui.fragments.base.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ExploreDealsFragment$$InjectAdapter extends Binding<ExploreDealsFragment>
		implements MembersInjector<ExploreDealsFragment>, Provider<ExploreDealsFragment> {
	/**
	 * One binding for each injected field of the fragment, and each stays null until attach runs.
	 */
	private Binding<AuthorizationManager> authorizationManager;
	private Binding<CategoriesManager> categoriesManager;
	private Binding<AppConfigManager> appConfigManager;
	private Binding<Context> context;
	private Binding<PriceDropsManager> priceDropsManager;
	/**
	 * Members binding for BaseFragment, so the fields declared there are filled by that class's
	 * own binding.
	 */
	private Binding<BaseFragment> supertype;

	public ExploreDealsFragment$$InjectAdapter() {
		// The first key is used when the fragment is asked for as a value, and the members/ key is
		// used when only its fields are injected; NOT_SINGLETON makes get build a new fragment on
		// every call.
		super("com.galradex.android.ui.fragments.ExploreDealsFragment", "members/com.galradex.android.ui.fragments.ExploreDealsFragment", NOT_SINGLETON, ExploreDealsFragment.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		authorizationManager = (Binding<AuthorizationManager>) linker.requestBinding("com.galradex.android.mangers.AuthorizationManager", ExploreDealsFragment.class, getClass().getClassLoader());
		categoriesManager = (Binding<CategoriesManager>) linker.requestBinding("com.galradex.android.mangers.CategoriesManager", ExploreDealsFragment.class, getClass().getClassLoader());
		appConfigManager = (Binding<AppConfigManager>) linker.requestBinding("com.galradex.android.mangers.AppConfigManager", ExploreDealsFragment.class, getClass().getClassLoader());
		context = (Binding<Context>) linker.requestBinding("android.content.Context", ExploreDealsFragment.class, getClass().getClassLoader());
		priceDropsManager = (Binding<PriceDropsManager>) linker.requestBinding("com.galradex.android.mangers.PriceDropsManager", ExploreDealsFragment.class, getClass().getClassLoader());
		// Unlike the other bindings, this one is requested under the members/ key, so it injects
		// BaseFragment's fields rather than providing an instance.
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.galradex.android.ui.fragments.base.BaseFragment", ExploreDealsFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to collect dependencies of member-injected
	 * values.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
	                            Set<Binding<?>> injectMembersBindings) {
		// Every dependency goes into the members set and none into getBindings, because the
		// fragment is built with its no-argument constructor.
		injectMembersBindings.add(authorizationManager);
		injectMembersBindings.add(categoriesManager);
		injectMembersBindings.add(appConfigManager);
		injectMembersBindings.add(context);
		injectMembersBindings.add(priceDropsManager);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Used internally to retrieve and return an instance of the
	 * generated object graph typed fragment.
	 */
	@Override
	public ExploreDealsFragment get() {
		// The instance has no dependencies until injectMembers runs on the next line.
		ExploreDealsFragment result = new ExploreDealsFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Used internally to inject dependencies into member fields
	 * of the generated object graph typed fragment.
	 */
	@Override
	public void injectMembers(ExploreDealsFragment object) {
		object.authorizationManager = authorizationManager.get();
		object.categoriesManager = categoriesManager.get();
		object.appConfigManager = appConfigManager.get();
		object.context = context.get();
		object.priceDropsManager = priceDropsManager.get();
		// Runs after this class's own fields are set, so BaseFragment's fields are filled on the
		// same object.
		supertype.injectMembers(object);
	}

}
