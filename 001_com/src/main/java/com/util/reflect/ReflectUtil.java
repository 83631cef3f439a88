/*
 * Calls methods, constructors and fields by name. Lookups walk up the superclass chain and force
 * access, so private members of a superclass can be reached. Every overload ends in
 * invokeObjectMethod, newInstance(Class, Class[], Object[]) or getField(Class, Object, String,
 * Object). Null type and argument arrays are treated as empty arrays.
 */
package com.util.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the channel SDKs by name. Each call gives back defaultValue where the SDK answers null;
 * what the SDK throws goes on to the caller as an InvocationTargetException.
 */
public class ReflectUtil {

    public static Class<?> RefClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Class<?>[] types, Object[] args,
            Object defaultValue) throws Exception {
        // Static calls pass a null target, which Method.invoke ignores for static methods.
        return invokeObjectMethod(clazz, null, methodName, types, args, defaultValue);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object defaultValue,
            Class<?>[] types, Object... args) throws Exception {
        return invokeObjectMethod(RefClass(className), null, methodName, types, args, defaultValue);
    }

    public static Object invokeStaticMethod(ClassLoader classLoader, String className, String methodName,
            Object defaultValue, Class<?>[] types, Object... args) throws Exception {
        // Passing true initializes the class, so its static initializers run before the call.
        return invokeObjectMethod(Class.forName(className, true, classLoader), null, methodName, types, args,
                defaultValue);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        // The parameter types come from the arguments' runtime classes, so this overload matches
        // exactly only when the declared types are those classes.
        return invokeObjectMethod(RefClass(className), null, methodName, typesOf(args), args, null);
    }

    public static Object invokeObjectMethod(String className, Object obj, String methodName, Class<?>[] types,
            Object[] args, Object defaultValue) throws Exception {
        return invokeObjectMethod(RefClass(className), obj, methodName, types, args, defaultValue);
    }

    public static Object invokeObjectMethod(Class<?> clazz, Object obj, String methodName, Class<?>[] types,
            Object[] args, Object defaultValue) throws Exception {
        Method method = findMethod(clazz, methodName, types == null ? new Class<?>[0] : types);
        Object result = method.invoke(obj, args == null ? new Object[0] : args);
        // A null result, including the result of a void method, becomes defaultValue.
        return result == null ? defaultValue : result;
    }

    public static Object newInstance(Class<?> clazz) throws Exception {
        return newInstance(clazz, new Class<?>[0], new Object[0]);
    }

    public static Object newInstance(String className, Class<?>[] types, Object[] args) throws Exception {
        return newInstance(RefClass(className), types, args);
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] types, Object[] args) throws Exception {
        // getDeclaredConstructor only looks at clazz itself, not its superclasses, and types must
        // match exactly.
        Constructor<?> constructor = clazz.getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    public static Object getField(Class<?> clazz, Object obj, String fieldName, Object defaultValue) throws Exception {
        Field field = findField(clazz, fieldName);
        Object value = field.get(obj);
        // A primitive field is returned boxed and is never null, so defaultValue only matters for
        // reference fields.
        return value == null ? defaultValue : value;
    }

    /**
     * Reads fieldName of obj, or, when obj is null and the field is not static, of a new instance
     * of className made with the given constructor.
     */
    public static Object getField(Object obj, String className, Class<?>[] types, Object[] args, String fieldName,
            boolean isStatic, Object defaultValue) throws Exception {
        Class<?> clazz = RefClass(className);
        // For a static field, obj can stay null, because Field.get ignores the target.
        if (obj == null && !isStatic) {
            obj = newInstance(clazz, types, args);
        }
        return getField(clazz, obj, fieldName, defaultValue);
    }

    /**
     * The first declared match found from clazz upward wins, so an override in a subclass hides
     * its superclass version.
     */
    private static Method findMethod(Class<?> clazz, String methodName, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        // Runs only when no class in the chain declares the method. getMethod also searches public
        // methods of interfaces, and it throws NoSuchMethodException if there is still no match.
        return clazz.getMethod(methodName, types);
    }

    private static Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    /**
     * Every arg must be non-null, or getClass throws. For example, {"a", 5} gives {String.class,
     * Integer.class}, which does not match a method parameter declared as int.
     */
    private static Class<?>[] typesOf(Object[] args) {
        Class<?>[] types = new Class<?>[args == null ? 0 : args.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = args[i].getClass();
        }
        return types;
    }
}
