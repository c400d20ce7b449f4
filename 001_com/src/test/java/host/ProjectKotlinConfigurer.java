package host;

import java.lang.reflect.Field;
import java.util.Collection;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric's Android configuration (the host finds it as a plugin, META-INF/services), with the kotlin.* packages
 * loaded in the sandbox: the project keeps classes of its own there (kotlin.jvm.internal.s_2, ...) that use Android's
 * classes, which only the sandbox's instrumented ones can run. Robolectric keeps "kotlin." among the packages it
 * leaves to the system class loader and offers no setting that takes a package off that list.
 */
public class ProjectKotlinConfigurer extends AndroidConfigurer {
    public ProjectKotlinConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        try {
            Field packages = InstrumentationConfiguration.Builder.class.getDeclaredField("packagesToNotAcquire");
            packages.setAccessible(true);
            ((Collection<?>) packages.get(builder)).remove("kotlin.");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
