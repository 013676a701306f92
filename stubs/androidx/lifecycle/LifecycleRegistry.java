// Stand-in for androidx.lifecycle:lifecycle-runtime's LifecycleRegistry (served only as an AAR):
// keeps the owner's state and tells each observer of every event, bringing late observers up to it.
package androidx.lifecycle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner mOwner;
    private final Map<LifecycleObserver, LifecycleEventObserver> mObservers = new LinkedHashMap<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(@NonNull LifecycleOwner provider) {
        mOwner = provider;
    }

    public void handleLifecycleEvent(@NonNull Event event) {
        // Every event is passed on, even one that leaves the state unchanged, which the library's
        // registry ignores.
        mState = event.getTargetState();
        for (LifecycleEventObserver observer : new ArrayList<>(mObservers.values())) {
            observer.onStateChanged(mOwner, event);
        }
        if (mState == State.DESTROYED) {
            mObservers.clear();
        }
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
        mObservers.put(observer, eventObserver);
        for (State state = State.INITIALIZED; state.compareTo(mState) < 0 && mObservers.containsKey(observer); ) {
            Event event = Event.upFrom(state);
            eventObserver.onStateChanged(mOwner, event);
            state = event.getTargetState();
        }
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    @NonNull
    @Override
    public State getCurrentState() {
        return mState;
    }
}
