package unnamed;

/**
 * Queue that delegates offer and remove to {@link StackBase}.
 */
public final class StackBackedQueue<T> extends StackBase<T> {
    private static final long serialVersionUID = -4114786347960826192L;

    /**
     * Offers and removals both use the front, so elements leave in LIFO order.
     */
    @Override
    public final boolean offer(T paramT) {
        return super.offerFirst(paramT);
    }

    @Override
    public final T remove() {
        return super.removeFirst();
    }
}
