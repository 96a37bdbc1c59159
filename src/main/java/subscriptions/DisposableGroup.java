package subscriptions;

import java.util.ArrayList;

/**
 * Keeps a screen's subscriptions together.
 */
public class DisposableGroup {

    private final ArrayList<Object> members = new ArrayList<>();

    public void add(Object member) {
        members.add(member);
    }
}
