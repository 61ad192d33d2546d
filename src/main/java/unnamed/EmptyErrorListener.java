package unnamed;

/**
 * Error responses are ignored.
 */
public final class EmptyErrorListener implements iv {
    @Override
    public final void onErrorResponse(iB error) {
    }
}
