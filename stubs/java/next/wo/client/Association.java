/*
 * STAND-IN for the client framework's association base class (next.wo.client.Association), which
 * no package registry serves. It holds only what this project calls: a no-argument constructor,
 * connect(name, destination), which keeps the destination, and destination().
 */
package next.wo.client;

public class Association {

    private Object _destination;

    public Association() {
    }

    public void connect(String name, Object destination) {
        _destination = destination;
    }

    public Object destination() {
        return _destination;
    }
}
