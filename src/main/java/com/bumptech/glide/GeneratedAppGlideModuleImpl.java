/*
 * Gives Glide the app's module settings: no module classes are excluded, and the factory builds
 * each request manager through the GlideRequestManager constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import app.report.GlideRequestManager;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The app's generated Glide module, which Glide loads by this name: its factory makes the app's
 * request managers (GlideRequestManager), so Glide.with hands those out.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * The context is not used; the module keeps no state.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module class is skipped.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequestManager::new;
    }
}
