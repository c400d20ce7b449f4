package app.connection;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.g0_2;

public final class FailedRouteDatabase {
    /**
     * Insertion-ordered set: each route is held once, in the order it was added.
     */
    public final Set<g0_2> failedRoutes = new LinkedHashSet<>();

}
