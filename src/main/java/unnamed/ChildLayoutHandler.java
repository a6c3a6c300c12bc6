/*
 * Layout handler over WindowInsetsData that refreshes the data's impl on construction, does
 * nothing on attach and passes child changes to the base class.
 */
package unnamed;

public class ChildLayoutHandler extends BaseLayoutHandler {

    public ChildLayoutHandler(WindowInsetsData data) {
        super(data);
        data.impl.refresh();
    }

    @Override
    public void onAttach(WindowInsetsData data) {
    }

    @Override
    public void onChildChanged(int index, InsetValues element) {
        super.onChildChanged(index, element);
    }

    public ChildLayoutHandler() {
    }
}
