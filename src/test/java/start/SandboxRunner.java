package start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, but it also loads the app's own com.sun.studios classes (the planner's events) into the
 * sandbox: Robolectric leaves every com.sun.* class to the JVM's loader, where they can't link against Android.
 */
public class SandboxRunner extends RobolectricTestRunner {
    public SandboxRunner(Class<?> test) throws InitializationError {
        super(test);
    }

    static class Config extends InstrumentationConfiguration {
        Config(Builder b) {
            // Copies every list of the builder, which was filled from Robolectric's own
            // configuration.
            super(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
                    b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex);
        }

        @Override
        public boolean shouldAcquire(String name) {
            // Acquired classes are loaded by the sandbox's loader instead of the JVM's.
            return name.startsWith("com.sun.studios.") || super.shouldAcquire(name);
        }

        @Override
        public boolean equals(Object o) {
            // A Config never equals a plain configuration with the same lists. Robolectric looks
            // sandboxes up by configuration, so a sandbox built without the com.sun.studios rule
            // is not reused.
            return o instanceof Config && super.equals(o);
        }

        @Override
        public int hashCode() {
            // The complement keeps the hash apart from that of the base configuration.
            return ~super.hashCode();
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new Config(new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)));
    }
}
