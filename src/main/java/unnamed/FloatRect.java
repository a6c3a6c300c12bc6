/*
 * Immutable float rectangle given by its left, top, right and bottom edges, with geometry helpers.
 * Points and sizes go in and out as one long that packs two floats: the raw bits of x (or width)
 * in the upper 32 bits and y (or height) in the lower 32. Edges are stored as given and are never
 * reordered, so a rectangle can be inverted, which isEmpty reports.
 */
package unnamed;

public final class FloatRect {
    public static final FloatRect ZERO = new FloatRect(0.0f, 0.0f, 0.0f, 0.0f);

    public final float left;

    public final float top;

    public final float right;

    public final float bottom;

    public FloatRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    // bit 0 of mask keeps the source left; right is always replaced
    public static FloatRect copy(FloatRect f, float f5, float f6, int mask) {
        // Example: copy(r, 3, 9, 1) keeps r.left and sets right to 9, while mask 0 would set left
        // to 3; top and bottom always come from r.
        float f7 = (mask & 1) != 0 ? f.left : f5;
        float f8 = f.top;
        float f9 = f.bottom;
        return new FloatRect(f7, f8, f6, f9);
    }

    /**
     * Half-open test: with edges (0,0,10,10), the point (0,0) is inside but (10,5) is not, because
     * the right and bottom edges are excluded.
     */
    public final boolean contains(long j5) {
        float fIntBitsToFloat = Float.intBitsToFloat((int) (j5 >> 32));
        float fIntBitsToFloat2 = Float.intBitsToFloat((int) (j5 & 4294967295L));
        float f5 = this.left;
        return fIntBitsToFloat >= f5 && fIntBitsToFloat < this.right && fIntBitsToFloat2 >= this.top && fIntBitsToFloat2 < this.bottom;
    }

    public final long bottomCenter() {
        // Packs the horizontal midpoint with the bottom edge; for left 2, right 6 and bottom 4, it
        // gives x 4 and y 4.
        return (4294967295L & Float.floatToRawIntBits(this.bottom)) | ((long) Float.floatToRawIntBits((this.right - this.left) / 2.0f + this.left) << 32);
    }

    public final long center() {
        return (4294967295L & Float.floatToRawIntBits((this.bottom - this.top) / 2.0f + this.top)) | ((long) Float.floatToRawIntBits((this.right - this.left) / 2.0f + this.left) << 32);
    }

    public final long size() {
        return (4294967295L & Float.floatToRawIntBits(this.bottom - this.top)) | ((long) Float.floatToRawIntBits(this.right - this.left) << 32);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatRect)) {
            return false;
        }
        FloatRect f = (FloatRect) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.left, f.left) == 0 && Float.compare(this.top, f.top) == 0 && Float.compare(this.right, f.right) == 0 && Float.compare(this.bottom, f.bottom) == 0;
    }

    public final long topLeft() {
        return (4294967295L & Float.floatToRawIntBits(this.top)) | ((long) Float.floatToRawIntBits(this.left) << 32);
    }

    public final FloatRect intersect(FloatRect f) {
        // The result can be inverted when the rectangles do not overlap. For example, (0,0,4,4)
        // and (6,0,8,4) give left 6 and right 4, so check isEmpty on the result.
        return new FloatRect(Math.max(this.left, f.left), Math.max(this.top, f.top), Math.min(this.right, f.right), Math.min(this.bottom, f.bottom));
    }

    public final boolean isEmpty() {
        // A NaN edge makes both comparisons false, so a rectangle with such an edge is not
        // reported as empty.
        return this.left >= this.right | this.top >= this.bottom;
    }

    public final int hashCode() {
        return Float.hashCode(this.bottom) + StringHelpers.mixHash(this.right, StringHelpers.mixHash(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    public final boolean overlaps(FloatRect f) {
        // Uses strict comparisons, so rectangles that only share an edge do not overlap.
        return this.left < f.right & f.left < this.right & this.top < f.bottom & f.top < this.bottom;
    }

    public final FloatRect translate(float f5, float f6) {
        return new FloatRect(this.left + f5, this.top + f6, this.right + f5, this.bottom + f6);
    }

    public final FloatRect offsetBy(long j5) {
        // Adds the x from the upper 32 bits to left and right, and the y from the lower 32 bits to
        // top and bottom.
        return new FloatRect(Float.intBitsToFloat((int) (j5 >> 32)) + this.left, Float.intBitsToFloat((int) (j5 & 4294967295L)) + this.top, Float.intBitsToFloat((int) (j5 >> 32)) + this.right, Float.intBitsToFloat((int) (j5 & 4294967295L)) + this.bottom);
    }

    public final String toString() {
        String strR = CommonUtils.formatFloat(this.left);
        String strR2 = CommonUtils.formatFloat(this.top);
        String strR3 = CommonUtils.formatFloat(this.right);
        String strR4 = CommonUtils.formatFloat(this.bottom);
        return StringHelpers.builderOf("Rect.fromLTRB(", strR, ", ", strR2, ", ").append(strR3).append(", ").append(strR4).append(")").toString();
    }
}
