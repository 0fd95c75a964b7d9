/*
 * Builds a cache config, computes one value through its function, builds a thread factory provider
 * and a daemon copy of it, and hands a failed future to a failure-logging callback.
 */
package org.taldavo.infrautils.example;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.taldavo.infrautils.caches.CheckedCacheConfig;
import org.taldavo.infrautils.caches.CheckedCacheConfigBuilder;
import org.taldavo.infrautils.utils.concurrent.FailureLoggingFutureCallback;
import org.taldavo.infrautils.utils.concurrent.ImmutableThreadFactoryProvider;

/**
 * Uses each part of the library once and prints what came back.
 */
@SuppressWarnings("removal")
public final class Example {

    private Example() {
    }

    public static void main(String[] args) throws IOException {
        Logger logger = LoggerFactory.getLogger(Example.class);

        // The id is set, so the anchor's class name is not used; String::length serves as a
        // CheckedCacheFunction, and main declares IOException because get may throw it.
        CheckedCacheConfig<String, Integer, IOException> config = new CheckedCacheConfigBuilder<String, Integer, IOException>()
                .anchor(new Example())
                .id("lengths")
                .cacheFunction(String::length)
                .build();
        System.out.println(config);
        System.out.println("cacheFunction().get(\"hello\") = " + config.cacheFunction().get("hello"));

        ImmutableThreadFactoryProvider provider = ImmutableThreadFactoryProvider.builder()
                .namePrefix("worker")
                .logger(logger)
                .priority(Thread.NORM_PRIORITY)
                .build();
        System.out.println(provider);
        // daemon was left at false, so withDaemon(true) returns a new copy; provider itself is
        // unchanged.
        System.out.println(provider.withDaemon(true));

        // The future has already failed and directExecutor runs the callback on this thread, so
        // the error is logged with the IOException before main returns.
        Futures.addCallback(Futures.immediateFailedFuture(new IOException("disk full")),
                new FailureLoggingFutureCallback<>(logger, "The job failed"),
                MoreExecutors.directExecutor());
    }
}
