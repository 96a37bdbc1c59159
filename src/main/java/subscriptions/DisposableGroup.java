package subscriptions;

import java.util.ArrayList;

/**
 * Keeps a screen's subscriptions together. The int is the call site's variant number; this class
 * has one variant.
 */
public class DisposableGroup {

    private final ArrayList<Object> members = new ArrayList<>();

    public DisposableGroup(int variant) {
    }

    public void add(Object member) {
        members.add(member);
    }
}
