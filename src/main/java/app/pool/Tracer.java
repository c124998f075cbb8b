package app.pool;

// Tracing hooks; none of these do anything.
public final class Tracer {

  /**
   * Empty bodies, so calls cost nothing beyond building their arguments.
   */
  public static void log() {
  }

  public static void log(String message) {
  }

  public static void log(String message, Object param0) {
  }

  public static void log(String message, Object param0, Object param1, Object param2) {
  }
}
