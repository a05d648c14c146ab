/*
 * Keeps a sparse row of float coefficients keyed by solver variable id. The row is a singly linked
 * list threaded through three parallel arrays and ordered by ascending id. add accumulates into an
 * entry, put overwrites it and remove unlinks it, and linking or unlinking also updates the
 * variable through A and a(owner) or b(owner). Slots are handed out from tail until the arrays
 * fill; after that freed slots are reused, and when none is free all three arrays double together.
 * Lookups walk from head and resolve ids back to variables through the cache's variables array.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayLinkedVariables {
    /**
     * Number of linked entries; every walk stops after this many steps as well as at -1.
     */
    public int size = 0;
    /**
     * Length of the three arrays, doubled on growth.
     */
    public int capacity = 8;
    /**
     * Variable id per slot; remove writes -1 into a freed slot so later inserts can reuse it.
     */
    public int[] variableIds;
    /**
     * Slot index of the next entry in id order, -1 at the end of the list.
     */
    public int[] nextIndices;
    public float[] values;
    /**
     * Slot of the smallest id, or -1 when the row is empty.
     */
    public int head = -1;
    /**
     * Last slot handed out in sequence; once full is set it instead points at a candidate slot for
     * reuse.
     */
    public int tail = -1;
    /**
     * Set when sequential allocation has reached the end of the arrays.
     */
    public boolean full = false;
    public final K9 owner;
    public final BatchManager cache;

    public ArrayLinkedVariables(K9 owner, BatchManager cache) {
        this.variableIds = new int[capacity];
        this.nextIndices = new int[capacity];
        this.values = new float[capacity];
        this.owner = owner;
        this.cache = cache;
    }

    /**
     * Adds value to the coefficient of variable, creating the entry if absent; with z set, an
     * entry whose sum cancels out also calls b(owner) on the variable. Example: ids 2 then 5 in
     * slots 0 and 1, adding id 4 puts it in slot 2 with previous at slot 0, giving 2 -> 4 -> 5.
     */
    public final void add(SolverVariable variable, float value, boolean z) {
        int idx;
        // Magnitudes below 0.001 are treated as zero and never create an entry.
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        // An empty row always restarts at slot 0.
        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.b;
            nextIndices[head] = -1;
            variable.A++;
            variable.a(owner);
            this.size++;
            if (!this.full) {
                tail++;
                if (tail >= this.variableIds.length) {
                    full = true;
                    tail = this.variableIds.length - 1;
                }
            }
            return;
        }
        int i = head;
        int previous = -1;
        int current = 0;
        // previous ends as the last entry with a smaller id, which is the node the new entry must
        // follow.
        while (i != -1 && current < this.size) {
            int id = variableIds[i];
            int targetId = variable.b;
            if (id == targetId) {
                float[] values = this.values;
                values[i] += value;
                // A sum that falls inside the zero band, e.g. 0.3 plus -0.2995, is snapped to 0
                // and the entry unlinked.
                if (values[i] > -0.001f && values[i] < 0.001f) {
                    this.values[i] = 0.0f;
                }
                if (this.values[i] == 0.0f) {
                    if (i == this.head) {
                        this.head = this.nextIndices[i];
                    } else {
                        this.nextIndices[previous] = this.nextIndices[i];
                    }
                    if (z) {
                        variable.b(this.owner);
                    }
                    // After the arrays have filled, the freed slot becomes the next reuse
                    // candidate.
                    if (this.full) {
                        this.tail = i;
                    }
                    variable.A--;
                    this.size--;
                    return;
                }
                return;
            }
            if (id < targetId) {
                previous = i;
            }
            i = nextIndices[i];
            current++;
        }
        // Picks a slot: the one after tail, else tail itself if it was freed, else the first -1
        // slot found by scanning, else a new slot past the end.
        idx = tail + 1;
        if (this.full) {
            if (this.variableIds[tail] == -1) {
                idx = tail;
            } else {
                idx = this.variableIds.length;
            }
        }
        // The scan only runs when some slot must be free, that is, when there are fewer entries
        // than slots.
        if (idx >= this.variableIds.length && size < variableIds.length) {
            for (int pos = 0; pos < variableIds.length; pos++) {
                if (variableIds[pos] == -1) {
                    idx = pos;
                    break;
                }
            }
        }
        // Growth example: 8 slots all used gives idx 8, capacity 16 and tail 7, so the increment
        // below moves tail to 8.
        if (idx >= this.variableIds.length) {
            idx = this.variableIds.length;
            this.capacity *= 2;
            this.full = false;
            this.tail = idx - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[idx] = variable.b;
        values[idx] = value;
        // Linking after previous keeps ascending id order; with no smaller id the entry becomes
        // the new head.
        if (previous != -1) {
            nextIndices[idx] = nextIndices[previous];
            nextIndices[previous] = idx;
        } else {
            nextIndices[idx] = head;
            head = idx;
        }
        variable.A++;
        variable.a(owner);
        size++;
        if (!full) {
            tail++;
        }
        // Clamps tail to the last slot and switches to reuse mode once the arrays are exhausted.
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * Calls b(owner) on the variable of every entry, then resets the list to empty without
     * clearing the arrays.
     */
    public final void clear() {
        int i = head;
        int current = 0;
        while (true) {
            int size = this.size;
            if (i != -1 && current < size) {
                // Ids index straight into the cache's variables array; null slots there are
                // skipped.
                SolverVariable variable = ((SolverVariable[]) this.cache.variables)[this.variableIds[i]];
                if (variable != null) {
                    variable.b(this.owner);
                }
                i = this.nextIndices[i];
                current++;
            } else {
                this.head = -1;
                this.tail = -1;
                this.full = false;
                this.size = 0;
                return;
            }
        }
    }

    /**
     * Linear walk from head; a variable with no entry reads as 0.
     */
    public final float getValue(SolverVariable solverVariable) {
        int i = head;
        int current = 0;
        while (i != -1 && current < size) {
            if (variableIds[i] == solverVariable.b) {
                return values[i];
            }
            i = nextIndices[i];
            current++;
        }
        return 0.0f;
    }

    public final int getSize() {
        return size;
    }

    /**
     * Returns the variable at position i in id order, not at slot i; an out-of-range position
     * gives null.
     */
    public final SolverVariable getVariable(int i) {
        int index = head;
        int current = 0;
        while (index != -1 && current < size) {
            if (current == i) {
                return ((SolverVariable[]) cache.variables)[variableIds[index]];
            }
            index = nextIndices[index];
            current++;
        }
        return null;
    }

    /**
     * Position-based like getVariable, returning 0 past the end.
     */
    public final float getValueAt(int index) {
        int i = head;
        int current = 0;
        while (i != -1 && current < size) {
            if (current == index) {
                return values[i];
            }
            i = nextIndices[i];
            current++;
        }
        return 0.0f;
    }

    /**
     * Sets the coefficient exactly, unlike add. An exact 0 removes the entry and calls b(owner),
     * while tiny nonzero values are stored as given. An existing entry is overwritten without
     * touching A or a(owner).
     */
    public final void put(SolverVariable solverVariable, float f) {
        if (f == 0.0f) {
            remove(solverVariable, true);
            return;
        }
        int idx;
        int i;
        int previous = -1;
        int current = 0;
        if (head == -1) {
            head = 0;
            values[head] = f;
            variableIds[head] = solverVariable.b;
            nextIndices[head] = -1;
            solverVariable.A++;
            solverVariable.a(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        i = head;
        while (i != -1 && current < size) {
            int id = variableIds[i];
            int targetId = solverVariable.b;
            if (id == targetId) {
                values[i] = f;
                return;
            }
            if (id < targetId) {
                previous = i;
            }
            i = nextIndices[i];
            current++;
        }
        idx = tail + 1;
        if (this.full) {
            if (this.variableIds[tail] == -1) {
                idx = tail;
            } else {
                idx = this.variableIds.length;
            }
        }
        if (idx >= this.variableIds.length && this.size < this.variableIds.length) {
            for (int pos = 0; pos < this.variableIds.length; pos++) {
                if (this.variableIds[pos] == -1) {
                    idx = pos;
                    break;
                }
            }
        }
        if (idx >= this.variableIds.length) {
            idx = this.variableIds.length;
            this.capacity *= 2;
            this.full = false;
            this.tail = idx - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[idx] = solverVariable.b;
        this.values[idx] = f;
        if (previous != -1) {
            this.nextIndices[idx] = this.nextIndices[previous];
            this.nextIndices[previous] = idx;
        } else {
            this.nextIndices[idx] = this.head;
            this.head = idx;
        }
        solverVariable.A++;
        solverVariable.a(owner);
        // Besides the tail check, full is also set when the entry count reaches the array length.
        int i2 = size + 1;
        size = i2;
        if (!full) {
            tail++;
        }
        if (i2 >= variableIds.length) {
            full = true;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * Unlinks variable's entry and returns its coefficient, or 0 if absent; with z set it also
     * calls b(owner).
     */
    public final float remove(SolverVariable solverVariable, boolean z) {
        int i = head;
        if (i == -1) {
            return 0.0f;
        }
        int previous = -1;
        int current = 0;
        while (i != -1 && current < size) {
            if (variableIds[i] == solverVariable.b) {
                if (i == head) {
                    head = nextIndices[i];
                } else {
                    nextIndices[previous] = nextIndices[i];
                }
                if (z) {
                    solverVariable.b(owner);
                }
                solverVariable.A--;
                size--;
                // Marks the slot free for reuse by later inserts.
                variableIds[i] = -1;
                if (full) {
                    tail = i;
                }
                // The value stays in the slot, so it is still readable after unlinking.
                return values[i];
            }
            previous = i;
            i = nextIndices[i];
            current++;
        }
        return 0.0f;
    }

    /**
     * Lists entries in id order as " -> value : variable" segments, so the result starts with the
     * arrow.
     */
    @Override
    public final String toString() {
        int i = head;
        String result = "";
        int current = 0;
        while (i != -1 && current < size) {
            result = ErrorReporter.newBuilder(ErrorReporter.newBuilder(ErrorReporter.concat(result, " -> ")).append(values[i]).append(" : ").toString()).append(((SolverVariable[]) cache.variables)[variableIds[i]]).toString();
            i = nextIndices[i];
            current++;
        }
        return result;
    }
}
