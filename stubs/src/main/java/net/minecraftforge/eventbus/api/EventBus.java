// Stand-in for Forge's event bus implementation: @SubscribeEvent methods and lambdas, super-type and generic filtering, priorities, cancellation.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    /** filter: the listener's type argument for a generic event, or null when it hears every one. */
    private record Listener(Class<?> type, Type filter, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Class<?>, List<Listener>> byEventClass = new HashMap<>();

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target))
            return;
        boolean statics = target instanceof Class<?>;
        Class<?> start = statics ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = start; c != null && c != Object.class; c = statics ? null : c.getSuperclass()) {
            // Forge's bus only takes public methods; this stub reads every declared method and
            // makes it accessible, so a private or package-private @SubscribeEvent method is
            // called here but not under Forge.
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics)
                    continue;
                if (!seen.add(m.getName() + java.util.Arrays.toString(m.getParameterTypes())))
                    continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event");
                m.setAccessible(true);
                SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
                Object receiver = statics ? null : target;
                add(new Listener(m.getParameterTypes()[0], filterOf(m.getGenericParameterTypes()[0]), ann.priority(),
                        ann.receiveCanceled(), event -> invoke(m, receiver, event)));
            }
        }
    }

    @Override
    public synchronized <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        add(new Listener(eventType, null, EventPriority.NORMAL, false, event -> listener.accept(eventType.cast(event))));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        byEventClass.clear();
    }

    private static Type filterOf(Type parameter) {
        if (!(parameter instanceof ParameterizedType p) || !GenericEvent.class.isAssignableFrom((Class<?>) p.getRawType()))
            return null;
        Type arg = p.getActualTypeArguments()[0];
        if (arg instanceof WildcardType)
            return null;
        return arg instanceof ParameterizedType pa ? pa.getRawType() : arg;
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r)
                throw r;
            if (cause instanceof Error err)
                throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized List<Listener> listenersFor(Class<?> eventClass) {
        return byEventClass.computeIfAbsent(eventClass, c -> {
            List<Listener> out = new ArrayList<>();
            for (Listener l : listeners)
                if (l.type().isAssignableFrom(c))
                    out.add(l);
            out.sort(Comparator.comparing(Listener::priority)); // stable: registration order within a priority
            return List.copyOf(out);
        });
    }

    @Override
    public boolean post(Event event) {
        Type generic = event instanceof GenericEvent<?> g ? g.getGenericType() : null;
        for (Listener l : listenersFor(event.getClass())) {
            if (l.filter() != null && !l.filter().equals(generic))
                continue;
            if (event.isCanceled() && !l.receiveCanceled())
                continue;
            l.call().accept(event);
        }
        return event.isCanceled();
    }
}
