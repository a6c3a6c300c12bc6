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
  public GrowableIntList keys;
  public MutableIntKeyedMap entries;
  public int rootKey;
  public SlotMode mode;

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

  /**
   * A table over sorted keys, the entries of those keys, the root key and the table's mode.
   */
  public SlotTable(GrowableIntList keys, MutableIntKeyedMap entries, int rootKey, SlotMode mode)
  {
    this(0);
    this.keys = keys;
    this.entries = entries;
    this.rootKey = rootKey;
    this.mode = mode;
  }
}
