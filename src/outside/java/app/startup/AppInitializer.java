/*
 * Runs startup Initializer classes named in a metadata Bundle, creating each one once and caching
 * what it returns. getInstance shares one AppInitializer, and discoverInitializers collects
 * classes from the bundle and hands each to initialize. initialize first initializes each listed
 * dependency depth-first and then calls create with the application context. The initialized map
 * is shared, so a class reached through several paths is created only once.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.lifecycle.Z_2;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
	public static volatile AppInitializer instance;
	public static final Object lock = new Object();
	public final Context appContext;
	public final HashSet discovered;
	public final HashMap initialized;
	
	public AppInitializer(Context context) {
		appContext = context.getApplicationContext();
		discovered = new HashSet();
		initialized = new HashMap();
	}
	
	/**
	 * Uses double-checked locking on the volatile field, so only the first caller's context is
	 * kept and later contexts are ignored.
	 */
	public static AppInitializer getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AppInitializer(context);
				}
			}
		}
		return instance;
	}
	
	public final void discoverInitializers(Bundle bundle) {
		String string = appContext.getString(2131951700);
		// A null bundle does nothing, and a matching key whose class cannot be loaded aborts the
		// whole loop with a StartupException.
		if (bundle != null) {
			try {
				HashSet initializing = new HashSet();
				Iterator<String> iterator = bundle.keySet().iterator();
				// Every metadata key whose value equals the marker string names an Initializer class
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (string.equals(bundle.getString(key, null))) {
						Class component = Class.forName(key);
						if (Initializer.class.isAssignableFrom(component)) {
							discovered.add(component);
						}
					}
				}
				// Every class in discovered is initialized, including those added by earlier
				// calls; classes already in the map are only looked up.
				for (Class clazz : (HashSet<Class>) discovered) {
					initialize(clazz, initializing);
				}
			} catch (ClassNotFoundException e) {
				throw new StartupException(e);
			}
		}
	}
	
	public final Object initialize(Class clazz, HashSet set) {
		boolean tracing = Z_2.c0();
		Object o;
		try {
			if (tracing) {
				Trace.beginSection(clazz.getSimpleName());
			}
			// A class still in the in-progress set is being initialized further up the call chain.
			// For A needing B needing A, the inner call for A throws here, and each enclosing
			// initialize wraps the error in a StartupException.
			if (set.contains(clazz)) {
				throw new IllegalStateException("Cannot initialize " + clazz.getName() + ". Cycle detected.");
			}
			HashMap hashMap = initialized;
			if (!hashMap.containsKey(clazz)) {
				set.add(clazz);
				try {
					Initializer initializer = (Initializer) clazz.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
					List l = initializer.dependencies();
					if (!l.isEmpty()) {
						Iterator it = l.iterator();
						while (it.hasNext()) {
							Class dependency = (Class) it.next();
							if (!hashMap.containsKey(dependency)) {
								initialize(dependency, set);
							}
						}
					}
					o = initializer.create(appContext);
					set.remove(clazz);
					hashMap.put(clazz, o);
				} catch (Throwable th) {
					throw new StartupException(th);
				}
			} else {
				o = hashMap.get(clazz);
			}
		} catch (Throwable th) {
			Trace.endSection();
			throw th;
		}
		Trace.endSection();
		return o;
	}
}
