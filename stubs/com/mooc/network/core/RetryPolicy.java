// Stand-in for the mooc network library's retry policy: the timeout of one attempt.
package com.mooc.network.core;

public interface RetryPolicy {
    int getTimeoutMs();
}
