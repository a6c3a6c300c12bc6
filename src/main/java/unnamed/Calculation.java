/*
 * Immutable record of one calculator entry: an operation string, its result string and an integer
 * id, with value equality over all three fields and a readable text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Calculation {
    public final String operation;
    public final String result;

    public final int id;

    public Calculation(int id, String operation, String result) {
        // getClass throws NullPointerException on a null operation or result, so both fields are
        // never null, which hashCode depends on.
        operation.getClass();
        result.getClass();
        this.operation = operation;
        this.result = result;
        this.id = id;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Calculation)) {
            return false;
        }
        Calculation calculation = (Calculation) obj;
        return Intrinsics.areEqual(this.operation, calculation.operation) && Intrinsics.areEqual(this.result, calculation.result) && this.id == calculation.id;
    }

    public final int hashCode() {
        // Computes (operation.hash * 31 + result.hash) * 31 + id, using the same three fields that
        // equals compares.
        int i = this.operation.hashCode() * 31;
        int i1 = (this.result.hashCode() + i) * 31;
        return Integer.hashCode(this.id) + i1;
    }

    public final String toString() {
        StringBuilder sb = StringHelpers.builderOf("Calculation(operation=", this.operation, ", result=", this.result, ", id=");
        sb.append(this.id);
        sb.append(")");
        return sb.toString();
    }
}
