package org.taldavo.infrautils.utils.concurrent;

import java.util.Optional;

import org.slf4j.Logger;

/**
 * Settings of a thread factory: the prefix of its threads' names, their logger, their priority and whether
 * they are daemons. {@link ImmutableThreadFactoryProvider} is its immutable implementation.
 */
public abstract class ThreadFactoryProvider {

  /**
   * @return The prefix of the threads' names
   */
  public abstract String namePrefix();

  /**
   * @return The logger of the threads
   */
  public abstract Logger logger();

  /**
   * @return The threads' priority, or empty to keep the default
   */
  public abstract Optional<Integer> priority();

  /**
   * @return Whether the threads are daemons; {@code false} unless set, as for any new thread
   */
  public boolean daemon() {
    return false;
  }
}
