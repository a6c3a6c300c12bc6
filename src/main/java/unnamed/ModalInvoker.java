/*
 * Two-argument callback that renders the stored content with the given UiComposer. Variant 0 uses
 * ContentRenderer.render and any other variant uses renderAlternate. Both paths pass
 * ChangedFlags.update(1) as the change flags, and unboxing the second argument throws if it is not
 * an Integer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModalInvoker implements Function2 {

    public final byte variant;

    public final ContentSpec content;

    public ModalInvoker(ContentSpec content, int flags, byte variant) {
        this.variant = variant;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                UiComposer session = (UiComposer) obj;
                ((Integer) obj2).intValue();
                ContentRenderer.render(this.content, session, ChangedFlags.update(1));
                return Unit.INSTANCE;
            default:
                UiComposer session2 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                ContentRenderer.renderAlternate(this.content, session2, ChangedFlags.update(1));
                return Unit.INSTANCE;
        }
    }
}
