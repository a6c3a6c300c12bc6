/*
 * Holds one laid-out text run and forwards every MeasuredLayout call to source. packedSize packs
 * source's count and size into one long. shift moves the glyph runs horizontally by mutating them
 * in place and returns a new TextRun that shares the same runs list. It returns null when the run
 * is hidden, has no runs, the new start falls outside firstRun, an end run is detached or the
 * shift would exceed the bound limits.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextRun implements MeasuredLayout {
    public final GlyphRun firstRun;
    public final int startOffset;
    public final boolean trailing;
    public final float baseline;
    public final MeasuredLayout source;
    public final float lineHeight;
    public final boolean hidden;
    public final StyleInfo style;
    public final MetricsInfo metrics;
    public final long span;
    public final int lineIndex;
    /**
     * Glyph runs that shift moves in place; the returned TextRun reuses this same list.
     */
    public final List runs;
    public final int minX;
    public final int maxX;
    public final int flags;
    public final LineSpec lineSpec;
    public final int start;
    public final int end;

    public TextRun(GlyphRun firstRun, int startOffset, boolean trailing, float baseline, MeasuredLayout source, float lineHeight, boolean hidden, MetricsInfo metrics, StyleInfo style, long span, int lineIndex, List runs, int minX, int maxX, int flags, LineSpec lineSpec, int start, int end) {
        super();
        this.firstRun = firstRun;
        this.startOffset = startOffset;
        this.trailing = trailing;
        this.baseline = baseline;
        this.source = source;
        this.lineHeight = lineHeight;
        this.hidden = hidden;
        this.metrics = metrics;
        this.style = style;
        this.span = span;
        this.lineIndex = lineIndex;
        this.runs = runs;
        this.minX = minX;
        this.maxX = maxX;
        this.flags = flags;
        this.lineSpec = lineSpec;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Function2 getSpec() {
        return this.source.getSpec();
    }

    @Override
    public final Function1 getOwner() {
        return this.source.getOwner();
    }

    @Override
    public final Function1 getSink() {
        return this.source.getSink();
    }

    @Override
    public final int getCount() {
        return this.source.getCount();
    }

    @Override
    public final Map entries() {
        return this.source.entries();
    }

    @Override
    public final void clearStale() {
        this.source.clearStale();
    }

    @Override
    public final int size() {
        return this.source.size();
    }

    public final long packedSize() {
        long count = (long) this.source.getCount();
        long size = (long) this.source.size();
        // Count goes in the high 32 bits and size in the low 32 bits. The mask stops a negative
        // size from sign-filling the high half. Count 3 with size 5 gives 12884901893.
        return (count << 32) | (size & 4294967295L);
    }

    /**
     * Returns a copy shifted by the given amount, or null when the shift cannot be applied in place.
     */
    public final TextRun shift(int xShift, boolean updateAnimations) {
        GlyphRun next;
        if (!this.hidden && !this.runs.isEmpty() && (next = this.firstRun) != null) {
            // The new start must lie in [0, firstRun.extent()). For example, startOffset 10 and
            // xShift 4 give 6.
            int start = this.startOffset - xShift;
            if (start >= 0 && start < next.extent()) {
                GlyphRun first = (GlyphRun) CollectionsKt.first(this.runs);
                GlyphRun last = (GlyphRun) CollectionsKt.last(this.runs);
                if (!first.detached && !last.detached) {
                    int o = first.offset;
                    int n = this.maxX;
                    int m = this.minX;
                    // A negative shift needs more room than -xShift, where room is
                    // min(first.extent() + first.offset - minX, last.extent() + last.offset -
                    // maxX).
                    if (xShift < 0) {
                        int min2 = first.extent() + o - m;
                        int min3 = last.offset;
                        int min = Math.min(min2, last.extent() + min3 - n);
                        if (min <= -xShift) {
                            return null;
                        }
                    } else {
                        // A positive shift needs min(minX - first.offset, maxX - last.offset) to
                        // exceed xShift. With minX 20, first.offset 5, maxX 100 and last.offset 90
                        // the limit is 10, so 9 passes and 10 returns null.
                        int min4 = Math.min(m - o, n - last.offset);
                        if (min4 <= xShift) {
                            return null;
                        }
                    }

                    int size = this.runs.size();
                    boolean isRtl = false;
                    for (int offset = 0; offset < size; ++offset) {
                        GlyphRun run = (GlyphRun) this.runs.get(offset);
                        boolean vertical = run.vertical;
                        int[] pos = run.positions;
                        // Detached runs are left untouched.
                        if (!run.detached) {
                            run.offset += xShift;
                            int n0 = pos.length;
                            for (int mappingTag = 0; mappingTag < n0; mappingTag++) {
                                int isX = mappingTag & 1;
                                // positions interleaves two coordinates: horizontal runs shift the
                                // even entries and vertical runs shift the odd ones.
                                if (!vertical ? isX == 0 : isX != 0) {
                                    pos[mappingTag] += xShift;
                                }
                            }
                            if (updateAnimations) {
                                int glyphsCount = run.glyphs.size();
                                for (int gIdx = 0; gIdx < glyphsCount; ++gIdx) {
                                    RunAnimator animator = run.animator;
                                    Object key = run.key;
                                    // Animations are looked up by the run's key for each glyph. A
                                    // missing entry or an empty slot leaves that glyph unchanged.
                                    GlyphAnimations animations = (GlyphAnimations) animator.entries.get(key);
                                    GlyphAnimation animation = animations != null ? animations.items[gIdx] : null;
                                    if (animation != null) {
                                        long packed = animation.packedOffset;
                                        int high = (int) (packed >> 32);
                                        int low = (int) (packed & 4294967295L);
                                        // packedOffset keeps one coordinate in each 32-bit half:
                                        // horizontal runs shift the high half and vertical runs
                                        // the low half. Masking low keeps a negative value out of
                                        // the high half; high 10, low 4 and a shift of 3 on a
                                        // horizontal run give high 13.
                                        if (vertical) {
                                            low += xShift;
                                        } else {
                                            high += xShift;
                                        }
                                        animation.packedOffset = ((long) high << 32) | (low & 4294967295L);
                                    }
                                }
                            }
                        }
                    }
                    boolean trailing = this.trailing;
                    // isRtl stays false, so the result is trailing when the run already was or
                    // when xShift is positive.
                    if (!trailing && xShift <= 0) {
                        trailing = isRtl;
                    } else {
                        trailing = true;
                    }
                    // The new run stores start as its startOffset and xShift in the baseline slot,
                    // and copies every other field.
                    return new TextRun(this.firstRun, start, trailing, xShift, source, lineHeight, hidden, this.metrics, style, span, this.lineIndex, runs, this.minX, this.maxX, this.flags, lineSpec, this.start, this.end);
                }
            }
        }
        return null;
    }
}
