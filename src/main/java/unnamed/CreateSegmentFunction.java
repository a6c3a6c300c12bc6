/*
 * Function reference that serves as a segment factory: given a numeric id and a previous
 * SegmentNode, it builds a new SegmentNode with that id, linked to the previous node and sharing
 * its channel.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CreateSegmentFunction extends FunctionReferenceImpl implements Function2 {

    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, ChannelSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long id = ((Number) obj).longValue();
        SegmentNode segment = (SegmentNode) obj2;
        // requireNonNull throws when the previous segment has no channel, so every segment created
        // here has one.
        return new SegmentNode(id, segment, Objects.requireNonNull(segment.channel), 0);
    }
}
