package android.support.v4.b;

import java.util.Map;

/**
 * Map kept in two parallel arrays. f_3 holds one hash per entry, and g holds the key at 2*i and
 * its value at 2*i+1, with h entries in use. Entries sharing a hash must sit next to each other,
 * because lookups scan only that run. An empty map points at the shared arrays c.a and c.c instead
 * of allocating.
 */
public class l {
   /**
    * Static free lists, guarded by the a.class lock. b (counted by c_3) chains spare 4-entry
    * arrays and d (counted by e) chains spare 8-entry arrays. In a chained g array, slot 0 links
    * to the next cached array and slot 1 holds its hash array.
    */
   static Object[] b;
   static int c_3;
   static Object[] d;
   static int e;
   int[] f_3;
   Object[] g;
   int h;

   /**
    * Returns the entry index of a non-null key, or a negative value whose complement is the insert
    * position. If the slot from c.a holds another key with the same hash, the run of equal hashes
    * is searched forward, then backward. A miss returns ~end, just past the run, so a new
    * colliding key is placed after its run.
    */
   int a(Object key, int hash) {
      int result;
      int size = this.h;
      if(size == 0) {
         result = -1;
      } else {
         int index = c.a(this.f_3, size, hash);
         result = index;
         if(index >= 0) {
            if(!key.equals(this.g[index << 1])) {
               int end;
               for(end = index + 1; end < size && this.f_3[end] == hash; ++end) {
                  if(key.equals(this.g[end << 1])) {
                     return end;
                  }
               }

               index += -1;

               while(true) {
                  if(index < 0 || this.f_3[index] != hash) {
                     result = ~end;
                     break;
                  }

                  if(key.equals(this.g[index << 1])) {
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
   int a() {
      int result;
      int size = this.h;
      if(size == 0) {
         result = -1;
      } else {
         int index = c.a(this.f_3, size, 0);
         result = index;
         if(index >= 0) {
            if(this.g[index << 1] != null) {
               int end;
               for(end = index + 1; end < size && this.f_3[end] == 0; ++end) {
                  if(this.g[end << 1] == null) {
                     return end;
                  }
               }

               index += -1;

               while(true) {
                  if(index < 0 || this.f_3[index] != 0) {
                     result = ~end;
                     break;
                  }

                  if(this.g[index << 1] == null) {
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
    * a reused g are cleared because they held the list links; the other slots were nulled when the
    * pair was cached.
    */
   private void e(int size) {
      if(size == 8) {
         synchronized(a.class) {
            if(d != null) {
               Object[] cached = d;
               this.g = cached;
               d = (Object[])cached[0];
               this.f_3 = (int[])cached[1];
               cached[1] = null;
               cached[0] = null;
               --e;
               return;
            }
         }
      } else if(size == 4) {
         synchronized(a.class) {
            if(b != null) {
               Object[] cached = b;
               this.g = cached;
               b = (Object[])cached[0];
               this.f_3 = (int[])cached[1];
               cached[1] = null;
               cached[0] = null;
               --c_3;
               return;
            }
         }
      }

      this.f_3 = new int[size];
      this.g = new Object[size << 1];
   }

   /**
    * Caches an array pair only if it has 4 or 8 entries and that list holds fewer than 10. Slots 2
    * to 2*size-1 are nulled so a cached array holds no keys or values, and slots 0 and 1 are
    * overwritten by the links. Any other length is simply dropped.
    */
   private static void a(int[] hashes, Object[] array, int size) {
      int i;
      if(hashes.length == 8) {
         synchronized(a.class) {
            if(e < 10) {
               array[0] = d;
               array[1] = hashes;

               for(i = (size << 1) - 1; i >= 2; --i) {
                  array[i] = null;
               }

               d = array;
               ++e;
            }
         }
      } else if(hashes.length == 4) {
         synchronized(a.class) {
            if(c_3 < 10) {
               array[0] = b;
               array[1] = hashes;

               for(i = (size << 1) - 1; i >= 2; --i) {
                  array[i] = null;
               }

               b = array;
               ++c_3;
            }
         }
      }

   }

   public l() {
      this.f_3 = c.a;
      this.g = c.c;
      this.h = 0;
   }

   public l(int capacity) {
      if(capacity == 0) {
         this.f_3 = c.a;
         this.g = c.c;
      } else {
         this.e(capacity);
      }

      this.h = 0;
   }

   public void clear() {
      if(this.h != 0) {
         // The old arrays are cached before the fields switch to the shared empty arrays, so this
         // map never touches them again.
         a(this.f_3, this.g, this.h);
         this.f_3 = c.a;
         this.g = c.c;
         this.h = 0;
      }

   }

   /**
    * Grows to at least capacity entries, keeping order; never shrinks.
    */
   public void a(int capacity) {
      if(this.f_3.length < capacity) {
         int[] oldHashes = this.f_3;
         Object[] oldArray = this.g;
         this.e(capacity);
         if(this.h > 0) {
            System.arraycopy(oldHashes, 0, this.f_3, 0, this.h);
            System.arraycopy(oldArray, 0, this.g, 0, this.h << 1);
         }

         // Cached only after the copy, because caching nulls the slots.
         a(oldHashes, oldArray, this.h);
      }

   }

   public boolean containsKey(Object key) {
      boolean result;
      if(this.a(key) >= 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public int a(Object key) {
      int result;
      if(key == null) {
         result = this.a();
      } else {
         result = this.a(key, key.hashCode());
      }

      return result;
   }

   /**
    * Linear scan of the values; returns the entry index of the first match, or -1.
    */
   int b(Object value) {
      int end = this.h * 2;
      Object[] array = this.g;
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
      if(this.b(value) >= 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public Object get(Object key) {
      int index = this.a(key);
      Object result;
      if(index >= 0) {
         result = this.g[(index << 1) + 1];
      } else {
         result = null;
      }

      return result;
   }

   public Object b(int index) {
      return this.g[index << 1];
   }

   public Object c(int index) {
      return this.g[(index << 1) + 1];
   }

   /**
    * Replaces the value at an entry index and returns the old one; the key and hash stay.
    */
   public Object a(int index, Object value) {
      index = (index << 1) + 1;
      Object old = this.g[index];
      this.g[index] = value;
      return old;
   }

   public boolean isEmpty() {
      boolean result;
      if(this.h <= 0) {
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
      if(key == null) {
         index = this.a();
         hash = newSize;
      } else {
         hash = key.hashCode();
         index = this.a(key, hash);
      }

      Object result;
      if(index >= 0) {
         index = (index << 1) + 1;
         result = this.g[index];
         this.g[index] = value;
      } else {
         result = none;
         index = ~index;
         // Grows only when full. Eight or more entries grow by half (8 to 12, 12 to 18), 4 to 7
         // entries go to 8, and fewer than 4 go to 4, so small maps land on the cached sizes.
         if(this.h >= this.f_3.length) {
            if(this.h >= 8) {
               newSize = this.h + (this.h >> 1);
            } else {
               newSize = minGrow;
               if(this.h < 4) {
                  newSize = 4;
               }
            }

            int[] oldHashes = this.f_3;
            Object[] oldArray = this.g;
            this.e(newSize);
            if(this.f_3.length > 0) {
               System.arraycopy(oldHashes, 0, this.f_3, 0, oldHashes.length);
               System.arraycopy(oldArray, 0, this.g, 0, oldArray.length);
            }

            a(oldHashes, oldArray, this.h);
         }

         // Shifts the tail up one slot to open index, which keeps equal-hash runs adjacent.
         if(index < this.h) {
            System.arraycopy(this.f_3, index, this.f_3, index + 1, this.h - index);
            System.arraycopy(this.g, index << 1, this.g, index + 1 << 1, this.h - index << 1);
         }

         this.f_3[index] = hash;
         this.g[index << 1] = key;
         this.g[(index << 1) + 1] = value;
         ++this.h;
         result = none;
      }

      return result;
   }

   public Object remove(Object key) {
      int index = this.a(key);
      Object result;
      if(index >= 0) {
         result = this.d(index);
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Removes the entry at index and returns its value. Removing the last entry hands the arrays to
    * the cache.
    */
   public Object d(int index) {
      byte minSize = 8;
      Object removed = this.g[(index << 1) + 1];
      Object result;
      if(this.h <= 1) {
         a(this.f_3, this.g, this.h);
         this.f_3 = c.a;
         this.g = c.c;
         this.h = 0;
         result = removed;
      } else {
         int newSize;
         Object[] oldArray;
         int[] oldHashes;
         // Shrinks when there are more than 8 slots and under a third are used, sized from the
         // count before removal. For example, length 36 with 11 entries becomes 16, and 8 or fewer
         // entries become 8.
         if(this.f_3.length > 8 && this.h < this.f_3.length / 3) {
            if(this.h > 8) {
               newSize = this.h + (this.h >> 1);
            } else {
               newSize = minSize;
            }

            oldHashes = this.f_3;
            oldArray = this.g;
            this.e(newSize);
            --this.h;
            if(index > 0) {
               System.arraycopy(oldHashes, 0, this.f_3, 0, index);
               System.arraycopy(oldArray, 0, this.g, 0, index << 1);
            }

            result = removed;
            if(index < this.h) {
               System.arraycopy(oldHashes, index + 1, this.f_3, index, this.h - index);
               System.arraycopy(oldArray, index + 1 << 1, this.g, index << 1, this.h - index << 1);
               result = removed;
            }
         } else {
            --this.h;
            if(index < this.h) {
               System.arraycopy(this.f_3, index + 1, this.f_3, index, this.h - index);
               System.arraycopy(this.g, index + 1 << 1, this.g, index << 1, this.h - index << 1);
            }

            // Nulls the vacated last pair so the array keeps no reference to removed objects.
            this.g[this.h << 1] = null;
            this.g[(this.h << 1) + 1] = null;
            result = removed;
         }
      }

      return result;
   }

   public int size() {
      return this.h;
   }

   /**
    * Equal to any Map of the same size holding an equal value for each key, or a null value with
    * the key present. NullPointerException or ClassCastException from the other map's lookups
    * counts as not equal.
    */
   public boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         if(other instanceof Map) {
            Map map = (Map)other;
            if(this.size() != map.size()) {
               result = false;
            } else {
               try {
                  for(int i = 0; i < this.h; ++i) {
                     Object key = this.b(i);
                     Object value = this.c(i);
                     Object otherValue = map.get(key);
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
      int[] hashes = this.f_3;
      Object[] array = this.g;
      int size = this.h;
      int valueIndex = 1;
      int result = 0;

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
         StringBuilder builder = new StringBuilder(this.h * 28);
         builder.append('{');

         for(int i = 0; i < this.h; ++i) {
            if(i > 0) {
               builder.append(", ");
            }

            Object key = this.b(i);
            // A map that contains itself prints "(this Map)" instead of recursing without end.
            if(key != this) {
               builder.append(key);
            } else {
               builder.append("(this Map)");
            }

            builder.append('=');
            Object value = this.c(i);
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
