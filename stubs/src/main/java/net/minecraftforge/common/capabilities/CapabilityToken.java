// Stand-in for Forge's CapabilityToken: subclassed anonymously so that its type argument names a capability.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    String typeName() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (t instanceof ParameterizedType p)
            t = p.getRawType();
        if (!(t instanceof Class<?> c))
            throw new IllegalArgumentException("CapabilityToken needs a concrete type argument, got " + t);
        return c.getName();
    }
}
