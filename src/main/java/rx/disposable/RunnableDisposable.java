package rx.disposable;


/**
 * A Disposable container that runs an action when it gets disposed.
 */
public final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable getCardListener) {
        super(getCardListener);
    }

    @Override
    public final String toString() {
        // A null reference means disposed. get() is read twice, so the two parts can disagree
        // under concurrent dispose.
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }
}
