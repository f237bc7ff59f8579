/*
 * Robolectric runner whose sandbox class loader also loads javax.microedition classes. For each
 * test method it copies Robolectric's default instrumentation configuration and overrides only
 * shouldAcquire.
 */
package org.selvano.gamedata;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

/**
 * Robolectric never loads "javax." classes into its sandbox, so the app's own MIDP layer
 * (javax.microedition.*, an Activity and views) would link against the plain android-all jar.
 * This runner has the sandbox load that package too; everything else is Robolectric's own choice.
 */
public class MidpTestRunner extends RobolectricTestRunner {
	public MidpTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The base configuration is rebuilt field by field, so every list Robolectric chose stays
		// the same. The names are Robolectric's private field names; if one is renamed, field()
		// throws IllegalStateException and the run fails.
		final InstrumentationConfiguration base = super.createClassLoaderConfig(method);
		return new InstrumentationConfiguration((Map<String, String>) field(base, "classNameTranslations"),
				(Collection<MethodRef>) field(base, "interceptedMethods"),
				(Collection<String>) field(base, "instrumentedPackages"),
				(Collection<String>) field(base, "instrumentedClasses"),
				(Collection<String>) field(base, "classesToNotAcquire"),
				(Collection<String>) field(base, "packagesToNotAcquire"),
				(Collection<String>) field(base, "classesToNotInstrument"),
				(Collection<String>) field(base, "packagesToNotInstrument"),
				(String) field(base, "classesToNotInstrumentRegex")) {
			@Override
			public boolean shouldAcquire(String name) {
				// base decides every other name, so a javax.microedition class is acquired even
				// where the base rule would refuse it.
				return name.startsWith("javax.microedition.") || base.shouldAcquire(name);
			}
		};
	}

	/**
	 * Reads one private field of the configuration through reflection and rethrows any reflective
	 * failure unchecked.
	 */
	private static Object field(InstrumentationConfiguration config, String name) {
		try {
			Field f = InstrumentationConfiguration.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(config);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
