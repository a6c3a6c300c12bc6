package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class SlotTable
{
  public final ReentrantLock lock;
  public final long[] timestamps;
  public final boolean[] flags;
  public final ReentrantLock writeLock;
  public volatile boolean active;
  public volatile boolean released;

  /**
   * timestamps and flags hold one entry per slot. A negative size throws
   * NegativeArraySizeException.
   */
  public SlotTable(int size)
  {
    this.lock = new ReentrantLock();
    this.timestamps = new long[size];
    this.flags = new boolean[size];
    this.writeLock = new ReentrantLock();
  }
}
