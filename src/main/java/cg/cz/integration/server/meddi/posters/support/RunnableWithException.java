/*
 * Like Runnable, except that run may throw IOException, so lambdas passed as work can do I/O.
 */
package cg.cz.integration.server.meddi.posters.support;

import java.io.IOException;

/**
 * A piece of work that may fail with an IOException.
 */
@FunctionalInterface
public interface RunnableWithException {

    void run() throws IOException;
}
