/*
 * Holds one variable of a row-based equation solver: its priority, type, value, coefficient arrays
 * and a duplicate-free list of the EquationRow objects that use it. When the value becomes fixed,
 * updateFromSystem has each client row take it in and then empties the list. removeFromSystem does
 * the same for a row being removed. reset clears the fields and the client list, and compareTo
 * orders variables by priority.
 */
package unnamed;

import java.util.Arrays;

public final class ConstraintVariable implements Comparable {
    public int type;
    public float constantValue;
    public int index;
    public int priority;
    public int sourceType;
    public boolean isFree;

    public boolean inUse;

    public final float[] rowCoefficients;
    public final float[] tempCoefficients;
    /**
     * Only the first clientEquationCount slots are live. The array starts at 16 slots and grows by
     * doubling.
     */
    public EquationRow[] clientEquations;
    public int clientEquationCount;

    public int usageCount;

    public ConstraintVariable(int type) {
        priority = -1;
        index = -1;
        sourceType = 0;
        isFree = false;
        rowCoefficients = new float[9];
        tempCoefficients = new float[9];
        clientEquations = new EquationRow[16];
        clientEquationCount = 0;
        usageCount = 0;
        this.type = type;
    }


    // Adds the row once, doubling the array when it is full
    public final void addClientEquation(EquationRow row) {
        int i;
        for (i = 0; i < clientEquationCount; i++) {
            if (clientEquations[i] == row) {
                return;
            }
        }
        // Reaching here means the row is absent and i equals the count. When the count equals the
        // capacity, for example 16, the array grows to 32 before the append.
        if (i >= clientEquations.length) {
            clientEquations = Arrays.copyOf(clientEquations, clientEquations.length * 2);
        }
        clientEquations[clientEquationCount] = row;
        clientEquationCount = clientEquationCount + 1;
    }

    public final void removeClientEquation(EquationRow row) {
        for (int i = 0; i < clientEquationCount; i++) {
            if (clientEquations[i] == row) {
                EquationRow[] rows;
                // Shifts every later entry left by one, which keeps the order. The last old slot
                // keeps its reference but lies outside the new count.
                for (int j = i; j < clientEquationCount - 1; j++) {
                    rows = clientEquations;
                    rows[j] = rows[j + 1];
                }
                clientEquationCount--;
                return;
            }
        }
    }

    /**
     * Resets this variable's state.
     */
    public final void reset() {
        // The type becomes 5 here, not the constructor's argument. Only tempCoefficients is
        // zeroed; rowCoefficients keeps its values.
        type = 5;
        priority = -1;
        sourceType = 0;
        index = -1;
        constantValue = 0.0f;
        isFree = false;
        // Nulls the live slots so the rows are no longer referenced from this variable.
        for (int i = 0; i < clientEquationCount; i++) {
            clientEquations[i] = null;
        }
        clientEquationCount = 0;
        usageCount = 0;
        inUse = false;
        Arrays.fill(tempCoefficients,  0.0f);
    }

    @Override
    public final int compareTo(Object o) {
        // Orders ascending by priority by subtraction; for example, priorities 3 and 7 give -4.
        return priority - ((ConstraintVariable) o).priority;
    }

    /**
     * Stores the value, hands this variable to every client row and then clears the rows.
     */
    public final void updateFromSystem(SolverSystem system, float value) {
        constantValue = value;
        isFree = true;
        index = -1;
        // Each client row receives this variable, now holding its fixed value. The count is then
        // zeroed without nulling the slots.
        for (int i = 0; i < clientEquationCount; i++) {
            clientEquations[i].updateFromVariable(system, this, false);
        }
        clientEquationCount = 0;
    }

    /**
     * Hands the given row to every client row and then clears the rows.
     */
    public final void removeFromSystem(SolverSystem system, EquationRow mRow) {
        int count = clientEquationCount;
        for (int i = 0; i < count; i++) {
            clientEquations[i].removeFromVariable(system, mRow, false);
        }
        clientEquationCount = 0;
    }

    @Override
    public final String toString() {
        return "" + priority;
    }
}
