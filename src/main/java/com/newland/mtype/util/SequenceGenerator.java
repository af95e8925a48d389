package com.newland.mtype.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out numbered IDs per tag. Each tag has its own counter starting at 1, and getId returns
 * the current value and then advances it by size, wrapping to 1 once it passes maxValue. The map
 * is locked while a counter is looked up or created, and each counter is locked during its add and
 * wrap.
 */
public final class SequenceGenerator {
    private final Map<Object,AtomicLong> counters = new HashMap<Object,AtomicLong>();
    private long maxValue;

    public SequenceGenerator(long maxValue){
        this.maxValue = maxValue;
    }

    private Long nextId(Object tag, Integer size) {
        AtomicLong ai;

        synchronized (counters) {
            ai = (AtomicLong) counters.get(tag);
            if (ai == null) {
                ai = new AtomicLong(1);
                counters.put(tag, ai);
            }
        }

        synchronized (ai) {
            // With maxValue 3 and size 1 the IDs run 1, 2, 3, 1: returning 3 leaves the counter at
            // 4, which is reset.
            Long value = Long.valueOf(ai.getAndAdd(size.intValue()));
            // wrap around once the counter passes the maximum
            if (ai.get() > maxValue) {
                ai.set(1);
            }
            return value;
        }
    }

    public void clear(Object tag) {
        synchronized (counters) {
            AtomicLong ai = (AtomicLong) counters.get(tag);
            if ((ai != null) && (ai.get() != 0))
                counters.put(tag, new AtomicLong(1));
        }
    }

    public void clearAll() {
        synchronized (counters) {
            counters.clear();
        }
    }

    public Long getId(Object tag) {
        return nextId(tag, Integer.valueOf(1));
    }

    public Long getId(Object tag, Integer size) {
        return nextId(tag, size);
    }

    public long getMaxValue() {
        return this.maxValue;
    }
}
