/*
 * Implements a key-value map over two parallel arrays, with each key's hash in mHashes and the key
 * and value side by side in mArray. put, get and remove all find entries through indexOfKey, which
 * sends null keys to indexOfNull and other keys to indexOf. Both binary-search the hashes and then
 * scan the run of equal hashes. Inserts and removals shift the tail with System.arraycopy so
 * hashes stay in search order, which means entry indexes follow hash order, not insertion order.
 * Growing, shrinking and clearing go through allocArrays and freeArrays, which share static free
 * lists of 4- and 8-entry pairs across all instances. Every caller stops using the old arrays
 * right after handing them to freeArrays.
 */
package android.support.v4.util;

import java.util.Map;

/**
 * Map kept in two parallel arrays. mHashes holds one hash per entry, and mArray holds the key at
 * 2*i and its value at 2*i+1, with mSize entries in use. Entries sharing a hash must sit next to
 * each other, because lookups scan only that run. An empty map points at the shared arrays
 * ContainerHelpers.EMPTY_INTS and EMPTY_OBJECTS instead of allocating.
 */
public class SimpleArrayMap {
   /**
    * Static free lists, guarded by the ArrayMap.class lock. mBaseCache (counted by mBaseCacheSize)
    * chains spare 4-entry arrays and mTwiceBaseCache (counted by mTwiceBaseCacheSize) chains spare
    * 8-entry arrays. In a chained mArray, slot 0 links to the next cached array and slot 1 holds its
    * hash array.
    */
   static Object[] mBaseCache;
   static int mBaseCacheSize;
   static Object[] mTwiceBaseCache;
   static int mTwiceBaseCacheSize;
   /**
    * Holds one hash per entry and is kept in binary-search order. Its length is the capacity,
    * which can be larger than mSize.
    */
   int[] mHashes;
   /**
    * Twice as long as mHashes. Slots from 2*mSize up are unused.
    */
   Object[] mArray;
   /**
    * Count of live entries. Valid entry indexes run from 0 to mSize-1.
    */
   int mSize;

   /**
    * Returns the entry index of a non-null key, or a negative value whose complement is the insert
    * position. If the slot from ContainerHelpers.binarySearch holds another key with the same hash, the run of
    * equal hashes is searched forward, then backward. A miss returns ~end, just past the run, so a new
    * colliding key is placed after its run.
    */
   int indexOf(Object key, int hash) {
      int result;
      int size = this.mSize;
      // On an empty map the result is -1, which is ~0, so put inserts at position 0.
      if(size == 0) {
         result = -1;
      } else {
         int index = ContainerHelpers.binarySearch(this.mHashes, size, hash);
         result = index;
         if(index >= 0) {
            // binarySearch can land anywhere inside a run of equal hashes, so a miss on that slot
            // forces a scan in both directions. A match on the first probe returns at once.
            if(!key.equals(this.mArray[index << 1])) {
               int end;
               // Leaves end one past the last equal hash. For hashes [3,5,5,5,9], with
               // binarySearch landing on 2 and the key absent, end becomes 4.
               for(end = index + 1; end < size && this.mHashes[end] == hash; ++end) {
                  if(key.equals(this.mArray[end << 1])) {
                     return end;
                  }
               }

               // In the same example the backward scan checks slot 1, then stops at slot 0 because
               // its hash is 3, and returns ~4 = -5. put then inserts at 4, after the run.
               index += -1;

               while(true) {
                  if(index < 0 || this.mHashes[index] != hash) {
                     result = ~end;
                     break;
                  }

                  if(key.equals(this.mArray[index << 1])) {
                     result = index;
                     break;
                  }

                  --index;
               }
            }
         }
      }

      return result;
   }

   /**
    * Same search for the null key, which is always stored with hash 0.
    */
   int indexOfNull() {
      int result;
      int size = this.mSize;
      if(size == 0) {
         result = -1;
      } else {
         // Non-null keys whose hashCode is 0 share this run with the null key, so the run still
         // has to be scanned.
         int index = ContainerHelpers.binarySearch(this.mHashes, size, 0);
         result = index;
         if(index >= 0) {
            // The null key is matched by reference, since equals cannot be called on null.
            if(this.mArray[index << 1] != null) {
               int end;
               for(end = index + 1; end < size && this.mHashes[end] == 0; ++end) {
                  if(this.mArray[end << 1] == null) {
                     return end;
                  }
               }

               index += -1;

               while(true) {
                  if(index < 0 || this.mHashes[index] != 0) {
                     result = ~end;
                     break;
                  }

                  if(this.mArray[index << 1] == null) {
                     result = index;
                     break;
                  }

                  --index;
               }
            }
         }
      }

      return result;
   }

   /**
    * Sets up arrays for size entries, reusing a cached pair when size is 4 or 8. Slots 0 and 1 of
    * a reused mArray are cleared because they held the list links; the other slots were nulled when the
    * pair was cached.
    */
   private void allocArrays(int size) {
      // Only sizes of exactly 4 or 8 consult the cache. Any other size, or an empty list, falls
      // through to fresh allocation below.
      if(size == 8) {
         synchronized(ArrayMap.class) {
            if(mTwiceBaseCache != null) {
               Object[] cached = mTwiceBaseCache;
               this.mArray = cached;
               mTwiceBaseCache = (Object[])cached[0];
               this.mHashes = (int[])cached[1];
               cached[1] = null;
               cached[0] = null;
               // The counter follows the chain length so that freeArrays can enforce its cap.
               --mTwiceBaseCacheSize;
               return;
            }
         }
      } else if(size == 4) {
         synchronized(ArrayMap.class) {
            if(mBaseCache != null) {
               Object[] cached = mBaseCache;
               this.mArray = cached;
               mBaseCache = (Object[])cached[0];
               this.mHashes = (int[])cached[1];
               cached[1] = null;
               cached[0] = null;
               --mBaseCacheSize;
               return;
            }
         }
      }

      // Fresh arrays start all null, so unused slots hold no stale references.
      this.mHashes = new int[size];
      this.mArray = new Object[size << 1];
   }

   /**
    * Caches an array pair only if it has 4 or 8 entries and that list holds fewer than 10. Slots 2
    * to 2*size-1 are nulled so a cached array holds no keys or values, and slots 0 and 1 are
    * overwritten by the links. Any other length is simply dropped.
    */
   private static void freeArrays(int[] hashes, Object[] array, int size) {
      int i;
      // The test uses the array length, not the entry count, so a 4-slot pair holding one entry is
      // still cached. The length-0 shared empty arrays match neither size and are never cached.
      if(hashes.length == 8) {
         synchronized(ArrayMap.class) {
            // The cap limits what the static lists keep alive to ten pairs of each size.
            if(mTwiceBaseCacheSize < 10) {
               array[0] = mTwiceBaseCache;
               array[1] = hashes;

               for(i = (size << 1) - 1; i >= 2; --i) {
                  array[i] = null;
               }

               mTwiceBaseCache = array;
               ++mTwiceBaseCacheSize;
            }
         }
      } else if(hashes.length == 4) {
         synchronized(ArrayMap.class) {
            if(mBaseCacheSize < 10) {
               array[0] = mBaseCache;
               array[1] = hashes;

               for(i = (size << 1) - 1; i >= 2; --i) {
                  array[i] = null;
               }

               mBaseCache = array;
               ++mBaseCacheSize;
            }
         }
      }

   }

   /**
    * Starts on the shared empty arrays, so the first put grows the map to 4 slots.
    */
   public SimpleArrayMap() {
      this.mHashes = ContainerHelpers.EMPTY_INTS;
      this.mArray = ContainerHelpers.EMPTY_OBJECTS;
      this.mSize = 0;
   }

   /**
    * A capacity of 4 or 8 may reuse cached arrays. Any other nonzero value allocates exactly that
    * many slots.
    */
   public SimpleArrayMap(int capacity) {
      if(capacity == 0) {
         this.mHashes = ContainerHelpers.EMPTY_INTS;
         this.mArray = ContainerHelpers.EMPTY_OBJECTS;
      } else {
         this.allocArrays(capacity);
      }

      this.mSize = 0;
   }

   public void clear() {
      if(this.mSize != 0) {
         // The old arrays are cached before the fields switch to the shared empty arrays, so this
         // map never touches them again.
         freeArrays(this.mHashes, this.mArray, this.mSize);
         this.mHashes = ContainerHelpers.EMPTY_INTS;
         this.mArray = ContainerHelpers.EMPTY_OBJECTS;
         this.mSize = 0;
      }

   }

   /**
    * Grows to at least capacity entries, keeping order; never shrinks.
    */
   public void ensureCapacity(int capacity) {
      // Capacity means the length of mHashes. Asking for 5 on a 4-slot map allocates exactly 5
      // slots, and those never come from the cache.
      if(this.mHashes.length < capacity) {
         int[] oldHashes = this.mHashes;
         Object[] oldArray = this.mArray;
         this.allocArrays(capacity);
         if(this.mSize > 0) {
            // Copying stops at mSize because slots past the live entries hold nothing to keep.
            System.arraycopy(oldHashes, 0, this.mHashes, 0, this.mSize);
            System.arraycopy(oldArray, 0, this.mArray, 0, this.mSize << 1);
         }

         // Cached only after the copy, because caching nulls the slots.
         freeArrays(oldHashes, oldArray, this.mSize);
      }

   }

   public boolean containsKey(Object key) {
      boolean result;
      if(this.indexOfKey(key) >= 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * The result follows indexOf's convention: an entry index on a hit, a negative complement of
    * the insert position on a miss.
    */
   public int indexOfKey(Object key) {
      int result;
      if(key == null) {
         result = this.indexOfNull();
      } else {
         result = this.indexOf(key, key.hashCode());
      }

      return result;
   }

   /**
    * Linear scan of the values; returns the entry index of the first match, or -1.
    */
   int indexOfValue(Object value) {
      // Values sit in the odd slots, so the scan steps by 2 from slot 1, and i >> 1 turns a slot
      // back into an entry index.
      int end = this.mSize * 2;
      Object[] array = this.mArray;
      int result;
      int i;
      if(value == null) {
         for(i = 1; i < end; i += 2) {
            if(array[i] == null) {
               result = i >> 1;
               return result;
            }
         }
      } else {
         for(i = 1; i < end; i += 2) {
            if(value.equals(array[i])) {
               result = i >> 1;
               return result;
            }
         }
      }

      result = -1;
      return result;
   }

   public boolean containsValue(Object value) {
      boolean result;
      if(this.indexOfValue(value) >= 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * A stored null value and a missing key both give null. containsKey tells the two apart.
    */
   public Object get(Object key) {
      int index = this.indexOfKey(key);
      Object result;
      if(index >= 0) {
         result = this.mArray[(index << 1) + 1];
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Indexes follow hash order, so iterating from 0 to size()-1 does not reproduce insertion
    * order.
    */
   public Object keyAt(int index) {
      return this.mArray[index << 1];
   }

   public Object valueAt(int index) {
      return this.mArray[(index << 1) + 1];
   }

   /**
    * Replaces the value at an entry index and returns the old one; the key and hash stay.
    */
   public Object setValueAt(int index, Object value) {
      // The entry index becomes the value slot, 2*index+1. The key slot and mHashes are left
      // alone, so search order is unchanged.
      index = (index << 1) + 1;
      Object old = this.mArray[index];
      this.mArray[index] = value;
      return old;
   }

   public boolean isEmpty() {
      boolean result;
      if(this.mSize <= 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Returns the previous value, or null when a new entry is added.
    */
   public Object put(Object key, Object value) {
      byte minGrow = 8;
      int newSize = 0;
      Object none = null;
      int index;
      int hash;
      // The null key is stored with hash 0, since newSize is still 0 here. This matches the hash
      // that indexOfNull searches for.
      if(key == null) {
         index = this.indexOfNull();
         hash = newSize;
      } else {
         hash = key.hashCode();
         index = this.indexOf(key, hash);
      }

      Object result;
      // An existing key only has its value slot replaced, so size, capacity and order all stay the
      // same.
      if(index >= 0) {
         index = (index << 1) + 1;
         result = this.mArray[index];
         this.mArray[index] = value;
      } else {
         result = none;
         // The complement turns the miss into the insert position that keeps hashes in search
         // order.
         index = ~index;
         // Grows only when full. Eight or more entries grow by half (8 to 12, 12 to 18), 4 to 7
         // entries go to 8, and fewer than 4 go to 4, so small maps land on the cached sizes.
         if(this.mSize >= this.mHashes.length) {
            // For example, a full 4-entry map moves to 8 slots, and a full 8-entry map moves to
            // 12.
            if(this.mSize >= 8) {
               newSize = this.mSize + (this.mSize >> 1);
            } else {
               newSize = minGrow;
               if(this.mSize < 4) {
                  newSize = 4;
               }
            }

            int[] oldHashes = this.mHashes;
            Object[] oldArray = this.mArray;
            this.allocArrays(newSize);
            if(this.mHashes.length > 0) {
               // The old arrays are full at this point, so copying their whole length copies
               // exactly the live entries. This must happen before freeArrays nulls their slots.
               System.arraycopy(oldHashes, 0, this.mHashes, 0, oldHashes.length);
               System.arraycopy(oldArray, 0, this.mArray, 0, oldArray.length);
            }

            freeArrays(oldHashes, oldArray, this.mSize);
         }

         // Shifts the tail up one slot to open index, which keeps equal-hash runs adjacent.
         if(index < this.mSize) {
            System.arraycopy(this.mHashes, index, this.mHashes, index + 1, this.mSize - index);
            System.arraycopy(this.mArray, index << 1, this.mArray, index + 1 << 1, this.mSize - index << 1);
         }

         // The new entry is written at index, and mSize grows only afterwards, so the shift above
         // used the old count.
         this.mHashes[index] = hash;
         this.mArray[index << 1] = key;
         this.mArray[(index << 1) + 1] = value;
         ++this.mSize;
         result = none;
      }

      return result;
   }

   /**
    * A missing key returns null, the same as removing a key whose value is null.
    */
   public Object remove(Object key) {
      int index = this.indexOfKey(key);
      Object result;
      if(index >= 0) {
         result = this.removeAt(index);
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Removes the entry at index and returns its value. Removing the last entry hands the arrays to
    * the cache.
    */
   public Object removeAt(int index) {
      byte minSize = 8;
      // The value is read before anything else, because the shift or freeArrays that follows
      // overwrites or nulls its slot.
      Object removed = this.mArray[(index << 1) + 1];
      Object result;
      if(this.mSize <= 1) {
         freeArrays(this.mHashes, this.mArray, this.mSize);
         this.mHashes = ContainerHelpers.EMPTY_INTS;
         this.mArray = ContainerHelpers.EMPTY_OBJECTS;
         this.mSize = 0;
         result = removed;
      } else {
         int newSize;
         Object[] oldArray;
         int[] oldHashes;
         // Shrinks when there are more than 8 slots and under a third are used, sized from the
         // count before removal. For example, length 36 with 11 entries becomes 16, and 8 or fewer
         // entries become 8.
         if(this.mHashes.length > 8 && this.mSize < this.mHashes.length / 3) {
            if(this.mSize > 8) {
               newSize = this.mSize + (this.mSize >> 1);
            } else {
               newSize = minSize;
            }

            // The entries are copied around the removed index into the new smaller arrays: first
            // the prefix [0, index), then the suffix. The old arrays are not handed back to the
            // cache on this path.
            oldHashes = this.mHashes;
            oldArray = this.mArray;
            this.allocArrays(newSize);
            // Decrementing first makes mSize - index the number of entries after the removed one.
            // With 5 entries and index 1, mSize becomes 4 and 3 entries move from slot 2 down to
            // slot 1.
            --this.mSize;
            if(index > 0) {
               System.arraycopy(oldHashes, 0, this.mHashes, 0, index);
               System.arraycopy(oldArray, 0, this.mArray, 0, index << 1);
            }

            result = removed;
            // The new arrays arrive empty or cleared, so there is no trailing pair to null here.
            if(index < this.mSize) {
               System.arraycopy(oldHashes, index + 1, this.mHashes, index, this.mSize - index);
               System.arraycopy(oldArray, index + 1 << 1, this.mArray, index << 1, this.mSize - index << 1);
               result = removed;
            }
         } else {
            --this.mSize;
            // Removing the last entry needs no shift, only the nulling below.
            if(index < this.mSize) {
               System.arraycopy(this.mHashes, index + 1, this.mHashes, index, this.mSize - index);
               System.arraycopy(this.mArray, index + 1 << 1, this.mArray, index << 1, this.mSize - index << 1);
            }

            // Nulls the vacated last pair so the array keeps no reference to removed objects.
            this.mArray[this.mSize << 1] = null;
            this.mArray[(this.mSize << 1) + 1] = null;
            result = removed;
         }
      }

      return result;
   }

   public int size() {
      return this.mSize;
   }

   /**
    * Equal to any Map of the same size holding an equal value for each key, or a null value with
    * the key present. NullPointerException or ClassCastException from the other map's lookups
    * counts as not equal.
    */
   public boolean equals(Object other) {
      boolean result = true;
      // A map compared with itself is equal without any scan.
      if(this != other) {
         if(other instanceof Map) {
            Map map = (Map)other;
            // Sizes are checked first, so checking that each of this map's keys maps to an equal
            // value in the other map is enough.
            if(this.size() != map.size()) {
               result = false;
            } else {
               try {
                  for(int i = 0; i < this.mSize; ++i) {
                     Object key = this.keyAt(i);
                     Object value = this.valueAt(i);
                     Object otherValue = map.get(key);
                     // A null value needs containsKey, because get also returns null for a key
                     // that is absent.
                     if(value == null) {
                        if(otherValue != null || !map.containsKey(key)) {
                           return false;
                        }
                     } else if(!value.equals(otherValue)) {
                        return false;
                     }
                  }
               } catch (NullPointerException ex) {
                  return false;
               } catch (ClassCastException ex) {
                  return false;
               }
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   /**
    * Sums stored key hash XOR value hash over all entries, the java.util.Map formula, so equal
    * maps get equal hash codes.
    */
   public int hashCode() {
      int[] hashes = this.mHashes;
      Object[] array = this.mArray;
      int size = this.mSize;
      int valueIndex = 1;
      int result = 0;

      // i steps through mHashes while valueIndex steps through the odd slots of mArray. The stored
      // hash is used instead of calling key.hashCode again, and a null key adds 0. For one entry
      // with hash 5 and a value whose hash is 3, the result is 5 ^ 3 = 6.
      for(int i = 0; i < size; valueIndex += 2) {
         Object value = array[valueIndex];
         int hash = hashes[i];
         int valueHash;
         if(value != null) {
            valueHash = value.hashCode();
         } else {
            valueHash = 0;
         }

         result += valueHash ^ hash;
         ++i;
      }

      return result;
   }

   public String toString() {
      String result;
      if(this.isEmpty()) {
         result = "{}";
      } else {
         // 28 characters per entry is only the builder's starting capacity. Longer output still
         // works.
         StringBuilder builder = new StringBuilder(this.mSize * 28);
         builder.append('{');

         for(int i = 0; i < this.mSize; ++i) {
            // Puts ", " between entries, never before the first one.
            if(i > 0) {
               builder.append(", ");
            }

            Object key = this.keyAt(i);
            // A map that contains itself prints "(this Map)" instead of recursing without end.
            if(key != this) {
               builder.append(key);
            } else {
               builder.append("(this Map)");
            }

            builder.append('=');
            Object value = this.valueAt(i);
            if(value != this) {
               builder.append(value);
            } else {
               builder.append("(this Map)");
            }
         }

         builder.append('}');
         result = builder.toString();
      }

      return result;
   }
}
