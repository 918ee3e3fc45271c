package com.kika.modulesystem;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The module registry: a module registers its service class under a name ("kika_sound",
 * "kika_font", "kika_theme"); getSystemService creates the one instance on first use through the
 * class's no-argument constructor.
 */
public final class SystemContext {

    private static final SystemContext INSTANCE = new SystemContext();

    private final Map<String, Class<?>> serviceClasses = new HashMap<>();
    private final Map<String, Object> services = new HashMap<>();
    private Context context;

    private SystemContext() {
    }

    public static SystemContext getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }


    public synchronized void registeService(String name, Class<?> serviceClass) {
        serviceClasses.put(name, serviceClass);
        services.remove(name);
    }

    public synchronized boolean containsService(String name) {
        return serviceClasses.containsKey(name);
    }

    /** The service registered under name, or null when no module registered one. */
    public synchronized Object getSystemService(String name) {
        Object service = services.get(name);
        if (service == null) {
            Class<?> serviceClass = serviceClasses.get(name);
            if (serviceClass == null) {
                return null;
            }
            try {
                service = serviceClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create service " + name, e);
            }
            services.put(name, service);
        }
        return service;
    }
}
