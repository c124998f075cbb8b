/*
 * Builds object pools that make new instances on demand. FactoryPool wraps an androidx Pools.Pool,
 * falls back to a Factory when the pool is empty, and runs a Resetter before storing a released
 * instance. Objects that implement Poolable also have their StateVerifier marked in use on acquire
 * and released on release. The create methods use SynchronizedPool, so acquire and release can be
 * called from several threads.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  /**
   * Capacity used by createDefaultListPool, meaning the most lists kept for reuse; lists released
   * beyond that are not kept.
   */
  private static final int DEFAULT_POOL_SIZE = 20;

  public static final Resetter<Object> NOOP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  public static <T extends Poolable> Pools.Pool<T> createPool(int capacity, Factory<T> factory) {
    return wrapPool(new Pools.SynchronizedPool<T>(capacity), factory);
  }

  public static <T> Pools.Pool<List<T>> createDefaultListPool() {
    return createListPool(DEFAULT_POOL_SIZE);
  }

  public static <T> Pools.Pool<List<T>> createListPool(int capacity) {
    return wrapPool(
        new Pools.SynchronizedPool<List<T>>(capacity),
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            // Clearing on release means every list handed out by acquire is empty, whether it is
            // new or reused.
            object.clear();
          }
        });
  }

  public static <T extends Poolable> Pools.Pool<T> wrapPool(
      Pools.Pool<T> pool, Factory<T> factory) {
    return wrapPool(pool, factory, FactoryPools.<T>noOpResetter());
  }

  public static <T> Pools.Pool<T> wrapPool(
      Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  public static final class FactoryPool<T> implements Pools.Pool<T> {
    public final Factory<T> factory;
    public final Resetter<T> resetter;
    public final Pools.Pool<T> pool;

    public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    // Takes an instance from the pool, creating a new one when the pool is empty.
    @Override
    public T acquire() {
      // pool.acquire returns null when nothing is stored, which triggers the factory.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setReleased(false /*isReleased*/);
      }
      return result;
    }

    // Marks the instance as released, resets it and hands it back to the pool.
    @Override
    public boolean release(T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setReleased(true /*isReleased*/);
      }
      resetter.reset(instance);
      // Returns false when the underlying pool is full; the instance is then dropped, though it
      // has already been reset and flagged as released.
      return pool.release(instance);
    }
  }

  public interface Poolable {
    StateVerifier getVerifier();
  }

  public static <T> Resetter<T> noOpResetter() {
    // The unchecked cast holds because NOOP_RESETTER ignores its argument, so one shared instance
    // serves every type.
    return (Resetter<T>) NOOP_RESETTER;
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  public interface Factory<T> {
    T create();
  }

  private static final String TAG = "FactoryPools";
}
