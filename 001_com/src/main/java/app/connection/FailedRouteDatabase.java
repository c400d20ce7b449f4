/*
 * Records failed routes in a set that keeps insertion order and ignores duplicates.
 */
package app.connection;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

public final class FailedRouteDatabase {
    public final Set<Route> failedRoutes = new LinkedHashSet<>();

}
