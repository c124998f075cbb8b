/*
 * Flags whether a pooled object has been released, so code can throw IllegalStateException on use
 * after release; create returns the volatile-flag implementation.
 */
package app.pool;

public abstract class StateVerifier {

  public static StateVerifier create() {
    return new DefaultStateVerifier();
  }

  public StateVerifier() {
  }

  public abstract void setReleased(boolean isReleased);

  public abstract void throwIfReleased();

  public static class DefaultStateVerifier extends StateVerifier {
    /**
     * volatile makes a release on one thread visible to throwIfReleased on another.
     */
    public volatile boolean isReleased;

    @Override
    public void throwIfReleased() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void setReleased(boolean isReleased) {
      this.isReleased = isReleased;
    }
  }
}
