// Stand-in for the Project Kaiser interface registry.
package com.beldevex.utils;

import java.util.HashMap;
import java.util.Map;

public class Api {
    private final Map<Class<?>, Object> implementors = new HashMap<Class<?>, Object>();

    public <T> void setIntfImplementor(Class<T> intf, T impl) {
        implementors.put(intf, impl);
    }

    public <T> T getIntfImplementor(Class<T> intf) {
        return intf.cast(implementors.get(intf));
    }
}
