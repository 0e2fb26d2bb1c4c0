// Stand-in for the shop's HTTP back end: what each area's routes file (backend/routes/<Area>Routes.java) implements.
package backend;

/**
 * A public class in package backend.routes that implements this, with a public no-argument
 * constructor, is found and registered when the server starts: one file per area, nothing to edit
 * elsewhere.
 */
public interface Routes {
    void register(Router router);
}
