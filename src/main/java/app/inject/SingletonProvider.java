package app.inject;

import javax.inject.Provider;

/**
 * Guards another provider such that when invoked multiple times, the same instance is returned.
 */
public final class SingletonProvider<T> implements Provider<T> {
    /**
     * Sentinel object which indicates that no value has been obtained from the delegate yet.
     */
    private static final Object UNINITIALIZED = new Object();

    /**
     * Lock free volatile read of the value.
     *
     * <p>If {@code value} is {@link #UNINITIALIZED UNINITIALIZED} then this value must be read
     * while in the lock to ensure that another thread isn't initializing the value. If any other
     * value is present then the object has been initialized and a lock free read is safe.
     */
    private volatile Object value = UNINITIALIZED;

    /**
     * Delegate {@link Provider provider} to be called to get the target. This value is cleared
     * once the value has been obtained.
     *
     * <p>This field is {@code volatile} because it is set while holding the lock but occasionally
     * read without holding the lock.
     */
    private volatile Provider<T> delegate;

    /**
     * Private, so instances come only from of(), which never wraps an existing SingletonProvider.
     */
    private SingletonProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the same instance for multiple invocations of {@link Provider#get()} on the returned
     * provider.
     *
     * @param provider object to be scoped for multiple calls
     * @return scoped provider which delegates to source provider only once for multiple calls to
     *         {@link #get()}
     */
    public static <T> Provider<T> of(Provider<T> provider) {
        // A null provider fails here rather than on the first get().
        Preconditions.checkNotNull(provider);

        // Optimization, we don't need to double wrap additional singletons.
        if (provider instanceof SingletonProvider) {
            return provider;
        }

        return new SingletonProvider<>(provider);
    }

    @SuppressWarnings("unchecked")  // cast only happens when result comes from the delegate
    @Override
    public T get() {
        // A 2-step check for the current value:
        // - If the value is present, lock-free and safely (due to volatile field) return.
        // - If not present, do the initialization inside the lock and return.
        Object result = value;
        if (result == UNINITIALIZED) {
            // The lock is reentrant, so a delegate that calls get() on the same thread enters this
            // block again and calls the delegate a second time.
            synchronized (this) {
                // Check in the lock in case we lost the race to initialize the value.
                result = value;
                if (result == UNINITIALIZED) {
                    // If the delegate throws, value stays UNINITIALIZED and the delegate is kept,
                    // so the next get() tries again.
                    result = delegate.get();

                    // A recursive call made by the delegate may already have stored a
                    // different value; that is treated as an error.
                    Object reInitializedValue = value;
                    if (reInitializedValue != UNINITIALIZED
                            && reInitializedValue != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively "
                                + "returning different results: "
                                + reInitializedValue + " & " + result);
                    }

                    // Both writes happen under the lock. A thread that saw UNINITIALIZED rereads
                    // value inside the lock, so it never calls the cleared delegate.
                    value = result;
                    // Clear out the provider to aid GC and de-reference caller object graph.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
