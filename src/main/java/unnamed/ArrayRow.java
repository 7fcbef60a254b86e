/*
 * Holds one row of a linear system as a key variable, a constant and coefficients kept in
 * ArrayLinkedVariables, read as key = constant + sum of coefficient × variable, which is how
 * toReadableString prints it. The createRow* builders write terms and sometimes the constant into
 * the row they are called on and return it for chaining. They do not clear it first, so a reused
 * row keeps any terms from earlier unless reset or clear ran. pivot and pivotOutOfRow rewrite the
 * row so a chosen variable becomes its key. The RowListener methods let LinearSystem copy rows,
 * ask for pivot candidates and add strength-weighted variables.
 */
package unnamed;

public class ArrayRow implements LinearSystem.RowListener {
    /**
     * The builders keep this non-negative for integer margins by negating a negative margin and
     * flipping the signs of the terms instead.
     */
    public float constant = 0;
    /**
     * Set by initWithKey, and by pivotOutOfRow when the row ends up with no terms; only reset
     * clears it, clear leaves it as is.
     */
    public boolean dirty = false;
    public boolean inUse;
    /**
     * Null means the row has no key yet, which toReadableString prints as "0".
     */
    public SolverVariable variable = null;
    /**
     * Created with this row as owner and the shared cache, and never replaced, so clearing a row
     * empties this same object.
     */
    public final ArrayLinkedVariables variables;

    @Override
    public SolverVariable getKey() {
        return this.variable;
    }

    public ArrayRow(SolverCache cache) {
        this.variables = new ArrayLinkedVariables(this, cache);
    }

    /**
     * For margin >= 0 this builds 0 = margin - A + B. A negative margin is negated and both signs
     * swapped, so margin -5 gives constant 5 with A at +1 and B at -1. With margin 0 the constant
     * is not written and keeps its previous value.
     */
    public ArrayRow createRowEquality(SolverVariable variableA, SolverVariable variableB, int margin) {
        boolean inverse = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                inverse = true;
            }
            this.constant = (float) margin;
        }
        if (inverse) {
            this.variables.put(variableA, 1.0f);
            this.variables.put(variableB, -1.0f);
        } else {
            this.variables.put(variableA, -1.0f);
            this.variables.put(variableB, 1.0f);
        }
        return this;
    }

    /**
     * True only when a key is set and that key is UNRESTRICTED or the constant is not below zero;
     * a restricted key with constant -2 gives false.
     */
    public boolean isNonNegative() {
        return this.variable != null && (this.variable.type == SolverVariable.SolverVariableType.UNRESTRICTED || !(this.constant < 0.0f));
    }

    /**
     * Uses the same sign rule as createRowEquality but with one variable: value 3 gives constant 3
     * and A at -1, and value -3 gives constant 3 and A at +1.
     */
    public ArrayRow createRowWithConstant(SolverVariable variableA, int value) {
        if (value < 0) {
            this.constant = (float) (value * -1);
            this.variables.put(variableA, 1.0f);
        } else {
            this.constant = (float) value;
            this.variables.put(variableA, -1.0f);
        }
        return this;
    }

    @Override
    public void clear() {
        this.variables.clear();
        this.variable = null;
        this.constant = 0.0F;
    }

    public void reset() {
        this.variable = null;
        this.variables.clear();
        this.constant = 0.0F;
        this.dirty = false;
    }

    /**
     * Prints the key, " = ", the constant if non-zero, then each non-zero term, dropping
     * coefficient 1. Key x, constant 3, a at 1 and b at -2 give "x = 3.0 + a - 2.0 b". With no key
     * the text starts "0 = ", and with no constant and no terms it ends in "0.0".
     */
    public String toReadableString() {
        String result;
        if (this.variable == null) {
            result = "" + "0";
        } else {
            result = "" + this.variable;
        }
        result += " = ";
        boolean addedFirst = false;
        if (this.constant != 0.0F) {
            result = result + this.constant;
            addedFirst = true;
        }
        int count = this.variables.currentSize;
        for (int i = 0; i < count; ++i) {
            SolverVariable variable = this.variables.getVariable(i);
            if (variable != null) {
                float amount = this.variables.getVariableValue(i);
                if (amount != 0.0F) {
                    String name = variable.toString();
                    // The first printed item gets no leading plus, only "- " when it is negative;
                    // later items get " + " or " - ", and the amount is made positive before
                    // printing.
                    if (!addedFirst) {
                        if (amount < 0.0F) {
                            result = result + "- ";
                            amount = amount * -1.0F;
                        }
                    } else if (amount > 0.0F) {
                        result = result + " + ";
                    } else {
                        result = result + " - ";
                        amount = amount * -1.0F;
                    }
                    if (amount == 1.0F) {
                        result = result + name;
                    } else {
                        result = result + amount + " " + name;
                    }
                    addedFirst = true;
                }
            }
        }
        if (!addedFirst) {
            result = result + "0.0";
        }
        return result;
    }

    @Override
    public String toString() {
        return this.toReadableString();
    }

    public boolean containsVariable(SolverVariable variable) {
        return this.variables.containsKey(variable);
    }

    /**
     * Turns this into a fixed-value row: the key is set, the key's computedValue and the row
     * constant both take value, and the row is marked dirty.
     */
    public ArrayRow initWithKey(SolverVariable variable, int value) {
        this.variable = variable;
        variable.computedValue = (float) value;
        this.constant = (float) value;
        this.dirty = true;
        return this;
    }

    /**
     * Unlike getPivotCandidate below, this passes no avoid array and hands the given variable to
     * the variables object.
     */
    public SolverVariable getVariableAt(SolverVariable variable) {
        return this.variables.getPivotCandidate((boolean[]) null, variable);
    }

    /**
     * For value >= 0 this builds 0 = value - A + B - C. A negative value is negated and all three
     * signs flipped, following the same rule as createRowEquality.
     */
    public ArrayRow createRowGreaterTriple(SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, int value) {
        boolean inverse = false;
        if (value != 0) {
            if (value < 0) {
                value *= -1;
                inverse = true;
            }
            this.constant = (float) value;
        }
        if (inverse) {
            this.variables.put(variableA, 1.0f);
            this.variables.put(variableB, -1.0f);
            this.variables.put(variableC, 1.0f);
        } else {
            this.variables.put(variableA, -1.0f);
            this.variables.put(variableB, 1.0f);
            this.variables.put(variableC, -1.0f);
        }
        return this;
    }

    /**
     * Makes v the key. Any old key first goes back into the terms at -1. Then v's coefficient c is
     * removed, and the constant and all remaining terms are divided by -c. For example, constant
     * 10 with v at 2 gives amount -2 and a constant of -5. The division is skipped when -c is
     * exactly 1.
     */
    public void pivot(SolverVariable v) {
        if (this.variable != null) {
            // Putting the old key in at -1 keeps the equation 0 = constant + terms - key balanced
            // once the key leaves the left side.
            this.variables.put(this.variable, -1.0F);
            this.variable = null;
        }

        float amount = this.variables.remove(v, true) * -1.0F;
        this.variable = v;
        if (amount != 1.0F) {
            this.constant /= amount;
            this.variables.divideByAmount(amount);
        }

    }

    /**
     * The int is used as the coefficient, widened to float.
     */
    public ArrayRow addVariable(SolverVariable variable, int i) {
        this.variables.put(variable, i);
        return this;
    }

    /**
     * Counts as empty only with no key, a zero constant and currentSize 0.
     */
    public boolean isEmpty() {
        return this.variable == null && this.constant == 0.0F && this.variables.currentSize == 0;
    }

    /**
     * For value >= 0 this builds 0 = value - A + B + C. A negative value is negated and all signs
     * flipped, so value -4 gives constant 4 with A at +1, B at -1 and C at -1.
     */
    public ArrayRow createRowEqualityTriple(SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, int value) {
        boolean inverse = false;
        if (value != 0) {
            if (value < 0) {
                value *= -1;
                inverse = true;
            }
            this.constant = (float) value;
        }
        if (inverse) {
            this.variables.put(variableA, 1.0f);
            this.variables.put(variableB, -1.0f);
            this.variables.put(variableC, -1.0f);
        } else {
            this.variables.put(variableA, -1.0f);
            this.variables.put(variableB, 1.0f);
            this.variables.put(variableC, 1.0f);
        }
        return this;
    }

    /**
     * The constant is always set to 0 here. When ratioWidth is 0 or ratio equals ratioHeight, the
     * row is A - B + D - C. Otherwise, ratio 0 keeps only A - B, ratioHeight 0 keeps only C - D,
     * and the general case gives D and C the factor c and -c.
     */
    public ArrayRow createRowDimensionRatio(float ratio, float ratioWidth, float ratioHeight, SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, SolverVariable variableD) {
        this.constant = 0.0F;
        if (ratioWidth != 0.0F && ratio != ratioHeight) {
            if (ratio == 0.0F) {
                this.variables.put(variableA, 1.0f);
                this.variables.put(variableB, -1.0f);
            } else if (ratioHeight == 0.0F) {
                this.variables.put(variableC, 1.0f);
                this.variables.put(variableD, -1.0f);
            } else {
                // ratioWidth cancels, so c equals ratio / ratioHeight. For example, ratio 2,
                // ratioWidth 4 and ratioHeight 1 give 0.5 / 0.25 = 2, making the row A - B + 2D -
                // 2C.
                float c = ratio / ratioWidth / (ratioHeight / ratioWidth);
                this.variables.put(variableA, 1.0f);
                this.variables.put(variableB, -1.0f);
                this.variables.put(variableD, c);
                this.variables.put(variableC, -c);
            }
        } else {
            this.variables.put(variableA, 1.0f);
            this.variables.put(variableB, -1.0f);
            this.variables.put(variableD, 1.0f);
            this.variables.put(variableC, -1.0f);
        }

        return this;
    }

    /**
     * Unlike the margin builders, this always overwrites the constant; bias 0.3 leaves 0.5C + 0.5D
     * - 0.5A - 0.5B with constant -0.3.
     */
    public ArrayRow createRowCentering(SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, SolverVariable variableD, float bias) {
        this.variables.put(variableC, 0.5f);
        this.variables.put(variableD, 0.5f);
        this.variables.put(variableA, -0.5f);
        this.variables.put(variableB, -0.5f);
        this.constant = -bias;
        return this;
    }

    /**
     * Picks one of five shapes. When B and C are the same variable, it builds A + D - 2B and
     * ignores margins and bias. Bias 0.5 weighs both pairs equally. Bias at or below 0 keeps only
     * the A, B pair with marginA, and bias at or above 1 keeps only the C, D pair with marginB.
     * Any other bias weighs the pairs by 1 - bias and bias.
     */
    public ArrayRow createRowWithRatio(SolverVariable variableA, SolverVariable variableB, int marginA, float bias, SolverVariable variableC, SolverVariable variableD, int marginB) {
        if (variableB == variableC) {
            this.variables.put(variableA, 1.0f);
            this.variables.put(variableD, 1.0f);
            this.variables.put(variableB, -2.0f);
            return this;
        } else if (bias == 0.5f) {
            this.variables.put(variableA, 1.0f);
            this.variables.put(variableB, -1.0f);
            this.variables.put(variableC, -1.0f);
            this.variables.put(variableD, 1.0f);
            // The constant is written only when some margin is positive, so two non-positive
            // margins keep the old constant; marginA 8 and marginB 4 give -4.
            if (marginA > 0 || marginB > 0) {
                this.constant = (float) (-marginA + marginB);
            }
            return this;
        } else if (bias <= 0.0f) {
            this.variables.put(variableA, -1.0f);
            this.variables.put(variableB, 1.0f);
            this.constant = (float) marginA;
            return this;
        } else if (bias >= 1.0f) {
            this.variables.put(variableC, -1.0f);
            this.variables.put(variableD, 1.0f);
            this.constant = (float) marginB;
            return this;
        } else {
            // Bias 0.25 gives 0.75A - 0.75B - 0.25C + 0.25D.
            this.variables.put(variableA, 1.0F - bias);
            this.variables.put(variableB, (1.0F - bias) * -1.0F);
            this.variables.put(variableC, -1.0F * bias);
            this.variables.put(variableD, 1.0F * bias);
            // With marginA 8, marginB 4 and bias 0.25, the constant is -8 × 0.75 + 4 × 0.25 = -5.
            if (marginA > 0 || marginB > 0) {
                this.constant = (float) (-marginA) * (1.0F - bias) + (float) marginB * bias;
            }

            return this;
        }
    }

    /**
     * Adds two variables obtained from system.createErrorVariable with the same n, the first at +1
     * and the second at -1.
     */
    public ArrayRow createRowFromError(LinearSystem system, int n) {
        this.variables.put(system.createErrorVariable(n, ""), 1.0F);
        this.variables.put(system.createErrorVariable(n, ""), -1.0F);
        return this;
    }

    /**
     * Builds -A + (1 - weight)B + weight × C with no constant, so weight 0.25 gives -A + 0.75B +
     * 0.25C.
     */
    public ArrayRow createRowWithBias(SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, float weight) {
        this.variables.put(variableA, -1.0F);
        this.variables.put(variableB, 1.0F - weight);
        this.variables.put(variableC, weight);
        return this;
    }

    /**
     * Builds -A + B + weight × C - weight × D, so weight 2 puts C at 2 and D at -2.
     */
    public ArrayRow createRowWithWeight(SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, SolverVariable variableD, float weight) {
        this.variables.put(variableA, -1.0F);
        this.variables.put(variableB, 1.0F);
        this.variables.put(variableC, weight);
        this.variables.put(variableD, -weight);
        return this;
    }

    /**
     * Only a negative constant causes a change: it is made positive and the variables are asked to
     * normalize alongside it. A constant of 0 or more leaves the row untouched.
     */
    public void normalize() {
        if (this.constant < 0.0F) {
            this.constant *= -1.0F;
            this.variables.normalize();
        }
    }

    /**
     * Asks the variables to choose a variable for this system. If one is found, the row is pivoted
     * on it and false is returned; otherwise true is returned and the row is left unpivoted.
     * Either way, a row left with no terms is marked dirty.
     */
    public boolean pivotOutOfRow(LinearSystem system) {
        SolverVariable variable = this.variables.getRowVariable(system);
        boolean anyNegative;
        if (variable == null) {
            anyNegative = true;
        } else {
            this.pivot(variable);
            anyNegative = false;
        }
        if (this.variables.currentSize == 0) {
            this.dirty = true;
        }
        return anyNegative;
    }

    @Override
    public SolverVariable getPivotCandidate(LinearSystem system, boolean[] avoid) {
        return this.variables.getPivotCandidate(avoid, (SolverVariable) null);
    }

    @Override
    public void copyFrom(LinearSystem.RowListener row) {
        if (row instanceof ArrayRow) {
            ArrayRow copiedRow = ((ArrayRow) row);
            this.variable = null;
            this.variables.clear();

            for (int i = 0; i < copiedRow.variables.currentSize; ++i) {
                SolverVariable variable = copiedRow.variables.getVariable(i);
                float amount = copiedRow.variables.getVariableValue(i);
                this.variables.add(variable, amount, true);
            }
        }

    }

    @Override
    public void updateFromSolverVariable(SolverVariable s) {
        float amount = 1.0F;
        switch (s.strength) {
            case 0:
            default:
                break;
            case 2:
                amount = 1000.0F;
                break;
            case 3:
                amount = 1000000.0F;
                break;
            case 4:
                amount = 1.0E9F;
                break;
            case 5:
                amount = 1.0E12F;
        }

        this.variables.put(s, amount);
    }
}
