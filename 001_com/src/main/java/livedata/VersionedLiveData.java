/*
 * LiveData that stamps each observer with the version current when it subscribed and forwards only
 * values set after that, so a new observer does not receive the value already held. setValue
 * increments the shared counter. Because LiveData's postValue ends in setValue on the main thread,
 * posted values are counted too.
 */
package livedata;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description Mark the version of the data to determine if it is up to date
 */
public class VersionedLiveData<T> extends LiveData<T> {

    public final AtomicInteger version = new AtomicInteger(-1);
    public boolean allowNullValue = true;

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Example: after two setValue calls the version is 1 (it starts at -1). A new observer
        // gets lastVersion 1, so the replay of the current value is skipped because 1 > 1 is
        // false. The next setValue raises the version to 2, and that value is delivered.
        int getVersion = version.get();
        VersionedObserver versionedObserver = new VersionedObserver(observer, getVersion);
        super.observe(owner, versionedObserver);
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        int getVersion = version.get();
        VersionedObserver versionedObserver = new VersionedObserver(observer, getVersion, true);
        super.observeForever(versionedObserver);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        // A non-forever VersionedObserver has an empty toString and is removed as is. Any other
        // observer is wrapped anew, which matches the registered wrapper because equals and
        // hashCode use only the wrapped observer.
        if (TextUtils.isEmpty(observer.toString())) {
            super.removeObserver(observer);
        } else {
            VersionedObserver versionedObserver = new VersionedObserver(observer, -1);
            super.removeObserver(versionedObserver);
        }
    }

    @Override
    public void setValue(T value) {
        version.getAndIncrement();
        super.setValue(value);
    }

    public class VersionedObserver implements Observer<T> {
        public final Observer<? super T> observer;
        public int lastVersion = -1;
        public boolean forever;

        public VersionedObserver(Observer<? super T> observer, int lastVersion, boolean forever) {
            this.observer = observer;
            this.lastVersion = lastVersion;
            this.forever = forever;
        }

        public VersionedObserver(Observer<? super T> observer, int lastVersion) {
            this.observer = observer;
            this.lastVersion = lastVersion;
        }

        @Override
        public void onChanged(T value) {
            // lastVersion never changes after subscription, so every later dispatch passes the
            // version test. With allowNullValue false, null values are dropped.
            if (version.get() > lastVersion && (value != null || allowNullValue)) {
                observer.onChanged(value);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || VersionedObserver.class != o.getClass()) return false;
            VersionedObserver that = (VersionedObserver) o;
            return Objects.equals(observer, that.observer);
        }

        @Override
        public int hashCode() {
            return Objects.hash(observer);
        }

        @Override
        public String toString() {
            return forever ? "IS_FOREVER" : "";
        }
    }
}
