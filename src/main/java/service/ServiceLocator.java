package service;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.EnumMap;
import java.util.Map;

import app.emoji.Lifecycle;
import app.emoji.Lifecycle2;

/**
 * Maps each {@link ServiceType} to its one service instance. A service is created on first use
 * (from the class its type names) and set up then (Lifecycle.initialize or Lifecycle2.start).
 * getHandler gives each type a worker thread of its own for background work.
 */
public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<ServiceType, Object> services = new EnumMap<>(ServiceType.class);
    private final Map<ServiceType, Handler> handlers = new EnumMap<>(ServiceType.class);

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static Object getService(ServiceType type) {
        return INSTANCE.obtain(type);
    }

    public static Object get(ServiceType type) {
        return INSTANCE.obtain(type);
    }

    public static Object getSystemService(ServiceType type) {
        return INSTANCE.obtain(type);
    }

    /** A handler on a worker thread named after the type, started on first use. */
    public synchronized Handler getHandler(ServiceType type) {
        Handler handler = handlers.get(type);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(type.name());
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(type, handler);
        }
        return handler;
    }

    private synchronized Object obtain(ServiceType type) {
        Object service = services.get(type);
        if (service == null) {
            service = create(type);
            // Stored before set-up, so a service that looks itself up while starting gets itself.
            services.put(type, service);
            if (service instanceof Lifecycle) {
                ((Lifecycle) service).initialize();
            }
            if (service instanceof Lifecycle2) {
                ((Lifecycle2) service).start();
            }
        }
        return service;
    }

    private static Object create(ServiceType type) {
        // Created by name: the services live with the keyboard and need not be built with the locator.
        try {
            return Class.forName(type.className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No service for " + type, e);
        }
    }
}
