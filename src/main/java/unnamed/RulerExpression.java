/*
 * Describes four edge rulers (left, top, right and bottom) in one of two kinds. Kind 0 is built
 * from an array of other expressions and makes each edge a group over the same edge of every
 * element. Kind 1 is built from a string and has edges with no group. The source field holds the
 * array or the string, and toString casts it according to the kind.
 */
package unnamed;

import java.io.Serializable;

public final class RulerExpression {

    public final byte kind;

    public final Serializable source;

    public final RulerValue left;

    public final RulerValue top;

    public final RulerValue right;

    public final RulerValue bottom;

    /**
     * Keeps the array itself as the source, and reads each element's edge getter while building,
     * so every element must be non-null and already constructed. Example: for elements a and b,
     * the left group holds [a.left, b.left].
     */
    public RulerExpression(RulerExpression[] rulerExpressionArr) {
        this.kind = (byte) 0;
        this.source = rulerExpressionArr;
        int length = rulerExpressionArr.length;
        RulerValue[] lefts = new RulerValue[length];
        for (int i5 = 0; i5 < length; i5++) {
            lefts[i5] = ((RulerExpression[]) this.source)[i5].getLeft();
        }
        // Left uses flag 1 and right uses flag 0 on their vertical groups, and top and bottom
        // repeat that pattern on horizontal groups. The RulerValue kind is 1 for vertical edges
        // and 0 for horizontal ones.
        VerticalRulerGroup leftGroup = new VerticalRulerGroup(lefts, (byte) 1);
        this.left = new RulerValue(leftGroup, (byte) 1);
        int length2 = ((RulerExpression[]) this.source).length;
        RulerValue[] tops = new RulerValue[length2];
        for (int i6 = 0; i6 < length2; i6++) {
            tops[i6] = ((RulerExpression[]) this.source)[i6].getTop();
        }
        this.top = new RulerValue(new HorizontalRulerGroup(tops, (byte) 1), (byte) 0);
        int length3 = ((RulerExpression[]) this.source).length;
        RulerValue[] rights = new RulerValue[length3];
        for (int i7 = 0; i7 < length3; i7++) {
            rights[i7] = ((RulerExpression[]) this.source)[i7].getRight();
        }
        VerticalRulerGroup rightGroup = new VerticalRulerGroup(rights, (byte) 0);
        this.right = new RulerValue(rightGroup, (byte) 1);
        int length4 = ((RulerExpression[]) this.source).length;
        RulerValue[] bottoms = new RulerValue[length4];
        for (int i8 = 0; i8 < length4; i8++) {
            bottoms[i8] = ((RulerExpression[]) this.source)[i8].getBottom();
        }
        this.bottom = new RulerValue(new HorizontalRulerGroup(bottoms, (byte) 0), (byte) 0);
    }

    public final RulerValue getBottom() {
        return this.bottom;
    }

    public final RulerValue getLeft() {
        return this.left;
    }

    public final RulerValue getTop() {
        return this.top;
    }

    public final RulerValue getRight() {
        return this.right;
    }

    public final String toString() {
        String strToString;
        try {
            byte b6 = this.kind;
            Serializable serializable = this.source;
            switch (b6) {
                case 0:
                    RulerExpression[] rulerExpressionArr = (RulerExpression[]) serializable;
                    StringBuilder sb = new StringBuilder();
                    sb.append("innermostOf(");
                    int i5 = 0;
                    // The counter adds ", " before every element except the first, so [a, b]
                    // becomes "innermostOf(a, b)", with each element written by
                    // StringJoins.appendElement.
                    for (RulerExpression rulerExpression : rulerExpressionArr) {
                        i5++;
                        if (i5 > 1) {
                            sb.append(", ");
                        }
                        StringJoins.appendElement(sb, rulerExpression, null);
                    }
                    sb.append(")");
                    strToString = sb.toString();
                    break;
                default:
                    return StringHelpers.concat("RectRulers(", (String) serializable, ")");
            }
            return strToString;
        } catch (RuntimeException | Error e5) {
            throw e5;
        }
    }

    public RulerExpression(String str) {
        this.kind = (byte) 1;
        this.source = str;
        // Kind 1 edges get a null group, and the cast selects the constructor overload: the
        // vertical group type for left and right, the horizontal type for top and bottom.
        this.left = new RulerValue((VerticalRulerGroup) null, (byte) 1);
        this.top = new RulerValue((HorizontalRulerGroup) null, (byte) 0);
        this.right = new RulerValue((VerticalRulerGroup) null, (byte) 1);
        this.bottom = new RulerValue((HorizontalRulerGroup) null, (byte) 0);
    }
}
