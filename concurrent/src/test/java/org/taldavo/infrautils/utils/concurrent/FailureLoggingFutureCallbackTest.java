/*
 * Feeds already-completed futures to a FailureLoggingFutureCallback and checks the mocked logger:
 * a failure is logged at error level with the message and the throwable, a success touches
 * nothing.
 */
package org.taldavo.infrautils.utils.concurrent;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.slf4j.Logger;

class FailureLoggingFutureCallbackTest {

    /**
     * A Mockito mock records each call, so the tests can verify what was logged.
     */
    private final Logger logger = mock(Logger.class);

    @Test
    void logsAFailedFutureAtErrorLevel() {
        IOException failure = new IOException("disk full");

        // The future is already done and directExecutor runs the callback inside addCallback, so
        // the log call has happened before verify runs.
        Futures.addCallback(Futures.immediateFailedFuture(failure),
                new FailureLoggingFutureCallback<>(logger, "The job failed"), MoreExecutors.directExecutor());

        verify(logger).error("The job failed", failure);
    }

    @Test
    void ignoresASuccessfulFuture() {
        Futures.addCallback(Futures.immediateFuture("done"),
                new FailureLoggingFutureCallback<>(logger, "The job failed"), MoreExecutors.directExecutor());

        verifyNoInteractions(logger);
    }
}
