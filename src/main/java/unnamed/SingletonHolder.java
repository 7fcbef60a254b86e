/*
 * Holds one shared StateHandler, starting as DefaultStateHandler, behind a static getter.
 */
package unnamed;

public final class SingletonHolder {

    public static volatile StateHandler instance = new DefaultStateHandler();

    public static StateHandler getInstance() {
        return instance;
    }
}
