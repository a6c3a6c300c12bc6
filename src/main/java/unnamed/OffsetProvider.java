/*
 * Reports one edge of the owner's layout as a Float: type 0 gives the start and any other type
 * gives the end, read as ints and widened.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OffsetProvider implements Function0 {
    public final OffsetOwner owner;
    public final /* synthetic */ byte type;

    public OffsetProvider(OffsetOwner offsetOwner, byte b) {
        this.type = b;
        this.owner = offsetOwner;
    }

    @Override
    public final Object invoke() {
        byte b = this.type;
        OffsetOwner offsetOwner = this.owner;
        switch (b) {
            case 0:
                return Float.valueOf(offsetOwner.layout.start.intValue());
            default:
                return Float.valueOf(offsetOwner.layout.end.intValue());
        }
    }
}
