// Stand-in for the Project Kaiser per-thread Api stack.
package com.beldevex.utils;

import java.util.ArrayDeque;
import java.util.Deque;

public class ApiStack {
    private static final ThreadLocal<Deque<Api>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    public static void pushApi(Api api) {
        STACK.get().push(api);
    }

    public static Api popApi() {
        return STACK.get().pop();
    }
}
