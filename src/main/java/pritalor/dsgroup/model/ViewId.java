package pritalor.dsgroup.model;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewId {

    /**
     * This is the shared counter. new ViewId() starts a separate count that also begins at 1.
     */
    private static ViewId INSTANCE = new ViewId();

    private AtomicInteger seq;

    public ViewId() {
        seq = new AtomicInteger(0);
    }

    /**
     * Get the next id from this instance's counter.
     *
     * @return A unique identifier.
     */
    public int getUniqueId() {
        // The first call returns 1. Past Integer.MAX_VALUE the value wraps to a negative number.
        return seq.incrementAndGet();
    }

    public static ViewId getInstance(){
        return INSTANCE;
    }
}
