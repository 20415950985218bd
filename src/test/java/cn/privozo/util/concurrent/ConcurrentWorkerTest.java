/*
 * Checks ConcurrentWorker's runner: tasks added by addTask run at the same time when run() is
 * called, value tasks pass their result to their own action, and a failure surfaces from run().
 */
package cn.privozo.util.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ConcurrentWorkerTest {

    /**
     * Both tasks of a test count this down; JUnit's default gives each test method a fresh
     * instance, so the count starts at two again.
     */
    private final CountDownLatch bothStarted = new CountDownLatch(2);

    /** Gives the value if the other task reached the latch too, which only happens when both run at once. */
    private String meet(String value) {
        bothStarted.countDown();
        try {
            // If the other task never arrives, the wait times out after ten seconds and gives a
            // marker value, so a sequential run fails the assertion instead of hanging.
            return bothStarted.await(10, TimeUnit.SECONDS) ? value : "not concurrent";
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void valueTasksRunTogetherAndHandTheirResultsToTheirOwnActions() {
        Map<String, String> results = new ConcurrentHashMap<>();
        ConcurrentWorker.runner()
                .addTask(value -> results.put("a", value), () -> meet("A"))
                .addTask(value -> results.put("b", value), () -> meet("B"))
                .run();
        // Each action stores under its own key, so swapped results between tasks would show as a
        // mismatch.
        assertEquals(Map.of("a", "A", "b", "B"), results);
    }

    @Test
    void voidTaskRunsTogetherWithValueTaskAndIsWaitedFor() {
        Map<String, String> results = new ConcurrentHashMap<>();
        // The void task also meets the latch, and its result is checked right after run() returns,
        // which shows run() waited for it.
        ConcurrentWorker.runner()
                .addTask(() -> results.put("void", meet("V")))
                .addTask(value -> results.put("value", value), () -> meet("W"))
                .run();
        assertEquals(Map.of("void", "V", "value", "W"), results);
    }

    @Test
    void failingTaskIsRethrownWithItsCause() {
        IllegalStateException failure = new IllegalStateException("task failed");
        CompletionException thrown = assertThrows(CompletionException.class, () -> ConcurrentWorker.runner()
                .addTask(() -> {
                    throw failure;
                })
                .run());
        // assertSame checks that the exception thrown in the task is the cause itself, not a copy.
        assertSame(failure, thrown.getCause());
    }
}
