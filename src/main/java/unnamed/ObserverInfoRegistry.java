/*
 * Decides for each LifecycleObserver class how its callbacks are dispatched: kind 1 by reflection,
 * or kind 2 through generated adapter constructors. First it looks for an adapter class named
 * after the observer. Failing that, it checks for methods annotated with OnLifecycleEvent through
 * ClassesInfoCache. Failing that, it combines the constructor lists of the class's lifecycle
 * supertypes. Results are cached per class in callbackCache, and the constructor lists for kind 2
 * classes go in infoCache, where invokeConstructor can use them to build adapters.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.GeneratedAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class ObserverInfoRegistry {
    /**
     * Maps an observer class to its Integer kind; every path of getCallbackKind stores an entry
     * before returning.
     */
    public static final HashMap callbackCache = new HashMap();
    /**
     * Maps a kind 2 class to the collection of adapter constructors that serve it.
     */
    public static final HashMap infoCache = new HashMap();

    /**
     * The constructor must take the observer as its only argument. Reflective failures are
     * rethrown unchecked, wrapped in RuntimeException.
     */
    public static GeneratedAdapter invokeConstructor(Constructor constructor, LifecycleObserver observer) {
        try {
            Object adapter = constructor.newInstance(observer);
            Intrinsics.checkNotNull(adapter);
            return (GeneratedAdapter) adapter;
        } catch (IllegalAccessException illegalAccessException) {
            throw new RuntimeException(illegalAccessException);
        } catch (InstantiationException instantiationException) {
            throw new RuntimeException(instantiationException);
        } catch (InvocationTargetException invocationTargetException) {
            throw new RuntimeException(invocationTargetException);
        }
    }

    // 1 = reflective callbacks, 2 = generated adapters
    public static int getCallbackKind(Class lifecycleObserverClass) {
        // Kind 1 is the default result, including for classes without a canonical name such as
        // anonymous and local classes.
        int kind = 1;
        Integer cached = (Integer) callbackCache.get(lifecycleObserverClass);
        if (cached != null) {
            return cached;
        }

        if (lifecycleObserverClass.getCanonicalName() != null) {
            List constructorList = null;
            Constructor constructor;

            try {
                Package package2 = lifecycleObserverClass.getPackage();
                String canonicalName = lifecycleObserverClass.getCanonicalName();

                // A class in the default package gets an empty package name, so no prefix is
                // stripped and none is added back.
                String packageName = package2 != null ? package2.getName() : "";
                Intrinsics.checkNotNull(packageName);

                if (packageName.length() != 0) {
                    Intrinsics.checkNotNull(canonicalName);

                    // The package and its dot are dropped. For example, com.ex.Outer.Inner in
                    // package com.ex becomes Outer.Inner.
                    canonicalName = canonicalName.substring(packageName.length() + 1);
                    Intrinsics.checkNotNullExpressionValue(canonicalName, "substring(...)");
                }

                Intrinsics.checkNotNull(canonicalName);
                String adapterName = Strings2.replace(canonicalName, ".", "_").concat("_LifecycleAdapter");

                // The adapter class is looked up in the observer's own package under the derived
                // name ending in _LifecycleAdapter.
                Class adapterClass = Class.forName(packageName.length() != 0 ? packageName + "." + adapterName : adapterName);
                // A missing adapter class falls back to the checks below, but an adapter class
                // without a constructor taking exactly this observer type fails hard.
                constructor = adapterClass.getDeclaredConstructor(lifecycleObserverClass);

                // Access is granted here so invokeConstructor can call a non-public constructor.
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
            } catch (ClassNotFoundException e) {
                constructor = null;
            } catch (NoSuchMethodException noSuchMethod) {
                throw new RuntimeException(noSuchMethod);
            }

            if (constructor == null) {
                ClassesInfoCache classesInfoCache = ClassesInfoCache.instance;
                HashMap hasLifecycleMethods = classesInfoCache.hasLifecycleMethods;
                // ClassesInfoCache remembers per class whether it declares annotated lifecycle
                // methods, so the scan below runs once per class.
                Boolean known = (Boolean) hasLifecycleMethods.get(lifecycleObserverClass);

                boolean declaredMethod;
                if (known == null) {
                    Method[] declaredMethods;
                    try {
                        declaredMethods = lifecycleObserverClass.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        // Methods that reference classes missing at runtime make
                        // getDeclaredMethods fail, and that failure is reported as
                        // IllegalArgumentException.
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }

                    int size = declaredMethods.length;
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            hasLifecycleMethods.put(lifecycleObserverClass, Boolean.FALSE);
                            declaredMethod = false;
                            break;
                        }
                        // The first annotated method ends the scan, and createInfo receives every
                        // declared method. If no method is annotated, FALSE is cached.
                        if ((OnLifecycleEvent) declaredMethods[i].getAnnotation(OnLifecycleEvent.class) != null) {
                            classesInfoCache.createInfo(lifecycleObserverClass, declaredMethods);
                            declaredMethod = true;
                            break;
                        }
                        i++;
                    }
                } else {
                    declaredMethod = known;
                }

                // A class with annotated methods of its own keeps kind 1; only a class without
                // them is resolved through its supertypes.
                if (!declaredMethod) {
                    Class superclass = lifecycleObserverClass.getSuperclass();

                    if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                        Intrinsics.checkNotNull(superclass);

                        // If any lifecycle supertype resolves to kind 1, the whole class becomes
                        // kind 1. The recursive call also caches the supertype, which is why its
                        // infoCache entry can be read next.
                        if (getCallbackKind(superclass) == 1) {
                            callbackCache.put(lifecycleObserverClass, kind);
                            return kind;
                        }

                        Object superInfo = infoCache.get(superclass);
                        Intrinsics.checkNotNull(superInfo);
                        // The superclass list is copied so that adding interface constructors does
                        // not change the superclass's cached entry.
                        constructorList = new ArrayList((Collection) superInfo);
                    }

                    SequenceIterator sequenceIterator = DialogHelper.iteratorOf(lifecycleObserverClass.getInterfaces());

                    while (sequenceIterator.hasNext()) {
                        Class superInterface = (Class) sequenceIterator.next();

                        if (!(superInterface != null && LifecycleObserver.class.isAssignableFrom(superInterface))) {
                            continue;
                        }

                        Intrinsics.checkNotNull(superInterface);

                        if (getCallbackKind(superInterface) == 1) {
                            callbackCache.put(lifecycleObserverClass, kind);
                            return kind;
                        }

                        if (constructorList == null) {
                            constructorList = new ArrayList<>();
                        }

                        Object interfaceInfo = infoCache.get(superInterface);
                        Intrinsics.checkNotNull(interfaceInfo);
                        // The constructors are ordered superclass first, then each lifecycle
                        // interface in getInterfaces order.
                        constructorList.addAll((Collection) interfaceInfo);
                    }

                    // With no lifecycle supertypes the list stays null and the kind stays 1.
                    if (constructorList != null) {
                        infoCache.put(lifecycleObserverClass, constructorList);
                        kind = 2;
                    }
                }
            } else {
                // A found adapter constructor becomes the class's entry, through CollectKt.wrap.
                infoCache.put(lifecycleObserverClass, CollectKt.wrap(constructor));
                kind = 2;
            }
        }

        // Stores the result so later calls for this class return from the cache at the top.
        callbackCache.put(lifecycleObserverClass, kind);
        return kind;
    }
}
