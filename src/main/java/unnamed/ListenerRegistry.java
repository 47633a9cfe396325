package unnamed;

public interface ListenerRegistry {
    /**
     * Adds a listener.
     *
     * @param listener listener to add
     */
    void addListener(RegistryListener listener);

    /**
     * Removes a listener previously added with addListener.
     */
    void removeListener(RegistryListener listener);
}
