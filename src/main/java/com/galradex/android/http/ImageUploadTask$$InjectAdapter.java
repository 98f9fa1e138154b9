package com.galradex.android.http;

import android.content.Context;

import com.galradex.android.mangers.AuthorizationManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representation which is a combination of Field/Constructor binding.
 * This means the object graph will handle the construction of your type and the
 * subsequent injection of any members
 */
public final class ImageUploadTask$$InjectAdapter extends Binding<ImageUploadTask> implements MembersInjector<ImageUploadTask>, Provider<ImageUploadTask> {
		/**
		 * Dagger binding for ImageUploadTask that builds an instance and sets its context and
		 * authorizationManager fields.
		 */
		private Binding<Context> contextBinding;
        private Binding<AuthorizationManager> authorizationManagerBinding;

		public ImageUploadTask$$InjectAdapter() {
			// The keys name the provider and the members binding; false marks the binding as not a
			// singleton.
			super(
				"com.galradex.android.http.ImageUploadTask",
				"members/com.galradex.android.http.ImageUploadTask",
				false,
				com.galradex.android.http.ImageUploadTask.class);
		}

        @SuppressWarnings("unchecked")
		public void attach(Linker linker) {
			// Both bindings must be attached here before get or injectMembers runs, because those
			// read them without a null check.
			contextBinding = (Binding<Context>)
				linker.requestBinding("android.content.Context",
				ImageUploadTask.class,
				getClass().getClassLoader());
            authorizationManagerBinding = (Binding<AuthorizationManager>)
                    linker.requestBinding("com.galradex.android.mangers.AuthorizationManager",
                            ImageUploadTask.class,
                            getClass().getClassLoader());
		} // attach


		/**
		 * Adds the bindings needed for member injection.
		 */
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// Only member bindings are listed, since the constructor needs no injected arguments.
			injectMembersBindings.add(contextBinding);
            injectMembersBindings.add(authorizationManagerBinding);
		} // getDependencies


		public ImageUploadTask get() {
			// The constructor injects through the app as well, so the fields are set a second time
			// by the call below.
			ImageUploadTask result =  new ImageUploadTask();
			injectMembers(result);
			return result;
		} // get
 

		/**
		 * Injects any member/fields dependencies.
		 */
		public void injectMembers(ImageUploadTask object) {
			object.context = contextBinding.get();
            object.authorizationManager = authorizationManagerBinding.get();
		} // injectMembers
 
} // ImageUploadTask$$InjectAdapter
