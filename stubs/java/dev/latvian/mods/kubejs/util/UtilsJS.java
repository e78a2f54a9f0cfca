// Stand-in for KubeJS's script utilities: regex values and script functions as Java interfaces.
package dev.latvian.mods.kubejs.util;

import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.rhino.BaseFunction;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class UtilsJS {
    private UtilsJS() {
    }

    /** A Pattern as is, a "/body/flags" string compiled (flags i m s u x d; g ignored), anything else null. */
    public static Pattern parseRegex(Object value) {
        if (value instanceof Pattern pattern) {
            return pattern;
        }
        // A script RegExp object is not a CharSequence, so it gives null here; KubeJS parses such
        // an object from its /body/flags text.
        if (!(value instanceof CharSequence text)) {
            return null;
        }
        String string = text.toString();
        int end = string.lastIndexOf('/');
        if (string.length() < 3 || string.charAt(0) != '/' || end < 2) {
            return null;
        }
        int flags = 0;
        for (char flag : string.substring(end + 1).toCharArray()) {
            switch (flag) {
                case 'i' -> flags |= Pattern.CASE_INSENSITIVE;
                case 'm' -> flags |= Pattern.MULTILINE;
                case 's' -> flags |= Pattern.DOTALL;
                case 'u' -> flags |= Pattern.UNICODE_CASE;
                case 'x' -> flags |= Pattern.COMMENTS;
                case 'd' -> flags |= Pattern.UNIX_LINES;
                case 'g' -> { }
                default -> {
                    return null;
                }
            }
        }
        try {
            return Pattern.compile(string.substring(1, end), flags);
        } catch (PatternSyntaxException e) {
            return null;
        }
    }

    /** The script function as an instance of the interface: its abstract method calls the function (boolean results by JS truthiness). */
    @SuppressWarnings("unchecked")
    public static <T> T makeFunctionProxy(ScriptType type, Class<T> targetClass, BaseFunction function) {
        InvocationHandler invocation = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    default -> type + " function proxy of " + targetClass.getName();
                };
            }
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            // The result comes back as the script gave it, except for booleans; KubeJS converts it
            // to the method's return type.
            Object result = function.call(args == null ? new Object[0] : args);
            if (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class) {
                return isTruthy(result);
            }
            return result;
        };
        return (T) Proxy.newProxyInstance(UtilsJS.class.getClassLoader(), new Class<?>[] {targetClass}, invocation);
    }

    private static boolean isTruthy(Object value) {
        if (value instanceof Boolean bool) {
            return bool;
        }
        if (value instanceof Number number) {
            double d = number.doubleValue();
            return d != 0 && !Double.isNaN(d);
        }
        if (value instanceof CharSequence text) {
            return text.length() > 0;
        }
        return value != null;
    }
}
