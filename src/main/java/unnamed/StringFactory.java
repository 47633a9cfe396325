/*
 * Supplies the String from StringModule.provideValue, rejecting null with the given message,
 * through one shared factory.
 */
package unnamed;

public final class StringFactory implements InstanceFactory<String>
{
    public static String provideString() {
        return NullChecks.requireProvided(StringModule.provideValue(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    public static StringFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String get() {
        return provideString();
    }
    
    /**
     * The holder defers building INSTANCE until create first touches it, and class initialisation
     * makes that setup happen once.
     */
    private static final class InstanceHolder
    {
        private static final StringFactory INSTANCE;
        static {
            INSTANCE = new StringFactory();
        }
    }
}
