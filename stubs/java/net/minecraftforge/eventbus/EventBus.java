// Stand-in for Forge's event bus implementation (eventbus).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.IEventBusInvokeDispatcher;
import net.minecraftforge.eventbus.api.IEventListener;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private static final Comparator<Listener> ORDER = Comparator.comparingInt(l -> l.priority.ordinal());

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Object> targets = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalStateException("Could not resolve the event type of listener " + consumer.getClass().getName()
                    + "; use addListener(priority, receiveCancelled, eventType, consumer)");
        }
        @SuppressWarnings("unchecked")
        Class<T> eventType = (Class<T>) type;
        addListener(priority, false, eventType, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(consumer, eventType, priority, receiveCancelled, consumer.getClass().getName(),
                event -> consumer.accept(eventType.cast(event))));
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        for (Method method : cls.getMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take exactly one Event parameter");
            }
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            String name = method.getDeclaringClass().getName() + "." + method.getName() + "(" + params[0].getSimpleName() + ")";
            found.add(new Listener(target, params[0], sub.priority(), sub.receiveCanceled(), name, event -> invokeMethod(method, receiver, event)));
        }
        synchronized (this) {
            if (!isRegistered(target)) {
                targets.add(target);
                listeners.addAll(found);
            }
        }
    }

    @Override
    public synchronized void unregister(Object object) {
        listeners.removeIf(l -> l.owner == object);
        targets.removeIf(t -> t == object);
    }

    @Override
    public boolean post(Event event) {
        return dispatch(event, null);
    }

    @Override
    public boolean post(Event event, IEventBusInvokeDispatcher wrapper) {
        return dispatch(event, wrapper);
    }

    public List<IEventListener> getListeners(Class<? extends Event> eventType) {
        List<IEventListener> result = new ArrayList<>();
        for (Listener l : snapshot()) {
            if (l.eventType.isAssignableFrom(eventType)) {
                result.add(l);
            }
        }
        return result;
    }

    public synchronized boolean isRegistered(Object target) {
        return targets.stream().anyMatch(t -> t == target) || listeners.stream().anyMatch(l -> l.owner == target);
    }

    // Host and tests: the objects and classes passed to register that are still registered.
    public synchronized List<Object> getRegisteredTargets() {
        return new ArrayList<>(targets);
    }

    private boolean dispatch(Event event, IEventBusInvokeDispatcher dispatcher) {
        for (Listener l : snapshot()) {
            if (!l.eventType.isInstance(event) || (event.isCanceled() && !l.receiveCanceled)) {
                continue;
            }
            if (dispatcher == null) {
                // A listener's exception ends the post and reaches the caller directly; Forge's
                // bus first passes it to its exception handler, which logs it by default, then
                // rethrows it.
                l.invoke(event);
            } else {
                dispatcher.invoke(l, event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private synchronized void add(Listener listener) {
        listeners.add(listener);
    }

    // Copy of the listeners in dispatch order: by priority, then registration order (stable sort).
    private synchronized List<Listener> snapshot() {
        List<Listener> copy = new ArrayList<>(listeners);
        copy.sort(ORDER);
        return copy;
    }

    private static void invokeMethod(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot call listener " + method, e);
        }
    }

    private static final class Listener implements IEventListener {
        final Object owner;
        final Class<?> eventType;
        final EventPriority priority;
        final boolean receiveCanceled;
        final String name;
        final Consumer<Event> body;

        Listener(Object owner, Class<?> eventType, EventPriority priority, boolean receiveCanceled, String name, Consumer<Event> body) {
            this.owner = owner;
            this.eventType = eventType;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.name = name;
            this.body = body;
        }

        @Override
        public void invoke(Event event) {
            body.accept(event);
        }

        @Override
        public String listenerName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
